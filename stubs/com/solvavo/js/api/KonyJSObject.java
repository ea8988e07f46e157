// Stand-in for the engine: the Java peer of a JavaScript object, a table holding the properties that
// JavaScript assigns to it, with the object's handle; a subclass answers the ones it serves natively.
package com.solvavo.js.api;

import com.solvavo.vm.LuaTable;

public class KonyJSObject extends LuaTable {
    protected long ИИ0418ИИИ0418И;

    public void setJSObject(long handle) {
        ИИ0418ИИИ0418И = handle;
    }

    public long getJSObject() {
        return ИИ0418ИИИ0418И;
    }

    /** Calls the object's native method with that index; only a subclass that serves one answers. */
    public com.solvavo.api.io.RawBytes invoke(int method) {
        throw new UnsupportedOperationException("no native method " + method);
    }
}
