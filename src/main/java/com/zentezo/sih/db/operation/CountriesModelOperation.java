package com.zentezo.sih.db.operation;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.sih.db.constant.DatabaseHelperClass;

public class CountriesModelOperation {

	private SQLiteDatabase database;
	private DatabaseHelperClass dbHelper;
	Context context;
	public CountriesModelOperation(Context context){
		this.context=context;
		dbHelper = new DatabaseHelperClass(this.context, "sihplus_live.sqlite", null, 3, "countries");		
	}
	public void open()throws SQLException{
		database=dbHelper.getWritableDatabase();
	}
	public void close(){
		dbHelper.close();
	}

	// Looks up the country id by English or Arabic name; falls back to "40"
	public String getCountriesData(String countryName) {
		// The same value is bound to both placeholders, so one name matches either the English or
		// the Arabic column.
		String selectQuery  = "SELECT  ID FROM countries where Name = ? or NameInArabic = ?";
		 // String.valueOf turns a null name into the text "null", which is then searched for
		 // instead of throwing.
		 String name = String.valueOf(countryName);
		 Cursor cursor = database.rawQuery(selectQuery, new String[]{name, name});
		 String id= "40";
		 // looping through all rows and adding to list
		    if (cursor.moveToFirst()) {
		        do {
		        	// When several rows match, the loop keeps the last ID.
		        	id = cursor.getString(0);
		        	
		        } while (cursor.moveToNext());
		        cursor.close();
		    }
		    System.out.println("out of for");
		return  id;
		
		
	}

	// Looks up the country name by id; falls back to "Cote d Ivoire"
	public String getCountriesDataName(String s) {
		String selectQuery  = "SELECT  * FROM countries where ID = ?";
		 Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(s)});
		 String id= "Cote d Ivoire";
		 // looping through all rows and adding to list
		    if (cursor.moveToFirst()) {
		        do {
		        	// Index 1 is the second column of SELECT *, so the result depends on the
		        	// table's column order.
		        	id = cursor.getString(1);
		        } while (cursor.moveToNext());
		        cursor.close();
		    }
		    System.out.println("out of for");
		return  id;
	}

		
}
