/*
 * Wraps a native widget for script calls. Visibility, focus and enabling go straight to the
 * widget. Value, index and named calls go through invoke, which uses reflection to find a public
 * method with the same name and argument count. The properties table comes from the first
 * constructor argument when that is a LuaTable, and updateProperty writes to it before forwarding.
 */
package app.tables;

import android.view.View;

import com.solvavo.api.ui.AppWidget;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.Method;

/**
 * The JavaScript instance of a native custom widget (see WidgetLibrary). Visibility, focus and
 * enabling act on the widget's view; the other calls go to the widget's public method of the same
 * name, if it has one, and callMethod to the method that the script names.
 */
public class WidgetView {
    public static final String KEY_NAMESPACE = "namespace";
    public static final String KEY_INSTANCE_NAME = "instanceName";
    public static final String KEY_WIDGET_TYPE = "widgetType";
    public static final String PROPERTY_VISIBLE = "isVisible";

    final AppWidget widget;
    final LuaTable properties;
    private long jsObject;

    public WidgetView(AppWidget widget, Object[] params) {
        this.widget = widget;
        // A missing or non-table first argument gives an empty table, so properties is never null.
        this.properties = params.length > 0 && params[0] instanceof LuaTable ? (LuaTable) params[0] : new LuaTable();
    }

    public void setJSObject(long jsObject) {
        this.jsObject = jsObject;
    }

    public void setBooleanProperty(String key, boolean value) {
        properties.setTable(key, value);
    }

    public void setVisibility(Boolean visible) {
        // False maps to GONE, so a hidden widget takes no layout space; unboxing a null Boolean
        // throws NullPointerException.
        widget.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibilityWithConfig(Boolean visible, Object config) {
        setVisibility(visible);
    }

    public void setFocus() {
        widget.requestFocus();
    }

    public void setEnabled(Boolean enabled) {
        widget.setEnabled(enabled);
    }

    public Object invokeAtIndex(int index, Object value, Object options) {
        return invoke("invokeAtIndex", index, value, options);
    }

    public void applyValue(Object value) {
        invoke("applyValue", value);
    }

    public void updateProperty(Object name, Object value, Object options) {
        // The table is updated first, so it holds the new value even when the widget has no
        // updateProperty method and invoke returns null.
        properties.setTable(name, value);
        invoke("updateProperty", name, value, options);
    }

    public Object getCurrentValue() {
        return invoke("getCurrentValue");
    }

    public Object callMethod(Object name, Object args) {
        // A table's array part becomes the argument list, so callMethod("m", [1, 2]) calls m with
        // two arguments; any other value is passed as the only argument.
        return invoke(String.valueOf(name), args instanceof LuaTable ? ((LuaTable) args).list.toArray() : new Object[]{args});
    }

    public Object findIndex(Object value, Object options) {
        return invoke("findIndex", value, options);
    }

    private Object invoke(String name, Object... args) {
        for (Method method : widget.getClass().getMethods()) {
            // Matching uses the name and argument count only. The first fitting method in
            // getMethods order is called, and arguments of the wrong type make Method.invoke throw
            // IllegalArgumentException, which passes through uncaught.
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(widget, args);
                } catch (ReflectiveOperationException e) {
                    // Access errors, and exceptions thrown inside the widget method, are rethrown
                    // unchecked with the method name as the message.
                    throw new IllegalStateException(name, e);
                }
            }
        }
        // With no matching method the call does nothing and returns null.
        return null;
    }
}
