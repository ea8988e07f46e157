/*
 * Calls the argument helpers of one script namespace through KonyJSVM.call and checks the first
 * result of each call. Helpers that succeed return tables or text, and bad arguments raise a
 * LuaError whose code the test compares.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The argument helpers as JavaScript calls them. */
@RunWith(RobolectricTestRunner.class)
public class ApiLoggingLibraryTest {
    /**
     * The namespace that every call in this class is addressed to.
     */
    private static final String NS = StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043ab6), (char) (XorKeyTableC.value() ^ 0x15966c66));

    @Test
    public void argumentsAsATableByNameAndAsText() {
        LuaTable named = new LuaTable();
        named.setTable("size", 2.0);
        LuaTable args = (LuaTable) KonyJSVM.call(NS, StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043aeb), (char) (XorKeyTableD.value() ^ 0xcfc29deb)), "a", named)[0];
        // The first helper keeps every argument in order in the array part: the string, then the
        // same table object.
        assertEquals(List.of("a", named), args.list);
        LuaTable byName = (LuaTable) KonyJSVM.call(NS, StringDecoder.decodePair("", (char) (XorKeyTableC.value() ^ 0x15966ca6), (char) (XorKeyB.value() ^ 0xed8cee0a)), "a", named)[0];
        // The second helper keeps only the keys of table arguments in the map part and drops the
        // plain string.
        assertEquals(Map.of("size", 2.0), byName.map);
        // The third helper joins the arguments with ", " and writes a table as JSON; the number
        // 2.0 comes out as 2.
        assertEquals("a, {\"size\":2}", KonyJSVM.call(NS, StringDecoder.decodeChars("", (char) (XorKeyA.value() ^ 0x3d043ab7), (char) (XorKeyA.value() ^ 0x3d043ac8), (char) (XorKeyTableC.value() ^ 0x15966c61)), "a", named)[0]);
    }

    @Test
    public void validationRefusesNoArgumentsAndNil() {
        String validate = StringDecoder.decodePair("", (char) (XorKeyA.value() ^ 0x3d043aab), (char) (XorKeyTableC.value() ^ 0x15966c62));
        // Valid arguments make the call return null instead of a result array.
        assertNull(KonyJSVM.call(NS, validate, "a", 1.0));
        // Each case pairs the expected error code with its arguments: 100 for no arguments, 101
        // for a nil argument.
        Object[][] cases = {{100, new Object[0]}, {101, new Object[]{"a", LuaNil.nil}}};
        for (Object[] c : cases) {
            try {
                KonyJSVM.call(NS, validate, (Object[]) c[1]);
                // fail throws AssertionError, which is not a LuaError, so a call that returns is
                // reported rather than caught.
                fail();
            } catch (LuaError e) {
                assertEquals(c[0], e.getCode());
            }
        }
    }
}
