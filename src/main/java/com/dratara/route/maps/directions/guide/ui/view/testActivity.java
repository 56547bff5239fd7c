/*
 * Shows one place, picked by the integer intent extra "Place Name", both as a marker on a map and
 * in a Street View panorama. onCreate sets the orientation, loads the layout and keeps the extras.
 * It then hands a new SupportMapFragment to showMap and asks the layout's panorama fragment for
 * its panorama. Each fragment answers later through its own ready callback: onMapReady drops a
 * marker and zooms the camera there, while the anonymous panorama callback moves the view to the
 * place. The two callbacks share only the extras bundle, and each runs its own 1 to 20 switch with
 * its own copy of the coordinates.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.dratara.route.maps.directions.guide.R;

/**
 * Acts as the map's ready callback through getMapAsync(this) in showMap; the panorama uses a
 * separate anonymous callback set up in onCreate.
 */
public class testActivity extends AppCompatActivity implements OnMapReadyCallback,
        StreetViewPanorama.OnStreetViewPanoramaChangeListener {

    /**
     * Null until onMapReady runs, so nothing may use it before the map fragment has delivered its
     * map.
     */
    private GoogleMap mMap;
    /**
     * Created in onCreate just before showMap, which places it in the layout and asks it for the
     * map, so it has to exist before that call.
     */
    SupportMapFragment mapFragment;
    Double lat = 0.0, lng = 0.0;
    private static final LatLng SYDNEY = new LatLng(-33.87365, 151.20689);
    private static int RADIUS = 20;
    /**
     * Container view whose id showMap also uses as the target for the map fragment.
     */
    RelativeLayout favPlaceMap;
    /**
     * Read by both ready callbacks; never null once onCreate has run.
     */
    Bundle extras;
    /**
     * Holds the panorama once its ready callback has run; null before then.
     */
    private StreetViewPanorama mStreetViewPanorama;
    /**
     * Declared in the layout rather than created in code, unlike the map fragment.
     */
    SupportStreetViewPanoramaFragment streetViewFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On API level 26 and above the orientation is left to the system; older versions lock the
        // screen to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The layout must hold both the fav_place_map container and a fragment with id
        // streetViewpanoramafav; without that fragment, findFragmentById returns null and the
        // getStreetViewPanoramaAsync call below throws.
        setContentView(R.layout.activity_test);

        // Both ready callbacks read extras, so it is set before showMap registers the map
        // callback. Bundle.getInt returns 0 for a missing key, which falls to the default branch;
        // an intent with no extras at all reads as an empty bundle.
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();


        // A fresh fragment on every onCreate; the replace in showMap drops whatever fragment the
        // container held, so the container ends up with this one.
        mapFragment = new SupportMapFragment();
        showMap();


        // commit in showMap only schedules the transaction, so this lookup finds the container
        // view itself, not a map inside it.
        favPlaceMap = findViewById(R.id.fav_place_map);


        streetViewFragment = (SupportStreetViewPanoramaFragment)getSupportFragmentManager().findFragmentById(R.id.streetViewpanoramafav);
        // The callback runs later on the main thread, after onCreate returns, so the panorama is
        // not available anywhere in onCreate.
        streetViewFragment.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {

            @Override
            public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                mStreetViewPanorama =  panorama;
                // Starting position that stays in effect when the key matches no case below.
                LatLng myPLace = new LatLng(47.617487,-122.20154330000003);
                panorama.setPosition(myPLace);


                // Covers keys 1 to 20, the same places as the map switch in onMapReady: 1 to 7
                // the seven wonders' rows, 8 to 20 the famous places' rows.
                switch (extras.getInt("Place Name")) {
                    // Cases 1, 5, 6 and 7 use coordinates that differ slightly from the same cases
                    // in onMapReady, so the panorama and the map marker can sit a little apart; an
                    // edit to one switch is not seen by the other.
                    case 1:
                        LatLng greatWallOfChina = new LatLng(40.4319077, 116.5703749);
                        // Each case calls setPosition once and then breaks, so only one place is
                        // shown per callback.
                        panorama.setPosition(greatWallOfChina);

                        break;
                    case 2:
                        LatLng statueOfLiberty = new LatLng(40.6893812, -74.04409);
                        panorama.setPosition(statueOfLiberty);
                        break;
                    case 3:
                        LatLng templeOfArtemis = new LatLng(39.6072722, 19.9182267);
                        panorama.setPosition(templeOfArtemis);
                        break;
                    case 4:
                        LatLng mausoleumAtHalicarnassus = new LatLng(37.0381363, 27.4221962);
                        panorama.setPosition(mausoleumAtHalicarnassus);
                        break;
                    case 5:
                        LatLng coloseum = new LatLng(41.8893726, 12.4924378);
                        panorama.setPosition(coloseum);
                        break;
                    case 6:
                        LatLng taj = new LatLng(27.1750199, 78.0399665);
                        panorama.setPosition(taj);
                        break;
                    case 7:
                        LatLng petra = new LatLng(30.328459, 35.4421735);
                        panorama.setPosition(petra);
                        break;
                    case 8:
                        LatLng eiffelTower = new LatLng(48.859582, 2.299321);
                        panorama.setPosition(eiffelTower);
                        break;
                    case 9:
                        LatLng fishHookBay = new LatLng(-32.023671, 115.450607);
                        panorama.setPosition(fishHookBay);
                        break;
                    case 10:
                        LatLng horseShoeBayCove = new LatLng(30.549617, -98.359296);
                        panorama.setPosition(horseShoeBayCove);
                        break;
                    case 11:
                        LatLng youshanNorthPeak = new LatLng(23.470032, 120.957332);
                        panorama.setPosition(youshanNorthPeak);
                        break;
                    case 12:
                        LatLng statueOfLibertyTopPlace = new LatLng(40.688863, -74.044693);
                        panorama.setPosition(statueOfLibertyTopPlace);
                        break;
                    case 13:
                        LatLng towerOfLondon = new LatLng(51.508887, -0.078705);
                        panorama.setPosition(towerOfLondon);
                        break;
                    case 14:
                        LatLng colosseumTopPlace = new LatLng(41.889962, 12.492078);
                        panorama.setPosition(colosseumTopPlace);
                        break;
                    case 15:
                        LatLng buckinghamPalace = new LatLng(51.502168,-0.142023);
                        panorama.setPosition(buckinghamPalace);
                        break;
                    case 16:
                        LatLng towerBridge = new LatLng(51.505204,-0.075606);
                        panorama.setPosition(towerBridge);
                        break;
                    case 17:
                        LatLng greatPyramidOfGiza = new LatLng(29.980379,31.134161);
                        panorama.setPosition(greatPyramidOfGiza);
                        break;
                    case 18:
                        LatLng hangingGardenOfBabylon = new LatLng(-22.832188,-45.707003);
                        panorama.setPosition(hangingGardenOfBabylon);
                        break;
                    case 19:
                        LatLng mausoleumAtHalicarnassusTopPlace = new LatLng(37.038205,27.424222);
                        panorama.setPosition(mausoleumAtHalicarnassusTopPlace);
                        break;
                    case 20:
                        LatLng templeOfArtemisTopPlace = new LatLng(37.948366,27.363773);
                        panorama.setPosition(templeOfArtemisTopPlace);
                        break;
                    default:
                        // The toast fires only for keys outside 1 to 20, such as the 0 from a
                        // missing extra. The panorama then stays at the starting position.
                        Toast.makeText(testActivity.this, "Not Data extracted", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });




    }

    /**
     * Puts mapFragment into the fav_place_map container and registers this activity for the map.
     * commit only schedules the transaction and getMapAsync is called right after it; the map
     * reaches onMapReady once the fragment has made it ready.
     */
    private void showMap() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


        // replace removes any fragment already in the container before adding this one, leaving a
        // single map fragment there.
        fragmentTransaction.replace(R.id.fav_place_map, mapFragment);
        fragmentTransaction.commit();


        // Passing this routes the result to onMapReady below, rather than to an anonymous callback
        // as with the panorama.
        mapFragment.getMapAsync(this);


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in the field so other members can reach the map after this callback.
        mMap = googleMap;

        // Same key and same default as the panorama switch; a missing extra reads as 0 and lands
        // in default here too, so the user sees the toast twice, once from each callback.
        switch (extras.getInt("Place Name")) {
            case 1:
                LatLng greatWallOfChina = new LatLng(40.4319, 116.5704);
                mMap.addMarker(new MarkerOptions().position(greatWallOfChina));
                // Each case adds one marker and animates the camera to zoom 17 centred on it; a
                // new place needs a case with the same key in both switches.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(greatWallOfChina, 17));
                break;
            case 2:
                LatLng statueOfLiberty = new LatLng(40.6893812, -74.04409);
                mMap.addMarker(new MarkerOptions().position(statueOfLiberty));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(statueOfLiberty, 17));
                break;
            case 3:
                LatLng templeOfArtemis = new LatLng(39.6072722, 19.9182267);
                mMap.addMarker(new MarkerOptions().position(templeOfArtemis));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(templeOfArtemis, 17));
                break;
            case 4:
                LatLng mausoleumAtHalicarnassus = new LatLng(37.0381363, 27.4221962);
                mMap.addMarker(new MarkerOptions().position(mausoleumAtHalicarnassus));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mausoleumAtHalicarnassus, 17));
                break;
            case 5:
                LatLng coloseum = new LatLng(41.8902, 12.4922);
                mMap.addMarker(new MarkerOptions().position(coloseum));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coloseum, 17));
                break;
            case 6:
                LatLng taj = new LatLng(27.1750, 78.0422);
                mMap.addMarker(new MarkerOptions().position(taj));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(taj, 17));
                break;
            case 7:
                LatLng petra = new LatLng(30.3285, 35.4444);
                mMap.addMarker(new MarkerOptions().position(petra));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(petra, 17));
                break;
            case 8:
                LatLng eiffelTower = new LatLng(48.859582,2.299321);
                mMap.addMarker(new MarkerOptions().position(eiffelTower));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(eiffelTower, 17));
                break;
            case 9:
                LatLng fishHookBay = new LatLng(-32.023671,115.450607);
                mMap.addMarker(new MarkerOptions().position(fishHookBay));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(fishHookBay, 17));
                break;
            case 10:
                LatLng horseShoeBayCove = new LatLng(30.549617,-98.359296);
                mMap.addMarker(new MarkerOptions().position(horseShoeBayCove));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(horseShoeBayCove, 17));
                break;
            case 11:
                LatLng youshanNorthPeak = new LatLng(23.470032, 120.957332);
                mMap.addMarker(new MarkerOptions().position(youshanNorthPeak));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(youshanNorthPeak, 17));
                break;
            case 12:
                LatLng statueOfLibertyTopPlace = new LatLng(40.688863, -74.044693);
                mMap.addMarker(new MarkerOptions().position(statueOfLibertyTopPlace));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(statueOfLibertyTopPlace, 17));
                break;
            case 13:
                LatLng towerOfLondon = new LatLng(51.508887, -0.078705);
                mMap.addMarker(new MarkerOptions().position(towerOfLondon));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(towerOfLondon, 17));
                break;
            case 14:
                LatLng colosseumTopPlace = new LatLng(41.889962,12.492078);
                mMap.addMarker(new MarkerOptions().position(colosseumTopPlace));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(colosseumTopPlace, 17));
                break;
            case 15:
                LatLng buckinghamPalace = new LatLng(51.502168,-0.142023);
                mMap.addMarker(new MarkerOptions().position(buckinghamPalace));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(buckinghamPalace, 17));
                break;
            case 16:
                LatLng towerBridge = new LatLng(51.505204,-0.075606);
                mMap.addMarker(new MarkerOptions().position(towerBridge));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(towerBridge, 17));
                break;
            case 17:
                LatLng greatPyramidOfGiza = new LatLng(29.980379,31.134161);
                mMap.addMarker(new MarkerOptions().position(greatPyramidOfGiza));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(greatPyramidOfGiza, 17));
                break;
            case 18:
                LatLng hangingGardenOfBabylon = new LatLng(-22.832188,-45.707003);
                mMap.addMarker(new MarkerOptions().position(hangingGardenOfBabylon));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(hangingGardenOfBabylon, 17));
                break;
            case 19:
                LatLng mausoleumAtHalicarnassusTopPlace = new LatLng(37.038205,27.424222);
                mMap.addMarker(new MarkerOptions().position(mausoleumAtHalicarnassusTopPlace));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mausoleumAtHalicarnassusTopPlace, 17));
                break;
            case 20:
                LatLng templeOfArtemisTopPlace = new LatLng(37.948366,27.363773);
                mMap.addMarker(new MarkerOptions().position(templeOfArtemisTopPlace));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(templeOfArtemisTopPlace, 17));
                break;
            default:
                // Same message text as the panorama's default, so the two toasts can't be told
                // apart.
                Toast.makeText(testActivity.this, "Not Data extracted", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Empty body: a change of panorama location leaves the map marker and camera where onMapReady
     * put them.
     */
    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {

    }
}
