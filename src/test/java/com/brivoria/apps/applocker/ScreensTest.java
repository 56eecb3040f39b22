/*
 * Checks screens and helpers that the other flows do not reach. Fragments are attached to a plain
 * AppCompatActivity host and checked through their views. The Helper, SystemUtils and Utils
 * statics are checked against shadowed package, display and network state. Probe subclasses
 * BaseFragment so its startActivity and toast helpers can be called the way a real screen would
 * call them.
 */
package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static com.brivoria.apps.applocker.TestSupport.broadcasts;
import static com.brivoria.apps.applocker.TestSupport.installApp;
import static com.brivoria.apps.applocker.TestSupport.nextStarted;
import static com.brivoria.apps.applocker.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.widget.TextView;

import com.brivoria.apps.applocker.activities.MainActivity;
import com.brivoria.apps.applocker.base.BaseFragment;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.dialog.ProgressDialogFragment;
import com.brivoria.apps.applocker.fragments.AboutFragment;
import com.brivoria.apps.applocker.fragments.ExtraSecurityFragment;
import com.brivoria.apps.applocker.fragments.RateToUnlockFragment;
import com.brivoria.apps.applocker.utils.Helper;
import com.brivoria.apps.applocker.utils.SystemUtils;
import com.brivoria.apps.applocker.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * This is a field, so each test instance gets its own freshly set-up host.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Uses BaseFragment's helpers as a screen built on it would. */
    public static class Probe extends BaseFragment {
        void use() {
            Bundle extras = new Bundle();
            extras.putString("from", "probe");
            startActivity(MainActivity.class, extras);
            startActivity(Intent.ACTION_DIAL);
            showShort("short");
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when this returns.
     */
    private <T extends Fragment> T show(T fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void unlinkedScreensOpenInAHost() {
        AboutFragment about = show(new AboutFragment());
        // The version text is expected to read 21.0.
        assertEquals("21.0", ((TextView) about.getView().findViewById(R.id.about_version_tw)).getText().toString());

        // Tapping rate opens this app's store page and marks rate-to-unlock as completed.
        show(new RateToUnlockFragment()).getView().findViewById(R.id.cardview_rate_now).performClick();
        assertEquals("market://details?id=com.brivoria.apps.applocker", nextStarted().getDataString());
        assertTrue(DatabaseManager.getRateToUnlockCompleted());

        // When hosted this way, this fragment is expected to have no preference screen.
        assertNull(show(new ExtraSecurityFragment()).getPreferenceScreen());

        ProgressDialogFragment progress = ProgressDialogFragment.newInstance(0, "Loading");
        // This dialog uses the framework fragment manager, not the support one. Running pending
        // transactions shows the dialog now, so setMessage reaches a live ProgressDialog.
        progress.show(host.getFragmentManager(), "progress");
        host.getFragmentManager().executePendingTransactions();
        progress.setMessage("Almost done");
        assertEquals("Almost done", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());

        // Started intents come back newest first: the dial action, then the MainActivity intent
        // that carries the from extra.
        show(new Probe()).use();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        assertEquals("probe", nextStarted().getStringExtra("from"));
        assertEquals("short", toast());
    }

    @Test
    public void helpersNameAppsFindTheOrientationAndTheNetwork() {
        installApp("com.x.cam", "Cam");
        assertEquals("Cam", Helper.packageNameToAppName("com.x.cam"));
        // A package that is not installed gives the (unknown) placeholder.
        assertEquals("(unknown)", Helper.packageNameToAppName("com.x.gone"));

        Helper.createShortcutIcon(host);
        Intent shortcut = broadcasts("com.android.launcher.action.INSTALL_SHORTCUT").get(0);
        assertEquals("App Locker", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // The result depends on both the configuration and the rotation. Landscape at rotation 90
        // still counts as a portrait-default device, while landscape at rotation 0 counts as
        // landscape.
        assertEquals(Configuration.ORIENTATION_PORTRAIT, Helper.getDeviceDefaultOrientation());
        RuntimeEnvironment.setQualifiers("land");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(Configuration.ORIENTATION_PORTRAIT, Helper.getDeviceDefaultOrientation());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, Helper.getDeviceDefaultOrientation());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, SystemUtils.getScreenOrientation());

        // With activity checks off, the market intent starts. With them on and no store installed,
        // the helper shows the not-found toast instead.
        Helper.openMarket("com.x.cam", host);
        assertEquals("market://details?id=com.x.cam", nextStarted().getDataString());
        shadowOf(app()).checkActivities(true);
        Helper.openMarket("com.x.cam", host);
        assertEquals(app().getString(R.string.google_play_store_not_found_toast), toast());

        // With only a disconnected wifi entry, isNetworkAvailable is false while
        // isFullNetworkAvailable is still true, and the combined assertion needs both.
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertTrue(!Utils.isNetworkAvailable(app()) && Utils.isFullNetworkAvailable(app()));
    }
}
