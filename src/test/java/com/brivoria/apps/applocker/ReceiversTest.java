/*
 * Exercises the app's broadcast receivers: each helper sends or delivers an intent, lets the
 * looper run and returns the next started activity. A receiver may start a dialog activity; answer
 * opens it and presses a button, and the lock state is checked afterwards. Launcher requests
 * either return the locked list or lock and unlock apps, and package installs may offer to lock
 * the new app.
 */
package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static com.brivoria.apps.applocker.TestSupport.broadcasts;
import static com.brivoria.apps.applocker.TestSupport.idle;
import static com.brivoria.apps.applocker.TestSupport.installApp;
import static com.brivoria.apps.applocker.TestSupport.nextStarted;
import static com.brivoria.apps.applocker.TestSupport.open;
import static com.brivoria.apps.applocker.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.brivoria.apps.applocker.activities.StartUpActivity;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.engine.api.UnlockAppDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Yields null when the receiver started no activity, and several assertions below rely on
     * that.
     */
    private static Intent send(Intent intent) {
        app().sendBroadcast(intent);
        idle();
        return nextStarted();
    }

    private static Intent lockRequest(String packageName) {
        return send(new Intent("launcher.request.lock").putExtra("lockthisapp", packageName));
    }

    /** Robolectric registers the manifest's receivers without their data schemes, so the package is handed over here. */
    private static Intent installed(String packageName, boolean replacing) {
        // Every receiver matching the action gets a package: URI plus EXTRA_REPLACING, which
        // separates an update from a first install.
        for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED))) {
            receiver.onReceive(app(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                    .putExtra(Intent.EXTRA_REPLACING, replacing));
        }
        return nextStarted();
    }

    /** Opens the dialog activity that was started and presses one of its buttons. */
    private static Activity answer(Intent started, int button) {
        // The button is taken from ShadowDialog's latest dialog, so the activity must show its
        // dialog while opening.
        Activity activity = open(started);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
        return activity;
    }

    @Test
    public void launcherGetsTheLockedListAndLocksOrAsksToUnlock() {
        // Any PIN other than 0 lets lock requests act directly; with 0 the request opens
        // StartUpActivity instead, as the last step shows.
        DatabaseManager.setPIN("1234");
        installApp("com.x.cam", "Cam");
        DatabaseManager.lockApp("com.x.a");
        DatabaseManager.lockApp("com.x.b");
        send(new Intent("launcher.request"));
        // A comma follows every entry, including the last one; here the order is a then b.
        assertEquals("com.x.a,com.x.b,", broadcasts("lockedapps.request").get(0).getStringExtra("lockedapps"));

        // An unlocked app is locked with a toast and no activity. Asking again for the now locked
        // app opens the unlock dialog.
        assertNull(lockRequest("com.x.cam"));
        assertTrue(DatabaseManager.isAppLocked("com.x.cam"));
        assertEquals("Cam is locked", toast());

        Intent unlock = lockRequest("com.x.cam");
        assertEquals(UnlockAppDialogActivity.class.getName(), unlock.getComponent().getClassName());
        // The same started intent opens two separate dialog activities. The negative button closes
        // without change, and the positive one unlocks and shows a toast.
        assertTrue(answer(unlock, DialogInterface.BUTTON_NEGATIVE).isFinishing());
        assertTrue(DatabaseManager.isAppLocked("com.x.cam"));
        assertTrue(answer(unlock, DialogInterface.BUTTON_POSITIVE).isFinishing());
        assertFalse(DatabaseManager.isAppLocked("com.x.cam"));
        assertEquals("Cam is unlocked", toast());

        DatabaseManager.setPIN("0");
        assertEquals(StartUpActivity.class.getName(), lockRequest("com.x.cam").getComponent().getClassName());
    }

    @Test
    public void aNewAppIsOfferedForLockingWhenTheSettingIsOn() {
        DatabaseManager.setNewAppNotifyEnabled(true);
        installApp("com.x.new", "Newbie");
        // A first install with the setting on offers the dialog for that package and also sets the
        // skip-next-lock flag.
        Intent offer = installed("com.x.new", false);
        assertEquals("com.x.new", offer.getStringExtra("packageName"));
        assertTrue(DatabaseManager.getDisableLockForNextActivity());
        answer(offer, DialogInterface.BUTTON_POSITIVE);
        assertTrue(DatabaseManager.isAppLocked("com.x.new"));
        assertEquals("Newbie is locked", toast());
    }

    @Test
    public void noOfferForUpdatesLockedAppsOrWithTheSettingOff() {
        DatabaseManager.setNewAppNotifyEnabled(true);
        // Each case starts nothing: an update, an already locked app, and an install with the
        // setting off. The skip flag stays false throughout.
        assertNull(installed("com.x.old", true));
        DatabaseManager.lockApp("com.x.locked");
        assertNull(installed("com.x.locked", false));
        DatabaseManager.setNewAppNotifyEnabled(false);
        assertNull(installed("com.x.other", false));
        assertFalse(DatabaseManager.getDisableLockForNextActivity());
    }
}
