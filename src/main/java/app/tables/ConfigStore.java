package app.tables;

/** The app's stored settings. */
public final class ConfigStore {
    /** Prefix of the running child app's own data (its databases), or null when none is set. */
    static String childAppDataKey;

    private ConfigStore() {
    }

    public static String getChildAppDataKey() {
        return childAppDataKey;
    }
}
