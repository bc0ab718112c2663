/*
 * Holds an activity id with a response code and message, all strings.
 */
package com.zentezo.model;

public class RseponseCodeObject {

	public String activityID;
	public String responseCode;
	public String responseMessage;

}
