/*
 * Shows one day's logged food entries with a calorie total, the calories burned that day and a
 * graph web page, and lets the user move between days from the registration date up to today. On
 * creation with Wi-Fi, SyncData uploads unsynced local rows through one getfoodSyncWSCall each and
 * then runs getFoodHistory. That task fetches the selected day from the server, caches it locally
 * when the day is within 14 days, and rereads the local table through callFoodHistoryData.
 * callFoodHistoryData fills the list adapter and then requests burned calories through
 * getActivityDataWSCall. Without Wi-Fi only the local food_history table is read. The date
 * listeners keep the Selected_Date string (yyyy-MM-dd) and the calChangingDate calendar in step
 * before they reload the data, and static SIH_Constants fields carry the chosen date and row to
 * the search and update screens.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.ActivityDataModel;
import com.zentezo.model.AndroidUtility;
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.FoodManager;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.NutritionManagementModel;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sih.db.operation.CommonSearchDBModel;
import com.zentezo.sih.db.operation.FoodCategoriesDataBaseOperation;
import com.zentezo.sih.db.operation.FoodLogDataBaseOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.FoodHistory_WS;
import com.zentezo.webservices.FoodLog_WS_DataSync;
import com.zentezo.webservices.GetActivityData_WSCall;
import com.zentezo.webservices.SearchFood_WS;
import com.elvidor.stepintohealth.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FoodFragment extends ListFragment {

	/**
	 * Shows the title form of Selected_Date, as built by AndroidUtility.getTitleDate, and opens
	 * the date picker when tapped.
	 */
	TextView tvCalendra;
	/**
	 * Running calorie total for the list read from the local DB. callFoodHistoryData resets it to
	 * 0.0 each time it runs.
	 */
	Double caloriesCal;
	
	/**
	 * Food catalogue database, taken from FoodCategoriesDataBaseOperation.getInstance and opened
	 * in onCreateView. The code uses it to check whether a food id exists, to look up Arabic food
	 * names and nutrition data, and to store downloaded food details.
	 */
	FoodCategoriesDataBaseOperation dbObj;
	CommonSearchDBModel dbObject;
	boolean mAlreadyLoaded;
	String[] isFastList = { "Iftar", "Dinner", "Late Dinner", "Souhour",
			"Anytime", };
	
	/**
	 * Replaced by a new adapter each time a day's list is loaded. It is never refilled in place.
	 */
	public itemlistadapter listAdapter;
	
	private View rootView;
	public String strFoodHistoryResponse;
	/**
	 * Badge count for the action bar. It stays 0 until UpdateNotificationScreen reads it from the
	 * notifications table.
	 */
	private int iNotificationNewCount;
	private Fragment fragment = null;
	/**
	 * Assigned by the background step of each SOAP task. Each task's onPostExecute uses its own
	 * returned result, not this field.
	 */
	SoapObject soResponse;
	public final static int KEY1 = 1;

	public final static int KEY2 = 2;

	public final static int KEY3 = 3;

	public final static int KEY4 = 4;

	public final static int KEY5 = 5;

	public final static int KEY6 = 6;

	public final static int KEY7 = 7;

	public final static int KEY8 = 8;

	public final static int KEY9 = 9;

	public final static int KEY10 = 10;

	/**
	 * The six non-fasting meal labels, rebuilt from string resources in onCreateView.
	 */
	static String[] isNoFastList;
	ArrayList<String> aalServingTime = new ArrayList<String>();
	ArrayList<String> aalFoodName = new ArrayList<String>();
	ArrayList<String> aalCalories = new ArrayList<String>();
	/**
	 * Used with the "#.##" pattern to build df, so calories always print with a period and at most
	 * two decimals. For example, 123.456 prints as "123.46" and 100.0 prints as "100".
	 */
	Locale locale = new Locale("en", "US");
	String pattern = "#.##";
	DecimalFormat df = new DecimalFormat();

	/**
	 * Static map from a serving-time code to a meal label, filled in onCreateView. Codes 1 to 6
	 * are the ordinary meals and codes 7 to 10 the fasting labels. Because the map is static, all
	 * instances of this fragment share it.
	 */
	static HashMap<Integer, String> foodZone = new HashMap<Integer, String>();

	TextView imTitle;
	private ImageView imEdit;
	private ImageView imPlus, imShare;
	private ImageView mDelte;
	RelativeLayout imNoti;
	private TextView tvNotiCount;
	NutritionManagementModel nutManger;

	private NotificationOperation dbNS;

	/**
	 * Overwritten for every row that getView builds. It only ever points at the most recently
	 * inflated row.
	 */
	ViewHolder holder;
	MemberInfoDataModel dbOject;

	/**
	 * Today's moment, captured in onCreateView. It is the upper bound for navigation and the
	 * reference for the 14-day edit limit. The date-picker listener shifts it back temporarily and
	 * then restores it.
	 */
	Calendar cuurentDate;
	/**
	 * The day being viewed. Every date change updates it together with Selected_Date.
	 */
	Calendar calChangingDate;
	/**
	 * Starts at the creation time. The date-bound checks overwrite it with userRegistrationDate
	 * before each comparison.
	 */
	Calendar registrationDate;
	LinearLayout btnLeftdate, btnRightdate;
	private ProgressBar pActivityDistanceProgress;

	int iYear, iMonth, iDay;
	private int i;
	private TextView tvActivityCaloriesburned,
			tvActivityCaloriesburnedTarget;
	TextView tvFoodName;
	TextView totaCaloriesConsumned;
	String dateTitle;
	String SelectedFormat;
	LinearLayout lly;
	FoodLogDataBaseOperation foodHisObj;
	/**
	 * The viewed day as yyyy-MM-dd. It is used in the LIKE filter on the food_history timestamp
	 * and in the web service and graph requests.
	 */
	String Selected_Date;
	SIHUserSessionObjectModel seesionObj = SIHUserSessionObjectModel
			.getSessionObjInstance();
	/**
	 * The date part of the member's registration timestamp, taken as the text before its "T".
	 */
	String userRegistrationDate;
	LoginUserData accData;
	private LoginUserData logDetails;
	private FrameLayout graphLayout;
	private Button expand_graph_view;
	private WebView graphView;
	private ProgressBar graphProgress;
	private LinearLayout graphLinearLayout;
	private String grapDate;
	/**
	 * Initial zoom for the graph WebView, computed once in onCreateView.
	 */
	private int current_scale_level;
	private boolean graphFlag;
	private LinearLayout chartContainerWeekly;
	private LinearLayout chartContainer;
	/**
	 * Sent with the activity-data request. It stays "0" unless a friend profile was chosen on the
	 * dashboard.
	 */
	private String friendMemberShipID = "0";

	/**
	 * Opens the GraphWebView activity on top of this screen.
	 */
	public View.OnClickListener graphExpandListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(getActivity(), GraphWebView.class);
			startActivity(intent);
		}
	};
	
	/**
	 * Reads the rows for a SQL query from the local food_history table and shows them. Example:
	 * two rows with calories "120.5" and "80" give a total of 200.5, shown as "200.5". An empty
	 * result hides the list layout and prints the total as "0.0", because that branch skips df.
	 * When Wi-Fi is available, it then starts the burned-calories request.
	 */
	private void callFoodHistoryData(String query) {

		System.out.println("Selected_Date");
		caloriesCal = 0.0;

		// The table is opened only around the single read and closed right after it. The adapter
		// then works from the returned list in memory.
		foodHisObj.open();
		ArrayList<FoodFragmentValues> foodhistrory = foodHisObj
				.getFoodHistoryDetails(query);
		foodHisObj.close();

		Log.v("Size of food===>",
				"foodhistrory---->" + foodhistrory.size() + "");

		if (foodhistrory != null && foodhistrory.size() > 0) {

			lly.setVisibility(View.VISIBLE);
			for (int i = 0; i < foodhistrory.size(); i++) {

				// Calories are stored as strings. A value that is not numeric makes parseDouble
				// throw NumberFormatException, and the list is then not shown.
				caloriesCal = caloriesCal
						+ Double.parseDouble(foodhistrory.get(i).calories);
			}
			// A new adapter is bound on each load, so the ListView always reflects exactly this
			// query's list.
			listAdapter = new itemlistadapter(getActivity(), getActivity(),
					foodhistrory);
			setListAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();

			System.out.println("Total Calories Consumed--->" + caloriesCal);
			totaCaloriesConsumned.setText(getActivity().getResources().getString(R.string.total_for_the_day)
					+ ""
					+ String.valueOf(df.format(caloriesCal)));

		} else {
			lly.setVisibility(View.GONE);
			// No rows: caloriesCal is still 0.0, and String.valueOf gives "0.0" rather than the df
			// form.
			totaCaloriesConsumned.setText(getActivity().getResources().getString(R.string.total_for_the_day)
					+ ""
					+ String.valueOf(caloriesCal));

		}
		
		// Burned calories are fetched only after the food list is on screen, so the two panels
		// refresh in that order.
		if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
			Log.v("FoodFragment","calling getActivityDataWSCall");
			new getActivityDataWSCall().execute();
		}
	}

	// to get food details
	private void getFoodItemDetailsToDB(String foodId) {
		// Starts one asynchronous request per food id. Each request shows its own progress dialog
		// and stores the details in dbObj when it succeeds.
		new getFoodItemAsyncTask(foodId).execute();
	}

	/**
	 * Runs on the background thread of getfoodSyncWSCall. It writes activityId and ResponseCode
	 * into the shared session singleton and returns that same instance, not a new object. On a
	 * parse error the stack trace is printed and null is returned.
	 */
	private SIHUserSessionObjectModel parseResponseFromFoodHistory(
			String response) {
		SIHUserSessionObjectModel foodObj = SIHUserSessionObjectModel
				.getSessionObjInstance();
		// an id left by an earlier upload must not stand for this reply's
		foodObj.setFoodactivityId(null);
		XmlPullParserFactory pullParserFactory;

		try {

			// Parses the reply with a namespace-aware pull parser. Each TEXT event is kept in
			// text, and the closing activityId and ResponseCode tags copy the most recent text
			// into the session object. Example: <ResponseCode>0</ResponseCode> produces the TEXT
			// "0" and then END_TAG ResponseCode, which stores "0".
			pullParserFactory = XmlPullParserFactory.newInstance();

			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();

			StringReader st = new StringReader(response);
			parser.setInput(st);
			// Advances to the first event before the loop reads getEventType.
			parser.next();

			try {

				int eventType = parser.getEventType();
				String text = null;

				while (eventType != XmlPullParser.END_DOCUMENT) {

					// getName is null for TEXT events. Only the tag branches use name.
					String name = parser.getName();

					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("ManageFoodResponse")) {

						}

						break;
					case XmlPullParser.TEXT:
						text = parser.getText();
						System.out.println("RegisterMemberResult==>" + text);
						break;

					case XmlPullParser.END_TAG:

						if (name.equalsIgnoreCase("ManageFoodResponse ")) {
							System.out.println("RegisterMemberResult1==>" + text);

						}

						if (name.equalsIgnoreCase("activityId")) {
							System.out.println("activityID==>" + text);
							foodObj.setFoodactivityId(text);
						}

						if (name.equalsIgnoreCase("ResponseCode")) {
							System.out.println("ResponseCode==>" + text);
							foodObj.setFoodresponseCode(text);
						}

						break;
					}

					eventType = parser.next();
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
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return foodObj;
	}

	/**
	 * Uploads every local row with syncFlag '0' that is not marked 'D', ordered by numeric serving
	 * time and then timestamp, and then loads the day's history. All these tasks are started with
	 * execute(), which on the default serial executor runs their background work one after
	 * another. The history request is started last, so it runs after the uploads.
	 */
	public void SyncData() {

		ArrayList<FoodFragmentValues> objSyncefoodHistoryVale = null;

		foodHisObj.open();

		objSyncefoodHistoryVale = foodHisObj
				.SyncFoodHistoryDataWhenOnline("SELECT * FROM food_history where syncFlag = '0' and delete_flag!= 'D' ORDER BY cast(servingTime as integer) , timestamp");

		foodHisObj.close();

		System.out.println("SIH_Constants.foodData::"
				+ objSyncefoodHistoryVale.size());

		// With no rows to upload, the history is fetched at once.
		if (objSyncefoodHistoryVale.size() > 0) {
			for (int i = 0; i < objSyncefoodHistoryVale.size(); i++) {

				FoodFragmentValues foodFrag = objSyncefoodHistoryVale.get(i);

				new getfoodSyncWSCall(foodFrag).execute();

				// Requests the history once, after the final upload has been queued, not once per
				// row.
				if (i == objSyncefoodHistoryVale.size() - 1) {
					getFoodHistory();
				}
			}
		} else {

			getFoodHistory();

		}

	}
	

	/**
	 * Regenerates notification records from the member's target weight and current weight, and
	 * only then counts the unclicked ones, so the badge counts the records just created. The table
	 * is opened and closed around each of the two steps.
	 */
	public void UpdateNotificationScreen() {
		dbNS.open();
		dbNS.getDataFromAllTablesNotification(getActivity(),accData.getTargetWeight(), accData.getWeight());
		dbNS.close();

		dbNS.open();
		iNotificationNewCount = dbNS
				.getNotificationCount("SELECT * FROM notifications where notificationClicked = '0' group by notificationMessage order by notificationDate limit 5");
		dbNS.close();

		tvNotiCount.setText("" + iNotificationNewCount);
	}

	/**
	 * Fetches the server's food log for Selected_Date. It shows the rows and total, then replaces
	 * the local copy of that day when the day is within 14 days of today, downloads catalogue
	 * details for unknown food ids, and finally rereads the local rows.
	 */
	public class getFoodHistoryWSCall extends AsyncTask<Void, Void, SoapObject> {

		/**
		 * Created when the task is constructed, so the fragment must be attached to an activity at
		 * that moment.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		/**
		 * Shadows the fragment's field, so each request sums from 0.0.
		 */
		Double caloriesCal = 0.0;

		@Override
		protected SoapObject doInBackground(Void... params) {

			soResponse = FoodHistory_WS.getFoodHistoryWSCall(Selected_Date);
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {

			/** Check whether fragment added to its activity or not */
			if (!isAdded()) {
				return;
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// The current adapter may be backed by this same shared list, so the adapter is told
			// right after the list is cleared. This happens before the null check, so a failed
			// request also leaves this list empty.
			SIH_Constants.arrFoodHistoryData_Instanc.clear();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			if (result != null) {
				FoodHistory_WS.ParseFoodHistoryResponse(result);
				if (SIH_Constants.arrFoodHistoryData_Instanc != null
						&& SIH_Constants.arrFoodHistoryData_Instanc.size() > 0) {
					lly.setVisibility(View.VISIBLE);
					for (int i = 0; i < SIH_Constants.arrFoodHistoryData_Instanc
							.size(); i++) {

						caloriesCal = caloriesCal
								+ Double.parseDouble(SIH_Constants.arrFoodHistoryData_Instanc
										.get(i).calories);
					}
					System.out.println("size size"
							+ SIH_Constants.arrFoodHistoryData_Instanc.size()
									+ "");

					lly.setVisibility(View.VISIBLE);
					listAdapter = new itemlistadapter(getActivity(),
							getActivity(), SIH_Constants.arrFoodHistoryData_Instanc);
					setListAdapter(listAdapter);
					listAdapter.notifyDataSetChanged();
					// The total for the server rows, for example 250 plus 99.999 giving "349.99"
					// after df rounds half-even.
					totaCaloriesConsumned.setText(getActivity().getResources()
							.getString(R.string.total_for_the_day)
							+ ""
							+ String.valueOf(df.format(caloriesCal)));

					// Both databases stay open for the delete, the inserts and the id checks, and
					// are closed after the if/else below.
					foodHisObj.open();
					if (dbObj != null) {
						dbObj.open();
					}
					// Removes the day's local rows before the server rows are inserted, so they
					// are replaced rather than doubled.
					foodHisObj.deleteFoodWithdate(Selected_Date);
					
					// Whole days from the viewed day to the creation moment, with the division
					// truncating. For example, 14 days and 23 hours gives 14, so that day is still
					// cached.
					int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
							.getTimeInMillis()) / (1000 * 60 * 60 * 24));
					System.out.println("days" + days);
					
					// Only the last 14 days are cached in the local DB
					if(days<=14){
					for (int i = 0; i < SIH_Constants.arrFoodHistoryData_Instanc
							.size(); i++) {

						FoodFragmentValues foodValues = SIH_Constants.arrFoodHistoryData_Instanc
								.get(i);
						foodHisObj.insertFoodHistoryRecordsToLocalDB(foodValues, true);
						System.out.println("actvity"
								+ SIH_Constants.arrFoodHistoryData_Instanc.get(i).activityId);
					}

					for (int i = 0; i < SIH_Constants.arrFoodHistoryData_Instanc
							.size(); i++) {

						String strFoodId = SIH_Constants.arrFoodHistoryData_Instanc
								.get(i).foodId;

						// Only food ids missing from the catalogue are downloaded, one task each.
						if (!dbObj.foodIDExistance(strFoodId)) {
							getFoodItemDetailsToDB(strFoodId); // To get
																// food
																// details
																// and
																// insert
																// to
																// local
																// DB
						}

					}
					String sqlFoodQuery = "SELECT  * FROM  food_history where timestamp like '%"
							+ Selected_Date
							+ "%' and delete_flag!= 'D' ORDER BY cast(servingTime as integer),timestamp";
					// The list is reloaded from the local table just written, which also starts
					// the burned-calories request.
					callFoodHistoryData(sqlFoodQuery);
				} else {
					// Days older than 14 keep the server list on screen and only refresh burned
					// calories. The local table is left as it was.
					new getActivityDataWSCall().execute();
				}
				} else {
					// The server returned no rows: the total shows "0", and whatever the local
					// table holds for the day is shown.
					lly.setVisibility(View.GONE);
					totaCaloriesConsumned.setText(getActivity().getResources()
							.getString(R.string.total_for_the_day)
							+ ""
							+ String.valueOf(df.format(caloriesCal)));

					String sqlFoodQuery = "SELECT  * FROM  food_history where timestamp like '%"
							+ Selected_Date
							+ "%' and delete_flag!= 'D' ORDER BY cast(servingTime as integer),timestamp";
					callFoodHistoryData(sqlFoodQuery);

				}

				foodHisObj.close();
				if (dbObj != null) {
					dbObj.close();
				}

			} else {

				// A null SOAP result is treated as a timeout or connection failure, and the user
				// gets only the toast.
				Log.e("Time out exception", "Time out");
				toastMsg(getResources().getString(R.string.error_msg_connection_failed));
			}
		}

		@Override
		protected void onPreExecute() {
			// The same wait dialog setup is used by every task in this class, and tapping outside
			// cannot dismiss it.
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}
	}
	
	/**
	 * Requests total calories burned and the target for Selected_Date, for the member and for
	 * friendMemberShipID.
	 */
	public class getActivityDataWSCall extends AsyncTask<Void, Void, SoapObject> {

		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected SoapObject doInBackground(Void... params) {

			soResponse = GetActivityData_WSCall
					.getActivityDataValues(Selected_Date,
							SIH_Constants.strMemberShipNumber,friendMemberShipID);
			Log.i("FoodActivity","Selected Date :: "+Selected_Date);
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			
			/**Check whether fragment added to its activity or not*/
			if(!isAdded()){
				return;
			}

			// Example: burned "250.5" and target "500" show "250.5 calories burned", a target of
			// "500" and progress (250.5*100)/500 = 50.1, which becomes 50. A target of "0" makes
			// the float division give Infinity, or NaN when burned is also 0, and these cast to
			// Integer.MAX_VALUE or 0.
			if (result != null) {
				ActivityDataModel model = GetActivityData_WSCall
						.ParseActivityDataValuesResponse(result);

				tvActivityCaloriesburned
						.setText((Float.parseFloat(model.totalCaloriesBurned) != 0 ? model.totalCaloriesBurned
								: "0") + " calories burned");

				// Math.round rounds the target for display, so "499.6" shows as 500.
				tvActivityCaloriesburnedTarget
						.setText(Float.parseFloat(model.targetCalories) != 0 ? ""
								+ Math.round(Float
										.parseFloat(model.targetCalories))
								: "0");

				float totalCalories = Float.parseFloat(model.totalCaloriesBurned);

				float totalTargetCalories = Float
						.parseFloat(model.targetCalories);
				float caloriesPercentage = ((totalCalories * 100) / totalTargetCalories);

				pActivityDistanceProgress.setProgress((int) caloriesPercentage);

			}

			// The dialog is dismissed whether or not data arrived. A null result only leaves the
			// previous values on screen.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}
	}

	/*********** Calling getFoodItemAsyncTask method ***********/

	private class getFoodItemAsyncTask extends
			AsyncTask<Void, Void, SoapObject> {

		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		private String foodId;

		/**
		 * Holds the food id whose catalogue details are requested.
		 */
		public getFoodItemAsyncTask(String foodId) {
			this.foodId = foodId;
		}

		@Override
		protected SoapObject doInBackground(Void... params) {

			soResponse = SearchFood_WS.getFoodItemDetials(foodId);
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if (result != null) {

				// After parsing, the code reads the result code from the session singleton and the
				// details from the FoodManager singleton. A code of "0" means the details can be
				// stored.
				SearchFood_WS.ParseFoodItemDetailsResponse(result);

				if (seesionObj.responseCode != null) {
					if (seesionObj.responseCode.equals("0")) {

						FoodManager foodMnagerObj = FoodManager
								.getFoodMnagerInstance();

						Log.v("Food Manager",
								"Robin" + foodMnagerObj.getFoodDesc().foodID);
						Log.v("Food Manager categoryID",
								"Robin"
										+ foodMnagerObj.getFoodDesc().categoryID);
						Log.v("Food Manager subCatId",
								"Robin"
										+ foodMnagerObj.getFoodDesc().subCategoryId);
						Log.v("Food Manager",
								"Robin" + foodMnagerObj.getFoodNutriArrayList()
										.size());
						Log.v("Food Manager",
								"Robin" + foodMnagerObj.getFoodWgtArryList()
										.size());

						// dbObj is opened here and left open, so the same catalogue connection
						// serves later lookups.
						if (dbObj != null) {
							dbObj.open();
							dbObj.insertFoodDataToDB(foodMnagerObj);

						}
					} else {
						Log.e("Time out exception", "Time out");
						// A toast needs the fragment's resources, so it is shown only while the
						// fragment is attached. Otherwise the failure is only logged.
						if (isAdded())
						toastMsg(getResources()
								.getString(R.string.error_msg_connection_failed));
					}
				} else {
					Log.e("Time out exception", "Time out");
					if (isAdded())
					toastMsg(getResources()
							.getString(R.string.error_msg_connection_failed));
				}

			} else {
				Log.e("Time out exception", "Time out");
				if (isAdded())
				toastMsg(getResources().getString(R.string.error_msg_connection_failed));
			}

		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}
	}
	
	
	/*update ws call*/
	
	public class getfoodSyncWSCall extends
			AsyncTask<Void, Void, SIHUserSessionObjectModel> {

		/**
		 * One dialog per uploaded row, so several rows mean several dialogs in sequence.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		FoodFragmentValues foodFrag;
		/**
		 * The row's local activity id, kept so the row can be found again after the server assigns
		 * its own id.
		 */
		String actvityID;
		/**
		 * Copied inside the lock because the parsed object is the shared session singleton.
		 * Another upload's parse could overwrite it before this task's onPostExecute runs.
		 */
		String syncedActivityId, syncedResponseCode;

		public getfoodSyncWSCall(FoodFragmentValues food) {
			this.foodFrag = food;

		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... params) {

			String response = FoodLog_WS_DataSync
					.manageFoodAddToHistory(foodFrag);
			actvityID = foodFrag.activityId;
			// Locks on the fragment so that parsing into the shared session object and copying the
			// two values happen as one step for each upload.
			synchronized (FoodFragment.this) {
				SIHUserSessionObjectModel parsed = parseResponseFromFoodHistory(response);
				if (parsed != null) {
					syncedResponseCode = parsed.getFoodresponseCode();
					syncedActivityId = parsed.getFoodactivityId();
				}
				return parsed;
			}
		}

		@Override
		protected void onPostExecute(SIHUserSessionObjectModel result) {

			/** Check whether fragment added to its activity or not */
			if (!isAdded()) {
				return;
			}

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if (result != null) {

				// A response code of "0" means success. A null or non-numeric code makes parseInt
				// throw here.
				if (Integer.parseInt(syncedResponseCode) == 0) {
					Log.v("getFoodresponseCode()", "getFoodresponseCode()");
					Log.v("getFoodresponseCode()",
							"getFoodresponseCode()" + foodHisObj);
					if (foodHisObj != null) {
						foodHisObj.open();
						String newActivityId = syncedActivityId;

						System.out.println("NewactivityId" + newActivityId);

						// The parser clears activityId before each reply, so null means this reply
						// carried no new id and the row is not renamed.
						if (newActivityId != null) {
							// Replaces the old local activity id with the server's id in the local
							// table.
							foodHisObj.syncUpdatefoodHistoryData(actvityID,
									newActivityId);
						}

						foodHisObj.close();
					} else {
						Log.v("else executed", "else==========>");

					}

					
				} else {

					// A nonzero code leaves the local row untouched in this path.
					Log.v("",
							"<===No insertion flag update to food_hidtory local DB===>"
									+ "NO_FALG UPDATE");

				}

			}
		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}
	}
	
	/**
	 * Builds one row per logged food: the meal label, the food name (Arabic from the catalogue
	 * when the device language is "ar"), the formatted calories, and two tap targets that open the
	 * update screen.
	 */
	class  itemlistadapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private final String TAG = null;
		private ArrayList<FoodFragmentValues> foodhistrory;
		/**
		 * Only the three-argument constructor sets the list that getCount, getItem and getView
		 * read.
		 */
		public itemlistadapter(Context songsList, Activity activity) {
			mInflater = LayoutInflater.from(songsList);
		}
		itemlistadapter(Context songsList, FragmentActivity activity,
				ArrayList<FoodFragmentValues> arrFoodHistoryData_Instanc) {
			mInflater = LayoutInflater.from(songsList);
			// Keeps the caller's list by reference. When that list is
			// SIH_Constants.arrFoodHistoryData_Instanc, clearing it changes what this adapter
			// shows.
			this.foodhistrory = arrFoodHistoryData_Instanc;
		}

		@Override
		public int getCount() {
			return foodhistrory.size();
		}

		@Override
		public Object getItem(int position) {
			return foodhistrory.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id. Rows have no stable key here.
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			String foodname = null;
			// Inflates a new row on every call rather than reusing convertView, so each row gets
			// its own holder and listeners.
			convertView = mInflater.inflate(R.layout.foodhistory_list, null);
			holder = new ViewHolder();
			holder.txtServing = (TextView) convertView
					.findViewById(R.id.serving_foodhistory_list);
			holder.txtFood = (TextView) convertView
					.findViewById(R.id.food_foodhistory_list);
			holder.txtCalories = (TextView) convertView
					.findViewById(R.id.calories_foodhistory_list);

			holder.btnEdit = (Button) convertView
					.findViewById(R.id.edit_foodhistory_list);
			holder.llyEdit = (LinearLayout) convertView
					.findViewById(R.id.edit_foodhistory_listlly);
			convertView.setTag(holder);

			// For Arabic the name comes from the catalogue by foodId. If dbObj is null, foodname
			// stays null and the row shows no name.
			if (Locale.getDefault().getLanguage().equals("ar")) {

				if (dbObj != null) {
					dbObj.open();
					String foodID = foodhistrory.get(position).foodId;

					foodname = dbObj.getArabicNameForFoodItem(foodID);
				}

				holder.txtFood.setText(foodname);
			} else {
				holder.txtFood.setText(foodhistrory.get(position).foodName);
			}
			
				// Example: "150.333" is shown as "150.33" followed by the calories label.
				double caloriesOfFood = Double.parseDouble(foodhistrory.get(position).calories);
				String foodCalories = String.valueOf(df.format(caloriesOfFood));
				holder.txtCalories.setText(foodCalories+" "+getResources().getString(R.string.log_food_calories));
			 

			Log.v("isFasting", "isFasting----->Robin checkes"+foodhistrory.get(position).isFasting);
			Log.v("servingTime", "servingTime----->Robin checkes"+foodhistrory.get(position).servingTime);
			String checkTime = foodhistrory.get(position).servingTime;
			
			// The serving time is stored as text. Surrounding spaces are trimmed, and any other
			// non-numeric text throws.
			int servingTime = Integer.parseInt(checkTime.trim());
			boolean isFasting = foodhistrory.get(position).isFasting;

			String zone = null;

			// Code 0 is shown as code 1, the breakfast label.
			if(servingTime==0){
				servingTime = 1;
			}
			// Both branches look in the same map. Because codes 7 to 10 hold the fasting labels,
			// the stored code alone picks the label.
			if (isFasting == true) {
				Log.e("isFtasing if", "==>"+isFasting);
				zone = foodZone.get(servingTime);
				Log.e("servingTime if", "==>"+zone);
			} else {
				Log.e("isFtasing else", "==>"+isFasting);
				zone = foodZone.get(servingTime);
				Log.e("servingTime eles", "==>"+zone);
			}

			// Codes with no entry in foodZone, such as 11 or negative values, fall back to the
			// row's servingUnit text.
			if (zone != null) {
				holder.txtServing.setText(zone);
			} else {
				holder.txtServing.setText(foodhistrory.get(position).servingUnit);
				
			}

			// Prepares the edit screen. It marks edit mode, stores the viewed date and the chosen
			// row in SIH_Constants, looks up the row's nutrition data, and then opens FoodUpdate
			// only with Wi-Fi and when the day is at most 14 days back.
			holder.btnEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String foodName = null;
					if (Locale.getDefault().getLanguage().equals("ar")) {

						if (dbObj != null) {
							dbObj.open();
							String foodID = foodhistrory.get(position).foodId;

							foodName = dbObj
									.getArabicNameForFoodItem(foodID);
						}

					} else {
						foodName = foodhistrory.get(position).foodName;

					}

					FoodFragmentValues data = new FoodFragmentValues();

					// Tells later screens that they were reached through edit, not through add.
					// onCreateView resets it to false.
					SIH_Constants.bEditClicked_FoodHistory = true;
					
					 SIH_Constants.strSelectedDataFoodHistory = Selected_Date;

					Log.v("",
							"SIH_Constants.strSelectedDataFoodHistory==> EDIT"
									+ SIH_Constants.strSelectedDataFoodHistory);
					
					SIH_Constants.foodGrpDataModel = foodhistrory.get(position);

					data = foodhistrory.get(position);

					System.out.println("foodhistrory.get(position).===>"+foodhistrory.get(position).isFavoritefood);
					System.out.println("object history"+data.NDB_NO);
					System.out.println("object history"+data.activityId);
					System.out.println("object history"+data.foodDesc);
					System.out.println("object history fasting flag"+data.isFasting);
					System.out.println("FOOD_ID values"+data.foodId);
					System.out.println("dbObj values"+dbObj);

					// Any exception in the catalogue lookup is printed and skipped, so navigation
					// still goes ahead without the lookup results.
					try {
						if (dbObj != null) {
							dbObj.open();
							
							System.out.println("dbObj valuescame to Food searc values"+data.foodName);
							System.out.println("dbObj valuescame to Food searc values"+data.activityId);
							// The nutrition model found by food id is kept in
							// SIH_Constants.nutManger.
							SIH_Constants.nutManger = dbObj
									.getFoodIDAndNDBIDNO(data.foodId,data);

							Log.v("getNDB NO-", "data.NDB_NO=>"
									+ data.NDB_NO);
							
							Log.v("getNDB NO-", "data.NDB_NO=>"
									+ data.foodDesc);
							
							Log.v("getNDB NO-", "foodhistrory.get(position).foodName=>"
									+ foodhistrory.get(position).foodName);
						}

						SIH_Constants.strSearchFoodName_temp = data.foodDesc;
						SIH_Constants.strSearchFoodShrt_desc = foodName;
						if (dbObj != null) {
							dbObj.close();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					// Example: viewing a day 15 days back gives 15, so the toast is shown instead
					// of the edit screen.
					int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
							.getTimeInMillis()) / (1000 * 60 * 60 * 24));
					System.out.println("days" + days);
					if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
						if(days<=14){
						android.support.v4.app.Fragment fragment = null;
						fragment = new FoodUpdate();

						FoodUpdate FragObj = (FoodUpdate) fragment;
						// The row is handed to FoodUpdate before the transaction. addToBackStack
						// lets Back return to this list.
						FragObj.getObjectForUpdate(data);
						getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
					}else{
						
						Toast.makeText(getActivity(), "Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
					}
					}else{
						// Without Wi-Fi no screen change happens, and only the custom dialog
						// appears.
						new CustomDailog(getActivity()).createDailog().show();
					}

				}
			});

			// Tapping the row area does the same as the edit button. It uses the plain food name,
			// without the Arabic lookup.
			holder.llyEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					FoodFragmentValues data = new FoodFragmentValues();

					// Unlike the edit button, this path does not copy Selected_Date into
					// SIH_Constants.strSelectedDataFoodHistory.
					SIH_Constants.bEditClicked_FoodHistory = true;

					try {
						
						SIH_Constants.foodGrpDataModel = foodhistrory.get(position);// to
																						// send
																						// from
																						// one
																						// fragment
																						// to
																						// another
																						// fragment
						  System.out.println("foodhistrory.get(position).===>"+foodhistrory.get(position).isFavoritefood);
						 data = foodhistrory.get(position);
						 System.out.println("object"+data.NDB_NO);
						 System.out.println("object"+data.activityId);
						 System.out.println("object"+data.foodDesc);
							System.out.println("FOOD_ID values"+data.foodId);
							System.out.println("dbObj values"+dbObj);
							if (dbObj != null) {
								dbObj.open();
								
								System.out.println("dbObj valuescame to Food searc values"+data.foodName);
								System.out.println("dbObj valuescame to Food searc values"+data.activityId);
								SIH_Constants.nutManger = dbObj
										.getFoodIDAndNDBIDNO(data.foodId,data);

								Log.v("getNDB NO-", "data.NDB_NO=>"
										+ data.NDB_NO);
								
								Log.v("getNDB NO-", "data.NDB_NO=>"
										+ data.foodDesc);
								
								Log.v("getNDB NO-", "foodhistrory.get(position).foodName=>"
										+ foodhistrory.get(position).foodName);

							}

						SIH_Constants.strSearchFoodName_temp = data.foodDesc;
						// Uses the stored English name whatever the device language is.
						SIH_Constants.strSearchFoodShrt_desc = foodhistrory.get(position).foodName;
						if (dbObj != null) {
						dbObj.close();
						}
					
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The same 14-day and Wi-Fi gate as the edit button.
					int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
							.getTimeInMillis()) / (1000 * 60 * 60 * 24));
					System.out.println("days" + days);
					if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
						if(days<=14){
						android.support.v4.app.Fragment fragment = null;
						fragment = new FoodUpdate();

						FoodUpdate FragObj = (FoodUpdate) fragment;
						FragObj.getObjectForUpdate(data);
						getActivity().getSupportFragmentManager().beginTransaction()
								.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
					}else{
						Toast.makeText(getActivity(), "Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
					}
					}else{
						new CustomDailog(getActivity()).createDailog().show();
					}

				}
			});
			return convertView;
		}

	}
	
	/**
	 * Called when the graph page finishes. It hides the spinner and its overlay and leaves the web
	 * content visible.
	 */
	public void dismissdialog() {
		Log.i("Webview Logs", " Page Loaded Completely dialog dismiss ");
		graphProgress.setVisibility(View.GONE);
		graphLinearLayout.setVisibility(View.GONE);
	}

	/**
	 * Keeps the graph WebView on the stored graph URL and hides the loading overlay when a page
	 * finishes.
	 */
	private class Callback extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, final String url) {
			// Passes the fragment's WebView and the stored URL to the superclass instead of the
			// callback's arguments.
			super.onPageFinished(graphView, SIH_Constants.graphWebViewURL);
			dismissdialog();
			Log.i("Webview Logs", "Page Loaded Completely ");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(graphView, errorCode, description,
					failingUrl);
			Log.i("Webview Logs", "Error received ");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// Any navigation inside the graph reloads the stored graph URL instead. Returning true
			// stops the WebView from loading the tapped address.
			graphView.loadUrl(SIH_Constants.graphWebViewURL);
			return true;
		}
	}

	/**
	 * Starts the server fetch for whatever Selected_Date holds when it is called.
	 */
	public void getFoodHistory() {

		new getFoodHistoryWSCall().execute();

	}

	/**
	 * Builds the graph address from the base URL, the date in graph format, Activity 2, the member
	 * number and a language code of 1, or 2 for an Arabic device. It then loads the address and
	 * stores it in SIH_Constants.graphWebViewURL, where Callback reloads it. Without Wi-Fi the
	 * whole graph frame is hidden.
	 */
	public void loadGraphWebView() {
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			grapDate = SIH_Constants.getGraphDateFormat(Selected_Date);
			int locale = 1;
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
				locale = 2;
			}

			String url = SIH_Constants.GraphWebViewURL + grapDate
					+ "&Activity=" + 2 + "&MemberID="
					+ SIH_Constants.strMemberShipNumber 
					+ "&Language="
					+ locale;

			// Looked up again each time, so the spinner shown is always the one in the current
			// rootView.
			graphProgress = (ProgressBar) rootView.findViewById(R.id.graph_progress_food);
			graphProgress.setVisibility(View.VISIBLE);
			graphLinearLayout.setVisibility(View.VISIBLE);
			graphLayout.setVisibility(View.VISIBLE);
			graphView.getSettings().setJavaScriptEnabled(true);

			graphView.setWebChromeClient(new WebChromeClient());
			graphView.loadUrl(url);
			SIH_Constants.graphWebViewURL = url;

			// Applies the zoom computed in onCreateView, which must run before this method.
			graphView.setInitialScale(current_scale_level);
			
			Log.i("Webview Logs", "Webview Url ::::::::::::::: " + url);
			graphView.setWebViewClient(new Callback());

		} else {
			graphLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Lets the host activity offer this fragment's menu items to onOptionsItemSelected.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The order of steps matters. Database helpers, df, foodZone, the calendars and the views
		// are all set before setCurrentDateOnView and the first data load, which read them. The
		// graph is set up after Selected_Date is known.
		rootView = inflater.inflate(R.layout.food_history, container, false);
		
		// Stores the simple class name of the fragment currently in the frame container in
		// SIH_Constants.strfood_ClassName.
		Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (currentFragment != null){
		Log.e("fragment=", currentFragment.getClass().getSimpleName());
		SIH_Constants.strfood_ClassName = currentFragment.getClass().getSimpleName();
		
		}
		
		foodHisObj = new FoodLogDataBaseOperation(getActivity());
		if (SIH_Constants.strFriendsProfileData_For_Dashboard != null) {
			friendMemberShipID = SIH_Constants.strFriendsProfileData_For_Dashboard;
		}
		
		
		 // Replaces the default df with an en_US number format and the "#.##" pattern, so every
		 // calorie string in this screen uses a period.
		 df = (DecimalFormat) NumberFormat.getNumberInstance(locale);
				df.applyPattern(pattern);

				
				// Refilled from resources on every view creation, so the labels follow the current
				// language.
				foodZone.put(1, getResources().getString(R.string.log_food_breakfast));
				foodZone.put(2 , getResources().getString(R.string.log_food_brunch));
				foodZone.put(3, getResources().getString(R.string.log_food_lunch));
				foodZone.put(4, getResources().getString(R.string.log_food_snacks));
				foodZone.put(5, getResources().getString(R.string.log_food_dinner));
				foodZone.put(6, getResources().getString(R.string.log_food_others));
				foodZone.put(7 , getResources().getString(R.string.is_fasting_food1));
				foodZone.put(8 , getResources().getString(R.string.is_fasting_food3));
				foodZone.put(9 , getResources().getString(R.string.is_fasting_food4));
				foodZone.put(10 , getResources().getString(R.string.is_fasting_food5));

				isNoFastList = new String[] {

						getResources().getString(R.string.log_food_breakfast),
						getResources().getString(R.string.log_food_brunch),
						getResources().getString(R.string.log_food_lunch),
						getResources().getString(R.string.log_food_snacks),
						getResources().getString(R.string.log_food_dinner),
						getResources().getString(R.string.log_food_others), };

		Log.d("FoodFragment", "==================>");
		
		
		
		
		// Member data supplies the registration date and the weights used for notifications.
		dbOject = new MemberInfoDataModel(getActivity());
		if(dbOject != null)
		{
		dbOject.open();
		}
		accData = dbOject.getAuthmemberData();
		if(dbOject !=null)
		{
		dbOject.close();
		}
		
		String strRegDate = accData.getregistrationdate();
		
		Log.d("Date", "==================>"+strRegDate);
		
		if (strRegDate != null) {
			// Keeps the text before the first "T" of the timestamp. A timestamp with no "T" makes
			// indexOf return -1, and substring then throws.
			userRegistrationDate = strRegDate.substring(0,strRegDate.indexOf("T"));

		}
		
		Log.d("userRegistrationDate", "==================>"+userRegistrationDate);

		// Opened once here and shared by the adapter, the history task and the catalogue download.
		dbObj =FoodCategoriesDataBaseOperation.getInstance(getActivity());
		dbObj.open();
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// A new visit starts in add mode until an edit tap sets the flag.
		SIH_Constants.bEditClicked_FoodHistory = false;

		// All three calendars start at the current moment, including its time of day. The day
		// differences elsewhere are computed from these millisecond values.
		calChangingDate = Calendar.getInstance();
		cuurentDate = Calendar.getInstance();
		registrationDate = Calendar.getInstance();

		

		

		getActivity().setTitle(
				getResources().getString(R.string.food_history_lable));
		
		

		tvActivityCaloriesburned = (TextView) rootView
				.findViewById(R.id.food_activity_caloriesburned);
		tvActivityCaloriesburnedTarget = (TextView) rootView
				.findViewById(R.id.food_activity_caloriesburned_target);
		pActivityDistanceProgress = (ProgressBar) rootView
				.findViewById(R.id.food_activity_caloriesburned_progress);

		lly = (LinearLayout) rootView.findViewById(R.id.lly_foodhistory);

		tvCalendra = (TextView) rootView.findViewById(R.id.calender_foodhistory);
		tvCalendra.setOnClickListener(tvCalendraList);

		totaCaloriesConsumned = (TextView) rootView
				.findViewById(R.id.consumed_calories);

		btnLeftdate = (LinearLayout) rootView
				.findViewById(R.id.leftdate_foodhistory);
		btnLeftdate.setOnClickListener(btnLeftdateList);

		btnRightdate = (LinearLayout) rootView
				.findViewById(R.id.rightdate_foodhistory);
		btnRightdate.setOnClickListener(btnRightdateList);
		
		this.graphProgress = (ProgressBar) rootView.findViewById(R.id.graph_progress_food);
		this.graphLinearLayout = (LinearLayout) rootView.findViewById(R.id.graph_linear_Layout_food);

		System.out.println("create");
		if (savedInstanceState == null) {
			// first time load of your fragment
			System.out.println("createinn");
		}
		// Adjusts the shared action bar for this screen: it shows the title, the notification
		// button and the add button, and hides edit, delete, share and the menu icon.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.food_frag_title));

		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		mDelte = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		mDelte.setVisibility(View.GONE);

		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);

		tvNotiCount = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.notification_count_actionbar);

		// Shows the previous count, 0 on first creation, until UpdateNotificationScreen runs at
		// the end of onCreateView.
		tvNotiCount.setText("" + iNotificationNewCount);

		ImageView menuIcon = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.menuicon_customactionbar);
		menuIcon.setVisibility(View.GONE);

		imNoti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				 NotificationCall.NotifyUser(getActivity());
			}

		});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.VISIBLE);

		// Opens FoodSearch for the viewed day, with the same Wi-Fi and 14-day gate as the edit
		// taps. The date goes through SIH_Constants.strSelectedDataFoodHistory.
		imPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
						.getTimeInMillis()) / (1000 * 60 * 60 * 24));
				System.out.println("days" + days);

				SIH_Constants.strSelectedDataFoodHistory = Selected_Date;
				if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
				if(days<=14){
				SIH_Constants.strSelectedDataFoodHistory = Selected_Date;
				
				Log.v("",
						"SIH_Constants.strSelectedDataFoodHistory==>"
								+ SIH_Constants.strSelectedDataFoodHistory);

				FoodSearch appFragment = new FoodSearch();

				fragment = appFragment;

				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.frame_container,
								fragment).addToBackStack(null).commit();
				
				}else{
					
					Toast.makeText(getActivity(), "Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
				}
				}else{
					
					new CustomDailog(getActivity()).createDailog().show();
				}

			}
		});

		try {
			// Restores a day stored by the edit or add screens, or otherwise uses today, and sets
			// Selected_Date before any load reads it.
			setCurrentDateOnView();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// With Wi-Fi, unsynced rows are uploaded before the day is fetched. Without it, only local
		// rows are shown and the user is told why.
		if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
			
		SyncData();

		}else{
			
			String sqlFoodQuery = "SELECT  * FROM  food_history where timestamp like '%"
					+ Selected_Date
					+ "%' and delete_flag!= 'D' ORDER BY cast(servingTime as integer) , timestamp";
			callFoodHistoryData(sqlFoodQuery);
			
			toastMsg("No Internet Connectivity \nPlease connect with internet to get data");
		}
		
		// Calculating the scale factor for the zoom
		graphView = (WebView) rootView
				.findViewById(R.id.food_graph_webview);
		// The cast binds before the multiply, so a scale of 1.5 gives 1 * 50 = 50, and any scale
		// below 1 gives 0.
		current_scale_level = (int) graphView.getScale() * 50;
		
		// Makes sure the graph URL has a date even if setCurrentDateOnView did not set one.
		if (Selected_Date == null) {
			Selected_Date  = SIH_Constants.getCurrentDate();
		}
		
		expand_graph_view = (Button) rootView.findViewById(R.id.expand_graph_view_food);
		expand_graph_view.setOnClickListener(graphExpandListener);
		
		graphLayout = (FrameLayout) rootView.findViewById(R.id.framelayout_graph_food);
		
		// Load the web page
		loadGraphWebView();
		
		SIH_Constants.graphFullView = true;
		
		// Created just before its first use in UpdateNotificationScreen.
		dbNS = new NotificationOperation(getActivity());

		UpdateNotificationScreen();
		

		return rootView;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.plus_menu:

			// Opens FoodSearch directly. This menu path has no Wi-Fi or 14-day check.
			FoodSearch appFragment = new FoodSearch();
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, appFragment)
					.addToBackStack(null).commit();
			
			return true;

			

		case R.id.notification_menu:

			 NotificationCall.NotifyUser(getActivity());	
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	
	    @Override
	    public void onResume() {
	        super.onResume();

	        System.out.println("onResume");
	        // Re-enables this fragment's menu each time it returns to the foreground.
	        setHasOptionsMenu(true);
	    }
	    
	    /**
	     * Sets Selected_Date from calChangingDate, or from a stored yyyy-M-d string when one is
	     * present, then shows the title form. Example: a stored month part "7" gives iMonth 7,
	     * Calendar month 6, and the padded text "07". The stored string is cleared, so it is used
	     * only once.
	     */
	    public void setCurrentDateOnView() throws ParseException {
	 		final Calendar c = Calendar.getInstance();
	 		iYear = calChangingDate.get(Calendar.YEAR);
	 		iMonth = calChangingDate.get(Calendar.MONTH)+1;
	 		iDay = calChangingDate.get(Calendar.DAY_OF_MONTH);
	 		if(SIH_Constants.strSelectedDataFoodHistory != null && SIH_Constants.strSelectedDataFoodHistory.length()>0){
	 			String formatedDate=SIH_Constants.strSelectedDataFoodHistory;

	 			iYear=Integer.parseInt(formatedDate.substring(0,formatedDate.indexOf("-")));
	 			iMonth=Integer.parseInt(formatedDate.substring(formatedDate.indexOf("-")+1,formatedDate.lastIndexOf("-")));
	 		    iDay=Integer.parseInt(formatedDate.substring((formatedDate.lastIndexOf("-")+1)));
	 		   
		 		calChangingDate.set(iYear, iMonth-1, iDay);
		 		SIH_Constants.strSelectedDataFoodHistory = null;
	 		}
	 	

	 		
	 		String month=""+iMonth;
	 		String day=""+iDay;
	 		
	 		
	 		// Zero-pads single-digit values so Selected_Date always has the form yyyy-MM-dd that
	 		// the LIKE filters and the services expect.
	 		if(iMonth<10)
	 		{
	 			month="0"+iMonth;
	 		}
	 		if(iDay<10)
	 		{
	 			day="0"+iDay;
	 		}
	 		
	 		Selected_Date = (iYear+"-"+month+"-"+day);
	 		
	 		dateTitle=AndroidUtility.getTitleDate(Selected_Date);
	 		tvCalendra.setText(dateTitle);
	 	}
	    
	    /**
	     * Opens a date picker at the viewed day, limited to the range from the registration day up
	     * to today.
	     */
	    public View.OnClickListener tvCalendraList = new View.OnClickListener() {
	 		@Override
	 		public void onClick(View v) {
	 			DatePickerDialog MyDilaog = new DatePickerDialog(getActivity(),
	 					ondate, calChangingDate.get(Calendar.YEAR),
	 					calChangingDate.get(Calendar.MONTH),
	 					calChangingDate.get(Calendar.DAY_OF_MONTH));
	 			
	 			
	 		
	 				// The bounds are parsed without a time of day, so both are midnight. The
	 				// maximum still allows picking today.
	 				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	 				
	 				
					int toDay_year = cuurentDate.get(Calendar.YEAR);
	 				int toDay_month = cuurentDate.get(Calendar.MONTH) + 1;
					int toDay_day = cuurentDate.get(Calendar.DAY_OF_MONTH);
					
					
					// Re-reads the registration date on every tap so the lower bound follows
					// userRegistrationDate. If that date is empty, registrationDate keeps its
					// creation value.
					if (userRegistrationDate != null && userRegistrationDate.length() > 0) {
						
						String formatedDate = userRegistrationDate;
						int year = Integer.parseInt(formatedDate.substring(0,
								formatedDate.indexOf("-")));
						int month = Integer.parseInt(formatedDate.substring(
								formatedDate.indexOf("-") + 1,
								formatedDate.lastIndexOf("-")));
						int day = Integer.parseInt(formatedDate
								.substring((formatedDate.lastIndexOf("-") + 1)));
						registrationDate.set(year, month - 1, day);	
					}	

					// Whole days since registration, truncated. For example, 30 days and 5 hours
					// gives 30.
					long diff = cuurentDate.getTimeInMillis() - registrationDate.getTimeInMillis();
					long days = diff / (24 * 60 * 60 * 1000);
					
					System.out.println("days"+days);
					
					// Temporarily move back to the registration day to get the picker's lower bound
					cuurentDate.add(Calendar.DATE, -(int)days);
					
					Date start = null;
					Date end = null;
					int fDay_year = cuurentDate.get(Calendar.YEAR);
	 				int fDay_month = cuurentDate.get(Calendar.MONTH) + 1;
					int fDay_day = cuurentDate.get(Calendar.DAY_OF_MONTH);
					

					try {
						end  = dateFormat.parse(toDay_year+"/"+toDay_month+"/"+toDay_day);
						start = dateFormat.parse(fDay_year+"/"+fDay_month+"/"+fDay_day);
						System.out.println("start:"+ toDay_year+"/"+toDay_month+"/"+toDay_day);
						System.out.println("end" + fDay_year+"/"+fDay_month+"/"+fDay_day);
					} catch (ParseException e) {
						e.printStackTrace();
					}
	 			
					
					MyDilaog.getDatePicker().setMinDate(start.getTime());
					MyDilaog.getDatePicker().setMaxDate(end.getTime());
	 			
	 			MyDilaog.show();
	 			// Adds back the same number of days that were subtracted above, so cuurentDate
	 			// again holds the creation moment for later checks.
	 			cuurentDate.add(Calendar.DATE, (int)days);
	 		}

	 	};
	    /**
	     * Handles a picked day. A day more than zero whole days after registration is accepted.
	     * Anything else snaps to the registration day, with a toast when the pick was earlier.
	     * Either way the graph and the list reload.
	     */
	    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
	 		int iYearR,iMonthR,iDayR;
	 		
	 		@Override
	 		public void onDateSet(DatePicker view, int year, int monthOfYear,
	 				int dayOfMonth) {
	 			

				System.out.println("ondateondate");

	 			String  dateString=String.valueOf(year) + "/"
	 					+ new SimpleDateFormat("MMM").format(calChangingDate.getTime())+ "/"
	 					+ String.valueOf(dayOfMonth);

				iYear = year;
				// monthOfYear is 0-based, so the padded string below adds 1. For example, 0
				// becomes "01".
				iMonth = monthOfYear;
				iDay = dayOfMonth;
				
				if (userRegistrationDate != null && userRegistrationDate.length() > 0) {
					
					String formatedDate = userRegistrationDate;
					iYearR = Integer.parseInt(formatedDate.substring(0,
							formatedDate.indexOf("-")));
					iMonthR = Integer.parseInt(formatedDate.substring(
							formatedDate.indexOf("-") + 1,
							formatedDate.lastIndexOf("-")));
					iDayR = Integer.parseInt(formatedDate
							.substring((formatedDate.lastIndexOf("-") + 1)));
					registrationDate.set(iYearR, iMonthR - 1, iDayR);	
				}
				
				// Moves the viewed day first, so the comparison below and later navigation use the
				// picked day.
				calChangingDate.set(year, monthOfYear, dayOfMonth);
				
				long diff = calChangingDate.getTimeInMillis() - registrationDate.getTimeInMillis();
				long days = diff / (1000 * 60 * 60 * 24);
				Log.v("ondate diffrence-->", ""+diff);
				
				
				if(days> 0){
					
					String month = "" + (monthOfYear + 1);
					String day = "" + dayOfMonth;

					if ((monthOfYear + 1) < 10) {
						month = "0" + (monthOfYear + 1);
					}

					if (dayOfMonth < 10) {
						day = "0" + dayOfMonth;
					}

					Selected_Date = iYear + "-" + month + "-" + day;

					loadGraphWebView();
					try {
						dateTitle = AndroidUtility.getTitleDate(Selected_Date);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					tvCalendra.setText(dateTitle);

				}else{
					
					// Fall back to the registration date
					iYear = iYearR;
					// In this branch iMonth holds the 1-based month read from the registration
					// string, which is why only calChangingDate subtracts 1.
					iMonth = iMonthR;
					iDay = iDayR;
					Log.v("iYear=>", ""+iYear);
					Log.v("iMonth=>", ""+iMonth);
					Log.v("iMonth=>", ""+iMonth);
					
					calChangingDate.set(iYearR, iMonthR-1, iDayR);
					String month = "" + iMonth;
					String day = "" + iDay;

					if (iMonth < 10) {
						month = "0" + iMonth;
					}

					if (iDay < 10) {
						day = "0" + iDay;
					}

					Selected_Date = iYear + "-" + month + "-" + day;
					
					try {
						dateTitle = AndroidUtility.getTitleDate(Selected_Date);
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					tvCalendra.setText(dateTitle);

					loadGraphWebView();
					
					Log.v("ondate diffrence 123-->", ""+diff);
					// The toast appears only for a day strictly before the registration moment. A
					// pick on the registration day snaps silently.
					if(diff <0){
						
						toastMsg("Log date is less than registration date");
					}
				}	
				
				// Reloads the list for the new Selected_Date from the server when Wi-Fi is
				// available, or from the local table otherwise.
				if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
					getFoodHistory();
				}else{
					
					System.out.println("Selected_Date" + Selected_Date);
					
					String sqlFoodQuery = "SELECT * FROM food_history where timestamp like '%"
							+ Selected_Date
							+ "%' and delete_flag!= 'D' ORDER BY cast(servingTime as integer) , timestamp";
					callFoodHistoryData(sqlFoodQuery);
					
					toastMsg("No Internet Connectivity \nPlease connect with internet to get data");
				}
	 		}
	 	};
	 	
	 	 /**
	 	  * Moves the viewed day back by one, but only when it is at least one whole day after the
	 	  * registration moment. Otherwise it shows the log_date_string message. The list and the
	 	  * graph then reload for the new day.
	 	  */
	 	 public View.OnClickListener btnLeftdateList = new View.OnClickListener() {
		 		@Override
		 		public void onClick(View v) {

					int mYear = calChangingDate.get(Calendar.YEAR);
					int mMonth = calChangingDate.get(Calendar.MONTH);
					int mDay = calChangingDate.get(Calendar.DAY_OF_MONTH);
					
					
					if (userRegistrationDate != null && userRegistrationDate.length() > 0) {
						
						String formatedDate = userRegistrationDate;
						int regYear = Integer.parseInt(formatedDate.substring(0,
								formatedDate.indexOf("-")));
						int regMonth = Integer.parseInt(formatedDate.substring(
								formatedDate.indexOf("-") + 1,
								formatedDate.lastIndexOf("-")));
						int regDay = Integer.parseInt(formatedDate
								.substring((formatedDate.lastIndexOf("-") + 1)));
						registrationDate.set(regYear, regMonth - 1, regDay);	
					}
					
					// Example: viewing a day 1 day and 3 hours after registration gives 1, so
					// stepping back is allowed. At 20 hours it gives 0, and the step is refused.
					long diff = calChangingDate.getTimeInMillis() - registrationDate.getTimeInMillis();
					long days = diff / (1000 * 60 * 60 * 24);
					Log.v("calChangingDate==>", ""+calChangingDate.getTime());
					Log.v("diff calChangingDate==>", ""+diff);

					if(days> 0){
						
						calChangingDate.add(Calendar.DATE, -1);
						
		 				int year = calChangingDate.get(Calendar.YEAR);
		 				int mon = calChangingDate.get(Calendar.MONTH);
						int date = calChangingDate.get(Calendar.DAY_OF_MONTH);
						
						iYear = year;
						// iMonth here is the 0-based Calendar month. The Selected_Date text adds 1
						// separately.
						iMonth = mon;
						iDay = date;

						String month = "" + (mon + 1);
						String day = "" + date;

						if ((mon + 1) < 10) {
							month = "0" + (mon + 1);
						}

						if (date < 10) {
							day = "0" + date;
						}

						Selected_Date = iYear + "-" + month + "-" + day;

					


					
					
					try {
						dateTitle = AndroidUtility.getTitleDate(Selected_Date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					tvCalendra.setText(dateTitle);

					if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
						getFoodHistory();
					}else{
						
						String sqlFoodQuery = "SELECT * FROM food_history where timestamp like '%"
								+ Selected_Date
								+ "%' and delete_flag!= 'D' ORDER BY cast(servingTime as integer) , timestamp";
						callFoodHistoryData(sqlFoodQuery);
						toastMsg("No Internet Connectivity \nPlease connect with internet to get data");
					}
					loadGraphWebView();
					}else{
						
						toastMsg(getResources().getString(R.string.log_date_string));
					}	
		 		}
		 	};
	    /**
	     * Moves the viewed day forward by one only when it is at least one whole day before the
	     * moment captured in cuurentDate. Example: viewing yesterday gives about 24 hours, so days
	     * is 1 and the step goes to today. Viewing today gives 0, and the future-date toast is
	     * shown.
	     */
	    public View.OnClickListener btnRightdateList = new View.OnClickListener() {
	 		@Override
	 		public void onClick(View v) {
	 			int ddd = calChangingDate.get(Calendar.DAY_OF_MONTH);
	 			int mYear = calChangingDate.get(Calendar.YEAR);
				int mMonth = calChangingDate.get(Calendar.MONTH);
				
				int toDay_year = cuurentDate.get(Calendar.YEAR);
 				int toDay_month = cuurentDate.get(Calendar.MONTH);
				int toDay_day = cuurentDate.get(Calendar.DAY_OF_MONTH);
				
				System.out.println("todayDay"+toDay_day);
				System.out.println("ddd"+ddd);
				
				Log.v("cuurentDate==>", ""+cuurentDate.getTime());
				long diff = cuurentDate.getTimeInMillis() - calChangingDate.getTimeInMillis();
				
				System.out.println("diff"+diff);
				Log.v("diff cuurentDate==>", ""+diff);
				long days = diff / (1000 * 60 * 60 * 24);
				Log.v("", "Day diffrence cuurentDate==>"+"robin"+days);
				
				
				if(days > 0){
					
					// Calendar.add rolls across month and year ends, so the last day of a month
					// steps to the first of the next month.
					calChangingDate.add(Calendar.DATE, +1);
	 				int year = calChangingDate.get(Calendar.YEAR);
	 				int mon = calChangingDate.get(Calendar.MONTH);
					int date = calChangingDate.get(Calendar.DAY_OF_MONTH);
					
					String month = "" + (mon + 1);
					String day = "" + date;

					
					if ((mon + 1) < 10) {
						month = "0" + (mon + 1);
					}

					if (date < 10) {
						day = "0" + date;
					}

					Selected_Date = year + "-" + month + "-" + day;

					try {
						dateTitle = AndroidUtility.getTitleDate(Selected_Date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					tvCalendra.setText(dateTitle);

					System.out.println("Selected_Date" + Selected_Date);
					if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
	 				getFoodHistory();
					}else{
					String sqlFoodQuery = "SELECT  * FROM food_history where timestamp like '%"
							+ Selected_Date
							+ "%' and delete_flag!= 'D' ORDER BY cast(servingTime as integer) , timestamp";
					callFoodHistoryData(sqlFoodQuery);
					toastMsg("No Internet Connectivity \nPlease connect with internet to get data");
					}
					// The graph is reloaded after the list request starts, and only when the step
					// was accepted.
					loadGraphWebView();
				}else{
					
					Toast.makeText(getActivity(), "Can't select future date", Toast.LENGTH_LONG).show();
				}	
	 		}
	 	};
	 	
	 	
	 	/**
	 	 * Short toast against the current activity. Callers check isAdded first where the fragment
	 	 * may be detached.
	 	 */
	 	public void toastMsg(String msg){
			Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
		}
	 	/**
	 	 * The views of one inflated row, stored as the row's tag.
	 	 */
	 	class ViewHolder {
			TextView txtServing;
			TextView txtFood;
			TextView txtCalories;
			Button btnEdit;
			LinearLayout llyEdit;
		}
		

	 
	
}
