package app.tables;

import java.util.Hashtable;

/** The drawables already decoded, by name: those of the running child app's folder and the others apart. */
public final class DrawableCache {
    private static final Hashtable<String, Object> appDrawables = new Hashtable<>();
    private static final Hashtable<String, Object> drawables = new Hashtable<>();

    private DrawableCache() {
    }

    public static Object getCached(String name, boolean fromAppFolder) {
        return (fromAppFolder ? appDrawables : drawables).get(name);
    }

    public static void putCached(String name, Object drawable, boolean fromAppFolder) {
        (fromAppFolder ? appDrawables : drawables).put(name, drawable);
    }

    public static void clearCache() {
        appDrawables.clear();
        drawables.clear();
    }
}
