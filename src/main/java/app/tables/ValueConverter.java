package app.tables;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

/** A keyed store of JavaScript tables in the app's files; errorDetail tells why the last step failed. */
public class ValueConverter {
    public String errorDetail;
    private final File file;

    public ValueConverter(Context context) {
        file = new File(context.getFilesDir(), ValueConverter.class.getName());
    }

    /** Saves the table under the key. */
    public boolean save(String key, Object table) {
        Hashtable<String, Object> values = read();
        if (values == null) {
            return false;
        }
        values.put(key, table);
        return write(values);
    }

    /** The table saved under the key, or null. */
    public Object load(String key) {
        Hashtable<String, Object> values = read();
        return values == null ? null : values.get(key);
    }

    /** Removes the key's table; false when there was none. */
    public boolean remove(String key) {
        Hashtable<String, Object> values = read();
        return values != null && values.remove(key) != null && write(values);
    }

    @SuppressWarnings("unchecked")
    private Hashtable<String, Object> read() {
        if (!file.exists()) {
            return new Hashtable<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Hashtable<String, Object>) in.readObject();
        } catch (Exception e) {
            errorDetail = String.valueOf(e);
            return null;
        }
    }

    private boolean write(Hashtable<String, Object> values) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (Exception e) {
            errorDetail = String.valueOf(e);
            return false;
        }
    }
}
