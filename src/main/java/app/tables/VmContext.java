package app.tables;

/** The JavaScript context that the app's scripts run in, by its id in the VM. */
public final class VmContext {
    private static long contextId = 1;

    private VmContext() {
    }

    public static long getContextId() {
        return contextId;
    }
}
