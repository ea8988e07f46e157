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

    public String[] getProperties() {
        return null;
    }

    public Library[] getClasses() {
        return null;
    }

    public void configureInstance(Object instance) {
    }

    /** A method of a class library, called by its index in getMethods(). */
    public Object[] execute(int methodIndex, Object[] args) {
        return null;
    }

    /** A class library's method called by name goes to execute(index, args). */
    public Object[] execute(String methodName, Object[] args) {
        String[] methods = getMethods();
        for (int i = 0; methods != null && i < methods.length; i++) {
            if (methods[i].equals(methodName)) {
                return execute(i, args);
            }
        }
        return null;
    }

    public String getNameSpace() {
        return null;
    }
}
