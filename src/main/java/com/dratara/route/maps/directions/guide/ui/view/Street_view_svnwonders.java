/*
 * Hosts one street-view fragment in the R.id.score container and swaps it on menu events delivered
 * to the Otto @Subscribe method. The fragment is picked on first creation from the "Sender" string
 * extra. Every creation, recreation included, also checks the GPS provider and, when it is off,
 * shows a dialog offering the location settings. Fragments are replaced rather than stacked, and
 * the back key leaves for MainActivity_sevnwonders instead of unwinding anything.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.facebook.ads.AdSize;
import com.dratara.route.maps.directions.guide.BaseActivity;
import com.dratara.route.maps.directions.guide.MainActivity_sevnwonders;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.event.MenuClickEvent;
import com.dratara.route.maps.directions.guide.fragment.LivestreetViewstartsFragment;
import com.dratara.route.maps.directions.guide.fragment.LivestreetsevenwondersFragment;
import com.dratara.route.maps.directions.guide.fragment.LivestreetwondersFragment;
import com.dratara.route.maps.directions.guide.utils.MapUtils;
import com.squareup.otto.Subscribe;

public class Street_view_svnwonders extends BaseActivity {

    /**
     * Mode passed to NearbyFragment.newInstance on menu id 1; nothing in this class changes it
     * from 1.
     */
    int nearbyMode = 1;

    /**
     * Holds the fragment most recently handed to loadFragment; it stays null on recreation and
     * when the sender picks no fragment.
     */
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 and later let the screen rotate freely; older versions are locked to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutResId());
        loadFacebookBanner(AdSize.BANNER_HEIGHT_50);
        showSmallAdmobBanner();
        // The GPS check runs before the saved-state return, so the prompt can appear again after
        // each recreation, such as a rotation.
        statusCheck();
        // A recreated screen keeps the fragment the system restored into R.id.score.
        if (savedInstanceState != null) {
            return;
        }
        String sender = getIntent().getExtras().getString("Sender");

        // A "live_streaming" sender or any unlisted value loads no fragment, leaving the container
        // as the layout defines it.
        switch (sender) {
            case "live_street":
                currentFragment = new LivestreetViewstartsFragment();
                loadFragment(currentFragment);
                break;
            case "wonders":
                currentFragment = new LivestreetwondersFragment();
                loadFragment(currentFragment);
                break;
            case "live_streaming":
                break;
            case "sevnwonders":
                currentFragment = new LivestreetsevenwondersFragment();
                loadFragment(currentFragment);
                break;
        }
    }


    @Subscribe
    public void onMenuClickEvent(MenuClickEvent event) {
        // Menu id 1 puts the nearby fragment in place of the current one, and ids above 100 open a
        // nearby search named by the item's menu name. Every other id does nothing.
        if (event.getItem().getId() == 1) {
            currentFragment = NearbyFragment.newInstance(nearbyMode);
            loadFragment(currentFragment);
        } else if (event.getItem().getId() > 100) {
            MapUtils.openNearBy(Street_view_svnwonders.this, event.getItem().getMenuName());
        }
    }


    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever occupies R.id.score, and the transaction is not added to the
        // back stack, so back never returns to an earlier fragment.
        fragmentTransaction.replace(R.id.score, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity_sevnwonders and finishes this screen, whichever fragment
        // is showing.
        startActivity(new Intent(this, MainActivity_sevnwonders.class));
        finish();
    }
    public void statusCheck() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked; with it off the dialog appears even if other location
        // providers are on.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back or an outside tap cannot dismiss the dialog, so the user must answer. Yes opens the
        // system location settings and No just closes it.
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_street_view;
    }


}
