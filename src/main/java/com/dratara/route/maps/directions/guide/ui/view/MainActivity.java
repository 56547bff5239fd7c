/*
 * Main screen: the bottom navigation decides which fragment sits in R.id.container, and back
 * presses and callbacks go through the same selection. Selecting home, street or voice replaces
 * the fragment; settings and apps start activities. onCallBack and the back press change the
 * selected item in code, which runs onNavigationItemSelected as a tap would. Each showHome builds
 * a new StartActivity and requests its permissions again.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.ui.base.BaseActivity;
import com.dratara.route.maps.directions.guide.utils.SimpleLocationGetter;
import com.dratara.route.maps.directions.guide.voice.VoiceActivity;

import me.anshulagarwal.simplifypermissions.Permission;

/**
 * Home screen host: StartActivity in R.id.container and a bottom navigation to the other screens.
 */
public class MainActivity extends BaseActivity implements CallBack, BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView navigation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showHome();
        }
    }

    private void showHome() {
        StartActivity home = new StartActivity();
        replaceFragment(home, false);
        // Each visit to home asks again with the new fragment's builder; the answers come back
        // through onRequestPermissionsResult.
        Permission.requestPermissions(this, home.permissionBuilder);
    }

    /**
     * Settings and apps open their own screens, so they return false and the selection stays.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showHome();
                // Returning true marks the tapped item as selected.
                return true;
            case R.id.nav_street:
                replaceFragment(new street_view_button(), false);
                return true;
            case R.id.nav_voice:
                replaceFragment(new VoiceActivity(), false);
                return true;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return false;
            case R.id.nav_apps:
                startActivity(new Intent(this, PromotionActivity.class));
                return false;
        }
        // Unknown ids leave the selection unchanged.
        return false;
    }

    @Override
    public void onCallBack() {
        // Selecting the item in code runs onNavigationItemSelected, which swaps in VoiceActivity.
        navigation.setSelectedItemId(R.id.nav_voice);
    }

    /**
     * Called by StartActivity's share button, so the container holds StartActivity.
     */
    public void shareLocation() {
        StartActivity home = (StartActivity) getSupportFragmentManager().findFragmentById(R.id.container);
        // The home fragment receives the location result.
        new SimpleLocationGetter(this, home).getLastLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to the permission library used in showHome.
        Permission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back from home leaves through backdialoge and closes this activity; from any other
        // fragment it returns to home through the navigation.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof StartActivity) {
            startActivity(new Intent(this, backdialoge.class));
            finish();
        } else {
            navigation.setSelectedItemId(R.id.nav_home);
        }
    }
}
