/*
 * Robolectric tests of the theme calls. call() wraps the VM call, runs the main looper so that
 * posted success and error callbacks fire, and returns the first result or null. url() writes a
 * theme file into the app cache directory and returns its file URI for FETCH. The @Before step
 * clears CacheUtil so that no theme stays current from an earlier test. Callbacks append "ok", or
 * "error " followed by the STATUS value, to calls, and ActiveForm's static counters record
 * refreshes and reloads.
 */
package app.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The theme manager as JavaScript calls it: themes fetched from a URL, applied, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PageCacheLibrary3Test {
    static final String NS = StringDecoder.decodeWithTwoKeys("", (char) (ThirdKeySeed.seed() ^ 0x15966cd8), (char) (SecondKeySeed.seed() ^ 0xed8cee0e));
    static final String APPLY = StringDecoder.decodeWithTwoKeys("", (char) (FirstKeySeed.seed() ^ 0x3d043aeb), (char) (FirstKeySeed.seed() ^ 0x3d043ade));
    static final String EXISTS = StringDecoder.decodeWithTwoKeys("", (char) (FourthKeySeed.seed() ^ 0xcfc29d03), (char) (SecondKeySeed.seed() ^ 0xed8cee0b));
    static final String ALL = StringDecoder.decodeWithTwoKeys("", (char) (ThirdKeySeed.seed() ^ 0x15966cbc), (char) (SecondKeySeed.seed() ^ 0xed8cee06));
    static final String CURRENT = StringDecoder.decodeWithTwoKeys("", (char) (ThirdKeySeed.seed() ^ 0x15966ca6), (char) (SecondKeySeed.seed() ^ 0xed8cee09));
    static final String FETCH = StringDecoder.decodeWithTwoKeys("", (char) (SecondKeySeed.seed() ^ 0xed8ceed8), (char) (SecondKeySeed.seed() ^ 0xed8cee07));
    static final String CURRENT_DATA = StringDecoder.decodeWithThreeKeys("", (char) (ThirdKeySeed.seed() ^ 0x15966ccc), (char) (ThirdKeySeed.seed() ^ 0x15966c41), (char) (SecondKeySeed.seed() ^ 0xed8cee0f));
    static final String DELETE = StringDecoder.decodeWithTwoKeys("", (char) (FourthKeySeed.seed() ^ 0xcfc29d2d), (char) (FourthKeySeed.seed() ^ 0xcfc29de4));
    static final String HAS_ENTRY = StringDecoder.decodeWithTwoKeys("", (char) (ThirdKeySeed.seed() ^ 0x15966c53), (char) (ThirdKeySeed.seed() ^ 0x15966c60));
    static final String APPLY_QUIETLY = StringDecoder.decodeWithThreeKeys("", (char) (SecondKeySeed.seed() ^ 0xed8cee87), (char) (ThirdKeySeed.seed() ^ 0x15966cee), (char) (SecondKeySeed.seed() ^ 0xed8cee0d));
    static final String STATUS = StringDecoder.decodeWithThreeKeys("", (char) (SecondKeySeed.seed() ^ 0xed8ceeea), (char) (ThirdKeySeed.seed() ^ 0x15966c2a), (char) (SecondKeySeed.seed() ^ 0xed8cee0d));

    /**
     * Shared, in order, by the success and error callbacks, so the final assertions check both
     * outcomes and their sequence.
     */
    final List<String> calls = new ArrayList<>();
    final Function success = new Function(args -> { calls.add("ok"); return null; });
    /**
     * The error callback expects a Bundle as its first argument and reads the code under STATUS.
     */
    final Function error = new Function(args -> { calls.add("error " + ((Bundle) args[0]).get(STATUS)); return null; });

    @Before
    public void noCurrentTheme() {
        CacheUtil.clear();
    }

    static Object call(String method, Object... args) {
        Object[] result = KonyJSVM.call(NS, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first returned value is kept, and a null result array becomes null.
        return result == null ? null : result[0];
    }

    static String url(String name, String text) throws Exception {
        File file = new File(KonyMain.getAppContext().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // A file: URI, so fetching reads the local file just written.
        return file.toURI().toString();
    }

    /**
     * Argument-count errors here carry 11001; fail() raises an AssertionError, which is not
     * caught, so a call that does not throw still fails the test.
     */
    static void assertLuaError(String method, Object... args) {
        try {
            call(method, args);
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getCode());
        }
    }

    @Test
    public void fetchApplyListAndDeleteThemes() throws Exception {
        call(FETCH, url("dark.json", "{\"skin\":{\"color\":\"#000\"}}"), "dark", success, error);
        call(FETCH, url("light.json", "{\"skin\":{}}"), "light", success, error);
        assertEquals(Boolean.TRUE, call(EXISTS, "dark"));
        assertEquals(Boolean.FALSE, call(EXISTS, "blue"));
        // ALL lists the fetched names in order: dark, then light.
        assertArrayEquals(new Object[] {"dark", "light"}, ((LuaTable) call(ALL)).list.toArray());

        ActiveForm form = new ActiveForm();
        // Registers a form under the current form ID so that applying a theme has something to
        // refresh.
        ActiveForm.put(KonyMain.currentformID, form);
        call(APPLY, "dark", success, error);
        assertEquals(1, ActiveForm.refreshed);
        call(APPLY, "dark", success, error);
        // Applying the theme already in use still reports ok but does not refresh the form again,
        // so the count stays 1.
        assertEquals(1, ActiveForm.refreshed);
        // An unknown name reports error -1 and leaves dark current.
        call(APPLY, "blue", success, error);
        assertEquals("dark", call(CURRENT));
        // CURRENT_DATA gives the theme's JSON as nested tables.
        assertEquals("#000", ((LuaTable) ((LuaTable) call(CURRENT_DATA)).getTable("skin")).getTable("color"));
        call(HAS_ENTRY, "dark", "skin", success, error);
        // A missing entry reports error 1900, while the present skin entry reports ok.
        call(HAS_ENTRY, "dark", "font", success, error);

        assertEquals(Boolean.TRUE, call(DELETE, "dark", success, error));
        // Deleting the current theme returns true and reloads the form once.
        assertEquals(1, ActiveForm.reloaded);
        assertEquals(Boolean.FALSE, call(DELETE, "blue", success, error));
        assertEquals(Boolean.FALSE, call(EXISTS, "dark"));
        // APPLY_QUIETLY takes no callbacks and adds nothing to calls.
        call(APPLY_QUIETLY, "light");
        assertEquals("light", call(CURRENT));
        // In order: two fetches, two applies of dark, blue's apply error, has skin, has font
        // error, delete dark, and blue's delete error.
        assertEquals(java.util.Arrays.asList("ok", "ok", "ok", "ok", "error -1", "ok", "error 1900", "ok", "error -1"), calls);
    }

    @Test
    public void theCurrentThemeIsDeletedWhileNoFormIsShown() throws Exception {
        // With no form shown, applying and deleting the current theme still succeed, giving three
        // oks.
        ActiveForm.clearForms();
        call(FETCH, url("plain.json", "{\"skin\":{}}"), "plain", success, error);
        call(APPLY, "plain", success, error);
        assertEquals(Boolean.TRUE, call(DELETE, "plain", success, error));
        assertEquals(java.util.Arrays.asList("ok", "ok", "ok"), calls);
    }

    @Test
    public void aBadUrlOrDefinitionFailsAndArgumentCountsAre11001() throws Exception {
        call(FETCH, "no url", "x", success, error);
        // A string that is not a URL and a JSON array instead of an object both report error -1,
        // and no theme becomes current.
        call(FETCH, url("bad.json", "[1, 2]"), "bad", success, error);
        assertEquals(java.util.Arrays.asList("error -1", "error -1"), calls);
        assertNull(call(CURRENT));
        // Each of these calls is one argument short.
        assertLuaError(APPLY, "dark", success);
        assertLuaError(EXISTS);
        assertLuaError(FETCH, "a", "b", success);
        assertLuaError(DELETE, "dark");
    }
}
