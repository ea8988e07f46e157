package app.tables;

import com.solvavo.android.KonyMain;

/**
 * The arguments for the app's automation callback (a JavaScript global function) and its result:
 * the callback runs on the VM thread (CallbackRunnable) while the caller waits on the lock.
 */
public final class ArrayBridge {
    private static String[] args;

    private ArrayBridge() {
    }

    public static void setArgs(String[] path) {
        args = path;
    }

    /** {the callback's first result}, or {null} without a callback. */
    public static Object[] getResult() {
        Object[] result = new Object[1];
        Object lock = TableConverter.getLock();
        synchronized (lock) {
            KonyMain.getVMThreadHandler().нн043Dн043Dн043Dн(new CallbackRunnable(args, result));
            try {
                lock.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return result;
    }
}
