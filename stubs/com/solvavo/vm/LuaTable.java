// Stand-in for the engine: a JavaScript object or array. Integer keys from 1 to size() are the
// array part (list, 0-based), every other key the map part; a nil value removes a key.
package com.solvavo.vm;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LuaTable implements Serializable {
    public final Vector list;
    public final Hashtable map;

    public LuaTable() {
        this(0, 0);
    }

    public LuaTable(int arraySize, int hashSize) {
        list = new Vector(Math.max(arraySize, 1));
        map = new Hashtable(Math.max(hashSize, 1));
    }

    private static int index(Object key) {
        if (key instanceof Number) {
            double value = ((Number) key).doubleValue();
            if (value == Math.rint(value) && value >= 1 && value <= Integer.MAX_VALUE) {
                return (int) value;
            }
        }
        return 0;
    }

    private static Object mapKey(Object key) {
        return key instanceof Number ? (Object) ((Number) key).doubleValue() : key;
    }

    public Object getTable(Object key) {
        int i = index(key);
        Object value = i >= 1 && i <= list.size() ? list.get(i - 1) : map.get(mapKey(key));
        return value == null ? LuaNil.nil : value;
    }

    public void setTable(Object key, Object value) {
        int i = index(key);
        boolean remove = value == null || value == LuaNil.nil;
        if (i >= 1 && i <= list.size()) {
            if (remove) {
                list.remove(i - 1);
            } else {
                list.set(i - 1, value);
            }
        } else if (i == list.size() + 1 && !remove) {
            list.add(value);
        } else if (remove) {
            map.remove(mapKey(key));
        } else {
            map.put(mapKey(key), value);
        }
    }

    public void add(Object value) {
        list.add(value);
    }

    public int hashSize() {
        return map.size();
    }

    public boolean isEmpty() {
        return list.isEmpty() && map.isEmpty();
    }

    @Override
    public String toString() {
        return "LuaTable" + list + map;
    }

    /** Writes the table to the log under the tag. */
    public void print(String tag) {
        android.util.Log.d(tag, toString());
    }

    public Object[] getArrayValues() {
        return list.toArray();
    }
    public final TableEnumeration enumeration = new TableEnumeration(this);

    public void addAll(java.util.Vector values) {
        list.addAll(values);
    }
}
