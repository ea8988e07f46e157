package app.tables;

import com.solvavo.android.KonyMain;

/**
 * The automation lock (TouchSimulator's) and the posting of the automation tasks: the caller posts
 * a task to the main thread and waits on the lock until the task wakes it, or the limit runs out,
 * then pauses as InteractionTracker.setPause asks.
 */
public final class LockHolder {
    private static volatile int limit;
    static volatile int pause;

    private LockHolder() {
    }

    public static Object getLock() {
        return TouchSimulator.getLock();
    }

    /** Presses the device's back key. */
    public static void pressBack() {
        post(new KeyEventTask());
    }

    /** How long (ms) a caller waits for a posted task; 0: until the task wakes it. */
    public static void setWaitLimit(int value) {
        limit = value;
    }

    public static void post(Runnable task) {
        synchronized (getLock()) {
            KonyMain.runOnMainThread(task);
            try {
                getLock().wait(limit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (pause > 0) {
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
