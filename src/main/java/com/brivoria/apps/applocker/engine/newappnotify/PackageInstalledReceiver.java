/*
 * Handles install broadcasts for packages not already locked. On a fresh install (not an update),
 * and only when new-app alerts are on, it sets the skip flag and opens the lock-offer dialog.
 */
package com.brivoria.apps.applocker.engine.newappnotify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivoria.apps.applocker.data.DatabaseManager;

public class PackageInstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the data URI.
        String packageName = intent.getData().getEncodedSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (!DatabaseManager.isAppLocked(packageName)) {
            // Updates of an installed app arrive with EXTRA_REPLACING true and are skipped.
            if (!replacing)
                if (DatabaseManager.getNewAppNotifyEnabled()){
                    // Sets the skip flag that LockService checks before adding its overlay, so the
                    // next overlay is not added and is cleared for the one after.
                    DatabaseManager.disableLockForNextActivity();
                    context.startActivity(new Intent(context, NewAppInstalledDialogActivity.class).putExtra("packageName", packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
        }
    }
}
