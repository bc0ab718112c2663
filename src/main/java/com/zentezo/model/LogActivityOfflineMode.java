/*
 * Keeps a local copy of logged exercise sessions in the exercise_history table of an SQLite
 * database and lets callers insert, update, re-key, query and purge those rows. One static
 * database handle serves every method, static or not, so open() on some instance must run before
 * the first call, and each later open() replaces the handle for all callers. Rows are keyed by
 * activity_id: the insert methods first look that id up and insert only when it is absent, while
 * updates and deletes match on it. The syncFlag column records whether a row has reached the
 * server, and after a server insert the local id is swapped for the id the server issued.
 */
package com.zentezo.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.sih.db.constant.SIHDataBaseHelper;

import java.util.ArrayList;

public class LogActivityOfflineMode {
	/**
	 * Kept only to build the database helper.
	 */
	Context context;
	private SIHDataBaseHelper dbHelper;
	/**
	 * Static, so one handle is shared by every instance and every static method; it stays null
	 * until open() runs.
	 */
	private static SQLiteDatabase database;

	public LogActivityOfflineMode(Context context) {
		this.context = context;

		// Only builds the helper and opens nothing; open() is what makes the handle available.
		dbHelper = new SIHDataBaseHelper(this.context,
				"sihplus_live.sqlite", null, 3,
				"memeberinfo");
	}

	public static void deleteUserActivities() {
	}

	/**
	 * Deletes every row whose activity_id matches the object's and returns how many were removed,
	 * 0 when none matched.
	 */
	public static int deleteUserActvityFromActivityHistory(
			ActivityLogObject activityLogObject, String delteFlag) {
		int isDeleted = 0;

		isDeleted = database.delete("exercise_history",
				"activity_id= ?",
				new String[] { String.valueOf(activityLogObject.activityId) });

		return isDeleted;
	}

	/**
	 * Inserts one row built from the object and returns its new row id, 0 when a row with the same
	 * activity_id already exists, or -1 when SQLite rejects the insert; the long id is narrowed to
	 * int.
	 */
	public static int logingUserActivities(ActivityLogObject activityLogObject) {
		long rowId = 0;
		ContentValues values = new ContentValues();
		values.put("exercise_id", activityLogObject.exerciseId);
		values.put("exercise_date", activityLogObject.exerciseData);
		values.put("activity_id", activityLogObject.activityId);
		values.put("activity_name", activityLogObject.exerciseName);
		values.put("calories_burnt", activityLogObject.caloreisBrunt);
		values.put("duration", activityLogObject.duration);
		values.put("met", activityLogObject.met);
		values.put("intensity", activityLogObject.intensity);
		values.put("exercise_starttime", activityLogObject.startTime);
		values.put("syncFlag", activityLogObject.syncFlag);
		values.put("delete_flag", activityLogObject.deleteFlag);
		values.put("isfavourite", activityLogObject.isFavourite);

		// only insert when no row with this activity_id exists yet
		String query = "select activity_id from exercise_history" + " where activity_id" + " = ?";
		Cursor rsCheckDuplicate = null;
		rsCheckDuplicate = database.rawQuery(query,
				new String[] { String.valueOf(activityLogObject.activityId) });
		if (rsCheckDuplicate != null) {
			// A match means a duplicate, so nothing is inserted and rowId stays 0.
			if (rsCheckDuplicate.moveToFirst()) {
				rsCheckDuplicate.getInt(0);
			} else {
				System.out.println("activityLogObject.activityId"
						+ activityLogObject.activityId);
				rowId = database.insert("exercise_history", null,
						values);
				Log.v("inserted==", rowId + "");
			}
		}

		if (rowId > 0) {
			Log.v("Log it in offiline ", "success=" + rowId);

		} else {
			Log.v("Log it in offiline ", "success=" + rowId);
		}
		if (rsCheckDuplicate != null) {
			rsCheckDuplicate.close();
		}
		return (int) rowId;
	}
	/**
	 * Stores a record already known to the server: the caller's delete and sync flags replace the
	 * object's own. Return values follow logingUserActivities: row id, 0 for a duplicate, -1 on a
	 * failed insert.
	 */
	public static int logingUserActivitiesOnline(ActivityLogObject activityLogObject,String deleteflag,boolean syncFlag,String newActivitId) {
		long rowId = 0;
		ContentValues values = new ContentValues();
		values.put("exercise_id", activityLogObject.exerciseId);
		values.put("exercise_date", activityLogObject.exerciseData);
		// The key written comes from newActivitId, not from the object.
		values.put("activity_id", newActivitId);
		values.put("activity_name", activityLogObject.exerciseName);
		values.put("calories_burnt", activityLogObject.caloreisBrunt);
		values.put("duration", activityLogObject.duration);
		values.put("met", activityLogObject.met);
		values.put("isfavourite", activityLogObject.isFavourite);
		values.put("intensity", activityLogObject.intensity);
		values.put("exercise_starttime", activityLogObject.startTime);
		values.put("syncFlag", syncFlag);
		values.put("delete_flag", deleteflag);

		// only insert when no row with the old activity_id exists yet
		String query = "select activity_id from exercise_history" + " where activity_id" + " = ?";
		Cursor rsCheckDuplicate = null;
		rsCheckDuplicate = database.rawQuery(query,
				new String[] { String.valueOf(activityLogObject.activityId) });
		if (rsCheckDuplicate != null) {
			if (rsCheckDuplicate.moveToFirst()) {
				rsCheckDuplicate.getInt(0);
			} else {
				System.out.println("activityLogObject.activityId"
						+ activityLogObject.activityId);
				rowId = database.insert("exercise_history", null,
						values);
				Log.v("inserted==", rowId + "");
			}
		}

		if (rowId > 0) {
			Log.v("Log it in offiline ", "success=" + rowId);

		} else {
			Log.v("Log it in offiline ", "success=" + rowId);
		}
		if (rsCheckDuplicate != null) {
			rsCheckDuplicate.close();
		}
		return (int) rowId;
	}

	/**
	 * Overwrites every column of the row matching the object's activityId and clears syncFlag, so
	 * the row counts as not yet sent; dbFlag becomes its delete_flag. Returns the number of rows
	 * changed, 0 when no row has that id.
	 */
	public static int updateActivityHistory(ActivityLogObject activityLogObject, String dbFlag) {
		ContentValues values = new ContentValues();
		System.out.println("db update called==>"+activityLogObject.duration);
		values.put("exercise_id", activityLogObject.exerciseId);
		values.put("exercise_date", activityLogObject.exerciseData);
		values.put("activity_id", activityLogObject.activityId);
		values.put("activity_name", activityLogObject.exerciseName);
		values.put("calories_burnt", activityLogObject.caloreisBrunt);
		values.put("duration", activityLogObject.duration);
		values.put("met", activityLogObject.met);
		values.put("intensity", activityLogObject.intensity);
		values.put("exercise_starttime", activityLogObject.startTime);
		values.put("isfavourite", activityLogObject.isFavourite);
		values.put("syncFlag", false);
		values.put("delete_flag", dbFlag);
		int updatedFlag = database.update("exercise_history", values,
				"activity_id" + "= ?",
				new String[] { String.valueOf(activityLogObject.activityId) });
		Log.v("updated", "=" + updatedFlag);
		return updatedFlag;
	}

	/**
	 * Swaps a local activity_id for the id the server issued, marks the row synced and sets
	 * delete_flag to "I". Returns rows changed, 0 if oldActivityID is not stored; later lookups
	 * must use the new id.
	 */
	public static int updateDBafterServerInsertion(String oldActivityID,
			String newActivityId) {
		ContentValues values = null;

		values = new ContentValues();

		values.put("activity_id", newActivityId);
		values.put("syncFlag", true);
		values.put("delete_flag", "I");

		int updatedFlag = database.update("exercise_history",
				values, "activity_id" + "= ?", new String[] { oldActivityID });

		return updatedFlag;

	}

	/**
	 * Returns 0 without touching the table when the object's deleteFlag is "D". That flag must not
	 * be null, since equals is called on it. activity_id is not written because it is the match
	 * key.
	 */
	public static int updateOnlineData(ActivityLogObject activityLogObject,
			String deleteflag, boolean syncFlag) {
		long rowsUpdated = 0;
		// rows marked for deletion are left untouched
		if (!activityLogObject.deleteFlag.equals("D")) {
			ContentValues values = new ContentValues();
			values.put("exercise_id", activityLogObject.exerciseId);
			values.put("exercise_date", activityLogObject.exerciseData);
			values.put("activity_name", activityLogObject.exerciseName);
			values.put("calories_burnt", activityLogObject.caloreisBrunt);
			values.put("duration", activityLogObject.duration);
			values.put("met", activityLogObject.met);
			values.put("isfavourite", activityLogObject.isFavourite);
			values.put("intensity", activityLogObject.intensity);
			values.put("exercise_starttime", activityLogObject.startTime);
			values.put("syncFlag", syncFlag);
			values.put("delete_flag", deleteflag);
			rowsUpdated = database.update("exercise_history", values,
					"activity_id = ?",
					new String[] { String.valueOf(activityLogObject.activityId) });
			Log.v("update==>", "update=" + rowsUpdated);
		}
		return (int) rowsUpdated;
	}

	/**
	 * After this, open() must run again before the shared handle is used.
	 */
	public void close() {
		dbHelper.close();
	}

	public static void updateUserActivities() {
	}

	/**
	 * Same delete as deleteUserActvityFromActivityHistory, reached through an instance; returns
	 * the number of rows removed.
	 */
	public int deleteActivityOfflineEntry(
			ActivityLogObject activityLogObject, String delteFlag) {
		int isDeleted = 0;

		isDeleted = database.delete("exercise_history",
				"activity_id= ?",
				new String[] { String.valueOf(activityLogObject.activityId) });

		return isDeleted;
	}

	public int deleteActivtyEntryOnline(ActivityLogObject activityLogObject) {
		int isDeleted = 0;

		isDeleted = database.delete("exercise_history",
				"activity_id= ?",
				new String[] { String.valueOf(activityLogObject.activityId) });

		return isDeleted;
	}

	/**
	 * Runs the caller's SQL as given, with args bound to its ? marks. Every column read below must
	 * be in its result. A missing one makes the read throw, which is caught, and the rows built so
	 * far are returned.
	 */
	public ArrayList<ActivityLogObject> getOfflineDataFromActivityHistory(
			String query, String... args) {

		ArrayList<ActivityLogObject> offlineStoredList = new ArrayList<ActivityLogObject>();

		Cursor cursor = database.rawQuery(query, args);
		int actcount=0;

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {

						ActivityLogObject ActivityLOG = new ActivityLogObject();

						// actcount feeds only the log line below.
						actcount++;
						
						String exerciseActId = cursor.getString(cursor
								.getColumnIndex("activity_id"));
						String exerciseID = cursor.getString(cursor
								.getColumnIndex("exercise_id"));
						String excerciseDate = cursor.getString(cursor
								.getColumnIndex("exercise_date"));
						String exerciseName = cursor.getString(cursor
								.getColumnIndex("activity_name"));
						String startTime = cursor.getString(cursor
								.getColumnIndex("exercise_starttime"));
						String duration = cursor.getString(cursor
								.getColumnIndex("duration"));
						String met = cursor.getString(cursor
								.getColumnIndex("met"));
						String ceoriesBrun = cursor
								.getString(cursor
										.getColumnIndex("calories_burnt"));
						String intensity = cursor.getString(cursor
								.getColumnIndex("intensity"));
						String syncFlag = cursor.getString(cursor
								.getColumnIndex("syncFlag"));
						String deleteFlag = cursor.getString(cursor
								.getColumnIndex("delete_flag"));
						String isFavourite = cursor.getString(cursor
								.getColumnIndex("isfavourite"));
						ActivityLOG.activityId = exerciseActId;
						ActivityLOG.exerciseId = exerciseID;
						ActivityLOG.exerciseName = exerciseName;
						ActivityLOG.exerciseData = excerciseDate;
						ActivityLOG.startTime = startTime;
						ActivityLOG.duration = duration;
						ActivityLOG.met = met;
						ActivityLOG.intensity = intensity;
						ActivityLOG.caloreisBrunt = ceoriesBrun;
						ActivityLOG.deleteFlag = deleteFlag;
						// The flag is stored from a boolean, so the column holds 1 or 0.
						ActivityLOG.syncFlag = "1".equals(syncFlag) || Boolean.parseBoolean(syncFlag);
						ActivityLOG.exerciseId = exerciseID;
						ActivityLOG.isFavourite = isFavourite;
						System.out.println("objeData.isFavourit"
								+ ActivityLOG.isFavourite);
						System.out.println("Count=" + actcount);

						offlineStoredList.add(ActivityLOG);

					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}

		}

		return offlineStoredList;
	}

	/**
	 * Removes every row with plain SQL and reports no count; deleteActivitytHistoryTable does the
	 * same through delete().
	 */
	public void getdeleteAllActivity() 
	{
		database.execSQL("delete from " + "exercise_history");

	}


	/**
	 * Inserts a row fetched from the server with delete_flag "I" and returns its row id, 0 when
	 * its activity_id is already stored, or -1 on a failed insert.
	 */
	public int logingUserActivitiesOnlineToDB(
			ActivityLogObject activityLogObject, boolean syncFlag) {
		long rowId = 0;

		ContentValues values = new ContentValues();
		values.put("exercise_id", activityLogObject.exerciseId);
		// exercise_date is filled from startTime here, whereas the other insert methods use
		// exerciseData.
		values.put("exercise_date", activityLogObject.startTime);
		values.put("activity_id", activityLogObject.activityId);
		values.put("activity_name", activityLogObject.exerciseName);
		values.put("calories_burnt", activityLogObject.caloreisBrunt);
		values.put("duration", activityLogObject.duration);
		values.put("met", activityLogObject.met);
		values.put("isfavourite", activityLogObject.isFavourite);
		values.put("intensity", activityLogObject.intensity);
		values.put("exercise_starttime", activityLogObject.startTime);
		values.put("syncFlag", syncFlag);
		values.put("delete_flag", "I");

		// only insert when no row with this activity_id exists yet
		String query = "select activity_id from exercise_history" + " where activity_id" + " = ?";
		Cursor rsCheckDuplicate = null;
		rsCheckDuplicate = database.rawQuery(query,
				new String[] { String.valueOf(activityLogObject.activityId) });
		if (rsCheckDuplicate != null) {
			Log.v("cursor==>", "cursor not null");
			if (rsCheckDuplicate.moveToFirst()) {
				// This reads the existing row's activity_id, which is only logged.
				int sum = rsCheckDuplicate.getInt(0);
				Log.v("sum==>", sum + "");
			} else {
				System.out.println("activityLogObject.activityId"
						+ activityLogObject.activityId);
				rowId = database.insert("exercise_history", null,
						values);
				Log.v("inserted==", rowId + "");
			}
		}

		if (rowId > 0) {
			Log.v("Log it in offiline ", "success=" + rowId);

		} else {
			// A duplicate that skipped the insert is also logged as failed, with rowId 0.
			Log.v("Log it in offiline ", "failed=" + rowId);

		}
		if (rsCheckDuplicate != null) {
			rsCheckDuplicate.close();
		}
		return (int) rowId;
	}

	/**
	 * The query's result needs at least two columns, the first two read by position for logging
	 * only, plus columns named activity_id, exercise_id, exercise_date and activity_name. Only
	 * exerciseId and exerciseName are copied. With no catch, any read error reaches the caller
	 * after finally closes the cursor.
	 */
	public ArrayList<ActivityLogObject> getDataFromSleepTable(String query) {
		ArrayList<ActivityLogObject> userInfoList = new ArrayList<ActivityLogObject>();
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {

					do {

						ActivityLogObject objectData = new ActivityLogObject();
						String name = cursor.getString(0);
						String excerID = cursor.getString(1);
						cursor.getString(cursor.getColumnIndex("activity_id"));
						String membershipNumber = cursor.getString(cursor.getColumnIndex("exercise_id"));
						cursor.getString(cursor.getColumnIndex("exercise_date"));
						String firstname = cursor.getString(cursor.getColumnIndex("activity_name"));
						System.out.println("namenamename" + name);
						System.out.println("excid" + excerID);

						objectData.exerciseId = membershipNumber;
						objectData.exerciseName = firstname;
						userInfoList.add(objectData);

					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}

		}

		return userInfoList;

	}

	/**
	 * Returns the first column of the query's first row as text, or null when the query yields no
	 * rows.
	 */
	public String getLastEnteredDataFromActivityTableNotification(String query) {
		String itemID = null;
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {

					itemID = cursor.getString(0);

				}
			} finally {
				cursor.close();
			}
		}

		return itemID;

	}

	/**
	 * Removes every row through delete() with no where clause.
	 */
	public int deleteActivitytHistoryTable() {
		int isDeleted = 0;

		isDeleted = database.delete("exercise_history", null,
				null);

		
		return isDeleted;
	}

	/**
	 * Replaces the shared static handle, so every instance and static method then uses the
	 * database opened last; an open failure surfaces as SQLException.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Deletes rows whose exercise_starttime contains date anywhere, through LIKE "%date%": a date
	 * of "05" would match every start time holding those two characters, and % or _ inside date
	 * act as wildcards. The result is always 0, since execSQL reports no count.
	 */
	public int deleteActivitytWithDate(String date) {
		Log.e("request date->", "req date-->" + date);
		String deleteQuery = "DELETE FROM  " + "exercise_history" + " where " +  "exercise_starttime" + " like ?";
		database.execSQL(deleteQuery, new Object[] { "%" + date + "%" });
		int isDeleted = 0;
		Log.v("Deleted", "kumar=" + isDeleted);
		return isDeleted;
	}

	/**
	 * Same re-keying as updateDBafterServerInsertion, but the count is only logged, not returned.
	 */
	public void syncUpdateActivtyHistoryData(String oldActivityId,
			String newActivityId) {
		ContentValues values = null;
		int updatedFlag = 0;

		values = new ContentValues();

		values.put("activity_id", newActivityId);
		values.put("syncFlag", true);
		values.put("delete_flag", "I");

		updatedFlag = database.update("exercise_history", values,
				"activity_id" + "= ?", new String[] { oldActivityId });
		Log.v("update local DB for activity record==>", "update="
				+ updatedFlag);

	}

	/**
	 * Deletes rows whose exercise_starttime sorts at or before date('now','-14 day'), a UTC
	 * "YYYY-MM-DD" string compared as text. A start time on the cutoff day with a time part, such
	 * as "YYYY-MM-DD 08:00", sorts after the bare date and is kept, while any earlier day is
	 * removed.
	 */
	public void manageActivityDeleteFor14Days() {
		
		String deleteQuery = "DELETE FROM "
				+ "exercise_history"
				+ " WHERE " + "exercise_starttime"
				+ "<= date('now','-14 day')";
		database.execSQL(deleteQuery);

	}
}
