/*
 * Hosts one fragment in R.id.score, chosen on first creation by the intent's "Sender" string:
 * street-view start, wonders, seven wonders, nearby or compass. Afterwards, a menu event with id 1
 * swaps in a nearby fragment, and ids above 100 open a nearby search by menu name through
 * MapUtils. Each creation first checks that GPS is on, offering the location settings if it is
 * not, and then loads the banner and interstitial ads.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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

public class Street_view extends BaseActivity {
    Fragment currentFragment;
    /**
     * Passed unchanged to NearbyFragment.newInstance for both the "near" sender and menu id 1;
     * nothing here reassigns it.
     */
    int nearbyMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_street_view);
        // Runs before the savedInstanceState test, so the GPS prompt also appears when the screen
        // is recreated.
        statusCheck();
        loadFacebookBanner(AdSize.BANNER_HEIGHT_50);
        showSmallAdmobBanner();
        loadAdmobInterstitial();

        // A recreated screen keeps the fragment the system restored into R.id.score.
        if (savedInstanceState != null) {
            return;
        }
        // Both getExtras() and the "Sender" value must be non-null; a missing bundle, or a null
        // string reaching the switch, throws NullPointerException.
        String sender = getIntent().getExtras().getString("Sender");


        switch (sender) {
            case "live_street":
                currentFragment = new LivestreetViewstartsFragment();
                loadFragment(currentFragment);
                break;
            case "wonders":
                currentFragment = new LivestreetwondersFragment();
                loadFragment(currentFragment);
                break;
            case "sevnwonders":
                currentFragment = new LivestreetsevenwondersFragment();
                loadFragment(currentFragment);
                break;
            case "near":
                currentFragment = NearbyFragment.newInstance(nearbyMode);
                loadFragment(currentFragment);
                break;
            case "compass":
                currentFragment = new CompassActivity();
                loadFragment(currentFragment);
                break;
            // An unknown sender leaves R.id.score empty.
            default:

                break;
        }

    }


    /**
     * Otto delivers events here only while this activity is registered on a bus. Id 1 replaces the
     * current fragment with a new nearby one, ids above 100 pass the menu name to
     * MapUtils.openNearBy, and any other id does nothing.
     */
    @Subscribe
    public void onMenuClickEvent(MenuClickEvent event) {
        if (event.getItem().getId() == 1) {
            currentFragment = NearbyFragment.newInstance(nearbyMode);
            loadFragment(currentFragment);
        } else if (event.getItem().getId() > 100) {
            MapUtils.openNearBy(this, event.getItem().getMenuName());
        }
    }


    /**
     * replace removes whatever fragment R.id.score holds. commit only schedules the change, so the
     * new fragment is not yet attached when this method returns.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.score, fragment);
        transaction.commit();
    }


    /**
     * Only the GPS provider is checked, so the prompt appears even when network location is on.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }

    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so Back or a touch outside cannot dismiss it and the user must choose.
        // Yes opens the system location settings; No closes the dialog.
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected int getLayoutResId() {
        // onCreate here calls setContentView with the layout directly and does not read this
        // value.
        return 0;
    }
}
