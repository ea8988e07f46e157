package app.tables;

import java.util.Hashtable;

/** Responses kept by request for the running app; cleared when an app is started. */
public final class ResponseCache {
    static final Hashtable<Object, Object> responses = new Hashtable<>();

    private ResponseCache() {
    }

    public static void clearResponses() {
        responses.clear();
    }
}
