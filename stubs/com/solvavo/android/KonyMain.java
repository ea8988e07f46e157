// Stand-in for the engine: its main Activity, with the statics that the project reads.
package com.solvavo.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class KonyMain extends Activity {
    public static boolean DEBUG = true;
    public static int mSDKVersion = android.os.Build.VERSION.SDK_INT;
    private static KonyMain activity;
    private static long lastInteractionTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public static String getMainActivityClassName() {
        return KonyMain.class.getName();
    }

    public static KonyMain getActContext() {
        return activity;
    }

    public static Context getActivityContext() {
        return activity;
    }

    public static Context getAppContext() {
        return KonyApplication.getAppContext();
    }

    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void updateLastInteractionTime() {
        lastInteractionTime = System.currentTimeMillis();
    }

    /** The app's targetSdkVersion. */
    public static int targetSDKVersion = android.os.Build.VERSION.SDK_INT;
    /** 3 is a child app started by AppLoader; 0 the app itself. */
    private static int appType;

    public static int getAppType() {
        return appType;
    }
}
