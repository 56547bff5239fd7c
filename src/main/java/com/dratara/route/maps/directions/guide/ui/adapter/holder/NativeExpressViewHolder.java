/*
 * Fills an ad row. Each bindData builds a new medium-rectangle AdView with the banner unit id from
 * Constant, starts loading it, and swaps it into ad_Relative_Container in place of any earlier ad.
 * The bound item is not used.
 */
package com.dratara.route.maps.directions.guide.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.dratara.route.maps.directions.guide.ui.base.BaseItemHolder;

public class NativeExpressViewHolder extends BaseItemHolder<Object> {

    View view;
    Context context;

    public NativeExpressViewHolder(View view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
    }

    @Override
    public void bindData(Object item, int position, int itemCount) {
        super.bindData(item, position, itemCount);

        RelativeLayout adContainer = view.findViewById(R.id.ad_Relative_Container);

        // Uses the context passed to the constructor, so every rebind creates and loads another
        // ad.
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(Constant.ADMOB_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only the first child is checked. If it is an AdView, it is destroyed before removal so
        // the replaced ad stops and releases its resources.
        if (adContainer.getChildAt(0) instanceof AdView) {
            ((AdView) adContainer.getChildAt(0)).destroy();
        }
        adContainer.removeAllViews();
        adContainer.addView(mAdView);

    }
}
