package app.tables;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Turns JavaScript tables into JSON. */
public final class JsonConverter {
    private JsonConverter() {
    }

    /** The map part of a table as a JSONObject, nested tables converted too. */
    public static JSONObject toJSONObject(Hashtable map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Object entry : map.entrySet()) {
            json.put(String.valueOf(((Map.Entry) entry).getKey()), toJSON(((Map.Entry) entry).getValue()));
        }
        return json;
    }

    /** A table with only an array part becomes a JSONArray, another table a JSONObject; nil is null. */
    static Object toJSON(Object value) throws JSONException {
        if (value instanceof LuaTable) {
            LuaTable table = (LuaTable) value;
            if (table.map.isEmpty() && !table.list.isEmpty()) {
                JSONArray array = new JSONArray();
                for (Object item : table.list) {
                    array.put(toJSON(item));
                }
                return array;
            }
            JSONObject json = toJSONObject(table.map);
            for (int i = 0; i < table.list.size(); i++) {
                json.put(String.valueOf(i + 1), toJSON(table.list.get(i)));
            }
            return json;
        }
        return value == null || value == LuaNil.nil ? JSONObject.NULL : value;
    }
}
