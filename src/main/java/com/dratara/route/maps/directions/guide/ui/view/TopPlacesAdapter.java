/*
 * Binds a list of TopPlaces to topplaces_card rows, giving each row the place's name and a
 * background drawable from backgroundImages at the same adapter position. A tap on a row sends
 * that row's place to the OnItemClickListener. The constructor casts its context to
 * TopPlaces_Activity, so any other context fails with a ClassCastException.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.R;

import java.util.ArrayList;

public class TopPlacesAdapter extends RecyclerView.Adapter<TopPlacesAdapter.viewHolder> {
    Context context;
    TopPlaces_Activity activity;
    ArrayList<TopPlaces> places;
    /**
     * Indexed by adapter position, so its fourteen drawables must stay in the order the places
     * list is built. A list longer than fourteen throws ArrayIndexOutOfBoundsException while
     * binding.
     */
    int[] backgroundImages = {R.drawable.eiffel_tower, R.drawable.fish_hook_buy, R.drawable.horse_shoe_bay, R.drawable.youshan_north_peakl,
                                R.drawable.statue_of_liberty, R.drawable.taj_mahal, R.drawable.tower_of_london, R.drawable.rome_colosseum, R.drawable.buckinghampalace, R.drawable.tower_bridge, R.drawable.great_pyramid, R.drawable.hanging_garden_babylon, R.drawable.mausolem, R.drawable.tempel_of_artemis};
    private OnItemClickListener listener;

    public TopPlacesAdapter(Context context, ArrayList<TopPlaces> places, OnItemClickListener listener) {
        this.listener = listener;
        this.context=context;
        this.places=places;
        activity=(TopPlaces_Activity)context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topplaces_card, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        holder.nameView.setText(places.get(position).getName());
        // If decoding the drawable runs out of memory, the error is printed and the row keeps its
        // name. bind is skipped, though, so the click listener is not refreshed for this position.
        try {
            holder.iconView.setBackgroundResource(backgroundImages[position]);
            holder.bind(places.get(position), listener);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public static class viewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;
        RelativeLayout layout;

        public viewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.placename_tv);
            layout = itemView.findViewById(R.id.topplaces_rl);
            iconView = itemView.findViewById(R.id.icon_iv);
        }

        public void bind(final TopPlaces place, final OnItemClickListener listener) {
            // Each bind replaces the row's click listener, so a recycled holder reports the place
            // it was last bound to.
            itemView.setOnClickListener(v -> listener.onItemClick(place));

        }
    }

    public interface OnItemClickListener {
        void onItemClick(TopPlaces place);
    }
}
