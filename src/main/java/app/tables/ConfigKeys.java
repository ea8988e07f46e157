package app.tables;

/** The keys of the logger configuration table that JavaScript passes (their text is not in the code). */
public final class ConfigKeys {
    public static final String LOG_LEVEL = "logLevel";
    public static final String LOGGER = "logger";
    public static final String SHOW_DATE = "showDate";
    public static final String DATE_STYLE = "dateStyle";

    private ConfigKeys() {
    }
}
