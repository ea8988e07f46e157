// Stand-in for the engine: its main Activity, with the statics that the project reads.
package com.solvavo.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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

    public static boolean i18nSeparateChildAppData = false;
    private static int appType;
    private static Handler luaHandler;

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
}
