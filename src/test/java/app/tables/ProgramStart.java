package app.tables;

import android.content.Context;
import android.content.Intent;

import com.solvavo.vmintf.KonyJSVM;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: starts the program in Robolectric as Android starts it (the
 * application, then the launcher activity of the manifest) and prints what it did. It is run by
 * name (-Dtest=ProgramStart), not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("application started: " + context.getClass().getName());
        System.out.println("libraries registered with the engine: " + KonyJSVM.getLibraries().size());
        for (String namespace : new TreeSet<>(KonyJSVM.getLibraries().keySet())) {
            for (Object library : KonyJSVM.getLibraries().get(namespace)) {
                System.out.println("  " + library.getClass().getName());
            }
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launching " + launch.getComponent().getClassName());
        try {
            Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
            System.out.println("launcher handed over to the main activity");
        } catch (Throwable e) {
            System.out.println("launcher stopped: " + e);
        }
        System.out.println("stopped");
    }
}
