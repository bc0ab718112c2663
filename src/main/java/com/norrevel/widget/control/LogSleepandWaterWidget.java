/*
 * Saves sleep and water entries logged from the widget into the local SQLite tables sleep_history
 * and water_history. A caller constructs it, calls open() to get the writable database, uses the
 * logit methods, then calls close(). Each logit method fills a model with a random five-character
 * activity id, response code "0" and the logged-in user's membership number, then hands it to the
 * matching insert method. The insert method writes the row with syncflag false and deleteflag "I"
 * only if no row with that activity id exists yet.
 */
package com.norrevel.widget.control;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.SleepHistoryData;
import com.zentezo.model.WaterHistoryData;
import com.zentezo.sih.db.constant.DatabaseHelperClass;

public class LogSleepandWaterWidget {
    Context context;

    private SQLiteDatabase database;
    private DatabaseHelperClass dbHelper;

    public LogSleepandWaterWidget(Context context){

        this.context = context;
        // Uses database file sihuserdatabase.db at schema version 3; the last argument goes to
        // DatabaseHelperClass as given.
        dbHelper = new DatabaseHelperClass(this.context,"sihuserdatabase.db", null, 3,"sleep_history");
    }

    /**
     * Closes through the helper; the database field still refers to the closed instance.
     */
    public void close() {

        dbHelper.close();

    }
    /**
     * Needs open() first, because database stays null until then.
     */
    public void insertSleepHistoryData(SleepHistoryData sleepHistoryData){
        String ID =sleepHistoryData.activityId;
        ContentValues values = new ContentValues();
        values.put("activityid", sleepHistoryData.activityId);
        values.put("sleepstart", sleepHistoryData.sleepStart);
        values.put("sleepend", sleepHistoryData.sleepEnd);
        values.put("response_code", sleepHistoryData.responseCode);
        values.put("sleeptime", sleepHistoryData.sleepTime);
        values.put("membership_number", sleepHistoryData.membershipNumber);
        values.put("syncflag",false);
        values.put("deleteflag","I");


        String selectquery =  "select activityid from sleep_history where activityid =?";

        // Passing the id as a bound argument keeps any characters in it out of the SQL text.
        Cursor cursor = database.rawQuery(selectquery, new String[]{String.valueOf(ID)});

        if (cursor != null) {
            try {
                // A row with the same activity id means nothing is written, so duplicates are
                // dropped and the existing row is left unchanged.
                if(cursor.moveToFirst())
                {
                    int bookID = cursor.getInt(0);

                }
                else
                {
                    // insert returns the new row id, or -1 on failure, and that value is logged.
                    long inserted= database.insert("sleep_history", null,values );
                    Log.v("sleep widget logged==>",""+inserted);
                }

            } finally {
                cursor.close();
            }
        }





    }
    /**
     * Works like insertSleepHistoryData but targets water_history and its columns.
     */
    public void insertWaterHistoryData(WaterHistoryData waterHistoryData){
        String ID =waterHistoryData.activityId;
        ContentValues values = new ContentValues();

        values.put("activityid", waterHistoryData.activityId);
        values.put("date", waterHistoryData.Date);
        values.put("waterunit", waterHistoryData.WaterServingType);
        values.put("response_code", waterHistoryData.responseCode);
        values.put("wateramount", waterHistoryData.waterAmount);
        values.put("calories", waterHistoryData.calories);
        values.put("membership_number", waterHistoryData.membershipNumber);
        values.put("syncflag",false);
        values.put("deleteflag","I");


        String selectquery =  "select activityid from water_history where activityid =?";

        Cursor cursor = database.rawQuery(selectquery, new String[]{String.valueOf(ID)});

        if (cursor != null) {
            try {
                if(cursor.moveToFirst())
                {
                    int bookID = cursor.getInt(0);

                }
                else
                {
                    long inserted= database.insert("water_history", null,values );
                    Log.v("Water widget logged==>",""+inserted);
                }

            } finally {
                cursor.close();
            }
        }



    }
    public void logitOfflineSleepFromWidget(long time, String start, String ends){
        SleepHistoryData sleepHistoryData = new SleepHistoryData();
        // A random id that collides with a stored one makes the insert step skip this entry.
        sleepHistoryData.activityId=AndroidUtility.randomAlphaNumeric(5);
        sleepHistoryData.sleepStart= start;
        sleepHistoryData.sleepEnd=ends;
        sleepHistoryData.responseCode= "0";
        // The duration is stored as the decimal text of the long; start and end are stored exactly
        // as given.
        sleepHistoryData.sleepTime=String.valueOf(time);
        // Requires LoginUserData to already hold a user instance.
        sleepHistoryData.membershipNumber=LoginUserData.getUserInstanceOfDetails().membershipnumber;
        insertSleepHistoryData(sleepHistoryData);

    }
    public void logitOfflineWaterFromWidget( String qty, String date ){
        WaterHistoryData waterHistoryData = new WaterHistoryData();
        waterHistoryData.activityId=AndroidUtility.randomAlphaNumeric(5);
        waterHistoryData.waterAmount=qty;
        // Calories "10" and serving type "1" are fixed, whatever quantity is passed.
        waterHistoryData.calories="10";
        waterHistoryData.WaterServingType="1";
        waterHistoryData.Date=date;
        waterHistoryData.responseCode= "0";
        waterHistoryData.membershipNumber= LoginUserData.getUserInstanceOfDetails().membershipnumber;
        insertWaterHistoryData(waterHistoryData);

    }
    /**
     * Must run before any insert, which reads the database field this sets.
     */
    public void open() throws SQLException {

        database = dbHelper.getWritableDatabase();
    }
}
