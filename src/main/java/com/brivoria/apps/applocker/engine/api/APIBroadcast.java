package com.brivoria.apps.applocker.engine.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brivoria.apps.applocker.AppContextHelper;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.activities.StartUpActivity;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.utils.Helper;

public class APIBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        Log.w("API ACTION",action);

        if(!DatabaseManager.getPIN().equals("0")) {
            switch (action) {
                case APIKeys.LAUNCHER_REQUEST:
                    sendPrefsToLauncher();
                    break;

                case APIKeys.LAUNCHER_REQUEST_LOCK:
                    String lockThisApp = intent.getStringExtra(APIKeys.LOCKTHISAPP_EXTRA_KEY);
                    String appName=Helper.packageNameToAppName(lockThisApp);

                    if(!DatabaseManager.isAppLocked(lockThisApp)){
                        DatabaseManager.lockApp(lockThisApp);
                        Toast.makeText(context, appName + context.getString(R.string.x_app_locked), Toast.LENGTH_SHORT).show();
                    }else{
                        context.startActivity(new Intent(context, UnlockAppDialogActivity.class)
                                .putExtra("packageName", lockThisApp)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    break;

                default:
                    break;
            }
        }else{
            context.startActivity(new Intent(context,StartUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void sendPrefsToLauncher(){
        Intent intent=new Intent(APIKeys.LOCKEDAPPS_REQUEST);
        intent.putExtra(APIKeys.LOCKAPPS_EXTRA_KEY, DatabaseManager.getLockedApps());
        AppContextHelper.APP_CONTEXT.sendBroadcast(intent);
    }


}
