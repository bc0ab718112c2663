// Stand-in for Google Play services' Fitness HistoryApi: the daily total is always empty (no Fit
// history on this device).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.result.DailyTotalResult;

public class HistoryApi {

	HistoryApi() {
	}

	public PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType dataType) {
		return new PendingResult<DailyTotalResult>(new DailyTotalResult(Status.SUCCESS, new DataSet(dataType)));
	}
}
