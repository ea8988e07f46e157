package app.tables;

import java.util.Hashtable;

/** The components that the running app has loaded, by name; cleared when an app is started. */
public final class ComponentLibrary {
    static final Hashtable<Object, Object> components = new Hashtable<>();

    private ComponentLibrary() {
    }

    public static void clearComponents() {
        components.clear();
    }
}
