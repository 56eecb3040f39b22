/*
 * Static facade over persisted state: locked package names live in a one-column SQLite table, and
 * settings such as lock type, PIN and flags live in SharedPreferences. createOrConnectToDB must
 * run before any locked-app query, because these queries share the SQLiteDB.database handle.
 * SharedPrefsManager.init must run before any setting accessor.
 */
package com.brivoria.apps.applocker.data;

import android.content.Context;
import android.database.Cursor;

public class DatabaseManager extends DataVariables {
	/**
	 * Opens or creates the private database and makes sure the lockedapps table exists; rows
	 * already stored are kept.
	 */
	public static void createOrConnectToDB(Context context) {
		SQLiteDB.database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		SQLiteDB.database.execSQL("CREATE TABLE IF NOT EXISTS lockedapps(packagename VARCHAR);");
	}

	/**
	 * Joins the package names, each followed by a comma: rows a and b give "a,b,". No rows give an
	 * empty string, and a read error drops partial results and also returns an empty string.
	 */
	public static String getLockedApps() {
		String list = "";
		Cursor c = SQLiteDB.database.rawQuery("SELECT * FROM lockedapps WHERE 1", null);
		while (c.moveToNext()) {
			try {
				list += c.getString(0) + ",";
			} catch (Exception ex) {
				c.close();
				return "";
			}
		}
		c.close();
		return list;
	}

	/**
	 * A package counts as locked when at least one row matches; the name is bound as a query
	 * argument rather than spliced into the SQL.
	 */
	public static boolean isAppLocked(String packageName) {
		boolean isLocked;
		Cursor c = SQLiteDB.database.rawQuery("SELECT `packagename` FROM lockedapps WHERE `packagename`=?", new String[] { packageName });
		c.moveToFirst();
		if (c.getCount() != 0) {
			isLocked = true;
		} else {
			isLocked = false;
		}
		c.close();
		return isLocked;
	}

	public static int getLockedAppCount() {
		Cursor c = SQLiteDB.database.rawQuery("SELECT `packagename` FROM lockedapps", null);
		int count = c.getCount();
		c.close();
		return count;
	}

	/**
	 * Checking first keeps at most one row per package for inserts made here.
	 */
	public static void lockApp(String packageName) {
		if (!isAppLocked(packageName)) {
			SQLiteDB.database.execSQL("INSERT INTO lockedapps VALUES(?);", new Object[] { packageName });
		}
	}

	public static void unlockApp(String packageName) {
		if (isAppLocked(packageName)) {
			SQLiteDB.database.execSQL("DELETE FROM lockedapps WHERE `packagename`=?", new Object[] { packageName });
		}
	}

	public static void switchLock(String packageName) {
		if (isAppLocked(packageName)) {
			unlockApp(packageName);
		} else {
			lockApp(packageName);
		}
	}

	/**
	 * Falls back to PIN lock when no type has been stored.
	 */
	public static String getCurrentLockType() {
		return SharedPrefsManager.getString(LOCK_TYPE, LocktypeKeys.PIN_LOCK);
	}

	public static void setCurrentLockType(String type) {
		SharedPrefsManager.putString(LOCK_TYPE, type);
	}

	/**
	 * Returns "0" when no PIN has been set.
	 */
	public static String getPIN() {
		return SharedPrefsManager.getString(PIN, "0");
	}

	public static void setPIN(String pin) {
		SharedPrefsManager.putString(PIN, pin);
	}

	/**
	 * The three next-activity methods share one flag, which stays true until
	 * enableLockForNextActivity clears it.
	 */
	public static void disableLockForNextActivity() {
		SharedPrefsManager.putBoolean(DISABLE_LOCK_FOR_NEXT, true);
	}

	public static boolean getDisableLockForNextActivity() {
		return SharedPrefsManager.getBoolean(DISABLE_LOCK_FOR_NEXT, false);
	}

	public static void enableLockForNextActivity() {
		SharedPrefsManager.putBoolean(DISABLE_LOCK_FOR_NEXT, false);
	}

	public static void setShortcutAdded() {
		SharedPrefsManager.putBoolean(SHORTCUT_ADDED, true);
	}

	public static boolean getShortcutAdded() {
		return SharedPrefsManager.getBoolean(SHORTCUT_ADDED, false);
	}

	public static void setNewAppNotifyEnabled(boolean v) {
		SharedPrefsManager.putBoolean(NOTIFY_NEW_APP_INSTALLED, v);
	}

	public static boolean getNewAppNotifyEnabled() {
		return SharedPrefsManager.getBoolean(NOTIFY_NEW_APP_INSTALLED, false);
	}

	public static int getLastAppVersion() {
		return SharedPrefsManager.getInt(LAST_APP_VERSION, 0);
	}

	public static void setLastAppVersion(int v) {
		SharedPrefsManager.putInt(LAST_APP_VERSION, v);
	}

	public static void setRateToUnlockCompleted() {
		SharedPrefsManager.putBoolean(RATE_TO_UNLOCK_COMPLETED, true);
	}

	public static boolean getRateToUnlockCompleted() {
		return SharedPrefsManager.getBoolean(RATE_TO_UNLOCK_COMPLETED, false);
	}

	public static void setTheme(String theme) {
		SharedPrefsManager.putString(THEME, theme);
	}

	public static String getTheme() {
		return SharedPrefsManager.getString(THEME, "default");
	}

	public static void setVersionOneUpdateCompleted() {
		SharedPrefsManager.putBoolean(VERSION_ONE_UPDATE_COMPLETED, true);
	}

	public static boolean getVersionOneUpdateCompleted() {
		return SharedPrefsManager.getBoolean(VERSION_ONE_UPDATE_COMPLETED, false);
	}
}
