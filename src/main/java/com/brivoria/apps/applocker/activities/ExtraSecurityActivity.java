package com.brivoria.apps.applocker.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.base.BaseActivity;
import com.brivoria.apps.applocker.fragments.SettingsFragment;
import com.brivoria.apps.applocker.utils.Utils;

public class ExtraSecurityActivity extends BaseActivity {

    SettingsFragment extraSecurityFragment;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.extrasecurity);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Ads));

        loadInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loadInterstitial();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // After a click, another ad is loaded only when a network connection is available.
                if (Utils.isNetworkAvailable(ExtraSecurityActivity.this)) {
                    loadInterstitial();
                }
            }
        });

        setFragments();
        // An ad appears only if one has already finished loading at this point.
        mInterstitialAd.show();
    }

    /**
     * makeAdRequest may return null, and then no load is started.
     */
    private void loadInterstitial() {
        AdRequest adRequest = Utils.makeAdRequest();
        if (adRequest != null) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void setFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The fragment is added only once. A fragment restored after a rotation is shown instead.
        extraSecurityFragment = (SettingsFragment) fragmentManager.findFragmentById(R.id.fragment_content_security);
        if (extraSecurityFragment == null) {
            extraSecurityFragment = new SettingsFragment();
            transaction.add(R.id.fragment_content_security, extraSecurityFragment);
        } else {
            transaction.show(extraSecurityFragment);
        }
        transaction.commit();
    }

}
