package app.tables;

/** An app-wide switch that the application settings set. */
public final class GlobalFlags {
    public static boolean enabledFlag;

    private GlobalFlags() {
    }
}
