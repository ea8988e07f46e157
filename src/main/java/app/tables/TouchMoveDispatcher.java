package app.tables;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Sends the moves of a touch gesture to a view. */
public final class TouchMoveDispatcher {
    private TouchMoveDispatcher() {
    }

    /** Moves in the given number of even steps from (fromX, fromY) to (toX, toY). */
    public static void dispatchMove(View view, float fromX, float fromY, float toX, float toY, int steps, long downTime) {
        for (int i = 1; i <= steps; i++) {
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
