/*
 * Speedometer screen: in onResume, updates are requested from the GPS provider only when fine
 * location permission is granted, and they are removed in onPause, so readings arrive only while
 * the screen is in front. Each update in onLocationChanged rewrites the text with the rounded
 * speed in km/h. Without permission the text says permission is needed and no updates are
 * requested.
 */
package com.dratara.route.maps.directions.guide.speed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.R;

/**
 * Shows the current speed from GPS location updates in km/h.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    private LocationManager locationManager;
    private TextView speedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        speedText = findViewById(R.id.speed_value);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Shows 0 km/h until the first fix arrives.
            speedText.setText(getString(R.string.speed_kmh, 0));
            // Asks for updates about every 1000 ms with a minimum distance of 0 m.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        } else {
            speedText.setText(R.string.speed_permission_needed);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    /**
     * getSpeed() is in metres per second; times 3.6 gives km/h, for example 10 m/s is 36 km/h.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Math.round makes the product a whole number, for example 4.2 m/s gives 15.12, shown as
        // 15.
        speedText.setText(getString(R.string.speed_kmh, Math.round(location.getSpeed() * 3.6f)));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
