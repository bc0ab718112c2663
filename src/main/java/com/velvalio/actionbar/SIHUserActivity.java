/*
 * Shows one day's logged activities with their calorie total, lets the member page between days,
 * and opens the add and update screens. onCreateView reads the stored member to get the
 * registration day, sets up the shared action bar, fixes the shown day through
 * setCurrentDateOnView and then calls loadDay. Each later day change runs showSelectedDate and
 * then loadDay. loadDay either starts getActivityHistoryWSCall, which writes the server rows into
 * the local table and then calls showActivities, or calls showActivities at once. The shown day
 * passes between screens through SIH_Constants.strSelectedDataActivityHistory, which is set before
 * leaving and cleared once it is read.
 */
package com.velvalio.actionbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.ActivityIntensity;
import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.AndroidUtility;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.operation.GetActivtyDataBaseObjectModel;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.Activity_WSCall;
import com.elvidor.stepintohealth.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.ksoap2.serialization.SoapObject;

/**
 * Activity home screen: the activities logged on one day (exercise_history), with day paging
 * from the registration date up to today. "+" opens the activity search, a row opens the update
 * screen. With Wi-Fi the day is first fetched from the server into the local table.
 */
public class SIHUserActivity extends ListFragment {

	private View rootView;
	/**
	 * Selected_Date is the shown day as yyyy-MM-dd, the form sent to the server and used to read
	 * the table. userRegistrationDate is the date part of the member's registration stamp, or null
	 * when the member has none.
	 */
	private String Selected_Date, dateTitle, userRegistrationDate;
	/**
	 * calChangingDate is the shown day. cuurentDate is fixed when the view is built and bounds
	 * forward paging and the 14-day check. registrationDate bounds backward paging and is set
	 * again from userRegistrationDate on each back press.
	 */
	private Calendar calChangingDate, cuurentDate, registrationDate;
	private LinearLayout btnLeftdate, btnRightdate;
	private TextView tvCalendra, tvTotalCalories, tvNotiCount;
	/**
	 * Rows on screen, without those flagged deleted. showActivities refills this same list in
	 * place, so the adapter that reads it never needs replacing.
	 */
	private ArrayList<ActivityLogObject> arrActivities = new ArrayList<ActivityLogObject>();
	private ActivityListAdapter listAdapter;
	private MemberInfoDataModel dbOject;
	private LoginUserData accData;
	private NotificationOperation dbNS;

	public SIHUserActivity() {

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.sihuser_activity_home, container, false);

		// Stores the simple class name of whatever fragment frame_container holds, if any, in the
		// shared SIH_Constants field.
		Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (f != null) {
			Log.e("fragment=", f.getClass().getSimpleName());
			SIH_Constants.strActivity_ClassName = f.getClass().getSimpleName();
		}

		calChangingDate = Calendar.getInstance();
		cuurentDate = Calendar.getInstance();
		registrationDate = Calendar.getInstance();

		dbOject = new MemberInfoDataModel(getActivity());
		dbOject.open();
		accData = dbOject.getAuthmemberData();
		dbOject.close();
		String Date = accData.getregistrationdate();
		if (Date != null) {
			// Keeps the part before the 'T' of the registration stamp, so 2015-03-09T10:20:00
			// gives 2015-03-09. The stamp must contain a 'T', because indexOf returns -1 without
			// one.
			userRegistrationDate = Date.substring(0, Date.indexOf("T"));
		}
		Log.d("userRegistrationDate", "==================>" + userRegistrationDate);

		tvCalendra = (TextView) rootView.findViewById(R.id.calender_text_activityhistory);
		tvTotalCalories = (TextView) rootView.findViewById(R.id.totalcalories_activityhistory);
		btnLeftdate = (LinearLayout) rootView.findViewById(R.id.leftdate_activityhistory);
		btnLeftdate.setOnClickListener(btnLeftdateList);
		btnRightdate = (LinearLayout) rootView.findViewById(R.id.rightdate_activityhistory);
		btnRightdate.setOnClickListener(btnRightdateList);

		// The action bar custom view is shared across screens, so each control this screen does
		// not use is hidden explicitly.
		ImageView im = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.menuicon_customactionbar);
		im.setVisibility(View.GONE);
		TextView tvTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		tvTitle.setText(R.string.activity_screen_title);
		ImageView imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		ImageView imDelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.GONE);
		ImageView imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		RelativeLayout imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());
			}
		});
		tvNotiCount = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.notification_count_actionbar);
		ImageView imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.VISIBLE);
		imPlus.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Whole days from the selected day to now; a day more than 14 days back cannot be
				// logged.
				int days = (int) ((cuurentDate.getTimeInMillis() - calChangingDate.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);
				System.out.println("days" + days);
				// Both calendars carry the time of day at which the view was built, so the integer
				// division counts whole days. A day 14 days back gives 14 and is allowed; 15 days
				// back shows the toast.
				if (days <= 14) {
					// Hands the shown day to the search screen. If the value is still set when
					// this screen is rebuilt, setCurrentDateOnView returns to that day.
					SIH_Constants.strSelectedDataActivityHistory = Selected_Date;
					getActivity().getSupportFragmentManager().beginTransaction()
							.replace(R.id.frame_container, new SihUserSearchActivity())
							.addToBackStack(null).commit();
				} else {
					Toast.makeText(getActivity(), "Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
				}
			}
		});

		// The adapter must exist before loadDay runs, because offline loadDay calls showActivities
		// at once and that binds the adapter.
		listAdapter = new ActivityListAdapter(getActivity());
		setCurrentDateOnView();
		loadDay();

		dbNS = new NotificationOperation(getActivity());
		dbNS.open();
		// The query groups unread rows by message and stops at 5 groups, so a repeated message
		// counts once on the badge.
		int iNotificationNewCount = dbNS.getNotificationCount("SELECT * FROM notifications where notificationClicked = '0' group by notificationMessage order by notificationDate limit 5");
		dbNS.close();
		tvNotiCount.setText("" + iNotificationNewCount);

		return rootView;
	}

	/** Sets the day handed over by the activity screens (or today) and shows its title. */
	public void setCurrentDateOnView() {
		// Splits the handed-over day at its first and last '-': 2015-3-9 gives year 2015, month 3
		// and day 9, and set takes month 2 because Calendar months start at 0.
		if (SIH_Constants.strSelectedDataActivityHistory != null
				&& SIH_Constants.strSelectedDataActivityHistory.length() > 0) {
			String strSelectedDate = SIH_Constants.strSelectedDataActivityHistory;
			int year = Integer.parseInt(strSelectedDate.substring(0, strSelectedDate.indexOf("-")).trim());
			int month = Integer.parseInt(strSelectedDate.substring(strSelectedDate.indexOf("-") + 1, strSelectedDate.lastIndexOf("-")).trim());
			int day = Integer.parseInt(strSelectedDate.substring(strSelectedDate.lastIndexOf("-") + 1).trim());
			calChangingDate.set(year, month - 1, day);
			// Cleared once used, so a later rebuild starts from today unless another screen sets
			// it again.
			SIH_Constants.strSelectedDataActivityHistory = null;
		}
		showSelectedDate();
	}

	/**
	 * Rebuilds Selected_Date from calChangingDate with a two-digit month and day, so 9 March 2015
	 * gives 2015-03-09. If the title can't be parsed, the previous dateTitle stays on screen, and
	 * before any title exists that is null.
	 */
	private void showSelectedDate() {
		int year = calChangingDate.get(Calendar.YEAR);
		int month = calChangingDate.get(Calendar.MONTH) + 1;
		int day = calChangingDate.get(Calendar.DAY_OF_MONTH);
		String strMonth = month + "";
		String strDay = day + "";
		if (month < 10) {
			strMonth = "0" + month;
		}
		if (day < 10) {
			strDay = "0" + day;
		}
		Selected_Date = year + "-" + strMonth + "-" + strDay;

		try {
			dateTitle = AndroidUtility.getTitleDate(Selected_Date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tvCalendra.setText(dateTitle);
	}

	/** With Wi-Fi the day is fetched from the server first; the list always comes from the table. */
	private void loadDay() {
		// Only Wi-Fi starts the fetch; on mobile data the list shows only what the table already
		// holds.
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			new getActivityHistoryWSCall().execute(Selected_Date);
		} else {
			showActivities();
		}
	}

	/**
	 * The list and the total are rebuilt from the table on every call. A row whose calories text
	 * doesn't parse is still listed but adds nothing to the total. Rows of 120.5 and 80 calories
	 * plus one flagged 'D' show two rows and a total of 201, which is Math.round of 200.5.
	 */
	private void showActivities() {
		arrActivities.clear();
		ArrayList<ActivityLogObject> dayActivities = SIH_Constants.getMemberDataFromActivityTable(getActivity(), Selected_Date);
		double totalCalories = 0;
		for (ActivityLogObject obj : dayActivities) {
			// Rows deleted offline stay in the table with the flag 'D' until they are synced.
			if (!"D".equalsIgnoreCase(obj.deleteFlag)) {
				arrActivities.add(obj);
				try {
					totalCalories += Double.parseDouble(obj.caloreisBrunt);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		tvTotalCalories.setText(getResources().getString(R.string.sihuser_activity_total) + " " + Math.round(totalCalories));
		// setListAdapter binds the adapter on the first call and sets the same instance again on
		// later calls; notifyDataSetChanged then redraws from arrActivities.
		setListAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches the given day's history off the main thread. The shared getactivtyarrObject list is
	 * emptied before parsing, so only this reply's rows are written, each through
	 * logingUserActivitiesOnlineToDB. The list is rebuilt from the table afterwards, so a null or
	 * empty reply still shows the rows stored before.
	 */
	public class getActivityHistoryWSCall extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			SoapObject soResponse = Activity_WSCall.getActivtyHistoryWSCall(params[0]);
			SIH_Constants.getactivtyarrObject.clear();
			if (soResponse != null) {
				Activity_WSCall.ParseActivityHistoryResponse(soResponse);
			}
			if (SIH_Constants.getactivtyarrObject.size() > 0) {
				LogActivityOfflineMode logitObject = new LogActivityOfflineMode(getActivity());
				logitObject.open();
				for (ActivityLogObject obj : SIH_Constants.getactivtyarrObject) {
					logitObject.logingUserActivitiesOnlineToDB(obj, true);
				}
				logitObject.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The user may leave the screen while the call runs. On a detached fragment the
			// getResources call in showActivities would throw, so the redraw is skipped.
			if (isAdded()) {
				showActivities();
			}
		}
	}

	/** A row opens the update screen with the row and its intensities. */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes arrActivities directly because the adapter's rows are that list in the
		// same order.
		ActivityLogObject row = arrActivities.get(position);
		SIH_Constants.activityLogObject = row;
		// Stored so that, when this screen is rebuilt after the update screen,
		// setCurrentDateOnView reopens it on the same day.
		SIH_Constants.strSelectedDataActivityHistory = Selected_Date;

		GetActivtyDataBaseObjectModel dbObject = GetActivtyDataBaseObjectModel.getInstance(getActivity());
		dbObject.open();
		// Loads the intensity choices of the row's exercise, looked up by exerciseId, for the
		// update screen.
		ArrayList<ActivityIntensity> acivityItem = dbObject.getActivtyintensitys(row.exerciseId);

		ActivityUpdateFragment activityUpdateFragment = new ActivityUpdateFragment();
		activityUpdateFragment.setIntensityObjectArray(acivityItem, row.exerciseName, row.exerciseId);
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, activityUpdateFragment)
				.addToBackStack(null).commit();
	}

	/** Moves one day back, not before the registration day. */
	public View.OnClickListener btnLeftdateList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The registration day is parsed again on each press. When the member has none,
			// registrationDate keeps the time the view was built, so the quotient is never above 0
			// and paging back is refused.
			if (userRegistrationDate != null && userRegistrationDate.length() > 0) {
				String regYear = userRegistrationDate.substring(0, userRegistrationDate.indexOf("-"));
				String regMonth = userRegistrationDate.substring(userRegistrationDate.indexOf("-") + 1, userRegistrationDate.lastIndexOf("-"));
				String regDay = userRegistrationDate.substring(userRegistrationDate.lastIndexOf("-") + 1);
				registrationDate.set(Integer.parseInt(regYear), Integer.parseInt(regMonth) - 1, Integer.parseInt(regDay));
			}
			long diff = calChangingDate.getTimeInMillis() - registrationDate.getTimeInMillis();
			// The day after registration gives a quotient of 1 and moves back one day. On the
			// registration day itself the quotient is 0 and the toast shows instead.
			if (diff / DateUtils.DAY_IN_MILLIS > 0) {
				calChangingDate.add(Calendar.DATE, -1);
				showSelectedDate();
				loadDay();
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.log_date_string), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** Moves one day forward, not past today. */
	public View.OnClickListener btnRightdateList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			long diff = cuurentDate.getTimeInMillis() - calChangingDate.getTimeInMillis();
			System.out.println("diff" + diff);
			// Today gives a quotient of 0, so forward paging stops there. Yesterday gives 1 and
			// steps forward one day.
			if (diff / DateUtils.DAY_IN_MILLIS > 0) {
				calChangingDate.add(Calendar.DATE, 1);
				showSelectedDate();
				loadDay();
			} else {
				Toast.makeText(getActivity(), "Can't select future date", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Reads arrActivities directly, with the row index as the id. Recycled row views come in
	 * through convertView, and every call sets all four texts again so a reused row shows no
	 * values from its last use.
	 */
	public class ActivityListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ActivityListAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return arrActivities.size();
		}

		public Object getItem(int position) {
			return arrActivities.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sihuser_activity_row, null);
			}
			ActivityLogObject obj = arrActivities.get(position);
			TextView tvName = (TextView) convertView.findViewById(R.id.name_activityrow);
			TextView tvTime = (TextView) convertView.findViewById(R.id.time_activityrow);
			TextView tvDuration = (TextView) convertView.findViewById(R.id.duration_activityrow);
			TextView tvCalories = (TextView) convertView.findViewById(R.id.calories_activityrow);

			tvName.setText(obj.exerciseName);
			// start time is yyyy-MM-dd'T'HH:mm:ss; the list shows HH:mm
			String startTime = obj.startTime;
			// 2015-03-09T07:45:00 shows 07:45. A value whose 'T' is missing or comes first, or
			// that is too short for HH:mm, is shown unchanged.
			if (startTime != null && startTime.indexOf("T") > 0 && startTime.length() >= startTime.indexOf("T") + 6) {
				startTime = startTime.substring(startTime.indexOf("T") + 1, startTime.indexOf("T") + 6);
			}
			tvTime.setText(startTime);
			tvDuration.setText(getResources().getString(R.string.sihuser_activity_duration) + " " + obj.duration);
			tvCalories.setText(obj.caloreisBrunt + " " + getResources().getString(R.string.sihuser_activity_calories));
			return convertView;
		}
	}
}
