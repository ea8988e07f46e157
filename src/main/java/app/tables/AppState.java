package app.tables;

import java.util.Hashtable;

/** Values the running app keeps for as long as it runs; reset when an app is started. */
public final class AppState {
    static final Hashtable<Object, Object> values = new Hashtable<>();

    private AppState() {
    }

    public static void reset() {
        values.clear();
    }
}
