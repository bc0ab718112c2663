/*
 * Static calculator for a health tracker: energy use (BMR, TEE, activity and step calories),
 * body-weight targets, water intake, walking distance and daily calorie targets. Several methods
 * read the activities and raw steps logged for a date through SIH_Constants, or the exercise
 * history through LogActivityOfflineMode, and turn them into calories. CalculateTargetFood sits on
 * top: it calls CalculateCaloriesSpend and CalculateTargetCalories, which picks the conservative
 * or personalized path, and both paths call CalculateCaloriesSpend again. The class keeps shared
 * static state that fixes the call order: date is set by getCurrentDate or getDate and read by
 * CalculateActivityLevel, CalculateTEE and the personalized path; idealBodyWeight is set by
 * CalculateIdealBodyWeight and read by the minimum and maximum weight methods;
 * LossWeightThreshouldIndicator is set by CalculateTargetFood.
 */
package com.zentezo.sih.db.constant;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.MemberActivity;
import com.zentezo.sihplus.activities.SIH_Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SIHPlusFormula {
	private static double AdjustedBodyWeightConstant = 0.30;
	private static double CaloriesPerDay = 500;
	private static LogActivityOfflineMode objectofflinedatfromDB;
	/**
	 * Calories per kilogram, from seven days at CaloriesPerDay: 7 * 500 / 0.454 ≈ 7709.25.
	 */
	private static double ToGainOneKGCalories = 7 * CaloriesPerDay / 0.454;
	private static double ThreshoulBodyweightPercentage = 0.02;
	private static double ThreshoulBodyweightPercentageForObsese = 0.05;

	private static double StrideLengthConstMALE = 0.415;
	private static double StrideLengthConstFEMALE = 0.413;

	private static double BMR_20 = 1.3845625;
    private static double BMR_0 =1.094090278;
	private static double ThresholdMaxWaterPer = 1.5;
	public static int PersonalizedDayCout = 3;
	public static double MaintainThreshold = 0.02;
	private static SQLiteDatabase database;

	/**
	 * Shared date in yyyy/MM/dd form, written by getCurrentDate and getDate; null until one of
	 * them has run.
	 */
	public static String date;
	public static int iYear;

	public static int iMonth = 0;
	public static int iDay = 0;
	/**
	 * Written only by CalculateIdealBodyWeight; the min and max body-weight methods return 0 until
	 * it has run.
	 */
	private static double idealBodyWeight;
	public static Calendar cal;
	/**
	 * Reset and then possibly set by each CalculateTargetFood call, so it reflects the latest call
	 * only.
	 */
	public static boolean LossWeightThreshouldIndicator = false;

	/**
	 * Product of MET, weight, 0.0175 and duration; e.g. MET 4, 70 kg and 30 gives 4 * 70 * 0.0175
	 * * 30 = 147.
	 */
	public static double CalculateActivityCalories(double met, double bodyWeight, double duration) {

		double ActivityCalories;
		ActivityCalories = met * bodyWeight * 0.0175 * duration;
		return ActivityCalories;
	}

	public static String CalculateActivityLevel(String gender, float height, float bodyWeight, float age, Context context) {
		// This Method calculate whether the level of the activities

		String res = "";
		double ActivityFactory = 0.0d;
		double sum = 0.0d;
		double met;
		double factor = 25.200000000000003;
		final double rate = 1.1;
		double BMR;
		double ST;
		double BS;
		double totminutes = 1440d;
		double temp = 0d;
		double duration;

		// Reads the static date, so getCurrentDate or getDate must have run first.
		ArrayList<ActivityLogObject> memActList = SIH_Constants.getMemberDataFromActivityTable(context, date);
		if (gender.equalsIgnoreCase("MALE")) {
			// For a 30-year-old male, 175 cm and 70 kg: 293 - 114 + 798.7 + 708.4 = 1686.1.
			BMR = 293 - 3.8 * age + 456.4 * (height / 100) + 10.12 * bodyWeight;
		} else {
			BMR = 247 - 2.67 * age + 401.5 * (height / 100) + 8.6 * bodyWeight;
		}
		for (int i = 0; i < memActList.size(); i++) {
			temp = 0;
			met = 0d;
			duration = 0;
			// Rows without a met keep met and duration at 0 and add nothing; rows with a met need
			// a numeric duration or parseDouble throws.
			if (memActList.get(i).met != null && !memActList.get(i).met.isEmpty()) {
				met = Double.parseDouble(memActList.get(i).met);
				duration = Double.parseDouble(memActList.get(i).duration);
			}
			ST = 1.2777777777777777;
			BS = factor * bodyWeight;
			// Example with met 5 for 60 minutes at the BMR above: BS = 25.2 * 70 = 1764, BMR / BS
			// ≈ 0.9558, so temp ≈ 4 * 76.67 / 1440 / 0.9558 ≈ 0.2228.
			temp = (met - 1d) * (duration * ST) / totminutes / (BMR / BS);
			sum = sum + temp;
		}

		// The factor starts at 1.1 with no activity; with the row above it is about 1.3228, which
		// falls in the Sedentary band.
		ActivityFactory = rate + sum;

		// A factor below 1.0 matches no band, so the method returns the empty string.
		if (gender.equalsIgnoreCase("MALE")) {
			if (ActivityFactory >= 1.0d && ActivityFactory < 1.4d) {
				res = "Sedentary";
			} else if (ActivityFactory >= 1.4d && ActivityFactory < 1.6d) {
				res = "LightlyActive";

			} else if (ActivityFactory >= 1.6d && ActivityFactory < 1.9d) {
				res = "Active";

			} else if (ActivityFactory >= 1.9d && ActivityFactory < 2.5d) {
				res = "HighlyActive";

			} else if (ActivityFactory > 2.5d) {
				res = "HighlyActive";
			}

		} else {

			if (ActivityFactory >= 1.0d && ActivityFactory < 1.4d) {
				res = "Sedentary";
			} else if (ActivityFactory >= 1.4d && ActivityFactory < 1.6d) {
				res = "LightlyActive";

			} else if (ActivityFactory >= 1.6d && ActivityFactory < 1.9d) {
				res = "Active";

			} else if (ActivityFactory >= 1.9d && ActivityFactory < 2.5d) {
				res = "HighlyActive";

			} else if (ActivityFactory > 2.5d) {
				res = "HighlyActive";
			}
		}

		return res;

	}

	/**
	 * Weight over height in metres squared; 70 kg at 175 cm gives 70 / 1.75 / 1.75 ≈ 22.86.
	 */
	public static double CalculateBMI(double heightCm, double bodyWeightKg) {
		double height = heightCm / 100;
		return bodyWeightKg / height / height;
	}

	/**
	 * Any gender other than MALE, case ignored, takes the -161 form; a 30-year-old male at 70 kg
	 * and 175 cm gets 699.3 + 1093.75 - 147.6 + 5 = 1650.45.
	 */
	public static double CalculateBMR(String gender, double heightCm, double bodyWeightKg, int age) {
		double BMR = 0;
		if (gender.equalsIgnoreCase("MALE")) {
			BMR = 9.99 * bodyWeightKg + 6.25 * heightCm - 4.92 * age + 5;
		} else {
			BMR = 9.99 * bodyWeightKg + 6.25 * heightCm - 4.92 * age - 161;
		}
		return BMR;

	}

	/**
	 * Scales the daily BMR by minutes elapsed; 720 minutes gives half, e.g. 825.225 for the BMR
	 * above, and 0 stands for the full day.
	 */
	public static double CalculateBMRTillTime(String gender, double heightCm, double bodyWeightKg, int age, int totalMins) {
		double BMR = CalculateBMR(gender, heightCm, bodyWeightKg, age);
		double totalMinutes = 24 * 60;
		if (totalMins == 0) {
			totalMins = 24 * 60;
		}
		return (BMR / totalMinutes * totalMins);
	}
	
	public static double CalculateCaloriesAtivityAndSteps(Context context,String gender, double heightCm,  double bodyWeightKg, int age,  int totalMins,String currentDate){
		// Quotes are doubled so the date cannot break out of the SQL literal.
		String safeDate = currentDate == null ? null : currentDate.replace("'", "''");
		// A null date concatenates as the text null, so the pattern then matches starttimes that
		// contain that word.
		String query = "SELECT  * FROM exercise_history where exercise_starttime like '%" + safeDate + "%'";
		ArrayList<ActivityLogObject> activityrawsteps;
		Log.v("Loging data", "loging data array");
		// Each call replaces the shared static handle with a new opened instance.
		objectofflinedatfromDB = new LogActivityOfflineMode(context);
		objectofflinedatfromDB.open();
		activityrawsteps = objectofflinedatfromDB.getOfflineDataFromActivityHistory(query);
		Log.v("Log Date", "Tamsin==>"+SIH_Constants.getCurrentDate());
		Log.v("Loging data", "Tamsin==>"+activityrawsteps.size());
		Double calories=0.00;
		for (int k = 0; k < activityrawsteps.size(); k++) {
			Log.v("Calories", "Tamsin==>"+activityrawsteps.get(k).caloreisBrunt);
			// Every matching row must hold a numeric caloreisBrunt or parseDouble throws; with no
			// rows the sum is 0.
			calories=calories+Double.parseDouble(activityrawsteps.get(k).caloreisBrunt);
		}
		return calories;
	}

	public static double CalculateCaloriesSpend(Context context, String gender, double heightCm, double bodyWeightKg, int age, boolean isEER, int totalMins,String date) {
		double Cal = 0;
		List memActList = SIH_Constants.getMemberDataFromRawSteps(context, date);
		ArrayList<ActivityLogObject> memberActivity = SIH_Constants.getMemberDataFromActivityTable(context, date);
		// Pick the calorie source depending on logged steps, activities and EER mode.
		if (totalMins == 0 && isEER == true && memActList.size() == 0 && memberActivity.size() == 0) {
			// Nothing logged, full day and EER mode: the estimate is the TEE at PA 1.0.
			Cal = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1);
		} else if (totalMins == 0 && isEER == false && memActList.size() == 0 && memberActivity.size() == 0) {
			// Nothing logged, full day, EER off: the plain daily BMR is used.
			Cal = CalculateBMR(gender, heightCm, bodyWeightKg, age);
		} else if (totalMins == 0 && isEER == true && (memActList.size() == 0 || memberActivity.size() == 0)) {
			// Only one of the two lists has data: the history sum wins if it exceeds 80% of the PA
			// 1.0 TEE, e.g. with TEE 2000 the cut-off is 1600, so 1700 is kept and 1500 is
			// replaced by 2000.
			double temp = CalculateCaloriesAtivityAndSteps(context, gender, heightCm, bodyWeightKg, age, totalMins,date);
			double TEE = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1);
			if ((temp) > (TEE * 0.8)) {
				Cal = temp;
			} else {
				Cal = TEE;
			}
		} else if (totalMins == 0 && isEER == false && memActList.size() > 0 || memberActivity.size() > 0) {
			Cal = CalculateCaloriesAtivityAndSteps(context, gender, heightCm, bodyWeightKg, age, totalMins,date);
		} else if (totalMins != 0 && memActList.size() == 0 && memberActivity.size() == 0) {
			// Part of the day with nothing logged: BMR scaled to the elapsed minutes.
			Cal = CalculateBMRTillTime(gender, heightCm, bodyWeightKg, age, totalMins);
		} else if (totalMins != 0 && memActList.size() > 0 || memberActivity.size() > 0) {
			Cal = CalculateCaloriesAtivityAndSteps(context, gender, heightCm, bodyWeightKg, age, totalMins, date);
		}
		
		
		Log.v("memActList.size()==>", "tamsin->"+memActList.size());
		Log.v("memberActivity.size()==>", "tamsin->"+memberActivity.size());
		Log.v("User CaloriesSpend==>", "tamsin->"+Cal);
		Log.v("EEREnabled==>", "tamsin->"+isEER);
		Log.v("User tillTime==>","tamsin"+ totalMins);

		return Cal;
	}
	
	public static double CalculateCaloriesSteps(double bodyWeightKg, int  steps,double distancekm){
		double steptotal=0.00;
		double Caloriesval=0.00;
		// Weight-based calories per mile; 70 kg gives about 90.358.
		Caloriesval=2.26462262*bodyWeightKg*0.57;
			System.out.println("calories burned in the activity  x " + Caloriesval);
			System.out.println("calories burned in the activity  Steps " +steps);
			System.out.println("calories burned in the activity  distance " +distancekm);
			distancekm = distancekm*0.621371192; // miles
			// Steps per mile; since steptotal is divided by y and then multiplied by steps again,
			// the step count cancels and steptotal equals Caloriesval times miles whenever steps
			// is nonzero.
			double y = steps / distancekm;
			System.out.println("calories burned in the activity  y " + y);
			steptotal = Caloriesval / y;
			System.out.println("calories burned in the activity  yy " + steptotal);
			// Example: 70 kg, 5000 steps over 3.5 km (about 2.1748 miles) gives about 90.358 *
			// 2.1748 ≈ 196.5.
			steptotal=steptotal*steps;
			System.out.println("calories burned in the activity  steps :::: " +String.valueOf(steptotal));
			
			// Values between the two floors are raised to BMR_20 and larger ones are kept; smaller
			// values become 0. A zero distance yields 0 or NaN here, and both fall to 0.
			if (steptotal >BMR_0 && steptotal < BMR_20)
				Caloriesval = BMR_20;
			else if (steptotal > BMR_20)
				Caloriesval = steptotal;
			else
				Caloriesval = 0.00;
			
		return Caloriesval;
		
	}

	public static double CalculateDaysToReachTargetWeight(double targetWeightKg, String frameSize, float currentWeight) {
		// This Method Calculate how many days are required to achieve the target weight.
		int days = 0;
		if (frameSize == null) {
			frameSize = "M";
		}
		double currentWeightKg = 0.0d;
		currentWeightKg = currentWeight;
		// Positive when losing and negative when gaining; only its absolute value counts below.
		double caloriesToTarget = (currentWeightKg - targetWeightKg) * ToGainOneKGCalories;
		double minBW = CalculateMinimumBodyWeight(frameSize);
		System.out.println("CalculateMinimumBodyWeight(FrameSize) "+minBW);
		// Truncates to whole days at 500 per day; from 80 kg to 78 kg: 2 * 7709.25 / 500 ≈ 30.8,
		// so 30.
		days = (int) (Math.abs(caloriesToTarget) / CaloriesPerDay);

		return days;

	}
	
	public static double CalculateDistance(double heightCm, String gender, double steps) {
		double Distance = 0;
		
		// Distance is height in metres times a per-gender stride factor times steps, returned in
		// kilometres; a 175 cm male taking 10000 steps covers 1.75 * 0.415 * 10000 = 7262.5 m,
		// returned as 7.2625.
		double heightM = heightCm / 100.0;
		if (gender.equalsIgnoreCase("MALE")) {
			Distance = heightM * StrideLengthConstMALE * steps;
		} else {
			Distance = heightM * StrideLengthConstFEMALE * steps;
		}
		System.out.println("Steps in the distance calculation : "+steps);
		System.out.println("Steps in the distance calculation temp : "+0.0);
		System.out.println("Steps in the distance calculation WeightKg : "+heightCm);
		System.out.println("Steps in the distance calculation Gender : "+gender);
		
		return 	Distance / 1000;
	}

	public static double CalculateFoodCalories(double servings, double carbs, double caloriesPerServings) {
		// carbs is taken as a percentage; 50, 2 servings and 100 per serving gives 0.5 * 2 * 100 =
		// 100.
		return (carbs / 100) * servings * caloriesPerServings;
	}

	public static double CalculateIdealBodyWeight(String gender, double heightCm, double bodyWeightKg, String frameSize) {
		double BW = 0.00;
		double BW1 = 0.00;
		double BW2 = 0.00;
		double BW3 = 0.00;
		double BW4 = 0.00;
		double BW5 = 0.00;

		if (gender.equalsIgnoreCase("MALE")) {
			// Base weight grows linearly from 152.4 cm; a 175 cm male gets 48.18 + 1.1 * 22.6 =
			// 73.04.
			BW = (48.18 + (1.1 * (heightCm - 152.4)));
		} else {
			BW = (45.45 + (0.90 * (heightCm - 152.4)));
		}

		if (frameSize == null) {
			frameSize = "M";
		}

		// Only S and L, case ignored, change the base; any other value is treated as medium.
		if (frameSize.equalsIgnoreCase("S")) {
			BW1 = BW / 1.1;
		} else if (frameSize.equalsIgnoreCase("L")) {
			BW1 = BW * 1.1;
		} else {
			// MEDIUM
			BW1 = BW;
		}

		// Above 130% of the base weight the result is lifted by 40% of the excess; 100 kg against
		// 73.04 (limit 94.952) gives 0.4 * 26.96 + 73.04 = 83.824.
		BW2 = BW * (AdjustedBodyWeightConstant + 1.0);
		if (bodyWeightKg > BW2) {
			BW3 = ((bodyWeightKg - BW) * 0.40) + BW1;
		} else {
			BW3 = BW1;
		}

		BW4 = BW3;

		// Keeps the larger of the adjusted value and the frame-adjusted base.
		if (BW4 > BW1) {
			BW5 = BW4;
		} else {
			BW5 = BW1;
		}
		// Stored for CalculateMaximunBodyWeight and CalculateMinimumBodyWeight, which read it
		// instead of taking it as an argument.
		idealBodyWeight = Math.abs(BW5);
		return Math.abs(BW5);

	}

	private static double CalculateLossWeightThreshould(String gender, double heightCm, double bodyWeightKg, int age, int totalMins) {

		// A full day or more is treated like 0, which means the whole-day BMR.
		if (totalMins >= 24 * 60) {
			totalMins = 0;
		}
		double LTH = 0d;
		double BMR = 0d;

		if (totalMins != 0) {
			BMR = CalculateBMRTillTime(gender, heightCm, bodyWeightKg, age, totalMins);

		} else {
			BMR = CalculateBMR(gender, heightCm, bodyWeightKg, age);
		}
		// The threshold is 90% of the BMR, e.g. about 1485.4 for 1650.45; the factor is a float
		// literal, so the product is not exact.
		LTH = BMR * 0.90f;
		return LTH;

	}

	public static double CalculateMaximumWaterConsumption(float bodyWeightKg, float age) {
		// Purpose is to calculate the Maximum WaterConsumption needs.
		double MaxWater = 0d;
		// One and a half times the standard need; 2290 becomes 3435.
		MaxWater = CalculateWaterConsumptionNeeded(bodyWeightKg, age) * ThresholdMaxWaterPer;
		return MaxWater;

	}

	public static double CalculateMaximunBodyWeight(String frameSize) {
		// This method Calculate how much Maximun BodyWeight is Required to calculte the
		// MaxWeight if it is obsese or not.
		double MaxBodyWeight = 0f;
		if (frameSize == null) {
			frameSize = "M";
		}
		// Large frames allow a 5% band above the stored ideal weight, others 2%; an ideal of 73.04
		// gives about 76.69 or 74.50.
		if (frameSize.equalsIgnoreCase("L")) {
			MaxBodyWeight = idealBodyWeight * (ThreshoulBodyweightPercentageForObsese + 1);

		} else {
			MaxBodyWeight = idealBodyWeight * (ThreshoulBodyweightPercentage + 1);
		}

		return MaxBodyWeight;
	}

	public static double CalculateMinimumBodyWeight(String frameSize) {
		// This method Calculate how much Minimunm BodyWeight is Required to calculte the
		// MaxWeight.
		double MinBodyWeight = 0f;
		if (frameSize == null) {
			frameSize = "M";
		}

		// The same bands below the ideal weight: about 69.39 for large frames and 71.58 for the
		// others.
		if (frameSize.equalsIgnoreCase("L")) {
			MinBodyWeight = idealBodyWeight * (1 - ThreshoulBodyweightPercentageForObsese);
		} else {
			MinBodyWeight = idealBodyWeight * (1 - ThreshoulBodyweightPercentage);
		}
		return MinBodyWeight;
	}

	public static double CalculateMininumWaterConsumption(float bodyWeightKg, float age) {
		// Purpose is to calculate the Mainmun WaterConsumption needs.
		double MinWater = 0d;
		// Half the standard need; 2290 becomes 1145.
		MinWater = CalculateWaterConsumptionNeeded(bodyWeightKg, age) * 0.5;
		return MinWater;

	}

	public static double CalculateTEE(String gender, double heightCm, double bodyWeightKg, double age, Context context) {

		double TEE = 0;
		double duration;
		double PA = 0.0;
		// This uses the static date. Rows with a null or empty met are passed over, as in
		// CalculateActivityLevel. Double.valueOf throws on a null or empty duration.
		ArrayList<ActivityLogObject> memActList = SIH_Constants.getMemberDataFromActivityTable(context, date);
		double BMRAdults = 0;
		if (gender.toUpperCase().equals("MALE")) {

			// Same activity-factor formula as in CalculateActivityLevel, but here the PA band
			// picks the TEE coefficient.
			BMRAdults = 293 - 3.8 * age + 456.4 * (heightCm / 100) + 10.12 * bodyWeightKg;

		} else {
			BMRAdults = 247 - 2.67 * age + 401.5 * (heightCm / 100) + 8.6 * bodyWeightKg;

		}

		
		double activityPA = 0.0;
		double basePA = 1.1;
		double met = 0;
		for (int i = 0; i < memActList.size(); i++) {
			if (memActList.get(i).met == null || memActList.get(i).met.isEmpty())
				continue;
			met = Double.valueOf(memActList.get(i).met);
			duration = Double.valueOf(memActList.get(i).duration);
			double y = duration * 1.2777777777777777 / 1440d;

			activityPA = activityPA + (met - 1d) * y / (BMRAdults / (bodyWeightKg * 25.200000000000003));
		}

		// With no activity rows PA is 1.1, which picks the 1.00 coefficient.
		PA = basePA + activityPA;

		if (gender.toUpperCase().equals("MALE")) {
			if (PA >= 1.0d && PA < 1.4d) {
				TEE = 1.00 * ((14.2 * bodyWeightKg) + heightCm / 100 * 503.00) + (864.00 - 9.72 * age);

			} else if (PA >= 1.4d && PA < 1.6d) {
				TEE = 1.12 * ((14.2 * bodyWeightKg) + heightCm / 100 * 503.00) + (864.00 - 9.72 * age);
			} else if (PA >= 1.6d && PA < 1.9d) {
				TEE = 1.27 * ((14.2 * bodyWeightKg) + heightCm / 100 * 503.00) + (864.00 - 9.72 * age);
			} else if (PA >= 1.9d && PA < 2.5d) {
				TEE = 1.54 * ((14.2 * bodyWeightKg) + heightCm / 100 * 503.00) + (864.00 - 9.72 * age);
			} else {
				TEE = 0d * ((14.2 * bodyWeightKg) + heightCm / 100 * 503.00) + (864.00 - 9.72 * age);
			}
		} else {

			if (PA >= 1.0d && PA < 1.4d) {
				TEE = 1.00 * ((10.90 * bodyWeightKg) + heightCm / 100 * 660.70) + (387.00 - 7.31 * age);

			} else if (PA >= 1.4d && PA < 1.6d) {
				TEE = 1.14 * ((10.90 * bodyWeightKg) + heightCm / 100 * 660.70) + (387.00 - 7.31 * age);
			} else if (PA >= 1.6d && PA < 1.9d) {
				TEE = 1.27 * ((10.90 * bodyWeightKg) + heightCm / 100 * 660.70) + (387.00 - 7.31 * age);
			} else if (PA >= 1.9d && PA < 2.5d) {
				TEE = 1.45 * ((10.90 * bodyWeightKg) + heightCm / 100 * 660.70) + (387.00 - 7.31 * age);
			} else {
				TEE = 0d * ((10.90 * bodyWeightKg) + heightCm / 100 * 660.70) + (387.00 - 7.31 * age);
			}
		}

		return TEE;

	}

	public static double CalculateTEEForPA(String gender, double heightCm, double bodyWeightKg, int age, double PA) {

		double TEEForPA = 0;
		if (gender.toUpperCase().equals("MALE")) {
			// A 30-year-old male at 70 kg, 175 cm and PA 1.0: 1.0 * (994 + 880.25) + (864 - 291.6)
			// = 2446.65.
			TEEForPA = PA * ((14.2 * bodyWeightKg) + heightCm / 100 * 503.00) + (864.00 - 9.72 * age);
		} else {
			TEEForPA = PA * ((10.90 * bodyWeightKg) + heightCm / 100 * 660.70) + (387.00 - 7.31 * age);
		}
		return TEEForPA;
	}

	public static double CalculateTargetCalories(Context context, String gender, double heightCm, double bodyWeightKg, int age, boolean isEER, int totalMins, boolean isConservative, String date, double targetWeightKg) {

		if (isConservative) {

			// The personalized path takes no date and uses the static date instead of the date
			// argument.
			return CalculateTargetCaloriesConservative(context, gender, heightCm, bodyWeightKg, age, isEER, totalMins, date, targetWeightKg);
		} else {
			return CalculateTargetCaloriesPersonalized(context, gender, heightCm, bodyWeightKg, age, isEER, totalMins, targetWeightKg);
		}
	}

	public static double CalculateTargetCaloriesConservative(Context context,String gender, double heightCm, double bodyWeightKg, int age,	boolean isEER, int totalMins, String selectedDate, double targetWeightKg) {

		double calories = 0;
		ArrayList<ActivityLogObject> memActList = SIH_Constants.getMemberDataFromActivityTable(context, selectedDate);
		List<MemberActivity> memberActivity = SIH_Constants.getMemberDataFromRawSteps(context, selectedDate);
		// With the activity level the slab bracket
		if (gender.equalsIgnoreCase("MALE")) {
			// The spend is placed on a ladder of TEE values and the next level up is used; with
			// the male above, a spend of 2500 lies between the PA 1.0 value 2446.65 and the PA
			// 1.12 value 2671.56, so the result is 2671.56.
			double CaloriesSpend = CalculateCaloriesSpend(context,gender, heightCm, bodyWeightKg, age, isEER, totalMins,selectedDate);
			if (CaloriesSpend > CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.27d))
				calories = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.54d);
			else if (CaloriesSpend > CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.12d))
				calories = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.27d);
			else if (CaloriesSpend > CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.0d))
				calories = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.12d);
			else if (CaloriesSpend > CalculateBMR(gender, heightCm, bodyWeightKg, age))
				calories = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.0d);
			else
				calories = CalculateBMR(gender, heightCm, bodyWeightKg, age);
		} else {

			double CaloriesSpend = CalculateCaloriesSpend(context,gender, heightCm, bodyWeightKg, age, isEER, totalMins, selectedDate);

			if (CaloriesSpend > CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.27d))
				calories = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.45d);
			else if (CaloriesSpend > CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.14d))
				calories = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.27d);
			else if (CaloriesSpend > CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.0d))
				calories = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.14d);
			else if (CaloriesSpend > CalculateBMR(gender, heightCm, bodyWeightKg, age))
				calories = CalculateTEEForPA(gender, heightCm, bodyWeightKg, age, 1.0d);
			else
				calories = CalculateBMR(gender, heightCm, bodyWeightKg, age);
		}

		// The slab value is kept, plus 500, only when no activities or steps are logged for the
		// selected date and the target is below the current weight. Otherwise the result is 0.
		if (memActList.size() == 0 && memberActivity.size() == 0 && targetWeightKg < bodyWeightKg)
			calories = calories + 500;
		else
			calories = 0;

		return calories;
	}

	private static double CalculateTargetCaloriesPersonalized(Context context,String gender, double heightCm, double bodyWeightKg, int age,	boolean isEER, int totalMins, double targetWeightKg) {

		int daycount = PersonalizedDayCout;
		double calories = 0, total = 0;
		int count = 0;
		boolean isAddedIncrement = false;
		ArrayList<ActivityLogObject> memActList = SIH_Constants.getMemberDataFromActivityTable(context, date);
		List<MemberActivity> memberActivity = SIH_Constants.getMemberDataFromRawSteps(context, date);
		// Runs PersonalizedDayCout passes and averages them; each pass uses the same arguments and
		// the static date. If that public counter is set to 0 or less, count stays 0 and the
		// result is 0 / 0, which is NaN.
		while (daycount >= 1) 
		{   
			    isAddedIncrement=false;
				calories = CalculateCaloriesSpend(context,gender, heightCm, bodyWeightKg, age, isEER, totalMins,date);
				if(memActList.size() != 0 || memberActivity.size() != 0)
					isAddedIncrement=true;

				// CaloriesPerDay is added only when nothing is logged for the date and the target
				// is below the current weight.
				if (isAddedIncrement ==false && targetWeightKg < bodyWeightKg)
					calories = calories + CaloriesPerDay;
				daycount--;
				count++;
				total = total + calories;
		}
		return (total / count);
	}

	public static double CalculateTargetFood(Context context, String gender, double heightCm, double bodyWeightKg, int age, boolean isEER, int totalMins, boolean isConservative, double targetWeightKg, String selectedDate) {

		// All three values are computed before the flag is reset; the target calls
		// CalculateCaloriesSpend again, so the database is read more than once.
		double lossThreshold = CalculateLossWeightThreshould(gender, heightCm, bodyWeightKg, age, totalMins);
		double CaloriesSpend = CalculateCaloriesSpend(context, gender, heightCm, bodyWeightKg, age, isEER, totalMins, selectedDate);
		double targetCalories = CalculateTargetCalories(context, gender, heightCm, bodyWeightKg, age, isEER, totalMins, isConservative, selectedDate, targetWeightKg);
		LossWeightThreshouldIndicator = false;

		// Exact double comparison; the higher of spend and target is kept when maintaining.
		if (bodyWeightKg == targetWeightKg) {
			// Maintain the current weight
			if (CaloriesSpend > targetCalories)
				targetCalories = CaloriesSpend;
		} else if (targetWeightKg > bodyWeightKg) {
			// Gain weight
			if (CaloriesSpend > targetCalories)
				targetCalories = CaloriesPerDay + CaloriesSpend;
			else
				targetCalories = targetCalories + CaloriesPerDay;
		} else {
			// Lose weight
			if (CaloriesSpend > targetCalories)
				targetCalories = CaloriesSpend - CaloriesPerDay;
			else
				targetCalories = targetCalories - CaloriesPerDay;
		}

		// Example for weight loss: spend 2500 below a target of 2671.56 gives 2171.56; against a
		// threshold near 1485 the flag stays false.
		if (targetCalories < lossThreshold) {
			LossWeightThreshouldIndicator = true;
		}
		return targetCalories;
	}

	public static int CalculateTargetSleep() {
		return 8;
	}

	public static double CalculateWaterConsumptionNeeded(double bodyWeightKg, double age) {
		// Purpose is to calculate the WaterConsumption needs.
		double a, b, c, d = 0, e = 0;
		double k, l, m;
		int GutRequirementForKidney = 1500;
		// Worked case for 70 kg, age 30: a 1000, b 500, c 1000, k 2100, l 750, m 2250, d 2310, and
		// (2310 + 6850) / 4 = 2290.
		if (bodyWeightKg <= 10) {
			a = 0;
		} else {
			a = 1000; // Upto 10 Kg
		}
		if (bodyWeightKg <= 20) {
			b = 0;
		} else {
			b = 500; // Upto next 10 Kg
		}
		if (bodyWeightKg <= 20) {
			c = 0;
		} else {
			c = (bodyWeightKg - 20) * 20; // For remaining kg
		}
		
		k = bodyWeightKg * 30;
		// Negative below 20 kg, which lowers m under 1500.
		l = (bodyWeightKg - 20) * 15;
		m = GutRequirementForKidney + l;
		// The three age ranges cover every non-NaN age, so d is always set.
		if (age <= 55) {
			d = bodyWeightKg * 33; // up to 55 years
		} else if (age > 55 && age <= 75) {
			d = bodyWeightKg * 30; // 56 to 75 years
		} else if (age > 75) {
			d = bodyWeightKg * 25; // over 75 years
		}

		double WC;
		double WC1;
		double WC2;

		WC1 = (a + b + c);
		WC2 = (WC1 + k + m);
		WC = (d + WC2) / 4;
		return WC;
	}

	public static String getCurrentDate() {

		cal = Calendar.getInstance();
		iYear = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1.
		iMonth = 1 + cal.get(Calendar.MONTH);
		iDay = cal.get(Calendar.DATE);

		String strDay = iDay + "";
		String strMonth = iMonth + "";
		// Pads to two digits, so month index 2 and day 5 give 03 and 05.
		if (iMonth < 10) {
			strMonth = "0" + iMonth;
		}
		if (iDay < 10) {
			strDay = "0" + iDay;
		}

		// Also stores the result in the static date that other methods read.
		date = iYear + "/" + strMonth + "/" + strDay;
		return date;
	}

	public static String getDate() {

		cal = Calendar.getInstance();
		iYear = cal.get(Calendar.YEAR);
		iMonth = 1 + cal.get(Calendar.MONTH);
		iDay = cal.get(Calendar.DATE);

		String strDay = iDay + "";
		String strMonth = iMonth + "";
		if (iMonth < 10) {
			strMonth = "0" + iMonth;
		}
		if (iDay < 10) {
			strDay = "0" + iDay;
		}

		// Same result and side effects as getCurrentDate.
		date = iYear + "/" + strMonth + "/" + strDay;
		return date;
	}

	public static int getTargetSteps() {
		int steps = 0;
		steps = 10000;
		return steps;

	}

}
