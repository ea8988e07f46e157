// Stand-in for the engine: a JavaScript function that a caller hands in. It runs the Java
// callback it is made with.
package com.solvavo.vm;

public class Function {
    public interface Callback {
        Object[] call(Object[] args) throws Exception;
    }

    private static long lastReference;
    private final Callback callback;
    private final long reference;

    public Function(Callback callback) {
        this.callback = callback;
        synchronized (Function.class) {
            this.reference = ++lastReference;
        }
    }

    public Object[] execute(Object[] args) throws Exception {
        return callback.call(args);
    }

    public Object[] executeJS(long functionRef, Object[] args, long windowRef) throws Exception {
        return callback.call(args);
    }

    public long getJSCallback() {
        return reference;
    }

    public Object[] нн043Dннн043Dн(long functionRef, Object[] args, long windowRef) throws Exception {
        return executeJS(functionRef, args, windowRef);
    }
}
