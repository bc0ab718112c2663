// Stand-in for Google Play services' Status: a status code, 0 (or below) meaning success.
package com.google.android.gms.common.api;

public class Status implements Result {

	public static final Status SUCCESS = new Status(0);

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isSuccess() {
		return statusCode <= 0;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Status getStatus() {
		return this;
	}

	public String toString() {
		return "Status{statusCode=" + (isSuccess() ? "SUCCESS" : String.valueOf(statusCode)) + "}";
	}
}
