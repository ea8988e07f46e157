package app.tables;

/** The app's build-mode flags by number; CrashHandler picks its version tag from them. None is set here. */
final class FeatureFlags {
    private static int enabled;

    private FeatureFlags() {
    }

    static boolean isEnabled(int flag) {
        return (enabled & (1 << flag)) != 0;
    }
}
