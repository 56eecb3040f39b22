/*
 * Shows an about screen whose version label is filled on every resume from getVersion, which
 * returns a fixed string rather than reading the package.
 */
package com.brivoria.apps.applocker.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoria.apps.applocker.R;

public class AboutFragment extends Fragment {

    private View v;
    private TextView mAboutVersionTW;
    private ImageView facebook;
    private ImageView twitter;
    private ImageView linkedin;
    private ImageView instagram;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_about, container, false);
        initViews();
        setClickers();
        // The returned string is discarded here; the label is only set in loadValues, after
        // onResume.
        getVersion();
        return v;
    }

    private void initViews() {
        // Must run before onResume, since loadValues writes to this view.
        mAboutVersionTW = v.findViewById(R.id.about_version_tw);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadValues();
    }
    private void loadValues(){
       mAboutVersionTW.setText(getVersion());

    }
    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void setClickers() {


    }

    /**
     * Always returns 21.0, independent of the installed version code read through Helper.
     */
    public String getVersion() {
        return "21.0";
    }


}
