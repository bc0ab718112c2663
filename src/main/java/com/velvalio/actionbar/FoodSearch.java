/*
 * Lets the user pick a food in three ways and then opens FoodLog for it: drilling down through
 * categories from the local category database, the ten most recent food_history entries, or
 * favourites that are synced with the server. Five adapters bind these lists. When a row is
 * tapped, each resolves nutrition data through FoodCategoriesDataBaseOperation and passes it on
 * through static SIH_Constants fields and the new fragment. Category drill-down keeps a row of
 * breadcrumb buttons in showsCategorTap, where a disabled button marks the current level.
 * onCreateView must run before any listener, because it creates the database helpers, views and
 * root breadcrumb they use.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.FavouriteFoofData;
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.FoodGroupTabData;
import com.zentezo.model.FoodSubGroup;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.sih.db.operation.FavouriteFoodOperations;
import com.zentezo.sih.db.operation.FoodCategoriesDataBaseOperation;
import com.zentezo.sih.db.operation.FoodLogDataBaseOperation;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.SearchFood_WS;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * The list shown by this ListFragment is swapped by calling setListAdapter with whichever adapter
 * matches the chosen tab or category level. Many fields here are shared between the listeners and
 * the inner adapters rather than passed as arguments.
 */
public class FoodSearch extends ListFragment {
	ArrayList<String> aalFood = new ArrayList<String>();
	public itemlistadapter listAdapter;
	public String strSearchFoodResponse;
	public String strFavourte_temp;
	/**
	 * Receives a copy of aalFood only in the branch of callFoodCategories taken when
	 * SIH_Constants.is_WS_Avaliable is false.
	 */
	ArrayList<String> aalFood_All = new ArrayList<String>();
	InternetConnectionDetecter conn;
	private ImageView imPlus, imEdit, imDel, imShare;
	FavouriteFoodOperations dbFav_FoodObj;
	TextView imTitle;
	RelativeLayout imNoti;
	EditText btnSearchFood;
	Button btnfavourte;
	Button btnRecent;
	/**
	 * The dialog that checkConnection builds from CustomDailog and shows when no network is found.
	 */
	Dialog show;
	CustomDailog dialogAlert;
	/**
	 * Holds the most recent response from whichever background task ran last, since both tasks
	 * write here.
	 */
	SoapObject soResponse;
	Button btnCategories,btnCancel;
	String Status = "All";
	boolean FoodData = false;
	/**
	 * callFoodCategories sets this to true just before testing it, so the "All" branch depends
	 * only on Status.
	 */
	boolean STATUS_All = false;

	/**
	 * showsCategorTap is the breadcrumb bar, which holds the "All>" root, the group button and the
	 * subgroup button in that order.
	 */
	LinearLayout category_append, showsCategorTap;
	FoodCategoriesDataBaseOperation dbObj;

	FoodLogDataBaseOperation foodHisObject;
	FoodRecentAdapter foodRecentadapter;
	/**
	 * Replaced by a new object on every itemlistadapter3.getView call, so a click fills whichever
	 * object this field holds at click time.
	 */
	FoodFragmentValues data;
	/**
	 * Set when a food group is tapped, so the group breadcrumb can later reload that same group's
	 * subgroups by itemID.
	 */
	String ItemFoodDesc = null, itemID = null;
	ArrayList<FoodGroupTabData> foodCategoryDataAll;

	ArrayList<FoodSubGroup> data1;
	LinearLayout lly_List;
	/**
	 * Breadcrumb for the chosen subgroup; it is created on each subgroup tap and is hidden when
	 * the user navigates to a higher level.
	 */
	Button finalSubFood;
	/**
	 * Root "All>" breadcrumb; it is enabled only while a deeper level is shown, and tapping it
	 * restores the full category list.
	 */
	Button allFodCattextView;
	Button subFoodSecTextView;
	ArrayList<String> subFoodDesc;
	/**
	 * Fragment-level scratch values written by the subgroup adapter, so each holds the last row
	 * bound or clicked.
	 */
	String subItem, foodGrpIDfinal, foodSubGrpIDfinal;
	ListView list;
	/**
	 * Shared by every adapter and overwritten on each getView call, so it only ever refers to the
	 * most recently built row.
	 */
	ViewHolder holder;
	String itemShortDesc;
	String favFoodNameInArabic;
	String foodnameInArabic;

	public View.OnClickListener btnCancelList = new Button.OnClickListener() {
		public void onClick(View arg0) {
			cancelFragmentLoad();
		}
	};
	
	/**
	 * Reloads the category list and marks the Categories tab as selected by giving it the default
	 * background while the other two tabs get the calendar background.
	 */
	public View.OnClickListener btnCategoriesLis = new Button.OnClickListener() {
		public void onClick(View arg0) {
		callFoodCategories();
			btnCategories.setBackgroundColor(getResources().getColor(R.color.default_screen_bg));
			btnRecent.setBackgroundColor(getResources().getColor(R.color.calender_background));
			btnfavourte.setBackgroundColor(getResources().getColor(R.color.calender_background));
			
		}
	};
	/**
	 * Shows up to ten recent foods from food_history, and hides the breadcrumb bar because it
	 * applies only to categories.
	 */
	public View.OnClickListener btnRecentLis = new Button.OnClickListener() {
		public void onClick(View arg0) {
			
			showsCategorTap.setVisibility(View.GONE);
			btnCategories.setBackgroundColor(getActivity().getResources().getColor(R.color.calender_background));
			btnRecent.setBackgroundColor(getActivity().getResources().getColor(R.color.default_screen_bg));
			btnfavourte.setBackgroundColor(getActivity().getResources().getColor(R.color.calender_background));
			
			// Nothing is loaded when this flag is false, and the list keeps whatever it showed
			// before.
			if (SIH_Constants.is_WS_Avaliable) {
				SIH_Constants.bEditClicked_FoodHistory = false;

				// A new helper is built on each click and closed at the end of the handler, so no
				// connection stays open between clicks.
				foodHisObject = new FoodLogDataBaseOperation(getActivity());

				if (foodHisObject != null) {
					foodHisObject.open();
					// The query groups by NDB_No and sorts by descending rowid, so each food
					// appears once and the newest entries come first.
					ArrayList<FoodFragmentValues> foodrecentData = foodHisObject.getRecentFoodHistory("select * from food_history group by NDB_No order by rowid desc limit 10");
					if (foodrecentData != null && foodrecentData.size() > 0) {
						lly_List.setVisibility(View.VISIBLE);
						int len = foodrecentData.size();
						// With more than ten rows only the last ten are kept; for 13 rows, i runs
						// from 3 to 12.
						if (len > 10) {
							ArrayList<FoodFragmentValues> tempList = new ArrayList<FoodFragmentValues>();
							for (int i = len - 10; i < len; i++) {
								tempList.add(foodrecentData.get(i));
							}
							foodRecentadapter = new FoodRecentAdapter(getActivity(), tempList);
							setListAdapter(foodRecentadapter);
							foodRecentadapter.notifyDataSetChanged();
						}

						else {
							len = foodrecentData.size();

							foodRecentadapter = new FoodRecentAdapter(getActivity(), foodrecentData);
							setListAdapter(foodRecentadapter);
							foodRecentadapter.notifyDataSetChanged();
						}

					} else {
						// With no history the whole list area is hidden rather than showing an
						// empty list.
						lly_List.setVisibility(View.GONE);
					}

				}

				if (foodHisObject != null) {
					// close the database connection
					foodHisObject.close();
				}

			}
		}
	};

	/**
	 * Shows favourites: it syncs with the server when a connection is reported and otherwise reads
	 * only the local favourite_foods table.
	 */
	public View.OnClickListener btnfavourteLis = new Button.OnClickListener() {
		public void onClick(View arg0) {

			
			showsCategorTap.setVisibility(View.GONE);
			btnCategories.setBackgroundColor(getActivity().getResources().getColor(R.color.calender_background));
			btnRecent.setBackgroundColor(getActivity().getResources().getColor(R.color.calender_background));
			btnfavourte.setBackgroundColor(getActivity().getResources().getColor(R.color.default_screen_bg));
			
			if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
				new getSearchFoodWSCall().execute();
			} else {
				// callOfflineFavoritesFood queries dbFav_FoodObj, so the helper must be opened
				// before that call and closed after it.
				if (dbFav_FoodObj != null) {
					dbFav_FoodObj.open();
				}
				callOfflineFavoritesFood();
				if (dbFav_FoodObj != null) {
					dbFav_FoodObj.close();
				}
			}	
		}
	};
	
	/**
	 * The search field is not focusable, so a tap never opens the keyboard here and instead
	 * replaces this fragment with CommonSearch without adding it to the back stack.
	 */
	public View.OnClickListener etSearchFoodLis = new EditText.OnClickListener() {
		public void onClick(final View v) {
			Fragment fragment = new CommonSearch();
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
	};

	/**
	 * Returns true when InternetConnectionDetecter reports a network; otherwise it shows the
	 * CustomDailog alert and returns false.
	 */
	private boolean checkConnection() {
		if (!conn.isNetworkAvailable(getActivity())) {
			dialogAlert = new CustomDailog(getActivity());
			show = dialogAlert.createDailog();
			show.show();
			return false;
		}
		return true;
	}

	/**
	 * Returns the foodId of every stored favourite, or null when none are stored. The query result
	 * is read from the static list SIH_Constants.arrFavouriteFoofData_Insta_off, not from a return
	 * value, and dbFav_FoodObj must already be open.
	 */
	public ArrayList<String> callOfflineFoodID() {
		dbFav_FoodObj.getDataFromFriendsProfileTable("SELECT * FROM favourite_foods");

		ArrayList<String> foodIDList = null;
		if (SIH_Constants.arrFavouriteFoofData_Insta_off != null && SIH_Constants.arrFavouriteFoofData_Insta_off.size() > 0) {

			foodIDList = new ArrayList<String>();
			for (int i = 0; i < SIH_Constants.arrFavouriteFoofData_Insta_off.size(); i++) {
				String foodID = SIH_Constants.arrFavouriteFoofData_Insta_off.get(i).foodId;
				foodIDList.add(foodID);
			}

		}
		return foodIDList;
	}

	/**
	 * Deletes each locally stored favourite ID that is missing from the server list. For example,
	 * with server IDs [A, B] and local IDs [A, C], only C is deleted. Null local entries are
	 * skipped, and a null local list only logs a message.
	 */
	public void deleteofflineFav(ArrayList<String> favouriteData, ArrayList<String> offlineFavdata) {
		if (offlineFavdata != null) {

			for (int i = 0; i < offlineFavdata.size(); i++) {
				String str = offlineFavdata.get(i);

				if (str != null) {
					if (favouriteData.contains(str)) {
						Log.e("No delete called", "devuser");
					}

					else {
						Log.e("delete called", "devuser");
						dbFav_FoodObj.deleteFavouriteFoodID(str);

					}
				}

			}
		} else {

			Log.v("No offline favorite data are there-->", "devuser");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers for options-menu callbacks before the base onCreate runs.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// These placeholders exist before callFoodCategories runs, so the unconditional
		// setOnClickListener on allFodCattextView and the visibility checks on subFoodSecTextView
		// have an object to act on even in the branch that builds no new root button.
		subFoodSecTextView=new Button(getActivity());
		allFodCattextView=new Button(getActivity());
		View v = inflater.inflate(R.layout.search_food, container, false);
		// Both database helpers are created here before any listener that uses them is attached or
		// called.
		dbFav_FoodObj = new FavouriteFoodOperations(getActivity());
		dbObj = FoodCategoriesDataBaseOperation.getInstance(getActivity());
		lly_List = (LinearLayout) v.findViewById(R.id.lly_searchfood);
		conn = new InternetConnectionDetecter(getActivity());
		showsCategorTap = (LinearLayout) v.findViewById(R.id.category_append_food);
		btnCategories = (Button) v.findViewById(R.id.categories_searchfood);
		
		btnCategories.setOnClickListener(btnCategoriesLis);
		
		
		btnCancel=(Button)v.findViewById(R.id.cancel_commonsearch);
		btnCancel.setOnClickListener(btnCancelList);
		
		
		btnRecent = (Button) v.findViewById(R.id.recent_searchfood);
		btnRecent.setOnClickListener(btnRecentLis);

		btnfavourte = (Button) v.findViewById(R.id.favourites_searchfood);
		btnfavourte.setOnClickListener(btnfavourteLis);

		btnSearchFood = (EditText) v.findViewById(R.id.searchfood_searchfood);
		btnSearchFood.setFocusable(false);
		btnSearchFood.setOnClickListener(etSearchFoodLis);
	
		// Categories starts as the selected tab, matching the callFoodCategories call at the end
		// of this method.
		btnCategories.setBackgroundColor(getActivity().getResources().getColor(R.color.default_screen_bg));
		// Related to Custome Action Bar
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.search_food_lable));

		// The action bar views come from the shared SIH_Constants.ActionBarInstance, so these
		// visibility changes last after this fragment is replaced until another screen changes
		// them.
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imDel = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);

		imNoti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());
			}
		});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		// Loads the category list as the first screen, which is why it must follow the lookups of
		// showsCategorTap, lly_List and dbObj above.
		callFoodCategories();
		
		return v;
	}

	
	
	/**
	 * Shows at most the ten newest favourites, one per foodId, through FavouriteItemAdapter, or
	 * hides the list when none exist. dbFav_FoodObj must be open.
	 */
	protected void callOfflineFavoritesFood() {
		dbFav_FoodObj.getDataFromFriendsProfileTable("select * from favourite_foods group by foodId order by rowid desc limit 10");
		
		if (SIH_Constants.arrFavouriteFoofData_Insta_off != null && SIH_Constants.arrFavouriteFoofData_Insta_off.size() > 0) {
			lly_List.setVisibility(View.VISIBLE);

			FavouriteItemAdapter favouriteItemAdapter = new FavouriteItemAdapter(getActivity(), SIH_Constants.arrFavouriteFoofData_Insta_off);
			setListAdapter(favouriteItemAdapter);
			favouriteItemAdapter.notifyDataSetChanged();

		} else {
			lly_List.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fetches the server's favourites, reconciles the local table with them and then always
	 * displays from the local table. The progress dialog blocks touches outside it until the
	 * result arrives.
	 */
	public class getSearchFoodWSCall extends AsyncTask<Void, Void, SoapObject> {
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		ArrayList<String> sfoodId = null;
		ArrayList<String> foodid = null;

		// can use UI thread here
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		// automatically done on worker thread (separate from UI thread)
		protected SoapObject doInBackground(final Void... args) {

			// This is the only step that runs off the UI thread; parsing and all database work
			// happen in onPostExecute.
			soResponse = SearchFood_WS.getFavouriteFoodsWsCall();
			return soResponse;
		}

		// can use UI thread here
		protected void onPostExecute(final SoapObject result) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			// The shared list is cleared before parsing so entries from an earlier response are
			// not shown. A null result leaves it empty, so the else branch below shows the local
			// favourites instead of deleting them.
			SIH_Constants.arrFavouriteFoofData_Insta.clear();
			if (result != null) {
				SearchFood_WS.ParseFavouriteFoodResponse(result);
			}
			// Stays open across callOfflineFoodID, deleteofflineFav and callOfflineFavoritesFood,
			// which all use dbFav_FoodObj, and is closed at the end.
			dbFav_FoodObj.open();

			if (SIH_Constants.arrFavouriteFoofData_Insta != null && SIH_Constants.arrFavouriteFoofData_Insta.size() > 0) {
				lly_List.setVisibility(View.VISIBLE);
				Log.v("Coming to list dispaly", "devuser==>" + SIH_Constants.arrFavouriteFoofData_Insta.size());
				sfoodId = new ArrayList<String>();
				// Local IDs come from the full favourite_foods table, not the ten-row display
				// query, so stale entries beyond the first ten are also deleted.
				foodid = callOfflineFoodID();
				for (int i = 0; i < SIH_Constants.arrFavouriteFoofData_Insta.size(); i++) {
					sfoodId.add(SIH_Constants.arrFavouriteFoofData_Insta.get(i).foodId);
				}

				Log.v("online list-->", "list-->" + sfoodId.toString());
				deleteofflineFav(sfoodId, foodid);
				// The list is read back from the local table after the deletions, so the screen
				// shows local data that now matches the server.
				callOfflineFavoritesFood();
			} else {
				Log.v("come to else", "no data");
				// A non-null result with no favourites means the server has none, so every local
				// favourite is removed. A null result means the call failed, so the local
				// favourites are kept and shown.
				if (result != null) {
					dbFav_FoodObj.deleteFavouriteFoodData();
					showsCategorTap.setVisibility(View.GONE);
					lly_List.setVisibility(View.GONE);
				} else {
					callOfflineFavoritesFood();
				}
			}
			showsCategorTap.setVisibility(View.GONE);
			if (dbFav_FoodObj != null) {
				dbFav_FoodObj.close();
			}

		}
	}

	

	/**
	 * Sends strFavourte_temp to the server, so that field must be set before execute is called.
	 */
	public class addFavouriteFoodCall extends AsyncTask<Void, Void, SoapObject> {
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		// can use UI thread here
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		// automatically done on worker thread (separate from UI thread)
		protected SoapObject doInBackground(final Void... args) {

			soResponse = SearchFood_WS.addFavouriteFood(strFavourte_temp);
			return soResponse;
		}

		// can use UI thread here
		protected void onPostExecute(final SoapObject result) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			// Any exception thrown while parsing is printed and swallowed; the dialog is already
			// dismissed, so the screen stays usable.
			try {
				SearchFood_WS.ParseFavouriteFoodResponse(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns to FoodFragment by replacing this fragment without using the back stack.
	 */
	protected void cancelFragmentLoad() {
		Fragment fragment = new FoodFragment();
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

	}

	/**
	 * Builds the top category level: it loads every food group, resets the breadcrumb bar to just
	 * the disabled "All>" root and shows the groups through itemlistadapter.
	 */
	protected void callFoodCategories() {

		// The bar is made visible first, but the "All" branch below hides it again. It reappears
		// once itemlistadapter1 binds subgroup rows.
		showsCategorTap.setVisibility(LinearLayout.VISIBLE);

		if (SIH_Constants.is_WS_Avaliable) {

			SIH_Constants.bEditClicked_FoodHistory = false;
			STATUS_All = true;

			if (STATUS_All) {
				if (Status.equals("All")) {
					if (dbObj != null) {
						dbObj.open();

						// Each call opens dbObj and re-reads all categories, replacing the list
						// from any earlier call.
						foodCategoryDataAll = dbObj.getFoodAllCategories();

						for (int i = 0; i < foodCategoryDataAll.size(); i++) {
							Log.e("Food Categories==>", "Description=>" + foodCategoryDataAll.get(i).getFdGrpDesc());
						}

					}

					allFodCattextView = new Button(getActivity());
					allFodCattextView.setHeight(80);
					allFodCattextView.setText("All>");
					allFodCattextView.setGravity(Gravity.CENTER);
					// Disabled because the root is the current level; deeper levels enable it so
					// it can be used to go back.
					allFodCattextView.setEnabled(false);
					// Removes group and subgroup breadcrumbs left from an earlier drill-down
					// before adding the root.
					showsCategorTap.removeAllViews();
					showsCategorTap.addView(allFodCattextView);

					showsCategorTap.setVisibility(View.GONE);
				}
				STATUS_All = true;

			}

			// An empty or null category list hides the list area instead of setting an empty
			// adapter.
			if (foodCategoryDataAll != null && foodCategoryDataAll.size() > 0) {
				lly_List.setVisibility(View.VISIBLE);
				listAdapter = new itemlistadapter(getActivity(), getActivity(), foodCategoryDataAll);

				setListAdapter(listAdapter);

			}

			else {
				lly_List.setVisibility(View.GONE);
			}

		}
		

		else {

			// With the flag false, the list is refreshed from the in-memory string list and the
			// existing listAdapter instead of the database.
			aalFood_All.clear();
			aalFood_All = (ArrayList<String>) aalFood.clone();
			setListAdapter(listAdapter);
		}
		

		// Tapping the root returns to the full group list, hides the lower breadcrumbs and
		// disables the root again as the current level.
		allFodCattextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.v("all checks", "cgheks");
				listAdapter = new itemlistadapter(getActivity(), getActivity(), foodCategoryDataAll);

				setListAdapter(listAdapter);

				if (subFoodSecTextView != null) {
					if (subFoodSecTextView.getVisibility() == View.VISIBLE) {
						subFoodSecTextView.setVisibility(View.GONE);
					}
					allFodCattextView.setEnabled(false);
				}

				if (finalSubFood != null && finalSubFood.getVisibility() == View.VISIBLE) {
					finalSubFood.setVisibility(View.GONE);

				}

				if (subFoodSecTextView != null && subFoodSecTextView.getVisibility() == View.VISIBLE) {
					subFoodSecTextView.setVisibility(View.GONE);
				}

				
			}

		});

		// Hides any lower breadcrumbs left from a previous drill-down when the categories are
		// reloaded.
		if (finalSubFood != null && finalSubFood.getVisibility() == View.VISIBLE) {
			finalSubFood.setVisibility(View.GONE);
		}

		if (subFoodSecTextView != null && subFoodSecTextView.getVisibility() == View.VISIBLE) {
			subFoodSecTextView.setVisibility(View.GONE);
		}

	}

	protected void toMsg(final String str) {

		Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Binds FoodFragmentValues rows from food_history and opens FoodLog for the tapped food.
	 */
	class FoodRecentAdapter extends BaseAdapter {
		

		private LayoutInflater mInflater;
		private ArrayList<FoodFragmentValues> foodrecentData;

		
		private final String TAG = null;

		FoodRecentAdapter(final Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public FoodRecentAdapter(final Context context, final ArrayList<FoodFragmentValues> foodrecentData) {
			mInflater = LayoutInflater.from(context);
			this.foodrecentData = foodrecentData;
		}

		public int getCount() {
			return this.foodrecentData.size();
		}

		public Object getItem(final int position) {
			return this.foodrecentData.get(position);
		}

		public long getItemId(final int position) {
			return position;
		}

		/**
		 * Creates a view for each item present in the list.
		 */
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			
			// A new row is inflated on every call; convertView is not reused.
			View v = null;
				v = mInflater.inflate((R.layout.searchfood_list), null);

				holder = new ViewHolder();
				holder.txtFood = (TextView) v.findViewById(R.id.food_searchfod_list);
				holder.btnStar = (Button) v.findViewById(R.id.star_searchfod_list);
				v.setTag(holder);

				final LinearLayout lly = (LinearLayout) v.findViewById(R.id.lly_searchfood_list);
				final String Item = foodrecentData.get(position).foodName;
				final String foodID = foodrecentData.get(position).NDB_NO;
				// For an Arabic locale the name is looked up by foodId in the category database.
				// If dbObj is null, the shared foodnameInArabic keeps its value from an earlier
				// row.
				String Language_ = Locale.getDefault().getLanguage();

				if (Language_.equals("ar")) {
					if (dbObj != null) {
						dbObj.open();
						String str=this.foodrecentData.get(position).foodId;
						foodnameInArabic = dbObj.getArabicNameForFoodItem(str);
						
			}
					holder.txtFood.setText(foodnameInArabic);
				} else {
					holder.txtFood.setText(foodrecentData.get(position).foodName);
				}

				holder.txtFood.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						FoodFragmentValues values = new FoodFragmentValues();
						// values now refers to the list entry itself, so anything the lookup below
						// writes into it also changes that entry in foodrecentData.
						values = foodrecentData.get(position);

						// foodID is the row's NDB_NO; a null value shows a toast instead of
						// opening FoodLog.
						if (foodID != null) {
							String Language_ = Locale.getDefault().getLanguage();

							if (Language_.equals("ar")) {
								if (dbObj != null) {
									dbObj.open();
									String str = foodrecentData.get(position).foodId;
									foodnameInArabic = dbObj.getArabicNameForFoodItem(str);
								}
							} else {
								foodnameInArabic = foodrecentData.get(position).foodName;
							}

							if (dbObj != null) {

								Log.v("getNDB NO-", "recent object.foodID=>" + values.foodId);
								Log.v("getNDB NO-", "recent object.NDB_NO=>" + values.NDB_NO);

								dbObj.open();
								// The returned object is stored in SIH_Constants.nutManger and
								// handed to FoodLog below.
								SIH_Constants.nutManger = dbObj.getFoodIDAndNDBIDNO(foodID, values);

								Log.v("getNDB NO-", "recent object.NDB_NO=>" + values.NDB_NO);
								Log.v("getNDB NO-", "recent object.NDB_NO=>" + values.foodDesc);

								Log.v("getNDB NO-", "foodrecentData.get(position).foodName=>" + Item);
							}

							if (dbObj != null) {
								// close the database connection
								dbObj.close();
							}

							System.out.println("NDB NO from getrecenthistory()-" + foodrecentData.get(position).NDB_NO);
							// FoodLog receives the selection through these static fields; the
							// display name is the Arabic name or foodName, depending on the
							// locale.
							SIH_Constants.strSearchFoodName_temp = values.foodDesc;
							SIH_Constants.strSearchFoodShrt_desc =foodnameInArabic;
							SIH_Constants.foodGrpDataModel = foodrecentData.get(position);

							FoodLog fragment1 = new FoodLog();
							fragment1.setNutritionManagerObject(SIH_Constants.nutManger);
							FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
							// Only this path adds the transaction to the back stack, so Back
							// returns here from FoodLog opened from Recent.
							fragmentManager.beginTransaction().replace(R.id.frame_container, fragment1).addToBackStack(null).commit();

						} else {
							FoodSearch.this.toMsg("No data found for the food item");
						}

					}
				});

				return v;

		}

	}

	/**
	 * Binds the top-level food groups; tapping one replaces the list with its subgroups and adds a
	 * group breadcrumb.
	 */
	class itemlistadapter extends BaseAdapter {
		
		

		private LayoutInflater mInflater;
		private ArrayList<FoodGroupTabData> foodCategoryData;

		
		private final String TAG = null;

		itemlistadapter(final Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public itemlistadapter(final Context context, final Activity activityLog, final ArrayList<FoodGroupTabData> foodCategoryData) {
			mInflater = LayoutInflater.from(context);
			this.foodCategoryData = foodCategoryData;
		}

		public int getCount() {
			return this.foodCategoryData.size();
		}

		public Object getItem(final int position) {
			return this.foodCategoryData.get(position);
		}

		public long getItemId(final int position) {
			return position;
		}

		public View getView(final int position, final View convertView, final ViewGroup parent) {
			

			View v = null;

			v = mInflater.inflate((R.layout.searchfood_list), null);

			holder = new ViewHolder();
			holder.txtFood = (TextView) v.findViewById(R.id.food_searchfod_list);
			holder.btnStar = (Button) v.findViewById(R.id.star_searchfod_list);
			v.setTag(holder);

			LinearLayout lly = (LinearLayout) v.findViewById(R.id.lly_searchfood_list);
			String Item;

			// The label is chosen per call from the current locale, so a locale change shows on
			// the next bind.
			String Language_ = Locale.getDefault().getLanguage();

			if (Language_.equals("ar")) {
				Item = foodCategoryData.get(position).getFdGrpDesc_ar();
			} else {
				Item = foodCategoryData.get(position).getFdGrpDesc();
			}
			holder.txtFood.setText(Item);

			holder.txtFood.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					Log.v("Food Id", "==>" + foodCategoryData.get(position).getFdGrpCD());
					String foodIDtemp = foodCategoryData.get(position).getFdGrpCD();
					String tempITem;
					String Language_ = Locale.getDefault().getLanguage();

					if (Language_.equals("ar")) {
						tempITem = foodCategoryData.get(position).getFdGrpDesc_ar();
					} else {
						tempITem = foodCategoryData.get(position).getFdGrpDesc();
					}

					// Saved in fields so the group breadcrumb can rebuild its label and reload the
					// subgroups for itemID later.
					ItemFoodDesc = tempITem;
					itemID = foodIDtemp;
					if (dbObj != null) {
						dbObj.open();
						Log.v("Food Id", "==>" + foodCategoryData.get(position).getFdGrpCD());
						data1 = dbObj.getSubCategoriesWithFoodGropuId(foodIDtemp);

						// With no subgroups only a toast is shown, and the list and breadcrumbs
						// stay unchanged.
						if (data1 != null && data1.size() > 0) {
							itemlistadapter1 orderadapter = new itemlistadapter1(getActivity(), getActivity(), data1);
							setListAdapter(orderadapter);
							subFoodSecTextView = new Button(getActivity());
							subFoodSecTextView.setEnabled(false);
							
							if(Language_.equals("ar")){
								subFoodSecTextView.setGravity(Gravity.RIGHT);
							}
							else
							{
								subFoodSecTextView.setGravity(Gravity.CENTER);	
							}
							
							Log.v("Print", "==" + ItemFoodDesc);
							subFoodSecTextView.setText(ItemFoodDesc + ">");

							// Appended after the root, and allFodCattextView is enabled so the
							// root can be used to go back.
							showsCategorTap.addView(subFoodSecTextView);
							allFodCattextView.setEnabled(true);

							// Tapping the group breadcrumb reloads the subgroups of itemID, hides
							// the subgroup breadcrumb and disables itself as the current level.
							subFoodSecTextView.setOnClickListener(new View.OnClickListener() {
								public void onClick(final View v) {
									dbObj.open();
									Log.v("Food Id", "==>" + foodCategoryData.get(position).getFdGrpCD());
									data1 = dbObj.getSubCategoriesWithFoodGropuId(itemID);

									itemlistadapter1 orderadapter = new itemlistadapter1(getActivity(), getActivity(), data1);
									setListAdapter(orderadapter);

									if (finalSubFood != null) {
										Log.v("ALL lable", "insile not null");

										if (finalSubFood.getVisibility() == View.VISIBLE) {
											finalSubFood.setVisibility(View.GONE);
										}
										subFoodSecTextView.setEnabled(false);
									} else {
										Log.v("ALL lable", "outside not null");

									}

								}
							});

						}

						else {
							FoodSearch.this.toMsg("No items found under this category");
						}

					}

				}
			});

			return v;

		}

	}

	/**
	 * Row view references; the adapters store it as the row tag after filling it.
	 */
	class ViewHolder {
		TextView txtFood;
		Button btnStar;

	}

	/**
	 * Binds the individual foods of one subgroup; tapping one resolves its nutrition data and
	 * opens FoodLog.
	 */
	class itemlistadapter3 extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<FoodFragmentValues> foodCategoryData;

		
		private final String TAG = null;

		itemlistadapter3(final Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public itemlistadapter3(final Context context, final Activity activityLog, final ArrayList<FoodFragmentValues> foodCategoryData) {
			mInflater = LayoutInflater.from(context);
			this.foodCategoryData = foodCategoryData;
		}

		public int getCount() {
			return this.foodCategoryData.size();
		}

		public Object getItem(final int position) {
			return this.foodCategoryData.get(position);
		}

		public long getItemId(final int position) {
			return position;
		}

		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View v = null;

			v = mInflater.inflate((R.layout.searchfood_list), null);

			holder = new ViewHolder();
			holder.txtFood = (TextView) v.findViewById(R.id.food_searchfod_list);
			holder.btnStar = (Button) v.findViewById(R.id.star_searchfod_list);
			v.setTag(holder);

			LinearLayout lly = (LinearLayout) v.findViewById(R.id.lly_searchfood_list);
			String Language_ = Locale.getDefault().getLanguage();

			// itemShortDesc is a fragment field, so it ends up holding the label of the last row
			// bound until a click sets it again.
			if (Language_.equals("ar")) {
				itemShortDesc = foodCategoryData.get(position).foodDesc_ar;
			} else {
				itemShortDesc = foodCategoryData.get(position).foodDesc;
			}

			holder.txtFood.setText(itemShortDesc);

			data = new FoodFragmentValues();
			holder.txtFood.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					// foodId from the tapped row is the lookup key; the result object is the
					// shared data field, not a per-row object.
					String foodID = foodCategoryData.get(position).foodId;

					String Language_ = Locale.getDefault().getLanguage();

					if (Language_.equals("ar")) {
						itemShortDesc = foodCategoryData.get(position).foodDesc_ar;
					} else {
						itemShortDesc = foodCategoryData.get(position).foodDesc;
					}

					Log.v("come to the block", "come to the block");
					if (dbObj != null) {
						// open the database connection
						dbObj.open();
						SIH_Constants.nutManger = dbObj.getFoodIDAndNDBIDNO(foodID, data);
						Log.v("getNDB NO-", "data.NDB_NO=>" + data.NDB_NO);

						Log.v("getNDB NO-", "data.NDB_NO=>" + data.foodDesc);

					}

					if (dbObj != null) {
						// close the database connection
						dbObj.close();
					}

					// The food description comes from the lookup result, while the short
					// description is the locale-chosen label of the tapped row.
					SIH_Constants.strSearchFoodName_temp = data.foodDesc;
					SIH_Constants.strSearchFoodShrt_desc = itemShortDesc;
					SIH_Constants.foodGrpDataModel = data;

					// food ends up as the same object as data; the new FoodFragmentValues is
					// discarded.
					FoodFragmentValues food = new FoodFragmentValues();
					food = data;
					FoodLog fragment = new FoodLog();

					fragment.setNutritionManagerObject(SIH_Constants.nutManger);
					fragment.getObjectForUpdate(food);

					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
					// Replaces this fragment without the back stack, so Back does not return to
					// this list.
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
				}
			});

			return v;

		}

	}

	/**
	 * Binds the subgroups of one food group; tapping one loads its foods and adds a subgroup
	 * breadcrumb.
	 */
	class itemlistadapter1 extends BaseAdapter {
		private ArrayList<FoodSubGroup> foodCategoryData;

		
		private final String TAG = null;

		itemlistadapter1(final Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public itemlistadapter1(final Context context, final Activity activityLog, final ArrayList<FoodSubGroup> foodCategoryData) {
			mInflater = LayoutInflater.from(context);
			this.foodCategoryData = foodCategoryData;
		}

		public int getCount() {
			return this.foodCategoryData.size();
		}

		public Object getItem(final int position) {
			return this.foodCategoryData.get(position);
		}

		public long getItemId(final int position) {
			return position;
		}

		private LayoutInflater mInflater;

		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View v = null;

				v = mInflater.inflate((R.layout.searchfood_list), null);
				holder = new ViewHolder();
				holder.txtFood = (TextView) v.findViewById(R.id.food_searchfod_list);
				holder.btnStar = (Button) v.findViewById(R.id.star_searchfod_list);
				v.setTag(holder);
			

			LinearLayout lly = (LinearLayout) v.findViewById(R.id.lly_searchfood_list);

			String Language_ = Locale.getDefault().getLanguage();

			if (Language_.equals("ar")) {
				subItem = foodCategoryData.get(position).subGroupDesc_ar;
			} else {
				subItem = foodCategoryData.get(position).subGroupDesc;
			}
			// Captured as finals so each row's click handler keeps its own group and subgroup IDs.
			final String foodGrpID = foodCategoryData.get(position).foodGroupID;
			final String subgroupID = foodCategoryData.get(position).subGroupID;

			holder.txtFood.setText(subItem);

			 // Makes the breadcrumb bar visible whenever a subgroup row is bound, since
			 // callFoodCategories hid it at the root level.
			 showsCategorTap.setVisibility(View.VISIBLE);
			
			
			
			
			holder.txtFood.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {

					// Called statically, without opening dbObj first as the other lookups do.
					ArrayList<FoodFragmentValues> multipleCatItem = FoodCategoriesDataBaseOperation.getSubGroupCategoryItem(subgroupID, foodGrpID);

					String Language_ = Locale.getDefault().getLanguage();

					if (Language_.equals("ar")) {
						subItem = foodCategoryData.get(position).subGroupDesc_ar;
					} else {
						subItem = foodCategoryData.get(position).subGroupDesc;
					}

					foodGrpIDfinal = foodGrpID;
					foodSubGrpIDfinal = subgroupID;

					// With no foods the list stays on the subgroups, but the subgroup breadcrumb
					// below is still added.
					if (multipleCatItem != null && multipleCatItem.size() > 0) {
						itemlistadapter3 adapter=new itemlistadapter3(getActivity(), getActivity(), multipleCatItem);
						setListAdapter(adapter);

					}

					// A new breadcrumb is created on each tap and added after the group button; it
					// is disabled as the current level.
					finalSubFood = new Button(getActivity());
					finalSubFood.setHeight(80);

					finalSubFood.setText(subItem);
					
					if(Language_.equals("ar")){
						finalSubFood.setGravity(Gravity.LEFT);
					}
					else
					{
						finalSubFood.setGravity(Gravity.CENTER);
					}
					
					
					showsCategorTap.addView(finalSubFood);
					// Enabled so the user can step back from the foods to the subgroup list.
					subFoodSecTextView.setEnabled(true);
					finalSubFood.setEnabled(false);
					
				}
			});

			return v;

		}

	}
	
	/**
	 * Binds stored favourites and opens FoodLog in favourite mode with the favourite's own entry
	 * attached.
	 */
	class FavouriteItemAdapter extends BaseAdapter {
		private final String TAG = null;

		private LayoutInflater mInflater;
		private ArrayList<FavouriteFoofData> actItemList;

		
		FavouriteItemAdapter(final Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Leaves actItemList unset, so getCount would fail if this adapter were used as a list
		 * adapter.
		 */
		public FavouriteItemAdapter(final Context context, final Activity nutritionAppActivity) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The size is logged straight away, so the list passed in must not be null.
		 */
		public FavouriteItemAdapter(final Context context, final ArrayList<FavouriteFoofData> actItemList) {
			Log.v("Items", "devuser" + actItemList.size());
			mInflater = LayoutInflater.from(context);
			this.actItemList = actItemList;
		}

		public int getCount() {
			return this.actItemList.size();
		}

		public Object getItem(final int position) {
			return this.actItemList.get(position);
		}

		public long getItemId(final int position) {
			return position;
		}

		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View v = null;

				v = mInflater.inflate((R.layout.searchfood_list), null);
				holder = new ViewHolder();
				holder.txtFood = (TextView) v.findViewById(R.id.food_searchfod_list);
				holder.btnStar = (Button) v.findViewById(R.id.star_searchfod_list);
				v.setTag(holder);

			LinearLayout lly = (LinearLayout) v.findViewById(R.id.lly_searchfood_list);

			String Language_ = Locale.getDefault().getLanguage();

			// In an Arabic locale the name comes from the category database by foodId. If dbObj is
			// null, the shared favFoodNameInArabic from an earlier row is shown.
			if (Language_.equals("ar")) {
				String str=this.actItemList.get(position).foodId;

				
				if (dbObj != null) {
					dbObj.open();
					 favFoodNameInArabic = dbObj.getArabicNameForFoodItem(str);
				}
				
				holder.txtFood.setText(favFoodNameInArabic);
			} else {
				holder.txtFood.setText(this.actItemList.get(position).foodName);

			}

			// Tapping the text and tapping the row layout run the same steps, so the whole row
			// opens the favourite.
			holder.txtFood.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					FragmentManager fragmentManager;

					FoodFragmentValues food = new FoodFragmentValues();
					// Set before FoodLog is created, so that screen can tell it was opened from a
					// favourite.
					SIH_Constants.IS_FAVOURITE_CONST = true;

					Log.v("come to the block", "come to the block" + actItemList.get(position).foodId);
					Log.v("come to the block", "come to the block" + actItemList.get(position).foodName);
					Log.v("come to the block", "come to the block" + actItemList.get(position).servingSize);
					Log.v("come to the block", "come to the block" + actItemList.get(position).servingTime);
					Log.v("come to the block", "come to the block" + actItemList.get(position).servingUnit);
					Log.v("come to the block", "come to the block" + actItemList.get(position).isFasting);

					String Language_ = Locale.getDefault().getLanguage();

					if (Language_.equals("ar")) {
						String favFoodId = actItemList.get(position).foodId;

						if (dbObj != null) {
							// open the database connection
							dbObj.open();
							favFoodNameInArabic = dbObj.getArabicNameForFoodItem(favFoodId);
						}
					} else {
						favFoodNameInArabic = actItemList.get(position).foodName;
					}

					if (dbObj != null) {
						// open the database connection
						dbObj.open();
						// Looks up nutrition data by the favourite's foodId; food is a fresh
						// object here, unlike in the recent adapter.
						SIH_Constants.nutManger = dbObj.getFoodIDAndNDBIDNO(actItemList.get(position).foodId, food);
						Log.v("getNDB NO-", "data.NDB_NO=>" + food.NDB_NO);
						Log.v("getNDB NO-", "data.NDB_NO=>" + food.foodDesc);

					}

					if (dbObj != null) {
						// close the database connection
						dbObj.close();
					}
					SIH_Constants.strSearchFoodName_temp = food.foodDesc;
					SIH_Constants.strSearchFoodShrt_desc = favFoodNameInArabic;
					SIH_Constants.foodGrpDataModel = food;
					// In addition to the looked-up data, the favourite entry itself is published,
					// carrying serving size, unit, time and fasting values.
					SIH_Constants.foodGrpDataModel1 = actItemList.get(position);

					// food1 ends up as the same object as food; the new instance is discarded.
					FoodFragmentValues food1 = new FoodFragmentValues();
					food1 = food;
					Fragment fragment = new FoodLog();
					((FoodLog) fragment).setNutritionManagerObject(SIH_Constants.nutManger);
					((FoodLog) fragment).getObjectForUpdate(food1);
					fragmentManager = getActivity().getSupportFragmentManager();
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

				}
			});

			// Same steps as the text click above, except for the extra logging, so tapping
			// anywhere in the row has the same effect.
			lly.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					FragmentManager fragmentManager;

					FoodFragmentValues food = new FoodFragmentValues();
					// Marks the favourite path before FoodLog is built, as in the text click.
					SIH_Constants.IS_FAVOURITE_CONST = true;

					Log.v("come to the block", "come to the block");

					String Language_ = Locale.getDefault().getLanguage();

					if (Language_.equals("ar")) {
						String favFoodId = actItemList.get(position).foodId;

						if (dbObj != null) {
							// open the database connection
							dbObj.open();
							favFoodNameInArabic = dbObj.getArabicNameForFoodItem(favFoodId);
						}
					} else {
						favFoodNameInArabic = actItemList.get(position).foodName;
					}

					if (dbObj != null) {
						// open the database connection
						dbObj.open();
						// The lookup fills the fresh food object, and the result is kept in
						// SIH_Constants.nutManger for FoodLog.
						SIH_Constants.nutManger = dbObj.getFoodIDAndNDBIDNO(actItemList.get(position).foodId, food);
						Log.v("getNDB NO-", "data.NDB_NO=>" + food.NDB_NO);
						Log.v("getNDB NO-", "data.NDB_NO=>" + food.foodDesc);

					}

					if (dbObj != null) {
						// close the database connection
						dbObj.close();
					}
					SIH_Constants.strSearchFoodName_temp = food.foodDesc;
					SIH_Constants.strSearchFoodShrt_desc = favFoodNameInArabic;
					SIH_Constants.foodGrpDataModel = food;
					// Publishes the favourite entry so FoodLog can read its serving details.
					SIH_Constants.foodGrpDataModel1 = actItemList.get(position);

					FoodFragmentValues food1 = new FoodFragmentValues();
					food1 = food;
					Fragment fragment = new FoodLog();
					((FoodLog) fragment).setNutritionManagerObject(SIH_Constants.nutManger);
					((FoodLog) fragment).getObjectForUpdate(food1);
					fragmentManager = getActivity().getSupportFragmentManager();
					// Replaces this fragment without the back stack.
					fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

				}
			});

			return v;

		}

	}
}
