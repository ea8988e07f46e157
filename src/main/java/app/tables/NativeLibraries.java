/*
 * Registers the project's JavaScript libraries with the KonyJSVM engine through one static call.
 * register builds each library and hands it over in a fixed sequence. Most go in with a single
 * argument, but three also pass a name that StringDecoder assembles at run time from character
 * constants. The crash handler is installed partway through, so only the libraries listed after
 * that point are constructed with it active.
 */
package app.tables;

import com.solvavo.android.KonyMain;
import com.solvavo.vmintf.KonyJSVM;

/** Hands the project's JavaScript libraries to the engine; the application calls it at start-up. */
public final class NativeLibraries {
    /**
     * The private constructor means the class is never instantiated; it holds only the static
     * register method.
     */
    private NativeLibraries() {
    }

    public static void register() {
        // Each line builds a library and registers it at once. A constructor that throws ends
        // register at that point and leaves every later library unregistered, so where a new
        // library is inserted matters.
        KonyJSVM.registerLibrary(new BridgeLibrary2());
        KonyJSVM.registerLibrary(new InteractionLibrary());
        KonyJSVM.registerLibrary(new LuaTableLibrary());
        KonyJSVM.registerLibrary(new SessionLibrary());
        KonyJSVM.registerLibrary(new DebugLibrary());
        KonyJSVM.registerLibrary(new SessionTouchLibrary());
        KonyJSVM.registerLibrary(new NumberConfigLibrary());
        KonyJSVM.registerLibrary(new SecureStorageLibrary());
        KonyJSVM.registerLibrary(new SettingStore());
        KonyJSVM.registerLibrary(new TableConfigLibrary());
        KonyJSVM.registerLibrary(new NativeBindingLibrary());
        KonyJSVM.registerLibrary(new SecureStoreLibrary());
        KonyJSVM.registerLibrary(new PageCacheLibrary());
        KonyJSVM.registerLibrary(new PageCacheLibrary2());
        KonyJSVM.registerLibrary(new TableStyleLibrary());
        KonyJSVM.registerLibrary(new ViewBridgeLibrary());
        KonyJSVM.registerLibrary(new GestureLibrary());
        KonyJSVM.registerLibrary(new FloatPairBridge());
        KonyJSVM.registerLibrary(new IndexedCacheLibrary());
        KonyJSVM.registerLibrary(new StoreSyncLibrary());
        KonyJSVM.registerLibrary(new SessionKeepAliveLibrary());
        KonyJSVM.registerLibrary(new WidgetTextBridge());
        KonyJSVM.registerLibrary(new BridgeLibrary());
        KonyJSVM.registerLibrary(new AutomationBridge());
        KonyJSVM.registerLibrary(new KonyBridgeLibrary());
        KonyJSVM.registerLibrary(new AutomationLibrary());
        KonyJSVM.registerLibrary(new AutomationLib());
        // This constructor, and KonyBridgeLibrary2's further down, take whatever
        // KonyMain.getAppContext returns at the moment register runs.
        KonyJSVM.registerLibrary(new LocaleLibrary(KonyMain.getAppContext()));
        KonyJSVM.registerLibrary(new DelegatingLibrary());
        KonyJSVM.registerLibrary(new LibraryBridge());
        KonyJSVM.registerLibrary(new KonyLibraryBridge());
        KonyJSVM.registerLibrary(new LibraryDelegate());
        KonyJSVM.registerLibrary(new WidgetForwardLibrary());
        KonyJSVM.registerLibrary(new LuaBridgeLibrary());
        KonyJSVM.registerLibrary(new AppWidgetLibrary());
        KonyJSVM.registerLibrary(new CoreBridgeLibrary());
        KonyJSVM.registerLibrary(new OperationRouterLibrary());
        KonyJSVM.registerLibrary(new ListIteratorLibrary());
        KonyJSVM.registerLibrary(new ProxyTableLibrary());
        KonyJSVM.registerLibrary(new NativeBridgeLibrary2());
        KonyJSVM.registerLibrary(new FileCopyLibrary());
        KonyJSVM.registerLibrary(new MediaCacheLibrary());
        KonyJSVM.registerLibrary(new PageCacheLibrary3());
        KonyJSVM.registerLibrary(new BridgeLibrary3());
        KonyJSVM.registerLibrary(new ScriptLoaderLibrary());
        KonyJSVM.registerLibrary(new JsReflectLibrary());
        KonyJSVM.registerLibrary(new ChartLibrary());
        KonyJSVM.registerLibrary(new TimerLibrary());
        KonyJSVM.registerLibrary(new KonyBridgeLibrary2(KonyMain.getAppContext()));
        KonyJSVM.registerLibrary(new ReactNativeCallbackLibrary());
        KonyJSVM.registerLibrary(new KonyStringBridge());
        KonyJSVM.registerLibrary(new NotificationLibrary());
        // Libraries of JavaScript classes (no namespace) go by the class name that their objects are made with.
        KonyJSVM.registerLibrary(new JSBridgeLibrary(), StringDecoder.decodeThreeKey("", (char) (MaskTable.mask() ^ 0x3d043a21), (char) (SaltTable.salt() ^ 0x15966c39), (char) (SaltTable.salt() ^ 0x15966c66)));
        // The name is built from three char values. Each one is a constant XORed with a value from
        // a key class, and the cast to char keeps only the low 16 bits of the result.
        KonyJSVM.registerLibrary(new JsBridgeLibrary(), StringDecoder.decodeTriple("", (char) (XorKeyA.thirdKey() ^ 0x3d043ad2), (char) (XorKeyB.fourthKey() ^ 0xed8cee92), (char) (XorKeyTableD.secondKey() ^ 0xcfc29de6)));
        // Works like the line above, except that decodeTwoKey builds the name from two characters,
        // with keys from KeyTable and SaltTable.
        KonyJSVM.registerLibrary(new NativeObjectLibrary(), StringDecoder.decodeTwoKey("", (char) (KeyTable.key() ^ 0xcfc29d87), (char) (SaltTable.salt() ^ 0x15966c64)));
        // These two are registered before CrashHandler.install runs, a few lines further down.
        KonyJSVM.registerLibrary(new ApiLoggingLibrary());
        KonyJSVM.registerLibrary(new UncaughtHandlerLibrary());
        // From the start on, what no thread catches is written down as a crash record.
        CrashHandler.install();
        // Every library from here to the end is constructed with the crash handler already
        // installed.
        KonyJSVM.registerLibrary(new ObjectLibrary());
        KonyJSVM.registerLibrary(new LoggerLibrary());
        KonyJSVM.registerLibrary(new LogBridgeLibrary());
        KonyJSVM.registerLibrary(new KonyLoggerLibrary());
        KonyJSVM.registerLibrary(new NfcLibrary());
        KonyJSVM.registerLibrary(new WorkerLibrary());
        KonyJSVM.registerLibrary(new FileLibrary());
        KonyJSVM.registerLibrary(new FileLibrary2());
        KonyJSVM.registerLibrary(new TableListLibrary());
        KonyJSVM.registerLibrary(new StorageBridge());
        KonyJSVM.registerLibrary(new NativeBridgeLibrary());
    }
}
