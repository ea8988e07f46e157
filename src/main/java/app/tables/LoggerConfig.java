/*
 * Holds the logger settings as static fields shared by the whole process. Each setter overwrites
 * one field, and each reset puts back that field's "use the default" value: null for the object
 * fields and -1 for dateStyle.
 */
package app.tables;

/** The logger settings that JavaScript configures; null (or -1) means the logger's default. */
public final class LoggerConfig {
    public static String logLevel;
    public static String logger;
    public static Boolean showDate;
    /**
     * An int cannot be null, so -1 is the default marker here; resetDateStyle puts it back.
     */
    public static int dateStyle = -1;

    private LoggerConfig() {
    }

    public static void setLogLevel(String level) {
        logLevel = level;
    }

    public static void resetLogLevel() {
        logLevel = null;
    }

    public static void setLogger(String name) {
        logger = name;
    }

    public static void resetLogger() {
        logger = null;
    }

    public static void setDateStyle(int style) {
        dateStyle = style;
    }

    public static void resetDateStyle() {
        dateStyle = -1;
    }

    public static void setShowDate(Boolean show) {
        showDate = show;
    }

    public static void resetShowDate() {
        showDate = null;
    }
}
