package com.dratara.route.maps.directions.guide;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.dratara.route.maps.directions.guide.utils.BusProvider;
import com.dratara.route.maps.directions.guide.utils.NetworkUtil;

/**
 * Base of the list and street-view screens: banners, one AdMob interstitial, and registration on
 * the shared bus while resumed. Subclasses set their own content view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private InterstitialAd admobInterstitial;

    protected abstract int getLayoutResId();

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the subclasses' @Subscribe methods receive bus events while the screen is resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Adds a Facebook banner to the R.id.banner_adView container; nothing happens when the layout
     * has no such container or there is no network.
     */
    protected void loadFacebookBanner(AdSize adSize) {
        ViewGroup container = findViewById(R.id.banner_adView);
        if (container == null || !NetworkUtil.isNetworkConnected(this)) {
            return;
        }
        com.facebook.ads.AdView banner = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", adSize);
        container.addView(banner);
        banner.loadAd();
    }

    /**
     * Loads the AdMob banner R.id.adView of the layout, or hides it when there is no network.
     */
    protected void showSmallAdmobBanner() {
        AdView adView = findViewById(R.id.adView);
        if (adView == null) {
            return;
        }
        if (NetworkUtil.isNetworkConnected(this)) {
            adView.setAdUnitId(Constant.ADMOB_BANNER);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    protected void loadAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(Constant.ADMOB_INTERESTITIAL);
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial and starts the intent when it is closed; without a loaded
     * interstitial the intent starts at once.
     */
    protected void showInterstitialThenStart(final Intent intent) {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // A shown interstitial cannot be shown again, so the next one is requested.
                    admobInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }
            });
            admobInterstitial.show();
        } else {
            startActivity(intent);
        }
    }
}
