/*
 * One sleep entry: start, end, duration, flag, activity id, membership number and response code,
 * all strings.
 */
package com.zentezo.model;

public class SleepHistoryData {
	public String sleepEnd, sleepStart, sleepTime, DB_Flag, activityId,
			membershipNumber;
	public String responseCode;

}
