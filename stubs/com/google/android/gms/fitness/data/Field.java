// Stand-in for Google Play services' Fitness Field: names a value of a data point.
package com.google.android.gms.fitness.data;

public class Field {

	public static final Field FIELD_STEPS = new Field("steps");

	private final String name;

	private Field(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
