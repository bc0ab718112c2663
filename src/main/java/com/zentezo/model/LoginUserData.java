/*
 * Holds one member's profile, step and badge details in a single shared object: callers get it
 * through getUserInstanceOfDetails, fill it with setters or by writing the public fields directly,
 * and read it back through getters. The instance lives in a static field, so every caller of that
 * method reads and writes the same object for as long as the class is loaded. Nothing is validated
 * or converted. Weight, height and birthdate are kept as strings, while age, ids, steps and
 * calories are ints. toString writes every field into one line.
 */
package com.zentezo.model;

public class LoginUserData {

	/**
	 * Shared instance handed out by getUserInstanceOfDetails; it stays null until the first call
	 * to that method, and no code here resets it.
	 */
	private static LoginUserData userInstance = null;

	/**
	 * Fields from here mix public and private. Public ones such as age, name, email and id can be
	 * assigned directly, bypassing the setters, and both routes write the same storage. Unset ints
	 * read as 0 and unset Strings as null.
	 */
	public int age;
	public String birthdate;
	public int dailytargetsteps;
	private String displayname;
	private String activitylevel;
	private String framesize;
	private String nationality;
	private String registrationType;
	private String synctime;
	private String registrationdate;
	private String TargetWeight;
	/**
	 * residenceCountryid is a String while nationalityid is an int, so the two ids are set and
	 * read with different types.
	 */
	private String residenceCountryid;
	private int nationalityid;
	/**
	 * responsecode and errorMsg sit on the same object as the profile values, so a stored code or
	 * message stays until a later set call overwrites it.
	 */
	private int responsecode;
	private int totalsteps;
	public String name;
	public String photo;
	public String FlagPath;
	public String BadgeImageURL;
	public String BadgeLevel;
	public String BadgeImageURL_ar;
	public String medalReceived;
	public String weight;
	public String email;
	public String residenceCountry;
	public String height;
	public int id;
	public int totalCaloriesBurned;
	private String registrationCode;
	public String gender;
	public String title;
	public String language;
	public String membershipnumber;
	private String fullname;
	private String mobilenumber;
	private String pedometerpreference;
	private String notifybyemail;
	private String notifybysms;
	private String CommunityName;
	private String CommunityName_ar;
	private String CommunityNameURL;

	private String errorMsg;
	private String qatarid;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call. The constructor is the implicit public one, so an object made with new elsewhere is
	 * separate and is never returned here.
	 */
	public static LoginUserData getUserInstanceOfDetails() {

		// This null check limits creation to once; without it each call would hand back a fresh
		// object with every field at its default, and earlier values would be lost to callers.
		if (userInstance == null) {
			userInstance = new LoginUserData();
		}
		return userInstance;
	}

	public String getActivitylevel() {
		return activitylevel;
	}

	public int getAge() {
		return age;
	}

	public String getBadgeImageURL() {
		return BadgeImageURL;
	}

	public String getBadgeImageURL_ar() {
		return BadgeImageURL_ar;
	}

	public String getBadgeLevel() {
		return BadgeLevel;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public String getCommunityName() {
		return CommunityName;
	}

	public String getCommunityNameURL() {
		return CommunityNameURL;
	}

	public String getCommunityName_ar() {
		return CommunityName_ar;
	}

	public int getDailytargetsteps() {
		return dailytargetsteps;
	}

	public String getDisplayname() {
		return displayname;
	}

	public String getEmail() {
		return email;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getFlagPath() {
		return FlagPath;
	}

	public String getFramesize() {
		return framesize;
	}

	public String getFullname() {
		return fullname;
	}

	public String getGender() {
		return gender;
	}

	public String getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}

	public String getLanguage() {
		return language;
	}

	public String getMedalReceived() {
		return medalReceived;
	}

	public String getMembershipnumber() {
		return membershipnumber;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public String getName() {
		return name;
	}

	public String getNationality() {
		return nationality;
	}

	public int getNationalityid() {
		return nationalityid;
	}

	public String getNotifybyemail() {
		return notifybyemail;
	}

	public String getNotifybysms() {
		return notifybysms;
	}

	public String getPedometerpreference() {
		return pedometerpreference;
	}

	public String getPhoto() {
		return photo;
	}

	public String getQatarid() {
		return qatarid;
	}

	public String getRegistrationCode() {
		return registrationCode;
	}

	public String getResidenceCountry() {
		return residenceCountry;
	}

	public String getResidenceCountryid() {
		return residenceCountryid;
	}

	public int getResponsecode() {
		return responsecode;
	}

	/**
	 * Reads the lowercase field synctime despite the camel-cased method name; setSyncTime writes
	 * the same field.
	 */
	public String getSyncTime() {
		return synctime;
	}

	public String getTargetWeight() {
		return TargetWeight;
	}

	public String getTitle() {
		return title;
	}

	public int getTotalCaloriesBurned() {
		return totalCaloriesBurned;
	}

	public int getTotalsteps() {
		return totalsteps;
	}

	public String getWeight() {
		return weight;
	}

	/**
	 * Spelled with a lowercase r after get, unlike the other accessors; setregistrationType
	 * follows the same spelling.
	 */
	public String getregistrationType() {
		return registrationType;
	}

	/**
	 * Pairs with setRegistrationdate, whose name capitalises the R while this getter does not;
	 * both touch registrationdate.
	 */
	public String getregistrationdate() {
		return registrationdate;
	}

	public void setActivitylevel(String activitylevel) {
		this.activitylevel = activitylevel;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * The parameter differs from the field BadgeImageURL only in the case of its first letter, so
	 * the bare name on the left refers to the field without a this. prefix.
	 */
	public void setBadgeImageURL(String badgeImageURL) {
		BadgeImageURL = badgeImageURL;
	}

	public void setBadgeImageURL_ar(String badgeImageURL_ar) {
		BadgeImageURL_ar = badgeImageURL_ar;
	}

	public void setBadgeLevel(String badgeLevel) {
		BadgeLevel = badgeLevel;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public void setCommunityName(String communityName) {
		CommunityName = communityName;
	}

	public void setCommunityNameURL(String communityNameURL) {
		CommunityNameURL = communityNameURL;
	}

	public void setCommunityName_ar(String communityName_ar) {
		CommunityName_ar = communityName_ar;
	}

	public void setDailytargetsteps(int dailytargetsteps) {
		this.dailytargetsteps = dailytargetsteps;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setFlagPath(String flagPath) {
		FlagPath = flagPath;
	}

	public void setFramesize(String framesize) {
		this.framesize = framesize;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMedalReceived(String medalReceived) {
		this.medalReceived = medalReceived;
	}

	public void setMembershipnumber(String membershipnumber) {
		this.membershipnumber = membershipnumber;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNationalityid(int nationalityid) {
		this.nationalityid = nationalityid;
	}

	public void setNotifybyemail(String notifybyemail) {
		this.notifybyemail = notifybyemail;
	}

	public void setNotifybysms(String notifybysms) {
		this.notifybysms = notifybysms;
	}

	public void setPedometerpreference(String pedometerpreference) {
		this.pedometerpreference = pedometerpreference;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setQatarid(String qatarid) {
		this.qatarid = qatarid;
	}

	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}

	public void setRegistrationdate(String registrationdate) {
		this.registrationdate = registrationdate;
	}

	public void setResidenceCountry(String residenceCountry) {
		this.residenceCountry = residenceCountry;
	}

	public void setResidenceCountryid(String residenceCountryid) {
		this.residenceCountryid = residenceCountryid;
	}

	public void setResponsecode(int responsecode) {
		this.responsecode = responsecode;
	}

	public void setSyncTime(String synctime) {
		this.synctime = synctime;
	}

	/**
	 * Assigns to the capitalised field TargetWeight; the lowercase parameter name keeps the two
	 * distinct.
	 */
	public void setTargetWeight(String targetWeight) {
		TargetWeight = targetWeight;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalCaloriesBurned(int totalCaloriesBurned) {
		this.totalCaloriesBurned = totalCaloriesBurned;
	}

	public void setTotalsteps(int totalsteps) {
		this.totalsteps = totalsteps;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setregistrationType(String registrationType) {
		this.registrationType = registrationType;
	}

	/**
	 * Builds one string of every field in declaration order. String values are wrapped in single
	 * quotes and ints are not, and a null String prints as the text null. For example, a fresh
	 * instance begins LoginUserData{age=0, birthdate='null', dailytargetsteps=0. Values such as
	 * email, mobilenumber and qatarid appear in full.
	 */
	@Override
	public String toString() {
		return "LoginUserData{age=" + age + ", birthdate='" + birthdate
				+ "', dailytargetsteps=" + dailytargetsteps + ", displayname='"
				+ displayname + "', activitylevel='" + activitylevel
				+ "', framesize='" + framesize + "', nationality='" + nationality
				+ "', registrationType='" + registrationType + "', synctime='"
				+ synctime + "', registrationdate='" + registrationdate
				+ "', TargetWeight='" + TargetWeight + "', residenceCountryid='"
				+ residenceCountryid + "', nationalityid=" + nationalityid
				+ ", responsecode=" + responsecode + ", totalsteps="
				+ totalsteps + ", name='" + name + "', photo='" + photo
				+ "', FlagPath='" + FlagPath + "', BadgeImageURL='"
				+ BadgeImageURL + "', BadgeLevel='" + BadgeLevel
				+ "', BadgeImageURL_ar='" + BadgeImageURL_ar + "', medalReceived='"
				+ medalReceived + "', weight='" + weight + "', email='" + email
				+ "', residenceCountry='" + residenceCountry + "', height='"
				+ height + "', id=" + id + ", totalCaloriesBurned="
				+ totalCaloriesBurned + ", registrationCode='" + registrationCode
				+ "', gender='" + gender + "', title='" + title + "', language='"
				+ language + "', membershipnumber='" + membershipnumber
				+ "', fullname='" + fullname + "', mobilenumber='" + mobilenumber
				+ "', pedometerpreference='" + pedometerpreference
				+ "', notifybyemail='" + notifybyemail + "', notifybysms='"
				+ notifybysms + "', CommunityName='" + CommunityName
				+ "', CommunityName_ar='" + CommunityName_ar
				+ "', CommunityNameURL='" + CommunityNameURL + "', errorMsg='"
				+ errorMsg + "', qatarid='" + qatarid + "'}";
	}

}
