package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Walks a JavaScript array: calls a function with each element in turn. The element in hand is the
 * current value; the callback hears the end of each walk, with the last value.
 */
public final class TableListHelper {
    private static volatile String value;
    private static volatile Function callback;

    private TableListHelper() {
    }

    public static void forEach(Vector list, Function function) {
        try {
            for (Object element : new ArrayList<Object>(list)) {
                value = String.valueOf(element);
                function.execute(new Object[]{element});
            }
            if (callback != null) {
                callback.execute(new Object[]{value});
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, "TableListHelper", Log.getStackTraceString(e));
        }
    }

    public static String getValue() {
        return value;
    }

    public static void setCallback(Function function) {
        callback = function;
    }
}
