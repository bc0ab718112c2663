/*
 * Wraps the accountsetup_table table of the sihuserdatabase.db SQLite database behind
 * DatabaseHelperClass. The constructor only builds the helper. open() must run before any query or
 * insert, because the database handle stays null until then, and close() releases it.
 * existingLoginUser checks whether an email is stored. getAuthmemberData reads every row into
 * AccountSetupModel objects and refreshes the shared SIH_Constants.arrDbData_Instanc list. The two
 * insert methods map model getters onto named columns of accountsetup_table and memeberinfo.
 */
package com.zentezo.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.sih.acntsetp.AccountSetupModel;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.util.ArrayList;
import java.util.List;

public class AccountSetupTable {
	Context context;
	/**
	 * Null until open() assigns it; every query and insert dereferences it, so calling them before
	 * open() throws NullPointerException.
	 */
	private SQLiteDatabase database;
	private DatabaseHelperClass dbHelper;

	public AccountSetupTable(Context context) {
		this.context = context;
		// Only configures the helper with the file name, schema version 3 and table name; no
		// database is opened until open() calls getWritableDatabase.
		dbHelper = new DatabaseHelperClass(this.context, "sihuserdatabase.db", null, 3, "accountsetup_table");

	}

	/**
	 * Closes through the helper, so the handle obtained in open() must not be used afterwards;
	 * call open() again before further queries.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns true when no row has this email (count below 1) and false when one or more rows
	 * match, so a true result means the email is not yet stored. The email goes in as a bound
	 * argument, not concatenated into the SQL.
	 */
	public boolean existingLoginUser(String userId) {
		Cursor cursor = database.query("accountsetup_table", null, " email=?", new String[] { userId }, null, null,
				null);

		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	/**
	 * Walks all rows of accountsetup_table, building one AccountSetupModel per row and appending
	 * it to the shared static list, which is cleared first so it holds only the rows of this read.
	 * The return value is the model for the last row visited, or null when the table is empty.
	 */
	public AccountSetupModel getAuthmemberData() {
		SIH_Constants.arrDbData_Instanc.clear();
		AccountSetupModel objLoginTable = null;
		List<AccountSetupModel> taggsList = new ArrayList<AccountSetupModel>();

		String query = "SELECT  * FROM accountsetup_table";
		final Cursor cursor = database.rawQuery(query, null);
		try {
		// On an empty table moveToFirst fails, the loop is skipped and objLoginTable stays null.
		if (cursor.moveToFirst()) {
			do {
				objLoginTable = new AccountSetupModel();

				// Columns are looked up by name, so their order in the table does not matter.
				String tempage = cursor.getString(cursor.getColumnIndex("age"));
				String tempactivityLevel = cursor
						.getString(cursor.getColumnIndex("activitylevel"));
				String tempdateofbirth = cursor.getString(cursor.getColumnIndex("birthdate"));
				String tempdailytargetsteps = cursor.getString(cursor.getColumnIndex("dailytargetsteps"));
				String tempdisplayname = cursor.getString(cursor.getColumnIndex("displayname"));
				String tempemail = cursor.getString(cursor.getColumnIndex("email"));
				String tempFrameSize = cursor.getString(cursor.getColumnIndex("framesize"));
				String tempfullName = cursor.getString(cursor.getColumnIndex("fullname"));
				String tempgender = cursor.getString(cursor.getColumnIndex("gender"));
				String tempheight = cursor.getString(cursor.getColumnIndex("height"));
				String tempWeight = cursor.getString(cursor.getColumnIndex("weight"));
				String tempTargetWeight = cursor.getString(cursor.getColumnIndex("targetweight"));
				String tempid = cursor.getString(cursor.getColumnIndex("id"));
				String templanguage = cursor.getString(cursor.getColumnIndex("language"));
				String tempmembership = cursor.getString(cursor.getColumnIndex("membershipnumber"));
				String tempmobylenumber = cursor.getString(cursor.getColumnIndex("mobilenumber"));
				String tempName = cursor.getString(cursor.getColumnIndex("name"));
				String tempNationality = cursor.getString(cursor.getColumnIndex("nationality"));
				String templnationalityid = cursor.getString(cursor.getColumnIndex("nationalityid"));
				String tempPedometerPre = cursor.getString(cursor.getColumnIndex("pedometerpreference"));
				String tempphoto = cursor.getString(cursor.getColumnIndex("photo"));
				String tempregistrationCode = cursor.getString(cursor.getColumnIndex("registrationcode"));
				String tempresidenceCountry = cursor
						.getString(cursor.getColumnIndex("residenceCountry"));
				String tempresidenceCountryid = cursor
						.getString(cursor.getColumnIndex("residenceCountryid"));
				String tempresponsecode = cursor.getString(cursor.getColumnIndex("responsecode"));
				String tempqatarId = cursor.getString(cursor.getColumnIndex("qatarid"));
				String tempitle = cursor.getString(cursor.getColumnIndex("title"));
				String tempTotalCalories = cursor.getString(cursor.getColumnIndex("totalcaloriesburned"));
				String tempTotalSteps = cursor.getString(cursor.getColumnIndex("totalsteps"));

				// These columns must hold decimal integer text; a null or non-numeric value makes
				// Integer.parseInt throw NumberFormatException, which leaves the method early
				// while the finally block still closes the cursor.
				objLoginTable.setAge(Integer.parseInt(tempage));
				objLoginTable.setActivityLevel(tempactivityLevel);
				objLoginTable.setName(tempName);
				objLoginTable.setEmail(tempemail);
				objLoginTable.setDailytargetsteps(Integer.parseInt(tempdailytargetsteps));
				objLoginTable.setDateOfBirth(tempdateofbirth);
				objLoginTable.setId(Integer.parseInt(tempid));
				objLoginTable.setDisplayname(tempdisplayname);
				objLoginTable.setFrameSize(tempFrameSize);
				objLoginTable.setFullname(tempfullName);
				objLoginTable.setGender(tempgender);
				objLoginTable.setHeight(tempheight);
				objLoginTable.setWeight(tempWeight);
				objLoginTable.setLanguage(templanguage);
				// The single mobilenumber column feeds both setPhone_no and setMobileNumber.
				objLoginTable.setPhone_no(tempmobylenumber);
				objLoginTable.setMembershipnumber(Integer.parseInt(tempmembership));
				objLoginTable.setMobileNumber(tempmobylenumber);
				objLoginTable.setNationality(tempNationality);
				objLoginTable.setNationalityid(Integer.parseInt(templnationalityid));
				objLoginTable.setRegistrationCode(Integer.parseInt(tempregistrationCode));
				objLoginTable.setResidenceCountry(tempresidenceCountry);
				objLoginTable.setResidenceCountryId(Integer.parseInt(tempresidenceCountryid));
				objLoginTable.setTotalsteps(Integer.parseInt(tempTotalSteps));
				objLoginTable.setTotalcaloriesburned(Integer.parseInt(tempTotalCalories));
				objLoginTable.setTitle(tempitle);
				objLoginTable.setPedometerPreference(tempPedometerPre);
				objLoginTable.setQatarId(tempqatarId);
				objLoginTable.setTargetWeight(tempTargetWeight);
				taggsList.add(objLoginTable);

				// Callers that need every row read the shared list, since the return value carries
				// only the last one: rows A then B leave the list as [A, B] and return B.
				SIH_Constants.arrDbData_Instanc.add(objLoginTable);

			} while (cursor.moveToNext());
		}
		} finally {
			// Runs even when a parse throws, so this method never leaves the cursor open.
			cursor.close();
		}

		return objLoginTable;
	}

	/**
	 * Writes one row to accountsetup_table. Returns true when the row was inserted and false when
	 * the insert failed.
	 */
	public boolean insertAccountSetupDetailsToDB(AccountSetupModel tabData) {
		// Keys are column names; this method writes registrationtype but not photo.
		ContentValues values = new ContentValues();
		values.put("qatarid", tabData.getQatarId());
		values.put("age", tabData.getAge());
		values.put("activitylevel", tabData.getActivityLevel());
		values.put("birthdate", tabData.getDateOfBirth());
		values.put("dailytargetsteps", tabData.getDailytargetsteps());
		values.put("displayname", tabData.getDisplayname());
		values.put("email", tabData.getEmail());
		values.put("framesize", tabData.getFrameSize());
		values.put("fullname", tabData.getFullname());
		values.put("gender", tabData.getGender());
		values.put("height", tabData.getHeight());
		values.put("id", tabData.getId());
		values.put("language", tabData.getLanguage());
		values.put("membershipnumber", tabData.getMembershipnumber());
		values.put("mobilenumber", tabData.getMobilenumber());
		values.put("name", tabData.getName());
		values.put("nationality", tabData.getNationality());
		values.put("nationalityid", tabData.getNationalityid());
		values.put("pedometerpreference", tabData.getPedometerPreference());
		values.put("registrationtype", tabData.getRegistrationType());
		values.put("registrationcode", tabData.getRegistrationCode());
		values.put("residenceCountry", tabData.getResidenceCountry());
		values.put("residenceCountryid", tabData.getResidenceCountryId());
		values.put("responsecode", tabData.getResponseocde());
		values.put("title", tabData.getTitle());
		values.put("totalcaloriesburned", tabData.getTotalcaloriesburned());
		values.put("totalsteps", tabData.getTotalsteps());
		values.put("weight", tabData.getWeight());
		values.put("targetweight", tabData.getTargetWeight());
		System.out.println("Date of the birth "+tabData.getDateOfBirth());
		System.out.println("Target weight :::: "+ tabData.getTargetWeight());
		System.out.println("Weight :::::::" +tabData.getWeight());
		// SQLiteDatabase.insert returns the new row id, or -1 on error, which the comparison turns
		// into the boolean.
		return database.insert("accountsetup_table", null, values) != -1;
	}

	/**
	 * Writes the same columns plus photo into the "memeberinfo" table through the same handle. It
	 * also returns whether the row was inserted.
	 */
	public boolean insertMemeberDetailsToDB(LoginUserData data) {

		ContentValues values = new ContentValues();

		values.put("qatarid", data.getQatarid());
		values.put("age", data.getAge());
		values.put("activitylevel", data.getActivitylevel());
        values.put("birthdate", data.getBirthdate());
		values.put("dailytargetsteps",data.getDailytargetsteps());
        values.put("displayname", data.getDisplayname());
		values.put("email", data.getEmail());
		values.put("framesize", data.getFramesize());
        values.put("fullname",data.getFullname());
		values.put("gender", data.getGender());
        values.put("height",data.getHeight());
		values.put("id", data.getId());
        values.put("language", data.getLanguage());
		values.put("membershipnumber", data.getMembershipnumber());
        values.put("mobilenumber",data.getMobilenumber());
		values.put("name", data.getName());
        values.put("nationality",data.getNationality());
		values.put("nationalityid", data.getNationalityid());
        values.put("pedometerpreference",data.getPedometerpreference());
		values.put("photo", data.getPhoto());
        values.put("registrationtype", data.getregistrationType());
		values.put("registrationcode", data.getRegistrationCode());
        values.put("residenceCountry", data.getResidenceCountry());
		values.put("residenceCountryid", data.getResidenceCountryid());
        values.put("responsecode", data.getResponsecode());
		values.put("title", data.getTitle());
        values.put("totalcaloriesburned", data.getTotalCaloriesBurned());
		values.put("totalsteps", data.getTotalsteps());
        values.put("weight", data.getWeight());
		values.put("targetweight", data.getTargetWeight());
        return database.insert("memeberinfo", null, values) != -1;
	}

	/**
	 * Opens or creates the database file through the helper and keeps the writable handle for all
	 * other methods; an SQLException propagates to the caller.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

}
