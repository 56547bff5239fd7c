/*
 * Detail screen that reads a place's name and drawable id from the starting intent's extras and
 * puts them into its text and image views. Missing extras give a null name and image id 0.
 */
package com.dratara.route.maps.directions.guide.mDetail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.route.maps.directions.guide.R;

/**
 * Shows the name ("NAME_KEY") and drawable ("IMAGE_KEY") of the place tapped in a picker.
 */
public class DetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        TextView nameText = findViewById(R.id.tv_detail_name);
        ImageView image = findViewById(R.id.iv_detail_image);
        nameText.setText(getIntent().getStringExtra("NAME_KEY"));
        image.setImageResource(getIntent().getIntExtra("IMAGE_KEY", 0));
    }
}
