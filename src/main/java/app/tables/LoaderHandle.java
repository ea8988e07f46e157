package app.tables;

/** What the starter of a loader holds: where it reports, and how to stop it. */
public interface LoaderHandle {
    void setCallbacks(LoaderCallbacks callbacks);

    void stopLoading();
}
