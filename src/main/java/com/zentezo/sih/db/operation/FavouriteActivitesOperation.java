/*
 * Keeps the favourite_activities table in sihuserdatabase.db in step with ActivityLogObject
 * favourites. The caller opens the object, then inserts, updates, deletes or reads rows, and
 * closes it. Rows are keyed by exerciseId: inserting a favourite updates an existing row or adds a
 * new one, and the delete methods remove one exercise or every row. The read method runs a
 * caller-supplied SQL statement and refills the static list
 * SIH_Constants.arrFavouriteActivitsData_Insta_off, which other code reads.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.ActivityLogObject;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

public class FavouriteActivitesOperation {

    /**
     * Stays null until open() runs; every other method dereferences it, so they must not be called
     * before open().
     */
    private SQLiteDatabase database;
    private DatabaseHelperClass dbHelper;
    Context context;

    public FavouriteActivitesOperation(Context c) {
        context = c;
        // Same database file as the other operation classes; only the table name passed to the
        // helper differs.
        dbHelper = new DatabaseHelperClass(context, "sihuserdatabase.db", null, 3, "favourite_activities");
    }

    public void close() {
        dbHelper.close();
    }

    // Delete All DATA from showing Exercise Fav table
    public void deleteFavouriteActivitesData() {

        // Removes every favourite activity, with no membership or exercise filter.
        database.execSQL("delete from favourite_activities");
    }

    /*
    * Delete from DB when user Un-Favourite
	*/
    public void deleteFavouriteActivityID(String id) {
        // Matches on the exerciseId column. A null id becomes the text "null" through
        // String.valueOf and deletes only rows holding that text.
        int deleted = database.delete("favourite_activities", "exerciseId=?", new String[]{String.valueOf(id)});
        Log.v("delete row", "Row" + deleted);
    }

    /**
     * Deletes rows whose exerciseId equals the object's exerciseId and returns how many were
     * removed; the log line prints activityId, which is a different field.
     */
    public int deleteFavouriteActivtyByID(ActivityLogObject activityObj) {
        Log.v("Delete favourite from Fav DB when unfavouite", "===" + activityObj.activityId);
        return database.delete("favourite_activities", "exerciseId=?", new String[]{activityObj.exerciseId});
    }


    public boolean existingLoginUser(String member_id) {
        // Queries the memeberinfo table rather than favourite_activities. It returns true when no
        // row has this email and false when at least one does.
        Cursor mCursor = database.query("memeberinfo", null, " email=?", new String[]{member_id}, null, null, null);

        if (mCursor.getCount() < 1) {
            mCursor.close();
            return true;
        }
        mCursor.close();
        return false;
    }

    /*
    *  get Data From Favourite Data Local DB
    */
    public void getDataFromFriendsProfileTable(String selectedDate) {

        // The parameter is a complete SQL statement run raw with no bind arguments, not a date.
        String query = selectedDate;
        Cursor cursor = database.rawQuery(query, null);
        // The list is cleared only after the query succeeds, so a failing query leaves earlier
        // favourites in place.
        SIH_Constants.arrFavouriteActivitsData_Insta_off.clear();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {

                        ActivityLogObject favexercise = new ActivityLogObject();
                        // Column 0 is skipped, and columns 1 to 9 are read in order as activityId,
                        // met, intensity, calories burnt, name, exerciseId, duration, delete flag
                        // and membership number, so the query must return columns in that order.
                        String activityId = cursor.getString(1);
                        String met = cursor.getString(2);
                        String intensity = cursor.getString(3);
                        String caloreisBrunt = cursor.getString(4);
                        String exerciseName = cursor.getString(5);
                        String exerciseId = cursor.getString(6);
                        String duration = cursor.getString(7);
                        String deleteFlag = cursor.getString(8);
                        String membershipnumber = cursor.getString(9);

                        favexercise.activityId = activityId;
                        favexercise.met = met;
                        favexercise.intensity = intensity;
                        favexercise.caloreisBrunt = caloreisBrunt;
                        favexercise.exerciseName = exerciseName;
                        favexercise.exerciseId = exerciseId;
                        favexercise.duration = duration;
                        favexercise.deleteFlag = deleteFlag;
                        favexercise.membershipnumber = membershipnumber;

                        SIH_Constants.arrFavouriteActivitsData_Insta_off.add(favexercise);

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
    public void insertFavouriteActivitesData(ActivityLogObject activityObj, boolean insert) {
        // ContentValues holds the column names and the column values
        ContentValues insertValues = new ContentValues();
        insertValues.put("activityId", activityObj.activityId);
        insertValues.put("met", activityObj.met);
        insertValues.put("intensity", activityObj.intensity);
        insertValues.put("caloreisBrunt", activityObj.caloreisBrunt);
        insertValues.put("exerciseName", activityObj.exerciseName);
        insertValues.put("exerciseId", activityObj.exerciseId);
        insertValues.put("duration", activityObj.duration);
        insertValues.put("deleteFlag", activityObj.deleteFlag);
        insertValues.put("membershipnumber", activityObj.membershipnumber);
        // syncFlag is always stored as 1, whatever the object holds.
        insertValues.put("syncFlag", true);

        String query = "select exerciseId from favourite_activities where exerciseId = ?";
        // This makes the method an upsert on exerciseId. For example, saving exercise 12 twice
        // adds one row and then overwrites it, and any rows that share that exerciseId are all
        // updated.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(activityObj.exerciseId)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    database.update("favourite_activities", insertValues, "exerciseId=?", new String[]{String.valueOf(activityObj.exerciseId)});
                } else {
                    database.insert("favourite_activities", null, insertValues);
                }
            } finally {
                // this gets called even if there is an exception somewhere above
                if (cursor != null)
                    cursor.close();
            }
        } else {
            // If no cursor comes back, the row is inserted without a duplicate check.
            database.insert("favourite_activities", null, insertValues);
        }
    }

    public void open() throws SQLException {
        // Must be called before any read or write; it opens or creates the database through the
        // helper.
        database = dbHelper.getWritableDatabase();
    }

    // Update  Data into Favourite Data Local DB
    public void updateFavouriteActivitesData(ActivityLogObject activityObj, boolean insert) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("activityId", activityObj.activityId);
        updateValues.put("met", activityObj.met);
        updateValues.put("intensity", activityObj.intensity);
        updateValues.put("caloreisBrunt", activityObj.caloreisBrunt);
        updateValues.put("exerciseName", activityObj.exerciseName);
        updateValues.put("exerciseId", activityObj.exerciseId);
        updateValues.put("duration", activityObj.duration);
        updateValues.put("deleteFlag", activityObj.deleteFlag);
        updateValues.put("membershipnumber", activityObj.membershipnumber);
        updateValues.put("syncFlag", true);

        // Update only: when no row has this exerciseId, i is 0 and nothing is inserted.
        int i = database.update("favourite_activities", updateValues, "exerciseId=?", new String[]{String.valueOf(activityObj.exerciseId)});

        Log.v("updated", "=" + i);

    }

}
