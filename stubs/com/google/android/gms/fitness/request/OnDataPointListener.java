// Stand-in for Google Play services' Fitness OnDataPointListener (the stand-in has no live sensor
// data, so nothing calls it).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataPoint;

public interface OnDataPointListener {

	void onDataPoint(DataPoint dataPoint);
}
