/*
 * A walker's name, photo, membership number and total steps, all strings.
 */
package com.zentezo.model;

public class TopWalkersProfileData {
	public String Name;
	public String photo;
	public String MembersTotalSteps;
	public String MemberShipNumberId;

}
