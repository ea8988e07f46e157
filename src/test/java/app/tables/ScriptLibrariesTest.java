package app.tables;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.vmintf.KonyJSVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptLibrariesTest {
    static final String REFLECT = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966c42), (char) (XorKeyTableD.key() ^ 0xcfc29d56), (char) (XorKeyTableD.key() ^ 0xcfc29de0));
    static final String REFLECT_FIRST = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x15966c1a), (char) (XorKeyB.key() ^ 0xed8cee09));

    @Test
    public void theReflectLibraryStopsAtItsHiddenClassName() {
        try {
            KonyJSVM.call(REFLECT, REFLECT_FIRST);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof ClassNotFoundException);
        }
    }
}
