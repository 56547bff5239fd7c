// Stand-in for Google Play services maps (SupportMapFragment): a support Fragment whose view is a
// plain TextView printing its GoogleMap's state; getMapAsync callbacks are posted once the view exists.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView mapView;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new TextView(inflater.getContext());
        mapView.setBackgroundColor(Color.rgb(170, 211, 223));
        mapView.setTextColor(Color.BLACK);
        mapView.setPadding(16, 16, 16, 16);
        map.onChange = this::print;
        print();
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) post(callback);
        pending.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
    }

    /**
     * There is no main-thread check, unlike the library, which throws IllegalStateException off
     * the main thread; before the view exists or after it is destroyed, callbacks wait for the
     * next onViewCreated.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView != null) post(callback);
        else pending.add(callback);
    }

    private void post(final OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    private void print() {
        if (mapView != null) mapView.setText(map.describe());
    }
}
