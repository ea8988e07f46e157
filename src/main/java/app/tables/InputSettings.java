package app.tables;

/** The text input setting that the application settings set. */
public final class InputSettings {
    public static final InputSettings instance = new InputSettings();
    private Boolean flag;

    private InputSettings() {
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
