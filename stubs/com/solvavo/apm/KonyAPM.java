// Stand-in for the engine: its APM switch and the listeners that it hands the SDK's events to.
package com.solvavo.apm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KonyAPM {
    public static final List<ApmListenerBase> listeners = new CopyOnWriteArrayList<>();
    private static volatile boolean enabled;

    public static boolean њњњњ045Aњњњ() {
        return enabled;
    }

    public static void њ045Aњњ045Aњњњ(boolean enable) {
        enabled = enable;
    }

    public static void addListener(ApmListenerBase listener) {
        listeners.add(listener);
    }

    public static void removeListener(ApmListenerBase listener) {
        listeners.remove(listener);
    }
}
