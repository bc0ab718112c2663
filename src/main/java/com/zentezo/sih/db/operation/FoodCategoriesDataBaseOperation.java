/*
 * Reads and writes a bundled SQLite food database: food groups (fdGroup), subgroups (fdSubGroup),
 * foods (foodDes), nutrient values (nutData), nutrient definitions (nutrDef) and serving weights
 * (fdWeight). One shared instance comes from getInstance, and every query and insert goes through
 * the static database handle that only open() assigns, so open() must run before any other call or
 * the handle is null. The read side walks the hierarchy group to subgroup to food, and
 * getFoodIDAndNDBIDNO gathers one food's nutrients, one definition and its weights into a
 * NutritionManagementModel. insertFoodDataToDB writes one food row followed by its nutrient and
 * weight rows.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.FoodDescription;
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.FoodGroupTabData;
import com.zentezo.model.FoodManager;
import com.zentezo.model.FoodSubGroup;
import com.zentezo.model.FoodWgt;
import com.zentezo.model.NutritionData;
import com.zentezo.model.NutritionManagementModel;
import com.zentezo.sih.db.constant.SIHDataBaseHelper;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.util.ArrayList;
import java.util.Locale;

public class FoodCategoriesDataBaseOperation {

	/**
	 * Creates and closes the connection; open() and close() go through it.
	 */
	private SIHDataBaseHelper dbHelper;

	Context context;

	/**
	 * Static, so the static getSubGroupCategoryItem can query it; it stays null until open() runs.
	 */
	private static SQLiteDatabase database;

	/**
	 * Holds the single instance handed out by getInstance.
	 */
	private static FoodCategoriesDataBaseOperation getInctance = null;

	private FoodCategoriesDataBaseOperation(Context ctx) {

		context = ctx;
		// Points the helper at the named database file at schema version 3; nothing is opened
		// until open() calls getWritableDatabase.
		dbHelper = new SIHDataBaseHelper(context, "sihplus_live.sqlite",
				null, 3, "memeberinfo");

	}

	/**
	 * The context from the first call is kept in the instance; contexts passed on later calls are
	 * ignored.
	 */
	public static FoodCategoriesDataBaseOperation getInstance(Context context) {
		if (getInctance == null) {
			getInctance = new FoodCategoriesDataBaseOperation(context);
		}
		return getInctance;
	}

	/**
	 * Returns true when no memeberinfo row has this email and false when at least one does, so
	 * true means the address is not yet stored.
	 */
	public boolean existingLoginUser(String emailID) {
		String whereClause = " email=?";
		String[] whereArgs = new String[] { emailID };
		final Cursor cursor = database.query("memeberinfo", null, whereClause,
				whereArgs, null, null, null);
		if (cursor.getCount() < 1) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	/**
	 * The email argument is bound as a parameter rather than concatenated into the SQL.
	 */
	public boolean foodIDExistance(String ndb_no) {

		String whereClause = " NDB_No=?";
		String[] whereArgs = new String[] { ndb_no };
		boolean isExist = false;
		final Cursor cursor = database.query("foodDes", null, whereClause,
				whereArgs, null, null, null);
		// Any matching foodDes row makes the result true; duplicates for the same NDB_No give the
		// same answer.
		if (cursor.getCount() > 0) {
			isExist = true;
			cursor.close();
		}
		Log.v("Food id=", isExist + "");

		if (cursor != null) {
			cursor.close();
		}

		return isExist;

	}

	/**
	 * Returns the Arabic long description of the first foodDes row with this NDB_No, or null when
	 * no row matches.
	 */
	public String getArabicNameForFoodItem(String foodId) {

		String selectQuery = "SELECT  Long_Desc_ar FROM foodDes where NDB_No=?";

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(foodId) });
		if (cursor.moveToFirst()) {
			String arabicName = cursor.getString(cursor
					.getColumnIndex("Long_Desc_ar"));
			cursor.close();
			return arabicName;
		}

		cursor.close();
		return null;
	}

	/**
	 * Builds one tab entry per fdGroup row, in the order the query returns them; moveToFirst is
	 * false on an empty table, so the caller gets an empty list, never null.
	 */
	public ArrayList<FoodGroupTabData> getFoodAllCategories() {

		String selectQuery = "SELECT  FdGrp_CD,FdGrp_Desc,FdGrp_Desc_ar FROM fdGroup";
		Cursor cursor = database.rawQuery(selectQuery, null);
		ArrayList<FoodGroupTabData> foodTabs = new ArrayList<FoodGroupTabData>();

		if (cursor.moveToFirst()) {

			do {

				String foodCategoromgroupID = cursor.getString(cursor
						.getColumnIndex("FdGrp_CD"));

				String categoroyName_EN = cursor
						.getString(cursor
								.getColumnIndex("FdGrp_Desc"));
				String categoroyName_AR = cursor
						.getString(cursor
								.getColumnIndex("FdGrp_Desc_ar"));
				FoodGroupTabData groupTabData = new FoodGroupTabData(
						foodCategoromgroupID, categoroyName_EN,
						categoroyName_AR);

				foodTabs.add(groupTabData);
			} while (cursor.moveToNext());

		}

		if (cursor != null) {
			cursor.close();
		}

		return foodTabs;
	}

	/**
	 * Lists the fdSubGroup rows of one food group. Each entry carries the group id it was asked
	 * for, so items can later be looked up by group and subgroup together.
	 */
	public ArrayList<FoodSubGroup> getSubCategoriesWithFoodGropuId(
			String foodGroupID) {

		ArrayList<FoodSubGroup> subGrouopList = new ArrayList<FoodSubGroup>();
		Log.v("getSubCategoriesWithFoodGropuId",
				"==>getSubCategoriesWithFoodGropuId");

		String selectQuery = "SELECT  SubGroup_ID,SubGroup_Desc,SubGroup_Desc_ar FROM fdSubGroup where FdGrp_CD=?";

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(foodGroupID) });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				FoodSubGroup subGroup = new FoodSubGroup();

				Log.v("getSubCategoriesWithFoodGropuId",
						"==>getSubCategoriesWithFoodGropuId===>");

				String subGrouopID = cursor
						.getString(cursor
								.getColumnIndex("SubGroup_ID"));
				Log.v("subgroupID", "id==>" + subGrouopID);
				String subGroupDesc = cursor
						.getString(cursor
								.getColumnIndex("SubGroup_Desc"));
				Log.v("subgroupDesc", "id2==>" + subGroupDesc);
				String subGroupDesc_ar = cursor
						.getString(cursor
								.getColumnIndex("SubGroup_Desc_ar"));

				subGroup.foodGroupID = foodGroupID;
				subGroup.subGroupID = subGrouopID;
				subGroup.subGroupDesc = subGroupDesc;
				subGroup.subGroupDesc_ar = subGroupDesc_ar;

				// Adding sub group to list
				subGrouopList.add(subGroup);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}

		return subGrouopList;
	}

	/**
	 * Static and reads the static handle, so it also needs open() to have run on the shared
	 * instance. Both ids must match; a subgroup id repeated in another group does not leak in.
	 */
	public static ArrayList<FoodFragmentValues> getSubGroupCategoryItem(
			String subGroupId, String groupID) {

		ArrayList<FoodFragmentValues> subCategoryItemList = new ArrayList<FoodFragmentValues>();
		String selectQuery = "SELECT  NDB_No,Long_Desc,Long_Desc_ar FROM foodDes where FdGrp_Cd=? and SubGroup_ID=?";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(groupID),
						String.valueOf(subGroupId) });
		if (cursor.moveToFirst()) {
			do {
				FoodFragmentValues values = new FoodFragmentValues();
				Log.v("getSubGroupCategoryItem",
						"==>getSubGroupCategoryItem===>");

				String foodgroupDesc = cursor
						.getString(cursor
								.getColumnIndex("Long_Desc"));
				String NDB_No = cursor.getString(cursor
						.getColumnIndex("NDB_No"));

				String foodgroupDesc_ar = cursor
						.getString(cursor
								.getColumnIndex("Long_Desc_ar"));

				Log.v("foodgroupDesc_ar", "id2==>" + foodgroupDesc_ar);
				Log.v("foodgroupDesc", "id2==>" + foodgroupDesc);

				Log.v("NDB_No------------>DB", "id2==>" + NDB_No);

				values.foodDesc = foodgroupDesc;
				values.foodDesc_ar = foodgroupDesc_ar;
				// NDB_NO and foodId both receive the same NDB_No value.
				values.NDB_NO = NDB_No;
				values.foodId = NDB_No;

				subCategoryItemList.add(values);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}

		return subCategoryItemList;
	}

	/**
	 * Finds the group and subgroup of a food, then returns that subgroup's name in the current
	 * language. The number is parsed with Integer.parseInt, so a non-numeric argument throws
	 * NumberFormatException before any query runs.
	 */
	public String getFoodDesc(String NDB_No) {
		String fDGRpID = null;
		String foodSubGrpId = null;
		String foodDesc = null;
		FoodFragmentValues values = new FoodFragmentValues();
		Log.v("getFoodDesc", "==>getFoodDesc" + NDB_No);
		String selectQuery = "SELECT  FdGrp_Cd,SubGroup_ID FROM foodDes where NDB_No="
				+ Integer.parseInt(NDB_No);
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {

			// If several rows match, the ids from the last row are the ones used.
			do {
				Log.v("getFoodDesc do while", "==>getFoodDesc do whlie===>");

				fDGRpID = cursor
						.getString(cursor
								.getColumnIndex("FdGrp_Cd"));

				foodSubGrpId = cursor
						.getString(cursor
								.getColumnIndex("SubGroup_ID"));
				Log.v("foodGrpId", "==>foodGrpId==>" + fDGRpID);
				Log.v("foodSubGrpId", "==>foodSubGrpId==>" + foodSubGrpId);

			} while (cursor.moveToNext());
		}
		// With no matching food both ids are still null; String.valueOf then binds the text "null"
		// in the subgroup query.
		foodDesc = getFoodDescriptionNameusingID(fDGRpID, foodSubGrpId);
		if (cursor != null) {
			cursor.close();
		}
		return foodDesc;
	}

	/**
	 * Picks the Arabic description when the device's default language code is "ar", otherwise the
	 * English one. With several matching rows the last one wins; with none the result is null.
	 */
	private String getFoodDescriptionNameusingID(String foodGroupId,
			String subGroupId) {
		String foodTitleName = null;
		String selectQuery = "SELECT  SubGroup_Desc,SubGroup_Desc_ar FROM fdSubGroup where FdGrp_CD=? and SubGroup_ID=?";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(foodGroupId),
						String.valueOf(subGroupId) });
		if (cursor.moveToFirst()) {
			do {
				Log.v("getFoodDesc do while", "==>getFoodDesc do whlie===>");
				if (Locale.getDefault().getLanguage().equals("ar")) {
					foodTitleName = cursor.getString(cursor
							.getColumnIndex("SubGroup_Desc_ar"));

				} else {
					foodTitleName = cursor.getString(cursor
							.getColumnIndex("SubGroup_Desc"));

				}

				Log.v("foodTitleName", "==>foodTitleName==>" + foodTitleName);

			} while (cursor.moveToNext());

		}
		if (cursor != null) {
			cursor.close();
		}
		return foodTitleName;
	}

	/**
	 * Fills the caller's values object in place and returns a model with nutrients, one definition
	 * and weights for the food. For each matching foodDes row it runs four more lookups:
	 * getFoodDesc, the nutrient list, a definition and the weight list.
	 */
	public NutritionManagementModel getFoodIDAndNDBIDNO(String NDB_No,
			FoodFragmentValues values) {
		String nutrNo = null;
		String nutrVal = null;

		Log.v("getFoodIDAndNDBIDNO", "==>getFoodIDAndNDBIDNO===>" + NDB_No);
		NutritionManagementModel nutritionManegment = new NutritionManagementModel();
		// After quotes are doubled the text is still parsed as an int, so anything non-numeric
		// throws NumberFormatException here.
		String escapedNDB_No = NDB_No.replaceAll("'", "''");
		String selectQuery = "SELECT  NDB_No,FdGrp_Cd FROM foodDes where NDB_No="
				+ Integer.parseInt(escapedNDB_No);
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Log.v("getFoodIDAndNDBIDNO", "==>getFoodIDAndNDBIDNO===>");

				String NDB_No_db = cursor.getString(cursor
						.getColumnIndex("NDB_No"));

				String foodTitleID = cursor
						.getString(cursor
								.getColumnIndex("FdGrp_Cd"));

				Log.v("NDB_No", "NDB_No==>" + NDB_No_db);
				Log.v("FDGRpID", "FDGRpID==>" + foodTitleID);
				values.foodGrpID = foodTitleID;
				values.NDB_NO = NDB_No_db;
				values.foodId = NDB_No_db;

				// getFoodDesc parses the number and queries foodDes again to reach the subgroup
				// name.
				values.foodDesc = getFoodDesc(escapedNDB_No);

				// Nutrition data
				ArrayList<NutritionManagementModel.NutrtionData> nutritionData = getNuturitionDataByNDB_No(
						values.foodId, nutritionManegment);
				nutritionManegment.nutrData = nutritionData;

				if (null != nutritionData) {
					// The loop leaves nutrNo and nutrVal holding the last list entry; for example,
					// with rows (203, 10) and (204, 5) they end as 204 and 5.
					for (int i = 0; i < nutritionData.size(); i++) {
						nutrNo = nutritionData.get(i).Nutrtion_No;
						nutrVal = nutritionData.get(i).Nutrtion_Val;

						Log.v("Nutrition Data==>", nutrNo);
						Log.v("Nutrition Val==>",
								nutritionData.get(i).Nutrtion_Val);
					}

				}

				// Publishes the last nutrient value through a shared static field; it is null when
				// the food has no nutData rows.
				SIH_Constants.Nutrition_Value = nutrVal;

				// Nutrition Defination
				NutritionManagementModel.NutrtionDefination nutrtionDefination = getNutritionDefinationByNutr_No(
						nutritionManegment, nutrNo);
				nutritionManegment.nutrDefination = nutrtionDefination;

				// Nutrition Weight

				ArrayList<NutritionManagementModel.FoodWeight> weightList = getFoodWeightByNDB_No(
						values.foodId, nutritionManegment);
				nutritionManegment.foodWeight = weightList;

			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}
		return nutritionManegment;

	}

	/**
	 * Returns one entry per nutData row for this food, each created as an inner object of the
	 * given model; an empty list, never null, when none match.
	 */
	private ArrayList<NutritionManagementModel.NutrtionData> getNuturitionDataByNDB_No(String NDB_No,
			NutritionManagementModel nutritionManegment) {

		String selectQuery = "SELECT  Nutr_No,Nutr_Val FROM nutData where NDB_No=?";
		ArrayList<NutritionManagementModel.NutrtionData> nutritionData = new ArrayList<NutritionManagementModel.NutrtionData>();
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(NDB_No) });
		if (cursor.moveToFirst()) {
			do {
				NutritionManagementModel.NutrtionData nutrtionData = nutritionManegment.new NutrtionData();

				Log.v("getNuturitionDataByNDB_No",
						"==>getNuturitionDataByNDB_No===>");

				String nutr_No = cursor
						.getString(cursor
								.getColumnIndex("Nutr_No"));

				String nutr_val = cursor
						.getString(cursor
								.getColumnIndex("Nutr_Val"));

				Log.v("Nutr_No", "NDB_No==>" + nutr_No);
				Log.v("Nutr_Val", "FDGRpID==>" + nutr_val);

				nutrtionData.Nutrtion_No = nutr_No;
				nutrtionData.Nutrtion_Val = nutr_val;
				nutritionData.add(nutrtionData);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}

		return nutritionData;
	}

	/**
	 * Returns the definition from the last matching nutrDef row, or null when nutr_no matches
	 * nothing, including when it is null and is bound as the text "null".
	 */
	private NutritionManagementModel.NutrtionDefination getNutritionDefinationByNutr_No(
			NutritionManagementModel nutritionManegment, String nutr_no) {

		String selectQuery = "SELECT  Units,NutrDesc,SR_Order FROM nutrDef where Nutr_No=?";
		ArrayList<NutritionManagementModel.NutrtionDefination> nutritionData = new ArrayList<NutritionManagementModel.NutrtionDefination>();
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(nutr_no) });
		NutritionManagementModel.NutrtionDefination nutrtionDefination = null;
		if (cursor.moveToFirst()) {
			do {

				nutrtionDefination = nutritionManegment.new NutrtionDefination();

				Log.v("getNutritionDefinationByNutr_No",
						"==>getNutritionDefinationByNutr_No===>");

				String units_TEXT = cursor
						.getString(cursor
								.getColumnIndex("Units"));
				String nutritionDescription = cursor
						.getString(cursor
								.getColumnIndex("NutrDesc"));
				String SR_Order = cursor
						.getString(cursor
								.getColumnIndex("SR_Order"));

				Log.v("units", "NDB_No==>" + units_TEXT);
				Log.v("Nutr_desc", "FDGRpID==>" + nutritionDescription);
				Log.v("srOrder", "FDGRpID==>" + SR_Order);

				nutrtionDefination.units = units_TEXT;
				nutrtionDefination.nutritionDescription = nutritionDescription;
				nutrtionDefination.SR_Order = SR_Order;

			} while (cursor.moveToNext());

		}

		if (cursor != null) {
			cursor.close();
		}

		return nutrtionDefination;
	}

	/**
	 * Returns the food's serving weights after a fixed placeholder at index 0, so the list size is
	 * the row count plus one; two fdWeight rows give three entries, and a food with no weights
	 * still gets the placeholder.
	 */
	private ArrayList<NutritionManagementModel.FoodWeight> getFoodWeightByNDB_No(
			String NDB_No, NutritionManagementModel nutritionManegment) {

		String selectQuery = "SELECT  rowid,Amount,Msre_Desc,Gm_Wgt,Msre_Desc_ar FROM fdWeight where NDB_No=?";

		ArrayList<NutritionManagementModel.FoodWeight> weightArray = new ArrayList<NutritionManagementModel.FoodWeight>();
		// Placeholder entry placed first in the list
		NutritionManagementModel.FoodWeight foodWeightNo = nutritionManegment.new FoodWeight();
		foodWeightNo.rowId = "0";
		foodWeightNo.Gram_Weight = "000";
		foodWeightNo.Amount = "00";
		foodWeightNo.Msre_Desc = "No_Desc";
		foodWeightNo.Msre_DescAr = "No_Desc";
		weightArray.add(foodWeightNo);

		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(NDB_No) });
		if (cursor.moveToFirst()) {
			do {
				NutritionManagementModel.FoodWeight foodWeight = nutritionManegment.new FoodWeight();

				Log.v("getFoodWeightByNDB_No",
						"==>getFoodWeightByNDB_No===>");

				// SQLite's implicit rowid is selected and read as an int, then stored as text.
				int seq_No = cursor.getInt(cursor
						.getColumnIndex("rowid"));

				String amount = cursor.getString(cursor
						.getColumnIndex("Amount"));

				String mser_des_en = cursor
						.getString(cursor
								.getColumnIndex("Msre_Desc"));

				String gram_weight = cursor.getString(cursor
						.getColumnIndex("Gm_Wgt"));

				String mser_des_ar = cursor
						.getString(cursor
								.getColumnIndex("Msre_Desc_ar"));

				Log.v("seq", "seq==>" + seq_No);
				Log.v("amount", "amount==>" + amount);
				Log.v("GramWeight", "GramWeight==>" + gram_weight);
				Log.v("mserDesc", "mserDesc==>" + mser_des_en);

				foodWeight.rowId = String.valueOf(seq_No);
				foodWeight.Gram_Weight = gram_weight;
				foodWeight.Amount = amount;
				foodWeight.Msre_Desc = mser_des_en;
				foodWeight.Msre_DescAr = mser_des_ar;
				weightArray.add(foodWeight);

			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}

		return weightArray;
	}

	/*
	 * DATA INSERTION TO DATA BASE
	 */
	public void insertFoodDataToDB(FoodManager foodManager) {

		FoodDescription foodDescription = foodManager.getFoodDesc();

		Log.v("Food Name in Arabic==>",
				"Ravel==>" + foodDescription.NameInAr);

		ContentValues values = new ContentValues();
		values.put("NDB_No",
				foodDescription.foodID);
		values.put("FdGrp_Cd",
				foodDescription.categoryID);

		values.put("SubGroup_ID",
				foodDescription.subCategoryId);
		values.put("Long_Desc",
				foodDescription.NameInEn);

		// Shrt_Desc receives the subcategory id.
		values.put("Shrt_Desc",
				foodDescription.subCategoryId);

		values.put("Long_Desc_ar",
				foodDescription.NameInAr);

		// SQLiteDatabase.insert returns the new row id or -1 on error; the value is only logged,
		// and the nutrient and weight inserts run either way.
		long row = database.insert("foodDes", null,
				values);
		Log.e("Insertion to Food Desc==>" + row, "Ravel");

		insertIntoNutritionData(foodManager);
		insertIntoFoodWeight(foodManager);

	}

	/**
	 * Writes one nutData row per list entry; a null or empty list writes nothing. Each row takes
	 * its NDB_No from the entry, not from the food description.
	 */
	private void insertIntoNutritionData(FoodManager foodManager) {
		ArrayList<NutritionData> nutritionData = foodManager
				.getFoodNutriArrayList();

		if (null != nutritionData && nutritionData.size() > 0) {

			for (int i = 0; i < nutritionData.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("NDB_No",
						nutritionData.get(i).foodId);
				values.put("Nutr_No",
						nutritionData.get(i).Nutr_No);
				values.put("Nutr_Val",
						nutritionData.get(i).Nutr_Val);

				long row = database.insert(
						"nutData", null, values);
				Log.e("Insertion to Nutrition Data==>" + row, "Ravel");
			}

		}

	}

	/**
	 * Writes one fdWeight row per entry, including an explicit rowid, so an entry whose rowid
	 * already exists makes that insert return -1 while the loop continues.
	 */
	private void insertIntoFoodWeight(FoodManager foodManager) {
		ArrayList<FoodWgt> foodWeght = foodManager.getFoodWgtArryList();

		if (null != foodWeght && foodWeght.size() > 0) {

			for (int i = 0; i < foodWeght.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("NDB_No",
						foodWeght.get(i).foodId);
				values.put("rowid",
						foodWeght.get(i).rowId);
				values.put("Seq",
						foodWeght.get(i).sequence);
				values.put("Amount",
						foodWeght.get(i).amount);
				values.put("Msre_Desc",
						foodWeght.get(i).msreDesc);
				values.put("Gm_Wgt",
						foodWeght.get(i).gramWeight);
				values.put("Msre_Desc_ar",
						foodWeght.get(i).msreDescAr);

				long row = database.insert(
						"fdWeight", null, values);
				Log.e("Insertion to Food Weght==>" + row, "Ravel");
			}

		}

	}

	/**
	 * Assigns the static handle every query and insert relies on; getWritableDatabase can throw if
	 * the database cannot be opened.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Closes through the helper; the static handle keeps pointing at the closed database until
	 * open() runs again.
	 */
	public void close() {
		dbHelper.close();
	}

}
