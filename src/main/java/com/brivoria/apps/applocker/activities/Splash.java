/*
 * Shows the splash layout for five seconds while it loads promo entries from Firebase Remote
 * Config and prepares an interstitial ad. onCreate sets the config defaults and calls initAds to
 * create and start loading the ad. It then starts a countdown whose ticks request a config fetch
 * and parse the active promo string into MainActivity.promoAppList. When the countdown ends, the
 * ad is shown if it has loaded and the activity closes. mInterstitial must be created by initAds
 * before any load or show call, and Utils.isPro turns off both loading and showing.
 */
package com.brivoria.apps.applocker.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.brivoria.apps.applocker.Model.AppMoreModel;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.utils.Utils;

public class Splash extends AppCompatActivity {
    private InterstitialAd mInterstitial;
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The defaults make getString return the XML value before any fetch has been activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        initAds();
        // onTick runs about once a second for five seconds, then onFinish runs once.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                // A cache expiry of zero asks for fresh values on every tick rather than reusing
                // an earlier fetch.
                mFirebaseRemoteConfig.fetch(0)
                        .addOnCompleteListener(Splash.this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Utils.DBG("Fetch success");
                                    // Fetched values only reach getString after they are
                                    // activated.
                                    mFirebaseRemoteConfig.activateFetched();
                                } else {
                                    Utils.DBG("Fetch Failed");
                                }
                            }
                        });
                // The fetch above completes later, so this call parses whatever is active now: the
                // defaults or a fetch activated on an earlier tick.
                readFetchData();
            }

            @Override
            public void onFinish() {
                showInterstitial();
                finish();
            }
        }.start();
    }

    /**
     * Parses the promo string into MainActivity.promoAppList. Entries are split by "@" and
     * each has the form "name;package|url". For example, "A;com.x.a|u1@B;com.x.b|u2" gives two
     * models. Any "and" in the text also becomes "&".
     */
    private void readFetchData() {
        // Parsing only happens while the list is empty, so once any entry is added the later ticks
        // leave it unchanged.
        if (MainActivity.promoAppList.isEmpty()){
            String msg = mFirebaseRemoteConfig.getString(getResources().getString(R.string.KEY_VIDEO));

            try {
                msg = msg.replace("and", "&");
                // split takes a regular expression, where a bare "|" would match the empty string,
                // while neither "<>" nor "</" has a special meaning. For example,
                // "A;com.x.a|u1@B;com.x.b|u2" becomes "A;com.x.a<>u1</B;com.x.b<>u2".
                msg = msg.replace("|", "<>");
                msg = msg.replace("@", "</");
                Utils.DBG("Msg after replace: " + msg);
            } catch (Exception e) {
            }
            String[] items = msg.split("</");
            for (int i = 0; i < items.length; i++) {
                // items[i]-> example aaaa;bbbb<>xxxxx
                // parts[0] -> example aaaa;bbbb
                // parts[1] -> xxxxxxxxxxxxx
                String[] parts = items[i].split("<>");
                AppMoreModel appMoreModel = new AppMoreModel();
                // Entries without exactly one "<>" separator, such as an empty string, are
                // skipped.
                if (parts.length == 2) {
                    appMoreModel.setUrl(parts[1].trim());
                    String[] names = parts[0].trim().split(";");
                    if (names.length == 2) {
                        appMoreModel.setName(names[0].trim());
                        appMoreModel.setPackageName(names[1].trim());
                    }
                    // Entries whose package name contains this app's own package are not added.
                    if (!appMoreModel.getPackageName().contains("com.brivoria.apps.applocker".replace("_", "."))) {
                        MainActivity.promoAppList.add(appMoreModel);
                    }
                }
            }
        }
    }
    private void iniInterstitialAds() {
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_Ads));
    }

    private void loadInterstitial() {
        if (Utils.isPro) return;

        // No load starts when makeAdRequest returns null or when initAds has not yet created the
        // ad.
        AdRequest ad = Utils.makeAdRequest();
        if (ad != null && mInterstitial != null) {
            mInterstitial.loadAd(ad);
        }
    }

    private void initAds() {
        iniInterstitialAds();

        // After an ad closes, or fails to load while a network is available, another load starts
        // so that an ad is ready for the next show.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (Utils.isNetworkAvailable(Splash.this)) {
                    loadInterstitial();
                }
            }
        });

        loadInterstitial();
    }

    public void showInterstitial() {
        if (Utils.isPro) return;

        if (mInterstitial != null) {
            // If the ad has not finished loading by the end of the countdown, nothing is shown and
            // the splash just closes; a new load starts either way.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
            }

            loadInterstitial();
        }
    }
}
