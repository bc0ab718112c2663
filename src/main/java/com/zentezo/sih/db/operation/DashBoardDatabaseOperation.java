/*
 * Reads and writes dashboard rows in the target_list table of sihuserdatabase.db, where each row
 * holds a day's targets, actual values and a friend's step figures. A caller constructs the
 * object, calls open() to get a writable database, then runs the query, insert, update or delete
 * methods, and finally calls close(). The two read methods take a complete SQL statement and map
 * each result row by column position into a DashboardValues. The results go into static lists that
 * other code reads: SIH_Constants.arrDashBoardDataTarget_Instanc or this class's
 * arrTargetData_instance. The insert adds a row only when none matches today's date, and the
 * updates change rows whose date equals the given one. insertDashboardTargetData and
 * updateDashboardTargetData also empty the SIH_Constants list.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.zentezo.model.DashboardValues;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.LogFile;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.util.ArrayList;

public class DashBoardDatabaseOperation {

    /**
     * Stays null until open() runs, and every query, insert, update and delete method dereferences
     * it, so calling any of them first throws a NullPointerException.
     */
    private SQLiteDatabase database;
    /**
     * The helper is bound to sihuserdatabase.db, version 3, with table name target_list; the
     * favourite operation classes open the same file with their own table names.
     */
    private DatabaseHelperClass dbHelper;
    Context context;
    /**
     * Static, so it is shared by every instance. getTargetDataTable clears it, refills it and
     * returns this same object, so a list returned earlier is emptied and refilled by the next
     * call.
     */
    public static ArrayList<DashboardValues> arrTargetData_instance = new ArrayList<DashboardValues>();

    public DashBoardDatabaseOperation(Context c) {
        context = c;
        // Only builds the helper; no database is opened until open() is called.
        dbHelper = new DatabaseHelperClass(context, "sihuserdatabase.db", null, 3, "target_list");
    }

    /**
     * Closing the helper also closes the database it handed out, so open() must be called again
     * before this object is reused.
     */
    public void close() {
        dbHelper.close();
    }

    public void deleteDashboardHistoryData(String date) {
        try {
            // The date is bound as an argument rather than spliced into the SQL. String.valueOf of
            // a null String yields the text "null", so a null date deletes rows whose date column
            // holds that text.
            database.execSQL("delete from target_list where date = ?", new Object[]{String.valueOf(date)});
        } catch (SQLiteDatabaseLockedException e) {
            LogFile.printlogDebug("MIKE LOG", "DB error caught when deleting dashboard history with error: " + e.toString());
        }
    }

    /**
     * Returns true when no target_list row has an email equal to member_id, and false when one or
     * more rows do. The cursor is closed on both paths.
     */
    public boolean existingLoginUser(String member_id) {
        Cursor mCursor = database.query("target_list", null, " email=?", new String[]{member_id}, null, null, null);

        if (mCursor.getCount() < 1) {
            mCursor.close();
            return true;
        }
        mCursor.close();
        return false;
    }

    public void getDataDashBoardTable(String selectedDate) {

        // The parameter is a complete SQL statement, not a date. It is run raw with no bind
        // arguments, and its result must have target_list's column layout with at least 32
        // columns, because fields are read by position up to index 31.
        String query = selectedDate;
        Cursor cursor = database.rawQuery(query, null);

        // The list is cleared only after rawQuery succeeds, so a failing query leaves the previous
        // contents in place, while a query with no rows leaves the list empty.
        SIH_Constants.arrDashBoardDataTarget_Instanc.clear();
        System.out.println("get Data From DashBoard Table");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {

                        DashboardValues dashboardValues_instance = new DashboardValues();
                        // Positions read are 0 to 2, 5 to 12, 15, 16, 19, 21 and 23 to 31; columns
                        // 3, 4, 13, 14, 17, 18, 20 and 22 are never read. Target calories come
                        // from column 23.
                        int id = cursor.getInt(0);
                        String date = cursor.getString(1);
                        String lastSyncDate = cursor.getString(2);

                        String targetcalories = cursor.getString(23);
                        String targetwaterIntake = cursor.getString(5);
                        String targetsleep = cursor.getString(6);
                        String targetWeight = cursor.getString(7);
                        String targetsteps = cursor.getString(8);

                        String sleeptime = cursor.getString(9);
                        String waterIntake = cursor.getString(10);
                        String caloriesConsumed = cursor.getString(11);
                        String totalCaloriesburned = cursor.getString(12);

                        String weight = cursor.getString(15);
                        String targetFood = cursor.getString(16);
                        String name = cursor.getString(21);

                        String friendName = cursor.getString(24);
                        String friendsteps = cursor.getString(25);
                        String FriendPic = cursor.getString(27);
                        String friendsyncDate = cursor.getString(28);
                        String friendTargetSteps = cursor.getString(26);

                        String weightProgress = cursor.getString(29);
                        String weightKGToGo = cursor.getString(30);

                        String photo = cursor.getString(31);

                        // Prefixing with "" turns a null column into the four-letter text "null".
                        // For example, a row with no friend name gives FriendName "null", not
                        // null, so consumers must test for that text.
                        dashboardValues_instance.Id = "" + id;
                        dashboardValues_instance.date = "" + date;
                        dashboardValues_instance.targetCalories = "" + targetcalories;
                        dashboardValues_instance.targetSleep = "" + targetsleep;
                        // This is the only field assigned without the "" prefix, so a null column
                        // stays null here; getTargetDataTable does not set idealSleep at all.
                        dashboardValues_instance.idealSleep = cursor.getString(19);
                        dashboardValues_instance.targetSteps = "" + targetsteps;
                        dashboardValues_instance.targetwaterIntake = "" + targetwaterIntake;
                        dashboardValues_instance.targetWeight = "" + targetWeight;
                        dashboardValues_instance.targetFood = "" + targetFood;
                        dashboardValues_instance.weight = "" + weight;
                        dashboardValues_instance.caloriesConsumed = "" + caloriesConsumed;
                        dashboardValues_instance.totalCaloriesBurned = "" + totalCaloriesburned;
                        dashboardValues_instance.waterIntake = "" + waterIntake;
                        dashboardValues_instance.sleepTime = "" + sleeptime;
                        dashboardValues_instance.name = "" + name;
                        dashboardValues_instance.FriendName = "" + friendName;
                        dashboardValues_instance.FriendPic = "" + FriendPic;
                        dashboardValues_instance.FriendsLastSyncDate = "" + friendsyncDate;
                        dashboardValues_instance.FriendSteps = "" + friendsteps;
                        dashboardValues_instance.FriendTargetSteps = "" + friendTargetSteps;
                        dashboardValues_instance.lastSyncDate = "" + lastSyncDate;

                        dashboardValues_instance.WeightProgress = "" + weightProgress;
                        dashboardValues_instance.WeightKGToGo = "" + weightKGToGo;

                        dashboardValues_instance.photo = "" + photo;

                        // Rows are appended in cursor order to the shared static list that other
                        // screens read after this method returns.
                        SIH_Constants.arrDashBoardDataTarget_Instanc.add(dashboardValues_instance);

                    } while (cursor.moveToNext());
                }
            } finally {
                // this gets called even if there is an exception somewhere above
                if (cursor != null)
                    cursor.close();
            }
        }

    }

    /**
     * Uses the same SQL-statement parameter and column positions as getDataDashBoardTable, but
     * fills and returns this class's static list and leaves idealSleep unset.
     */
    public ArrayList<DashboardValues> getTargetDataTable(String selectedDate) {

        arrTargetData_instance.clear();

        String query = selectedDate;
        Cursor cursor = database.rawQuery(query, null);

        // This also empties the SIH_Constants list without refilling it, so anything
        // getDataDashBoardTable put there is gone after this call.
        SIH_Constants.arrDashBoardDataTarget_Instanc.clear();
        System.out.println("get Data From DashBoard Table");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {

                        DashboardValues dashboardValues_instance = new DashboardValues();
                        int id = cursor.getInt(0);
                        String date = cursor.getString(1);
                        String lastSyncDate = cursor.getString(2);

                        String targetcalories = cursor.getString(23);
                        String targetwaterIntake = cursor.getString(5);
                        String targetsleep = cursor.getString(6);
                        String targetWeight = cursor.getString(7);
                        String targetsteps = cursor.getString(8);

                        String sleeptime = cursor.getString(9);
                        String waterIntake = cursor.getString(10);
                        String caloriesConsumed = cursor.getString(11);
                        String totalCaloriesburned = cursor.getString(12);

                        String weight = cursor.getString(15);
                        String targetFood = cursor.getString(16);
                        String name = cursor.getString(21);

                        String friendName = cursor.getString(24);
                        String friendsteps = cursor.getString(25);
                        String FriendPic = cursor.getString(27);
                        String friendsyncDate = cursor.getString(28);
                        String friendTargetSteps = cursor.getString(26);

                        String weightProgress = cursor.getString(29);
                        String weightKGToGo = cursor.getString(30);

                        String photo = cursor.getString(31);

                        dashboardValues_instance.Id = "" + id;
                        dashboardValues_instance.date = "" + date;
                        dashboardValues_instance.targetCalories = "" + targetcalories;
                        dashboardValues_instance.targetSleep = "" + targetsleep;
                        dashboardValues_instance.targetSteps = "" + targetsteps;
                        dashboardValues_instance.targetwaterIntake = "" + targetwaterIntake;
                        dashboardValues_instance.targetWeight = "" + targetWeight;
                        dashboardValues_instance.targetFood = "" + targetFood;
                        dashboardValues_instance.weight = "" + weight;
                        dashboardValues_instance.caloriesConsumed = "" + caloriesConsumed;
                        dashboardValues_instance.totalCaloriesBurned = "" + totalCaloriesburned;
                        dashboardValues_instance.waterIntake = "" + waterIntake;
                        dashboardValues_instance.sleepTime = "" + sleeptime;
                        dashboardValues_instance.name = "" + name;
                        dashboardValues_instance.FriendName = "" + friendName;
                        dashboardValues_instance.FriendPic = "" + FriendPic;
                        dashboardValues_instance.FriendsLastSyncDate = "" + friendsyncDate;
                        dashboardValues_instance.FriendSteps = "" + friendsteps;
                        dashboardValues_instance.FriendTargetSteps = "" + friendTargetSteps;
                        dashboardValues_instance.lastSyncDate = "" + lastSyncDate;

                        dashboardValues_instance.WeightProgress = "" + weightProgress;
                        dashboardValues_instance.WeightKGToGo = "" + weightKGToGo;

                        dashboardValues_instance.photo = "" + photo;

                        arrTargetData_instance.add(dashboardValues_instance);

                    } while (cursor.moveToNext());
                }
            } finally {
                // this gets called even if there is an exception somewhere above
                if (cursor != null)
                    cursor.close();
            }
        }
        // This is the static list itself, not a copy; an empty result returns an empty list, never
        // null.
        return arrTargetData_instance;
    }

    /**
     * Maps one DashboardValues onto both the target columns and the offline summary columns. It
     * empties the SIH_Constants list first, so cached dashboard rows must be reloaded afterwards.
     */
    public void insertDashboardTargetData(DashboardValues dashboardValues) {
        // ContentValues holds the column names and the column values
        ContentValues insertValues = new ContentValues();

        SIH_Constants.arrDashBoardDataTarget_Instanc.clear();


        System.out.println("Inserting the dashboard values into the DB");

        // Several values go to two columns: targetSteps to steps and steps_ideal, targetCalories
        // to calories_burned_target and calories_ideal_consumed, targetWeight to weight and
        // weight_ideal, and targetSleep to sleep and sleep_ideal_hours.
        insertValues.put("steps", dashboardValues.targetSteps);
        insertValues.put("targetfood", dashboardValues.targetFood);
        insertValues.put("calories_burned_target", dashboardValues.targetCalories);
        insertValues.put("date", dashboardValues.date);
        insertValues.put("water", dashboardValues.targetwaterIntake);

        insertValues.put("weight", dashboardValues.targetWeight);
        insertValues.put("sleep", dashboardValues.targetSleep);
        insertValues.put("weightprogress", dashboardValues.WeightProgress);
        insertValues.put("weightkgtogo", dashboardValues.WeightKGToGo);
        insertValues.put("friendname", dashboardValues.FriendName);
        insertValues.put("friendpic", dashboardValues.FriendPic);
        insertValues.put("friendsyncdate", dashboardValues.FriendsLastSyncDate);
        // The column named targetSteps receives the friend's target steps, not the user's
        // targetSteps.
        insertValues.put("targetSteps", dashboardValues.FriendTargetSteps);

        insertValues.put("friendsteps", dashboardValues.FriendSteps);

        insertValues.put("photo", dashboardValues.photo);

        // offline mini summary data

        insertValues.put("steps_ideal", dashboardValues.targetSteps);
        insertValues.put("calories_ideal_consumed", dashboardValues.targetCalories);
        insertValues.put("username", dashboardValues.name);
        insertValues.put("weight_ideal", dashboardValues.targetWeight);
        insertValues.put("sleep_ideal_hours", dashboardValues.targetSleep);
        insertValues.put("steps_actual", dashboardValues.totalsteps);
        insertValues.put("calories_con", dashboardValues.caloriesConsumed);
        insertValues.put("water_intake", dashboardValues.waterIntake);
        insertValues.put("weight_actual", dashboardValues.weight);
        insertValues.put("sleep_hours", dashboardValues.sleepTime);
        insertValues.put("calories_burned", dashboardValues.totalCaloriesBurned);
        insertValues.put("last_sync_date", dashboardValues.lastSyncDate);
        // SQLite has no boolean type, so true is stored as the integer 1.
        insertValues.put("syncFlag", true);

        System.out.println("weight weight weight weight " + dashboardValues.targetFood);
        System.out.println("weight weight weight weight " + dashboardValues.targetCalories);
        System.out.println("weight weight weight weight " + dashboardValues.targetSleep);
        System.out.println("weight weight weight weight " + dashboardValues.targetSteps);
        System.out.println("weight weight weight weight " + dashboardValues.targetwaterIntake);
        System.out.println("weight weight weight weight " + dashboardValues.targetWeight);

        // only insert when there is no row for today yet
        String query = "SELECT * FROM target_list where date like '%" + SIH_Constants.getCurrentDate() + "%'";
        // The LIKE pattern has wildcards on both sides, so any date value that contains the
        // current date string counts as today's row. The check uses
        // SIH_Constants.getCurrentDate(), not dashboardValues.date, so an existing row for today
        // blocks the insert whatever date the passed values carry.
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            try {
                // When a row for today exists, the passed values are dropped and nothing is
                // written; changing that row is left to the update methods.
                if (cursor.moveToFirst()) {
                    int rid = cursor.getInt(0);

                } else {
                    // insert returns the new row id, or -1 if the insert failed; the result is
                    // only printed.
                    long insertId = database.insert("target_list", null, insertValues);
                    System.out.println("insertId" + insertId);
                }
            } finally {
                // this gets called even if there is an exception somewhere above
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    public void open() throws SQLException {
        // This must run before any other method. getWritableDatabase may create or upgrade the
        // file through the helper and throws if the database cannot be opened.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Updates every row whose date exactly equals dashboardValues.date, with no LIKE matching;
     * when no row matches, nothing is inserted, and the count of changed rows is discarded.
     */
    public void updateDashboardTargetData(DashboardValues dashboardValues) {

        ContentValues updateValues = new ContentValues();

        SIH_Constants.arrDashBoardDataTarget_Instanc.clear();


        updateValues.put("steps", dashboardValues.targetSteps);
        // Target calories go to the calories column here, while the insert wrote
        // calories_burned_target. The ideal columns take the separate ideal fields, and
        // last_sync_date is left unchanged.
        updateValues.put("calories", dashboardValues.targetCalories);
        updateValues.put("date", dashboardValues.date);
        updateValues.put("water", dashboardValues.targetwaterIntake);
        updateValues.put("weight", dashboardValues.targetWeight);
        updateValues.put("sleep", dashboardValues.targetSleep);

        updateValues.put("steps_ideal", dashboardValues.idealSteps);

        updateValues.put("calories_ideal_consumed", dashboardValues.idealCalories);

        updateValues.put("username", dashboardValues.name);

        updateValues.put("weight_ideal", dashboardValues.idealWeight);

        updateValues.put("sleep_ideal_hours", dashboardValues.idealSleep);


        updateValues.put("steps_actual", dashboardValues.totalsteps);

        updateValues.put("calories_con", dashboardValues.caloriesConsumed);

        updateValues.put("water_intake", dashboardValues.waterIntake);

        updateValues.put("weight_actual", dashboardValues.weight);
        updateValues.put("sleep_hours", dashboardValues.sleepTime);

        updateValues.put("calories_burned", dashboardValues.totalCaloriesBurned);
        updateValues.put("syncFlag", true);


        System.out.println("weight weight weight weight " + dashboardValues.weight);

        // A null date becomes the text "null" through String.valueOf and matches only rows holding
        // that text.
        database.update("target_list", updateValues, "date = ?", new String[]{String.valueOf(dashboardValues.date)});
    }

    /**
     * Uses the same exact-date update as updateDashboardTargetData, but fills the ideal columns
     * from the target fields as the insert does and also writes last_sync_date. It does not clear
     * the SIH_Constants list.
     */
    public void updateTargetDashBoardDataOffline(DashboardValues dashboardValues) {

        ContentValues updateValues = new ContentValues();


        updateValues.put("steps", dashboardValues.targetSteps);
        updateValues.put("calories", dashboardValues.targetCalories);
        updateValues.put("date", dashboardValues.date);
        updateValues.put("water", dashboardValues.targetwaterIntake);
        updateValues.put("weight", dashboardValues.targetWeight);
        updateValues.put("sleep", dashboardValues.targetSleep);

        updateValues.put("steps_ideal", dashboardValues.targetSteps);

        updateValues.put("calories_ideal_consumed", dashboardValues.targetCalories);

        updateValues.put("username", dashboardValues.name);

        updateValues.put("weight_ideal", dashboardValues.targetWeight);

        updateValues.put("sleep_ideal_hours", dashboardValues.targetSleep);

        updateValues.put("steps_actual", dashboardValues.totalsteps);

        updateValues.put("calories_con", dashboardValues.caloriesConsumed);

        updateValues.put("water_intake", dashboardValues.waterIntake);

        updateValues.put("weight_actual", dashboardValues.weight);
        updateValues.put("sleep_hours", dashboardValues.sleepTime);
        updateValues.put("calories_burned", dashboardValues.totalCaloriesBurned);
        updateValues.put("last_sync_date", dashboardValues.lastSyncDate);
        updateValues.put("syncFlag", true);
        System.out.println("dashboardValues.date" + dashboardValues.date);
        // Calling length() on a null date throws a NullPointerException before the update runs, so
        // date must be non-null here.
        System.out.println("dashboardValues.date" + dashboardValues.date.length());
        System.out.println("dashboardValues.target weight" + dashboardValues.targetWeight);
        System.out.println("dashboardValues.targetwaterIntake" + dashboardValues.targetwaterIntake);
        System.out.println("dashboardValues.targetSteps" + dashboardValues.targetSteps);
        // i is the number of rows changed; 0 means no row had that exact date, and no row is
        // inserted in that case.
        int i = database.update("target_list", updateValues, "date = ?", new String[]{String.valueOf(dashboardValues.date)});

        System.out.println("Dash Board calculation :::::: " + i);
    }

}
