/*
 * Holds app-wide state as public static fields that screens read and write directly, plus small
 * helpers for dates, time of day, bundle text and local database reads. The class extends
 * Application so that onCreate can store the process context. getContextApp prefers the Activity
 * last given to setWiFiError and falls back to that stored context. The date helpers turn today's
 * date, or a given dash-separated date, into padded strings. The two getMemberData methods open
 * the local SQLite store, copy one date's rows into model objects and close it again.
 * getCurrentDate, and getGraphDateFormat when its input has no dash, also overwrite the shared
 * static fields cal, iYear, iMonth, iDay and date, so reading those fields gives whatever the last
 * such call left there.
 */
package com.zentezo.sihplus.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;

import com.zentezo.model.ActivityCategoryValues;
import com.zentezo.model.ActivityDataModel;
import com.zentezo.model.ActivityItems;
import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.AddUnFriendData;
import com.zentezo.model.CountriesModel;
import com.zentezo.model.DashboardValues;
import com.zentezo.model.DefaultDashboardValues;
import com.zentezo.model.EditDashboardVals;
import com.zentezo.model.FavouriteFoofData;
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.FoodItems;
import com.zentezo.model.FoodLogValues;
import com.zentezo.model.ForgotUserData;
import com.zentezo.model.FriendsProfileData;
import com.zentezo.model.GrapValues;
import com.zentezo.model.GroupsData;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.LoggedActivities;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.MagazineData;
import com.zentezo.model.MemberActivity;
import com.zentezo.model.MyFriendClickProfileData;
import com.zentezo.model.NotificationData;
import com.zentezo.model.NutritionFactsData;
import com.zentezo.model.NutritionManagementModel;
import com.zentezo.model.ProgressValues;
import com.zentezo.model.RecommededRouteData;
import com.zentezo.model.SignUpData;
import com.zentezo.model.SleepHistoryData;
import com.zentezo.model.TopGroupPublicProfileData;
import com.zentezo.model.TopWalkersProfileData;
import com.zentezo.model.WaterHistoryData;
import com.zentezo.model.WeightHistoryValues;
import com.zentezo.sih.acntsetp.AccountSetupModel;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.elvidor.stepintohealth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Serves both as the Application subclass, whose onCreate records appContext, and as a bag of
 * static fields and helpers that any class can reach without an instance.
 */
public class SIH_Constants extends Application
{

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public final static String KEY_IS_REGISTERED = "";
    public static String wifi_error;
    public static PendingIntent resIntent = null;
    public static DashBoard DashBorad_Instance;
    public static ArrayList<FoodItems> foodItemsArray = new ArrayList<FoodItems>();
    public static ArrayList<ActivityItems> activityItemsArray = new ArrayList<ActivityItems>();
    /**
     * Set only through setWiFiError; getWiFiError reads resources through it, and getContextApp
     * returns it in preference to appContext. Because it is static, the last Activity assigned
     * stays referenced until it is replaced.
     */
    public static Activity act;


    public static int DashBorad_steps = 0;

    public static long CURRENT_ADURATION = 0;
    public static int CURRENT_ASTEPS = 0;

    public static double DashBorad_distance = 0.0D;
    public static String strFoodUpdateLog_ClassName;
    public static String strWeightUpdateLog_ClassName;
    public static String strActivityUpdateLog_ClassName;
    public static String strSleepUpdateLog_ClassName;
    public static String strMyProfile_ClassName;
    public static String strSearchFoodName_temp;
    public static String strSearchFoodShrt_desc;
    /**
     * Turns a Bundle into one readable line for logging. A null bundle returns null rather than
     * text.
     */
    public static String bundle2string(Bundle bundle)
    {
        if (bundle == null)
        {
            return null;
        }
        String text = "Bundle{";
        // The raw Iterator needs the cast below; Bundle keys are always Strings, so the cast
        // holds.
        Iterator keys = bundle.keySet().iterator();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            // Each key adds " key => value;" using the string form of the value that bundle.get
            // returns. A bundle holding steps=10 gives "Bundle{ steps => 10; }Bundle", and an
            // empty bundle gives "Bundle{ }Bundle".
            text = text + " " + key + " => " + bundle.get(key) + ";";
        }
        return text + " }Bundle";
    }

    /**
     * Looks the message up through act on every call and caches it in wifi_error. setWiFiError
     * must have run first, because with act still null the resource lookup throws a
     * NullPointerException.
     */
    public static String getWiFiError()
    {
        wifi_error = act.getResources().getString(R.string.wifi_not_available);
        return wifi_error;
    }

    /**
     * Despite its name, it only stores the Activity. The message itself is resolved later, by
     * getWiFiError.
     */
    public static void setWiFiError(Activity act)
    {
        SIH_Constants.act = act;
    }


    /**
     * Returns null only if no Activity has been set and onCreate has not yet run.
     */
    public static Context getContextApp()
    {
        return act != null ? act : appContext;
    }

    /** The application context, kept for work started in a fresh process with no screen yet. */
    static Context appContext;

    @Override
    public void onCreate()
    {
        // The framework requires super.onCreate() to be called. appContext is assigned right after
        // it, so it is available before any Activity exists.
        super.onCreate();
        appContext = this;
    }

    public static ForgotUserData ForgotUserData_Instance = new ForgotUserData();

    public static String strFriendsProfileData_For_Dashboard;
    public static EditDashboardVals arrDashboardValuesReached = new EditDashboardVals();
    public static boolean getDahBoard = false;
    public static boolean is_WS_Avaliable = true;
    public static FoodFragmentValues foodGrpDataModel = null;
    public static FavouriteFoofData foodGrpDataModel1 = null;

    public static int stepsProgress = 0;

    public static boolean IS_FAVOURITE_CONST = false;

    public static String SharedPre_AppName = "SIH";
    public static String strGroups_ClassName;
    public static String strRecommeded_ClassName;
    public static String strNamatMagazine_ClassName;
    public static String strNotifications_ClassName;
    public static String strActivity_ClassName;
    public static String strSleep_ClassName;
    public static String strWeight_ClassName;
    public static String strWater_ClassName;
    public static String strfood_ClassName;
    public static String strFoodLog_ClassName;
    public static String strWaterLog_ClassName;
    public static String strSleepLog_ClassName;
    public static String strActivityLog_ClassName;
    public static String strWeightLog_ClassName;
    public static String strWaterUpdateLog_ClassName;
    public static String strSetting_ClassName;
    public static String strAbout_ClassName;
    public static String strFriends_ClassName;
    public static String strAddFriendWidget_ClassName;
    public static String DB_INSERTED = "I";
    public static String DB_UPDATED = "U";
    public static String DB_DELETED = "D";
    public static String strDashBoard_ClassName;
    public static boolean bEditClicked_WaterHistory = false;
    public static boolean bEditClicked_WeightHistory = false;
    public static boolean bEditClicked_SleepHistory = false;
    public static boolean bEditClicked_FoodHistory = false;
    public static LoginUserData LogUserData_Instance = new LoginUserData();
    public static SignUpData SignUpData_Instance = new SignUpData();
    public static RecommededRouteData strRecommededRouteData_For_Image = null;
    public static WaterHistoryData strWaterHistory_For_Edit = null;
    public static String strStartTime_SleepLog;
    public static String strStartTimeDate_SleepLog;
    public static String dashboardDate;
    public static WeightHistoryValues strActivity_ID_Weight = null;
    public static String strStartTime_SleepLog_temp;
    public static String strEndTime_SleepLog_temp;
    public static String strSleptTime_SleepLog_temp_IN_h_m_sec;
    public static String strWeight_WeHistory_temp;
    public static String strWater_WHistory_temp;
    public static ArrayList<RecommededRouteData> arrRecommededRouteData_Instanc_Sync = new ArrayList<RecommededRouteData>();
    public static ArrayList<MagazineData> arrMagazineDownloadData_Instanc_Sync = new ArrayList<MagazineData>();
    public static ArrayList<SleepHistoryData> arrSleepHistoryData_Instanc_Sync = new ArrayList<SleepHistoryData>();
    public static ArrayList<SleepHistoryData> arrSleepHistoryData_Instanc = new ArrayList<SleepHistoryData>();
    public static ArrayList<SleepHistoryData> arrSleepHistoryData_Instanc_graph = new ArrayList<SleepHistoryData>();
    public static ArrayList<ActivityCategoryValues> arrActivityCategory = new ArrayList<ActivityCategoryValues>();
    public static ArrayList<FoodFragmentValues> arrFoodHistoryData_Instanc = new ArrayList<FoodFragmentValues>();
    public static ArrayList<String> arrCountries = new ArrayList<String>();
    public static ArrayList<String> arrCountriesArabic = new ArrayList<String>();
    public static ArrayList<CountriesModel> arrCountriesModelValues = new ArrayList<CountriesModel>();


    public static ArrayList<FoodFragmentValues> arrFoodHistoryData_Instanc_Sync = new ArrayList<FoodFragmentValues>();
    public static ArrayList<WaterHistoryData> arrWaterHistoryData_Instanc_Sync = new ArrayList<WaterHistoryData>();
    public static ArrayList<WaterHistoryData> arrWaterHistoryData_Instanc = new ArrayList<WaterHistoryData>();
    public static ArrayList<DashboardValues> arrDashBoardData_Instanc = new ArrayList<DashboardValues>();
    public static ArrayList<DashboardValues> arrDashBoardDataTarget_Instanc = new ArrayList<DashboardValues>();
    public static ArrayList<DefaultDashboardValues> arrDefaultDashBoardData_Instanc = new ArrayList<DefaultDashboardValues>();
    public static ProgressValues arrEditProgressDashBoardData_Instanc = new ProgressValues();
    public static ArrayList<MyFriendClickProfileData> arrMyFriendClickProfileData_Instanc = new ArrayList<MyFriendClickProfileData>();
    public static ArrayList<NutritionFactsData> arrNutritionFactsData_Instanc = new ArrayList<NutritionFactsData>();
    public static ArrayList<FriendsProfileData> arrFriendsProfileData_Instanc = new ArrayList<FriendsProfileData>();
    public static ArrayList<AddUnFriendData> arrAddUnFriendData_Instanc = new ArrayList<AddUnFriendData>();
    public static ArrayList<TopGroupPublicProfileData> arrTopGroupPublicProfileData_Instanc = new ArrayList<TopGroupPublicProfileData>();
    public static ArrayList<TopWalkersProfileData> arrTopWalkersProfile_Instanc = new ArrayList<TopWalkersProfileData>();
    public static ArrayList<DashboardValues> arrEditDashboardValues_Instanc = new ArrayList<DashboardValues>();
    public static ArrayList<GroupsData> arrGroupsData_Instanc = new ArrayList<GroupsData>();
    public static ArrayList<FoodLogValues> arrFoodLogValues = new ArrayList<FoodLogValues>();

    public static ArrayList<NotificationData> arrNotificationData_Instanc = new ArrayList<NotificationData>();
    public static ArrayList<ActivityLogObject> arrFavouriteActivitsData_Insta = new ArrayList<ActivityLogObject>();
    public static ArrayList<ActivityLogObject> arrFavouriteActivitsData_Insta_off = new ArrayList<ActivityLogObject>();
    public static ArrayList<ActivityLogObject> getactivtyarrObject = new ArrayList<ActivityLogObject>();
    public static ArrayList<FavouriteFoofData> arrFavouriteFoofData_Insta = new ArrayList<FavouriteFoofData>();
    public static ArrayList<FavouriteFoofData> arrFavouriteFoofData_Insta_off = new ArrayList<>();
    public static ArrayList<WeightHistoryValues> arrWeightHistoryData_Instanc = new ArrayList<WeightHistoryValues>();
    public static ArrayList<WeightHistoryValues> arrWeightHistoryData_Instanc_db_data = new ArrayList<WeightHistoryValues>();
    public static ArrayList<AccountSetupModel> arrDbData_Instanc = new ArrayList<AccountSetupModel>();
    public static ArrayList<LoginUserData> arrMember_Instanc = new ArrayList<LoginUserData>();
    public static ArrayList<GrapValues> arrGraphData_Instanc = new ArrayList<GrapValues>();
    public static AlarmManager m_alarmMgr;
    public static PendingIntent alarmPI;
    public static String strSelectedDateFoodrHistory;
    public static String strSelectedDataFoodHistory;
    public static String strSelectedDataWeightHistory;
    public static String strSelectedDataSleepHistory;
    public static String strSelectedDataWaterHistory;
    public static String strSelectedDataActivityHistory;
    public static String strSelectedDataDashBoardHistory;
    public static String strNutritionFact_ClassName;
    public static String strAccountSetUpPhoto_Path;
    public static String strSelectedGrapDuration;
    public static String strAccountSetUpPhoto_CropEncoded;
    public static SleepHistoryData strSleepHistory_For_Edit = null;
    public static boolean strNutritionFact_fromfoodlogupdate = false;
    public static Typeface myTypefaceDigital;
    private static LogActivityOfflineMode objectofflinedatfromDB;
    public static NutritionManagementModel nutManger;
    public static ActionBar ActionBarInstance;
    public static boolean isNavigated;
    public static String CONS_DATE_LOG;
    public static int iYear;
    public static int iMonth;
    public static int iDay;
    public static Calendar cal;
    public static String date;
    public static ActivityLogObject activityLogObject;
    public static ActivityDataModel activityDataModel;
    /**
     * The regex matches the scheme and host prefix and swaps it for the system property
     * sih.service.host. When that property is unset, the replacement "$0" refers back to the whole
     * match, so the URL stays unchanged. A property value holding "$" or "\" would be read as
     * replacement syntax.
     */
    public static String GraphWebViewURL = "http://service-host.example/MobileCharts.aspx?logdate=".replaceFirst("^http://[^/]+", System.getProperty("sih.service.host", "$0"));

    /**
     * Uses the same host rewrite as GraphWebViewURL. It runs once, when the class is initialized,
     * so setting the property afterwards has no effect on this value.
     */
    public static String Webservice_URL = "http://www.service-host.example/WebApp/MobileService_V2/MobileService.svc".replaceFirst("^http://[^/]+", System.getProperty("sih.service.host", "$0"));
    public static String PilotURL = "http://www.service-host.example/WebApp/MobileService_V2/MobileService.svc".replaceFirst("^http://[^/]+", System.getProperty("sih.service.host", "$0"));


    public static String AppVersion = "3.0.3";
    /**
     * Static initializers run in source order, so this relies on AppVersion being declared above
     * it. Reassigning AppVersion later does not rebuild this string.
     */
    public static String AboutUsVersion = "v" + SIH_Constants.AppVersion + " 07/09/2018";
    public static String Webservice_Namespace = "http://tempuri.org/";
    public static String strReg_ID = "REG_ID_PLACEHOLDER";
    public static String Model_ID = "Android";
    public static String SERIAL_NUMBER = "Android";

    public static String TotalWaterIntake;


    public static String LAST_LOGIN = "LastLogin";
    public static String MyFriendsClickedFriendId;
    public static String Nutrition_Value;
    public static String totalCount;
    public static String totalCaloriesBurned;
    /**
     * Copied once, at class initialization, from whatever LoginUserData holds at that moment. It
     * does not follow later changes unless it is assigned again.
     */
    public static String strMemberShipNumber = LoginUserData.getUserInstanceOfDetails().membershipnumber;
    public static String graphWebViewURL;
    public static boolean graphFullView;
    public static boolean allowScreenOn = false;
    public static boolean allowGoogleFit = false;
    public static boolean allowSamsung = false;
    public static boolean allowFitBit = false;
    public static boolean SHAREDPREFERENCES_ISAEROBIC;
    public static String strSyncTime = "0";
    /**
     * These device details are read from android.os.Build once per process, when the class is
     * initialized.
     */
    public static String statPhoneModel = android.os.Build.MODEL;
    public static String statAndroidVersion = android.os.Build.VERSION.RELEASE;
    public static String statBrand = android.os.Build.BRAND;
    public static String statDevice = android.os.Build.DEVICE;
    public static String statFirmware = "firmware";
    public static String statLogic = null;
    public static String statTimeStamp = null;
    public static int bottomBarHeight;
    public static boolean foodLogPersit = false;
    public static MemberActivity memberActivities=new MemberActivity();
    public static LoggedActivities logActivities = new LoggedActivities();

    public static ArrayList<String> aalFriends = new ArrayList<String>();



    /**
     * Reformats a year-month-day string into MM/DD/YY. When the input has no dash, it returns
     * today as MM/DD/YYYY instead. A null argument throws at the contains check.
     */
    public static String getGraphDateFormat(String strDate)
    {
        Log.i("SIH_Constants", " Date Format :::: sent "+strDate);
        String strCurrentDate="";
        if(strDate.contains("-"))
        {
            // The input needs at least three numeric parts. Fewer parts throws
            // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
            String[] data = strDate.split("[-]"); // String array, each element is text between dashes
            // These locals shadow the static iYear, iMonth and iDay, so this branch leaves the
            // shared fields untouched. Parsing also drops leading zeros, so "07" becomes 7 before
            // it is padded again.
            int iYear = Integer.parseInt(data[0]);
            int iMonth = Integer.parseInt(data[1]);
            int iDay = Integer.parseInt(data[2]);
            String str_iMonth=""+iMonth,str_iDay=""+iDay,str_iYear=""+iYear;
            if (iMonth < 10)
                str_iMonth = "0" + iMonth;
            if (iDay < 10)
                str_iDay = "0" + iDay;

            // Only years with four or more digits are cut to their last two. For example,
            // "2021-3-5" becomes 03/05/21, while a two-digit year such as "21-3-5" keeps "21".
            if(str_iYear.length()>=4)
                str_iYear=str_iYear.substring(2);

            strCurrentDate = str_iMonth  + "/" + str_iDay+ "/" +str_iYear;
            Log.i("SIH_Constants", " Date Format :::: sent  If condition"+strCurrentDate);
        }
        else
        {
            // This branch writes the shared static cal, iYear, iMonth and iDay. Unlike the dash
            // branch, it keeps the full four-digit year.
            cal = Calendar.getInstance();
            iYear = cal.get(Calendar.YEAR);
            iMonth = cal.get(Calendar.MONTH) + 1;
            iDay = cal.get(Calendar.DATE);
            String str_iMonth=""+iMonth,str_iDay=""+iDay;
            if (iMonth < 10)
                str_iMonth = "0" + iMonth;
            if (iDay < 10)
                str_iDay = "0" + iDay;
            strCurrentDate = str_iMonth  + "/" + str_iDay+ "/" +iYear;
        }

        Log.i("SIH_Constants", " Date Format ::::"+strCurrentDate);
        return strCurrentDate;
    }

    // Current time of day as H:m:s without zero padding
    public static String Time() {
        // Hours, minutes and seconds come from the Date getters, which use the device's default
        // time zone. The result for 9:05:07 is therefore "9:5:7".
        Long t = System.currentTimeMillis();
        Date d = new Date(t);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        int seconds = (int) (t / 1000) % 60;
        long minutes = (t / (1000 * 60)) % 60;
        long hours = (t / (1000 * 60 * 60)) % 24;
        return d.getHours() + ":" + d.getMinutes() + ":" + d.getSeconds();
    }

    /**
     * Returns today as yyyy-MM-dd with zero-padded month and day, for example 2021-03-05. It also
     * leaves the result in the static date field, and its parts in cal, iYear, iMonth and iDay.
     */
    public static String getCurrentDate() {
        cal = Calendar.getInstance();
        iYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, so 1 is added to get the usual month number.
        iMonth = cal.get(Calendar.MONTH) + 1;
        iDay = cal.get(Calendar.DATE);
        String str_iMonth = "" + iMonth, str_iDay = "" + iDay;
        if (iMonth < 10)
            str_iMonth = "0" + iMonth;
        if (iDay < 10)
            str_iDay = "0" + iDay;
        date = iYear + "-" + str_iMonth + "-" + str_iDay;
        return date;
    }

    /**
     * Reads the rows of exercise_history whose exercise_starttime contains the given text and
     * returns them as ActivityLogObject items. A new LogActivityOfflineMode is built on each call
     * and replaces the one held in the static field.
     */
    public static ArrayList<ActivityLogObject> getMemberDataFromActivityTable(Context context, String exercise_logDate) {
        objectofflinedatfromDB = new LogActivityOfflineMode(context);

        // Quotes are doubled so the date cannot break out of the SQL literal
        String safeLogDate = String.valueOf(exercise_logDate).replace("'", "''");
        // This is a substring LIKE match, so any "%" or "_" in the date acts as a wildcard. A null
        // date becomes the text "null" through String.valueOf.
        String selectQuery = "SELECT  * FROM exercise_history where exercise_starttime like '%" + safeLogDate + "%'";
        Log.v("Loging data", "loging data array");
        // The helper must be opened before the query and closed after it. The list is returned
        // only after close has run.
        objectofflinedatfromDB.open();

        ArrayList<ActivityLogObject> memberActEnts = objectofflinedatfromDB.getOfflineDataFromActivityHistory(selectQuery);
        objectofflinedatfromDB.close();
        return memberActEnts;
    }

    /**
     * Collects every steps_raw row whose stepDate equals strDate. When no row matches, the result
     * is an empty list, never null.
     */
    public static List<MemberActivity> getMemberDataFromRawSteps(Context context, String strDate) {
        String selectquery = "select * from steps_raw WHERE stepDate =?;";
        List<MemberActivity> objList = new ArrayList<MemberActivity>();
        // Opens a new helper and database on each call, with version 3 and table steps_raw. The
        // database is closed before returning.
        SQLiteDatabase db = new DatabaseHelperClass(context, "sihuserdatabase.db",
                null, 3, "steps_raw").getWritableDatabase(); //Opening database in writable mode
        // The date is bound as a query argument, so it is not pasted into the SQL text.
        Cursor cursor = db.rawQuery(selectquery, new String[]{String.valueOf(strDate)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MemberActivity myDetails = new MemberActivity();
                // Columns 1 and 2 are read by position, as mins and count, so this depends on the
                // column order of steps_raw.
                myDetails.setMins(cursor.getInt(1));
                // Calories is read by column name. A SQL NULL becomes 0.0, so an empty calories
                // value does not fail the read.
                myDetails.setCalories(cursor.isNull(cursor.getColumnIndex("calories")) ? 0.0 : cursor.getDouble(cursor.getColumnIndex("calories")));
                myDetails.setCount(cursor.getInt(2));
                objList.add(myDetails);

            }
            cursor.close();
        }
        // The cursor is already closed at this point, so no row data is read after the database is
        // released.
        db.close();

        return objList;

    }


}
