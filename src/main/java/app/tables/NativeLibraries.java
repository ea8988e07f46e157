package app.tables;

import com.solvavo.android.KonyMain;
import com.solvavo.vmintf.KonyJSVM;

/** Hands the project's JavaScript libraries to the engine; the application calls it at start-up. */
public final class NativeLibraries {
    private NativeLibraries() {
    }

    public static void register() {
        KonyJSVM.registerLibrary(new KonyBridgeLibrary());
        KonyJSVM.registerLibrary(new AutomationLibrary());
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
        KonyJSVM.registerLibrary(new JsReflectLibrary());
    }
}
