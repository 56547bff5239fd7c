/*
 * Map screen that inflates the earth-map layout and asks its map fragment for the map
 * asynchronously. Once the map arrives in onMapReady it is switched to hybrid; start opens the
 * screen from any caller holding a context.
 */
package com.dratara.route.maps.directions.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * The earth map: a hybrid (satellite with labels) map.
 */
public class MainActivity1 extends AppCompatActivity implements OnMapReadyCallback {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity1.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earth_map);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs only after the fragment has loaded the map; there is no map object before this.
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }
}
