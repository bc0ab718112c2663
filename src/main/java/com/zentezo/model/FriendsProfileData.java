/*
 * Holds one friend's profile and progress as public fields. position is an int starting at 0 and
 * monitoring is a boolean starting false; the rest are Strings.
 */
package com.zentezo.model;

public class FriendsProfileData {
	public String photo;
	public String displayname;
	public String email;
	public String memberShipNumber;
	public int position;
	public String HealthScore;
	public String totalsteps;
	public String targetSteps;
	public String syncDate;
	public boolean monitoring;
}
