package app.tables;

import com.solvavo.vm.LuaTable;

/** Reads a property of the widget at a path on the main thread (WidgetPropertyReader). */
public final class ActionPerformer {
    private ActionPerformer() {
    }

    /** {the property's value}. */
    public static Object[] perform(Object path, Object property, LuaTable params) {
        Object[] result = new Object[1];
        LockHolder.post(new WidgetPropertyReader(TableConverter.toWidget(path), (String) property, result));
        return result;
    }
}
