package com.brivoria.apps.applocker.engine.ads;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.StaticStats;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.utils.Utils;

public class SplashAdActivity extends AppCompatActivity {
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_Ads));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                requestNewInterstitial();

            }
        });
        requestNewInterstitial();

        showAdWhenLoaded(0);

        finish();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest=Utils.makeAdRequest();
        if(adRequest!=null)
        mInterstitialAd.loadAd(adRequest);
    }

    private void showAdWhenLoaded(int timeDelay){
        final String LAST_LAUNCH_TEMP=StaticStats.LAST_LAUNCHED;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded() && !DatabaseManager.isAppLocked(LAST_LAUNCH_TEMP) &&
                        !LAST_LAUNCH_TEMP.equals("com.brivoria.apps.applocker")) {
                    DatabaseManager.disableLockForNextActivity();
                    mInterstitialAd.show();
                } else {
                    showAdWhenLoaded(100);
                }

            }
        },timeDelay);
    }
}
