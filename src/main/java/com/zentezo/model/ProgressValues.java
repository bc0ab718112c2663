/*
 * Int progress values for steps, distance, weight, calories, water, sleep and health score; each
 * starts at 0.
 */
package com.zentezo.model;

public class ProgressValues {

	public int valFriendsStepsHoloProgress;
	public int valStepsHoloProgress;

	public int valDistance;
	public int valWeight;
	public int valCalBurn;

	public int valSteps;
	public int valCalCon;
	public int valWater;
	public int valSleep;
	public int valCalInOut;
	public int healthScore;
}
