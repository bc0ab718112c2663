// Stand-in for the Samsung Health SDK's HealthConnectionErrorResult: why the store did not
// connect. Nothing can be installed or enabled from here, so there is never a resolution.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.util.Log;

public class HealthConnectionErrorResult {

	public static final int PLATFORM_NOT_INSTALLED = 2;
	public static final int OLD_VERSION_PLATFORM = 4;
	public static final int PLATFORM_DISABLED = 6;
	public static final int USER_AGREEMENT_NEEDED = 9;

	private final int errorCode;

	public HealthConnectionErrorResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return false;
	}

	public void resolve(Activity activity) {
		Log.d("HealthConnectionErrorResult", "no resolution for error " + errorCode);
	}
}
