package app.tables;

/** Automation actions on the widget at a path: each posts its task and waits for it. */
public final class KonyLoggerHelper {
    private KonyLoggerHelper() {
    }

    public static Object getLock() {
        return TouchSimulator.getLock();
    }

    /** Selects the list box's entry: a Double is its index, a String its key. */
    public static void record(String[] path, Object value) {
        LockHolder.post(new ListBoxSelectTask(TableConverter.toWidget(path), value));
    }
}
