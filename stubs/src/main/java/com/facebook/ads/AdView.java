// Stand-in for the Facebook Audience Network SDK (AdView): a banner built in code as a plain label;
// loadAd fills it with a placeholder "Ad" without network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setGravity(Gravity.CENTER);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        setMinHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setText("Ad");
    }

    @Override
    public void destroy() {
        setText(null);
    }
}
