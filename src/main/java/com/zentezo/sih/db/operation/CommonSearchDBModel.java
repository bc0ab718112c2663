/*
 * Reads tables from the bundled sihplus_live.sqlite through SIHDataBaseHelper. open() must run
 * first, because it sets the database field that both queries use, and close() releases the
 * helper. getSearchFoodDescription loads every foodDes row into a FoodFragmentValues, keeping the
 * English and Arabic descriptions together with the NDB number for food search.
 */
package com.zentezo.sih.db.operation;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.model.FoodFragmentValues;
import com.zentezo.sih.db.constant.SIHDataBaseHelper;

import java.util.ArrayList;

public class CommonSearchDBModel {

	private SQLiteDatabase database;
	private SIHDataBaseHelper dbHelper;
	Context context;
	public CommonSearchDBModel(Context context){
		this.context=context;
		dbHelper=new SIHDataBaseHelper(this.context, "sihplus_live.sqlite",null,3, "memeberinfo");
	}
	
	public void open()throws SQLException{
		database=dbHelper.getWritableDatabase();
	}
	public void close(){
		dbHelper.close();
	}
	
	// Returns true when no member with this email is stored yet
	public boolean existingLoginUser(String mEmail){
	     String where=" email=?";
	     String[] selectionArgs={mEmail};
	     Cursor Cs=database.query("memeberinfo", null,
	    		 						where, selectionArgs, null, null, null);
	     // A count below one means no member has this email, so the method returns true; the
	     // cursor is closed on both paths.
	     if(Cs.getCount() < 1){
	    	 Cs.close();
	     		return true;
	     }
	     Cs.close();
	     return false;
	}

	public ArrayList<FoodFragmentValues> getSearchFoodDescription() {
		// Only the three columns the search needs are fetched, and every row is returned because
		// there is no WHERE clause.
		String selectQuery  = "SELECT  NDB_No,Long_Desc,Long_Desc_ar FROM foodDes";
		 Cursor cursor = database.rawQuery(selectQuery, null);		 
		ArrayList<FoodFragmentValues> searchFoodList = new ArrayList<FoodFragmentValues>();
		 // looping through all rows and adding to list
		    if (cursor.moveToFirst()) {
		        do {
		        	FoodFragmentValues foodFragVal = new FoodFragmentValues();
		        	String Longdesc = cursor.getString(cursor.getColumnIndex("Long_Desc"));
		        	String Longdesc_ar = cursor.getString(cursor.getColumnIndex("Long_Desc_ar"));
		        	String NDBNo = cursor.getString(cursor.getColumnIndex("NDB_No"));

		        	foodFragVal.foodDesc = Longdesc;
		        	foodFragVal.foodDesc_ar = Longdesc_ar;
		        	foodFragVal.NDB_NO = NDBNo;
		        	// The NDB number serves as both NDB_NO and foodId, so the two always match.
		        	foodFragVal.foodId = NDBNo;
		        	 searchFoodList.add(foodFragVal);
		        } while (cursor.moveToNext());
		    }
		    // An empty foodDes table yields an empty list, not null.
		    cursor.close();
		return searchFoodList;
	}

	
}
