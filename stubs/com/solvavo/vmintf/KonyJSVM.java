// Stand-in for the engine: the JavaScript VM. It keeps the registered libraries by namespace (several
// may share one) and hands a JavaScript call namespace.method(args) to each library's
// execute(method, args) until one answers; it keeps persistent handles to JavaScript values.
package com.solvavo.vmintf;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class KonyJSVM {
    private static final Map<String, List<Library>> libraries = new ConcurrentHashMap<>();
    private static final Map<Long, Object> persistents = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    /** A library with no namespace (of JavaScript classes) is kept under its Java class name. */
    public static void registerLibrary(Library library) {
        String namespace = library.getNameSpace();
        registerLibrary(library, namespace != null ? namespace : library.getClass().getName());
    }

    /** The first library registered under namespace. */
    public static Library getLibrary(String namespace) {
        List<Library> list = libraries.get(namespace);
        return list == null ? null : list.get(0);
    }

    public static Map<String, List<Library>> getLibraries() {
        return libraries;
    }

    /**
     * JavaScript's namespace.method(args): method names reach the libraries interned; each library of
     * the namespace is asked in turn and the first answer that is not null is the call's.
     */
    public static Object[] call(String namespace, String method, Object... args) {
        List<Library> list = libraries.get(namespace);
        if (list == null) {
            throw new IllegalStateException("no library registered as " + namespace);
        }
        String name = method.intern();
        Object[] result = null;
        for (int i = 0; result == null && i < list.size(); i++) {
            result = list.get(i).execute(name, args);
        }
        return result;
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

    /** Binds library to a name (a JavaScript class's, when its namespace is null); it replaces one of its own class. */
    public static void registerLibrary(Library library, String name) {
        List<Library> list = libraries.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>());
        list.removeIf(old -> old.getClass() == library.getClass());
        list.add(library);
    }

    /** JavaScript's new className(args): the class's library makes the Java peer of the new object. */
    public static Object createJSObject(String className, Object[] args) {
        Library library = getLibrary(className);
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
