// Stand-in for Google Mobile Ads' InterstitialAd: no ad is fetched or drawn; loading succeeds on
// the main looper, and show() only counts the showing (showCount) and reports the ad closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** How many times show() has shown a loaded ad in this process; for tests. */
    public static int showCount;

    private final AdLoad ad = new AdLoad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.load();
    }

    public boolean isLoaded() {
        return ad.loaded;
    }

    public void show() {
        if (!ad.loaded) {
            return;
        }
        showCount++;
        ad.loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.listener != null) {
                    ad.listener.onAdClosed();
                }
            }
        });
    }
}
