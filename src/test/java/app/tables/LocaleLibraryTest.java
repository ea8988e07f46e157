/*
 * Drives the i18n library through KonyJSVM.call under namespace NS. The call helper returns the
 * first result or null, and assertLuaError checks the code of a thrown LuaError. The @Before
 * method resets LocaleBridge's database so each test starts from an empty store. Asynchronous
 * calls hand Bundles to the onSuccess and onError Functions, which collect them in lists that are
 * read after the main looper idles. Store lookups, saves and loads that reach the SQL step fail,
 * so those tests expect errors, null or false.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The i18n library as JavaScript calls it; every lookup in the store stops at its hidden SQL. */
@RunWith(RobolectricTestRunner.class)
public class LocaleLibraryTest {
    private static final String NS = StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043ab3), (char) (XorKeyTableC.keyC() ^ 0x15966c61));
    private static final String GET_VALUE = StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043a70), (char) (XorKeyB.keyB() ^ 0xed8cee0c));
    private static final String GET_LOCALE = StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8cee4f), (char) (XorKeyTableC.keyC() ^ 0x15966c69));
    private static final String DEVICE_LOCALE = StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043aea), (char) (XorKeyTableC.keyC() ^ 0x15966c68));
    private static final String ALL_LOCALES = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29dd9), (char) (XorKeyTableC.keyC() ^ 0x15966c63));
    private static final String IS_DEVICE_LOCALE = StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966cd9), (char) (XorKeyTableD.keyD() ^ 0xcfc29de6));
    private static final String SELECT = StringDecoder.decodeTriple("", (char) (XorKeyB.keyB() ^ 0xed8cee53), (char) (XorKeyB.keyB() ^ 0xed8cee03), (char) (XorKeyA.keyA() ^ 0x3d043adb));
    private static final String SET_LOCALE = StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966cbf), (char) (XorKeyB.keyB() ^ 0xed8cee09));
    private static final String UPDATE_TABLE = StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966c26), (char) (XorKeyTableC.keyC() ^ 0x15966c67));
    private static final String STORE_TABLE = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a35), (char) (XorKeyTableC.keyC() ^ 0x15966c5f), (char) (XorKeyB.keyB() ^ 0xed8cee0d));
    private static final String SET_LOCALE_ASYNC = StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29dfb), (char) (XorKeyA.keyA() ^ 0x3d043ac0), (char) (XorKeyB.keyB() ^ 0xed8cee09));
    private static final String SET_LOCALE_CALLBACKS = StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8cee68), (char) (XorKeyTableC.keyC() ^ 0x15966c69));
    private static final String CONFIG = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d57), (char) (XorKeyB.keyB() ^ 0xed8cee0a));
    private static final String IS_STORED = StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966c79), (char) (XorKeyTableD.keyD() ^ 0xcfc29dea));
    private static final String REMOVE = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a9d), (char) (XorKeyTableC.keyC() ^ 0x15966cb6), (char) (XorKeyA.keyA() ^ 0x3d043adf));
    // The bundle key of a callback's third argument (LocaleBridge.postLuaMessageChecked)
    private static final String INFO_KEY = StringDecoder.decodeWithThreeKeys("", (char) (KeySourceD.key() ^ 0xed8cee42), (char) (KeySourceB.key() ^ 0xcfc29ddb), (char) (KeySourceB.key() ^ 0xcfc29de5));

    /**
     * Bundles handed to the callbacks, in delivery order; the lists are per test instance, so each
     * test starts with both empty.
     */
    private final List<Bundle> successes = new ArrayList<>();
    private final List<Bundle> errors = new ArrayList<>();
    private final Function onSuccess = new Function(args -> { successes.add((Bundle) args[0]); return null; });
    private final Function onError = new Function(args -> { errors.add((Bundle) args[0]); return null; });

    @Before
    public void freshStore() {
        // Database state lives in the LocaleBridge singleton and would otherwise carry over
        // between tests.
        LocaleBridge.getInstance(KonyMain.getAppContext()).resetDatabase();
    }

    private static Object call(String method, Object... args) {
        Object[] result = KonyJSVM.call(NS, method, args);
        // Null when the function returns no result array; otherwise only the first value.
        return result == null ? null : result[0];
    }

    private static void assertLuaError(int code, String method, Object... args) {
        try {
            call(method, args);
            fail("LuaError " + code + " expected");
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void currentLocaleIsTheDeviceLocaleUntilOneIsSet() {
        // Before any set, the current locale is the default Locale's toString form.
        assertEquals(Locale.getDefault().toString(), call(GET_LOCALE));
        call(SET_LOCALE, "fr");
        assertEquals("fr", call(GET_LOCALE));
        // A blank string, no argument and nil are each ignored, so the locale stays fr.
        call(SET_LOCALE, " ");
        call(SET_LOCALE);
        call(SET_LOCALE, LuaNil.nil);
        assertEquals("fr", call(GET_LOCALE));
    }

    @Test
    public void lookUpFindsNoStoredTableBehindTheHiddenSql() {
        // Lookups return null with or without a key, since no stored table is found.
        assertNull(call(GET_VALUE, "greeting"));
        assertNull(call(GET_VALUE));
    }

    @Test
    public void deviceLocaleAsATable() {
        LuaTable info = (LuaTable) call(DEVICE_LOCALE);
        Locale device = Locale.getDefault();
        // Language, country and display name all come from Locale.getDefault, each under its own
        // key built here.
        assertEquals(device.getLanguage(), info.getTable(StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d23), (char) (XorKeyB.keyB() ^ 0xed8cee0d))));
        assertEquals(device.getCountry(), info.getTable(StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC() ^ 0x15966c85), (char) (XorKeyTableD.keyD() ^ 0xcfc29df0), (char) (XorKeyB.keyB() ^ 0xed8cee0c))));
        assertEquals(device.getDisplayName(), info.getTable(StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d89), (char) (XorKeyTableC.keyC() ^ 0x15966c67))));
    }

    @Test
    public void availableLocalesAreBuiltOnce() {
        LuaTable all = (LuaTable) call(ALL_LOCALES);
        // One entry per available locale, each itself a LuaTable, starting at index 1.
        assertEquals(LocaleBridge.getInstance(KonyMain.getAppContext()).getAllAvailableLocales().size(), all.list.size());
        assertTrue(all.list.size() > 0);
        assertTrue(all.getTable(1) instanceof LuaTable);
        // A second call returns the same table object, so the list is built once and reused.
        assertSame(all, call(ALL_LOCALES));
    }

    @Test
    public void checksAndCount() {
        // fr counts as a device locale, while zz_QQ and a missing or nil argument do not.
        assertEquals(Boolean.TRUE, call(IS_DEVICE_LOCALE, "fr"));
        assertEquals(Boolean.FALSE, call(IS_DEVICE_LOCALE, "zz_QQ"));
        assertEquals(Boolean.FALSE, call(IS_DEVICE_LOCALE));
        assertEquals(Boolean.FALSE, call(IS_DEVICE_LOCALE, LuaNil.nil));
        // No table is ever found: its query is hidden SQL
        assertEquals(Boolean.FALSE, call(IS_STORED, "fr"));
        assertEquals(Boolean.FALSE, call(IS_STORED));
        // SELECT gives 100 for zz_QQ, 101 for fr, and 0 when no usable locale is given.
        assertEquals(100.0, call(SELECT, "zz_QQ"));
        assertEquals(101.0, call(SELECT, "fr"));
        assertEquals(0.0, call(SELECT));
        assertEquals(0.0, call(SELECT, LuaNil.nil));
    }

    @Test
    public void storingATableStopsAtTheHiddenSql() {
        LuaTable strings = new LuaTable();
        strings.setTable("greeting", "bonjour");
        // Storing a table fails with 1811 at the SQL step; without a table argument it fails
        // earlier with 1801.
        assertLuaError(1811, STORE_TABLE, strings, "fr");
        assertLuaError(1801, STORE_TABLE, "fr");
    }

    private static void assertLoadError(int code) {
        try {
            // Loads a single properties line for fr directly through LocaleBridge, bypassing the
            // JavaScript call.
            LocaleBridge.getInstance(KonyMain.getAppContext()).loadFromStream(new ByteArrayInputStream("greeting=bonjour".getBytes()), "fr");
            fail("LuaError " + code + " expected");
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void loadingPropertiesStopsAtTheHiddenSql() {
        assertLoadError(1811);
        // A missing file reaches no SQL: its table is not recreated empty
        LocaleBridge.getInstance(KonyMain.getAppContext()).loadFromFile(new File("no such file"), "fr");
        // The child app's database cannot be opened while it has no data key
        KonyMain.i18nSeparateChildAppData = true;
        // The flag is static on KonyMain, so finally restores it for the tests that follow.
        try {
            assertLoadError(1800);
        } finally {
            KonyMain.i18nSeparateChildAppData = false;
        }
    }

    @Test
    public void updateAndRemoveStopQuietlyAtTheHiddenSql() {
        LuaTable strings = new LuaTable();
        strings.setTable("greeting", "salut");
        // Update and remove return null in every form tried, with or without a table or a locale,
        // and throw nothing.
        assertNull(call(UPDATE_TABLE, strings, "fr"));
        assertNull(call(UPDATE_TABLE, "fr"));
        assertNull(call(REMOVE, "fr"));
        assertNull(call(REMOVE));
    }

    @Test
    public void settingTheLocaleWithCallbacksReportsTheMissingTable() {
        LuaTable info = new LuaTable();
        // Of three calls (full arguments with an info table, a nil error callback, an empty
        // locale), two report an error: the first carries the info table and the other has nothing
        // under INFO_KEY.
        call(SET_LOCALE_CALLBACKS, "fr", onSuccess, onError, info);
        call(SET_LOCALE_CALLBACKS, "fr", onSuccess, LuaNil.nil);
        call(SET_LOCALE_CALLBACKS, "", onSuccess, onError);
        // The callbacks are posted to the main looper and run only when it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, successes.size());
        assertEquals(2, errors.size());
        assertSame(info, errors.get(0).getSerializable(INFO_KEY));
        assertNull(errors.get(1).getSerializable(INFO_KEY));
    }

    @Test
    public void settingTheLocaleAsynchronouslyReportsErrors() {
        LuaTable info = new LuaTable();
        // Three calls, the last with no error callback; two errors arrive and none succeed, and
        // the first error carries the info table.
        call(SET_LOCALE_ASYNC, "fr", onSuccess, onError, info);
        call(SET_LOCALE_ASYNC, "zz_QQ", onSuccess, onError);
        call(SET_LOCALE_ASYNC, "fr", onSuccess);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, successes.size());
        assertEquals(2, errors.size());
        assertSame(info, errors.get(0).getSerializable(INFO_KEY));
    }

    @Test
    public void localeConfigTablesSetTheFlags() {
        LuaTable flags = new LuaTable();
        // The flags are keyed by the default locale's name, so they apply to the current locale.
        flags.setTable(StringDecoder.decodeTriple("", (char) (CharMask.mask() ^ 0xcfc29d36), (char) (KeyMask.mask() ^ 0xed8cee5d), (char) (KeyMask.mask() ^ 0xed8cee0c)), Boolean.TRUE);
        LuaTable perLocale = new LuaTable();
        perLocale.setTable(Locale.getDefault().toString(), flags);
        call(CONFIG, perLocale);
        assertTrue(LocaleBridge.firstOption);
        // An empty config table sets firstOption back to false.
        call(CONFIG, new LuaTable());
        assertEquals(false, LocaleBridge.firstOption);
    }

    @Test
    public void unknownNamesAreLuaError308() {
        // A function name the library doesn't know throws LuaError 308.
        assertLuaError(308, "no such function");
    }
}
