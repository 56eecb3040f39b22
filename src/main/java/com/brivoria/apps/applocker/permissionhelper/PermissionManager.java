/*
 * Static, stateless helpers that check and request what the app locker needs: its accessibility
 * service enabled, permission to draw overlays, and the GET_ACCOUNTS and coarse location runtime
 * permissions. Accessibility and overlay requests send the user to system settings screens with a
 * toast, since those cannot be granted in a dialog. Runtime permissions go through ActivityCompat,
 * whose answer arrives in the calling Activity's onRequestPermissionsResult with the given request
 * code.
 */
package com.brivoria.apps.applocker.permissionhelper;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.engine.lock.ForegroundMonitor;

import java.util.List;

public class PermissionManager {
    /**
     * Only an exact match of the service id against the fixed component string counts, so renaming
     * the package or the ForegroundMonitor class makes this return false. FEEDBACK_ALL_MASK
     * includes enabled services of every feedback type.
     */
    public static boolean isAccessibilityEnabled(Context c) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) c.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo service : accessibilityServices) {
            if("com.brivoria.apps.applocker/.engine.lock.ForegroundMonitor".equals(service.getId()))
                return true;
        }
        return false;
    }

    /**
     * Logs every installed service, enabled or not, which shows the id format that
     * isAccessibilityEnabled compares against.
     */
    public static void logInstalledAccessiblityServices(Context c) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) c.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager.getInstalledAccessibilityServiceList();
        for (AccessibilityServiceInfo service : accessibilityServices) {
            Log.i("SERVICE:", service.getId());
        }
    }

    /**
     * Does nothing when the service is already enabled. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context, such as a service, open the settings screen.
     */
    public static void requestAccesibility(Context c) {
        if(!isAccessibilityEnabled(c)) {
            c.startService(new Intent(c, ForegroundMonitor.class));
            Intent i = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(i);
            Toast.makeText(c, R.string.request_accesibility_toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Settings.canDrawOverlays only exists from API 23, so callers must check the version first,
     * for example through isOverlayEnabled. The package: URI opens this app's own overlay page.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Activity context) {
        if(!Settings.canDrawOverlays(context)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
            Toast.makeText(context, R.string.request_overlay_toast, Toast.LENGTH_LONG).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isOverlayEnabled(Context c) {
        // Below API 23 the overlay permission is granted at install, so it is reported as given.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return Settings.canDrawOverlays(c);
        else return true;
    }

    public static void requestGetAccountsPermission(Activity c, int RequestCode) {
        ActivityCompat.requestPermissions(c, new String[] {Manifest.permission.GET_ACCOUNTS}, RequestCode);
    }

    public static boolean isGetAccountsPermissionGiven(Activity c) {
        int permissionCheck = ContextCompat.checkSelfPermission(c,
                Manifest.permission.GET_ACCOUNTS);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermisson(Activity c, int RequestCode) {
        ActivityCompat.requestPermissions(c, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, RequestCode);
    }

    public static boolean isGetLocationPermissionGiven(Context c) {
        int permissionCheck = ContextCompat.checkSelfPermission(c,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The three conditions cover separate grant combinations and request only what is missing.
     * READ_CONTACTS is added only when both are denied. If GET_ACCOUNTS is granted but location is
     * not, only ACCESS_COARSE_LOCATION is requested. If both are granted, nothing is requested.
     */
    public static void requestAllManifestPermissions(Activity c, int RequestCode) {
        if(!isGetAccountsPermissionGiven(c) && !isGetLocationPermissionGiven(c))
            ActivityCompat.requestPermissions(c,
                    new String[]
                            {Manifest.permission.GET_ACCOUNTS,
                                    Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    },
                    RequestCode);
        if(isGetAccountsPermissionGiven(c) && !isGetLocationPermissionGiven(c))
            ActivityCompat.requestPermissions(c,
                    new String[]
                            {
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                            },
                    RequestCode);
        if(!isGetAccountsPermissionGiven(c) && isGetLocationPermissionGiven(c))
            ActivityCompat.requestPermissions(c,
                    new String[]
                            {
                                    Manifest.permission.GET_ACCOUNTS
                            },
                    RequestCode);
    }
}
