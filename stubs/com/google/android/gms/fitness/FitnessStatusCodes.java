// Stand-in for Google Play services' FitnessStatusCodes: the one code the app compares with.
package com.google.android.gms.fitness;

public class FitnessStatusCodes {

	public static final int SUCCESS_ALREADY_SUBSCRIBED = -5001;

	private FitnessStatusCodes() {
	}
}
