package app.tables;

import android.view.KeyEvent;

import com.solvavo.android.KonyMain;

public final class KeyEventTask implements Runnable {

    public void run() {
        synchronized (LockHolder.getLock()) {
            KonyMain.getActContext().dispatchKeyEvent(new KeyEvent(0, 4));
            KonyMain.getActContext().dispatchKeyEvent(new KeyEvent(1, 4));
            LockHolder.getLock().notify();
        }
    }
}
