// Stand-in for the engine: its main Activity, with the statics that the project reads.
package com.solvavo.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solvavo.vm.Function;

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

    public static KonyMain getActivityContext() {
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

    private static Function uncaughtExceptionHandler;

    public static void setUncaughtExceptionHandler(Function handler) {
        uncaughtExceptionHandler = handler;
    }

    public static Function getUncaughtExceptionHandler() {
        return uncaughtExceptionHandler;
    }

    /** The id of the form on screen; the stand-in shows no forms. */
    public String getCurrentFormId() {
        return null;
    }
}
