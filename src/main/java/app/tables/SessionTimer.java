package app.tables;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Arrays;

/**
 * Automation timing: the default wait limit, the wait session on a widget path (its look-up runs on
 * a thread of its own, SessionTimer$1, while the caller waits on the lock with the limit) and the
 * time of the last call, which every automation library records (the heartbeat).
 */
public final class SessionTimer {
    private static final long POLL_MILLIS = 50;
    private static final Object lock = new Object();
    private static volatile int timeout;
    private static volatile String[] session;
    private static volatile long lastCallTime;

    private SessionTimer() {
    }

    public static Object getLock() {
        return lock;
    }

    public static void recordTime(long time) {
        lastCallTime = time;
    }

    /** The default wait limit in ms (0: no limit). */
    public static void setTimeout(int timeout) {
        SessionTimer.timeout = timeout;
    }

    /**
     * Opens a wait session on the path: waits up to the limit (the default one when 0) for its
     * widget. Returns whether it came; if not, the session is closed.
     */
    public static Object createSession(String[] path, long limit) {
        Object[] result = new Object[1];
        long wait = limit != 0 ? limit : timeout;
        long end = System.nanoTime() / 1000000 + wait;
        synchronized (lock) {
            session = path;
            new SessionTimer$1(result, new Object[] {path}).start();
            try {
                // The thread of an earlier session may wake this one on its way out.
                while (result[0] == null && session == path) {
                    long left = wait == 0 ? 0 : end - System.nanoTime() / 1000000;
                    if (wait != 0 && left <= 0) {
                        break;
                    }
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (result[0] == null && session == path) {
                session = null;
            }
        }
        return Boolean.valueOf(result[0] != null);
    }

    /** The look-up of a wait session: its widget once it is there, or null when the session ends first. */
    public static Object lookUpWidget(Object[] params) {
        String[] path = (String[]) params[0];
        while (session == path) {
            LuaWidget widget = TableConverter.toWidget(path);
            if (widget != null) {
                return widget;
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    public static void closeSession(String[] path) {
        if (Arrays.equals(session, path)) {
            session = null;
        }
    }

    /** The open session's path, or null. */
    public static Object getSession() {
        String[] path = session;
        if (path == null) {
            return null;
        }
        LuaTable table = new LuaTable();
        for (String id : path) {
            table.add(id);
        }
        return table;
    }

    /** The time left (ms) of the limit (the default one when 0) since the last call. */
    public static Object getTimeout(long limit) {
        long left = (limit != 0 ? limit : timeout) - (TableConverter.currentTime() - lastCallTime);
        return Double.valueOf(Math.max(0, left));
    }

    /** Starts the clock again; returns the time left of the limit. */
    public static Object startTimer(long limit) {
        lastCallTime = TableConverter.currentTime();
        return getTimeout(limit);
    }

    /** Closes the session and clears the limit and the clock. */
    public static void reset() {
        session = null;
        timeout = 0;
        lastCallTime = 0;
    }
}
