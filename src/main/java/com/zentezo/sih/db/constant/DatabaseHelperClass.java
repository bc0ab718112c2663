/*
 * Opens the app's SQLite database through SQLiteOpenHelper, creating the full table set from
 * DatabaseQueryStatement on first creation and patching the schema afterwards. The framework calls
 * onCreate or onUpgrade first, then onOpen on every open. onOpen re-runs two idempotent create
 * statements and, only for sihplus_live.sqlite, adds notificationMessage_ar when GetColumns shows
 * it missing. onUpgrade adds the tbl_old_logic aerobic columns through execAddColumn.
 */
package com.zentezo.sih.db.constant;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseHelperClass extends SQLiteOpenHelper {

	private String TABLE_NAME_IS = null;
	private String DB_NAME_IS = null;

	private static final String tag = "<-----SIH User DATABSE CREATION---->";

	public DatabaseHelperClass(Context context, String name,
			Object factory, int version, String tab_Name) {

		// The factory argument is ignored and null selects the default cursor factory; version is
		// compared with the file's stored version to choose onCreate or onUpgrade.
		super(context, name, null, version);

		this.TABLE_NAME_IS = tab_Name;
		this.DB_NAME_IS = name;

		Log.e("SIH", "Table name==>" + TABLE_NAME_IS);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		Log.d("MIKE LOG", "db helper ONCREATE CALLED");

		db.execSQL(DatabaseQueryStatement.TABLE_ACCOUNTSETUP);
		db.execSQL(DatabaseQueryStatement.TABLE_AUTH_MEMBER);
		db.execSQL(DatabaseQueryStatement.SLEEP_HISTORY_QUERY);
		db.execSQL(DatabaseQueryStatement.WATER_HISTORY_QUERY);
		db.execSQL(DatabaseQueryStatement.WEIGHT_HISTORY_QUERY);
		db.execSQL(DatabaseQueryStatement.ACTIVITY_CATEGORY_QUERY);
		db.execSQL(DatabaseQueryStatement.DASHBOARD_TARGET_QUERY);
		db.execSQL(DatabaseQueryStatement.FRIENDS_PROFILE_QUERY);
		db.execSQL(DatabaseQueryStatement.SUB_ACTIVITY_CATEGORY_QUERY);
		db.execSQL(DatabaseQueryStatement.ACTIVITY_INTENSITY_QUERY);
		db.execSQL(DatabaseQueryStatement.FAVOURITES_ACTIVITES_QUERY);
		db.execSQL(DatabaseQueryStatement.FAVOURITES_FOOD_QUERY);
		// table for raw steps tracking
		db.execSQL(DatabaseQueryStatement.RAW_STEPS_QUERY);
		// fallback table for the old step logic
		db.execSQL(DatabaseQueryStatement.OLD_LOGIC_QUERY);
		db.execSQL(DatabaseQueryStatement.FITBIT_TABLE_QUERY);

		Log.v("SIH", "DB Created");

	}

	/**
	 * A cursor reports column names even with zero rows, so an empty table still yields its full
	 * list. Any exception, such as a missing table, is logged and gives null, which callers treat
	 * as nothing to patch.
	 */
	public static List<String> GetColumns(SQLiteDatabase db, String tableName) {
		List<String> ar = null;
		Cursor c = null;
		try {
			c = db.rawQuery("select * from " + tableName + " limit 1", null);
			if (c != null) {
				ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
			}
		} catch (Exception e) {
			Log.v(tableName, e.getMessage(), e);
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return ar;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

		// stepcountlogic is created only here, so every open ensures it exists; if not exists
		// makes both statements no-ops once the tables are present.
		db.execSQL(DatabaseQueryStatement.STEP_TABLE_QUERY);
		db.execSQL(DatabaseQueryStatement.FITBIT_TABLE_QUERY);

		if ("sihplus_live.sqlite".equals(this.DB_NAME_IS)) {
			// here we check if the new notification column exists
			List<String> notificationCol = GetColumns(db, "notifications");
			// Skips the ALTER when the notifications table could not be read.
			if (notificationCol != null) {
				if (!notificationCol.contains("notificationMessage_ar")) {
					updateNotificationTable(db);
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("MIKE LOG", " UPDATING DATABASE, New Version " + newVersion);
		// ADD fails if the column already exists, so a duplicate column error from an earlier
		// upgrade is skipped; any other error is still thrown.
		execAddColumn(db, DatabaseQueryStatement.OLD_LOGIC_UPDATE_QUERY3A);
		execAddColumn(db, DatabaseQueryStatement.OLD_LOGIC_UPDATE_QUERY3B);
		db.execSQL(DatabaseQueryStatement.FITBIT_TABLE_QUERY);

	}

	private static void execAddColumn(SQLiteDatabase db, String alterQuery) {
		try {
			db.execSQL(alterQuery);
		} catch (SQLiteException e) {
			String msg = e.getMessage();
			// A null message cannot be matched and is rethrown like any unrelated error. Only a
			// duplicate column message is logged and swallowed, e.g. adding aerobicsteps to a
			// table built by OLD_LOGIC_QUERY.
			if (msg == null || !msg.contains("duplicate column")) {
				throw e;
			}
			Log.v(tag, msg);
		}
	}

	private void updateNotificationTable(SQLiteDatabase db) {
		Log.d("MIKE LOG", "updating notifications table");
		String ALTER_TABLE_QUERY = "ALTER TABLE notifications ADD COLUMN notificationMessage_ar TEXT";

		db.execSQL(ALTER_TABLE_QUERY);
	}
}
