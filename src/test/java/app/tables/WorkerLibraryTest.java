/*
 * Drives WorkerLibrary from both sides. A parent creates a worker object with createInstance and
 * passes it as the first argument to execute; code running on the worker's thread calls execute
 * with the same method names but without the worker argument. WorkerThread.scriptRunner is a
 * static hook that the tests replace to stand for the worker's script and that @After resets to a
 * no-op. Replies to the parent are delivered through the main looper, so await idles it while
 * polling.
 */
package app.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvavo.api.worker.WorkerThread;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WorkerLibrary: the parent's worker object (WorkerInstance) and the worker's own thread (the engine's WorkerThread). */
@RunWith(RobolectricTestRunner.class)
public class WorkerLibraryTest {
    /**
     * Method and event names passed to execute, built at run time by StringDecoder.
     */
    private static final String POST = StringDecoder.decodeWithThreeKeys("", (char) (MaskAlpha.value() ^ 0x15966c22), (char) (MaskBeta.value() ^ 0xcfc29d9f), (char) (MaskGamma.value() ^ 0x3d043ad9));
    private static final String ADD = StringDecoder.decodeWithTwoKeys("", (char) (MaskDelta.value() ^ 0xed8ceecf), (char) (MaskGamma.value() ^ 0x3d043ad8));
    private static final String REMOVE = StringDecoder.decodeWithTwoKeys("", (char) (MaskBeta.value() ^ 0xcfc29d9a), (char) (MaskDelta.value() ^ 0xed8cee06));
    private static final String TERMINATE = StringDecoder.decodeWithTwoKeys("", (char) (MaskGamma.value() ^ 0x3d043a89), (char) (MaskGamma.value() ^ 0x3d043ad8));
    private static final String IMPORT = StringDecoder.decodeWithThreeKeys("", (char) (MaskAlpha.value() ^ 0x15966c76), (char) (MaskGamma.value() ^ 0x3d043af1), (char) (MaskGamma.value() ^ 0x3d043ade));
    private static final String SUPPORTED = StringDecoder.decodeWithThreeKeys("", (char) (MaskDelta.value() ^ 0xed8ceeb2), (char) (MaskGamma.value() ^ 0x3d043a9b), (char) (MaskGamma.value() ^ 0x3d043adc));
    // The event names that addEventListener and removeEventListener accept.
    private static final String ADD_EVENT = StringDecoder.decodeWithThreeKeys("", (char) (MaskDelta.value() ^ 0xed8ceeb7), (char) (MaskAlpha.value() ^ 0x15966c13), (char) (MaskDelta.value() ^ 0xed8cee0f));
    private static final String REMOVE_EVENT = StringDecoder.decodeWithThreeKeys("", (char) (MaskAlpha.value() ^ 0x15966cb3), (char) (MaskGamma.value() ^ 0x3d043ab7), (char) (MaskDelta.value() ^ 0xed8cee08));

    private final WorkerLibrary library = new WorkerLibrary();
    /**
     * A listener that does nothing, for calls where only the argument checks matter.
     */
    private final Function ignore = new Function(args -> null);

    @After
    public void runNoScripts() {
        // scriptRunner is static, so a later test would otherwise run this test's script on any
        // worker it starts.
        WorkerThread.scriptRunner = script -> { };
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper each time so
     * posted replies reach the parent's listeners. On timeout it returns quietly and leaves the
     * next assertion to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertCode(int code, ThrowingRunnable call) {
        assertEquals(code, assertThrows(LuaError.class, call).getCode());
    }

    @Test
    public void parentAndWorkerExchangeMessagesImportScriptsAndTerminate() throws Exception {
        List<String> scripts = new CopyOnWriteArrayList<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The worker's script, run on its thread: it answers each message.
        WorkerThread.scriptRunner = script -> {
            scripts.add(script);
            thread.set(Thread.currentThread());
            // The worker's message listener posts "re " plus the received data back, so "ping"
            // returns as "re ping".
            library.execute(ADD, new Object[]{ADD_EVENT, new Function(args -> library.execute(POST, new Object[]{"re " + args[0]}))});
        };
        Object worker = library.createInstance(new Object[]{"worker.js"}, 1);
        List<Object> replies = new CopyOnWriteArrayList<>();
        library.execute(ADD, new Object[]{worker, ADD_EVENT, new Function(args -> {
            replies.add(args[0]);
            return null;
        })});
        // Posting returns null at once; the reply arrives asynchronously.
        assertNull(library.execute(POST, new Object[]{worker, "ping"}));
        await(() -> !replies.isEmpty());
        assertEquals(List.of("re ping"), replies);

        library.execute(IMPORT, new Object[]{worker, "more.js"});
        // The import runs on the same worker after the first script, so the scripts are recorded
        // in that order.
        await(() -> scripts.size() == 2);
        assertEquals(List.of("worker.js", "more.js"), scripts);

        library.execute(TERMINATE, new Object[]{worker});
        // Terminating ends the worker's thread; the join waits up to 5 seconds before checking
        // that it stopped.
        thread.get().join(5000);
        assertFalse(thread.get().isAlive());
    }

    @Test
    public void argumentErrorsAndTheSupportCheck() {
        // Code 3001 marks a missing argument and 3002 an argument of the wrong type or an event
        // name that is not accepted.
        assertCode(3001, () -> library.createInstance(new Object[0], 1));
        assertCode(3002, () -> library.createInstance(new Object[]{1.0}, 1));
        Object worker = library.createInstance(new Object[]{"worker.js"}, 1);
        try {
            assertCode(3001, () -> library.execute(POST, new Object[]{worker}));
            assertCode(3002, () -> library.execute(POST, new Object[]{worker, 1.0}));
            assertCode(3001, () -> library.execute(ADD, new Object[]{worker, ADD_EVENT}));
            assertCode(3002, () -> library.execute(ADD, new Object[]{worker, "other", ignore}));
            assertCode(3002, () -> library.execute(ADD, new Object[]{worker, ADD_EVENT, "not a function"}));
            assertCode(3001, () -> library.execute(REMOVE, new Object[]{worker, REMOVE_EVENT}));
            assertCode(3002, () -> library.execute(REMOVE, new Object[]{worker, "other", ignore}));
            // Removing a listener that was never added returns null without an error.
            assertNull(library.execute(REMOVE, new Object[]{worker, REMOVE_EVENT, ignore}));
        } finally {
            // Terminated in finally, so the worker thread does not outlive a failing assertion.
            library.execute(TERMINATE, new Object[]{worker});
        }
        // Outside a worker and without one: nothing to do.
        assertNull(library.execute(POST, new Object[]{"ping"}));
        // The support check takes no arguments and returns an array holding true.
        assertArrayEquals(new Object[]{true}, library.execute(SUPPORTED, new Object[0]));
    }
}
