/*
 * Stand-in for Google Maps' map-ready callback (a map renderer, not served here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
