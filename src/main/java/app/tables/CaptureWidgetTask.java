package app.tables;

import android.graphics.Rect;
import android.view.View;

import com.solvavo.api.ui.LuaWidget;

/**
 * Restricts what a widget shows on the main thread: its view is clipped to the range [from, to]
 * (px, moved by the offset) across (mode 1) or down (mode 2), whole on the other axis. Sets
 * handled when the widget has a view, then wakes the caller waiting on WidgetBridge's lock.
 */
public final class CaptureWidgetTask implements Runnable {
    private final LuaWidget widget;
    private final int offset;
    private final int mode;
    private final Boolean[] handled;
    private final Double[] range;

    public CaptureWidgetTask(LuaWidget widget, int offset, int mode, Boolean[] handled, Double[] range) {
        this.widget = widget;
        this.offset = offset;
        this.mode = mode;
        this.handled = handled;
        this.range = range;
    }

    @Override
    public void run() {
        synchronized (WidgetBridge.getLock()) {
            View view = widget == null ? null : widget.getWidget();
            if (view != null) {
                int from = range[0].intValue() + offset;
                int to = range[1].intValue() + offset;
                view.setClipBounds(mode == 1 ? new Rect(from, 0, to, view.getHeight()) : new Rect(0, from, view.getWidth(), to));
                handled[0] = true;
            }
            WidgetBridge.getLock().notify();
        }
    }
}
