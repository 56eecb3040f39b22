/*
 * Static helpers that read the process-wide context in AppContextHelper.APP_CONTEXT, so that
 * context must be set before most of them are called. They look up an app's display label,
 * broadcast a request to add a launcher shortcut to StartUpActivity, work out the device's natural
 * orientation, open a store listing and report a fixed version number. The methods share no state
 * and can be called in any order.
 */
package com.brivoria.apps.applocker.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.brivoria.apps.applocker.AppContextHelper;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.activities.StartUpActivity;

public class Helper {
    /**
     * find the application name by given package name
     */
    public static String packageNameToAppName(String packagename) {
        PackageManager pm = AppContextHelper.APP_CONTEXT.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // A missing package yields the text "(unknown)" instead of an exception; the cast is
        // needed because getApplicationLabel returns a CharSequence.
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }

    /**
     * create a shortcut icon for start activity
     */
    public static void createShortcutIcon(Activity activity) {
        Intent shortcutIntent = new Intent(activity, StartUpActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher));
        // A launcher that handles this broadcast adds an icon with the app name and launcher icon,
        // and tapping it starts StartUpActivity with ACTION_MAIN.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        activity.sendBroadcast(addIntent);
    }

    /**
     * get device default screen orientation
     *
     * @return Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE
     */
    public static int getDeviceDefaultOrientation() {

        WindowManager windowManager = (WindowManager) AppContextHelper.APP_CONTEXT.getSystemService(Context.WINDOW_SERVICE);
        Configuration config = AppContextHelper.APP_CONTEXT.getResources().getConfiguration();

        int rotation = windowManager.getDefaultDisplay().getRotation();

        // Rotation is measured from the natural orientation, so the two are combined. At
        // ROTATION_0 with a landscape configuration, or ROTATION_90 with a portrait one, the
        // natural orientation is landscape. A device at ROTATION_90 showing landscape is naturally
        // portrait.
        if (((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || ((rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    public static void openMarket(String packageName, Activity activity) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an activity.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContextHelper.APP_CONTEXT.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // The activity only supplies the context for the toast shown when no app handles the
            // market link.
            Toast.makeText(activity, R.string.google_play_store_not_found_toast, Toast.LENGTH_SHORT).show();
        }
    }

    public static int getAppVersion() {
        // Returns a fixed number, not one read from the package manager.
        return 21;
    }
}
