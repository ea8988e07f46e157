// Stand-in for the engine: a widget as JavaScript sees it, a table with a widget type.
package com.solvavo.api.ui;

import com.solvavo.vm.LuaTable;

public class LuaWidget extends LuaTable {
    private static int widgetMode;
    private final String type;

    public LuaWidget(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** Sets a mode that applies to all widgets (0 or 1). */
    public static void Ҁ048004800480Ҁ0480ҀҀ(int mode) {
        widgetMode = mode;
    }

    /** The widget's id. */
    public String id;

    public String ѳѳ0473ѳ0473ѳѳ0473() {
        return id;
    }
}
