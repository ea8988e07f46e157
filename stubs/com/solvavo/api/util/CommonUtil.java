// Stand-in for the engine: its helpers for JavaScript values, callbacks and streams.
package com.solvavo.api.util;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.io.Closeable;
import java.io.IOException;
import java.util.Hashtable;

public class CommonUtil {
    /** Calls the JavaScript function with the table. */
    public static void ЧЧ0427Ч04270427Ч0427(LuaTable table, Function callback) {
        try {
            callback.execute(new Object[] {table});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The value as a Boolean, or null. */
    public static Object ЧЧЧЧЧ0427Ч0427(Object value) {
        return value instanceof Boolean ? value : null;
    }

    /** The value as type 0 (Boolean) or 1 (Double), or null. */
    public static Object Ч0427ЧЧ0427ЧЧ0427(Object value, int type) {
        if (type == 0) {
            return ЧЧЧЧЧ0427Ч0427(value);
        }
        return type == 1 && value instanceof Number ? (Object) ((Number) value).doubleValue() : null;
    }

    /** The value as the type, or the default. */
    public static Object ЧЧ0427Ч0427ЧЧ0427(Object value, int type, Object defaultValue) {
        Object converted = Ч0427ЧЧ0427ЧЧ0427(value, type);
        return converted != null ? converted : defaultValue;
    }

    /** The table's entries as a Java table (array entries under their indices 1, 2, ...). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Hashtable ЧЧ04270427042704270427Ч(LuaTable table) {
        Hashtable result = new Hashtable(table.map);
        for (int i = 0; i < table.list.size(); i++) {
            result.put((double) (i + 1), table.list.get(i));
        }
        return result;
    }

    /** Closes the stream, if any, ignoring errors. */
    public static void Ч04270427042704270427Ч0427(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
    }
}
