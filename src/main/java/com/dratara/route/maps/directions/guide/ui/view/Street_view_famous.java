/*
 * Works as a single-fragment host in R.id.score, like Street_view. It differs in four ways: it
 * takes its layout from getLayoutResId, it handles only the "live_street", "wonders" and
 * "sevnwonders" senders, it loads banners but no interstitial, and Back goes to MainActivityr. The
 * GPS check, the Otto menu handler and the fragment loader work as they do in Street_view.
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
import com.dratara.route.maps.directions.guide.MainActivityr;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.event.MenuClickEvent;
import com.dratara.route.maps.directions.guide.fragment.LivestreetViewstartsFragment;
import com.dratara.route.maps.directions.guide.fragment.LivestreetsevenwondersFragment;
import com.dratara.route.maps.directions.guide.fragment.LivestreetwondersFragment;
import com.dratara.route.maps.directions.guide.utils.MapUtils;
import com.squareup.otto.Subscribe;

public class Street_view_famous extends BaseActivity {
    Fragment currentFragment;
    int nearbyMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutResId());
        // Runs before the savedInstanceState test, so recreations also show the GPS prompt.
        statusCheck();

        loadFacebookBanner(AdSize.BANNER_HEIGHT_50);
        showSmallAdmobBanner();


        // A recreated screen keeps the fragment the system restored into R.id.score.
        if (savedInstanceState != null) {
            return;
        }
        // Needs a "Sender" string extra; a missing bundle or a null value throws
        // NullPointerException. Because the switch has no default, any value other than the three
        // cases leaves R.id.score empty.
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
        }

    }

    @Override
    protected int getLayoutResId() {
        // Read by onCreate's setContentView, so this screen and Street_view show the same layout.
        return R.layout.activity_street_view;
    }

    /**
     * Starts MainActivityr and finishes this screen, instead of returning to whatever opened it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Street_view_famous.this, MainActivityr.class));
        finish();
    }

    /**
     * Id 1 loads a fresh nearby fragment, ids above 100 open MapUtils' nearby search by menu name,
     * and other ids are ignored; events arrive only while this activity is registered on an Otto
     * bus.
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
     * Replaces the container's fragment; the fragment manager applies the commit later, not before
     * this method returns.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.score, fragment);
        transaction.commit();
    }


    /**
     * Only the GPS provider is checked, so network location being on does not suppress the prompt.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }

    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Yes opens the system location settings and No just closes the dialog;
        // setCancelable(false) means Back cannot dismiss it.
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
}
