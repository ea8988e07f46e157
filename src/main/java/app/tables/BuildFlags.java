package app.tables;

/** How the app was built: clearAndExit is set when it runs as a library inside a native app. */
public final class BuildFlags {
    public static boolean clearAndExit;

    private BuildFlags() {
    }
}
