// Stand-in for the engine: a widget of a form, holding its type name and its native view.
package com.solvavo.api.ui;

import android.view.View;
import android.widget.TextView;

public class LuaWidget {
    private final String type;
    private final View view;

    public LuaWidget(String type, View view) {
        this.type = type;
        this.view = view;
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
}
