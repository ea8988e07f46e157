/*
 * Robolectric tests of the script-loading, compiling and reflection calls, all made through the
 * VM. Load and compile use the empty namespace. assertLoadOf makes a load call and checks the
 * three values it answers: the forwarded method name, a parameter table and nil.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptLibrariesTest {
    static final String LOAD = StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043af0), (char) (SecondaryMask.value() ^ 0x3d043ada), (char) (QuaternaryMask.value() ^ 0x15966c67));
    static final String LOAD_FORWARDED = StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043a2f), (char) (PrimaryMask.value() ^ 0xed8cee68), (char) (PrimaryMask.value() ^ 0xed8cee0b));
    static final String ARCHIVE = StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043ad5), (char) (SecondaryMask.value() ^ 0x3d043a90), (char) (PrimaryMask.value() ^ 0xed8cee0b));
    static final String COMPILE = StringDecoder.decodeThree("", (char) (SecondaryMask.value() ^ 0x3d043a8b), (char) (QuaternaryMask.value() ^ 0x15966c31), (char) (QuaternaryMask.value() ^ 0x15966c65));
    static final String SEPARATOR = StringDecoder.decodeThree("", (char) (QuaternaryMask.value() ^ 0x15966c59), (char) (QuaternaryMask.value() ^ 0x15966c22), (char) (QuaternaryMask.value() ^ 0x15966c66));
    static final String SCRIPT_FILE = StringDecoder.decodeThree("", (char) (QuaternaryMask.value() ^ 0x15966cba), (char) (QuaternaryMask.value() ^ 0x15966cb7), (char) (SecondaryMask.value() ^ 0x3d043add));

    /** What the engine's library got for a load: the archive name and the result key's 0. */
    static void assertLoadOf(Object argument, String archive) {
        // A null argument means the call is made with no argument at all, not with a null one.
        Object[] answer = argument == null ? KonyJSVM.call("", LOAD) : KonyJSVM.call("", LOAD, argument);
        // An identity check: the answer must be this very constant instance.
        assertSame(LOAD_FORWARDED, answer[0]);
        LuaTable params = (LuaTable) answer[1];
        assertEquals(archive, params.getTable(ARCHIVE));
        // The result key must hold 0.0, a double rather than an int.
        assertEquals(0.0, params.getTable(ResultKeys.RESULT_KEY));
        assertSame(LuaNil.nil, answer[2]);
    }

    @Test
    public void loadHandsTheArchiveOfAWidgetOrValueToTheEngine() {
        TextView banner = new TextView(KonyMain.getAppContext());
        banner.setText("banner");
        // For a widget, the archive is the text of its TextView, not the widget's "label" name.
        assertLoadOf(new LuaWidget("label", banner), "banner");
        assertLoadOf("bundle.zip", "bundle.zip");
        // With no argument, the archive is the empty string.
        assertLoadOf(null, "");
    }

    @Test
    public void compileHandsThePartAfterTheSeparatorToTheVm() {
        KonyJavaScriptVM vm = KonyJavaScriptVM.getInstance();
        // Only the text after SEPARATOR is stored under SCRIPT_FILE; a script without the
        // separator is stored whole, as the second call shows.
        KonyJSVM.call("", COMPILE, "header" + SEPARATOR + "var a = 1;");
        assertEquals("var a = 1;", vm.scripts.get(SCRIPT_FILE));
        KonyJSVM.call("", COMPILE, "var b = 2;");
        assertEquals("var b = 2;", vm.scripts.get(SCRIPT_FILE));
    }

    static final String REFLECT = StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966c42), (char) (XorKeyTableD.key() ^ 0xcfc29d56), (char) (XorKeyTableD.key() ^ 0xcfc29de0));
    static final String REFLECT_FIRST = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x15966c1a), (char) (XorKeyB.key() ^ 0xed8cee09));

    @Test
    public void theReflectLibraryStopsAtItsHiddenClassName() {
        try {
            KonyJSVM.call(REFLECT, REFLECT_FIRST);
            // Reached only if the call returns normally.
            fail();
        } catch (Exception e) {
            // Any other exception fails here, without naming the exception that was thrown.
            assertTrue(e instanceof ClassNotFoundException);
        }
    }
}
