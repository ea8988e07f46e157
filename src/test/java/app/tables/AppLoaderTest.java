/*
 * Tests of AppLoader.startApp, the call that switches the runtime between the main app and a child
 * app kept in a folder. The first test builds a child folder with a main file, a PNG and a config
 * JSON. It fills the static stores with leftover entries and starts the child with a debug options
 * table. It then checks the app type, paths, resource lookups, the cleared stores and the debug
 * port, and calls startApp with no arguments to return. The second test checks the error each
 * broken folder produces. setUp gives every test a fresh activity and a cleared initialized flag,
 * and start() idles the main looper after each call.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyImage2;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starting a child app from its folder and going back to the app itself (AppLoader.startApp, which the engine calls). */
@RunWith(RobolectricTestRunner.class)
public class AppLoaderTest {
    /**
     * Keys for the options table passed as startApp's fourth argument; the first test sets them to
     * true and 9222.0 and reads the port back from the VM's debug agent.
     */
    static final String DEBUG = StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee65), (char) (XorKeyTableD.key() ^ 0xcfc29de0));
    static final String DEBUG_PORT = StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0x3d043a82), (char) (XorKeyTableD.key() ^ 0xcfc29dda), (char) (XorKeyB.key() ^ 0xed8cee0a));
    /**
     * UNZIP_DIR and MAIN_FILE are joined to a folder path by string concatenation rather than as a
     * File child, so each must carry whatever separator the path needs.
     */
    static final String UNZIP_DIR = StringDecoder.decodeTriple("", (char) (XorKeyTableD.key() ^ 0xcfc29dd8), (char) (XorKeyTableD.key() ^ 0xcfc29dab), (char) (XorKeyTableC.key() ^ 0x15966c60));
    static final String MAIN_FILE = StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xed8cee3d), (char) (XorKeyTableC.key() ^ 0x15966c6e), (char) (XorKeyTableC.key() ^ 0x15966c63));
    /**
     * APP_DIR + BACKUP_DIR appended to an app folder gives the directory whose presence sends
     * startApp down the path that ends in ClassNotFoundException.
     */
    static final String APP_DIR = StringDecoder.decodeTriple("", (char) (XorKeyTableC.key() ^ 0x15966c4e), (char) (XorKeyTableC.key() ^ 0x15966c97), (char) (XorKeyTableD.key() ^ 0xcfc29de7));
    static final String BACKUP_DIR = StringDecoder.decodePair("", (char) (XorKeyTableD.key() ^ 0xcfc29d91), (char) (XorKeyTableD.key() ^ 0xcfc29de7));
    /**
     * DATA_DIR, then a locale, LOCALE_END and BUNDLE_SUFFIX make up the path of a locale bundle
     * file inside an app folder.
     */
    static final String DATA_DIR = StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0x3d043a38), (char) (XorKeyTableD.key() ^ 0xcfc29de0));
    static final String BUNDLE_SUFFIX = StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xed8cee74), (char) (XorKeyTableD.key() ^ 0xcfc29deb));
    static final String LOCALE_END = StringDecoder.decodePair("", (char) (XorKeyTableC.key() ^ 0x15966c53), (char) (XorKeyTableD.key() ^ 0xcfc29dea));
    /**
     * Same config file name as JsonBridgeTest uses; it is written under ConfigStore.basePath, not
     * inside the child folder.
     */
    static final String CONFIG_FILE = JsonBridgeTest.CONFIG_FILE;

    /**
     * Created anew for each test; the first test reads its splashScreenShown flag after the child
     * app starts.
     */
    KonyMain activity;

    @Before
    public void mainActivity() {
        activity = Robolectric.buildActivity(KonyMain.class).create().get();
        // Clears AppLoader's initialized flag so each test's startApp call runs from the same
        // starting condition, whatever an earlier test did.
        AppLoader.setInitialized(false);
    }

    static File folder(String name) {
        // Lives under the app's files directory; mkdirs returns false without error when the
        // folder already exists, so calling this twice with one name is harmless.
        File folder = new File(KonyMain.getAppContext().getFilesDir(), name);
        folder.mkdirs();
        return folder;
    }

    static void write(File file, byte[] bytes) throws Exception {
        // Files.write does not create parent directories and fails with NoSuchFileException when
        // one is missing, so they are created first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    static void start(Object... args) {
        // The varargs become startApp's argument array; with no arguments that array is empty,
        // which the first test uses to go back to the app.
        AppLoader.startApp(args);
        // startApp posts part of its work to the main looper; idling runs those tasks so the
        // assertions see their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsAChildAppAndResetsTheRuntimeThenGoesBackToTheApp() throws Exception {
        File base = folder("child");
        // The main file's content is read back through AppLoader.openMainFile after the start.
        write(new File(base, MAIN_FILE), "main()".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 ARGB bitmap compressed to PNG gives real image bytes, so loadDrawable can decode
        // the file.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        write(new File(base.getPath() + UNZIP_DIR, "logo.png"), png.toByteArray());
        // A minimal config JSON with an empty users object; after the start
        // KonyJsonBridge.rootObject must be set from it.
        write(new File(ConfigStore.basePath + CONFIG_FILE), "{\"users\":{}}".getBytes(StandardCharsets.UTF_8));
        // What the previous app left
        AppState.values.put("a", 1);
        ComponentLibrary.components.put("a", 1);
        ResponseCache.responses.put("a", 1);
        ResultKeys.results.put("a", 1);
        StateCleaner.entries.put("a", 1);
        KonyImage2.cache.put("a", 1);
        AppLoader.pendingEntries.add("a");
        // A global in the VM's table that must be gone after the child app starts.
        KonyJavaScriptVM.getInstance().globals.put("onStart", new Function(args -> null));
        LuaTable options = new LuaTable();
        options.setTable(DEBUG, true);
        options.setTable(DEBUG_PORT, 9222.0);

        // Arguments are the folder path, two nil slots and the options table.
        start(base.getPath(), LuaNil.nil, LuaNil.nil, options);
        assertEquals(3, KonyMain.getAppType());
        assertEquals(base.getPath() + UNZIP_DIR, AppLoader.getConfig().getUnzipDir());
        try (InputStream main = AppLoader.openMainFile()) {
            assertEquals("main()", new String(main.readAllBytes(), StandardCharsets.UTF_8));
        }
        Drawable logo = AppLoader.loadDrawable("logo.png");
        assertTrue(logo instanceof DrawableEntry);
        // The second load returns the same instance, so drawables are cached by file name.
        assertSame(logo, AppLoader.loadDrawable("logo.png"));
        // A file that does not exist yields null rather than an exception.
        assertNull(AppLoader.openStream("missing.png"));
        assertEquals(android.net.Uri.fromFile(new File(base.getPath() + UNZIP_DIR, "logo.png")), AppLoader.getFileUri("logo.png"));
        assertNotNull(KonyJsonBridge.rootObject);
        assertTrue(activity.splashScreenShown);
        // Every store seeded above, plus the VM globals, must be empty; the same holds for
        // pendingEntries below.
        for (java.util.Map<?, ?> store : new java.util.Map<?, ?>[] {AppState.values, ComponentLibrary.components, ResponseCache.responses,
                ResultKeys.results, StateCleaner.entries, KonyImage2.cache, KonyJavaScriptVM.getInstance().globals}) {
            assertTrue(store.isEmpty());
        }
        assertTrue(AppLoader.pendingEntries.isEmpty());
        // The option arrives as the double 9222.0 and the agent holds it as the int 9222.
        assertEquals(9222, KonyJavaScriptVM.getInstance().debugAgent.port);

        // No arguments: back to the app, which drops the config, the debug agent and the cached
        // logo.
        start();
        assertEquals(0, KonyMain.getAppType());
        assertNull(AppLoader.getConfig());
        assertNull(KonyJavaScriptVM.getInstance().debugAgent);
        assertNull(DrawableCache.getCached("logo.png", true));
    }

    /**
     * Calls startApp directly without idling the looper, because the error is expected to be
     * thrown synchronously; fail() makes a start that returns normally fail the test.
     */
    static void assertLuaError(int code, File base) {
        try {
            AppLoader.startApp(new Object[] {base.getPath()});
            fail();
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void aMissingFolderIs101AndBundlesAndBackupsStopAtHiddenSqlAndClassNames() throws Exception {
        // Each failed start leaves the next one free to run
        assertLuaError(101, new File(KonyMain.getAppContext().getFilesDir(), "none"));
        // A folder whose only content is a French locale bundle; starting it fails with code 1811.
        File localised = folder("localised");
        write(new File(localised.getPath() + DATA_DIR, "fr" + LOCALE_END + BUNDLE_SUFFIX), "greeting=bonjour".getBytes(StandardCharsets.UTF_8));
        // The i18n store's SQL is hidden
        assertLuaError(1811, localised);
        File base = folder("restored");
        // Only the backup directory is created; no main file or config is needed to reach the
        // failure.
        new File(base.getPath() + APP_DIR + BACKUP_DIR).mkdirs();
        try {
            AppLoader.startApp(new Object[] {base.getPath()});
            fail();
        } catch (Exception e) {
            // Thrown as a ClassNotFoundException through startApp, not turned into a LuaError, so
            // the catch is on Exception and the type is checked.
            assertTrue(e instanceof ClassNotFoundException);
        }
    }
}
