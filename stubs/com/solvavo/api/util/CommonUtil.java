// Stand-in for the engine: its utility helpers (quiet close, text to Boolean).
package com.solvavo.api.util;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtil {
    /** Closes quietly; null is ignored. */
    public static void Ч04270427042704270427Ч0427(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** "true" or "false" (any case, trimmed) as a Boolean; anything else, null. */
    public static Object ЧЧЧЧЧ0427Ч0427(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        if (text.equalsIgnoreCase(Boolean.TRUE.toString()) || text.equalsIgnoreCase(Boolean.FALSE.toString())) {
            return Boolean.valueOf(text);
        }
        return null;
    }
}
