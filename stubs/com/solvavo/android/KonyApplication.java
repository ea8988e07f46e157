// Stand-in for the engine: the Application. At start-up it hands the project's libraries to the
// VM (app.tables.NativeLibraries), as the engine loads its native libraries.
package com.solvavo.android;

import android.app.Application;
import android.content.Context;

import app.tables.NativeLibraries;
import support.KonyLogger;

public class KonyApplication extends Application {
    private static final KonyLogger logger = new KonyLogger();
    private static Context appContext;

    public static KonyLogger getKonyLoggerInstance() {
        return logger;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        KonyMain.activity = null; // the app starts with no activity on screen
        NativeLibraries.register();
    }

    public static boolean automationEnabled;
    public static boolean jasmineCodeCoverage;
    public static String projectName;
    private static final AutomationHolder automationVM = new AutomationHolder();

    public static AutomationHolder getKonyAutomationVM() {
        return automationVM;
    }
    /** Device kind, as the engine sets it at start-up: a universal app on a tablet, a wear device. */
    public static boolean isUniversalApp;
    public static boolean isTabletDevice;
    public static boolean isWearDevice;
}
