/*
 * Stores member profiles in the local SQLite file sihuserdatabase.db through a
 * DatabaseHelperClass, and reads them back. Callers must call open() first, because it sets the
 * database field that every query and insert here uses, and call close() when done. Login data is
 * copied field by field into the memeberinfo table. getAuthmemberData reads every stored row into
 * AccountSetupModel objects and refills the static list SIH_Constants.arrDbData_Instanc.
 * Account-setup data goes through the same connection into accountsetup_table.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.acntsetp.AccountSetupModel;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.util.ArrayList;
import java.util.List;

public class AuthenticateMemberDBModel {

	/**
	 * Null until open() runs, so any query or insert before open() fails on this field.
	 */
	private SQLiteDatabase database;
	private DatabaseHelperClass dbHelper;
	Context context;
	public AuthenticateMemberDBModel(Context context){
		this.context=context;
		// Only builds the helper; no database is opened until open() asks it for a writable
		// connection.
		dbHelper = new DatabaseHelperClass(this.context, "sihuserdatabase.db", null, 3, "memeberinfo");		
	}
	public void open()throws SQLException{
		// Must run before existingLoginUser, getAuthmemberData or either insert, since all of them
		// read this field.
		database=dbHelper.getWritableDatabase();
	}
	public void close(){
		dbHelper.close();
	}
	// Returns true when no member with this email is stored yet
	public boolean existingLoginUser(String mEmail){
	     String where=" email=?";
	     String[] selectionArgs={mEmail};
	     // Passing null for the columns selects every column. The email is bound as a selection
	     // argument, so quotes in it cannot alter the SQL.
	     Cursor Cs=database.query("memeberinfo", null,
	    		 						where, selectionArgs, null, null, null);
	     // Zero matching rows gives true and one or more gives false; the cursor is closed on both
	     // paths before returning.
	     if(Cs.getCount() < 1){
	    	 Cs.close();
	     		return true;
	     }
	     Cs.close();
	     return false;
	}



	/**
	 * Each getter value is put under the memeberinfo column of the same name, and the whole row is
	 * written in a single insert.
	 */
	public boolean insertMemeberDetailsToDB(LoginUserData loginUserData) {
		ContentValues values=new ContentValues();
		values.put("qatarid",loginUserData.getQatarid());
		values.put("age",loginUserData.getAge());
		values.put("activitylevel",loginUserData.getActivitylevel());
		values.put("birthdate",loginUserData.getBirthdate());
		values.put("dailytargetsteps",loginUserData.getDailytargetsteps());
		values.put("displayname",loginUserData.getDisplayname());
		values.put("email",loginUserData.getEmail());
		values.put("framesize",loginUserData.getFramesize());
		values.put("fullname",loginUserData.getFullname());
		values.put("gender",loginUserData.getGender());
		values.put("height",loginUserData.getHeight());
		values.put("id",loginUserData.getId());
		values.put("language",loginUserData.getLanguage());
		values.put("membershipnumber", loginUserData.getMembershipnumber());
		values.put("mobilenumber",loginUserData.getMobilenumber());
		values.put("name",loginUserData.getName());
		values.put("nationality",loginUserData.getNationality());
		values.put("nationalityid",loginUserData.getNationalityid());
		values.put("pedometerpreference",loginUserData.getPedometerpreference());
		values.put("photo",loginUserData.getPhoto());
		values.put("registrationtype",loginUserData.getregistrationType());
		values.put("registrationcode",loginUserData.getRegistrationCode());
		values.put("residenceCountry",loginUserData.getResidenceCountry());
		values.put("residenceCountryid",loginUserData.getResidenceCountryid());
		values.put("responsecode",loginUserData.getResponsecode());
		values.put("title",loginUserData.getTitle());
		values.put("totalcaloriesburned",loginUserData.getTotalCaloriesBurned());
		values.put("totalsteps",loginUserData.getTotalsteps());
		values.put("weight",loginUserData.getWeight());
		values.put("weight",loginUserData.getTargetWeight());		
		// SQLiteDatabase.insert returns the new row id, or -1 when the row could not be written,
		// so the result is true only for a stored row.
		return database.insert("memeberinfo", null, values) != -1;
	}

	public AccountSetupModel getAuthmemberData() {
		AccountSetupModel acntSetupModel = null;		
		// The shared static list is emptied first so that it holds only the rows read by this
		// call. If parsing throws partway through, it keeps the rows added so far.
		SIH_Constants.arrDbData_Instanc.clear();

		List<AccountSetupModel> accountsetups = new ArrayList<AccountSetupModel>();
		 String selectQuery = "SELECT  * FROM memeberinfo";
		 Cursor cursor = database.rawQuery(selectQuery, null);
		 
		 // looping through all rows and adding to list
		 try {
		    // On an empty table moveToFirst is false, the loop never runs, and the method returns
		    // null.
		    if (cursor.moveToFirst()) {
		        do {
		        	acntSetupModel = new AccountSetupModel();  
		        	// Every column is read as a string and converted afterwards. getColumnIndex
		        	// returns -1 for a column the table lacks.
		        	String Age=cursor.getString(cursor.getColumnIndex("age"));
		        	String Activitylevel=cursor.getString(cursor.getColumnIndex("activitylevel"));
		        	String Birthdate=cursor.getString(cursor.getColumnIndex("birthdate"));
		        	String Dailytargetsteps=cursor.getString(cursor.getColumnIndex("dailytargetsteps"));
		        	String Displayname=cursor.getString(cursor.getColumnIndex("displayname"));
		        	String Email=cursor.getString(cursor.getColumnIndex("email"));		        	
		        	String Framesize=cursor.getString(cursor.getColumnIndex("framesize"));
		        	String Fullname=cursor.getString(cursor.getColumnIndex("fullname"));
		         	String Gender=cursor.getString(cursor.getColumnIndex("gender"));
		         	String Height=cursor.getString(cursor.getColumnIndex("height"));
		         	String Weight=cursor.getString(cursor.getColumnIndex("weight"));
		        	String Id=cursor.getString(cursor.getColumnIndex("id"));
		        	String Language=cursor.getString(cursor.getColumnIndex("language"));
		        	String Membershipnumber=cursor.getString(cursor.getColumnIndex("membershipnumber"));
		        	String Mobilenumber=cursor.getString(cursor.getColumnIndex("mobilenumber"));
		        	String Name=cursor.getString(cursor.getColumnIndex("name"));		        	
		        	String Nationality=cursor.getString(cursor.getColumnIndex("nationality"));
		        	String Nationalityid=cursor.getString(cursor.getColumnIndex("nationalityid"));
		        	String Pedometerpreference=cursor.getString(cursor.getColumnIndex("pedometerpreference")); 
		        	cursor.getString(cursor.getColumnIndex("photo"));
		        	String Registrationcode=cursor.getString(cursor.getColumnIndex("registrationcode"));
		        	String Residencecountry=cursor.getString(cursor.getColumnIndex("residenceCountry"));
		        	String Residencecountryid=cursor.getString(cursor.getColumnIndex("residenceCountryid"));
		        	cursor.getString(cursor.getColumnIndex("responsecode"));
		        	String Userid=cursor.getString(cursor.getColumnIndex("qatarid"));
		        	String Title=cursor.getString(cursor.getColumnIndex("title"));
		        	String TotalCaloriesBurned=cursor.getString(cursor.getColumnIndex("totalcaloriesburned"));
		        	String Totalsteps=cursor.getString(cursor.getColumnIndex("totalsteps"));
		        	
		        	// Integer.parseInt throws NumberFormatException on a null or non-numeric
		        	// value, for example an empty age. The exception leaves the method, and the
		        	// finally block still closes the cursor. A stored "25" becomes 25.
		        	acntSetupModel.setAge(Integer.parseInt(Age));
		        	acntSetupModel.setActivityLevel(Activitylevel);
		        	acntSetupModel.setName(Name);
		        	acntSetupModel.setEmail(Email);
		        	acntSetupModel.setDailytargetsteps(Integer.parseInt(Dailytargetsteps));
		        	acntSetupModel.setDateOfBirth(Birthdate);
		        	acntSetupModel.setId(Integer.parseInt(Id));
		        	acntSetupModel.setDisplayname(Displayname);
		        	acntSetupModel.setFrameSize(Framesize);
		        	acntSetupModel.setFullname(Fullname);
		        	acntSetupModel.setGender(Gender);
		        	acntSetupModel.setHeight(Height);
		        	acntSetupModel.setWeight(Weight);
		        	acntSetupModel.setLanguage(Language);
		        	// The one mobilenumber column feeds both the phone_no and mobileNumber
		        	// setters.
		        	acntSetupModel.setPhone_no(Mobilenumber);
		        	acntSetupModel.setMembershipnumber(Integer.parseInt(Membershipnumber));
		        	acntSetupModel.setMobileNumber(Mobilenumber);		        	
		        	acntSetupModel.setNationality(Nationality);
		        	acntSetupModel.setNationalityid(Integer.parseInt(Nationalityid));
		        	acntSetupModel.setRegistrationCode(Integer.parseInt(Registrationcode));
		        	acntSetupModel.setResidenceCountry(Residencecountry);
		        	acntSetupModel.setResidenceCountryId(Integer.parseInt(Residencecountryid));
		        	acntSetupModel.setTotalsteps(Integer.parseInt(Totalsteps));
		        	acntSetupModel.setTotalcaloriesburned(Integer.parseInt(TotalCaloriesBurned));
		        	acntSetupModel.setTitle(Title);
		        	acntSetupModel.setPedometerPreference(Pedometerpreference);
		        	acntSetupModel.setQatarId(Userid);
		            // adding to memberlist
		            accountsetups.add(acntSetupModel);
		            // Each model goes into both the local list and the shared static list, so
		            // other code can see every row after the call.
		            SIH_Constants.arrDbData_Instanc.add(acntSetupModel);
		        } while (cursor.moveToNext());
		    }
		 } finally {
		    // Runs even when a parse throws, so the cursor is never left open.
		    cursor.close();
		 }
		    
		// Each pass overwrites acntSetupModel, so only the last row read is returned. With two
		// stored members the second is returned, while both sit in
		// SIH_Constants.arrDbData_Instanc.
		return acntSetupModel;
		
		
	}

	/**
	 * Writes an account setup into "accountsetup_table", which must exist in the same
	 * sihuserdatabase.db. The keys mirror the memeberinfo columns, without photo and with
	 * targetweight.
	 */
	public boolean insertAccountSetupDetailsToDB(AccountSetupModel accntSetupDetails) {
		ContentValues values=new ContentValues();
		
		values.put("qatarid", accntSetupDetails.getQatarId());
		values.put("age", accntSetupDetails.getAge());
		values.put("activitylevel", accntSetupDetails.getActivityLevel());
		values.put("birthdate", accntSetupDetails.getDateOfBirth());
		values.put("dailytargetsteps", accntSetupDetails.getDailytargetsteps());
		values.put("displayname", accntSetupDetails.getDisplayname());
		values.put("email", accntSetupDetails.getEmail());		
		values.put("framesize", accntSetupDetails.getFrameSize());
		values.put("fullname", accntSetupDetails.getFullname());
		values.put("gender", accntSetupDetails.getGender());
		values.put("height", accntSetupDetails.getHeight());
		values.put("id", accntSetupDetails.getId());
		values.put("language", accntSetupDetails.getLanguage());
		values.put("membershipnumber", accntSetupDetails.getMembershipnumber());
		values.put("mobilenumber", accntSetupDetails.getMobilenumber());
		values.put("name", accntSetupDetails.getName());
		values.put("nationality", accntSetupDetails.getNationality());
		values.put("nationalityid", accntSetupDetails.getNationalityid());
		values.put("pedometerpreference", accntSetupDetails.getPedometerPreference());
		values.put("registrationtype", accntSetupDetails.getRegistrationType());
		values.put("registrationcode", accntSetupDetails.getRegistrationCode());
		values.put("residenceCountry", accntSetupDetails.getResidenceCountry());
		values.put("residenceCountryid", accntSetupDetails.getResidenceCountryId());
		values.put("responsecode", accntSetupDetails.getResponseocde());
		values.put("title", accntSetupDetails.getTitle());
		values.put("totalcaloriesburned", accntSetupDetails.getTotalcaloriesburned());
		values.put("totalsteps", accntSetupDetails.getTotalsteps());
		values.put("weight", accntSetupDetails.getWeight());
		values.put("targetweight", accntSetupDetails.getTargetWeight());
		// These three lines print to standard output only and do not change what is written.
		System.out.println("Date of the birth "+accntSetupDetails.getDateOfBirth());
		System.out.println("Target weight :::: "+accntSetupDetails.getTargetWeight());
		System.out.println("Weight :::::::"+accntSetupDetails.getWeight());
				
		// True only when insert returns a row id rather than -1.
		return database.insert("accountsetup_table", null, values) != -1;
	}

		
}
