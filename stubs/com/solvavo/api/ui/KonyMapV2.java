// Stand-in for the engine: the map widget's native view, a Google map with the app's pins.
package com.solvavo.api.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

public class KonyMapV2 extends FrameLayout {
    private final GoogleMap googleMap = new GoogleMap(this);
    private final ArrayList<KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0> pins = new ArrayList<>();

    public KonyMapV2(Context context) {
        super(context);
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public ArrayList<KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0> getPinLocations() {
        return pins;
    }
}
