// Stand-in for Google Play services' Fitness RecordingApi: subscribing always succeeds.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

public class RecordingApi {

	RecordingApi() {
	}

	public PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType) {
		return new PendingResult<Status>(Status.SUCCESS);
	}
}
