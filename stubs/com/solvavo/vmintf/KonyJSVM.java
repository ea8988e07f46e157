// Stand-in for the engine: the JavaScript VM. It keeps the registered libraries by namespace and
// hands a JavaScript call namespace.method(args) to the library's execute(method, args); it keeps
// persistent handles to JavaScript values.
package com.solvavo.vmintf;

import com.solvavo.libintf.Library;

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

    /** A JavaScript object of the named class, built from args: the stand-in keeps args in its array part. */
    public static Object createJSObject(String className, Object[] args) {
        com.solvavo.vm.LuaTable object = new com.solvavo.vm.LuaTable();
        for (Object arg : args) {
            object.add(arg);
        }
        return object;
    }
}
