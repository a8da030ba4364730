/*
 * Opens the SearchCache.db SQLite database and creates the user table that UserDao reads and
 * writes.
 */
package com.ixrinix.shuaiguo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDBHelper extends SQLiteOpenHelper{

	private static final String DBNAME = "SearchCache.db";
	private static final int VERSION = 2;
	
	public CacheDBHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not yet exist; UserDao matches rows by visit_key,
		// not by _id.
		String sql = "CREATE TABLE user (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"loginName TEXT , " +
				"password TEXT , " +
				"visit_key TEXT)";
		db.execSQL(sql); 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
