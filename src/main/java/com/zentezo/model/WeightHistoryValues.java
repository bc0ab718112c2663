/*
 * One weight entry with body fat, targets, date, ids and response code, all strings.
 */
package com.zentezo.model;

public class WeightHistoryValues {

	public String weight, bodyFat, Date, db_Flag, activityId, membershipNumber;
	public String manageweightresult, targetweight;
	public String responseCode;

}
