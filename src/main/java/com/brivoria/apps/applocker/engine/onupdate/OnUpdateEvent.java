/*
 * Compares the stored app version with the running one at startup, runs a one-time migration of
 * locked apps from shared preferences into the database, then stores the running version.
 */
package com.brivoria.apps.applocker.engine.onupdate;

import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.data.SharedPrefsManager;
import com.brivoria.apps.applocker.utils.Helper;

public class OnUpdateEvent {

    private static int lastAppVersion;
    private static int currentAppVersion;

    public static void init() {

        lastAppVersion = DatabaseManager.getLastAppVersion();
        currentAppVersion = Helper.getAppVersion();

        // Only a stored version of 0 with a different current version enters this branch; e.g.
        // stored 0 and current 21 enter it, while stored 20 and current 21 skip it.
        if ((lastAppVersion != currentAppVersion) && (lastAppVersion == 0)) {
            firstLaunch();
            if (isFromVersionOne() && !DatabaseManager.getVersionOneUpdateCompleted())
                versionOneToTwoUpdate();
        }

        DatabaseManager.setLastAppVersion(Helper.getAppVersion());
    }

    private static boolean isFromVersionOne() {
        return !SharedPrefsManager.getString("mail", "nomail").equals("nomail");
    }


    private static void versionOneToTwoUpdate() {

        String lockedAppsStr = SharedPrefsManager.getString("lockedappskey", "-nothing-");

        // Each space-separated token becomes one locked package.
        for (String pkgName: lockedAppsStr.split(" ")) {
            DatabaseManager.lockApp(pkgName);
        }

        DatabaseManager.setVersionOneUpdateCompleted();
    }

    private static void firstLaunch() {

    }
}
