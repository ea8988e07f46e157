/*
 * Reacts to the boot-completed broadcast by logging at level 4, setting the static isBootCompleted
 * flag and starting the BootInitializer singleton. Broadcasts with any other action do nothing.
 */
package com.solvavo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tables.BootInitializer;

public class KonyBootCompletedReceiver extends BroadcastReceiver {
    private static final String TAG = "KonyBootCompletedReceiver";
    /**
     * Static, so it stays true only for the current process. It is false again after the process
     * restarts, until the next boot broadcast arrives.
     */
    public static boolean isBootCompleted = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // String.matches treats the action constant as a regular expression.
        if (intent.getAction().matches(Intent.ACTION_BOOT_COMPLETED)) {
            KonyApplication.getKonyLoggerInstance().log(4, TAG, "Boot Completed");
            isBootCompleted = true;
            try {
                BootInitializer.getInstance().start();
            } catch (NoClassDefFoundError | ClassNotFoundException e) {
                // If BootInitializer or a class it needs can't be loaded, the error is swallowed
                // and the broadcast ends quietly.
                return;
            }
        }
    }
}
