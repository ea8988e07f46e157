package app.tables;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Turns a JavaScript table into plain Java values: an array into a List, an object into a Map, nested tables alike. */
public final class LuaTableConverter {
    private LuaTableConverter() {
    }

    public static Object convert(LuaTable table) {
        if (table.map.isEmpty()) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object value : table.list) {
                list.add(value(value));
            }
            return list;
        }
        HashMap<Object, Object> map = new HashMap<>();
        for (int i = 0; i < table.list.size(); i++) {
            map.put((double) (i + 1), value(table.list.get(i)));
        }
        for (Object entry : table.map.entrySet()) {
            map.put(((Map.Entry) entry).getKey(), value(((Map.Entry) entry).getValue()));
        }
        return map;
    }

    private static Object value(Object value) {
        return value instanceof LuaTable ? convert((LuaTable) value) : value == LuaNil.nil ? null : value;
    }
}
