/*
 * Keeps one shared set of food-log entry choices (serving time, size, unit, calories and two
 * flags) that any code can reach through getSaveInstance.
 */
package com.zentezo.model;

public class FoodLogSaveInstance {
	public int servingTime;
	public String servingSize;
	public String servingUnit;
	public String calories;
	public boolean favorite;
	public boolean isFastingEnable;
	private static FoodLogSaveInstance saveInstance;

	/**
	 * Creates the instance on the first call and returns that same object afterwards. Values
	 * written by one caller are therefore seen by every later caller until they are overwritten.
	 * servingTime starts at 0 and both flags start false.
	 */
	public static FoodLogSaveInstance getSaveInstance() {
		if (saveInstance == null) {
			saveInstance = new FoodLogSaveInstance();
		}
		return saveInstance;
	}
}
