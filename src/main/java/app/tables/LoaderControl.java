package app.tables;

/** A loader's status and cancellation. */
public interface LoaderControl {
    void onStatus(int status);

    void cancel();
}
