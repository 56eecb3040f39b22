/*
 * Robolectric tests that click preferences on the two fragments of ExtraSecurityActivity and check
 * each effect outside the screen: in the device policy shadow, in DatabaseManager, and in the
 * overlay that LockService adds. Preferences are reached through fragment() by container id. The
 * prevent-uninstall checks need a pause and resume after each admin change before the box shows
 * that change.
 */
package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static com.brivoria.apps.applocker.TestSupport.grantLockPermissions;
import static com.brivoria.apps.applocker.TestSupport.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.TwoStatePreference;

import com.brivoria.apps.applocker.activities.ExtraSecurityActivity;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.engine.lock.LockService;
import com.brivoria.apps.applocker.engine.preventuninstall.DeviceAdminHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, already
     * created, started and resumed by setup().
     */
    private final ActivityController<ExtraSecurityActivity> controller =
            Robolectric.buildActivity(ExtraSecurityActivity.class).setup();

    private PreferenceFragmentCompat fragment(int id) {
        return (PreferenceFragmentCompat) ((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentById(id);
    }

    @Test
    public void preventUninstallAsksForDeviceAdminAndFollowsItsState() {
        CheckBoxPreference prevent = (CheckBoxPreference) fragment(R.id.fragment_content_security).findPreference("prevent_uninstall");
        prevent.performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
        // Asserted before any admin is granted: the installer is expected to be locked by the
        // click itself.
        assertTrue(DatabaseManager.isAppLocked("com.android.packageinstaller"));

        DevicePolicyManager policy = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app(), DeviceAdminHelper.class);
        // Only the shadow changes here; the box is expected to read the admin state when the
        // activity resumes.
        shadowOf(policy).setActiveAdmin(admin);
        controller.pause().resume();
        assertTrue(prevent.isChecked());
        // Clicking the checked box is expected to drop the admin at once and unlock the installer
        // again.
        prevent.performClick();
        assertFalse(policy.isAdminActive(admin));
        assertFalse(DatabaseManager.isAppLocked("com.android.packageinstaller"));
        controller.pause().resume();
        assertFalse(prevent.isChecked());
    }

    @Test
    public void notifySwitchAndLockTypeAreStoredWhereTheAppReadsThem() {
        controller.recreate();
        // A count above two after recreation would mean the fragments were added again over the
        // restored ones.
        assertEquals(2, ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments().size());
        ((TwoStatePreference) fragment(R.id.fragment_content_security).findPreference("notify_new_app_installed")).performClick();
        assertTrue(DatabaseManager.getNewAppNotifyEnabled());

        ListPreference lockType = (ListPreference) fragment(R.id.fragment_personalize).findPreference("lock_type");
        assertEquals("pin_lock", lockType.getValue());
        // setValue stores the value without calling the change listener, so the pattern view found
        // below shows that LockService reads the key the screen writes.
        lockType.setValue("pattern_lock");
        grantLockPermissions(true);
        Robolectric.setupService(LockService.class);
        assertNotNull(overlays().get(0).findViewById(R.id.alp_42447968_view_lock_pattern));
    }
}
