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
}
