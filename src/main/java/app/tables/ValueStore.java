package app.tables;

import android.widget.CompoundButton;

/** Automation actions on the value of the widget at a path. */
public final class ValueStore {
    private ValueStore() {
    }

    public static void enterText(String[] path, String text) {
        KonyLoggerHelper.enterText(path, text);
    }

    public static void clearText(String[] path) {
        KonyLoggerHelper.clearText(path);
    }

    /** Checks the switch or check box. */
    public static void check(String[] path) {
        InteractionTracker.act(path, view -> ((CompoundButton) view).setChecked(true));
    }

    /** Unchecks the switch or check box. */
    public static void uncheck(String[] path) {
        InteractionTracker.act(path, view -> ((CompoundButton) view).setChecked(false));
    }
}
