/*
 * Holds a group's name, member count, and total and average steps as public Strings.
 */
package com.zentezo.model;

public class GroupsData {
	public String Name;
	public String MembersCount;
	public String MembersTotalSteps;
	public String MembersAverageSteps;
}
