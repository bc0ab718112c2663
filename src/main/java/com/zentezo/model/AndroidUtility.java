/*
 * Supplies static date-label helpers and an instance routine that purges old local history. The
 * labels use three shared formatters. sdf parses and formats yyyy-MM-dd text in English, while
 * dateInitialisation builds sdf1 and sdfNew, which must exist before getCurrentDateForLog,
 * getCurrentDateUpdateLog or getTitleDate run. Labels join either the localized today string or a
 * weekday prefix to a month-day suffix. methodCallForUserUserLoggedData creates the five history
 * database objects and runs each one's 14-day delete.
 */
package com.zentezo.model;

import android.util.Log;

import com.zentezo.sih.db.operation.FoodLogDataBaseOperation;
import com.zentezo.sih.db.operation.SleepLogHistoryDataBaseOperaton;
import com.zentezo.sih.db.operation.WaterLogHistoryDataBaseOperation;
import com.zentezo.sih.db.operation.WeightLogHistoryDatabaseOperation;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AndroidUtility {
    /**
     * Digits only; randomAlphaNumeric draws every character from this string.
     */
    private static final String ALPHA_NUMERIC_STRING = "0123456789";
    private static final String ALPHA_NUMERIC_STRING_UUID = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static String today;
    /**
     * The fixed English locale keeps yyyy-MM-dd parsing and formatting independent of the device
     * language.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
    public static SimpleDateFormat sdf1;
    public static SimpleDateFormat sdfNew;
    public WeightLogHistoryDatabaseOperation weightHistoryObject;
    SleepLogHistoryDataBaseOperaton sleepHistoryObj;
    FoodLogDataBaseOperation foodHisObj;
    WaterLogHistoryDataBaseOperation waterOject;
    private LogActivityOfflineMode logitObject;

    /**
     * General Utility Functions
     */
    public static String UUID(int i) {
        return SIH_Constants.SERIAL_NUMBER;
    }

    /**
     * sdf1 yields " MMM, dd" and sdfNew a weekday followed by " ,", both in the device's default
     * locale.
     */
    public static void dateInitialisation() {
        if (Locale.getDefault().getLanguage().equals("ar")) {
            sdf1 = new SimpleDateFormat(" MMM, dd", Locale.getDefault());
            sdfNew = new SimpleDateFormat("E ,", Locale.getDefault());
        } else {
            sdf1 = new SimpleDateFormat(" MMM, dd", Locale.getDefault());
            sdfNew = new SimpleDateFormat("E ,", Locale.getDefault());
        }
    }

    /**
     * Formatting and reparsing through sdf drops the time of day, so the result is today at local
     * midnight; a parsed yyyy-MM-dd date then compares equal exactly when it is the same day. At
     * 15:40, for instance, the result is today at 00:00.
     */
    public static Date getCurrentDate() throws ParseException {
        Date date1 = new Date();
        System.out.println("" + sdf.format(date1));
        String currentDate = sdf.format(date1);
        Date date = sdf.parse(currentDate);
        return date;
    }

    /**
     * Always prefixes the localized today string, whatever day currentDate falls on, then appends
     * its " MMM, dd" form.
     */
    public static String getCurrentDateForLog(Date currentDate) {
        String todayText1 = null;
        todayText1 = today() + sdf1.format(currentDate);
        return todayText1;
    }

    /**
     * A serverDate equal to today gives the today string plus " MMM, dd"; any other day, past or
     * future, takes the sdfNew weekday prefix instead.
     */
    public static String getCurrentDateUpdateLog(String serverDate) throws ParseException {
        Date date = sdf.parse(serverDate);

        String updatedDate;
        int compare = date.compareTo(getCurrentDate());
        if (compare == 0) {
            updatedDate = today() + sdf1.format(date);
        } else {
            updatedDate = sdfNew.format(date) + sdf1.format(date);

        }
        return updatedDate;
    }

    /**
     * The first two branches cover dates on or after today and dates before it, so every parsed
     * date gets sdfNew followed by sdf1, and today is labelled by its weekday.
     */
    public static String getTitleDate(String messageDate) throws ParseException {
        String todayText1 = null;
        String madeUpDate = null;
        System.out.println("call date---->" + messageDate);
        Date date = sdf.parse(messageDate);
        Date date1 = getCurrentDate();

        if (date.compareTo(date1) >= 0) {
            System.out.println("greater date---->" + sdfNew.format(date));
            todayText1 = sdfNew.format(date) + sdf1.format(date);
        } else if (date.compareTo(date1) < 0) {
            System.out.println("lesser date--------------------->" + sdfNew.format(date));
            todayText1 = sdfNew.format(date) + sdf1.format(date);
        } else if (date.compareTo(date1) == 0) {

            System.out.println("equal check");


            todayText1 = today() + sdf1.format(date);
            madeUpDate = sdf1.format(date);
            System.out.println("Date i=" + today() + madeUpDate);

        } else {
            System.out.println("How to get here?");
        }
        return todayText1;
    }

    /**
     * Each history object is built with the application context from SIH_Constants; the manage
     * methods skip any that is still null.
     */
    private void intialiseDBObject() {
        sleepHistoryObj = new SleepLogHistoryDataBaseOperaton(SIH_Constants.getContextApp());
        foodHisObj = new FoodLogDataBaseOperation(SIH_Constants.getContextApp());
        waterOject = new WaterLogHistoryDataBaseOperation(SIH_Constants.getContextApp());
        logitObject = new LogActivityOfflineMode(SIH_Constants.getContextApp());
        weightHistoryObject = new WeightLogHistoryDatabaseOperation(SIH_Constants.getContextApp());

    }

    /**
     * Opens the store, runs its 14-day delete, then closes it; the four methods below keep the
     * same open-delete-close order.
     */
    private void manageActivityData() {
        if (logitObject != null) {
            logitObject.open();
            logitObject.manageActivityDeleteFor14Days();
        }
        if (logitObject != null) {
            logitObject.close();
        }
    }

    private void manageFoodData() {

        if (foodHisObj != null) {
            foodHisObj.open();
            foodHisObj.manageFoodDeleteFor14Days();
        }
        if (foodHisObj != null) {
            foodHisObj.close();
        }

    }

    private void manageSleepData() {

        if (sleepHistoryObj != null) {
            sleepHistoryObj.open();
            sleepHistoryObj.manageSleepDeleteFor14Days();
        }
        if (sleepHistoryObj != null) {
            sleepHistoryObj.close();
        }
    }

    private void manageWaterData() {
        if (waterOject != null) {
            waterOject.open();
            waterOject.manageWaterDeleteFor14Days();
        }
        if (waterOject != null) {
            waterOject.close();
        }


    }

    private void manageWeightData() {
        if (weightHistoryObject != null) {
            weightHistoryObject.open();
            weightHistoryObject.manageWeightDeleteFor14Days();
            if (weightHistoryObject != null) {
                weightHistoryObject.close();
            }
        }
    }

    /**
     * Each pass scales Math.random() by 10 and truncates to an index from 0 to 9, so count 4 gives
     * four digits such as "0381" and count 0 gives an empty string.
     */
    public static String randomAlphaNumeric(int count) {
        StringBuilder builder = new StringBuilder();
        while (count-- != 0) {
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }

    /**
     * Reads R.string.today_string on every call, so the label follows the current locale; it needs
     * the application context from SIH_Constants.
     */
    public static String today() {
        today = SIH_Constants.getContextApp().getResources().getString(R.string.today_string);
        return today;
    }

    public void methodCallForUserUserLoggedData(String messageDate) throws ParseException {
        Date date = sdf.parse(messageDate);
        Date date1 = getCurrentDate();
        // Divides by the milliseconds in a day with truncation, so a messageDate three days before
        // today gives 3; the value is only logged.
        long difference = (date1.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
        Log.v("Days diffence--->", "" + difference);

        // Purge old log entries from every local history table
        intialiseDBObject();
        // Food, activity, weight, sleep and water stores are purged in this order, whatever the
        // difference was.
        manageFoodData();
        manageActivityData();
        manageWeightData();
        manageSleepData();
        manageWaterData();
    }
}
