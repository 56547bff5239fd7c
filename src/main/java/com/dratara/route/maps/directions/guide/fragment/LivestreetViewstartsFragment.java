/*
 * Shows a Street View panorama beside a small terrain map, and moves both to the device's last fix
 * or to a location chosen by the user: a place picked in the autocomplete search, a spoken phrase
 * geocoded to coordinates, a random entry of the fixed latlng table, or the table entry whose
 * index another screen stores as the string "index" in the default SharedPreferences. onCreateView
 * reads the newest last-known fix, wires buttons and listeners, and adds a SupportMapFragment. The
 * map and the panorama arrive later through async callbacks that fill mMap and mPanorama, so the
 * handlers that move them depend on those fields being set. startmaps positions the panorama once
 * it is ready and places the map marker two seconds later. For the random and pick buttons, a
 * loaded interstitial ad is shown first and the action then runs from the ad's close listener.
 */
package com.dratara.route.maps.directions.guide.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.dratara.route.maps.directions.guide.MainActivityr;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.dratara.route.maps.directions.guide.ui.view.Street_view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class LivestreetViewstartsFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Static, so it outlives a single instance. onCreateView detaches it from its previous parent
     * before inflating again, and onDestroyView clears it.
     */
    private static View rootView;
    /**
     * The southwest corner comes first and the northeast corner second. Because the southwest
     * longitude 144.99 is greater than the northeast longitude -9.99, LatLngBounds treats this box
     * as wrapping across the 180th meridian.
     */
    private static final LatLngBounds BOUNDS_JAMAICA = new LatLngBounds(
            new LatLng(-57.965341647205726, 144.9987719580531), new LatLng(
            72.77492067739843, -9.998857788741589));
    /**
     * Replaced with a fresh instance each time a toggle shows the map again, and removed through
     * the child manager when the map is hidden.
     */
    SupportMapFragment mapFragment;
    FragmentManager fragmentManager;
    /**
     * Holds the most recent removal transaction built by the show/hide handlers; each handler
     * builds a new one before using it.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Shared by showCurrentLocation, which replaces it, and showSavedLocation, which reuses
     * whatever instance is there and overwrites its position and icon.
     */
    MarkerOptions markerOptions = new MarkerOptions();
    /**
     * Assigned in onCreateView before the map callback can run, since that callback and
     * showSavedLocation read the "index" key from it.
     */
    SharedPreferences preferences;
    com.google.android.gms.maps.StreetViewPanoramaView streetViewView;
    /**
     * The R.id.frag1 container of the map. Its visibility is the only state the show/hide handlers
     * check: VISIBLE means the next press removes the map, anything else means the next press
     * rebuilds it.
     */
    RelativeLayout fragmentContainer;
    ImageButton fullscreenButton;
    ImageButton currentLocationButton;
     TextView emptyTextView;
    /**
     * Set from the device fix or from a selected place. startmaps and the map-rebuild callbacks
     * read it; when it is null those callbacks leave the new map without a marker.
     */
    LatLng currentLatLng=null;
    /**
     * Written only by getLocationFromAddress and read by the speech-result handling in
     * onActivityResult.
     */
    LatLng searchedLatLng=null;
    int defaultMode=1;
    String placeName;
    Unbinder unbinder;
    private static final String LOG_TAG = "MyActivity";
    private GoogleMap mMap;
    /**
     * Boxed Double so that null can mean no fix; showCurrentLocation draws nothing unless both
     * coordinates are non-null.
     */
    Double currentLatitude=null;
    Double currentLongitude=null;
    /**
     * Null until a panorama-ready callback runs in startmaps or after a speech result. The random
     * and pick handlers check it before moving the panorama.
     */
    private StreetViewPanorama mPanorama;
    /**
     * Request code that lets onActivityResult tell recognizer results apart from the 111 results
     * returned by MainActivityr.
     */
    private static final int SPEECH_INPUT_CODE = 100;
    ImageView pickPlaceButton;
    /**
     * Keeps its last parsed value. When the stored "index" string is not a number, the previous
     * index is used again, which is 0 on first use.
     */
    int savedIndex=0;
    InterstitialAd interstitialAd;

    PlaceAutocompleteFragment placeAutocompleteFragment;
    /**
     * Each entry is "latitude,longitude". Readers split on the comma and parse both halves with
     * Double.parseDouble; for example "48.859582,2.299321" gives latitude 48.859582 and longitude
     * 2.299321. The 14 entries are addressed by getRandomIndex or by the stored "index"
     * preference.
     */
    private String[] latlng = {"37.038205,27.424222",
            "48.859582,2.299321",
            "-32.023671,115.450607",
            "30.549617,-98.359296",
            "23.470032,120.957332",
            "40.688863,-74.044693",
            "27.174437,78.042202",
            "51.508887,-0.078705",
            "41.889962,12.492078",
            "51.502168,-0.142023",
            "51.505204,-0.075606",
            "29.980379,31.134161",
            "-22.832188,-45.707003",
            "37.948366,27.363773"

    };

    ImageView randomFab;

    /**
     * Starts Street_view, the screen that shows this fragment for the Sender "live_street".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Street_view.class).putExtra("Sender", "live_street");
        context.startActivity(intent);
    }

    /**
     * Passes the section number through the arguments Bundle, which the framework keeps when it
     * recreates the fragment; constructor parameters would not be kept.
     */
    public static LivestreetViewstartsFragment newInstance(int sectionNumber) {
        LivestreetViewstartsFragment fragment = new LivestreetViewstartsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * The steps run in order: detach the old view, inflate, bind, read the last fix, set up search
     * and ads, wire buttons, add the map, and finally call startmaps when a fix was found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent. The static view may still sit in the container of an
        // earlier instance, so it is removed there first; otherwise adding it again raises
        // IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // A swallowed InflateException leaves rootView unchanged, either null or the view from
        // before.
        try {
            rootView = inflater.inflate(R.layout.activity_streetview1, container, false);
        } catch (InflateException e) {
        }

        assert rootView != null;
        try {
            // When binding fails, unbinder stays null, which onDestroyView checks, and the
            // @OnClick handler for microphone_fab is never connected.
            unbinder = ButterKnife.bind(this, rootView);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // getLastBestLocation returns null without a location permission or without any cached
        // fix, and either case only produces the toast below.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());    final Location location = getLastBestLocation(rootView);
        if (location == null) {
            Toast.makeText(getContext(), "Please Enable Location", Toast.LENGTH_SHORT).show();
        } else {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // My location
            currentLatLng = latLng;
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
        }
        // The search fragment is looked up in the activity's framework FragmentManager, not the
        // child manager, so it must have been added there under place_autocomplete_fragment2. This
        // code sits outside any try block, so a failed lookup would throw from onCreateView.
        placeAutocompleteFragment = (PlaceAutocompleteFragment)
                getActivity().getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment2);
        placeAutocompleteFragment.setHint(getResources().getString(R.string.search));
        // A selected place replaces currentLatLng and goes through startmaps. The panorama moves
        // as soon as it is ready, and the map marker follows after the two-second delay.
        placeAutocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                 placeName =(String) place.getName();
                currentLatLng=place.getLatLng();
                startmaps(currentLatLng);

            }
            @Override
            public void onError(Status status) {

                // On error only a toast is shown; the current location and both views stay as they
                // were.
                Toast.makeText(getContext(),"Error",Toast.LENGTH_LONG).show();
            }
        });

        // Loaded right away so an ad may be ready by the first button press. An interstitial can
        // be shown once per load, which is why each close triggers a new request.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(Constant.ADMOB_INTERESTITIAL);
        requestNewInterstitial();

        // This first listener only reloads. onClick later replaces it with one that also performs
        // the clicked action after the ad closes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        try {
            // Both image buttons route to onClick(View), which tells them apart by view ID.
            pickPlaceButton = rootView.findViewById(R.id.microphone_fab2);
            pickPlaceButton.setOnClickListener(this);
            randomFab = rootView.findViewById(R.id.microphone_fab3);
            randomFab.setOnClickListener(this);

            streetViewView = rootView.findViewById(R.id.steet_view_panoramas);
            // StreetViewPanoramaView must be given the host's lifecycle calls. onCreate is
            // forwarded here, and onResume, onPause, onDestroy and onLowMemory are forwarded below.
            streetViewView.onCreate(savedInstanceState);
            emptyTextView=rootView.findViewById(R.id.txv);
            // The child manager ties the map fragment to this fragment's lifecycle and keeps it
            // separate from the activity's fragments.
            fragmentManager = getChildFragmentManager();
            mapFragment = SupportMapFragment. newInstance();
            // commit runs asynchronously, yet getMapAsync can be called at once: the callback is
            // delivered only after the map is ready.
            fragmentManager.beginTransaction().replace(R.id.frag1,mapFragment,"FRAG").commit();
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                // mMap is assigned before the permission check, so even without permission the map
                // is available to later handlers; only the setup and the first marker are skipped.
                public void onMapReady(GoogleMap googleMap) {

                    mMap = googleMap;

                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;

                    }

                    mMap.setMyLocationEnabled(false);

                    mMap.getUiSettings().setZoomControlsEnabled(true);
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    if(mMap!=null){
                    // currentLatitude and currentLongitude hold the last known fix read in
                    // onCreateView, or null without one (then showCurrentLocation marks nothing),
                    // and change when this listener fires.
                    mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                        public void onMyLocationChange(Location location) {
                            currentLatitude=location.getLatitude();
                            currentLongitude=location.getLongitude();
                        }
                    });}
                    // Clears the map, then picks one of two cases. With no "index" key or an empty
                    // value, the device fix is shown. Otherwise the stored entry is shown; for
                    // example "3" selects latlng[3], latitude 30.549617, longitude -98.359296.
                    mMap.clear();
                    try{
                        if (preferences.contains("index")==false){
                            showCurrentLocation();

                        } else {
                            if (preferences.getString("index","").equals("")){
                                showCurrentLocation();
                            } else{
                                showSavedLocation();
                            }
                        }




                    } catch (Exception e){
                        e.printStackTrace();
                    }



                }


            });
            // Both branches of the checked-state test run identical code, so every change of the
            // toggle simply flips the map between shown and hidden, whatever the new checked state
            // is.
            ToggleButton toggleButton=rootView.findViewById(R.id.fullscreen);
            try {
                toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            // Hiding removes the map fragment as well as the container, so a later
                            // show has to build and configure a new map.
                            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                                if (mapFragment != null) {
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.remove(mapFragment);
                                    fragmentTransaction.commit();
                                }
                                fragmentContainer.setVisibility(View.GONE);

                            } else {
                                fragmentContainer.setVisibility(View.VISIBLE);
                                // Each rebuild creates a new fragment, and its callback points
                                // mMap at the new map.
                                mapFragment = SupportMapFragment.newInstance();

                                fragmentManager.beginTransaction().replace(R.id.frag1, mapFragment, "FRAG").commit();
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    public void onMapReady(GoogleMap googleMap) {

                                        mMap = googleMap;

                                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                            return;

                                        }

                                        mMap.setMyLocationEnabled(false);

                                        mMap.getUiSettings().setZoomControlsEnabled(true);
                                        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                        if (mMap != null) {
                                            mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                                                public void onMyLocationChange(Location location) {
                                                    currentLatitude = location.getLatitude();
                                                    currentLongitude = location.getLongitude();
                                                }
                                            });
                                        }
                                        // Without a known location the rebuilt map is configured
                                        // but gets no marker.
                                        if (currentLatLng == null) {
                                            return;
                                        }
                                        MarkerOptions markerOptions = new MarkerOptions();

                                        mMap.clear();
                                        markerOptions.position(currentLatLng);
                                        // The traffic layer is switched on only for maps rebuilt
                                        // by a toggle; the first map created in onCreateView does
                                        // not set it.
                                        googleMap.setTrafficEnabled(true);
                                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                                        mMap.addMarker(markerOptions);
                                        // Zoom level 15 is used for every marker placement in this
                                        // class.
                                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentLatLng, 15);
                                        mMap.animateCamera(cu);

                                    }

                                });
                            }
                        }

                        else {

                            // This branch repeats the checked branch exactly, so unchecking has
                            // the same show/hide effect as checking.
                            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                                if (mapFragment != null) {
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.remove(mapFragment);
                                    fragmentTransaction.commit();
                                }
                                fragmentContainer.setVisibility(View.GONE);

                            } else {
                                fragmentContainer.setVisibility(View.VISIBLE);
                                mapFragment = SupportMapFragment.newInstance();

                                fragmentManager.beginTransaction().replace(R.id.frag1, mapFragment, "FRAG").commit();
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    public void onMapReady(GoogleMap googleMap) {

                                        mMap = googleMap;

                                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                            return;

                                        }

                                        mMap.setMyLocationEnabled(false);

                                        mMap.getUiSettings().setZoomControlsEnabled(true);
                                        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                        if (mMap != null) {
                                            mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                                                public void onMyLocationChange(Location location) {
                                                    currentLatitude = location.getLatitude();
                                                    currentLongitude = location.getLongitude();
                                                }
                                            });
                                        }
                                        if (currentLatLng == null) {
                                            return;
                                        }
                                        MarkerOptions markerOptions = new MarkerOptions();

                                        mMap.clear();
                                        markerOptions.position(currentLatLng);
                                        googleMap.setTrafficEnabled(true);
                                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                                        mMap.addMarker(markerOptions);
                                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentLatLng, 15);
                                        mMap.animateCamera(cu);

                                    }

                                });
                            }
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            fullscreenButton = rootView.findViewById(R.id.fullscreen1);
            // Assigned after the toggle listener is registered. The listener reads the field only
            // when it fires, and by then this assignment has run.
            fragmentContainer=rootView.findViewById(R.id.frag1) ;
            // This button uses the same show/hide logic as the toggle: the container's visibility
            // decides whether to remove the map or build a new one.
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    if (fragmentContainer.getVisibility() == View.VISIBLE) {
                        if (mapFragment != null) {
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.remove(mapFragment);
                            fragmentTransaction.commit();
                        }
                        fragmentContainer.setVisibility(View.GONE);

                    } else {
                        fragmentContainer.setVisibility(View.VISIBLE);
                        mapFragment = SupportMapFragment.newInstance();

                        fragmentManager.beginTransaction().replace(R.id.frag1, mapFragment, "FRAG").commit();
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            public void onMapReady(GoogleMap googleMap) {

                                mMap = googleMap;

                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                    return;

                                }

                                mMap.setMyLocationEnabled(false);

                                mMap.getUiSettings().setZoomControlsEnabled(true);
                                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                if (mMap != null) {
                                    mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                                        public void onMyLocationChange(Location location) {
                                            currentLatitude = location.getLatitude();
                                            currentLongitude = location.getLongitude();
                                        }
                                    });
                                }
                                if (currentLatLng == null) {
                                    return;
                                }
                                MarkerOptions markerOptions = new MarkerOptions();

                                mMap.clear();
                                markerOptions.position(currentLatLng);
                                googleMap.setTrafficEnabled(true);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                                mMap.addMarker(markerOptions);
                                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentLatLng, 15);
                                mMap.animateCamera(cu);

                            }

                        });
                    }
                }});

            currentLocationButton=rootView.findViewById(R.id.current);
            // The listener body is empty, so a press on the current-location button consumes the
            // click and does nothing.
            currentLocationButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                }});
        }  catch (Exception e) {
            e.printStackTrace();
        }
        // Called only with a fix, so startmaps' "Plaese Enter Location" toast never appears from
        // here.
        if(currentLatLng!=null){
        startmaps(currentLatLng);}


        return rootView;

    }

    /**
     * A default AdRequest is built each time. loadAd completes asynchronously, and isLoaded stays
     * false until it does.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Each click first runs its action directly when no ad is loaded, or shows the ad. It then
     * installs a close listener that repeats the same action, replacing any earlier listener, so
     * after an ad closes the action of the most recently clicked button runs.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.microphone_fab2:

                // Once the ad is shown, the pick screen opens from the close listener below rather
                // than here.
                if (interstitialAd.isLoaded()) {

                    interstitialAd.show();

                } else {
                   // Request code 111 is matched by the 111 case in onActivityResult, which reads
                   // the index that screen stores.
                   startActivityForResult(new Intent(getActivity(), MainActivityr.class),111);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        requestNewInterstitial();

                        Intent intent = new Intent(getActivity(), MainActivityr.class);
                        startActivityForResult(intent,111);
                    }
                });


                break;


            case R.id.microphone_fab3:

                if (interstitialAd.isLoaded()) {

                    interstitialAd.show();

                } else {
                    // The map and the panorama are moved only once each exists.
                    int index = getRandomIndex();
                    String savedCord = latlng[index];
                    String[] savedSplit = savedCord.split(",");
                    Double lat = Double.parseDouble(savedSplit[0]);
                    Double lng = Double.parseDouble(savedSplit[1]);
                    final MarkerOptions markerOptions = new MarkerOptions();
                    if (mMap != null) {
                        mMap.clear();
                        markerOptions.position(new LatLng(lat,lng));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                        mMap.addMarker(markerOptions);
                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 15);
                        mMap.animateCamera(cu);
                    }
                    if (mPanorama != null) {
                        mPanorama.setPosition(new LatLng(lat, lng));
                    }

                }

                // On close this picks a new random index, independent of any earlier pick. mMap is
                // dereferenced without a null check, so the map must already have been delivered
                // when the ad closes.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        requestNewInterstitial();

                        int index = getRandomIndex() ;
                        String savedCord = latlng[index];
                        String[] savedSplit = savedCord.split(",");
                        Double lat = Double.parseDouble(savedSplit[0]);
                        Double lng = Double.parseDouble(savedSplit[1]);
                        final MarkerOptions markerOptions = new MarkerOptions();
                        mMap.clear();
                        markerOptions.position(new LatLng(lat,lng));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                        mMap.addMarker(markerOptions);
                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 15);
                        mMap.animateCamera(cu);
                        if (mPanorama!=null){
                            mPanorama.setPosition(new LatLng(lat,lng));}
                    }
                });

                break;


        }
    }

    /**
     * Draws a marker only when both coordinates are non-null. It does not clear the map; the
     * map-ready callback clears it before calling.
     */
    void showCurrentLocation (){
        markerOptions = new MarkerOptions();
        if (currentLatitude==null){

        }else {
        if (currentLongitude==null){

        }else {
            LatLng currentLatLng = new LatLng(currentLatitude, currentLongitude);
            markerOptions.position(currentLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
            mMap.addMarker(markerOptions);
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentLatLng, 15);
            mMap.animateCamera(cu);
        }

    }}

    /**
     * Reads the stored "index" string, parses it as an int and looks up that entry in latlng. For
     * example "13" selects "37.948366,27.363773". The caller has already cleared the map and
     * catches parse or range failures.
     */
    void showSavedLocation (){

        String savedCord= latlng[Integer.parseInt(preferences.getString("index",""))];
        String [] savedSplit=savedCord.split(",");
        double savedLatitude=Double.parseDouble(savedSplit[0]);
        double savedLongtitude=Double.parseDouble(savedSplit[1]);
        LatLng savedLatLng=new LatLng(savedLatitude,savedLongtitude);
        markerOptions.position(savedLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
        mMap.addMarker(markerOptions);
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(savedLatLng, 15);
        mMap.animateCamera(cu);
    }

    /**
     * Returns 0..13 inclusive, one index of latlng, because nextInt's bound is exclusive:
     * nextInt(14 - 0) + 0.
     */
    private int getRandomIndex() {
        int min = 0 ;
        int max = latlng.length;

        // A new Random is created on each call; its result is used directly as an index into
        // latlng.
        Random r = new Random();
        return r.nextInt(max - min) + min;
    }

    /**
     * Connected only when ButterKnife.bind succeeded in onCreateView.
     */
    @OnClick(R.id.microphone_fab)
    public void microphoneButtonClick(View view) {
        beginListening();
    }

    /**
     * Asks for free-form recognition in the device's default locale, with the ask_me prompt. The
     * answer comes back to onActivityResult under SPEECH_INPUT_CODE. When no activity can handle
     * the intent, startActivityForResult throws ActivityNotFoundException, which becomes a toast.
     */
    private void beginListening() {
        Intent intentSpeech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intentSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intentSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intentSpeech.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.ask_me));
        try {
            startActivityForResult(intentSpeech, SPEECH_INPUT_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.speech_not_supported,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles two request codes: recognizer results, which are geocoded, and 111, the pick screen,
     * which uses the stored table index. Any other code falls through the switch without effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case SPEECH_INPUT_CODE: {
                    // A cancelled recognition or missing data skips every update, including the
                    // panorama request.
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Only the first recognition candidate is used, both for this toast and
                        // for the geocoder lookup.
                        Toast.makeText(getActivity(), result.get(0), Toast.LENGTH_LONG).show();
                        try {
                            try {
                                // The call stores its result in searchedLatLng, which the marker
                                // and panorama below read; null when nothing was found.
                                getLocationFromAddress(getContext(), result.get(0));
                                if (searchedLatLng == null) {
                                    Toast.makeText(getActivity(), "Location not found", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Puts the spoken phrase into the search box so the text shown
                                // matches the marker.
                                placeAutocompleteFragment.setText(result.get(0));
                                final MarkerOptions markerOptions = new MarkerOptions();
                                mMap.clear();
                                markerOptions.position(searchedLatLng);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                                mMap.addMarker(markerOptions);
                                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(searchedLatLng, 15);
                                mMap.animateCamera(cu);

                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The panorama request is made even if the map update above threw. It is
                        // not made when the lookup found nothing, because that case returns first.
                        streetViewView.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {

                            @Override
                            public void onStreetViewPanoramaReady(final StreetViewPanorama panorama) {
                                panorama.setPosition(searchedLatLng);
                                // Setting a change listener again replaces the previous one, so
                                // the listener set on mPanorama below is the one that stays
                                // active; both apply the same show/hide rule.
                                panorama.setOnStreetViewPanoramaChangeListener(new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
                                    @Override
                                    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
                                        // A null location means no panorama was found near the
                                        // requested position, and a location without links is
                                        // treated the same way: the panorama is hidden and
                                        // emptyTextView takes its place.
                                        if ((streetViewPanoramaLocation == null || streetViewPanoramaLocation.links == null)) {
                                            streetViewView.setVisibility(View.GONE);
                                            emptyTextView.setVisibility(View.VISIBLE);
                                        } else {
                                            streetViewView.setVisibility(View.VISIBLE);
                                            emptyTextView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                // Kept so the random and pick handlers can move this same panorama
                                // later.
                                mPanorama = panorama;
                                mPanorama.setOnStreetViewPanoramaChangeListener(new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {

                                    @Override
                                    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
                                        if ((location == null || location.links == null)) {
                                            streetViewView.setVisibility(View.GONE);
                                            emptyTextView.setVisibility(View.VISIBLE);
                                        } else {
                                            streetViewView.setVisibility(View.VISIBLE);
                                            emptyTextView.setVisibility(View.GONE);

                                        }
                                    }
                                });
                            }
                        });

                    }
                    break;
                }
                // MainActivityr is expected to return RESULT_OK after writing the chosen index
                // into the default preferences under "index"; the toast shows that raw string.
                case 111:

                    if (resultCode == Activity.RESULT_OK) {

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                       Toast.makeText(getActivity(), preferences.getString("index",""), Toast.LENGTH_LONG).show();
                        // When parsing fails, savedIndex keeps its previous value and that entry
                        // is shown again.
                        try {
                            savedIndex = Integer.parseInt(preferences.getString("index",""));
                        } catch (NumberFormatException e) {
                            System.out.println("Could not parse " + e);
                        }

                        // For example, an index of 5 gives "40.688863,-74.044693", so the map and
                        // the panorama both move to latitude 40.688863 and longitude -74.044693.
                        String savedCord = latlng[savedIndex];
                        String[] savedSplit = savedCord.split(",");
                        Double lat = Double.parseDouble(savedSplit[0]);
                        Double lng = Double.parseDouble(savedSplit[1]);
                        final MarkerOptions markerOptions = new MarkerOptions();
                        mMap.clear();
                        markerOptions.position(new LatLng(lat,lng));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                        mMap.addMarker(markerOptions);
                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 15);
                        mMap.animateCamera(cu);
                        // The panorama moves only when an earlier startmaps call or speech result
                        // has already delivered it.
                        if (mPanorama != null) {
                            mPanorama.setPosition(new LatLng(lat, lng));
                        }
                    }


                    break;

            }
        } catch (InflateException e) {
            e.printStackTrace();

        }
    }


    /**
     * Requests up to 500 matches but only the first is used. A null or empty list, or an
     * IOException, clears searchedLatLng and returns null.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {

        // Geocoder uses the device's default locale. getFromLocationName runs synchronously, so
        // the caller waits until the lookup finishes.
        Geocoder coder = new Geocoder(context);
        List<Address> addresses;


        try {
            addresses = coder.getFromLocationName(strAddress, 500);
            if (addresses == null || addresses.isEmpty()) {
                searchedLatLng = null;
                return null;
            }
            Address address = addresses.get(0);

            address.getLatitude();
            address.getLongitude();
            // The same value is stored in the field and returned, so callers can use either.
            searchedLatLng = new LatLng(address.getLatitude(), address.getLongitude());

        } catch (IOException ex) {

            ex.printStackTrace();
            searchedLatLng = null;
        }

        return searchedLatLng;

    }

    /**
     * Returns the newer of the cached GPS and network fixes. A missing fix counts as time 0; for
     * example a GPS time of 1000 against a network time of 900 gives 100 > 0, so GPS wins. Ties
     * and a missing GPS fix both return the network fix, which is null when that is missing too.
     * Without a location permission, or on any exception, it returns null.
     */
    private Location getLastBestLocation(View v) {
        Location lastBestLocation = null;
        try {
            LocationManager mLocationManager = (LocationManager) v.getContext().getSystemService(Context.LOCATION_SERVICE);

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return null;

            }

            Location gpsLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location networkLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            long GPSLocationTime = 0;
            if (null != gpsLocation) {
                GPSLocationTime = gpsLocation.getTime();
            }

            long NetLocationTime = 0;

            if (null != networkLocation) {
                NetLocationTime = networkLocation.getTime();
            }

            // The comparison is strict, so equal timestamps favour the network fix.
            if (0 < GPSLocationTime - NetLocationTime) {
                return gpsLocation;
            } else {
                return networkLocation;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The parameter hides the field of the same name, so the delayed marker uses the value passed
     * in even if the field changes during the two-second wait.
     */
    private void startmaps(final LatLng currentLatLng) {
        if (currentLatLng!=null) {
            streetViewView.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {

                @Override
                public void onStreetViewPanoramaReady(final StreetViewPanorama panorama) {
                    // The panorama moves as soon as it is ready; the change listeners below then
                    // show either the panorama or emptyTextView.
                    panorama.setPosition(currentLatLng);
                    panorama.setOnStreetViewPanoramaChangeListener(new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
                        @Override
                        public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
                            if ((streetViewPanoramaLocation == null || streetViewPanoramaLocation.links == null)) {
                                streetViewView.setVisibility(View.GONE);
                                emptyTextView.setVisibility(View.VISIBLE);
                            } else {
                                streetViewView.setVisibility(View.VISIBLE);
                                emptyTextView.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Kept so the random and pick handlers can move this panorama later.
                    mPanorama = panorama;
                    mPanorama.setOnStreetViewPanoramaChangeListener(new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {

                        @Override
                        public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
                            if ((location == null || location.links == null)) {
                                streetViewView.setVisibility(View.GONE);
                                emptyTextView.setVisibility(View.VISIBLE);
                            } else {
                                streetViewView.setVisibility(View.VISIBLE);
                                emptyTextView.setVisibility(View.GONE);

                            }
                        }
                    });

                }
            });

            // new Handler() uses the calling thread's Looper; every shown caller runs on the main
            // thread, so the delayed map update also runs there.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The two-second delay gives the async map a chance to arrive. If mMap is
                    // still null when the delay ends, no marker is placed and nothing retries.
                    if (mMap != null) {
                        final MarkerOptions markerOptions = new MarkerOptions();
                        mMap.clear();
                        markerOptions.position(currentLatLng);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                        mMap.addMarker(markerOptions);
                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentLatLng, 15);
                        mMap.animateCamera(cu);
                    }
                }
            }, 2000);
        }else{
            Toast.makeText(getContext(),"Plaese Enter Location",Toast.LENGTH_SHORT).show();
        }
    }

    @Override

    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The static view would otherwise keep this screen's activity after it closes.
        rootView = null;
    }

    @Override

    public void onResume() {
        super.onResume();
        try {
            streetViewView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override

    public void onStart() {
        super.onStart();
    }

    @Override

    public void onStop() {
        super.onStop();
    }

    @Override

    public void onPause() {
        super.onPause();
        try {
            streetViewView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
        try {
            streetViewView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override

    public void onLowMemory() {
        super.onLowMemory();
        try {
            streetViewView.onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
