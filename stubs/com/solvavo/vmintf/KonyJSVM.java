// Stand-in for the engine: the JavaScript VM. It keeps the registered libraries by namespace and
// hands a JavaScript call namespace.method(args) to the library's execute(method, args); it keeps
// persistent handles to JavaScript values.
package com.solvavo.vmintf;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class KonyJSVM {
    private static final Map<String, Library> libraries = new ConcurrentHashMap<>();
    private static final Map<Long, Object> persistents = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    /** A library with no namespace (of JavaScript classes) is kept under its Java class name. */
    public static void registerLibrary(Library library) {
        String namespace = library.getNameSpace();
        libraries.put(namespace != null ? namespace : library.getClass().getName(), library);
    }

    public static Library getLibrary(String namespace) {
        return libraries.get(namespace);
    }

    public static Map<String, Library> getLibraries() {
        return libraries;
    }

    /** JavaScript's namespace.method(args): method names reach the library interned. */
    public static Object[] call(String namespace, String method, Object... args) {
        Library library = libraries.get(namespace);
        if (library == null) {
            throw new IllegalStateException("no library registered as " + namespace);
        }
        return library.execute(method.intern(), args);
    }

    public static long createPersistent(Object value) {
        long handle = lastHandle.incrementAndGet();
        persistents.put(handle, value);
        return handle;
    }

    public static void disposePersistent(long handle) {
        persistents.remove(handle);
    }

    /** Registers a library while the app runs, with the classes that it lists. */
    public void н043Dнн043Dнн043D(Library library, int type, boolean flag) {
        registerLibrary(library);
        Library[] classes = library instanceof JSLibrary ? ((JSLibrary) library).getClasses() : null;
        for (int i = 0; classes != null && i < classes.length; i++) {
            registerLibrary(classes[i]);
        }
    }

    /** A library of a JavaScript class (its namespace is null), bound to the class's name. */
    public static void registerLibrary(Library library, String className) {
        libraries.put(className, library);
    }

    /** JavaScript's new className(args): the class's library makes the Java peer of the new object. */
    public static Object createJSObject(String className, Object[] args) {
        Library library = libraries.get(className);
        if (!(library instanceof JSLibrary)) {
            throw new IllegalStateException("no JavaScript class registered as " + className);
        }
        Object instance = ((JSLibrary) library).createInstance(args, lastHandle.incrementAndGet());
        ((JSLibrary) library).configureInstance(instance);
        return instance;
    }

    /** The engine's native crash hook, which writes what it catches into folder: no native code runs here. */
    public static void registerSignalHandler(String folder) {
    }

    /** Ends a JavaScript context: the stand-in's one context loses its global functions and scripts. */
    public static void disposeContext(long contextId) {
        KonyJavaScriptVM.getInstance().globals.clear();
        KonyJavaScriptVM.getInstance().scripts.clear();
    }
}
