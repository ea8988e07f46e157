// Stand-in for the engine: Google Maps (not served). The map of a map view: its camera looks at a
// target, which an animated move changes, telling the callback on the main thread when it is done.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {
    private final View view;
    private volatile LatLng target = new LatLng(0, 0);

    public GoogleMap(View view) {
        this.view = view;
    }

    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        target = update.target;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onFinish);
        }
    }

    public Projection getProjection() {
        return new Projection(view, target);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
