package app.tables;

import android.content.Context;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;

import java.util.Map;

/** Makes the native widget of a custom widget instance and hands it the instance's properties. */
public final class ArgumentWrapper {
    private ArgumentWrapper() {
    }

    /** The widget of the registered type (its class name) on the main activity, tagged with its id. */
    public static Object createWidget(String widgetType, Object id, Object[] params) {
        try {
            View widget = (View) Class.forName(widgetType).getConstructor(Context.class).newInstance(KonyMain.getActContext());
            widget.setTag(id);
            return widget;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(widgetType, e);
        }
    }

    /** Hands a new instance's properties to its widget. */
    public static void configure(Object instance) {
        if (instance instanceof WidgetView) {
            WidgetView view = (WidgetView) instance;
            for (Object entry : view.properties.map.entrySet().toArray()) {
                view.updateProperty(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue(), LuaNil.nil);
            }
        }
    }
}
