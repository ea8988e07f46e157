package app.tables;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Map;

/**
 * The operations of OperationRouterLibrary on one shared set of named values: read one, read all,
 * write one, remove one, clear, write all those of a table.
 */
public final class LibraryOperations {
    private static final HashMap<Object, Object> values = new HashMap<>();

    private LibraryOperations() {
    }

    public static synchronized Object[] get(Object[] args) {
        Object value = values.get(args[0]);
        return new Object[]{value == null ? LuaNil.nil : value};
    }

    public static synchronized Object[] getAll(Object[] args) {
        LuaTable all = new LuaTable();
        for (Map.Entry<Object, Object> entry : values.entrySet()) {
            all.setTable(entry.getKey(), entry.getValue());
        }
        return new Object[]{all};
    }

    public static synchronized void put(Object[] args) {
        values.put(args[0], args[1]);
    }

    public static synchronized void remove(Object[] args) {
        values.remove(args[0]);
    }

    public static synchronized void clear(Object[] args) {
        values.clear();
    }

    public static synchronized void putAll(Object[] args) {
        values.putAll(((LuaTable) args[0]).map);
    }
}
