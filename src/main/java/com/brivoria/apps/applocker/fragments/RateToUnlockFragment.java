/*
 * Shows a card that, when tapped, opens the app's store page, shows a toast and records in
 * DatabaseManager that rate-to-unlock is done.
 */
package com.brivoria.apps.applocker.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.utils.Helper;

public class RateToUnlockFragment extends Fragment {

    private View v;
    private CardView mRateCv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_rate_to_unlock, container, false);
        // initViews must run before setClickers, which attaches the listener to the card it finds.
        initViews();
        setClickers();
        return v;
    }

    private void setClickers() {
        mRateCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the hard-coded package name to Helper.openMarket together with the hosting
                // activity.
                Helper.openMarket("com.brivoria.apps.applocker", RateToUnlockFragment.this.getActivity());
                Toast.makeText(RateToUnlockFragment.this.getActivity(), "Rate 5 stars to unlock for FREE", Toast.LENGTH_SHORT).show();

                // The flag is set on the tap itself, whether or not the user actually leaves a
                // rating.
                DatabaseManager.setRateToUnlockCompleted();
            }
        });
    }

    private void initViews() {
        mRateCv = v.findViewById(R.id.cardview_rate_now);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadValues();
    }

    private void loadValues() {

    }

}
