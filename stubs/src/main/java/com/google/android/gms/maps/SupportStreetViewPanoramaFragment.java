// Stand-in for Google Play services maps (SupportStreetViewPanoramaFragment): a support Fragment
// (declared in layouts) showing a StreetViewPanoramaView; callbacks wait for the view to exist.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportStreetViewPanoramaFragment extends Fragment {
    private final List<OnStreetViewPanoramaReadyCallback> pending = new ArrayList<>();
    private StreetViewPanoramaView panoramaView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panoramaView = new StreetViewPanoramaView(inflater.getContext());
        return panoramaView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnStreetViewPanoramaReadyCallback callback : pending) panoramaView.getStreetViewPanoramaAsync(callback);
        pending.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        panoramaView = null;
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (panoramaView != null) panoramaView.getStreetViewPanoramaAsync(callback);
        else pending.add(callback);
    }
}
