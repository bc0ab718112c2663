/*
 * Manages the favourite_foods table in sihuserdatabase.db through FavouriteFoofData objects. After
 * open(), callers can wipe the table, delete one food by foodId, upsert a favourite keyed by
 * foodId, or run a query that refills the static list
 * SIH_Constants.arrFavouriteFoofData_Insta_off. FavouriteFoodDBOperation writes the same table, so
 * rows added by either class appear in this class's reads.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.FavouriteFoofData;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

public class FavouriteFoodOperations {

    private SQLiteDatabase database;
    private DatabaseHelperClass dbHelper;
    Context context;

    public FavouriteFoodOperations(Context c) {
        context = c;
        // The table name is the same as FavouriteFoodDBOperation's, so both helpers open one
        // shared table.
        dbHelper = new DatabaseHelperClass(context, "sihuserdatabase.db", null, 3, "favourite_foods");
    }

    public void close() {
        dbHelper.close();
    }

    // Delete All DATA from the food Fav table
    public void deleteFavouriteFoodData() {

        // Deletes all favourite foods, with no member or food filter.
        database.execSQL("delete from favourite_foods");
    }

    /*
    * Delete from DB when user Un-Favourite
	*/
    public void deleteFavouriteFoodID(String foodid) {
        // Deletes the rows whose foodId matches; a null foodid becomes the text "null" through
        // String.valueOf.
        int deleted = database.delete("favourite_foods", "foodId=?", new String[]{String.valueOf(foodid)});
        Log.v("delete row", "Row==>" + deleted);
    }

    public boolean existingLoginUser(String member_id) {
        // Queries memeberinfo; it returns true when no row has this email and false otherwise.
        Cursor mCursor = database.query("memeberinfo", null, " email=?", new String[]{member_id}, null, null, null);

        if (mCursor.getCount() < 1) {
            mCursor.close();
            return true;
        }
        mCursor.close();
        return false;
    }

    /*
   * get Data From Favourite Food Data Local DB
   */
    public void getDataFromFriendsProfileTable(String selectedDate) {

        // The parameter is a complete SQL statement run raw with no bind arguments, not a date.
        String query = selectedDate;
        Cursor cursor = database.rawQuery(query, null);
        // The list is cleared only after the query succeeds; an empty result leaves it empty.
        SIH_Constants.arrFavouriteFoofData_Insta_off.clear();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        FavouriteFoofData favFoodData = new FavouriteFoofData();
                        // Column 0 is skipped. Column 1 is the delete flag, followed by
                        // activityId, calories, foodDate, foodId, foodName, isFasting, membership
                        // number, serving size, serving time and serving unit up to column 11, so
                        // the query must return columns in that order.
                        String dbState = cursor.getString(1);
                        String activityId = cursor.getString(2);
                        String calories = cursor.getString(3);
                        String foodDate = cursor.getString(4);
                        String foodId = cursor.getString(5);
                        String foodName = cursor.getString(6);
                        String isFasting = cursor.getString(7);
                        String membershipNumber = cursor.getString(8);
                        String servingSize = cursor.getString(9);
                        String servingTime = cursor.getString(10);
                        String servingUnit = cursor.getString(11);

                        favFoodData.activityId = activityId;
                        favFoodData.DB_Flag = dbState;
                        favFoodData.calories = calories;
                        favFoodData.foodDate = foodDate;
                        favFoodData.foodId = foodId;
                        favFoodData.foodName = foodName;
                        favFoodData.isFasting = isFasting;
                        favFoodData.membershipNumber = membershipNumber;
                        favFoodData.servingSize = servingSize;
                        favFoodData.servingTime = servingTime;
                        favFoodData.servingUnit = servingUnit;

                        SIH_Constants.arrFavouriteFoofData_Insta_off.add(favFoodData);

                    } while (cursor.moveToNext());
                }
            } finally {
                // this gets called even if there is an exception somewhere above
                if (cursor != null)
                    cursor.close();
            }
        }

    }

    /*
    * Insert Data into Favourite Data Local DB
    */
    public void insertFavouriteFoodData(FavouriteFoofData favouriteFoofData) {

        // ContentValues holds the column names and the column values
        ContentValues values = new ContentValues();
        values.put("activityId", favouriteFoofData.activityId);
        values.put("deleteFlag", favouriteFoofData.DB_Flag);
        values.put("calories", favouriteFoofData.calories);
        values.put("foodDate", favouriteFoofData.foodDate);
        values.put("foodId", favouriteFoofData.foodId);
        values.put("foodName", favouriteFoofData.foodName);
        values.put("isFasting", favouriteFoofData.isFasting);
        values.put("membershipnumber", favouriteFoofData.membershipNumber);
        values.put("servingSize", favouriteFoofData.servingSize);
        values.put("servingTime", favouriteFoofData.servingTime);
        values.put("servingUnit", favouriteFoofData.servingUnit);
        // syncFlag is always stored as 1 by this class.
        values.put("syncFlag", true);
        String query = "select foodId from favourite_foods where foodId = ?";
        // Upsert on foodId: an existing row is overwritten in place, otherwise a new row is added,
        // so one foodId never gains a second row through this method.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(favouriteFoofData.foodId)});
        long id = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    database.update("favourite_foods", values, "foodId=?", new String[]{String.valueOf(favouriteFoofData.foodId)});
                } else {
                    id = database.insert("favourite_foods", null, values);

                }
            } finally {
                // this gets called even if there is an exception somewhere above
                if (cursor != null)
                    cursor.close();
            }
        } else {
            // Without a cursor there is no duplicate check, and the row is inserted directly.
            id = database.insert("favourite_foods", null, values);
        }

        // id is 0 after an update, the new row id after an insert, or -1 if the insert failed.
        Log.v("Food fav added 1 Row", "" + id);
    }

    public void open() throws SQLException {
        // Must run before any other method, because every method uses the database this assigns.
        database = dbHelper.getWritableDatabase();
    }
}
