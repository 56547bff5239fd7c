package com.dratara.route.maps.directions.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratara.route.maps.directions.guide.mData.SpaceCraft;
import com.dratara.route.maps.directions.guide.mData.SpaceCraftsCollection;
import com.dratara.route.maps.directions.guide.mRecycler.MyAdapter_sevnwonder;

import java.util.ArrayList;

/**
 * Picker for the seven wonders. A tap on a row's main_rl saves its position under "index" (done by
 * MyAdapter_sevnwonder) and returns here through returnResult, which closes the picker with
 * RESULT_OK.
 */
public class MainActivity_sevnwonders extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        recyclerView = findViewById(R.id.rv_picker);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MyAdapter_sevnwonder(this, getSpaceCrafts()));
    }

    /**
     * The places listed; positions are the indexes the street-view fragment reads back.
     */
    protected ArrayList<SpaceCraft> getSpaceCrafts() {
        return SpaceCraftsCollection.getSevenWonders();
    }

    public void returnResult(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
