/*
 * Opens a database without creating or migrating anything: onCreate is empty and onUpgrade only
 * prints the version numbers, so the schema must already exist in the file. Schema patches happen
 * only in onOpen, and only for sihplus_live.sqlite, which reads memberinfo's columns once and adds
 * three column pairs, each triggered by the absence of one marker column.
 */
package com.zentezo.sih.db.constant;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SIHDataBaseHelper extends SQLiteOpenHelper {

	private String TABLE_NAME_IS = null;
	private String DB_NAME_IS = null;
	
	private static final String tag = "<-----SIH User DATABSE CREATION---->";
	
	public SIHDataBaseHelper(Context context, String name,
			Object factory, int version, String tab_Name) {
		
		super(context, name, null, version);
		System.out.println("databaseVersion" + version);

		this.TABLE_NAME_IS = tab_Name;
		this.DB_NAME_IS = name;

		Log.e("<-----SIH User DATABSE CREATION---->", "Table name==>" + TABLE_NAME_IS);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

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

	public void AlterMemberInfo(SQLiteDatabase db){
		
		String smsNotify = "ALTER TABLE memberinfo ADD COLUMN smsnotify TEXT";		
		db.execSQL(smsNotify);
		
		String emailNotify = "ALTER TABLE memberinfo ADD COLUMN emailnotify TEXT";		
		db.execSQL(emailNotify);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

		if ("sihplus_live.sqlite".equals(this.DB_NAME_IS)) {
			// here will check for new columns
			List<String> memberCol = GetColumns(db, "memberinfo");
			// A null list from a missing or unreadable memberinfo skips every patch. The list is
			// read before any ALTER, so every check sees the original columns; e.g. a missing
			// smsnotify triggers adding both smsnotify and emailnotify.
			if(memberCol != null){
				
				if(! memberCol.contains("smsnotify")){
					AlterMemberInfo(db);
				}
				
				if(!memberCol.contains("BadgeImageURL_ar")){
					updateMemberInfoForARBadge(db);
				}
				if(!memberCol.contains("CommunityName")){
					updateMemberInfoForCommunityName(db);
				}
				
				
			}
		}
	}

	/**
	 * A version increase leaves the schema untouched; memberinfo changes rely solely on the onOpen
	 * checks.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("oldVersion" + oldVersion);
		System.out.println("newVersion" + newVersion);
	}
	
	/*Adds the medal and Arabic badge image columns to memberinfo*/ 
	public void updateMemberInfoForARBadge(SQLiteDatabase db){	
		db.execSQL(DatabaseQueryStatement.MEMBERINFO_UPDATE_QUERY1);		
		db.execSQL(DatabaseQueryStatement.MEMBERINFO_UPDATE_QUERY2);		
	}	

	public void updateMemberInfoForCommunityName(SQLiteDatabase db){	
		db.execSQL("ALTER TABLE memberinfo ADD CommunityName text ");		
		db.execSQL("ALTER TABLE memberinfo ADD CommunityImageURL text ");		
	}
	
}
