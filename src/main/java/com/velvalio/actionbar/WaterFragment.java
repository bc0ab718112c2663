/*
 * Shows one day's water-intake log for the signed-in member: a date bar, a list of logged servings
 * with their total, a progress figure against a 3000 target, and a graph loaded into a WebView.
 * The day on screen is kept twice: as calChangingDate and as the "yyyy-MM-dd" string
 * Selected_Date. Each successful move by the arrows or the date picker updates both and then
 * reloads the entries and the graph. With Wi-Fi, unsynced local rows are uploaded by
 * getWaterSyncWSCall and the day is fetched by getWaterHistoryWSCall, which also rewrites the
 * local table. Without Wi-Fi, rows come from the local water_history table. Entries pass through
 * the shared list SIH_Constants.arrWaterHistoryData_Instanc, which both the adapter and TotalWater
 * read.
 */
package com.velvalio.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.WaterHistoryData;
import com.zentezo.sih.db.operation.DashBoardDatabaseOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sih.db.operation.WaterLogHistoryDataBaseOperation;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.WaterHistory_Ws;
import com.zentezo.webservices.WaterLog_WS;
import com.elvidor.stepintohealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WaterFragment extends ListFragment {
	/**
	 * Selected_Date is the day on screen as "yyyy-MM-dd", with month and day zero-padded. It is
	 * the key for the web-service fetch, the LIKE filter in local queries and the graph date.
	 */
	private String SelectedFormat,Selected_Date;
	String dateTitle;
	private ViewHolder holder;
	LinearLayout btnLeftdate,btnRightdate;
	private Fragment fragment = null;
	double idealWater;
	int iYear;
	int iMonth;
	int iDay;
	/**
	 * The day being viewed. It is moved by the arrows and the date picker, and it starts at the
	 * time the view is created, so its time of day matches cuurentDate.
	 */
	Calendar calChangingDate;
	/**
	 * Fixed when the view is created and used as "today" for the 14-day edit limit and the
	 * future-date limit. The date picker listener changes it briefly and then restores it.
	 */
	Calendar cuurentDate;
	MemberInfoDataModel dbOject;
	LoginUserData accData;
	String userRegistrationDate;
	/**
	 * Holds the member's registration day once a handler has parsed userRegistrationDate into it.
	 * It is the lower bound for backward navigation.
	 */
	Calendar registrationDate;
	/**
	 * Running sum rebuilt from zero on every TotalWater call.
	 */
	double TotalWaterIntake;
	static final int DATE_DIALOG_ID = 1;

	private int current_scale_level;
	
	//***********************************************Variable Declaration************************************************************//

	//General
	private View rootView;
	
	public String strFoodHistoryResponse;
	public itemlistadapter listAdapter;
	ArrayList<String> aalWater = new ArrayList<String>();
	private ProgressBar pWaterProgress;
	private TextView tvNotiCount;
	//Graph Objects
	private WebView graphView;
	private Button expand_graph_view;
	private LinearLayout lly;
	private FrameLayout graphLayout;
	private LinearLayout graphLinearLayout;
	private String grapDate;
	private ProgressBar graphProgress;
	private boolean graphFlag;
	private AlertDialog mAlertDialog;
	ProgressDialog progress;
	SoapObject soResponse;

	WaterLogHistoryDataBaseOperation waterOject;
	private ImageView expandGraph,expandGraphMonth,expandGraphWeek;
	private int i;	
	private TextView tvFoodName;
	private TextView tvWaterConsumed;
	private TextView tvWaterTarget;
	private TextView tvTitle;
	private TextView tvCalendra;
	ImageView imEdit;
	ImageView imDelete;
	ImageView imShare;
	ImageView imPlus;
	RelativeLayout imNoti;
	
	TextView tvTotalWater;
	
	private DashBoardDatabaseOperation dbDataOps;
	private NotificationOperation dbNS;
	/**
	 * Stays 0 until UpdateNotificationScreen runs, so the badge set earlier in onCreateView first
	 * shows 0.
	 */
	private int iNotificationNewCount;
	public void PopUpAlert() {

		// Shown when an add or edit is attempted without Wi-Fi.
		CustomDailog customDailog = new CustomDailog(getActivity());
		customDailog.createDailog().show();
	}
	
	//***********************************************OnCreate Start************************************************************//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without this flag the host never calls onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	//***********************************************OnCreateOptionsMenu Start************************************************************//
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	//***********************************************OnCreateView Start************************************************************//
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.waterhistory, container, false);
		
		// Records the simple class name of whatever fragment the container holds at the time this
		// view is built.
		Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (f != null){
			Log.e("fragment=",f.getClass().getSimpleName());
			SIH_Constants.strWater_ClassName= f.getClass().getSimpleName();
		}
		waterOject = new WaterLogHistoryDataBaseOperation(getActivity());
		SIH_Constants.bEditClicked_WaterHistory = false;
		calChangingDate = Calendar.getInstance();
		cuurentDate = Calendar.getInstance();
		registrationDate = Calendar.getInstance();
		Log.d("FoodFragment", "==================>");
		dbOject = new MemberInfoDataModel(getActivity());
		// The member record is read between open and close, so the database is held only for this
		// one query.
		if (dbOject != null) {
			dbOject.open();
		}
		accData = dbOject.getAuthmemberData();

		if (dbOject != null) {
			dbOject.close();
		}
		
		String Date = accData.getregistrationdate();
		Log.d("Date", "==================>" + Date);
		if (Date != null) {
			// Keeps only the part before "T". A value such as "yyyy-MM-ddThh:mm:ss" becomes
			// "yyyy-MM-dd", which is the form that the later handlers split on "-".
			userRegistrationDate = Date.substring(0, Date.indexOf("T"));
		}
		Log.d("userRegistrationDate", "==================>"
				+ userRegistrationDate);

		dbDataOps = new DashBoardDatabaseOperation(getActivity());
		// The screen is locked to portrait while this fragment builds its view.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		tvCalendra = (TextView) rootView.findViewById(R.id.calender_text_waterhistory);
		tvCalendra.setOnClickListener(tvCalendraList);
		listAdapter = new itemlistadapter(getActivity(), getActivity());
		tvWaterConsumed = (TextView) rootView
				.findViewById(R.id.water_activity_water_tv);
		tvWaterTarget = (TextView) rootView
				.findViewById(R.id.water_activity_water_target);
		pWaterProgress = (ProgressBar) rootView
				.findViewById(R.id.water_activity_water_progress);
		

		lly = (LinearLayout) rootView
				.findViewById(R.id.lly_waterhistory);
		tvTotalWater = (TextView) rootView
				.findViewById(R.id.totalwater_waterhistory);
		
		btnLeftdate = (LinearLayout) rootView.findViewById(R.id.leftdate_waterhistory);
		btnLeftdate.setOnClickListener(btnLeftdateList);
		btnRightdate = (LinearLayout) rootView.findViewById(R.id.rightdate_waterhistory);
		btnRightdate.setOnClickListener(btnRightdateList);
		// Graph Code
		graphProgress = (ProgressBar) rootView
				.findViewById(R.id.graph_progress_water);
		graphLinearLayout = (LinearLayout) rootView
				.findViewById(R.id.graph_linear_Layout_water);
		
		// The action bar's custom view is shared through SIH_Constants, so this screen sets it up
		// for itself: it hides the menu, edit, delete and share icons and shows the notification
		// and plus icons.
		ImageView im = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.menuicon_customactionbar);
		im.setVisibility(View.GONE);
		tvTitle = (TextView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.title_customactionbar);
		tvTitle.setText(R.string.water_tv_header);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imDelete = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.GONE);
		imShare = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
	
		tvNotiCount = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.notification_count_actionbar);
		tvNotiCount.setText(""+iNotificationNewCount);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				NotificationCall.NotifyUser(getActivity());
				
			}
		});
		imPlus = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.VISIBLE);
		imPlus.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Counts whole days from the viewed day back to today. Both calendars start at the
				// same moment, so the integer division truncates cleanly. For example, viewing 15
				// days back gives 15, which is over the limit.
				int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
						.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);
				System.out.println("days"+days);
				
				if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
					if(days<=14){
				// Passing the date this way lets setCurrentDateOnView reopen the same day when the
				// user comes back from WaterLog.
				SIH_Constants.strSelectedDataWaterHistory = Selected_Date;
				fragment = new WaterLog();
				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.frame_container, fragment)
						.addToBackStack(null).commit();
					}
					else{
						Toast.makeText(getActivity(),"Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
					}
				}
				else	{
					PopUpAlert();
				}
				

			}
		});		
		
		
		
		// Must run before the data load below, because both the sync path and the local query read
		// Selected_Date.
		setCurrentDateOnView();
		
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) { 
			SyncData();
		}
		else{
			// Matches any row whose date column contains the day string and skips rows flagged
			// 'D', which are soft-deleted.
			String listSql = "SELECT * FROM water_history where date like '%"+Selected_Date+"%' and deleteflag!= 'D'";
			waterOject.open();
			waterOject.getDataFromWaterTable(listSql);
			waterOject.close();	


			// The database call fills the shared list. If the list is empty, the summary layout is
			// hidden and the list adapter is not set.
			if(SIH_Constants.arrWaterHistoryData_Instanc != null && SIH_Constants.arrWaterHistoryData_Instanc.size() > 0)
				{
				lly.setVisibility(View.VISIBLE);
				TotalWater();
				// TotalWater runs first, and the sum does not depend on order. The reverse only
				// changes the order in which the adapter lists rows.
				Collections.reverse(SIH_Constants.arrWaterHistoryData_Instanc);
				setListAdapter(listAdapter);
			}
			else{
				lly.setVisibility(View.GONE);
			}
		}
		SIH_Constants.graphFullView = true;
		graphView = (WebView) rootView
				.findViewById(R.id.water_graph_webview);
		// The cast applies to getScale() alone, so a scale of 1.5 becomes 1 before the multiply
		// and gives 50.
		current_scale_level = ((int) graphView.getScale() * 50);
		if (Selected_Date == null) {
			Selected_Date = SIH_Constants.getCurrentDate();
		}
		/** Expand and Collapse Button */
		expand_graph_view = (Button) rootView
				.findViewById(R.id.expand_graph_view_water);
		expand_graph_view.setOnClickListener(graphExpandListener);
		graphLayout = (FrameLayout) rootView
				.findViewById(R.id.framelayout_graph_water);
		// graphView and graphLayout are assigned just above. loadGraphWebView needs both, so it
		// cannot be moved earlier.
		loadGraphWebView();

		/** DataBase Operations */
		dbNS = new NotificationOperation(getActivity());
		UpdateNotificationScreen();
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.plus_menu:
			// Opens WaterLog directly, without the Wi-Fi check, without the 14-day check and
			// without setting strSelectedDataWaterHistory.
			WaterLog waterLog = new WaterLog();
			getActivity().getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.frame_container, waterLog)
					.addToBackStack(null).commit();
			return true;
		case R.id.notification_menu:
			NotificationCall.NotifyUser(getActivity());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** Sets the selected date (or today) as the current date and shows its title */
	public void setCurrentDateOnView() {
		// Starts from calChangingDate. Calendar months are zero-based, so 1 is added to get the
		// displayed month.
		int year = calChangingDate.get(Calendar.YEAR);
		int month = calChangingDate.get(Calendar.MONTH) + 1;
		int day = calChangingDate.get(Calendar.DAY_OF_MONTH);
		// A date left by the plus button or an edit handler takes priority. It is parsed as
		// year-month-day around the first and last "-".
		if (SIH_Constants.strSelectedDataWaterHistory != null
				&& SIH_Constants.strSelectedDataWaterHistory.length() > 0) {
			String strSelectedDate = SIH_Constants.strSelectedDataWaterHistory;
			String selYear = strSelectedDate.substring(0,
					strSelectedDate.indexOf("-"));
			String selMonth = strSelectedDate.substring(
					strSelectedDate.indexOf("-") + 1,
					strSelectedDate.lastIndexOf("-"));
			String selDay = strSelectedDate.substring(strSelectedDate
					.lastIndexOf("-") + 1);
			year = Integer.parseInt(selYear);
			month = Integer.parseInt(selMonth);
			day = Integer.parseInt(selDay);
			// Converts back to Calendar's zero-based month. For example, "-03-" becomes month
			// index 2.
			calChangingDate.set(year, month - 1, day);
			// Cleared so the handed-over date is used only once. A later fresh open starts from
			// today.
			SIH_Constants.strSelectedDataWaterHistory = null;
		}
		String strMonth = month + "";
		String strDay = day + "";
		// Zero-pads month and day. For example, month 3 and day 7 give "03" and "07", so
		// Selected_Date keeps the "yyyy-MM-dd" shape that queries and the graph expect.
		if (month < 10) {
			strMonth = "0" + month;
		}
		if (day < 10) {
			strDay = "0" + day;
		}
		Selected_Date = year + "-" + strMonth + "-" + strDay;

		/** Data title for selected date */
		try {
			// If parsing fails, dateTitle keeps its previous value, which is null on the first
			// call.
			dateTitle = AndroidUtility.getTitleDate(Selected_Date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		tvCalendra.setText(dateTitle);
	}

    public void SyncData(){

		// The sync list is cleared so that rows from an earlier pass are not uploaded twice.
		SIH_Constants.arrWaterHistoryData_Instanc_Sync.clear();
		
		waterOject.open();
		// Selects rows not yet synced (syncflag '0') that are not soft-deleted. The size read
		// afterwards decides whether any uploads start.
		waterOject.SyncWaterHistoryDataWhenOnline("SELECT * FROM water_history where syncflag = '0' and deleteflag!= 'D'");
		waterOject.close();	
		
		System.out.println("SIH_Constants.arrWaterHistoryData_Instanc_Sync::" + SIH_Constants.arrWaterHistoryData_Instanc_Sync.size());
		
			if(SIH_Constants.arrWaterHistoryData_Instanc_Sync.size() > 0)
			{
				// Starts one upload task per unsynced row. The history fetch is launched right
				// after the last upload is launched, without waiting for any upload to finish.
				for(int i=0;i<SIH_Constants.arrWaterHistoryData_Instanc_Sync.size();i++)
				{
					WaterHistoryData data = SIH_Constants.arrWaterHistoryData_Instanc_Sync.get(i);
					Log.e("getWaterSyncWSCall", "execute");
					new getWaterSyncWSCall().execute(data);
					if(i == SIH_Constants.arrWaterHistoryData_Instanc_Sync.size() - 1)
					{
						getWaterData();
					}
				}
			}
			else
			{
				// With nothing to upload, the day's history is fetched at once.
				getWaterData();	
			}

	}
	
	/**
	 * Uploads one locally logged entry and then replaces its local id with the id the server
	 * returns. Each instance shows its own progress dialog while it runs.
	 */
	public class getWaterSyncWSCall extends AsyncTask<WaterHistoryData, Void, String>{

		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());
		String actvityID;

		@Override
		protected void onPreExecute() {
			Log.e("getWaterSyncWSCall", "onPreExecute");
			this.dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();

		}
		
		@Override
		protected String doInBackground(WaterHistoryData... params) {
			WaterHistoryData data = params[0];
			// Saves the local id during the background work so onPostExecute can find the row to
			// update.
			this.actvityID = data.activityId;
			
			// The "I" argument is passed along with amount, date, local id and serving type.
			return WaterLog_WS.getWaterLogWSCall(data.waterAmount, data.Date,"I", data.activityId, data.WaterServingType);
			
		}
		
		protected void onPostExecute(String result) {
			// The fragment may have been detached while the call ran; no UI is touched then, but
			// the returned id is still stored locally.
			if (isAdded()) {
				if (this.dialog.isShowing()) {
					this.dialog.dismiss();
				}
			}

				String activityId = WaterLog_WS.ParseWaterLogResponse(result);
				
				Log.e("getWaterSyncWSCall", "activityId"+""+activityId);
				
				// A null parse result leaves the row unsynced, so the next SyncData pass will pick
				// it up again.
				if(activityId != null)
				{
					waterOject.open();
					// Rewrites the row keyed by the old local id so that it carries the server id.
					waterOject.syncUpdateWaterHistoryData(actvityID, activityId);
					waterOject.close();
				}
		}
	}
	/**
	 * Sums the amounts in the shared list and writes the result into the total label and
	 * SIH_Constants.TotalWaterIntake.
	 */
	public void TotalWater(){
		TotalWaterIntake = 0.000;
		for (int i = 0; i < SIH_Constants.arrWaterHistoryData_Instanc.size(); i++) {
			// Pads the amount with "0000" and keeps two digits after the point. For example,
			// "250.5" becomes "250.50000" and then "250.50", which parses to 250.5.
			String String =(SIH_Constants.arrWaterHistoryData_Instanc.get(i).waterAmount)+"0000";
			TotalWaterIntake = Double.parseDouble(String.substring(0, String.indexOf(".")+3)) + TotalWaterIntake;
			String TotalWaterIntake1 = TotalWaterIntake +"";

			// Pads the running total the same way. For example, 250.5 becomes "250.50", and a
			// total of 1200.0 becomes "1200.00".
			String TotalWaterIntake2 = TotalWaterIntake1+"0";
			String totalWater = TotalWaterIntake2.substring(0, TotalWaterIntake2.indexOf(".")+3);
			
			SIH_Constants.TotalWaterIntake=totalWater+"";
			// The label is rewritten on every pass, so only the value after the last entry
			// remains.
			tvTotalWater.setText(getResources().getString(R.string.water_tv_total)+"   "+ totalWater+"   "+getResources().getString(R.string.water_tv_ml));
		}
		// An empty list never enters the loop, so the total is shown as 0 here.
		if(SIH_Constants.arrWaterHistoryData_Instanc != null && SIH_Constants.arrWaterHistoryData_Instanc.size() == 0){
			tvTotalWater.setText(getResources().getString(R.string.water_tv_total)+"   0 "+getResources().getString(R.string.water_tv_ml));
			
		}
	}
	/**
	 * Used to initize notification count
	 */
	public void UpdateNotificationScreen() {
		dbNS.open();
		// Rebuilds the notification tables from all sources, using the member's target and current
		// weight. The count query below depends on this step.
		dbNS.getDataFromAllTablesNotification(getActivity(), accData.getTargetWeight(), accData.getWeight());
		dbNS.close();
		dbNS.open();
		// Counts unclicked notifications grouped by message. The query returns at most five
		// grouped rows.
		iNotificationNewCount = dbNS.getNotificationCount("SELECT * FROM notifications where notificationClicked = '0' group by notificationMessage order by notificationDate limit 5");
		dbNS.close();
		tvNotiCount.setText("" + iNotificationNewCount);

	}
	/** On Click Of Activity expand listener */
	public View.OnClickListener graphExpandListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			System.out.println("graphExpandListenergraphExpandListenergraphExpandListener");
			// Opens the graph in its own activity.
			Intent iGraph = new Intent(getActivity(), GraphWebView.class);
			startActivity(iGraph);
		}
	};
	/**
	 * Keeps the embedded graph on the URL that loadGraphWebView stored last, and clears the
	 * loading overlay when a page finishes.
	 */
	private class Callback extends WebViewClient {

		/**
		 * Any link followed inside the graph reloads the stored graph URL instead. Returning true
		 * stops the WebView from opening the requested URL.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			graphView.loadUrl(SIH_Constants.graphWebViewURL);
			return(true);
		}
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(graphView, SIH_Constants.graphWebViewURL);
			Log.i("Webview Logs", "Page Loaded Completely ");
				// Runs whenever a page finishes loading.
				dismissdialog();
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(graphView, errorCode, description, failingUrl);

			Log.i("Webview Logs", "Error received ");
		}

	}
	
	/** Dismiss Dialog on Load Completely */
	public void dismissdialog() {

		Log.i("Webview Logs", " Page Loaded Completely dialog dismiss ");
		// Hides both the spinner and the layout that covers the graph while it loads.
		graphProgress.setVisibility(View.GONE);
		graphLinearLayout.setVisibility(View.GONE);
	}

	public void getWaterData() {
	
		// A new task is created on each call, because an AsyncTask instance can be executed only
		// once.
		new getWaterHistoryWSCall().execute();
	
	}
	public void loadGraphWebView() {

		// Without Wi-Fi the graph area is hidden and no request is made.
		if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
			String Active;
			String Language;
			// Language code "2" is sent when the device language is Arabic and "1" otherwise. The
			// Activity value "5" is sent with every request.
			Language = Locale.getDefault().getLanguage().equalsIgnoreCase("ar")?"2":"1";
			Active = "5";
			graphLayout.setVisibility(View.VISIBLE);
			grapDate=SIH_Constants.getGraphDateFormat(Selected_Date);
			String webViewUrl = SIH_Constants.GraphWebViewURL + grapDate
					+ "&Activity=" + Active + "&MemberID="
					+ SIH_Constants.strMemberShipNumber + "&Language="
					+ Language;

			graphProgress = (ProgressBar) rootView.findViewById(R.id.graph_progress_water);
			graphProgress.setVisibility(View.VISIBLE);
			
			graphView.getSettings().setJavaScriptEnabled(true);
			graphView.setWebChromeClient(new WebChromeClient());
			graphView.loadUrl(webViewUrl);
			// Stored so that Callback can reload this exact address.
			SIH_Constants.graphWebViewURL = webViewUrl;
			graphView.setInitialScale(150);


			Log.i("Webview Logs", "Webview Url ::::::::::::::: " + webViewUrl);
			// The client is set after loadUrl is called. Callback then handles the loaded page's
			// finish event and any links followed inside the graph.
			graphView.setWebViewClient(new Callback());
		}else{

			graphLayout.setVisibility(View.GONE);
		}
	}

	
	 
	
	public View.OnClickListener tvCalendraList = new View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {

			
			// The picker opens on the day currently viewed. Its range is limited below.
			DatePickerDialog pd = new DatePickerDialog(getActivity(), ondate,
					calChangingDate.get(Calendar.YEAR),
					calChangingDate.get(Calendar.MONTH),
					calChangingDate.get(Calendar.DAY_OF_MONTH));

	         SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	         // This is the same object as cuurentDate, not a copy, so the add below moves "today"
	         // until the matching add at the end of this method undoes it.
	         Calendar calendar = cuurentDate;
	         int cyear=cuurentDate.get(Calendar.YEAR);
	         int cmonth=cuurentDate.get(Calendar.MONTH)+1;
	         int cday=cuurentDate.get(Calendar.DAY_OF_MONTH);


			// Parses the registration date from "yyyy-MM-dd" into registrationDate, converting the
			// month to Calendar's zero-based index.
			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {
				String regYear = userRegistrationDate.substring(0,
						userRegistrationDate.indexOf("-"));
				String regMonth = userRegistrationDate.substring(
						userRegistrationDate.indexOf("-") + 1,
						userRegistrationDate.lastIndexOf("-"));
				String regDay = userRegistrationDate.substring(userRegistrationDate
						.lastIndexOf("-") + 1);
				int yearR = Integer.parseInt(regYear);
				int monthR = Integer.parseInt(regMonth);
				int dayR = Integer.parseInt(regDay);
				registrationDate.set(yearR, monthR - 1, dayR);
			}
	         
	         // Whole days from registration to today. For example, registering 30 days ago gives
	         // 30, and stepping today back by 30 days gives the minimum date.
	         int days = (int) ((cuurentDate.getTimeInMillis() - registrationDate
		  			.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);
	         System.out.println("days"+days);
	         // move back to the registration date to get the minimum date
	         calendar.add(Calendar.DAY_OF_MONTH, -days);
	         Date mindate=null;
	         Date maxDate=null;
	         int minyear = calendar.get(Calendar.YEAR);
	         int minmonth = calendar.get(Calendar.MONTH)+1;
	         int minday = calendar.get(Calendar.DAY_OF_MONTH);
	         try {

	              // Both bounds are rebuilt as Date values through the "yyyy/MM/dd" format so they
	              // can be passed to the DatePicker in milliseconds.
	              maxDate = sdf.parse(cyear+"/"+cmonth+"/"+cday);
	              mindate= sdf.parse(minyear+"/"+minmonth+"/"+minday);
	              System.out.println("start:"+cyear+"/"+cmonth+"/"+cday);
	              System.out.println("end"+minyear+"/"+minmonth+"/"+minday);

	            } catch (ParseException e) {
	            e.printStackTrace();

	            }



	         	
	         // allow only dates between registration and today
	         pd.getDatePicker().setMinDate(mindate.getTime());
	         pd.getDatePicker().setMaxDate(maxDate.getTime());
	         
			pd.show();
			// Restores cuurentDate to today. Without this, the 14-day checks and the right-arrow
			// limit would measure from the registration day.
			calendar.add(Calendar.DAY_OF_MONTH, days);

		}
	};

	/**
	 * Handles the picked day: it clamps the day to the registration date, updates the date fields
	 * and title, reloads the graph, and then reloads the entries either online or from the local
	 * table.
	 */
	protected DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		int iYearR;
		int iMonthR;
		int iDayR;
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onDateSet(DatePicker view, int year1, int month1,
				int dayOfMonth1) {
			System.out.println("ondateondate");
			String monthstr = new SimpleDateFormat("MMM").format(calChangingDate
					.getTime());
			String strDate = String.valueOf(year1) + "/" + monthstr + "/"
					+ String.valueOf(dayOfMonth1);
			// The picker reports a zero-based month, and iMonth holds it that way in this branch.
			iYear = year1;
			iMonth = month1;
			iDay = dayOfMonth1;
			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {
				String regYear = userRegistrationDate.substring(0,
						userRegistrationDate.indexOf("-"));
				String regMonth = userRegistrationDate.substring(
						userRegistrationDate.indexOf("-") + 1,
						userRegistrationDate.lastIndexOf("-"));
				String regDay = userRegistrationDate.substring(userRegistrationDate
						.lastIndexOf("-") + 1);
				iYearR = Integer.parseInt(regYear);
				iMonthR = Integer.parseInt(regMonth);
				iDayR = Integer.parseInt(regDay);
				registrationDate.set(iYearR, iMonthR - 1, iDayR);
			}
			// Reads registrationDate back with a one-based month. In the else branch below, iMonth
			// takes this one-based value instead.
			iYearR = registrationDate.get(Calendar.YEAR);
			iMonthR = registrationDate.get(Calendar.MONTH) + 1;
			iDayR = registrationDate.get(Calendar.DAY_OF_MONTH);
			// The picked values go in as given, because the picker's month is already zero-based.
			calChangingDate.set(iYear, iMonth, iDay);
			long diff = calChangingDate.getTimeInMillis()
					- registrationDate.getTimeInMillis();
			Log.v("ondate diffrence-->", "" + diff);
			// Only a pick at least one full day after registration is kept. For example, a pick of
			// the registration day itself gives a diff under one day and falls through to the
			// clamp below.
			if (diff / DateUtils.DAY_IN_MILLIS > 0) {

				// Adds 1 because iMonth is zero-based here.
				int month = iMonth + 1;
				String strMonth = month + "";
				String strDay = iDay + "";
				if (month < 10) {
					strMonth = "0" + month;
				}
				if (iDay < 10) {
					strDay = "0" + iDay;
				}
				Selected_Date = iYear + "-" + strMonth + "-" + strDay;
				
				loadGraphWebView();

				/** Data title for selected date */
				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tvCalendra.setText(dateTitle);

			}else{
				// Clamps to the registration day. iMonth is one-based here, so it is formatted
				// without adding 1, and 1 is subtracted for the Calendar.
				iYear = iYearR;
				iMonth = iMonthR;
				iDay = iDayR;
				Log.v("iYear=>", "" + iYear);
				Log.v("iMonth=>", "" + iMonth);
				Log.v("iMonth=>", "" + iMonth);
				calChangingDate.set(iYearR, iMonthR-1, iDayR);
				String strMonth = iMonth + "";
				String strDay = iDay + "";
				if (iMonth < 10) {
					strMonth = "0" + iMonth;
				}
				if (iDay < 10) {
					strDay = "0" + iDay;
				}
				
				Selected_Date = iYear + "-" + strMonth + "-" + strDay;
				/** Data title for selected date */
				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tvCalendra.setText(dateTitle);
				loadGraphWebView();
				Log.v("ondate diffrence 123-->", "" + diff);
				// The message appears only for picks before registration. Picking the registration
				// day itself clamps silently.
				if (diff < 0 ){
					toastMsg("Log date is less than registration date");
				}				
			}

				// Uses the same online or local load as onCreateView. On the local path the total
				// is also reset when the day has no rows.
				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) { 
					getWaterData();
				}
				else{
				String listSql = "SELECT * FROM water_history where date like '%"+Selected_Date+"%' and deleteflag!= 'D'";
				waterOject.open();
				waterOject.getDataFromWaterTable(listSql);
				waterOject.close();	


				if(SIH_Constants.arrWaterHistoryData_Instanc != null && SIH_Constants.arrWaterHistoryData_Instanc.size() > 0)
					{
					lly.setVisibility(View.VISIBLE);
					TotalWater();
					Collections.reverse(SIH_Constants.arrWaterHistoryData_Instanc);
					setListAdapter(listAdapter);
				}
				else{
					TotalWater();
					lly.setVisibility(View.GONE);
				}
			}
		}
	};
	
	
	/**
	 * Moves back by one day, but only while the viewed day is at least one full day after
	 * registration. Otherwise it shows a message and leaves everything, including the graph,
	 * unchanged.
	 */
	public View.OnClickListener btnLeftdateList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int iYear1 = calChangingDate.get(Calendar.YEAR);

			int iMonth1 = calChangingDate.get(Calendar.MONTH);

			int iDay1 = calChangingDate.get(Calendar.DAY_OF_MONTH);
			// Parses the registration date again on each click, because registrationDate keeps its
			// initial value until a handler has set it.
			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {
				String regYear = userRegistrationDate.substring(0,
						userRegistrationDate.indexOf("-"));
				String regMonth = userRegistrationDate.substring(
						userRegistrationDate.indexOf("-") + 1,
						userRegistrationDate.lastIndexOf("-"));
				String regDay = userRegistrationDate.substring(userRegistrationDate
						.lastIndexOf("-") + 1);
				int yearR = Integer.parseInt(regYear);
				int monthR = Integer.parseInt(regMonth);
				int dayR = Integer.parseInt(regDay);
				registrationDate.set(yearR, monthR - 1, dayR);
			}
			long diff = calChangingDate.getTimeInMillis()
					- registrationDate.getTimeInMillis();
			if (diff / DateUtils.DAY_IN_MILLIS > 0) {
				// Calendar.add handles month and year borders. For example, stepping back from day
				// 1 lands on the last day of the previous month.
				calChangingDate.add(Calendar.DATE, -1);
				int curYear = calChangingDate.get(Calendar.YEAR);
				int curMonth = calChangingDate.get(Calendar.MONTH);
				int curDay = calChangingDate.get(Calendar.DAY_OF_MONTH);
				
				iYear = curYear;
				iMonth = curMonth;
				iDay = curDay;
				
				int month = iMonth + 1;
				String strMonth = month + "";
				String strDay = iDay + "";
				if (month < 10) {
					strMonth = "0" + month;
				}
				if (iDay < 10) {
					strDay = "0" + iDay;
				}
				Selected_Date = iYear + "-" + strMonth + "-" + strDay;

				/** Data title for selected date */
				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tvCalendra.setText(dateTitle);

				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) { 
					getWaterData();
				}
				else{
					String listSql = "SELECT * FROM water_history where date like '%"+Selected_Date+"%' and deleteflag!= 'D'";
					waterOject.open();
					waterOject.getDataFromWaterTable(listSql);
					waterOject.close();	


					if(SIH_Constants.arrWaterHistoryData_Instanc != null && SIH_Constants.arrWaterHistoryData_Instanc.size() > 0)
						{
						lly.setVisibility(View.VISIBLE);
						TotalWater();
						Collections.reverse(SIH_Constants.arrWaterHistoryData_Instanc);
						setListAdapter(listAdapter);
					}
					else{
						TotalWater();
						lly.setVisibility(View.GONE);
					}
				}
				loadGraphWebView();
			} else {

				toastMsg(getResources().getString(R.string.log_date_string));
			}

		}

	};
	
	/**
	 * Moves forward by one day, but only while today is at least one full day ahead of the viewed
	 * day. The graph is reloaded in both cases.
	 */
	public View.OnClickListener btnRightdateList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int iYear1 = calChangingDate.get(Calendar.YEAR);

			int iMonth1 = calChangingDate.get(Calendar.MONTH);

			int iDay1 = calChangingDate.get(Calendar.DAY_OF_MONTH);
			
			int iYeartoday = cuurentDate.get(Calendar.YEAR);

			int iMonthtoday = cuurentDate.get(Calendar.MONTH);

			int iDaytoday = cuurentDate.get(Calendar.DAY_OF_MONTH);
			System.out.println("todayDay"+iDaytoday);
			System.out.println("ddd"+iDay1);
			
			// Uses the difference between the two calendars. Because both start at the same time
			// of day, viewing yesterday gives one full day and allows the step.
			long diff = cuurentDate.getTimeInMillis()
					- calChangingDate.getTimeInMillis();
			
			System.out.println("diff"+diff);
			
			
			if (diff / DateUtils.DAY_IN_MILLIS > 0)
			{
				calChangingDate.add(Calendar.DATE, 1);
				int curYear = calChangingDate.get(Calendar.YEAR);
				int curMonth = calChangingDate.get(Calendar.MONTH);
				int curDay = calChangingDate.get(Calendar.DAY_OF_MONTH);

				int month = curMonth + 1;
				String strMonth = month + "";
				String strDay = curDay + "";
				if (month < 10) {
					strMonth = "0" + month;
				}
				if (curDay < 10) {
					strDay = "0" + curDay;
				}

				Selected_Date = curYear + "-" + strMonth + "-" + strDay;
				
				/** Data title for selected date */
				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tvCalendra.setText(dateTitle);
				System.out.println("Selected_Date"+Selected_Date);
				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) { 
					getWaterData();
				}
				else{
					String listSql = "SELECT * FROM water_history where date like '%"+Selected_Date+"%' and deleteflag!= 'D'";
					waterOject.open();
					waterOject.getDataFromWaterTable(listSql);
					waterOject.close();	


					if(SIH_Constants.arrWaterHistoryData_Instanc != null && SIH_Constants.arrWaterHistoryData_Instanc.size() > 0)
						{
						lly.setVisibility(View.VISIBLE);
						TotalWater();
						Collections.reverse(SIH_Constants.arrWaterHistoryData_Instanc);
						setListAdapter(listAdapter);
					}
					else{
						TotalWater();
						lly.setVisibility(View.GONE);
					}
				}

			} else {

				// At today, the date stays where it is and only the graph reloads.
				Toast.makeText(getActivity(),"Can't select future date", Toast.LENGTH_LONG).show();
			}
			loadGraphWebView();
		}

	};
	
	
	public View.OnClickListener btnAddList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}

	};

	
	/**
	 * Fetches the entries for Selected_Date from the web service, shows them, rewrites the day's
	 * local rows and updates the 3000 target progress.
	 */
	public class getWaterHistoryWSCall extends
			AsyncTask<Void, Void, SoapObject> {
		
		/**
		 * Sum for this task only. Each getWaterData call creates a new task, so the sum always
		 * starts at 0.
		 */
		private float totalwaterconsumed=0;
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();

		}

		@Override
		protected SoapObject doInBackground(Void... params) {

			// The response is also kept in the soResponse field.
			soResponse = WaterHistory_Ws.getWaterHistoryWSCall(Selected_Date);
			return soResponse;

		}

		@Override
		protected void onPostExecute(SoapObject result) {
			// If the fragment is detached, nothing is done, including the list update.
			if (isAdded()) {
				if (this.dialog.isShowing()) {
					this.dialog.dismiss();
				}
				// The shared list is cleared before parsing, so a null response leaves the day
				// empty.
				SIH_Constants.arrWaterHistoryData_Instanc.clear();
				
				if (result != null) {

					// Parsing fills the shared list that is checked just below.
					WaterHistory_Ws.ParseWaterHistoryResponse(result);

				}
				
			if(SIH_Constants.arrWaterHistoryData_Instanc != null && SIH_Constants.arrWaterHistoryData_Instanc.size() > 0)
				{
					System.out.println("size size"+SIH_Constants.arrWaterHistoryData_Instanc.size());
					lly.setVisibility(View.VISIBLE);
					TotalWater();
					Collections.reverse(SIH_Constants.arrWaterHistoryData_Instanc);
					setListAdapter(listAdapter);
					
					waterOject.open();
					// The day's local rows are deleted before the server rows are inserted. This
					// keeps the day from holding duplicates.
					waterOject.deleteWaterWithdate(Selected_Date);

					int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
							.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);
					System.out.println("days"+days);
					{
						for (int i = 0; i < SIH_Constants.arrWaterHistoryData_Instanc.size(); i++) {
							
							WaterHistoryData wHs = SIH_Constants.arrWaterHistoryData_Instanc.get(i);
							// Server rows are stored locally only for days within the 14-day
							// editable window. Older days are deleted above and not re-inserted.
							if(days<=14){
								waterOject.insertWaterHistoryData(wHs);
							}
							System.out.println("actvity"+SIH_Constants.arrWaterHistoryData_Instanc.get(i).activityId);
							totalwaterconsumed=totalwaterconsumed+Float.parseFloat(SIH_Constants.arrWaterHistoryData_Instanc.get(i).waterAmount);
							
						}
					}
					// Measured against a fixed 3000. For example, 1200 consumed leaves 1800, shown
					// as "1.8 liters to go", and the progress bar is set to 1200/3000*100 = 40.
					float left=(3000-totalwaterconsumed);
					String value;
					if(left>0)
					{
						value=(3000-totalwaterconsumed)/1000+" liters to go";
					}
					else
					{
						value="daily target achived";
					}
					tvWaterConsumed.setText(value);
					pWaterProgress.setProgress((int) (((totalwaterconsumed)/3000)*(100)));
				}
			else{
					TotalWater();
					lly.setVisibility(View.GONE);
				}
				
				
				waterOject.close();
			}
			
			
		}

	}
	
	/**
	 * Builds one row per entry in the shared list. It reads the list at draw time, so it must be
	 * set or refreshed after the list changes.
	 */
	class itemlistadapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private final String TAG = null;

		itemlistadapter(final Context c) {
			mInflater = LayoutInflater.from(c);
		}
		
		public itemlistadapter(Context applicationContext, Activity activity){
			mInflater = LayoutInflater.from(applicationContext);

		}

		public int getCount() {
			return SIH_Constants.arrWaterHistoryData_Instanc.size();
		}

		public Object getItem(final int pos) {
			
			// Returns the position itself, not the entry object.
			return pos;
		}

		public long getItemId(final int pos) {
			
			return pos;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing v, and stores the holder in the
			// fragment's single holder field.
			final View convertView = mInflater.inflate(R.layout.waterhistory_list, null);
			
			holder = new ViewHolder();
			holder.txtWater = (TextView) convertView.findViewById(R.id.water_waterloghistory_list);
			holder.btnEdit = (Button) convertView.findViewById(R.id.edit_waterloghistory_list);
			holder.llyEdit = (LinearLayout) convertView.findViewById(R.id.edit_waterloghistory_listlly);
			
			convertView.setTag(holder);
			
			final WaterHistoryData wData= SIH_Constants.arrWaterHistoryData_Instanc.get(position);
			String String =(wData.waterAmount)+"0000";
			// The cut-off index comes from the unpadded amount and is applied to the padded
			// string. For example, "250.5" gives index 3, so the first 6 characters of "250.50000"
			// are kept, which is "250.50".
			String TotalWaterIntake2 = String.substring(0, wData.waterAmount.indexOf(".")+3);
			holder.txtWater.setText(TotalWaterIntake2 + " "+getResources().getString(R.string.water_tv_ml));
			
			holder.btnEdit.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// Uses the same 14-day rule as the action-bar plus button, measured from the
					// day on screen.
					int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
							.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);
					System.out.println("days"+days);
					
					if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
						if(days<=14){
							// Hands the entry and its date to WaterUpdateLog through
							// SIH_Constants. The date lets setCurrentDateOnView reopen this day
							// when the user comes back.
							SIH_Constants.strWaterHistory_For_Edit = SIH_Constants.arrWaterHistoryData_Instanc.get(position);
							SIH_Constants.strSelectedDataWaterHistory = Selected_Date;
							WaterUpdateLog fragment = new WaterUpdateLog();
							getActivity().getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container, fragment)
									.addToBackStack(null).commit();
						}
						else{
							Toast.makeText(getActivity(),"Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
						}
					}
					else	{
						PopUpAlert();
					}

					
				}
				
			});

			// The row's edit area repeats the edit button's checks and navigation.
			holder.llyEdit.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
							.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);
					System.out.println("days"+days);
					
					if(stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
						if(days<=14){
							SIH_Constants.strWaterHistory_For_Edit = SIH_Constants.arrWaterHistoryData_Instanc.get(position);
							SIH_Constants.strSelectedDataWaterHistory = Selected_Date;
							WaterUpdateLog fragment = new WaterUpdateLog();
							getActivity().getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container, fragment)
									.addToBackStack(null).commit();
						}
						else{
							Toast.makeText(getActivity(),"Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
						}
					}
					else	{
						PopUpAlert();
					}
					
				}
				
			});
			return convertView;
		}
	}
	
	/* Class for WaterLogAdapter */
	class ViewHolder {

		/**
		 * Row views are looked up once per inflate in getView.
		 */
		TextView txtWater;
		Button btnEdit;
		LinearLayout llyEdit;
	}

	/**
	 * Displaying input messages
	 * 
	 * @param strMessage message to show
	 */
	public void toastMsg(String strMessage) {
		Toast.makeText(getActivity(), strMessage, Toast.LENGTH_SHORT).show();
	}      

	
}
