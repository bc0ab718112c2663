// Stand-in for Google Play services' Fitness DailyTotalResult: a status and the day's total.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public class DailyTotalResult implements Result {

	private final Status status;
	private final DataSet total;

	public DailyTotalResult(Status status, DataSet total) {
		this.status = status;
		this.total = total;
	}

	public Status getStatus() {
		return status;
	}

	public DataSet getTotal() {
		return total;
	}
}
