// Stand-in for Google Play services' GoogleApiClient: connect() reports onConnected(null) to the
// callbacks on the main thread, and the client is connected from then until disconnect().
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.ConnectionResult;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Connects without any service: connect() posts onConnected(null) to the main looper and always
 * succeeds, unlike Google Play services, where a connection can fail.
 */
public abstract class GoogleApiClient {

	public interface ConnectionCallbacks {
		int CAUSE_SERVICE_DISCONNECTED = 1;
		int CAUSE_NETWORK_LOST = 2;

		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public abstract void connect();

	public abstract void disconnect();

	public abstract boolean isConnected();

	public abstract boolean isConnecting();

	public static final class Builder {

		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Ignores the API, as addScope does its scope; the real builder connects with them.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addApiIfAvailable(Api api, Scope... scopes) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder useDefaultAccount() {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		/**
		 * Failure listeners are dropped here.
		 */
		public GoogleApiClient build() {
			return new LocalClient(new ArrayList<ConnectionCallbacks>(callbacks));
		}
	}

	private static final class LocalClient extends GoogleApiClient {

		private final List<ConnectionCallbacks> callbacks;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private volatile boolean connected;
		private volatile boolean connecting;

		LocalClient(List<ConnectionCallbacks> callbacks) {
			this.callbacks = callbacks;
		}

		private final Runnable reportConnected = new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				connected = true;
				for (ConnectionCallbacks callback : callbacks) {
					callback.onConnected(null);
				}
			}
		};

		@Override
		public void connect() {
			if (connected || connecting) {
				return;
			}
			connecting = true;
			handler.post(reportConnected);
		}

		@Override
		public void disconnect() {
			handler.removeCallbacks(reportConnected);
			connecting = false;
			connected = false;
		}

		@Override
		public boolean isConnected() {
			return connected;
		}

		@Override
		public boolean isConnecting() {
			return connecting;
		}
	}
}
