/*
 * A group's name, photo and members' total steps, kept as strings.
 */
package com.zentezo.model;

public class TopGroupPublicProfileData {
	public String Photo;
	public String MembersTotalSteps;
	public String Name;
}
