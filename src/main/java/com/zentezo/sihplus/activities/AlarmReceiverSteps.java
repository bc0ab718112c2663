/*
 * Decides on each alarm broadcast whether the network allows a step sync, then runs a background
 * task that sends the unsynced daily totals to the step service. onReceive stores the context in a
 * field that the task later reads, so onReceive must run before the task starts. The task sets
 * resCode on the worker thread, and onPostExecute reads it afterwards on the UI thread to log the
 * outcome.
 */
package com.zentezo.sihplus.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.zentezo.sih.db.operation.stepsMinuteLogHistory;
import com.zentezo.webservices.StepSyncOldLogic_WS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// step sync alarm: "sync now" in Settings and the 4-hourly alarm set at login
// sends the unsynced days' totals (tbl_old_logic)
public class AlarmReceiverSteps extends BroadcastReceiver {

	SharedPreferences sharedPreferences;
	String wifi_on = "WIFI_ON";
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("DEV LOG", "STEP SYNC ALARM FIRED!");
		this.context = context;
		sharedPreferences = this.context.getSharedPreferences("SIH",
				Context.MODE_PRIVATE);

		// WIFI_ON in the "SIH" preferences defaults to false, which allows either Wi-Fi or mobile
		// data; true means Wi-Fi only.
		Boolean stateOfWifi = sharedPreferences.getBoolean(wifi_on, false);
		Boolean wifiAvailable = stepsRecoveryReceiver.isWiFiAvailable(this.context);
		Boolean netAvailable = stepsRecoveryReceiver.isMobileConnectivityAvailable(this.context);
		if(stateOfWifi){
			if(wifiAvailable == true){
				new SyncOperation().execute(new String[] { "" });
				LogFile.printlogDebug("DEV LOG", "SYNCING STEPS" +" because wifi is available and state is wifi only.");
			}else{
				LogFile.printlogDebug("DEV LOG", "not SYNCING STEPS" +" wifi is not available in wifi only setting");
			}
		}else{
			// With Wi-Fi-only off, a sync needs just one of the two connections, for example Wi-Fi
			// off and mobile on.
			if(wifiAvailable == true || netAvailable == true){
				new SyncOperation().execute(new String[] { "" });
				LogFile.printlogDebug("DEV LOG", "SYNCING STEPS" + " wifi: " + wifiAvailable + " mobile is: " +  netAvailable + " state is: " + stateOfWifi);
			}else{
				LogFile.printlogDebug("DEV LOG", "not SYNCING STEPS" +" neither wifi "+wifiAvailable+" nor mobile " + netAvailable + " is available");
			}
		}
	}

	private class SyncOperation extends AsyncTask<String, Void, String> {
		String resCode = null;

		@Override
		protected String doInBackground(String... params) {
			// With no logged-in member nothing is read or sent, so resCode stays null and
			// onPostExecute logs "No Steps Synced".
			if(SIH_Constants.strMemberShipNumber != null){
				startSyncProcess();
			}else{
				Log.d("DEV LOG", "not SYNCING STEPS because no member is logged in");
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// resCode is also null when there were no days to send or the service returned no
			// response.
			if(resCode == null){
				LogFile.printlogDebug("DEV LOG", "No Steps Synced");
			}else if(resCode.equalsIgnoreCase("0")){
				LogFile.printlogDebug("DEV LOG", "Steps Sync Successful");
			}else{
				LogFile.printlogDebug("DEV LOG", "Steps Sync Failed");
			}
		}

		public void startSyncProcess(){
			stepsMinuteLogHistory StepsHistoryObject = new stepsMinuteLogHistory(context);
			StepsHistoryObject.open();

			// daily totals, at most 14 days as yyyyMMdd.steps.aerobicSteps.aerobicDuration
			List<String> daySteps = StepsHistoryObject.getStepsToSendToServer();
			// An empty list makes no web call at all.
			if(daySteps.size() > 0){
				String dataString = "";
				for(int k=0; k<daySteps.size(); k++){
					// Each day ends with "#", so two entries a and b give "a#b#", with a trailing
					// separator.
					dataString += daySteps.get(k) + "#";
				}
				SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
				// The timestamp is the device's local time with no zone, and the day count is sent
				// alongside the joined string.
				String result = StepSyncOldLogic_WS.syncSteps(dataString, dff.format(new Date()), daySteps.size());
				if(result != null){
					resCode = StepSyncOldLogic_WS.parseResponseFromAccountSetup(result);
					// Only code "0" marks days as synced; any other code leaves the flags, so the
					// same days are sent again on the next run.
					if("0".equalsIgnoreCase(resCode)){
						// days older than two days are final once the server has them
						StepsHistoryObject.updateSyncFlagsOldLogic();
					}
				}
			}

			// The history database is closed whether or not anything was sent.
			StepsHistoryObject.close();
		}
	}
}
