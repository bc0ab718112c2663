/*
 * Device id, notification token and device type for one push subscription, with getters, setters
 * and a one-line toString.
 */
package com.zentezo.model;

public class PushSubscriptionDetails {

	public String DeviceID;
	public String DeviceNotificationToken;
	public String DeviceType;

	/**
	 * This is the only constructor, so all three values must be supplied at creation; the fields
	 * remain public and can be changed afterwards.
	 */
	public PushSubscriptionDetails(String DeviceID,
			String DeviceNotificationToken, String DeviceType) {

		this.DeviceID = DeviceID;
		this.DeviceNotificationToken = DeviceNotificationToken;
		this.DeviceType = DeviceType;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public String getDeviceNotificationToken() {
		return DeviceNotificationToken;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public void setDeviceNotificationToken(String deviceNotificationToken) {
		DeviceNotificationToken = deviceNotificationToken;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	/**
	 * Prints all three fields, including the full notification token.
	 */
	@Override
	public String toString() {
		return "PushSubscriptionDetails{DeviceID='" + DeviceID
				+ "', DeviceNotificationToken='" + DeviceNotificationToken
				+ "', DeviceType='" + DeviceType + "'}";
	}

}
