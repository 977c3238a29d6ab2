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
 * Shows a single titled marker on a map. Opened from NeedHelpFragment when map_privy_text is
 * tapped.
 */
public class MapsActivityPriv extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_priv);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync returns at once and calls onMapReady later, so mMap stays null until that
        // callback runs.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker at the clinic location and moves the camera there.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the clinic and move the camera
        LatLng clinic = new LatLng(19.0930944, 72.8399872);
        mMap.addMarker(new MarkerOptions().position(clinic).title("Sample Clinic"));
        // newLatLng moves only the centre, without animation; the zoom level stays as it was.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(clinic));
    }
}
