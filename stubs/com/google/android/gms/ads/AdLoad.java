// Load state shared by the stand-in InterstitialAd and AdView: a load "succeeds" on the next
// turn of the main looper; nothing is fetched.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoad {

    AdListener listener;
    boolean loading;
    boolean loaded;

    void load() {
        if (loading || loaded) {
            return;
        }
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
