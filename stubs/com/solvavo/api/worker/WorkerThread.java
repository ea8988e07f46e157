// Stand-in for the engine: the thread of a worker. The engine runs the worker's scripts in it; the
// stand-in hands each script name to a Java callback (scriptRunner, as Function runs a Java callback),
// delivers the messages posted to the worker to its listeners and the worker's own messages to its
// parent, one task at a time, until the worker ends.
package com.solvavo.api.worker;

import app.tables.WorkerContext;

import com.solvavo.vm.Function;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

public class WorkerThread extends Thread implements WorkerContext {
    public static volatile Consumer<String> scriptRunner = script -> { };
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final List<Function> listeners = new CopyOnWriteArrayList<>();
    private final Consumer<Object> parent;
    private volatile boolean terminated;

    public WorkerThread(String script, Consumer<Object> parent) {
        this.parent = parent;
        importScripts(new Object[]{script});
    }

    @Override
    public void run() {
        try {
            while (!terminated) {
                tasks.take().run();
            }
        } catch (InterruptedException e) {
            terminated = true;
        }
    }

    /** A message from the parent, for the worker's listeners. */
    public void deliver(Object message) {
        tasks.add(() -> {
            for (Function listener : listeners) {
                try {
                    listener.execute(new Object[]{message});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Override
    public void postMessage(Object message) {
        parent.accept(message);
    }

    @Override
    public void addEventListener(String name, Function listener) {
        listeners.add(listener);
    }

    @Override
    public void removeEventListener(String name, Function listener) {
        listeners.remove(listener);
    }

    @Override
    public void terminate() {
        terminated = true;
        interrupt();
    }

    @Override
    public void importScripts(Object[] scripts) {
        for (Object script : scripts) {
            if (script instanceof String) {
                tasks.add(() -> scriptRunner.accept((String) script));
            }
        }
    }

    /** Ends every worker that is still running (an app is being started). */
    public static void terminateAllWorkerThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof WorkerThread) {
                ((WorkerThread) thread).terminate();
            }
        }
    }
}
