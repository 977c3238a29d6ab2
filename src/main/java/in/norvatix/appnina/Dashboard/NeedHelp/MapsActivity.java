/*
 * Loads a map fragment from the activity_maps layout and asks it for its map; when the map is
 * handed back, one marker titled "Clinic" is placed at a fixed latitude and longitude and the
 * camera is centred there.
 */
package in.norvatix.appnina.Dashboard.NeedHelp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import in.norvatix.appnina.R;

/**
 * Shows the clinic of NeedHelpFragment's latitude/longitude as a single titled marker. Opened
 * from NeedHelpFragment when map_text is tapped.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady assigns it.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, not from this call.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng clinic = new LatLng(19.0861996, 72.8364312);
        mMap.addMarker(new MarkerOptions().position(clinic).title("Clinic"));
        // Centres on the marker without changing the zoom.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(clinic));
    }
}
