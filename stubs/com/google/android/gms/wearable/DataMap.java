// Stand-in for Google Play services' Wearable DataMap: typed values by key (an absent key reads
// 0, false or null).
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putDouble(String key, double value) {
		values.put(key, value);
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public int getInt(String key) {
		Object value = values.get(key);
		return value instanceof Integer ? (Integer) value : 0;
	}

	public double getDouble(String key) {
		Object value = values.get(key);
		return value instanceof Double ? (Double) value : 0.0;
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : null;
	}

	public boolean getBoolean(String key) {
		Object value = values.get(key);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	DataMap copy() {
		DataMap copy = new DataMap();
		copy.values.putAll(values);
		return copy;
	}

	public String toString() {
		return values.toString();
	}
}
