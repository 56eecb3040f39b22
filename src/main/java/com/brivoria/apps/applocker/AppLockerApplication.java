package com.brivoria.apps.applocker;

import android.app.Application;

import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.data.SharedPrefsManager;
import com.brivoria.apps.applocker.engine.onupdate.OnUpdateEvent;
import com.brivoria.apps.applocker.engine.preventuninstall.PreventUninstallManager;

public class AppLockerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHelper.init(this);
        SharedPrefsManager.init();
        DatabaseManager.createOrConnectToDB(this);
        PreventUninstallManager.init();
        OnUpdateEvent.init();
    }
}
