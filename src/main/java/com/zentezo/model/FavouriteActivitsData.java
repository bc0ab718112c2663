/*
 * Holds one activity record as public Strings, including numeric-looking values such as met,
 * duration and caloriesBurnt, which callers must parse themselves.
 */
package com.zentezo.model;

public class FavouriteActivitsData {

	public String ActivityName;
	public String DB_Flag;
	public String MemberActivityID;
	public String caloriesBurnt;
	public String duration;
	public String intensityID;
	public String memberID;
	public String membershipNumber;
	public String met;
	public String startDateTime;
	public String ActivityId;
	
}
