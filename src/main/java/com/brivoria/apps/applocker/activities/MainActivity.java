package com.brivoria.apps.applocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kobakei.ratethisapp.RateThisApp;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.utils.Utils;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private InterstitialAd mInterstitial;
    private AdView mAdView;
    /**
     * Static so that MoreAppActivity can pass this same list to its adapter. This class only
     * creates it.
     */
    public static ArrayList promoAppList = new ArrayList();
    @Bind(R.id.button_change_consent)
    Button btConsent;
    @Bind(R.id.buttonMore)
    Button buttonMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);

        String[] publisherIds = {"pub-0000000000000000"};

        // The consent lookup is asynchronous. An UNKNOWN status opens the consent dialog, and any
        // other status initializes ads.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Utils.m_consentStatus = consentStatus;
                Utils.DBG("get user consent " + consentStatus.toString());
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    Utils.makeConsentDialog(MainActivity.this);
                } else {
                    try {
                        initAds();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        // This decides whether the consent button stays visible and whether ads may start before
        // consent is known.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
            Utils.m_use_eu = true;
            Utils.DBG(" User in EEA");
        } else {
            Utils.m_use_eu = false;
            Utils.DBG(" User not in EEA");
        }

        // Ads start now when the user is outside the EEA, or inside it with a known consent
        // status. The callback above may not have run yet, so m_consentStatus can still hold an
        // earlier value here.
        if (!Utils.m_use_eu || (Utils.m_use_eu && Utils.m_consentStatus != ConsentStatus.UNKNOWN)) {

            // Initialization failures are printed and ignored so that the screen still opens.
            try{
                MobileAds.initialize(this, getResources().getString(R.string.appId));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try {
                initAds();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        // The splash opens at most once until this activity is destroyed.
        makePlash();
        if(!Utils.m_use_eu){
            btConsent.setVisibility(View.INVISIBLE);
        }

        if (!Utils.isFullNetworkAvailable(this)) {
            buttonMore.setVisibility(View.GONE);
        }
        setUpRateFeature();
        showInterstitial();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An interstitial is shown only when returning from a screen opened by the Setting or
        // Apply buttons. The More button clears the flag.
        if (Utils.isSwitchScreen) {
            Utils.isSwitchScreen = false;
            showInterstitial();

        }
        if (mAdView != null) {
            mAdView.resume();
        }
        loadInterstitial();
    }


    private void loadInterstitial() {
        AdRequest adRequest = Utils.makeAdRequest();
        if (adRequest != null && mInterstitial != null) {
            mInterstitial.loadAd(adRequest);
        }
    }

    private void iniInterstitialAds() {
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_Ads));
    }

    private void loadBanner() {
        AdRequest adRequest = Utils.makeAdRequest();
        if (adRequest != null) {
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Throws if the layout has no adView, and callers catch and print the error. This can run from
     * both onCreate and the consent callback, and each run creates a new interstitial.
     */
    private void initAds() throws Exception {
        mAdView = findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadBanner();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed banner is retried only with a full network connection. Otherwise each
                // offline failure would immediately send another request.
                if (Utils.isFullNetworkAvailable(MainActivity.this)) {
                    loadBanner();
                }


            }
        });


        loadBanner();
        iniInterstitialAds();
        loadInterstitial();
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                loadInterstitial();
            }
        });
    }

    public void showInterstitial() {
        // Never shown to pro users. If no ad has loaded yet, a load is started instead so that a
        // later call can show it.
        if (!Utils.isPro && mInterstitial != null) {
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
            } else {
                loadInterstitial();
            }
        }
    }

    private void setUpRateFeature() {
        // Zero days since install and one launch, so the rate dialog can appear from the first
        // launch.
        RateThisApp.Config config = new RateThisApp.Config(0, 1);
        RateThisApp.init(config);

// Monitor launch times and interval from installation
        RateThisApp.onCreate(this);
// Show a dialog if criteria is satisfied
        RateThisApp.showRateDialogIfNeeded(this);
    }

    @OnClick(R.id.buttonSetting)
    public void onClickSettingButton() {
        // This flag makes onResume show an interstitial when the user comes back.
        Utils.isSwitchScreen = true;
        startActivity(new Intent(this, ExtraSecurityActivity.class));
    }

    @OnClick(R.id.buttonApply)
    public void onClickApplyButton() {
        Utils.isSwitchScreen = true;
        startActivity(new Intent(this, AppListActivity.class));
        showInterstitial();
    }
    @OnClick(R.id.buttonRate)
    public void onClickRateButton() {
        RateThisApp.showRateDialog(this);
    }

    @OnClick(R.id.button_change_consent)
    public void onClickConsentButton() {
        Utils.makeConsentDialog(this);
    }
    @OnClick(R.id.buttonMore)
    public void onClickMoreButton() {
        // Returning from the More screen does not trigger an interstitial.
        Utils.isSwitchScreen = false;
        startActivity(new Intent(this, MoreAppActivity.class));
    }

    private void makePlash() {
        if (!Utils.isShowedSplash) {
            Utils.isShowedSplash = true;
            startActivity(new Intent(this, Splash.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so that a new MainActivity instance shows the splash again.
        Utils.isShowedSplash = false;
    }
}
