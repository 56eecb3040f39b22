/*
 * Turns uninstall protection on and off by activating or removing the app's device admin
 * component, and keeps the system package installer in the locked list in step with that state.
 * init must run first, since every other method reads the two static fields it sets.
 */
package com.brivoria.apps.applocker.engine.preventuninstall;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brivoria.apps.applocker.AppContextHelper;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.data.DatabaseManager;

public class PreventUninstallManager {

    private static DevicePolicyManager mDevicePolicyManager;
    private static ComponentName mDeviceAdmin;


    public static void init() {
        mDevicePolicyManager = (DevicePolicyManager) AppContextHelper.APP_CONTEXT.getSystemService(Context.DEVICE_POLICY_SERVICE);
        mDeviceAdmin = new ComponentName(AppContextHelper.APP_CONTEXT, DeviceAdminHelper.class);
    }

    public static boolean isPreventUninstallEnabled() {
        return mDevicePolicyManager.isAdminActive(mDeviceAdmin);
    }

    /**
     * Opens the system prompt to activate the admin; the outcome reaches the activity's
     * onActivityResult with request code 47, but the installer is locked right away whatever the
     * user chooses.
     */
    public static void setEnabled(Activity activity) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.prevent_uninstall));
        activity.startActivityForResult(intent, 47);

        /*****      ADD PACKAGEINSTALLER TO THE LOCKED LIST         *****/
        DatabaseManager.lockApp("com.android.packageinstaller");
    }

    public static void setDisabled(){
        mDevicePolicyManager.removeActiveAdmin(mDeviceAdmin);

        /*****      REMOVE PACKAGEINSTALLER FROM THE LOCKED LIST         *****/
        DatabaseManager.unlockApp("com.android.packageinstaller");
    }

    /**
     * Chooses by the admin's current active state, so each call flips protection.
     */
    public static void switchState(Activity activity) {
        if (isPreventUninstallEnabled())
            setDisabled();
        else
            setEnabled(activity);
    }


}
