/*
 * Shows the user's friends in a list sorted by total steps. On Wi-Fi, onCreateView empties the
 * local friends_profile table and starts getFriendsPublicWSCall, which fetches on a background
 * thread and then sorts the shared list SIH_Constants.arrFriendsProfileData_Instanc. It then
 * attaches the adapter and writes each entry back to the table. Without Wi-Fi it queries the table
 * and attaches the adapter straight away. itemlistadapter draws every row from that shared static
 * list, so any code that fills or clears the list changes what is shown, and the two buttons open
 * AddFriends or Groups only after a network check passes.
 */
package com.velvalio.actionbar.prfle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.model.FriendsProfileData;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.sih.db.operation.FriendsProfileDBOperations;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.ImageLoaderRounded;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.GetFriendsProfile_WS;
import com.elvidor.stepintohealth.R;
import com.velvalio.actionbar.AddFriends;
import com.velvalio.actionbar.Groups;

import java.util.Collections;
import java.util.Comparator;

import org.ksoap2.serialization.SoapObject;

public class FrndsFragment extends ListFragment {

	Fragment fragment = null;
	Button add_frnds_layout, add_grp_layout;
	ListView frnds_lstvw;

	private SoapObject soResponse;

	public itemlistadapter listAdapter;
	private ViewHolder holder;

	FriendsProfileDBOperations friendsProfileObj;

	private AlertDialog mAlertDialog;

	/** The network connection. */

	InternetConnectionDetecter conn;

	Dialog show;

	/**
	 * Uses conn, which is created in onCreateView, so it can only be called once the view exists;
	 * on failure it shows a CustomDailog and returns false so the caller stops.
	 */
	private boolean checkConnection() {
		if (conn.isNetworkAvailable(getActivity())) {
			System.out.println("Internet COnnected");
			return true;
		} else {
			dialogAlert = new CustomDailog(getActivity());
			show = dialogAlert.createDailog();
			show.show();

			return false;
		}

	}

	CustomDailog dialogAlert;

	public OnClickListener add_grp_layoutLis = new OnClickListener() {
		@Override
		public void onClick(View arg0) {

			// Without a connection the transaction is skipped; with one, Groups replaces the
			// content of frame_container and the back button returns here.
			if (!checkConnection()) return;
			Groups obj_groups = new Groups();

			FragmentTransaction tr = getActivity().getSupportFragmentManager()
					.beginTransaction();
			tr.replace(R.id.frame_container, obj_groups).addToBackStack(null)
					.commit();

		}
	};

	public static Fragment newInstance() {
		return new FrndsFragment();
	}

	public OnClickListener add_frnds_layoutLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!checkConnection()) return;
			AddFriends obj_addFriends = new AddFriends();

			FragmentTransaction tr = getActivity().getSupportFragmentManager()
					.beginTransaction();
			tr.replace(R.id.frame_container, obj_addFriends).addToBackStack(null)
					.commit();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The retained instance survives configuration changes, but onCreateView still runs for
		// each new view, so the table reset and the web call repeat each time.
		setRetainInstance(true);
		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.my_profile_friends_list,
				container, false);

		listAdapter = new itemlistadapter(getActivity(), getActivity());

		friendsProfileObj = new FriendsProfileDBOperations(getActivity());

		conn = new InternetConnectionDetecter(getActivity());

		add_frnds_layout = (Button) rootView.findViewById(R.id.add_frnds_profile);
		add_frnds_layout.setOnClickListener(add_frnds_layoutLis);

		add_grp_layout = (Button) rootView.findViewById(R.id.add_grp_layout);
		add_grp_layout.setOnClickListener(add_grp_layoutLis);

		// Wi-Fi decides the source: with it, the cached rows are deleted before fetching so the
		// table holds only the latest response; without it, the cache is read.
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			friendsProfileObj.open();
			friendsProfileObj.deleteFriendsProfileData();
			friendsProfileObj.close();

			GetFriendsDetails();
		} else {

			// offline: show the cached friends list
			friendsProfileObj.open();
			String Selectquery = "SELECT * FROM friends_profile";
			// The query's return value is not kept; the adapter shows only what the shared static
			// list holds.
			friendsProfileObj.getDataFromFriendsProfileTable(Selectquery);
			friendsProfileObj.close();

			// On the Wi-Fi path the adapter is attached later, in onPostExecute, and only if the
			// fetch produced entries.
			setListAdapter(listAdapter);
		}

		return rootView;
		
	}

	public void GetFriendsDetails() {

		new getFriendsPublicWSCall().execute();
	}

	public class getFriendsPublicWSCall extends
			AsyncTask<Void, Void, SoapObject> {

		/**
		 * Built when the task is constructed, so the task must be created while the fragment is
		 * attached to an activity.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		@Override
		protected SoapObject doInBackground(Void... params) {

			String userID = "22";

			// The result is also kept in the soResponse field as well as returned to
			// onPostExecute.
			soResponse = GetFriendsProfile_WS.getFriendsProfileWSCall(userID);

			return soResponse;
		}

		@Override
		protected void onPreExecute() {
			// Progress Dialog
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected void onPostExecute(SoapObject response) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// The shared list is cleared before parsing, so a null response leaves it empty and
			// leads to the alert below instead of showing stale entries.
			SIH_Constants.arrFriendsProfileData_Instanc.clear();

			if (response != null) {

				GetFriendsProfile_WS.ParseFriendsPublicResponse(response);

			}

			if (SIH_Constants.arrFriendsProfileData_Instanc != null
					&& SIH_Constants.arrFriendsProfileData_Instanc.size() > 0) {

				// Sorting happens before the adapter is attached and before the inserts, so both
				// the list and the table receive entries with the highest step count first.
				Collections.sort(SIH_Constants.arrFriendsProfileData_Instanc, new FishNameComparator());

				setListAdapter(listAdapter);

				// One open and close wraps all the inserts instead of one pair per entry.
				friendsProfileObj.open();

				for (int j = 0; j < SIH_Constants.arrFriendsProfileData_Instanc.size(); j++) {

					FriendsProfileData ItemFriendsProfile = SIH_Constants.arrFriendsProfileData_Instanc
							.get(j);

					friendsProfileObj
							.insertFriendsProfileData(ItemFriendsProfile);
				}
				friendsProfileObj.close();

			} else {
				mCallAlert();
			}

		}

	}

	/**
	 * Orders entries by totalsteps parsed as an int, largest first: left 500 and right 1200 gives
	 * 1, so 1200 sorts ahead. A totalsteps value that is not a plain integer makes parseInt throw
	 * NumberFormatException out of Collections.sort.
	 */
	public class FishNameComparator implements Comparator<FriendsProfileData>
	  {
	      @Override
	      public int compare(FriendsProfileData left, FriendsProfileData right)
	      {
	         String ITotal_steps       = left.totalsteps;
	         String JTotal_steps       = right.totalsteps;
	         
	         System.out.println("left.totalsteps"+ left.totalsteps);
	         System.out.println("right.totalsteps"+ right.totalsteps);
	         
	         int i = Integer.parseInt(ITotal_steps);
	         int j = Integer.parseInt(JTotal_steps);
	         
	         // descending by total steps
	         return i > j ? -1 : (i < j) ? 1 : 0;
	      }
	  }

	class ViewHolder {
		TextView txtName;
		TextView txtHeart;
		TextView txtSteps;
		ImageView imgPhoto;
		LinearLayout llyFriend;
	}
	
	class itemlistadapter extends BaseAdapter {
		private final String TAG = null;
		private LayoutInflater mInflater;
		ImageLoaderRounded imageLoader;

		itemlistadapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoaderRounded(context.getApplicationContext());
		}

		public itemlistadapter(Context context, Activity a) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoaderRounded(context.getApplicationContext());
		}

		@Override
		public int getCount() {
			// Counts the shared static list directly, the same list getView indexes by position.
			return SIH_Constants.arrFriendsProfileData_Instanc.size();
		}

		/**
		 * Returns the position itself, not the FriendsProfileData; rows read the shared list
		 * directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, and the
			// fragment-level holder field is overwritten each time.
			convertView = mInflater.inflate(R.layout.getfriendspublic_list, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView
					.findViewById(R.id.name_friend_profile_list);
			holder.txtHeart = (TextView) convertView
					.findViewById(R.id.heartrate_friend_profile_list);
			holder.txtSteps = (TextView) convertView
					.findViewById(R.id.steps_friend_profile_list);
			holder.imgPhoto = (ImageView) convertView
					.findViewById(R.id.photo_friend_profile_list);
			holder.llyFriend = (LinearLayout) convertView.findViewById(R.id.friend_public_lly);
			convertView.setTag(holder);

			final FriendsProfileData Item = SIH_Constants.arrFriendsProfileData_Instanc
					.get(position);

			holder.txtName.setText(Item.displayname);
			// The heart-rate text always shows 0.
			holder.txtHeart.setText("" + 0 + "");
			holder.txtSteps.setText("" + Item.totalsteps + "");

			imageLoader.DisplayImage(Item.photo, holder.imgPhoto, false);

			System.out.println("Item.photo" + Item.photo);

			holder.llyFriend.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// The chosen friend's membership number goes into a static field before the
					// transaction, so it is already set when MyFriendsClickProfile is created.
					SIH_Constants.MyFriendsClickedFriendId = Item.memberShipNumber;
					getActivity().getSupportFragmentManager().beginTransaction()
							.replace(R.id.frame_container, new MyFriendsClickProfile()).addToBackStack(null).commit();
				}});
			return convertView;
		}}
	/**
	 * Shown when the fetch leaves the shared list empty; the OK button only dismisses it.
	 */
	public void mCallAlert() {

		mAlertDialog = new AlertDialog.Builder(getActivity()).create();
		mAlertDialog.setMessage(getResources().getString(R.string.friends_msg_alert));
		mAlertDialog.setButton(getResources().getString(R.string.common_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mAlertDialog.dismiss();
					}
				});
		mAlertDialog.show();

	} 

}
