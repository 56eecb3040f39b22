/*
 * Drives the lock flow end to end under Robolectric: the setup stores PIN 1234 and the L_SHAPE
 * pattern hash, marks com.x.bank as the last locked app and grants the lock permissions. Each test
 * then starts LockService and works the overlay it adds. A test counts as unlocked when
 * assertUnlocked finds no overlay left and an applocker.unlock broadcast naming com.x.bank. The
 * tests also cover ForegroundMonitor starting or stopping the service, pattern display options,
 * the forgot-pattern path, fingerprint with its PIN fallback, the one-time skip and the
 * missing-permission redirect.
 */
package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static com.brivoria.apps.applocker.TestSupport.broadcasts;
import static com.brivoria.apps.applocker.TestSupport.draw;
import static com.brivoria.apps.applocker.TestSupport.grantLockPermissions;
import static com.brivoria.apps.applocker.TestSupport.nextStarted;
import static com.brivoria.apps.applocker.TestSupport.overlays;
import static com.brivoria.apps.applocker.TestSupport.toast;
import static com.brivoria.apps.applocker.TestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoria.apps.applocker.activities.ResetPatternActivity;
import com.brivoria.apps.applocker.activities.StartUpActivity;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.data.SharedPrefsManager;
import com.brivoria.apps.applocker.engine.lock.ForegroundMonitor;
import com.brivoria.apps.applocker.engine.lock.LockService;
import com.brivoria.apps.applocker.locksystem.lockpattern.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Before
    public void lockedAppInFront() {
        DatabaseManager.setPIN("1234");
        SharedPrefsManager.putString("pattern", PatternTest.L_SHAPE);
        // LAST_LOCKED is static and shared by every test in the process; assertUnlocked expects
        // the unlock broadcast to name this same package.
        StaticStats.LAST_LOCKED = "com.x.bank";
        grantLockPermissions(true);
    }

    /**
     * Both checks are needed: an empty overlay list alone would also pass when no lock screen was
     * ever shown.
     */
    private static void assertUnlocked() {
        assertTrue(overlays().isEmpty());
        assertEquals("com.x.bank", broadcasts("applocker.unlock").get(0).getStringExtra("unlocked_app"));
    }

    /**
     * Paints the view onto a 300x300 bitmap and reads the line history from the legacy canvas
     * shadow. A four-cell pattern joined by three segments gives 3, and a cleared or hidden
     * pattern gives 0.
     */
    private static int linesDrawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getLinePaintHistoryCount();
    }

    /**
     * Moves the main looper's clock forward so that delayed work posted within that time runs.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void foregroundMonitorStartsTheLockOnlyForLockedApps() {
        // Only com.x.bank is locked. The four events give these results: the locked app starts
        // LockService, systemui neither starts nor stops it, another app stops it, and the app's
        // own package is recorded as LAST_LOCKED.
        DatabaseManager.lockApp("com.x.bank");
        ForegroundMonitor monitor = Robolectric.setupService(ForegroundMonitor.class);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.x.bank");
        monitor.onAccessibilityEvent(event);
        assertEquals(LockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        event.setPackageName("com.android.systemui");
        monitor.onAccessibilityEvent(event);
        assertNull(shadowOf(app()).getNextStoppedService());
        event.setPackageName("com.x.game");
        monitor.onAccessibilityEvent(event);
        assertEquals(LockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        event.setPackageName("com.brivoria.apps.applocker");
        monitor.onAccessibilityEvent(event);
        assertEquals("com.brivoria.apps.applocker", StaticStats.LAST_LOCKED);
    }

    @Test
    public void theRightPinUnlocksAndAWrongOneIsCleared() {
        Robolectric.setupService(LockService.class);
        // Starting the service is expected to add exactly one overlay, which is taken here as the
        // lock screen.
        View lock = overlays().get(0);
        typePin(lock, "4321");
        // A wrong PIN of full length empties the field and leaves the overlay in place.
        assertEquals("", ((EditText) lock.findViewById(R.id.enterPinEditText)).getText().toString());
        assertEquals(1, overlays().size());
        typePin(lock, "1234");
        assertUnlocked();
    }

    @Test
    public void theStoredPatternUnlocksAndAWrongOneIsCleared() {
        DatabaseManager.setCurrentLockType("pattern_lock");
        Robolectric.setupService(LockService.class);
        // 0,1,2,5 differs from the stored L shape and 0,3,6,7 matches it. The wrong pattern is
        // wiped, so no lines are drawn. The right one keeps its three segments after unlocking.
        LockPatternView view = overlays().get(0).findViewById(R.id.alp_42447968_view_lock_pattern);
        draw(view, 0, 1, 2, 5);
        assertEquals(0, linesDrawn(view));
        assertEquals(1, overlays().size());
        draw(view, 0, 3, 6, 7);
        assertUnlocked();
        assertEquals(3, linesDrawn(view));
    }

    @Test
    public void hiddenPatternAndVibrationApply() {
        DatabaseManager.setCurrentLockType("pattern_lock");
        SharedPrefsManager.putBoolean("hide_pattern", true);
        SharedPrefsManager.putBoolean("pattern_vibration", true);
        Robolectric.setupService(LockService.class);
        LockPatternView view = overlays().get(0).findViewById(R.id.alp_42447968_view_lock_pattern);
        // The correct pattern draws no lines when hide_pattern is set, and with vibration on,
        // VIRTUAL_KEY is the last haptic feedback performed.
        draw(view, 0, 3, 6, 7);
        assertEquals(0, linesDrawn(view));
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(view).lastHapticFeedbackPerformed());
    }

    @Test
    public void forgotPatternGoesHomeOpensTheResetAndRestoresThePatternLock() {
        DatabaseManager.setCurrentLockType("pattern_lock");
        Robolectric.setupService(LockService.class);
        View forgot = overlays().get(0).findViewById(R.id.pattern_forget_pattern_text);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        // The click switches the lock type to pin_lock at once and sends the user home. The reset
        // screen follows after 1000 ms, and pattern_lock is back 1500 ms after that, so the waits
        // must stay in this order.
        forgot.performClick();
        assertEquals("pin_lock", DatabaseManager.getCurrentLockType());
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        idleFor(1000);
        assertEquals(ResetPatternActivity.class.getName(), nextStarted().getComponent().getClassName());
        idleFor(1500);
        assertEquals("pattern_lock", DatabaseManager.getCurrentLockType());
    }

    @Test
    public void fingerprintUnlocksAfterAFailureOrFallsBackToPin() {
        // The fingerprint shadow is given detected hardware and one enrolled print before the
        // service starts.
        ShadowFingerprintManager fingerprints = Shadow.extract(app().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        DatabaseManager.setCurrentLockType("fingerprint_lock");
        Robolectric.setupService(LockService.class);
        TextView result = overlays().get(0).findViewById(R.id.tv_result);
        // One failed attempt shows the prompt followed by (9). A success then unlocks only after
        // the 600 ms wait.
        fingerprints.authenticationFails();
        assertEquals(app().getString(R.string.input_finger) + "(9)", result.getText().toString());
        fingerprints.authenticationSucceeds();
        idleFor(600);
        assertUnlocked();

        // Without hardware the service falls back: it shows a toast mentioning FINGERPRINT,
        // switches the lock type to pin_lock and still shows one overlay, because the earlier one
        // was removed on unlock.
        fingerprints.setIsHardwareDetected(false);
        Robolectric.setupService(LockService.class);
        assertTrue(toast().contains("FINGERPRINT"));
        assertEquals("pin_lock", DatabaseManager.getCurrentLockType());
        assertEquals(1, overlays().size());
    }

    @Test
    public void theLockIsSkippedOnceOrRefusedWithoutPermissions() {
        // One start uses up the skip flag: no overlay is shown, and the flag reads false
        // afterwards.
        DatabaseManager.disableLockForNextActivity();
        Robolectric.setupService(LockService.class);
        assertTrue(overlays().isEmpty());
        assertFalse(DatabaseManager.getDisableLockForNextActivity());

        // With the permissions withdrawn, the service shows nothing and opens StartUpActivity
        // instead.
        grantLockPermissions(false);
        Robolectric.setupService(LockService.class);
        assertTrue(overlays().isEmpty());
        assertEquals(StartUpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
