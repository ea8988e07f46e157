package app.tables;

import java.util.Map;

/** Helpers for the map part of JavaScript tables. */
public final class MapUtil {
    private MapUtil() {
    }

    public static void clear(Map<?, ?> map) {
        map.clear();
    }
}
