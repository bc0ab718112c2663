/*
 * Lets the user pick an exercise to log, through three tabs over a single list: a category
 * drill-down (category, then sub-category, then activity item) read from the local activity
 * database, a Recent tab built from the exercise history, and a Favourites tab. The Favourites tab
 * syncs with the server on WiFi, otherwise it reads the local favourites table. Picking an item
 * loads that item's intensities and, when there are any, replaces the frame container with
 * ActivityLogFragment. The adapters share state through fields of the enclosing fragment: the
 * selected ids, the last loaded lists and the breadcrumb buttons in showsCategorTap. onCreateView
 * must run first, because it creates the database helpers and finds the views that every listener
 * and adapter uses.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.ActivityCategory;
import com.zentezo.model.ActivityIntensity;
import com.zentezo.model.ActivityItemName;
import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.SubActivityCategory;
import com.zentezo.sih.db.operation.FavouriteActivitesOperation;
import com.zentezo.sih.db.operation.GetActivtyDataBaseObjectModel;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.GetFavouriteActivites_WS;
import com.zentezo.webservices.SearchFood_WS;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Each tab and each drill-down level swaps in its own adapter through setListAdapter, so the one
 * list shows whichever level was loaded last.
 */
public class SihUserSearchActivity extends ListFragment
{
	InternetConnectionDetecter conn;
	CustomDailog dialogAlert;
	Dialog show;
	
	/**
	 * Message list for NoRecordFoundAdapter; every caller clears it before adding, so it holds a
	 * single line when shown.
	 */
	ArrayList<String> array=new ArrayList<String>();
	
	String Status="All";
	boolean STATUS_All=false;
	boolean FoodData;
	
	
	// Add Favourte Food

	SoapObject soResponse;
	/**
	 * Argument for SearchFood_WS.addFavouriteFood in addFavouriteFoodCall; it must be set before
	 * that task is executed.
	 */
	public String strFavourte_temp;
	public String strSearchFoodResponse;
	
	// Favourite Server and Offline Table 
	
	FavouriteActivitesOperation dbFav_ActObj;
	
	// Data Base
	 
	GetActivtyDataBaseObjectModel dbObject;
	/**
	 * Read by the Recent tab for the exercise_history rows; opened and closed around each query.
	 */
	LogActivityOfflineMode logitObject;
	
	// Flow Variables Declartion Starts
		
	TextView imTitle;
	RelativeLayout imNoti;
	ImageView imPlus, imEdit, imShare, imDel;
	
	Button btnCancel,btnCategories,btnRecent,btnfavourte;
	/**
	 * Category-level adapter, rebuilt from the cached category list each time the root breadcrumb
	 * button is tapped.
	 */
	public itemlistadapter listAdapter;
	
	/**
	 * Shared by every adapter and overwritten on each getView call; each row keeps its own holder
	 * through setTag.
	 */
	ViewHolder holder;
	EditText btnSearchFood;
	/**
	 * showsCategorTap holds the breadcrumb buttons for the drill-down; lly_List wraps the list and
	 * is hidden whenever a tab has no rows.
	 */
	LinearLayout showsCategorTap,lly_List;
	
	
	
	/**
	 * Cancel leaves this screen by replacing the frame container with SIHUserActivity.
	 */
	public OnClickListener btnCancelList=new OnClickListener() 
	   {
		   public void onClick(View v) 
		   {
			   cancelFragmentLoad();
		   }
	   };
	

	   /**
	    * Each tab marks itself selected with default_screen_bg and resets the other two to
	    * calender_background; the same colour swap appears in all three tab listeners.
	    */
	   public OnClickListener btnCategoriesLis=new OnClickListener()
		{
			
			public void onClick(View v)
			{
				callActivityCategories();
				btnCategories.setBackgroundColor(getActivity().getResources().getColor(R.color.default_screen_bg));
				btnRecent.setBackgroundColor(getActivity().getResources().getColor(R.color.calender_background));
				btnfavourte.setBackgroundColor(getActivity().getResources().getColor(R.color.calender_background));
			}
		};
		
		/**
		 * Recent button: shows the last 20 logged exercises from the local history
		 */
		
		public OnClickListener btnRecentLis=new OnClickListener() 
		{

			public void onClick(View v)
			{
				showsCategorTap.setVisibility(View.GONE);
				btnCategories.setBackgroundColor(getActivity().getResources().getColor(R.color.calender_background));
				btnRecent.setBackgroundColor(getActivity().getResources().getColor(R.color.default_screen_bg));
				btnfavourte.setBackgroundColor(getActivity().getResources().getColor(R.color.calender_background));
				// The list is loaded only while SIH_Constants.is_WS_Avaliable is true; otherwise
				// only the tab colours change and the previous adapter stays on screen.
				if(SIH_Constants.is_WS_Avaliable)
				{
				  logitObject.open();
				  // Grouping by exercise_id gives one row per exercise, and ordering by rowid
				  // descending puts the newest first, capped at 20 rows.
				  arrObjectRecent=logitObject.getDataFromSleepTable("select * from exercise_history group by exercise_id order by rowid desc limit 20");
				  
				  if(arrObjectRecent!=null&&arrObjectRecent.size()>0)
				  {
					  lly_List.setVisibility(View.VISIBLE);
					  RecnetItemAdapter addpter=new RecnetItemAdapter(getActivity(),arrObjectRecent);
					  setListAdapter(addpter);
					  addpter.notifyDataSetChanged();
					  
				  }
				  else
				  {
					  lly_List.setVisibility(View.GONE);
				  }
				  // Closing after the adapter is built is possible because the adapter holds the
				  // returned list, not a cursor.
				  logitObject.close();
				}
			}
		};
		/***
		 * Favourite button: with WiFi, loads the favourite activities from the server,
		 * deletes offline favourites the server no longer has and shows the favourites;
		 * without WiFi, shows the favourites from the local data base
		 */
		public OnClickListener btnfavourteLis=new OnClickListener()
		{
			public void onClick(View v)
			{
				showsCategorTap.setVisibility(View.GONE);
				btnCategories.setBackgroundColor(getResources().getColor(R.color.calender_background));
				btnRecent.setBackgroundColor(getResources().getColor(R.color.calender_background));
				btnfavourte.setBackgroundColor(getResources().getColor(R.color.default_screen_bg));
				 // The check is for WiFi specifically; mobile data falls through to the offline
				 // table.
				 if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
				 {
					 new getSearchFoodWSCall().execute();
				 }
				 else
				 {
					 // callofflinefavorite runs its query on dbFav_ActObj, so the helper is opened
					 // before the call and closed after it.
					 dbFav_ActObj.open();
					 callofflinefavorite();
					 dbFav_ActObj.close();
				 }
			}
		};
		
		/**
		 * Search field: opens the common activities screen
		 */
		
		 public OnClickListener etSearchFoodLis=new OnClickListener() 
		   {
			   public void onClick(View v) 
			   {
				   // The search field is made non-focusable in onCreateView, so a tap lands here
				   // and no keyboard appears.
				   CommonActivites addPaging = new CommonActivites();
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, addPaging).commit();
			   }
		   };
		   
		   
		   //Tap Tabs Starts 
		   
		   protected void callActivityCategories()
			{
				// Loads the top level of the drill-down and resets the breadcrumb bar to a single
				// root button; it runs from onCreateView and from the Categories tab.
				if(SIH_Constants.is_WS_Avaliable)
				{
					// STATUS_All is set just before it is tested, so the inner block runs whenever
					// is_WS_Avaliable is true.
					STATUS_All=true;
				   showsCategorTap.setVisibility(View.VISIBLE);
				   if(STATUS_All==true)
				   {
				     if(dbObject!=null)
				     {
				   dbObject.open();
				   category=dbObject.getActicvityCategories();
				   if(category!=null&&category.size()>0)
				   {
					   
					   lly_List.setVisibility(View.VISIBLE);    
					   listAdapter=new itemlistadapter(getActivity(), getActivity(),category);
					   setListAdapter(listAdapter);
					   listAdapter.notifyDataSetChanged();
					   
				   }else
				   {
					   lly_List.setVisibility(View.GONE);
				   }
				     // The root breadcrumb is created disabled because the category list is
				     // already showing; a category click enables it so the user can come back.
				     // removeAllViews drops any sub-category or item buttons left from an earlier
				     // drill-down.
				     actCategoryButton=new Button(getActivity());
					 actCategoryButton.setHeight(80);
					 actCategoryButton.setText("All>");
					 actCategoryButton.setGravity(Gravity.CENTER);
					 actCategoryButton.setEnabled(false);
					 showsCategorTap.removeAllViews();
					 showsCategorTap.addView(actCategoryButton);
					 // The bar stays hidden until SubCategoryAdapter.getView makes it visible, so
					 // the root button alone is not shown on the category level.
					 showsCategorTap.setVisibility(View.GONE);
				 }
				       if(dbObject!=null)
				       {
				        dbObject.close();
				       }
				   }
				   STATUS_All=true;
				 }
				
				// The root listener is attached whenever the button exists, even if this call
				// skipped the database block and reused a button from an earlier call.
				if(actCategoryButton!=null)
				actCategoryButton.setOnClickListener(new OnClickListener() 
				{
					
					public void onClick(View v) 
					{
						Log.v("all checks", "cgheks");
						// Rebuilds the category adapter from the cached category list without
						// querying the database again.
						listAdapter =  new itemlistadapter(getActivity(), getActivity(), category);
						setListAdapter(listAdapter);
						listAdapter.notifyDataSetChanged();
						if(subCatButton!=null)
						{
									if(subCatButton.getVisibility()==View.VISIBLE)
									{
										subCatButton.setVisibility(View.GONE);
									}
									// The root button disables itself only when a sub-category
									// button exists; otherwise it stays enabled.
									actCategoryButton.setEnabled(false);
						}
						if(itemButton!=null)
						{
									if(itemButton.getVisibility()==View.VISIBLE)
									{
										itemButton.setVisibility(View.GONE);
									}
						}
					}
				});
				
				// Hides deeper breadcrumb buttons still referenced from a previous drill-down when
				// returning to the top level.
				if(subCatButton!=null)
				{
							if(subCatButton.getVisibility()==View.VISIBLE)
							{
								subCatButton.setVisibility(View.GONE);
							}
				}
				if(itemButton!=null)
				{
							if(itemButton.getVisibility()==View.VISIBLE)
							{
								itemButton.setVisibility(View.GONE);
							}
				}
				
		     }
		   /**
		    * Fields shared across adapters: category_id is set by a category click and later read
		    * by SubCategoryAdapter together with sub_category_id, so the item lookup uses the
		    * category tapped last.
		    */
		   String ItemName;
		   String ItemCat=null;
		   String Item;
		   ArrayList<ActivityCategory> category;
		   ArrayList<SubActivityCategory> subcategoreies;
		   ArrayList<ActivityIntensity> acivityItem;
		   ArrayList<ActivityLogObject> arrObjectRecent;
		   String category_id,sub_category_id,activity_item_id;
		   String recentActvityName;
		   String activityFavItem;
		   Button actCategoryButton,subCatButton,itemButton;
		   SubCategoryAdapter subCateadapter;
		   // Tap Tabs Ends
		   
		   // Removes offline favourites whose ids are not in the server list
		   public synchronized void deleteofflineFav(ArrayList<String> ServerIds,ArrayList<String> dbIds)
		   {
			   String Id=null;
			   if(dbIds!=null)
			   {
				   Log.v("Id is-->", "alex->"+Id);
				   Log.v("Id is 1-->", "alex->"+dbIds.size());
			   for(int i=0;i<dbIds.size();i++)
			   {
				   
				   Log.v("Id is 2-->", "alex"+Id);
				   Id=dbIds.get(i);
				  
				   if(Id!=null)
				   {
					   Log.v("Id is-->", "alex"+Id);
					   if(ServerIds.contains(Id))
					   {
						   Log.e("No delete called", "alex");
					   }else
					   {
						   Log.e("delete called", "alex");
						   dbFav_ActObj.deleteFavouriteActivityID(Id);
					   }
				   }
				   
			   }
			  
			   }
		   }
		   
		   /**
		    * After running the query, collects the exerciseId of each entry in
		    * SIH_Constants.arrFavouriteActivitsData_Insta_off. It returns null rather than an
		    * empty list when there are none, and deleteofflineFav accepts that null.
		    */
		   public ArrayList<String>  callOfflineFavActivtiy()
		   {
			   
			   dbFav_ActObj.getDataFromFriendsProfileTable("SELECT * FROM favourite_activities");
		     if(SIH_Constants.arrFavouriteActivitsData_Insta_off!=null&&SIH_Constants.arrFavouriteActivitsData_Insta_off.size()>0)
		     {
		    	 ArrayList<String> offLineFavourite=new ArrayList<String>();
		    	  Log.v("offline Db size-->", "alex===>"+SIH_Constants.arrFavouriteActivitsData_Insta_off.size());
		    	  for(int i=0;i<SIH_Constants.arrFavouriteActivitsData_Insta_off.size();i++)
		    	  {
		    		  Log.v("offline Db size 1-->", "alex===>"+SIH_Constants.arrFavouriteActivitsData_Insta_off.size());
		    		  offLineFavourite.add(SIH_Constants.arrFavouriteActivitsData_Insta_off.get(i).exerciseId);
		    		 
		    	  }
		    	  return  offLineFavourite;
		     }
		     return null;
		   }
		   
		   protected void cancelFragmentLoad()
			{
				SIHUserActivity fragment = new SIHUserActivity();
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
				
			}
		  
	/*******************************************************************************
	 * On Create Life Cycle
	 * @param savedInstanceState
	 ********************************************************************************/
	
	
	public void onCreate(Bundle savedInstanceState) 
	{
		// setHasOptionsMenu lets the hosting activity call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	
	/**************************************************************************************************
	 * Fragement Gets Options Menu
	 ***************************************************************************************************/
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		super.onCreateOptionsMenu(menu, inflater);
	}
	/*******************************************************************************************
	 * On Create View Life Cycle
	 * @param inflater container savedInstanceState
	 * @return v
	 ******************************************************************************************/

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View v=inflater.inflate(R.layout.search_activity, container, false);
		// The activity database helper comes from a shared instance, while the favourites,
		// connection and history helpers are created anew for each view.
		dbObject=GetActivtyDataBaseObjectModel.getInstance(getActivity());
		dbFav_ActObj=new FavouriteActivitesOperation(getActivity());
		conn=new InternetConnectionDetecter(getActivity());
		logitObject=new LogActivityOfflineMode(getActivity());
		
	    showsCategorTap=(LinearLayout) v.findViewById(R.id.category_append_activity);
	    lly_List=(LinearLayout) v.findViewById(R.id.lly_searchactvity);
		btnCancel=(Button) v.findViewById(R.id.cancel_commonsearch);
		btnCancel.setOnClickListener(btnCancelList);
		
		btnCategories=(Button) v.findViewById(R.id.categories_searchactivity);
		btnCategories.setOnClickListener(btnCategoriesLis);
		
		btnRecent=(Button) v.findViewById(R.id.recent_searchactivity);
		btnRecent.setOnClickListener(btnRecentLis);
		 
		btnfavourte=(Button) v.findViewById(R.id.favourites_searchactivity);
		btnfavourte.setOnClickListener(btnfavourteLis);
		
		btnSearchFood=(EditText) v.findViewById(R.id.searchfood_searchactivity);
		// Non-focusable, so the field behaves as a button that opens the common activities screen.
		btnSearchFood.setFocusable(false);
		btnSearchFood.setOnClickListener(etSearchFoodLis);
		
		// The Categories tab starts highlighted to match the category list that
		// callActivityCategories loads at the end of this method.
		btnCategories.setBackgroundColor(getResources().getColor(R.color.default_screen_bg));
		
		/***************************************************************************************
		 * Action Bar Setup
		 ****************************************************************************************/
		
		imTitle=(TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		// The action bar views come from the static SIH_Constants.ActionBarInstance, which must
		// hold a custom view before this runs; on this screen only the notification icon is left
		// visible.
		imTitle.setText(getResources().getString(R.string.search_activity_with_category_lable));
		
		
		imEdit=(ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		
		imShare=(ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		
		imDel=(ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);
		
		imNoti=(RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new OnClickListener() 
		{
			
			public void onClick(View v)
			{
				NotificationCall.NotifyUser(getActivity());
			}
		});
		
		imPlus=(ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		/*************************************************************************************
		 * Loading Activity Categories From The Local Data Base
		 ************************************************************************************/
		
	    callActivityCategories();
		
		return v;
	}
	/*
	 * Send Message Show Error Messages
	 */
	
	protected void toMsg(String Msg)
	   {
	   // All "no data" messages from the adapters' click handlers go through this long toast.
	   Toast.makeText(getActivity(), Msg, Toast.LENGTH_LONG).show();
	   
	   } 
	   
	   /**
	    * Shows up to 20 local favourites, one per exerciseId and newest first, with an adapter
	    * built directly on the static SIH_Constants list. The caller must open dbFav_ActObj, as
	    * the Favourites tab and the sync task both do.
	    */
	   protected void callofflinefavorite()
	   {
		   dbFav_ActObj.getDataFromFriendsProfileTable("SELECT * FROM favourite_activities group by exerciseId order by rowid desc limit 20");
		   if(SIH_Constants.arrFavouriteActivitsData_Insta_off!=null&&SIH_Constants.arrFavouriteActivitsData_Insta_off.size()>0)
		   {
			   lly_List.setVisibility(View.VISIBLE);
			   FavouriteItemAdapter addpter=new FavouriteItemAdapter(getActivity(),SIH_Constants.arrFavouriteActivitsData_Insta_off);
				setListAdapter(addpter);
				addpter.notifyDataSetChanged();
		   }else
		   {
			   lly_List.setVisibility(View.GONE);
		   }
		   
	   }
	   /*
	    * itemlistadapter Starts()
	    */
	
	   class itemlistadapter extends BaseAdapter
	    {
			private final String TAG=null;
		    private LayoutInflater mInflater;
		    private ArrayList<ActivityCategory> actCategory;
		    itemlistadapter(Context context) {
		    mInflater = LayoutInflater.from(context);
		}
	       public itemlistadapter(Context context,Activity activtie) {
		   mInflater = LayoutInflater.from(context);
		
		     }
	       /**
	        * Only this constructor sets actCategory, which getCount and getView dereference, so
	        * the adapter must be built with it.
	        */
	       public itemlistadapter(Context context,Context context1,ArrayList<ActivityCategory> _pCategory) {
	    	   mInflater = LayoutInflater.from(context);
	    	   this.actCategory=_pCategory;
	       }
		public int getCount() 
		{   
			return actCategory.size();
		}

		public Object getItem(int i) 
		{
			return actCategory.get(i);
		} 

		public long getItemId(int i) 
		{
			return i;
		}

		/**
		 * Inflates a new row for every position without using the recycled view, and wires both
		 * the text and the row layout to the same drill-down.
		 */
		public View getView(final int position, View view, ViewGroup viewgroup) 
		{
			 View itemView = mInflater.inflate(R.layout.searchfood_list, null);
			 holder=new ViewHolder();
			 holder.txtFood=(TextView) itemView.findViewById(R.id.food_searchfod_list);
			 holder.btnStar=(Button) itemView.findViewById(R.id.star_searchfod_list);
			 itemView.setTag(holder);
			 LinearLayout lly_category=(LinearLayout) itemView.findViewById(R.id.lly_searchfood_list);
			 // Arabic locales show Category_Name_Arabic; every other language shows Category_Name.
			 if(Locale.getDefault().getLanguage().equals("ar"))
			  {
				  ItemCat=actCategory.get(position).Category_Name_Arabic;
			  }
			  else
			  {
				  ItemCat=actCategory.get(position).Category_Name;
			  }
			  String categoryId=actCategory.get(position).Category_ID;
			  System.out.println("category_id==>"+categoryId);
			 holder.txtFood.setText(ItemCat);
			 holder.txtFood.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) 
				{
					
						// Stored in the fragment field so SubCategoryAdapter can pair it with the
						// sub-category id later.
						category_id=actCategory.get(position).Category_ID;
						System.out.println("category_id==>"+category_id);
				if(dbObject!=null)
			    {
					dbObject.open();
					if(Locale.getDefault().getLanguage().equals("ar"))
					  {
						  ItemCat=actCategory.get(position).Category_Name_Arabic;
					  }
					  else
					  {
						  ItemCat=actCategory.get(position).Category_Name;
					  }
					
					subcategoreies=dbObject.getSubActivtyCategories(category_id);
					Log.e("Alex SubCategorries Size", "Alex Size==>"+(subcategoreies==null?0:subcategoreies.size()));
					 // With no sub-categories the message row is shown and the handler returns
					 // before adding a breadcrumb button, so the trail stays at the root.
					 if(subcategoreies==null||subcategoreies.size()<=0)
					 {
						 System.out.println("Else condtion exectuute for no nodata");
						 // array is cleared first, so the list shows only this message line.
						 array.clear();
						 array.add("No Sub categories Found, Please go back");
						 NoRecordFoundAdapter addpter=new NoRecordFoundAdapter(getActivity(),array);
						 setListAdapter(addpter);
						 addpter.notifyDataSetChanged();
						 return;
					 }else
					 {
							 subCateadapter=new SubCategoryAdapter(getActivity(),subcategoreies);
							  setListAdapter(subCateadapter);
							  subCateadapter.notifyDataSetChanged();
					 }
					
			     }
				
					      // The breadcrumb label is the category name followed by ">", for example
					      // "Sports>". It is right-aligned for Arabic and centred otherwise, and
					      // starts disabled because its level is the one on screen.
					      subCatButton=new Button(getActivity());
						 subCatButton.setEnabled(false);
						 if(Locale.getDefault().getLanguage().equals("ar"))
						 {
						 subCatButton.setGravity(Gravity.RIGHT);
						 }else 
						 {
							 subCatButton.setGravity(Gravity.CENTER);
						 }
						 subCatButton.setText(ItemCat+">");
						 showsCategorTap.addView(subCatButton);
						
						 // actCategoryButton is created in callActivityCategories, which must have
						 // run on the database path before any category row is tapped.
						 actCategoryButton.setEnabled(true);
						 subCatButton.setOnClickListener(new OnClickListener() 
						 {
							
							public void onClick(View v) 
							{
								 // Re-shows subcategoreies, which holds the sub-categories of the
								 // category tapped last.
								 subCateadapter=new SubCategoryAdapter(getActivity(),subcategoreies);
								setListAdapter(subCateadapter);
								subCateadapter.notifyDataSetChanged();
								if(itemButton!=null)
								{
									Log.v("ALL lable", "insile not null");
											if(itemButton.getVisibility()==View.VISIBLE)
											{
												itemButton.setVisibility(View.GONE);
											}
											// The sub-category button disables itself only when an
											// item button exists.
											subCatButton.setEnabled(false);
								}else
								{
									Log.v("ALL lable", "outside not null");
								}
								
							}
						});
					
				}
			});
			 lly_category.setOnClickListener(new OnClickListener() 
			 {
				
				public void onClick(View v)
				{
					// Same drill-down as the text click, except the breadcrumb is centred
					// regardless of locale.
					category_id=actCategory.get(position).Category_ID;
					System.out.println("category_id==>"+category_id);
			if(dbObject!=null)
		    {
				dbObject.open();
				if(Locale.getDefault().getLanguage().equals("ar"))
				  {
					  ItemCat=actCategory.get(position).Category_Name_Arabic;
				  }
				  else
				  {
					  ItemCat=actCategory.get(position).Category_Name;
				  }
				
				subcategoreies=dbObject.getSubActivtyCategories(category_id);
				 if(subcategoreies==null||subcategoreies.size()<=0)
				 {
					 System.out.println("Else condtion exectuute for no nodata");
					 array.clear();
					 array.add("No Sub categories Found, Please go back");
					 NoRecordFoundAdapter addpter=new NoRecordFoundAdapter(getActivity(),array);
					 setListAdapter(addpter);
					 addpter.notifyDataSetChanged();
					 return;
				 }else
				 {
						 subCateadapter=new SubCategoryAdapter(getActivity(),subcategoreies);
						  setListAdapter(subCateadapter);
						  subCateadapter.notifyDataSetChanged();
				 }
				
		     }
			
				      subCatButton=new Button(getActivity());
					 subCatButton.setEnabled(false);
					
					 subCatButton.setGravity(Gravity.CENTER);
					
					 subCatButton.setText(ItemCat+">");
					 showsCategorTap.addView(subCatButton);
					
					 actCategoryButton.setEnabled(true);
					 subCatButton.setOnClickListener(new OnClickListener() 
					 {
						
						public void onClick(View v) 
						{
							 subCateadapter=new SubCategoryAdapter(getActivity(),subcategoreies);
							setListAdapter(subCateadapter);
							subCateadapter.notifyDataSetChanged();
							if(itemButton!=null)
							{
								Log.v("ALL lable", "insile not null");
										if(itemButton.getVisibility()==View.VISIBLE)
										{
											itemButton.setVisibility(View.GONE);
										}
										subCatButton.setEnabled(false);
							}else
							{
								Log.v("ALL lable", "outside not null");
							}
							
						}
					});
					
			}
			});
			 return itemView;
		}
	  }
	   /*
	    * itemlistadapter Ends()
	    */
	   
	   class NoRecordFoundAdapter extends BaseAdapter
	   {

		private final String TAG=null;
	    private LayoutInflater mInflater;
	    private ArrayList<String> noRecord;
	    NoRecordFoundAdapter(Context context) {
	    mInflater = LayoutInflater.from(context);
	}
       public NoRecordFoundAdapter(Context context,Activity activtie) {
	   mInflater = LayoutInflater.from(context);
	
	     }
       /**
        * Only this constructor sets noRecord, which getCount and getView read.
        */
       public NoRecordFoundAdapter(Context context,ArrayList<String> noData) {
    	   mInflater = LayoutInflater.from(context);	
    	   this.noRecord=noData;
       }
	public int getCount() 
	{   
		return noRecord.size();
	}

	public Object getItem(int i)
	{
		return noRecord.get(i);
	} 

	public long getItemId(int i)
	{
		return i;
	}
	public View getView(final int position, View view, ViewGroup viewgroup) 
	{
		 View itemView = mInflater.inflate(R.layout.searchfood_list, null);
		 holder=new ViewHolder();
		 holder.txtFood=(TextView) itemView.findViewById(R.id.food_searchfod_list);
		 holder.btnStar=(Button) itemView.findViewById(R.id.star_searchfod_list);
		 itemView.setTag(holder);
		 LinearLayout lly_category=(LinearLayout) itemView.findViewById(R.id.lly_searchfood_list);
		  String noData=noRecord.get(position);
		 holder.txtFood.setText(noData);
		 holder.txtFood.setOnClickListener(new OnClickListener() 
		 {
			
			public void onClick(View v)
			{
					// Tapping the message only records its text in activity_item_id; the row
					// layout's listener does nothing.
					activity_item_id=noRecord.get(position);
					System.out.println("activity_item_id"+activity_item_id);
			}
		});
		 lly_category.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v)
			{
	   }
		});
		 return itemView;
	}

	  }
	   
	   /*ViewHoler Starts */
      class ViewHolder
   {
   /**
    * Per-row references to the name text and the star button, stored as the row's tag.
    */
   TextView txtFood;
   Button btnStar;
   }
   /*ViewHoler Ends */
   
  /* Recent Item Clicked */
   
   class RecnetItemAdapter extends BaseAdapter
   {

	private final String TAG=null;
    private LayoutInflater mInflater;
    private ArrayList<ActivityLogObject> actItemList;
    RecnetItemAdapter(Context context) {
    mInflater = LayoutInflater.from(context);
}
   public RecnetItemAdapter(Context context,Activity activtie) {
   mInflater = LayoutInflater.from(context);

     }
   /**
    * Only this constructor sets actItemList, which every other method reads.
    */
   public RecnetItemAdapter(Context context,ArrayList<ActivityLogObject> _pItemInfo) {
	   mInflater = LayoutInflater.from(context);
	   this.actItemList=_pItemInfo;
   }
	public int getCount() 
	{   
		return actItemList.size();
	}

	public Object getItem(int i)
	{
		return actItemList.get(i);
	} 

	public long getItemId(int i) 
	{
		return i;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) 
	{
		 View itemView = mInflater.inflate(R.layout.searchfood_list, null);
		 holder=new ViewHolder();
		 holder.txtFood=(TextView) itemView.findViewById(R.id.food_searchfod_list);
		 holder.btnStar=(Button) itemView.findViewById(R.id.star_searchfod_list);
		 itemView.setTag(holder);
		 LinearLayout lly_category=(LinearLayout) itemView.findViewById(R.id.lly_searchfood_list);
		 // In Arabic the name comes from getArabicNameForActivityItem by exerciseId; if dbObject
		 // is null, the shared recentActvityName keeps whatever value it held before.
		 if(Locale.getDefault().getLanguage().equals("ar"))
		 {
				if(dbObject!=null)
				{
					dbObject.open();
					Log.v("exerciseID", "Alex"+actItemList.get(position).exerciseId);
					String ExILike=actItemList.get(position).exerciseId;
					recentActvityName=dbObject.getArabicNameForActivityItem(ExILike);
				} 
		   holder.txtFood.setText(recentActvityName);
		 }else
		 {
			 holder.txtFood.setText(actItemList.get(position).exerciseName);
		 }
		 // Final copy of the row's text view so the row-layout listener can update the name shown.
		 final TextView txtRecent=holder.txtFood;
		 holder.txtFood.setOnClickListener(new OnClickListener() 
		 {
			
			public void onClick(View v)
			{
		
					// Resolves the id and display name, then loads that item's intensities;
					// ActivityLogFragment receives them through setIntensityObjectArray before the
					// transaction is committed.
					activity_item_id=actItemList.get(position).exerciseId;
					System.out.println("activity_item_id"+activity_item_id);
					
					if(Locale.getDefault().getLanguage().equals("ar"))
					 {
							if(dbObject!=null)
							{
								dbObject.open();
								Log.v("exerciseID", "Alex"+actItemList.get(position).exerciseId);
								String ExILike=actItemList.get(position).exerciseId;
								recentActvityName=dbObject.getArabicNameForActivityItem(ExILike);
							} 
					 }else
					 {
						  recentActvityName= actItemList.get(position).exerciseName;
					 }
					
					
					if(dbObject!=null)
					{
						dbObject.open();
						acivityItem=dbObject.getActivtyintensitys(activity_item_id);
						// With no intensities the user gets a toast and stays on this list.
						if(acivityItem!=null&&acivityItem.size()>0)
					   {
							   ActivityLogFragment fragment=new ActivityLogFragment();
							   fragment.setIntensityObjectArray(acivityItem, recentActvityName,activity_item_id);
							   getActivity().getSupportFragmentManager().beginTransaction()
					    	   								.replace(R.id.frame_container, fragment).commit();
						   }else
						   {
							   toMsg("No data found for the item");
						   }
					}
					
	
			}
		});
		 lly_category.setOnClickListener(new OnClickListener() 
		 {
			
			public void onClick(View v)
			{
					// Same as the text click, but in Arabic it also writes the looked-up name back
					// into the row's text.
					activity_item_id=actItemList.get(position).exerciseId;
					System.out.println("activity_item_id"+activity_item_id);
					if(Locale.getDefault().getLanguage().equals("ar"))
					 {
							if(dbObject!=null)
							{
								dbObject.open();
								Log.v("exerciseID", "Alex"+actItemList.get(position).exerciseId);
								String ExILike=actItemList.get(position).exerciseId;
								recentActvityName=dbObject.getArabicNameForActivityItem(ExILike);
							} 
					   txtRecent.setText(recentActvityName);
					 }else
					 {
						   recentActvityName=actItemList.get(position).exerciseName;
					 }
					
					 if(dbObject!=null)
						{
							dbObject.open();
							acivityItem=dbObject.getActivtyintensitys(activity_item_id);
							if(acivityItem!=null&&acivityItem.size()>0)
						   {
								   ActivityLogFragment fragment=new ActivityLogFragment();
								   fragment.setIntensityObjectArray(acivityItem,recentActvityName, activity_item_id);
								   getActivity().getSupportFragmentManager().beginTransaction()
						    	   								.replace(R.id.frame_container, fragment).commit();
							   }else
							   {
								   toMsg("No data found for the item");
							   }
						}
			}
		});
		 return itemView;
	}

  }
   
   
   
   // Favourite item Clicked 
   
   class FavouriteItemAdapter extends BaseAdapter
   {

	private final String TAG=null;
    private LayoutInflater mInflater;
    private ArrayList<ActivityLogObject> actItemList;
    FavouriteItemAdapter(Context context) 
    {
    mInflater = LayoutInflater.from(context);
}
   public FavouriteItemAdapter(Context context,Activity activtie) 
   {
   mInflater = LayoutInflater.from(context);

     }
   public FavouriteItemAdapter(Context context,ArrayList<ActivityLogObject> _pItemInfo) 
   {
	   mInflater = LayoutInflater.from(context);
	   this.actItemList=_pItemInfo;
   }
	public int getCount() 
	{   
		return actItemList.size();
	}

	public Object getItem(int i) 
	{
		return actItemList.get(i);
	} 

	public long getItemId(int i) 
	{
		return i;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) 
	{
		 View itemView = mInflater.inflate(R.layout.searchfood_list, null);
		 holder=new ViewHolder();
		 holder.txtFood=(TextView) itemView.findViewById(R.id.food_searchfod_list);
		 holder.btnStar=(Button) itemView.findViewById(R.id.star_searchfod_list);
		 itemView.setTag(holder);
		 LinearLayout lly_category=(LinearLayout) itemView.findViewById(R.id.lly_searchfood_list);
		 // The name is resolved into the shared activityFavItem and applied after the branch, so
		 // both locales end at the same setText.
		 if(Locale.getDefault().getLanguage().equals("ar"))
		 {
				if(dbObject!=null)
				{
					dbObject.open();
					Log.v("exerciseID", "Alex"+actItemList.get(position).exerciseId);
					String ExILike=actItemList.get(position).exerciseId;
					activityFavItem=dbObject.getArabicNameForActivityItem(ExILike);
				} 
		   holder.txtFood.setText(activityFavItem);
		 }else
		 {
			  activityFavItem=actItemList.get(position).exerciseName;
		 }
		 holder.txtFood.setText(activityFavItem);
		 holder.txtFood.setOnClickListener(new OnClickListener() 
		 {
			
			public void onClick(View v)
			{
		
		
				    Log.v("Inrensity ID", "-->"+actItemList.get(position).intensity);
					activity_item_id=actItemList.get(position).exerciseId;
					System.out.println("activity_item_id"+activity_item_id);
					// The flag and SIH_Constants.activityLogObject are set before the intensity
					// lookup, so they stay set even when no intensities are found and no
					// navigation happens.
					SIH_Constants.bEditClicked_SleepHistory = true;
					SIH_Constants.activityLogObject = actItemList.get(position);
					System.out.println("Activty Item id="+SIH_Constants.activityLogObject.exerciseId);
					// The intensity lookup uses this id, which equals activity_item_id since both
					// come from the same entry's exerciseId.
					String candy_activty_id=SIH_Constants.activityLogObject.exerciseId;
					if(Locale.getDefault().getLanguage().equals("ar"))
					 {
							if(dbObject!=null)
							{
								dbObject.open();
								Log.v("exerciseID", "Alex"+actItemList.get(position).exerciseId);
								String ExILike=actItemList.get(position).exerciseId;
								activityFavItem=dbObject.getArabicNameForActivityItem(ExILike);
							} 
					 }else
					 {
						 activityFavItem= actItemList.get(position).exerciseName;
					 }
					
					 if(dbObject!=null)
						{
							dbObject.open();
							acivityItem=dbObject.getActivtyintensitys(candy_activty_id);
							if(acivityItem!=null&&acivityItem.size()>0)
						   {
								   ActivityLogFragment fragment=new ActivityLogFragment();
								   fragment.setIntensityObjectArray(acivityItem,activityFavItem, activity_item_id);
								   getActivity().getSupportFragmentManager().beginTransaction()
						    	   								.replace(R.id.frame_container, fragment).commit();
							   }else
							   {
								   toMsg("No data found for the item");
							   }
						}
					
	
			}
		});
		 lly_category.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v)
			{
		    
				// Row-layout click repeats the text click: it sets the same static state, resolves
				// the name and loads intensities by exerciseId.
				SIH_Constants.bEditClicked_SleepHistory = true;
				SIH_Constants.activityLogObject = actItemList.get(position);
			   activity_item_id=actItemList.get(position).exerciseId;
				System.out.println("activity_item_id"+activity_item_id);
				if(Locale.getDefault().getLanguage().equals("ar"))
				 {
						if(dbObject!=null)
						{
							dbObject.open();
							Log.v("exerciseID", "Alex"+actItemList.get(position).exerciseId);
							String ExILike=actItemList.get(position).exerciseId;
							activityFavItem=dbObject.getArabicNameForActivityItem(ExILike);
						} 
				 }else
				 {
					 activityFavItem= actItemList.get(position).exerciseName;
				 }
				 if(dbObject!=null)
					{
						dbObject.open();
						acivityItem=dbObject.getActivtyintensitys(activity_item_id);
						if(acivityItem!=null&&acivityItem.size()>0)
					   {
							   ActivityLogFragment fragment=new ActivityLogFragment();
							   fragment.setIntensityObjectArray(acivityItem,activityFavItem, activity_item_id);
							   getActivity().getSupportFragmentManager().beginTransaction()
					    	   								.replace(R.id.frame_container, fragment).commit();
						   }else
						   {
							   toMsg("No data found for the item");
						   }
					}
			}
		});
		 return itemView;
	}

  }
   
   
   class SubCategoryAdapter extends BaseAdapter 
   {

	   private final String TAG=null;
       private LayoutInflater mInflater;
       private ArrayList<SubActivityCategory> subActCategory;
       SubCategoryAdapter(Context context) {
       mInflater = LayoutInflater.from(context);
       
      
   }
      public SubCategoryAdapter(Context context,Activity activtie) {
      mInflater = LayoutInflater.from(context);
   
     }
      /**
       * Only this constructor sets subActCategory, which every other method reads.
       */
      public SubCategoryAdapter(Context context,ArrayList<SubActivityCategory> _pSubCategory) {
    	  mInflater = LayoutInflater.from(context);
    	  this.subActCategory=_pSubCategory;
    	  
      }
   	public int getCount() 
   	{   
   		return subActCategory.size();
   	}

   	public Object getItem(int i) 
   	{
   		return subActCategory.get(i);
   	} 

   	public long getItemId(int i)
   	{
   		return i;
   	}

   	public View getView(final int position, View view, ViewGroup viewgroup) 
   	{
   		 View itemView = mInflater.inflate(R.layout.searchfood_list, null);
   		 holder=new ViewHolder();
   		 holder.txtFood=(TextView) itemView.findViewById(R.id.food_searchfod_list);
   		 holder.btnStar=(Button) itemView.findViewById(R.id.star_searchfod_list);
   		 itemView.setTag(holder);
   		 LinearLayout lly_category=(LinearLayout) itemView.findViewById(R.id.lly_searchfood_list);
   		 if(Locale.getDefault().getLanguage().equals("ar"))
   		  {
   			  Item=subActCategory.get(position).Sub_Category_Name_Arabic;
   		  }
   		  else
   		  {
   			  Item=subActCategory.get(position).Sub_Category_Name;
   		  }
   		 holder.txtFood.setText(Item);
   		// Drawing any sub-category row makes the breadcrumb bar visible, which is how the bar
   		// hidden in callActivityCategories reappears.
   		showsCategorTap.setVisibility(View.VISIBLE);
   		 holder.txtFood.setOnClickListener(new OnClickListener() {
   			
   			public void onClick(View v)
   			{
   				// The item query combines this sub-category id with the category_id stored by the
   				// last category click.
   				sub_category_id=subActCategory.get(position).Sub_Category_ID;
   				  if(Locale.getDefault().getLanguage().equals("ar"))
   		   		  {
   		   			  Item=subActCategory.get(position).Sub_Category_Name_Arabic;
   		   		  }
   		   		  else
   		   		  {
   		   			  Item=subActCategory.get(position).Sub_Category_Name;
   		   		  }
   				if(dbObject!=null)
   				{
   					dbObject.open();
   					ArrayList<ActivityItemName> activtyitems=dbObject.getActivtyitems(category_id,sub_category_id);
   					// With no items the message row is shown and the handler returns before adding
   					// the item breadcrumb.
   					if(activtyitems!=null&&activtyitems.size()>0)
   					{
						 ActivtyItemAdapter addpter=new ActivtyItemAdapter(getActivity(),activtyitems);
						  setListAdapter(addpter);
						  
						  addpter.notifyDataSetChanged();
					 }else
					 {
						 System.out.println("No Items Found, Please go back");
						 array.clear();
						 array.add("No Record Found for this sub categories");
						 NoRecordFoundAdapter addpter=new NoRecordFoundAdapter(getActivity(),array);
						 setListAdapter(addpter);
						 addpter.notifyDataSetChanged();
						 return;
					 }
   				}
   				
   				// The item breadcrumb shows the sub-category name without ">", left-aligned for
   				// Arabic and centred otherwise. Enabling subCatButton lets the user step back one
   				// level, while the new button is disabled as the current level.
   				itemButton=new Button(getActivity());
				 itemButton.setHeight(80);
				 itemButton.setText(Item);
				 if(Locale.getDefault().getLanguage().equals("ar"))
				 {
					 itemButton.setGravity(Gravity.LEFT);
				 }else 
				 {
					 itemButton.setGravity(Gravity.CENTER);
				 }
				 showsCategorTap.addView(itemButton);
				 // subCatButton was created by the category click that opened this sub-category
				 // list.
				 subCatButton.setEnabled(true);
				 itemButton.setEnabled(false);
   			}
   		});
   		 
   		 return itemView;
   	}

     }

   
   class ActivtyItemAdapter extends BaseAdapter 
   {

	   private final String TAG=null;
       private LayoutInflater mInflater;
       private ArrayList<ActivityItemName> actItemList;
       ActivtyItemAdapter(Context context) {
       mInflater = LayoutInflater.from(context);
      }
      public ActivtyItemAdapter(Context context,Activity activtie) {
      mInflater = LayoutInflater.from(context);
   
     }
      /**
       * Only this constructor sets actItemList, which every other method reads.
       */
      public ActivtyItemAdapter(Context context,ArrayList<ActivityItemName> _pItemInfo) {
    	  mInflater = LayoutInflater.from(context);
    	  this.actItemList=_pItemInfo;
      }
   	public int getCount() 
   	{   
   		return actItemList.size();
   	}

   	public Object getItem(int i) 
   	{
   		return actItemList.get(i);
   	} 

   	public long getItemId(int i) 
   	{
   		return i;
   	}

   	public View getView(final int position, View view, ViewGroup viewgroup) 
   	{
   		 View itemView = mInflater.inflate(R.layout.searchfood_list, null);
   		 holder=new ViewHolder();
   		 holder.txtFood=(TextView) itemView.findViewById(R.id.food_searchfod_list);
   		 holder.btnStar=(Button) itemView.findViewById(R.id.star_searchfod_list);
   		 itemView.setTag(holder);
   		 LinearLayout lly_category=(LinearLayout) itemView.findViewById(R.id.lly_searchfood_list);
   		 if(Locale.getDefault().getLanguage().equals("ar"))
   		  {
   			  ItemName=actItemList.get(position).Activty_Name_Arabic;
   		  }
   		  else
   		  {
   			  ItemName=actItemList.get(position).Activity_Name;
   		  }
   		 holder.txtFood.setText(ItemName);
   		holder.txtFood.setOnClickListener(new OnClickListener() 
   		{
   			
   			public void onClick(View v)
   			{
   				if(Locale.getDefault().getLanguage().equals("ar"))
   		   		  {
   		   			  ItemName=actItemList.get(position).Activty_Name_Arabic;
   		   		  }
   		   		  else
   		   		  {
   		   			  ItemName=actItemList.get(position).Activity_Name;
   		   		  }
   			
   					// The item id picks the intensities; together with ItemName it is handed to
   					// ActivityLogFragment.
   					activity_item_id=actItemList.get(position).Activity_item_ID;
   					System.out.println("activity_item_id"+activity_item_id);
   			
   					if(dbObject!=null)
   					{
   						dbObject.open();
   						 acivityItem=dbObject.getActivtyintensitys(activity_item_id);
   						// With no intensities a toast is shown instead of navigating.
   						if(acivityItem!=null&&acivityItem.size()>0)
   						{
   							ActivityLogFragment fragment=new ActivityLogFragment();
   							   fragment.setIntensityObjectArray(acivityItem, ItemName,activity_item_id);
   							   getActivity().getSupportFragmentManager().beginTransaction()
   					    	   								.replace(R.id.frame_container, fragment).commit();
   						}else
   						{
   							toMsg("No data found for the item");
   						}
   					}
   			}
   		});
   		 lly_category.setOnClickListener(new OnClickListener() 
   		 {
   			
   			public void onClick(View v) 
 			{
   				// Row-layout click runs the same lookup and navigation as the text click.
   				activity_item_id=actItemList.get(position).Activity_item_ID;
   				System.out.println("activity_item_id"+activity_item_id);
   				if(Locale.getDefault().getLanguage().equals("ar"))
   		   		  {
   					ItemName=actItemList.get(position).Activty_Name_Arabic;
   		   		  }
   		   		  else
   		   		  {
   		   			ItemName=actItemList.get(position).Activity_Name;
   		   		  }
 					if(dbObject!=null)
 					{
 						dbObject.open();
 						 acivityItem=dbObject.getActivtyintensitys(activity_item_id);
 						if(acivityItem!=null&&acivityItem.size()>0)
 						{
 							ActivityLogFragment fragment=new ActivityLogFragment();
 							   fragment.setIntensityObjectArray(acivityItem, ItemName,activity_item_id);
 							   getActivity().getSupportFragmentManager().beginTransaction()
 					    	   								.replace(R.id.frame_container, fragment).commit();
 						}else
 						{
 							toMsg("No data found for the item");
 						}
 					}
   			}
   		});
   		 return itemView;
   	}

  }

   
   /* Loads the favourite activities from the server and syncs the offline favourite table */


   public class getSearchFoodWSCall extends AsyncTask<Void, Void, SoapObject>
	{
		/**
		 * getActivity() is called when the task object is built, so the task must be created while
		 * the fragment is attached.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		ArrayList<String> sExercsieId=null,dbExerciseID=null;


	protected void onPreExecute()
	{

		dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	protected  SoapObject doInBackground(Void... params)
	{
		// The response is also stored in the soResponse field of the fragment.
		soResponse = GetFavouriteActivites_WS.getActvityFavourites();
		return soResponse;
	}

	@Override
	protected void onPostExecute(SoapObject soResponse)
	{
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// The favourites table stays open through the id comparison, deletion and display, and is
		// closed at the end of this method.
		if (dbFav_ActObj != null) {
			dbFav_ActObj.open();
		}
		
		// Clearing before parsing means a null response leaves the list empty and goes straight to
		// the empty branch.
		SIH_Constants.arrFavouriteActivitsData_Insta.clear();
	    if (soResponse != null) {
			GetFavouriteActivites_WS.parseFavouriteActivitie(soResponse);
			
		}
		
	   // The server ids are compared with the local ids, and local ids missing on the server are
	   // deleted. The rows then displayed come from the local table through callofflinefavorite,
	   // not from the server list.
	   if(SIH_Constants.arrFavouriteActivitsData_Insta!=null&&SIH_Constants.arrFavouriteActivitsData_Insta.size()>0)
	   {
		 
		   lly_List.setVisibility(View.VISIBLE);
		   Log.v("come to size ==>", "alex=>"+SIH_Constants.arrFavouriteActivitsData_Insta.size());
		    dbExerciseID=callOfflineFavActivtiy();
				  sExercsieId=new ArrayList<String>();
                for(int i=0;i<SIH_Constants.arrFavouriteActivitsData_Insta.size();i++)
                {
                	sExercsieId.add(SIH_Constants.arrFavouriteActivitsData_Insta.get(i).exerciseId);
                }
                deleteofflineFav(sExercsieId, dbExerciseID);
                callofflinefavorite();
			
	   }else
	   {
		   lly_List.setVisibility(View.GONE);
		   showsCategorTap.setVisibility(View.GONE);
	   }
	   // The breadcrumb bar is hidden in both branches, because favourites have no drill-down.
	   showsCategorTap.setVisibility(View.GONE);
	   if (dbFav_ActObj != null) {
		   dbFav_ActObj.close();
		}
		
	
	}
	}
	
    /* Adds a favourite food on the server */
	 public class addFavouriteFoodCall extends AsyncTask<Void, Void, SoapObject>
		{
			/**
			 * The progress dialog uses getActivity() at construction, so the task must be created
			 * while the fragment is attached.
			 */
			private final ProgressDialog dialog = new ProgressDialog(getActivity());


		protected void onPreExecute()
		{

			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		protected  SoapObject doInBackground(Void... params)
		{
			// Sends strFavourte_temp, which must be set before execute.
			soResponse = SearchFood_WS.addFavouriteFood(strFavourte_temp);
			return soResponse;
		}


		@Override
		protected void onPostExecute(SoapObject soResponse)
		{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// Parse exceptions are only printed to the stack trace; the user sees no message.
			try {

				SearchFood_WS.ParseFavouriteFoodResponse(soResponse);
				
				
			} catch (Exception e) {

				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * With no network, shows a CustomDailog kept in dialogAlert and show, and returns false;
	 * otherwise it returns true.
	 */
	private boolean checkConnection() {
		
		if (!conn.isNetworkAvailable(getActivity())) 
		{		
			dialogAlert=new CustomDailog(getActivity());
	    	show = dialogAlert.createDailog();
	    	show.show();
			return false;
		}
		System.out.println("Internet COnnected");
		return true;
	}
	}
