package app.tables;

import com.solvavo.vmintf.KonyJSVM;

/** Hands the project's JavaScript libraries to the engine; the application calls it at start-up. */
public final class NativeLibraries {
    private NativeLibraries() {
    }

    public static void register() {
        KonyJSVM.registerLibrary(new ObjectLibrary());
        KonyJSVM.registerLibrary(new LoggerLibrary());
        KonyJSVM.registerLibrary(new LogBridgeLibrary());
        KonyJSVM.registerLibrary(new KonyLoggerLibrary());
        KonyJSVM.registerLibrary(new NfcLibrary());
        KonyJSVM.registerLibrary(new WorkerLibrary());
        KonyJSVM.registerLibrary(new FileLibrary());
        KonyJSVM.registerLibrary(new FileLibrary2());
        KonyJSVM.registerLibrary(new TableListLibrary());
    }
}
