package app.tables;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Turns JSON into JavaScript values: objects into tables, arrays into a table's array part, numbers into Double. */
public final class JsonTableConverter {
    private JsonTableConverter() {
    }

    /** The object as a table; level is its depth in the document (1 at the top), handed down to nested values. */
    public static Object convertObject(JSONObject object, int level) throws JSONException {
        LuaTable table = new LuaTable();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            table.setTable(key, convertValue(object.get(key), level + 1));
        }
        return table;
    }

    private static Object convertValue(Object value, int level) throws JSONException {
        if (value instanceof JSONObject) {
            return convertObject((JSONObject) value, level);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            LuaTable table = new LuaTable();
            for (int i = 0; i < array.length(); i++) {
                table.add(convertValue(array.get(i), level + 1));
            }
            return table;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == JSONObject.NULL ? LuaNil.nil : value;
    }
}
