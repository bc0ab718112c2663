// Stand-in for the Samsung Health SDK's HealthData: one record's values by property name (an
// absent property reads 0).
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

public class HealthData {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public int getInt(String key) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
