/*
 * Builds a home-screen fragment: a grid of feature buttons that each open another screen, plus
 * banner ads and two interstitials. Thirteen of the click handlers follow one flow. Each bumps the
 * static MyStatic.clickCount and, on a multiple of three, shows the Facebook interstitial if it is
 * loaded, otherwise the AdMob one. The button's action then runs from that ad's close callback, or
 * at once if neither ad is ready. The host activity is taken as a CallBack in onAttach for the
 * voice button, the fragment is on the event bus only between onResume and onPause, and as
 * location listener it turns a fix into a shared maps link.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.dratara.route.maps.directions.guide.MainActivity1;
import com.dratara.route.maps.directions.guide.MyStatic;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.dratara.route.maps.directions.guide.traffic.MapsActivity;
import com.dratara.route.maps.directions.guide.utils.BusProvider;
import com.dratara.route.maps.directions.guide.utils.CommonUtils;
import com.dratara.route.maps.directions.guide.utils.MapUtils;
import com.dratara.route.maps.directions.guide.utils.NetworkUtil;
import com.dratara.route.maps.directions.guide.utils.SimpleLocationGetter;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import me.anshulagarwal.simplifypermissions.Permission;

import timber.log.Timber;

/**
 * Implementing the Facebook InterstitialAdListener lets the fragment be the first listener set on
 * facebookInterstitialAd; the click handlers replace it when they show an ad. It also implements
 * OnLocationGetListener, which is why it has two onError overloads, one per interface.
 */
public class StartActivity extends Fragment implements InterstitialAdListener, SimpleLocationGetter.OnLocationGetListener {
    private boolean isSecondClicked, isThirdClicked, isFourthClicked, isFifthClicked, isFirstClicked;
    ImageView findRouteButton;
ImageView d2RouteButton;
    ImageView trafficButton, speedometerButton, compassButton, currentLocationButton;
    ImageView streetButton;
    ImageView sevenWondersButton, famousPlacesButton, nearbyButton, earthMapButton;
    ImageView shareButton, moreAppsButton;
    ImageView savedRouteButton;
    SimpleLocationGetter locationGetter;
    private MyStringListener listener;

    /**
     * Request code given to permissionBuilder; each method in mPermissionCallback acts only when
     * it receives this value, so changing it in one place and not the other silences the logging.
     */
    private static final int REQUEST_ALL_PERMISSIONS = 28;
    /**
     * bannerAdView loads whenever the view is built, while the other three load only if a network
     * connection is reported at that moment.
     */
    AdView bannerAdView, firstBannerAdView, secondBannerAdView, thirdBannerAdView;
    /**
     * AdMob interstitial, loaded in onCreateView and reloaded by requestNewInterstitial after each
     * close; it is tried only when the Facebook interstitial is not loaded.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Set in onAttach only when the host implements CallBack, and otherwise left null; of the
     * shown handlers, only the voice button calls it.
     */
    private CallBack callBack;
    private RelativeLayout parentLayout;
    /**
     * Static, so one value is shared by every instance of this fragment; onCreateView detaches it
     * from any parent before inflating a new view.
     */
    private static View rootView;
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 60;
    /**
     * Request code handed to MapUtils.showLocationSettingDialog by getLocation and onError when
     * GPS is off; onActivityResult here only branches on 111 and 112.
     */
    private static final int LOCATION_ENABLED_CODE = 86;
    private static final int LOCATION_PLACE_ENABLED_CODE = 87;
    private MyStatic myStatic = null;
    private PopupWindow popupWindow;
    /**
     * Facebook interstitial, tried first on each third counted click; its listener starts as this
     * fragment and is swapped by whichever handler last showed it.
     */
    InterstitialAd facebookInterstitialAd;

    /**
     * The pair given to permissionBuilder; the share button and getLocation check the same two
     * permissions directly through ActivityCompat.
     */
    String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Only logs the outcome: granting, denying or removing access changes no state in this
     * fragment, and request codes other than REQUEST_ALL_PERMISSIONS are ignored.
     */
    private Permission.PermissionCallback mPermissionCallback = new Permission.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode == StartActivity.REQUEST_ALL_PERMISSIONS) {
                Timber.w("All Permissions granted");
            }
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            if (requestCode == StartActivity.REQUEST_ALL_PERMISSIONS) {
                Timber.e("Not All Permissions granted");
            }
        }

        @Override
        public void onPermissionAccessRemoved(int requestCode) {
            if (requestCode == StartActivity.REQUEST_ALL_PERMISSIONS) {
                Timber.e("All Permissions Access Removed");
            }
        }
    };

    /**
     * Created as a field initializer, so it exists as soon as the fragment is constructed; it
     * holds the permissions, request code and callback, plus the texts for the rationale dialog
     * and for the dialog that points the user to app settings.
     */
    Permission.PermissionBuilder permissionBuilder = new Permission.PermissionBuilder(locationPermissions, StartActivity.REQUEST_ALL_PERMISSIONS, mPermissionCallback)
            .enableDefaultRationalDialog("Location Permissions", "Location Permissions are required for " + "Map")
            .enableDefaultSettingDialog("Open App Settings", "Location Permissions are required for " + "Map" + " enable from App Settings");

    /**
     * Reads a coordinate pair from the text after the first colon. Example: "loc:12.5,77.1" splits
     * into "loc" and "12.5,77.1", then into "12.5" and "77.1", giving LatLng(12.5, 77.1). Any
     * exception is logged and turned into null: a null argument, no colon (index 1 missing), a
     * single number, or trailing text such as "77.1&z=3" that parseDouble rejects. Callers must
     * therefore check for null.
     */
    private static LatLng getLatLngParameters(String parse) {
        try {
            // The limit of 2 keeps any later colons inside the second part instead of splitting on
            // them again.
            String[] latLong = parse
                    .split(":", 2)[1]
                    .split(",");
            return new LatLng(
                    Double.parseDouble(latLong[0]),
                    Double.parseDouble(latLong[1])
            );
        } catch (Exception e) {
            Timber.d("Wrong Parameters in link" + e);
            return null;
        }
    }

    /**
     * Returns an Intent for MainActivity, the screen that shows this fragment.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Turns a query such as "a=1&b=2" into {a=1, b=2} by splitting on & and then each pair on =.
     * The result is a HashMap, so order is lost and a repeated name keeps its last value:
     * "a=1&a=2" gives a=2. Unlike getLatLngParameters nothing is caught. A pair with no value,
     * such as "a" or "a=" (split drops trailing empty strings), or an empty query throws
     * ArrayIndexOutOfBoundsException, and a null query throws NullPointerException.
     */
    public static Map<String, String> getQueryMap(String query) {

        String[] params = query.split("&");

        Map<String, String> map = new HashMap<String, String>();

        for (String param : params) {
            String name = param.split("=")[0];
            // Index 1 is only the text up to a second =, so "k=1=2" stores the value "1".
            String value = param.split("=")[1];
            map.put(name, value);
        }

        return map;
    }


    /**
     * Inflates the layout, starts the ad loads and wires the buttons; the handlers read the
     * fragment's ad fields when clicked, so they use the interstitials created in the latest call
     * of this method.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A View can have only one parent, so the static rootView is removed from its old one; the
        // view returned below is a newly inflated one, not rootView.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View view = inflater.inflate(R.layout.activity_start, container, false);
        popupWindow = new PopupWindow(getActivity());

        // Created on each onCreateView call, so a recreated view starts a new AdMob load rather
        // than reusing an earlier ad.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(Constant.ADMOB_INTERESTITIAL);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        // Loading starts here with video caching requested; readiness is checked later through
        // isAdLoaded in the click handlers rather than in onAdLoaded.
        facebookInterstitialAd = new InterstitialAd(getActivity(),"YOUR_FACEBOOK_PLACEMENT_ID");
        facebookInterstitialAd.setAdListener(this);
        facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

        // This banner is loaded without the connectivity check applied to the three below.
        bannerAdView = view.findViewById(R.id.adView);
        bannerAdView.setAdUnitId(Constant.ADMOB_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        ImageView voice = view.findViewById(R.id.voice);
        parentLayout = view.findViewById(R.id.serverParentLayout);

        firstBannerAdView = view.findViewById(R.id.adView1);
        firstBannerAdView.setAdUnitId(Constant.ADMOB_BANNER);
        AdRequest adRequest_one = new AdRequest.Builder().build();

        secondBannerAdView = view.findViewById(R.id.adView2);
        secondBannerAdView.setAdUnitId(Constant.ADMOB_BANNER);
        AdRequest adRequest_two = new AdRequest.Builder().build();

        thirdBannerAdView = view.findViewById(R.id.adView3);
        thirdBannerAdView.setAdUnitId(Constant.ADMOB_BANNER);
        AdRequest adRequest_three = new AdRequest.Builder().build();

        // Connectivity is checked once per banner. Offline, the banner is set GONE so it takes no
        // layout space, and no request is sent; each AdRequest above is built either way but used
        // only in the connected branch.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            firstBannerAdView.loadAd(adRequest_one);
        } else {
            firstBannerAdView.setVisibility(View.GONE);
        }

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            secondBannerAdView.loadAd(adRequest_two);
        } else {
            secondBannerAdView.setVisibility(View.GONE);
        }

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            thirdBannerAdView.loadAd(adRequest_three);
        } else {
            thirdBannerAdView.setVisibility(View.GONE);
        }

        // Every third click shows an interstitial (Facebook first, then AdMob) before continuing.
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MyStatic.clickCount is static and every button below increments it too. The
                // every-third cadence therefore runs across all buttons and across fragment
                // instances, not per button.
                MyStatic.clickCount++;
                // Worked example: counts 1 and 2 go straight to the action, 3 enters the ad
                // branch, 4 and 5 go straight again, and 6 enters it again. A multiple of three
                // with no ad ready still runs the action at once, so that turn is skipped, not
                // deferred to the next click.
                if (MyStatic.clickCount % 3 == 0) {
                    // Facebook has priority; AdMob is tried only when the Facebook ad is not
                    // loaded.
                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        // setAdListener replaces the earlier listener, including the fragment
                        // itself, so closing this ad runs the action of the button that showed it.
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Starts a new Facebook load right after the close so that a later
                                // third click may find an ad ready.
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                // The action waits for the close callback, so the user reaches it
                                // only after leaving the ad.
                                callBack.onCallBack();
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {

                        mInterstitialAd.show();
                        // Replaces the previous AdMob listener, so the button that most recently
                        // showed the ad decides what runs on close.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The reload is started before the action, so the next load can
                                // proceed while the new screen opens.
                                requestNewInterstitial();
                                callBack.onCallBack();
                            }
                        });
                    } else {
                        // Neither interstitial is ready, so the action runs with no ad shown.
                        callBack.onCallBack();
                    }
                } else {
                    callBack.onCallBack();
                }

            }
        });

        // Street_view is shared with the compass button; the "Sender" extra selects its mode,
        // "live_street" here and "compass" there.
        streetButton = view.findViewById(R.id.street);
        streetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                Intent intent = new Intent(getActivity(), Street_view.class);
                                intent.putExtra("Sender", "live_street");
                                getActivity().startActivity(intent);
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                Intent intent = new Intent(getActivity(), Street_view.class);
                                intent.putExtra("Sender", "live_street");
                                getActivity().startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), Street_view.class);
                        intent.putExtra("Sender", "live_street");
                        getActivity().startActivity(intent);
                    }
                } else {

                    Intent intent = new Intent(getActivity(), Street_view.class);
                    intent.putExtra("Sender", "live_street");
                    getActivity().startActivity(intent);
                }

            }
        });

        // Same destination as currentLocationButton: both handlers end in
        // MapUtils.openMapsActivity with the host activity.
        findRouteButton = view.findViewById(R.id.findroute);
        findRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                MapUtils.openMapsActivity(getActivity());
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                MapUtils.openMapsActivity(getActivity());
                            }
                        });
                    } else {
                        MapUtils.openMapsActivity(getActivity());
                    }
                } else {

                    MapUtils.openMapsActivity(getActivity());
                }
            }
        });


        d2RouteButton = view.findViewById(R.id.d2route);
        d2RouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                // This handler uses the lower-case key "sender", not the "Sender"
                                // used for Street_view; Intent extra keys are case-sensitive, so
                                // general_map_activity has to read "sender" to see "findroute".
                                Intent intent = new Intent(getActivity(), general_map_activity.class);
                                intent.putExtra("sender", "findroute");
                                startActivity(intent);
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                Intent intent = new Intent(getActivity(), general_map_activity.class);
                                intent.putExtra("sender", "findroute");
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent i = new Intent(getActivity(), general_map_activity.class);
                        i.putExtra("sender", "findroute");
                        startActivity(i);

                    }
                } else {

                    Intent i = new Intent(getActivity(), general_map_activity.class);
                    i.putExtra("sender", "findroute");
                    startActivity(i);

                }
            }
        });


        // Opens the traffic MapsActivity with no extras, through the same click-count and ad flow.
        trafficButton = view.findViewById(R.id.traffic);
        trafficButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                Intent i = new Intent(getActivity(), MapsActivity.class);
                                startActivity(i);
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();

                                Intent i = new Intent(getActivity(), MapsActivity.class);
                                startActivity(i);

                            }
                        });
                    } else {
                        Intent i = new Intent(getActivity(), MapsActivity.class);
                        startActivity(i);
                    }
                } else {
                    Intent i = new Intent(getActivity(), MapsActivity.class);
                    startActivity(i);
                }

            }
        });

        speedometerButton = view.findViewById(R.id.speedometer);
        speedometerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {
                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                // Written fully qualified because this package's MainActivity,
                                // used by getStartIntent and the share button, has the same simple
                                // name.
                                Intent intent = new Intent(getActivity(),
                                        com.dratara.route.maps.directions.guide.speed.MainActivity.class);
                                getActivity().startActivity(intent);

                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                Intent intent = new Intent(getActivity(),
                                        com.dratara.route.maps.directions.guide.speed.MainActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(),
                                com.dratara.route.maps.directions.guide.speed.MainActivity.class);
                        getActivity().startActivity(intent);

                    }
                } else {

                    Intent intent = new Intent(getActivity(),
                            com.dratara.route.maps.directions.guide.speed.MainActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });


        compassButton = view.findViewById(R.id.compass);
        compassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;

                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                Intent i = new Intent(getActivity(), Street_view.class);
                                // Same Street_view screen as the street button, selected into
                                // compass mode by this extra.
                                i.putExtra("Sender", "compass");
                                getActivity().startActivity(i);
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {

                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                Intent i = new Intent(getActivity(), Street_view.class);
                                i.putExtra("Sender", "compass");
                                getActivity().startActivity(i);

                            }
                        });
                    } else {
                        Intent i = new Intent(getActivity(), Street_view.class);
                        i.putExtra("Sender", "compass");
                        getActivity().startActivity(i);
                    }
                } else {

                    Intent i = new Intent(getActivity(), Street_view.class);
                    i.putExtra("Sender", "compass");
                    getActivity().startActivity(i);
                }

            }
        });


        currentLocationButton = view.findViewById(R.id.currentloc);
        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                MapUtils.openMapsActivity(getActivity());
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                MapUtils.openMapsActivity(getActivity());
                            }
                        });
                    } else {
                        MapUtils.openMapsActivity(getActivity());
                    }
                } else {

                    MapUtils.openMapsActivity(getActivity());
                }


            }
        });


        // SevenWondersActivity is started with no extras; the wonders results handled in
        // onActivityResult use request codes 111 and 112.
        sevenWondersButton = view.findViewById(R.id.sevenwonders);
        sevenWondersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyStatic.clickCount++;

                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                Intent intent = new Intent(getActivity(), SevenWondersActivity.class);
                                startActivity(intent);

                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                Intent intent = new Intent(getActivity(), SevenWondersActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), SevenWondersActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), SevenWondersActivity.class);
                    startActivity(intent);
                }
            }
        });


        famousPlacesButton = view.findViewById(R.id.famouseplaces);
        famousPlacesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyStatic.clickCount++;

                if (MyStatic.clickCount % 3 == 0) {
                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                Intent intent = new Intent(getActivity(), TopPlaces_Activity.class);
                                startActivity(intent);
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                Intent intent = new Intent(getActivity(), TopPlaces_Activity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), TopPlaces_Activity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), TopPlaces_Activity.class);
                    startActivity(intent);
                }
            }
        });


        nearbyButton = view.findViewById(R.id.nearby);
        nearbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                // nearby receives its mode under yet another key, "Send", with the
                                // value "near".
                                Intent intent = new Intent(getActivity(), nearby.class);
                                intent.putExtra("Send", "near");
                                startActivity(intent);
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                Intent intent = new Intent(getActivity(), nearby.class);
                                intent.putExtra("Send", "near");
                                startActivity(intent);
                            }
                        });
                    } else {

                        Intent intent = new Intent(getActivity(), nearby.class);
                        intent.putExtra("Send", "near");
                        startActivity(intent);
                    }
                } else {

                    Intent intent = new Intent(getActivity(), nearby.class);
                    intent.putExtra("Send", "near");
                    startActivity(intent);
                }
            }
        });


        earthMapButton = view.findViewById(R.id.earthmap);
        earthMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {

                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                // MainActivity1.start and, below, FavouritePlacesActivity.start
                                // take the host activity and do the launching themselves.
                                MainActivity1.start(getActivity());
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                MainActivity1.start(getActivity());
                            }
                        });
                    } else {
                        MainActivity1.start(getActivity());
                    }
                } else {

                    MainActivity1.start(getActivity());
                }
            }
        });


        savedRouteButton = view.findViewById(R.id.savedroute);
        savedRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStatic.clickCount++;
                if (MyStatic.clickCount % 3 == 0) {
                    if (facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                        facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                facebookInterstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
                                FavouritePlacesActivity.start(getActivity());
                            }
                        });
                    } else if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                                FavouritePlacesActivity.start(getActivity());
                            }
                        });
                    } else {

                        FavouritePlacesActivity.start(getActivity());
                    }
                } else {

                    FavouritePlacesActivity.start(getActivity());
                }
            }
        });

        // Opens the developer page through ACTION_VIEW; unlike the ad-gated buttons it neither
        // counts toward MyStatic.clickCount nor shows an interstitial.
        moreAppsButton = view.findViewById(R.id.mreapps);
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            }
        });


        shareButton = view.findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares only when both location permissions are already granted; otherwise the
                // click does nothing and no permission request is made. The host must be
                // MainActivity, since getActivity() is cast to it, and the click is not counted
                // toward clickCount.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity) getActivity()).shareLocation();

                }

            }
        });


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps each register matched by an
        // unregister, so the bus reaches this fragment only while it is resumed.
        BusProvider.getInstance().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Asks locationGetter for the last location only when both permissions are granted and GPS is
     * on; the answer comes back through onLocationReady or onError. With GPS off, the settings
     * dialog opens with LOCATION_ENABLED_CODE whatever the permissions are. With GPS on but a
     * permission missing, nothing happens.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && MapUtils.isGpsEnabled(getActivity())) {
            locationGetter.getLastLocation();

        } else if (!MapUtils.isGpsEnabled(getActivity())) {

            MapUtils.showLocationSettingDialog(getActivity(), LOCATION_ENABLED_CODE);
        }
    }

    /**
     * Builds a fresh AdRequest on each call; the AdMob close handlers call it to queue the next
     * interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public void onLocationReady(Location location) {
        // Example: latitude 12.5 and longitude 77.1 produce a query of loc:12.5,77.1 in the link
        // built below.
        Log.d("LOCATION", "onLocationReady: lat=" + location.getLatitude() + " lon=" + location.getLongitude());
        // The loc:lat,lon part is the form getLatLngParameters reads, but only on its own: on the
        // whole link the first colon belongs to the scheme, so that parse would return null.
        String url = "http://maps.google.com/maps?q=loc:" + location.getLatitude() + "," + location.getLongitude();
        // The finished link goes to CommonUtils.ShareText with the host activity as context.
        CommonUtils.ShareText(getActivity(), url);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement CallBack makes this cast throw; the exception is
            // swallowed before the assignment, so callBack keeps its previous value, null on a
            // first attach.
            callBack = (CallBack) context;
        } catch (ClassCastException ignored) {

        }
    }

    @Override
    public void onError(String message) {
        // Location errors are only logged, unless GPS is off, in which case the same settings
        // dialog as in getLocation opens.
        Log.e("LOCATION", "Error: " + message);
        if (!MapUtils.isGpsEnabled(getActivity())) {

            MapUtils.showLocationSettingDialog(getActivity(), LOCATION_ENABLED_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 111 and 112 are handled only with RESULT_OK; cancelled results and any other code
        // do nothing. Both read "index" from the default SharedPreferences, and the toast shows
        // empty text when that key is absent.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Toast.makeText(getActivity(), prefs.getString("index", ""), Toast.LENGTH_LONG).show();

            // Result 111 opens Street_view_famous in "wonders" mode.
            Intent intent = new Intent(getActivity(), Street_view_famous.class);
            intent.putExtra("Sender", "wonders");
            getActivity().startActivity(intent);
        }

        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            Toast.makeText(getActivity(), prefs.getString("index", ""), Toast.LENGTH_LONG).show();
            // Result 112 opens Street_view_svnwonders with the "sevnwonders" extra.
            Intent intent = new Intent(getActivity(), Street_view_svnwonders.class);
            intent.putExtra("Sender", "sevnwonders");
            getActivity().startActivity(intent);
        }
    }

/**
 * These Facebook callbacks do nothing, and they fire only while the fragment is still the
 * interstitial's listener, that is, until a click handler shows the ad and sets its own.
 */
@Override
public void onInterstitialDisplayed(Ad ad) {
    // Interstitial displayed callback
}

@Override
public void onInterstitialDismissed(Ad ad) {
    // Interstitial dismissed callback
}

/**
 * Distinct from onError(String) above only by its parameters; a failed Facebook load is ignored
 * here, and third clicks then fall back to AdMob or run directly.
 */
@Override
public void onError(Ad ad, AdError adError) {
    // Ad error callback
}

/**
 * Nothing happens on load; the handlers poll isAdLoaded at click time instead.
 */
@Override
public void onAdLoaded(Ad ad) {
}

@Override
public void onAdClicked(Ad ad) {
    // Ad clicked callback
}

@Override
public void onLoggingImpression(Ad ad) {
    // Ad impression logged callback
}
}
