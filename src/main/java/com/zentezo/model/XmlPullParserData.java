/*
 * Holds an activity id, a response code and a response message as public strings.
 */
package com.zentezo.model;

public class XmlPullParserData {

	public String activityId;
	public String responseCode;
	public String ResponseMessage;
}
