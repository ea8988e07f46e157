/*
 * Checks two start paths under Robolectric. The headless launcher activity writes a log message
 * under a tag and then fails to load a class; the boot receiver, on ACTION_BOOT_COMPLETED, sets
 * its static isBootCompleted flag and starts KonyMain. The flag is static, so each receiver test
 * resets it before calling onReceive.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.tables.StringDecoder;
import app.tables.XorKeyA;
import app.tables.XorKeyB;
import app.tables.XorKeyTableD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLogsThenStopsAtTheHiddenClassName() {
        // The tag and message are built at run time by StringDecoder and compared with ShadowLog
        // entries.
        String tag = StringDecoder.decode("", (char) (XorKeyB.getKey() ^ 0xed8ceedb), (char) (XorKeyTableD.getKey() ^ 0xcfc29de1));
        String message = StringDecoder.decode("", (char) (XorKeyA.getKey() ^ 0x3d043ae5), (char) (XorKeyA.getKey() ^ 0x3d043ad5));
        try {
            Robolectric.buildActivity(KonyHeadlessLauncherActivity.class).create();
            fail("the hidden class name resolves to no class");
        } catch (Exception e) {
            // Accepts ClassNotFoundException either directly or as the cause, since create() may
            // wrap it.
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException || e.getCause() instanceof ClassNotFoundException);
        }
        // The log is checked after the failure because the message is written before the class
        // lookup fails.
        assertTrue(ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> message.equals(log.msg)));
    }

    @Test
    public void bootCompletedStartsTheMainActivity() {
        KonyBootCompletedReceiver.isBootCompleted = false;
        new KonyBootCompletedReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(KonyBootCompletedReceiver.isBootCompleted);
        // Returns the intent that the receiver passed to startActivity on the application context.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KonyMain.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void otherActionsAreIgnored() {
        KonyBootCompletedReceiver.isBootCompleted = false;
        new KonyBootCompletedReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_ON));
        // Any other action leaves the flag false and starts no activity.
        assertFalse(KonyBootCompletedReceiver.isBootCompleted);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
