package app.tables;

import android.graphics.Color;

/** JavaScript setting values as Java values. */
public final class ValueConverter2 {
    private ValueConverter2() {
    }

    /** A colour given as hex text (RRGGBB or AARRGGBB, with or without '#'). */
    public static int toColor(Object value) {
        String text = value.toString();
        return Color.parseColor(text.startsWith("#") ? text : "#" + text);
    }

    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
