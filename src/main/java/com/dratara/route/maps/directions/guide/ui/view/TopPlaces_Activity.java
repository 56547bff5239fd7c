/*
 * Lists fourteen landmarks in a vertical RecyclerView through TopPlacesAdapter. A tap records the
 * place's name, builds an intent for testActivity with an integer "Place Name" extra chosen by the
 * place's position, and passes it to showInterstitialThenStart. getTopPlaces supplies positions 1
 * to 14 in the same order as the adapter's background images, so list order, position and image
 * stay aligned. The Facebook interstitial callbacks are all empty, and the back view simply
 * finishes.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.dratara.route.maps.directions.guide.BaseActivity;
import com.dratara.route.maps.directions.guide.R;

import java.util.ArrayList;

public class TopPlaces_Activity extends BaseActivity implements InterstitialAdListener {

    private final int TOP_PLACSE_VAL = 997;
    private TopPlacesAdapter.OnItemClickListener listener;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AdView mAdView;
    String selectedPlaceName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutResId());
        // ButterKnife fills recyclerView here, so it must run before the list is set up below.
        ButterKnife.bind(this);
        findViewById(R.id.back).setOnClickListener(v->{
            finish();
        });
        // The AdMob interstitial starts loading at creation, ahead of any tap that calls
        // showInterstitialThenStart.
        loadAdmobInterstitial();
        loadFacebookBanner(AdSize.BANNER_HEIGHT_50);
        showSmallAdmobBanner();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The lambda is the adapter's OnItemClickListener and receives the tapped TopPlaces
        // object. selectedPlaceName keeps the name of the last place tapped.
        recyclerView.setAdapter(new TopPlacesAdapter(this, getTopPlaces(), place -> {
            selectedPlaceName=place.getName();
            Intent intent=new Intent(this,testActivity.class);
            // Positions 1 to 14 are stored under "Place Name" as testActivity's keys for these
            // places: 8 to 20, and Taj Mahal the seven wonders' 6. Any other position logs a
            // message and adds no extra, but the intent is still started.
            switch (place.getPosition()){
                case 1:intent.putExtra("Place Name", 8);
                    break;
                case 2:intent.putExtra("Place Name", 9);
                    break;
                case 3:intent.putExtra("Place Name", 10);
                    break;

                case 4:intent.putExtra("Place Name", 11);
                    break;


                case 5:intent.putExtra("Place Name", 12);
                    break;



                case 6:intent.putExtra("Place Name", 6);
                    break;


                case 7:intent.putExtra("Place Name", 13);
                    break;


                case 8:intent.putExtra("Place Name", 14);
                    break;


                case 9:intent.putExtra("Place Name", 15);
                    break;


                case 10:intent.putExtra("Place Name", 16);
                    break;

                case 11:intent.putExtra("Place Name", 17);
                    break;


                case 12:intent.putExtra("Place Name", 18);
                    break;


                case 13:intent.putExtra("Place Name", 19);
                    break;


                case 14:intent.putExtra("Place Name", 20);
                    break;

                default:
                    Log.d("SevenWonders", "onItemClick: no data put in intent");
            }


            // The intent is handed over rather than started here, so starting testActivity is left
            // to showInterstitialThenStart.
            showInterstitialThenStart(intent);

        }));
    }

    /**
     * Positions are 1-based while adapter indexes start at 0, so index i holds position i + 1. For
     * example, Taj Mahal sits at index 5 and gets backgroundImages[5] (taj_mahal) and position 6,
     * which the click switch maps to a "Place Name" of 6.
     */
    private ArrayList<TopPlaces> getTopPlaces() {
        ArrayList<TopPlaces> places = new ArrayList<>();
        places.add(new TopPlaces(getResources().getString(R.string.eiffel_tower), new LatLng(48.859582, 2.299321), 1));
        places.add(new TopPlaces(getResources().getString(R.string.fish_hook_bay), new LatLng(-32.023671, 115.450607), 2));
        places.add(new TopPlaces(getResources().getString(R.string.horse_shoe_bay_cove), new LatLng(30.549617, -98.359296), 3));
        places.add(new TopPlaces(getResources().getString(R.string.youshan_north_peak), new LatLng(23.470032, 120.957332), 4));
        places.add(new TopPlaces(getResources().getString(R.string.statue_of_liberty), new LatLng(40.688863, -74.044693), 5));
        places.add(new TopPlaces(getResources().getString(R.string.taj_mahal), new LatLng(27.174437, 78.042202), 6));
        places.add(new TopPlaces(getResources().getString(R.string.tower_of_london), new LatLng(51.508887, -0.078705), 7));
        places.add(new TopPlaces(getResources().getString(R.string.roman_colosseum), new LatLng(41.889962, 12.492078), 8));
        places.add(new TopPlaces(getResources().getString(R.string.buckingham_palace), new LatLng(51.502168, -0.142023), 9));
        places.add(new TopPlaces(getResources().getString(R.string.tower_bridge), new LatLng(51.505204, -0.075606), 10));
        places.add(new TopPlaces(getResources().getString(R.string.great_pyramid_of_giza), new LatLng(29.980379, 31.134161), 11));
        places.add(new TopPlaces(getResources().getString(R.string.hanging_garden_of_babylon), new LatLng(-22.832188, -45.707003), 12));
        places.add(new TopPlaces(getResources().getString(R.string.mausoleum_at_halicarnassus), new LatLng(37.038205, 27.424222), 13));
        places.add(new TopPlaces(getResources().getString(R.string.temple_of_artemis), new LatLng(37.948366, 27.363773), 14));
        return places;

    }
    /**
     * Supplies the layout that onCreate passes to setContentView.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_places;
    }

    /**
     * The six InterstitialAdListener callbacks are empty, so Facebook interstitial events leave
     * this screen unchanged.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
