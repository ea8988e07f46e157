package app.tables;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The app's forms by id, and the background colour that forms get when the settings set one. */
public class ActiveForm implements Serializable {
    public static int color;
    public static boolean colorSet;
    private static final Map<String, ActiveForm> forms = new HashMap<>();

    public static ActiveForm findForm(String id) {
        return forms.get(id);
    }

    // How many times forms were redrawn and rebuilt; their views are the engine's.
    public static int refreshed;
    public static int reloaded;

    /** Keeps the form under its id, as the engine does when it makes a form. */
    public static void put(String id, ActiveForm form) {
        forms.put(id, form);
    }

    public static ActiveForm getForm(String id) {
        return findForm(id);
    }

    /** Redraws the form, e.g. with a new theme. */
    public void refresh() {
        refreshed++;
    }

    /** Lets go of what the form holds before it is rebuilt. */
    public void cleanup() {
    }

    /** Rebuilds the form. */
    public void reload() {
        reloaded++;
    }

    /** Forgets the background colour that the settings gave forms. */
    public static void resetForms() {
        color = 0;
        colorSet = false;
    }

    public static void clearForms() {
        forms.clear();
    }
}
