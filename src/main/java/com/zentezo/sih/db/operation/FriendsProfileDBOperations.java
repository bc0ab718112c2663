/*
 * Keeps a friends_profile table in a local SQLite database. insertFriendsProfileData adds one row
 * per friend, getDataFromFriendsProfileTable reloads the shared
 * SIH_Constants.arrFriendsProfileData_Instanc list from a query, and deleteFriendsProfileData
 * empties the table. open() must be called first because only it assigns the database field.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.model.FriendsProfileData;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

/**
 * FriendsProfileDBOperations class It provides to do the following
 * operations in the friends profile table. 1)Opening the database 2)Closing
 * the database 3)Inserting records into database 4)Reading and deleting the
 * records in Database
 */
public class FriendsProfileDBOperations {

	private DatabaseHelperClass dbHelper;
	Context context;

	/**
	 * Null until open() runs; every query and insert here uses it.
	 */
	private SQLiteDatabase database;

	public FriendsProfileDBOperations(Context ctx) {
		this.context = ctx;
		dbHelper = new DatabaseHelperClass(context, "sihuserdatabase.db",
				null, 3,
				"friends_profile");
	}

	public void close() {
		dbHelper.close();
	}
	
	public void deleteFriendsProfileData(){
		database.execSQL("delete from friends_profile");
	}
	
	/**
	 * Returns true when no memeberinfo row has this email, and false when at least one does.
	 */
	public boolean existingLoginUser(String emailId) {
		Cursor cursor = database.query("memeberinfo",
				null, " " + "email" + "=?", new String[] { emailId }, null, null,
				null);
		
		if (cursor.getCount()<1) // UserName Not Exist
		{
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}


	/***
	 * Runs the given query and fills the shared friends profile list with
	 * the rows it returns.
	 * 
	 * @param queryToExecute_Temp
	 */

	public void getDataFromFriendsProfileTable(String queryToExecute_Temp) {

		// Columns are read by position and column 0 is skipped. The query must return score,
		// monitoring flag, name, membership number, photo and steps at positions 1 to 6.
		Cursor cursor = database.rawQuery(queryToExecute_Temp, null);

		// The shared list is cleared before reading, so an empty result leaves it empty.
		SIH_Constants.arrFriendsProfileData_Instanc.clear();

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {

					do {
						FriendsProfileData friendprofileData=new FriendsProfileData();
						String healthScore = (cursor.getString(1));
						// A stored value above 0 reads as monitoring on.
						boolean monitoring=(cursor.getInt(2)>0);

						String displayName = (cursor.getString(3));
						String membershipNumber = (cursor.getString(4));
						String photo = (cursor.getString(5));
						String totalSteps = (cursor.getString(6));

						friendprofileData.HealthScore=healthScore;
						friendprofileData.monitoring=monitoring;
						friendprofileData.displayname=displayName;
						friendprofileData.memberShipNumber=membershipNumber;
						friendprofileData.photo=photo;
						friendprofileData.totalsteps=totalSteps;

						SIH_Constants.arrFriendsProfileData_Instanc.add(friendprofileData);

					} while (cursor.moveToNext());

				}
			} finally {
				cursor.close();
			}
		}
	}


	
	
	
	public void insertFriendsProfileData(FriendsProfileData friendOject) {
		ContentValues values = new ContentValues();

	
		// Every inserted friend starts with heart "0" and mointor false, whatever the object
		// holds; only name, membership number, photo and steps come from it.
		values.put("heart", "0");
		values.put("mointor", false);
		values.put("name",friendOject.displayname);
		values.put("Menbershipnumber", friendOject.memberShipNumber);
		values.put("photo", friendOject.photo);
		values.put("totalsteps", friendOject.totalsteps);
		System.out.println("friendOject.totalsteps"+friendOject.totalsteps);

		database.insert("friends_profile", null, values);
	}



	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

}
