package app.tables;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A worker as the JavaScript that created it holds it: the worker's thread runs the script (args[0]). */
public class WorkerInstance extends KonyJSObject implements WorkerContext {
    private final Map<String, List<Function>> listeners = new ConcurrentHashMap<>();
    private final WorkerThread thread;

    public WorkerInstance(Object[] args, long id) {
        ИИ0418ИИИ0418И = id;
        thread = new WorkerThread((String) args[0], this::onMessage);
        thread.start();
    }

    // A message from the worker reaches the listeners on the main thread; the event names are
    // hidden strings, so every listener gets it.
    private void onMessage(Object message) {
        KonyMain.runOnMainThread(() -> {
            for (List<Function> named : listeners.values()) {
                for (Function listener : named) {
                    try {
                        listener.execute(new Object[]{message});
                    } catch (Exception e) {
                        KonyApplication.getKonyLoggerInstance().log(2, getClass().getSimpleName(), Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    @Override
    public void postMessage(Object message) {
        thread.deliver(message);
    }

    @Override
    public void addEventListener(String name, Function listener) {
        listeners.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    @Override
    public void removeEventListener(String name, Function listener) {
        List<Function> named = listeners.get(name);
        if (named != null) {
            named.remove(listener);
        }
    }

    @Override
    public void terminate() {
        thread.terminate();
    }

    /** args as JavaScript passes them: this worker, then the scripts. */
    @Override
    public void importScripts(Object[] args) {
        thread.importScripts(Arrays.copyOfRange(args, 1, args.length));
    }
}
