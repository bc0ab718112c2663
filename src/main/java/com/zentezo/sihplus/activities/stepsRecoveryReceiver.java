/*
 * Broadcast receiver that, when its alarm fires, decides from the wifi-only preference and current
 * connectivity whether to attempt uploading recovered step data. An AsyncTask reads the status
 * line of a recovery file kept by writeRecovery. When that line is "0" and a member number is set,
 * the recovery rows are read from the step log database, written into the file as a SOAP request
 * and sent to the server through StepRecovery_WS. When there is nothing to recover, the file is
 * rewritten with status "1" so later runs skip the upload.
 */
package com.zentezo.sihplus.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.zentezo.sih.db.operation.stepsMinuteLogHistory;
import com.zentezo.webservices.StepRecovery_WS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class stepsRecoveryReceiver extends BroadcastReceiver {

	SharedPreferences sharedPreferences;
	SharedPreferences.Editor edit;
	/**
	 * Preference key of the wifi-only setting.
	 */
	String wifi_on = "WIFI_ON";
	/**
	 * Set on each broadcast: "2.0" when GFIT_ON is true, otherwise "1.0".
	 */
	String logicVer = "1.0";
	stepsMinuteLogHistory stepInsertObject;
	Context context;
	/**
	 * Returns true only when the mobile network is connected; any exception, such as a null
	 * NetworkInfo on a device without that network type, gives false.
	 */
	public  static boolean isMobileConnectivityAvailable(Context context){
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetwork.isConnected())	{	return true;	}
			
		}catch(Exception ex){	ex.printStackTrace();		}
		return false;
	}
	
	/**
	 * Logs connected-or-connecting, but returning true needs a completed wifi connection;
	 * exceptions give false.
	 */
	public static boolean isWiFiAvailable(Context context) {
		try{
			
			
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			Log.d("DEV LOG", "wifi status "+wifiNetwork.isConnectedOrConnecting());
			if (wifiNetwork.isConnected()) {
				Log.d("DEV LOG", "wifi connected");
				return true;
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
			Log.d("DEV LOG", ex.toString());
		}
		return false;
	}

	/**
	 * Builds a SOAP envelope holding the step data, member id and date, then appends status "0"
	 * and the envelope in one call. Since printlogDebug appends only while the file has under two
	 * lines, on an empty file this yields the status on line one and the request on line two.
	 */
	public void createRecoveryFile(String stepsData, String date){
		/*Here we create the text file to be used for recovery
		 * the format of the text file will look like this
		 * 
		 * STATUS[ 0=not 1= recovered]
		 * WebService XML (contains data that was sent to server)
		 * 
		 * */	
		String serial = SIH_Constants.SERIAL_NUMBER;
		StringBuilder builder = new StringBuilder();	
		builder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\" ><soapenv:Header/>");
		builder.append("<soapenv:Body>");
		builder.append("<tem:ManageMobileRecoveredData>");			
		builder.append("<tem:dataString>"+stepsData+"</tem:dataString>");
		builder.append("<tem:memberId>"+SIH_Constants.strMemberShipNumber+"</tem:memberId>");
		builder.append("<tem:recoveryDate>"+date+"</tem:recoveryDate>");			
		builder.append("<tem:methodVersion>SIH 2.0.9</tem:methodVersion>");
		builder.append("</tem:ManageMobileRecoveredData>");
		builder.append("</soapenv:Body>");
		builder.append("</soapenv:Envelope>");
		writeRecovery.printlogDebug("DEV LOG", "0" + "\n" +builder.toString());
		
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("DEV LOG", "ALARM FIRED!");
		this.context = context;
		// Must be set before any writeRecovery call, since every method there resolves
		// stepRecovery.txt against this folder.
		writeRecovery.folder = context.getFilesDir();
		sharedPreferences = this.context.getSharedPreferences("SIH",
				Context.MODE_PRIVATE);
		edit = sharedPreferences.edit();
		
		Boolean stateOfWifi = sharedPreferences.getBoolean(wifi_on, false);
		if(sharedPreferences.getBoolean("GFIT_ON", false) == true){
			logicVer = "2.0";
		}else{
			logicVer = "1.0";
		}
		Boolean wifiAvailable = stepsRecoveryReceiver.isWiFiAvailable(this.context);
		Boolean netAvailable = stepsRecoveryReceiver.isMobileConnectivityAvailable(this.context);
		// Wifi-only requires wifi; otherwise either network suffices. E.g. with only mobile data,
		// wifi-only on skips the sync while wifi-only off starts it.
		if(stateOfWifi){
			if(wifiAvailable == true){
				new SyncOperation().execute(new String[] { "" });
				Log.d("DEV LOG", "RECOVERING" +" because wifi is available and state is wifi only.");
				LogFile.printlogDebug("DEV LOG", "RECOVERING" +" because wifi is available and state is wifi only.");
			}else{
				Log.d("DEV LOG", "not RECOVERING" +" neither wifi "+wifiAvailable+" is not available");			
				LogFile.printlogDebug("DEV LOG", "not RECOVERING" +" wifi is not available in wifi only setting");
			}
		}else{
			if(wifiAvailable == true || netAvailable == true){
				new SyncOperation().execute(new String[] { "" });
				LogFile.printlogDebug("DEV LOG", "RECOVERING" + " wifi: " + wifiAvailable + " mobile is: " +  netAvailable + " state is: " + stateOfWifi);
			}else{
				LogFile.printlogDebug("DEV LOG", "not RECOVERING" +" neither wifi "+wifiAvailable+" nor mobile " + netAvailable + " is available");
			}
			
		}
		
		}

	/**
	 * resCode stays 2 when nothing was sent; sendToServer sets 0 on success and 1 on failure, and
	 * onPostExecute logs by that value.
	 */
	private class SyncOperation extends AsyncTask<String, Void, String> {
		int resCode = 2;
		String resMessage = "No Message";

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected String doInBackground(String... params) {
			
			// A missing file reads as "0", so the first run proceeds to sync.
			String syncStatus = writeRecovery.getFileSyncStatus();
			// Uploads only for a known member and a pending status "0"; any other status skips the
			// work.
			if(SIH_Constants.strMemberShipNumber != null && syncStatus.equalsIgnoreCase("0")){
				Log.d("DEV LOG", "RECOVERING" +" because sync status is: " + syncStatus);
				startSyncProcess();
				
			}else{
				Log.d("DEV LOG", "not RECOVERING" +" because sync status is: " + syncStatus);

			}		
			return "Executed";

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(resCode == 0){
				LogFile.printlogDebug("DEV LOG", "Steps Recovery Successful");
			}else if(resCode == 1){
				LogFile.printlogDebug("DEV LOG", "Steps Recovery Failed");
			}else{
				LogFile.printlogDebug("DEV LOG", "No Steps Recovered");
			}
			
		}
	

		/**
		 * Joins the rows with a '#' after each, e.g. ["a","b"] gives "a#b#". The request is passed
		 * to createRecoveryFile before the call, and only a reply equal to "0", ignoring case,
		 * counts as success; any other reply or null is a failure.
		 */
		public int sendToServer(List<String> recoveredSteps, String date ) {				
			String dataString = "";
  	        for(int k=0; k<recoveredSteps.size(); k++){
  	        	dataString += recoveredSteps.get(k) + "#";
  	        }							
		  	createRecoveryFile(dataString, date);	
  			String MemberId = ""+SIH_Constants.strMemberShipNumber;
  			String result = StepRecovery_WS.syncSteps(dataString, date);
  			
  			if(result != null){
  				if(result.equalsIgnoreCase("0")){
  					resCode = 0;
  					return 0;							
  				}else{
  					resCode = 1;
  					return 1;
  				}
  	 		}else{
  	 			resCode = 1;
  	 			return 1;
  	 		}
  			
		}
		
		
		public void startSyncProcess(){
			stepsMinuteLogHistory StepsHistoryObject = new stepsMinuteLogHistory(context);
			StepsHistoryObject.open();
			 List<String> recoveredSteps = new ArrayList<String>();
			 recoveredSteps = StepsHistoryObject.getRecoveryStepsToSendToServer();
			 StepsHistoryObject.close();

			 //get the date
			 Calendar cal1 = Calendar.getInstance();
			 cal1.setTimeZone(TimeZone.getDefault());
			 SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
			 // The recovery date is today's date in the device's default time zone, formatted as
			 // year-month-day with hyphens.
			 String date = dff.format(cal1.getTime());
			 
			 // Only a non-empty list is sent to the server.
			 if(recoveredSteps.size() > 0 ){
				 //sync with server
				 sendToServer(recoveredSteps, date);
				 
			 }else{
				 LogFile.printlogDebug("DEV LOG", "NO DATA TO BE RECOVERED FOUND!");
				 // Deleting first leaves no lines, so both following appends succeed: line one
				 // becomes status "1" and line two a note, and later runs then see "1" and skip.
				 writeRecovery.deleteLog();
				 writeRecovery.printlogDebug("DEV LOG", "1");
				 writeRecovery.printlogDebug("DEV LOG", "NO DATA TO BE RECOVERED");
			 }
			 
			 
			 StepsHistoryObject.close();
			 String dataToSubmit = "";
			 Log.d("DEV LOG", "data to submit is: " + dataToSubmit);

		}
	}	
	
	
}
