package app.tables;

/**
 * One load job that a LoaderThread runs: its work gives the result's text and data, or throws
 * LoaderException with the failure's code and text.
 */
public abstract class LoadTask {
    private volatile boolean cancelled;

    /** The work: {text, HashMap data}. */
    protected abstract Object[] load() throws LoaderException;

    /** Readies the task before its work runs. */
    public void prepare() throws LoaderException {
    }

    public static Object[] resolve(LoadTask task) throws LoaderException {
        return task.load();
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Frees what the task holds once the loader is done with it. */
    public void release() {
    }
}
