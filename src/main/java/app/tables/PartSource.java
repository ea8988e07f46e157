package app.tables;

import com.solvavo.api.io.RawBytes;
import com.solvavo.js.api.KonyJSObject;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * The JavaScript form-data object behind StorageBridge: text values and binary parts by key.
 * MultipartBody sends the binary parts.
 */
public class PartSource extends KonyJSObject {
    private final Hashtable<String, RawBytes> parts = new Hashtable<>();
    private final HashMap<String, String> values = new HashMap<>();

    public void writeBytes(String key, RawBytes bytes) {
        values.remove(key);
        parts.put(key, bytes);
    }

    // The third argument (a file name in a web form) names nothing here: only the binary parts are sent.
    public void writeText(String key, String value, String fileName) {
        setValue(key, value, fileName);
    }

    public void setValue(String key, String value, String fileName) {
        parts.remove(key);
        values.put(key, value);
    }

    public void remove(String key) {
        parts.remove(key);
        values.remove(key);
    }

    public Object read(String key) {
        return parts.containsKey(key) ? parts.get(key) : values.get(key);
    }

    public boolean has(String key) {
        return parts.containsKey(key) || values.containsKey(key);
    }

    public boolean containsKey(String key) {
        return has(key);
    }

    public int count() {
        return parts.size() + values.size();
    }

    public int size() {
        return count();
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    public Hashtable<String, RawBytes> getParts() {
        return parts;
    }
}
