/*
 * Reads and writes rows of the sleep_history table in sihuserdatabase.db, and open must run before
 * any other method. Three loaders run a caller's query and refill one of three shared lists in
 * SIH_Constants, while getLastEnteredDataFromSleepTableNotification serves the staleness reminder
 * in NotificationOperation. Writes carry sync state in two columns. An online insert sets syncflag
 * true with deleteflag C; offline insert, update and delete set syncflag false with C, U or D;
 * syncUpdateSleepHistoryData re-keys a row and sets syncflag true with I. Each write except
 * deleteSleepWithdate, manageSleepDeleteFor14Days and deleteSleepHistoryTable matches rows by
 * activityid.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.SleepHistoryData;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

public class SleepLogHistoryDataBaseOperaton {
	private SQLiteDatabase database;
	private DatabaseHelperClass dbHelper;
	Context context;
	
	/**
	 * Builds a helper for sihuserdatabase.db with the table name sleep_history; nothing is opened
	 * until open runs.
	 */
	public SleepLogHistoryDataBaseOperaton(Context context)	{
		this.context = context;
		dbHelper = new DatabaseHelperClass(this.context,
				"sihuserdatabase.db", null,
				3
				, "sleep_history");
	}
	
	public void open() throws SQLException{
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * Closes the helper and with it the database fetched by open.
	 */
	public void close(){
		dbHelper.close();
	}
	
	
	/**
	 * Returns true when no memeberinfo row matches the email, and false when one or more do.
	 */
	public boolean existingLoginUser(String email){
		Cursor cursor = database.query(
				"memeberinfo", null, 
				" email=?", 
				new String[]{email}, 
				null, 
				null, 
				null);
		if(cursor.getCount() <1 ) // username Not Exist
		{
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	
	}
	
	/**
	 * Runs the caller's query and refills the shared sleep list, clearing it first so an empty
	 * result leaves the list empty. Column 0 is skipped; columns 1 to 6 must be id, start, end,
	 * sleep time, response code and membership number. Column 7 is read only when present and is
	 * not stored. Null text becomes "null" through the "" joins.
	 */
	public void getDataFromSleepTable(String queryStr){
		SleepHistoryData noficationData;
		System.out.println("sleepOject" +queryStr);
		Cursor cursor = database.rawQuery(queryStr, null);
		SIH_Constants.arrSleepHistoryData_Instanc.clear();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						noficationData = new SleepHistoryData();
						int id = cursor.getInt(1);
						String sleepStart = cursor.getString(2);
						String sleepEnd = cursor.getString(3);
						String sleepTime = cursor.getString(4);
						int response_code = cursor.getInt(5);
						int membership_number = cursor.getInt(6);
						int syncflag = cursor.getColumnCount() > 7 ? cursor.getInt(7) : 0;

						noficationData.activityId = ""+id;
						noficationData.membershipNumber = ""+ membership_number;
						noficationData.responseCode = ""+response_code;
						noficationData.sleepEnd = ""+sleepEnd;
						noficationData.sleepStart = ""+sleepStart;
						noficationData.sleepTime = ""+sleepTime;
				
						SIH_Constants.arrSleepHistoryData_Instanc.add(noficationData);
					} while (cursor.moveToNext());
				}
			}
			finally {
				   cursor.close();
			}
		}
	}
	
	/**
	 * Same mapping as getDataFromSleepTable, but it fills the separate graph list, so the two
	 * lists can hold results of different queries at once.
	 */
	public void getDataFromSleepTableGraph(String queryStr){
		SleepHistoryData noficationData;
		System.out.println("sleepOject" +queryStr);
		Cursor cursor = database.rawQuery(queryStr, null);
		SIH_Constants.arrSleepHistoryData_Instanc_graph.clear();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						noficationData = new SleepHistoryData();
						int id = cursor.getInt(1);
						String sleepStart = cursor.getString(2);
						String sleepEnd = cursor.getString(3);
						String sleepTime = cursor.getString(4);
						int response_code = cursor.getInt(5);
						int membership_number = cursor.getInt(6);
						int syncflag = cursor.getColumnCount() > 7 ? cursor.getInt(7) : 0;

						noficationData.activityId = ""+id;
						noficationData.membershipNumber = ""+ membership_number;
						noficationData.responseCode = ""+response_code;
						noficationData.sleepEnd = ""+sleepEnd;
						noficationData.sleepStart = ""+sleepStart;
						noficationData.sleepTime = ""+sleepTime;
				
						SIH_Constants.arrSleepHistoryData_Instanc_graph.add(noficationData);
					} while (cursor.moveToNext());
				}
			}
			finally {
				   cursor.close();
			}
		
		}
	}
	
	 /**
	  * Same mapping again into the sync list, except the id is read as text, so it is passed on as
	  * stored rather than through an int.
	  */
	 public void SyncSleepHistoryDataWhenOnline(String queryStr){
		 SleepHistoryData noficationData;
			Cursor cursor = database.rawQuery(queryStr, null);
			SIH_Constants.arrSleepHistoryData_Instanc_Sync.clear();
			System.out.println("SyncSleepHistoryDataWhenOnline" +queryStr);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						do {
							noficationData = new SleepHistoryData();
							String id = cursor.getString(1);
							String sleepStart = cursor.getString(2);
							String sleepEnd = cursor.getString(3);
							String sleepTime = cursor.getString(4);
							int response_code = cursor.getInt(5);
							int membership_number = cursor.getInt(6);
							int syncflag = cursor.getColumnCount() > 7 ? cursor.getInt(7) : 0;
							System.out.println("activityidactivityid" +id);

							noficationData.activityId = ""+id;
							noficationData.membershipNumber = ""+ membership_number;
							noficationData.responseCode = ""+response_code;
							noficationData.sleepEnd = ""+sleepEnd;
							noficationData.sleepStart = ""+sleepStart;
							noficationData.sleepTime = ""+sleepTime;
					
							SIH_Constants.arrSleepHistoryData_Instanc_Sync.add(noficationData);
						} while (cursor.moveToNext());
					}
				}
				finally {
					   cursor.close();
				}
			
			}
	
		 
	 }
	 
	/**
	 * Returns column 0 of the first row, or null when the query yields no rows; the caller orders
	 * descending, so this is the newest value.
	 */
	public String getLastEnteredDataFromSleepTableNotification(String queryStr) {
		
		String lastDate = null;
		Cursor cursor = database.rawQuery(queryStr, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					lastDate = cursor.getString(0);
				}
			}
			finally {
				   cursor.close();
			}
		}
		
		return lastDate;
		}
	
	/**
	 * Deletes every row whose sleepstart contains the given text anywhere, since the text is
	 * wrapped in % for LIKE; a % or _ inside the argument also acts as a wildcard. Returns 0 in
	 * all cases, not the number removed.
	 */
	public int deleteSleepWithdate(String queryStr) {
		 int count  = 0;
	
		Log.e("request date->", "req date-->" + queryStr);

		String query = "DELETE FROM  sleep_history where sleepstart like ?";
		database.execSQL(query, new Object[] { "%" + queryStr + "%" });

		return count;
	}
	
	
	
	/**
	 * Deletes sleep history records whose start is 14 or more days old.
	 */
	public void manageSleepDeleteFor14Days() {
		String queryStr;
		// sleepstart is compared as text against the UTC date from date('now','-14 day'). A start
		// on the cutoff day that carries a time part sorts after the bare date, so it is kept.
		queryStr = "DELETE FROM sleep_history WHERE sleepstart<= date('now','-14 day')";
		database.execSQL(queryStr);
	}
		
	
	
	/**
	 * Inserts the row as synced unless a row with the same activityid exists; an existing row is
	 * left as it is, not updated.
	 */
	public void insertSleepHistoryData(SleepHistoryData sleepHistoryData){
		ContentValues valuesSleepHistoryData = new ContentValues();
		valuesSleepHistoryData.put("activityid", sleepHistoryData.activityId);
		valuesSleepHistoryData.put("sleepstart", sleepHistoryData.sleepStart);
		valuesSleepHistoryData.put("sleepend", sleepHistoryData.sleepEnd);
		valuesSleepHistoryData.put("response_code", sleepHistoryData.responseCode);
		valuesSleepHistoryData.put("sleeptime", sleepHistoryData.sleepTime);
		valuesSleepHistoryData.put("membership_number", sleepHistoryData.membershipNumber);
		valuesSleepHistoryData.put("syncflag", true);
		valuesSleepHistoryData.put("deleteflag", "C");
		
		String query = "select activityid from sleep_history where activityid =?";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(sleepHistoryData.activityId) });
		if(cursor!=null){
			try {
				if(cursor.moveToFirst()){
					int val=cursor.getInt(0);
				}
				else {
					database.insert("sleep_history", null, valuesSleepHistoryData);
					
				}
				
			} finally{
				cursor.close();
			}
		}
	}
	
	
	/**
	 * Moves the row keyed by activityid to newActivityid and marks it synced with deleteflag I; if
	 * no row has the old id, nothing changes.
	 */
	public void syncUpdateSleepHistoryData(String  activityid,String newActivityid){
	
		ContentValues updatedValues = new ContentValues();
			updatedValues.put("activityid", newActivityid);
			updatedValues.put("syncflag", true);		
			updatedValues.put("deleteflag", "I");
			
			database.update("sleep_history", updatedValues,
					"activityid=?",
					new String[] { String.valueOf(activityid) });
	}
	
	
	
	
	/**
	 * Same as insertSleepHistoryData, but stores syncflag false.
	 */
	public void insertSleepHistoryDataOffline(SleepHistoryData sleepHistoryData){
		ContentValues valuesSleepHistoryData = new ContentValues();
		valuesSleepHistoryData.put("activityid", sleepHistoryData.activityId);
		valuesSleepHistoryData.put("sleepstart", sleepHistoryData.sleepStart);
		valuesSleepHistoryData.put("sleepend", sleepHistoryData.sleepEnd);
		valuesSleepHistoryData.put("response_code", sleepHistoryData.responseCode);
		valuesSleepHistoryData.put("sleeptime", sleepHistoryData.sleepTime);
		valuesSleepHistoryData.put("membership_number", sleepHistoryData.membershipNumber);
		valuesSleepHistoryData.put("syncflag", false);	
		valuesSleepHistoryData.put("deleteflag", "C");
		
		String query = "select activityid from sleep_history where activityid =?";
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(sleepHistoryData.activityId) });
		if(cursor!=null){
			try {
				if(cursor.moveToFirst()){
					int val=cursor.getInt(0);
					System.out.println("valvalval"+val);
				}
				else {
				System.out.println("dddddddddddddddd");
					database.insert("sleep_history", null, valuesSleepHistoryData);				
				}
				
			} finally{
				cursor.close();
			}
		}
	}
	
	/**
	 * Overwrites every column of the row whose activityid matches, sets syncflag false and
	 * deleteflag U, and writes activityid back with its own value. No match means no change.
	 */
	public void updateSleepHistoryDataOffline(SleepHistoryData sleepHistoryData) {
		ContentValues updatedValues = new ContentValues();
		updatedValues.put("activityid", sleepHistoryData.activityId);
		updatedValues.put("sleepstart", sleepHistoryData.sleepStart);
		updatedValues.put("sleepend", sleepHistoryData.sleepEnd);
		updatedValues.put("response_code", sleepHistoryData.responseCode);
		updatedValues.put("sleeptime", sleepHistoryData.sleepTime);
		updatedValues.put("membership_number", sleepHistoryData.membershipNumber);
		updatedValues.put("syncflag", false);	
		updatedValues.put("deleteflag", "U");
		database.update("sleep_history", updatedValues,
				"activityid=?",
				new String[] { String.valueOf(sleepHistoryData.activityId) });
	}
	
	 /**
	  * Removes the matching row outright, unlike deleteSleepHistoryDataOffline, which only marks
	  * it.
	  */
	 public void deleteSleepHistoryData(String id){
	    	     	
			 database.delete("sleep_history", 
						"activityid= ?",
							new String[] { String.valueOf(id) });
	    }
	
	 /**
	  * Keeps the row but sets deleteflag D and syncflag false, so it still appears in any loader
	  * whose query does not filter on deleteflag.
	  */
	 public void deleteSleepHistoryDataOffline(String id){
		 ContentValues updatedValues = new ContentValues();
		 updatedValues.put("syncflag", false);
		 updatedValues.put("deleteflag", "D");
		 database.update("sleep_history", updatedValues,
					"activityid=?",
					new String[] { String.valueOf(id) });
	    }
	 
	 
	 /**
	  * Removes all rows and returns how many were removed.
	  */
	 public int deleteSleepHistoryTable() {
			return database.delete("sleep_history", null, null);

		}	 
	
}
