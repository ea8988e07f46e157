/*
 * Ends a wait on a map camera animation by waking one thread that waits on KonyLoggerHelper's
 * lock. onFinish and onCancel do the same thing, so the waiter resumes either way.
 */
package app.tables;

import com.google.android.gms.maps.GoogleMap;
import com.solvavo.api.ui.KonyMapV2;

/** Wakes the caller of a MapCameraMoveTask when the camera has stopped, moved or not. */
public final class MapCameraMoveCallback implements GoogleMap.CancelableCallback {
    public final MapCameraMoveTask task;
    public final KonyMapV2 map;

    public MapCameraMoveCallback(MapCameraMoveTask task, KonyMapV2 map) {
        this.task = task;
        this.map = map;
    }

    @Override
    public void onFinish() {
        // notify has to be called while holding the monitor the waiter waits on; otherwise it
        // throws IllegalMonitorStateException.
        synchronized (KonyLoggerHelper.getLock()) {
            KonyLoggerHelper.getLock().notify();
        }
    }

    @Override
    public void onCancel() {
        synchronized (KonyLoggerHelper.getLock()) {
            KonyLoggerHelper.getLock().notify();
        }
    }
}
