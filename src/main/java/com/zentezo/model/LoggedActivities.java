package com.zentezo.model;

/**
 * Plain holder: calories and duration are kept as text, MET and intensity as ints. The fields are
 * public, so the accessors are optional.
 */
public class LoggedActivities {

	
	public String Calories;
	public int MET;
	public int intensity;
	public String duration;

	/**
	 * @return the calories
	 */
	public String getCalories() {
		return Calories;
	}

	/**
	 * @return the duration
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * @return the intensity
	 */
	public int getIntensity() {
		return intensity;
	}

	/**
	 * @return the MET
	 */
	public int getMET() {
		return MET;
	}

	/**
	 * @param calories the calories to set
	 */
	public void setCalories(String calories) {
		Calories = calories;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @param intensity the intensity to set
	 */
	public void setIntensity(int intensity) {
		this.intensity = intensity;
	}

	/**
	 * @param mET the MET to set
	 */
	public void setMET(int mET) {
		MET = mET;
	}

}
