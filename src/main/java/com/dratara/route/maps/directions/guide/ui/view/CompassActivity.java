/*
 * Fragment that shows a compass: it inflates its layout, loads a banner ad when a network
 * connection is present (hiding it otherwise) and an interstitial ad, then links a Compass to the
 * arrow image. Each new azimuth from the Compass rotates the arrow with a short animation and
 * updates the degree label. The Compass is started and stopped with the fragment's lifecycle, and
 * start opens the hosting Street_view activity with the Sender extra set to "compass".
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.dratara.route.maps.directions.guide.utils.Compass;
import com.dratara.route.maps.directions.guide.utils.NetworkUtil;

public class CompassActivity extends Fragment {
    private static final String TAG = "CompassActivity";
    private static final String ARG_SECTION_NUMBER = "section_number";
    AdView adView;
    @BindView(R.id.main_image_hands)
    ImageView arrowView;
    @BindView(R.id.tv_degree_angle)
    TextView mDegreeAngle;

    private Compass compass;
    private InterstitialAd mInterstitialAd;

    /**
     * Stores the section number in the arguments bundle so it survives fragment recreation.
     */
    public static CompassActivity newInstance(int sectionNumber) {
        CompassActivity fragment = new CompassActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts Street_view, the screen that shows this fragment for the Sender "compass".
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, Street_view.class).putExtra("Sender", "compass");
        context.startActivity(starter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ac_compass, container, false);
        ButterKnife.bind(this, rootView);
        adView = rootView.findViewById(R.id.ad_view_top);
        adView.setAdUnitId(Constant.ADMOB_BANNER);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Without a connection the banner is removed from the layout instead of requesting an ad.
        if (NetworkUtil.isNetworkConnected(getActivity())) {

            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        mInterstitialAd = new InterstitialAd(rootView.getContext());
        mInterstitialAd.setAdUnitId(Constant.ADMOB_INTERESTITIAL);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // compass must be created here, since onStart and onResume call it without a null check.
        setupCompass(rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "start compass");
        compass.start();

    }


    @Override
    public void onPause() {
        super.onPause();
        compass.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        compass.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "stop compass");
        compass.stop();
    }

    private void setupCompass(View view) {
        arrowView = view.findViewById(R.id.main_image_hands);
        compass = new Compass(view.getContext());
        Compass.CompassListener cl = new Compass.CompassListener() {

            // Kept by the listener so each animation starts from the angle the last one ended on.
            private float currentAzimuth;

            @Override
            public void onNewAzimuth(float azimuth) {
                Log.d(TAG, "will set rotation from " + currentAzimuth + " to "
                        + azimuth);

                // Angles are negated so the image turns opposite to the heading, pivoting on its
                // centre; going from 0 to an azimuth of 90, the arrow animates from 0 to -90
                // degrees.
                Animation an = new RotateAnimation(-currentAzimuth, -azimuth,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                currentAzimuth = azimuth;

                an.setDuration(500);
                an.setRepeatCount(0);
                // Fill-after keeps the final rotation once the 500 ms animation ends, so the arrow
                // does not snap back to upright.
                an.setFillAfter(true);

                arrowView.startAnimation(an);

                // The cast truncates, so an azimuth of 45.9 shows as 45.
                mDegreeAngle.setText(getString(R.string.s_degree, String.valueOf((int) azimuth)));

            }
        };
        compass.setListener(cl);
    }
}
