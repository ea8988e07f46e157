package app.tables;

import android.view.View;

import com.solvavo.api.ui.LuaWidget;

/**
 * Applies bounds to a widget on the main thread: its view is measured at the size (width, height
 * in px) and laid out at (x, y) in its parent. Sets handled when the widget has a view, then wakes
 * the caller waiting on WidgetBridge's lock.
 */
public final class MeasureWidgetTask implements Runnable {
    private final LuaWidget widget;
    private final int x;
    private final Boolean[] handled;
    private final int y;
    private final Double[] size;

    public MeasureWidgetTask(LuaWidget widget, int x, Boolean[] handled, int y, Double[] size) {
        this.widget = widget;
        this.x = x;
        this.handled = handled;
        this.y = y;
        this.size = size;
    }

    @Override
    public void run() {
        synchronized (WidgetBridge.getLock()) {
            View view = widget == null ? null : widget.getWidget();
            if (view != null) {
                int width = size[0].intValue();
                int height = size[1].intValue();
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                view.layout(x, y, x + width, y + height);
                handled[0] = true;
            }
            WidgetBridge.getLock().notify();
        }
    }
}
