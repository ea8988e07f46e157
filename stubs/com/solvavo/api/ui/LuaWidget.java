// Stand-in for the engine: a widget of a form, a table to JavaScript, holding its type name and its
// native view.
package com.solvavo.api.ui;

import android.view.View;
import android.widget.TextView;

import com.solvavo.vm.LuaTable;

public class LuaWidget extends LuaTable {
    private static int widgetMode;
    private final String type;
    private final transient View view;

    public LuaWidget(String type, View view) {
        this.type = type;
        this.view = view;
    }

    public LuaWidget(String type) {
        this(type, null);
    }

    public String getType() {
        return type;
    }

    public View getWidget() {
        return view;
    }

    public View ѿѿѿѿ047Fѿ047F047F() {
        return view;
    }

    /** The widget's text, if its view shows one. */
    public String ѳѳ0473ѳ0473ѳѳ0473() {
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Sets a mode that applies to all widgets (0 or 1). */
    public static void Ҁ048004800480Ҁ0480ҀҀ(int mode) {
        widgetMode = mode;
    }

    /** Sets a property of the widget to the value (the stand-in keeps it in the widget's table). */
    public void ѳѳ0473ѳ0473ѳ04730473(String property, String value) {
        setTable(property, value);
    }
}
