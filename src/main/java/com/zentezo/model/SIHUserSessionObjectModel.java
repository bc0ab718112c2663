/*
 * Keeps one shared set of server result values: sign-up and password-email result codes, response
 * messages, response codes and activity ids. The private constructor makes getSessionObjInstance
 * the only way to obtain an instance, so every caller shares the same values. Each value stays
 * until something overwrites it.
 */
package com.zentezo.model;

public class SIHUserSessionObjectModel {

	private static SIHUserSessionObjectModel sessionOBject;

	private int QuickSignUpResult;

	private int SendMemberPasswordToEmailResult;

	public String ResponseMessage;

	/**
	 * responseCode and ResponseCode are two separate public fields that differ only in case; a
	 * value written to one is not seen through the other.
	 */
	public String responseCode;
	public String MemberActivityId;

	public String ResponseCode;
	public String manageActivtyID;

	/**
	 * These food result fields are private and reached only through their accessors, unlike the
	 * public response fields above.
	 */
	private String foodresponseCode;
	private String foodactivityId;

	private SIHUserSessionObjectModel() {

	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards; no code here
	 * clears it.
	 */
	public static SIHUserSessionObjectModel getSessionObjInstance() {
		if (sessionOBject == null) {
			sessionOBject = new SIHUserSessionObjectModel();
		}
		return sessionOBject;
	}

	public String getFoodactivityId() {
		return foodactivityId;
	}

	public String getFoodresponseCode() {
		return foodresponseCode;
	}

	public int getQuickSignUpResult() {
		return QuickSignUpResult;
	}

	public String getResponseMessage() {
		return ResponseMessage;
	}

	public int getSendMemberPasswordToEmailResult() {
		return SendMemberPasswordToEmailResult;
	}

	public void setFoodactivityId(String foodactivityId) {
		this.foodactivityId = foodactivityId;
	}

	public void setFoodresponseCode(String foodresponseCode) {
		this.foodresponseCode = foodresponseCode;
	}

	public void setQuickSignUpResult(int quickSignUpResult) {
		QuickSignUpResult = quickSignUpResult;
	}

	public void setResponseMessage(String responseMessage) {
		ResponseMessage = responseMessage;
	}

	public void setSendMemberPasswordToEmailResult(
			int sendMemberPasswordToEmailResult) {
		SendMemberPasswordToEmailResult = sendMemberPasswordToEmailResult;
	}

}
