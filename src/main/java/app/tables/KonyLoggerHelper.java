package app.tables;

import android.view.View;
import android.widget.DatePicker;

/** Automation actions on the widget at a path: each posts its task and waits for it. */
public final class KonyLoggerHelper {
    private KonyLoggerHelper() {
    }

    public static Object getLock() {
        return TouchSimulator.getLock();
    }

    /** Selects the list box's entry: a Double is its index, a String its key. */
    public static void record(String[] path, Object value) {
        LockHolder.post(new ListBoxSelectTask(TableConverter.toWidget(path), value));
    }

    /** Taps the widget at its centre. */
    public static void process(String[] path) {
        InteractionTracker.act(path, view -> TouchSimulator.sendTap(view, view.getWidth() / 2f, view.getHeight() / 2f));
    }

    /** Enters the text. */
    public static void putString(String[] path, String text) {
        InteractionTracker.storeValue(path, text);
    }

    public static void clear(String[] path) {
        putString(path, "");
    }

    /** Moves the slider. */
    public static void putInt(String[] path, int progress) {
        LockHolder.post(new SeekBarProgressTask(TableConverter.toWidget(path), progress));
    }

    public static void configure(String[] path) {
        InteractionTracker.longPress(path);
    }

    /** Sets the calendar's date: day, month (from 1) and year. */
    public static void trackInteraction(String[] path, int month, int day, int year) {
        InteractionTracker.act(path, view -> ((DatePicker) view).updateDate(year, month - 1, day));
    }
}
