// Stand-in for the engine: the Java peer of a JavaScript object, holding the object's handle and
// the properties that JavaScript assigns to it; a subclass answers the ones it serves natively.
package com.solvavo.js.api;

import java.util.Hashtable;

public class KonyJSObject {
    protected long ИИ0418ИИИ0418И;
    protected final Hashtable<Object, Object> properties = new Hashtable<>();

    public void setJSObject(long handle) {
        ИИ0418ИИИ0418И = handle;
    }

    public long getJSObject() {
        return ИИ0418ИИИ0418И;
    }

    public void setTable(Object key, Object value) {
        properties.put(key, value);
    }

    public Object getTable(Object key) {
        return properties.get(key);
    }

    /** Calls the object's native method with that index; only a subclass that serves one answers. */
    public com.solvavo.api.io.RawBytes invoke(int method) {
        throw new UnsupportedOperationException("no native method " + method);
    }
}
