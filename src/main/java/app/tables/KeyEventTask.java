/*
 * Simulates a Back key press by dispatching a key-down then a key-up event to the current activity
 * context while holding the shared lock.
 */
package app.tables;

import android.view.KeyEvent;

import com.solvavo.android.KonyMain;

public final class KeyEventTask implements Runnable {

    public void run() {
        synchronized (LockHolder.getLock()) {
            KonyMain.getActContext().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            KonyMain.getActContext().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Wakes one thread waiting on the shared lock, if any, once both events are
            // dispatched.
            LockHolder.getLock().notify();
        }
    }
}
