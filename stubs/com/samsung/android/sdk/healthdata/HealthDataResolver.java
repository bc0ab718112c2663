// Stand-in for the Samsung Health SDK's HealthDataResolver, written from the app's StepCountReader:
// a read request by data type and local time range. Reading needs a connected store and the
// stand-in store never connects, so read() throws IllegalStateException as the SDK does then.
package com.samsung.android.sdk.healthdata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.os.Handler;

public class HealthDataResolver {

	public HealthDataResolver(HealthDataStore store, Handler handler) {
	}

	public HealthResultHolder<ReadResult> read(ReadRequest request) {
		throw new IllegalStateException("Samsung Health is not connected");
	}

	public static class ReadRequest {

		private final String dataType;
		private final String startTimeProperty;
		private final String timeOffsetProperty;
		private final long startTime;
		private final long endTime;

		private ReadRequest(Builder builder) {
			dataType = builder.dataType;
			startTimeProperty = builder.startTimeProperty;
			timeOffsetProperty = builder.timeOffsetProperty;
			startTime = builder.startTime;
			endTime = builder.endTime;
		}

		public String toString() {
			return "ReadRequest{" + dataType + ", " + startTimeProperty + "/" + timeOffsetProperty + " "
					+ startTime + ".." + endTime + "}";
		}

		public static class Builder {

			private String dataType;
			private String startTimeProperty;
			private String timeOffsetProperty;
			private long startTime;
			private long endTime;

			public Builder setDataType(String dataType) {
				this.dataType = dataType;
				return this;
			}

			public Builder setLocalTimeRange(String startTimeProperty, String timeOffsetProperty, long startTime,
					long endTime) {
				this.startTimeProperty = startTimeProperty;
				this.timeOffsetProperty = timeOffsetProperty;
				this.startTime = startTime;
				this.endTime = endTime;
				return this;
			}

			public ReadRequest build() {
				return new ReadRequest(this);
			}
		}
	}

	public static class ReadResult implements Iterable<HealthData> {

		private final List<HealthData> records = new ArrayList<HealthData>();

		@Override
		public Iterator<HealthData> iterator() {
			return records.iterator();
		}

		public void close() {
			records.clear();
		}
	}
}
