package app.tables;

import com.solvavo.vmintf.KonyJSVM;

/** Hands the project's JavaScript libraries to the engine; the application calls it at start-up. */
public final class NativeLibraries {
    private NativeLibraries() {
    }

    public static void register() {
        KonyJSVM.registerLibrary(new NativeBridgeLibrary());
    }
}
