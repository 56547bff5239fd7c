/*
 * Binds a list of SpaceCraft entries to RecyclerView rows and wires two click paths for each row.
 * A tap on the row's main layout saves the row position in default shared preferences and hands it
 * to the hosting activity. The holder's own click callback opens a detail screen with the row's
 * name and image and shows the name as a toast. The adapter must be created with that activity as
 * its Context, since it keeps both a cast reference and the plain Context for intents and toasts.
 */
package com.dratara.route.maps.directions.guide.mRecycler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dratara.route.maps.directions.guide.MainActivity_sevnwonders;
import com.dratara.route.maps.directions.guide.R;
import com.dratara.route.maps.directions.guide.mData.SpaceCraft;
import com.dratara.route.maps.directions.guide.mDetail.DetailActivity;

import java.util.ArrayList;

public class MyAdapter_sevnwonder extends RecyclerView.Adapter<MyHolder> {

    SharedPreferences preferences;
    SharedPreferences.Editor editor ;
    ArrayList<SpaceCraft> crafts;
    Context context;
    MainActivity_sevnwonders activity;

    /**
     * Throws ClassCastException if c is not a MainActivity_sevnwonders; the list p is kept by
     * reference, not copied.
     */
    public MyAdapter_sevnwonder(Context c, ArrayList<SpaceCraft> p) {

        context = c;
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        crafts = p;
        activity = (MainActivity_sevnwonders)c;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // name and image are final locals so the listeners below can still read them after binding
        // returns.
        final String name = crafts.get(position).getName();
        final int image = crafts.get(position).getImage();
        holder.nameText.setText(name);
        holder.spacecraftImage.setImageResource(image);


        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = preferences.edit();
                // The position is stored as a string, so position 3 is saved as "3" under key
                // "index". apply writes in the background, so the value may not yet be on disk
                // when returnResult runs.
                editor.putString("index",position+"");
                editor.apply();
                activity.returnResult(position);
            }
        });

        // Each rebind replaces the holder's previous listener, so a recycled holder opens the item
        // it shows now.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                openDetailActivity(name, image);
                Toast.makeText(context, name, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return crafts.size();
    }


    /**
     * Opens an instance of the detail activity with the name and image information
     *
     * @param name the name of the selected item
     * @param image  the image of the selected item
     */
    private void openDetailActivity(String name, int image){
        // The extras carry the name under NAME_KEY and the drawable id under IMAGE_KEY.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("NAME_KEY", name);
        intent.putExtra("IMAGE_KEY", image);
        context.startActivity(intent);
    }



}
