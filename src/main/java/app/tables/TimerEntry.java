/*
 * Runs a script callback on the Lua handler after delay milliseconds, reposting itself on each run
 * while repeat is set. start posts the entry. cancel raises a flag and removes pending posts. run
 * checks under the lock that the entry is not cancelled and that TimerLibrary.timers still maps
 * name to this very object, then counts the run, reposts and calls the callback.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

/**
 * A named JavaScript timer: runs its callback on the JavaScript thread after delay ms, again and again if it repeats,
 * while it stands in TimerLibrary.timers.
 */
public class TimerEntry implements Runnable {
    public String name;
    public long delay;
    public boolean repeat;
    public int counter;
    private Function callback;
    private boolean cancelled;

    public synchronized void setCallback(Function callback) {
        this.callback = callback;
    }

    public void start() {
        KonyMain.getLuaHandler().postDelayed(this, delay);
    }

    public synchronized void cancel() {
        cancelled = true;
        KonyMain.getLuaHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        Function function;
        synchronized (this) {
            // A replaced or removed entry finds another object, or none, under its name and
            // returns here, which also ends its chain of reposts.
            if (cancelled || TimerLibrary.timers.get(name) != this) {
                return;
            }
            counter++;
            if (repeat) {
                // The repost happens before the callback runs, so a callback that throws does not
                // stop a repeating timer.
                KonyMain.getLuaHandler().postDelayed(this, delay);
            }
            // The callback is read under the lock but run outside it, so cancel or setCallback
            // from another thread never waits on the script.
            function = callback;
        }
        try {
            function.execute(new Object[0]);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, name, String.valueOf(e));
        }
    }
}
