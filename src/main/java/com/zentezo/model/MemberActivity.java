/*
 * Activity summary with calories as a double and count and minutes as ints; the fields are public,
 * so the getters and setters are optional routes to them.
 */
package com.zentezo.model;

public class MemberActivity {
	public double Calories;
	public int Count;
	public int Mins;

	public double getCalories() {
		return Calories;
	}

	public int getCount() {
		return Count;
	}

	public int getMins() {
		return Mins;
	}

	public void setCalories(double calories) {
		Calories = calories;
	}

	public void setCount(int count) {
		Count = count;
	}

	public void setMins(int mins) {
		Mins = mins;
	}

}
