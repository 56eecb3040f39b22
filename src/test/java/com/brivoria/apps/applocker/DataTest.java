package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.data.SharedPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private static void restartAfterVersion(int lastVersion, String mail) {
        SharedPrefsManager.putString("mail", mail);
        SharedPrefsManager.putString("lockedappskey", "com.x.a com.x.b");
        DatabaseManager.setLastAppVersion(lastVersion);
        app().onCreate();
    }

    @Test
    public void versionOneLocksAreTakenOverOnTheFirstRun() {
        restartAfterVersion(0, "me@x.com");
        assertEquals("com.x.a,com.x.b,", DatabaseManager.getLockedApps());
        assertTrue(DatabaseManager.getVersionOneUpdateCompleted());
        assertEquals(21, DatabaseManager.getLastAppVersion());
    }

    @Test
    public void noTakeOverWithoutVersionOneDataOrAfterAnEarlierRun() {
        restartAfterVersion(0, "nomail");
        restartAfterVersion(20, "me@x.com");
        assertEquals("", DatabaseManager.getLockedApps());
        assertEquals(21, DatabaseManager.getLastAppVersion());
    }

    @Test
    public void locksAreKeptOncePerAppAndListedWithTrailingCommas() {
        DatabaseManager.lockApp("com.x.a");
        DatabaseManager.lockApp("com.x.a");
        DatabaseManager.switchLock("com.x.b");
        assertEquals("com.x.a,com.x.b,", DatabaseManager.getLockedApps());
        assertEquals(2, DatabaseManager.getLockedAppCount());
        DatabaseManager.switchLock("com.x.a");
        DatabaseManager.unlockApp("com.x.c");
        assertFalse(DatabaseManager.isAppLocked("com.x.a"));
        assertEquals(1, DatabaseManager.getLockedAppCount());
    }
}
