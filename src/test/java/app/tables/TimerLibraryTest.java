/*
 * Robolectric tests of the named timers, driven through the VM in namespace NS. A timer is created
 * with a name, a callback, an interval in seconds and an optional repeat flag, and it fires as
 * idle() moves the main looper's clock forward. counting() makes a callback that bumps a counter,
 * so each test can count the firings seen after cancelling, clearing or replacing a callback.
 */
package app.tables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vmintf.KonyJSVM;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerLibraryTest {
    private static final String NS = StringDecoder.decodeB("", (char) (XorKeyB.key() ^ 0xCFC29DF0), (char) (XorKeyB.key() ^ 0xCFC29DE4));
    private static final String CREATE = StringDecoder.decodeA("", (char) (CharKeyTableA.key() ^ 0x3D043A9E), (char) (CharKeyTableA.key() ^ 0x3D043A86), (char) (CharKeyTableA.key() ^ 0x3D043ADD));
    private static final String CANCEL = StringDecoder.decodeB("", (char) (CharKeyTableC.key() ^ 0x15966C6C), (char) (XorKeyA.key() ^ 0xED8CEE0A));
    private static final String SET_CALLBACK = StringDecoder.decodeA("", (char) (XorKeyB.key() ^ 0xCFC29D7F), (char) (XorKeyA.key() ^ 0xED8CEE8B), (char) (XorKeyB.key() ^ 0xCFC29DE7));

    private static Function counting(AtomicInteger count) {
        return new Function(args -> {
            count.incrementAndGet();
            return null;
        });
    }

    /**
     * Moves the paused main looper's clock forward by the given seconds and runs every task that
     * falls due.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aRepeatingTimerFiresUntilCancelled() {
        AtomicInteger fired = new AtomicInteger();
        KonyJSVM.call(NS, CREATE, "repeat", counting(fired), 1.0, true);
        idle(3);
        // A repeating 1.0-second timer fires at seconds 1, 2 and 3, which makes 3.
        assertEquals(3, fired.get());
        KonyJSVM.call(NS, CANCEL, "repeat");
        idle(3);
        // After CANCEL the count stays at 3 for the next three seconds.
        assertEquals(3, fired.get());
    }

    @Test
    public void aTimerStopsWhenTheAppsTimersAreCleared() {
        AtomicInteger fired = new AtomicInteger();
        KonyJSVM.call(NS, CREATE, "repeat", counting(fired), 1.0, true);
        idle(2);
        // Clearing after two firings stops the repeating timer, so the count stays at 2.
        TimerLibrary.clearTimers();
        idle(3);
        assertEquals(2, fired.get());
    }

    @Test
    public void aCancelledTimerNeverFiresAndSetCallbackReplacesTheCallback() {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        // No repeat flag is given, so this timer fires once after 2 seconds.
        KonyJSVM.call(NS, CREATE, "once", counting(first), 2.0);
        // SET_CALLBACK answers {0.0} and replaces the callback, so only second counts the single
        // firing.
        assertArrayEquals(new Object[] {0.0}, KonyJSVM.call(NS, SET_CALLBACK, "once", counting(second)));
        KonyJSVM.call(NS, CREATE, "cancelled", counting(first), 1.0, false);
        KonyJSVM.call(NS, CANCEL, "cancelled");
        idle(5);
        // The cancelled timer and the replaced callback leave first at 0 over five seconds.
        assertEquals(0, first.get());
        assertEquals(1, second.get());
    }

    @Test
    public void argumentErrors() {
        Function f = counting(new AtomicInteger());
        // A missing interval gives 101, and each wrongly typed argument below gives 100.
        assertEquals(101, code(() -> KonyJSVM.call(NS, CREATE, "a", f)));
        assertEquals(100, code(() -> KonyJSVM.call(NS, CREATE, 1.0, f, 1.0)));
        assertEquals(100, code(() -> KonyJSVM.call(NS, CREATE, "a", "f", 1.0)));
        assertEquals(100, code(() -> KonyJSVM.call(NS, CREATE, "a", f, "1")));
        assertEquals(100, code(() -> KonyJSVM.call(NS, CREATE, "a", f, 1.0, "yes")));
        KonyJSVM.call(NS, CREATE, "dup", f, 60.0);
        // A name still pending, since its 60-second timer has not fired, cannot be reused and
        // gives 1201.
        assertEquals(1201, code(() -> KonyJSVM.call(NS, CREATE, "dup", f, 1.0)));
        assertEquals(101, code(() -> KonyJSVM.call(NS, CANCEL)));
        assertEquals(100, code(() -> KonyJSVM.call(NS, CANCEL, 1.0)));
        assertEquals(101, code(() -> KonyJSVM.call(NS, SET_CALLBACK, "dup")));
        // A non-function callback gives 101 here, not 100 as for CREATE.
        assertEquals(101, code(() -> KonyJSVM.call(NS, SET_CALLBACK, "dup", "f")));
        // An unknown name does not throw; 101.0 comes back as the first result instead.
        assertEquals(101.0, KonyJSVM.call(NS, SET_CALLBACK, "unknown", f)[0]);
    }

    /**
     * Expects the call to throw a LuaError and returns its code.
     */
    static int code(org.junit.function.ThrowingRunnable call) {
        return assertThrows(LuaError.class, call).getCode();
    }
}
