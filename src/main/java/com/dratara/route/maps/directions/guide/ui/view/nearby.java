/*
 * Hosts one content fragment in R.id.score, chosen on first creation from the launching intent's
 * "Send" extra and replaced later when a menu event with id 1 arrives. onCreate sets the
 * orientation policy, checks whether GPS is on and offers the location settings if not, and loads
 * banner ads before it picks the fragment. Menu events with ids above 100 open a nearby search
 * instead of swapping fragments. nearbyMode and currentFragment are shared by both paths.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.facebook.ads.AdSize;
import com.dratara.route.maps.directions.guide.BaseActivity;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.event.MenuClickEvent;
import com.dratara.route.maps.directions.guide.fragment.LivestreetViewstartsFragment;
import com.dratara.route.maps.directions.guide.fragment.LivestreetsevenwondersFragment;
import com.dratara.route.maps.directions.guide.fragment.LivestreetwondersFragment;
import com.dratara.route.maps.directions.guide.utils.MapUtils;
import com.squareup.otto.Subscribe;

public class nearby extends BaseActivity {
    /**
     * Mode passed to NearbyFragment.newInstance from both onCreate and the menu handler; nothing
     * here changes it.
     */
    int nearbyMode = 1;
    Fragment currentFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_nearby;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android 8.0 (API 26) and later get no fixed orientation; older versions are held to
        // portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutResId());
        // The GPS check runs on every creation, recreation included, because it comes before the
        // restore check below.
        statusCheck();
        loadFacebookBanner(AdSize.BANNER_HEIGHT_50);
        showSmallAdmobBanner();


        // A recreated screen keeps the fragment the system restored into R.id.score.
        if (savedInstanceState != null) {
            return;
        }
        // The intent must carry extras with a "Send" string; a value that matches no case leaves
        // the container empty.
        Bundle bundle = getIntent().getExtras();
        String sender = bundle.getString("Send");

        switch (sender) {
            case "live_street":
                currentFragment = new LivestreetViewstartsFragment();
                loadFragment(currentFragment);

                break;
            case "wonders":
                currentFragment = new LivestreetwondersFragment();
                loadFragment(currentFragment);

                break;
            case "near":
                currentFragment = NearbyFragment.newInstance(nearbyMode);
                loadFragment(currentFragment);

                break;
            case "sevnwonders":
                currentFragment = new LivestreetsevenwondersFragment();
                loadFragment(currentFragment);


                break;
            case "compass":
                currentFragment = new CompassActivity();
                loadFragment(currentFragment);

                break;

        }
    }

    @Subscribe
    public void onMenuClickEvent(MenuClickEvent e) {
        // Id 1 reloads the nearby fragment, and ids above 100 pass their menu name to
        // MapUtils.openNearBy, so id 105 opens a nearby search for that item, while ids such as 50
        // or 0 do nothing.
        if (e.getItem().getId() != 1) {
            if (e.getItem().getId() > 100) {
                MapUtils.openNearBy(this, e.getItem().getMenuName());
            }
        } else {
            currentFragment = NearbyFragment.newInstance(nearbyMode);
            loadFragment(currentFragment);
        }

    }

    /**
     * Replaces whatever fragment is in R.id.score without adding to the back stack, so Back leaves
     * the activity instead of returning to the previous fragment; commit() must run before state
     * is saved or the transaction throws.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.score, fragment);
        transaction.commit();
    }


    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location alone still gets the
        // prompt.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        // The dialog can't be cancelled, so Back or a tap outside won't close it; Yes opens the
        // system location settings and No just dismisses it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
