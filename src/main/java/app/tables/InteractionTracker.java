package app.tables;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Vector;
import java.util.function.Consumer;

/** Automation actions on the widget at a path: each posts its task and waits for it. */
public final class InteractionTracker {
    private InteractionTracker() {
    }

    /** Runs the action on the view on the main thread, and waits for it. */
    static void act(final View view, final Consumer<View> action) {
        LockHolder.post(() -> {
            synchronized (LockHolder.getLock()) {
                try {
                    action.accept(view);
                } finally {
                    LockHolder.getLock().notify();
                }
            }
        });
    }

    static void act(String[] path, Consumer<View> action) {
        act(TableConverter.toWidget(path).getWidget(), action);
    }

    /** How long (ms) to pause after each action; 0: none. */
    public static void setPause(int pause) {
        LockHolder.pause = pause;
    }

    /** Scrolls the segment to its [section,]row; returns the row's view (a paged segment: its index). */
    public static Object scrollToRow(String[] path, Vector row) {
        LuaTable index = new LuaTable();
        index.list.addAll(row);
        Object[] result = new Object[1];
        LockHolder.post(new RecyclerScrollTask(index, TableConverter.toWidget(path), result));
        return result[0];
    }

    /** Scrolls the segment to the row; returns {its view}. */
    public static Object[] findRow(String[] path, LuaTable row) {
        return new Object[] {scrollToRow(path, row.list)};
    }

    /** Scrolls the segment to the row and taps it. */
    public static void tapRow(String[] path, LuaTable row) {
        act((View) scrollToRow(path, row.list), view -> TouchSimulator.sendTap(view, view.getWidth() / 2f, view.getHeight() / 2f));
    }

    /** Scrolls the segment to the row and presses it long. */
    public static void longPressRow(String[] path, LuaTable row) {
        act((View) scrollToRow(path, row.list), View::performLongClick);
    }

    /** Scrolls the segment to its first row. */
    public static void scrollToFirst(String[] path) {
        act(path, view -> ((RecyclerView) view).scrollToPosition(0));
    }

    /** Scrolls the segment to its last row. */
    public static void scrollToLast(String[] path) {
        act(path, view -> ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1));
    }

    /** Scrolls the segment to the row the app has set, and refreshes it. */
    public static void refreshTargetRow(String[] path) {
        LockHolder.post(new RecyclerScrollToRowTask(TableConverter.toWidget(path)));
    }

    public static void clearText(String[] path) {
        KonyLoggerHelper.clearText(path);
    }

    /** Sets the widget's value: a switch or check box is checked, a text is set, a slider moved. */
    public static void storeValue(String[] path, final Object value) {
        act(path, view -> {
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setChecked(Boolean.TRUE.equals(value));
            } else if (view instanceof TextView) {
                ((TextView) view).setText(String.valueOf(value));
            } else if (view instanceof ProgressBar) {
                ((ProgressBar) view).setProgress(((Double) value).intValue());
            }
        });
    }

    public static void saveValue(String[] path, Object value) {
        storeValue(path, value);
    }

    /** Presses the widget long. */
    public static void longPress(String[] path) {
        act(path, View::performLongClick);
    }

    /** Selects the list box's entry with the key. */
    public static void selectEntry(String[] path, String key) {
        KonyLoggerHelper.selectEntry(path, key);
    }

    /** Scrolls the widget's content to (x, y). */
    public static void scrollTo(LuaWidget widget, int x, int y) {
        act(widget.getWidget(), view -> view.scrollTo(x, y));
    }

    /** Taps the widget at the point {x, y}. */
    public static void tapAt(String[] path, float[] point) {
        act(path, view -> TouchSimulator.sendTap(view, point[0], point[1]));
    }

    /** Moves the map's camera to (latitude, longitude). */
    public static void moveMapCamera(String[] path, float latitude, float longitude) {
        LockHolder.post(new MapCameraMoveTask(TableConverter.toWidget(path), latitude, longitude));
    }

    /** Centres and taps the map's pin at (latitude, longitude). */
    public static void tapMapPin(String[] path, float latitude, float longitude) {
        LockHolder.post(new MapPinFocusTask(TableConverter.toWidget(path), latitude, longitude));
    }

    public static void tapAt(String[] path, float x, float y) {
        tapAt(path, new float[] {x, y});
    }

    public static void scrollTo(String[] path, float x, float y) {
        scrollTo(TableConverter.toWidget(path), (int) x, (int) y);
    }

    public static void setSliderProgress(String[] path, int value) {
        KonyLoggerHelper.setSliderProgress(path, value);
    }
}
