package app.tables;

import android.content.Context;

import com.solvavo.android.KonyMain;

/** The app's stored settings and where it keeps its configuration files. */
public final class ConfigStore {
    /** The folder of the automation files: the app's writable folder unless set otherwise. */
    public static String basePath = getWritablePath(new Object[0]);

    /** Prefix of the running child app's own data (its databases), or null when none is set. */
    static String childAppDataKey;

    private ConfigStore() {
    }

    public static String getChildAppDataKey() {
        return childAppDataKey;
    }

    public static String getWritablePath(Object[] args) {
        Context context = KonyMain.getAppContext();
        return context == null ? null : context.getFilesDir().getAbsolutePath();
    }
}
