/*
 * Shows a Google map and a Street View panorama for one place at a time: a landmark from a fixed
 * list of seven coordinate pairs, a place chosen in the autocomplete search box, a spoken phrase
 * turned into a position by the geocoder, or a random landmark. onCreateView wires the search box,
 * the interstitial ad, the buttons and a child map fragment, whose ready callback reads the
 * landmark index from the "index" preference and drops a marker there. Results from the landmark
 * picker and from speech recognition return through onActivityResult, which move the marker on the
 * map stored in mMap and the panorama stored in mPanorama. mMap is set only by a map-ready
 * callback, and mPanorama only once startmaps or a speech result has fetched the panorama, so some
 * paths check them for null first. The two map show/hide controls remove and recreate the map
 * fragment and share its container and manager.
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
import com.dratara.route.maps.directions.guide.MainActivity_sevnwonders;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.Utilss.Constant;
import com.dratara.route.maps.directions.guide.ui.view.Street_view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Also acts as the click listener for the two floating image buttons, which reach onClick and are
 * told apart by view id.
 */
public class LivestreetsevenwondersFragment extends Fragment implements View.OnClickListener {
    private final static String LOG_TAG = "MyActivity";

    /**
     * Key under which newInstance stores the section number in the fragment's argument bundle.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Request code for speech input. It must differ from 111, the wonders picker's code.
     */
    private static final int SPEECH_INPUT_CODE = 100;
    /**
     * Static, so it is shared by every instance of this class. onCreateView detaches it from its
     * old parent and replaces it with a freshly inflated view unless inflation throws
     * InflateException, in which case the earlier view is reused; onDestroyView sets it back to
     * null.
     */
    private static View rootView;


    ImageButton fullscreenButton;
    ImageButton currentLocationButton;
    RelativeLayout mapContainer;
    /**
     * Bound to R.id.microphone_fab2; pressing it opens the landmark picker, possibly after an
     * interstitial ad.
     */
    ImageView pickPlaceButton;
    /**
     * Bound to R.id.microphone_fab3; pressing it moves the marker and panorama to a random entry
     * of latlng.
     */
    ImageView randomPlaceButton;
    PlaceAutocompleteFragment placeAutocompleteFragment;
    InterstitialAd interstitialAd;
    /**
     * Name of the last place chosen in the autocomplete search box.
     */
    String placeName;
    StreetViewPanoramaView streetViewPanoramaView;
    /**
     * Text view shown in place of the panorama when the Street View position has no linked
     * panorama.
     */
    TextView fallbackText;
    /**
     * Coordinates parsed from latlng[latlngIndex], first in onCreateView and again in the first
     * map's ready callback. Some handlers declare locals with the same names, and those leave
     * these fields unchanged.
     */
    Double markerLatitude, markerLongitude;
    Unbinder unbinder;
    /**
     * Child manager of this fragment; it hosts the SupportMapFragment inside the R.id.frag1
     * container under the tag "FRAG".
     */
    FragmentManager childFragmentManager;
    /**
     * The map fragment currently in R.id.frag1. The show/hide controls remove it and later put a
     * new instance here, so its value changes over the fragment's life.
     */
    SupportMapFragment supportMapFragment;
    FragmentTransaction fragmentTransaction;
    SharedPreferences preferences;
    /**
     * Updated by the my-location listeners that rebuilt maps attach; both start at 0.0.
     */
    Double currentLatitude = 0.0;
    Double currentLongitude = 0.0;

    int initialIndex = 1;
    /**
     * Position shown by startmaps and by maps rebuilt through the show/hide controls. onCreateView
     * sets it to the landmark at the current latlngIndex only when a last-known device location
     * exists, and a place chosen in the search box overwrites it.
     */
    LatLng selectedLatLng = null;

    /**
     * The result of the last geocode, or null when it found nothing. It is read by the speech
     * result handler.
     */
    LatLng geocodedLatLng = null;
    /**
     * The map from the most recent map-ready callback, or null before the first one arrives. Every
     * marker update goes through this field.
     */
    private GoogleMap mMap;
    /**
     * The panorama from the last startmaps call or speech result; null until then, so the picker,
     * random and map-ready paths check it before moving it.
     */
    private StreetViewPanorama mPanorama;
    private static final LatLngBounds BOUNDS_JAMAICA = new LatLngBounds(
            new LatLng(-57.965341647205726, 144.9987719580531), new LatLng(72.77492067739843, -9.998857788741589));

    /**
     * Starts Street_view, the screen that shows this fragment for the Sender "sevnwonders".
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, Street_view.class).putExtra("Sender", "sevnwonders");
        context.startActivity(starter);
    }

    /**
     * The argument bundle is kept by the framework when it later recreates this fragment through
     * the no-argument constructor, which is why the section number goes there and not into a
     * field.
     */
    public static LivestreetsevenwondersFragment newInstance(int sectionNumber) {
        LivestreetsevenwondersFragment fragment = new LivestreetsevenwondersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index into latlng, valid from 0 to 6. It is set from the "index" preference in the first
     * map's ready callback and in the picker result.
     */
    int latlngIndex = 0;
    // landmark coordinates as "latitude,longitude"
    private String[] latlng = {"48.859582,2.299321",
            "40.688863,-74.044693",
            "27.174437,78.042202",
            "51.508887,-0.078705",
            "29.980379,31.134161",
            "-22.832188,-45.707003",
            "37.948366,27.363773"
    };

    /**
     * Steps run in this order: reuse or inflate the root view, bind clicks, read the starting
     * landmark, hook up the search box and ad, find the buttons and panorama, add the map
     * fragment, set up the show/hide controls and finally open the starting place if one was
     * chosen. The map and panorama arrive later through async callbacks, so their state is set
     * there, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A view can have only one parent; adding the kept static view to a new container while it
        // is still attached to the old one throws IllegalStateException, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            rootView = inflater.inflate(R.layout.activity_streetview_wonders, container, false);

        } catch (InflateException e) {
            /* map is already there, just return view as it is */
        }
        // Connects the @OnClick(R.id.mic_btn) method to its button; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Splits the "latitude,longitude" string at the comma; with index 0, "48.859582,2.299321"
        // gives latitude 48.859582 and longitude 2.299321.
        String[] latLngParts = (latlng[latlngIndex].split(","));
        markerLatitude = Double.parseDouble(latLngParts[0]);
        markerLongitude = Double.parseDouble(latLngParts[1]);


        // Only the presence of a last-known fix matters here; its coordinates are never read. When
        // it is null, because no location permission is granted or no provider has a fix,
        // selectedLatLng keeps its earlier value, which is null on a fresh instance, and the
        // startmaps call at the end is then skipped.
        if (getLastBestLocation(rootView) == null) {

            Toast.makeText(getContext(), "Please Enable Location", Toast.LENGTH_SHORT).show();
        } else {
            selectedLatLng = new LatLng(markerLatitude, markerLongitude);


        }
        // The autocomplete fragment belongs to the android.app framework, not the support library,
        // so it is looked up in the activity's framework fragment manager rather than in the child
        // manager. setHint is called on the result directly, so the fragment must already exist
        // when this runs.
        placeAutocompleteFragment = (PlaceAutocompleteFragment)

                getActivity().getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment2);
        placeAutocompleteFragment.setHint("Search Here .... ");
        placeAutocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                // getName returns a CharSequence, hence the cast.
                placeName = (String) place.getName();

                // Stored in the field so that a map rebuilt later by the show/hide controls also
                // marks this place; startmaps moves the panorama now and the map marker after its
                // delay.
                selectedLatLng = place.getLatLng();

                startmaps(selectedLatLng);
            }

            @Override
            public void onError(Status status) {
                Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
            }
        });

        // The first ad starts loading at once. This listener loads the next ad each time one is
        // closed, until onClick replaces it with a listener that does the same and then runs the
        // button's action.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(Constant.ADMOB_INTERESTITIAL);
        requestNewInterstitial();
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // Both floating buttons route their clicks to this fragment's onClick.
        pickPlaceButton = rootView.findViewById(R.id.microphone_fab2);
        pickPlaceButton.setOnClickListener(this);
       randomPlaceButton = rootView.findViewById(R.id.microphone_fab3);
       randomPlaceButton.setOnClickListener(this);
        streetViewPanoramaView = rootView.findViewById(R.id.steet_view_panorama);
        // The panorama view needs its lifecycle forwarded by hand. onCreate receives the saved
        // state here, and later overrides forward resume, pause, destroy and low-memory calls.
        streetViewPanoramaView.onCreate(savedInstanceState);
        // Hidden or shown opposite the panorama by the panorama change listeners.
        fallbackText = rootView.findViewById(R.id.txv);
        childFragmentManager = getChildFragmentManager();
        // A fresh map fragment goes into R.id.frag1; replace removes any map fragment already in
        // that container, such as one left behind when the static view is reused.
        supportMapFragment = SupportMapFragment.newInstance();
        childFragmentManager.beginTransaction()
                .replace(R.id.frag1, supportMapFragment, "FRAG")
                .commit();

        // The first map: it takes the landmark index from the "index" preference and marks that
        // landmark, without the terrain type, zoom controls or traffic layer that rebuilt maps
        // get.
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(final GoogleMap mMap) {


                // The callback parameter shadows the field, so the field is set through the
                // outer-class reference.
                LivestreetsevenwondersFragment.this.mMap = mMap;
                mMap.clear();
                SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
                try {
                    // The empty default makes parseInt throw NumberFormatException, which is
                    // caught, leaving latlngIndex at its previous value, 0 on a fresh instance. A
                    // stored "3" selects "51.508887,-0.078705".
                    latlngIndex = Integer.parseInt(prefs.getString("index", ""));
                } catch (NumberFormatException nfe) {
                    System.out.println("Could not parse " + nfe);

                }
                // The famous places' picker saves its own index (0..13) under the same key.
                if (latlngIndex >= latlng.length) {
                    // For example, a stored 9 falls back to index 0.
                    latlngIndex = 0;
                }

                String[] latLngParts = (latlng[latlngIndex].split(","));
                markerLatitude = Double.parseDouble(latLngParts[0]);
                markerLongitude = Double.parseDouble(latLngParts[1]);
                MarkerOptions markerOptions = new MarkerOptions();
                mMap.clear();
                markerOptions.position(new LatLng(markerLatitude, markerLongitude));

                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                mMap.addMarker(markerOptions);
                // Zoom level 15, animated from the current camera position.
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(new LatLng(markerLatitude, markerLongitude), 15);

                mMap.animateCamera(center);
                // On the first map the panorama is often not fetched yet, so only the map moves in
                // that case.
                if (mPanorama != null) {
                    mPanorama.setPosition(new LatLng(markerLatitude, markerLongitude));
                }

            }
        });
        // The toggle's checked and unchecked branches run identical code, so every change flips
        // the map container between shown and hidden based on its current visibility, not on
        // isChecked.
        ToggleButton toggle = rootView.findViewById(R.id.fullscreen);
        // Covers a null toggle, which findViewById returns when the layout has no R.id.fullscreen
        // view; the exception is printed and the toggle gets no listener.
        try {
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {


                        // mapContainer is assigned further down in onCreateView, but clicks can
                        // only arrive after onCreateView has returned, so it is set by the time
                        // this runs.
                        if (mapContainer.getVisibility() == View.VISIBLE) {

                            // Hiding removes the map fragment rather than only hiding the view;
                            // mMap still refers to the removed fragment's map until the next
                            // map-ready callback replaces it.
                            if (supportMapFragment != null) {
                                fragmentTransaction = childFragmentManager.beginTransaction();
                                fragmentTransaction.remove(supportMapFragment);
                                fragmentTransaction.commit();
                            }
                            mapContainer.setVisibility(View.GONE);
                        } else {
                            // Showing builds a brand-new map fragment, because the previous one
                            // was removed when the map was hidden.
                            mapContainer.setVisibility(View.VISIBLE);
                            supportMapFragment = SupportMapFragment.newInstance();
                            childFragmentManager.beginTransaction()
                                    .replace(R.id.frag1, supportMapFragment, "FRAG")
                                    .commit();

                            supportMapFragment.getMapAsync(new OnMapReadyCallback() {

                                @Override
                                public void onMapReady(final GoogleMap mMap) {


                                    LivestreetsevenwondersFragment.this.mMap = mMap;
                                    // setMyLocationEnabled needs a location permission, so without
                                    // either one the callback stops here after storing mMap, and
                                    // the rebuilt map gets no settings and no marker.
                                    if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        // TODO: Consider calling
                                        //    ActivityCompat#requestPermissions
                                        // here to request the missing permissions, and then overriding
                                        //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                        //                                          int[] grantResults)
                                        // to handle the case where the user grants the permission. See the documentation
                                        // for ActivityCompat#requestPermissions for more details.
                                        return;
                                    }
                                    mMap.setMyLocationEnabled(false);
                                    mMap.getUiSettings().setZoomControlsEnabled(true);
                                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);


                                    // This mMap is the callback parameter, not the field.
                                    if (mMap != null) {


                                        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                                            @Override
                                            public void onMyLocationChange(Location location) {
                                                // Stores the latest device fix in the shared fields.
                                                currentLatitude = location.getLatitude();
                                                currentLongitude = location.getLongitude();

                                            }
                                        });
                                    }

                                    // With no place chosen from search and no last-known location
                                    // at view creation, the rebuilt map is left empty.
                                    if (selectedLatLng == null) {
                                        return;
                                    }
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    mMap.clear();
                                    markerOptions.position(selectedLatLng);
                                    // The traffic layer is turned on only in maps rebuilt by the
                                    // show/hide controls.
                                    mMap.setTrafficEnabled(true);

                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                                    mMap.addMarker(markerOptions);
                                    CameraUpdate center =
                                            CameraUpdateFactory.newLatLngZoom(selectedLatLng, 15);

                                    mMap.animateCamera(center);
                                }
                            });
                        }
                    } else {


                        // Same steps as the checked branch above, including the rebuilt map's
                        // settings and marker.
                        if (mapContainer.getVisibility() == View.VISIBLE) {

                            if (supportMapFragment != null) {
                                fragmentTransaction = childFragmentManager.beginTransaction();
                                fragmentTransaction.remove(supportMapFragment);
                                fragmentTransaction.commit();
                            }
                            mapContainer.setVisibility(View.GONE);
                        } else {
                            mapContainer.setVisibility(View.VISIBLE);
                            supportMapFragment = SupportMapFragment.newInstance();
                            childFragmentManager.beginTransaction()
                                    .replace(R.id.frag1, supportMapFragment, "FRAG")
                                    .commit();

                            supportMapFragment.getMapAsync(new OnMapReadyCallback() {

                                @Override
                                public void onMapReady(final GoogleMap mMap) {


                                    LivestreetsevenwondersFragment.this.mMap = mMap;
                                    if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        // TODO: Consider calling
                                        //    ActivityCompat#requestPermissions
                                        // here to request the missing permissions, and then overriding
                                        //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                        //                                          int[] grantResults)
                                        // to handle the case where the user grants the permission. See the documentation
                                        // for ActivityCompat#requestPermissions for more details.
                                        return;
                                    }
                                    mMap.setMyLocationEnabled(false);
                                    mMap.getUiSettings().setZoomControlsEnabled(true);
                                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);


                                    if (mMap != null) {


                                        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                                            @Override
                                            public void onMyLocationChange(Location location) {
                                                currentLatitude = location.getLatitude();
                                                currentLongitude = location.getLongitude();

                                            }
                                        });
                                    }

                                    if (selectedLatLng == null) {
                                        return;
                                    }
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    mMap.clear();
                                    markerOptions.position(selectedLatLng);
                                    mMap.setTrafficEnabled(true);

                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                                    mMap.addMarker(markerOptions);
                                    CameraUpdate center =
                                            CameraUpdateFactory.newLatLngZoom(selectedLatLng, 15);

                                    mMap.animateCamera(center);
                                }
                            });
                        }

                    }
                }

            });
        } catch (NullPointerException e) {
            // After this the toggle has no listener, and the fullscreen button below is the only
            // show/hide control.
            e.printStackTrace();
        }
        // An ImageButton with the same show/hide steps as the toggle. Both share mapContainer,
        // supportMapFragment and the child manager, so either control can reverse what the other
        // did.
        fullscreenButton = rootView.findViewById(R.id.fullscreen1);
        mapContainer = rootView.findViewById(R.id.frag1);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Visible means a map fragment is in place, so it is removed and the container
                // hidden; otherwise a new map fragment is created and configured as in the toggle
                // branches.
                if (mapContainer.getVisibility() == View.VISIBLE) {

                    if (supportMapFragment != null) {
                        fragmentTransaction = childFragmentManager.beginTransaction();
                        fragmentTransaction.remove(supportMapFragment);
                        fragmentTransaction.commit();
                    }
                    mapContainer.setVisibility(View.GONE);
                } else {
                    mapContainer.setVisibility(View.VISIBLE);
                    supportMapFragment = SupportMapFragment.newInstance();
                    childFragmentManager.beginTransaction()
                            .replace(R.id.frag1, supportMapFragment, "FRAG")
                            .commit();

                    supportMapFragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(final GoogleMap mMap) {


                            LivestreetsevenwondersFragment.this.mMap = mMap;
                            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // TODO: Consider calling
                                //    ActivityCompat#requestPermissions
                                // here to request the missing permissions, and then overriding
                                //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                //                                          int[] grantResults)
                                // to handle the case where the user grants the permission. See the documentation
                                // for ActivityCompat#requestPermissions for more details.
                                return;
                            }
                            mMap.setMyLocationEnabled(false);
                            mMap.getUiSettings().setZoomControlsEnabled(true);
                            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);


                            if (mMap != null) {


                                mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                                    @Override
                                    public void onMyLocationChange(Location location) {
                                        currentLatitude = location.getLatitude();
                                        currentLongitude = location.getLongitude();

                                    }
                                });
                            }

                            if (selectedLatLng == null) {
                                return;
                            }
                            MarkerOptions markerOptions = new MarkerOptions();
                            mMap.clear();
                            markerOptions.position(selectedLatLng);
                            mMap.setTrafficEnabled(true);

                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                            mMap.addMarker(markerOptions);
                            CameraUpdate center =
                                    CameraUpdateFactory.newLatLngZoom(selectedLatLng, 15);

                            mMap.animateCamera(center);
                        }
                    });
                }
            }
        });

        currentLocationButton = rootView.findViewById(R.id.current);
        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // Opens the panorama at the starting place now, and marks it on the map after the delay in
        // startmaps.
        if (selectedLatLng != null) {
            startmaps(selectedLatLng);

        }
        return rootView;
    }

    /**
     * Builds a default request; loadAd works asynchronously, so isLoaded stays false until loading
     * finishes, and a button press before then skips the ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // Both cases set a new ad listener, so whichever button was pressed last decides what
        // happens when the next ad closes.
        switch (v.getId()) {
            case R.id.microphone_fab2:
                // The ad is shown if one is loaded. Otherwise the picker opens directly with
                // request code 111. When an ad is shown, the listener set below opens
                // the picker after the ad closes. This listener also replaces the one set in
                // onCreateView, so it must request the next ad itself.
                if (interstitialAd.isLoaded()) {
                    // show returns immediately; the ad is closed later through a callback on the
                    // main thread, by which time the listener set below is already in place.
                    interstitialAd.show();

                } else {
                    // Request code 111 is handled by the 111 case in onActivityResult.
                    Intent intent = new Intent(getActivity(), MainActivity_sevnwonders.class);
                    startActivityForResult(intent, 111);

                }
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        // The next ad is requested first so that it can load while the picker is
                        // open.
                        requestNewInterstitial();
                        Intent intent = new Intent(getActivity(), MainActivity_sevnwonders.class);
                        startActivityForResult(intent, 111);
                    }
                });

                break;
            // Jumps to a random landmark, either at once or after the ad closes. At once, the map
            // moves only if onMapReady has set mMap.
            case R.id.microphone_fab3:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                } else {
                    // A value from 0 to 6; for example 4 selects "29.980379,31.134161".
                    int index=getRandomIndex();

                String[] latLngParts = (latlng[index].split(","));
                // These locals shadow the fields, so markerLatitude and markerLongitude keep the
                // previous landmark.
                Double markerLatitude = Double.parseDouble(latLngParts[0]);
                Double markerLongitude = Double.parseDouble(latLngParts[1]);
                MarkerOptions markerOptions = new MarkerOptions();
                if (mMap != null) {
                    mMap.clear();
                    markerOptions.position(new LatLng(markerLatitude, markerLongitude));
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                    mMap.addMarker(markerOptions);
                    CameraUpdate center =
                            CameraUpdateFactory.newLatLngZoom(new LatLng(markerLatitude, markerLongitude), 15);

                    mMap.animateCamera(center);
                }
                if (mPanorama != null) {
                    mPanorama.setPosition(new LatLng(markerLatitude, markerLongitude));
                }
                }
                // A new random landmark is drawn when the ad closes, since none was drawn when the
                // ad was shown. Unlike the immediate path, this uses mMap without a null check, so
                // it relies on a map-ready callback having run before the ad closes.
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        int index=getRandomIndex();
                        String[] latLngParts = (latlng[index].split(","));
                        Double markerLatitude = Double.parseDouble(latLngParts[0]);
                        Double markerLongitude = Double.parseDouble(latLngParts[1]);
                        MarkerOptions markerOptions = new MarkerOptions();
                        mMap.clear();
                        markerOptions.position(new LatLng(markerLatitude, markerLongitude));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                        mMap.addMarker(markerOptions);
                        CameraUpdate center =
                                CameraUpdateFactory.newLatLngZoom(new LatLng(markerLatitude, markerLongitude), 15);

                        mMap.animateCamera(center);
                        if (mPanorama != null) {
                            mPanorama.setPosition(new LatLng(markerLatitude, markerLongitude));
                        }

                    }
                });

                break;

        }
    }

    /**
     * A new Random is created on each call; nextInt(7) returns 0 to 6, always a valid index into
     * latlng.
     */
    private int getRandomIndex() {
        Random rand = new Random();

     return    rand.nextInt(latlng.length);
    }

    /**
     * Bound by ButterKnife in onCreateView to the R.id.mic_btn view.
     */
    @OnClick(R.id.mic_btn)
    public void microphoneButtonClick(View view) {
        beginListening();
    }


    /**
     * Starts the system speech recognizer for free-form speech in the device's default locale; the
     * recognized text comes back in onActivityResult under SPEECH_INPUT_CODE.
     */
    private void beginListening() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // specify the intent language or use default
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // Prompt text shown by the recognizer while it listens.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.ask_me));
        try {
            startActivityForResult(intent, SPEECH_INPUT_CODE);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException is thrown when no installed app handles the
            // recognize-speech action.
            Toast.makeText(getContext(), R.string.speech_not_supported, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Handles the speech result and the picker result; any other request code falls through and
     * does nothing. The outer try catches only InflateException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case SPEECH_INPUT_CODE: {
                    // A cancelled recognizer returns no data, so nothing changes then.
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        // Only the first candidate is used, for the toast, the geocoder lookup and
                        // the search box text.
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        Toast.makeText(getActivity(), result.get(0), Toast.LENGTH_LONG).show();
                        try {

                            try {
                                // The return value is not used. The marker and panorama read the
                                // geocodedLatLng field instead, which is null when the geocoder
                                // finds nothing: then the shown place stays.
                                getLocationFromAddress(getContext(), result.get(0));
                                if (geocodedLatLng == null) {
                                    Toast.makeText(getActivity(), "Location not found", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The search box shows the spoken words, not the geocoder's
                                // address.
                                placeAutocompleteFragment.setText(result.get(0));
                                MarkerOptions markerOptions = new MarkerOptions();
                                // Runs only if a map-ready callback has set mMap. Otherwise the
                                // resulting exception reaches the outer catch below, and the
                                // panorama step after it still runs.
                                mMap.clear();
                                markerOptions.position(geocodedLatLng);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                                mMap.addMarker(markerOptions);
                                CameraUpdate center =
                                        CameraUpdateFactory.newLatLngZoom(geocodedLatLng, 15);

                                mMap.animateCamera(center);

                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();

                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // The panorama is placed at the place just found.
                        streetViewPanoramaView.getStreetViewPanoramaAsync(
                                new OnStreetViewPanoramaReadyCallback() {
                                    @Override
                                    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                                        // geocodedLatLng is read when the panorama is ready, not
                                        // when the request was made.
                                        panorama.setPosition(geocodedLatLng);
                                        panorama.setOnStreetViewPanoramaChangeListener(
                                                new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
                                                    @Override
                                                    public void onStreetViewPanoramaChange(
                                                            StreetViewPanoramaLocation location) {
                                                        // Check for location being null to ensure we only
                                                        // show the Street View service in locations where
                                                        //Street View is available.
                                                        if (location != null
                                                                && location.links != null) {
                                                            streetViewPanoramaView
                                                                    .setVisibility(View.VISIBLE);
                                                            fallbackText.setVisibility(View.GONE);
                                                        } else {
                                                            streetViewPanoramaView
                                                                    .setVisibility(View.GONE);
                                                            fallbackText.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                });
                                        // Both change listeners are identical; the panorama keeps
                                        // the one set last.
                                        mPanorama = panorama;
                                        mPanorama.setOnStreetViewPanoramaChangeListener(
                                                new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
                                                    @Override
                                                    public void onStreetViewPanoramaChange(
                                                            StreetViewPanoramaLocation location) {
                                                        // Check for location being null to ensure we only
                                                        // show the Street View service in locations where
                                                        //Street View is available.
                                                        if (location != null
                                                                && location.links != null) {
                                                            streetViewPanoramaView
                                                                    .setVisibility(View.VISIBLE);
                                                            fallbackText.setVisibility(View.GONE);
                                                        } else {
                                                            streetViewPanoramaView
                                                                    .setVisibility(View.GONE);
                                                            fallbackText.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                });
                                    }
                                });
                    }
                    break;
                }
                // The result from the wonders picker. The chosen landmark index is read from the
                // "index" preference, not from the returned intent. The same 0..6 range applies.
                case 111: {
                    // Other result codes, such as a cancelled picker, leave the map and panorama
                    // where they are.
                    if (resultCode == Activity.RESULT_OK) {
                        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
                        // Shows the raw stored string, which is empty when nothing was saved.
                        Toast.makeText(getActivity(), prefs.getString("index", ""), Toast.LENGTH_LONG).show();
                        try {
                            // A stored "2" selects "27.174437,78.042202"; an unparsable value
                            // keeps the previous latlngIndex.
                            latlngIndex = Integer.parseInt(prefs.getString("index", ""));
                        } catch (NumberFormatException nfe) {
                            System.out.println("Could not parse " + nfe);

                        }

                        String[] latLngParts = (latlng[latlngIndex].split(","));
                        Double markerLatitude = Double.parseDouble(latLngParts[0]);
                        Double markerLongitude = Double.parseDouble(latLngParts[1]);
                        MarkerOptions markerOptions = new MarkerOptions();
                        // Requires that a map-ready callback has already stored mMap.
                        mMap.clear();
                        markerOptions.position(new LatLng(markerLatitude, markerLongitude));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                        mMap.addMarker(markerOptions);
                        CameraUpdate center =
                                CameraUpdateFactory.newLatLngZoom(new LatLng(markerLatitude, markerLongitude), 15);

                        mMap.animateCamera(center);
                        if (mPanorama != null) {
                            mPanorama.setPosition(new LatLng(markerLatitude, markerLongitude));
                        }

                    }
                    break;
                }
            }
        } catch (InflateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the geocoder for up to 500 matches but uses only the first. A null or empty list, or
     * an IOException, clears geocodedLatLng and returns null.
     */
    public LatLng getLocationFromAddress(Context context, String inputtedAddress) {

        // The geocoder uses the device's default locale for matching.
        Geocoder coder = new Geocoder(context);
        List<Address> addresses;

        try {

            // This lookup blocks the calling thread until it finishes; it is called from
            // onActivityResult, which runs on the main thread.
            addresses = coder.getFromLocationName(inputtedAddress, 500);

            // A null or empty list means no result is available. The field is cleared then.
            if (addresses == null || addresses.isEmpty()) {
                geocodedLatLng = null;
                return null;
            }

            // Only the first match is used; for example, a match at latitude 10.5 and longitude
            // 20.25 gives LatLng(10.5, 20.25), stored in the field and returned.
            Address address = addresses.get(0);
            address.getLatitude();
            address.getLongitude();
            geocodedLatLng = new LatLng(address.getLatitude(), address.getLongitude());
        } catch (
                IOException ex) {
            // A failed lookup clears the field, so the caller treats it like an empty result.
            ex.printStackTrace();
            geocodedLatLng = null;
        }

        return geocodedLatLng;

    }

    /**
     * Returns the newer of the GPS and network last-known fixes, or null when no location
     * permission is granted. A missing fix counts as time 0: GPS at 1000 ms and network at 900 ms
     * gives 100 > 0 and returns GPS; equal times or a missing GPS fix return the network fix; when
     * both are missing, 0 - 0 is not positive and the null network fix is returned.
     */
    private Location getLastBestLocation(View view) {

        // The system service comes from the view's context, while the permission check uses the
        // fragment's context.
        LocationManager locationManager = (LocationManager) view.getContext()
                .getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    ActivityCompat#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for ActivityCompat#requestPermissions for more details.
            return null;
        }

        Location locationGPS = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);

        Location locationNet = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        long GPSLocationTime = 0;

        if (null != locationGPS) {
            GPSLocationTime = locationGPS.getTime();
        }

        long NetLocationTime = 0;

        if (null != locationNet) {
            NetLocationTime = locationNet.getTime();
        }

        if (0 < GPSLocationTime - NetLocationTime) {
            return locationGPS;

        } else {
            return locationNet;
        }
    }

    /**
     * Moves the panorama to latLng as soon as it is ready and the map marker 2000 ms later; a null
     * latLng only shows a toast.
     */
    private void startmaps(LatLng latLng) {
        if (latLng != null) {

            // The panorama is delivered asynchronously on the main thread; the callback reads the
            // latLng parameter captured when startmaps was called.
            streetViewPanoramaView.getStreetViewPanoramaAsync(
                    new OnStreetViewPanoramaReadyCallback() {
                        @Override
                        public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                            panorama.setPosition(latLng);
                            panorama.setOnStreetViewPanoramaChangeListener(
                                    new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
                                        @Override
                                        public void onStreetViewPanoramaChange(
                                                StreetViewPanoramaLocation location) {
                                            // Check for location being null to ensure we only
                                            // show the Street View service in locations where
                                            //Street View is available.
                                            if (location != null
                                                    && location.links != null) {
                                                streetViewPanoramaView
                                                        .setVisibility(View.VISIBLE);
                                                fallbackText.setVisibility(View.GONE);
                                            } else {
                                                streetViewPanoramaView
                                                        .setVisibility(View.GONE);
                                                fallbackText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                            // Stored so the picker, random and map-ready paths can move this
                            // panorama later.
                            mPanorama = panorama;
                            mPanorama.setOnStreetViewPanoramaChangeListener(
                                    new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
                                        @Override
                                        public void onStreetViewPanoramaChange(
                                                StreetViewPanoramaLocation location) {
                                            // Check for location being null to ensure we only
                                            // show the Street View service in locations where
                                            //Street View is available.
                                            if (location != null
                                                    && location.links != null) {
                                                streetViewPanoramaView
                                                        .setVisibility(View.VISIBLE);
                                                fallbackText.setVisibility(View.GONE);
                                            } else {
                                                streetViewPanoramaView
                                                        .setVisibility(View.GONE);
                                                fallbackText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                        }
                    });

            // The Handler is tied to the looper of the calling thread, the main thread here. After
            // 2000 ms the marker is placed only if mMap is set by then; otherwise the map keeps
            // whatever its ready callback drew.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            if (mMap != null) {
                                MarkerOptions markerOptions = new MarkerOptions();
                                // Clearing first leaves only one marker on the map.
                                mMap.clear();
                                markerOptions.position(latLng);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.markerred));
                                mMap.addMarker(markerOptions);
                                CameraUpdate center =
                                        CameraUpdateFactory.newLatLngZoom(latLng, 15);

                                mMap.animateCamera(center);
                            }


                        }
                    },
                    2000);
        } else {
            Toast.makeText(getContext(), "Plaese Enter Location", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so @OnClick no longer reaches
        // this fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The static view would otherwise keep this screen's activity after it closes.
        rootView = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();
        streetViewPanoramaView.onResume();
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
        streetViewPanoramaView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        streetViewPanoramaView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        streetViewPanoramaView.onLowMemory();
    }
}
