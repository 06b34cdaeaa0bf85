/*
 * Resets the key/value table of a local SQLite store. clear swaps in new static database and table
 * names, closes any earlier helper and opens a new one on the named file. It then drops and
 * recreates the table with text key and value columns, which leaves the table empty. The names
 * must be set before the helper is built, because its constructor and onCreate read them.
 */
package com.ixmerel.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLocalStorage;

public class GSLocalStorage extends Cocos2dxLocalStorage {
	/**
	 * Not final because clear overwrites it, and DBOpenHelper reads whichever value is current.
	 */
	private static String DATABASE_NAME = "jsb.sqlite";
	private static final int DATABASE_VERSION = 1;
	private static String TABLE_NAME = "data";

	private static final String TAG = "Cocos2dxLocalStorage";

	private static DBOpenHelper mDatabaseOpenHelper;
	private static SQLiteDatabase mDatabase;

	public static void clear(String dataBaseName, String tableName) {
		Context context = Cocos2dxActivity.getContext();
		// Without a context nothing changes, including the stored names.
		if(context != null) {
			//Re Initialize
			DATABASE_NAME = dataBaseName;
			TABLE_NAME = tableName;
			// Releases the earlier helper's connection before a new one is opened, possibly on a
			// different file.
			if(mDatabaseOpenHelper != null) {
				mDatabaseOpenHelper.close();
			}
			mDatabaseOpenHelper = new DBOpenHelper(Cocos2dxActivity.getContext());
			mDatabase = mDatabaseOpenHelper.getWritableDatabase();

			//Clear data
			Log.w(TAG, "Before deleting data table");
			mDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			mDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(key TEXT PRIMARY KEY,value TEXT);");
			Log.w(TAG, "after deleting data table");
		}
	}

	private static class DBOpenHelper extends SQLiteOpenHelper {

		DBOpenHelper(final Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override	
		public void onCreate(final SQLiteDatabase db) {
			// Runs only when the database file is first created, and uses the same schema that
			// clear recreates.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(key TEXT PRIMARY KEY,value TEXT);");
		}

		@Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    }
	}
}
