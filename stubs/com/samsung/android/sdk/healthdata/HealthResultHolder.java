// Stand-in for the Samsung Health SDK's HealthResultHolder: a result that arrives later through a
// listener.
package com.samsung.android.sdk.healthdata;

public interface HealthResultHolder<T> {

	interface ResultListener<T> {
		void onResult(T result);
	}

	void setResultListener(ResultListener<T> listener);
}
