// Stand-in for the engine: a form, holding its widgets by id; the form shown last is the current form.
package com.solvavo.api.ui;

import java.util.Hashtable;

public class LuaForm {
    private static volatile LuaForm current;
    private final String id;
    private final Hashtable<String, LuaWidget> widgets = new Hashtable<>();

    public LuaForm(String id) {
        this.id = id;
    }

    public static LuaForm getCurrentForm() {
        return current;
    }

    public String getID() {
        return id;
    }

    public void addWidget(String widgetId, LuaWidget widget) {
        widgets.put(widgetId, widget);
    }

    public LuaWidget getWidget(String widgetId) {
        return widgets.get(widgetId);
    }

    public void show() {
        current = this;
    }
}
