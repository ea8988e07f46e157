// Stand-in for the engine: Google Maps' (not served) projection of points onto the map view: the
// camera target at the view's centre, 100 pixels a degree.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private static final double PIXELS_PER_DEGREE = 100;
    private final View view;
    private final LatLng target;

    Projection(View view, LatLng target) {
        this.view = view;
        this.target = target;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point(view.getWidth() / 2 + (int) Math.round((point.longitude - target.longitude) * PIXELS_PER_DEGREE),
                view.getHeight() / 2 - (int) Math.round((point.latitude - target.latitude) * PIXELS_PER_DEGREE));
    }
}
