// Stand-in for the engine: its main Activity, with the statics that the project reads.
package com.solvavo.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solvavo.vmintf.KonyJavaScriptVM;
import android.os.Message;

import com.solvavo.vm.Function;
import com.solvavo.api.ui.AppWidget;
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

    public static boolean i18nSeparateChildAppData = false;
    /** 3 is a child app started by AppLoader; 0 the app itself. */
    private static int appType;
    private static Handler luaHandler;
    /** The app's targetSdkVersion. */
    public static int targetSDKVersion = android.os.Build.VERSION.SDK_INT;

    public static int getAppType() {
        return appType;
    }

    /** The engine's JavaScript thread: a message's obj is the function to call, its data the arguments. */
    public static synchronized Handler getLuaHandler() {
        if (luaHandler == null) {
            luaHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.obj instanceof Function) {
                        try {
                            ((Function) msg.obj).execute(new Object[] {msg.getData()});
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            };
        }
        return luaHandler;
    }

    private static KonyHandler vmThreadHandler;

    /** The device's name, as the automation server knows it. */
    public static String getN() {
        return android.os.Build.MODEL;
    }

    /** A property of the app: the manifest's application meta-data. */
    public static String getAppPropertyValue(String key) {
        try {
            Context context = getAppContext();
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static KonyJavaScriptVM getVM() {
        return KonyJavaScriptVM.getInstance();
    }

    /** The handler of the JavaScript VM's thread. */
    public static synchronized KonyHandler getVMThreadHandler() {
        if (vmThreadHandler == null) {
            android.os.HandlerThread thread = new android.os.HandlerThread("JSVM");
            thread.start();
            vmThreadHandler = new KonyHandler(thread.getLooper());
        }
        return vmThreadHandler;
    }

    public static AppWidget appLevelWidgetHeader;
    public static AppWidget appLevelWidgetFooter;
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
