package app.tables;

import com.solvavo.libintf.Library;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs script operations of the engine's library on a background thread of its own, one at a
 * time; stop() ends that thread and drops what is still queued (AppLoader stops it on a reload).
 */
public class ScriptInvoker {
    private final Library library = LibraryFactory.create();
    private ExecutorService executor;

    /** Runs the operation on the background thread and returns its result (null if stopped first). */
    public Object[] execute(final String op, final Object[] args) {
        Future<Object[]> result;
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            result = executor.submit(() -> library.execute(op, args));
        }
        try {
            return result.get();
        } catch (CancellationException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            for (Runnable pending : executor.shutdownNow()) {
                ((Future<?>) pending).cancel(false);
            }
            executor = null;
        }
    }
}
