/*
 * Writes FoodFragmentValues favourites into the favourite_foods table of sihuserdatabase.db, keyed
 * by foodId. After open(), inserting upserts by foodId, updating rewrites matching rows, and
 * deleting removes one food's rows. The same table is also written by FavouriteFoodOperations, so
 * both classes change one shared set of favourite rows.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.FoodFragmentValues;
import com.zentezo.sih.db.constant.DatabaseHelperClass;

public class FavouriteFoodDBOperation {

    private SQLiteDatabase database;
    private DatabaseHelperClass dbHelper;
    Context context;

    public FavouriteFoodDBOperation(Context context) {
        this.context = context;
        // The helper uses the same database file and table name as FavouriteFoodOperations.
        dbHelper = new DatabaseHelperClass(this.context, "sihuserdatabase.db", null, 3, "favourite_foods");
    }

    public void close() {
        dbHelper.close();
    }

    /*
   * Delete from DB when user Un-Favourite
  */
    public int deleteFavouriteFoodData(FoodFragmentValues foodValue) {

        Log.v("Delete favourite from Fav DB when unfavouite", "===" + foodValue.foodId);
        // Returns the number of rows removed, which is 0 when no row has this foodId.
        int status = database.delete("favourite_foods", "foodId=?", new String[]{foodValue.foodId});

        return status;
    }


    public boolean existingLoginUser(String member_id) {
        // Queries memeberinfo, not favourite_foods; it returns true when no row has this email.
        Cursor mCursor = database.query("memeberinfo", null, " email=?", new String[]{member_id}, null, null, null);

        if (mCursor.getCount() < 1) {
            mCursor.close();
            return true;
        }
        mCursor.close();
        return false;
    }

    /*
    * Insert Data into Favourite Data Local DB
    */
    public int insertFavouriteFoodData(FoodFragmentValues foodValue) {
        // ContentValues holds the column names and the column values
        ContentValues insertValues = new ContentValues();
        insertValues.put("activityId", foodValue.activityId);
        insertValues.put("calories", foodValue.calories);
        // foodDate takes the timestamp, deleteFlag takes dbState, and syncFlag is copied from the
        // value rather than forced to true as FavouriteFoodOperations does.
        insertValues.put("foodDate", foodValue.timestamp);
        insertValues.put("foodId", foodValue.foodId);
        insertValues.put("foodName", foodValue.foodName);
        insertValues.put("isFasting", foodValue.isFasting);
        insertValues.put("servingSize", foodValue.servingSize);
        insertValues.put("servingTime", foodValue.servingTime);
        insertValues.put("deleteFlag", foodValue.dbState);
        System.out.println("Favourite DB insert servingUnit " + foodValue.servingUnit);
        insertValues.put("servingUnit", foodValue.servingUnit);
        insertValues.put("syncFlag", foodValue.syncFlag);
        insertValues.put("membershipnumber", foodValue.membershipNumber);
        // inserted stays 0 when an existing row is updated instead of a new one being added.
        long inserted = 0;

        String query = "select foodId from favourite_foods where foodId = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(foodValue.foodId)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // If the foodId already exists, its row is overwritten. For example, saving
                    // food 7 twice returns a row id the first time and 0 the second.
                    database.update("favourite_foods", insertValues, "foodId=?", new String[]{String.valueOf(foodValue.foodId)});
                } else {
                    inserted = database.insert("favourite_foods", null, insertValues);
                }
            } finally {
                // this gets called even if there is an exception somewhere above
                if (cursor != null)
                    cursor.close();
            }
        }

        Log.v("Food fav added 1 Row", "" + inserted);
        // The result is the new row id cast to int, 0 after an update, or -1 when SQLite rejects
        // the insert.
        return (int) inserted;
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    /*
* Update Data in Favourite Data Local DB
*/
    public int updateFavouriteFoodData(FoodFragmentValues foodValue) {
        // ContentValues holds the column names and the column values
        ContentValues insertValues = new ContentValues();
        insertValues.put("activityId", foodValue.activityId);
        insertValues.put("calories", foodValue.calories);
        insertValues.put("foodDate", foodValue.timestamp);
        insertValues.put("foodId", foodValue.foodId);
        insertValues.put("foodName", foodValue.foodName);
        insertValues.put("isFasting", foodValue.isFasting);
        insertValues.put("servingSize", foodValue.servingSize);
        insertValues.put("servingTime", foodValue.servingTime);
        insertValues.put("deleteFlag", foodValue.dbState);
        insertValues.put("servingUnit", foodValue.servingUnit);
        insertValues.put("syncFlag", foodValue.syncFlag);
        insertValues.put("membershipnumber", foodValue.membershipNumber);

        String query = "select foodId from favourite_foods where foodId ='" + foodValue.foodId + "'";
        // Changes every row with this foodId and adds nothing when none matches; the count is only
        // logged.
        int i = database.update("favourite_foods", insertValues, "foodId= ?", new String[]{String.valueOf(foodValue.foodId)});
        Log.v("food fovorite updated==>", "udate=" + i);

        // Always returns 0 whatever the update changed, so callers cannot use the result to tell
        // success from no match.
        return 0;
    }
}
