package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.Collections;
import java.util.Vector;

/** A JavaScript list (the array part of the table) with the operations of TableListLibrary. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TableOperations extends LuaTable {
    public void addFirst(LuaTable item) {
        list.add(0, item);
    }

    public void addAll(LuaTable items) {
        list.addAll(items.list);
    }

    public void clear() {
        list.clear();
    }

    public void removeFirst() {
        if (!list.isEmpty()) {
            list.remove(0);
        }
    }

    /** Calls fn with each value in turn. */
    public void forEach(Vector values, Function fn) {
        for (Object value : values) {
            try {
                fn.execute(new Object[]{value});
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(2, getClass().getSimpleName(), Log.getStackTraceString(e));
            }
        }
    }

    public void pop() {
        if (!list.isEmpty()) {
            list.remove(list.size() - 1);
        }
    }

    /** Removes the last occurrence of item. */
    public void removeLast(LuaTable item) {
        int index = list.lastIndexOf(item);
        if (index >= 0) {
            list.remove(index);
        }
    }

    /** Sets every entry to item. */
    public void setAll(LuaTable item) {
        Collections.fill(list, item);
    }
}
