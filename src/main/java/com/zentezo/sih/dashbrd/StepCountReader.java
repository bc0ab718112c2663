package com.zentezo.sih.dashbrd;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Reads a day's step total from the Samsung health data store and reports it to the observer.
 */
public class StepCountReader {

	private static final String TAG = "MIKE LOG";
	private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

	// today's local date as midnight UTC, the way the store keys its local time range
	public static long TODAY_START_UTC_TIME = getTodayStartUtcTime();

	private final HealthDataResolver mResolver;
	private final StepCountObserver mObserver;

	public StepCountReader(HealthDataStore store, StepCountObserver observer) {
		mResolver = new HealthDataResolver(store, new Handler(Looper.getMainLooper()));
		mObserver = observer;
	}

	private static long getTodayStartUtcTime() {
		Calendar local = Calendar.getInstance();
		Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		today.clear();
		today.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		return today.getTimeInMillis();
	}

	/**
	 * Sums the "count" of every step record of the day that starts at startTime and reports the
	 * total through onChanged. A failed read is only logged.
	 */
	public void requestDailyStepCount(long startTime) {
		HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
				.setDataType("com.samsung.health.step_count")
				.setLocalTimeRange("start_time", "time_offset", startTime, startTime + ONE_DAY)
				.build();
		try {
			mResolver.read(request).setResultListener(new HealthResultHolder.ResultListener<HealthDataResolver.ReadResult>() {
				@Override
				public void onResult(HealthDataResolver.ReadResult result) {
					int totalCount = 0;
					try {
						for (HealthData data : result) {
							totalCount += data.getInt("count");
						}
					} finally {
						result.close();
					}
					Log.d(TAG, "samsung step count read: " + totalCount);
					mObserver.onChanged(totalCount);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "Getting step count fails.", e);
		}
	}

	public interface StepCountObserver {
		void onChanged(int count);

		void onBinningDataChanged(List<StepBinningData> list);
	}

	// per-period steps; the helper's observer takes the list but reads nothing from it
	public static class StepBinningData {
	}
}
