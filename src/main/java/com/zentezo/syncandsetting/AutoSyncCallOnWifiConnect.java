/*
 * Uploads locally stored weight, sleep, food, water and activity records whose sync flag is '0'
 * and that are not marked 'D', then downloads the last fourteen days of each category from the
 * server into the local database. The work runs as a chain. syncSequence starts the weight step,
 * and each download task's onPostExecute starts the next category, in the order weight, sleep,
 * food, water, activity. Every step shares one instance, its calendar fields and the static lists
 * in SIH_Constants. dbObjectIntialisation must run before syncSequence, because it creates the
 * calendar and every database helper except the weight one.
 */
package com.zentezo.syncandsetting;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.LogActivityonlineMode;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.model.SleepHistoryData;
import com.zentezo.model.WaterHistoryData;
import com.zentezo.model.WeightHistoryValues;
import com.zentezo.model.XmlPullParserData;
import com.zentezo.sih.db.operation.FoodLogDataBaseOperation;
import com.zentezo.sih.db.operation.SleepLogHistoryDataBaseOperaton;
import com.zentezo.sih.db.operation.WaterLogHistoryDataBaseOperation;
import com.zentezo.sih.db.operation.WeightLogHistoryDatabaseOperation;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.Activity_WSCall;
import com.zentezo.webservices.FoodHistory_WS;
import com.zentezo.webservices.FoodLog_WS_DataSync;
import com.zentezo.webservices.SleepHistory_WS;
import com.zentezo.webservices.SleepLog_WS;
import com.zentezo.webservices.WaterHistory_Ws;
import com.zentezo.webservices.WaterLog_WS;
import com.zentezo.webservices.WeightHistory_WS;
import com.zentezo.webservices.WeightLog_WS;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AutoSyncCallOnWifiConnect {

	static Context ctx;

	WaterLogHistoryDataBaseOperation waterOject;

	FoodLogDataBaseOperation foodHisObj;

	public WeightLogHistoryDatabaseOperation weightHistoryObject ;
	/**
	 * These are shared by every download task. getDate resets cal to tomorrow, and each loop pass
	 * then steps cal back one day into date1. Each download task is started from the previous
	 * one's onPostExecute, so the tasks use these fields one after another.
	 */
	Date date, date1;
	Calendar cal;

	SleepLogHistoryDataBaseOperaton sleepHistoryObj;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private static AutoSyncCallOnWifiConnect autosyncInstance;

	private LogActivityOfflineMode logitObject;

	/**
	 * Number of days each download task requests, counting back from today. With 14, the loop asks
	 * for today and the thirteen days before it.
	 */
	int historyRecordforDay = 14;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards. This keeps
	 * the helpers set by dbObjectIntialisation and syncWeightHistory in place for the whole chain.
	 */
	public static AutoSyncCallOnWifiConnect getAutoSyncInstance() {
		if (autosyncInstance == null) {
			autosyncInstance = new AutoSyncCallOnWifiConnect();
		}
		return autosyncInstance;
	}

	/**
	 * Builds the calendar and the sleep, food, water and activity helpers on the application
	 * context. The weight helper is built later, in syncWeightHistory. If the sync methods run
	 * before this one, these fields are still null.
	 */
	public void dbObjectIntialisation(){
		
		cal = Calendar.getInstance();
		sleepHistoryObj = new SleepLogHistoryDataBaseOperaton(
				SIH_Constants.getContextApp());
		foodHisObj = new FoodLogDataBaseOperation(
				SIH_Constants.getContextApp());
		waterOject = new WaterLogHistoryDataBaseOperation(
				SIH_Constants.getContextApp());
		logitObject = new LogActivityOfflineMode(
				SIH_Constants.getContextApp());
		
	}

	/**
	 * Sets the calendar to tomorrow's date; the history calls then step
	 * back one day at a time from there.
	 * 
	 * @throws ParseException
	 */
	public Calendar getDate() throws ParseException {
		// Example: if today formats as day D, the parsed date is midnight of D and adding one
		// gives D+1. The first loop pass then subtracts one and requests D. Parsing the text form
		// of today drops the clock time, so every date sent to the server is a midnight in the
		// default time zone.
		date = dateFormat.parse(this.getDateTime());
		cal.setTime(date);
		cal.add(Calendar.DATE, 1);// For collection date value need to add one
									// more date value
		date = cal.getTime();
		Log.v("Post date to server for each date 1", "Date="
				+ dateFormat.format(date));
		// Formatting and reparsing D+1 leaves the calendar at that day's midnight. The returned
		// calendar is the shared cal field itself.
		date1 = dateFormat.parse(dateFormat.format(date));
		cal.setTime(date1);

		return cal;
	}

	/**
	 * Returns today's date as yyyy-MM-dd text, using a local formatter rather than the shared
	 * dateFormat field.
	 */
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		Date date = new Date();

		return dateFormat.format(date);
	}

	/**
	 * This call with get weight history data
	 * **/
	public void WeightHistoryData() {
			// Starts the weight download. Its onPostExecute continues the chain with the sleep
			// upload step.
			new getWeightHistoryDataWSCall().execute();
	}

/**
 * This call is get Sleep history data
 * */
	private void getSleepHistoryData() {

		new getSleepHistoryWSCall().execute();

	}
	/**
	 * This call is get Food log History data
	 * 
	 * */
	private void getFoodServiceCall() {
		// The food download starts only when SIH_Constants.is_WS_Avaliable is true. When it is
		// false, no food download runs, and since the water step is started from that task's
		// onPostExecute, the water and activity steps are not reached either.
		if (SIH_Constants.is_WS_Avaliable)
			new getFoodHistoryWSCall().execute();
	}
/**
 * This call is get water log history data
 * */
	public void getWaterData() {
		new getWaterHistoryWSCall().execute();
	}
/**
 * This call is get activity log history data
 * */
	private void getActivtyServiceingData() {
		// Passes through to callgettActivitiesServiceData, which starts the last download of the
		// chain.
		callgettActivitiesServiceData();
	}

	private class getWeightHistoryDataWSCall extends
			AsyncTask<Void, Void, SoapObject> {
		private SoapObject soResponse;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			try {
				// A ParseException is only printed; the loop then steps back from wherever cal was
				// left.
				getDate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int j = 0;
			for (int i = 0; i < historyRecordforDay; i++) {
				// Moves back one day before each request. When getDate left cal at D+1, the 14
				// passes cover D down to D-13.
				cal.add(Calendar.DATE, -1);
				date1 = cal.getTime();
				Log.v("Weight date sync from server", "Date="
						+ dateFormat.format(date1));
				/********* Parsing Date ***********/
				soResponse = WeightHistory_WS
						.getWeightHistoryWSCall(dateFormat.format(date1));
				if (weightHistoryObject != null)
					weightHistoryObject.open();
				// The shared list is cleared before parsing, so the rows inserted below come only
				// from this day's reply. Records queued by syncWeightHistory from this same list
				// were handed to their upload tasks as separate references, so clearing it does
				// not drop them.
				SIH_Constants.arrWeightHistoryData_Instanc.clear();
				if (soResponse != null) {
					// A null response skips parsing, so the empty list leads to no inserts for
					// that day.
					WeightHistory_WS.ParseWeightHistoryResponse(soResponse);
				}

				int strSize = SIH_Constants.arrWeightHistoryData_Instanc.size();
				if (SIH_Constants.arrWeightHistoryData_Instanc != null
						&& strSize > 0) {
					System.out.println("size size"
							+ SIH_Constants.arrWeightHistoryData_Instanc.size());
					j = 0;
					while (j < strSize) {

						WeightHistoryValues obj = SIH_Constants.arrWeightHistoryData_Instanc
								.get(j);
						// Each parsed record is written while the helper opened above is still
						// open. The helper is closed at the end of every day's pass.
						weightHistoryObject.insertWeightHistoryData(obj);
						System.out
								.println("actvity"
										+ SIH_Constants.arrWeightHistoryData_Instanc.get(j).activityId);
						j++;
					}

				}

				if (weightHistoryObject != null) {
					weightHistoryObject.close();
				}
			}
			// Only the last day's response is returned, and onPostExecute ignores it.
			return soResponse;
		}

		/**
		 * Runs on the main thread after all days are stored, so the sleep step begins only once
		 * the weight download has finished.
		 */
		@Override
		protected void onPostExecute(SoapObject soapObjectLogin) {
			/**** Here make the Sleep log sync call *****/
			syncSleeptHistory();
		}

	}

	/**
	 * Thread for get water history data from server during auto sync time call
	 * */
	public class getWaterHistoryWSCall extends
			AsyncTask<Void, Void, SoapObject> {
		SoapObject soResponse;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			try {
				getDate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int j = 0;
			// Same day-by-day loop as the weight download, storing each parsed row through
			// insertWaterHistoryData.
			for (int i = 0; i < historyRecordforDay; i++) {
				cal.add(Calendar.DATE, -1);
				date1 = cal.getTime();
				Log.v("Weight date sync from server", "Date="
						+ dateFormat.format(date1));
				soResponse = WaterHistory_Ws
						.getWaterHistoryWSCall(dateFormat.format(date1));
				if (waterOject != null)
					waterOject.open();
				SIH_Constants.arrWaterHistoryData_Instanc.clear();
				if (soResponse != null) {
					WaterHistory_Ws.ParseWaterHistoryResponse(soResponse);
				}
				j = 0;
				int strSize = SIH_Constants.arrWaterHistoryData_Instanc.size();
				if (SIH_Constants.arrWaterHistoryData_Instanc != null
						&& strSize > 0) {
					System.out.println("size size"
							+ SIH_Constants.arrWaterHistoryData_Instanc.size());

					while (j < strSize) {
						WaterHistoryData obj = SIH_Constants.arrWaterHistoryData_Instanc
								.get(j);
						waterOject.insertWaterHistoryData(obj);
						System.out
								.println("actvity"
										+ SIH_Constants.arrWaterHistoryData_Instanc.get(j).activityId);
						j++;
					}

				}
				if (waterOject != null)
					waterOject.close();
			}
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject soapObjectLogin) {
			/**** Here callback to get activity log History Data to server ****/
			syncActivtytHistory();
		}
	}

	
	private class getFoodHistoryWSCall extends
			AsyncTask<Void, Void, SoapObject> {
		SoapObject soResponse;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			try {
				getDate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int j = 0;
			// Same 14-day loop as the weight download; each day's rows go through
			// insertFoodHistoryRecordsToLocalDB.
			for (int i = 0; i < historyRecordforDay; i++) {
				cal.add(Calendar.DATE, -1);
				date1 = cal.getTime();
				Log.v("Weight date sync from server", "Date="
						+ dateFormat.format(date1));
				soResponse = FoodHistory_WS
						.getFoodHistoryWSCall(dateFormat.format(date1));
				if (foodHisObj != null)
					foodHisObj.open();
				SIH_Constants.arrFoodHistoryData_Instanc.clear();
				if (soResponse != null) {
					FoodHistory_WS.ParseFoodHistoryResponse(soResponse);
				}
				int strSize = SIH_Constants.arrFoodHistoryData_Instanc.size();
				if (SIH_Constants.arrFoodHistoryData_Instanc != null
						&& strSize > 0) {

					System.out.println("size size"
							+ SIH_Constants.arrFoodHistoryData_Instanc.size());
					j = 0;
					while (j < strSize) {

						FoodFragmentValues obj = SIH_Constants.arrFoodHistoryData_Instanc
								.get(j);
						foodHisObj.insertFoodHistoryRecordsToLocalDB(obj, true);
						System.out
								.println("actvity"
										+ SIH_Constants.arrFoodHistoryData_Instanc.get(j).activityId);
						j++;
					}

				}
				if (foodHisObj != null)
					foodHisObj.close();
			}
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject soapObjectLogin) {
			/**** Here again callback for get water log History Data to server *******/
			syncWatertHistory();

		}

	}

	/**
	 * Thread for get sleep history data from server during auto sync time call
	 * */
	class getSleepHistoryWSCall extends
			AsyncTask<Void, Void, SoapObject> {
		SoapObject soResponse;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			try {
				getDate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int j = 0;
			for (int i = 0; i < historyRecordforDay; i++) {
				cal.add(Calendar.DATE, -1);
				date1 = cal.getTime();
				Log.v("Sleep date sync from server", "Date="
						+ dateFormat.format(date1));
				soResponse = SleepHistory_WS
						.getSleepHistoryWSCall(dateFormat.format(date1));
				// This clears arrSleepHistoryData_Instanc, the download list. Pending uploads use
				// the separate arrSleepHistoryData_Instanc_Sync list, so they are not touched.
				SIH_Constants.arrSleepHistoryData_Instanc.clear();
				if (sleepHistoryObj != null)
					sleepHistoryObj.open();
				if (soResponse != null) {
					SleepHistory_WS.ParseSleepHistoryResponse(soResponse);
				}
				int strSize = SIH_Constants.arrSleepHistoryData_Instanc.size();
				if (SIH_Constants.arrSleepHistoryData_Instanc != null
						&& strSize > 0) {
					System.out.println("size size" + strSize);
					j = 0;
					while (j < strSize) {
						SleepHistoryData obj = SIH_Constants.arrSleepHistoryData_Instanc
								.get(j);
						sleepHistoryObj.insertSleepHistoryData(obj);
						System.out
								.println("actvity"
										+ SIH_Constants.arrSleepHistoryData_Instanc.get(j).activityId);
						j++;
					}

				}
				if (sleepHistoryObj != null)
					sleepHistoryObj.close();
			}
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject soapObjectLogin) {
			/**** Here callback for the food log sync call *****/
			syncFoodtHistory();
		}

	}

public void synCancelation(){
				
}

	/**
	 * sync weight log to server
	 * */

	public void syncSequence() {
		// Entry point of the whole chain. Only the weight step is started directly; each later
		// category follows from the previous download's onPostExecute.
		syncWeightHistory();
	}

	public void syncWeightHistory() {
		// A new weight helper is made on every call. getWeightSyncWSCall and the weight download
		// both use this field, so it must be set here before they run.
		weightHistoryObject = new WeightLogHistoryDatabaseOperation(
				SIH_Constants.getContextApp());
		SIH_Constants.arrWeightHistoryData_Instanc.clear();
		weightHistoryObject.open();
		// Runs the query for unsynced, not-deleted rows. The loop below reads the pending rows
		// from arrWeightHistoryData_Instanc, which was cleared just above.
		weightHistoryObject
				.SyncWeightHistoryDataWhenOnline(
						"SELECT * FROM weight_history where syncflag = '0' and deleteflag!= 'D'");
		System.out
				.println("SIH_Constants.arrWeightHistoryData_Instanc::"
						+ SIH_Constants.arrWeightHistoryData_Instanc.size());
		int strSize = SIH_Constants.arrWeightHistoryData_Instanc.size();
		if (strSize > 0) {

			int j = 0;
			while (j < strSize) {
				WeightHistoryValues obj = SIH_Constants.arrWeightHistoryData_Instanc
						.get(j);
				System.out.println("Sync Web service call ......."
						+ SIH_Constants.arrWeightHistoryData_Instanc.get(j).Date
								.toString());
				// Each pending record gets its own upload task. For three pending rows, tasks are
				// queued at j = 0, 1 and 2, and only at j = 2 does the delete operation run and
				// the download start.
				new getWeightSyncWSCall().execute(obj);

				// On the last record, the delete operation runs and the download starts right
				// after the uploads are queued, without waiting for them. With no pending rows,
				// the else branch starts the download alone.
				if (j == (strSize - 1)) {
					/**** Here delete flag update SQL operation *****/
					Log.v("Weight history deleted-->",
							"-->" + weightHistoryObject.deleteWeihgtHistoryTable());
					WeightHistoryData();
				}
				j++;
			}

		} else {
			WeightHistoryData();
		}

		// Closes the helper after the uploads are queued. The upload tasks reopen it in their own
		// onPostExecute.
		if (weightHistoryObject != null) {
			weightHistoryObject.close();
		}
	}

	public void syncSleeptHistory() {
		System.out.println("syncSleeptHistory");

		SIH_Constants.arrSleepHistoryData_Instanc_Sync.clear();
		// sleepHistoryObj comes from dbObjectIntialisation. The query's pending rows are read from
		// arrSleepHistoryData_Instanc_Sync by the loop below.
		sleepHistoryObj.open();
		sleepHistoryObj
		.SyncSleepHistoryDataWhenOnline(
				"SELECT * FROM sleep_history where syncflag = '0' and deleteflag!= 'D'");
		System.out.println("SIH_Constants.arrSleepHistoryData_Instanc_Sync::"
				+ SIH_Constants.arrSleepHistoryData_Instanc_Sync.size());
		int j = 0;
		int strSize = SIH_Constants.arrSleepHistoryData_Instanc_Sync.size();
		if (strSize> 0) {

			j = 0;
			while (j < strSize) {
				SleepHistoryData obj = SIH_Constants.arrSleepHistoryData_Instanc_Sync
						.get(j);
				// Queues one upload per pending row. On the last row, the delete operation runs
				// and the sleep download starts, as in syncWeightHistory.
				new getSleepSyncWSCall().execute(obj);
				
				if(j==strSize-1)
				{
				Log.v("Sleep history deleted-->",
						"-->" + sleepHistoryObj.deleteSleepHistoryTable());
				getSleepHistoryData();
				}
				j++;
			}

		} else {
			getSleepHistoryData();
		}

		if (sleepHistoryObj!= null)
			sleepHistoryObj.close();
	}

	/**
	 * Hands over to FoodSync, which uploads pending food rows and then starts the food download.
	 */
	public void syncFoodtHistory() {
		System.out.println("syncFoodtHistory");
		FoodSync();
	}

	public void syncWatertHistory() {
		System.out.println("syncWatertHistory");
		SyncWater();

	}

	public void syncActivtytHistory() {
		System.out.println("syncActivtytHistory");
		SyncActivity();

	}

	/**
	 * call function to get the service data from server for aactivity
	 * **/

	private void callgettActivitiesServiceData() {
		new getActivityHistoryServiceCall().execute();
	}

	/**
	 * get offline data from drink history and send it to the server
	 * */

	private void SyncWater() {
		// Same pattern as syncWeightHistory, for water. Pending rows go into
		// arrWaterHistoryData_Instanc_Sync and each row gets one getWaterSyncWSCall. After the
		// last one, the delete operation runs and the water download starts.
		SIH_Constants.arrWaterHistoryData_Instanc_Sync.clear();
		waterOject.open();
		waterOject
				.SyncWaterHistoryDataWhenOnline("SELECT * FROM water_history where syncflag = '0' and deleteflag!= 'D'");
		System.out
				.println("SIH_Constants.arrWaterHistoryData_Instanc_Sync::"
						+ SIH_Constants.arrWaterHistoryData_Instanc_Sync
								.size());
		int strSize = SIH_Constants.arrWaterHistoryData_Instanc_Sync.size();
		int j = 0;
		if (strSize > 0) {

			j = 0;
			while (j < strSize) {
				WaterHistoryData obj = SIH_Constants.arrWaterHistoryData_Instanc_Sync
						.get(j);
				new getWaterSyncWSCall().execute(obj);
				if(j==strSize-1)
				{
				Log.v("Water history deleted-->",
						"-->" + waterOject.deleteWatertHistoryTable());
				getWaterData();
				}

				j++;
			}

		} else {
			getWaterData();
		}

		if (waterOject != null)
			waterOject.close();
	}

	/**
	 * Uploads one water record with action "I". When the reply parses to an activity id, the local
	 * record's id held in actvityID is replaced with the server's id.
	 */
	public class getWaterSyncWSCall extends
			AsyncTask<WaterHistoryData, Void, String> {
		String actvityID;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(WaterHistoryData... params) {

			WaterHistoryData params1 = params[0];
			// Kept in a field because onPostExecute needs the local id after the background call
			// has returned.
			actvityID = params1.activityId;
			String soResponseString = WaterLog_WS.getWaterLogWSCall(
					params1.waterAmount, params1.Date, "I", params1.activityId,params1.WaterServingType);

			return soResponseString;
		}

		@Override
		protected void onPostExecute(String soResponseString) {
			String activityId = WaterLog_WS.ParseWaterLogResponse(soResponseString);
			System.out.println("activityId"+ activityId);
			// A null id from the parser means no local update. No response code is checked on this
			// path.
			if (activityId != null) {
				waterOject.open();
				waterOject.syncUpdateWaterHistoryData(actvityID, activityId);
				waterOject.close();
			}
		}

	}
	/**
	 * This call is for geting the food acticity data from local database
	 * if action is insert, delete,
	 */
	private void FoodSync() {
		// Unlike the other categories, the pending rows come back as the returned list rather than
		// through a SIH_Constants list, so each getfoodSyncWSCall keeps its own record.
		foodHisObj.open();
		
		ArrayList<FoodFragmentValues> foodHistoryData = foodHisObj
				.SyncFoodHistoryDataWhenOnline("SELECT * FROM food_history where syncFlag = '0' and delete_flag!= 'D'");
		System.out.println("SIH_Constants.foodData:: kumar local DB"
				+ foodHistoryData.size());
		if (foodHistoryData.size() > 0) {
			for (int i = 0; i < foodHistoryData.size(); i++) {

				FoodFragmentValues icard = foodHistoryData.get(i);
				/**** Web service call for food history sync call with get flag from local database****/
				new getfoodSyncWSCall(icard).execute();

				// The delete operation and the food download happen at the last index, right after
				// the last upload is queued.
				if (i == (foodHistoryData.size() - 1)) {
					/**** Here delete flag update SQL operation *****/
					Log.v("Food history deleted-->",
							"-->" + foodHisObj.deleteFoodtHistoryTable());

                    /**** Execute web service call for geting the food history from server ***/
					getFoodServiceCall();
				}
			}

		} else {
			getFoodServiceCall();
		}
		if (foodHisObj != null) {
			foodHisObj.close();
		}
	}

	

/**
 * Holds the record passed in at construction. actvityID, syncedActivityId and syncedResponseCode
 * carry values from doInBackground to onPostExecute.
 */
public class getfoodSyncWSCall extends
AsyncTask<Void, Void, SIHUserSessionObjectModel> {
		FoodFragmentValues foodFrag;
		String actvityID;
		String syncedActivityId, syncedResponseCode;
		
		public getfoodSyncWSCall(
				FoodFragmentValues icard) {
			this.foodFrag = icard;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... params) {
			/**** Sync Call to web service **/
			String soResponseString = FoodLog_WS_DataSync.manageFoodAddToHistory(foodFrag);
			// Saved after the upload call. onPostExecute uses it as the local key to replace.
			this.actvityID = foodFrag.activityId;
			
			// The result is the session object returned by getSessionObjInstance, filled by
			// parseResponseFromFoodHistory, or null when parsing fails. Its id and code are copied
			// here, because later tasks refill the same object before onPostExecute runs.
			synchronized (AutoSyncCallOnWifiConnect.this) {
				SIHUserSessionObjectModel parsed = parseResponseFromFoodHistory(soResponseString);
				if (parsed != null) {
					syncedResponseCode = parsed.getFoodresponseCode();
					syncedActivityId = parsed.getFoodactivityId();
				}
				return parsed;
			}
		}

		@Override
		protected void onPostExecute(SIHUserSessionObjectModel soapObjectLogin) {
			// A null result means parsing failed, and nothing is updated. Otherwise the copied
			// code is read as an integer, and only 0 leads to the update. The update also needs a
			// helper and a non-null id.
			if (soapObjectLogin != null) {
				/** After a successful response, update the local record with the server activity id **/
			if(Integer.parseInt(syncedResponseCode)==0){
				Log.v("getFoodresponseCode()",
						"getFoodresponseCode()");
				Log.v("getFoodresponseCode()",
						"getFoodresponseCode()"+foodHisObj);
				if(foodHisObj!=null){
				foodHisObj.open();
				String activityId = syncedActivityId;
				System.out.println("NewactivityId"+ activityId);
				if(activityId!=null)
					foodHisObj.syncUpdatefoodHistoryData(actvityID, activityId);
				foodHisObj.close();
				}else{
					Log.v("else executed",
							"else==========>");
				}	
					
					}else{
					Log.v("<===No insertion flag update to food_hidtory local DB===>", "NO_FALG UPDATE");
					}
					
				}
		
		}
	}
		

	private class getActivityHistoryServiceCall extends
			AsyncTask<Void, Void, SoapObject> {
		SoapObject soResponse;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			
			try {
				getDate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int j = 0;
			for (int i = 0; i < historyRecordforDay; i++) {
				cal.add(Calendar.DATE, -1);
				date1 = cal.getTime();
				Log.v("Weight date sync from server", "Date="
						+ dateFormat.format(date1));
				
				// Same 14-day loop as the other downloads; each parsed ActivityLogObject is stored
				// with logingUserActivitiesOnlineToDB.
				soResponse = Activity_WSCall
							.getActivtyHistoryWSCall(dateFormat.format(date1));
				

				if (logitObject != null)
					logitObject.open();
				SIH_Constants.getactivtyarrObject.clear();
				if (soResponse != null) {
					Activity_WSCall.ParseActivityHistoryResponse(soResponse);
				}
				j = 0;
				int strSize = SIH_Constants.getactivtyarrObject.size();
				if (SIH_Constants.getactivtyarrObject != null && strSize > 0) {
					System.out.println("size size"
							+ SIH_Constants.getactivtyarrObject.size());
					logitObject.open();
					while (j < strSize) {
						ActivityLogObject obj = SIH_Constants.getactivtyarrObject
								.get(j);
						logitObject.logingUserActivitiesOnlineToDB(obj,true);
						System.out.println("actvity"
								+ SIH_Constants.getactivtyarrObject.get(j).activityId);
						j++;
					}

				}
				if (logitObject != null)
					logitObject.close();
			}
			return soResponse;
		}

		/**
		 * Does nothing, so the chain stops once the activity download finishes.
		 */
		@Override
		protected void onPostExecute(SoapObject soapObjectLogin) {

		}
	}
	
	
	/**
	 * Uploads one sleep record with its start, end, id and action "I". The local id is replaced
	 * only when the parsed response code equals "0", ignoring case, and an activity id came back.
	 */
	public class getSleepSyncWSCall extends
	AsyncTask<SleepHistoryData, Void, String> {
		String actvityID;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(SleepHistoryData... params) {

			SleepHistoryData params1 = params[0];
			actvityID = params1.activityId;
			String soResponseString = SleepLog_WS.getSleepLogWSSyncCall(
					params1.sleepStart, params1.sleepEnd, params1.activityId, "I");

			return soResponseString;
		}

		@Override
		protected void onPostExecute(String soResponseString) {
			XmlPullParserData xmlData = SleepLog_WS.ParseSleepLogResponse(soResponseString);
			String activityId=null ; 
			String respcCode = null;
			if (xmlData!=null) {
				activityId = xmlData.activityId;
				respcCode = xmlData.responseCode;
				System.out.println("Responsecode"+ respcCode);
			}
			if (respcCode != null && respcCode.equalsIgnoreCase("0"))
			{
				if (activityId != null) {
					sleepHistoryObj.open();
					sleepHistoryObj.syncUpdateSleepHistoryData(actvityID, activityId);
					sleepHistoryObj.close();
				}

			}
		}

	}
	

	/**
	 * Uploads one weight record with action "I". Any non-null id parsed from the reply replaces
	 * the local id saved in actvityID, with no response-code check.
	 */
	private class getWeightSyncWSCall extends
			AsyncTask<WeightHistoryValues, Void, String> {
		String actvityID;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(WeightHistoryValues... params) {

			WeightHistoryValues params1 = params[0];
			System.out.println("Sync data format ::::::"+params1.Date);
			actvityID = params1.activityId;
			String soResponseString = WeightLog_WS.getWeightSyncLogWSCall(
					params1.weight, params1.bodyFat, "I", params1.Date,params1.activityId);

			return soResponseString;
		}
		@Override
		protected void onPostExecute(String soResponseString) {

			String activityId = WeightLog_WS
					.ParseWeightLogResponse(soResponseString);
			{
				if (activityId != null) {
					weightHistoryObject.open();
					weightHistoryObject.syncUpdateWeightHistoryData(actvityID, activityId);
					weightHistoryObject.close();
				}
			}
		}

	}
	/**
	 * Parses the food sync response into the session object
	 * **/
	private SIHUserSessionObjectModel parseResponseFromFoodHistory(
			String soResponseString) {
		// Reuses the object from getSessionObjInstance rather than creating a new one. This is why
		// the food upload copies its values while holding a lock.
		SIHUserSessionObjectModel localSessionObj = SIHUserSessionObjectModel
				.getSessionObjInstance();
		// an id left by an earlier upload must not stand for this reply's
		localSessionObj.setFoodactivityId(null);

		XmlPullParserFactory myXmlPullParserFactory;

		try {

			myXmlPullParserFactory = XmlPullParserFactory.newInstance();

			myXmlPullParserFactory.setNamespaceAware(true);
			XmlPullParser myparser = myXmlPullParserFactory.newPullParser();
			// The reply string is read directly. next() moves past the start-of-document event, so
			// the loop begins at the first element.
			myparser.setInput(new StringReader(soResponseString));
			myparser.next();
			String name = null;
			String soTextResp = null;
			try {

				for (int event = myparser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = myparser
						.next()) {
					// TEXT events store their text in soTextResp, and the matching END_TAG assigns
					// it. For <ResponseCode>0</ResponseCode>, the TEXT event gives "0" and the end
					// tag stores "0" as the food response code. Tag names are compared ignoring
					// case.
					name = myparser.getName();
					switch (event) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("ManageFoodResponse")) {
						}
						break;
					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("ManageFoodResponse "))
							System.out.println("RegisterMemberResult1==>"
									+ soTextResp);

						if (name.equalsIgnoreCase("activityId")) {
							System.out.println("activityID==>" + soTextResp);
							localSessionObj.setFoodactivityId(soTextResp);
						}

						if (name.equalsIgnoreCase("ResponseCode")) {
							System.out.println("ResponseCode==>" + soTextResp);
							localSessionObj.setFoodresponseCode(soTextResp);
						}
						break;
					case XmlPullParser.TEXT:
						soTextResp = myparser.getText();
						System.out.println("RegisterMemberResult==>"
								+ soTextResp);
						break;
					default:
						break;
					}
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}

		// Returns null when parsing fails. A reply without an activityId leaves it null; a missing
		// ResponseCode keeps the value it already had on the object.
		return localSessionObj;
	}

	/**
	 * Uploads one offline activity record. When the reply's ResponseCode parses to 0, the local
	 * activity id is replaced with MemberActivityId from the reply.
	 */
	private class getfActiivitySyncWSCall extends
	AsyncTask<Void, Void, SIHUserSessionObjectModel> {
		String actvityID;
		ActivityLogObject actSync;
		public getfActiivitySyncWSCall(ActivityLogObject actSync) {
			this.actSync=actSync;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... params) {

			// These two fields of the record are overwritten with fixed values before the upload.
			actSync.responseCode="0";
			actSync.membershipnumber="22";
			
			String soapobject = LogActivityonlineMode
					.manageActivtyOnlineInsertionToHistory(actSync);
			actvityID =actSync.activityId;
			// A null reply from the upload returns null, which onPostExecute treats as no update.
			if(soapobject!=null){
			 return LogActivityonlineMode
					.parseResponseFromActvityHistory(soapobject);	 
			}else{
				return null;
			}
		}

		@Override
		protected void onPostExecute(SIHUserSessionObjectModel model) {
		if (model != null) { 
        	// Integer.parseInt throws NumberFormatException on a null or non-numeric code, and the
        	// catch below turns that into no update.
        	try {
        		if(Integer.parseInt(model.ResponseCode)==0){
        			/** After a successful response, update the local record with the server activity id **/
        			Log.v("getActivty ----sync sucesss",
        					"Sync call from SihUserActivty");
       				Log.v("getFoodresponseCode()",
       						"getFoodresponseCode()"+logitObject);
       				if(logitObject!=null){
       					logitObject.open();
       					String activityId = model.MemberActivityId;
       				System.out.println("NewactivityId"+ activityId);
       				if(activityId!=null)
       					logitObject.syncUpdateActivtyHistoryData(actSync.activityId, activityId);
       				logitObject.close();
       					}else{
       						Log.v("else executed",
       								"else==========>");
       					}	
       						
       						}else{
       						Log.v("Error Code 1 ", "NO_FALG UPDATE");
       						}
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	
	}
	}

	/**
	 * Last upload step of the chain. It queues one getfActiivitySyncWSCall per pending
	 * exercise_history row, runs the delete operation on the last one, and then starts the
	 * activity download, whose onPostExecute ends the chain.
	 */
	private void SyncActivity() {
		logitObject.open();
		ArrayList<ActivityLogObject> activityData = logitObject
				.getOfflineDataFromActivityHistory("SELECT * FROM exercise_history where syncFlag = '0' and delete_flag!= 'D'");
		System.out.println("SIH_Constants.foodData::" + activityData.size());
		if (activityData.size() > 0) {
			for (int i = 0; i < activityData.size(); i++) {
				ActivityLogObject actvty = activityData.get(i);
				new getfActiivitySyncWSCall(actvty).execute();
				if (i == (activityData.size() - 1)) {
					/**** Here delete flag update SQL operation *****/
					Log.v("Activity history deleted-->",
							"-->" + logitObject.deleteActivitytHistoryTable());
					getActivtyServiceingData();
				}
			}

		} else {
			getActivtyServiceingData();
		}

		// Closes the helper after the uploads are queued. The upload tasks and the activity
		// download each open it again for their own database work.
		if (logitObject != null) {
			logitObject.close();
		}
	}

}
