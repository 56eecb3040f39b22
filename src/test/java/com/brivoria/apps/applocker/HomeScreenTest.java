package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static com.brivoria.apps.applocker.TestSupport.idle;
import static com.brivoria.apps.applocker.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.brivoria.apps.applocker.activities.AppListActivity;
import com.brivoria.apps.applocker.activities.ExtraSecurityActivity;
import com.brivoria.apps.applocker.activities.MainActivity;
import com.brivoria.apps.applocker.activities.MoreAppActivity;
import com.brivoria.apps.applocker.activities.Splash;
import com.brivoria.apps.applocker.utils.Utils;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static void consent(ConsentStatus status) {
        ConsentInformation.getInstance(app()).setConsentStatus(status);
        Utils.m_consentStatus = status;
        Utils.isShowedSplash = false;
        Utils.isSwitchScreen = false;
    }

    private static String clickOpens(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensAndAdsShowOnReturn() {
        consent(ConsentStatus.PERSONALIZED);
        InterstitialAd.showCount = 0;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
        idle();

        assertEquals(ExtraSecurityActivity.class.getName(), clickOpens(main, R.id.buttonSetting));
        controller.pause().resume();
        assertEquals(1, InterstitialAd.showCount);
        assertEquals(AppListActivity.class.getName(), clickOpens(main, R.id.buttonApply));
        assertEquals(MoreAppActivity.class.getName(), clickOpens(main, R.id.buttonMore));
        assertNull(nextStarted());

        ShadowAlertDialog.reset();
        main.findViewById(R.id.buttonRate).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.reset();
        main.findViewById(R.id.button_change_consent).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void consentGivenAfterStartSetsTheStatusAndTheReturnDoesNotCrash() {
        consent(ConsentStatus.UNKNOWN);
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.buttonMore).getVisibility());
        idle();

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(form).clickOnItem(0);
        assertEquals(ConsentStatus.PERSONALIZED, Utils.m_consentStatus);
        controller.pause().resume();
    }
}
