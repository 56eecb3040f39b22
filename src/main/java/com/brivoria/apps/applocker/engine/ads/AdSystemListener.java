package com.brivoria.apps.applocker.engine.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brivoria.apps.applocker.StaticStats;
import com.brivoria.apps.applocker.engine.api.APIKeys;

public class AdSystemListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action=intent.getAction();
        boolean showAd=true;

        switch (action){
            case (APIKeys.APP_LAUNCHED):
                showAd=false;
                StaticStats.LAST_LAUNCHED=intent.getStringExtra(APIKeys.LAUNCHED_APP);
                Log.d("lock count","app launched");
                break;
            case (APIKeys.APP_UNLOCKED):
                Log.d("lock count","app unlock");
                break;

                default: break;
        }

        Log.d("lock count",""+ StaticContent.LOCK_COUNT);
        if(showAd) {
            if (StaticContent.LOCK_ON_NEXT_ACTION &&
                    !StaticStats.LAST_UNLOCKED.equals("com.brivoria.apps.applocker")) {
                StaticContent.LOCK_ON_NEXT_ACTION = false;

                if (!AdProtector.isDeviceGeneralMobile())
                    AdManager.showSplashAd();
            }
            return;
        }

        // launches are counted; the ad is shown on the next action after enough launches
        StaticContent.LOCK_COUNT += 1;
        if (StaticContent.LOCK_COUNT >= 9) {
            StaticContent.LOCK_ON_NEXT_ACTION = true;
            StaticContent.LOCK_COUNT = 0;
        }
    }
}
