/*
 * Reads today's step total from the Google Fit history API on a background thread and publishes it
 * through public static fields and SIH_Constants.DashBorad_steps. The constructor borrows the
 * Google API client held by the dashboard instance, connects it if needed and starts the read. A
 * successful read then drives a 10,000-step notification that is posted once per crossing, guarded
 * by a flag in the "SIH" preferences. A separate builder method can create its own client: its
 * connect callback starts the same read plus a step-recording subscription, and its failure
 * callback shows an error dialog or launches the sign-in resolution.
 */
package com.zentezo.sihplus.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elvidor.stepintohealth.HomeActivity;
import com.elvidor.stepintohealth.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessStatusCodes;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.wearable.Wearable;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class StepGetterClass {

	SharedPreferences.Editor edit;
	SharedPreferences sharedPreferences;
	Activity activity; 
	/**
	 * Static and public, so every instance and other classes share one value; the read task
	 * assigns it from the daily total.
	 */
	public static int stepToday = 0;
	public static int aerobicStepToday = 0;
	public static int aerobicDurationToday = 0;
	
	public static int stepYesterday = 0;
	public static int aerobicStepYesterday = 0;
	public static int aerobicDurationYesterday = 0;
	
	public static int stepBeforeYesterday = 0;
	public static int aerobicStepBeforeYesterday = 0;
	public static int aerobicDurationBeforeYesterday = 0;


	SamsungSDKHelper sHelper;
	private static final String TAG = "STEPGETTER";
	private static final String AUTH_PENDING = "auth_state_pending";
	private boolean authInProgress = false;
	private static final int REQUEST_OAUTH = 1;
	private Context context;
	private GoogleApiClient mClient = null;
	private OnDataPointListener mListener;


	/**
	 * Only logs when the dashboard instance or its client is null. connect() returns at once, so
	 * the read task is started without waiting for the connection to complete.
	 */
	public StepGetterClass(Context context) {

		this.context = context;
		if (SIH_Constants.DashBorad_Instance != null) {
			mClient = SIH_Constants.DashBorad_Instance.mClient;
			if (mClient != null) {
				if(!mClient.isConnected()){
					mClient.connect();
				}
				new getStepsByDay().execute();
			}else{
				LogFile.printlogDebug("DEV LOG", "FROM StepGetterClass mClient is null");
		      }
		}else{
			LogFile.printlogDebug("DEV LOG", "FROM StepGetterClass DashBorad_Instance is null");
	      }
	
	}
	/**
	 * Keeps the blocking await off the main thread; AsyncTask then delivers onPostExecute back on
	 * the main thread.
	 */
	private class getStepsByDay extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {

		}

		protected Void doInBackground(Void... params) {
			LogFile.printlogDebug("DEV LOG", "GET STEPS FROM StepGetterClass");
			Calendar cal = Calendar.getInstance();
		    long endTime = cal.getTimeInMillis();
	        cal.add(Calendar.HOUR_OF_DAY, -2);
	        long startTime = cal.getTimeInMillis();
	        
	        
		// readDailyTotal yields the step total for the current day starting at local midnight;
		// await blocks this worker thread for up to 30 seconds.
		PendingResult<DailyTotalResult> result = Fitness.HistoryApi.readDailyTotal(mClient, DataType.TYPE_STEP_COUNT_DELTA);
		DailyTotalResult totalResult = result.await(30, TimeUnit.SECONDS);
		if (totalResult.getStatus().isSuccess()) {
		    DataSet totalSet = totalResult.getTotal();
		    // An empty data set means no steps were recorded and gives 0; otherwise the first data
		    // point carries the total, e.g. a point with 7,412 steps sets stepToday to 7412.
		    long total = totalSet.isEmpty()
		        ? 0
		        : totalSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
		    stepToday = (int) total;
		    SIH_Constants.DashBorad_steps = stepToday;
		    LogFile.printlogDebug("DEV LOG", "total steps today FROM StepGetterClass " + total);
		    LogFile.printlogDebug("DEV LOG", "Send Notification from StepGetterClass");
		    // The notification check runs only after a successful read, so a failed or timed-out
		    // read leaves the flag and the previous count untouched.
		    sendLocalNotification();
		} else {
			LogFile.printlogDebug("DEV LOG", "Failed to get steps from StepGetterClass" + totalResult.getStatus().toString());
		      Log.d("DEV LOG", "Failed to get total steps today");
		}
			return null;
		}

		protected void onPostExecute(Void result) {
			// Repeats the assignment on the main thread once the background work ends, whether or
			// not the read succeeded.
			SIH_Constants.DashBorad_steps = stepToday;		

		}
	}
	/**
	 * Builds a fresh client with history, sensor, config and recording APIs and scopes for
	 * activity and body data; the wearable API is added only when available. build() does not
	 * connect, so connect() must be called before any callback fires.
	 */
	private void buildFitnessClient() {
		LogFile.printlogDebug("DEV LOG", "build fitness client FROM StepGetterClass");
		mClient = new GoogleApiClient.Builder(context)
			    .addApiIfAvailable(Wearable.API)
			    .addApi(Fitness.SENSORS_API)
			    .addApi(Fitness.HISTORY_API)
			    .addApi(Fitness.CONFIG_API)
			    .addApi(Fitness.RECORDING_API)
			    .addScope(Fitness.SCOPE_ACTIVITY_READ) 
			    .addScope(Fitness.SCOPE_BODY_READ_WRITE) 
			    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))

			    .addConnectionCallbacks(
			        new GoogleApiClient.ConnectionCallbacks() {

			            @Override
			            public void onConnected(Bundle bundle) {
			    			LogFile.printlogDebug("DEV LOG", "GOOGLE FIT API Connected!!! FROM StepGetterClass");

			            	// Runs only once the client is connected, so both the daily read and
			            	// the recording subscription can use mClient.
			            	new getStepsByDay().execute();
			        		startGFITRecording();
					    }

						@Override
						public void onConnectionSuspended(int cause) {
							if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
								LogFile.printlogDebug("DEV LOG", "Connection lost.  Cause: Network Lost. FROM StepGetterClass");								
								} else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
									LogFile.printlogDebug("DEV LOG", "Connection lost.  Reason: Service Disconnected FROM StepGetterClass");
								}
							
						}
			        }
			    )
			    .addOnConnectionFailedListener(
			        new GoogleApiClient.OnConnectionFailedListener() {
			    		@Override
			    		public void onConnectionFailed(ConnectionResult result) {
			    			LogFile.printlogDebug("DEV LOG", "Connection failed FROM StepGetterClass. Cause: " + result.toString());
			    			// Failures that cannot be resolved get the Play services error dialog;
			    			// the cast requires the context to be an Activity, otherwise
			    			// ClassCastException is thrown.
			    			if (!result.hasResolution()) {
			    				// Show a localized error dialog.
			    				GooglePlayServicesUtil.getErrorDialog(
			    						result.getErrorCode(), (Activity) context, 0).show();
			    				return;
			    			}
			    			// The failure has a resolution. Resolve it.
			    			// Called typically when the app is not yet authorized, and an
			    			// authorization
			    			// dialog is displayed to the user.
			    			if (!authInProgress) {
			    				try {
			    					Log.i(TAG, "Attempting to resolve failed connection");
			    					LogFile.printlogDebug("DEV LOG", "Attempting to resolve failed connection FROM StepGetterClass");
			    					authInProgress = true;
			    					result.startResolutionForResult((Activity) context,
			    							REQUEST_OAUTH);
			    				} catch (IntentSender.SendIntentException e) {
			    					Log.e(TAG,
			    							"Exception while starting resolution activity", e);
			    					LogFile.printlogDebug("DEV LOG", "Exception while starting resolution activity FROM StepGetterClass " + e.toString());
			    				}
			    			}
			    		}
			    	}
			    ).build();
	}
	/**
	 * Uses the "congratulated" flag so the notification is posted once per crossing of 10,000
	 * steps: at 9,800 the flag is cleared, at 10,050 the notification is posted and the flag set,
	 * and at 10,400 only a log line is written. apply() stores the flag asynchronously.
	 */
	private void sendLocalNotification() {
		   
	    	sharedPreferences = context.getSharedPreferences("SIH",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			Boolean congratulatedNotification = sharedPreferences.getBoolean("congratulated", false);
	  
	    	Log.d("DEV LOG", "Send Local Notification");
	    	if(stepToday >= 10000){
		    	if(!congratulatedNotification){
		        	Log.d("DEV LOG", "Send NOW");
		        	editor.putBoolean("congratulated", true);
	     	        editor.apply();
				    NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			        Intent i = new Intent(context, HomeActivity.class);
			        // Tapping the notification opens HomeActivity; FLAG_UPDATE_CURRENT reuses an
			        // existing PendingIntent with request code 0 and replaces its extras.
			        PendingIntent intent = PendingIntent.getActivity(context, 0,
			                i, PendingIntent.FLAG_UPDATE_CURRENT);
			        
			        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			        .setSmallIcon(R.drawable.ic_launch_icon)
			        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launch_icon)) 
                    .setContentTitle("SIH+")
			        .setStyle(new NotificationCompat.BigTextStyle()
			                .bigText("Congratulations! You have reached 10000 steps today"))
			        .setContentText("Congratulations! You have reached 10000 steps today");
			        builder.setContentIntent(intent);
			        
				    Notification notification = builder.build();
				    long[] v = {1000, 1000, 1000, 1000, 1000};
				    builder.setVibrate(v);
				    // Auto-cancel removes the notification when it is tapped, and the default
				    // sound is added to whatever defaults the builder already set.
				    notification.flags = notification.flags  | Notification.FLAG_AUTO_CANCEL;
				    notification.defaults |= Notification.DEFAULT_SOUND;
				    // Posting with the fixed id 1 replaces any earlier notification with that id
				    // instead of stacking a new one.
				    notificationManager.notify(1, notification);   
		    	}else{
		    		Log.d("DEV LOG", "Local NOtification already sent");
		    	}	    		
	    	}else{
	    		editor.putBoolean("congratulated", false);
    	        editor.apply();
	    	}
	    }
	/**
	 * Subscribes the client to step-count recording so Google Fit keeps collecting step deltas in
	 * the background; the callback only logs whether the subscription is new, already existed or
	 * failed.
	 */
	private void startGFITRecording() {
		  Fitness.RecordingApi.subscribe(mClient, DataType.TYPE_STEP_COUNT_DELTA)
		  .setResultCallback(new ResultCallback<Status>() {
		            @Override
		            public void onResult(Status status) {
		                if (status.isSuccess()) {
		                	if (status.getStatusCode()
		                			== FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED) {
		                		Log.i("DEV LOG", "Existing subscription for activity detected.");
		                	} else {
		     		            Log.i("DEV LOG", "Successfully subscribed to activity recording!");
		                	}
		                } else {
		                    Log.i("DEV LOG", "There was a problem subscribing.");
		                }
		            }
		        });
		    }
	}
