/*
 * Exercises InAppReviewLibrary's calls directly on one instance built with the Robolectric
 * application, plus its static readFile. Results are checked against expected return arrays,
 * against LuaError codes through AutomationRig.assertLuaError, against static fields on KonyMain
 * and LoggerConfig, against Robolectric's log buffer, and against the state of a started KonyMain
 * activity.
 */
package app.tables;

import static app.tables.AutomationRig.assertLuaError;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The library's public calls (NativeBridgeLibrary's jobs are in NativeBridgeLibraryTest). */
@RunWith(RobolectricTestRunner.class)
public class InAppReviewLibraryTest {
    private final InAppReviewLibrary library = new InAppReviewLibrary(RuntimeEnvironment.getApplication());


    @Test
    public void readFileGivesBase64OfBytesOrRawBytes() {
        byte[] bytes = {1, 2, 3, (byte) 0xff};
        String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        // A plain byte array and a RawBytes wrapper around the same bytes both give the same
        // NO_WRAP Base64 string.
        assertArrayEquals(new Object[] {base64}, InAppReviewLibrary.readFile(new Object[] {bytes}));
        assertArrayEquals(new Object[] {base64}, InAppReviewLibrary.readFile(new Object[] {new RawBytes(1005, bytes)}));
        // No argument is LuaError 101; an argument that is neither bytes nor RawBytes, such as a
        // String, is 100.
        assertLuaError(101, () -> InAppReviewLibrary.readFile(new Object[0]));
        assertLuaError(100, () -> InAppReviewLibrary.readFile(new Object[] {"x"}));
    }

    @Test
    public void typeOfNamesTheArgumentsType() {
        assertEquals(StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8ceeb8)), ((char) (KeySalt.value() ^ 0x3d043ad9))), library.typeOf(new Object[] {1.0})[0]);
        assertEquals(StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043abc)), ((char) (KeySalt.value() ^ 0x3d043adf))), library.typeOf(new Object[] {new RawBytes(1005, new byte[0])})[0]);
        assertEquals(StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8cee93)), ((char) (KeySeed.value() ^ 0xcfc29de3))), library.typeOf(new Object[] {new LuaTable()})[0]);
        // A JavaScript object created from StorageBridge's class name gets its own type name,
        // distinct from the table case above.
        assertEquals(StringDecoder.decodeExtended("", ((char) (KeySalt.value() ^ 0x3d043a11)), ((char) (KeyMask.value() ^ 0x15966c1f)), ((char) (KeySeed.value() ^ 0xcfc29de7))),
                library.typeOf(new Object[] {KonyJSVM.createJSObject(StorageBridge.class.getName(), new Object[0])})[0]);
        // One widget type is named as it is; the others get a prefix.
        String plain = StringDecoder.decode("", ((char) (KeyMask.value() ^ 0x15966c11)), ((char) (KeyPad.value() ^ 0xed8cee0f)));
        assertEquals(plain, library.typeOf(new Object[] {new LuaWidget(plain)})[0]);
        String prefix = StringDecoder.decodeExtended("", ((char) (KeySalt.value() ^ 0x3d043aed)), ((char) (KeyPad.value() ^ 0xed8cee82)), ((char) (KeySalt.value() ^ 0x3d043ad8)));
        assertEquals(prefix + "button", library.typeOf(new Object[] {new LuaWidget("button")})[0]);
        // An empty argument array is error 301, a null array 309.
        assertLuaError(301, () -> library.typeOf(new Object[0]));
        assertLuaError(309, () -> library.typeOf(null));
    }

    @Test
    public void configureLoggingSetsOrResetsTheLoggerSettings() {
        LuaTable settings = new LuaTable();
        settings.setTable(ConfigKeys.LOG_LEVEL, "debug");
        settings.setTable(ConfigKeys.DATE_STYLE, 5.0);
        // The table sets both fields: the level string as given and the Double 5.0 stored as the
        // int 5.
        library.configureLogging(new Object[] {settings});
        assertEquals("debug", LoggerConfig.logLevel);
        assertEquals(5, LoggerConfig.dateStyle);

        settings = new LuaTable();
        settings.setTable(ConfigKeys.SHOW_DATE, true);
        // Each call replaces the whole configuration: keys absent from the new table are cleared,
        // so logLevel goes back to null.
        library.configureLogging(new Object[] {settings});
        assertNull(LoggerConfig.logLevel);
        assertEquals(true, LoggerConfig.showDate);

        library.configureLogging(new Object[] {new LuaTable()});
        assertNull(LoggerConfig.showDate);
        // An empty table clears everything, with dateStyle reset to -1 rather than null.
        assertEquals(-1, LoggerConfig.dateStyle);
    }

    @Test
    public void layoutSwitches() {
        // A true argument turns flex auto refresh off.
        library.setFlexAutoRefreshEnabled(new Object[] {true});
        assertFalse(KonyMain.isFlexAutoRefreshEnabled);
        library.setFlexAutoRefreshEnabled(new Object[] {false});
        assertTrue(KonyMain.isFlexAutoRefreshEnabled);
        // Padding takes the argument as given, the opposite sense of the flex auto refresh switch
        // above.
        library.setDefaultListboxPaddingEnabled(new Object[] {true});
        assertTrue(KonyMain.isDefaultListboxPaddingEnabled);
    }

    @Test
    public void printValuesLogsWholeNumbersWithoutAFraction() {
        // printValues returns LuaNil.nil and accepts a table and a null among its values.
        assertArrayEquals(new Object[] {LuaNil.nil}, library.printValues(new Object[] {2.0, new LuaTable(), null}));
        String tag = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29d38), (char) (XorKeyB.key() ^ 0xed8cee81), (char) (XorKeyTableD.key() ^ 0xcfc29de1));
        String suffix = StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966cfb), (char) (XorKeyTableD.key() ^ 0xcfc29de6));
        // The Double 2.0 is logged as "2" followed by the suffix, as the first entry under the tag
        // built above.
        assertEquals("2" + suffix, ShadowLog.getLogsForTag(tag).get(0).msg);
    }

    @Test
    public void exitAppFinishesTheActivityThenStopsAtTheHiddenClassName() {
        ActivityController<KonyMain> controller = Robolectric.buildActivity(KonyMain.class).setup();
        // The failing work runs when the main looper idles, which is where the
        // ClassNotFoundException surfaces.
        library.exitApp();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the hidden class name resolves to no class");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
        // The activity is finishing despite the exception, so finish happens before the class
        // lookup fails.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
