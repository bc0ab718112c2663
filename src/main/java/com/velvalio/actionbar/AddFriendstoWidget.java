/*
 * Shows the signed-in member's name, country, photo and step total next to a ranked, searchable
 * list of friends, from which one friend can be picked for the dashboard. When Wi-Fi is available,
 * the cached friends table is emptied and friends are fetched from the server in an AsyncTask.
 * Otherwise they are read from the local friends_profile table. Both paths sort the shared
 * SIH_Constants friends list by steps, copy it into a full list and a shown list, build a matching
 * list of check flags and work out the rank. The search watcher narrows the shown list, the row
 * check boxes keep at most one friend selected, and Log It saves that friend before switching to
 * DashBoard.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.model.FriendsProfileData;
import com.zentezo.model.LoginUserData;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sih.db.operation.CountriesModelOperation;
import com.zentezo.sih.db.operation.FriendsProfileDBOperations;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.ImageLoaderRounded;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.GetFriendsProfile_WS;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.ksoap2.serialization.SoapObject;

/**
 * Page showing friends profile to the users.
 */
public class AddFriendstoWidget extends ListFragment {
	private TextView Username;
	TextView tvPalce;
	ImageView img;
	private ImageView imPlus, imEdit, imShare;
	RelativeLayout imNoti;
	private TextView UserSteps, imTitle;
	Fragment fragment = null;
	private ViewHolder holder;
	Button btnCancel, btnLogIt;
	FriendsProfileDBOperations friendsProfileObj;
	LoginUserData accData;
	String[] countries_array;
	ListView frnds_lstvw;
	public itemlistadapter listAdapter;
	/**
	 * Rows the adapter shows right now. getCount and getView index into it, and the search watcher
	 * rebuilds it.
	 */
	ArrayList<FriendsProfileData> aalFriend_filter = new ArrayList<FriendsProfileData>();
	/**
	 * Full sorted snapshot of the friends that the search watcher filters from. It is not changed
	 * by searching.
	 */
	ArrayList<FriendsProfileData> aalFriend_final = new ArrayList<FriendsProfileData>();
	private AlertDialog mAlertDialog;
	LinearLayout lly;
	EditText search;
	/**
	 * One flag per entry of aalFriend_filter, at the same index. getView reads
	 * check.get(position), so its size must match aalFriend_filter after every rebuild.
	 */
	ArrayList<Boolean> check = new ArrayList<Boolean>();
	TextView tvName, tvSteps, tvTotal, tvRank;
	ImageLoaderRounded imageLoader;
	/**
	 * Membership number of the friend chosen in the list. It starts from the "id" preference,
	 * which defaults to "0", and becomes null when the checked box is cleared.
	 */
	String selectedFriend;
	MemberInfoDataModel dbOject;
	/**
	 * iTotalRankedFriend is the friend count plus one for the user. iRankedFriend counts the
	 * friends with strictly fewer steps than the user.
	 */
	int iRankedFriend, iTotalRankedFriend;

	private SoapObject soResponse;
	private SoapObject soResponseAdd;

/**
* Function to Get countries name from country id stored in local db table
*
* @param countryId Id of the country
*/
	public String GetCountriesDataName(String countryId) {

		// Opens the countries table only for this single lookup and closes it before returning the
		// name.
		CountriesModelOperation objCountriesModelOperation = new CountriesModelOperation(getActivity());
		objCountriesModelOperation.open();
		String CountriesName = objCountriesModelOperation	.getCountriesDataName(countryId);
		objCountriesModelOperation.close();
		return CountriesName;

	}
/**
* Function to get all the friends details from server
*/	
	public void GetFriendsDetails() {
		new getFriendsPublicWSCall().execute();
	}

	/**
	 * Async Task method for Background server communication
	 */

	public class getFriendsPublicWSCall extends AsyncTask<Void, Void, SoapObject> {
		/**
		 * Built when the task is constructed, so getActivity() must be non-null at that moment.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		protected SoapObject doInBackground(final Void... args) {
			// Clears SIH_Constants.aalFriends, a different shared list from the one the result is
			// later read from.
			SIH_Constants.aalFriends.clear();

			soResponse = GetFriendsProfile_WS.getFriendsProfileWSCall(SIH_Constants.strMemberShipNumber);
			return soResponse;
		}

		protected void onPostExecute(final SoapObject result) {
			// If the fragment has been detached, nothing below runs, since getResources and the
			// view updates need an attached fragment.
			if (!isAdded())
				return;
			if (dialog.isShowing())
				dialog.dismiss();

			System.out.println("onPostExecute");

			// The shared list is emptied before parsing. A null response therefore leaves it empty
			// and leads to the no-friends alert.
			SIH_Constants.arrFriendsProfileData_Instanc.clear();
			if (result != null)
				GetFriendsProfile_WS.ParseFriendsPublicResponse(result);
			System.out.println("SIH_Constants.arrFriendsProfileData_Instanc"	+ SIH_Constants.arrFriendsProfileData_Instanc.size());
			tvTotal.setText("  " + SIH_Constants.arrFriendsProfileData_Instanc.size() + "  ");

			// Adds one to the friend count so the user is included in the total they are ranked
			// against.
			iTotalRankedFriend = SIH_Constants.arrFriendsProfileData_Instanc.size() + 1;
			if (SIH_Constants.arrFriendsProfileData_Instanc != null
					&& SIH_Constants.arrFriendsProfileData_Instanc.size() > 0) {
				// Sorts the shared list itself in descending step order, so the copies below and
				// the search reset all start from that order.
				Collections.sort(SIH_Constants.arrFriendsProfileData_Instanc, new FishNameComparator());

				aalFriend_filter = new ArrayList<FriendsProfileData>(SIH_Constants.arrFriendsProfileData_Instanc);
				aalFriend_final = new ArrayList<FriendsProfileData>(	SIH_Constants.arrFriendsProfileData_Instanc);
				System.out.println("aalFriend_filter" + aalFriend_filter.size());
				// check is rebuilt together with the copies so that both lists keep the same
				// length.
				check.clear();
				iRankedFriend = 0;
				for (int i = 0; i < aalFriend_filter.size(); i++) {

					// iRankedFriend counts the friends with fewer steps than the user.
					String fr_carlary = aalFriend_filter.get(i).totalsteps;
					int my_clary = accData.getTotalsteps();
					// Integer.parseInt throws NumberFormatException on a non-numeric step string.
					// A null step value is not counted as below the user.
					if (fr_carlary != null	&& my_clary > Integer.parseInt(fr_carlary))
						iRankedFriend++;
					// Pre-ticks the row whose membership number matches the friend already saved
					// for the dashboard, compared ignoring case. With no saved friend, every flag
					// is false.
					if (SIH_Constants.strFriendsProfileData_For_Dashboard != null
							&& SIH_Constants.strFriendsProfileData_For_Dashboard  .length() > 0) {
						if (SIH_Constants.strFriendsProfileData_For_Dashboard 
								.equalsIgnoreCase(aalFriend_filter.get(i).memberShipNumber))
							check.add(true);
						else
							check.add(false);
					} else
						check.add(false);
				}
				// Attaching the adapter only now makes the first getView calls see the filled
				// lists.
				setListAdapter(listAdapter);

			} else {
				mCallAlert();
			}
			// Shows total/rank, where rank is the total minus the friends below the user. Example:
			// four friends with 900, 500, 300 and 100 steps and a user at 400 give total 5, two
			// below, and "5/3".
			tvRank.setText(iTotalRankedFriend + "/"	+ (iTotalRankedFriend - iRankedFriend));
		}
	}
/**
* AlertDialog shown when no friends were found.
*/
	public void mCallAlert() {
		// A fresh dialog is built on each call and stored in mAlertDialog so that the OK handler
		// can dismiss it.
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
/**
* Inner Class for applying sorting to the rank list.
*/
	public class FishNameComparator implements Comparator<FriendsProfileData> {
		@Override
		public int compare(FriendsProfileData fish, FriendsProfileData fish2) {

			System.out.println("left.totalsteps" + fish.totalsteps);
			System.out.println("right.totalsteps" + fish2.totalsteps);

			// Orders by totalsteps from high to low. If either value is null, the pair counts as
			// equal. For example, 800 against 300 gives -1, so 800 comes first.
			if (fish.totalsteps != null && fish2.totalsteps != null) {

				int leftSteps = Integer.parseInt(fish.totalsteps);
				int rightSteps = Integer.parseInt(fish2.totalsteps);
				int result = 0;
				if (leftSteps > rightSteps)
					result = -1;
				else if (leftSteps < rightSteps)
					result = 1;

				return result;
			}
			return 0;

		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.addfriendstowidget_61, container, false);
		// Records the simple class name of whatever fragment the manager reports in
		// frame_container at this point into a shared constant.
		Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (fragment != null) {
			Log.e("fragment=", fragment.getClass().getSimpleName());
			SIH_Constants.strAddFriendWidget_ClassName = fragment.getClass().getSimpleName();
		}
		getActivity().setTitle(getResources().getString(R.string.add_friend));
		friendsProfileObj = new FriendsProfileDBOperations(getActivity());
		listAdapter = new itemlistadapter(getActivity(), getActivity());
		imageLoader = new ImageLoaderRounded(getActivity());
		dbOject = new MemberInfoDataModel(getActivity());
		dbOject.open();
		// accData can be null. The profile fields below are only filled when a member row was
		// returned.
		accData = dbOject.getAuthmemberData();
		dbOject.close();
		countries_array = getResources().getStringArray(R.array.nationality);

		// The title, share, notification, edit and plus views belong to the custom action bar
		// shared through SIH_Constants, not to this fragment's layout, so their visibility changes
		// outlast this screen.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		lly = (LinearLayout) rootView.findViewById(R.id.lly_addfriendwidget);
		UserSteps = (TextView) rootView.findViewById(R.id.steps__addfriendwidget);
		img = (ImageView) rootView.findViewById(R.id.img_addfriendwidget);
		UserSteps.setText(SIH_Constants.DashBorad_steps + " ");
		Username = (TextView) rootView.findViewById(R.id.name__addfriendwidget);
		tvPalce = (TextView) rootView.findViewById(R.id.place_addfriendwidget);
		tvRank = (TextView) rootView.findViewById(R.id.rank_addfriendwidget);
		tvTotal = (TextView) rootView.findViewById(R.id.totalfriends_addfriendwidget);
		search = (EditText) rootView.findViewById(R.id.search_addfriends);
		// The watcher is attached before any friends load. A search typed before then filters
		// empty lists.
		search.addTextChangedListener(watcher);

		btnLogIt = (Button) rootView.findViewById(R.id.logit_addfriendwidget);
		btnLogIt.setOnClickListener(btnLogItLis);
		btnCancel = (Button) rootView.findViewById(R.id.cancel_addfriendwidget);
		btnCancel.setOnClickListener(btnCancelLis);

		SharedPreferences settings = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE);
		// Uses the same "SIH" preferences file and "id" key that Log It writes, so the last saved
		// choice is the starting selection.
		selectedFriend = settings.getString("id", "0");

		if (accData != null) {
			System.out.println("accData.getTotalsteps()" + accData.getTotalsteps());
			System.out.println("accData.getDisplayname()" + accData.getDisplayname());
			Username.setText(accData.getDisplayname());

			String CountryName = GetCountriesDataName(accData.getNationalityid()	+ "");
			tvPalce.setText(CountryName);
			String strImagePath = accData.getPhoto();

			imageLoader.DisplayImage(strImagePath, img, false);

		}
		imTitle.setText(getResources().getString(R.string.add_friend));
		imTitle.setText(getResources().getString(R.string.add_friend));

		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
				R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imNoti.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				NotificationCall.NotifyUser(getActivity());
			}
		});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
				R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		// With Wi-Fi, the cached table is deleted first and the server result replaces it. Without
		// Wi-Fi, the rows are read from the local table and the code below reads them from the
		// shared list.
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			friendsProfileObj.open();
			friendsProfileObj.deleteFriendsProfileData();
			friendsProfileObj.close();
			GetFriendsDetails();
		} else {

			friendsProfileObj.open();
			friendsProfileObj
					.getDataFromFriendsProfileTable("SELECT * FROM friends_profile");
			friendsProfileObj.close();
			System.out.println("SIH_Constants.arrFriendsProfileData_Instanc"	+ SIH_Constants.arrFriendsProfileData_Instanc.size());
			tvTotal.setText("  " + SIH_Constants.arrFriendsProfileData_Instanc.size() + "  ");

			// Same ranking and check-flag setup as onPostExecute. Unlike that path, an empty list
			// here sets no adapter and shows no alert.
			iTotalRankedFriend = SIH_Constants.arrFriendsProfileData_Instanc.size() + 1;
			if (SIH_Constants.arrFriendsProfileData_Instanc != null
					&& SIH_Constants.arrFriendsProfileData_Instanc.size() > 0) {
				Collections.sort(SIH_Constants.arrFriendsProfileData_Instanc, new FishNameComparator());

				aalFriend_filter = new ArrayList<FriendsProfileData>(SIH_Constants.arrFriendsProfileData_Instanc);
				aalFriend_final = new ArrayList<FriendsProfileData>(SIH_Constants.arrFriendsProfileData_Instanc);
				System.out.println("aalFriend_filter" + aalFriend_filter.size());
				check.clear();
				iRankedFriend = 0;
				for (int i = 0; i < aalFriend_filter.size(); i++) {

					String fr_carlary = aalFriend_filter.get(i).totalsteps;
					int my_clary = accData.getTotalsteps();
					if (fr_carlary != null && my_clary > Integer.parseInt(fr_carlary))
						iRankedFriend++;
					if (SIH_Constants.strFriendsProfileData_For_Dashboard != null
							&& SIH_Constants.strFriendsProfileData_For_Dashboard.length() > 0)

					{
						if (SIH_Constants.strFriendsProfileData_For_Dashboard
								.equalsIgnoreCase(aalFriend_filter.get(i).memberShipNumber))
							check.add(true);
						else
							check.add(false);

					} else
						check.add(false);
				}
				setListAdapter(listAdapter);

			}

			tvRank.setText(iTotalRankedFriend + "/"	+ (iTotalRankedFriend - iRankedFriend));

		}

		return rootView;
	}
/**
* Function to decode a Base64 encoded image and show it in rounded shape
*
* @param imgString Base64 encoded image data
*/
	public void decodeImage(String imgString) {

		// Base64 decoding and BitmapFactory yield the bitmap. It is then cut to a 100x100 circle
		// before being shown in the user's photo view.
		byte[] bytarray = Base64.decode(imgString, Base64.DEFAULT);
		Bitmap bmimage = BitmapFactory.decodeByteArray(bytarray, 0, bytarray.length);
		bmimage = getRoundedShape(bmimage);
		img.setImageBitmap(bmimage);

	}
/**
* Function to get image in rounded shape
*
* @param scaleBitmapImage Image to be cropped
*/
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
		// The output is always 100x100 pixels, whatever the size of the source.
		int targetWidth = 100;
		int targetHeight = 100;
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		// The circle is centred at (49.5, 49.5) with radius 50, the half of the smaller side, and
		// is used as a clip so that only pixels inside it are drawn.
		path.addCircle(((float) targetWidth - 1) / 2, ((float) targetHeight - 1) / 2,
				(Math.min(((float) targetWidth), ((float) targetHeight)) / 2), Path.Direction.CCW);
		canvas.clipPath(path);
		Bitmap sourceBitmap = scaleBitmapImage;
		// The whole source rectangle is stretched into the 100x100 target. A non-square source is
		// distorted rather than cropped.
		canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap
				.getHeight()), new Rect(0, 0, targetWidth, targetHeight), null);

		return targetBitmap;
	}

	/*
	 * Saves the selected friend and returns to the dashboard.
	 */
	public OnClickListener btnLogItLis = new OnClickListener() {

		public void onClick(View v) {

			// selectedFriend may be null if the user cleared the only checked box. That null is
			// stored both in the shared constant and in the "id" preference.
			SIH_Constants.strFriendsProfileData_For_Dashboard = selectedFriend;
			SharedPreferences.Editor editor = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE).edit();
			editor.putString("id", SIH_Constants.strFriendsProfileData_For_Dashboard);
			editor.commit();

			System.out.println("friendMemberShipIDfriendMemberShipIDfr"	+ SIH_Constants.strFriendsProfileData_For_Dashboard);

			Fragment fr = new DashBoard();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Replaces the content of frame_container without adding to the back stack.
			ft.replace(R.id.frame_container, fr).commit();

		}
	};

	/*
	 * Returns to the dashboard without saving.
	 */
	public OnClickListener btnCancelLis = new OnClickListener() {

		public void onClick(View v) {

			// Leaves both the preference and the shared constant untouched and shows DashBoard
			// again.
			Fragment fr = new DashBoard();
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.frame_container, fr).commit();

		}
	};

	/**
	 * Row view references. The adapter stores them in the fragment-level holder field and tags
	 * each row view with them.
	 */
	class ViewHolder {

		TextView txtName;
		TextView txtSteps;
		ImageView imgEye;
		ImageView imgPhoto;
		LinearLayout llyFriend;
		CheckBox imgCheck;
	}
/**
* Class for setting values in the list row
*/
	class itemlistadapter extends BaseAdapter {

		private final String TAG = null;

		private LayoutInflater mInflater;
		ImageLoaderRounded imageLoader;

		/**
		 * Both constructors do the same thing. The activity argument of the second one is not
		 * stored.
		 */
		itemlistadapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoaderRounded(context.getApplicationContext());
		}

		public itemlistadapter(Context context, Activity activityInsta) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoaderRounded(context.getApplicationContext());
		}

		/**
		 * The number of items in the list is determined by the number of
		 * entries in the array
		 * 
		 */
		public int getCount() {
			System.out.println("aalFriend_filter.size()" + aalFriend_filter.size());
			// Follows the filtered list, so the row count changes as the search text changes.
			return aalFriend_filter.size();
		}

		/**
		 * Since the data comes from an array, just returning the index is
		 * * sufficent to get at the data. If we were using a more complex data
		 * * structure, we would return whatever object represents one row in
		 * * the list.
		 *
		 */
		public Object getItem(int position) {

			// Returns the position itself, not the friend. Callers must index aalFriend_filter to
			// get the data.
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 *
		 */
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Make a view to hold each row.
		 *
		 */
		public View getView(final int position, View convertView, final ViewGroup parent) {

			// A new row is inflated on each call instead of reusing convertView, so the listeners
			// below are always attached to a fresh view.
			convertView = mInflater.inflate(R.layout.addfriendtowidget_list, null);
			holder = new ViewHolder();

			holder.txtName = (TextView) convertView.findViewById(R.id.name_widgetfriends_list);
			holder.txtSteps = (TextView) convertView.findViewById(R.id.steps_widgetfriends_list);
			holder.imgEye = (ImageView) convertView.findViewById(R.id.eye_widgetfriends_list);
			holder.imgPhoto = (ImageView) convertView.findViewById(R.id.photo_widgetfriends_list);
			holder.imgCheck = (CheckBox) convertView.findViewById(R.id.check_widgetfriends_list);
			holder.llyFriend = (LinearLayout) convertView.findViewById(R.id.add_friend_lly);
			convertView.setTag(holder);

			FriendsProfileData obj = aalFriend_filter.get(position);

			holder.txtName.setText(obj.displayname);

			holder.txtSteps.setText(obj.totalsteps);
			imageLoader.DisplayImage(obj.photo, holder.imgPhoto, false);
			// The checked state is set before the listener is attached. Otherwise setChecked would
			// fire it and rebuild check for this row.
			holder.imgCheck.setChecked(check.get(position));

			if (check.get(position))
				holder.imgEye.setVisibility(View.GONE);
			else
				holder.imgEye.setVisibility(View.GONE);

			// Tapping the row container itself does nothing; only the check box changes the
			// selection.
			holder.llyFriend.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

				}
			});
			holder.imgCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					System.out.println("arg1" + isChecked);
					System.out.println("Position" + position);
					// Rebuilds every flag so that at most one row is true. For example, with four
					// rows, checking row 2 gives false, false, true, false, and unchecking it
					// gives all false.
					check.clear();
					for (int i = 0; i < aalFriend_filter.size(); i++) {
						if (position == i && isChecked == true)
							check.add(true);
						else
							check.add(false);
					}
					if (check.get(position))
						selectedFriend = aalFriend_filter.get(position).memberShipNumber;
					else
						selectedFriend = null;
					// Redrawing the list clears the boxes of any previously checked row, which
					// keeps the selection single.
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}
/**
* Function to filter  list  on entering text into the search field
*/
	public TextWatcher watcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String rbstr = s.toString();
			// The shown list is cleared first, so each keystroke filters the full snapshot again
			// instead of narrowing the previous result.
			aalFriend_filter.clear();

			if (rbstr.trim().length() > 0) {
				System.out.println("rbstr" + rbstr);

				for (int i = 0; i < aalFriend_final.size(); i++) {
					// Case-insensitive substring match on the display name. For example, typing
					// "an" keeps "Anna" and "Ryan".
					if (aalFriend_final.get(i).displayname.toLowerCase().contains(rbstr.toLowerCase()))
						aalFriend_filter.add(aalFriend_final.get(i));
				}

			} else {

				// A blank query, including spaces only, restores every friend from the shared
				// sorted list.
				aalFriend_filter = new ArrayList<FriendsProfileData>(SIH_Constants.arrFriendsProfileData_Instanc);
			}
			// All flags are reset to false to match the new row count. selectedFriend keeps its
			// earlier value even though no box is shown checked.
			check.clear();
			for (int i = 0; i < aalFriend_filter.size(); i++) {

				check.add(false);
			}

			// The adapter is reattached so that the list reads the rebuilt aalFriend_filter.
			setListAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			System.out.println("aalFriend_filter:" + aalFriend_filter.size());
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};
}
