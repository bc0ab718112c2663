/*
 * Stores and reads the signed-in member's profile in the memberinfo table of the local SQLite
 * database. Each instance creates its own SIHDataBaseHelper. open must be called before any query,
 * insert or delete, because it is what assigns the database handle, and close releases the helper.
 * insertMemeberDetailsToDB maps each LoginUserData field to a column, getAuthmemberData maps rows
 * back and refills the shared list SIH_Constants.arrMember_Instanc, and getdeleteAccountdata
 * empties the table.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.constant.SIHDataBaseHelper;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoDataModel {
	/**
	 * Null until open runs; every method except close dereferences it.
	 */
	private SQLiteDatabase database;
	private SIHDataBaseHelper dbHelper;
	Context context;

	public MemberInfoDataModel(Context cntexts) {
		this.context = cntexts;
		dbHelper = new SIHDataBaseHelper(context, "sihplus_live.sqlite", null, 3, "memberinfo");
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns true when no memberinfo row has this email and false otherwise, so true means the
	 * address is not stored yet.
	 */
	public boolean existingLoginUser(String loginuser) {
		Cursor cursor;
		boolean flag;
		cursor = database.query("memberinfo", null, " email=?", new String[] { loginuser }, null, null, null);
		if (cursor.getCount() < 1) {
			cursor.close();
			flag = true;
		} else {
			cursor.close();
			flag = false;
		}
		return flag;
	}

	/**
	 * Clears the shared SIH_Constants.arrMember_Instanc, then adds one LoginUserData per row. It
	 * returns the object built from the last row read, or null when the table is empty. Example:
	 * with two rows the shared list ends with two entries and the second one is returned.
	 */
	public LoginUserData getAuthmemberData() {
		LoginUserData memeberManager;
		List<LoginUserData> listAuthMember;
		SIH_Constants.arrMember_Instanc.clear();
		memeberManager = null;
		listAuthMember = new ArrayList<LoginUserData>();
		String selectQuery = "SELECT  * FROM memberinfo";
		// Rows come back in the table's stored order, which decides which row is returned last.
		Cursor cursor = database.rawQuery(selectQuery, null);
		try {
		if (cursor.moveToFirst()) {
			do {
				memeberManager = new LoginUserData();
				String age = cursor.getString(cursor.getColumnIndex("age"));
				String activitylevel = cursor.getString(cursor.getColumnIndex("activitylevel"));
				String birthdate = cursor.getString(cursor.getColumnIndex("birthdate"));
				String dailytargetsteps = cursor.getString(cursor.getColumnIndex("dailytargetsteps"));
				String displayname = cursor.getString(cursor.getColumnIndex("displayname"));
				String email = cursor.getString(cursor.getColumnIndex("email"));
				String framesize = cursor.getString(cursor.getColumnIndex("framesize"));
				String fullname = cursor.getString(cursor.getColumnIndex("fullname"));
				String gender = cursor.getString(cursor.getColumnIndex("gender"));
				String height = cursor.getString(cursor.getColumnIndex("height"));
				String weight = cursor.getString(cursor.getColumnIndex("weight"));
				String language = cursor.getString(cursor.getColumnIndex("language"));
				String membershipnumber = cursor.getString(cursor.getColumnIndex("membershipnumber"));
				System.out.println((new StringBuilder()).append("MembershipNumber").append(membershipnumber).toString());
				String mobilenumber = cursor.getString(cursor.getColumnIndex("mobileNumber"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String nationalityid = cursor.getString(cursor.getColumnIndex("nationalityid"));
				String pedometerpreference = cursor.getString(cursor.getColumnIndex("pedometerPreference"));
				String photo = cursor.getString(cursor.getColumnIndex("photo"));
				String registrationCode = cursor.getString(cursor.getColumnIndex("registrationCode"));
				String residenceCountryid = cursor.getString(cursor.getColumnIndex("residenceCountryid"));
				String qatarid = cursor.getString(cursor.getColumnIndex("qatarid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String registrationdate = cursor.getString(cursor.getColumnIndex("RegistrationDate"));
				String totalsteps = cursor.getString(cursor.getColumnIndex("totalsteps"));
				String targetweight = cursor.getString(cursor.getColumnIndex("targetweight"));
				String flagtPath = cursor.getString(cursor.getColumnIndex("FlagPath"));
				String badgeImageURL = cursor.getString(cursor.getColumnIndex("BadgeImageURL"));
				String BadgeImageURLAcab = cursor.getString(cursor.getColumnIndex("BadgeImageURL_ar"));
				String medalReceived = cursor.getString(cursor.getColumnIndex("medalReceived"));
				String CommunityName = cursor.getString(cursor.getColumnIndex("CommunityName"));
				Log.d("TOMAS LOG", (new StringBuilder()).append("@@@ GET DB COMMNAME : ").append(CommunityName).toString());
				String CommunityNameURL = cursor.getString(cursor.getColumnIndex("CommunityImageURL"));
				String badgelevel = cursor.getString(cursor.getColumnIndex("BadgeLevel"));
				String registrationType = cursor.getString(cursor.getColumnIndex("registrationtype"));
				String notifybysms = cursor.getString(cursor.getColumnIndex("smsnotify"));
				String notifibyemail = cursor.getString(cursor.getColumnIndex("emailnotify"));
				// age, dailytargetsteps, nationalityid and totalsteps go through Integer.parseInt,
				// so a null or non-numeric value throws NumberFormatException. The finally block
				// still closes the cursor, and the shared list keeps only the rows completed
				// before the failing one.
				memeberManager.setAge(Integer.parseInt(age));
				memeberManager.setActivitylevel(activitylevel);
				memeberManager.setName(name);
				memeberManager.setEmail(email);
				memeberManager.setDailytargetsteps(Integer.parseInt(dailytargetsteps));
				memeberManager.setBirthdate(birthdate);
				memeberManager.setDisplayname(displayname);
				memeberManager.setFramesize(framesize);
				memeberManager.setFullname(fullname);
				memeberManager.setGender(gender);
				memeberManager.setHeight(height);
				memeberManager.setWeight(weight);
				memeberManager.setLanguage(language);
				memeberManager.setMobilenumber(mobilenumber);
				memeberManager.setMembershipnumber(membershipnumber);
				memeberManager.setNationalityid(Integer.parseInt(nationalityid));
				memeberManager.setRegistrationCode(registrationCode);
				memeberManager.setResidenceCountryid(residenceCountryid);
				memeberManager.setTotalsteps(Integer.parseInt(totalsteps));
				memeberManager.setTitle(title);
				memeberManager.setPedometerpreference(pedometerpreference);
				memeberManager.setQatarid(qatarid);
				memeberManager.setTargetWeight(targetweight);
				memeberManager.setRegistrationdate(registrationdate);
				memeberManager.setFlagPath(flagtPath);
				memeberManager.setBadgeImageURL(badgeImageURL);
				memeberManager.setBadgeImageURL_ar(BadgeImageURLAcab);
				memeberManager.setMedalReceived(medalReceived);
				memeberManager.setCommunityName(CommunityName);
				memeberManager.setCommunityNameURL(CommunityNameURL);
				memeberManager.setBadgeLevel(badgelevel);
				memeberManager.setregistrationType(registrationType);
				memeberManager.setPhoto(photo);
				memeberManager.setNotifybysms(notifybysms);
				memeberManager.setNotifybyemail(notifibyemail);
				listAuthMember.add(memeberManager);
				SIH_Constants.arrMember_Instanc.add(memeberManager);
			} while (cursor.moveToNext());
		}
		} finally {
			cursor.close();
		}
		return memeberManager;
	}

	/**
	 * Deletes every row in memberinfo. The shared member list keeps its entries until
	 * getAuthmemberData clears and refills it.
	 */
	public void getdeleteAccountdata() {
		database.execSQL("delete from memberinfo");
	}

	/**
	 * Appends a new row and never replaces an existing one. Because getAuthmemberData returns the
	 * last row read, inserting again without deleting leaves older rows in the shared member list.
	 * The method returns true when the row was inserted and false when the insert failed.
	 */
	public boolean insertMemeberDetailsToDB(LoginUserData manager) {
		ContentValues contentValues;
		long l;
		contentValues = new ContentValues();
		contentValues.put("BadgeImageURL_ar", manager.getBadgeImageURL_ar());
		contentValues.put("medalReceived", manager.getMedalReceived());
		contentValues.put("CommunityName", manager.getCommunityName());
		Log.d("TOMAS LOG", (new StringBuilder()).append("@@@ INSERT DB COMMNAME : ").append(manager.getCommunityName()).toString());
		contentValues.put("CommunityImageURL", manager.getCommunityNameURL());
		contentValues.put("qatarid", manager.getQatarid());
		// age, dailytargetsteps, id, nationalityid and totalsteps are stored as integers; the
		// other columns take the model's values unchanged.
		contentValues.put("age", Integer.valueOf(manager.getAge()));
		contentValues.put("activitylevel", manager.getActivitylevel());
		contentValues.put("birthdate", manager.getBirthdate());
		contentValues.put("dailytargetsteps", Integer.valueOf(manager.getDailytargetsteps()));
		contentValues.put("displayname", manager.getDisplayname());
		contentValues.put("email", manager.getEmail());
		contentValues.put("framesize", manager.getFramesize());
		contentValues.put("fullname", manager.getFullname());
		contentValues.put("gender", manager.getGender());
		contentValues.put("height", manager.getHeight());
		// The id column is filled from the model's own id value.
		contentValues.put("id", Integer.valueOf(manager.getId()));
		contentValues.put("language", manager.getLanguage());
		contentValues.put("membershipnumber", manager.getMembershipnumber());
		System.out.println((new StringBuilder()).append("userdetails.getMembershipnumber()").append(manager.getMembershipnumber()).toString());
		contentValues.put("mobileNumber", manager.getMobilenumber());
		contentValues.put("name", manager.getName());
		contentValues.put("nationalityid", Integer.valueOf(manager.getNationalityid()));
		contentValues.put("pedometerPreference", manager.getPedometerpreference());
		contentValues.put("photo", manager.getPhoto());
		contentValues.put("registrationtype", manager.getregistrationType());
		contentValues.put("registrationCode", manager.getRegistrationCode());
		contentValues.put("residenceCountryid", manager.getResidenceCountryid());
		contentValues.put("title", manager.getTitle());
		contentValues.put("totalsteps", Integer.valueOf(manager.getTotalsteps()));
		contentValues.put("weight", manager.getWeight());
		contentValues.put("RegistrationDate", manager.getregistrationdate());
		// syncTime is written here but not read back by getAuthmemberData, so it is absent from
		// the LoginUserData that method returns.
		contentValues.put("syncTime", manager.getSyncTime());
		contentValues.put("targetweight", manager.getTargetWeight());
		contentValues.put("FlagPath", manager.getFlagPath());
		contentValues.put("BadgeImageURL", manager.getBadgeImageURL());
		contentValues.put("BadgeLevel", manager.getBadgeLevel());
		contentValues.put("smsnotify", manager.getNotifybysms());
		contentValues.put("emailnotify", manager.getNotifybyemail());
		l = database.insert("memberinfo", null, contentValues);
		Log.d("TOMAS LOG", (new StringBuilder()).append("insert to MEMBERINFODATAMODEL DB result: ").append(l).toString());
		return l != -1;
	}

	/**
	 * Assigns the writable database used by every other method except close.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}
}
