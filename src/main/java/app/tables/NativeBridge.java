package app.tables;

import java.util.IdentityHashMap;

/**
 * Keeps the JavaScript function pairs that scripts bind for native code: one pair for all, and
 * pairs bound to single tables until the table is unbound or released.
 */
public final class NativeBridge {
    private static final NativeBridge instance = new NativeBridge();

    Object[] pair;
    final IdentityHashMap<Object, Object[]> tablePairs = new IdentityHashMap<>();

    private NativeBridge() {
    }

    public static NativeBridge getInstance() {
        return instance;
    }

    public synchronized void bind(Object first, Object second) {
        pair = new Object[]{first, second};
    }

    public synchronized void bindWithTable(Object first, Object second, Object table) {
        tablePairs.put(table, new Object[]{first, second});
    }

    public synchronized void reset() {
        pair = null;
        tablePairs.clear();
    }

    public synchronized void releaseTable(Object table) {
        tablePairs.remove(table);
    }

    public synchronized void unbindTable(Object table) {
        tablePairs.remove(table);
    }
}
