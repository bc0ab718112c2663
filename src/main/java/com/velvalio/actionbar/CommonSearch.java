/*
 * Lets the user find a food by name, first in a list loaded from the local database and shown
 * twenty rows at a time, then optionally through a paged SOAP web service. onCreateView starts
 * BackgroundTask, which loads every stored food into foodList and copies the first page into
 * finalArray. View More appends further pages from foodList, or requests the next server page once
 * Search Online has been used. The text watcher filters all of foodList by English or Arabic
 * description and swaps the list adapter, showing an email suggestion row when nothing matches.
 * Tapping a food stores its looked-up nutrition data in SIH_Constants fields and replaces the
 * frame with FoodLog; a server food not yet in the database is first fetched by
 * getFoodItemAsyncTask and inserted.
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
import android.support.v4.app.FragmentManager;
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

import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.FoodItems;
import com.zentezo.model.FoodManager;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sih.db.operation.CommonSearchDBModel;
import com.zentezo.sih.db.operation.FoodCategoriesDataBaseOperation;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.SearchFood_WS;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/*
 * This class is used to search the Food by using the Name 
 */
public class CommonSearch extends Fragment{
	ListView listViewFood;
	Button btnCancel;
	LinearLayout llyEmail, email_search;
	public String strEmail,strSearchFoodResponse;
	TextView imTitle,seachOnline,viewMore;
	RelativeLayout imNoti;
	private  ImageView imEdit, imDel, imShare, imPlus;
	/**
	 * Exclusive end index of the rows of foodList copied into finalArray so far. It starts at 0,
	 * so BackgroundTask's check that size is not larger than the result passes on the first load.
	 */
	int size=0;
	public FoodItemsAdapter foodItemAdpter;
	String Item;
	String rbst;
	/**
	 * Every food returned by CommonSearchDBModel.getSearchFoodDescription, set by BackgroundTask;
	 * the text watcher searches all of it, not only the pages already shown.
	 */
	ArrayList<FoodFragmentValues> foodList;
	public itemlistadapter listAdapter;
		ViewHolder holder;
		CommonSearchDBModel commonSearch;
		FoodCategoriesDataBaseOperation dbObj;
		FoodFragmentValues data;
		/**
		 * Exclusive end of the current local page, always statPoint plus perClick when computed;
		 * itemlistadapter.getCount caps any list it shows at this value, so after the first load
		 * at most 20 rows appear even if a filter matches more.
		 */
		int  endPoint=0;
		/**
		 * Rows added to finalArray by each local page load.
		 */
		int  perClick=20;
		/**
		 * pageIndex is the zero-based page requested from the service, and pageScroll counts the
		 * rows requested so far; getFoodItemsCall compares pageScroll with the reported total to
		 * decide whether View More stays visible.
		 */
		int  pageIndex=0;
		int  pageSize=20;
		int  pageScroll=20;
		int tmp=0;
		/**
		 * Latest text seen by the watcher, null until the first edit; View More and
		 * itemlistadapter.getView branch on whether it is null, blank or holds text.
		 */
		private String strLenght=null;
		/**
		 * True when the latest filter pass found at least one match; afterTextChanged clears
		 * aalFood_filter when it is false.
		 */
		boolean FoodData;
		boolean FoodDataServer;
		 
		ArrayList<String> aalFood=new ArrayList<String>();	
		/**
		 * Matches of the current search text, cleared and rebuilt on each edit of the search box.
		 */
		ArrayList<FoodFragmentValues> aalFood_filter=new ArrayList<FoodFragmentValues>();
		int lenght=0;
		boolean statuCheck=false;
		/**
		 * The local pages loaded so far, in foodList order; this is the list shown when the search
		 * box is empty.
		 */
		ArrayList<FoodFragmentValues> finalArray;
		/**
		 * Server results from SIH_Constants.foodItemsArray whose name contains the search text.
		 */
		public ArrayList<FoodItems> filterfoodItemsArray = new ArrayList<FoodItems>();		
		AutoCompleteTextView etSearchFood;
		SoapObject soResponse;
		/**
		 * True after Search Online, so View More asks the server for the next page instead of
		 * appending local rows; the next edit of the search text sets it back to false.
		 */
		boolean isSearchOnline=false;
	    String arabicText="",englishText="";
	    String sameTextSearch="";
	    /**
	     * True when the pending server request came from View More rather than a fresh online
	     * search; getFoodItemsCall uses it to pick which toast to show.
	     */
	    boolean viewMoreEnable=false;
	    /**
	     * List of the most recently constructed FoodItemsAdapter; with positionClick it lets
	     * getFoodItemAsyncTask find the clicked row's name after its request returns.
	     */
	    private ArrayList<FoodItems> foodItemsArrayCache;
	    int positionClick;
	    SIHUserSessionObjectModel seesionObj = SIHUserSessionObjectModel.getSessionObjInstance();
	    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.common_search, container, false);		
		// Server results left in the shared list by an earlier visit are dropped before this
		// screen builds any list.
		SIH_Constants.foodItemsArray.clear();
		getActivity().setTitle(getResources().getString(R.string.common_search_lable)); 		
		commonSearch=new CommonSearchDBModel(getActivity());
		email_search=(LinearLayout)rootView.findViewById(R.id.email_commonsearch);
		dbObj = FoodCategoriesDataBaseOperation.getInstance(getActivity());

		finalArray=new ArrayList<FoodFragmentValues>(); 
		// Because execute is called on the main thread, onPostExecute is posted to run later,
		// after onCreateView has returned and listViewFood below has been assigned.
		new BackgroundTask().execute();
			
		viewMore=(TextView) rootView.findViewById(R.id.viewMore);
		seachOnline=(TextView) rootView.findViewById(R.id.online_search);
		listViewFood=(ListView)rootView.findViewById(R.id.my_food_list);
		btnCancel=(Button)rootView.findViewById(R.id.cancel_commonsearch);
		btnCancel.setOnClickListener(btnCancelList);
		llyEmail=(LinearLayout)rootView.findViewById(R.id.email_commonsearch);
		llyEmail.setOnClickListener(llyEmailList);
		etSearchFood=(AutoCompleteTextView)rootView.findViewById(R.id.serach_commonsearch);
		etSearchFood.addTextChangedListener(watcher);
				
		//Title Change
	    imTitle=(TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
	    imTitle.setText(getResources().getString(R.string.common_search_lable)); 
		imEdit=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		// The edit, share, delete and plus action bar icons are hidden on this screen while the
		// notification icon stays visible.
		imEdit.setVisibility(View.GONE);
	    imShare=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
	    imShare .setVisibility(View.GONE);
	    imDel=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
	    imDel.setVisibility(View.GONE);
	    imNoti=(RelativeLayout)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
	    imNoti.setVisibility(View.VISIBLE);
	    imNoti.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());				
			}
		});
	    imPlus=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
	    imPlus.setVisibility(View.GONE);
	    
	    viewMore.setOnClickListener(new OnClickListener() {
		        		
				@Override
				public void onClick(View v) {
					// Online paging keeps the search mode but moves to the next server page; the
					// request uses the text now in the box, not necessarily the text of the
					// original search.
					if(isSearchOnline){
						String str =etSearchFood.getText().toString().trim();
						viewMoreEnable=true;
						// Only the field matching the device language carries the text and the
						// other is sent empty, so the service searches one language at a time.
						if (Locale.getDefault().getLanguage().equals("ar")) {
							arabicText=str;
							englishText="";
						} else {
							englishText=str;
							arabicText="";
						}
						// From the first online page (index 0, pageScroll 20) one click requests
						// index 1 with 20 rows and sets pageScroll to 40.
						pageIndex=pageIndex+1;
						pageScroll=pageScroll+pageSize;
						callFoodItemsWS("0", "0", englishText, arabicText, pageIndex, pageSize);
							
						
					}else{						
						// Local paging: the next perClick rows of foodList are copied into
						// finalArray, after which the shown list is rebuilt according to the
						// search text.
						statuCheck=true;
						if (size <= foodList.size()) {
								// size is endPoint, or foodList.size() on the last page. With 55
								// stored foods, the first load gives endPoint 20. This click then
								// gives statPoint 20, endPoint 40 and size 40, so rows 20 to 39 are
								// appended.
								endPoint = statPoint+perClick;			
								Log.v("coming to block--1","endPoint==>"+endPoint);
								tmp = foodList.size()-endPoint;
								Log.v("coming to block--2","temp==>"+tmp);
								size = foodList.size()-Math.max(tmp, 0); 
								Log.v("coming to block--3","startPoint==>"+statPoint);
								Log.v("coming to block--3","size==>"+size);
								
								for (; statPoint < size; statPoint++) {
									Log.v("coming to block--4","block");
									finalArray.add(foodList.get(statPoint));
								}					
								FoodData=false;
												
								statPoint=endPoint;
								
							// With text in the box the grown finalArray is filtered again, but
							// only by English description and only over loaded pages, while the
							// watcher scans all of foodList in both languages.
							if(strLenght!=null){
								if(strLenght.trim().length()>0)
								{
									aalFood_filter.clear();
									for (int j = 0; j < finalArray.size(); j++) {
										if ((finalArray.get(j).foodDesc
												.toLowerCase()).contains(strLenght.toLowerCase())) {
											aalFood_filter.add(finalArray.get(j));		
											FoodData=true;
										}		
									}	
									listAdapter=new itemlistadapter(getActivity(),getActivity(), aalFood_filter);
		
										listViewFood.setAdapter(listAdapter);									
										listAdapter.notifyDataSetChanged();
										// statPoint now equals the end index of the rows just
										// added, for example 40, so the list scrolls toward the
										// bottom of the new page.
										listViewFood.smoothScrollToPosition(statPoint);									
								}else{
		
										// Blank text: aalFood_filter becomes a copy of finalArray
										// and the adapter shows finalArray unfiltered.
										aalFood_filter.clear();
										for (int j = 0; j < finalArray.size(); j++) {
												aalFood_filter.add(finalArray.get(j));		
												FoodData=true;										
										}	
										listAdapter=new itemlistadapter(getActivity(),getActivity(), finalArray);
										listViewFood.setAdapter(listAdapter);									
										listAdapter.notifyDataSetChanged();
										listViewFood.smoothScrollToPosition(statPoint);
										
								}
							}else{
								// Nothing typed yet: the adapter shows finalArray, and its rows
								// are also appended to aalFood_filter.
								for (int j = 0; j < finalArray.size(); j++) {
									aalFood_filter.add(finalArray.get(j));		
									FoodData=true;
								}
								listAdapter = new itemlistadapter(getActivity(),getActivity(), finalArray);
								listViewFood.setAdapter(listAdapter);									
								listAdapter.notifyDataSetChanged();	
								listViewFood.smoothScrollToPosition(statPoint);
															
							}
								
						}else{
							Log.v("", "No more view available");
						}
					}
				}
			});
		    seachOnline.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
							// Online search is refused with a toast when
							// stepsRecoveryReceiver.isWiFiAvailable returns false.
							if(!stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
								toMsg(getResources().getString(R.string.is_internet_offline));
								return;
							 	   }
							// viewMoreEnable is cleared so that getFoodItemsCall treats the
							// response as a new search, including the zero-results toast.
							String str =etSearchFood.getText().toString().trim();
							viewMoreEnable=false;
							if (Locale.getDefault().getLanguage().equals("ar")) {
								arabicText=str;
								englishText="";
							} else {
								englishText=str;
								arabicText="";
							}
							isSearchOnline=true;
							// Earlier server results and paging state are reset so the request is
							// for page 0 with 20 rows and pageScroll starts at 20.
							SIH_Constants.foodItemsArray.clear();
							pageIndex=0;
							pageSize=20;
							pageScroll=20;
							callFoodItemsWS("0", "0", englishText, arabicText, pageIndex, pageSize);
						
					}
				});
		return rootView;
	}
	
	/**
	 * @param categoryID
	 * @param subCategoryID
	 * @param foodNameEn
	 * @param foodNameAr
	 * @param pageIndex
	 * @param pageSize
	 * Fetches one page of food items from the web service
	 */
	private void callFoodItemsWS(String categoryID,String subCategoryID,String foodNameEn,String foodNameAr,int pageIndex, int pageSize) {
		// A new getFoodItemsCall is made per request, since an AsyncTask instance can be executed
		// only once.
		getFoodItemsCall foodItemsCall = new getFoodItemsCall(categoryID,subCategoryID,foodNameEn,foodNameAr,pageIndex,pageSize);
		foodItemsCall.execute();
	}
	
	
	public android.view.View.OnClickListener btnCancelList=new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			cancelFragmentLoad();
			
		}
	};
	
	//sent email to share food new item
		public android.view.View.OnClickListener llyEmailList=new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 strEmail="help@support.example";	
				ConnectivityManager connectionManager = ((ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
				    NetworkInfo infos = connectionManager.getActiveNetworkInfo();
				    // The composer opens only when an active network reports connected; with no
				    // connection the tap does nothing.
				    if (infos != null&&infos.isConnected()) {
						sendForgotEmail();
				    }
			}
		};
		 /**
		  *Opens an email composer addressed to strEmail
		  **/ 
		private void sendForgotEmail() {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
			emailIntent.setType("text/html");
			String subject = "SIH New Item Suggestion";
			// Uri.encode percent-escapes the spaces, so the subject becomes
			// SIH%20New%20Item%20Suggestion inside the mailto URI.
			subject=Uri.encode(subject);
			emailIntent.setData(Uri.parse("mailto:"+strEmail+"?subject="+subject));
			
			// A chooser is shown so the user picks which mail app handles the ACTION_SENDTO
			// intent.
			startActivity(Intent.createChooser(emailIntent, "Email:"));
		}
		protected void cancelFragmentLoad() {
			// Cancel shows a new FoodFragment in frame_container; the transaction is not added to
			// the back stack.
			FoodFragment fragment = new FoodFragment();
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
	        // Declares that this fragment takes part in the options menu; onCreateOptionsMenu adds
	        // nothing of its own.
	        setHasOptionsMenu(true);
	        super.onCreate(savedInstanceState);
	    }
		
	    @Override
	    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    	super.onCreateOptionsMenu(menu, inflater);
	    }
	    /**
	     * Adapter over FoodFragmentValues rows from the local database; its count is capped at
	     * endPoint, and tapping a row's text opens FoodLog for that food.
	     */
	    class itemlistadapter extends BaseAdapter {
	        private LayoutInflater mInflater;
	        ArrayList<FoodFragmentValues> myFoodList;
	        private final String TAG = null;
    		itemlistadapter(Context context) {
    			mInflater = LayoutInflater.from(context);
    		}

    		public itemlistadapter(Context context,Activity activity, ArrayList<FoodFragmentValues> myFoodList2) {
    			this.mInflater = LayoutInflater.from(context);
    			this.myFoodList = myFoodList2;
    		}

    		@Override
    		public int getCount() {
    			// The count is the smaller of the list size and endPoint: a filter matching 35
    			// foods with endPoint 20 shows 20 rows, while 8 matches show 8.
    			int cooo = myFoodList.size();
    			if(cooo > endPoint)
    				cooo = endPoint;

    			System.out.println("size"+cooo);
    			return cooo;
    		}

    		@Override
    		public Object getItem(int index) {
    			// Returns the position itself, boxed, rather than the row's data.
    			return index;
    		}

    		@Override
    		public long getItemId(int index) {
    			return index;
    		}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				// Each call inflates a fresh row and ignores convertView; the holder is stored in
				// the fragment's shared holder field.
				convertView = mInflater.inflate(R.layout.searchfood_list, null);
				
				holder = new ViewHolder();
				holder.txtFood=(TextView)convertView.findViewById(R.id.food_searchfod_list);
				holder.btnStar=(Button)convertView.findViewById(R.id.star_searchfod_list);
				
			
				convertView.setTag(holder);
				LinearLayout lly = (LinearLayout)convertView.findViewById(R.id.lly_searchfood_list);									
				// The row shows the Arabic description when the device language is Arabic,
				// otherwise the English one.
				if (Locale.getDefault().getLanguage().equals("ar")) { 				
					Item=myFoodList.get(position).foodDesc_ar;
				} else {										
					Item=myFoodList.get(position).foodDesc;
				}	
				holder.txtFood.setText(Item);
				Log.v("SIZE List 1", "Sam==>"+aalFood_filter.size());
				Log.v("SIZE List 2", "Sam==>"+getCount());
				// View More is hidden only when text is typed and every match already fits: with
				// endPoint 20, 12 matches give getCount 12 and hide it, while 35 matches give 20
				// and keep it visible.
				if(strLenght!=null){
					if(!(strLenght.length()>0 && aalFood_filter.size()==getCount())){
						viewMore.setVisibility(View.VISIBLE);
					}else{
						viewMore.setVisibility(View.GONE);
					}
				}else{
					viewMore.setVisibility(View.VISIBLE);
				}
				// A fresh FoodFragmentValues is placed in the shared data field; the click handler
				// passes it to the database lookup and reads its foodDesc afterwards.
				data=new FoodFragmentValues();
				holder.txtFood.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.v("coming to debugg--------------->","coming to debug--------->");
						if (Locale.getDefault().getLanguage().equals("ar")) { 
							Item=myFoodList.get(position).foodDesc_ar;
						} else {								
							Item=myFoodList.get(position).foodDesc;
						}
		
						// The row's foodId is the key for getFoodIDAndNDBIDNO, whose result
						// becomes the shared nutrition manager; the database is opened just for
						// this lookup and closed after.
						String NDB_NO_Str=myFoodList.get(position).foodId;
						if(dbObj!=null)
						{
							dbObj.open();			
							SIH_Constants.nutManger=dbObj.getFoodIDAndNDBIDNO(NDB_NO_Str, data);
							Log.v("getNDB NO-", "data.NDB_NO=>"+data.NDB_NO);																			
							Log.v("getNDB NO-", "data.NDB_NO=>"+data.foodDesc);
							Log.v("getNDB NO-", "foodhistrory.get(position).foodName=>"+Item);
						}
						if(dbObj!=null)
						{
							dbObj.close();			
						}
						// The looked-up values are stored in SIH_Constants fields before FoodLog
						// is created and given the nutrition manager.
						SIH_Constants.strSearchFoodName_temp=data.foodDesc;
						SIH_Constants.strSearchFoodShrt_desc=Item;
						SIH_Constants.foodGrpDataModel=data;
					
						FoodLog log=new FoodLog();	
						log.setNutritionManagerObject(SIH_Constants.nutManger);
						// The search screen is replaced by FoodLog in frame_container without a
						// back-stack entry.
						getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, log).commit();
					}
				});
				return convertView;
			}
	    }
	    class ViewHolder {
	    	TextView txtFood;
	    	Button btnStar;
	    }
		/**
		 * On each text change this watcher starts a GetPlaces task with the current text of the
		 * search box.
		 */
		public TextWatcher watcher_WS=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {				
				
				new GetPlaces().execute(etSearchFood.getText().toString());
					
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
								
			}
		};	
		/**
		 * Filters the local food list as the user types; the three callbacks run in the order
		 * before, on, after for each edit, so afterTextChanged sees the lists built in
		 * onTextChanged.
		 */
		public TextWatcher watcher=new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						String strs = arg0.toString();							
						strLenght=strs;	
						aalFood_filter.clear();								
						// isSearchOnline is cleared before it is tested, so an edit always takes
						// the local branch here and in afterTextChanged.
						isSearchOnline=false;
						FoodData=false;
						if(!isSearchOnline){
						if (strs.trim().length() > 0) {
							
					
							// Case-insensitive substring match on the English description, else
							// the Arabic one, so each food is added at most once; typing Rice
							// matches Brown rice.
							for (int i = 0; i < foodList.size(); i++) {
								if ((foodList.get(i).foodDesc.toLowerCase()).contains(strs.toLowerCase())) {
									aalFood_filter.add(foodList.get(i));	
									FoodData=true;
								}
								else if (foodList.get(i).foodDesc_ar.toLowerCase().contains(strs.toLowerCase())) {
									aalFood_filter.add(foodList.get(i));
									FoodData=true;
								}	
													
							}
						}
						}else{
							// Server-result filter: keeps items of SIH_Constants.foodItemsArray
							// whose name contains the text.
							filterfoodItemsArray.clear();
							
							if (strs.trim().length() > 0) {								
								for (int i = 0; i < SIH_Constants.foodItemsArray.size(); i++) {
									if ((SIH_Constants.foodItemsArray.get(i).name.toLowerCase()).contains(strs.toLowerCase())) {
										filterfoodItemsArray.add(SIH_Constants.foodItemsArray.get(i));	
										FoodDataServer=true;
									}
									
														
								}
							}
							
							
						}
						System.out.println("aalFood_filter:"+aalFood_filter.size());
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
							// The match list is emptied before the text changes, and again in
							// onTextChanged, so results from the previous text never mix with new
							// ones.
							aalFood_filter.clear();
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {		
						// Afterwards visibility of View More and the email row is set from the new
						// matches.
						viewMore.setVisibility(View.VISIBLE);
						if(isSearchOnline){
													
							if(filterfoodItemsArray.size()>0){
								 foodItemAdpter = new FoodItemsAdapter(getActivity(), getActivity(), filterfoodItemsArray);
								 listViewFood.setAdapter(foodItemAdpter);
								 foodItemAdpter.notifyDataSetChanged();
								}else{
									foodItemAdpter = new FoodItemsAdapter(getActivity(), getActivity(), filterfoodItemsArray);
									listViewFood.setAdapter(foodItemAdpter);								
									email_search.setVisibility(View.VISIBLE);
									foodItemAdpter.notifyDataSetChanged();
								}
							if(strLenght.length()==0 && SIH_Constants.foodItemsArray.size()>0){
								foodItemAdpter = new FoodItemsAdapter(getActivity(), getActivity(), SIH_Constants.foodItemsArray);
								listViewFood.setAdapter(foodItemAdpter);
								email_search.setVisibility(View.GONE);
								foodItemAdpter.notifyDataSetChanged();
							}
						}else{
						// When the pass found nothing the match list is emptied, so an empty
						// adapter is shown below.
						if (!FoodData)
							aalFood_filter.clear();
						if(!FoodDataServer)
							filterfoodItemsArray.clear();
						// Empty text restores the paged finalArray list and hides the email
						// suggestion row.
						if(strLenght.length()==0){
							Log.v("lenght", "lenght===>"+strLenght.length());
							statuCheck=true;
							
							listAdapter = new itemlistadapter(getActivity(),getActivity(), finalArray);
							listViewFood.setAdapter(listAdapter);									
							viewMore.setVisibility(View.VISIBLE);
							email_search.setVisibility(View.GONE);
							listAdapter.notifyDataSetChanged();	
								
						}else{								
							if(aalFood_filter.size()>0){							
								statuCheck=false;
														
								listAdapter = new itemlistadapter(getActivity(),getActivity(), aalFood_filter);
								listViewFood.setAdapter(listAdapter);									
								listAdapter.notifyDataSetChanged();	
								// View More is offered only for more than 10 matches: 11 matches
								// show it, 10 hide it.
								if(aalFood_filter.size()>10){
									viewMore.setVisibility(View.VISIBLE);
								}else{
									viewMore.setVisibility(View.GONE);
								}
								email_search.setVisibility(View.GONE);
								
							}else{							
								// No matches: an empty list is shown with the email row, which
								// lets the user suggest the missing food.
								statuCheck=true;	
												
								listAdapter = new itemlistadapter(getActivity(),getActivity(), aalFood_filter);
								listViewFood.setAdapter(listAdapter);									
								viewMore.setVisibility(View.GONE);
								email_search.setVisibility(View.VISIBLE);
								listAdapter.notifyDataSetChanged();	
								
							}
							
							}
							
					}
					}
				};
				/**
				 * Next row index of foodList to copy into finalArray; shared by the first load and
				 * local View More clicks.
				 */
				int statPoint = 0;
								
				 /**
				  * Loads all stored foods off the main thread behind a non-cancelable progress
				  * dialog, then shows the first page of up to perClick rows.
				  */
				 private class BackgroundTask extends AsyncTask<Void, Void, ArrayList<FoodFragmentValues>> {
			        	
			        	private ProgressDialog dialog;
			      	
			        	@Override
						protected ArrayList<FoodFragmentValues> doInBackground(Void... arg0) {
			        		
			        		// Any exception during the query is printed and foodList is returned
			        		// as it stands.
			        		try {			        			
			        			if( commonSearch!=null)
			    					commonSearch.open();
			        			
			        			foodList=commonSearch.getSearchFoodDescription();		
						} catch (Exception e) {						
							e.printStackTrace();
						}     		
								
							return foodList;
						}    
						@Override
					    protected void onPostExecute(ArrayList<FoodFragmentValues> result) {					
					        if (dialog.isShowing()){
					            dialog.dismiss();}
							// First load with 55 stored foods: endPoint 20, tmp 35, size 20, so
							// rows 0 to 19 are copied and statPoint ends at 20.
							if (result.size() != 0) {
								statuCheck=true;
								if(!(size > result.size())){
									endPoint = statPoint+perClick;
									Log.v("coming to block--1","endPoint==>"+endPoint);
									tmp = result.size()-endPoint;
									Log.v("coming to block--2","temp==>"+tmp);
									size = result.size()-Math.max(tmp, 0); 
									Log.v("coming to block--3","startPoint==>"+statPoint);
									Log.v("coming to block--3","size==>"+size);
									
									for (; statPoint < size; statPoint++) {
										Log.v("coming to block--4","block");
										finalArray.add(result.get(statPoint));
									}					
									
									statPoint=statPoint;
									
											// The adapter is built over finalArray, so later View
											// More clicks can grow the same list.
											listAdapter = new itemlistadapter(getActivity(),getActivity(), finalArray);
											listViewFood.setAdapter(listAdapter);									
								
								}else{
									
									Log.e("No Food data", "No Food data");
								}
					        }	
					    	
					    }
						@Override
					    protected void onPreExecute() {			    	
					    	// The dialog cannot be dismissed by the user, so the screen waits
					    	// until the load finishes and onPostExecute closes it.
					    	dialog = new ProgressDialog(getActivity());						
					        dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
					    	dialog.setCancelable(false);
							dialog.show();
							
					    }				
			        }
				/**
				 * Fetches one page of food items matching the search text from the web service.
				 */
				 public class getFoodItemsCall extends AsyncTask<Void, Void, SoapObject > {

					 /**
					  * The dialog is created when the task is constructed, so the fragment must be
					  * attached to its activity at that point.
					  */
					 private final ProgressDialog dialog = new ProgressDialog(getActivity());
					 private String categoryID;
					 private String subCategoryID;
					 private String foodNameEn;
					 private String foodNameAr;
					 private int pageIndex;
					 private int pageSize;					

					public getFoodItemsCall(String categoryID, String subCategoryID,
							String foodNameEn, String foodNameAr, int pageIndex,
							int pageSize) {
						super();
						this.categoryID = categoryID;
						this.subCategoryID = subCategoryID;
						this.foodNameEn = foodNameEn;
						this.foodNameAr = foodNameAr;
						this.pageIndex = pageIndex;
						this.pageSize = pageSize;
					}

					@Override
					    protected void onPreExecute() {			    	
					     dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
					     dialog.setCanceledOnTouchOutside(false);  
					     dialog.show();			
					    }

					@Override
					protected SoapObject doInBackground(Void... arg0) {
						// The response is also kept in the shared soResponse field.
						soResponse=SearchFood_WS.getFoodItems(categoryID,subCategoryID,foodNameEn,foodNameAr,pageIndex,pageSize);
						return soResponse;
					}
						@Override
					    protected void onPostExecute(SoapObject result) {
					
					        if (dialog.isShowing()){
					            dialog.dismiss();}
					        // A null response is reported as a connection failure and the current
					        // list is left as it is.
					        if (result == null) {
					        	Log.e("Time out exception", "Time out");
					        	toMsg(getResources().getString(R.string.error_msg_connection_failed));					        
					            return;
							
					        }
					        // The parse is followed by reading SIH_Constants.foodItemsArray and
					        // totalCount, which the adapter and the View More rule below depend
					        // on.
					        SearchFood_WS.ParseFoodItemsResponse(result);
					        Log.v("Sam", "Sam-Size->"+SIH_Constants.foodItemsArray.size());
					        if(SIH_Constants.foodItemsArray!=null && SIH_Constants.foodItemsArray.size()>0){
					        	foodItemAdpter = new FoodItemsAdapter(getActivity(), getActivity(), SIH_Constants.foodItemsArray);
					        	listViewFood.setAdapter(foodItemAdpter);
					        	foodItemAdpter.notifyDataSetChanged();	
					        	// Scrolls toward pageScroll, the count of rows requested so far,
					        	// so the view moves to the newest page.
					        	listViewFood.smoothScrollToPosition(pageScroll);
					        	// With totalCount 45, pageScroll 20 and 40 keep View More visible;
					        	// at 60 after a View More click it is hidden with a toast, and a
					        	// first search with totalCount 15 hides it without one.
					        	if((viewMoreEnable && (pageScroll >= Integer.parseInt(SIH_Constants.totalCount)))){
					        		viewMore.setVisibility(View.GONE);
					        		toMsg("No more view more items");
					        	}else if(Integer.parseInt(SIH_Constants.totalCount)<=pageScroll){
					        		viewMore.setVisibility(View.GONE);
					        	}else{
					        		viewMore.setVisibility(View.VISIBLE);
					        	}
					        	if(email_search.getVisibility()==View.VISIBLE)
					        		email_search.setVisibility(View.GONE);	
					        }
					        // Only a fresh search whose reported total is 0 shows the no-results
					        // toast.
					        if(!viewMoreEnable){
					        	if(Integer.parseInt(SIH_Constants.totalCount)==0)
					        		toMsg("No food items found based on search");
					        }
					}}
				 
				 /**
				  * Shows the message as a long toast.
				  */
				 protected void toMsg(String message){
					   Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
				 }
				 
				 /**
				  * Adapter over server FoodItems; a tapped row opens FoodLog at once when the food
				  * is already in the local database, otherwise its details are fetched and stored
				  * first.
				  */
				 class FoodItemsAdapter extends BaseAdapter{

					    private LayoutInflater mInflater;
					    private ArrayList<FoodItems> foodItemsArr;
					    private final String TAG = "FoodItemsAdapter";

						 FoodItemsAdapter(Context context) {
				            // Cache the LayoutInflate to avoid asking for a new one each time.
				            mInflater = LayoutInflater.from(context);
				        }

				     public FoodItemsAdapter(Context context,
							Activity activity, ArrayList<FoodItems> foodItemsArray) {
						mInflater = LayoutInflater.from(context);
							this.foodItemsArr = foodItemsArray;
						// The list is also kept in foodItemsArrayCache, so the last adapter
						// constructed decides which list positionClick refers to.
						foodItemsArrayCache=foodItemsArray;
					}


				            /**
				             * The number of items in the list is the size of the food items array.
				             *
				             * @see android.widget.ListAdapter#getCount()
				             */
				            public int getCount() {
				                return foodItemsArr.size();
				            }

				            /**
				             * Returns the food item at the given position.
				             *
				             * @see android.widget.ListAdapter#getItem(int)
				             */
				            public Object getItem(int position) {
				                return foodItemsArr.get(position);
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
				    public View getView(final int position, View convertView, ViewGroup parent) {

				        // Each row is inflated fresh, as in itemlistadapter, and shows the Arabic
				        // name when the device language is Arabic.
				        convertView = mInflater.inflate(R.layout.searchfood_list, null);
				        holder = new ViewHolder();
						holder.txtFood=(TextView)convertView.findViewById(R.id.food_searchfod_list);
						holder.btnStar=(Button)convertView.findViewById(R.id.star_searchfod_list);
						
					
						convertView.setTag(holder);
						LinearLayout lly = (LinearLayout)convertView.findViewById(R.id.lly_searchfood_list);									
						String foodDesc=""; 
						if (Locale.getDefault().getLanguage().equals("ar")) { 				
							foodDesc=foodItemsArr.get(position).nameInArabic;
						} else {										
							foodDesc=foodItemsArr.get(position).name;
						}	
						holder.txtFood.setText(foodDesc);
						
						
						// Here the whole row layout takes the click, while itemlistadapter listens
						// on the text view only.
						lly.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								String strItem="";
										// The clicked position is saved for getFoodItemAsyncTask,
										// which reads the name from foodItemsArrayCache after the
										// network call.
										positionClick=position;
										String foodItemId=foodItemsArr.get(position).foodItemID;
										if (Locale.getDefault().getLanguage().equals("ar")) { 
											strItem=foodItemsArr.get(position).nameInArabic;
										} else {								
											strItem=foodItemsArr.get(position).name;
										}
										if(dbObj != null){
											dbObj.open();
											// A food already stored locally is looked up and
											// opened directly, with the same steps as a local row
											// tap.
											if(dbObj.foodIDExistance(foodItemId))
											{			
												data=new FoodFragmentValues();
												if(dbObj!=null)
												{
													dbObj.open();			
													SIH_Constants.nutManger=dbObj.getFoodIDAndNDBIDNO(foodItemId, data);
													Log.v("getNDB NO-", "data.NDB_NO=>"+data.NDB_NO);																			
													Log.v("getNDB NO-", "data.NDB_NO=>"+data.foodDesc);
													Log.v("getNDB NO-", "foodhistrory.get(position).foodName=>"+strItem);
												}
												if(dbObj!=null)
												{
													dbObj.close();			
												}
												SIH_Constants.strSearchFoodName_temp=data.foodDesc;
												SIH_Constants.strSearchFoodShrt_desc=strItem;
												SIH_Constants.foodGrpDataModel=data;
										
												FoodLog log=new FoodLog();	
												log.setNutritionManagerObject(SIH_Constants.nutManger);
												getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, log).commit();
											}
											else{
												// A food not yet stored is fetched from the service;
												// opening FoodLog then happens in that task's
												// onPostExecute.
												getFoodItemDetailsToDB(foodItemId);
											}
										}
										if(dbObj != null){
											dbObj.close();
										}										
								
							}
						});
				        return convertView;
				    }
				    
				 }
				 /**
				  * Fetches one food's full details from the service, inserts them into the local
				  * database, then opens FoodLog for that food.
				  */
				 public class getFoodItemAsyncTask extends AsyncTask<Void, Void, SoapObject > {

					 private final ProgressDialog dialog = new ProgressDialog(getActivity());
					 private String foodId;
					 public getFoodItemAsyncTask(String foodId){
							this.foodId=foodId;
						}
					@Override
					    protected void onPreExecute() {			    	
					     dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
					     dialog.setCanceledOnTouchOutside(false);  
					     dialog.show();			
					    }

					@Override
					protected SoapObject doInBackground(Void... arg0) {
						// The detail response is stored in the shared soResponse field and
						// returned.
						soResponse=SearchFood_WS.getFoodItemDetials(foodId);
						return soResponse;
					}
						@Override
					    protected void onPostExecute(SoapObject result) {
					
					        if (dialog.isShowing()){
					            dialog.dismiss();}
					        if (result == null) {
					        	Log.e("Time out exception", "Time out");
					        	toMsg(getResources().getString(R.string.error_msg_connection_failed));					        
					            return;
							
					        }
					        SearchFood_WS.ParseFoodItemDetailsResponse(result);
					        // A response code of 0 means success; a null code is treated as a
					        // connection failure and any other code shows a not-found toast.
					        if(seesionObj.responseCode != null){
								if(seesionObj.responseCode.equals("0")){
									FoodManager foodMang = FoodManager.getFoodMnagerInstance(); 
									// A success code without a food description is also reported
									// as a connection failure.
									if(foodMang.getFoodDesc() == null){
										 Log.e("Time out exception", "Time out");
											toMsg(getResources().getString(R.string.error_msg_connection_failed));					        
										   return;								
								      }
									Log.v("Food Manager", "Sam" + foodMang.getFoodDesc().foodID);
									Log.v("Food Manager categoryID", "Sam" + foodMang.getFoodDesc().categoryID);
									Log.v("Food Manager subCategoryId", "Sam" + foodMang.getFoodDesc().subCategoryId);
									Log.v("Food Manager", "Sam" + foodMang.getFoodNutriArrayList().size());
									Log.v("Food Manager", "Sam" + foodMang.getFoodWgtArryList().size());
									
									if(dbObj!=null)
									{
										dbObj.open();
										// The details are inserted before getFoodIDAndNDBIDNO
										// runs, so the lookup below finds the newly stored food.
										dbObj.insertFoodDataToDB(foodMang);
										
										String strItem="";
													
													if (Locale.getDefault().getLanguage().equals("ar")) { 
														// The name comes from the cached list at the
														// position saved when the row was tapped.
														strItem=foodItemsArrayCache.get(positionClick).nameInArabic;
													} else {								
														strItem=foodItemsArrayCache.get(positionClick).name;
													}
													if(dbObj != null){
														dbObj.open();
														
															data=new FoodFragmentValues();
															if(dbObj!=null)
															{
																dbObj.open();			
																SIH_Constants.nutManger=dbObj.getFoodIDAndNDBIDNO(foodId, data);
																Log.v("getNDB NO-", "data.NDB_NO=>"+data.NDB_NO);																			
																Log.v("getNDB NO-", "data.NDB_NO=>"+data.foodDesc);
																Log.v("getNDB NO-", "foodhistrory.get(position).foodName=>"+strItem);
															}
															if(dbObj!=null)
															{
																dbObj.close();			
															}
															SIH_Constants.strSearchFoodName_temp=data.foodDesc;
															SIH_Constants.strSearchFoodShrt_desc=strItem;
															SIH_Constants.foodGrpDataModel=data;
													
															FoodLog log=new FoodLog();	
															log.setNutritionManagerObject(SIH_Constants.nutManger);
															getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, log).commit();
													}
									}
								}else{
									toMsg("Item details are not found in service");
								}
							}else{
								 Log.e("Time out exception", "Time out");
								toMsg(getResources().getString(R.string.error_msg_connection_failed));					        
								   return;
							}
					}
				 }
				 /**
				  * Starts a getFoodItemAsyncTask for the given food id; each call uses a new task
				  * instance.
				  */
				 private void getFoodItemDetailsToDB(String foodId) {
						getFoodItemAsyncTask getFoodItemAsync = new getFoodItemAsyncTask(foodId);
						getFoodItemAsync.execute();
					}
				 /**
				  * Task started by watcher_WS on each text change; its result is not used for
				  * display.
				  */
				 class GetPlaces extends AsyncTask<String, Void, SoapObject> {
					 @Override
			            protected void onPreExecute() {
			              Log.d("TAG", "onPreExecute()");
			            }       
			             
			            @Override
			            protected SoapObject doInBackground(
			                    String... params) {
			              String strs=params[0];
			                // For non-blank input it rewrites special characters in a local string
			                // into escaped forms and returns the soResponse field; blank or null
			                // input returns null.
			                if ((strs != null)&& (strs.trim().length() > 0)) {
			                	Log.d("gottaGo","doInBackground" + strs);
			                	String str = "aa";
			                	int from = str.lastIndexOf(";");
			                	if(from!=0){
			                		if(str.contains(";")){
			                		str = str.substring(from+1);
			                		}
			                	}
			                	if(str.contains("%")){
			                		str=str.replace("%", "%25");
			                	}if(str.contains("+")){
			                		str = str.replace("+", "%2B");
			                	}if(str.contains("/")) {
			                		str = str.replace("/", "%2F");
			                	}if(str.contains("?")){
			                		str= str.replace("?", "3F");
			                	}if(str.contains("#")){
			                		str = str.replace("#", "%23");
			                	}if(str.contains("&")) {
			                		str = str.replace("&", "%26");
			                	}
			                	return soResponse;
			                }
							return null;
			            }
			 
			            @Override
			            protected void onPostExecute(SoapObject result) {
			                // Whatever the result, the list is set back to the current
			                // listAdapter.
			                listViewFood.setAdapter(listAdapter);
			        }
			 
				}

	
}
