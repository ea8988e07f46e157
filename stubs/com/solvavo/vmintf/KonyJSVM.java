// Stand-in for the engine: the JavaScript VM. It keeps the registered libraries by namespace and
// hands a JavaScript call namespace.method(args) to the library's execute(method, args); it keeps
// persistent handles to JavaScript values.
package com.solvavo.vmintf;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class KonyJSVM {
    private static final Map<String, Library> libraries = new ConcurrentHashMap<>();
    private static final Map<Long, Object> persistents = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    public static void registerLibrary(Library library) {
        libraries.put(library.getNameSpace(), library);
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

    /**
     * JavaScript's new className(args): a class of a registered library creates its instance and
     * configures it; another class makes a plain JavaScript object.
     */
    public static Object createJSObject(String className, Object[] args) {
        Library library = libraries.get(className);
        if (library instanceof JSLibrary) {
            Object instance = ((JSLibrary) library).createInstance(args, lastHandle.incrementAndGet());
            ((JSLibrary) library).configureInstance(instance);
            return instance;
        }
        return new LuaTable();
    }

    /** Registers a library while the app runs, with the classes that it lists. */
    public void н043Dнн043Dнн043D(Library library, int type, boolean flag) {
        registerLibrary(library);
        Library[] classes = library instanceof JSLibrary ? ((JSLibrary) library).getClasses() : null;
        for (int i = 0; classes != null && i < classes.length; i++) {
            registerLibrary(classes[i]);
        }
    }
}
