package app.tables;

import com.solvavo.vm.Function;

/** A worker as WorkerLibrary drives it: its handle in the parent (WorkerInstance) or the worker's own thread. */
public interface WorkerContext {
    void postMessage(Object message);

    void addEventListener(String name, Function listener);

    void removeEventListener(String name, Function listener);

    void terminate();

    void importScripts(Object[] scripts);
}
