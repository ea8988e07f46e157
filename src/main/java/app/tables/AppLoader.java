/*
 * Starts, resets and serves files for a hosted app that runs either as a child app rooted at a
 * caller-supplied base path or as the host app itself. startApp picks the mode from its first
 * argument, builds an AppConfig of directory paths for the child case, sets the has*Files flags
 * from what already exists on disk, then calls reloadApp and resetRuntime. resetRuntime tears down
 * shared runtime state on the main thread and then on the script handler thread, and clears the
 * initialized flag only at the very end. The file helpers (getFileUri, loadDrawable, loadBitmap,
 * openStream, openMainFile, openCachedFile) read from the paths in the static config, so they
 * depend on startApp having run in child mode. unzipArchive expands an archive into a directory
 * and skips entries that resolve outside it.
 */
package app.tables;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyImage2;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.js.debug.JSDebugAgent;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * All state is static, so one AppLoader configuration exists per process, and every caller sees
 * the mode chosen by the most recent startApp.
 */
public class AppLoader {
    /**
     * Public constant built once at class load from StringDecoder and the XorKeyA key; nothing in
     * this class reads it.
     */
    public static final String ENCODED_VALUE = StringDecoder.decodePair(
            "",
            (char) (XorKeyA.key() ^ 0x3d043aea),
            (char) (XorKeyA.key() ^ 0x3d043ad4));
    /**
     * Null in host mode; in child mode it holds the paths derived from basePath, which every file
     * helper below dereferences.
     */
    private static AppLoader.AppConfig config = null;
    /**
     * Set true at the start of startApp and false again only by resetRuntime's final step or by a
     * failed startApp, so calls made while a start or reset is still running return early.
     */
    private static boolean initialized = false;
    /**
     * The three has*Files flags are only ever set to true here, each when its directory exists,
     * passes the reflective check and holds at least one entry; resetRuntime clears them only when
     * the app type is 0.
     */
    public static boolean hasBundleFiles = false;
    public static boolean hasStateFiles = false;
    public static boolean hasBackupFiles = false;
    /**
     * Created and replaced only on the script handler thread inside resetRuntime, and stopped
     * there before each replacement.
     */
    private static JSDebugAgent debugAgent = null;
    /**
     * Parsed from the debug options table in startApp and never reset afterwards, so a later start
     * without a port keeps the earlier value.
     */
    private static int debugPort = 0;
    private static boolean debugMode = false;
    /**
     * Created only in child mode; getFileUri, loadDrawable, openStream and loadBitmap call it
     * without a null check, so they require child mode.
     */
    private static AssetHelper assetHelper = null;
    /**
     * Emptied on the main thread during resetRuntime; this class only clears it.
     */
    public static final Vector pendingEntries = new Vector();

    /**
     * args[0] selects the mode: a non-null, non-LuaNil value is the child app base path, and
     * anything else (null, empty array, null or LuaNil) starts the host app. args[3], when it is a
     * LuaTable, holds the debug options.
     */
    public static void startApp(Object[] args) {
        try {
            // Returns quietly when there is no activity context yet, leaving initialized untouched
            // so a later call can still start.
            if (KonyMain.getActivityContext() == null) {
                return;
            }

            // Ignores re-entry until resetRuntime has finished and cleared the flag.
            if (initialized) {
                return;
            }

            // The flag is set before any work so that a nested or repeated call during startup
            // returns early; the catch block below clears it again if startup throws.
            initialized = true;
            // Child mode sets app type 3 and host mode sets app type 0; resetRuntime later reads
            // these same values to decide whether to attach a debug agent or clear the has*Files
            // flags.
            if (args != null && args.length != 0 && args[0] != null && args[0] != LuaNil.nil) {
                BuildFlags.instance.setChildAppMode(true);
                KonyMain.setAppType(3);
                config = new AppLoader.AppConfig();
                config.basePath = (String) args[0];
                assetHelper = new AssetHelper();
                // Debug options are read only in debug builds; in release builds debugMode keeps
                // its current value.
                if (KonyMain.DEBUG) {
                    // The options table must be at index 3, so a debug session needs at least four
                    // arguments.
                    if (args.length > 3 && args[3] instanceof LuaTable) {
                        LuaTable options = (LuaTable) args[3];
                        Boolean enabled = (Boolean) CommonUtil.ЧЧЧЧЧ0427Ч0427(options.getTable(
                                StringDecoder.decodePair("",
                                        (char) (XorKeyB.key() ^ 0xed8cee65),
                                        (char) (XorKeyTableD.key() ^ 0xcfc29de0))));
                        // A missing flag entry counts as false.
                        debugMode = enabled != null ? enabled.booleanValue() : false;
                        Object port = options.getTable(StringDecoder.decodeTriple("",
                                (char) (XorKeyA.key() ^ 0x3d043a82),
                                (char) (XorKeyTableD.key() ^ 0xcfc29dda),
                                (char) (XorKeyB.key() ^ 0xed8cee0a)));
                        // The port is taken only when debug is on and the value is a Double, and
                        // the cast truncates it, so 8000.9 becomes 8000.
                        if (debugMode && port instanceof Double) {
                            debugPort = (int) ((Double) port).doubleValue();
                        }

                        // Debugging needs a non-zero port, so a table that turns debug on but
                        // gives no numeric port leaves debugMode false.
                        if (debugPort == 0) {
                            debugMode = false;
                        }
                    } else {
                        debugMode = false;
                    }
                }

                // The base path must already exist; otherwise LuaError with code 101 is thrown,
                // and the outer catch clears initialized before rethrowing.
                File baseDir = new File(config.basePath);
                if (!baseDir.exists()) {
                    throw new LuaError(101, StringDecoder.decodeTriple("",
                            (char) (XorKeyTableC.key() ^ 0x15966c24),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de5),
                            (char) (XorKeyA.key() ^ 0x3d043adc)),
                            StringDecoder.decodePair("",
                                    (char) (XorKeyA.key() ^ 0x3d043a2e),
                                    (char) (XorKeyTableD.key() ^ 0xcfc29de1))
                                    + config.basePath +
                                    StringDecoder.decodePair("",
                                            (char) (XorKeyTableD.key() ^ 0xcfc29dd3),
                                            (char) (XorKeyTableD.key() ^ 0xcfc29de0)));
                }

                // appDir and the next several paths are basePath plus a suffix from StringDecoder;
                // they are only strings here, and no directory is created.
                config.appDir = config.basePath +
                        StringDecoder.decodeTriple("",
                                (char) (XorKeyTableC.key() ^ 0x15966c4e),
                                (char) (XorKeyTableC.key() ^ 0x15966c97),
                                (char) (XorKeyTableD.key() ^ 0xcfc29de7));
                config.unzipDir = config.basePath
                        + StringDecoder.decodeTriple("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29dd8),
                            (char) (XorKeyTableD.key() ^ 0xcfc29dab),
                            (char) (XorKeyTableC.key() ^ 0x15966c60));
                config.libDir = config.basePath +
                        StringDecoder.decodePair("",
                                (char) (XorKeyA.key() ^ 0x3d043abf),
                                (char) (XorKeyTableD.key() ^ 0xcfc29de4));
                config.dataDir = config.basePath +
                        StringDecoder.decodePair("",
                            (char) (XorKeyA.key() ^ 0x3d043a38),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de0));
                config.cacheDir = config.basePath + StringDecoder.decodeTriple("",
                        (char) (XorKeyA.key() ^ 0x3d043ab9),
                        (char) (XorKeyB.key()  ^ 0xed8cee7f),
                        (char) (XorKeyA.key() ^ 0x3d043adb));
                config.assetDir = config.basePath +
                        StringDecoder.decodePair("",
                            (char) (XorKeyTableD.key() ^  0xcfc29d2a),
                            (char) (XorKeyTableD.key() ^ 0xcfc29dea));
                config.markerFile = config.basePath +
                        StringDecoder.decodePair("",
                            (char) (XorKeyA.key() ^ 0x3d043afa),
                            (char) (XorKeyA.key() ^ 0x3d043ad5));
                config.versionTag = config.basePath + StringDecoder.decodeTriple("",
                        (char) (XorKeyB.key() ^ 0xed8cee6e),
                        (char) (XorKeyB.key()  ^ 0xed8cee9e),
                        (char) (XorKeyA.key() ^ 0x3d043adb));
                config.scriptDir = config.basePath +
                        StringDecoder.decodeTriple("",
                            (char) (XorKeyB.key() ^ 0xed8cee0d),
                            (char) (XorKeyB.key() ^ 0xed8cee7f),
                            (char) (XorKeyTableC.key() ^ 0x15966c66));
                // stateDir, bundleDir and backupDir are built from appDir rather than basePath, so
                // they sit one level below appDir.
                config.stateDir = config.appDir + StringDecoder.decodeTriple("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29d2e),
                        (char) (XorKeyB.key() ^ 0xed8cee2c),
                        (char) (XorKeyB.key() ^ 0xed8cee08));
                config.bundleDir = config.appDir +
                        StringDecoder.decodePair("",
                            (char) (XorKeyA.key() ^ 0x3d043a5f),
                            (char) (XorKeyB.key() ^ 0xed8cee0b));
                config.backupDir = config.appDir +
                        StringDecoder.decodePair("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d91),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de7));
                // backupDir, bundleDir and stateDir go through the same test: the directory must
                // exist, a no-argument method found by reflection (on a class and method named by
                // StringDecoder strings) must return true when invoked on the File, and listFiles
                // must return at least one entry.
                File backupDir = new File(config.backupDir);
                if (backupDir.exists()) {
                    try {
                        // invoke receives the File as its target, so the method looked up must
                        // accept a File receiver, and its result is unboxed from Boolean.
                        boolean checkResult = ((Boolean) Class.forName(
                                StringDecoder.decodeTriple("",
                                        (char) (XorKeyB.key() ^ 0xed8cee56),
                                        (char) (XorKeyA.key() ^ 0x3d043a42),
                                        (char) (XorKeyB.key() ^ 0xed8cee0a)))
                                .getMethod(StringDecoder.decodeTriple("",
                                    (char) (XorKeyTableC.key() ^ 0x15966cb6),
                                    (char) (XorKeyB.key() ^ 0xed8ceeba),
                                    (char) (XorKeyTableC.key() ^ 0x15966c66))).invoke(backupDir, new Object[0])).booleanValue();
                        // An empty directory leaves the flag false even when the reflective check
                        // passes.
                        if (checkResult && backupDir.listFiles().length > 0) {
                            hasBackupFiles = true;
                        }
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper so the outer catch sees the method's own
                        // exception rather than an InvocationTargetException.
                        throw e.getCause();
                    }
                }

                File bundleDir = new File(config.bundleDir);
                if (bundleDir.exists()) {
                    try {
                        boolean checkResult = ((Boolean) Class.forName(StringDecoder.decodePair("",
                                (char) (XorKeyTableC.key() ^ 0x15966cfb),
                                (char) (XorKeyTableC.key() ^ 0x15966c65)))
                                .getMethod(StringDecoder.decodeTriple("",
                                    (char) (XorKeyTableD.key() ^ 0xcfc29dd0),
                                    (char) (XorKeyTableD.key() ^ 0xcfc29d9d),
                                    (char) (XorKeyB.key() ^ 0xed8cee08))).invoke(bundleDir, new Object[0])).booleanValue();
                        if (checkResult && bundleDir.listFiles().length > 0) {
                            hasBundleFiles = true;
                        }
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }

                File stateDir = new File(config.stateDir);
                if (stateDir.exists()) {
                    try {
                        boolean checkResult = ((Boolean) Class.forName(StringDecoder.decodeTriple("",
                                (char) (XorKeyTableC.key() ^ 0x15966c68),
                                (char) (XorKeyTableD.key() ^ 0xcfc29d02),
                                (char) (XorKeyTableC.key() ^ 0x15966c60)))
                                .getMethod(StringDecoder.decodePair("",
                                    (char) (XorKeyTableD.key() ^ 0xcfc29d67),
                                    (char) (XorKeyTableD.key() ^ 0xcfc29de0))).invoke(stateDir, new Object[0])).booleanValue();
                        if (checkResult && stateDir.listFiles().length > 0) {
                            hasStateFiles = true;
                        }
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }

                // Child mode reloads only after config and assetHelper are in place, because
                // loadLocaleBundles reads config.dataDir.
                reloadApp();
            } else {
                // Host mode drops config and assetHelper, so file helpers that need them are
                // unusable until a later child start.
                KonyMain.setAppType(0);
                BuildFlags.instance.setChildAppMode(false);
                config = null;
                assetHelper = null;
                reloadApp();
            }

            // Both modes load the splash screen and then reset the runtime; the reset finishes
            // asynchronously on two other threads.
            KonyMain.getActivityContext().loadSplashScreen();
            resetRuntime();

            KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(1,
                            StringDecoder.decodeTriple("",
                                    (char) (XorKeyB.key() ^ 0xed8cee78),
                                    (char) (XorKeyTableC.key() ^ 0x15966c6f),
                                    (char) (XorKeyTableC.key() ^ 0x15966c63)),
                            StringDecoder.decodeTriple("",
                                    (char) (XorKeyA.key() ^ 0x3d043ad0),
                                    (char) (XorKeyB.key()  ^ 0xed8cee76),
                                    (char) (XorKeyTableC.key() ^ 0x15966c63)));
        } catch (Throwable thrown) {
            // Clearing the flag on any failure lets the caller retry startApp instead of being
            // locked out by the re-entry guard.
            initialized = false;
            // Rethrows the original throwable unchanged, whether checked or unchecked, so callers
            // see the same exception type that was raised inside.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the part of basePath after the last occurrence of the StringDecoder separator; if
     * the separator is absent, lastIndexOf gives -1, start becomes 0, and the whole path is
     * returned. Throws NullPointerException when config is null.
     */
    public static String getFileName() {
        int start = config.basePath.lastIndexOf(StringDecoder.decodePair("",
                (char) (XorKeyTableC.key() ^ 0x15966c03),
                (char) (XorKeyTableC.key() ^ 0x15966c61))) + 1;
        return config.basePath.substring(start, config.basePath.length());
    }

    /**
     * Runs in three stages: synchronous teardown on the caller's thread, cache clearing posted to
     * the main thread, and then VM rebuild posted to the script handler from inside the main
     * thread runnable, so the VM work starts only after the main thread clearing has run.
     */
    private static void resetRuntime() {
        // App state is reset and worker threads are terminated before the main thread stage is
        // queued, so no worker can touch the caches while they are being cleared.
        AppState.reset();
        WorkerThread.terminateAllWorkerThreads();
        LocaleBridge.getInstance(KonyMain.getAppContext()).close();
        // Form, image, drawable, timer, component, session and response state are all cleared on
        // the main thread, where the UI objects they hold are used.
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                ActiveForm.resetForms();
                ActiveForm.clearForms();
                ErrorReporter.clearErrors();
                ResultKeys.clearResults();
                KonyImage2.cleanCache();
                DrawableCache.clearCache();
                KonyMain.resetState();
                TimerLibrary.clearTimers();
                ComponentLibrary.clearComponents();
                SessionLibrary.clearSession();
                ResponseCache.clearResponses();
                AppLoader.pendingEntries.clear();
                WidgetLibrary.clearLoaded();
                // Posted from inside the main thread runnable, so the script handler stage is
                // queued only after every clear above has completed.
                KonyMain.getLuaHandler().post(new Runnable() {
                    public void run() {
                        if (AppLoader.getDebugAgent() != null) {
                            AppLoader.getDebugAgent().stop();
                            AppLoader.setDebugAgent(null);
                        }

                        // The old debug agent is stopped and the JS context disposed before the VM
                        // is rebuilt. Messages with codes 1 and 7 are removed so that none queued
                        // for the old context are delivered afterwards.
                        KonyJSVM.disposeContext(VmContext.getContextId());
                        KonyMain.getLuaHandler().removeMessages(1);
                        KonyMain.getLuaHandler().removeMessages(7);
                        System.gc();
                        // Restores the script directory marker and its copied assets before the VM
                        // starts again; this does nothing in host mode, where config is null.
                        AppLoader.ensureMarker();
                        // A new debug agent is created only for child apps (type 3) with debug
                        // enabled; otherwise debugAgent stays null after the stop above and is
                        // passed as null to the VM.
                        if (AppLoader.isDebugMode() && 3 == KonyMain.getAppType()) {
                            AppLoader.setDebugAgent(new JSDebugAgent(AppLoader.getDebugPort()));
                        }

                        ((KonyJavaScriptVM) KonyMain.getVM())
                                .н043D043Dн043D043Dн043D(AppLoader.getDebugPort(), AppLoader.getDebugAgent());
                        // Clearing initialized is the last step, so startApp rejects new calls
                        // until the whole asynchronous reset has run.
                        AppLoader.setInitialized(false);
                        // In host mode the child app flags are cleared; in child mode they keep
                        // the values startApp just computed.
                        if (KonyMain.getAppType() == 0) {
                            AppLoader.hasBundleFiles = false;
                            AppLoader.hasStateFiles = false;
                            AppLoader.hasBackupFiles = false;
                        }

                    }
                });
            }
        });
    }

    /**
     * The marker file acts as a once-only guard: the asset tree is copied into scriptDir only
     * while the marker is absent, and the marker is created right after the copy. If creating the
     * marker fails, the copy is repeated on the next reset.
     */
    private static void ensureMarkerFile() {
        if (config != null && config.scriptDir != null) {
            File marker = new File(config.scriptDir
                    + StringDecoder.decodePair("",
                        (char) (XorKeyTableC.key() ^ 0x15966c52),
                        (char) (XorKeyB.key()  ^ 0xed8cee0c)));
            // The marker is created even when copyAssetDir hits an IOException, because that
            // method catches the error itself, so a failed copy is not retried.
            if (!marker.exists()) {
                copyAssetDir(KonyMain.getAppContext(), StringDecoder.decodePair("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29d40),
                        (char) (XorKeyA.key() ^ 0x3d043ad5)),
                        config.scriptDir +
                                StringDecoder.decodePair("",
                                    (char) (XorKeyB.key() ^ 0xed8cee1e),
                                    (char) (XorKeyTableD.key() ^ 0xcfc29de5)));
                // An IOException from createNewFile is passed with its stack trace as a string to
                // the application logger instance method, with level argument 2.
                try {
                    marker.createNewFile();
                } catch (IOException e) {
                    KonyApplication.getKonyLoggerInstance()
                            .ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodePair("",
                                (char) (XorKeyTableD.key() ^ 0xcfc29d20),
                                (char) (XorKeyA.key() ^ 0x3d043ad4)),
                                Log.getStackTraceString(e));
                }
            }

            KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodePair("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29db6),
                        (char) (XorKeyTableC.key() ^ 0x15966c60)),
                        StringDecoder.decodePair("",
                            (char) (XorKeyTableC.key() ^ 0x15966c3e),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de7)));
        }
    }

    /**
     * Recursive copy: AssetManager.list returns an empty array for a plain file (and for a path
     * that does not exist), so an empty listing is copied as one file, and a non-empty one becomes
     * a directory whose children are copied depth first.
     */
    private static void copyAssetDir(Context context, String assetPath, String targetPath) {
        AssetManager assets = context.getAssets();
        String[] children = null;

        try {
            children = assets.list(assetPath);
            // Because an empty asset directory also lists as empty, it is handed to copyAssetFile
            // rather than created as a directory.
            if (children.length == 0) {
                copyAssetFile(assets, assetPath, targetPath);
            } else {
                (new File(targetPath)).mkdir();

                // Each level creates its own directory with mkdir before recursing, so parents
                // always exist by the time a child is written, even though mkdir does not create
                // missing ancestors. Child asset and target paths are joined with separators from
                // StringDecoder.
                for (int i = 0; i < children.length; ++i) {
                    copyAssetDir(context, assetPath +
                            StringDecoder.decodePair("",
                                    (char) (XorKeyTableD.key() ^ 0xcfc29d40),
                                    (char) (XorKeyB.key() ^ 0xed8cee07)) + children[i],
                            targetPath + StringDecoder.decodeTriple("",
                                    (char) (XorKeyB.key() ^ 0xed8cee88),
                                    (char) (XorKeyB.key()  ^ 0xed8cee57),
                                    (char) (XorKeyTableC.key() ^ 0x15966c60)) + children[i]);
                }
            }
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodePair("",
                        (char) (XorKeyB.key() ^ 0xed8ceefb),
                        (char) (XorKeyTableD.key() ^ 0xcfc29de0)),
                        StringDecoder.decodeTriple("",
                            (char) (XorKeyA.key() ^ 0x3d043afd),
                            (char) (XorKeyTableC.key() ^ 0x15966c67),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de5)) + assetPath + StringDecoder.decodeTriple("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d6c),
                            (char) (XorKeyA.key() ^ 0x3d043a97),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de1)) + e.toString());
        }
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns -1; any exception is caught, so a
     * partial target file may remain.
     */
    private static void copyAssetFile(AssetManager assets, String assetPath, String targetPath) {
        InputStream input = null;
        OutputStream output = null;

        try {
            input = assets.open(assetPath);
            output = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];

            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            output.flush();
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeTriple("",
                        (char) (XorKeyB.key() ^ 0xed8cee55),
                        (char) (XorKeyTableD.key() ^ 0xcfc29dd5),
                        (char) (XorKeyB.key() ^ 0xed8cee0d)),
                        StringDecoder.decodeTriple("",
                            (char) (XorKeyA.key() ^ 0x3d043aca),
                            (char) (XorKeyA.key() ^ 0x3d043a48),
                            (char) (XorKeyA.key() ^ 0x3d043adc)) + assetPath + StringDecoder.decodeTriple("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d01),
                            (char) (XorKeyTableC.key() ^ 0x15966c07),
                            (char) (XorKeyB.key()  ^ 0xed8cee0b)) + e.toString());
        } finally {
            // Both streams are passed to the CommonUtil helper in finally, including when open
            // failed and they are still null.
            CommonUtil.Ч04270427042704270427Ч0427(input);
            CommonUtil.Ч04270427042704270427Ч0427(output);
        }

    }

    public static AppLoader.AppConfig getConfig() {
        return config;
    }

    /**
     * Order matters: caches are cleared and the script invoker stopped before locale bundles and
     * root JSON are reloaded, so nothing running reads half-reloaded data.
     */
    public static void reloadApp() {
        CacheUtil.clear();
        stopScriptInvoker();
        KonyMain.separateChildAppData = false;
        loadLocaleBundles();
        clearScreenState();
        // The result of loadRootJson replaces the shared root object, and the previous reference
        // is dropped.
        KonyJsonBridge.rootObject = KonyJsonBridge.loadRootJson();
    }

    private static void clearScreenState() {
        StateCleaner.clearAll();
    }

    public static void stopScriptInvoker() {
        if (JsReflectLibrary.invoker != null) {
            JsReflectLibrary.invoker.stop();
        }

    }

    /**
     * The locale database is always emptied first. In child mode it is refilled from files in
     * dataDir; in host mode it is refilled from the root asset listing. Any IOException stops the
     * remaining loads, and what was loaded so far stays in the database.
     */
    private static void loadLocaleBundles() {
        try {
            LocaleBridge bridge = LocaleBridge.getInstance(KonyMain.getAppContext());
            // Reset happens before the existence check, so a child app with no data directory ends
            // up with an empty locale database.
            bridge.resetDatabase();
            if (config != null) {
                File dir = new File(config.dataDir);
                // A missing data directory is not an error; the method returns with nothing
                // loaded.
                if (!dir.exists()) {
                    return;
                }

                // Only names with the suffix from StringDecoder are loaded; other files are
                // ignored.
                for (File file : dir.listFiles()) {
                    String fileName = file.getName();
                    if (fileName.endsWith(StringDecoder.decodePair("",
                            (char) (XorKeyB.key() ^ 0xed8cee74),
                            (char) (XorKeyTableD.key() ^ 0xcfc29deb))))
                    {
                        KonyApplication.getKonyLoggerInstance()
                                .ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodePair("",
                                    (char) (XorKeyB.key() ^ 0xed8ceec1),
                                    (char) (XorKeyTableC.key() ^ 0x15966c66)),
                                    StringDecoder.decodePair("",
                                        (char) (XorKeyA.key() ^ 0x3d043a05),
                                        (char) (XorKeyTableC.key() ^ 0x15966c62)) + fileName);

                        InputStream stream = new FileInputStream(file);
                        // The bundle key is the file name cut at the first index of a
                        // StringDecoder string; if that string starts at index 5, the key is the
                        // first five characters. If the string is absent, indexOf gives -1 and
                        // substring throws.
                        bridge.loadFromStream(stream, fileName.substring(0, fileName.indexOf(StringDecoder.decodePair("",
                                (char) (XorKeyTableC.key() ^ 0x15966c53),
                                (char) (XorKeyTableD.key() ^ 0xcfc29dea)))));
                        CommonUtil.Ч04270427042704270427Ч0427(stream);
                    }
                }
            }
            else {
                Context appContext = KonyMain.getAppContext();
                // An empty path lists the top level of the APK assets only, so locale files in
                // asset subfolders are not loaded.
                String[] assetNames = appContext.getAssets().list("");
                LocaleBridge assetBridge = LocaleBridge.getInstance(appContext);

                for (String assetName : assetNames) {
                    if (assetName.endsWith(StringDecoder.decodeTriple("",
                            (char) (XorKeyB.key() ^ 0xed8cee82),
                            (char) (XorKeyTableC.key() ^ 0x15966c15),
                            (char) (XorKeyTableC.key() ^ 0x15966c64)))) {
                        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                                StringDecoder.decodeTriple("",
                                        (char) (XorKeyB.key() ^ 0xed8cee44),
                                        (char) (XorKeyTableD.key() ^ 0xcfc29def),
                                        (char) (XorKeyB.key() ^ 0xed8cee0d)),
                                StringDecoder.decodePair("",
                                        (char) (XorKeyTableC.key() ^ 0x15966c10),
                                        (char) (XorKeyB.key() ^ 0xed8cee0d)) + assetName);
                        InputStream stream = appContext.getAssets().open(assetName);
                        assetBridge.loadFromStream(stream, assetName.substring(0, assetName.indexOf(StringDecoder.decodePair("",
                                (char) (XorKeyTableC.key() ^ 0x15966c9d),
                                (char) (XorKeyA.key() ^ 0x3d043ad4)))));
                        CommonUtil.Ч04270427042704270427Ч0427(stream);
                    }
                }
            }
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(0,
                            StringDecoder.decodePair("",
                                    (char) (XorKeyB.key() ^ 0xed8cee2f),
                                    (char) (XorKeyTableC.key() ^ 0x15966c62)),
                            "" + e.getMessage());
        }

    }

    /**
     * Null in, null out. Otherwise the name is resolved against unzipDir through assetHelper, so a
     * non-null name requires child mode.
     */
    public static Uri getFileUri(String name) {
        if (name == null) {
            return null;
        } else {
            // resolveFile receives the unzip directory and the name; the resulting File is turned
            // into a file URI whether or not the file exists.
            File file = assetHelper.resolveFile(config.unzipDir, name);
            return Uri.fromFile(file);
        }
    }

    /**
     * Opens a fixed file name from StringDecoder directly under basePath. Any failure, including a
     * null config, is passed to the logger call with level argument 2 and yields null.
     */
    public static InputStream openMainFile() {
        try {
            File file =
                    new File(config.basePath,
                            StringDecoder.decodeTriple("",
                                    (char) (XorKeyB.key() ^ 0xed8cee3d),
                                    (char) (XorKeyTableC.key() ^ 0x15966c6e),
                                    (char) (XorKeyTableC.key() ^ 0x15966c63)));
            return new FileInputStream(file);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2,
                    StringDecoder.decodePair("",
                            (char) (XorKeyTableC.key() ^ 0x15966c49),
                            (char) (XorKeyA.key() ^ 0x3d043adf)),
                    Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Only names ending in a StringDecoder suffix are served, relative to libDir. Null or other
     * names return null without touching the file system.
     */
    public static InputStream openCachedFile(String name) {
        try {
            // The null check comes first so that endsWith is never called on null.
            if (name == null || !name.endsWith(StringDecoder.decodeTriple("",
                    (char) (XorKeyTableD.key() ^ 0xcfc29dd7),
                    (char) (XorKeyTableD.key() ^ 0xcfc29dbb),
                    (char) (XorKeyB.key() ^ 0xed8cee0d))))
            {
                return null;
            } else {
                File file = new File(config.libDir, name);
                return new FileInputStream(file);
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2,
                    StringDecoder.decodePair("",
                            (char) (XorKeyA.key() ^ 0x3d043a3b),
                            (char) (XorKeyB.key() ^ 0xed8cee0b)),
                    Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Serves decoded images from the drawable cache first, then from unzipDir. Plain images are
     * cached after decoding; nine-patch images are decoded fresh on every call and are not cached.
     */
    public static Drawable loadDrawable(String name) {
        FileInputStream stream = null;

        DrawableEntry drawable = null;

        try {
            // A cached value that is not a BitmapDrawable is ignored and the file is decoded
            // again, replacing that cache entry.
            Object cached = DrawableCache.getCached(name, true);
            if (cached != null && cached instanceof BitmapDrawable) {
                return (BitmapDrawable) cached;
            } else {
                File file = assetHelper.resolveFile(config.unzipDir, name);
                stream = new FileInputStream(file);
                Bitmap bitmap = null;
                if (stream != null) {

                    // Names with this suffix take the nine-patch path, which returns null when the
                    // image carries no valid nine-patch chunk.
                    if (name.endsWith(StringDecoder.decodePair("",
                            (char) (XorKeyB.key() ^ 0xed8cee73),
                            (char) (XorKeyB.key() ^ 0xed8cee0f)))) {
                        return decodeNinePatch(stream, name);
                    }

                    bitmap = BitmapFactory.decodeStream(stream);
                }

                // If decodeStream fails it returns null, and that null bitmap is still wrapped and
                // cached, so later calls get the same empty entry from the cache.
                drawable = new DrawableEntry(bitmap);
                DrawableCache.putCached(name, drawable, true);
                return drawable;
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeTriple("",
                        (char) (XorKeyTableC.key() ^ 0x15966cce),
                        (char) (XorKeyTableD.key() ^ 0xcfc29d3c),
                        (char) (XorKeyB.key() ^ 0xed8cee0b ))
                            , StringDecoder.decodeTriple("",
                            (char) (XorKeyB.key() ^ 0xed8cee26),
                            (char) (XorKeyTableC.key() ^ 0x15966c14),
                            (char) (XorKeyA.key() ^ 0x3d043ad9)) + e.getMessage());
        } finally {
            CommonUtil.Ч04270427042704270427Ч0427(stream);
        }

        // Reached only after an exception; drawable is null unless the exception came from
        // putCached after the entry was built.
        return drawable;
    }

    /**
     * Like getFileUri but opens the file. All exceptions are swallowed, so the caller gets null
     * for a missing file, a null config or a null assetHelper.
     */
    public static InputStream openStream(String name) {
        FileInputStream stream = null;

        try {
            File file = assetHelper.resolveFile(config.unzipDir, name);
            stream = new FileInputStream(file);
        } catch (Exception e) {
        }

        return stream;
    }

    /**
     * Decodes through the resource path so that Android keeps the nine-patch chunk and fills
     * padding from the image. The result is a NinePatchDrawable only when the chunk passes
     * NinePatch.isNinePatchChunk; otherwise it is null, even when the bitmap decoded.
     */
    private static Drawable decodeNinePatch(FileInputStream stream, String name) {
        Drawable drawable = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // DENSITY_DEFAULT is 160 dpi. With an empty TypedValue, decodeResourceStream treats the
        // stream as a default-density resource.
        options.inScreenDensity = DisplayMetrics.DENSITY_DEFAULT;
        Rect padding = new Rect();
        Bitmap bitmap =
                BitmapFactory.decodeResourceStream(KonyMain.getAppContext().getResources(),
                        new TypedValue(),
                        stream,
                        padding, options);
        if (bitmap != null) {
            byte[] chunk = bitmap.getNinePatchChunk();
            // The name is passed as the drawable's source name.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                drawable =
                        new NinePatchDrawable(KonyMain.getAppContext().getResources(),
                                bitmap, chunk, padding, name);
            }
        }

        return drawable;
    }

    /**
     * Returns null in host mode before touching assetHelper. In child mode it decodes the file
     * under unzipDir uncached; a missing file or a decode error is passed to the logger call and
     * yields null.
     */
    public static Bitmap loadBitmap(String name) {
        if (config == null) {
            return null;
        } else {
            FileInputStream stream = null;

            try {
                File file = assetHelper.resolveFile(config.unzipDir, name);
                stream = new FileInputStream(file);
                if (stream == null) {
                    return null;
                }
                
                return BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance()
                        .ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeTriple("",
                            (char) (XorKeyA.key() ^ 0x3d043a91),
                            (char) (XorKeyA.key() ^ 0x3d043a15),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de3)),
                        StringDecoder.decodePair("",
                            (char) (XorKeyTableC.key() ^ 0x15966c38),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de6)) + e.getMessage());
                return null;
            } finally {
                CommonUtil.Ч04270427042704270427Ч0427(stream);
            }
        }
    }

    // Returns the canonical path if it lies inside baseDir, otherwise an empty string.
    private static String resolveSafePath(String path, String baseDir) throws IOException {
        // Both paths are canonicalised, so '..' segments are resolved (and, where the file system
        // allows, symbolic links) before they are compared.
        File file = new File(path);
        String canonicalPath = file.getCanonicalPath();
        File base = new File(baseDir);
        String canonicalBase = base.getCanonicalPath();
        // Inside means equal to the base or starting with base plus the separator. With base
        // /data/app, the path /data/app/../other/x becomes /data/other/x and is rejected, and
        // /data/appx is rejected because the separator is required.
        if (!canonicalPath.equals(canonicalBase)
                && !canonicalPath.startsWith(canonicalBase + File.separator)) {
            canonicalPath = "";
        }

        return canonicalPath;
    }

    /**
     * Extracts each entry under targetDir and returns true once the whole stream is read. Any
     * IOException, including one from canonicalising an entry path, aborts the rest and returns
     * false, leaving the entries written so far in place.
     */
    public static boolean unzipArchive(File archive, String targetDir) {
        ZipInputStream zipStream = null;
        BufferedOutputStream output = null;

        try {
            FileInputStream input = new FileInputStream(archive);
            zipStream = new ZipInputStream(new BufferedInputStream(input));
            // getNextEntry returns null at the end of the archive, which ends the loop.
            for (ZipEntry entry = zipStream.getNextEntry(); entry != null; entry = zipStream.getNextEntry()) {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                        StringDecoder.decodePair("",
                                (char) (XorKeyA.key() ^ 0x3d043ab7),
                                (char) (XorKeyB.key() ^ 0xed8cee06)),
                        StringDecoder.decodeTriple("",
                                (char) (XorKeyB.key() ^ 0xed8cee8a),
                                (char) (XorKeyTableD.key() ^ 0xcfc29de0),
                                (char) (XorKeyA.key() ^ 0x3d043ad8)) + entry.getName() + StringDecoder.decodePair("",
                                (char) (XorKeyTableC.key() ^ 0x15966c44),
                                (char) (XorKeyA.key() ^ 0x3d043adc)));
                // The entry name is appended to targetDir with a StringDecoder separator before
                // the containment check, so the check sees the same path that is later written.
                String entryPath = targetDir + StringDecoder.decodeTriple("",
                        (char) (XorKeyTableD.key() ^ 0xcfc29dec),
                        (char) (XorKeyA.key() ^ 0x3d043a6b),
                        (char) (XorKeyTableD.key() ^ 0xcfc29de5)) + entry.getName();
                // resolveSafePath returns an empty string for paths outside targetDir; such
                // entries are skipped but still closed, so the stream moves to the next entry.
                if (!resolveSafePath(entryPath, targetDir).isEmpty()) {
                    File entryFile = new File(entryPath);
                    if (entry.isDirectory()) {
                        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                                StringDecoder.decodeTriple("",
                                        (char) (XorKeyTableC.key() ^ 0x15966c00),
                                        (char) (XorKeyTableC.key() ^ 0x15966c6c),
                                        (char) (XorKeyA.key() ^ 0x3d043adb)),
                                StringDecoder.decodePair("",
                                        (char) (XorKeyA.key() ^ 0x3d043ae3),
                                        (char) (XorKeyTableD.key() ^ 0xcfc29dea)));
                        // Directory entries are created with all missing ancestors. A failure to
                        // create is not checked here.
                        entryFile.mkdirs();
                    } else {
                        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                                StringDecoder.decodeTriple("",
                                        (char) (XorKeyTableC.key() ^ 0x15966c44),
                                        (char) (XorKeyA.key() ^ 0x3d043add),
                                        (char) (XorKeyB.key() ^ 0xed8cee0d)),
                                StringDecoder.decodePair("",
                                        (char) (XorKeyB.key() ^ 0xed8ceed8),
                                        (char) (XorKeyTableC.key() ^ 0x15966c63)));
                        // File entries may arrive before their directory entry, so missing parents
                        // are created here. Whether mkdirs succeeds or fails is only passed to the
                        // logger, and a failure shows up as an exception when the file is opened.
                        File parentFile = entryFile.getParentFile();
                        if (!parentFile.exists()) {
                            if (parentFile.mkdirs()) {
                                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                                        StringDecoder.decodePair("",
                                                (char) (XorKeyTableC.key() ^ 0x15966c88),
                                                (char) (XorKeyTableD.key() ^ 0xcfc29de4)),
                                        StringDecoder.decodePair("",
                                                (char) (XorKeyTableD.key() ^ 0xcfc29d7e),
                                                (char) (XorKeyA.key() ^ 0x3d043ad4)) + parentFile +
                                                StringDecoder.decodePair("",
                                                        (char) (XorKeyTableD.key() ^ 0xcfc29d2b),
                                                        (char) (XorKeyB.key() ^ 0xed8cee0d)));
                            } else {
                                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                                        StringDecoder.decodePair("",
                                                (char) (XorKeyB.key() ^ 0xed8cee30),
                                                (char) (XorKeyTableC.key() ^ 0x15966c62)),
                                        StringDecoder.decodeTriple("",
                                                (char) (XorKeyTableD.key() ^ 0xcfc29df5),
                                                (char) (XorKeyTableC.key() ^ 0x15966c06),
                                                (char) (XorKeyA.key() ^ 0x3d043ad9)) + parentFile);
                            }
                        }

                        FileOutputStream fileOutput = new FileOutputStream(entryPath);
                        output = new BufferedOutputStream(fileOutput);

                        byte[] buffer = new byte[1024];
                        int read;
                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // end of the archive, so this copies exactly one entry in chunks of up to
                        // 1024 bytes.
                        while ((read = zipStream.read(buffer, 0, 1024)) != -1) {
                            output.write(buffer, 0, read);
                        }

                        output.flush();
                        // Each entry's stream is closed here. The finally block passes the last
                        // one to the helper again, because output is not cleared after close.
                        output.close();
                    }

                    // Both branches close the entry, so skipped entries do not stop the loop.
                    zipStream.closeEntry();
                } else {
                    zipStream.closeEntry();
                }
            }

            zipStream.close();
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                    StringDecoder.decodePair("",
                            (char) (XorKeyTableC.key() ^ 0x15966cfb),
                            (char) (XorKeyTableD.key() ^ 0xcfc29dea)),
                    StringDecoder.decodeTriple("",
                            (char) (XorKeyA.key() ^ 0x3d043a3b),
                            (char) (XorKeyTableC.key() ^ 0x15966cd2),
                            (char) (XorKeyTableC.key() ^ 0x15966c64)));
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                    StringDecoder.decodePair("",
                            (char) (XorKeyTableC.key() ^ 0x15966cf7),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de7)),
                    StringDecoder.decodePair("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29d8f),
                            (char) (XorKeyB.key() ^ 0xed8cee0e)));
            // true means every entry was read without an IOException. Skipped outside entries do
            // not change the result.
            return true;
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                    StringDecoder.decodePair("",
                            (char) (XorKeyTableD.key() ^ 0xcfc29df9),
                            (char) (XorKeyTableD.key() ^ 0xcfc29de6)),
                    StringDecoder.decodePair("",
                            (char) (XorKeyA.key() ^ 0x3d043afe),
                            (char) (XorKeyTableC.key() ^ 0x15966c64)) + e.getMessage());
            KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(2,
                            StringDecoder.decodePair("",
                                    (char) (XorKeyB.key() ^ 0xed8cee17),
                                    (char) (XorKeyA.key() ^ 0x3d043ad4)),
                            Log.getStackTraceString(e));
            // The archive may be partly extracted when false is returned.
            return false;
        } finally {
            // Passes the zip stream to the helper even on success, after it was already closed
            // above.
            CommonUtil.Ч04270427042704270427Ч0427(zipStream);
            CommonUtil.Ч04270427042704270427Ч0427(output);
        }
    }

    public static JSDebugAgent getDebugAgent() {
        return debugAgent;
    }

    /**
     * Returns its argument, so a call can assign the agent and use it in one expression.
     */
    public static JSDebugAgent setDebugAgent(JSDebugAgent agent) {
        debugAgent = agent;
        return agent;
    }

    /**
     * Public entry used by the script handler stage of resetRuntime to reach the private marker
     * logic.
     */
    public static void ensureMarker() {
        ensureMarkerFile();
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static int getDebugPort() {
        return debugPort;
    }

    /**
     * Returns the value just stored; resetRuntime uses this to release the startApp guard.
     */
    public static boolean setInitialized(boolean value) {
        return initialized = value;
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred type lets a checked throwable leave a method that
        // does not declare it. Callers write throw rethrow(x) because the declared
        // RuntimeException return type tells the compiler that the statement never completes,
        // although the method itself never returns.
        throw (T) thrown;
    }

    /**
     * Plain holder of absolute path strings. In startApp every field is basePath plus a suffix,
     * except stateDir, bundleDir and backupDir, which are appDir plus a suffix. Each field is set
     * once there and read later by the file helpers.
     */
    public static class AppConfig {
        /**
         * Child app root from startApp's first argument; it must exist when startApp runs, and
         * every other field is built from it.
         */
        public String basePath;
        /**
         * Parent of stateDir, bundleDir and backupDir; it is never created by this class.
         */
        public String appDir;
        public String cacheDir;
        public String dataDir;
        public String unzipDir;
        public String scriptDir;
        public String libDir;
        public String stateDir;
        public String bundleDir;
        public String backupDir;
        public String versionTag;
        public String assetDir;
        public String markerFile;

        /**
         * The getters return the fields as they are and may return null for a config built
         * elsewhere.
         */
        public String getScriptDir() {
            return this.scriptDir;
        }

        public String getAssetDir() {
            return this.assetDir;
        }

        public String getMarkerFile() {
            return this.markerFile;
        }

        public String getVersionTag() {
            return this.versionTag;
        }

        public String getUnzipDir() {
            return this.unzipDir;
        }

        public String getAppDir() {
            return this.appDir;
        }

        public String getBackupDir() {
            return this.backupDir;
        }

        public String getStateDir() {
            return this.stateDir;
        }

        public String getBundleDir() {
            return this.bundleDir;
        }

        public String getCacheDir() {
            return this.cacheDir;
        }

        public String getLibDir() {
            return this.libDir;
        }
    }
}
