// Stand-in for Google Play services' Fitness entry point: the API and scope constants and the four
// APIs the app calls, answering at once (success, an empty daily total).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public class Fitness {

	public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");
	public static final Api SENSORS_API = new Api("Fitness.SENSORS_API");
	public static final Api CONFIG_API = new Api("Fitness.CONFIG_API");
	public static final Api RECORDING_API = new Api("Fitness.RECORDING_API");

	public static final Scope SCOPE_ACTIVITY_READ = new Scope("https://www.googleapis.com/auth/fitness.activity.read");
	public static final Scope SCOPE_BODY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.body.write");

	public static final HistoryApi HistoryApi = new HistoryApi();
	public static final SensorsApi SensorsApi = new SensorsApi();
	public static final ConfigApi ConfigApi = new ConfigApi();
	public static final RecordingApi RecordingApi = new RecordingApi();

	private Fitness() {
	}
}
