package app.tables;

import java.util.Hashtable;

/** The results that calls leave for the app to read, and the key of a result in a parameter table. */
public final class ResultKeys {
    public static final String RESULT_KEY = "result";
    static final Hashtable<Object, Object> results = new Hashtable<>();

    private ResultKeys() {
    }

    public static void clearResults() {
        results.clear();
    }
}
