package app.tables;

import android.content.Context;
import android.content.Intent;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

/** Starts the app after the device has booted: the engine's main activity, looked up by name. */
public final class BootInitializer {
    private static final BootInitializer instance = new BootInitializer();

    private BootInitializer() {
    }

    public static BootInitializer getInstance() {
        return instance;
    }

    public void start() throws ClassNotFoundException {
        Context context = KonyApplication.getAppContext();
        Intent intent = new Intent(context, Class.forName(KonyMain.getMainActivityClassName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
