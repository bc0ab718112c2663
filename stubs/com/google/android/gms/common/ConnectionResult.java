// Stand-in for Google Play services' ConnectionResult: the outcome of a failed GoogleApiClient
// connection (the stand-in client never fails, so nothing here starts a resolution).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean hasResolution() {
		return false;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
	}

	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
