package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static com.brivoria.apps.applocker.TestSupport.idle;
import static com.brivoria.apps.applocker.TestSupport.nextStarted;
import static com.brivoria.apps.applocker.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.ContactsContract;

import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.engine.ads.AdProtector;
import com.brivoria.apps.applocker.engine.ads.SplashAdActivity;
import com.brivoria.apps.applocker.engine.ads.StaticContent;
import com.brivoria.apps.applocker.utils.Utils;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The contacts that the device holds, by phone number. */
    public static class Contacts extends ContentProvider {
        static String number = "";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals(number)) {
                cursor.addRow(new Object[] {1, number, "Office"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A geocoder that finds an address wherever it is asked. */
    @Implements(Geocoder.class)
    public static class AnyAddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return Collections.singletonList(new Address(Locale.US));
        }
    }

    /** Wi-Fi that lists no configured networks while it is off, as the platform does. */
    @Implements(WifiManager.class)
    public static class NoListWhileOffWifi extends ShadowWifiManager {
        @Implementation
        @Override
        protected List<WifiConfiguration> getConfiguredNetworks() {
            return isWifiEnabled() ? super.getConfiguredNetworks() : null;
        }
    }

    @Before
    public void noAdArmed() {
        StaticContent.LOCK_COUNT = 0;
        StaticContent.LOCK_ON_NEXT_ACTION = false;
        StaticStats.LAST_UNLOCKED = "none";
        Utils.m_use_eu = true;
        Utils.m_consentStatus = ConsentStatus.PERSONALIZED;
        InterstitialAd.showCount = 0;
    }

    private static Intent launchesThenUnlock(int launches) {
        for (int i = 0; i < launches; i++) {
            app().sendBroadcast(new Intent("applocker.launch").putExtra("launched_app", "com.x.game"));
        }
        app().sendBroadcast(new Intent("applocker.unlock"));
        idle();
        return nextStarted();
    }

    private static void showAd() {
        open(new Intent(app(), SplashAdActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theActionAfterNineLaunchesShowsTheSplashAd() {
        Intent ad = launchesThenUnlock(9);
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("com.x.game", StaticStats.LAST_LAUNCHED);
        showAd();
        assertEquals(1, InterstitialAd.showCount);
        assertTrue(DatabaseManager.getDisableLockForNextActivity());
    }

    @Test
    public void noAdBeforeNineLaunchesOnGeneralMobileAfterOwnUnlockOrOverALockedApp() {
        assertNull(launchesThenUnlock(8));
        ShadowBuild.setModel("GM Discovery II");
        assertTrue(AdProtector.isDeviceGeneralMobile());
        assertNull(launchesThenUnlock(1));
        ShadowBuild.setModel("Pixel 8");
        StaticStats.LAST_UNLOCKED = "com.brivoria.apps.applocker";
        assertNull(launchesThenUnlock(9));
        assertTrue(StaticContent.LOCK_ON_NEXT_ACTION);

        DatabaseManager.lockApp("com.x.game");
        showAd();
        assertEquals(0, InterstitialAd.showCount);
    }

    @Test
    @Config(shadows = AnyAddressGeocoder.class)
    public void adProtectorFailsOnAnyOfficeAccountOrWifiOnContactsOrNearTheOffice() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        assertTrue(AdProtector.isEverythingOk());

        Account office = new Account("boss@generalmobile.com", "mail");
        Account own = new Account("me@example.com", "mail");
        shadowOf(AccountManager.get(app())).addAccount(office);
        shadowOf(AccountManager.get(app())).addAccount(own);
        assertFalse(AdProtector.isEverythingOk());
        AccountManager.get(app()).removeAccountExplicitly(office);
        AccountManager.get(app()).removeAccountExplicitly(own);

        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        int[] ids = new int[2];
        String[] ssids = {"\"Telpa Office\"", "\"HomeNet\""};
        for (int i = 0; i < 2; i++) {
            WifiConfiguration wifi = new WifiConfiguration();
            wifi.SSID = ssids[i];
            ids[i] = wifiManager.addNetwork(wifi);
        }
        assertFalse(AdProtector.isEverythingOk());
        wifiManager.removeNetwork(ids[0]);
        wifiManager.removeNetwork(ids[1]);

        Contacts.number = "+905550000003";
        assertFalse(AdProtector.isEverythingOk());
        Contacts.number = "";

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(locatedAt(52.52, 13.40));
        assertFalse(locatedAt(41.0698, 29.0013));
    }

    @Test
    @Config(shadows = NoListWhileOffWifi.class)
    public void adProtectorPassesWithWifiOffAndALocationWithoutAnAddress() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(locatedAt(41.0698, 29.0013));
    }

    private static boolean locatedAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        return AdProtector.isEverythingOk();
    }

    @Test
    public void adRequestsFollowTheConsent() {
        AdRequest personal = Utils.makeAdRequest();
        assertNull(personal.getNetworkExtrasBundle(AdMobAdapter.class));
        Utils.m_consentStatus = ConsentStatus.NON_PERSONALIZED;
        assertEquals("1", Utils.makeAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        Utils.m_consentStatus = ConsentStatus.UNKNOWN;
        assertNull(Utils.makeAdRequest());
        Utils.m_use_eu = false;
        assertNull(Utils.makeAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
