/*
 * Tests the promotional list. The splash screen reads a remote-config string of @-separated
 * entries, each holding a name, a package and an image URL. It keeps the valid entries in
 * MainActivity.promoAppList, shows one interstitial and finishes. MoreAppActivity then shows that
 * list as tiles that open the store. Both tests clear the static list first, because static state
 * survives between tests in the same process.
 */
package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static com.brivoria.apps.applocker.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.brivoria.apps.applocker.Model.AppMoreModel;
import com.brivoria.apps.applocker.activities.MainActivity;
import com.brivoria.apps.applocker.activities.MoreAppActivity;
import com.brivoria.apps.applocker.activities.Splash;
import com.brivoria.apps.applocker.utils.Utils;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    @Test
    public void splashParsesThePromoListShowsTheAdAndCloses() {
        MainActivity.promoAppList.clear();
        Utils.m_consentStatus = ConsentStatus.PERSONALIZED;
        // The count is reset so that the assertion below counts only this splash's show.
        InterstitialAd.showCount = 0;
        // Of the four entries, the one for this app's own package and the one with no |URL part
        // are expected to be dropped. That leaves Alpha then Beta, so Beta is at index 1.
        FirebaseRemoteConfig.setServerValue(app().getString(R.string.KEY_VIDEO),
                "Alpha;com.x.alpha|file:///a.png@Own;com.brivoria.apps.applocker|file:///o.png"
                        + "@Broken;com.x.broken@Beta;com.x.beta|file:///b.png");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Six seconds of looper time let the splash's delayed steps run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(2, MainActivity.promoAppList.size());
        AppMoreModel beta = (AppMoreModel) MainActivity.promoAppList.get(1);
        assertEquals("Beta com.x.beta file:///b.png", beta.getName() + " " + beta.getPackageName() + " " + beta.getUrl());
        assertEquals(1, InterstitialAd.showCount);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTileOpensTheMarketOrElseTheWebPage() {
        AppMoreModel promo = new AppMoreModel();
        promo.setPackageName("com.x.alpha");
        promo.setUrl("file:///a.png");
        MainActivity.promoAppList.clear();
        MainActivity.promoAppList.add(promo);
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.themes_listview);
        assertEquals(1, list.getChildCount());

        // With activity checks off, the market URI starts without needing a handler.
        list.getChildAt(0).findViewById(R.id.img_android).performClick();
        assertEquals("market://details?id=com.x.alpha", nextStarted().getDataString());

        // Once an http handler is registered and activity checks are on, only the web intent
        // resolves, so the same click falls back to the store's web page.
        ComponentName browser = new ComponentName("com.x.browser", "com.x.browser.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.img_android).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.x.alpha", nextStarted().getDataString());
    }
}
