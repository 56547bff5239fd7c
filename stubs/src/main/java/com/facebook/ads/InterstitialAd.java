// Stand-in for the Facebook Audience Network SDK (InterstitialAd): loadAd is filled with a placeholder
// without network (posted, then isAdLoaded() and onAdLoaded); show() displays it full screen once,
// and its dismissal reports onInterstitialDismissed.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.PlaceholderAd;

import java.util.EnumSet;

/**
 * Unlike the Audience Network SDK, nothing is fetched and no load fails: each loadAd posts a
 * success to the main thread, cache flags are ignored, and onError, onAdClicked and
 * onLoggingImpression never fire.
 */
public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private Dialog shown;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (adListener != null) adListener.onInterstitialDisplayed(this);
        shown = PlaceholderAd.show(context, () -> {
            shown = null;
            if (adListener != null) adListener.onInterstitialDismissed(this);
        });
        return true;
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        adListener = null;
        if (shown != null) shown.dismiss();
    }
}
