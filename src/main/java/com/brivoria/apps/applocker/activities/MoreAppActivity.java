package com.brivoria.apps.applocker.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.adaper.AppMoreDataAdapter;

public class MoreAppActivity extends Activity {
    AppMoreDataAdapter promoDataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_listview);

        initView();

    }

    private void initView() {
        RecyclerView rv = findViewById(R.id.themes_listview);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        rv.setHasFixedSize(true);
        // Setting the LayoutManager.
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Uses the application context and MainActivity's shared static list. An empty list shows
        // no rows.
        promoDataAdapter = new AppMoreDataAdapter(getApplicationContext(), MainActivity.promoAppList);
        rv.setAdapter(promoDataAdapter); // Setting the adapter object to the
        // RecyclerView.
    }


}
