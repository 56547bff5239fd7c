/*
 * Array adapter over a list of strings whose getView builds a row from spinner_list_item for each
 * position and puts that position's string into the row's title view.
 */
package com.dratara.route.maps.directions.guide.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends ArrayAdapter<String> {

    List<String> items = new ArrayList<>();
    LayoutInflater inflater;
    Context context;

    public CustomAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        // The same list is given to super, so the count the adapter reports and the entries read
        // by getView come from one list.
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, with no parent attached, and convertView is not
        // used.
        View v = inflater.inflate(R.layout.spinner_list_item, null, true);
        TextView tvTitle = v.findViewById(R.id.title);
        tvTitle.setText(items.get(position));
        return v;
    }
}
