/*
 * Wraps a com.solvavo.vm.Function and forwards every call to it. The three execute methods are
 * synchronized on this wrapper, so only one of them runs at a time per instance; getJSCallback is
 * not synchronized.
 */
package com.hcl.voltmx.vm;

public class Function {

    com.solvavo.vm.Function delegate;

    public Function(com.solvavo.vm.Function function) {
        this.delegate = function;
    }

    /**
     * The delegate's result is dropped, but the call still runs on the caller's thread and blocks
     * until the delegate returns.
     */
    public synchronized void executeAsync(Object[] args) throws Exception{
        delegate.execute(args);
    }

    public synchronized Object[] execute(Object[] args) throws Exception {
        return delegate.execute(args);
    }

    public synchronized Object[] executeJS(long functionRef, Object[] args, long windowRef)
            throws Exception {
        return delegate.executeJS(functionRef, args, windowRef);
    }

    public long getJSCallback() {
        return delegate.getJSCallback();
    }
}
