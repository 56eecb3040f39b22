/*
 * Holds the single app-wide database handle, which stays null until createOrConnectToDB sets it.
 */
package com.brivoria.apps.applocker.data;

import android.database.sqlite.SQLiteDatabase;

public class SQLiteDB {
	public static SQLiteDatabase database;
}
