/*
 * Shows the weight log for one selected day as a list, a web graph of weight for that day, and
 * target-weight figures, and opens the log and edit screens from the same fragment. Rows pass
 * through the shared static list SIH_Constants.arrWeightHistoryData_Instanc. With WiFi, unsynced
 * rows are uploaded, then the day's rows are fetched from a SOAP service and written back to the
 * local weight_history table; without WiFi, rows are read from that table. Each date change (left
 * arrow, right arrow or picker) rebuilds Selected_Date and then reloads the list and the graph,
 * and the adapter reads the shared list directly. After a server fetch, a dashboard call refreshes
 * the target figures and the stored profile weight.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.WeightHistoryValues;
import com.zentezo.sih.dashbrd.DashBoardWS_Call;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sih.db.operation.WeightLogHistoryDatabaseOperation;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.WeightHistory_WS;
import com.zentezo.webservices.WeightLog_WS;
import com.elvidor.stepintohealth.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WeightFragment extends ListFragment {
	private Fragment fragment = null;
	private RelativeLayout imNoti;
	private TextView tvNotiCount;
	private ImageView imShare, imPlus, idelete, imEdit;
	private TextView imTitle;
	public itemlistadapter listAdapter;
	private ViewHolder holder;
	/**
	 * calChangingDate is the day being viewed, moved by the arrows and the picker; cuurentDate is
	 * today as captured when the view is created; registrationDate is refilled from
	 * userRegistrationDate before each lower-bound check. All three start from
	 * Calendar.getInstance(), so they carry a time of day, and whole-day gaps come from integer
	 * division of the millisecond difference by 86,400,000.
	 */
	private Calendar cuurentDate, calChangingDate, registrationDate;
	private View rootView;
	public WeightLogHistoryDatabaseOperation weightHistoryObject;
	public String strFoodHistoryResponse;
	private SoapObject soResponse;
	private TextView tvCalendra, tvWeight, tvWeightTarget, actualWeight_tv,
			idealWeight_tv, targetwWeight_tv, targetMonths_tv;
	private LinearLayout btnLeftdate, btnRightdate, lly, weightValues,
			weightReach, graphLinearLayout;
	/**
	 * Selected_Date is the viewed day as "yyyy-MM-dd" with zero-padded month and day; it feeds the
	 * SQL LIKE filters, the history service call, the graph URL and the log and edit screens.
	 */
	private String Selected_Date, dateTitle;
	private String userRegistrationDate;
	/**
	 * Shared by setCurrentDateOnView and the date listeners. iMonth is 1-based after
	 * setCurrentDateOnView and after the picker's fallback branch, but 0-based after the left
	 * arrow and after an accepted picker selection, so read it with the path that last set it in
	 * mind.
	 */
	private int iYear, iMonth, iDay;
	private LoginUserData logDetails;
	private LinearLayout weightlayoutll;
	private ProgressBar pWeightProgress, graphProgress;
	private Button expand_graph_view;
	private WebView graphView;
	private String grapDate;
	/**
	 * Read from the "SIH" preferences; when false, the target panels are hidden and
	 * toReachtargetWeight falls back to 75 kg current and 73 kg target.
	 */
	private boolean isLogin;
	private FrameLayout graphLayout;
	private boolean graphWSFlag = true;
	private LoginUserData accData;
	private NotificationOperation dbNS;
	private int iNotificationNewCount;
	private double actualWeight, idealWeight, weightKg;
	private MemberInfoDataModel dbOject;
	private String TAG = "Weight Fragment";
	private int current_scale_level;

	/**
	 * Nothing in this class assigns i, so it stays 0 where getDBValuesWSCall reads it.
	 */
	private int i;

	public WeightFragment(boolean GraphWsStatus) {
		GraphWsStatus = this.graphWSFlag;
	}

	public WeightFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Registers for options-menu callbacks so that onOptionsItemSelected receives the plus and
		// notification items.
		setHasOptionsMenu(true);

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	/* options item press listener */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu plus item opens WeightLog with no WiFi or 14-day check, unlike the action-bar
		// plus icon wired in onCreateView; the back-stack entry lets Back return here.
		switch (item.getItemId()) {
		case R.id.plus_menu:
			WeightLog log = new WeightLog();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, log).addToBackStack(null)
					.commit();
			return true;

		case R.id.notification_menu:
			NotificationCall.NotifyUser(getActivity());
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Sizes a ListView to show every row at once: each adapter row is measured at the list's width
	 * and the heights are summed, plus one divider between each pair. For example, three 50 px
	 * rows with 2 px dividers give 150 + 2×2 = 154 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The last measured view is passed back as convertView, but itemlistadapter inflates a
			// new row on every call regardless.
			listItem = listAdapter.getView(i, listItem, listView);
			// Only the first row gets explicit layout params; later rows keep whatever getView
			// returned.
			if (i == 0) {
				listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There are count − 1 dividers because a divider sits only between adjacent rows.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Its rows come straight from the shared static list, so the count and contents change
	 * whenever another method clears, refills or reverses that list; callers then reset the
	 * adapter or notify it. Both constructors only keep a LayoutInflater.
	 */
	class itemlistadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		itemlistadapter(Context Context) {
			mInflater = LayoutInflater.from(Context);
		}

		public itemlistadapter(Context Context, Activity activity) {
			mInflater = LayoutInflater.from(Context);
		}

		@Override
		public int getCount() {
			return SIH_Constants.arrWeightHistoryData_Instanc.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Each call inflates a fresh row and ignores convertView; the holder goes into the
			// outer field holder and is only used while this row is set up.
			convertView = mInflater
					.inflate(R.layout.weighthistory_list, null);
			holder = new ViewHolder();
			holder.txtWeight = (TextView) convertView
					.findViewById(R.id.weight_weighthistory_list);
			holder.txtFat = (TextView) convertView
					.findViewById(R.id.fat_weighthistory_list);
			holder.txtManual = (TextView) convertView
					.findViewById(R.id.manual_weighthistory_list);
			holder.btnEdit = (Button) convertView
					.findViewById(R.id.edit_weighthistory_list);
			holder.llyEdit = (LinearLayout) convertView
					.findViewById(R.id.edit_weighthistory_listlly);
			convertView.setTag(holder);

			WeightHistoryValues weightHistoryDetails = SIH_Constants.arrWeightHistoryData_Instanc
					.get(position);
			Double bodyFat = (double) 0;
			Double weightValue = (double) 0;

			// weight and bodyFat are parsed with Double.parseDouble, so a null or non-numeric
			// value throws here.
			weightValue = Double.parseDouble(weightHistoryDetails.weight);

			// Pads a zero and then cuts to two decimals, which truncates rather than rounds:
			// "72.5" → "72.50" stays "72.50", and "72.456" → "72.4560" → "72.45". A value with no
			// dot, such as "72", is shown unchanged.
			String w = weightHistoryDetails.weight;
			if (w != null && w.contains(".")) {
				w = w + "0";
				w = w.substring(0, w.indexOf(".") + 2 + 1);
			}
			holder.txtWeight.setText(w + " "
					+ getResources().getString(R.string.my_profile_kg));

			// Rows may carry the literal text "null" as their target, so both a null reference and
			// that string show "0 Kg".
			if (weightHistoryDetails.targetweight != null
					&& !weightHistoryDetails.targetweight
							.equalsIgnoreCase("null")) {
				holder.txtManual.setText(weightHistoryDetails.targetweight
						+ " "
						+ getResources().getString(R.string.my_profile_kg));
			} else {
				holder.txtManual.setText("0 Kg");
			}

			bodyFat = Double.parseDouble(weightHistoryDetails.bodyFat);

			// Lean mass is the weight minus the fat share. Weight 80 with body fat 25 gives fat 20
			// and lean 60.0, shown as "60.00/25%" after the same two-decimal cut used for weight.
			Double fatvlue = (weightValue * bodyFat) / 100;
			Double leanValue = weightValue - fatvlue;

			String strBodyFat = weightHistoryDetails.bodyFat;

			if (strBodyFat.contains(".")) {
				strBodyFat = strBodyFat + "0";
				strBodyFat = strBodyFat.substring(0,
						strBodyFat.indexOf(".") + 2 + 1);
			}

			String strLeanValue = "" + leanValue;

			if (strLeanValue != null && strLeanValue.contains(".")) {
				strLeanValue = strLeanValue + "0";
				strLeanValue = strLeanValue.substring(0,
						strLeanValue.indexOf(".") + 2 + 1);
			}
			holder.txtFat.setText(strLeanValue + "/" + strBodyFat + "%");

			// The 14-day limit compares the viewed day (calChangingDate) with today, not the row's
			// own date; viewing 15 whole days back gives datediff 15 and the toast. The selected
			// date and the tapped row reach WeightUpdateLog through SIH_Constants before the
			// fragment swap.
			holder.btnEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vw) {
					int datediff = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
							.getTimeInMillis()) / (24 * 60 * 60 * 1000));
					if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
						if (datediff <= 14) {
							SIH_Constants.strSelectedDataWeightHistory = Selected_Date;
							SIH_Constants.strActivity_ID_Weight = SIH_Constants.arrWeightHistoryData_Instanc
									.get(position);
							WeightUpdateLog wlUpdatelog = new WeightUpdateLog();
							getActivity().getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container, wlUpdatelog)
									.addToBackStack(null).commit();
						} else {
							Toast.makeText(getActivity(),
									"Can't edit beyond 14 days from current date",
									Toast.LENGTH_LONG).show();
						}
					} else {
						PopUpAlert();
					}
				}
			});

			// The row's edit container repeats the edit button's checks and navigation, so both
			// targets behave the same.
			holder.llyEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vw) {
					int datediff = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
							.getTimeInMillis()) / (24 * 60 * 60 * 1000));

					if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
						if (datediff <= 14) {
							SIH_Constants.strSelectedDataWeightHistory = Selected_Date;
							SIH_Constants.strActivity_ID_Weight = SIH_Constants.arrWeightHistoryData_Instanc
									.get(position);
							WeightUpdateLog wlUpdatelog = new WeightUpdateLog();
							getActivity().getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container, wlUpdatelog)
									.addToBackStack(null).commit();
						} else {
							Toast.makeText(getActivity(),
									"Can't edit beyond 14 days from current date",
									Toast.LENGTH_LONG).show();
						}
					} else {
						PopUpAlert();
					}
				}
			});

			int sizeOfArray = SIH_Constants.arrWeightHistoryData_Instanc.size();
			double totalWeight = 0;
			for (int i = 0; i < SIH_Constants.arrWeightHistoryData_Instanc
					.size(); i++) {
				totalWeight = totalWeight
						+ Double.parseDouble(SIH_Constants.arrWeightHistoryData_Instanc
								.get(i).weight);

			}
			double averageWeight = totalWeight / sizeOfArray;

			return convertView;

		}
	}

	class ViewHolder {
		TextView txtWeight;
		TextView txtFat;
		TextView txtManual;
		Button btnEdit;
		LinearLayout llyEdit;

	}

	/**
	 * Shown on each path in this fragment that needs WiFi and finds none.
	 */
	public void PopUpAlert() {
		final CustomDailog dailog = new CustomDailog(getActivity());
		dailog.createDailog().show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.weight_history, container, false);

		// Records the simple class name of whatever fragment currently fills frame_container into
		// SIH_Constants.strWeight_ClassName.
		Fragment f = getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		if (f != null) {
			Log.e("fragment=", f.getClass().getSimpleName());
			SIH_Constants.strWeight_ClassName = f.getClass().getSimpleName();
		}
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		SIH_Constants.bEditClicked_WeightHistory = false;

		weightHistoryObject = new WeightLogHistoryDatabaseOperation(
				getActivity());

		Log.d("FoodFragment", "==================>");

		// The member record is read once here; the accData field is used again at the end by
		// UpdateNotificationScreen for the target and current weight.
		dbOject = new MemberInfoDataModel(getActivity());
		if (dbOject != null) {
			dbOject.open();
		}
		accData = dbOject.getAuthmemberData();
		if (dbOject != null) {
			dbOject.close();
		}
		// get registraion date from database for calender
		String strRegistrationDate = accData.getregistrationdate();
		Log.d("Date", "==================>" + strRegistrationDate);
		// Keeps only the part before 'T', the yyyy-MM-dd text that the date listeners split on
		// '-'.
		if (strRegistrationDate != null) {
			userRegistrationDate = strRegistrationDate.substring(0,
					strRegistrationDate.indexOf("T"));
		}

		// These calendars have to exist before setCurrentDateOnView and the history load below
		// run, since those paths set or read calChangingDate.
		calChangingDate = Calendar.getInstance();

		cuurentDate = Calendar.getInstance();
		registrationDate = Calendar.getInstance();

		tvCalendra = (TextView) rootView
				.findViewById(R.id.calender_weighthistory);
		tvCalendra.setOnClickListener(tvCalendraList);

		listAdapter = new itemlistadapter(getActivity(), getActivity());

		weightlayoutll = (LinearLayout) rootView
				.findViewById(R.id.weight_activity_weight_ll);
		tvWeight = (TextView) rootView
				.findViewById(R.id.weight_activity_weight);
		tvWeightTarget = (TextView) rootView
				.findViewById(R.id.weight_activity_weight_target);
		pWeightProgress = (ProgressBar) rootView
				.findViewById(R.id.weight_activity_weight_progress);

		lly = (LinearLayout) rootView.findViewById(R.id.lly_weighthistory);
		graphProgress = (ProgressBar) rootView
				.findViewById(R.id.graph_progress_weight);

		graphLinearLayout = (LinearLayout) rootView
				.findViewById(R.id.graph_linear_Layout_weight);
		weightReach = (LinearLayout) rootView
				.findViewById(R.id.weight_values);
		weightValues = (LinearLayout) rootView
				.findViewById(R.id.months_to_reach);

		SharedPreferences prefLogin = getActivity().getSharedPreferences(
				"SIH", Context.MODE_PRIVATE);
		isLogin = prefLogin
				.getBoolean("IsLogin", false);

		if (!isLogin) {
			weightReach.setVisibility(View.GONE);
			weightValues.setVisibility(View.GONE);
		}

		targetwWeight_tv = (TextView) rootView
				.findViewById(R.id.target_weight_tv);
		idealWeight_tv = (TextView) rootView.findViewById(R.id.ideal_weight_tv);
		actualWeight_tv = (TextView) rootView
				.findViewById(R.id.actual_weight_tv);

		targetMonths_tv = (TextView) rootView
				.findViewById(R.id.target_month_msg);

		btnLeftdate = (LinearLayout) rootView
				.findViewById(R.id.leftdate_weighthistory);
		btnLeftdate.setOnClickListener(btnLeftdateList);

		btnRightdate = (LinearLayout) rootView
				.findViewById(R.id.rightdate_weighthistory);
		btnRightdate.setOnClickListener(btnRightdateList);

		// When a temporary weight string was left in SIH_Constants, the rows already in the shared
		// list are reversed and shown straight away, before callWEightHistoryDate loads data.
		if (SIH_Constants.strWeight_WeHistory_temp != null
				&& SIH_Constants.strWeight_WeHistory_temp.length() > 0) {
			lly.setVisibility(View.VISIBLE);
			Collections
					.reverse(SIH_Constants.arrWeightHistoryData_Instanc);
			setListAdapter(listAdapter);
		}

		// The action bar is shared with other screens, so this fragment hides the side menu, edit,
		// delete and share icons and shows only notifications and plus.
		ImageView imgSideMenu = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.menuicon_customactionbar);
		imgSideMenu.setVisibility(View.GONE);

		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.weight_history_sub));

		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		idelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		idelete.setVisibility(View.GONE);
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		tvNotiCount = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.notification_count_actionbar);
		// Shows the count left from an earlier load (0 on a new instance);
		// UpdateNotificationScreen at the end of onCreateView writes the fresh count.
		tvNotiCount.setText("" + iNotificationNewCount);

		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		dbNS = new NotificationOperation(getActivity());

		imNoti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());
			}
		});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.VISIBLE);
		imPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the menu plus item, this icon needs WiFi and a viewed day at most 14
				// whole days before today, and it passes Selected_Date to WeightLog through
				// SIH_Constants.
				int datediff = (int) ((cuurentDate.getTimeInMillis() - calChangingDate
						.getTimeInMillis()) / (24 * 60 * 60 * 1000));

				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
					if (datediff <= 14) {

						SIH_Constants.strSelectedDataWeightHistory = Selected_Date;

						fragment = new WeightLog();

						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.frame_container, fragment)
								.addToBackStack(null).commit();

					} else {
						Toast.makeText(getActivity(),
								"Can't edit beyond 14 days from current date",
								Toast.LENGTH_LONG).show();
					}

				} else {
					PopUpAlert();
				}
			}
		});

		// setCurrentDateOnView sets Selected_Date, which the history load then filters and fetches
		// by, so this order is required.
		setCurrentDateOnView();
		callWEightHistoryDate();

		// Graph Webview Is Initialized Here And Expand View Click Event Also

		graphView = (WebView) rootView.findViewById(R.id.weight_graph_webview);
		// getScale is cast to int before multiplying, so 1.0 and 1.5 both give 34 while 2.0 gives
		// 68; loadGraphWebView passes this value as the WebView's initial scale percentage.
		current_scale_level = 34 * ((int) graphView.getScale());

		if (Selected_Date == null) {
			Selected_Date = SIH_Constants.getCurrentDate();
		}

		expand_graph_view = (Button) rootView
				.findViewById(R.id.expand_graph_view_weight);
		expand_graph_view.setOnClickListener(graphExpandListener);

		graphLayout = (FrameLayout) rootView
				.findViewById(R.id.framelayout_graph_weight);

		// Runs after graphView, graphLayout and current_scale_level are assigned, because
		// loadGraphWebView uses all three.
		loadGraphWebView();

		// Later target rows overwrite earlier ones, so the last usable values win; a target
		// holding the literal "null" text is skipped.
		for (int i = 0; i < SIH_Constants.arrDashBoardDataTarget_Instanc.size(); i++) {

			if (SIH_Constants.arrDashBoardDataTarget_Instanc.get(i).targetWeight != null
					&& !SIH_Constants.arrDashBoardDataTarget_Instanc.get(i).targetWeight.equals("null")) {
				idealWeight = Double
						.parseDouble(SIH_Constants.arrDashBoardDataTarget_Instanc
								.get(i).targetWeight);

			}
			if (SIH_Constants.arrDashBoardDataTarget_Instanc.get(i).weight != null) {
				actualWeight = Double
						.parseDouble(SIH_Constants.arrDashBoardDataTarget_Instanc
								.get(i).weight);

			}
		}

		// These locals shadow the dbOject and accData fields, and actualWeight is then replaced by
		// the stored profile weight, so the value taken from the loop above does not last.
		MemberInfoDataModel dbOject = new MemberInfoDataModel(getActivity());
		dbOject.open();
		LoginUserData accData = dbOject.getAuthmemberData();
		dbOject.close();
		actualWeight = Double.parseDouble(accData.getWeight());

		SIH_Constants.graphFullView = true;

		// Relies on dbNS created above and on the accData field read at the start of onCreateView.
		UpdateNotificationScreen();

		return rootView;
	}

	/**
	 * Uploads the unsynced, undeleted rows of the shared list, then calls WeightHistoryData exactly
	 * once on either branch.
	 */
	public void SyncData() {

		// The shared list is cleared and refilled with rows whose syncflag is '0' and that are not
		// marked deleted, so during a sync it serves as the upload queue.
		SIH_Constants.arrWeightHistoryData_Instanc.clear();
		weightHistoryObject.open();
		weightHistoryObject
				.SyncWeightHistoryDataWhenOnline("SELECT * FROM weight_history where syncflag = '0' and deleteflag!= 'D'");
		weightHistoryObject.close();

		if (SIH_Constants.arrWeightHistoryData_Instanc.size() > 0) {

			WeightHistoryValues curRec = null;

			for (int i = 0; i < SIH_Constants.arrWeightHistoryData_Instanc
					.size(); i++) {

				curRec = SIH_Constants.arrWeightHistoryData_Instanc
						.get(i);
				// Each row is uploaded by its own AsyncTask with its own progress dialog.
				// WeightHistoryData is started right after the last upload is queued, not from an
				// upload's completion.
				new getWeightSyncWSCall().execute(curRec);
				if (i == SIH_Constants.arrWeightHistoryData_Instanc.size() - 1) {
					WeightHistoryData();
				}

			}
		} else {
			WeightHistoryData();
		}
	}

	/**
	 * Online, the list is refreshed by SyncData and the asynchronous fetch it starts. Offline, the
	 * rows for Selected_Date come from the local table and the target figures are computed at
	 * once. The check below sees whatever the shared list holds when that returns, which online is
	 * the unsynced rows just queued.
	 */
	private void callWEightHistoryDate() {

		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

			SyncData();

		} else {
			// Wildcards on both sides of the LIKE match any stored date text that contains the
			// yyyy-MM-dd string, such as a date followed by a time part.
			String selectQuery = "SELECT * FROM weight_history where date like '%"
					+ Selected_Date + "%'  and deleteflag!= 'D'";

			weightHistoryObject.open();
			weightHistoryObject.getDataFromWeightTable(selectQuery);
			weightHistoryObject.close();
			toReachtargetWeight();

		}
		if (SIH_Constants.arrWeightHistoryData_Instanc != null
				&& SIH_Constants.arrWeightHistoryData_Instanc.size() > 0) {

			lly.setVisibility(View.VISIBLE);

			// Reverse order to latest display
			Collections.reverse(SIH_Constants.arrWeightHistoryData_Instanc);
			setListAdapter(listAdapter);

		} else {

			lly.setVisibility(View.GONE);

		}

	}

	/**
	 * Steps back one day only while the viewed day is at least one whole day after registration.
	 * One day after registration gives diffDiff 1 and moves to the registration day; a second
	 * press gives 0 and shows the toast. With no registration string, registrationDate keeps its
	 * creation-time value, so the gap is not positive and the toast shows.
	 */
	public View.OnClickListener btnLeftdateList = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int yy = calChangingDate.get(Calendar.YEAR);
			int mon = calChangingDate.get(Calendar.MONTH) + 1;
			int dd = calChangingDate.get(Calendar.DATE);

			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {
				String strDate = userRegistrationDate;
				// Splits "yyyy-MM-dd" at the first and last '-': the year comes before the first,
				// the month between them and the day after the last. The month is made 0-based for
				// Calendar.set.
				String strYear = strDate
						.substring(0, strDate.indexOf("-"));
				String strMonth = strDate.substring(
						strDate.indexOf("-") + 1, strDate.lastIndexOf("-"));
				String strDay = strDate
						.substring(strDate.lastIndexOf("-") + 1);

				int iYear = Integer.parseInt(strYear);
				int iMonth = Integer.parseInt(strMonth);
				int iDay = Integer.parseInt(strDay);
				registrationDate.set(iYear, iMonth - 1, iDay);
			}

			long diffDiff = (calChangingDate.getTimeInMillis() - registrationDate
					.getTimeInMillis())
					/ (24 * 60 * 60 * 1000);

			if (diffDiff > 0) {
				calChangingDate.add(Calendar.DATE, -1);

				yy = calChangingDate.get(Calendar.YEAR);
				mon = calChangingDate.get(Calendar.MONTH);
				dd = calChangingDate.get(Calendar.DATE);

				// These assign the shared fields with Calendar's 0-based month, which is why the
				// formatting adds 1.
				iYear = yy;
				iMonth = mon;
				iDay = dd;

				String strm1 = iMonth + 1 + "";
				String strd = iDay + "";

				if (iMonth + 1 < 10) {
					strm1 = "0" + (iMonth + 1);
				}
				if (iDay < 10) {
					strd = "0" + iDay;
				}
				Selected_Date = iYear + "-" + strm1 + "-" + strd;

				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tvCalendra.setText(dateTitle);

				// Online, the fetch is started first and the list is emptied right after, so the
				// check below hides the panel until the fetch's onPostExecute refills and shows
				// it. Offline, rows load synchronously.
				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

					WeightHistoryData();
					SIH_Constants.arrWeightHistoryData_Instanc.clear();
					listAdapter.notifyDataSetChanged();

				} else {

					String selectQuery = "SELECT * FROM weight_history where date like '%"
							+ Selected_Date + "%'  and deleteflag!= 'D'";
					weightHistoryObject.open();
					// reading data from weight_history table
					weightHistoryObject.getDataFromWeightTable(selectQuery);

					weightHistoryObject.close();

				}

				if (SIH_Constants.arrWeightHistoryData_Instanc != null
						&& SIH_Constants.arrWeightHistoryData_Instanc.size() > 0) {
					lly.setVisibility(View.VISIBLE);

					// Reverse order to latest display
					Collections
							.reverse(SIH_Constants.arrWeightHistoryData_Instanc);
					setListAdapter(listAdapter);
					// Runs after the adapter is set so that the measured height reflects the new
					// rows.
					setListViewHeightBasedOnChildren(getListView());

				} else {
					lly.setVisibility(View.GONE);
				}

				loadGraphWebView();

			} else {

				toastMsg(getResources().getString(R.string.log_date_string));
			}
		}

	};

	public View.OnClickListener graphExpandListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent graphFull = new Intent(getActivity(), GraphWebView.class);
			startActivity(graphFull);

		}
	};

	/**
	 * Steps forward one day only while the viewed day is at least one whole day before today as
	 * captured at view creation; on today the gap is 0 and the future-date toast shows. Here
	 * iYear, iMonth and iDay are locals, so the shared fields keep their earlier values.
	 */
	public View.OnClickListener btnRightdateList = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int yy = calChangingDate.get(Calendar.YEAR);
			int mon = calChangingDate.get(Calendar.MONTH);
			int dd = calChangingDate.get(Calendar.DATE);

			long CalendrDate = (cuurentDate.getTimeInMillis() - calChangingDate
					.getTimeInMillis())
					/ (24 * 60 * 60 * 1000);

			if (CalendrDate > 0) {
				calChangingDate.add(Calendar.DATE, 1);

				yy = calChangingDate.get(Calendar.YEAR);
				mon = calChangingDate.get(Calendar.MONTH);
				dd = calChangingDate.get(Calendar.DATE);

				int iYear = yy;
				int iMonth = mon;
				int iDay = dd;

				String strm1 = iMonth + 1 + "";
				String strd = iDay + "";

				if (iMonth + 1 < 10) {
					strm1 = "0" + (iMonth + 1);
				}
				if (iDay < 10) {
					strd = "0" + iDay;
				}

				Selected_Date = iYear + "-" + strm1 + "-" + strd;

				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				tvCalendra.setText(dateTitle);

				// Unlike the left arrow and the picker, the list is not cleared before the fetch;
				// the fetch's onPostExecute clears and refills it.
				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

					WeightHistoryData();

				} else {

					String selectQuery = "SELECT * FROM weight_history where date like '%"
							+ Selected_Date + "%'  and deleteflag!= 'D'";

					weightHistoryObject.open();
					// reading data from weight_history table
					weightHistoryObject.getDataFromWeightTable(selectQuery);

					weightHistoryObject.close();

					if (SIH_Constants.arrWeightHistoryData_Instanc != null
							&& SIH_Constants.arrWeightHistoryData_Instanc.size() > 0) {
						lly.setVisibility(View.VISIBLE);

						// Reverse order to latest display
						Collections
								.reverse(SIH_Constants.arrWeightHistoryData_Instanc);
						setListAdapter(listAdapter);
						setListViewHeightBasedOnChildren(getListView());

					} else {
						lly.setVisibility(View.GONE);
					}
				}
				loadGraphWebView();
			} else {

				Toast.makeText(getActivity(), "Can't select future date",
						Toast.LENGTH_LONG).show();

			}
		}
	};

	/**
	 * Opens a date picker bounded from the registration day to today. c2 is the same object as
	 * cuurentDate, so it is moved back by the whole-day gap to read the minimum date and moved
	 * forward again after show; anything that reads cuurentDate in between sees the shifted value.
	 * A 30-day gap means back 30 days, read, then forward 30.
	 */
	public View.OnClickListener tvCalendraList = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DatePickerDialog dialog = new DatePickerDialog(getActivity(),
					ondate, calChangingDate.get(Calendar.YEAR),
					calChangingDate.get(Calendar.MONTH),
					calChangingDate.get(Calendar.DATE));

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			Calendar c2 = cuurentDate;
			int year2 = cuurentDate.get(Calendar.YEAR);
			int month2 = cuurentDate.get(Calendar.MONTH) + 1;
			int date2 = cuurentDate.get(Calendar.DATE);

			String strDate = "";
			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {
				strDate = userRegistrationDate;
				String strYear = strDate
						.substring(0, strDate.indexOf("-"));
				String strMonth = strDate.substring(
						strDate.indexOf("-") + 1, strDate.lastIndexOf("-"));
				String strDay = strDate
						.substring(strDate.lastIndexOf("-") + 1);

				int iYear = Integer.parseInt(strYear);
				int iMonth = Integer.parseInt(strMonth);
				int iDay = Integer.parseInt(strDay);
				registrationDate.set(iYear, iMonth - 1, iDay);
			}

			// If no registration string was parsed, registrationDate still holds its creation-time
			// value, the gap is about 0 days and the minimum date equals today.
			long diffDiff = (cuurentDate.getTimeInMillis() - registrationDate
					.getTimeInMillis())
					/ (24 * 60 * 60 * 1000);

			// move back to the registration day to read the minimum date,
			// then restore the current date below
			c2.add(Calendar.DAY_OF_MONTH, -(int) diffDiff);

			int year = c2.get(Calendar.YEAR);
			int month = c2.get(Calendar.MONTH) + 1;
			int date = c2.get(Calendar.DATE);

			Date sdate = null;
			Date cdate = null;
			try {
				// Numeric fields accept fewer digits than the pattern, so unpadded months and days
				// parse; parsing also drops the time of day, so both bounds fall at midnight.
				sdate = dateFormat.parse(year + "/" + month + "/" + date);
				cdate = dateFormat.parse(year2 + "/" + month2 + "/" + date2);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			dialog.getDatePicker().setMinDate(sdate.getTime());

			dialog.getDatePicker().setMaxDate(cdate.getTime());
			dialog.show();
			c2.add(Calendar.DAY_OF_MONTH, (int) diffDiff);

		}
	};

	/**
	 * Accepts a picked day only if it is at least one whole day after registration. Otherwise the
	 * viewed day snaps to the registration date, with a toast if the pick was before it. The list
	 * is then reloaded the same way as for the left arrow. iYearR, iMonthR and iDayR are listener
	 * fields used as scratch.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		int iYearR, iMonthR, iDayR;

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			String strDate = String.valueOf(selectedYear)
					+ "/"
					+ new SimpleDateFormat("MMM")
							.format(calChangingDate.getTime()) + "/"
					+ String.valueOf(selectedDay);

			iYear = selectedYear;
			iMonth = selectedMonth;
			iDay = selectedDay;

			String strDate1 = "";
			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {
				strDate1 = userRegistrationDate;
				String strYear = strDate1.substring(0,
						strDate1.indexOf("-"));
				String strMonth = strDate1.substring(
						strDate1.indexOf("-") + 1,
						strDate1.lastIndexOf("-"));
				String strDay = strDate1
						.substring(strDate1.lastIndexOf("-") + 1);

				iYearR = Integer.parseInt(strYear);
				iMonthR = Integer.parseInt(strMonth);
				iDayR = Integer.parseInt(strDay);
				registrationDate.set(iYearR, iMonthR - 1, iDayR);
			}
			// Reads the registration day back with a 1-based month, so the fallback branch formats
			// it without adding 1.
			iYearR = registrationDate.get(Calendar.YEAR);
			iMonthR = registrationDate.get(Calendar.MONTH) + 1;
			iDayR = registrationDate.get(Calendar.DAY_OF_MONTH);
			// Calendar.set keeps calChangingDate's time of day, so the gap includes the difference
			// in clock time as well as days.
			calChangingDate.set(selectedYear, selectedMonth, selectedDay);

			long diffDiff = calChangingDate.getTimeInMillis()
					- registrationDate.getTimeInMillis();

			Log.v("ondate diffrence-->", "" + diffDiff);

			if (diffDiff / (24 * 60 * 60 * 1000) > 0) {
				int month = selectedMonth + 1;

				String strm1 = month + "";
				String strd = iDay + "";

				if (month < 10) {
					strm1 = "0" + (month);
				}
				if (iDay < 10) {
					strd = "0" + iDay;
				}
				Selected_Date = iYear + "-" + strm1 + "-" + strd;

				loadGraphWebView();

				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				tvCalendra.setText(dateTitle);

			} else {

				// Here the shared iMonth becomes 1-based, whereas the accepted branch leaves it
				// 0-based from selectedMonth.
				iYear = iYearR;
				iMonth = iMonthR;
				iDay = iDayR;

				Log.v("iYear=>", "" + iYear);
				Log.v("iMonth=>", "" + iMonth);
				Log.v("iMonth=>", "" + iMonth);

				calChangingDate.set(iYearR, iMonthR - 1, iDayR);
				String strm1 = iMonth + "";
				String strd = iDay + "";

				if (iMonth < 10) {
					strm1 = "0" + (iMonth);
				}
				if (iDay < 10) {
					strd = "0" + iDay;
				}
				Selected_Date = iYear + "-" + strm1 + "-" + strd;
				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				tvCalendra.setText(dateTitle);
				loadGraphWebView();
				Log.v("ondate diffrence 123-->", "" + diffDiff);
				// A gap under one day that is not negative resets to the registration day
				// silently, with no toast.
				if (diffDiff < 0) {
					toastMsg("Log date is less than registration date");
				}

			}
			if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

				WeightHistoryData();
				SIH_Constants.arrWeightHistoryData_Instanc.clear();
				listAdapter.notifyDataSetChanged();

			} else {

				String selectQuery = "SELECT * FROM weight_history where date like '%"
						+ Selected_Date + "%'  and deleteflag!= 'D'";
				weightHistoryObject.open();
				// reading data from weight_history table
				weightHistoryObject.getDataFromWeightTable(selectQuery);
				weightHistoryObject.close();
			}

			if (SIH_Constants.arrWeightHistoryData_Instanc != null
					&& SIH_Constants.arrWeightHistoryData_Instanc.size() > 0) {

				lly.setVisibility(View.VISIBLE);

				// Reverse order to latest display
				Collections
						.reverse(SIH_Constants.arrWeightHistoryData_Instanc);
				setListAdapter(listAdapter);
				setListViewHeightBasedOnChildren(getListView());

			} else {
				lly.setVisibility(View.GONE);
			}

		}
	};

	/**
	 * Makes a shallow copy by reflection: a new instance from the no-arg constructor, then each
	 * field declared on the runtime class is copied. Inherited fields are not copied and
	 * referenced objects are shared. Any reflection failure returns null, and
	 * UpdateWeightToMemberInfo then writes nothing.
	 */
	private static LoginUserData cloneObject(LoginUserData obj) {
		try {
			LoginUserData clone = (LoginUserData) obj.getClass().newInstance();
			for (Field field : obj.getClass().getDeclaredFields()) {
				field.setAccessible(true);
				field.set(clone, field.get(obj));
			}
			return clone;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Stores Weight as text (72.5 becomes "72.5") in a copy of the stored member record. It then
	 * deletes the stored account data before inserting the copy. If the record can't be read or
	 * copied, nothing is written.
	 */
	public void UpdateWeightToMemberInfo(double Weight) {

		String strWeight = Weight + "";

		LoginUserData existingDetails = null;
		LoginUserData updatedRecord = null;

		MemberInfoDataModel info = new MemberInfoDataModel(getActivity());
		info.open();
		existingDetails = info.getAuthmemberData();
		info.close();

		if (existingDetails != null)
			updatedRecord = cloneObject(existingDetails);

		if (updatedRecord != null && strWeight != null)
			updatedRecord.setWeight(strWeight);

		if (updatedRecord != null && strWeight != null) {
			MemberInfoDataModel dbOject = new MemberInfoDataModel(getActivity());

			if (dbOject != null) {
				dbOject.open();
				dbOject.getdeleteAccountdata();
				dbOject.insertMemeberDetailsToDB(updatedRecord);
				// member obj inserted into db.
				dbOject.close();
			}
		}

	}

	/**
	 * Sets Selected_Date and the title from today, or from a "yyyy-MM-dd" date left in
	 * SIH_Constants.strSelectedDataWeightHistory, which this fragment sets before opening the log
	 * or edit screens. Only that handoff path moves calChangingDate; otherwise it keeps the value
	 * from onCreateView. The month here is 1-based.
	 */
	public void setCurrentDateOnView() {
		final Calendar c = Calendar.getInstance();

		iYear = c.get(Calendar.YEAR);
		iMonth = c.get(Calendar.MONTH) + 1;
		iDay = c.get(Calendar.DATE);

		String strDate = SIH_Constants.strSelectedDataWeightHistory;

		if (strDate != null && strDate.length() > 0) {

			String strYear = strDate.substring(0, strDate.indexOf("-"));
			String strMonth = strDate.substring(strDate.indexOf("-") + 1,
					strDate.lastIndexOf("-"));
			String strDay = strDate.substring(strDate.lastIndexOf("-") + 1);

			iYear = Integer.parseInt(strYear);
			iMonth = Integer.parseInt(strMonth);
			iDay = Integer.parseInt(strDay);

			calChangingDate.set(iYear, iMonth - 1, iDay);

			// The handoff is used once; a later re-creation opens on today unless the value is set
			// again.
			SIH_Constants.strSelectedDataWeightHistory = null;
		}

		String strm = iMonth + "";
		String strd = iDay + "";

		if (iMonth < 10) {
			strm = "0" + iMonth;
		}
		if (iDay < 10) {
			strd = "0" + iDay;
		}

		Selected_Date = iYear + "-" + strm + "-" + strd;

		try {
			dateTitle = AndroidUtility.getTitleDate(Selected_Date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		tvCalendra.setText(dateTitle);
	}

	public void toastMsg(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/*
	 * webservice for weight log by date
	 */

	public void WeightHistoryData() {

		// The fetch starts only when SIH_Constants.is_WS_Avaliable is set; otherwise this call
		// changes nothing.
		boolean isOnline = SIH_Constants.is_WS_Avaliable;
		if (isOnline) {
			new getWeightHistoryDataWSCall().execute();
		}

	}

	/**
	 * Fetches the viewed day's rows, refreshes the list and mirrors the rows into the local table,
	 * then chains to the dashboard call when online or computes the local target figures when
	 * offline. The progress dialog is built with getActivity() when the task is constructed, so
	 * the task has to be created while the fragment is attached.
	 */
	public class getWeightHistoryDataWSCall extends
			AsyncTask<Void, Void, SoapObject> {

		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		protected void onPreExecute() {
			this.dialog
					.setMessage(getResources().getString(
							R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) {
			// Selected_Date is read when the background work runs, so a date change between
			// execute and run fetches the newer day; the reply is also kept in the soResponse
			// field.
			soResponse = WeightHistory_WS.getWeightHistoryWSCall(Selected_Date);
			return soResponse;
		}

		protected void onPostExecute(SoapObject soResponse1) {
			// Returns before touching views or resources once the fragment is no longer attached.
			if (!isAdded())
				return;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if (soResponse1 != null) {
				WeightHistory_WS.ParseWeightHistoryResponse(soResponse1);

			}

			Log.i(TAG,
					"SIH_Constants.arrWeightHistoryData_Instanc history : :::"
							+ SIH_Constants.arrWeightHistoryData_Instanc.size());

			// Clearing right before this parse rebuilds the list from this response alone.
			SIH_Constants.arrWeightHistoryData_Instanc.clear();
			if (soResponse1 != null) {
				WeightHistory_WS.ParseWeightHistoryResponse(soResponse1);
			}

			if (SIH_Constants.arrWeightHistoryData_Instanc != null
					&& SIH_Constants.arrWeightHistoryData_Instanc.size() > 0) {
				lly.setVisibility(View.VISIBLE);

				// Reverse order to latest display
				Collections
						.reverse(SIH_Constants.arrWeightHistoryData_Instanc);
				setListAdapter(listAdapter);

				setListViewHeightBasedOnChildren(getListView());

				// To Delete the Previous date values and re-inserting for that
				// date

				weightHistoryObject.open();
				// Synced local rows for the viewed day are always deleted; rows not yet uploaded
				// stay. Server rows are written back only when that day is at most 14 days before
				// today, so older days are left with no synced local rows. The rows are inserted in
				// their reversed, newest-first order.
				weightHistoryObject.deleteWeightWithdate(Selected_Date);

				// Uses calChangingDate as it is now, which may have moved since the fetch started.
				long datediff = (cuurentDate.getTimeInMillis() - calChangingDate
						.getTimeInMillis())
						/ (24 * 60 * 60 * 1000);

				if (datediff <= 14) {

					for (int i = 0; i < SIH_Constants.arrWeightHistoryData_Instanc
							.size(); i++) {

						WeightHistoryValues curRec = SIH_Constants.arrWeightHistoryData_Instanc
								.get(i);

						weightHistoryObject.insertWeightHistoryData(curRec);

					}
				}
			} else {
				lly.setVisibility(View.GONE);
			}
			weightHistoryObject.close();

			if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

				Log.i(TAG,
						"SIH_Constants.arrWeightHistoryData_Instanc history : :::"
								+ SIH_Constants.arrWeightHistoryData_Instanc
										.size());
				// Online, the dashboard fetch follows, which recomputes the target figures and
				// saves the weight; offline, the figures are computed from local data now.
				new getDBValuesWSCall().execute();
			} else {
				toReachtargetWeight();
			}
		}
	}

	/**
	 * Uploads one row as an insert ("I") with its weight, body fat, date and local activity id,
	 * parses the server's id from the reply, and passes both ids to syncUpdateWeightHistoryData.
	 * actvityID is set in the background and read in onPostExecute, which AsyncTask runs
	 * afterwards.
	 */
	public class getWeightSyncWSCall extends
			AsyncTask<WeightHistoryValues, Void, String> {

		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());
		String actvityID;

		protected void onPreExecute() {
			this.dialog.setMessage("Syncing data ...");
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected String doInBackground(WeightHistoryValues... params) {

			WeightHistoryValues WeightValue = params[0];

			actvityID = WeightValue.activityId;

			String soWeightSyncResponse = WeightLog_WS.getWeightSyncLogWSCall(
					WeightValue.weight, WeightValue.bodyFat, "I",
					WeightValue.Date, WeightValue.activityId);

			return soWeightSyncResponse;
		}

		protected void onPostExecute(String soWeightSyncResponse) {
			// Only dismissing the dialog depends on attachment; parsing and the local update still
			// run when the fragment is detached.
			if (isAdded()) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			String strActivityId = WeightLog_WS
					.ParseWeightLogResponse(soWeightSyncResponse);

			// A null parse result leaves the local row untouched.
			if (strActivityId != null) {

				weightHistoryObject.open();
				weightHistoryObject.syncUpdateWeightHistoryData(actvityID,
						strActivityId);
				weightHistoryObject.close();
			}

		}
	}

	/**
	 * Fetches today's dashboard values, not the viewed day's. On a reply it rebuilds
	 * arrDashBoardData_Instanc, recomputes the target figures and writes the weight into the
	 * stored member record; the dialog is dismissed even when the reply is null.
	 */
	public class getDBValuesWSCall extends AsyncTask<Void, Void, SoapObject> {

		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		protected void onPreExecute() {
			this.dialog
					.setMessage(getResources().getString(
							R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) {
			soResponse = DashBoardWS_Call.getDashBoardValues(
					SIH_Constants.getCurrentDate(),
					SIH_Constants.strMemberShipNumber, "0");
			return soResponse;
		}

		protected void onPostExecute(SoapObject soResponse1) {
			if (!isAdded())
				return;
			if (soResponse1 != null) {
				SIH_Constants.arrDashBoardData_Instanc.clear();
				DashBoardWS_Call.ParseDashBoardValuesResponse(soResponse1);

				// Field i is never assigned, so this reads the first parsed dashboard row.
				Double Weight = Double
						.parseDouble(SIH_Constants.arrDashBoardData_Instanc
								.get(i).weight);

				toReachtargetWeight();

				UpdateWeightToMemberInfo(Weight);

			}

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Computes and shows the target weight, ideal weight, current weight, months to target, the
	 * difference and the progress. Current weight starts as the last of today's local rows.
	 * Online, dashboard rows then supply target, weight, frame size, height, progress and gender,
	 * and the last non-null value wins. Offline, profile values are used and progress is fixed at
	 * 60.
	 */
	private void toReachtargetWeight() {
		dbOject = new MemberInfoDataModel(getActivity());
		dbOject.open();
		logDetails = dbOject.getAuthmemberData();
		dbOject.close();

		String sFrameSize = null;

		String sGender = "Male";

		String selectQuery4 = "SELECT * FROM weight_history where date like '%"
				+ SIH_Constants.getCurrentDate()
				+ "%'  and deleteflag!= 'D'";
		weightHistoryObject.open();
		weightHistoryObject.getDataFromWeightTableReached(selectQuery4);
		weightHistoryObject.close();

		// The last of today's rows wins; with no rows, weightKg keeps whatever value the field
		// already held.
		if (SIH_Constants.arrWeightHistoryData_Instanc_db_data != null
				&& SIH_Constants.arrWeightHistoryData_Instanc_db_data.size() > 0) {

			for (int i = 0; i < SIH_Constants.arrWeightHistoryData_Instanc_db_data
					.size(); i++) {

				String strWt = SIH_Constants.arrWeightHistoryData_Instanc_db_data
						.get(i).weight;

				weightKg = Double.parseDouble(strWt);
			}
		}

		float weightTarget = 0.0f;
		double weightHeight = 0.0;
		double yValue = 0;

		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

			String sGender_kg = sGender;

			for (int i = 0; i < SIH_Constants.arrDashBoardData_Instanc.size(); i++) {

				if (SIH_Constants.arrDashBoardData_Instanc.get(i).targetWeight != null) {
					weightTarget = (float) Double
							.parseDouble(SIH_Constants.arrDashBoardData_Instanc
									.get(i).targetWeight);
				}

				if (SIH_Constants.arrDashBoardData_Instanc.get(i).weight != null) {
					weightKg = Double
							.parseDouble(SIH_Constants.arrDashBoardData_Instanc
									.get(i).weight);
				}

				if (SIH_Constants.arrDashBoardData_Instanc.get(i).frameSize != null) {
					sFrameSize = SIH_Constants.arrDashBoardData_Instanc
							.get(i).frameSize;
				}

				if (SIH_Constants.arrDashBoardData_Instanc.get(i).height != null) {
					weightHeight = Double
							.parseDouble(SIH_Constants.arrDashBoardData_Instanc
									.get(i).height);
				}

				if (SIH_Constants.arrDashBoardData_Instanc.get(i).WeightProgress != null) {
					yValue = Double
							.parseDouble(SIH_Constants.arrDashBoardData_Instanc
									.get(i).WeightProgress);
				}

				if (SIH_Constants.arrDashBoardData_Instanc.get(i).gender != null) {
					sGender_kg = SIH_Constants.arrDashBoardData_Instanc.get(i).gender;

					if (sGender_kg != null) {
						// Gender arrives as boolean text: "false" maps to female and any other
						// value to male.
						if (sGender_kg.equalsIgnoreCase("false")) {
							sGender_kg = "female";

						} else
							sGender_kg = "male";

					}
				}
			}

			sGender = sGender_kg;
		} else {

			// Because weightKg is a field, a positive value from an earlier call or from today's
			// rows takes priority over the profile weight.
			if (weightKg <= 0)
				weightKg = Double.parseDouble(logDetails.getWeight());

			if (logDetails != null && logDetails.getTargetWeight() != null) {
				weightTarget = Float
						.parseFloat(logDetails.getTargetWeight());
			}

			sFrameSize = logDetails.getFramesize();
			weightHeight = Double.parseDouble(logDetails.getHeight());
			sGender = logDetails.getGender();
			yValue = 60;
		}

		// Offline profile gender may also be "true" or "false" text; any other string reaches
		// CalculateIdealBodyWeight unchanged.
		if (sGender != null) {
			if (sGender.equalsIgnoreCase("false")) {
				sGender = "female";

			} else if (sGender.equalsIgnoreCase("true")) {
				sGender = "male";

			}
		}

		// Logged-out users see defaults of 75 kg current and 73 kg target whenever no positive
		// value was found.
		if (!isLogin) {
			if (weightKg <= 0)
				weightKg = 75.0;
			if (weightTarget <= 0)
				weightTarget = 73;

		}

		targetwWeight_tv.setText(String.format(Locale.US, "%.1f",
				weightTarget)
				+ " "
				+ getResources().getString(R.string.my_profile_kg));

		// Height is truncated to an int before the ideal-weight formula.
		double dIdealWeight = SIHPlusFormula.CalculateIdealBodyWeight(sGender,
				(int) weightHeight, weightKg, sFrameSize);

		idealWeight_tv.setText(String.format(Locale.US, "%.2f",
				dIdealWeight)
				+ " "
				+ getResources().getString(R.string.my_profile_kg));

		Log.i(TAG, "getting Weight ::: " + logDetails.getWeight());

		actualWeight_tv.setText(String.valueOf(weightKg) + " "
				+ getResources().getString(R.string.my_profile_kg));

		// Days are converted at 30 per month, so 45 days becomes 1.5 and shows with one decimal.
		double dMonths = SIHPlusFormula.CalculateDaysToReachTargetWeight(
				weightKg, sFrameSize, weightTarget) / 30.0;

		targetMonths_tv
				.setText(getResources().getString(
						R.string.weight_history_to_reach)
						+ " "
						+ String.format("%.1f", dMonths)
						+ " "
						+ getResources().getString(
								R.string.weight_history_to_reach_1));

		// Target minus current, so target 73 and weight 75 show "-2.00 kgs to loose".
		double lossWeight = weightTarget - weightKg;

		tvWeight.setText(String.format("%.2f", lossWeight) + " kgs to loose");
		tvWeightTarget.setText(weightTarget + " kgs");
		// The progress value is truncated to an int, for example 60.9 becomes 60.
		pWeightProgress.setProgress((int) yValue);

	}

	/**
	 * Called by Callback when a page finishes; hides the graph's progress bar and its container.
	 */
	public void dismissdialog() {
		Log.i("Webview Logs", " Page Loaded Completely dialog dismiss ");
		graphProgress.setVisibility(View.GONE);
		graphLinearLayout.setVisibility(View.GONE);

	}

	/**
	 * Online, builds the graph URL for the viewed day with Activity=3, the member number, and
	 * language 2 for Arabic or 1 otherwise. It loads the URL with JavaScript enabled and stores it
	 * in SIH_Constants.graphWebViewURL for Callback. Offline, the whole graph frame is hidden.
	 */
	public void loadGraphWebView() {

		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

			grapDate = SIH_Constants.getGraphDateFormat(Selected_Date);

			String locale = Locale.getDefault().getLanguage();
			int language = 1;
			if (locale.equalsIgnoreCase("ar")) {
				language = 2;
			}

			String formattedURL = SIH_Constants.GraphWebViewURL + grapDate
					+ "&Activity=3" + "&MemberID="
					+ SIH_Constants.strMemberShipNumber + "&Language="
					+ language;

			graphProgress = (ProgressBar) rootView.findViewById(R.id.graph_progress_weight);
			graphProgress.setVisibility(View.VISIBLE);

			graphView.getSettings().setJavaScriptEnabled(true);

			graphView.setWebChromeClient(new WebChromeClient());

			graphView.setInitialScale(current_scale_level);
			graphView.loadUrl(formattedURL);

			SIH_Constants.graphWebViewURL = formattedURL;
			Log.i("Webview Logs", "Webview Url ::::::::::::::: " + formattedURL);

			graphView.setWebViewClient(new Callback());

		} else {

			graphLayout.setVisibility(View.GONE);

		}

	}

	/**
	 * Keeps the graph on one URL: each navigation request reloads the stored URL and is consumed
	 * by returning true, and each finished page hides the loading indicator.
	 */
	private class Callback extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(graphView,
					SIH_Constants.graphWebViewURL);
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
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			graphView
					.loadUrl(SIH_Constants.graphWebViewURL);
			return true;
		}
	}

	/**
	 * Rebuilds the notification data from the member's target and current weight, then counts
	 * unclicked notifications grouped by message with a limit of 5 and shows that number on the
	 * badge.
	 */
	public void UpdateNotificationScreen() {

		dbNS.open();
		dbNS.getDataFromAllTablesNotification(getActivity(),
				accData.getTargetWeight(), accData.getWeight());
		dbNS.close();

		dbNS.open();
		// For Getting Count From Database
		iNotificationNewCount = dbNS
				.getNotificationCount("SELECT * FROM notifications where notificationClicked = '0' group by notificationMessage order by notificationDate limit 5");
		dbNS.close();
		tvNotiCount.setText("" + iNotificationNewCount);
	}

}
