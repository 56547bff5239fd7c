// Stand-in for Google Play services places (PlaceAutocompleteFragment): a platform Fragment (declared
// in layouts) showing a search box; the IME search/done action hands the text to
// android.location.Geocoder and reports the first match as a Place, or onError when none is found.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {
    private static final int STATUS_ERROR = 13;

    private EditText searchBox;
    private CharSequence hint;
    private CharSequence text;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchBox = new EditText(inflater.getContext());
        searchBox.setSingleLine(true);
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.setHint(hint);
        searchBox.setText(text);
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
                return false;
            }
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) search(v.getText().toString());
            return true;
        });
        return searchBox;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchBox = null;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (searchBox != null) searchBox.setHint(hint);
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (searchBox != null) searchBox.setText(text);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void search(String query) {
        query = query.trim();
        if (query.isEmpty() || listener == null) return;
        List<Address> found = null;
        try {
            // Unlike the library, which asks the Places service for predictions and shows a list
            // to pick from, this takes the platform Geocoder's first match at once, synchronously
            // on the thread that handles the key.
            found = new Geocoder(getActivity()).getFromLocationName(query, 1);
        } catch (IOException | IllegalArgumentException e) {
            // reported below as nothing found
        }
        if (found == null || found.isEmpty()) {
            listener.onError(new Status(STATUS_ERROR));
            return;
        }
        Address address = found.get(0);
        Place place = new Place(address.getFeatureName() != null ? address.getFeatureName() : query,
                new LatLng(address.getLatitude(), address.getLongitude()));
        setText(place.getName());
        listener.onPlaceSelected(place);
    }
}
