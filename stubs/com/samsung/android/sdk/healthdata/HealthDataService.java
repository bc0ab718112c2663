// Stand-in for the Samsung Health SDK's HealthDataService: initialising needs nothing here.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataService {

	public HealthDataService() {
	}

	public void initialize(Context context) {
	}
}
