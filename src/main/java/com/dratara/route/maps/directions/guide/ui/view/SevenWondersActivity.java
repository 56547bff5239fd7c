/*
 * Shows a vertical list of seven fixed landmarks and, when one is tapped, opens testActivity with
 * that place's position 1–7 as the integer extra "Place Name". onCreate runs in a set order:
 * orientation, layout, view binding, ad setup, then the RecyclerView with an adapter over
 * getTopPlaces. Each tap increments the static MyStatic.clickCount. On every third tap a preloaded
 * interstitial is shown if one is ready, Facebook before AdMob, and navigation waits until that ad
 * is closed; otherwise navigation happens at once. Each shown ad is reloaded when it is dismissed,
 * so a later third tap can find one ready.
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

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.dratara.route.maps.directions.guide.BaseActivity;
import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Implements InterstitialAdListener so it can be the Facebook interstitial's first listener. Its
 * callbacks below are all empty, so Facebook ad events do nothing here until a shown ad swaps in
 * another listener.
 */
public class SevenWondersActivity extends BaseActivity implements InterstitialAdListener {

    @BindView(R.id.SevenWonderrecyclerView)
    RecyclerView wonderrecyclerView;
    private SevenWondersAdapter.OnItemClickListener listener;

    String selectedPlaceName;
    /**
     * Created once in onCreate and reused for the life of the screen; the ad is reloaded after
     * each close.
     */
    com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    InterstitialAd facebookInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 and up leave orientation to the system; older versions are locked to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutResId());
        // Must follow setContentView, because it looks up R.id.SevenWonderrecyclerView in the
        // inflated layout; wonderrecyclerView stays null before this call.
        ButterKnife.bind(this);


        findViewById(R.id.back).setOnClickListener(view -> finish());

        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(Constant.ADMOB_INTERESTITIAL);
        // The unit id has to be set before requestNewInterstitial issues its loadAd call.
        requestNewInterstitial();
        facebookInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitle_ad));
        // Until the first Facebook ad is shown, this activity's empty callbacks receive its
        // events.
        facebookInterstitialAd.setAdListener(this);
        // Preloading now lets an ad be ready by the third tap; isAdLoaded decides later whether it
        // is used.
        facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        loadFacebookBanner(AdSize.BANNER_HEIGHT_50);
        showSmallAdmobBanner();
        wonderrecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter picks each row's image from its wonderImages by list position, so
        // getTopPlaces must keep the same order.
        wonderrecyclerView.setAdapter(new SevenWondersAdapter(this, getTopPlaces(), new SevenWondersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopPlaces place) {
                selectedPlaceName = place.getName();
                // MyStatic.clickCount is incremented on every tap, so an ad is attempted when the
                // result is a multiple of 3, e.g. on the 3rd, 6th and 9th taps.
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {
                    // Facebook is tried first. AdMob is tried only when no Facebook ad is loaded,
                    // and if neither is ready the tap navigates straight away.
                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        // This listener replaces the activity as the Facebook listener from here
                        // on. Navigation sits in onInterstitialDismissed, so testActivity opens
                        // only after the ad is gone.
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Reloading before navigating lets the next third tap find an ad
                                // ready.
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                Intent intent = new Intent(SevenWondersActivity.this, testActivity.class);
                                // Positions 1–7 each store that same number as the extra; for
                                // example, the Taj Mahal at position 6 sends "Place Name" = 6. Any
                                // other position only logs and starts testActivity with no extra.
                                switch (place.getPosition()) {
                                    case 1:
                                        intent.putExtra("Place Name", 1);
                                        break;
                                    case 2:
                                        intent.putExtra("Place Name", 2);
                                        break;
                                    case 3:
                                        intent.putExtra("Place Name", 3);
                                        break;
                                    case 4:
                                        intent.putExtra("Place Name", 4);
                                        break;
                                    case 5:
                                        intent.putExtra("Place Name", 5);
                                        break;
                                    case 6:
                                        intent.putExtra("Place Name", 6);
                                        break;
                                    case 7:
                                        intent.putExtra("Place Name", 7);
                                        break;
                                    default:
                                        Log.d("SevenWonders", "onItemClick: no data put in intent");
                                        break;
                                }

                                startActivity(intent);
                            }
                        });
                    } else {
                        if (admobInterstitialAd.isLoaded()) {
                            admobInterstitialAd.show();
                            // As with Facebook, this AdMob listener stays in place for later ads,
                            // and onAdClosed requests a fresh ad before navigating.
                            admobInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    requestNewInterstitial();
                                    Intent intent = new Intent(SevenWondersActivity.this, testActivity.class);
                                    // Same position-to-extra mapping as the Facebook branch.
                                    switch (place.getPosition()) {
                                        case 1:
                                            intent.putExtra("Place Name", 1);
                                            break;
                                        case 2:
                                            intent.putExtra("Place Name", 2);
                                            break;
                                        case 3:
                                            intent.putExtra("Place Name", 3);
                                            break;
                                        case 4:
                                            intent.putExtra("Place Name", 4);
                                            break;
                                        case 5:
                                            intent.putExtra("Place Name", 5);
                                            break;
                                        case 6:
                                            intent.putExtra("Place Name", 6);
                                            break;
                                        case 7:
                                            intent.putExtra("Place Name", 7);
                                            break;
                                        default:
                                            Log.d("SevenWonders", "onItemClick: no data put in intent");
                                            break;
                                    }
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Neither ad is ready, so this third tap navigates immediately; the
                            // next attempt comes at the next multiple of 3.
                            Intent intent = new Intent(SevenWondersActivity.this, testActivity.class);
                            // Same position-to-extra mapping as above.
                            switch (place.getPosition()) {
                                case 1:
                                    intent.putExtra("Place Name", 1);
                                    break;
                                case 2:
                                    intent.putExtra("Place Name", 2);
                                    break;
                                case 3:
                                    intent.putExtra("Place Name", 3);
                                    break;
                                case 4:
                                    intent.putExtra("Place Name", 4);
                                    break;
                                case 5:
                                    intent.putExtra("Place Name", 5);
                                    break;
                                case 6:
                                    intent.putExtra("Place Name", 6);
                                    break;
                                case 7:
                                    intent.putExtra("Place Name", 7);
                                    break;
                                default:
                                    Log.d("SevenWonders", "onItemClick: no data put in intent");
                                    break;
                            }
                            startActivity(intent);
                        }
                    }
                } else {
                    // A tap whose count is not a multiple of 3 navigates immediately.
                    Intent intent = new Intent(SevenWondersActivity.this, testActivity.class);
                    // Same position-to-extra mapping as above.
                    switch (place.getPosition()) {
                        case 1:
                            intent.putExtra("Place Name", 1);
                            break;
                        case 2:
                            intent.putExtra("Place Name", 2);
                            break;
                        case 3:
                            intent.putExtra("Place Name", 3);
                            break;
                        case 4:
                            intent.putExtra("Place Name", 4);
                            break;
                        case 5:
                            intent.putExtra("Place Name", 5);
                            break;
                        case 6:
                            intent.putExtra("Place Name", 6);
                            break;
                        case 7:
                            intent.putExtra("Place Name", 7);
                            break;
                        default:
                            Log.d("SevenWonders", "onItemClick: no data put in intent");
                            break;
                    }
                    startActivity(intent);
                }

            }
        }));
    }


    /**
     * Builds the fixed list in display order. The third argument is the 1-based position that the
     * click handler turns into the extra. Names come from string resources, so they follow the
     * device language, and each LatLng is latitude then longitude.
     */
    private ArrayList<TopPlaces> getTopPlaces() {

        ArrayList<TopPlaces> topPlaces = new ArrayList<>();

        // The Great Wall of China.
        topPlaces.add(new TopPlaces(getResources().getString(R.string.Great_Wall_of_China), new LatLng(40.4319077, 116.5703749), 1));
        // The Statue of Liberty.
        topPlaces.add(new TopPlaces(getResources().getString(R.string.statue_of_liberty), new LatLng(40.6893812, -74.0440900), 2));
        // The Temple of Artemis.
        topPlaces.add(new TopPlaces(getResources().getString(R.string.temple_of_artemis), new LatLng(39.6072722,  19.9182267), 3));
        // The Mausoleum at Halicarnassus.
        topPlaces.add(new TopPlaces(getResources().getString(R.string.mausoleum_at_halicarnassus), new LatLng(37.0381363,  27.4221962), 4));
        // The Roman Colosseum.
        topPlaces.add(new TopPlaces(getResources().getString(R.string.The_Roman_Colosseum), new LatLng(41.8893726, 12.4924378), 5));
        // Taj Mahal.
        topPlaces.add(new TopPlaces(getResources().getString(R.string.Taj_Mahal), new LatLng(27.1750199, 78.0399665), 6));
        // Petra.
        topPlaces.add(new TopPlaces(getResources().getString(R.string.Petra), new LatLng(30.3284590, 35.4421735), 7));
        return topPlaces;
    }

    /**
     * Builds a default AdRequest on every call; it runs at startup and again after each AdMob
     * close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seven_wonders;
    }


    /**
     * These Facebook callbacks stay empty; they receive events only until the first shown ad
     * replaces this listener.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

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

    @Override
    protected void onDestroy() {
        // The ads' listeners hold this screen: released with it.
        facebookInterstitialAd.destroy();
        admobInterstitialAd.setAdListener(null);
        super.onDestroy();
    }
}
