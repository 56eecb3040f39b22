/*
 * Watches accessibility window-state events to decide when the lock overlay service should run for
 * the app now in front. Each event's package is compared with the last one handled, so repeat
 * events from the same app do nothing. Framework and system UI windows are ignored, and neither
 * starts nor stops anything. Any other new package starts LockService if it is locked, or is this
 * app's own package, and stops LockService otherwise. The locked package is left in
 * StaticStats.LAST_LOCKED for LockService to report when unlocked.
 */
package com.brivoria.apps.applocker.engine.lock;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.brivoria.apps.applocker.StaticStats;
import com.brivoria.apps.applocker.data.DatabaseManager;

public class ForegroundMonitor extends AccessibilityService {
    public static String sPackageName;
    /**
     * Last package acted on; starts as a sentinel that no real package matches, so the first event
     * is always handled.
     */
    private String storedPackageName = "NONE";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                Log.d("activitytest", "onAccessibilityEvent with window state changed");
                try {
                    sPackageName = event.getPackageName().toString();
                    Log.d("switched package", sPackageName);
                    Log.d("switched activity", sPackageName);

                    // Same app still in front (for example moving between its screens): return
                    // before starting the service again.
                    if (sPackageName.equals(storedPackageName)) {
                        return;
                    }

                    // System windows such as the notification shade return before
                    // storedPackageName changes. Coming back from the shade to a locked app
                    // therefore matches the stored package and does not lock it again.
                    if (sPackageName.equals("android") || sPackageName.equals("com.android.systemui"))
                        return;

                    Intent intentLockService = new Intent(getApplicationContext(), LockService.class);

                    if (!sPackageName.equals("android") && !sPackageName.equals("com.android.systemui"))
                        storedPackageName = sPackageName;

                    //foreground app is a locked app or this app itself
                    if (DatabaseManager.isAppLocked(sPackageName)||sPackageName.equals("com.brivoria.apps.applocker")) {
                        Log.i("applock", "locked app detected: " + sPackageName);
                        getApplicationContext().startService(intentLockService);
                        // LockService reads this when unlocking to say which package was unlocked.
                        StaticStats.LAST_LOCKED = sPackageName;
                    } else {
                        // Stopping the service runs its onDestroy, which removes any overlay still
                        // shown.
                        getApplicationContext().stopService(intentLockService);
                    }
                } catch (Exception e) {
                    // Covers failures such as an event with no package name.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onInterrupt() {
    }

}
