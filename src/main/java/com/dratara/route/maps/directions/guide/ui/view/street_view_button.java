/*
 * Shows a screen with three tappable tiles that each log an analytics selection and open a
 * separate activity; the street view tile is gated behind an AdMob interstitial that is loaded
 * when the view is created. Activity results with request codes 111 and 112 open a famous-places
 * or a seven-wonders street view and show the saved "index" preference in a toast. Static helpers
 * build or start VoiceActivity. The Facebook ad callbacks and the lifecycle overrides add no
 * behavior.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.dratara.route.maps.directions.guide.voice.VoiceActivity;

public class street_view_button extends Fragment implements InterstitialAdListener {
    /**
     * Argument key under which newInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    // com.google.android.gms.ads.InterstitialAd
    private InterstitialAd mInterstitialAd;
    /**
     * Created in onCreateView and used by each tile's click handler to log SELECT_CONTENT events.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Returns a new VoiceActivity instance for the given section
     * number.
     */
    public static VoiceActivity newInstance(int sectionNumber) {
        VoiceActivity fragment = new VoiceActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts VoiceActivity with an explicit intent and no extras, using the caller's context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VoiceActivity.class);
        context.startActivity(starter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An OutOfMemoryError during inflation or ad setup finishes the host activity and returns
        // no view.
        try {
            View root = inflater.inflate(R.layout.activity_street_view_button, container, false);
            ButterKnife.bind(this, root); //Field and method binding for Butter Knife
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            RelativeLayout liveStreet = root.findViewById(R.id.street_view);
            // One interstitial is requested each time the view is created.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(Constant.ADMOB_INTERESTITIAL);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            // Item ids "11", "12" and "13" tell the three tiles apart in analytics.
            liveStreet.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "11");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Street View");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // If the ad has loaded, it is shown and navigation waits for it to close;
                // otherwise Street_view opens at once with Sender "live_street".
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }else {
                    Intent intent = new Intent(getActivity(), Street_view.class);
                    intent.putExtra("Sender", "live_street");
                    getActivity().startActivity(intent);
                }
                // The close listener is attached on each tap, after show(), and opens the same
                // Street_view screen once the ad is dismissed.
                mInterstitialAd.setAdListener(new AdListener(){
                    public void onAdClosed(){
                        Intent intent = new Intent(getActivity(), Street_view.class);
                        intent.putExtra("Sender", "live_street");
                        getActivity().startActivity(intent);
                    }
                });
            });
            RelativeLayout wonders = root.findViewById(R.id.wonders);
            wonders.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "12");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Seven Wonders");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // The seven wonders and famous places tiles open their activities directly, with
                // no ad.
                startActivity(new Intent(getActivity(), SevenWondersActivity.class));
            });
            RelativeLayout famous_places = root.findViewById(R.id.famous_places);
            famous_places.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "13");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Famouse Places");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                startActivity(new Intent(getActivity(), TopPlaces_Activity.class));
            });
            return root;
        }catch (OutOfMemoryError e){
            getActivity().finish();
            return null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, and because 111 and 112 differ, at most one runs per
        // result; the toast shows the "index" preference, or an empty string if none is stored.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Toast.makeText(getActivity(), preferences.getString("index", ""), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getActivity(), Street_view_famous.class);
            intent.putExtra("Sender", "wonders");
            getActivity().startActivity(intent);
        }
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Toast.makeText(getActivity(), preferences.getString("index", ""), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getActivity(), Street_view_svnwonders.class);
            intent.putExtra("Sender", "sevnwonders");
            getActivity().startActivity(intent);
        }
    }

    /**
     * All Facebook interstitial callbacks do nothing; the interstitial handled here is the AdMob
     * one, with its AdListener.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * These lifecycle overrides only forward to Fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
