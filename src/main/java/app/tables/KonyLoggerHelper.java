package app.tables;

import android.widget.DatePicker;

/** Automation actions on the widget at a path: each posts its task and waits for it. */
public final class KonyLoggerHelper {
    private KonyLoggerHelper() {
    }

    public static Object getLock() {
        return TouchSimulator.getLock();
    }

    /** Selects the list box's entry: a Double is its index, a String its key. */
    public static void selectEntry(String[] path, Object value) {
        LockHolder.post(new ListBoxSelectTask(TableConverter.toWidget(path), value));
    }

    /** Taps the widget at its centre. */
    public static void tap(String[] path) {
        InteractionTracker.act(path, view -> TouchSimulator.sendTap(view, view.getWidth() / 2f, view.getHeight() / 2f));
    }

    /** Enters the text. */
    public static void enterText(String[] path, String text) {
        InteractionTracker.storeValue(path, text);
    }

    public static void clearText(String[] path) {
        enterText(path, "");
    }

    /** Moves the slider. */
    public static void setSliderProgress(String[] path, int progress) {
        LockHolder.post(new SeekBarProgressTask(TableConverter.toWidget(path), progress));
    }

    public static void longPress(String[] path) {
        InteractionTracker.longPress(path);
    }

    /** Sets the calendar's date: day, month (from 1) and year. */
    public static void setDate(String[] path, int month, int day, int year) {
        InteractionTracker.act(path, view -> ((DatePicker) view).updateDate(year, month - 1, day));
    }
}
