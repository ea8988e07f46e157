// Stand-in for the engine: its logger. It writes to the Android log.
package support;

import android.util.Log;

public class KonyLogger {
    private boolean enabled = true;

    public void log(int level, String tag, String message) {
        if (enabled) {
            Log.println(Math.min(Log.VERBOSE + Math.max(level, 0), Log.ASSERT), tag, String.valueOf(message));
        }
    }

    public void ѝ045D045D045D045Dѝ045D045D(int level, String tag, String message) {
        log(level, tag, message);
    }

    public void logEvent(int level, String tag, String message) {
        log(level, tag, message);
    }

    public void logMessage(int level, String tag, String message) {
        log(level, tag, message);
    }

    public void ѝ045D045Dѝ045Dѝ045D045D(boolean enable) {
        enabled = enable;
    }
}
