package app.tables;

/** The receiver of a loader's reports. */
public interface LoaderCallbacks {
}
