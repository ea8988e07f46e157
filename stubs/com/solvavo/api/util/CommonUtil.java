// Stand-in for the engine: its utility calls that the project makes (value conversion, quiet
// close, reading what the native crash handler wrote).
package com.solvavo.api.util;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaNil;

import java.io.Closeable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CommonUtil {
    /** Converts a JavaScript value: type 2 to a String (nil to null); other values as they are. */
    public static Object Ч0427ЧЧ0427ЧЧ0427(Object value, int type) {
        if (type == 2) {
            return value == null || value == LuaNil.nil ? null : value.toString();
        }
        return value;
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
}
