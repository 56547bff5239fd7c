/*
 * Holds the name text, image and main layout of one row, each looked up once by id, and turns a
 * tap on the whole row into an ItemClickListener call carrying the row's layout position. The
 * listener must be set before any tap, since onClick calls it without a null check.
 */
package com.dratara.route.maps.directions.guide.mRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.R;

public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView nameText;
    ImageView spacecraftImage;
    RelativeLayout mainLayout;
    ItemClickListener itemClickListener;

    public MyHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.nameTxt);
        spacecraftImage = itemView.findViewById(R.id.spacecraftImage);
        mainLayout = itemView.findViewById(R.id.main_rl);
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the position from the last layout pass, which can briefly differ
        // from the adapter position while updates are pending.
        itemClickListener.onItemClick(getLayoutPosition());
    }
}
