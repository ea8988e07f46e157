package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.robolectric.Robolectric;

/** A form "frm" shown in the engine's main activity, and calls made as the engine's JavaScript thread makes them. */
final class AutomationRig {
    final KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
    final FrameLayout root = new FrameLayout(activity);
    final LuaForm form = new LuaForm("frm");

    AutomationRig() {
        activity.setContentView(root);
        form.show();
    }

    /** Puts the widget's view in the form's layout (width and height in pixels) and the widget in the form. */
    <W extends LuaWidget> W add(String id, W widget, int width, int height) {
        root.addView(widget.getWidget(), new FrameLayout.LayoutParams(width, height));
        form.addWidget(id, widget);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    LuaWidget add(String id, String type, View view) {
        return add(id, new LuaWidget(type, view), 200, 100);
    }

    static LuaTable table(Object... items) {
        LuaTable table = new LuaTable();
        for (Object item : items) {
            table.add(item);
        }
        return table;
    }

    /** namespace.method(args) from JavaScript. */
    static Object[] js(String namespace, String method, Object... args) {
        return onJsThread(() -> KonyJSVM.call(namespace, method, args));
    }

    /**
     * Runs the call on a thread of its own while the main looper runs what it posts. What a task
     * throws on the main thread is thrown here once the call has returned (its caller was woken).
     */
    static <T> T onJsThread(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        try {
            while (!task.isDone()) {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                } catch (RuntimeException onMainThread) {
                    try {
                        task.get(5, TimeUnit.SECONDS);
                    } catch (TimeoutException e) {
                        throw new AssertionError("the caller was not woken", onMainThread);
                    } catch (ExecutionException e) {
                        // the task's own failure comes second
                    }
                    throw onMainThread;
                }
                Thread.sleep(1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return task.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new AssertionError(e.getCause());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A performer's post of the task: it returns once the task has woken it. */
    static void post(Runnable task) {
        onJsThread(() -> {
            LockHolder.post(task);
            return null;
        });
    }

    static void assertLuaError(int code, Runnable call) {
        try {
            call.run();
            fail("no LuaError " + code);
        } catch (LuaError e) {
            assertEquals(code, e.getCode());
        }
    }
}
