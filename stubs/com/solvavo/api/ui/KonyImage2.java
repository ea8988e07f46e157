// Stand-in for the engine: its image widget, with the images it has decoded, by source.
package com.solvavo.api.ui;

import java.util.Hashtable;

public class KonyImage2 {
    public static final Hashtable<String, Object> cache = new Hashtable<>();

    public static void cleanCache() {
        cache.clear();
    }
}
