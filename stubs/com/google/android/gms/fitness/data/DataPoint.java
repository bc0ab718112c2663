// Stand-in for Google Play services' Fitness DataPoint: values by field (an absent field reads 0).
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public class DataPoint {

	private final Map<Field, Value> values = new HashMap<Field, Value>();

	DataPoint() {
	}

	public Value getValue(Field field) {
		Value value = values.get(field);
		return value != null ? value : new Value(0);
	}
}
