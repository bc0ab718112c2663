/*
 * Shows two public leaderboards, top groups and top walkers, each in its own ListView; tapping a
 * header layout switches which list is visible. A date filter (daily, weekly or monthly) rebuilds
 * the strStartDay/strEndDay pair, and GetPublicData then starts two AsyncTasks that call the SOAP
 * services off the UI thread. When each task finishes, it clears a list in SIH_Constants, passes
 * the response to a parser and attaches an adapter whose getCount and getView read that shared
 * list directly. Progress dialogs are tracked in openDialogs so that onDestroyView can dismiss any
 * that are still open.
 */
package com.velvalio.actionbar.prfle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.model.TopGroupPublicProfileData;
import com.zentezo.model.TopWalkersProfileData;
import com.zentezo.sihplus.activities.ImageLoaderRounded;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.TopGroupPublicProfile_WS;
import com.zentezo.webservices.TopWalkersPublicProfile_WS;
import com.elvidor.stepintohealth.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class PublicFragment extends Fragment {

	public itemlistadapter listAdapter;
	public itemlistadapterTwo listAdapterTwo;
	LinearLayout llyGroups, llyWalkers;
	ListView list_view_top_grps, list_view_top_walkers;
	Button btnDaily, btnWeekly, btnMonthly;
	/**
	 * These are the range bounds sent to both services. setCurrentDateOnView sets strStartDay and
	 * setEndDateOnView then appends a time to it, so the first must run before the second.
	 */
	String strStartDay, strEndDay;

	/**
	 * Shared with the adapters' getView, which overwrites it for every row it builds, so it only
	 * holds the holder of the most recently created row.
	 */
	private ViewHolder holder;
	private ViewHolderTwo holderTwo;
	/**
	 * Assigned by both background tasks; each onPostExecute uses its own task's return value
	 * rather than this field.
	 */
	private SoapObject soResponse = null;
	/**
	 * Dialogs of running tasks: each is added in onPreExecute and removed in onPostExecute, and
	 * onDestroyView dismisses any left so none outlives the view.
	 */
	private final List<ProgressDialog> openDialogs = new ArrayList<ProgressDialog>();

	class ViewHolder {
		public TextView txtName, txtSteps;
		public ImageView imgPhoto;

	}

	class ViewHolderTwo {
		public TextView txtName, txtSteps;
		public ImageView imgPhoto;

	}

	public static Fragment newInstance() {
		return new PublicFragment();
	}

	/**
	 * Header taps only switch which leaderboard is visible; both lists keep their adapters, so
	 * switching never refetches.
	 */
	public View.OnClickListener llyGroupsLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			list_view_top_grps.setVisibility(View.VISIBLE);
			list_view_top_walkers.setVisibility(View.GONE);
		}
	};

	public View.OnClickListener llyWalkersLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			list_view_top_grps.setVisibility(View.GONE);
			list_view_top_walkers.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Each filter button highlights itself, resets the other two, recomputes the range with 1, 7
	 * or 30 days and reloads both lists.
	 */
	public View.OnClickListener btnDailyLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			btnDaily.setBackgroundResource(R.drawable.date_filter_active);
			btnWeekly.setBackgroundResource(R.drawable.date_filter_none);
			btnMonthly.setBackgroundResource(R.drawable.date_filter_none);
			setEndDateOnView(1);
			GetPublicData();

		}
	};

	public View.OnClickListener btnWeeklyLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			btnDaily.setBackgroundResource(R.drawable.date_filter_none);
			btnWeekly.setBackgroundResource(R.drawable.date_filter_active);
			btnMonthly.setBackgroundResource(R.drawable.date_filter_none);
			setEndDateOnView(7);
			GetPublicData();

		}
	};

	public View.OnClickListener btnMonthlyLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			btnDaily.setBackgroundResource(R.drawable.date_filter_none);
			btnWeekly.setBackgroundResource(R.drawable.date_filter_none);
			btnMonthly.setBackgroundResource(R.drawable.date_filter_active);
			setEndDateOnView(30);
			GetPublicData();

		}
	};

	/**
	 * Starts both requests at once; they run independently and may finish in either order, and
	 * each one updates only its own list.
	 */
	public void GetPublicData() {
		new getTopGroupWSCall().execute();
		new getTopWalkersWSCall().execute();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes; onCreateView still rebuilds the views
		// and adapters and starts a fresh daily fetch.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_profile_friends_public, container,
				false);
		listAdapter = new itemlistadapter(getActivity(), getActivity());
		listAdapterTwo = new itemlistadapterTwo(getActivity(), getActivity());
		llyGroups = (LinearLayout) v.findViewById(R.id.lly_topgroups_public_profile);
		llyWalkers = (LinearLayout) v.findViewById(R.id.lly_topwalkers_public_profile);
		llyGroups.setOnClickListener(llyGroupsLis);
		llyWalkers.setOnClickListener(llyWalkersLis);

		btnDaily = (Button) v.findViewById(R.id.daily_public_profile);
		btnDaily.setOnClickListener(btnDailyLis);
		btnWeekly = (Button) v.findViewById(R.id.weekly_public_profile);
		btnWeekly.setOnClickListener(btnWeeklyLis);
		btnMonthly = (Button) v.findViewById(R.id.monthly_public_profile);
		btnMonthly.setOnClickListener(btnMonthlyLis);

		list_view_top_grps = (ListView) v.findViewById(R.id.topgroups_public_profile);
		list_view_top_walkers = (ListView) v.findViewById(R.id.topwalkers_public_profile);

		// Order matters: setCurrentDateOnView must set the date-only start before setEndDateOnView
		// appends a time to it.
		setCurrentDateOnView();
		setEndDateOnView(1);
		GetPublicData();
		return v;
	}

	@Override
	public void onDestroyView() {
		// Dismisses the dialogs of tasks still running; when their onPostExecute later runs,
		// isShowing is false, so it skips the dismiss.
		for (ProgressDialog d : openDialogs) {
			if (d.isShowing()) {
				d.dismiss();
			}
		}
		openDialogs.clear();
		super.onDestroyView();
	}

	/**
	 * Sets strStartDay to today as yyyy-MM-dd, zero-padding month and day, so month 3 and day 7
	 * give -03-07; Calendar.MONTH is zero-based, hence the +1.
	 */
	public void setCurrentDateOnView() {
		Calendar c = Calendar.getInstance();
		int nmbrYear = c.get(Calendar.YEAR);
		int nmbrMonth = c.get(Calendar.MONTH) + 1;
		int nmbrDay = c.get(Calendar.DAY_OF_MONTH);

		String var_Month = nmbrMonth + "";
		String var_Day = nmbrDay + "";

		if (nmbrMonth < 10) {
			var_Month = "0" + nmbrMonth;
		}
		if (nmbrDay < 10) {
			var_Day = "0" + nmbrDay;
		}

		strStartDay = nmbrYear + "-" + var_Month + "-" + var_Day;
		System.out.println("strStartDay" + strStartDay);
	}

	/**
	 * limit is a day count. With 1, the calendar stays on today and the end is today at T00:00:00,
	 * while the start still gets the current time. Any other value moves the calendar back that
	 * many days and keeps its time: at 09:05:03 with limit 7, strEndDay is the date seven days
	 * back plus T09:05:03, and strStartDay is today plus T09:05:03.
	 */
	public void setEndDateOnView(int limit) {

		Calendar c = Calendar.getInstance();
		if (limit != 1) {
			c.add(Calendar.DAY_OF_MONTH, -1 * limit);
		}

		int nmbrYear = c.get(Calendar.YEAR);
		int nmbrMonth = c.get(Calendar.MONTH) + 1;
		int nmbrDay = c.get(Calendar.DAY_OF_MONTH);
		int nmbrHour = c.get(Calendar.HOUR_OF_DAY);
		int nmbrMin = c.get(Calendar.MINUTE);
		int nmbrSec = c.get(Calendar.SECOND);

		String var_Month = nmbrMonth + "";
		String var_Day = nmbrDay + "";
		String var_nmbrHour = nmbrHour + "";
		String var_nmbrMin = nmbrMin + "";
		String var_nmbrSec = nmbrSec + "";

		if (nmbrHour < 10) {
			var_nmbrHour = "0" + nmbrHour;
		}
		if (nmbrMin < 10) {
			var_nmbrMin = "0" + nmbrMin;
		}
		if (nmbrSec < 10) {
			var_nmbrSec = "0" + nmbrSec;
		}

		if (nmbrMonth < 10) {
			var_Month = "0" + nmbrMonth;
		}

		if (nmbrDay < 10) {
			var_Day = "0" + nmbrDay;
		}

		if (limit == 1) {

			strEndDay = nmbrYear + "-" + var_Month + "-" + var_Day
					+ "T00:00:00";

		} else {

			strEndDay = nmbrYear + "-" + var_Month + "-" + var_Day + "T"
					+ var_nmbrHour + ":" + var_nmbrMin + ":" + var_nmbrSec;
		}

		// drop a time part left from an earlier call before appending the new one
		if (strStartDay != null && strStartDay.indexOf('T') >= 0) {
			strStartDay = strStartDay.substring(0, strStartDay.indexOf('T'));
		}
		strStartDay = strStartDay + "T" + var_nmbrHour + ":" + var_nmbrMin
				+ ":" + var_nmbrSec;
		System.out.println("strEndDay" + strEndDay);
	}

	public class getTopGroupWSCall extends AsyncTask<Void, Void, SoapObject> {

		/**
		 * Built with getActivity() when the task is constructed, so a task must be created while
		 * the fragment is attached.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			// Touches outside the dialog do not close it; it is dismissed in onPostExecute or
			// when the view is destroyed.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			openDialogs.add(dialog);
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) {

			// Sends the range from the last setEndDateOnView call; a null return is handled in
			// onPostExecute.
			soResponse = TopGroupPublicProfile_WS.getTopGroupPublicWSCall("22", strStartDay, strEndDay);
			return soResponse;

		}

		@Override
		protected void onPostExecute(SoapObject result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			openDialogs.remove(dialog);
			// Returns once the dialog is dropped if the fragment has no activity, so no list or
			// adapter is touched after detaching.
			if (getActivity() == null) {
				return;
			}

			// The list is cleared before parsing, so a null result leaves it empty instead of
			// showing the previous range.
			SIH_Constants.arrTopGroupPublicProfileData_Instanc.clear();

			if (result != null) {
				TopGroupPublicProfile_WS.ParseTopGroupResponse(result);
			}

			// If the list is non-empty, a fresh adapter is built on the current activity. If it is
			// empty, the existing adapter is reattached, and because getCount reads the cleared
			// list, it shows no rows.
			if (SIH_Constants.arrTopGroupPublicProfileData_Instanc != null
					&& SIH_Constants.arrTopGroupPublicProfileData_Instanc.size() > 0) {
				System.out.println("size size"
						+ SIH_Constants.arrTopGroupPublicProfileData_Instanc.size());
				listAdapter = new itemlistadapter(getActivity(), getActivity());
				list_view_top_grps.setAdapter(listAdapter);
			} else {
				list_view_top_grps.setAdapter(listAdapter);
			}

		}
	}

	/**
	 * Follows the same flow as getTopGroupWSCall, but with the walkers service,
	 * SIH_Constants.arrTopWalkersProfile_Instanc and list_view_top_walkers.
	 */
	public class getTopWalkersWSCall extends AsyncTask<Void, Void, SoapObject> {

		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			openDialogs.add(dialog);
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) {

			soResponse = TopWalkersPublicProfile_WS.getTopWalkersPublicWSCall("22", strStartDay, strEndDay);
			return soResponse;

		}

		@Override
		protected void onPostExecute(SoapObject result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			openDialogs.remove(dialog);
			if (getActivity() == null) {
				return;
			}

			// Cleared before parsing, as for groups, so a null result empties the walkers list.
			SIH_Constants.arrTopWalkersProfile_Instanc.clear();

			if (result != null) {
				TopWalkersPublicProfile_WS.ParseTopWalkersResponse(result);
			}

			if (SIH_Constants.arrTopWalkersProfile_Instanc != null && SIH_Constants.arrTopWalkersProfile_Instanc.size() > 0) {
				System.out.println("size size" + SIH_Constants.arrTopWalkersProfile_Instanc.size());
				listAdapterTwo = new itemlistadapterTwo(getActivity(),
						getActivity());
				list_view_top_walkers.setAdapter(listAdapterTwo);
			} else {
				list_view_top_walkers.setAdapter(listAdapterTwo);
			}

		}
	}

	/**
	 * Reads rows straight from SIH_Constants.arrTopGroupPublicProfileData_Instanc, so any change
	 * to that list must be followed by setAdapter or notifyDataSetChanged before the ListView
	 * shows it.
	 */
	class itemlistadapter extends BaseAdapter {
		private final String TAG = null;

		private LayoutInflater mInflater;
		ImageLoaderRounded imageLoader;

		itemlistadapter(Context context) {
			mInflater = LayoutInflater.from(context);

			imageLoader = new ImageLoaderRounded(context
					.getApplicationContext());
		}

		public itemlistadapter(Context context, Activity c) {

			mInflater = LayoutInflater.from(context);

			imageLoader = new ImageLoaderRounded(context
					.getApplicationContext());

		}

		@Override
		public int getCount() {

			return SIH_Constants.arrTopGroupPublicProfileData_Instanc.size();
		}

		/**
		 * Returns the position rather than the data object; callers must index the shared list
		 * themselves.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call and ignores convertView, so rows are never recycled.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View convertView1 = mInflater.inflate(
					R.layout.topgrouppublicprofile_list, null);

			holder = new ViewHolder();
			holder.txtName = (TextView) convertView1
					.findViewById(R.id.name_public_profile_list);
			holder.txtSteps = (TextView) convertView1
					.findViewById(R.id.steps_public_profile_list);
			holder.imgPhoto = (ImageView) convertView1
					.findViewById(R.id.photo_public_profile_list);
			convertView1.setTag(holder);

			TopGroupPublicProfileData data = SIH_Constants.arrTopGroupPublicProfileData_Instanc
					.get(position);

			holder.txtName.setText(data.Name);
			// MembersTotalSteps must be a plain integer string, or Integer.parseInt throws
			// NumberFormatException; US grouping turns 1234567 into 1,234,567.
			int noOfteps = Integer.parseInt(data.MembersTotalSteps);
			holder.txtSteps.setText(NumberFormat.getNumberInstance(Locale.US)
					.format(noOfteps));
			imageLoader.DisplayImage(data.Photo, holder.imgPhoto, false);

			return convertView1;
		}
	}

	/**
	 * Mirrors itemlistadapter for walkers, reading SIH_Constants.arrTopWalkersProfile_Instanc and
	 * the photo field of each entry.
	 */
	class itemlistadapterTwo extends BaseAdapter {
		private final String TAG = null;

		private LayoutInflater mInflater;
		ImageLoaderRounded imageLoader;

		itemlistadapterTwo(Context context) {
			mInflater = LayoutInflater.from(context);

			imageLoader = new ImageLoaderRounded(context
					.getApplicationContext());
		}

		public itemlistadapterTwo(Context context, Activity c) {

			mInflater = LayoutInflater.from(context);

			imageLoader = new ImageLoaderRounded(context
					.getApplicationContext());

		}

		@Override
		public int getCount() {

			return SIH_Constants.arrTopWalkersProfile_Instanc.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds each row the same non-recycling way as the groups adapter.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View convertView1 = mInflater.inflate(
					R.layout.topwalkerprofile_list, null);

			holderTwo = new ViewHolderTwo();
			holderTwo.txtName = (TextView) convertView1
					.findViewById(R.id.name_public_profile_walker_list);
			holderTwo.txtSteps = (TextView) convertView1
					.findViewById(R.id.steps_public_profile_walker_list);
			holderTwo.imgPhoto = (ImageView) convertView1
					.findViewById(R.id.photo_public_profile_walker_list);
			convertView1.setTag(holderTwo);

			TopWalkersProfileData data = SIH_Constants.arrTopWalkersProfile_Instanc
					.get(position);

			holderTwo.txtName.setText(data.Name);
			// Uses the same parse and grouping as for groups, so a non-numeric step total fails
			// here too.
			int noOfteps = Integer.parseInt(data.MembersTotalSteps);
			holderTwo.txtSteps.setText(NumberFormat.getNumberInstance(
					Locale.US).format(noOfteps));
			imageLoader.DisplayImage(data.photo, holderTwo.imgPhoto, false);

			return convertView1;
		}
	}
}
