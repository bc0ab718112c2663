// Stand-in for the Samsung Health SDK's HealthDataStore: Samsung Health is not on this device, so
// connectService() always reports onConnectionFailed with PLATFORM_NOT_INSTALLED (on the main
// thread) and the app keeps its own pedometer.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {

	public interface ConnectionListener {
		void onConnected();

		void onConnectionFailed(HealthConnectionErrorResult error);

		void onDisconnected();
	}

	private final ConnectionListener listener;

	public HealthDataStore(Context context, ConnectionListener listener) {
		this.listener = listener;
	}

	public void connectService() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onConnectionFailed(
							new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED));
				}
			}
		});
	}

	public void disconnectService() {
	}
}
