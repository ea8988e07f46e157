// Stand-in for the engine: its utility calls that the project makes (value conversion, method
// indexes, quiet close, reading what the native crash handler wrote).
package com.solvavo.api.util;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Closeable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Hashtable;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** The value as type 0 (Boolean), 1 (Double) or 2 (String); null for nil or what doesn't convert. */
    public static Object Ч0427ЧЧ0427ЧЧ0427(Object value, int type) {
        if (value == null || value == LuaNil.nil) {
            return null;
        }
        try {
            switch (type) {
                case 0:
                    return value instanceof Boolean ? value : value instanceof String ? Boolean.valueOf((String) value) : null;
                case 1:
                    return value instanceof Number ? (Object) ((Number) value).doubleValue() : value instanceof String ? Double.valueOf((String) value) : null;
                case 2:
                    return value instanceof String ? value : String.valueOf(value);
                default:
                    return value;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The same, with the default (converted too) where the value is nil or doesn't convert. */
    public static Object ЧЧ0427Ч0427ЧЧ0427(Object value, int type, Object defaultValue) {
        Object converted = Ч0427ЧЧ0427ЧЧ0427(value, type);
        return converted != null ? converted : Ч0427ЧЧ0427ЧЧ0427(defaultValue, type);
    }

    /** The library's method names with their index in getMethods(). */
    public static HashMap Ч0427042704270427ЧЧ0427(JSLibrary library) {
        HashMap<String, Integer> indexes = new HashMap<>();
        String[] methods = library.getMethods();
        for (int i = 0; methods != null && i < methods.length; i++) {
            indexes.put(methods[i], i);
        }
        return indexes;
    }

    public static void Ч04270427042704270427Ч0427(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }

    /** The text of a file that the native crash handler wrote in the app's files folder, or null. */
    public static String ЧЧЧ042704270427Ч0427(String name) {
        File file = new File(KonyApplication.getAppContext().getFilesDir(), name);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A JavaScript value as Java: nil to null, the text "true" or "false" (any case) to a Boolean. */
    public static Object ЧЧЧЧЧ0427Ч0427(Object value) {
        if (value == null || value == LuaNil.nil) {
            return null;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.equalsIgnoreCase(Boolean.TRUE.toString()) || text.equalsIgnoreCase(Boolean.FALSE.toString())) {
                return Boolean.valueOf(text);
            }
        }
        return value;
    }

    /** Calls the JavaScript function with the table. */
    public static void ЧЧ0427Ч04270427Ч0427(LuaTable table, Function callback) {
        try {
            callback.execute(new Object[] {table});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
}
