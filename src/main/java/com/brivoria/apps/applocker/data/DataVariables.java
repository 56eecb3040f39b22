/*
 * Holds the string keys used for persistence: the SQLite database name and the SharedPreferences
 * keys for the PIN, lock type, one-time flags, theme and pattern settings. DatabaseManager extends
 * this class so it can use the keys unqualified.
 */
package com.brivoria.apps.applocker.data;

public class DataVariables {
	public static String DATABASE_NAME = "applockdb";
	public static String PIN = "pin";
	public static String LOCK_TYPE = "lock_type";
	public static String DISABLE_LOCK_FOR_NEXT = "disable_lock_for_next";
	public static String VERSION_ONE_UPDATE_COMPLETED = "version_one_update_completed";
	public static String SHORTCUT_ADDED = "shortcut_added";
	public static String NOTIFY_NEW_APP_INSTALLED = "notify_new_app_installed";
	public static String LAST_APP_VERSION = "last_app_version";
	public static String RATE_TO_UNLOCK_COMPLETED = "rate_to_unlock_completed";
	public static String THEME = "theme";
	public static String PATTERN_KEY = "pattern";
	public static String PATTERN_VIBRATION = "pattern_vibration";
	public static String HIDE_PATTERN = "hide_pattern";
}
