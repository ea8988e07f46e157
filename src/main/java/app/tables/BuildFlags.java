package app.tables;

/** The app's build switches. */
public final class BuildFlags {
    /** Set when the app runs as a library inside a native app. */
    public static boolean clearAndExit;
    // Build switch for the extended TLS setup (TlsSocketFactory); off in this build.
    private static boolean enabled;

    private BuildFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
