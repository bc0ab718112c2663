/*
 * Carries an Id, a date and target values as public Strings. targetWater and targetwaterIntake are
 * independent fields, so setting one leaves the other unchanged.
 */
package com.zentezo.model;

public class EditDashboardValues {
	public String Id;
	public String date;
	public String targetCalBurned;
	public String targetCalories;
	public String targetSleep;
	public String targetSteps;
	public String targetWater;
	public String targetWeight;
	public String targetwaterIntake;
}
