// Stand-in for Google Play services' Fitness SensorsApi: removing a listener always succeeds.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.OnDataPointListener;

public class SensorsApi {

	SensorsApi() {
	}

	public PendingResult<Status> remove(GoogleApiClient client, OnDataPointListener listener) {
		return new PendingResult<Status>(Status.SUCCESS);
	}
}
