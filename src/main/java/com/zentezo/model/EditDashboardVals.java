/*
 * Carries edited daily figures as public Strings, each null until set and never checked here.
 */
package com.zentezo.model;

public class EditDashboardVals {
	public String caloriesConsumed;
	public String distance;
	public String sleephours;
	public String totalCaloriesBurned;
	public String totalsteps;
	public String waterIntake;
	public String weight;
}
