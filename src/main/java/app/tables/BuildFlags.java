package app.tables;

/** The app's build switches. */
public class BuildFlags {
    // Build switch for the extended TLS setup (TlsSocketFactory); off in this build.
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
