/*
 * Runs LoaderThread with LoadTask subclasses and records, through Recorder, what is delivered on
 * the main looper. load starts the thread, waits up to five seconds for it to end, then idles the
 * main looper so the posted callbacks run. It returns the recorded list in arrival order.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoaderThreadTest {
    /** Writes down each status as it reaches the main thread. */
    static class Recorder extends DispatchTask {
        final List<String> seen;

        Recorder(List<String> seen) {
            this.seen = seen;
        }

        @Override
        public void handleState(int state) {
            seen.add("state " + state);
        }

        @Override
        public void onSuccess(String text, HashMap<String, Object> data) {
            seen.add("done " + text + " " + data);
        }

        @Override
        public void onFailure(int code, String text, HashMap<String, Object> data) {
            seen.add("failed " + code + " " + text + " " + data);
        }

        @Override
        public DispatchTask newCopy() {
            return new Recorder(seen);
        }
    }

    static HashMap<String, Object> data(String key, Object value) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    /**
     * With cancelFirst the loader is cancelled before start, so no success or failure callback is
     * expected.
     */
    static List<String> load(LoadTask task, boolean cancelFirst) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        LoaderThread loader = new LoaderThread(task, new HandlerWrapper(new Handler(Looper.getMainLooper())), new Recorder(seen));
        if (cancelFirst) {
            loader.cancel();
        }
        loader.start();
        loader.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        return seen;
    }

    @Test
    public void reportsStartPreparedAndTheResult() throws Exception {
        List<String> seen = load(new LoadTask() {
            @Override
            protected Object[] load() {
                return new Object[] {"loaded", data("rows", 3)};
            }
        }, false);
        // States 100 and then 200 come before the outcome, and the data map reaches onSuccess
        // unchanged.
        assertEquals(Arrays.asList("state 100", "state 200", "done loaded {rows=3}"), seen);
    }

    @Test
    public void reportsTheFailuresCodeTextAndDataAndLogsItsMessage() throws Exception {
        List<String> seen = load(new LoadTask() {
            @Override
            protected Object[] load() throws LoaderException {
                LoaderException e = new LoaderException(7, "no archive");
                e.setData(data("path", "/missing"));
                throw e;
            }
        }, false);
        // A LoaderException's code, message and data all reach onFailure, and the message is also
        // logged.
        assertEquals(Arrays.asList("state 100", "state 200", "failed 7 no archive {path=/missing}"), seen);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "no archive".equals(log.msg)));
    }

    @Test
    public void aCancelledLoadReportsCancelled() throws Exception {
        List<String> seen = load(new LoadTask() {
            @Override
            protected Object[] load() {
                return new Object[] {"loaded", null};
            }
        }, true);
        // A cancelled load still reports 100 and 200, then state 300 instead of calling onSuccess.
        assertEquals(Arrays.asList("state 100", "state 200", "state 300"), seen);
    }
}
