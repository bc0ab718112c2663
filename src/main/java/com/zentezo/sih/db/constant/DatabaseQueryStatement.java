/*
 * Holds SQL text as static string constants that the two open-helper classes execute; nothing here
 * runs SQL itself. Every CREATE uses if not exists, so repeating it on an existing table does
 * nothing. The ALTER TABLE ADD statements fail when the column already exists, so callers check
 * the column list first or tolerate the duplicate column error. Most tables key on _id integer
 * primary key autoincrement; steps_raw and tbl_old_logic use id, and stepcountlogic and
 * fitbitconstants declare no key. SQLite gives declared types like boolean and date numeric
 * affinity, so stored values are not limited to those types.
 */
package com.zentezo.sih.db.constant;

/**
 * This class is used to store all the SQL queries for execution.
 */
public class DatabaseQueryStatement {

//Table Account SetUp
	
	public static final String TABLE_ACCOUNTSETUP="create table if not exists accountsetup_table (_id integer primary key autoincrement, qatarid integer ,activitylevel text," +
			"age integer ,birthdate text ,dailytargetsteps integer ,displayname text ," +
			"email text ,framesize text ,title text ,fullname text ," +
			"gender text ,height integer ,weight integer ,id integer ,language text ,targetweight text ," +
			"membershipnumber text ,mobilenumber text ,name text ,nationality text ," +
			"nationalityid integer ,photo text ,pedometerpreference text ,registrationtype text , registrationcode integer ," +
			"residenceCountry text ,residenceCountryid integer ,responsecode integer ,totalcaloriesburned integer ," +
			"totalsteps integer)";
	
	
//	table for member information	
	
	public static final String TABLE_AUTH_MEMBER="create table if not exists memeberinfo (_id integer primary key autoincrement, qatarid integer ," +
			"activitylevel text,age integer ,birthdate text ,dailytargetsteps integer" +
			" ,displayname text ,email text ,framesize text ,title text ,fullname text ,gender text " +
			",height integer ,weight integer ,id integer ,language text ," +
			"membershipnumber text ,mobilenumber text ,name text ,nationality text" +
			" ,nationalityid integer ,photo text ,pedometerpreference text ,registrationtype text " +
			", registrationcode integer ,residenceCountry text ,residenceCountryid integer " +
			",responsecode integer ,totalcaloriesburned integer ,totalsteps integer)";
	

	
//	Table Sleep History
	public static final String SLEEP_HISTORY_QUERY="create table if not exists sleep_history (_id integer primary key autoincrement " +
			", activityid integer ,sleepstart text,sleepend text ,sleeptime text " +
			",response_code integer ,membership_number integer ,syncflag boolean " +
			",deleteflag text)";
	
//	Table Water History
	public static final String WATER_HISTORY_QUERY="create table if not exists water_history (_id integer primary key autoincrement," +
			" activityid integer ,wateramount text,calories text ,waterunit text " +
			",date text ,response_code integer ,membership_number integer ," +
			"syncflag boolean,deleteflag text)";
	
//	Table Weight History
	
	public static final String WEIGHT_HISTORY_QUERY="create table if not exists weight_history (_id integer primary key autoincrement," +
			"activityid integer ,weightunit text ,date text ,response_code integer ," +
			"membership_number integer ,manageweightresult integer ,body_fat integer " +
			",targetweight text ,syncflag boolean ,deleteflag text)";
	
//	Table	Activity Category 
	
	public static final String ACTIVITY_CATEGORY_QUERY="create table if not exists category_activity (_id integer primary key autoincrement," +
			"category_id integer ,category_name text ,category_name_in_arabic text ,status boolean)";
	
//	Table Dashboard Target List
	public static final String DASHBOARD_TARGET_QUERY="create table if not exists target_list (_id integer primary key autoincrement," +
			"date text ,last_sync_date text ,response_code text ,calories text " +
			",water text ,sleep text ,weight text ,steps text " +
			",sleep_hours text ,water_intake text ,calories_con text " +
			",calories_burned text ,steps_actual text ,distance text " +
			",weight_actual text ,targetfood text ,calories_ideal_burned text " +
			",calories_ideal_consumed text ,sleep_ideal_hours text ,steps_ideal text " +
			",username text ,weight_ideal text ,calories_burned_target text ,friendname text" +
			" ,friendsteps text ,targetSteps text ,friendpic text ,friendsyncdate text " +
			",weightprogress text ,weightkgtogo text ,photo text ,syncFlag boolean)";
	
//	friends profile
	
	public static final String FRIENDS_PROFILE_QUERY="create table if not exists friends_profile (_id integer primary key autoincrement,heart text " +
			",mointor boolean ,name text ,Menbershipnumber text ,photo text ,totalsteps text )";
	
//	Table Sub Activity Category
	
	public static final String SUB_ACTIVITY_CATEGORY_QUERY="create table if not exists get_activity (_id integer primary key autoincrement," +
			"activity_id integer ,activty_name text)";
	
	//Table Activity Intensity
	public static final String ACTIVITY_INTENSITY_QUERY="create table if not exists get_intensity (_id integer primary key autoincrement,intensity_id integer " +
			",intensity float ,met float ,unit text)";
	
	

	//New columns for the member info table
	public static final String MEMBERINFO_UPDATE_QUERY1="ALTER TABLE memberinfo ADD medalReceived text ";
	/**
	 * SIHDataBaseHelper.updateMemberInfoForARBadge runs these two back to back, only when
	 * BadgeImageURL_ar is absent. If medalReceived already exists, the first statement throws and
	 * the second is never reached. ADD without the COLUMN keyword is accepted by SQLite.
	 */
	public static final String MEMBERINFO_UPDATE_QUERY2="ALTER TABLE memberinfo ADD BadgeImageURL_ar text ";
	
		
	//New table for Favourites for Activity 
	public static final String FAVOURITES_ACTIVITES_QUERY="create table if not exists favourite_activities (_id integer primary key autoincrement," +
			"activityId text ,met text ,intensity text ,caloreisBrunt text " +
			",exerciseName text ,exerciseId text ,duration text " +
			",deleteFlag text ,syncFlag text ,membershipnumber text )";
	
	
	//New table for Favourites for food 
	public static final String FAVOURITES_FOOD_QUERY="create table if not exists favourite_foods (_id integer primary key autoincrement" +
			",deleteFlag text ,activityId text ,calories text " +
			",foodDate text ,foodId text ,foodName text ,isFasting text" +
			" ,membershipnumber text ,servingSize text ,servingTime text " +
			",servingUnit text ,syncFlag text )";
	
	//New table for creating raw bucket steps data
	public static final String RAW_STEPS_QUERY="create table if not exists steps_raw (" +
			"id integer primary key autoincrement,minOfDay integer ," +
			"steps integer ,stepDate date default CURRENT_TIMESTAMP " +
			",calories float ,distance float ,syncFlag integer )";
	
	//Table for continuing with old logic steps
		public static final String OLD_LOGIC_QUERY="create table if not exists tbl_old_logic (" +
				"id integer primary key autoincrement,steps integer ," +
				"stepdate date default CURRENT_DATE ,syncFlag integer," +
				"aerobicsteps integer,aerobicduration integer )";
		
		//Adds the aerobic columns to the above table
		public static final String OLD_LOGIC_UPDATE_QUERY3A = "ALTER TABLE tbl_old_logic ADD aerobicsteps integer";
		/**
		 * OLD_LOGIC_QUERY already declares aerobicsteps and aerobicduration, so on a table it
		 * created both ALTERs fail with a duplicate column error. DatabaseHelperClass.onUpgrade
		 * runs them through execAddColumn, which swallows only that error, so the columns are
		 * added only to a tbl_old_logic that lacks them; a missing table still throws. Rows
		 * inserted without stepdate get the current UTC date as YYYY-MM-DD, while the
		 * CURRENT_TIMESTAMP default in steps_raw also adds HH:MM:SS.
		 */
		public static final String OLD_LOGIC_UPDATE_QUERY3B = "ALTER TABLE tbl_old_logic ADD aerobicduration integer ";

	
	
	//Step count logic table and FitBit token table
	public static final String STEP_TABLE_QUERY="create table if not exists stepcountlogic (" +
			"steplogic text, steptext text)";
	/**
	 * fitbitconstants is created from DatabaseHelperClass onCreate, onUpgrade and onOpen, and
	 * stepcountlogic only from onOpen; if not exists turns every repeat into a no-op. Neither
	 * table has a key or unique constraint, so repeated inserts add duplicate rows.
	 */
	public static final String FITBIT_TABLE_QUERY="create table if not exists fitbitconstants (" +
			"aToken text, rToken text)";
	
}
