// Stand-in for the engine: the base of the libraries that JavaScript calls. A library with
// JavaScript classes also lists their methods and creates their instances.
package com.solvavo.libintf;

public abstract class JSLibrary implements Library {
    public String[] getMethods() {
        return null;
    }

    public Object createInstance(Object[] args, long jsObject) {
        return null;
    }

    public String getNameSpace() {
        return null;
    }
}
