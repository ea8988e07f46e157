// Stand-in for the engine: the native side of a JavaScript object, kept under its handle. Its
// properties live in JavaScript; a subclass answers the ones it serves natively.
package com.solvavo.js.api;

public class KonyJSObject {
    protected long ИИ0418ИИИ0418И;

    public Object getTable(Object key) {
        return null;
    }
}
