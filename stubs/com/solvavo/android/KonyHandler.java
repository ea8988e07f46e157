// Stand-in for the engine: the handler of one of its threads (the JavaScript VM's).
package com.solvavo.android;

import android.os.Handler;
import android.os.Looper;

public class KonyHandler extends Handler {
    public KonyHandler(Looper looper) {
        super(looper);
    }

    public boolean нн043Dн043Dн043Dн(Runnable task) {
        return post(task);
    }

    /** The handler's thread. */
    public Thread нннн043Dн043Dн() {
        return getLooper().getThread();
    }
}
