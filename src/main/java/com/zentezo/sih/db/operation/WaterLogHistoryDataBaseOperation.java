/*
 * Manages the water_history table in the shared SQLite file, where water-intake rows are added,
 * changed, flagged for deletion and read back into lists held in SIH_Constants. Rows written here
 * carry a syncflag and a deleteflag. The online insert and update set syncflag true and the
 * offline ones set it false, while deleteflag records the last local action as "I", "U" or "D".
 * open() must run before any other call, since every query goes through the database field it
 * assigns. The read methods run SQL built by the caller and map result columns by position, so the
 * query's column order must match what each method expects.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.WaterHistoryData;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

public class WaterLogHistoryDataBaseOperation {

	/**
	 * Null until open() is called; every method except the constructor, open and close
	 * dereferences it.
	 */
	private SQLiteDatabase database;
	Context context;
	private DatabaseHelperClass dbHelper;

	public WaterLogHistoryDataBaseOperation(Context context) {
		this.context = context;
		// Passes the shared database file name, schema version 3 and this table's name to the
		// helper; the weight operations pass the same file and version with their own table name.
		dbHelper = new DatabaseHelperClass(this.context,
				"sihuserdatabase.db", null, 3,
				"water_history");
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns true when no memeberinfo row has the given email and false when at least one does;
	 * the cursor is closed on both paths.
	 */
	public boolean existingLoginUser(String email) {
		Cursor mCursor = database.query("memeberinfo", null,
				" email=?", new String[] { email }, null,
				null, null);
		if (mCursor.getCount() < 1) {
			mCursor.close();
			return true;
		}
		mCursor.close();
		return false;
	}

	/**
	 * Reads the first column of the first row of the caller's query. A query with no rows, or a
	 * value whose integer reading is below zero, gives 0.0. Otherwise the full double is returned,
	 * so 1.5 comes back as 1.5 even though the log line prints 1.
	 */
	public double getAmountFromWaterTable(String query) {

		Cursor cursor = database.rawQuery(query, null);
		double total_amount;

		if (cursor.moveToFirst()) {
			if (cursor.getInt(0) < 0) {
				cursor.close();
				return 0.0;
			} else {
				Log.d("DEBUG LOG", "got steps: " + cursor.getInt(0));
				total_amount = cursor.getDouble(0);
				cursor.close();
				return total_amount;
			}
		} else {

			cursor.close();
			return 0.0;
		}
	}

	/**
	 * Replaces the contents of SIH_Constants.arrWaterHistoryData_Instanc with one entry per row,
	 * and clears it even when the query returns nothing. Columns are read by position: 1 activity
	 * id, 2 water amount, 3 calories, 4 serving type, 5 date, 6 response code and 7 membership
	 * number. Column 0 is skipped, and 8 is read and ignored.
	 */
	public void getDataFromWaterTable(String query) {

		Cursor c = database.rawQuery(query, null);
		SIH_Constants.arrWaterHistoryData_Instanc.clear();

		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {

						WaterHistoryData waterHistory = new WaterHistoryData();
					
						int activity_id = c.getInt(1);
						String water_amount = c.getString(2);
						String calories = c.getString(3);
						String user_weight = c.getString(4);
					
						String date = c.getString(5);
						int responseCode = c.getInt(6);
						int memNo = c.getInt(7);
						c.getInt(8);

						// String concatenation turns a null text column into the string "null"
						// rather than leaving the field null.
						waterHistory.activityId = ""+activity_id; 
						waterHistory.membershipNumber= ""+memNo; 
						waterHistory.responseCode = ""+responseCode;
						waterHistory.waterAmount = ""+water_amount;
						waterHistory.calories = ""+calories;
						waterHistory.WaterServingType  = ""+user_weight;
						waterHistory.Date = ""+date;
						
						SIH_Constants.arrWaterHistoryData_Instanc.add(waterHistory);
						
					
					} while (c.moveToNext());
				}

			} finally {
				// Always close your cursor after use to avoid memory issues

				c.close();

			}
		}
	}
	
	
	
	/**
	 * Returns the first column of the first row as text, or null when the query yields no rows.
	 */
	public String getLastEnteredDataFromWaterTableNotification(String query) {

		Cursor c = database.rawQuery(query, null);
		String dateatserver = null;
		
		if (c != null) {
			try {
				if (c.moveToFirst()) {
						
						dateatserver = c.getString(0);
					
				}

			} finally {
				// Always close your cursor after use to avoid memory issues

				c.close();

			}
		}
		return dateatserver;
	}
	
	
	/**
	 * Uses the same column mapping as getDataFromWaterTable but fills the separate list
	 * arrWaterHistoryData_Instanc_Sync. It reads the activity id as text, so the id reaches the
	 * list as stored.
	 */
	public void SyncWaterHistoryDataWhenOnline(String query) {

		Cursor c = database.rawQuery(query, null);

		SIH_Constants.arrWaterHistoryData_Instanc_Sync.clear();
		System.out.println("SyncWaterHistoryDataWhenOnline"+query);

		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {

						WaterHistoryData waterHistoryData = new WaterHistoryData();

						String activity_id = c.getString(1);
						String water_amount = c.getString(2);
						String calories = c.getString(3);
						String user_weight = c.getString(4);

						String date = c.getString(5);
						int responseCode = c.getInt(6);
						int memNo = c.getInt(7);
						c.getInt(8);

						System.out.println("activityidactivityid" + activity_id);
						
						waterHistoryData.activityId = "" + activity_id;
						waterHistoryData.waterAmount = "" + water_amount;
						waterHistoryData.calories = "" + calories;
						waterHistoryData.WaterServingType = "" + user_weight;
						waterHistoryData.Date = "" + date;
						waterHistoryData.responseCode = "" + responseCode;
						waterHistoryData.membershipNumber = "" + memNo;

						SIH_Constants.arrWaterHistoryData_Instanc_Sync
								.add(waterHistoryData);

					} while (c.moveToNext());
				}

			} finally {
				// Always close your cursor after use to avoid memory issues

				c.close();

			}
		}

	}

	public void manageWaterDeleteFor14Days() {

		// SQLite's date('now','-14 day') yields a YYYY-MM-DD string and the comparison is textual,
		// so the cut-off works for dates stored in that form. Synced and unsynced rows alike are
		// removed.
		String deleteOldDate = "DELETE FROM water_history WHERE date<= date('now','-14 day')";
		database.execSQL(deleteOldDate);

		return;
	}

	public void insertWaterHistoryData(WaterHistoryData waterHistoryData) {

		ContentValues values = new ContentValues();

		values.put("activityid", waterHistoryData.activityId);

		values.put("date", waterHistoryData.Date);
		values.put("waterunit", waterHistoryData.WaterServingType);
		
		values.put("response_code", waterHistoryData.responseCode);
		values.put("wateramount", waterHistoryData.waterAmount);
		values.put("calories", waterHistoryData.calories);
		values.put("membership_number", waterHistoryData.membershipNumber);
		values.put("syncflag", true);
		values.put("deleteflag", "I");

		// The row is inserted only when no row already has this activity id; an existing row is
		// left unchanged, not overwritten.
		String query = "select activityid from water_history where activityid =?";

		Cursor c1 = database.rawQuery(query,
				new String[] { String.valueOf(waterHistoryData.activityId) });
		if (c1 != null) {
			try {
				if (c1.moveToFirst()) {
					c1.getInt(0);

				}

				else {
					database.insert("water_history",
							null, values);

				}

			} finally {
				c1.close();

			}
		}

		return;
	}
	
	/**
	 * Removes matching rows outright, whereas deleteWaterHistoryDataOffline keeps the row and only
	 * flags it.
	 */
	public void deleteWaterHistoryData(String activity_id){
		String query = "activityid= ?";
		database.delete("water_history",query,
				new String[] { String.valueOf(activity_id) });
	}


	/**
	 * Same duplicate check by activity id as insertWaterHistoryData, but the new row starts with
	 * syncflag false.
	 */
	public void insertWaterHistoryDataOffline(WaterHistoryData waterHistoryData) {

		ContentValues values = new ContentValues();

		values.put("activityid", waterHistoryData.activityId);

		values.put("date", waterHistoryData.Date);
		values.put("waterunit", waterHistoryData.WaterServingType);
		
		values.put("response_code", waterHistoryData.responseCode);
		values.put("wateramount", waterHistoryData.waterAmount);
		values.put("calories", waterHistoryData.calories);
		values.put("membership_number", waterHistoryData.membershipNumber);
		values.put("syncflag", false);
		values.put("deleteflag", "I");

		String query = "select activityid from water_history where activityid =?";

		Cursor c1 = database.rawQuery(query,
				new String[] { String.valueOf(waterHistoryData.activityId) });
		if (c1 != null) {
			try {
				if (c1.moveToFirst()) {
					c1.getInt(0);

				}

				else {
					database.insert("water_history",
							null, values);

				}

			} finally {
				c1.close();

			}
		}

		return;
	}

	/**
	 * Replaces a row's activity id with newActivityId and marks it synced with deleteflag "I".
	 * Nothing changes if no row has old_Activityid.
	 */
	public void syncUpdateWaterHistoryData(String old_Activityid,
			String newActivityId) {

		ContentValues update = new ContentValues();

		update.put("activityid", newActivityId);
		update.put("syncflag", true);
		update.put("deleteflag", "I");

		database.update("water_history", update,
				"activityid=?", new String[] { String.valueOf(old_Activityid) });

	}

	/**
	 * Overwrites every column of the row whose activity id matches the object's. Because the id is
	 * also the match key it stays the same, and no row is created when none matches.
	 */
	public void updateWaterHistoryDataOnline(WaterHistoryData waterHistoryData) {

		ContentValues update1 = new ContentValues();
		update1.put("activityid", waterHistoryData.activityId);
		update1.put("date", waterHistoryData.Date);
		update1.put("waterunit", waterHistoryData.WaterServingType);

		update1.put("response_code", waterHistoryData.responseCode);
		update1.put("wateramount", waterHistoryData.waterAmount);
		update1.put("calories", waterHistoryData.calories);
		update1.put("membership_number", waterHistoryData.membershipNumber);
		update1.put("syncflag", true);
		update1.put("deleteflag", "U");
		database.update("water_history", update1,
				"activityid=?", new String[] { String.valueOf(waterHistoryData.activityId) });
	}
	
	
	/**
	 * Same as updateWaterHistoryDataOnline, except that syncflag is set false.
	 */
	public void updateWaterHistoryDataOffline(WaterHistoryData waterHistoryData) {

		ContentValues update1 = new ContentValues();
		update1.put("activityid", waterHistoryData.activityId);
		update1.put("date", waterHistoryData.Date);
		update1.put("waterunit", waterHistoryData.WaterServingType);

		update1.put("response_code", waterHistoryData.responseCode);
		update1.put("wateramount", waterHistoryData.waterAmount);
		update1.put("calories", waterHistoryData.calories);
		update1.put("membership_number", waterHistoryData.membershipNumber);
		update1.put("syncflag", false);
		update1.put("deleteflag", "U");
		database.update("water_history", update1,
				"activityid=?", new String[] { String.valueOf(waterHistoryData.activityId) });
	}
	
	/**
	 * Keeps the row but sets deleteflag "D" and syncflag false, so the deletion is only recorded
	 * locally.
	 */
	public void deleteWaterHistoryDataOffline(String activity_id){
		ContentValues update1 = new ContentValues();
		update1.put("syncflag", false);
		update1.put("deleteflag", "D");
		database.update("water_history", update1,
				"activityid=?", new String[] { String.valueOf(activity_id) });
		
	}
	
	
	/**
	 * Matches with LIKE and wildcards on both sides, so "2" would remove every row whose date
	 * contains a 2. Unsynced rows go too, and it always returns 0.
	 */
	public int deleteWaterWithdate(String date) {

		Log.e("request date->","req date-->"+date);
		String executeQue = "DELETE FROM  water_history where date like ?";
		database.execSQL(executeQue, new Object[] { "%" + date + "%" });
		return 0;
	}
	
	/**
	 * Removes every row of water_history and returns what SQLiteDatabase.delete reports.
	 */
	public int deleteWatertHistoryTable() {

		int success = database.delete("water_history", null, null);

		return success;
	}

}
