/*
 * Collects the names the app's database code needs for its files, tables and columns as public
 * static final strings, plus one integer schema version. Constants are grouped by table: member
 * profile, food and nutrition lookup, activity catalogue and exercise history, favourite foods and
 * activities, weight, water and sleep logs, dashboard targets and actuals, friends, and step
 * counts. Many constants in different groups hold the same string, so one column name can be
 * reached through several fields. The class also has seven public mutable instance fields, which,
 * unlike the constants, need an object and start as null.
 */
package com.zentezo.sih.db.constant;

/**
 * this is data base constants class
 * this class have all data base field name
 */
public class DataBaseColoumCostants {

    /**
     * Each String constant here is a compile-time constant, so Java copies its value into every
     * class that reads it; after changing a value, recompile those callers too or they keep using
     * the old name.
     */
    public static final String ID    = "id";

    /**
     * Holds "_id", which is a different string from ID's "id", so the two cannot stand in for each
     * other when naming a column.
     */
    public static final String autoID    = "_id";

    /**
     * Lower-case "mobilenumber", while MobileNumber_MEM holds "mobileNumber"; pick the constant
     * whose letter case matches the statement that created the table.
     */
    public static final String MobileNumber    = "mobilenumber";

    public static final String MembershipNumber = "membershipnumber";

    public static final String Title    = "title";

    public static final String FullName    = "fullname";

    public static final String Name    = "name";

    public static final String Email    = "email";

    public static final String QatarID    = "qatarid";

    public static final String BIRTHDATE    = "birthdate";

    public static final String Nationality    = "nationality";

    public static final String NationalityId    = "nationalityid";

    public static final String ResidenceCountry    = "residenceCountry";

    public static final String ResidenceCountryId    = "residenceCountryid";

    public static final String Gender    = "gender";

    public static final String Height    = "height";

    public static final String Weigth  = "weight";

    public static final String TargetWeight = "targetweight";

    public static final String ActivityLevel = "activitylevel";

    public static final String FrameSize = "framesize";

    public static final String Language = "language";

    public static final String PedometerPreference = "pedometerpreference";    

    public static final String RegistrationCode    = "registrationcode";

    public static final String ResponseCode    = "responsecode";    

    /**
     * registrationType and RegistrationType further down both hold "registrationtype", so either
     * one names the same column.
     */
    public static final String registrationType = "registrationtype";

    public static final String Photo    = "photo";    

    /**
     * Totalsteps, TotalCaloriesBurned and DailyTargetSteps reappear below with a _MEM suffix and
     * identical strings.
     */
    public static final String Totalsteps = "totalsteps";

    public static final String TotalCaloriesBurned = "totalcaloriesburned";

    public static final String DailyTargetSteps = "dailytargetsteps";

    public static final String RegistrationType  = "registrationtype";

    public static final String DisplayName    = "displayname";

    /**
     * From here through Date the members are instance fields, not constants: they are neither
     * static nor final, hold null until assigned, and are read and written through an object of
     * this class, which has only Java's implicit no-argument constructor.
     */
    public String               activityId;

    public String               responseCode;

    public String               membershipNumber;

    public String               waterAmount;

    public String               waterUnit;

    public String               calories;

    public String               Date;

    /**
     * TABLE_NAME holds "memeberinfo" and MEMBERINFO_TABLE holds "memberinfo"; the strings differ,
     * so they name two different tables, and a query must use the one that matches the table it
     * means.
     */
    public static final String TABLE_NAME           =   "memeberinfo";

    public static final String MEMBERINFO_TABLE     =   "memberinfo";

    public static final String COUNTRIES_TABLE      =   "countries";

    /**
     * FOOD_WGT_TABLE, TABLE_FOOD_WEIGHT and TABLE_NAME_FOOD_WEIGHT all hold "fdWeight", and
     * NUTR_DATA_TABLE, TABLE_FOOD_NUT_DATA and TABLE_NAME_NUTR_DATA all hold "nutData", so any of
     * each trio names the same table.
     */
    public static final String FOOD_WGT_TABLE           =   "fdWeight";

    public static final String NUTR_DATA_TABLE           =   "nutData";

    /**
     * "rowid" is the name SQLite gives to the implicit integer key of an ordinary table, so it can
     * be selected even though no table here declares it.
     */
    public static final String ROW_ID = "rowid";

    /**
     * SEQ1 and AMOUNT keep capital initials ("Seq", "Amount"), in the mixed-case style of the food
     * lookup columns such as Gm_Wgt and Msre_Desc, not the lower-case style of the member columns.
     */
    public static final String SEQ1 = "Seq";

    public static final String AMOUNT = "Amount";

    //Table memberinfo field
    public static final String ID_MEM             = "id";

    /**
     * The _MEM set repeats the first member set string for string except in three places where
     * only the letter case differs: "mobileNumber", "pedometerPreference" and "registrationCode"
     * against "mobilenumber", "pedometerpreference" and "registrationcode".
     */
    public static final String MobileNumber_MEM   = "mobileNumber";

    public static final String MembershipNumber_MEM = "membershipnumber";

    public static final String Title_MEM            = "title";

    public static final String FullName_MEM         = "fullname";

    public static final String Name_MEM             = "name";

    public static final String Email_MEM            = "email";

    public static final String QatarID_MEM          = "qatarid";

    public static final String BIRTHDATE_MEM        = "birthdate";

    public static final String Nationality_MEM      = "nationality";

    public static final String NationalityId_MEM    = "nationalityid";

    public static final String ResidenceCountry_MEM = "residenceCountry";

    public static final String ResidenceCountryId_MEM = "residenceCountryid";

    public static final String Gender_MEM           = "gender";

    public static final String Height_MEM           = "height";

    public static final String Weigth_MEM           = "weight";

    public static final String TargetWeight_MEM     = "targetweight";

    public static final String ActivityLevel_MEM    = "activitylevel";

    public static final String FrameSize_MEM        = "framesize";

    public static final String Language_MEM         = "language";

    public static final String PedometerPreference_MEM = "pedometerPreference";    

    public static final String RegistrationCode_MEM    = "registrationCode";

    public static final String ResponseCode_MEM    = "responsecode";    

    public static final String registrationType_MEM = "registrationtype";

    public static final String RegistrationType_MEM = "registrationtype";

    public static final String Photo_MEM    = "photo";    

    /**
     * From RegistrationDate through FlagPath the _MEM set adds columns absent from the first
     * member set; several keep capitals, for example "RegistrationDate", "BadgeLevel" and
     * "CommunityImageURL".
     */
    public static final String REGISTRATIONDATE_MEM    = "RegistrationDate";

    public static final String SYNCTIME_MEM            = "syncTime";

    /**
     * "age" is also held by AGE further down, so AGE_MEM and AGE name the same column string.
     */
    public static final String AGE_MEM                 = "age";

    public static final String MEDALRECEIVED_MEM       = "medalReceived";

    public static final String SMS_NOTIFY_MEM          = "smsnotify";

    public static final String EMAIL_NOTIFY_MEM        = "emailnotify";

    public static final String BADGELEVEL_MEM          = "BadgeLevel";

    public static final String BADGEIMAGEUL_MEM        = "BadgeImageURL";

    /**
     * Companion column with the _ar suffix, the same pattern used by Long_Desc_ar and Msre_Desc_ar
     * in the food lookup tables.
     */
    public static final String BADGEIMAGEUL_AR_MEM     = "BadgeImageURL_ar";

    public static final String COMMUNITYNAME_MEM       = "CommunityName";

    public static final String COMMUNITYIMAGE_MEM      = "CommunityImageURL";

    public static final String FLAGPATH_MEM            = "FlagPath";

    public static final String Totalsteps_MEM          = "totalsteps";

    public static final String TotalCaloriesBurned_MEM = "totalcaloriesburned";

    public static final String DailyTargetSteps_MEM    = "dailytargetsteps";

    public static final String DisplayName_MEM         = "displayname";

    // food Table
    public static final String FOOD_INDEX       = "index";

    public static final String FOOD_ID          = "food_id";

    /**
     * FOOD_DATE maps to the column "timestamp", not to a string containing "date", so a search for
     * the column text will not find the constant by name.
     */
    public static final String FOOD_DATE        = "timestamp";

    /**
     * GRAM_WGT, FOOD_CATEGORY_NO and FOOD_SUB_CATEGORY_NO keep the mixed-case, underscore style of
     * the nutrition lookup tables, while their neighbours use camel case.
     */
    public static final String GRAM_WGT         = "Gm_Wgt";
    /**
     * The string "calories" is shared with FAV_FOOD_CALORIES, WATER_CALORIES,
     * DASHBOARD_TARGET_CALORIES and STEPS_CALORIES; each names a column in its own table.
     */
    public static final String FOOD_CALORIES    = "calories";

    public static final String FOOD_NAME        = "foodName";

    /**
     * Camel-case "syncFlag" is used here and in the exercise, favourites, dashboard target, old
     * logic and raw steps groups, while the weight, water and sleep groups use "syncflag"; use the
     * constant from the table's own group.
     */
    public static final String FOOD_SYNC_FLAG   = "syncFlag";

    public static final String FOOD_CATEGORY_NO = "FdGrp_Cd";
    public static final String FOOD_SUB_CATEGORY_NO = "SubGroup_ID";

    /**
     * TABLE_FOOD_NUT_DATA, TABLE_FOOD_NUT_DEF and TABLE_FOOD_WEIGHT repeat strings also held by
     * the TABLE_NAME_ constants further down.
     */
    public static final String TABLE_FOOD_GRP   = "fdGroup";
    public static final String TABLE_FOOD_SUB_GRP   = "fdSubGroup";
    public static final String TABLE_FOOD_NUT_DATA  = "nutData";
    public static final String TABLE_FOOD_NUT_DEF   = "nutrDef";
    public static final String TABLE_FOOD_WEIGHT    = "fdWeight";

    /**
     * Underscore form "response_code", shared by the weight, water, sleep and dashboard target
     * groups, whereas ResponseCode and ResponseCode_MEM hold "responsecode".
     */
    public static final String FOOD_RESPONSE_CODE = "response_code";

    public static final String FOOD_ACTIVITY_ID     = "activity_id";

    public static final String FOOD_SERVING_UNIT    = "servingUnit";

    public static final String FOOD_SERVING_SIZE    = "servingSize";

    public static final String FOOD_SERVING_TIME    = "servingTime";

    public static final String FOOD_IS_FAVOURITE    = "isfavourite";

    /**
     * Three spellings of the delete flag exist: "delete_flag" here and in exercise history,
     * "deleteFlag" in both favourites tables, and "deleteflag" in weight, water and sleep.
     */
    public static final String FOOD_DELETE_FALG    = "delete_flag";

    public static final String FOOD_HISTORY_TABLE_NAME = "food_history";

    /**
     * These two hold the same strings as FOOD_LONG_DESC and FOOD_LONG_DESC_INAR, so food searches
     * and descriptions read the same pair of columns.
     */
    public static final String coloum_name_food_search = "Long_Desc";
    public static final String coloum_name_food_search_ar = "Long_Desc_ar";

    public static final String AGE                     =               "age";    

    public static final String FOOD_FASTING_FLAG       =            "fastingFlag";    

    public static final String TABLE_NAME_NUTR_DATA    =            "nutData";

    public static final String TABLE_NAME_NUTR_DEF     =            "nutrDef";

    public static final String TABLE_NAME_FOOD_DES     =            "foodDes";

    public static final String TABLE_NAME_FOOD_WEIGHT  =            "fdWeight";
    public static final String FOOD_LONG_DESC  =                    "Long_Desc";
    public static final String FOOD_LONG_DESC_INAR  =               "Long_Desc_ar";
    public static final String MSRE_DESC  =                         "Msre_Desc";
    public static final String MSRE_DESC_AR  =                      "Msre_Desc_ar";
    public static final String FOOD_SHORT_DESC  =                   "Shrt_Desc";
    /**
     * FOOD_NDB_NO and FOOD_ITEM_NO both hold "NDB_No" and can be used interchangeably.
     */
    public static final String FOOD_NDB_NO  =                       "NDB_No";    
    public static final String FOOD_ITEM_NO  =                      "NDB_No";
    public static final String NUTR_NO  =                           "Nutr_No";
    public static final String NUTR_VAL  =                          "Nutr_Val";
    public static final String TABLE_NAME_ACCCOUNT_INFO    =        "accountsetup_table";
    public static final String TABLE_NAME_ACT_CAT    =             "ActivityCategory";
    public static final String TABLE_NAME_ACT_INTENSITY  =         "ActivityItemIntensity";
    public static final String TABLE_NAME_ACT_ITEM   =             "ActivityItems";
    /**
     * ACTIVITY_STATUS and ACTIVITY_INTENSITY_STATUS both hold "Status", whereas Act_Cat_Statu
     * holds lower-case "status".
     */
    public static final String ACTIVITY_STATUS   =                 "Status";    
    public static final String ACTIVITY_CATEGORY_ID   =            "ActivityCatID";
    public static final String ACTIVITY_SUB_CATEGORY_ID   =        "ActivitySubCatID";    
    /**
     * ACTIVITY_ITEM_ID ("ActivityItem_ID") and ACTIVITY_ITEM_ID1 ("ActivityItemID") are different
     * strings, so a given table column matches at most one of them.
     */
    public static final String ACTIVITY_ITEM_ID   =                "ActivityItem_ID";
    public static final String ACTIVITY_ITEM_ID1   =               "ActivityItemID";
    /**
     * Capitalised "Name", unlike Name and Name_MEM, which hold "name".
     */
    public static final String ACTIVITY_NAME   =                   "Name";    
    public static final String ACTIVITY_NAMEINARABIC   =           "NameInArabic";
    public static final String ACTIVITY_INTENSITY   =              "Intensity";
    public static final String ACTIVITY_INTENSITY_ID   =           "Intensity_ID";
    public static final String ACTIVITY_INTENSITY_UNIT   =         "Unit";
    /**
     * Upper-case "MET", while ACTIVITY_EXRCISE_MET, GET_INTENSITY_MET and FAV_ACT_MET all hold
     * lower-case "met".
     */
    public static final String ACTIVITY_INTENSITY_MET   =          "MET";
    public static final String ACTIVITY_INTENSITY_STATUS        =  "Status";
    public static final String TABLE_SUB_ACT_CAT                = "ActivitySubCategory";
    public static final String Catogory_ID                      = "";

    // activity category table
    public static final String Act_Catogory_Table_Name          = "category_activity";
    /**
     * Columns of "category_activity" use snake case, unlike the capitalised ActivityCategory table
     * named by TABLE_NAME_ACT_CAT; the two are separate table names.
     */
    public static final String Act_Catogory_ID                  = "category_id";
    public static final String Act_Catogory_Name                = "category_name";
    public static final String Act_Catogory_Name_Arabic         = "category_name_in_arabic";
    public static final String Act_Cat_Statu                    = "status";

    // activity history
    public static final String ACTIVITY_HISTORY_TABLE_NAME      = "exercise_history";
    public static final String ACTIVITY_EXRCISE_ID              = "exercise_id";
    /**
     * "activity_id" is also held by FOOD_ACTIVITY_ID and GET_ACTIVTY_ID, while favourites use
     * "activityId" and weight, water and sleep use "activityid".
     */
    public static final String ACTIVITY_EXERCISE_ACTIVITY_ID    = "activity_id";
    public static final String ACTIVITY_EXERCISE_ACTIVITY_NAME  = "activity_name";
    public static final String ACTIVITY_EXRCISE_DATE            = "exercise_date";
    public static final String ACTIVITY_EXRCISE_START_TIME      = "exercise_starttime";
    public static final String ACTIVITY_EXRCISE_ENDTIME         = "exercise_endtime";
    public static final String ACTIVITY_EXRCISE_DURATION        = "duration";
    public static final String ACTIVITY_EXRCISE_INTENSITY       = "intensity";
    public static final String ACTIVITY_EXRCISE_ISFAVOURITE     = "isfavourite";
    public static final String ACTIVITY_EXRCISE_DELETE_FLAG     = "delete_flag";
    public static final String ACTIVITY_EXRCISE_SYNC_FLAG       =  "syncFlag";
    public static final String ACTIVITY_EXRCISE_MET             = "met";
    public static final String ACTIVITY_CALORIES_BURNT          = "calories_burnt";

    // get activity / intensity tables
    public static final String GET_ACTIVTY_TABLE_NAME           = "get_activity";
    public static final String GET_ACTIVTY_ID                   = "activity_id";
    /**
     * GET_ACTIVTY_NAME holds "activty_name", a different string from
     * ACTIVITY_EXERCISE_ACTIVITY_NAME's "activity_name", so the two name columns cannot be
     * swapped.
     */
    public static final String GET_ACTIVTY_NAME                 = "activty_name";
    public static final String GET_INTENSITY_TABLE_NAME         = "get_intensity";
    public static final String GET_INTENSITY_ID                 = "intensity_id";
    public static final String GET_INTENSITY                    = "intensity";
    public static final String GET_INTENSITY_MET                = "met";
    public static final String GET_INTENSITY_UNIT               = "unit";
    //Fav foods table
    public static final String FAV_FOOD_ACTIVITYID              = "activityId";
    /**
     * FAV_FOOD_ACTIVITYID and FAV_ACT_ACTIVITYID share "activityId"; the two favourites tables
     * also share "deleteFlag", "syncFlag" and "membershipnumber".
     */
    public static final String FAV_ACT_ACTIVITYID               ="activityId";
    
    public static final String FAV_FOOD_CALORIES                = "calories";
    public static final String FAV_FOOD_DB_FLAG                 = "deleteFlag";
    public static final String FAV_FOOD_ID                      ="foodId";
    public static final String FAV_FOOD_NAME                    ="foodName";
    public static final String FAV_FOOD_SERVINGSIZE             ="servingSize";
    public static final String FAV_FOOD_SERVINGTIME             ="servingTime";
    public static final String FAV_FOOD_SERVINGUNIT             = "servingUnit";
    public static final String FAV_FOOD_SYNC_FLAG               ="syncFlag";
    public static final String FAV_FOOD_TABLENAME               ="favourite_foods";
    public static final String FAV_FOOD_MEMENBERSHIPNUMBER      ="membershipnumber";
    public static final String FAV_FOOD_DATE                    ="foodDate";
    public static final String FAV_FOOD_ISFASTING               ="isFasting";

    /**
     * FAV_ACT_CALORIESBURNT and FAV_ACT_EXERCISEDATE hold "caloreisBrunt" and "exerciseData"; the
     * stored names cannot be inferred from the field names, so refer to these columns only through
     * the constants.
     */
    public static final String FAV_ACT_CALORIESBURNT         = "caloreisBrunt";
    public static final String FAV_ACT_DB_FLAG               = "deleteFlag";
    public static final String FAV_ACT_DURATION              = "duration";
    public static final String FAV_ACT_EXERCISENAME          ="exerciseName";
    public static final String FAV_ACT_EXERCISEDATE          ="exerciseData";
    public static final String FAV_ACT_EXERCISEID            = "exerciseId";
    public static final String FAV_ACT_STARTTIME             ="startTime";
    public static final String FAV_ACT_SYNC_FLAG             ="syncFlag";
    public static final String FAV_ACT_TABLENAME             ="favourite_activities";
    public static final String FAV_ACT_MEMENBERSHIPNUMBER    ="membershipnumber";
    public static final String FAV_ACT_INTENSITY             = "intensity";
    public static final String FAV_ACT_MET                   = "met";

    //weight history

    public static final String WEIGHT_HISTORY_TABLE_NAME        = "weight_history";

    /**
     * WEIGHT_ID, WATER_ID and SLEEP_ID all hold "id", the same string as ID and ID_MEM.
     */
    public static final String WEIGHT_ID                        = "id";

    /**
     * Weight, water and sleep use "membership_number" with an underscore, while the member and
     * favourites tables use "membershipnumber" and FRIENDS_MEMBER holds "Menbershipnumber".
     */
    public static final String WEIGHT_MEMBERSHIP_NUMBER         = "membership_number";

    public static final String WEIGHT_ACTUAL_WEIGHT             = "weight";

    /**
     * The unit is stored in its own column, so a weight value read without "weightunit" carries no
     * unit.
     */
    public static final String WEIGHT_WEIGHT_UNIT               = "weightunit";

    public static final String WEIGHT_TARGET                    = "targetweight";

    public static final String WEIGHT_BODY_FAT                  = "body_fat";

    public static final String WEIGHT_ACTIVITY_ID               = "activityid";

    public static final String WEIGHT_DATE                      = "date";

    public static final String WEIGHT_RESPONSE_CODE             = "response_code";

    public static final String WEIGHT_SYNC_FLAG                 = "syncflag";

    public static final String WEIGHT_DELETE_FLAG               = "deleteflag";

    public static final String WEIGHT_MANAGE_WEIGHT_RESULTS     = "manageweightresult";
    // water history
    
    public static final String WATER_HISTORY_TABLE_NAME         = "water_history";

    public static final String WATER_ID                         = "id";

    public static final String WATER_MEMBERSHIP_NUMBER          = "membership_number";

    public static final String WATER_AMOUNT                     = "wateramount";

    public static final String WATER_SERVINGUNIT                = "waterunit";

    public static final String WATER_CALORIES                   = "calories";

    public static final String WATER_ACTIVITY_ID                = "activityid";

    public static final String WATER_DATE                       = "date";

    public static final String WATER_RESPONSE_CODE              = "response_code";

    public static final String WATER_SYNC_FLAG                  = "syncflag";

    public static final String WATER_DELETE_FLAG                = "deleteflag";

    // sleep history

    public static final String SLEEP_HISTORY_TABLE_NAME         = "sleep_history";

    public static final String SLEEP_ID                         = "id";

    public static final String SLEEP_MEMBERSHIP_NUMBER          = "membership_number";

    /**
     * "sleeptime" is a column of its own next to "sleepstart" and "sleepend"; nothing here ties
     * its value to their difference.
     */
    public static final String SLEEP_START                      = "sleepstart";

    public static final String SLEEP_END                        = "sleepend";

    public static final String SLEEP_TIME                       = "sleeptime";

    public static final String SLEEP_ACTIVITY_ID                = "activityid";

    public static final String SLEEP_RESPONSE_CODE              = "response_code";

    public static final String SLEEP_SYNC_FLAG                  = "syncflag";

    public static final String SLEEP_DELETE_FLAG                = "deleteflag";

    // dashboard target    

    public static final String DASHBOARD_TARGET_TABLE_NAME      = "target_list";

    public static final String DASHBOARD_TARGET_DATE            = "date";

    public static final String DASHBOARD_TARGET_CALORIES        = "calories";

    /**
     * Target columns mostly use plain names ("calories", "steps", "weight", "sleep", "water"),
     * except "calories_burned_target" and "targetfood".
     */
    public static final String DASHBOARD_TARGET_CALORIES_BURNED = "calories_burned_target";  

    public static final String DASHBOARD_TARGET_STEPS           = "steps";

    public static final String DASHBOARD_TARGET_WEIGHT          = "weight";

    public static final String DASHBOARD_TARGET_SLEEP           = "sleep";

    public static final String DASHBOARD_TARGET_WATER           = "water";   

    public static final String DASHBOARD_TARGET_FOOD            = "targetfood";   

    public static final String DASHBOARD_TARGET_SYNC_FLAG       = "syncFlag";

    public static final String DASHBOARD_TARGET_RESPONSE_CODE   = "response_code"; 

    /**
     * Actual values use suffixes such as _actual, _intake and _con, and the DASHBOARD_IDEAL_ group
     * uses _ideal, so for steps, weight, sleep and calories the target, actual and ideal values
     * have three different column strings.
     */
    public static final String DASHBOARD_WEIGHT                 = "weight_actual";

    public static final String DASHBOARD_WATER                  = "water_intake";

    public static final String DASHBOARD_STEPS                  = "steps_actual";

    public static final String DASHBOARD_CALORIES               = "calories_con";

    public static final String DASHBOARD_SLEEP                  = "sleep_hours";

    public static final String DASHBOARD_CALORIES_BURNED        = "calories_burned";    

    public static final String DASHBOARD_IDEAL_WEIGHT           = "weight_ideal";

    public static final String DASHBOARD_IDEAL_STEPS            = "steps_ideal";

    public static final String DASHBOARD_IDEAL_SLEEP            = "sleep_ideal_hours";

    public static final String DASHBOARD_IDEAL_CALORIES_CONSUMED = "calories_ideal_consumed";

    public static final String DASHBOARD_IDEAL_CALORIES_BURNED   = "calories_ideal_burned";

    public static final String DASHBOARD_LAST_SYNC_DATE          = "last_sync_date";

    public static final String DASHBOARD_USER_NAME               = "username";

    /**
     * "photo" is also held by Photo, Photo_MEM and FRIENDS_PHOTO.
     */
    public static final String DASHBOARD_PROFILE_PHOTO           = "photo";

    public static final String DASHBOARD_DISTANCE                 ="distance";

    public static final String DASHBOARD_WEIGHT_PROGRESS          ="weightprogress";

    public static final String DASHBOARD_WEIGHT_KG_TO_GO          ="weightkgtogo";
    //friends
    public static final String  FRIENDS_MEMBER         = "Menbershipnumber";

    public static final String  FRIENDS_NAME           = "name";

    public static final String  FRIENDS_PHOTO          = "photo";

    /**
     * Same string, "totalsteps", as Totalsteps and Totalsteps_MEM.
     */
    public static final String  FRIENDS_STEPS          = "totalsteps";

    public static final String  FRIENDS_HEART          = "heart";

    public static final String  FRIENDS_MOINTER        = "mointor";

    public static final String  FRIENDS_PROFILE_TABLE_NAME = "friends_profile";

    /**
     * The DASHBOARD_FRIEND_ names are distinct from the FRIENDS_ column strings above, so friend
     * data read for the dashboard uses its own set of columns.
     */
    public static final String  DASHBOARD_FRIEND_TARGET_STEPS = "targetSteps";

    public static final String  DASHBOARD_FRIEND_NAME        = "friendname";

    public static final String  DASHBOARD_FRIEND_PIC         = "friendpic";

    public static final String  DASHBOARD_FRIEND_SYNC_DATE   ="friendsyncdate";

    public static final String  DASHBOARD_FRIEND_STEPS       ="friendsteps";

    // user database
    public static final String DATABASE_NAME = "sihuserdatabase.db";

    /**
     * Integer schema version stored beside DATABASE_NAME; DATABASE_NAME_SIH names a different file
     * and has no version constant here.
     */
    public static final int DATABASE_VERSION = 3;

    //Db Name Live Data Base
    public static final String DATABASE_NAME_SIH = "sihplus_live.sqlite";

    //Old Logic table
    public static final String OLD_LOGIC_TABLENAME = "tbl_old_logic";    

    /**
     * Steps, aerobic steps and aerobic duration are separate columns, so aerobic counts are kept
     * apart from the plain steps value.
     */
    public static final String OLD_LOGIC_STEPS = "steps";

    public static final String OLD_LOGIC_DATE = "stepdate";

    public static final String OLD_LOGIC_SYNC_FLAG = "syncFlag";

    public static final String OLD_LOGIC_ASTEPS = "aerobicsteps";

    public static final String OLD_LOGIC_ADURATION = "aerobicduration";

    //Raw Steps table

    public static final String STEPS_RAW_TABLENAME = "steps_raw";

    /**
     * OLD_LOGIC_SYNC_FLAG and STEPS_SYNC_FLAG both hold "syncFlag", while OLD_LOGIC_DATE
     * ("stepdate") and STEPS_DATE ("stepDate") differ only in letter case.
     */
    public static final String STEPS_SYNC_FLAG = "syncFlag";
    public static final String STEPS_DATE = "stepDate";
    public static final String STEPS_MIN_OF_DAY = "minOfDay";
    /**
     * "steps" is shared with OLD_LOGIC_STEPS and DASHBOARD_TARGET_STEPS.
     */
    public static final String STEPS_STEPS = "steps";
    /**
     * "distance" is also held by DASHBOARD_DISTANCE, and STEPS_CALORIES repeats the shared
     * "calories" string.
     */
    public static final String STEPS_DISTANCE = "distance";
    public static final String STEPS_CALORIES = "calories";

}
