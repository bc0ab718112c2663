// Stand-in for Google Play services' Fitness DataSet: the data points of one data type (the
// stand-in APIs hand out empty sets).
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {

	private final DataType dataType;
	private final List<DataPoint> dataPoints = new ArrayList<DataPoint>();

	public DataSet(DataType dataType) {
		this.dataType = dataType;
	}

	public boolean isEmpty() {
		return dataPoints.isEmpty();
	}

	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}

	public String toString() {
		return "DataSet{" + dataType + ", " + dataPoints.size() + " points}";
	}
}
