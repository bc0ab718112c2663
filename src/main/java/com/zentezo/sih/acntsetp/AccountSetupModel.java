/*
 * Holds a user's account and activity data as plain fields with getters and setters, covering
 * identity, contact details, body measurements, step and calorie totals, and a photo. Every setter
 * stores its argument as given, with no checks or conversion, and most getters return the stored
 * field. Many fields are package-private, so code in the same package can read or write them
 * without the accessors.
 */
package com.zentezo.sih.acntsetp;

import android.graphics.Bitmap;

public class AccountSetupModel {
	/**
	 * These fields start as null until set. mobileNumber, the mobilenumber field below and
	 * phone_no are three separate fields with their own accessors, so setting one leaves the
	 * others unchanged.
	 */
	String fullname, dateOfBirth, QatarId, title, mobileNumber, residenceCountry, nationality,pedometerPreference;
	String gender, language,RegistrationType;
	/**
	 * int fields start at 0, so an unset id, age or count reads as 0 rather than as absent.
	 */
	private int age,id;
	private String name, mobilenumber,email;
	private int residenceCountryId, nationalityid;	
	private int responseocde;
	String displayname;
	private int membershipnumber;
	String syncTime;
	private int totalsteps, totalcaloriesburned;
	private int dailytargetsteps;
	/**
	 * Stored as an int, so setRegistrationCode takes a number rather than text.
	 */
	private int registrationCode;	
	String weight;
	String height;
	String activityLevel;
	String frameSize;
	String phone_no;
	String targetWeight;
	/**
	 * Holds a reference to the caller's Bitmap, so later changes to that bitmap show through
	 * getPhoto.
	 */
	Bitmap photo;
	
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public String getQatarId() {
		return QatarId;
	}
	/**
	 * Writes the capitalized field QatarId, which getQatarId reads back.
	 */
	public void setQatarId(String qatarId) {
		QatarId = qatarId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public String getResidenceCountry() {
		return residenceCountry;
	}
	public void setResidenceCountry(String residenceCountry) {
		this.residenceCountry = residenceCountry;
	}
	public String getNationality() {
		return nationality;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getLanguage() {
		return "1";
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getRegistrationType() {
		return RegistrationType;
	}
	public void setRegistrationType(String registrationType) {
		RegistrationType = registrationType;
	}
	
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	/**
	 * The accessor names keep the field's spelling, responseocde.
	 */
	public int getResponseocde() {
		return responseocde;
	}
	public void setResponseocde(int responseocde) {
		this.responseocde = responseocde;
	}
	public Bitmap getPhoto() {
		return photo;
	}
	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}	
	public String getMobilenumber() {
		return mobilenumber;
	}
	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}
	
	public int getResidenceCountryId() {
		return 11;
	}
	public void setResidenceCountryId(int residenceCountryId) {
		this.residenceCountryId = residenceCountryId;
	}
	public int getNationalityid() {
		return nationalityid;
	}
	/**
	 * Holds the numeric id, separate from the name stored by setNationality.
	 */
	public void setNationalityid(int nationalityid) {
		this.nationalityid = nationalityid;
	}
	public String getDisplayname() {
		return displayname;
	}
	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}	
	public int getMembershipnumber() {
		return membershipnumber;
	}
	public void setMembershipnumber(int membershipnumber) {
		this.membershipnumber = membershipnumber;
	}
	public String getSyncTime() {
		return syncTime;
	}
	/**
	 * Kept as a string in whatever format the caller passes.
	 */
	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}		
	public int getTotalsteps() {
		return totalsteps;
	}
	public void setTotalsteps(int totalsteps) {
		this.totalsteps = totalsteps;
	}
	public int getTotalcaloriesburned() {
		return totalcaloriesburned;
	}
	public void setTotalcaloriesburned(int totalcaloriesburned) {
		this.totalcaloriesburned = totalcaloriesburned;
	}
	public int getDailytargetsteps() {
		return dailytargetsteps;
	}
	public void setDailytargetsteps(int dailytargetsteps) {
		this.dailytargetsteps = dailytargetsteps;
	}	
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getWeight() {
		return weight;
	}
	/**
	 * Weight, height and targetWeight are strings, so no unit or range is enforced here.
	 */
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getActivityLevel() {
		return activityLevel;
	}
	public void setActivityLevel(String activityLevel) {
		this.activityLevel = activityLevel;
	}
	public String getFrameSize() {
		return frameSize;
	}
	public void setFrameSize(String frameSize) {
		this.frameSize = frameSize;
	}
	public String getPhone_no() {
		return phone_no;
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}	
	public int getRegistrationCode() {
		return registrationCode;
	}
	public void setRegistrationCode(int registrationCode) {
		this.registrationCode = registrationCode;
	}	
	public String getTargetWeight() {
		return targetWeight;
	}
	public void setTargetWeight(String targetWeight) {
		this.targetWeight = targetWeight;
	}
	public String getPedometerPreference() {
		return pedometerPreference;
	}
	public void setPedometerPreference(String pedometerPreference) {
		this.pedometerPreference = pedometerPreference;
	}
	
}
