/*
 * Lists clubs fetched from a SOAP web service for a 30-day date window, and lets the user create a
 * new club by name. onCreateView builds the adapter, computes the start and end date strings, sets
 * up the shared custom action bar and then starts getGroupsWSCall. That task refills the static
 * list SIH_Constants.arrGroupsData_Instanc, which itemlistadapter reads from. The create button
 * runs getCreategroupWSCall with the typed name, and a success reply shows an alert whose OK
 * button reloads the list. Both tasks show a progress dialog that a touch outside does not close,
 * and both drop their result once the fragment is detached.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.GroupsData;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.Groups_WS;
import com.elvidor.stepintohealth.R;

import java.util.Calendar;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Groups extends ListFragment implements View.OnClickListener

{
	private ImageView imEdit, imDel, imShare;
	private RelativeLayout imNoti;
	private ImageView imPlus;
	private TextView imTitle;
	/**
	 * Shared by every getView call, so it always points at the holder of the row built most
	 * recently.
	 */
	private ViewHolder holder;
	private Button mCreateGroup;
	private EditText mGroupName;
	/**
	 * Name typed by the user; getCreategroupWSCall reads it on the background thread and again
	 * when building the success message.
	 */
	private String strGroupName;
	/**
	 * Last reply of the create-club call; onPostExecute reads this field instead of its result
	 * argument, which holds the same object because doInBackground assigns and returns it.
	 */
	private SoapObject soResponse;
	private SoapObject soResponseGroups;
	private Calendar cal;
	/**
	 * Date window sent to the groups service as yyyy-MM-dd strings; both must be set in
	 * onCreateView before GroupData runs.
	 */
	private String strStart, strEnd;
	/**
	 * Kept in a field so the OK listener in mCallAlert can dismiss this same dialog.
	 */
	private AlertDialog mAlertDialog;

	/**
	 * Created in onCreateView before the first fetch, because getGroupsWSCall.onPostExecute calls
	 * notifyDataSetChanged on it without a null check.
	 */
	public itemlistadapter listAdapter;

	/** create club alert dialog */
	private void createClubAlertDialog(String str, final boolean flag) {

		// The message is shown as given; when flag is true, tapping OK reloads the club list so
		// that a newly created club appears.
		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
		ab.setMessage(str).setCancelable(true).setPositiveButton(getActivity().getResources().getString(R.string.common_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						if (flag) {
							GroupData();
						}
					}
				});

		AlertDialog alert2 = ab.create();
		alert2.show();
	}

	public void GroupData() {

		// A new task object is created on each call because an AsyncTask instance can be executed
		// only once.
		new getGroupsWSCall().execute();

	}

	public void getCreateClub() {

		new getCreategroupWSCall().execute();

	}

	public class getGroupsWSCall extends AsyncTask<Void, Void, SoapObject> {
		private final ProgressDialog dialog = new ProgressDialog(
				Groups.this.getActivity());

		@Override
		protected SoapObject doInBackground(Void... arg0) {
			// Runs off the UI thread; strStart and strEnd must already hold the date window.
			soResponseGroups = Groups_WS.getGroupsWSCall(strStart, strEnd);
			return soResponseGroups;
		}

		@Override
		protected void onPostExecute(final SoapObject result) {
			// A detached fragment has no activity or resources, so calls such as getResources
			// below would throw; the reply is dropped instead.
			if (!isAdded()) {
				return;
			}
			// dismiss the progress dialog after receiving data from API
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// The list is emptied before parsing, so a null reply leaves it empty and ends in the
			// no-clubs alert below.
			SIH_Constants.arrGroupsData_Instanc.clear();
			if (result != null) {
				Groups_WS.ParseGroupsResponse(result);
			}
			listAdapter.notifyDataSetChanged();

			// When no clubs are parsed, the adapter is not attached again and the user gets the
			// empty-list alert instead.
			if (SIH_Constants.arrGroupsData_Instanc != null
					&& SIH_Constants.arrGroupsData_Instanc.size() > 0) {

				Log.e("Groups", "size size"
						+ SIH_Constants.arrGroupsData_Instanc.size());
				setListAdapter(listAdapter);
			} else {

				mCallAlert();
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(Groups.this.getResources().getString(
					R.string.progress_wait_msg));
			// progress dialog should not be cancelable
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}
	}

	public class getCreategroupWSCall extends AsyncTask<Void, Void, SoapObject> {
		private final ProgressDialog dialog = new ProgressDialog(
				Groups.this.getActivity());

		@Override
		protected SoapObject doInBackground(Void... arg0) {
			// Sends the club name that onClick stored in strGroupName.
			soResponse = Groups_WS.getCreategroupWSCall(strGroupName);
			return soResponse;
		}

		@Override
		protected void onPostExecute(final SoapObject result) {
			if (!isAdded()) {
				return;
			}
			// dismiss the progress dialog after receiving data from API
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// A missing reply gets a fixed English message, and the list is not reloaded.
			if (soResponse == null) {
				createClubAlertDialog("New Club is not created...", false);
				return;
			}

			// The status code is the first property of the reply's second child object; its text
			// is trimmed and compared as a string.
			SoapObject so = (SoapObject) soResponse.getProperty(1);
			PropertyInfo mPropertyInfo = new PropertyInfo();
			so.getPropertyInfo(0, mPropertyInfo);

			String strRespcode = mPropertyInfo.getValue().toString().trim();

			Log.i("Groups_WS", "Response code value " + strRespcode);

			// Code 0 means success, so the alert passes true and OK refreshes the list. The Arabic
			// locale uses a single message; other locales place the club name between two message
			// parts, e.g. part1 + " Runners " + part2.
			if (strRespcode.equalsIgnoreCase("0")) {

				if (Locale.getDefault().getLanguage()
						.equalsIgnoreCase("ar")) {

					String strCreateClubcreated = getResources()
							.getString(R.string.create_club_msg);

					createClubAlertDialog(strCreateClubcreated, true);
				} else {
					String strCreateClubcreated = getResources()
							.getString(R.string.create_club_msg1) + " "+ strGroupName +" " + getResources().getString(R.string.create_club_msg2);

					createClubAlertDialog(strCreateClubcreated, true);
				}
			}

			else if (strRespcode.equalsIgnoreCase("2")) {

				if (Locale.getDefault().getLanguage()
						.equalsIgnoreCase("ar")) {

					mPropertyInfo = new PropertyInfo();
					so.getPropertyInfo(2, mPropertyInfo);
					String strresp = mPropertyInfo.getValue().toString().trim();

					Log.i("Groups_WS", "Response error msg value " + strresp);

					createClubAlertDialog(strresp, false);
				} else {

					mPropertyInfo = new PropertyInfo();
					so.getPropertyInfo(1, mPropertyInfo);
					String strresp = mPropertyInfo.getValue().toString().trim();

					Log.i("Groups_WS", "Response error msg value " + strresp);

					createClubAlertDialog(strresp, false);
				}
			} else {
				createClubAlertDialog("New Club is not created...", false);
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(Groups.this.getResources().getString(
					R.string.progress_wait_msg));
			// progress dialog should not be cancelable
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}
	}

	/* call the alert */

	public void mCallAlert() {

		// Shows the no-clubs message; it is called when a fetch leaves the shared list empty.
		mAlertDialog = new AlertDialog.Builder(getActivity()).create();
		mAlertDialog.setMessage(getResources().getString(R.string.group_msg_alert));
		mAlertDialog.setButton(getResources().getString(R.string.common_ok),new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        mAlertDialog.dismiss();
		    } });
		mAlertDialog.show();	
	}

	/**
	 * ******************* Handling onclick event *******************
	 */
	public void onClick(View v) {
		// Only the create button is handled; clicks on other view ids do nothing.
		switch (v.getId()) {
		case R.id.create_group:

			// When isWiFiAvailable returns false, the click does nothing and shows no message.
			if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
				strGroupName = mGroupName.getText().toString();

				// An empty field gets a toast instead of a server call; a name made only of spaces
				// passes this check and is sent.
				if (strGroupName != null && strGroupName.length() > 0) {
					getCreateClub();// call the api Creategroup
				} else {

					Toast.makeText(getActivity(),
							"Please enter the club name",
							Toast.LENGTH_LONG).show();

				}

			}

			break;

		}

	}

	/** create club list adapter */

	class itemlistadapter extends BaseAdapter {

		private LayoutInflater mInflater;

		itemlistadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);

		}

		public itemlistadapter(Context context, Activity activity) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is determined by the number of
		 * groups in the shared groups list.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// Reads the shared static list directly, so the row count follows whatever the last
			// fetch left there once notifyDataSetChanged runs.
			return SIH_Constants.arrGroupsData_Instanc.size();
		}

		/**
		 * Since the data comes from an array, just returning the index is
		 * sufficent to get at the data.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			// Returns the position boxed as an Integer, not the GroupsData object, so callers must
			// look the item up in the shared list themselves.
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View view, ViewGroup parent) {

			// A fresh row is inflated on each call and filled from the shared list at the same
			// position; the incoming view is not reused.
			view = mInflater.inflate(
					R.layout.club_list_item, null);
			holder = new ViewHolder();

			holder.txtClubName = (TextView) view.findViewById(R.id.tvClubName);
			holder.txtMembersCount = (TextView) view
					.findViewById(R.id.tvNoOfMembers);
			holder.txtMembersTotalSteps = (TextView) view
					.findViewById(R.id.tvNoOfSteps);

			// To save every loaded item into view
			view.setTag(holder);
			// Set the data to be displayed in the ListView
			GroupsData CurrentItem = SIH_Constants.arrGroupsData_Instanc
					.get(position);
			holder.txtClubName.setText(CurrentItem.Name);
			holder.txtMembersCount.setText(CurrentItem.MembersCount);
			holder.txtMembersTotalSteps.setText(CurrentItem.MembersTotalSteps);

			return view;

		}
	}

	/**
	 * Provides access to the text views we create for each item in the list.
	 */
	class ViewHolder {

		private TextView txtClubName;
		private TextView txtMembersCount;
		private TextView txtMembersTotalSteps;
	}

	/**
	 * ******************* Calling View creation callback method
	 * *******************
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.membercreategroup_62,
				container, false);

		// Checking current displayed fragment class name
		Fragment currFrag = getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		if (currFrag != null) {
			Log.e("fragment=", currFrag.getClass().getSimpleName());
			SIH_Constants.strGroups_ClassName = currFrag.getClass().getSimpleName();
		}

		// Must exist before GroupData runs at the end of this method.
		listAdapter = new itemlistadapter(getActivity(), getActivity());

		// find view by id

		mGroupName = (EditText) rootView
				.findViewById(R.id.name_et_group);
		mCreateGroup = (Button) rootView.findViewById(R.id.create_group);



		/* get date: end is today, start is 30 days earlier */

		cal = Calendar.getInstance();

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so it is raised by one. Months and days below 10 get a
		// leading zero, e.g. month index 2 and day 5 give "-03-05".
		month++;
		String monthStr = "" + month;
		String dayStr = "" + day;
		strEnd = year + "-" + (month < 10 ? "0" + month : monthStr) + "-"
				+ (day < 10 ? "0" + day : dayStr);

		// Steps back 30 days, with Calendar carrying the change across month and year boundaries,
		// to get the start date.
		cal.add(Calendar.DATE, -30);

		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		month++;
		monthStr = "" + month;
		dayStr = "" + day;
		strStart = year + "-" + (month < 10 ? "0" + month : monthStr) + "-"
				+ (day < 10 ? "0" + day : dayStr);

		// Moves the calendar back to today.
		cal.add(Calendar.DATE, +30);

		mCreateGroup.setOnClickListener(this);

		/* Initializing action bar items */
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		// The action bar's custom view is shared across screens, so this screen reapplies the
		// title and each icon's visibility: share, delete, edit and plus are hidden, and the
		// notification area is shown.
		imTitle.setText(getResources().getString(R.string.groups_tv_header));
		
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		imDel = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);

		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);

		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		/* Opening Notification list page */
		imNoti.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opening Notification page
				NotificationCall.NotifyUser(getActivity());

			}
		});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		// Started last, once the date window and the adapter are ready.
		GroupData();

		return rootView;
	}

}
