/*
 * Tests of two helpers. ErrorUtil extracts bit ranges, decides truthiness of script values and
 * maps Java throwables to LuaError codes. VersionPrefs writes and reads boolean flags in
 * SharedPreferences, and its version check is expected to fail with ClassNotFoundException. Each
 * test builds its own inputs and shares no state with the others, apart from the preference files
 * of the Robolectric application.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ErrorUtil and VersionPrefs: public calls that nothing in the code makes yet. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilitiesTest {
    @Test
    public void extractBitsTakesTheBitsFromStartToEnd() {
        // Start is inclusive and end exclusive: 0b110100 (52) shifted right by 2 is 0b1101, and
        // keeping 5 - 2 = 3 bits leaves 0b101 (5); bits 0 to 8 of 0xabff leave 0xff.
        assertEquals(0b101, ErrorUtil.extractBits(0b110100, 2, 5));
        assertEquals(0xff, ErrorUtil.extractBits(0xabff, 0, 8));
    }

    @Test
    public void truthiness() {
        // Numbers are truthy unless zero and strings unless empty; nil, an empty LuaTable and Java
        // null are falsy, while true and any Function are truthy.
        assertTrue(ErrorUtil.isTruthy(1.0));
        assertFalse(ErrorUtil.isTruthy(0.0));
        assertTrue(ErrorUtil.isTruthy("x"));
        assertFalse(ErrorUtil.isTruthy(""));
        assertFalse(ErrorUtil.isTruthy(LuaNil.nil));
        assertTrue(ErrorUtil.isTruthy(true));
        assertTrue(ErrorUtil.isTruthy(new Function(args -> null)));
        assertFalse(ErrorUtil.isTruthy(new LuaTable()));
        assertFalse(ErrorUtil.isTruthy(null));
    }

    @Test
    public void throwablesBecomeLuaErrorsWithTheirCodes() {
        // Each throwable type has its own code from 102 to 107; other throwables, checked or not,
        // get 100, and a LuaError is returned as the same instance with its own code.
        assertEquals(102, ErrorUtil.toLuaError(new OutOfMemoryError()).getCode());
        assertEquals(103, ErrorUtil.toLuaError(new NullPointerException()).getCode());
        assertEquals(104, ErrorUtil.toLuaError(new ClassCastException()).getCode());
        assertEquals(105, ErrorUtil.toLuaError(new IOException()).getCode());
        assertEquals(106, ErrorUtil.toLuaError(new IndexOutOfBoundsException()).getCode());
        assertEquals(107, ErrorUtil.toLuaError(new NegativeArraySizeException()).getCode());
        assertEquals(100, ErrorUtil.toLuaError(new IllegalStateException()).getCode());
        assertEquals(100, ErrorUtil.toLuaError(new Exception()).getCode());
        LuaError error = new LuaError("x", 7);
        assertSame(error, ErrorUtil.toLuaError(error));
    }

    @Test
    public void versionPrefsWriteAndReadTheirPreferenceFiles() {
        Context context = RuntimeEnvironment.getApplication();
        VersionPrefs prefs = new VersionPrefs(context);
        // Each call names its file and key by its own hidden string.
        prefs.persistFlag(true);
        String flagKey = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29df2), (char) (XorKeyA.key() ^ 0x3d043a6d), (char) (XorKeyB.key() ^ 0xed8cee0c));
        String writeFile = StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c88), (char) (XorKeyA.key() ^ 0x3d043a94), (char) (XorKeyTableD.key() ^ 0xcfc29de1));
        // The file and key are rebuilt here with the same StringDecoder calls the class uses, so
        // the test reads the stored value directly.
        assertTrue(context.getSharedPreferences(writeFile, Context.MODE_PRIVATE).getBoolean(flagKey, false));

        String defaultKey = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043ab8), (char) (XorKeyA.key() ^ 0x3d043add));
        String readFile = StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966cec), (char) (XorKeyB.key() ^ 0xed8ceeb3), (char) (XorKeyB.key() ^ 0xed8cee0d));
        // With nothing stored yet, the read falls back to false.
        assertFalse(prefs.readDefaultFlag());
        // commit() writes synchronously, so the next readDefaultFlag sees true.
        context.getSharedPreferences(readFile, Context.MODE_PRIVATE).edit().putBoolean(defaultKey, true).commit();
        assertTrue(prefs.readDefaultFlag());
    }

    @Test
    public void versionCheckStopsAtTheHiddenClassName() {
        try {
            // The check resolves a class by a name built at run time; no such class exists here,
            // so it throws ClassNotFoundException.
            new VersionPrefs(RuntimeEnvironment.getApplication()).checkVersionUpdated();
            fail("the hidden class name resolves to no class");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
    }
}
