/*
 * Flat holder of a member's dashboard figures, targets, ideal values, friend details and badge
 * information. Every value is a public String that callers read and write directly. Nothing here
 * converts or checks a value, so steps, weights or dates must be parsed by whoever uses them, and
 * any field left unset stays null. Its only behaviour is toString, which renders all fields as one
 * line of text.
 */
package com.zentezo.model;

public class DashboardValues {
	/**
	 * Field names keep their mixed capitalisation (Age, HealthScore, WeightKGToGo) exactly as
	 * declared, and toString prints each under the same spelling.
	 */
	public String Age;
	public String Id;
	public String birthdate;
	public String caloriesConsumed;
	public String dailytargetsteps;
	public String distance;
	public String distanceActual;
	public String distanceTarget;
	public String email;
	public String frameSize;
	public String name;
	public String photo;
	public String gender;
	public String height;
	public String language;
	public String HealthScore;
	public String sleepTime;
	public String targetCalories;
	public String targetFood;
	public String targetSleep;
	public String targetSteps;
	public String targetWeight;
	public String targetwaterIntake;
	public String totalCaloriesBurned;
	public String totalsteps;
	public String waterIntake;
	public String weight;
	public String lastWeekSteps;
	public String membershipnumber;
	public String date;
	public String WalkingStepBudgeAverageSteps;
	public String idealCalories;
	public String idealFood;
	public String idealSleep;
	public String idealSteps;
	public String idealWeight;
	public String idealwaterIntake;
	public String idealCaloriesBurned;
	public String lastSyncDate;
	public String WeightKGToGo;
	public String WeightProgress;
	/**
	 * Each Friend-prefixed field is a single String, so one instance can describe at most one
	 * friend next to the member's own values.
	 */
	public String FriendId;
	public String FriendName;
	public String FriendPic;
	public String FriendSteps;
	public String FriendTargetSteps;
	public String FriendsLastSyncDate;
	public String allAerobicSteps;
	public String alldistance;
	public String allsteps;
	public String nextLevel;
	/**
	 * Each _Ar field is separate from its plain counterpart (nextLevel, BadgeImageURL), so setting
	 * one does not fill the other.
	 */
	public String nextLevel_Ar;
	public String BadgeImageURL;
	public String BadgeImageURL_Ar;
	public String BadgeLevel;
	
	/**
	 * Concatenates each field in declaration order as name='value'. A null field prints as 'null',
	 * because string concatenation turns null into that word: Age = "30" with Id unset gives
	 * DashboardValues{Age='30', Id='null', ...}. A new field shows up here only if it is added to
	 * this chain by hand.
	 */
	@Override
	public String toString() {
		return "DashboardValues{" +
				"Age='" + Age + '\'' +
				", Id='" + Id + '\'' +
				", birthdate='" + birthdate + '\'' +
				", caloriesConsumed='" + caloriesConsumed + '\'' +
				", dailytargetsteps='" + dailytargetsteps + '\'' +
				", distance='" + distance + '\'' +
				", distanceActual='" + distanceActual + '\'' +
				", distanceTarget='" + distanceTarget + '\'' +
				", email='" + email + '\'' +
				", frameSize='" + frameSize + '\'' +
				", name='" + name + '\'' +
				", photo='" + photo + '\'' +
				", gender='" + gender + '\'' +
				", height='" + height + '\'' +
				", language='" + language + '\'' +
				", HealthScore='" + HealthScore + '\'' +
				", sleepTime='" + sleepTime + '\'' +
				", targetCalories='" + targetCalories + '\'' +
				", targetFood='" + targetFood + '\'' +
				", targetSleep='" + targetSleep + '\'' +
				", targetSteps='" + targetSteps + '\'' +
				", targetWeight='" + targetWeight + '\'' +
				", targetwaterIntake='" + targetwaterIntake + '\'' +
				", totalCaloriesBurned='" + totalCaloriesBurned + '\'' +
				", totalsteps='" + totalsteps + '\'' +
				", waterIntake='" + waterIntake + '\'' +
				", weight='" + weight + '\'' +
				", lastWeekSteps='" + lastWeekSteps + '\'' +
				", membershipnumber='" + membershipnumber + '\'' +
				", date='" + date + '\'' +
				", WalkingStepBudgeAverageSteps='" + WalkingStepBudgeAverageSteps + '\'' +
				", idealCalories='" + idealCalories + '\'' +
				", idealFood='" + idealFood + '\'' +
				", idealSleep='" + idealSleep + '\'' +
				", idealSteps='" + idealSteps + '\'' +
				", idealWeight='" + idealWeight + '\'' +
				", idealwaterIntake='" + idealwaterIntake + '\'' +
				", idealCaloriesBurned='" + idealCaloriesBurned + '\'' +
				", lastSyncDate='" + lastSyncDate + '\'' +
				", WeightKGToGo='" + WeightKGToGo + '\'' +
				", WeightProgress='" + WeightProgress + '\'' +
				", FriendId='" + FriendId + '\'' +
				", FriendName='" + FriendName + '\'' +
				", FriendPic='" + FriendPic + '\'' +
				", FriendSteps='" + FriendSteps + '\'' +
				", FriendTargetSteps='" + FriendTargetSteps + '\'' +
				", FriendsLastSyncDate='" + FriendsLastSyncDate + '\'' +
				", allAerobicSteps='" + allAerobicSteps + '\'' +
				", alldistance='" + alldistance + '\'' +
				", allsteps='" + allsteps + '\'' +
				", nextLevel='" + nextLevel + '\'' +
				", nextLevel_Ar='" + nextLevel_Ar + '\'' +
				", BadgeImageURL='" + BadgeImageURL + '\'' +
				", BadgeImageURL_Ar='" + BadgeImageURL_Ar + '\'' +
				", BadgeLevel='" + BadgeLevel + '\'' +
				'}';
	}
}
