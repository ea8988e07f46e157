// Stand-in for the engine: a pin of a map widget, at its latitude and longitude (kept as float, the
// type that the project compares them with), with its marker.
package com.solvavo.api.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0 {
    public float Ё0401Ё04010401Ё0401;
    public float ЁЁ040104010401Ё0401;
    private final Marker marker;

    public KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0(double latitude, double longitude) {
        Ё0401Ё04010401Ё0401 = (float) latitude;
        ЁЁ040104010401Ё0401 = (float) longitude;
        marker = new Marker(new LatLng(Ё0401Ё04010401Ё0401, ЁЁ040104010401Ё0401));
    }

    public Object ЈЈ040804080408Ј0408Ј() {
        return marker;
    }
}
