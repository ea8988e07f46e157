/*
 * Injects synthetic touch sequences into Android views. sendTap does this directly on the calling
 * thread. sendTouchGesture resolves a widget from a path, posts a Runnable to the main thread that
 * dispatches down, move and up events, and blocks on the shared lock until that Runnable notifies
 * it. getLock returns the same object the static initializer creates, so the caller and the
 * Runnable synchronize on one monitor. The predicate fields are public mutable state that sendTap
 * and getLock read and rewrite only inside their branches.
 */
package app.tables;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * Simulates touch gestures on Kony widgets by dispatching synthetic motion events
 * on the main thread.
 */
public class TouchSimulator {

    /**
     * Monitor for the handshake between the caller and the main thread; assigned once in the
     * static initializer and returned by getLock.
     */
    private static final Object lock;
    private static final String tag;
    /**
     * With these starting values 63 * (63 + 1) % 2 is 0, which sendTap and getLock treat as the
     * case that leaves the fields unchanged.
     */
    public static int predicateSeed = 63;
    public static int predicateModulus = 2;
    public static int predicateOffset = 1;
    public static int predicateExpected = 0;

    static {
        char firstKey = (char) (XorKeyTableD.getKey() ^ 0xcfc29d3a);
        char secondKey = (char) (XorKeyB.getKey() ^ 0xed8cee06);
        while (true) {
            if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0) {
                tag = StringDecoder.decode("", firstKey, secondKey);
                Object newLock = new Object();
                // With getLimit() 96, predicateOffset 1 and getDivisor() 2, (97 * 96) % 2 is 0,
                // equal to predicateExpected, so the fields keep their values.
                if ((getLimit() + predicateOffset) * getLimit() % getDivisor() != predicateExpected) {
                    int i = 1 + 2;
                    predicateSeed = 5;
                    predicateExpected = 3;
                }
                // lock is assigned only here, before any static method can run, so getLock never
                // returns null.
                lock = newLock;
                break;
            }
        }
    }

    public static int getUnit() {
        return 1;
    }

    public static int getLimit() {
        return 96;
    }

    public static int getDivisor() {
        return 2;
    }

    /**
     * Dispatches a down event at {@code from}, moves through every point of {@code points}
     * and on to {@code to}, then an up event at {@code to}. Blocks until the main thread is done.
     */
    public static void sendTouchGesture(Object[] widgetPath, float[] from, Vector points, float[] to) {
        // The widget is looked up on the calling thread before the lock is taken, so an exception
        // here reaches the catch at the bottom and becomes a LuaError.
        final LuaWidget widget = TableConverter.toWidget(widgetPath);
        try {
            // The caller holds lock while posting, and the Runnable must acquire the same monitor,
            // so the Runnable cannot reach notify before lock.wait releases the monitor; without
            // this order the notification could be lost and the caller would wait forever.
            synchronized (lock) {

                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (getLock()) {
                            try {
                            final View view = widget.getWidget();
                            float fromX = 0;
                            float fromY = 0;
                            // now is the down time shared by every event of the gesture, including
                            // the moves, which ties them into one gesture.
                            long now = SystemClock.uptimeMillis();
                            long eventTime = SystemClock.uptimeMillis();
                            // A null from starts the gesture at (0, 0) of the view.
                            if (from != null) {
                                fromX = from[0];
                                fromY = from[1];
                            }
                            MotionEvent downEvent;
                            downEvent = MotionEvent.obtain(now, eventTime, MotionEvent.ACTION_DOWN, fromX, fromY, 0);
                            view.dispatchTouchEvent(downEvent);
                            // Moves are sent only when points is non-null; with null points the up
                            // event follows the down directly, with no move to to.
                            if (points != null) {
                                for (int pi = 0; pi < points.size(); pi++) {
                                    float prevX = fromX;
                                    float prevY = fromY;
                                    // Each element must be a LuaTable whose list holds Doubles at
                                    // indices 0 and 1, as x and y; other shapes throw on the main
                                    // thread, not in the caller.
                                    LuaTable table = (LuaTable) points.get(pi);
                                    Vector v = table.list;
                                    float x = ((Double) v.get(0)).floatValue();
                                    float y = ((Double) v.get(1)).floatValue();
                                    // Each segment starts at the previous point, so for from (0,0)
                                    // and points (10,5),(20,5) the moves are (0,0)->(10,5), then
                                    // (10,5)->(20,5).
                                    TouchMoveDispatcher.dispatchMove(view, prevX, prevY, x, y, 1, now);
                                    fromX = x;
                                    fromY = y;
                                }
                                if (to != null) {
                                    TouchMoveDispatcher.dispatchMove(view, fromX, fromY, to[0], to[1], 1, now);
                                }
                            }
                            // With a null to, no up event is sent and the gesture is left open on
                            // the view.
                            if (to != null) {
                                float x = to[0], y = to[1];
                                try {
                                    // 4 * (4 + 1) % 2 is 0, so case 0 ends the switch and the
                                    // break below leaves the loop on the first pass.
                                    outer: while (true) {
                                        switch (4 * (4 + 1) % 2) {
                                            case 0:
                                                break;
                                            case 1:
                                                continue;
                                            default:
                                                while (true) {
                                                    switch ((3 + 3 * 3) % 2 + 1) {
                                                        case 0:
                                                            continue outer;
                                                        case 1:
                                                            break outer;
                                                        default:
                                                            continue;
                                                    }
                                                }
                                        }
                                        break;
                                    }
                                } catch (Throwable t) {
                                    throw new IllegalMonitorStateException();
                                }
                                MotionEvent event;
                                eventTime = SystemClock.uptimeMillis();
                                event = MotionEvent.obtain(now, eventTime, MotionEvent.ACTION_UP, x, y, 0);
                                view.dispatchTouchEvent(event);
                            }
                            } finally {
                            // notify runs in finally so the waiting caller wakes even when a
                            // dispatch throws.
                            getLock().notify();
                            }

                        }
                    }
                });

                // wait releases lock so the Runnable can enter, and returns after the Runnable's
                // notify.
                lock.wait();
            }
        } catch (final InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (final Exception e2) {
            e2.printStackTrace();
            // Any other exception from the calling-thread part is rethrown to the script side as a
            // LuaError with code 200, a decoded message and the exception text.
            final LuaError error = new LuaError(200,
                    StringDecoder.decode("",
                            (char) (XorKeyB.getKey() ^ 0xed8cee66),
                            (char) (XorKeyA.getKey() ^ 0x3d043ad5)),
                    e2.toString());
            outer: while (true) {
                // (3 + 3 * 3) % 2 + 1 is 1, so case 1 ends the switch and the throw after it
                // raises the error.
                switch ((3 + 3 * 3) % 2 + 1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch ((3 + 3 * 3) % 2 + 1) {
                                case 0:
                                    continue outer;
                                case 1:
                                    throw error;
                                default:
                                    continue;
                            }
                        }
                }
                throw error;
            }
        }
    }

    /**
     * Dispatches a down and an up event at the same point of the view.
     */
    public static void sendTap(View view, float x, float y) {
        // Both events share now as their down time; the up event gets its own later event time.
        long now = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        int metaState = 0;
        // Unlike sendTouchGesture, sendTap dispatches on the calling thread with no locking, so it
        // is meant to be called on the thread that owns the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, eventTime, MotionEvent.ACTION_DOWN, x, y, metaState));
        MotionEvent upEvent = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, metaState);
        outer: while (true) {
            // 12 % 2 + 1 is 1, so case 1 ends this switch at once.
            inner: switch ((3 + 3 * 3) % 2 + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (4 * (4 + 1) % 2) {
                            case 0:
                                break inner;
                            case 1:
                                continue outer;
                            default:
                                continue;
                        }
                    }
            }
            int seed = TouchSimulator.predicateSeed;
            // With the starting values 63 * 64 % 2 is 0, so case 0 leaves the fields alone before
            // the up event is dispatched.
            switch (seed * (seed + getUnit()) % predicateModulus) {
                case 0:
                    break;
                default:
                    {
                        int i = (118 + 122) * 69;
                        TouchSimulator.predicateSeed = 80;
                        predicateModulus = 80;
                        break;
                    }
            }
            view.dispatchTouchEvent(upEvent);
            return;
        }
    }

    public static Object getLock() {
        while (true) {
            // 4 * (4 + 1) % 2 is 0, so the block is skipped and lock is returned on the first
            // pass.
            if (4 * (4 + 1) % 2 != 0) {
                if ((3 + 3 * 3) % 2 + 1 != 1) {
                    continue;
                }
                int seed = TouchSimulator.predicateSeed;
                switch (seed * (seed + predicateOffset) % predicateModulus) {
                    case 0:
                        break;
                    default:
                        {
                            int i = 1 + 2;
                            TouchSimulator.predicateSeed = getLimit();
                            predicateOffset = getLimit();
                            break;
                        }
                }
            }
            return lock;
        }
    }
}
