package app.tables;

import java.util.Hashtable;

/** State that the running app's screens keep; all of it goes when an app is (re)loaded. */
public final class StateCleaner {
    static final Hashtable<Object, Object> entries = new Hashtable<>();

    private StateCleaner() {
    }

    public static void clearAll() {
        entries.clear();
    }
}
