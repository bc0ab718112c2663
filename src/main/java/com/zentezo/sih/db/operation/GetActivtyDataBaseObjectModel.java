/*
 * Reads and writes the local SQLite activity catalogue: categories, sub-categories, activity items
 * and their intensity rows, plus an email lookup on the member table. One shared instance, created
 * by getInstance, owns a SIHDataBaseHelper for the sihplus_live.sqlite file. open must run before
 * any query or insert, because it is what assigns the database handle, and close releases the
 * helper. Read methods run a query, copy each cursor row into a fresh model object, close the
 * cursor and return the result: list methods give an empty list when nothing matches, except the
 * intensity lookup, which gives a placeholder entry. insertActivityDataToDB writes one
 * ActivityItems row and then calls the private helper that writes that item's
 * ActivityItemIntensity rows.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.ActiivtyManager;
import com.zentezo.model.ActivityCategory;
import com.zentezo.model.ActivityIntensity;
import com.zentezo.model.ActivityIntensityOnline;
import com.zentezo.model.ActivityItemName;
import com.zentezo.model.ActivityItems;
import com.zentezo.model.SubActivityCategory;
import com.zentezo.sih.db.constant.SIHDataBaseHelper;

import java.util.ArrayList;

public class GetActivtyDataBaseObjectModel {
	/**
	 * Null until open is called; every query and insert here dereferences it, so calling one of
	 * them first throws NullPointerException.
	 */
	private SQLiteDatabase database;
	private SIHDataBaseHelper dbHelper;
	Context context;
	/**
	 * Lazily created single instance, shared by every caller of getInstance.
	 */
	private static GetActivtyDataBaseObjectModel getInctance = null;

	private GetActivtyDataBaseObjectModel(Context cntexts) {
		this.context = cntexts;
		dbHelper = new SIHDataBaseHelper(context, "sihplus_live.sqlite", null, 3, "memeberinfo");
	}

	/**
	 * Creates the instance on the first call only, so the Context passed then is the one kept and
	 * contexts passed on later calls are ignored. The returned object still needs open before any
	 * database work.
	 */
	public static GetActivtyDataBaseObjectModel getInstance(Context cnt) {
		if (getInctance == null) {
			getInctance = new GetActivtyDataBaseObjectModel(cnt);
		}
		return getInctance;
	}

	/**
	 * Writes one ActivityItemIntensity row per entry in the manager's intensity list, each linked
	 * to the manager's activity item through ActivityItemID and stored with Status "1". A null or
	 * empty list writes nothing. Each insert's row id, or -1 on failure, is only logged, so a
	 * failed row neither stops the loop nor reaches the caller.
	 */
	private void insertIntoActivityIntensity(ActiivtyManager manager) {
		ArrayList<ActivityIntensityOnline> intensity = manager.getActIntensityArrayList();
		if (intensity != null && intensity.size() > 0) {
			for (int i = 0; i < intensity.size(); i++) {
				ContentValues values;
				long l;
				values = new ContentValues();
				ActivityIntensityOnline intensityOnline = intensity.get(i);
				values.put("Intensity_ID", intensityOnline.intensityID);
				values.put("ActivityItemID", manager.getActivityitems().activityItemID);
				values.put("Intensity", intensityOnline.intensity);
				values.put("Unit", intensityOnline.unit);
				values.put("MET", intensityOnline.met);
				values.put("Status", "1");
				l = database.insert("ActivityItemIntensity", null, values);
				Log.e("Insertion to Food Weght==>" + l, "Devon");
			}
		}
	}

	/**
	 * chk activityID already existed or not 
	 * @param activityID
	 * @return
	 */
	public boolean activityIDExistance(String activityID) {
		Cursor cursor;
		int i;
		boolean flag;
		// Matches on ActivityItem_ID; the result is true when at least one row has that ID and
		// false for zero rows.
		cursor = database.query("ActivityItems", null, " ActivityItem_ID=?", new String[] { activityID }, null, null, null);
		i = cursor.getCount();
		if (i > 0) {
			cursor.close();
			flag = true;
		} else {
			flag = false;
		}
		Log.v("Food id=", (new StringBuilder()).append(flag).toString());
		if (cursor != null) {
			cursor.close();
		}
		return flag;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * chkign condition fir loggedin user is existing or not
	 * @param loginuser
	 * @return
	 */
	public boolean existingLoginUser(String loginuser) {
		Cursor cursor;
		boolean flag;
		// Returns true when no memeberinfo row has this email and false when one or more do, so
		// true means the address is not yet stored.
		cursor = database.query("memeberinfo", null, " email=?", new String[] { loginuser }, null, null, null);
		if (cursor.getCount() < 1) {
			cursor.close();
			flag = true;
		} else {
			flag = false;
		}
		cursor.close();
		return flag;
	}

	public ArrayList<ActivityCategory> getActicvityCategories() {
		Cursor cursor;
		ArrayList<ActivityCategory> arraylist;
		// Reads the whole table in stored order and copies Activity_ID into Category_ID; an empty
		// table yields an empty list.
		cursor = database.rawQuery("SELECT  * FROM ActivityCategory", null);
		arraylist = new ArrayList<ActivityCategory>();
		if (cursor.moveToFirst()) {
			do {
				ActivityCategory activityCategory = new ActivityCategory();
				String cate_id = cursor.getString(cursor.getColumnIndex("Activity_ID"));
				System.out.println((new StringBuilder()).append("cate_id==>").append(cate_id).toString());
				String cat_name = cursor.getString(cursor.getColumnIndex("Name"));
				String cat_Arabic = cursor.getString(cursor.getColumnIndex("NameInArabic"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				activityCategory.Category_ID = cate_id;
				activityCategory.Category_Name = cat_name;
				activityCategory.Category_Name_Arabic = cat_Arabic;
				activityCategory.Category_Status = status;
				arraylist.add(activityCategory);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arraylist;
	}

	public ArrayList<ActivityIntensity> getActivtyintensitys(String activityItemID) {
		ArrayList<ActivityIntensity> listintensieirt;
		Cursor cursor;
		listintensieirt = new ArrayList<ActivityIntensity>();
		String strquesyr = "SELECT  * FROM ActivityItemIntensity where ActivityItemID=?";
		// String.valueOf turns a null ID into the text "null", so the query then matches only rows
		// whose ActivityItemID holds that literal text.
		cursor = database.rawQuery(strquesyr, new String[] { String.valueOf(activityItemID) });
		listintensieirt = new ArrayList<ActivityIntensity>();
		// no stored intensities: return a single placeholder entry
		if (cursor.getCount() < 1) {
			Log.v("No records ActivityIntensity ", "ActivityIntensity");
			ActivityIntensity activityIntensity = new ActivityIntensity();
			activityIntensity.Intensity_ID = "-1";
			activityIntensity.intensity = "NA";
			activityIntensity.intensity_Units = "0";
			activityIntensity.intensity_Met = "0";
			activityIntensity.intensity_Status = "true";
			listintensieirt.add(activityIntensity);
		}
		// With zero rows moveToFirst is false, so the result is just the placeholder; with one or
		// more rows the placeholder is never added. Example: two stored intensities give a list of
		// exactly those two entries.
		if (cursor.moveToFirst()) {
			do {
				ActivityIntensity activityIntensity = new ActivityIntensity();
				String Intensity_ID = cursor.getString(cursor.getColumnIndex("Intensity_ID"));
				String intensity = cursor.getString(cursor.getColumnIndex("Intensity"));
				String unit = cursor.getString(cursor.getColumnIndex("Unit"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				String met = cursor.getString(cursor.getColumnIndex("MET"));
				activityIntensity.Intensity_ID = Intensity_ID;
				activityIntensity.intensity = intensity;
				activityIntensity.intensity_Units = unit;
				activityIntensity.intensity_Status = status;
				activityIntensity.intensity_Met = met;
				listintensieirt.add(activityIntensity);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return listintensieirt;
	}

	/**
	 * get activity items
	 * @param ctaegoryId
	 * @param subCatagoryID
	 * @return
	 */
	public ArrayList<ActivityItemName> getActivtyitems(String ctaegoryId, String subCatagoryID) {
		ArrayList<ActivityItemName> activityList;
		Cursor cursor;
		activityList = new ArrayList<ActivityItemName>();
		// Both the category and the sub-category must match, so an item is found only under the
		// pair it was stored with.
		String query_nutrients = "SELECT  * FROM ActivityItems where ActivityCatID=? and ActivitySubCatID=?";
		cursor = database.rawQuery(query_nutrients, new String[] { String.valueOf(ctaegoryId), String.valueOf(subCatagoryID) });
		activityList = new ArrayList<ActivityItemName>();
		if (cursor.moveToFirst()) {
			do {
				ActivityItemName activityItemName = new ActivityItemName();
				String activityItemID = cursor.getString(cursor.getColumnIndex("ActivityItem_ID"));
				String activityname = cursor.getString(cursor.getColumnIndex("Name"));
				String activitInArabic = cursor.getString(cursor.getColumnIndex("NameInArabic"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				cursor.getString(cursor.getColumnIndex("ActivityCatID"));
				activityItemName.Activity_item_ID = activityItemID;
				activityItemName.Activity_Name = activityname;
				activityItemName.Activty_Name_Arabic = activitInArabic;
				activityItemName.Activity_Status = status;
				activityList.add(activityItemName);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return activityList;
	}

	public ArrayList<ActivityItemName> getAllActivtyitems() {
		ArrayList<ActivityItemName> activityList;
		Cursor cursor;
		activityList = new ArrayList<ActivityItemName>();
		// Uses the same row mapping as getActivtyitems but with no filter, so every stored item is
		// returned.
		String query_nutrients = "SELECT  * FROM ActivityItems";
		cursor = database.rawQuery(query_nutrients, null);
		activityList = new ArrayList<ActivityItemName>();
		if (cursor.moveToFirst()) {
			do {
				ActivityItemName activityItemName = new ActivityItemName();
				String activityItemID = cursor.getString(cursor.getColumnIndex("ActivityItem_ID"));
				String activityname = cursor.getString(cursor.getColumnIndex("Name"));
				String activitInArabic = cursor.getString(cursor.getColumnIndex("NameInArabic"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				cursor.getString(cursor.getColumnIndex("ActivityCatID"));
				activityItemName.Activity_item_ID = activityItemID;
				activityItemName.Activity_Name = activityname;
				activityItemName.Activty_Name_Arabic = activitInArabic;
				activityItemName.Activity_Status = status;
				activityList.add(activityItemName);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return activityList;
	}

	public String getArabicNameForActivityItem(String activityItemID) {
		String strArabic;
		Cursor cursor;
		strArabic = null;
		String query_nutrients = "SELECT  NameInArabic FROM ActivityItems where ActivityItem_ID=?";
		Log.e("Query ", (new StringBuilder()).append("Devon-->").append(query_nutrients).toString());
		cursor = database.rawQuery(query_nutrients, new String[] { String.valueOf(activityItemID) });
		// Only the first matching row is read; when the ID matches nothing the method returns
		// null.
		if (cursor.moveToFirst()) {
			strArabic = cursor.getString(cursor.getColumnIndex("NameInArabic"));
		}
		cursor.close();
		return strArabic;
	}

	/**
	 * get sub activity category from database
	 * @param catagory
	 * @return
	 */
	public ArrayList<SubActivityCategory> getSubActivtyCategories(String catagory) {
		ArrayList<SubActivityCategory> arraylist;
		Cursor cursor;
		Log.v("SubActivityCategory", (new StringBuilder()).append("SubActivityCategory").append(catagory).toString());
		// Rows are filtered by parent category, and each result keeps that parent in Category_ID,
		// read from the row itself.
		String query_nutrients = "SELECT  * FROM ActivitySubCategory where ActivityCatID=?";
		cursor = database.rawQuery(query_nutrients, new String[] { String.valueOf(catagory) });
		arraylist = new ArrayList<SubActivityCategory>();
		if (cursor.moveToFirst()) {
			do {
				Log.v("SubActivityCategory--1", "SubActivityCategory--1");
				SubActivityCategory subActivityCategory = new SubActivityCategory();
				String sub_catagory_id = cursor.getString(cursor.getColumnIndex("SubActivityID"));
				String sub_catagory_name = cursor.getString(cursor.getColumnIndex("Name"));
				String sub_catagory_name_in_arabic = cursor.getString(cursor.getColumnIndex("NameInArabic"));
				String status = cursor.getString(cursor.getColumnIndex("Status"));
				String catagory_id_reference = cursor.getString(cursor.getColumnIndex("ActivityCatID"));
				subActivityCategory.Sub_Category_ID = sub_catagory_id;
				subActivityCategory.Sub_Category_Name = sub_catagory_name;
				subActivityCategory.Sub_Category_Name_Arabic = sub_catagory_name_in_arabic;
				subActivityCategory.Sub_Category_Status = status;
				subActivityCategory.Category_ID = catagory_id_reference;
				arraylist.add(subActivityCategory);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arraylist;
	}

	/**
	 * inset activiuty items to database
	 * @param activeManager
	 */
	public void insertActivityDataToDB(ActiivtyManager activeManager) {
		long l;
		ActivityItems activityitems = activeManager.getActivityitems();
		ContentValues values = new ContentValues();
		values.put("ActivityItem_ID", activityitems.activityItemID);
		values.put("ActivityCatID", activityitems.categoryID);
		values.put("ActivitySubCatID", activityitems.subCategoryID);
		values.put("Name", activityitems.name);
		values.put("NameInArabic", activityitems.nameInAr);
		// Status is stored as "1" for "true" in any letter case and "0" for anything else; a null
		// status throws NullPointerException before any row is written.
		if (activityitems.status.equalsIgnoreCase("true")) {
			values.put("Status", "1");
		} else {
			values.put("Status", "0");
		}
		// The row id, or -1 when the insert fails, is only logged; the intensity rows below are
		// written either way.
		l = database.insert("ActivityItems", null, values);
		Log.e((new StringBuilder()).append("Insertion to Food Desc==>").append(l).toString(), "Devon");
		insertIntoActivityIntensity(activeManager);
	}

	/**
	 * Assigns the writable database from the helper; every query and insert in this class uses it,
	 * so this must run first.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}
}
