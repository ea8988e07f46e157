// Stand-in for the engine: the app run as a library inside a native app (library mode), which
// hands its result to the native app and exits. The stand-in keeps the last result.
package com.wellato.library;

import java.util.Hashtable;

public class KonyLibrary {
    private static Hashtable<?, ?> lastResult;
    private static boolean exited;

    public static void sendLibraryResultToNativeApp(Hashtable<?, ?> result) {
        lastResult = result;
    }

    public static void exitLibrary() {
        exited = true;
    }
}
