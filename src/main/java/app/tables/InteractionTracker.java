package app.tables;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/** Automation actions on the widget at a path: each posts its task and waits for it. */
public final class InteractionTracker {
    private InteractionTracker() {
    }

    /** Scrolls the segment to its [section,]row; returns the row's view (a paged segment: its index). */
    public static Object recordTableAction(String[] path, Vector row) {
        LuaTable index = new LuaTable();
        index.list.addAll(row);
        Object[] result = new Object[1];
        LockHolder.post(new RecyclerScrollTask(index, TableConverter.toWidget(path), result));
        return result[0];
    }

    /** Sets the widget's value: a switch or check box is checked, a text is set, a slider moved. */
    public static void storeValue(String[] path, final Object value) {
        final LuaWidget widget = TableConverter.toWidget(path);
        LockHolder.post(() -> {
            synchronized (LockHolder.getLock()) {
                try {
                    View view = widget.getWidget();
                    if (view instanceof CompoundButton) {
                        ((CompoundButton) view).setChecked(Boolean.TRUE.equals(value));
                    } else if (view instanceof TextView) {
                        ((TextView) view).setText(String.valueOf(value));
                    } else if (view instanceof ProgressBar) {
                        ((ProgressBar) view).setProgress(((Double) value).intValue());
                    }
                } finally {
                    LockHolder.getLock().notify();
                }
            }
        });
    }
}
