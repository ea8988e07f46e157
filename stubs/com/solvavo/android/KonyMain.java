// Stand-in for the engine: its main Activity, with the statics that the project reads.
package com.solvavo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Map;

import com.solvavo.vmintf.KonyJavaScriptVM;
import com.solvavo.api.ui.AppWidget;

public class KonyMain extends Activity {
    public static boolean DEBUG = true;
    public static int mSDKVersion = android.os.Build.VERSION.SDK_INT;
    static KonyMain activity;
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

    // The engine's state and settings that the application settings set (InAppReviewLibrary).
    public static String currentformID;
    public static boolean hideDefaultLoadingIndicator;
    public static int konyAPILevel;
    public static boolean isFlexAutoRefreshEnabled;
    public static boolean isI18nLayoutConfigEnabled;
    public static boolean separateChildAppData;
    public static boolean enableSystemGesture;
    public static boolean bCloseKeyBoardInUIthread;
    public static boolean bSkipCloseKeyBoardIfWebViewInFocus;
    public static boolean isDefaultListboxPaddingEnabled;
    public static boolean enableBox2FlexConversion;
    private static Function[] applicationCallbacks;
    private static LuaTable appCallbacks;
    private static Object[] settingsCallback;
    private static KonyHandler jsThreadHandler;
    private static Handler idleHandler;
    private static Runnable idleTask;
    private final Map<Integer, ActivityResultListener> resultListeners = new HashMap<>();
    private boolean nativeSplashScreenShown = true;

    /** Leaves the app: the main activity finishes. */
    public static void exit() {
        if (activity != null) {
            activity.finish();
        }
    }

    /** Runs the task once the user has been idle for the given time. */
    public static void registerIdleTimeout(long timeoutMillis, Runnable task) {
        unregisterIdleTimeout();
        idleHandler = new Handler(Looper.getMainLooper());
        idleTask = task;
        idleHandler.postDelayed(task, timeoutMillis);
    }

    public static void unregisterIdleTimeout() {
        if (idleHandler != null) {
            idleHandler.removeCallbacks(idleTask);
        }
        idleHandler = null;
        idleTask = null;
    }

    /** The handler of the JavaScript thread (here the main thread, as getLuaHandler's). */
    public static synchronized KonyHandler getCurrentThreadHandler() {
        if (jsThreadHandler == null) {
            jsThreadHandler = new KonyHandler(Looper.getMainLooper());
        }
        return jsThreadHandler;
    }

    public static void setApplicationCallbacks(Function a, Function b, Function c, Function d) {
        applicationCallbacks = new Function[] {a, b, c, d};
    }

    public static void addApplicationCallbacks(LuaTable callbacks) {
        appCallbacks = callbacks;
    }

    public static void removeApplicationCallbacks(LuaTable callbacks) {
        if (appCallbacks == callbacks) {
            appCallbacks = null;
        }
    }

    public static void registerOnSettingsChangeCallback(Object[] args) {
        settingsCallback = args;
    }

    public static Object getSettingValue(Object[] args) {
        return null;
    }

    public static void clearFormsStack() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    public void exitNativeSplashScreen() {
        nativeSplashScreenShown = false;
    }

    public void registerActivityResultListener(int requestCode, ActivityResultListener listener) {
        resultListeners.put(requestCode, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Receives the result of an activity started for a result. */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** The app menu: its items and the listener that gets the selected one. */
    public com.solvavo.api.ui.AppMenuListener appmenulistener;
    public final java.util.Vector appmenuitems = new java.util.Vector();

    public com.solvavo.api.ui.AppMenuListener getAppmenulistener() {
        return appmenulistener;
    }

    public java.util.Vector getAppmenuitems() {
        return appmenuitems;
    }

    public static Handler getActivity_handler() {
        return new Handler(Looper.getMainLooper());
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

    /** 3 while a child app (AppLoader) runs, 0 for the app itself. */
    public static void setAppType(int type) {
        appType = type;
    }

    /** Forgets the running app's state: its last interaction time. */
    public static void resetState() {
        lastInteractionTime = 0;
    }

    public boolean splashScreenShown;

    /** Shows the splash screen while an app is being started. */
    public void loadSplashScreen() {
        splashScreenShown = true;
    }
}
