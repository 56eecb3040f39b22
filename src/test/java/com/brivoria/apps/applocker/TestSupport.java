/*
 * Helpers the tests share, each a thin step over Robolectric's shadows of the running application:
 * draining the main looper, reading started activities, broadcasts and toasts, granting the lock
 * permissions, finding overlay windows, pressing PIN keys, drawing patterns and installing fake
 * apps. They keep no state of their own, so what they read is whatever the shadows hold in the
 * current test. grantLockPermissions has to run before LockService starts.
 */
package com.brivoria.apps.applocker;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.brivoria.apps.applocker.engine.lock.ForegroundMonitor;
import com.brivoria.apps.applocker.locksystem.lockpattern.widget.LockPatternView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shared steps of the tests: the app, its looper, the lock permissions, a finger on the keys. */
final class TestSupport {
    /**
     * Indexed by digit value, so the order must stay 0 to 9: '7' maps to DIGITS[7].
     */
    private static final int[] DIGITS = {R.id.pin_button_0, R.id.pin_button_1, R.id.pin_button_2,
            R.id.pin_button_3, R.id.pin_button_4, R.id.pin_button_5, R.id.pin_button_6,
            R.id.pin_button_7, R.id.pin_button_8, R.id.pin_button_9};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The ad, consent and remote-config stubs post their callbacks to the main looper, so those
     * callbacks arrive only once this runs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Removes the intent it returns, so each call gives the next one; it returns null when none
     * are left.
     */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds and shows the activity that an intent names, as the system would on startActivity. */
    static Activity open(Intent intent) {
        try {
            // The intent must name an explicit component; a missing class turns into an
            // AssertionError, so callers need no throws clause.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            // Exact match on the action, in send order; intents with no action are skipped.
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    static void grantLockPermissions(boolean granted) {
        // The accessibility list is replaced, not added to, so false leaves no service enabled.
        ShadowSettings.setCanDrawOverlays(granted);
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setComponentName(new ComponentName(app(), ForegroundMonitor.class));
        AccessibilityManager manager = (AccessibilityManager) app().getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabledAccessibilityServiceList(
                granted ? Collections.singletonList(info) : Collections.<AccessibilityServiceInfo>emptyList());
    }

    /** The views that stand over other apps, as LockService adds its lock screen. */
    static List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    static void typePin(View root, String pin) {
        for (char digit : pin.toCharArray()) {
            // Only digits work: 'a' gives index 49 and throws.
            root.findViewById(DIGITS[digit - '0']).performClick();
        }
    }

    /** Draws through the cells, numbered 0 to 8 row by row. */
    static void draw(LockPatternView view, int... cells) {
        // A view that was never laid out has width 0, which would put every touch at 0,0; at 300
        // by 300 each cell is 100 pixels.
        if (view.getWidth() == 0) {
            view.layout(0, 0, 300, 300);
        }
        long time = SystemClock.uptimeMillis();
        // Makes one event more than there are cells: {0, 4, 8} gives DOWN 0, MOVE 4, MOVE 8, then
        // UP again at 8; an empty array throws on cells[-1].
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each touch hits a cell's centre: cell 5 is column 2, row 1, so the touch lands at
            // (250, 150) on a 300 by 300 view.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    (cell % 3 + 0.5f) * view.getWidth() / 3, (cell / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
    }

    static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        // The Main activity with a MAIN and LAUNCHER filter lets launcher queries list the app.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
