// Stand-in for Google Play services' Wearable DataApi: an in-process data layer. A put item is
// kept by path and handed, as a TYPE_CHANGED event, to every added listener on the main thread.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class DataApi {

	public interface DataListener {
		void onDataChanged(DataEventBuffer dataEvents);
	}

	public interface DataItemResult extends Result {
		DataItem getDataItem();
	}

	private final List<DataListener> listeners = new CopyOnWriteArrayList<DataListener>();

	DataApi() {
	}

	public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		return new PendingResult<Status>(Status.SUCCESS);
	}

	public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
		// The uri's authority is always "local" here, where the real data layer puts the ID of the
		// node the item came from.
		final DataItem item = new DataItem(new Uri.Builder().scheme("wear").authority("local")
				.path(request.getPath()).build(), request.getDataMap().copy());
		// Every put notifies the listeners, even when the data is unchanged; the real data layer
		// calls onDataChanged only for an actual change.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (DataListener listener : listeners) {
					List<DataEvent> events = new ArrayList<DataEvent>();
					events.add(new DataEvent(DataEvent.TYPE_CHANGED, item));
					listener.onDataChanged(new DataEventBuffer(events));
				}
			}
		});
		return new PendingResult<DataItemResult>(new DataItemResult() {
			@Override
			public Status getStatus() {
				return Status.SUCCESS;
			}

			@Override
			public DataItem getDataItem() {
				return item;
			}
		});
	}
}
