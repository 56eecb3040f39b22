/*
 * Follows the missing-permission path. With a PIN and a pattern stored but no lock permissions,
 * StartUpActivity hands over to PermissionCheckerActivity, which shows one card per permission.
 * Each card opens its system settings screen together with a toast explaining the request. Once
 * both permissions are granted, the next resume hides the overlay card, opens MainActivity and
 * finishes the checker.
 */
package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.grantLockPermissions;
import static com.brivoria.apps.applocker.TestSupport.nextStarted;
import static com.brivoria.apps.applocker.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;

import com.brivoria.apps.applocker.activities.MainActivity;
import com.brivoria.apps.applocker.activities.PermissionCheckerActivity;
import com.brivoria.apps.applocker.activities.StartUpActivity;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.data.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckTest {

    @Test
    public void missingPermissionsShowTheirCardsUntilBothAreGranted() {
        DatabaseManager.setPIN("1234");
        // Any stored pattern value works here, so the start screen goes to the permission check
        // instead of asking for a pattern.
        SharedPrefsManager.putString("pattern", "abc");
        grantLockPermissions(false);
        Robolectric.buildActivity(StartUpActivity.class).setup();
        assertEquals(PermissionCheckerActivity.class.getName(), nextStarted().getComponent().getClassName());

        ActivityController<PermissionCheckerActivity> checker = Robolectric.buildActivity(PermissionCheckerActivity.class).setup();
        Activity activity = checker.get();
        View overlay = activity.findViewById(R.id.enable_permission_overlay_cardview);
        View accessibility = activity.findViewById(R.id.enable_permission_accesibility_cardview);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, accessibility.getVisibility());

        // The checks that follow each click read the newest started intent and toast, so the
        // overlay card's results must be checked before the accessibility card is clicked.
        overlay.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        assertEquals(activity.getString(R.string.request_overlay_toast), toast());
        accessibility.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        assertEquals(activity.getString(R.string.request_accesibility_toast), toast());

        // The screen is expected to react only on the following resume, so the pause and resume
        // cycle must come after granting.
        grantLockPermissions(true);
        checker.pause().resume();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
