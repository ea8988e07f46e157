package app.tables;

import android.content.res.Resources;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

/**
 * Widget paths. A path is a JavaScript table of ids, the form's id first and the widget's id last;
 * as a String[] an element that is a table (such as a segment's [section, row]) is written "[a,b]".
 * Also the automation lock, the screen bounds and the current time.
 */
public final class TableConverter {
    /** The screen's bounds: a widget beyond them is off the screen. */
    public static int maxX = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int maxY = Resources.getSystem().getDisplayMetrics().heightPixels;

    private TableConverter() {
    }

    public static Object getLock() {
        return TouchSimulator.getLock();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The path as a String[] (a path that is one already is returned as it is); null for what is no
     * table, as the libraries convert their first argument before they check it.
     */
    public static String[] toStringArray(Object path) {
        if (path instanceof String[]) {
            return (String[]) path;
        }
        if (!(path instanceof LuaTable)) {
            return null;
        }
        Vector list = ((LuaTable) path).list;
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = toText(list.get(i));
        }
        return ids;
    }

    private static String toText(Object value) {
        if (value instanceof Double) {
            double number = (Double) value;
            return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
        }
        if (value instanceof LuaTable) {
            StringBuilder text = new StringBuilder("[");
            for (Object item : ((LuaTable) value).list) {
                text.append(text.length() > 1 ? "," : "").append(toText(item));
            }
            return text.append(']').toString();
        }
        return String.valueOf(value);
    }

    /** Trims the path's ids. */
    public static void normalize(String[] path) {
        for (int i = 0; i < path.length; i++) {
            path[i] = path[i].trim();
        }
    }

    /** The index of the path's first table element, or -1. */
    public static int findSplitIndex(String[] path) {
        for (int i = 0; i < path.length; i++) {
            if (path[i].startsWith("[")) {
                return i;
            }
        }
        return -1;
    }

    /** {the ids before the index, the element at the index as a table of numbers}. */
    public static Object[] splitAt(String[] path, int index) {
        LuaTable numbers = new LuaTable();
        String text = path[index];
        for (String item : text.substring(1, text.length() - 1).split(",")) {
            if (!item.isEmpty()) {
                numbers.add(Double.valueOf(item));
            }
        }
        return new Object[] {Arrays.copyOf(path, index), numbers};
    }

    /**
     * The widget at the path (a table or a String[]) in the current form, or null. Ids are unique
     * within a form, so the last id names the widget whatever containers the path goes through.
     */
    public static LuaWidget toWidget(Object path) {
        String[] ids = toStringArray(path);
        LuaForm form = LuaForm.getCurrentForm();
        if (form == null || ids.length < 2 || !form.getID().equals(ids[0])) {
            return null;
        }
        return form.getWidget(ids[ids.length - 1]);
    }

    /**
     * The page of [section,]row in a paged segment's data (a table of rows, or of sections
     * {header, rows}), or -1.
     */
    public static int findIndex(Object data, int section, int row) {
        Vector items = ((LuaTable) data).list;
        boolean sections = !items.isEmpty() && items.get(0) instanceof LuaTable
                && ((LuaTable) items.get(0)).list.size() == 2 && ((LuaTable) items.get(0)).list.get(1) instanceof LuaTable;
        if (!sections) {
            return section == 0 && row >= 0 && row < items.size() ? row : -1;
        }
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            int size = ((LuaTable) ((LuaTable) items.get(i)).list.get(1)).list.size();
            if (i == section) {
                return row >= 0 && row < size ? start + row : -1;
            }
            start += size;
        }
        return -1;
    }

    /** The text of the file at the path, or null if there is none. */
    public static String readResource(String path) throws IOException {
        File file = new File(path);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** The suffix of the app's localised files: "_" and the app's locale. */
    public static String getSuffix() {
        return "_" + LocaleBridge.getInstance(KonyMain.getAppContext()).getLocale();
    }

    /** The text of the app's asset of that name. */
    public static String readText(String name) throws IOException {
        try (InputStream in = KonyMain.getAppContext().getAssets().open(name)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            return text.toString("UTF-8");
        }
    }
}
