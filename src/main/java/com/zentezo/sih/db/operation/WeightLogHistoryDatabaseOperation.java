/*
 * Manages the weight_history table in the same SQLite file as the water operations, storing
 * weight, body fat and target weight per activity id. insertWeightHistoryData and
 * syncUpdateWeightHistoryData set syncflag true, insertWeightHistoryDataOffline sets it false, and
 * deleteflag records the last action as "I", "U" or "D". The read methods run caller-built SQL,
 * map columns by position and refill arrWeightHistoryData_Instanc or
 * arrWeightHistoryData_Instanc_db_data in SIH_Constants. open() has to come before every other
 * call because all queries use the database field it assigns.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.WeightHistoryValues;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

public class WeightLogHistoryDatabaseOperation {

	/**
	 * Null until open() runs.
	 */
	private SQLiteDatabase database;
	Context context;
	private DatabaseHelperClass dbHelper;

	/**
	 * Same file name and version 3 as the water operations, with weight_history as the table name.
	 */
	public WeightLogHistoryDatabaseOperation(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelperClass(this.context,
				"sihuserdatabase.db", null,
				3,
				"weight_history");
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns true when no memeberinfo row has this email and false otherwise; the cursor is
	 * closed on both paths.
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

	public void manageWeightDeleteFor14Days() {

		// Removes rows dated on or before the day fourteen days back, by text comparison against
		// SQLite's YYYY-MM-DD output, whatever their sync state.
		String deleteOldDate = "DELETE FROM weight_history WHERE date<= date('now','-14 day')";
		database.execSQL(deleteOldDate);

		return;
	}
	
	/**
	 * Deletes every synced row whose date contains the given text anywhere, with "%" and "_"
	 * acting as wildcards. Rows not yet uploaded stay. It always returns 0.
	 */
	public int deleteWeightWithdate(String date) {

		Log.e("request date->","req date-->"+date);
		String executeQue = "DELETE FROM  weight_history where date like ? and syncflag != '0'";
		database.execSQL(executeQue, new Object[] { "%" + date + "%" });
		return 0;
	}
	
	/**
	 * Removes every row of weight_history and returns what SQLiteDatabase.delete reports.
	 */
	public int deleteWeihgtHistoryTable() {

		int success = database.delete("weight_history", null, null);

		return success;
	}

	/**
	 * Removes weight_history rows with this activity id outright, with no flagging.
	 */
	public void deleteSleepHistoryData(String activity_id){
		String query = "activityid= ?";
		database.delete("weight_history",query,
				new String[] { String.valueOf(activity_id) });
	}
		
	public void insertWeightHistoryData(
			WeightHistoryValues activityHistoryValues) {

		ContentValues values = new ContentValues();

		values.put("activityid", activityHistoryValues.activityId);
		values.put("weightunit", activityHistoryValues.weight);
		values.put("response_code", activityHistoryValues.responseCode);
		values.put("membership_number", activityHistoryValues.membershipNumber);
		values.put("manageweightresult",
				activityHistoryValues.manageweightresult);
		values.put("date", activityHistoryValues.Date);
		values.put("targetweight", activityHistoryValues.targetweight);
		values.put("body_fat", activityHistoryValues.bodyFat);
		values.put("syncflag", true);
		values.put("deleteflag", "I");

		// Insert only when no row already has this activity id. The stored row then has syncflag
		// true and deleteflag "I"; an existing row is left as it is.
		String query = "select activityid from weight_history where activityid =?";

		Cursor c1 = database.rawQuery(query,
				new String[] { String.valueOf(activityHistoryValues.activityId) });
		if (c1 != null) {
			try {
				if (c1.moveToFirst()) {
					c1.getInt(0);

				}

				else {
					database.insert(
							"weight_history",
							null, values);

				}

			} finally {
				c1.close();

			}
		}

		return;
	}

	/**
	 * Unlike the online insert, this writes no targetweight, and the new row starts with syncflag
	 * false.
	 */
	public void insertWeightHistoryDataOffline(
			WeightHistoryValues activityHistoryValues) {

		ContentValues values = new ContentValues();
		System.out.println("Insert weight history database"
				+ activityHistoryValues.activityId);
		System.out.println("Insert weight history database date ::: "
				+ activityHistoryValues.Date);

		values.put("activityid", activityHistoryValues.activityId);
		values.put("weightunit", activityHistoryValues.weight);
		values.put("response_code", activityHistoryValues.responseCode);
		values.put("membership_number", activityHistoryValues.membershipNumber);
		values.put("manageweightresult",
				activityHistoryValues.manageweightresult);

		values.put("date", activityHistoryValues.Date);

		values.put("body_fat", activityHistoryValues.bodyFat);
		values.put("syncflag", false);
		values.put("deleteflag", "I");

		// Duplicates are found by date, not by activity id. If any row already has this exact date
		// string nothing is inserted, so a second offline entry for the same date is dropped.
		String query = "select activityid from weight_history where date =?";

		Cursor c1 = database.rawQuery(query,
				new String[] { String.valueOf(activityHistoryValues.Date) });

		System.out.println("Insert query on offline data to db  " + query);

		if (c1 != null) {
			try {
				if (c1.moveToFirst()) {
					int val = c1.getInt(0);
					System.out.println("valvalval" + val);

				}

				else {
					System.out.println("dddddddddddddddd");
					database.insert(
							"weight_history",
							null, values);

				}

			} finally {
				c1.close();

			}
		}

		return;
	}

	/**
	 * Moves a row from activityId to newActivityId and marks it synced with deleteflag "I"; no row
	 * changes if activityId is absent.
	 */
	public void syncUpdateWeightHistoryData(String activityId,
			String newActivityId) {

		ContentValues update = new ContentValues();

		update.put("activityid", newActivityId);
		update.put("syncflag", true);
		update.put("deleteflag", "I");

		database.update("weight_history",
				update, "activityid=?", new String[] { String.valueOf(activityId) });

	}
	
	
	/**
	 * Fills SIH_Constants.arrWeightHistoryData_Instanc, the same list getDataFromWeightTable
	 * fills, so whichever runs last decides its contents. Columns are read by position: 1 activity
	 * id, 2 weight, 3 date, 4 response code, 5 membership number, 7 body fat, 8 target weight.
	 * Column 0 is skipped and 6 is read and ignored.
	 */
	public void SyncWeightHistoryDataWhenOnline(String query) {

		Cursor c = database.rawQuery(query, null);

		SIH_Constants.arrWeightHistoryData_Instanc.clear();
		System.out.println("Syncing the data with from DB to webservices");
		System.out.println("arrWeightHistoryData_Instanc ::: "+query);

		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {

						WeightHistoryValues sleepHistoryData = new WeightHistoryValues();

						c.getInt(0);
						int activity_id = c.getInt(1);
						// Weight is read as text here, whereas getDataFromWeightTable reads it as
						// a float, so a stored 72 stays "72" here but becomes "72.0" there.
						String latching_time = c.getString(2);
						String date = c.getString(3);

						int responseCode = c.getInt(4);
						int memNo = c.getInt(5);
						int targetWeight = c.getInt(6);
						String body_fat = c.getString(7);
						String targetweightth = c.getString(8);

						
						sleepHistoryData.activityId = "" + activity_id;
						sleepHistoryData.Date = "" + date;
						sleepHistoryData.membershipNumber = "" + memNo;
						sleepHistoryData.responseCode = "" + responseCode;
						sleepHistoryData.weight = "" + latching_time;
						sleepHistoryData.targetweight = "" + targetweightth;
						sleepHistoryData.bodyFat = "" + body_fat;
						
						System.out.println("sync data activity id : "+activity_id);
						System.out.println("sync data date : "+date);
						System.out.println("sync data response_code : "+responseCode);
						System.out.println("sync data memberShip number : "+memNo);
						System.out.println("sync data weight : "+latching_time);
						
						SIH_Constants.arrWeightHistoryData_Instanc
								.add(sleepHistoryData);
						
						
					} while (c.moveToNext());
				}

			} finally {
				// Always close your cursor after use to avoid memory issues

				c.close();

			}
		}

	}

	/**
	 * Calls toString on activityId, weight and bodyFat for logging, so each must be non-null or
	 * this throws before anything is written. The matching row is then overwritten with syncflag
	 * true and deleteflag "U", and targetweight keeps its old value.
	 */
	public void updateWeightHistoryDataOffline(
			WeightHistoryValues activityHistoryValues) {

		ContentValues update = new ContentValues();

		System.out.println("Update weight history database");

		System.out.println("Update weight history database"
				+ activityHistoryValues.activityId.toString());
		System.out.println("Update weight history database"
				+ activityHistoryValues.weight.toString());
		System.out.println("Update weight history database"
				+ activityHistoryValues.bodyFat.toString());

		update.put("activityid", activityHistoryValues.activityId);
		update.put("weightunit", activityHistoryValues.weight);
		update.put("response_code", activityHistoryValues.responseCode);
		update.put("membership_number", activityHistoryValues.membershipNumber);
		update.put("manageweightresult",
				activityHistoryValues.manageweightresult);
		update.put("date", activityHistoryValues.Date);
		update.put("body_fat", activityHistoryValues.bodyFat);
		update.put("syncflag", true);
		update.put("deleteflag", "U");

		// update returns the number of rows changed, which is 0 when no row has this activity id.
		int test = database.update(
				"weight_history", update,"activityid = ?",
				new String[] { String.valueOf(activityHistoryValues.activityId) });

		System.out.println("Update weight history database" + test);

	}
	
	
	
	
	
	/**
	 * Sets deleteflag "D" and leaves syncflag untouched, unlike the water version, which also
	 * clears it. Writing activityid back with its own value changes nothing.
	 */
	public void deleteWeightHistoryDataOffline(String activity_id){
		ContentValues update1 = new ContentValues();
		update1.put("activityid", activity_id);
		update1.put("deleteflag", "D");
		database.update("weight_history", update1,
				"activityid=?", new String[] { String.valueOf(activity_id) });
		
	}

	/**
	 * Refills arrWeightHistoryData_Instanc and needs at least ten columns. It reads 1 activity id,
	 * 2 weight and 7 body fat as floats, 3 date, 4 response code, 5 membership number and 8 target
	 * weight as text. Column 0 is skipped, and 6 and 9 are read and ignored.
	 */
	public void getDataFromWeightTable(String query) {

		System.out.println("Data from the weight table::"+query);
		Cursor c = database.rawQuery(query, null);

		SIH_Constants.arrWeightHistoryData_Instanc.clear();
		System.out.println("getDataFromWeightTable");

		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {

						WeightHistoryValues sleepHistoryData = new WeightHistoryValues();

						c.getInt(0);
						int activity_id = c.getInt(1);
						// The weight is stored in the object as float text, so a stored 72 becomes
						// "72.0", and values beyond float precision are rounded.
						float weight = c.getFloat(2);
						String date = c.getString(3);

						int responseCode = c.getInt(4);
						int memNo = c.getInt(5);
						int targetWeight = c.getInt(6);
						float body_fat = c.getFloat(7);
						String targetweightth  =  c.getString(8);
						c.getInt(9);

						sleepHistoryData.activityId = "" + activity_id;
						sleepHistoryData.Date = "" + date;
						sleepHistoryData.membershipNumber = "" + memNo;
						sleepHistoryData.responseCode = "" + responseCode;
						sleepHistoryData.weight = "" + weight;
						sleepHistoryData.bodyFat = "" + body_fat;
						sleepHistoryData.targetweight = "" + targetweightth;

						System.out.println("activity id : "+activity_id);
						System.out.println("date : "+date);
						System.out.println("response_code : "+responseCode);
						System.out.println("memberShip number : "+memNo);
						System.out.println("weight : "+weight);
						
						SIH_Constants.arrWeightHistoryData_Instanc
								.add(sleepHistoryData);
								

					} while (c.moveToNext());
				}

			} finally {
				// Always close your cursor after use to avoid memory issues

				c.close();

			}
		}
	}
	
	
	/**
	 * Same mapping as getDataFromWeightTable but writes to arrWeightHistoryData_Instanc_db_data,
	 * so the two lists can hold results of different queries at once.
	 */
	public void getDataFromWeightTableReached(String query) {

		System.out.println("Data from the weight table::"+query);
		Cursor c = database.rawQuery(query, null);

		SIH_Constants.arrWeightHistoryData_Instanc_db_data.clear();
		System.out.println("getDataFromWeightTable");

		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {

						WeightHistoryValues sleepHistoryData = new WeightHistoryValues();

						c.getInt(0);
						int activity_id = c.getInt(1);
						float weight = c.getFloat(2);
						String date = c.getString(3);

						int responseCode = c.getInt(4);
						int memNo = c.getInt(5);
						int targetWeight = c.getInt(6);
						float body_fat = c.getFloat(7);
						String targetweightth  =  c.getString(8);
						c.getInt(9);

						sleepHistoryData.activityId = "" + activity_id;
						sleepHistoryData.Date = "" + date;
						sleepHistoryData.membershipNumber = "" + memNo;
						sleepHistoryData.responseCode = "" + responseCode;
						sleepHistoryData.weight = "" + weight;
						sleepHistoryData.bodyFat = "" + body_fat;
						sleepHistoryData.targetweight = "" + targetweightth;

						System.out.println("activity id : "+activity_id);
						System.out.println("date : "+date);
						System.out.println("response_code : "+responseCode);
						System.out.println("memberShip number : "+memNo);
						System.out.println("weight : "+weight);
						
						SIH_Constants.arrWeightHistoryData_Instanc_db_data
								.add(sleepHistoryData);
								

					} while (c.moveToNext());
				}

			} finally {
				// Always close your cursor after use to avoid memory issues

				c.close();

			}
		}
	}
	
	

/**
 * Returns the first column of the first row as text, or null when the query finds no rows.
 */
public String getLastEnteredDataFromWeightTableNotification(String query) 
{
	Cursor c = database.rawQuery(query, null);
	String dateatserver = null;
	
	if (c != null) {
		try {
			if (c.moveToFirst()) {
				
					dateatserver = c.getString(0);
				
			}

		} finally {
			c.close();

		}
	}
	return dateatserver;
}

}
