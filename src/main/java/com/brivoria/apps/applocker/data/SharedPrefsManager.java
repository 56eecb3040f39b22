/*
 * Static wrapper over the application's default SharedPreferences that reuses one editor for every
 * write. init must run after AppContextHelper.APP_CONTEXT is set and before any get or put,
 * because both fields start out null.
 */
package com.brivoria.apps.applocker.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brivoria.apps.applocker.AppContextHelper;

public class SharedPrefsManager {
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEdit;

	public static void init() {
		prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHelper.APP_CONTEXT);
		prefsEdit = prefs.edit();
	}

	public static void putString(String key, String value) {
		prefsEdit.putString(key, value);
		// apply writes to disk asynchronously, but a read right afterwards already sees the new
		// value.
		prefsEdit.apply();
	}

	public static String getString(String key, String def) {
		Log.i(key, def);
		return prefs.getString(key, def);
	}

	public static void putBoolean(String key, Boolean value) {
		prefsEdit.putBoolean(key, value);
		prefsEdit.apply();
	}

	public static Boolean getBoolean(String key, Boolean def) {
		// Logs the key and the default rather than the stored value; a null default throws here.
		Log.i(key, def.toString());
		return prefs.getBoolean(key, def);
	}

	public static void putInt(String key, int value) {
		prefsEdit.putInt(key, value);
		prefsEdit.apply();
	}

	public static int getInt(String key, int def) {
		Log.i(key, def + "");
		return prefs.getInt(key, def);
	}
}
