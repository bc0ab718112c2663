/*
 * Broadcast receiver with two roles, told apart by the intent action. The midnight broadcast
 * clears today's step rows, records in preferences that the alarm ran while Google Fit was on, and
 * schedules a second broadcast to itself 20 seconds later. That second broadcast stops the
 * pedometer service, schedules HomeActivity to open one second later and kills the app's process.
 * A further method schedules an AlarmReceiverSteps broadcast shortly after it is called.
 */
package com.zentezo.sihplus.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zentezo.pedometerservice.Pedometerservice;
import com.zentezo.sih.db.operation.stepsMinuteLogHistory;
import com.elvidor.stepintohealth.HomeActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class midnightReceiver extends BroadcastReceiver {
	Intent service1;
	Context mcontext;
	Activity act;
	SharedPreferences.Editor edit;
	SharedPreferences sharedPreferences;
	String currentdate;
	boolean stepfaultflag = false;
	/**
	 * Marks the delayed restart broadcast; any other action is treated as the midnight alarm.
	 */
	private static final String RESTART_ACTION = "com.zentezo.sihplus.activities.RESTART_SIH";
	
	// this is the midnight alarm implementation
	// it resets today's steps and restarts SIH after 20 seconds
	@Override
	public void onReceive(Context context, Intent intent) {
		mcontext = context;
		// The restart check must come first, or the delayed broadcast would reset the day's steps
		// a second time.
		if (RESTART_ACTION.equals(intent.getAction())) {
			restartSIH();
			return;
		}
		LogFile.printlogDebug("DEV LOG", "midnight alarm receiver launched");
	
		// reset steps data
		stepsMinuteLogHistory history = new stepsMinuteLogHistory(mcontext.getApplicationContext());				
		history.open();
		history.resetForToday();
		history.close();
		
		// remember that the midnight alarm ran while Google Fit is enabled
		sharedPreferences = mcontext.getApplicationContext().getSharedPreferences("SIH",
				Context.MODE_PRIVATE);
		edit = sharedPreferences.edit();
		// commit() writes synchronously, so the flag is stored before this broadcast returns.
		if(sharedPreferences.getBoolean("GFIT_ON", false) == true){
			edit.putBoolean("FitAlarmCalled", true);
			edit.commit();
		}
		
		Intent restart = new Intent(mcontext, midnightReceiver.class);
		restart.setAction(RESTART_ACTION);
		// Request code 0 with FLAG_UPDATE_CURRENT means a second midnight run before the restart
		// fires replaces the pending restart instead of adding another.
		PendingIntent restartIntent = PendingIntent.getBroadcast(mcontext, 0, restart, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager restartAm = (AlarmManager)mcontext.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP lets the restart fire even while the device sleeps.
		restartAm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 20000, restartIntent);
		
	}
	public void restartSIH(){
		
		Log.d("DEV LOG", "restarting SIH");
	    // The service is stopped before the process ends.
	    mcontext.stopService(new Intent(mcontext, Pedometerservice.class));		
		
		// schedule HomeActivity to start in one second, then end this process
		Intent mStartActivity = new Intent(mcontext, HomeActivity.class);
	    int mPendingIntentId = 123456;
	    PendingIntent mPendingIntent = PendingIntent.getActivity(mcontext, mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
	    AlarmManager mgr = (AlarmManager)mcontext.getSystemService(Context.ALARM_SERVICE);
	    // Plain RTC does not wake the device, so if it is asleep the activity launches on the next
	    // wake. The alarm is held by AlarmManager, so it outlives the kill below.
	    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
	    // Ends the process at once; nothing after this line runs.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void syncSteps(){
		Intent intents = new Intent(mcontext, AlarmReceiverSteps.class);
    	PendingIntent sender =  PendingIntent.getBroadcast(mcontext, 1, intents, 0);
    	AlarmManager am =(AlarmManager)mcontext.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
		// Fires 600 ms (100 + 500) after the current time and wakes the device.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 100 + 500, sender);							

	}
    
}
