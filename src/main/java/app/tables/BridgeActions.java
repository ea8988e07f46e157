package app.tables;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The actions of CoreBridgeLibrary on the values that scripts hand over: apply adds values, accept
 * replaces them, check tells whether values were handed over (0; 1400 none given, 1401 one not
 * among them), collect returns them all.
 */
public final class BridgeActions {
    private static final ArrayList<Object> values = new ArrayList<>();

    private BridgeActions() {
    }

    public static synchronized void applyArgs(Object[] args) {
        values.addAll(Arrays.asList(args));
    }

    public static synchronized void acceptArgs(Object[] args) {
        values.clear();
        values.addAll(Arrays.asList(args));
    }

    public static synchronized int checkArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return 1400;
        }
        return values.containsAll(Arrays.asList(args)) ? 0 : 1401;
    }

    public static synchronized Object[] collectAll() {
        return values.toArray();
    }
}
