/*
 * Stores and reads pedometer data in one SQLite file through four helper/handle pairs, each
 * created with its own table name: per-minute step rows with calories (steps_raw), per-day summary
 * rows (tbl_old_logic), stored tokens (fitbitconstants) and a step-logic setting (stepcountlogic).
 * Minute rows are written by flatDistributeSteps and insertMinuteStep, summed for today or a given
 * date, handed out for upload date by date, and then marked synced up to a minute. Day rows are
 * updated or inserted per date, zeroed for today, marked synced or deleted by age, and formatted
 * as dot-separated strings for upload. open() must run before any other call, because every
 * SQLiteDatabase field is null until then; close() closes the four helpers.
 */
package com.zentezo.sih.db.operation;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sihplus.activities.LogFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class stepsMinuteLogHistory {
	
	
    /**
     * Handle for steps_raw, the per-minute table; most minute methods read and write through it.
     */
    private SQLiteDatabase database;
    private DatabaseHelperClass dbHelper;

    /**
     * Handle for tbl_old_logic, which holds one summary row per stepdate with steps, aerobic
     * steps, aerobic duration and a syncFlag.
     */
    private SQLiteDatabase database2;
    private DatabaseHelperClass dbHelper2;
    
    /**
     * Handle used only for fitbitconstants, which holds access and refresh token values.
     */
    private SQLiteDatabase database3;
    private DatabaseHelperClass dbHelper3;
    
    /**
     * Handle used only for stepcountlogic, the single-row setting table.
     */
    private SQLiteDatabase database4;
    private DatabaseHelperClass dbHelper4;
    
    /**
     * Kept for member lookups, the calorie calculation and the export target directory.
     */
    Context context;
    public stepsMinuteLogHistory(Context context) {
    	this.context = context;
        // All four helpers point at the same database file and differ only in the table name
        // passed as the last argument.
        dbHelper = new DatabaseHelperClass(this.context,"sihuserdatabase.db", null, 3,"steps_raw"); 
        dbHelper2 = new DatabaseHelperClass(this.context,"sihuserdatabase.db", null, 3,"tbl_old_logic"); 
        dbHelper3 = new DatabaseHelperClass(this.context,"sihuserdatabase.db", null, 3,"fitbitconstants"); 
        dbHelper4 = new DatabaseHelperClass(this.context,"sihuserdatabase.db", null, 3,"stepcountlogic"); 

    } 
/**
     * Utility method to convert Arabic-Indic digits in a string to ASCII digits
     *
     * @param arabicDigit Arabic number/string
     * @return the string with ASCII digits
     */
    private  static String arabicToDecimal(String arabicDigit) {
        // The output keeps the input's length, because each character maps to exactly one
        // character.
        char[] chars = new char[arabicDigit.length()];
        for(int i=0;i<arabicDigit.length();i++) {
            char ch = arabicDigit.charAt(i);
            // Subtracting (0x0660 - '0') shifts the code point into the ASCII digit range, for
            // example 0x0663 - 0x0660 + 0x30 = 0x33, which is '3'; the 0x06F0 block is shifted the
            // same way, and every other character is copied unchanged.
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }
    private double calculatedistance(int totalsteps,Context context){
    	MemberInfoDataModel mmlobj =new MemberInfoDataModel(context);
    	mmlobj.open();
    	// Member data is read fresh on every call, so each insertMinuteStep opens and closes the
    	// member store twice: once itself and once here.
    	LoginUserData lobj = mmlobj.getAuthmemberData();
    	mmlobj.close();
    	String g = null;
    	double hei = 0;
    	if (lobj != null){
    		g = lobj.getGender();
    		System.out.println("Gender  ::::: "+g);
    		System.out.println("Gender  ::::: "+lobj.getBirthdate());
    		hei=Double.parseDouble(lobj.getHeight());
    	}
		
    	// Gender is stored as a numeric string; 1 selects "MALE" and any other number selects
    	// "FEMALE" for the distance formula.
    	int gen = Integer.parseInt(g);
		String gen_text = (gen==1) ? "MALE" : "FEMALE";
		return SIHPlusFormula.CalculateDistance(hei, gen_text, totalsteps);
    }
    // modulo that stays non-negative for a positive divisor
    private int mod(int a, int b) {
        // Java's % keeps the sign of the dividend, so mod(-7, 3) gives -1 here and then -1 + 3 =
        // 2.
        int ret = a % b;
        if (ret < 0) {
            ret += b;
        }
        return ret;
    }
 
	//method to distribute steps uniformly over a time-span
	public void flatDistributeSteps(int steps, int minStart, int minEnd){
		int difference;
		// When the span is one minute or less, all steps go into minute minEnd-1; a zero row is
		// inserted first only when today has no row for that minute.
		if(minEnd-1 <= minStart){
			//make it 1 minute
			difference = 1;
			if(!checkMinuteInDB(minEnd-1)){
				String sqlStatement  = "insert into steps_raw (minOfDay, steps,calories,syncFlag,stepDate) " +"values ("+(minEnd-1)+",0,0,"+0+",datetime(CURRENT_TIMESTAMP, 'localtime'))";
				database.execSQL(sqlStatement);
			}
			minStart = minEnd-1;
		}else{
			difference = minEnd - minStart;
		}
		// Example: steps=10, minStart=100, minEnd=104 gives difference=4, each=2 and rem=2.
		int rem = mod(steps, difference);
		int each = steps/difference;
		try{
			// delete all minutes with steps
			String deleteSQL ="delete from steps_raw where strftime('%Y-%m-%d', stepDate) = DATE(CURRENT_TIMESTAMP, 'localtime') "+" AND minOfDay BETWEEN "+minStart +" AND "+(minEnd-1);
			database.execSQL(deleteSQL);
			
			// insert the even share of steps in each minute
			for(int i=minStart; i<=minEnd-1;i++){
				// Each call computes calories for its own minute, so calories follow the
				// per-minute share rather than the total.
				insertMinuteStep(i,each,context);
			}
			
			// place remaining steps at the end
			String updateSQL = "update steps_raw set steps = steps + 1 where strftime('%Y-%m-%d', stepDate) = DATE(CURRENT_TIMESTAMP, 'localtime') "+" AND minOfDay BETWEEN "+(minEnd-rem) +" AND "+(minEnd-1);
			
			database.execSQL(updateSQL);
		}catch(SQLException ex){
			Log.d("DEV LOG", "SQL EXCEPTION "+ ex.toString());
		}
		
		
	}
	
	// method to insert one minute steps into database
		public void insertMinuteStep(int minute, int step, Context context){
			double calories = 0.0;
			MemberInfoDataModel mmlobj =new MemberInfoDataModel(context);
			mmlobj.open();
			LoginUserData lobj = mmlobj.getAuthmemberData();
			mmlobj.close();
			if(lobj!=null){

		    	double w=0;
		    	
		    	// Weight is parsed from the member's stored string, so a non-numeric value throws
		    	// NumberFormatException here rather than SQLException.
		    	w=Double.parseDouble(lobj.getWeight());
				
		    	double distance = calculatedistance(step,context);
	    	   // Calories depend on weight, the step count and the distance derived from height
	    	   // and gender for the same step count.
	    	   calories = SIHPlusFormula.CalculateCaloriesSteps(w, step,distance);
	    	   lobj.getPedometerpreference();
	    	   
			}
			// The clamping runs after the calorie calculation, so it affects only what is written,
			// and NaN or negative calories are stored as 0.
			if(step<0) step=0;
			if(calories<0) calories=0;
			if(Double.isNaN(calories)) calories=0;
			// stepDate is the local timestamp at insert time, so rows always belong to the day
			// they are written, not to the day the minute index refers to.
			String sqlStatement  = "insert into steps_raw (minOfDay, steps,calories,syncFlag,stepDate) " +"values ("+minute+","+step+","+calories+","+0+",datetime(CURRENT_TIMESTAMP, 'localtime')) ";
			try{
				database.execSQL(sqlStatement);
			}catch(SQLException ex){
				Log.d("DEV LOG", "SQL EXCEPTION "+ ex.toString());
				
			}
			
		}

    //method to check whether record for a date is present
	public boolean checkDate(String vdate){
		String sqlquery =""; 
		boolean rslt = false;
		// Matches stepdate exactly as text, so vdate must use the same yyyy-MM-dd form that
		// SQLite's DATE() writes.
		sqlquery="select stepdate from tbl_old_logic where stepdate = ?";
		Log.d("DEV LOG",sqlquery);
		Cursor c = database2.rawQuery(sqlquery, new String[]{String.valueOf(vdate)});
        if (c != null) {
        	if(c.getCount()>0){
        		if (c.moveToFirst()) {          
	                rslt = true;
	            }
        	}        
            c.close();
        }
        return rslt;
	}
	
	// method to check whether minutes is in the database
	public boolean checkMinuteInDB(int minuteOfDay){
		String sqlquery =""; 
		boolean rslt = false;
		
		// Only today's rows are considered, and the minute is compared as a plain integer.
		sqlquery ="select steps from steps_raw where strftime('%Y-%m-%d', stepDate) = DATE(CURRENT_TIMESTAMP, 'localtime')  and minOfDay = "+minuteOfDay;
		Cursor c = database.rawQuery(sqlquery, null);
		if(c.moveToFirst()){
			rslt = true;
		}
		c.close();
		return rslt;
	}
	
    
	//method to get a date's steps count for month views
	public int getStepsTodayDashboard(String vdate){
		int rslt = 0;
		// vdate must be yyyy-MM-dd to match strftime('%Y-%m-%d', stepDate); other formats sum no
		// rows.
		String sqlquery ="select sum(steps) from steps_raw where strftime('%Y-%m-%d', stepDate) =?;";
		
		Cursor c = database.rawQuery(sqlquery, new String[]{String.valueOf(vdate)});
		if(c.moveToFirst()){
			// A negative total is reported as 0 instead of being returned.
			if(c.getInt(0)<0){
				//bug something was not setup properly. no need to push -ve value on server. send 0
				rslt = 0;
			}else{
				Log.d("DEV LOG", "got Steps :: " + " " + c.getFloat(0));
				rslt = c.getInt(0);
			}
			c.close();
		}
		
		return rslt;
	}
	//method to get a date's calories for month views
	public float getCaloriesTodayDashboard(String vdate){
		float rslt = 0;

		String sqlquery ="select sum(calories) from steps_raw where strftime('%Y-%m-%d', stepDate) = ?;";
		
		Cursor c = database.rawQuery(sqlquery, new String[]{String.valueOf(vdate)});
		if(c != null){
			try{
			if(c.moveToFirst()){

				Log.d("DEV LOG", "got Calories " + c.getFloat(0));
				System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+c.getFloat(0));
				// A total of zero or less is returned as 0; only positive sums pass through.
				if(c.getFloat(0)<=0){
					rslt = 0;
				}else{
					Log.d("DEV LOG", "got Calories " + c.getFloat(0));
					rslt = c.getFloat(0);
				}
				
			}
			}finally{
			c.close();
			}
		}
		
		return rslt;
	}
	
    //method to get today's steps count
	public int getStepsToday(){
		String sqlquery =""; 
		int rslt = 0;
		// Sums every minute row whose timestamp falls on today's local date.
		sqlquery ="select sum(steps) from steps_raw where strftime('%Y-%m-%d', stepDate) = DATE(CURRENT_TIMESTAMP, 'localtime') ";
		Cursor c = database.rawQuery(sqlquery, null);
		if(c.moveToFirst()){
			if(c.getInt(0)<0){
				//bug something was not setup properly. no need to push -ve value on server. send 0
				rslt = 0;
			}else{
				rslt = c.getInt(0);
			}
			c.close();
		}
		
		return rslt;
	}
	
	public void getdeleteSteps(){
		// Removes every minute row for every date, synced or not.
		String query = "delete from steps_raw";
		database.execSQL(query);
	}
	public void getDataRawtable(){
	}
	
	public int getAerobicStepsTodayOldLogic(){
		String sqlquery ="";		
		int rslt = 0;
		// sum(distinct ...) adds each different value once, so rows holding 300, 300 and 500 give
		// 800, not 1100.
		sqlquery ="select sum(distinct aerobicsteps) from tbl_old_logic where stepdate = DATE(CURRENT_TIMESTAMP, 'localtime')";
		
		Cursor c = database2.rawQuery(sqlquery, null);
		if (c != null) {
			if(c.moveToFirst()){
				rslt = c.getInt(0);
			}
			c.close();
		}
		
		return rslt;
	}
	
	public int getAerobicDurationTodayOldLogic(){
		String sqlquery ="";		
		int rslt = 0;
		sqlquery ="select sum(distinct aerobicduration) from tbl_old_logic where stepdate = DATE(CURRENT_TIMESTAMP, 'localtime')";
		
		Cursor c = database2.rawQuery(sqlquery, null);
		if (c != null) {
			if(c.moveToFirst()){
				rslt = c.getInt(0);
			}
			c.close();
		}
		
		return rslt;
	}
	
	//method to get a date's steps count for month views
	public int getStepsTodayDashboardOldLogic(String vdate){
		String sqlquery =""; 
		int rslt = 0;
		
		// Like the other old-table sums, equal step values on the same date count only once.
		sqlquery ="select sum(distinct steps) from tbl_old_logic where stepdate =?";
		Cursor c = database2.rawQuery(sqlquery, new String[]{String.valueOf(vdate)});
		if(c!=null){
			if(c.moveToFirst()){
				
				rslt = c.getInt(0);
				
			}
		}
		c.close();
		return rslt;
	}
	//method to get today's steps count
	public int getStepsTodayOldLogic(){
		String sqlquery =""; 
		int rslt = 0;
		sqlquery ="select sum(distinct steps) from tbl_old_logic where stepdate = DATE(CURRENT_TIMESTAMP, 'localtime')";
		Cursor c = database2.rawQuery(sqlquery, null);
		if(c!=null){
			if(c.moveToFirst()){
				rslt = c.getInt(0);
			}
			c.close();
		}
		
		return rslt;
	}
	
	//method to insert/update steps to old table for yesterday
	public void insertStepsForYesterday(String vdate, int pdays, int aeroSteps,long duration){
		String sqlquery = "";
		Object[] args = new Object[0];
		// pdays is raised to at least 2 before it is stored.
		if(pdays<2) pdays =2;
		//check whether date exists
		if(checkDate(vdate)){
			// An existing row is found by vdate, but a new row gets its date from SQLite as today
			// minus one day, not from vdate; the insert passes an empty argument array because it
			// has no placeholder.
			sqlquery="update tbl_old_logic set syncFlag = 0, steps ="+pdays+", aerobicsteps = "+aeroSteps+", aerobicduration="+duration+" where stepdate = ?";
			args = new Object[]{String.valueOf(vdate)};
		}else{
			sqlquery ="insert into tbl_old_logic (steps,syncFlag, stepdate,aerobicsteps, aerobicduration) values ("+pdays+",0,DATE(CURRENT_TIMESTAMP, 'localtime', '-1 day'), "+aeroSteps+","+duration+")";
		}
		Log.d("DEV LOG", sqlquery);
		try{
			database2.execSQL(sqlquery, args);
		}catch(SQLException ex){
			Log.d("DEV LOG", "yesterday sql error: " + ex.toString());
		}
		
	}
	
	//method to update steps of an existing date in the old table, or insert a row for today
	public void insertStepsForDate(String vdate, int pdays, int aeroSteps,long duration){
		String sqlquery = "";
		Object[] args = new Object[0];
		//check whether date exists
		if(pdays<2) pdays =2;
		// When no row exists for vdate, the inserted row is dated today, whatever vdate holds.
		if(checkDate(vdate)){
			sqlquery="update tbl_old_logic set syncFlag = 0, steps ="+pdays+", aerobicsteps = "+aeroSteps+", aerobicduration="+duration+" where stepdate = ?";
			args = new Object[]{String.valueOf(vdate)};
		}else{
			sqlquery ="insert into tbl_old_logic (steps,syncFlag, stepdate,aerobicsteps, aerobicduration) values ("+pdays+",0,DATE(CURRENT_TIMESTAMP, 'localtime'), "+aeroSteps+","+duration+")";
		}
		Log.d("DEV LOG", sqlquery);
		try{
			database2.execSQL(sqlquery, args);
		}catch(SQLException ex){
			Log.d("DEV LOG", "sql error: " + ex.toString());
		}
		
	}
	
	//method to insert/update steps to old table for the day before yesterday
	public void insertStepsBeforeYesterday(String vdate, int pdays, int aeroSteps,long duration){
		String sqlquery = "";
		Object[] args = new Object[0];
		if(pdays<2) pdays =2;
		//check whether date exists
		if(checkDate(vdate)){
			sqlquery="update tbl_old_logic set syncFlag = 0, steps ="+pdays+", aerobicsteps = "+aeroSteps+", aerobicduration="+duration+" where stepdate = ?";
			args = new Object[]{String.valueOf(vdate)};
		}else{
			// The inserted row is dated two days before today's local date.
			sqlquery ="insert into tbl_old_logic (steps,syncFlag, stepdate,aerobicsteps, aerobicduration) values ("+pdays+",0,DATE(CURRENT_TIMESTAMP, 'localtime', '-2 day'), "+aeroSteps+","+duration+")";
		}
		Log.d("DEV LOG", sqlquery);
		try{
			database2.execSQL(sqlquery, args);
		}catch(SQLException ex){
			Log.d("DEV LOG", "sql error: " + ex.toString());
		}
		
	}
	
	// method to get dates which are unsynced from minute log
	public List<String> getDatesUnsynced(){	
		Log.d("DEV LOG","INSIDE getDatesUnsynced");
		List<String> retrnVal = new ArrayList<String>();
		// Lists each distinct day that still has a minute row with syncFlag 0; each day can then
		// be passed to getStepsUnsynced and updateSyncFlag.
		Cursor cursor = database.rawQuery("select DISTINCT strftime('%Y-%m-%d', stepDate) as sDate from steps_raw WHERE syncFlag = 0", null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {  
                    do
                    {	
                    	Log.d("DEV LOG","Unsynced date found: "+ cursor.getString(0));
                    	retrnVal.add(cursor.getString(0));
                    }while(cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }	
		return retrnVal;
	}
	
	// at most 14 unsynced days as yyyyMMdd.steps.aerobicSteps.aerobicDuration
	public List<String> getStepsToSendToServer(){
		List<String> retrnVal = new ArrayList<String>();
		try{
		
			// Groups unsynced day rows by date, sums distinct values per date, and keeps up to 14
			// groups ordered by rowid, newest first.
			Cursor c = database2.rawQuery("select sum(distinct steps), stepdate as sDate, sum(distinct aerobicsteps), sum(distinct aerobicduration) from tbl_old_logic where syncFlag = 0 group by sDate order by rowid desc limit 14",null);		
		
			try{
			if(c.moveToFirst()){
				 do
	                {
					 // Dates stored with Arabic-Indic digits are turned into ASCII before they are
					 // checked and formatted.
					 String dateString = arabicToDecimal(c.getString(1));
					 Log.d("DEV LOG", "#######Converted dateString: "+dateString);
					 // The sentinel date 0001-01-01 and empty dates are skipped; kept dates lose
					 // their dashes, so a yyyy-MM-dd date with 1200 steps, 300 aerobic steps and
					 // 15 minutes becomes yyyyMMdd.1200.300.15.
					 if(!dateString.equalsIgnoreCase("0001-01-01") && !dateString.equalsIgnoreCase("") && dateString!=null)
					 retrnVal.add(dateString.replace("-", "")+"."+c.getInt(0)+"."+c.getInt(2)+"."+c.getInt(3));
	                }while(c.moveToNext());
	        }
			}finally{
				c.close();
	        }				
		}
		catch(SQLException e){
			
		}
		catch(Exception e){
			
		}
		return retrnVal;
	}
	// one dot-separated summary string per stepdate of the old-logic table
	public List<String> getRecoveryStepsToSendToServer(){
		List<String> retrnVal = new ArrayList<String>();
		
		
		// Per stepdate the result is date.sum.count.max.countOfMax.0.countOfZeros.1.countOfOnes,
		// with '-' where a join finds no row; for example a date whose rows hold 0, 1, 5 and 5
		// gives date.11.4.5.2.0.1.1.1. t1 computes the totals, t2 and t3 count rows with steps 0
		// and 1, and t4 counts rows equal to that date's maximum.
		Cursor c = database2.rawQuery("select (case when t1.stepdate is null then '-' else t1.stepdate end) ||'.'|| (case when t1.Steps_pday is null then '-' else t1.Steps_pday end) ||'.'|| (case when t1.Sync_pday is null then '-' else t1.Sync_pday end) ||'.'|| (case when t1.max_steps is null then '-' else t1.max_steps end) ||'.'|| (case when t4.step_occurance is null then '-' else t4.step_occurance end) ||'.'|| (case when t2.step_value is null then '-' else t2.step_value end) ||'.'|| (case when t2.step_occurance is null then '-' else t2.step_occurance end) ||'.'|| (case when t3.step_Value is null then '-' else t3.step_Value end) ||'.'|| (case when t3.step_occurance is null then '-' else t3.step_occurance end)  as Result from ( select stepdate,count(steps) as Sync_pday,sum(steps) as Steps_pday,max (steps) as max_steps from tbl_old_logic  group by stepdate ) as t1  left join  ( select stepdate,steps as step_value,count (steps) as step_occurance from tbl_old_logic  where steps=0 group by stepdate,steps ) as t2 on t1.stepdate =t2.stepdate left join ( select stepdate,steps as step_value,count (steps) as step_occurance from tbl_old_logic  where steps=1 group by stepdate,steps ) as t3 on t1.stepdate =t3.stepdate left join ( select y1.stepdate,y1.steps as step_value,count (steps) as step_occurance from  tbl_old_logic as y1 , ( select stepdate,max(Steps)as max_v from tbl_old_logic group by stepdate )as y2  where y1.stepdate=y2.stepdate and y1.steps=y2.max_v group by y1.stepdate,y1.steps ) as t4 on t1.stepdate =t4.stepdate  order by t1.stepdate",null);		
		
		try{
		if(c.moveToFirst()){
			 do
                {
				 
				 // Prefixing "" turns a null column into the text "null" rather than adding a null
				 // entry.
				 retrnVal.add(""+c.getString(0));
                }while(c.moveToNext());
        }
		}finally{
			c.close();
        }			
		return retrnVal;
	}
		
	
	//method to get minute's logs so they can be sent to server
	public List<String> getStepsUnsynced(String vdate){
		String sqlquery =""; 
		Log.d("DEV LOG","INSIDE getStepsUnsynced");
		List<String> retrnVal = new ArrayList<String>();
		// At most 180 rows are returned per call, and each one becomes "minOfDay.steps#".
		sqlquery = "select DISTINCT strftime('%Y-%m-%d', stepDate) as sDate, minOfDay, steps from steps_raw WHERE syncFlag = 0 and strftime('%Y-%m-%d', stepDate) = ? LIMIT 180";
		Cursor cursor = database.rawQuery(sqlquery, new String[]{String.valueOf(vdate)});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {  
                    do
                    {	
                    	Log.d("DEV LOG","step " + cursor.getString(2) + " minOfDay: "+cursor.getString(1));
                    	String sr = null;
                    	sr = cursor.getString(1)+"."+cursor.getString(2)+"#";
                    	retrnVal.add(sr);
                    	
                    }while(cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }	
		return retrnVal;
	}
	
	// method to update sync flag
	public void updateSyncFlag(String vdate, int lastMinu){
		String sqlquery ="";
		Log.d("DEV LOG","INSIDE updateSyncFlag");
		
		List<String> retrnVal = new ArrayList<String>();
		
		// Every row of that date with a minute up to and including lastMinu is marked synced, so
		// the caller passes the last minute it actually sent.
		sqlquery = "update steps_raw set syncFlag = 1 WHERE minOfDay <= "+lastMinu+" and strftime('%Y-%m-%d', stepDate) = ? ";
		
		Log.d("DEV LOG","last minute to update after sync " + lastMinu);
		
		database.execSQL(sqlquery, new Object[]{String.valueOf(vdate)});

		
	}
	
	//method called by the midnight alarm: today's row in the old table starts again from 0
	public void resetForToday(){
		String sqlquery ="";
		// The row is kept and not deleted, so checkDate still finds today and later writes update
		// it.
		sqlquery = "update tbl_old_logic set steps = 0, aerobicsteps = 0, aerobicduration = 0, syncFlag = 0 where stepdate = DATE(CURRENT_TIMESTAMP, 'localtime')";
		try{
			database2.execSQL(sqlquery);
		}catch(SQLException ex){
			LogFile.printlogDebug("DEV LOG", "reset sql error: " + ex.toString());
		}
	}
	
	public void updateSyncFlagsOldLogic(){
		String sqlquery ="";
		// Only day rows dated before two days ago are marked synced; today, yesterday and the day
		// before keep their flag, so they can still be sent again.
		sqlquery = "update tbl_old_logic set syncFlag = 1 where stepdate < DATE(CURRENT_TIMESTAMP, 'localtime','-2 day') ";
		try{
			database2.execSQL(sqlquery);
		}catch(SQLException ex){
			
		}
		
	}
	

	
	/**
	 * Each helper opens the same file, and the export at the end reads the path from the handle
	 * just opened.
	 */
	public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
        database2 = dbHelper2.getWritableDatabase();
        database3 = dbHelper3.getWritableDatabase();
        database4 = dbHelper4.getWritableDatabase();
        exportDatabse();

   }
	// method to close db
    public void close() {
        // Closing the helpers ends the handles, so open() must run again before further queries.
        dbHelper.close();
        dbHelper2.close();
        dbHelper3.close();
        dbHelper4.close();
   }
    // method to delete old-logic entries older than the cut-off (about ten days)
    public void deleteOldEntries(){
    	// The cut-off is the current time minus a fixed millisecond offset.
    	Date cutoffDate = new Date((System.currentTimeMillis() - 889032704L));
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	// The cut-off is formatted as yyyy-MM-dd, so the text comparison with stepdate orders
    	// dates correctly.
    	String SQL = "delete from tbl_old_logic where stepdate < '"+sdf.format(cutoffDate) +"'";
    	try{
	    	database2.execSQL(SQL);
	    } catch (SQLException ex){
	    	LogFile.printlogDebug("DEV LOG", "sql error: " + ex.toString());
	    }
    }
    
    public String getAccessToken(){
    	String rslt = "";
    	// Reads the first row returned, and returns an empty string when the table has no rows.
    	Cursor c = database3.rawQuery("select aToken from fitbitconstants", null);
        if (c != null) {
        	if(c.moveToFirst()){
        		rslt = c.getString(0);
        	}
        	c.close();
        }
    	
    	return rslt;
    }
    
    public String getRefreshToken(){
    	String rslt = "";
    	Cursor c = database3.rawQuery("select rToken from fitbitconstants", null);
        if (c != null) {
        	if(c.moveToFirst()){
        		rslt = c.getString(0);
        	}
        	c.close();
        }
    	
    	return rslt;
    }
    
    public void setAccessToken(String aToken, String rToken){
    	try{
    		// Deleting before inserting keeps a single token row; if the delete fails it is logged
    		// and the insert is still attempted.
    		database3.execSQL("delete from fitbitconstants");
    	}catch(SQLException ex){
    		LogFile.printlogDebug("DEV LOG", "sql error: " + ex.toString());
    	}
    	String sql = "insert into fitbitconstants (aToken,rToken) values (?,?)";
    	
    	try{
    		// String.valueOf turns a null argument into the text "null", which is what gets
    		// stored.
    		database3.execSQL(sql, new Object[]{String.valueOf(aToken), String.valueOf(rToken)});
    	}catch(SQLException ex){
    		LogFile.printlogDebug("DEV LOG", "sql error: " + ex.toString());
    	}
    }
    
    public void setRefreshToken(String aToken){
    	// Adds a row without clearing the table, and the getters read whichever row the query
    	// returns first.
    	String sql = "insert into fitbitconstants (rToken) values (?)";
    	try{
    		database3.execSQL(sql, new Object[]{String.valueOf(aToken)});
    	}catch(SQLException ex){
    		
    	}
    }
    
    
    
	public String getStepLogic(){
    	String rslt = "";
    	Cursor c = database4.rawQuery("select steplogic from stepcountlogic", null);
        if (c != null) {
        	if(c.moveToFirst()){
        		rslt = c.getString(0);
        	}else{
        		// "2.0" is returned whenever no setting row exists.
        		rslt = "2.0";
        	}
        	c.close();
        }else{
        	rslt = "2.0";
        }
    	
    	return rslt;
    }
    
    public void setStepLogic(String aToken, String sLogicText){
    	try{
    		// As with the tokens, the table is cleared first so it holds one setting row.
    		database4.execSQL("delete from stepcountlogic");
    	}catch(SQLException ex){
    		LogFile.printlogDebug("DEV LOG", "sql error: " + ex.toString());
    	}
    	String sql = "insert into stepcountlogic (steplogic,steptext) values (?,?)";
    	
    	try{
    		database4.execSQL(sql, new Object[]{String.valueOf(aToken), String.valueOf(sLogicText)});
    	}catch(SQLException ex){
    		LogFile.printlogDebug("DEV LOG", "sql error: " + ex.toString());
    	}
    }
    
    // copies the steps database file to the app's private storage
    public void exportDatabse() {
        try {
        	// The copy goes to the app's internal files directory, not external storage.
        	File sd = context.getFilesDir();
            Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = database.getPath();
                
                File currentDB = new File(currentDBPath);
                // The same file name is used each time, so every open() overwrites the previous
                // copy.
                File backupDB = new File(sd, "backupname" + ".db");

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Copies the whole file from byte 0 through its current size; the streams are
                    // closed only when the copy succeeds, and any exception is logged and ignored.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                }
            }
        } catch (Exception e) {
        	Log.d("DEV LOG", "Exception " + e.toString());
        }

    }
}
