/*
 * Flat holder for a member profile in two groups. The member-prefixed fields carry values such as
 * health score, BMI, distances, targets, sleep, water and badge, and the memPref-prefixed fields
 * carry a second set of profile and dashboard values. Every field is a public String and there are
 * no methods, so numbers such as age, weight or steps stay as text for callers to parse; an unset
 * field is null.
 */
package com.zentezo.model;

public class MyFriendClickProfileData {
	public String memberHealthScore;

	public String memberBMI;
	public String memberDistance;
	public String memberActualDistance;
	public String memberTargetDistance;
	public String memberCaloriesConsumed;
	public String memberTargetFood;

	public String memberActivityLevel;

	public String memberAge;
	public String memberBadgeImage;
	public String memberDOB;
	public String memberEmail;
	public String memberGender;
	public String memberHeight;
	public String memberMembershipNo;
	public String memberId;
	public String memberRegistrationDate;
	public String memberName;
	public String memberNationalityId;
	public String memberPhoto;
	public String memberResidenceCountry;
	public String memberSleepTime;
	public String memberTargetCalories;
	public String memberTargetWaterIntake;
	public String memberTargetSleep;
	public String memberTargetWeight;
	public String memberTotalCaloriesBurned;
	public String memberWaterIntake;
	public String memberDisplayName;
	public String memberFrameSize;
	public String memberDailyTargetSteps;
	public String memberTargetSteps;
	public String memberTotalSteps;
	public String memberWeight;
	public String memberLanguage;
	public String memberFlagPath;
	public String memberWalkingStepsBudgeAvgSteps;
	public String memberBadgeImageURL;
	public String memberBadgeLevel;

	/**
	 * This group repeats parts of the member group (age, gender, height, weight, name) in separate
	 * fields, and nothing here keeps the two in step.
	 */
	public String memPrefActivityLevel;
	public String memPrefAddress;
	public String memPrefAge;
	public String memPrefDOB;
	public String memPrefDashBoardCalInOut;
	public String memPrefDashBoardFood;
	public String memPrefDashBoardSleep;
	public String memPrefDashBoardSteps;
	public String memPrefDashBoardWater;
	public String memPrefDashBoardWeight;
	public String memPrefDisplayName;
	public String memPrefFrameSize;
	public String memPrefGender;
	public String memPrefHeight;
	public String memPrefHomePhone;
	public String memPrefMemberId;
	public String memPrefMobilePhone;
	public String memPrefName;
	public String memPrefNationality;
	public String memPrefPhotoFilePath;
	public String memPrefResidenceCountry;
	public String memPrefWeight;
}
