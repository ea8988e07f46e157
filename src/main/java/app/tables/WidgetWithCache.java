package app.tables;

import android.util.SparseArray;
import android.view.View;

import com.solvavo.api.ui.LuaWidget;

/**
 * A widget that keeps the callbacks registered on it: by callback id, the registrations of its
 * size and frame events (frame records) and of its layout events (layout holders).
 */
public class WidgetWithCache extends LuaWidget {
    private final transient SparseArray<SparseArray<CallbackRecord>> frameRecords = new SparseArray<>();
    private final transient SparseArray<SparseArray<CallbackRecord>> layoutHolders = new SparseArray<>();

    public WidgetWithCache(String type, View view) {
        super(type, view);
    }

    public SparseArray<SparseArray<CallbackRecord>> getFrameRecords() {
        return frameRecords;
    }

    public SparseArray<SparseArray<CallbackRecord>> getLayoutHolders() {
        return layoutHolders;
    }
}
