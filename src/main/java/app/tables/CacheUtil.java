package app.tables;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

/**
 * The app's themes: each a JSON file in the themes folder, named by its id; one of them is the
 * current theme, whose definition is loaded as a table.
 */
public final class CacheUtil {
    private static String current;
    private static LuaTable definition;

    private CacheUtil() {
    }

    private static File folder() {
        File folder = new File(KonyMain.getAppContext().getFilesDir(), "themes");
        folder.mkdirs();
        return folder;
    }

    private static LuaTable read(String id) {
        try {
            File file = new File(folder(), id);
            if (!file.isFile()) {
                return null;
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return (LuaTable) JsonTableConverter.convertObject(new JSONObject(text), 1);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** The current theme's id, or null. */
    public static String getCurrentTheme() {
        return current;
    }

    public static boolean isThemeLoaded(String id) {
        return id.equals(current) && definition != null;
    }

    /** Makes the theme current: false if there is no such theme or it doesn't read. */
    public static boolean applyTheme(String id) {
        LuaTable read = read(id);
        if (read == null) {
            return false;
        }
        current = id;
        definition = read;
        return true;
    }

    /** Whether the theme is there. */
    public static boolean isThemePresent(String id) {
        return new File(folder(), id).isFile();
    }

    public static Vector listThemes() {
        String[] ids = folder().list();
        Arrays.sort(ids);
        return new Vector<>(Arrays.asList(ids));
    }

    /** The current theme's definition, or null. */
    public static LuaTable getCurrentThemeData() {
        return definition;
    }

    /** Fetches a theme's definition from the URL and keeps it under the id: false if it isn't a JSON object. */
    public static boolean fetchTheme(String url, String id) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        try {
            new JSONObject(bytes.toString("UTF-8"));
        } catch (JSONException e) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(folder(), id))) {
            bytes.writeTo(out);
        }
        return true;
    }

    /** Whether the theme defines the named entry. */
    public static boolean hasEntry(String id, String name) {
        LuaTable read = id == null || name == null ? null : read(id);
        return read != null && read.map.containsKey(name);
    }

    /** Deletes the theme; the current one stays current until another is loaded. */
    public static boolean deleteTheme(String id) {
        return new File(folder(), id).delete();
    }

    /** Makes the theme named first current, without callbacks. */
    public static void applyQuietly(Object[] args) {
        if (args != null && args.length > 0 && args[0] instanceof String) {
            applyTheme((String) args[0]);
        }
    }

    /** Forgets the current theme (a new app is starting). */
    public static void clear() {
        current = null;
        definition = null;
    }
}
