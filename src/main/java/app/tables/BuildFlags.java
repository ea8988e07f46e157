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

    /** The one set of flags, as a field and as a call. */
    public static final BuildFlags instance = new BuildFlags();
    private boolean childAppMode;

    public static BuildFlags instance() {
        return instance;
    }

    /** Whether a child app (AppLoader) runs rather than the app itself. */
    public void setChildAppMode(boolean childAppMode) {
        this.childAppMode = childAppMode;
    }

    /** A script did not compile: the error goes to the log with its file and line. */
    public void onCompileError(int line, String fileName, com.solvavo.vm.KonyJSException error) {
        com.solvavo.android.KonyApplication.getKonyLoggerInstance().log(2, fileName + ":" + line, String.valueOf(error));
    }
}
