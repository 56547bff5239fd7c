/*
 * Feeds the landmark list into a RecyclerView. Each row is inflated from topplaces_card and shows
 * the place name and the drawable at the same index in wonderImages. Taps are passed, with that
 * row's TopPlaces, to the OnItemClickListener given to the constructor; the adapter does no
 * navigation itself. The list and the image array are both read by position, so their orders must
 * agree.
 */
package com.dratara.route.maps.directions.guide.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.R;

import java.util.ArrayList;

public class SevenWondersAdapter extends RecyclerView.Adapter<SevenWondersAdapter.ViewHolder> {
    private CallbackInterface mCallback;
    SevenWondersActivity hostActivity;
    // Define an interface for the callback method
    public interface CallbackInterface {
        // Method to be called when an item is selected
        public void onHandleSelection(int position, String title);
    }

    private OnItemClickListener listener;

    Context context;

    /**
     * Covers positions 0–6 only, in the order getTopPlaces adds the places.
     */
    final int[] wonderImages = {R.drawable.great_wall_of_china, R.drawable.statue_of_liberty, R.drawable.tempel_of_artemis, R.drawable.mausolem, R.drawable.rome_colosseum, R.drawable.taj_mahal, R.drawable.petra};

    public interface OnItemClickListener  {
        void onItemClick(TopPlaces place);
    }

    /**
     * Stored as given, not copied.
     */
    final ArrayList<TopPlaces> places;

    public SevenWondersAdapter(Context context, ArrayList<TopPlaces> places,OnItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.places = places;
        // Throws ClassCastException for any other context, because this cast sits outside the try
        // below.
        hostActivity = (SevenWondersActivity) context;
        try {

            // Checks whether the Activity implements the callback interface
            try {
                // If the context does not implement CallbackInterface, the failure is logged and
                // mCallback stays null.
                mCallback = (CallbackInterface) context;
            } catch (ClassCastException e) {
                Log.e("MyAdapter", "Must implement the CallbackInterface in the Activity", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Create a new view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topplaces_card,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        //Bind text to the view.
            holder.placeName.setText(places.get(position).getName());
            // Uses setBackgroundResource, so the picture is drawn as the ImageView's background
            // rather than its image source.
            holder.icon.setBackgroundResource(wonderImages[position]);
            holder.bind(places.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout placeLayout;
        TextView placeName;
        ImageView icon;
        int[] placeImages = {R.drawable.tempel_of_artemis,R.drawable.statue_of_liberty,R.drawable.hanging_garden_babylon,
                R.drawable.great_pyramid, R.drawable.rome_colosseum,R.drawable.taj_mahal,R.drawable.mausolem
        };


        public ViewHolder(View view) {
            super(view);
            placeName = view.findViewById(R.id.placename_tv);
            placeLayout = view.findViewById(R.id.topplaces_rl);
            icon = view.findViewById(R.id.icon_iv);
        }


        /**
         * Runs on every bind, so a recycled holder's click listener is replaced and always reports
         * the place it now shows.
         */
        public void bind(final TopPlaces place, final OnItemClickListener listener){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(place);
                }
            });
        }


    }
}
