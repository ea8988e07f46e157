// Stand-in for the engine: walks a LuaTable's keys, the array part's indices (1..size) first,
// then the map part's keys, as they are when reset() is called.
package com.solvavo.vm;

import java.io.Serializable;
import java.util.NoSuchElementException;

public class TableEnumeration implements Serializable {
    private final LuaTable table;
    private Object[] keys = new Object[0];
    private int next;

    TableEnumeration(LuaTable table) {
        this.table = table;
    }

    public void reset() {
        int size = table.list.size();
        Object[] mapKeys = table.map.keySet().toArray();
        keys = new Object[size + mapKeys.length];
        for (int i = 0; i < size; i++) {
            keys[i] = (double) (i + 1);
        }
        System.arraycopy(mapKeys, 0, keys, size, mapKeys.length);
        next = 0;
    }

    public boolean hasMoreElements() {
        return next < keys.length;
    }

    public Object nextElement() {
        if (next >= keys.length) {
            throw new NoSuchElementException();
        }
        return keys[next++];
    }
}
