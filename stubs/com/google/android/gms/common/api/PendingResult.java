// Stand-in for Google Play services' PendingResult: the stand-in APIs answer at once, so the
// result is known when this is made; a callback gets it on the main thread.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public R await(long time, TimeUnit unit) {
		return result;
	}

	public void setResultCallback(final ResultCallback<? super R> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}
}
