package com.dratara.route.maps.directions.guide.Utilss;

/**
 * AdMob ad unit ids: the sample (test) units AdMob publishes for banners and interstitials.
 */
public class Constant {
    public static final String ADMOB_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADMOB_INTERESTITIAL = "ca-app-pub-3940256099942544/1033173712";
}
