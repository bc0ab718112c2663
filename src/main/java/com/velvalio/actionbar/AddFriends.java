/*
 * Lets the user search members by a typed key and send a friend request to one of them. Tapping
 * the search icon runs a background web-service search. The parsed results land in the shared
 * `SIH_Constants.arrAddUnFriendData_Instanc` and are copied into `aalFriend_final` (the full
 * result) and `aalFriend_filter` (the rows shown). Typing in the search box filters
 * `aalFriend_final` on the device without calling the service. Tapping a row or its add icon sets
 * `selectedFriend` and starts a second background call with that member's membership number; an
 * alert or toast reports the outcome.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.AddUnFriendData;
import com.zentezo.sihplus.activities.ImageLoader;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.AddUnFriendsData_WS;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class AddFriends extends ListFragment {

	Fragment fragment = null;
	ImageView imSearchIcon;
	EditText etSearchFriend;
	LinearLayout lly;
	/**
	 * The adapter reads `aalFriend_filter` directly, so any reassignment of that field is picked
	 * up on the next redraw.
	 */
	public itemlistadapter listAdapter;
	private SoapObject soResponse;
	private SoapObject soResponseAdd;

	/**
	 * Set on the UI thread by a row click, then read by `addFriendToListWSCall` on its background
	 * thread.
	 */
	AddUnFriendData selectedFriend;

	/**
	 * `aalFriend_filter` holds the rows on screen; `aalFriend_final` keeps the whole last search
	 * result and is the source each filter pass reads.
	 */
	ArrayList<AddUnFriendData> aalFriend_filter = new ArrayList<AddUnFriendData>();
	ArrayList<AddUnFriendData> aalFriend_final = new ArrayList<AddUnFriendData>();

	/**
	 * Written by the search-icon listener before the search task starts; the task reads it in the
	 * background.
	 */
	String SearchKey = "";
	private ImageView imShare, imEdit, imPlus, imDelete;
	RelativeLayout imNoti;
	TextView imTitle;

	public AddFriends() {

	}

	/**
	 * One holder shared by the fragment and overwritten by every `getView` call.
	 */
	private ViewHolder holder;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.add_friend, container, false);
		// The adapter is created empty here and only attached to the list once a search returns
		// results or the text changes.
		listAdapter = new itemlistadapter(getActivity(), getActivity());
		etSearchFriend = (EditText) rootView
				.findViewById(R.id.search_addfriends);
		// The watcher only filters results already downloaded; it never calls the service.
		etSearchFriend.addTextChangedListener(watcher);
		imSearchIcon = (ImageView) rootView.findViewById(R.id.searchicon_addfriends);
		imSearchIcon.setOnClickListener(imSearchIconLis);
		
		
		lly = (LinearLayout) rootView.findViewById(R.id.lly_addfriends);

		// Each control of the shared custom action bar gets its visibility set here so this screen
		// shows only the title and the notification control.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(
				R.string.add_friend_widget_tv_header));
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imDelete = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);

		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imNoti.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());

			}
		});
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		return rootView;
	}

	class ViewHolder {

		TextView txtName, txtEmail, txtSteps;
		ImageView imgPhoto, imgAddIcon;
		LinearLayout llyFriend;
	}

	/**
	 * Row count is the size of `aalFriend_filter`, so replacing or clearing that list changes what
	 * the list shows after a refresh.
	 */
	class itemlistadapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private final String TAG = null;
		ImageLoader imageLoader;

		itemlistadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(context.getApplicationContext());

		}

		/**
		 * The Activity argument is not read; this behaves like the one-argument constructor.
		 */
		public itemlistadapter(Context context, Activity activity) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(context.getApplicationContext());

		}

		public int getCount() {
			return aalFriend_filter.size();
		}

		/**
		 * Returns the boxed position, not the data item; callers wanting the friend must index
		 * `aalFriend_filter`.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh row is inflated on every call without reusing `convertView`; the holder set as
		 * the tag is not read back here.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = mInflater.inflate(R.layout.getfriendlist_list, null);

			holder = new AddFriends.ViewHolder();

			holder.txtName = (TextView) v.findViewById(R.id.name_friends_list);
			holder.txtEmail = (TextView) v
					.findViewById(R.id.email_friends_list);
			holder.txtSteps = (TextView) v
					.findViewById(R.id.steps_friends_list);
			holder.imgPhoto = (ImageView) v
					.findViewById(R.id.photo_friends_list);

			holder.imgAddIcon = (ImageView) v
					.findViewById(R.id.addicon_friends_list);
			holder.llyFriend = (LinearLayout) v
					.findViewById(R.id.add_friend_lly);

			v.setTag(holder);
			AddUnFriendData item = aalFriend_filter.get(position);
			holder.txtName.setText(item.displayname);
			holder.txtEmail.setText(item.email);
			// The e-mail is filled in but hidden; it still takes part in text filtering.
			holder.txtEmail.setVisibility(View.GONE);
			holder.txtSteps.setText(item.steps);
			imageLoader.DisplayImage(item.photo, holder.imgPhoto);
			// The row and the add icon both start the same request for the friend at this
			// position, looked up in `aalFriend_filter` when the click happens.
			holder.llyFriend.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					selectedFriend = aalFriend_filter.get(position);
					AddFriendToList();

				}
			});

			holder.imgAddIcon.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					selectedFriend = aalFriend_filter.get(position);
					AddFriendToList();

				}
			});

			return v;
		}

	}




	public class getFriendsPublicWSCall extends
			AsyncTask<Void, Void, SoapObject> {

		/**
		 * The dialog is built when the task object is constructed, so the task must be created
		 * while the fragment has an activity.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);

			this.dialog.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) {

			// Clears a shared list from the background thread before the search call.
			SIH_Constants.aalFriends.clear();

			// Uses `SearchKey` as it stands when the background work starts.
			soResponse = AddUnFriendsData_WS.getAddUnFriendWSCall(SearchKey);
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// The shared result list is emptied first so an earlier search cannot linger; the
			// parse call is what refills it.
			SIH_Constants.arrAddUnFriendData_Instanc.clear();
			if (result != null) {
				AddUnFriendsData_WS.ParseAddUnFriendsResponse(result);
			}
			// Both lists get their own copies, so filtering `aalFriend_filter` later leaves
			// `aalFriend_final` and the shared list intact. For example, three parsed members give
			// three rows and a visible list. No members hides the list but leaves the older copies
			// in both fields.
			if (SIH_Constants.arrAddUnFriendData_Instanc != null
					&& SIH_Constants.arrAddUnFriendData_Instanc.size() > 0) {
				aalFriend_filter = new ArrayList<AddUnFriendData>(
						SIH_Constants.arrAddUnFriendData_Instanc);
				aalFriend_final = new ArrayList<AddUnFriendData>(
						SIH_Constants.arrAddUnFriendData_Instanc);
				lly.setVisibility(View.VISIBLE);
				setListAdapter(listAdapter);
			} else {
				lly.setVisibility(View.GONE);
			}

		}

	}

	public void GetFriendsDetails() {
		new getFriendsPublicWSCall().execute();

	}

	public class addFriendToListWSCall extends
			AsyncTask<Void, Void, SoapObject> {

		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);

			this.dialog.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) {

			SIH_Constants.aalFriends.clear();

			// If nothing is selected, the `soResponseAdd` field is returned as it already stands.
			if (selectedFriend != null)
				soResponseAdd = AddUnFriendsData_WS
						.addFriendToListWSCall(selectedFriend.memberShipNumber);
			return soResponseAdd;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A rejected request ends in the "already raised" alert. A null response shows a
			// failure message.
			boolean isSuccess = false;
			if (result != null)
				isSuccess = AddUnFriendsData_WS
						.ParseAddFriendsPublicResponse(result);

			// A null response means the call failed and shows a toast. Otherwise the parsed flag
			// chooses between the request-sent alert and the fail alert.
			if (result == null) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.error_msg_connection_failed),
						Toast.LENGTH_LONG).show();
			} else if (isSuccess) {

				System.out.println("Add To The list");
				alertOk();

			} else {
				alertOkFail();
			}

		}

	}


	public void AddFriendToList() {
		new addFriendToListWSCall().execute();
	}

	/**
	 * A blank or whitespace-only key, such as "  " (trim length 0), hides the list and skips the
	 * service call.
	 */
	public View.OnClickListener imSearchIconLis = new View.OnClickListener() {

		public void onClick(View arg0) {
			SearchKey = etSearchFriend.getText().toString();
			if (SearchKey != null && SearchKey.trim().length() > 0)
				GetFriendsDetails();
			else {
				lly.setVisibility(View.GONE);
			}
		}
	};

	public TextWatcher watcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Filtering is a case-insensitive substring match on name, then e-mail. Searching "ANN"
		// keeps both "Anna Lee" (matched by name) and "Bob" with "anna@x" (matched by e-mail). The
		// else-if adds each friend at most once.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// get the text in the EditText
			String searchString = s.toString();
			// The list is cleared in place; `aalFriend_final` is a separate copy and is not
			// affected.
			aalFriend_filter.clear();

			if (searchString.trim().length() > 0) {
				System.out.println("rbstr" + searchString);
				// keep the friends whose name or e-mail contains the text

				for (int index = 0; index < aalFriend_final.size(); index++) {
					if (aalFriend_final.get(index).displayname
							.toLowerCase().contains(
									searchString.toLowerCase())) {
						aalFriend_filter.add(aalFriend_final.get(index));
					} else if (aalFriend_final.get(index).email.toLowerCase()
							.contains(searchString.toLowerCase())) {
						aalFriend_filter.add(aalFriend_final.get(index));
					}

				}

			} else {
				// Clearing the text restores the rows from the shared list rather than from
				// `aalFriend_final`.
				aalFriend_filter = new ArrayList<AddUnFriendData>(
						SIH_Constants.arrAddUnFriendData_Instanc);
			}
			// The adapter is reattached on every change, so the list can appear even if no search
			// has run, showing whatever `aalFriend_filter` holds.
			setListAdapter(listAdapter);

			listAdapter.notifyDataSetChanged();
			System.out
					.println("aalFriend_filter:" + aalFriend_filter.size());

		}
	};
	/**
	 * A title-less alert that cannot be cancelled, so it stays until its single OK button
	 * dismisses it.
	 */
	public void alertOk() {
		final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
	mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	mAlertDialog.setCancelable(false);
	mAlertDialog.setMessage(getResources().getString(R.string.request_sent_message));
	mAlertDialog.setCancelable(false);
	mAlertDialog.setButton(getActivity().getResources().getString(R.string.common_ok),
	new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int id) {
	mAlertDialog.dismiss();
	
	}
	});
	
	mAlertDialog.show();
	}

/**
 * Same dialog as `alertOk`, but with a fixed English message instead of a string resource.
 */
public void alertOkFail() {
final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).create();
mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

mAlertDialog.setCancelable(false);
mAlertDialog.setMessage("This Member Already Raised the Request.");
mAlertDialog.setCancelable(false);
mAlertDialog.setButton(getActivity().getResources().getString(R.string.common_ok),
new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int id) {
mAlertDialog.dismiss();

}
});

mAlertDialog.show();
}}
