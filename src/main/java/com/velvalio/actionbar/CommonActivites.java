/*
 * Lets the user search activity items. When the view is created it loads every item from a local
 * database on a background task, shows them twenty at a time, and filters that local list as the
 * search box text changes. A "view more" control either appends the next slice of the local list
 * or, once an online search has been started, asks a SOAP web service for the next page. The two
 * list adapters read shared paging fields to cap their counts (endPoint offline, pageScroll
 * online), so those fields must be updated before an adapter is set. Tapping a row reads the
 * item's intensities from the database, and for an online item not yet stored locally it first
 * fetches the details from the service. It then replaces the frame container with an activity log
 * fragment.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.ActiivtyManager;
import com.zentezo.model.ActivityIntensity;
import com.zentezo.model.ActivityItemName;
import com.zentezo.model.ActivityItems;
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sih.db.operation.GetActivtyDataBaseObjectModel;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.Activity_WSCall;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class CommonActivites extends ListFragment {
	ListView listViewFood;
	TextView viewMore, seachOnline;
	FoodFragmentValues data;
	ViewHolder holder;
	/**
	 * Rows that match the current search text, across English or Arabic names; rebuilt by the text
	 * watcher and by the offline view-more handler.
	 */
	ArrayList<ActivityItemName> aalFood_filter = new ArrayList<ActivityItemName>();
	AutoCompleteTextView etSearchFood;
	public String strEmail;
	public String strSearchFoodResponse;
	/**
	 * Set by the online adapter's three-argument constructor, so the details task can look up the
	 * tapped row's names by clickPosition after the service replies.
	 */
	private ArrayList<ActivityItems> actItemListCache;
	public ActivtyItemAdapter listAdapter;
	LinearLayout email_search, llyEmail;
	Button btnCancel;
	ListView listView;
	ArrayList<String> aalFood = new ArrayList<String>();
	ArrayList<ActivityIntensity> acivityItem;
	String activity_item_id, category_id, sub_category_id, ItemName;
	/**
	 * finalArray holds the rows revealed so far offline and grows by perClick on each view more;
	 * foodList is the full list read from the database by BackgroundTask.
	 */
	ArrayList<ActivityItemName> finalArray, foodList;
	/**
	 * Latest search text, written on every text change; null until the user first types, which the
	 * view-more handler treats as "no filter".
	 */
	private String strLenght = null;
	/**
	 * Offline paging state: statPoint is the index of the next item to copy, endPoint is the
	 * exclusive end of the current page and also caps the offline adapter's count, and perClick is
	 * the page size. Because tmp = n - endPoint, size = n - tmp always works out equal to
	 * endPoint.
	 */
	int statPoint = 0, endPoint = 0, perClick = 20, tmp = 0, size = 0,
			lenght = 0;
	boolean FoodData, FoodDataServer;
	boolean statuCheck = false;
	private int clickPosition;
	/**
	 * Online paging state: pageIndex is the page last requested, and pageScroll counts the items
	 * requested so far, (pageIndex + 1) * pageSize. pageScroll caps the online adapter's count and
	 * is compared with the service's total count.
	 */
	int pageIndex = 0, pageSize = 20, pageScroll = 20;
	/**
	 * Chooses what view more does: set true by the search-online click and reset to false on every
	 * text change.
	 */
	boolean isSearchOnline = false;
	ActivtyItemsAdapterOnline activityItemAdpter;
	TextView imTitle;
	private ImageView imEdit, imShare, imDel, imPlus;
	RelativeLayout imNoti;
	String arabicText = "", englishText = "";
	String sameTextSearch = "";
	/**
	 * True when the current online request came from view more and false when it came from search
	 * online; it selects which end-of-results checks and messages apply.
	 */
	boolean viewMoreEnable = false;
	SIHUserSessionObjectModel seesionObj = SIHUserSessionObjectModel
			.getSessionObjInstance();
	GetActivtyDataBaseObjectModel getObject;
	public static ArrayList<ActivityItems> filteractivityItemsArray = new ArrayList<ActivityItems>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Asks the host to call onCreateOptionsMenu, which here adds nothing beyond the
		// superclass.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Inflates the search layout, starts the database load, wires the view-more, cancel, email,
	 * search-online and text-change listeners, and sets up the shared action bar's custom view for
	 * this screen.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.common_search, container,
				false);
		getObject = GetActivtyDataBaseObjectModel.getInstance(getActivity());
		// Clears the shared online result list left by an earlier screen, so online results start
		// from empty.
		SIH_Constants.activityItemsArray.clear();
		getActivity().setTitle(
				getResources().getString(R.string.common_search_lable));
		listView = (ListView) rootView.findViewById(R.id.my_food_list);
		email_search = (LinearLayout) rootView
				.findViewById(R.id.email_commonsearch);

		finalArray = new ArrayList<ActivityItemName>();
		viewMore = (TextView) rootView.findViewById(R.id.viewMore);
		seachOnline = (TextView) rootView.findViewById(R.id.online_search);
		listViewFood = (ListView) rootView.findViewById(R.id.my_food_list);
		btnCancel = (Button) rootView.findViewById(R.id.cancel_commonsearch);

		// Getting data from db
		new BackgroundTask().execute();
		// Offline: appends the next perClick rows from foodList to finalArray and rebuilds the
		// adapter. Online: asks the service for the next page using the same search text.
		viewMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				statuCheck = true;
				if (!isSearchOnline) {
					// Worked example with 45 items: the first load leaves size 20. The first click
					// copies 20..39 and leaves size 40, and the second copies 40..44 and leaves
					// size 60. The third click fails this check, because 60 > 45, and nothing more
					// is added.
					if (size <= foodList.size()) {
						endPoint = statPoint + perClick;
						Log.v("coming to block--1", "endPoint==>" + endPoint);
						tmp = foodList.size() - endPoint;
						Log.v("coming to block--2", "temp==>" + tmp);
						size = foodList.size() - tmp;
						Log.v("coming to block--3", "startPoint==>" + statPoint);
						Log.v("coming to block--3", "size==>" + size);
						// Stops at the list end as well as at size, so the last page can be
						// shorter than perClick.
						while (statPoint < size && statPoint < foodList.size()) {
							Log.v("coming to block--4", "block");
							finalArray.add(foodList.get(statPoint));
							statPoint++;
						}
						for (int i = 0; i < size; i++) {
						}
						// A null strLenght means nothing has been typed, so all revealed rows are
						// shown without filtering.
						if (strLenght != null)
						{
							// With search text, only the rows revealed so far are filtered, by
							// case-insensitive substring on the English or Arabic name. Non-blank
							// text filters; whitespace-only text falls to the unfiltered branch.
							if (strLenght.trim().length() > 0) {

								aalFood_filter.clear();
								for (int i = 0; i < finalArray.size(); i++) {
									if (finalArray
											.get(i).Activity_Name
											.toLowerCase()
											.contains(
													strLenght.toLowerCase())
											|| finalArray
											.get(i).Activty_Name_Arabic
											.toLowerCase()
											.contains(
													strLenght.toLowerCase())) {
										aalFood_filter.add(finalArray.get(i));
										FoodData = true;
									}
								}
								Log.v("SIZE==>" + aalFood_filter.size(), "Dev");
								listAdapter = new ActivtyItemAdapter(
										getActivity(), aalFood_filter);
								listViewFood.setAdapter(listAdapter);
								listAdapter.notifyDataSetChanged();
								// statPoint now points just past the last copied row, so the list
								// scrolls toward the newly added rows.
								listViewFood.smoothScrollToPosition(statPoint);
							} else {
								aalFood_filter.clear();
								for (int i = 0; i < finalArray.size(); i++) {
									aalFood_filter.add(finalArray.get(i));
									FoodData = true;
								}
								listAdapter = new ActivtyItemAdapter(
										getActivity(), finalArray);
								listViewFood.setAdapter(listAdapter);
								listAdapter.notifyDataSetChanged();
								listViewFood.smoothScrollToPosition(statPoint);
							}

						} else {
							for (int i = 0; i < finalArray.size(); i++) {
								aalFood_filter.add(finalArray.get(i));
								FoodData = true;
							}
							listAdapter = new ActivtyItemAdapter(getActivity(),
									finalArray);
							listViewFood.setAdapter(listAdapter);
							listAdapter.notifyDataSetChanged();
							listViewFood.smoothScrollToPosition(statPoint);
						}
						// Fixes the start of the next page at endPoint even when the copy loop
						// stopped early at the list end.
						statPoint = endPoint;
					} else {
						Log.v("", "No more view available");
					}
				} else {
					// Call activity items service call
					String foodNameEn = etSearchFood.getText().toString()
							.trim();
					// Marks this request as a view-more page, so the result handler hides view
					// more and shows a toast once pageScroll reaches the total count.
					viewMoreEnable = true;
					// With an Arabic-language locale the text goes to the service as the Arabic
					// name; otherwise it goes as the English name. The other name parameter is
					// sent empty.
					if (Locale.getDefault().getLanguage().equals("ar")) {
						arabicText = foodNameEn;
						englishText = "";
					} else {
						englishText = foodNameEn;
						arabicText = "";
					}
					// Moves to the next page: after a search, pageIndex 0 and pageScroll 20 become
					// 1 and 40 on the first view more.
					pageIndex = pageIndex + 1;
					pageScroll = pageScroll + pageSize;
					callActivityItemsWS("0", "0", englishText, arabicText,
							pageIndex, pageSize);
				}
			}
		});

		btnCancel = (Button) rootView.findViewById(R.id.cancel_commonsearch);
		btnCancel.setOnClickListener(btnCancelList);

		llyEmail = (LinearLayout) rootView.findViewById(R.id.email_commonsearch);
		llyEmail.setOnClickListener(llyEmailList);

		etSearchFood = (AutoCompleteTextView) rootView
				.findViewById(R.id.serach_commonsearch);

		// listView and listViewFood are looked up by the same id, so both refer to the same
		// ListView in rootView.
		listView.setAdapter(listAdapter);

		// Both branches attach the same offline filtering watcher.
		if (SIH_Constants.is_WS_Avaliable) {
			etSearchFood.addTextChangedListener(watcher);

		} else {
			etSearchFood.addTextChangedListener(watcher);

		}

		// All custom action bar functionality
		// Edit img
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		// The action bar view is shared through SIH_Constants.ActionBarInstance: this screen sets
		// its own title, hides the edit, share, delete and plus icons, and shows the notification
		// icon.
		imTitle.setText(getResources().getString(R.string.common_search_lable));
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		// Share img
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		// Delete img
		imDel = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);
		// Notification icon
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());
			}
		});
		// Plus img
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		seachOnline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Online search needs Wi-Fi as judged by stepsRecoveryReceiver; without it a toast
				// is shown and no request is made.
				if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
					toMsg(getResources().getString(R.string.is_internet_offline));
					return;
				}
				// Call activity items service call
				String foodNameEn = etSearchFood.getText().toString().trim();
				viewMoreEnable = false;
				if (Locale.getDefault().getLanguage().equals("ar")) {
					arabicText = foodNameEn;
					englishText = "";
				} else {
					englishText = foodNameEn;
					arabicText = "";
				}
				// Resets online paging to the first page and clears earlier results before the
				// request, so view more later continues from page 1.
				isSearchOnline = true;
				SIH_Constants.activityItemsArray.clear();
				pageIndex = 0;
				pageSize = 20;
				pageScroll = 20;
				callActivityItemsWS("0", "0", englishText, arabicText,
						pageIndex, pageSize);
			}
		});

		return rootView;
	}

	/**
	 * Verbose-level logging helper used by the details task.
	 */
	private static void getLogs(String strLog) {
		Log.v("getLogs", "Dev--->" + strLog);
	}

	/**
	 * Shows a long toast on the hosting activity.
	 */
	protected void toMsg(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Offline list adapter over ActivityItemName rows. Only the three-argument constructor assigns
	 * the backing list.
	 */
	class ActivtyItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<ActivityItemName> actItemList;
		private final String TAG = null;

		ActivtyItemAdapter(Context con) {
			mInflater = LayoutInflater.from(con);
		}

		public ActivtyItemAdapter(Context con, Activity act) {
			mInflater = LayoutInflater.from(con);
		}

		public ActivtyItemAdapter(Context con,
				ArrayList<ActivityItemName> activityItems) {
			mInflater = LayoutInflater.from(con);
			actItemList = activityItems;
		}

		/*
		 * /* (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			// Shows at most endPoint rows: for example, a filter list of 30 matches with endPoint
			// 20 displays 20.
			int size = actItemList.size();
			if (size > endPoint)
				size = endPoint;

			System.out.println("dev size" + size);
			return size;
		}

		/*
		 * /* (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(int position) {
			return actItemList.get(position);
		}

		/*
		 * /* (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call, and the shared holder field is overwritten
			// each time.
			convertView = mInflater.inflate(R.layout.searchfood_list, null);

			holder = new ViewHolder();
			holder.txtFood = (TextView) convertView
					.findViewById(R.id.food_searchfod_list);
			holder.btnStar = (Button) convertView
					.findViewById(R.id.star_searchfod_list);

			convertView.setTag(holder);
			final LinearLayout lyFoodItems = (LinearLayout) convertView
					.findViewById(R.id.lly_searchfood_list);
			
			// Final so that both click listeners below capture this row's display name, picked by
			// the locale language.
			final String ItemName;
					
			if (Locale.getDefault().getLanguage().equals("ar")) {
			
			ItemName=		actItemList.get(position).Activty_Name_Arabic;
			}
			else {
				ItemName=actItemList.get(position).Activity_Name;
			}

				holder.txtFood.setText(ItemName);

			Log.v("SIZE List 1", "Dev==>" + aalFood_filter.size());
			Log.v("SIZE List 2", "Dev==>" + getCount());
			// View more is hidden only when there is search text and the shared filter list has
			// exactly as many rows as this adapter shows; in every other case it is shown.
			if (strLenght != null) {
				if (strLenght.length() > 0
						&& aalFood_filter.size() == getCount()) {
					viewMore.setVisibility(View.GONE);
				} else {
					viewMore.setVisibility(View.VISIBLE);
				}
			} else {
				viewMore.setVisibility(View.VISIBLE);
			}

			

			// Opens the database, reads the item's intensities and opens the activity log fragment
			// only when at least one intensity exists. The database is then closed.
			holder.txtFood.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Recorded so the details task can find this row's names later.
					clickPosition = position;
					activity_item_id = actItemList.get(position).Activity_item_ID;
					System.out.println("activity_item_id" + activity_item_id);
					if (null != getObject) {
						getObject.open();
						acivityItem = getObject.getActivtyintensitys(activity_item_id);
						if (null != acivityItem && acivityItem.size() > 0) {
							Fragment activityLogFragment = new ActivityLogFragment();
							((ActivityLogFragment) activityLogFragment)
									.setIntensityObjectArray(
											acivityItem,
											ItemName,
											activity_item_id);
							getActivity()
									.getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container,
											activityLogFragment).commit();	
						}
					
					}
					if (null != getObject)
					getObject.close();
				}
			});
			
			// Same as the text tap, but with no intensities a toast is shown and the database is
			// closed before returning.
			lyFoodItems.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activity_item_id = actItemList.get(position).Activity_item_ID;
					System.out.println("activity_item_id" + activity_item_id);
					if (null != getObject) {
						getObject.open();
						acivityItem = getObject.getActivtyintensitys(activity_item_id);
						if (null != acivityItem && acivityItem.size() > 0) {
							Fragment activityLogFragment = new ActivityLogFragment();
							((ActivityLogFragment) activityLogFragment)
									.setIntensityObjectArray(
											acivityItem,
											ItemName,
											activity_item_id);
							getActivity()
									.getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container,
											activityLogFragment).commit();	
						} else {
							toMsg("No data found for the item");
							getObject.close();
							return;
						}
					
					}
					if (null != getObject)
					getObject.close();
				}
			});

			return convertView;
		}

	}

	/**
	 * Cancel replaces this screen with SIHUserActivity in the frame container.
	 */
	public OnClickListener btnCancelList = new OnClickListener() {
		public void onClick(View v) {
			cancelFragmentLoad();
		}
	};

	/**
	 * Opens the mail composer only when the active network reports as connected; otherwise the tap
	 * does nothing.
	 */
	public OnClickListener llyEmailList = new OnClickListener() {
		public void onClick(View v) {
			strEmail = "feedback@mail.example";
			ConnectivityManager connectivity = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				sendForgotEmail();
			}

		}
	};

	/**
	 * Replaces the frame container's fragment without adding to the back stack.
	 */
	protected void cancelFragmentLoad() {

		Fragment cancelCommonsearchFragment = new SIHUserActivity();

		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, cancelCommonsearchFragment)
				.commit();
	}

	/**
	 * Holds one row's views; each row creates its own and stores it as the row tag.
	 */
	class ViewHolder {
		TextView txtFood;
		Button btnStar;

	}

	/**
	 * Builds a mailto URI with a URL-encoded subject and lets the user pick a mail app from a
	 * chooser.
	 */
	private void sendForgotEmail() {

		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("text/html");
		// Set Subject For Each Mail
		String subject = Uri.encode("SIH New Item Suggestion");
		String uriText = "mailto:" + strEmail + "?subject=" + subject;
		intent.setData(Uri.parse(uriText));

		startActivity(Intent.createChooser(intent, "Email:"));

	}

	/**
	 * Starts a GetPlaces task with the current search text on each text change.
	 */
	public TextWatcher watcher_WS = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			new GetPlaces().execute(etSearchFood.getText().toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * Offline filter: onTextChanged computes the matches and afterTextChanged chooses which list,
	 * and which controls, to show.
	 */
	public TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String text = s.toString();
			strLenght = text;
			Log.v("onTextChanged", "onTextChanged==>" + text);

			aalFood_filter.clear();
			FoodData = false;
			// Every keystroke puts the screen back into offline mode, so the check below takes the
			// offline path.
			isSearchOnline = false;

			// Offline search logic is here
			if (!isSearchOnline) {
				// Searches the full database list, not just the revealed rows. The else-if adds an
				// item once even if both its names match.
				if (text.trim().length() > 0) {
					for (int i = 0; i < foodList.size(); i++) {
						if (foodList
								.get(i).Activity_Name
								.toLowerCase()
								.contains(text.toLowerCase())) {
							aalFood_filter.add(foodList.get(i));
							FoodData = true;
						}
						else if (foodList
								.get(i).Activty_Name_Arabic
								.toLowerCase()
								.contains(text.toLowerCase())) {
							aalFood_filter.add(foodList.get(i));
							FoodData = true;
						}
					}
				} 
			} else {
				// For Online
				filteractivityItemsArray.clear();
				if (text.trim().length() > 0) {
					for (int i = 0; i < SIH_Constants.activityItemsArray.size(); i++) {
						if (SIH_Constants.activityItemsArray
								.get(i).name.toLowerCase()
								.contains(text.toLowerCase())) {
							filteractivityItemsArray.add(SIH_Constants.activityItemsArray.get(i));
							FoodDataServer = true;
						}
					}
				} 
			}
			System.out.println("aalFood_filter:" + aalFood_filter.size());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Clears the matches before the text changes; onTextChanged rebuilds them.
			aalFood_filter.clear();

		}

		@Override
		public void afterTextChanged(Editable s) {
			viewMore.setVisibility(View.VISIBLE);
			if (isSearchOnline) {
				if (filteractivityItemsArray.size() > 0) {
					activityItemAdpter = new ActivtyItemsAdapterOnline(getActivity(), getActivity(),
							filteractivityItemsArray);
					listViewFood.setAdapter(activityItemAdpter);
					activityItemAdpter.notifyDataSetChanged();
				} else {
					activityItemAdpter = new ActivtyItemsAdapterOnline(getActivity(), getActivity(),
							filteractivityItemsArray);
					listViewFood.setAdapter(activityItemAdpter);
					email_search.setVisibility(View.VISIBLE);
					activityItemAdpter.notifyDataSetChanged();
				}

				if (strLenght.length() == 0) {
					if (SIH_Constants.foodItemsArray.size() > 0) {
						activityItemAdpter = new ActivtyItemsAdapterOnline(getActivity(), getActivity(),
								SIH_Constants.activityItemsArray);
						listViewFood.setAdapter(activityItemAdpter);
						email_search.setVisibility(View.GONE);
						activityItemAdpter.notifyDataSetChanged();
					}
				}
			} else {
				// FoodData stays false when nothing matched, which leaves the filter list empty.
				if (!FoodData) {
					aalFood_filter.clear();
				}
	
				if (!FoodDataServer) {
					filteractivityItemsArray.clear();
				}

				// Empty text restores the revealed rows, shows view more and hides the email
				// suggestion.
				if (strLenght.length() == 0) {
					Log.v("lenght", "lenght===>" + strLenght.length());
					statuCheck = true;
					listAdapter = new ActivtyItemAdapter(getActivity(), finalArray);
					listViewFood.setAdapter(listAdapter);
					viewMore.setVisibility(View.VISIBLE);
					email_search.setVisibility(View.GONE);
					listAdapter.notifyDataSetChanged();
				} else if (aalFood_filter.size() > 0) {
					statuCheck = false;
					listAdapter = new ActivtyItemAdapter(getActivity(),
							aalFood_filter);
					listViewFood.setAdapter(listAdapter);
					listAdapter.notifyDataSetChanged();
					if (aalFood_filter.size() > 10)
						viewMore.setVisibility(View.VISIBLE);
					else
						viewMore.setVisibility(View.GONE);
					email_search.setVisibility(View.GONE);
				} else {
					statuCheck = true;
					listAdapter = new ActivtyItemAdapter(getActivity(),
							aalFood_filter);
					listViewFood.setAdapter(listAdapter);
					viewMore.setVisibility(View.GONE);
					email_search.setVisibility(View.VISIBLE);
					listAdapter.notifyDataSetChanged();
				}
			}
		}

	};

	/**
	 * Loads all activity items from the database behind a modal, non-cancelable progress dialog,
	 * then shows the first page.
	 */
	private class BackgroundTask extends
			AsyncTask<Void, Void, ArrayList<ActivityItemName>> {
		private ProgressDialog dialog;
		ArrayList<ActivityItemName> acivityItem1;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage(getResources()
					.getString(R.string.progress_wait_msg));
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected ArrayList<ActivityItemName> doInBackground(Void... params) {
			try {
				// With no database object, or if the read throws, foodList keeps its earlier
				// value, and that value is returned; exceptions are only printed.
				if (null != getObject) {
					getObject.open();
					foodList = getObject.getAllActivtyitems();
					getObject.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return foodList;
		}

		@Override
		protected void onPostExecute(ArrayList<ActivityItemName> result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// An empty database result leaves the list untouched.
			if (result.size() != 0) {
				statuCheck = true;
				if (size <= result.size()) {
					// First page on load: statPoint starts at 0, so endPoint and size both become
					// 20 and items 0 to 19 are copied into finalArray. endPoint also caps getCount
					// in the offline adapter.
					endPoint = statPoint + perClick;
					Log.v("coming to block--1", "endPoint==>" + endPoint);
					tmp = result.size() - endPoint;
					Log.v("coming to block--2", "temp==>" + tmp);
					size = result.size() - tmp;
					Log.v("coming to block--3", "startPoint==>" + statPoint);
					Log.v("coming to block--3", "size==>" + size);
					while (statPoint < size && statPoint < result.size()) {
						Log.v("coming to block--4", "block");
						finalArray.add(result.get(statPoint));
						statPoint++;
					}
					statPoint = statPoint;
					listAdapter = new ActivtyItemAdapter(getActivity(),
							finalArray);
					listViewFood.setAdapter(listAdapter);
					listViewFood.setVisibility(View.VISIBLE);
					listAdapter.notifyDataSetChanged();
				} else {
					Log.e("No Food data", "No Food data");
				}
			}
		}
	}

	// Call ActivityItems webservice call in backgound thread
	private void callActivityItemsWS(String categoryId, String subCategoryId,
			String itemNameEn, String itemNameAr, int pageIndex, int pageSize) {
		// Runs the activity-items request in the background; the first two arguments are category
		// and sub-category ids.
		new getActivityItemsCall(categoryId, subCategoryId, itemNameEn,
				itemNameAr, pageIndex, pageSize).execute();
	}

	// Activity_item_detials web service call in backgound thread
	private void getActvityItemWebServiceCall(String activityItemID) {
		// Fetches one item's details in the background; used when a tapped online item is not in
		// the local database.
		new getActivityItemAsyncTask(activityItemID).execute();
	}

	/**
	 * Requests one page of activity items from the service. The progress dialog is built when the
	 * task is constructed, so the fragment must be attached at that point.
	 */
	public class getActivityItemsCall extends
			AsyncTask<Void, Void, SoapObject> {
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		private String categoryID, subCategoryID, foodNameEn, foodNameAr;
		private int pageIndex, pageSize;

		public getActivityItemsCall(String categoryID, String subCategoryID,
				String foodNameEn, String foodNameAr, int pageIndex,
				int pageSize) {
			this.categoryID = categoryID;
			this.subCategoryID = subCategoryID;
			this.foodNameEn = foodNameEn;
			this.foodNameAr = foodNameAr;
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
		}

		// can use UI thread here
		protected void onPreExecute() {
			this.dialog
					.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			// make Call to the url
			soResponse = Activity_WSCall.getActivityItems(categoryID,
					subCategoryID, foodNameEn, foodNameAr, pageIndex, pageSize);
			// The response is also kept in the shared soResponse field.
			return soResponse;
		}

		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result != null) {

				// After parsing, the adapter and the end-of-results checks read the shared result
				// list and SIH_Constants.totalCount.
				Activity_WSCall.ParseActivityItemsResponse(result);
				Log.v("Dev",
						"Dev-Size->" + SIH_Constants.activityItemsArray.size());
				if (SIH_Constants.activityItemsArray != null
						&& SIH_Constants.activityItemsArray.size() > 0) {
					ActivtyItemsAdapterOnline onlineAdapter = new ActivtyItemsAdapterOnline(getActivity(),
							getActivity(), SIH_Constants.activityItemsArray);
					listViewFood.setAdapter(onlineAdapter);
					onlineAdapter.notifyDataSetChanged();
					// Scrolls toward pageScroll, the end of the rows requested so far.
					listViewFood.smoothScrollToPosition(pageScroll);
					
					// Code to hide viewmore list button
					if (viewMoreEnable) {
						// Worked example with totalCount 45: a view more that leaves pageScroll at
						// 40 keeps the button visible, and the next one, at 60, hides it and shows
						// a toast.
						if (pageScroll >= Integer
								.parseInt(SIH_Constants.totalCount)) {
							viewMore.setVisibility(View.GONE);
							toMsg("No more view more items");
						} else
							viewMore.setVisibility(View.VISIBLE);
					} else {
						// New search: with a total of 15 and pageScroll 20, every result fits on
						// one page, so view more is hidden.
						if (Integer.parseInt(SIH_Constants.totalCount) <= pageScroll)
							viewMore.setVisibility(View.GONE);
						else
							viewMore.setVisibility(View.VISIBLE);
					}

					// to hide the email text view when list items are showing
					if (email_search.getVisibility() == View.VISIBLE)
						email_search.setVisibility(View.GONE);
				}
				// For View more no items
				if (!viewMoreEnable) {
					if (Integer.parseInt(SIH_Constants.totalCount) == 0)
						toMsg("No activity items found based on search");
				}
			} else {
				// A null response is treated as a connection failure.
				Log.e("Time out exception", "Time out");
				toMsg(getResources().getString(
						R.string.error_msg_connection_failed));
			}
		}

	}

	// Activity Items details call
	public class getActivityItemAsyncTask extends
			AsyncTask<Void, Void, SoapObject> {
		private String activityItemId;
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		public getActivityItemAsyncTask(String activityItemId) {
			this.activityItemId = activityItemId;

		}

		// can use UI thread here
		protected void onPreExecute() {
			this.dialog
					.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			// make Call to the url
			soResponse = Activity_WSCall.getActivityItemDetials(activityItemId);
			return soResponse;
		}

		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result != null) {
				ActiivtyManager activtyManager = Activity_WSCall
						.ParseActivityItemDetailsResponse(result);
				// A response code of "0" in the session object means success; any other code, or
				// none, shows the connection-failed message.
				if (seesionObj.responseCode != null) {
					if (seesionObj.responseCode.equals("0")) {
						if (activtyManager != null) {
							if (activtyManager.getActivityitems() != null) {
								getLogs("Activity Items==>"
										+ activtyManager.getActivityitems().activityItemID
										+ " Item Name=>"
										+ activtyManager.getActivityitems().name);
								getLogs("getActIntensityArrayList().size()==>"
										+ activtyManager
												.getActIntensityArrayList()
												.size());
								// Storing activitylog items to db
								if (null != getObject) {
									getObject.open();
								}
								// Stores the fetched item and its intensities, then reads the
								// intensities back for the fragment.
								getObject.insertActivityDataToDB(activtyManager);
								acivityItem = getObject.getActivtyintensitys(activityItemId);
								if (null != acivityItem
										&& acivityItem.size() > 0) {
									if (Locale.getDefault().getLanguage()
											.equals("ar")) {
										// Takes the display name from the online list the tapped
										// row came from, using the position saved at tap time.
										ItemName = actItemListCache.get(clickPosition).nameInAr;
									}else{
										ItemName = actItemListCache.get(clickPosition).name;
									}
									Fragment activityLogFragment = new ActivityLogFragment();
									((ActivityLogFragment) activityLogFragment)
											.setIntensityObjectArray(
													acivityItem,
													ItemName,
													activity_item_id);
									getActivity()
											.getSupportFragmentManager()
											.beginTransaction()
											.replace(R.id.frame_container,
													activityLogFragment)
											.commit();
									
								} else {
									toMsg("No data found for the item");
									getObject.close();
									return;
								}

								if (null != getObject) {
									getObject.close();
									
								}
								if(null!=getObject)
								{
									getObject.close();
								}
							} else {
								toMsg("Item details are not found in service");
							}
						} else {
							toMsg("There is some problem occured");
						}
					} else {
						Log.e("Time out exception", "Time out 1");
						toMsg(getResources().getString(
								R.string.error_msg_connection_failed));
					}
				} else {
					Log.e("Time out exception", "Time out 2");
					toMsg(getResources().getString(
							R.string.error_msg_connection_failed));
				}
			} else {
				Log.e("Time out exception", "Time out 3");
				toMsg(getResources().getString(
						R.string.error_msg_connection_failed));
			}
		}

	}

	/**
	 * Online list adapter over ActivityItems rows from the service; its three-argument constructor
	 * also publishes the list as actItemListCache for the details task.
	 */
	class ActivtyItemsAdapterOnline extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<ActivityItems> actItemList;
		private final String TAG = null;

		ActivtyItemsAdapterOnline(Context con) {
			mInflater = LayoutInflater.from(con);
		}

		public ActivtyItemsAdapterOnline(Context con, Activity act) {
			mInflater = LayoutInflater.from(con);
		}

		public ActivtyItemsAdapterOnline(Context con, Activity act,
				ArrayList<ActivityItems> activityItems) {
			mInflater = LayoutInflater.from(con);
			actItemList = activityItems;
			actItemListCache = activityItems;
		}

		/*
		 * /* (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			// Capped by pageScroll, the number of items requested online so far.
			int size = actItemList.size();
			if (size > pageScroll)
				size = pageScroll;
			System.out.println("size" + size);
			return size;
		}

		/*
		 * /* (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(int position) {
			return actItemList.get(position);
		}

		/*
		 * /* (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			convertView = mInflater.inflate(R.layout.searchfood_list, null);

			holder = new ViewHolder();
			holder.txtFood = (TextView) convertView
					.findViewById(R.id.food_searchfod_list);
			holder.btnStar = (Button) convertView
					.findViewById(R.id.star_searchfod_list);

			convertView.setTag(holder);
			final LinearLayout lyFoodItems = (LinearLayout) convertView
					.findViewById(R.id.lly_searchfood_list);
			
			
			// Writes the fragment-level ItemName; rowName then captures the value for this row, so
			// each listener keeps its own name.
			if (Locale.getDefault().getLanguage().equals("ar")) {
				ItemName = actItemList
						.get(position).nameInAr;
			}
			else {
				ItemName =actItemList.get(position).name;
			}
			
			holder.txtFood.setText(ItemName);
			final String rowName = ItemName;

		
			// If the item is already stored locally, the intensities come from the database;
			// otherwise its details are fetched from the service, which saves them and navigates.
			holder.txtFood.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					clickPosition = position;
					activity_item_id = actItemList.get(position).activityItemID;
					System.out.println("activity_item_id" + activity_item_id);
					
					if (null != getObject) {
						getObject.open();
						// The database is closed here before navigating, and again after the
						// branch.
						if (getObject.activityIDExistance(activity_item_id)) {
							acivityItem = getObject.getActivtyintensitys(activity_item_id);
							getObject.close();
							if (null != acivityItem && acivityItem.size() > 0) {
								Fragment activityLogFragment = new ActivityLogFragment();
								((ActivityLogFragment) activityLogFragment)
										.setIntensityObjectArray(
												acivityItem,
												rowName,
												activity_item_id);
								getActivity()
										.getSupportFragmentManager()
										.beginTransaction()
										.replace(R.id.frame_container,
												activityLogFragment).commit();
								
							} else {
								toMsg("No data found for the item");
								return;
							}
						}else {
							getActvityItemWebServiceCall(activity_item_id);						
						}
						
					}
					if (null != getObject)
					getObject.close();
				}
			});
			
			// Same as the text tap, so the whole row responds.
			lyFoodItems.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					clickPosition = position;
					activity_item_id = actItemList.get(position).activityItemID;
					System.out.println("activity_item_id" + activity_item_id);
					
					if (null != getObject) {
						getObject.open();
						if (getObject.activityIDExistance(activity_item_id)) {
							acivityItem = getObject.getActivtyintensitys(activity_item_id);
							getObject.close();
							if (null != acivityItem && acivityItem.size() > 0) {
								Fragment activityLogFragment = new ActivityLogFragment();
								((ActivityLogFragment) activityLogFragment)
										.setIntensityObjectArray(
												acivityItem,
												rowName,
												activity_item_id);
								getActivity()
										.getSupportFragmentManager()
										.beginTransaction()
										.replace(R.id.frame_container,
												activityLogFragment).commit();							
							} else {
								toMsg("No data found for the item");
								return;
							}
						}else {
							getActvityItemWebServiceCall(activity_item_id);						
						}
						
					}
					if (null != getObject)
					getObject.close();
				}
			});

			return convertView;
		}
	}

	// 'viewMoreEnable' variable is for identifying that onclick of viewmore
	// button
	SoapObject soResponse;

	/**
	 * Background task started by watcher_WS; it does not call the service itself.
	 */
	class GetPlaces extends AsyncTask<String, Void, SoapObject> {
		@Override
		protected void onPreExecute() {

			Log.d("TAG", "onPreExecute()");

		}

		@Override
		protected SoapObject doInBackground(String... params) {
			// A blank or whitespace-only keyword returns null; any other keyword returns the
			// current value of the shared soResponse field.
			String keyword = params[0];
			// for iso encoding, partial url
			if (null != keyword
					&& !keyword.trim().equals("")
					&& keyword.trim().length() > 0) {
				Log.d("gottaGo", "doInBackground" + keyword);

				String encodedUrl = "aa";

				int lastSpacePosition = encodedUrl.lastIndexOf(";");
				String newUrl = "";
				if (lastSpacePosition != 0
						&& encodedUrl.contains(";")) {
					newUrl = encodedUrl.substring(lastSpacePosition + 1);
				} else {
					newUrl = encodedUrl;
				}

				if (newUrl.contains("%")) {
					newUrl = newUrl.replace("%", "%25");
				}

				if (newUrl.contains("+")) {
					newUrl = newUrl.replace("+", "%2B");
				}

				if (newUrl.contains("/")) {
					newUrl = newUrl.replace("/", "%2F");
				}

				if (newUrl.contains("?")) {
					newUrl = newUrl.replace("?", "3F");
				}

				if (newUrl.contains("#")) {
					newUrl = newUrl.replace("#", "%23");
				}

				if (newUrl.contains("&")) {
					newUrl = newUrl.replace("&", "%26");
				}
				// end for iso encoding, partial url
			} else {
				return null;
			}
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			// The result is not read; the fragment's current offline adapter is set as the list
			// adapter.
			setListAdapter(listAdapter);
		}
	}
}
