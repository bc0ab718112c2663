/*
 * Stores and reads the user's food log in the food_history table of a local SQLite database, and
 * tracks each row's sync state so entries can be uploaded later. open() must run before any other
 * method because only it assigns the database field, and close() releases the helper. Rows are
 * keyed by activity_id: inserts skip ids already present, and an offline delete only marks the row
 * with delete_flag "D" and syncFlag false. After upload, syncUpdatefoodHistoryData swaps a
 * temporary id for the server's id and marks the row synced. The read methods turn cursor rows
 * into FoodFragmentValues lists and also clear the shared SIH_Constants.arrFoodHistoryData_Instanc
 * list.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.FoodFragmentValues;
import com.zentezo.sih.db.constant.SIHDataBaseHelper;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.util.ArrayList;

public class FoodLogDataBaseOperation {
	/**
	 * Created in the constructor; open() and close() both work through it.
	 */
	private SIHDataBaseHelper dbHelper;
	Context context;
	/**
	 * Null until open() is called, and every query, insert, update and delete in this class uses
	 * it.
	 */
	private  SQLiteDatabase database;
	
	public FoodLogDataBaseOperation(Context context) {
		this.context=context;
		// Nothing is opened yet: the helper gets the file name, version 3 and table name, and the
		// database itself is obtained in open().
		dbHelper = new SIHDataBaseHelper(context, "sihplus_live.sqlite", null,3,"memeberinfo");
	}
	
	
	/****
	 * This method reads the food history rows returned by the given query so that they can be synced
	 ****/
	public ArrayList<FoodFragmentValues> SyncFoodHistoryDataWhenOnline(String syncfoodDataQuery){
		
		// Filled from the cursor and returned. The shared SIH_Constants list cleared below is not
		// refilled here, so callers must use the return value.
		ArrayList<FoodFragmentValues>arrdata=new ArrayList<FoodFragmentValues>();
		SIH_Constants.arrFoodHistoryData_Instanc.clear();
		
		FoodFragmentValues datammodel;
		
		 // The caller's query must return every column read below, because getColumnIndex gives -1
		 // for a missing name and reading index -1 throws.
		 Cursor  cursor = database.rawQuery(syncfoodDataQuery,null);
		 // An empty result skips the loop and returns the empty list.
		 if(cursor != null && cursor.moveToFirst()) {
		        do{
		        	datammodel = new FoodFragmentValues();	
		        	
		    		datammodel.foodName=cursor.getString(cursor.getColumnIndex("foodName"));
		    		datammodel.servingSize = cursor.getString(cursor.getColumnIndex("servingSize"));
		    		datammodel.servingTime = cursor.getString(cursor.getColumnIndex("servingTime"));
		    		datammodel.servingUnit = cursor.getString(cursor.getColumnIndex("servingUnit"));
		    		datammodel.calories= cursor.getString(cursor.getColumnIndex("calories"));
		    		datammodel.activityId= cursor.getString(cursor.getColumnIndex("activity_id"));
		    		datammodel.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
		    		// parseBoolean gives true only for the text "true" in any letter case, so any
		    		// other stored text, including a number, becomes false.
		    		datammodel.syncFlag=Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("syncFlag")));
		    		datammodel.foodId=cursor.getString(cursor.getColumnIndex("NDB_No"));
		    		// foodId and NDB_NO both take the NDB_No column, so the two fields hold the
		    		// same value.
		    		datammodel.NDB_NO=cursor.getString(cursor.getColumnIndex("NDB_No"));
		    		System.out.println("sync:datammodel.NDB_NO"+datammodel.NDB_NO);
		    		// delete_flag holds the row state set in this class: "I" on insert and after
		    		// sync, and "D" from deleteFoodHistoryDataOffline.
		    		datammodel.dbState=cursor.getString(cursor.getColumnIndex("delete_flag"));
		    		datammodel.isFavoritefood=cursor.getString(cursor.getColumnIndex("isfavourite")); 
		    		 System.out.println("sync:datammodel.dbState"+datammodel.dbState);
		    		
		    		arrdata.add(datammodel);
		    		
		    			
		    		Log.v("count to run", "==>" + datammodel.foodName );
		    		Log.v("count to run", "==>" + datammodel.timestamp);
		    		Log.v("Calories", "==>" + datammodel.calories );
		        }while (cursor.moveToNext());
		 
		 cursor.close();
		 }
		
		return arrdata;
	}
	
	/****
	 * This method is used to get the Food history data from local database
	 ****/
	
	 public ArrayList<FoodFragmentValues> getFoodHistoryDetails(String queryToExecute_Temp){
		FoodFragmentValues foodFragModel;
		ArrayList<FoodFragmentValues> foodfragmntArr=new ArrayList<FoodFragmentValues>();
		 
		
		 System.out.println("getFoodHistoryDetails");
		 SIH_Constants.arrFoodHistoryData_Instanc.clear();
		 
		// The query text is run as given with no bound arguments. It must return the same columns
		// as the sync reader plus fastingFlag.
		Cursor resCursor = database.rawQuery(queryToExecute_Temp, null);
		
		
		if (resCursor.moveToFirst()) {
			do {
				foodFragModel = new FoodFragmentValues();
				foodFragModel.foodName=(resCursor.getString(resCursor.getColumnIndex("foodName")));
				foodFragModel.servingSize=(resCursor.getString(resCursor.getColumnIndex("servingSize")));
				foodFragModel.activityId=(resCursor.getString(resCursor.getColumnIndex("activity_id")));
				foodFragModel.calories=(resCursor.getString(resCursor.getColumnIndex("calories")));
				foodFragModel.foodId=(resCursor.getString(resCursor.getColumnIndex("NDB_No")));
				foodFragModel.NDB_NO=(resCursor.getString(resCursor.getColumnIndex("NDB_No")));
				foodFragModel.timestamp=(resCursor.getString(resCursor.getColumnIndex("timestamp")));
				foodFragModel.servingUnit=(resCursor.getString(resCursor.getColumnIndex("servingUnit")));
				foodFragModel.servingTime=(resCursor.getString(resCursor.getColumnIndex("servingTime")));
				foodFragModel.isFavoritefood=(resCursor.getString(resCursor.getColumnIndex("isfavourite")));
				// Booleans written through ContentValues are stored as 1 or 0, so any positive
				// value reads back as fasting.
				foodFragModel.isFasting=(resCursor.getInt(resCursor.getColumnIndex("fastingFlag")) > 0);
				System.out.println("datammodel.isFavoritefood=================>"+foodFragModel.isFavoritefood);
				System.out.println("datammodel.isFasting=================>"+foodFragModel.isFasting);
				 foodfragmntArr.add(foodFragModel);

				Log.v("count to run", "==>" + foodFragModel.foodName);

			} while (resCursor.moveToNext());

			resCursor.close();
		}
		
		return foodfragmntArr;
	}

	
	
	/****
	 * Returns the first column of the first row of the given query, or null if there is none.
	 ****/
	public String getLastEnteredDataFromFoodTableNotification(String queryToExecute_Temp) {

		
		// The query decides which value comes back, and the finally block closes the cursor
		// whether or not a row was found.
		Cursor cursor = database.rawQuery(queryToExecute_Temp, null);
		String ndb_no = null;
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					ndb_no = cursor.getString(0);

				}
			} finally {
				cursor.close();
			}
		}

		return ndb_no;
	}

	
	public void open()throws SQLException{
		// Opens or creates the database file through the helper and may throw SQLException; the
		// other methods fail until this succeeds.
		database=dbHelper.getWritableDatabase();
	}
	
/**************************CLOSE DATABSE CONNECTION*************************/
	public void close(){
	 // Closes the helper's database, so the database field is unusable until open() runs again.
	 dbHelper.close();
	}
	
	
	/**************************INSERT THE REQUIRED VALUES INTO LOCAL DB*************************/
	public int insertFoodHistoryRecordsToLocalDB(FoodFragmentValues fragModel,boolean sync){
		// Returns the new row id cast to int. It is 0 when a row with the same activity_id already
		// exists and nothing is written, and -1 when SQLite's insert fails.
		ContentValues values = new ContentValues();
		
		values.put("foodName", fragModel.foodName);
		values.put("calories", fragModel.calories);
		values.put("timestamp", fragModel.timestamp);
		System.out.println("fragModel.timestamp"+ fragModel.timestamp);
		boolean bool = fragModel.isFasting;
		values.put("fastingFlag",fragModel.isFasting);
		System.out.println("fragModel.isFasting DB "+ fragModel.isFasting);
		values.put("servingSize", fragModel.servingSize);
		values.put("servingUnit", fragModel.servingUnit);
		values.put("servingTime", fragModel.servingTime);
		values.put("activity_id", fragModel.activityId);
		values.put("NDB_No", fragModel.foodId);	
		// sync is stored as 1 or 0, and passing false leaves the row for
		// getFoodHistoryDetailWithUnSyncedRow to pick up.
		values.put("syncFlag", sync); 
		// New rows always start in state "I", whatever dbState the model holds.
		values.put("delete_flag", "I");
		System.out.println("adding time==>"+fragModel.isFavoritefood);
		values.put("isfavourite",fragModel.isFavoritefood);
		long insertId=0;
		// Insert only when no row with this activity id exists yet
		String getInsertedRows_Query="select activity_id from food_history where activity_id =?";
		// Checks for a duplicate. String.valueOf turns a null activityId into the text "null", so
		// a null id only matches a row whose id is that text.
		Cursor cursor = database.rawQuery(getInsertedRows_Query,new String[] { String.valueOf(fragModel.activityId) });
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					
					int Id = cursor.getInt(0);
					System.out.println("------records are existed for food local DB-----");
				}else{
					System.out.println("fragModel.NDB_NO"+fragModel.NDB_NO);
					System.out.println("fragModel.isFavoritefood"+fragModel.isFavoritefood);
					// Reached only when the lookup found no row, and the row id from insert
					// becomes the return value.
					insertId=database.insert("food_history",null , values);
					Log.v("inserted==", ""+insertId);
				}
			} finally {
				cursor.close();
			}
		}
		return (int)insertId;
	}
	
	
	
	/**************************DELETE THE FOOD ENTRY FROM LOCAL DB*************************/
	public int deleteFoodEntry(FoodFragmentValues datammodel){
		// Hard delete: unlike deleteFoodHistoryDataOffline, the row is removed rather than kept
		// for sync. Returns the number of rows removed, 0 when none match.
		int indeletefoodid = database.delete("food_history", "activity_id" + "=?", new String[] {datammodel.activityId});
		return indeletefoodid;
	}
	public void deleteFoodHistoryDataOffline(String activity_id){
		ContentValues values = new ContentValues();
		
		// Soft delete: the row stays, so the unsynced query (syncFlag=0) returns it with dbState
		// "D".
		values.put("syncFlag",false);
		values.put("delete_flag","D");

		database.update("food_history", values,
				"activity_id" + "=?",
				new String[] { String.valueOf(activity_id) });
		
	}
	
	
	/**************************DELETE THE DATE WISE FOOD ENTRY FROM LOCAL DB*************************/
	public int deleteFoodWithdate(String requestDate){
		Log.e("request date->" , "req date-->"+requestDate);
		String sql = "DELETE FROM  food_history where timestamp like ?";
		// The date is matched as a substring anywhere in timestamp; for example, "05" matches any
		// timestamp containing those digits. The method returns 0 whatever was deleted.
		database.execSQL(sql, new Object[] { "%" + requestDate + "%" });
		return 0;
	}
	
	
	/**************************DELETE ALL ROWS OF THE FOOD HISTORY TABLE*************************/
	public int deleteFoodtHistoryTable(){
		// A null where clause deletes every row and returns how many were removed.
		int indeletefoodid = database.delete("food_history", null, null);
		return indeletefoodid;
	}
	
	
	/**************************MARK THE FOOD ENTRY AS SYNCED UNLESS IT IS DELETED*************************/
	public void updateFoodInserstionFlag(FoodFragmentValues foodVal){
		ContentValues values = new ContentValues();
		// Rows marked "D" are skipped and keep syncFlag 0; dbState must be non-null here.
		if(!foodVal.dbState.equals("D")){

		values.put("syncFlag", true);
		// Writes back the model's own state, which is not "D" at this point.
		values.put("delete_flag",foodVal.dbState);
				
		long state = database.update("food_history", values,
				"activity_id" + " = ?",
				new String[] { String.valueOf(foodVal.activityId) });
		
		Log.v("update==>", "udate=" + state);
		}
		
	}

	
	/**************************SYNC THE BATCH INSERTION STATUS AND CHANGE SYNC STATUS TO TRUE*************************/
	public void syncUpdatefoodHistoryData(String tempLocalId,String serverId){
		ContentValues values = new ContentValues();

			// Rows are found by the temporary local id and rewritten with the server id, so
			// afterwards the row is reachable only by serverId; the state resets to "I".
			values.put("activity_id", serverId);
			values.put("syncFlag", true);
			values.put("delete_flag", "I");
				
			database.update("food_history", values,
					"activity_id" + "=?",
					new String[] { String.valueOf(tempLocalId) });
		
	}
	

	/**************************UPDATE THE FOOD ENTRY IN LOCAL DB*************************/
	public int updateFoodEntry(FoodFragmentValues foodval,String calories){
		
		ContentValues values = new ContentValues();
		
		values.put("foodName", foodval.foodName);
		// Calories come from the parameter, not from foodval.calories.
		values.put("calories", calories);
		values.put("timestamp", foodval.timestamp);
		System.out.println("foodval.isFasting="+foodval.isFasting);
		values.put("fastingFlag",foodval.isFasting);
		values.put("servingSize", foodval.servingSize);
		values.put("servingUnit", foodval.servingUnit);
		values.put("servingTime", foodval.servingTime);
		// Uses NDB_NO here, while the insert writes foodId into the same column.
		values.put("NDB_No", foodval.NDB_NO);
		
		values.put("isfavourite", foodval.isFavoritefood);
		// The sync flag comes from the shared SIH_Constants.foodGrpDataModel, not from foodval;
		// activity_id and delete_flag are left unchanged.
		values.put("syncFlag", SIH_Constants.foodGrpDataModel.syncFlag);
		int state = database.update("food_history", values,
				"activity_id" + " = ?",
				new String[] { String.valueOf(foodval.activityId) });
		
		Log.v("update==>", "udate=" + state);
		
		// Number of rows updated, 0 when no row has foodval.activityId.
		return state;	
		}
	
	
	/**************************METHOD FOR TO KEEP 14 DAYS FOOD LOG*************************/
	public void manageFoodDeleteFor14Days(){
		// Removes food entries that are 14 or more days old
		String sql = "DELETE FROM food_history WHERE timestamp<= date('now','-14 day')";
		// date('now','-14 day') yields UTC 'YYYY-MM-DD' text, so the comparison is textual. A
		// timestamp in that format with a time part on the cutoff day sorts after the bare date
		// and is kept.
		database.execSQL(sql);			
	}
		
	
	/**
	 * Returns every row with syncFlag 0, including those marked "D" offline, so one pass sees both
	 * new entries and deletions.
	 */
	public ArrayList<FoodFragmentValues> getFoodHistoryDetailWithUnSyncedRow(boolean offlineflag)
	{
		FoodFragmentValues foodFragModel;
		ArrayList<FoodFragmentValues> foodfragmntArr=new ArrayList<FoodFragmentValues>();
		SIH_Constants.arrFoodHistoryData_Instanc.clear();
		 // syncFlag=0 matches the 0 that a false boolean is stored as.
		 Cursor cursor = database.rawQuery("SELECT  * FROM food_history where syncFlag=0", null);
		if (cursor.moveToFirst()) {
			do {
				foodFragModel = new FoodFragmentValues();
				
				foodFragModel.foodName=cursor.getString(cursor.getColumnIndex("foodName"));
				foodFragModel.servingSize=cursor.getString(cursor.getColumnIndex("servingSize"));
				
				foodFragModel.servingTime=cursor.getString(cursor.getColumnIndex("servingTime"));
				foodFragModel.servingUnit=cursor.getString(cursor.getColumnIndex("servingUnit"));
				foodFragModel.calories=cursor.getString(cursor.getColumnIndex("calories"));
				foodFragModel.activityId=cursor.getString(cursor.getColumnIndex("activity_id"));
				foodFragModel.timestamp=(cursor.getString(cursor.getColumnIndex("timestamp")));
				foodFragModel.syncFlag=Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("syncFlag")));
				foodFragModel.NDB_NO=cursor.getString(cursor.getColumnIndex("NDB_No"));
				foodFragModel.foodId=cursor.getString(cursor.getColumnIndex("NDB_No"));
				foodFragModel.isFavoritefood=(cursor.getString(cursor.getColumnIndex("isfavourite")));
				foodFragModel.dbState=cursor.getString(cursor.getColumnIndex("delete_flag"));
				
				 foodfragmntArr.add(foodFragModel);

				Log.v("count to run", "==>" + foodFragModel.foodName);
				Log.v("count to run", "==>" + foodFragModel.timestamp);
				Log.v("Calories", "==>" + foodFragModel.calories);

			} while (cursor.moveToNext());

			cursor.close();
		}
		
		return foodfragmntArr;
		
	}
	
/**
 * Reads rows like getFoodHistoryDetails but also fills syncFlag and skips fastingFlag, so the
 * query need not return that column.
 */
public ArrayList<FoodFragmentValues> getRecentFoodHistory(String querytoExecute){
		
		FoodFragmentValues foodFragModel;
		ArrayList<FoodFragmentValues> foodfragmntArr=new ArrayList<FoodFragmentValues>();
		SIH_Constants.arrFoodHistoryData_Instanc.clear();
		
		 Cursor cursor = database.rawQuery(querytoExecute, null);
		if (cursor.moveToFirst()) {
			do {
				foodFragModel = new FoodFragmentValues();
				
				foodFragModel.foodName=cursor.getString(cursor.getColumnIndex("foodName"));
				foodFragModel.servingSize=cursor.getString(cursor.getColumnIndex("servingSize"));
				
				foodFragModel.servingTime=cursor.getString(cursor.getColumnIndex("servingTime"));
				foodFragModel.servingUnit=cursor.getString(cursor.getColumnIndex("servingUnit"));
				foodFragModel.calories=cursor.getString(cursor.getColumnIndex("calories"));
				foodFragModel.activityId=cursor.getString(cursor.getColumnIndex("activity_id"));
				foodFragModel.timestamp=(cursor.getString(cursor.getColumnIndex("timestamp")));
				foodFragModel.isFavoritefood=(cursor.getString(cursor.getColumnIndex("isfavourite")));
				foodFragModel.syncFlag=Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("syncFlag")));
				foodFragModel.foodId=cursor.getString(cursor.getColumnIndex("NDB_No"));
				foodFragModel.NDB_NO=cursor.getString(cursor.getColumnIndex("NDB_No"));
				
				 foodfragmntArr.add(foodFragModel);

				Log.v("count to run", "==>" + foodFragModel.foodName);
				

			} while (cursor.moveToNext());

			cursor.close();
		}
		
		return foodfragmntArr;
		
	
		
	}

	public void getdeleteAllFoods(){
		// Same effect as deleteFoodtHistoryTable, but returns no count.
		database.execSQL("delete from food_history");

	}
}
