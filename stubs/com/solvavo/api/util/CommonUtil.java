// Stand-in for the engine: its value helpers.
package com.solvavo.api.util;

import com.solvavo.vm.LuaNil;

public final class CommonUtil {
    private CommonUtil() {
// Stand-in for the engine: conversions of JavaScript values to Java types (0 boolean, 1 number as
// Double, 2 string) and the method index of a library.
package com.solvavo.api.util;

import com.solvavo.libintf.JSLibrary;

import java.util.HashMap;

public class CommonUtil {
    /** The value as the given type, or null when it is not one. */
    public static Object Ч0427ЧЧ0427ЧЧ0427(Object value, int type) {
        if (type == 0) {
            return value instanceof Boolean ? value : null;
        } else if (type == 1) {
            return value instanceof Number ? (Object) ((Number) value).doubleValue() : null;
        }
        return value instanceof String || value instanceof Number || value instanceof Boolean ? value.toString() : null;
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
}
