/*
 * Traffic map: onCreate asks the map fragment for the map, and onMapReady stores it and turns on
 * the traffic layer. If fine location is granted, onMapReady then requests the last location with
 * this activity as listener. onLocationReady marks that spot and zooms to it, while onError only
 * logs. The map is stored before the location request, so the location callback finds it set.
 */
package com.dratara.route.maps.directions.guide.traffic;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.utils.SimpleLocationGetter;

/**
 * A map with the traffic layer on, centred on the last known location with a marker.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback, SimpleLocationGetter.OnLocationGetListener {

    /**
     * Set in onMapReady and read by onLocationReady.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_maps);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setTrafficEnabled(true);
        // Without the permission the map shows traffic without centring on the user.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            new SimpleLocationGetter(this, this).getLastLocation();
        }
    }

    @Override
    public void onLocationReady(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Each delivered location adds another marker; earlier ones stay.
        mMap.addMarker(new MarkerOptions().position(latLng).title(getString(R.string.mylocation)));
        // Zoom 15 shows streets around the spot; the camera animates there instead of jumping.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    @Override
    public void onError(String message) {
        Log.e("LOCATION", "Error: " + message);
    }
}
