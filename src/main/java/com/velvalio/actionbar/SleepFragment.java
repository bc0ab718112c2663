/*
 * Shows one day's sleep log entries, their total and a web-hosted graph, and lets the user step or
 * pick a day between the registration date and the current date. The chosen day is stored in
 * Selected_Date as yyyy-MM-dd and drives three paths. When Wi-Fi is available,
 * getSleepHistoryWSCall fetches the day from the server and rewrites the local cache; otherwise
 * rows are read from the local sleep_history table; loadGraphWebView loads the graph only when
 * online. After each load the shared list SIH_Constants.arrSleepHistoryData_Instanc is read, and
 * TotalSleep and itemlistadapter read it too, so it must be loaded before either runs. On
 * creation, unsynced local rows are pushed to the server before the history fetch, and the add and
 * edit screens open only when online and within 14 days of the current date.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.SleepHistoryData;
import com.zentezo.model.XmlPullParserData;
import com.zentezo.sih.db.operation.DashBoardDatabaseOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sih.db.operation.SleepLogHistoryDataBaseOperaton;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.SleepHistory_WS;
import com.zentezo.webservices.SleepLog_WS;
import com.elvidor.stepintohealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Needs an attached activity for its Wi-Fi checks, dialogs and fragment transactions; the date
 * fields and Selected_Date are shared by all the listeners below.
 */
public class SleepFragment extends ListFragment {
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Static, so hour values that timediferrence appends are shared by every instance of this
	 * fragment and outlive any one view; nothing in this class clears it.
	 */
	public static ArrayList<Integer> arrTimeInNumber = new ArrayList<Integer>();
	ArrayList<String> aalSleep = new ArrayList<String>();
	public itemlistadapter listAdapter;
	private View rootView;
	private LinearLayout lly;
	public String strFoodHistoryResponse;
	/**
	 * Running total in minutes, rebuilt from zero on each TotalSleep call.
	 */
	private int TotalSleepTime;
	LinearLayout btnLeftdate, btnRightdate;
	private int i;
	private AlertDialog mAlertDialog;

	private Fragment fragment = null;
	private double tarSleep;
	private TextView tvCalendra, tvSleepTime, tvTitle, tvSleepConsumed,
			tvSleepTarget, tvFoodName, tvTotalSleep,tvNotiCount;
	private String[] mMonth = new String[] {

	"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
			"Nov", "Dec" };

	LoginUserData accData;
	ImageView imDelete, imEdit, imShare, imPlus;
	RelativeLayout imNoti;
	/**
	 * Overwritten by each getView call; each row keeps its own holder through setTag.
	 */
	private ViewHolder holder;

	MemberInfoDataModel dbOject;
	private WebView graphView;
	private FrameLayout graphLayout;
	private Button expand_graph_view;
	private String grapDate;
	/**
	 * Initial zoom passed to setInitialScale on every graph load; set once in onCreateView.
	 */
	private int current_scale_level;
	private ProgressBar pSleepProgress;
	ProgressBar graphProgress;
	LinearLayout graphLinearLayout;
	ProgressDialog progress;
	
	private DashBoardDatabaseOperation dbDataOps;
	/**
	 * Value shown in the action-bar badge; zero until UpdateNotificationScreen runs at the end of
	 * onCreateView.
	 */
	private int iNotificationNewCount;
	private NotificationOperation dbNS;
	
	/**
	 * Requesting options-menu callbacks makes onCreateOptionsMenu run; it only defers to the
	 * superclass and adds no items.
	 */
	@Override 
	public void onCreate(Bundle savedInstanceState) {                   
            setHasOptionsMenu(true);                 
            super.onCreate(savedInstanceState);  
	}

	@Override 
	public void onCreateOptionsMenu(Menu menu,MenuInflater menuInflater) {
            super.onCreateOptionsMenu(menu, menuInflater);    
    }
	/**
	 * Holds the last SOAP reply from getSleepHistoryWSCall; it is written on the background
	 * thread.
	 */
	private SoapObject soResponse;
	public View.OnClickListener btnAddList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}

	};
	/**
	 * Each use opens and closes this helper around its own queries.
	 */
	SleepLogHistoryDataBaseOperaton sleepHistoryObj;
	/**
	 * Day being shown, as zero-padded yyyy-MM-dd; it is the key for the server fetch, the LIKE
	 * filter on sleepstart, the cache delete and the graph URL, so every date change must rewrite
	 * it before those run.
	 */
	private String Selected_Date;

	/**
	 * Calendar behind the displayed day; the arrows move it by one day, the picker sets it, and
	 * its gap from cuurentDate enforces the 14-day edit window.
	 */
	Calendar calChangingDate;
	/**
	 * Lower bound for navigation; only its year, month and day are overwritten from
	 * userRegistrationDate, so its time of day stays the one from creation.
	 */
	Calendar registrationDate;
	Calendar MinDate;
	/**
	 * Registration date as yyyy-MM-dd, taken from the part of the account's registration string
	 * before 'T'; null when the account has none.
	 */
	String userRegistrationDate;
	private String dateTitle;
	/**
	 * Captured once in onCreateView and treated as the current moment for every forward limit and
	 * for the 14-day check.
	 */
	Calendar cuurentDate;
	int CurrentDay, CurrentMonth, CurrentYear;

	/**
	 * Moves the shown day back by one, but only while it is at least one whole day after the
	 * registration date, then reloads the list and graph for the new day.
	 */
	public View.OnClickListener btnLeftdateList = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			System.out.println("In the left button click");
			int iYearR = calChangingDate.get(Calendar.YEAR);
			int iMonthR = calChangingDate.get(Calendar.MONTH);
			int iDayR = calChangingDate.get(Calendar.DAY_OF_MONTH);
			
			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {

				String myyeat = userRegistrationDate;
				// Splits yyyy-MM-dd at the first and last hyphen; the parts "03" and "07" give
				// month 3 and day 7, and the month is stored minus one because Calendar months
				// start at 0.
				String strSignUpyy = myyeat.substring(0, myyeat.indexOf("-"));
				String strSignUpmm = myyeat.substring(
						myyeat.indexOf("-") + 1, myyeat.lastIndexOf("-"));
				String strSignUpdd = myyeat.substring(
						myyeat.lastIndexOf("-") + 1, myyeat.length());
				iYearR = Integer.parseInt(strSignUpyy);
				iMonthR = Integer.parseInt(strSignUpmm);
				iDayR = Integer.parseInt(strSignUpdd);

				registrationDate.set(Calendar.YEAR, iYearR);
				registrationDate.set(Calendar.MONTH, iMonthR - 1);
				registrationDate.set(Calendar.DAY_OF_MONTH, iDayR);
			}

			// The gap is divided by milliseconds per day with int truncation, so any gap under a
			// full 24 hours gives 0 and blocks the move; a gap of 47 hours gives 1 and allows it.
			long diff = calChangingDate.getTimeInMillis() - registrationDate.getTimeInMillis();
	        int	days	= (int)(diff / (1000 * 60 * 60 * 24));
	        if(days>0)
	        {
			calChangingDate.add(Calendar.DAY_OF_MONTH, -1);
			int iYear = calChangingDate.get(Calendar.YEAR);
			int iMonth = calChangingDate.get(Calendar.MONTH);
			int iDay = calChangingDate.get(Calendar.DAY_OF_MONTH);
			// The locals shadow fields of the same names, so the fields are written explicitly for
			// later handlers.
			SleepFragment.this.iYear = iYear;
			SleepFragment.this.iMonth = iMonth;
			SleepFragment.this.iDay = iDay;
			// Month and day are zero-padded so Selected_Date matches the stored yyyy-MM-dd text;
			// Calendar month index 2 becomes "03" and day 7 becomes "07".
			String monthtemp = ""+(iMonth+1);
			String datetemp = ""+iDay;
			
			if((iMonth+1)<10)
			{
				monthtemp = ""+0+(iMonth+1);
			}
			
			if(iDay<10)
			{
				datetemp = ""+0+iDay;
			}
			
				Selected_Date = iYear + "-" + monthtemp + "-" + datetemp;

			try {
				// On a parse failure the trace is printed and dateTitle keeps its previous value,
				// which is then shown.
				dateTitle = AndroidUtility.getTitleDate(Selected_Date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			tvCalendra.setText(dateTitle);

			
            // Online the server is the source; offline, rows come from the local table, skipping
            // rows whose deleteflag is 'D'.
            if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
            {
    			getSleepHistory();
            }else
             {
            	///offline Data
            			String Selectedquery="SELECT * FROM sleep_history where sleepstart like '%"+Selected_Date+"%' and deleteflag!= 'D'";
            			 // The LIKE '%date%' filter matches any row whose sleepstart text contains
            			 // the yyyy-MM-dd day.
            			 sleepHistoryObj.open();
            			 sleepHistoryObj.getDataFromSleepTable(Selectedquery);
            			 sleepHistoryObj.close();
            			 
            			 if(SIH_Constants.arrSleepHistoryData_Instanc!=null&&SIH_Constants.arrSleepHistoryData_Instanc.size()>0)
            			 {
            			  lly.setVisibility(View.VISIBLE);
            			  // The total is computed before the reverse; order does not change the
            			  // sum, but the reverse sets the order the adapter shows.
            			  TotalSleep();
            			  Collections.reverse(SIH_Constants.arrSleepHistoryData_Instanc);
            			  setListAdapter(listAdapter);
            			 }else
            			 {
            			  // With an empty list TotalSleep writes a zero total, and the list area
            			  // is hidden.
            			  TotalSleep();
            			  lly.setVisibility(View.GONE);
            			  }
               
            }
			
			// Reloads the graph for the new Selected_Date; offline this only hides the graph
			// frame.
			loadGraphWebView();
	        }else
			{
	        	
	       // Reached when the shown day is less than a full day after registration.
	       toastMsg(getResources().getString(R.string.log_date_string));
	      
			}
		}
	};

	/**
	 * Shown instead of the add or edit screen when no Wi-Fi is available.
	 */
	public void PopUpAlert() {
		CustomDailog popupDialog = new CustomDailog(getActivity());
		AlertDialog dialog = popupDialog.createDailog();
		dialog.show();
	}

	/**
	 * Pushes local rows that are unsynced (syncflag '0') and not marked deleted to the server, one
	 * task per row, then fetches the shown day; each task's post step updates the local row when
	 * the server accepts it.
	 */
	public void SyncData() {
		// Cleared first so rows gathered by an earlier call are not sent again.
		SIH_Constants.arrSleepHistoryData_Instanc_Sync.clear();
         //////data for sync into server database
		sleepHistoryObj.open();
      	String sleepoffQry="SELECT * FROM sleep_history where syncflag = '0' and deleteflag!= 'D'";
      	sleepHistoryObj.SyncSleepHistoryDataWhenOnline(sleepoffQry);
      	sleepHistoryObj.close();
      	
      	System.out.println("SIH_Constants.arrSleepHistoryData_Instanc_Sync::"+SIH_Constants.arrSleepHistoryData_Instanc_Sync.size());
      	
		   if(SIH_Constants.arrSleepHistoryData_Instanc_Sync.size()>0)
		   {
		         for(int i=0;i<SIH_Constants.arrSleepHistoryData_Instanc_Sync.size();i++)
		         {
		        	  SleepHistoryData schSyn=SIH_Constants.arrSleepHistoryData_Instanc_Sync.get(i);
		        	//Sync offline data into server
		        	  new getSleepSyncWSCall().execute(schSyn);
	    			  
		        	  // The history fetch is started once, right after the last sync task is
		        	  // started, not after that task finishes.
		        	  if(i==SIH_Constants.arrSleepHistoryData_Instanc_Sync.size()-1)
		        	  {
		        		 ///finally populate the updated data from server
		        		 getSleepHistory();
		        	  }
	    		}
		   }else
		   {   //populate the online data from server
			   getSleepHistory();
		   }
		
	}
	
	
	

	/**
	 * Handles the picker result: a date more than a day after registration becomes the shown day,
	 * and any other choice resets the shown day to the registration date; either way the list for
	 * the resulting day is then loaded.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		int iDayR;
		int iMonthR;
		int iYearR;

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			System.out.println("ondateondate");
			String strDays = String.valueOf(year) + "/"
					+ new SimpleDateFormat("MMM").format(calChangingDate.getTime()) + "/"
					+ String.valueOf(dayOfMonth);
			// Writes the outer iYear, iMonth and iDay fields; the picker month here is 0-based.
			iYear = year;
			iMonth = monthOfYear;
			iDay = dayOfMonth;
			

			
			
			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {

				String myyeat = userRegistrationDate;
				String strSignUpyy = myyeat.substring(0, myyeat.indexOf("-"));
				String strSignUpmm = myyeat.substring(myyeat.indexOf("-") + 1, myyeat.lastIndexOf("-"));
				String strSignUpdd = myyeat.substring(
						myyeat.lastIndexOf("-") + 1, myyeat.length());
				iYearR = Integer.parseInt(strSignUpyy);
				iMonthR = Integer.parseInt(strSignUpmm);
				iDayR = Integer.parseInt(strSignUpdd);

				registrationDate.set(Calendar.YEAR, iYearR);
				registrationDate.set(Calendar.MONTH, iMonthR - 1);
				registrationDate.set(Calendar.DAY_OF_MONTH, iDayR);
			}
			// Set before the gap is measured; the existing time of day is kept, so the day check
			// compares times at the same hour.
			calChangingDate.set(year, monthOfYear, dayOfMonth);

			long diff = calChangingDate.getTimeInMillis() - registrationDate.getTimeInMillis();
			Log.v("ondate diffrence-->", ""+diff);
	        // Same whole-day truncation as the left arrow: picking the registration day itself
	        // gives 0 and takes the reset branch.
	        int	days	= (int)(diff / (1000 * 60 * 60 * 24));
			if (days>0) {
				String monthtemp = ""+(iMonth+1);
				String datetemp = ""+iDay;
				
				if((iMonth+1)<10)
				{
					monthtemp = ""+0+(iMonth+1);
				}
				
				if(iDay<10)
				{
					datetemp = ""+0+iDay;
				}
				
				Selected_Date = iYear + "-" + monthtemp + "-" + datetemp;
				loadGraphWebView();
				
				
				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tvCalendra.setText(dateTitle);
			} else {
				// Here iMonthR is the 1-based registration month. So padding uses
				// iMonth without +1, and the calendar gets iMonthR - 1.
				iYearR = registrationDate.get(Calendar.YEAR);
				iMonthR = registrationDate.get(Calendar.MONTH) + 1;
				iDayR = registrationDate.get(Calendar.DAY_OF_MONTH);
				iYear = iYearR;
				iMonth = iMonthR;
				iDay = iDayR;
				Log.v("iYear=>", "" + iYear);
				Log.v("iMonth=>", "" + iMonth);
				Log.v("iMonth=>", "" + iMonth);

				calChangingDate.set(iYearR, iMonthR - 1, iDayR);
                String monthtemp = ""+(iMonth);
				String datetemp = ""+iDay;
				
				if(iMonth<10)
				{
					monthtemp = ""+0+(iMonth);
				}
				
				if(iDay<10)
				{
					datetemp = ""+0+iDay;
				}
				
				Selected_Date = iYear + "-" + monthtemp + "-" + datetemp;
				loadGraphWebView();
				
				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				tvCalendra.setText(dateTitle);
				Log.v("ondate diffrence 123-->", ""+diff);
				// The toast appears only when diff is negative, that is, when the picked moment
				// falls before the registration moment.
				if(diff<0)
				{ 
				toastMsg("Log date is less than registration date");
				
				}
			}
			
			
			
			
            // Runs after both branches, once Selected_Date has been settled.
            if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
            {
			getSleepHistory();
            }else
            {
            ///offline Data	
            	String Selectedquery="SELECT * FROM sleep_history where sleepstart like '%"+Selected_Date+"%' and deleteflag!= 'D'";
    			 sleepHistoryObj.open();
    			 sleepHistoryObj.getDataFromSleepTable(Selectedquery);
    			 sleepHistoryObj.close();
    			 
    			 if(SIH_Constants.arrSleepHistoryData_Instanc!=null&&SIH_Constants.arrSleepHistoryData_Instanc.size()>0)
    			 {
    			  lly.setVisibility(View.VISIBLE);
    			  TotalSleep();
    			  Collections.reverse(SIH_Constants.arrSleepHistoryData_Instanc);
    			  setListAdapter(listAdapter);
    			 }else
    			 {
    			  TotalSleep();
    			  lly.setVisibility(View.GONE);
    			  }

            }
		}

	};
	

	TimePickerDialog.OnTimeSetListener onTime = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			System.out.println("hourOfDayhourOfDay" + hourOfDay);
		}

	};

	
	/**
	 * Sums the sleepTime minutes over the shared list and shows hours and minutes; rows of 300 and
	 * 150 minutes give 450, shown as 7h 30m. Each sleepTime must parse as an integer. The label is
	 * rewritten on every pass, so the final text reflects the full sum.
	 */
	public void TotalSleep() {
		TotalSleepTime = 0;
		for (int i = 0; i < SIH_Constants.arrSleepHistoryData_Instanc.size(); i++) {
			TotalSleepTime = TotalSleepTime
					+ Integer
							.parseInt(SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepTime);
			int hours = TotalSleepTime / 60;
			int minutes = TotalSleepTime % 60;
			tvSleepTime.setText(getResources().getString(
					R.string.sleep_tv_total)
					+ "   " + hours + "h " + minutes + "m");
		}
		
       // With no rows the loop never runs, so this branch writes the zero label instead.
       if(SIH_Constants.arrSleepHistoryData_Instanc!=null&&SIH_Constants.arrSleepHistoryData_Instanc.size()==0)
       {
    	   tvSleepTime.setText(getResources().getString(R.string.sleep_tv_total)+"  0 ");
       }
	}

	/**
	 * Row view references; one is created per getView call and stored as the row's tag.
	 */
	class ViewHolder {
		TextView txtSlept, txtTime;
		Button btnEdit;
		LinearLayout llyEdit;
	}

	/**
	 * Update notification screen acquire notification count
	 */
	public void UpdateNotificationScreen() {
		  //#Download all new notifications from server into local db
	     		dbNS.open();
	     		// Runs first, so the count query below reads the table after this step.
	     		dbNS.getDataFromAllTablesNotification(getActivity(),accData.getTargetWeight(),accData.getWeight());
	    		dbNS.close();
	    
		// get notification count
		dbNS.open();
		// Counts unclicked notifications, grouping repeats of the same message; the limit caps the
		// rows at five.
		String notificationBarQuery = "SELECT * FROM notifications where notificationClicked = '0' group by notificationMessage order by notificationDate limit 5";
		iNotificationNewCount = dbNS.getNotificationCount(notificationBarQuery);
		dbNS.close();

		tvNotiCount.setText(""+iNotificationNewCount);
	}

	/**
	 * Builds the view and wires it up in a fixed order: reads the account, derives
	 * userRegistrationDate, creates the database helpers and the adapter, binds views and
	 * action-bar icons, then sets the shown date, loads the graph, and either syncs and fetches
	 * when online or reads the cache when offline. setCurrentDateOnView must run after tvCalendra
	 * is bound and before any load, because every load reads Selected_Date.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.sleephistory, container, false);
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Records the simple class name of the fragment now in frame_container in a shared
		// constant.
		Fragment myFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (myFragment != null )
		{
			Log.e("fragment=",myFragment.getClass().getSimpleName());
			 SIH_Constants.strSleep_ClassName=myFragment.getClass().getSimpleName();
		}
		dbNS= new NotificationOperation(getActivity());
		calChangingDate = Calendar.getInstance();
		cuurentDate = Calendar.getInstance();

		registrationDate = Calendar.getInstance();

		Log.d("FoodFragment", "==================>");
		dbOject = new MemberInfoDataModel(getActivity());
		if (dbOject != null) {
			dbOject.open();
		}
		accData = dbOject.getAuthmemberData();
		if (dbOject != null) {
			dbOject.close();
		}
		graphProgress=(ProgressBar) rootView.findViewById(R.id.graph_progress);
		graphLinearLayout=(LinearLayout) rootView.findViewById(R.id.graph_linear_Layout);
		
		// The registration string must contain 'T'; only the date part before it is kept.
		String myyeat = accData.getregistrationdate();

		Log.d("Date", "==================>" + myyeat);
		if (myyeat != null) {
			String strSignUpyy = myyeat.substring(0, myyeat.indexOf("T"));
			userRegistrationDate = strSignUpyy;

		}
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sleepHistoryObj = new SleepLogHistoryDataBaseOperaton(getActivity());

		listAdapter = new itemlistadapter(getActivity(), getActivity());
		dbDataOps = new DashBoardDatabaseOperation(getActivity());

		tvCalendra = (TextView) rootView.findViewById(R.id.calender_sleephistory);
		tvCalendra.setOnClickListener(tvCalendraList);
		
		// The badge lives in the shared action bar's custom view, so this fragment writes into a
		// view it does not inflate.
		tvNotiCount = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.notification_count_actionbar);
		tvNotiCount.setText(""+iNotificationNewCount);
		
		lly = (LinearLayout) rootView
				.findViewById(R.id.lly_sleephistory);

		tvSleepTime = (TextView) rootView
				.findViewById(R.id.totalslept_sleephistory);
		btnLeftdate = (LinearLayout) rootView
				.findViewById(R.id.leftdate_sleephistory);
		btnLeftdate.setOnClickListener(btnLeftdateList);
		btnRightdate = (LinearLayout) rootView
				.findViewById(R.id.rightdate_sleephistory);
		btnRightdate.setOnClickListener(btnRightdateList);
		tvTotalSleep = (TextView) rootView
				.findViewById(R.id.totalslept_sleephistory);
		
		graphView = (WebView) rootView.findViewById(R.id.sleep_graph_webview);
		// The cast applies to getScale() before the multiply, so a scale of 1.5 becomes 1 and
		// gives 50.
		current_scale_level = (int) graphView.getScale() * 50;
		// Defaults to the current date only if nothing has set it yet; setCurrentDateOnView below
		// rewrites it in any case.
		if(Selected_Date==null)
		{
			Selected_Date =  SIH_Constants.getCurrentDate();
		}
		expand_graph_view = (Button) rootView.findViewById(R.id.expand_graph_view);
		expand_graph_view.setOnClickListener(graphExpandListener);
		graphLayout = (FrameLayout) rootView.findViewById(R.id.framelayout_graph_sleep);
		

		// Hides the action-bar icons this screen does not use and shows the notification and add
		// icons.
		ImageView im = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.menuicon_customactionbar);
		im.setVisibility(View.GONE);

		tvTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		tvTitle.setText(R.string.sleep_tv_header);

		imDelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.GONE);

		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());
			}
		});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.VISIBLE);
		imPlus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
		      
	           // Whole days from the shown day to the captured current time; a shown day 15 days
	           // back gives 15 and blocks adding.
	           int days	= (int)((cuurentDate.getTimeInMillis()-calChangingDate.getTimeInMillis())/ (1000 * 60 * 60 * 24));
				System.out.println("days"+days);
		     	if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
	            {
		         if(days<=14)
			     {
			        // Stores the shown day so setCurrentDateOnView restores it on the next view
			        // creation.
			        SIH_Constants.strSelectedDataSleepHistory=Selected_Date;
			        System.out.println("Selected_Date plusss"+Selected_Date);
			       fragment=new SleepLog();
			      		       	
				   getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
			       
			 	  }else
			 	  {
			 		  Toast.makeText(getActivity(), "Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
			 	  }
	            }else
	            {
	             PopUpAlert();	
	            }
			}
		});
		
		// Must run before the loads below, because they use Selected_Date.
		setCurrentDateOnView();
		loadGraphWebView();
		
        if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
        {
			// SyncData ends by fetching the shown day, so the online path needs no separate fetch.
			SyncData();
        }else
        {
       	callSleepHistory();
        
        }
	    UpdateNotificationScreen();
		return rootView;
	}
	
	/**
	 * Opens a date picker that starts at the shown day and is limited to the range from the
	 * registration date to the current date.
	 */
	public View.OnClickListener tvCalendraList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			DatePickerDialog datepic = new DatePickerDialog(getActivity(),
					ondate, calChangingDate.get(Calendar.YEAR),
					calChangingDate.get(Calendar.MONTH),
					calChangingDate.get(Calendar.DAY_OF_MONTH));
			
	
			
			SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");

			   
			// cuur is the same object as cuurentDate, not a copy; it is moved back by days to read
			// the start date and moved forward again at the end, which restores the shared current
			// time.
			Calendar cuur=cuurentDate;	
			int currentyr=cuurentDate.get(Calendar.YEAR);
		    int currentMonth=cuurentDate.get(Calendar.MONTH)+1;
			int currentDay=cuurentDate.get(Calendar.DAY_OF_MONTH);
			
			
			
			if (userRegistrationDate != null
					&& userRegistrationDate.length() > 0) {

				String myyeat = userRegistrationDate;
				String strSignUpyy = myyeat.substring(0, myyeat.indexOf("-"));
				String strSignUpmm = myyeat.substring(
						myyeat.indexOf("-") + 1, myyeat.lastIndexOf("-"));
				String strSignUpdd = myyeat.substring(
						myyeat.lastIndexOf("-") + 1, myyeat.length());
				int iYearR = Integer.parseInt(strSignUpyy);
				int iMonthR = Integer.parseInt(strSignUpmm);
				int iDayR = Integer.parseInt(strSignUpdd);

				registrationDate.set(Calendar.YEAR, iYearR);
				registrationDate.set(Calendar.MONTH, iMonthR - 1);
				registrationDate.set(Calendar.DAY_OF_MONTH, iDayR);
			}
			
			 // Whole days from registration to now; for a registration 30 days ago this gives 30,
			 // so the minimum falls 30 days before the current date.
			 int	days	= (int)((cuurentDate.getTimeInMillis()-registrationDate.getTimeInMillis())/ (1000 * 60 * 60 *24));
		     System.out.println("days"+days);
		    	
			      cuur.add(Calendar.DAY_OF_MONTH, -days);
		    	  
		    	  
		    	  int startYr=cuur.get(Calendar.YEAR);
		    	  int startmonth=cuur.get(Calendar.MONTH)+1;
		    	  int startDay=cuur.get(Calendar.DAY_OF_MONTH);
		    
			 java.util.Date startDate=null;
			 java.util.Date endDate=null;
			
			
			try {
				  // Both bounds are reparsed from y/M/d text, so they fall at midnight and drop
				  // the time of day.
				  endDate=myFormat.parse(currentyr+"/"+currentMonth+"/"+currentDay);
				  startDate=myFormat.parse(startYr+"/"+startmonth+"/"+startDay);
				    System.out.println("start:"+currentyr+"/"+currentMonth+"/"+currentDay);
			        System.out.println("end"+startYr+"/"+startmonth+"/"+startDay);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			datepic.getDatePicker().setMinDate(startDate.getTime());
			datepic.getDatePicker().setMaxDate(endDate.getTime());
			datepic.show();
			
			 // Restores cuurentDate; without this step, the later forward and 14-day checks would
			 // measure from the registration date.
			 cuur.add(Calendar.DAY_OF_MONTH,days);

		}

	};
	
	public void toastMsg(String msg) {

		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

	}

	
	/**
	 * Sets calChangingDate, Selected_Date and the title to a day handed over through
	 * SIH_Constants.strSelectedDataSleepHistory, or to calChangingDate's current day when none is
	 * set.
	 */
	public void setCurrentDateOnView() {
		int iYearR = calChangingDate.get(Calendar.YEAR);
		int iMonthR = calChangingDate.get(Calendar.MONTH) + 1;
		int iDayR = calChangingDate.get(Calendar.DAY_OF_MONTH);

		if(SIH_Constants.strSelectedDataSleepHistory!=null&&SIH_Constants.strSelectedDataSleepHistory.length()>0)
		{
			
			String myyeat = SIH_Constants.strSelectedDataSleepHistory;
			String strSignUpyy = myyeat.substring(0, myyeat.indexOf("-"));
			String strSignUpmm = myyeat.substring(
					myyeat.indexOf("-") + 1, myyeat.lastIndexOf("-"));
			String strSignUpdd = myyeat.substring(
					myyeat.lastIndexOf("-") + 1, myyeat.length());
			iYearR = Integer.parseInt(strSignUpyy);
			iMonthR = Integer.parseInt(strSignUpmm);
			iDayR = Integer.parseInt(strSignUpdd);

			calChangingDate.set(iYearR, iMonthR - 1, iDayR);	
			
			// Cleared so the handed-over day is applied only once; later calls use calChangingDate
			// as it is.
			SIH_Constants.strSelectedDataSleepHistory=null;
		}
		
		String monthtemp = ""+(iMonthR);
		String datetemp = ""+iDayR;
		
		if(iMonthR<10)
		{
			monthtemp = ""+0+(iMonthR);
		}
		
		if(iDayR<10)
		{
			datetemp = ""+0+iDayR;
		}
		
		Selected_Date = iYearR + "-" + monthtemp + "-" + datetemp;
		try {
			dateTitle = AndroidUtility.getTitleDate(Selected_Date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		tvCalendra.setText(dateTitle);
	}

	/**
	 * Day parts from the last step or pick; iMonth is 0-based except after the picker's reset
	 * branch, where it holds the 1-based month.
	 */
	int iDay;
	int iMonth;
	int iYear;

	/**
	 * Moves the shown day forward by one while it is at least a whole day before the captured
	 * current time, then reloads the list and graph as the left arrow does.
	 */
	public View.OnClickListener btnRightdateList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			System.out.println("In the right button click");
			int ddd = calChangingDate.get(Calendar.YEAR);
			int ddd1 = calChangingDate.get(Calendar.MONTH);
			ddd = calChangingDate.get(Calendar.DAY_OF_MONTH);
			int todayYear =cuurentDate.get(Calendar.YEAR);
	    	  int todayMonth=cuurentDate.get(Calendar.MONTH);
			int todayDay = cuurentDate.get(Calendar.DAY_OF_MONTH);
			
			System.out.println("todayDay" + todayDay);
			System.out.println("ddd" + ddd);
			System.out.println("calChangingDate"
					+ calChangingDate.getTimeInMillis());
			System.out.println("cuurentDate" + cuurentDate.getTimeInMillis());

			long diff = cuurentDate.getTimeInMillis()- calChangingDate.getTimeInMillis();
			System.out.println("diff" + diff);
	        // Same truncation: when the shown day is the current day the gap is near zero, days is
	        // 0, and the future-date toast appears.
	        int	days	= (int)(diff / (1000 * 60 * 60 * 24));
			if (days > 0) {
				calChangingDate.add(Calendar.DAY_OF_MONTH, 1);
				int iYear = calChangingDate.get(Calendar.YEAR);
				int iMonth = calChangingDate.get(Calendar.MONTH);
				int iDay = calChangingDate.get(Calendar.DAY_OF_MONTH);
			 	// This interim text is replaced by the formatted title a few steps below.
			 	tvCalendra.setText(iDay + "/"
						+ new SimpleDateFormat("MMM").format(calChangingDate.getTime()) + "/"
						+ iYear);
				String monthtemp = ""+(iMonth+1);
				String datetemp = ""+iDay;
				
				if((iMonth+1)<10)
				{
					monthtemp = ""+0+(iMonth+1);
				}
				
				if(iDay<10)
				{
					datetemp = ""+0+iDay;
				}
				
				Selected_Date = iYear + "-" + monthtemp + "-" + datetemp;
		
				
				try {
					dateTitle = AndroidUtility.getTitleDate(Selected_Date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tvCalendra.setText(dateTitle);

				System.out.println("Selected_Date" + Selected_Date);
				
                if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
                {
				getSleepHistory();
                }else
                {
                ///offline Data	
                	String Selectedquery="SELECT * FROM sleep_history where sleepstart like '%"+Selected_Date+"%' and deleteflag!= 'D'";
        			 sleepHistoryObj.open();
        			 sleepHistoryObj.getDataFromSleepTable(Selectedquery);
        			 sleepHistoryObj.close();
        			 
        			 if(SIH_Constants.arrSleepHistoryData_Instanc!=null&&SIH_Constants.arrSleepHistoryData_Instanc.size()>0)
        			 {
        			  lly.setVisibility(View.VISIBLE);
        			  TotalSleep();
        			  Collections.reverse(SIH_Constants.arrSleepHistoryData_Instanc);
        			  setListAdapter(listAdapter);
        			 }else
        			 {
        			  TotalSleep();
        			  lly.setVisibility(View.GONE);
        			  }
                }
		       loadGraphWebView();
			} else {
				Toast.makeText(getActivity(), "Can't select future date",
						Toast.LENGTH_LONG).show();
			}
       }
	};
	
	
	/**
	 * Parses two yyyy-MM-dd'T'HH:mm:ss times and appends one number per whole hour between them to
	 * arrTimeInNumber, offset from the start hour; when endTime is null or empty nothing is added.
	 */
	public void timediferrence(String StartTimr, String endTime) {

		Calendar cal = Calendar.getInstance();

		cal.getTime();
		int cuurDay = cal.get(Calendar.DAY_OF_MONTH);
		String StrDay = cuurDay + "";
		System.out.println("StrDay" + StrDay);
		if (endTime != null && endTime.length() > 0) {
			String date = StartTimr;
			// The hour text sits between 'T' and the first ':', and the day of month sits between
			// the last '-' and 'T'.
			String strDate = date.substring(date.indexOf("T") + 1,
					date.indexOf(":"));

			String strStartDay = date.substring(date.lastIndexOf("-") + 1,
					date.indexOf("T"));
			System.out.println("strStartDay" + strStartDay);

			int iStartDate = Integer.parseInt(strStartDay);

			int iStartHrs = Integer.parseInt(strDate);

			System.out.println("StrHrs" + strDate);

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			java.util.Date dateStart = null;
			java.util.Date dateend = null;
			int totalHoursDifer = 0;
			try {
				dateStart = format.parse(StartTimr);

				dateend = format.parse(endTime);
				System.out.println(dateStart);
				System.out.println("dateend" + dateend);

				// Whole hours by truncation; a gap of 2h59m gives 2 entries.
				long diff = dateend.getTime() - dateStart.getTime();
				long diffHours = diff / (60 * 60 * 1000);
				long diffDays = diff / (24 * 60 * 60 * 1000);
				totalHoursDifer = (int) diffHours;
				System.out.println("totalHoursDifer" + totalHoursDifer);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}

			
			// For a start on today's day of month, entries begin at the start hour plus 6; a start
			// at 22 lasting 3 hours adds 28, 29 and 30.
			if(cuurDay==iStartDate)
			{
				int startHrs=iStartHrs+6;
			   for (int i = 0; i <totalHoursDifer; i++) {
					System.out.println("iStartHrs" + iStartHrs);
					System.out.println("startHrs" + startHrs);
					System.out.println("startHrsadd" + (startHrs + i));
					arrTimeInNumber.add(startHrs + i);
				}
			}else
			{
				// Other start days use an offset of minus 18, which is 24 less than the branch
				// above, and negative values are dropped; a start at 22 lasting 3 hours adds 4, 5
				// and 6, while a start at 2 lasting 3 hours adds nothing because -16 to -14 are
				// all negative.
				int startHrs=iStartHrs-18;
				for (int i = 0; i <totalHoursDifer; i++) {
	                   
					int ss=startHrs+i;
					System.out.println("iStartHrspre" + iStartHrs);
					System.out.println("iStartDatepre" + startHrs);
					System.out.println("sspre" + ss);
                    if(ss>=0)
                    {	
                    	arrTimeInNumber.add(ss);
					
                    }
                    
				}
				 
			}

		}
	}

	/**
	 * Keeps link navigation inside the graph WebView and hides the graph spinner when a page
	 * finishes loading.
	 */
	private class Callback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation in this view instead of
			// handing it to another app.
			view.loadUrl(url);
			return(true);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissdialog();
			Log.i("Webview Logs", "Page Loaded Completely ");

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.i("Webview Logs", "Error received ");
		}
	}
	
	/**
	 * Hides the graph spinner and the layout around it once the page has loaded.
	 */
	public void dismissdialog()
	{
		Log.i("Webview Logs", " Page Loaded Completely dialog dismiss ");
		graphProgress.setVisibility(View.GONE);
		graphLinearLayout.setVisibility(View.GONE);
		
	}
	
	
	////////////////////////ListView Item Data Adapter Class///////////////////////////
	class itemlistadapter extends BaseAdapter {

		private final String TAG = null;
		private LayoutInflater mInflater;

		itemlistadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public itemlistadapter(Context context, Activity activity) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The count is read from the shared list on each call, so the rows follow whatever that
		 * list holds when they are drawn.
		 */
		public int getCount() {
			return SIH_Constants.arrSleepHistoryData_Instanc.size();

		}

		/**
		 * Returns the position itself rather than the row data.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Inflates a new row on every call, without reusing convertView, and fills it from the
		 * shared list entry at position with the duration in hours and minutes and a start-to-end
		 * time range. The edit button and the layout around it both open the edit screen under the
		 * same rules.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = mInflater.inflate(R.layout.sleephistory_list, null);
			holder = new ViewHolder();

			holder.txtSlept = (TextView) convertView
					.findViewById(R.id.slepttime_sleephistory_list);
			holder.txtTime = (TextView) convertView
					.findViewById(R.id.time_sleephistory_list);
			holder.btnEdit = (Button) convertView
					.findViewById(R.id.edit_sleephistory_list);
			holder.llyEdit = (LinearLayout) convertView
					.findViewById(R.id.edit_sleephistory_listlly);
			convertView.setTag(holder);

			SleepHistoryData shd=SIH_Constants.arrSleepHistoryData_Instanc.get(position);

			int totalminues = Integer.parseInt(shd.sleepTime);
			int hours = totalminues / 60;
			int minutes = totalminues % 60;            
			holder.txtSlept.setText(hours + "h " + minutes + "m");

			// Takes the text between 'T' and the last ':', so a value ending in 'T22:15:00' shows
			// as 22:15.
			String strStartDate=shd.sleepStart.substring(shd.sleepStart.indexOf("T")+1,shd.sleepStart.lastIndexOf(":"));
			String strEndDate=shd.sleepEnd.substring(shd.sleepEnd.indexOf("T")+1,shd.sleepEnd.lastIndexOf(":"));
			
			holder.txtTime.setText(strStartDate + " - " + strEndDate);
			holder.btnEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				// Measured from the shown day, not from the row, so every row on that day gets the
				// same answer.
				int days	= (int)((cuurentDate.getTimeInMillis()-calChangingDate.getTimeInMillis())/ (1000 * 60 * 60 * 24));
					
					if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
		            {
										
						         if(days<=14)
								 {
						     // The row and the day are handed to SleepUpdateLog through shared
						     // constants before the transaction; the stored day also lets
						     // setCurrentDateOnView return to it.
						     SIH_Constants.strSleepHistory_For_Edit=SIH_Constants.arrSleepHistoryData_Instanc.get(position);
				        	     SIH_Constants.strSelectedDataSleepHistory=Selected_Date;
				        	     
									
								     SleepUpdateLog blog = new SleepUpdateLog();
								     getActivity().getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container, blog)
									.addToBackStack(null).commit();
								}else
						 	  {
						 		  Toast.makeText(getActivity(), "Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
						 	  }
		            

		            }else
		            {
		             PopUpAlert();
  	
		           }
					
									
				}
			});
			
			
			// Same rules as the edit button, so a tap anywhere on the edit area behaves the same.
			holder.llyEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				 int days	= (int)((cuurentDate.getTimeInMillis()-calChangingDate.getTimeInMillis())/ (1000 * 60 * 60 * 24));
									
				   if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
		            {						
						         if(days<=14)
								 {
						     SIH_Constants.strSleepHistory_For_Edit=SIH_Constants.arrSleepHistoryData_Instanc.get(position);
				        	     SIH_Constants.strSelectedDataSleepHistory=Selected_Date;
				        	  			
								     SleepUpdateLog blog = new SleepUpdateLog();
								     getActivity().getSupportFragmentManager()
									.beginTransaction()
									.replace(R.id.frame_container, blog)
									.addToBackStack(null).commit();
								}else
						 	  {
						 		  Toast.makeText(getActivity(), "Can't edit beyond 14 days from current date", Toast.LENGTH_LONG).show();
						 	  }
		            

		            }else
		            {
		             PopUpAlert();	
		            }
				}
			});
			return convertView;
		}

	

	}
	
	
	/**
	 * Starts a fetch for the current Selected_Date; the results arrive later in onPostExecute on
	 * the main thread.
	 */
	public void getSleepHistory()
	{
		  new getSleepHistoryWSCall().execute();
	}
	
	
	
	/**
	 * Fetches the shown day's rows from the server, then displays them and refreshes the local
	 * cache for that day.
	 */
	public class getSleepHistoryWSCall extends AsyncTask<Void,Void, SoapObject>{

	  /**
	   * Created from the activity when the task is built, so the task must be built while the
	   * fragment is attached.
	   */
	  private final ProgressDialog dialog = new ProgressDialog(getActivity());
	
	  @Override
	  protected SoapObject doInBackground(Void... voids) {
		  
		  // Selected_Date is read when the background step runs, so a date change after execute()
		  // but before this line changes which day is fetched.
		  soResponse=SleepHistory_WS.getSleepHistoryWSCall(Selected_Date);

	      return soResponse;
	  }
	  
	  @Override
	  protected void onPostExecute(SoapObject soResponse) {
		
		  // Skips all view and database work once the fragment is detached, since the views and
		  // resources belong to it.
		  if(!isAdded()){ 
	           return;            
	       } 
	  
		 	  if (dialog.isShowing()) {
					dialog.dismiss();
		 	  }
		 	 
		 	 // Cleared before parsing, so a null reply leaves an empty list rather than the
		 	 // previous day's rows.
		 	 SIH_Constants.arrSleepHistoryData_Instanc.clear();
	         if (soResponse != null) {
	        	 SleepHistory_WS.ParseSleepHistoryResponse(soResponse);
	           
		      }
	         
	         if(SIH_Constants.arrSleepHistoryData_Instanc!=null&&SIH_Constants.arrSleepHistoryData_Instanc.size()>0)
			 {
			  System.out.println("size size"+SIH_Constants.arrSleepHistoryData_Instanc.size());
			  lly.setVisibility(View.VISIBLE);
			  TotalSleep();
			  Collections.reverse(SIH_Constants.arrSleepHistoryData_Instanc);
			  setListAdapter(listAdapter);
			  
			  ///offline data
			  sleepHistoryObj.open();
			  // The day's cached rows are always deleted, and they are rewritten from the server
			  // copy only within 14 days of the current date, so older days keep no cache after a
			  // fetch.
			  sleepHistoryObj.deleteSleepWithdate(Selected_Date);
			   
			   int days	= (int)((cuurentDate.getTimeInMillis()-calChangingDate.getTimeInMillis())/ (1000 * 60 * 60 * 24));
					
			   System.out.println("days"+days);
			   	if(days<=14)
				 {
			  
			      // Inserts follow the reversed order shown in the list.
			      for(int i=0;i<SIH_Constants.arrSleepHistoryData_Instanc.size();i++)
			      {
			   	   SleepHistoryData schSyn=SIH_Constants.arrSleepHistoryData_Instanc.get(i);
		           sleepHistoryObj.insertSleepHistoryData(schSyn);
		           
		       	   System.out.println("actvity"+SIH_Constants.arrSleepHistoryData_Instanc.get(i).activityId);
			   }
			  }
			 }else
			 {
			  TotalSleep();
			  lly.setVisibility(View.GONE);
			  }
	 
	         sleepHistoryObj.close();
	  }
	  
	  @Override
	  protected void onPreExecute() {

			// The wait dialog is shown on the main thread before the fetch and dismissed in
			// onPostExecute if it is still showing.
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
	  }
	}
	
	/**
	 * Sends one local row to the server with the literal 'I'; when the response code is '0' and an
	 * activity id comes back, the server id is recorded against the local one.
	 */
	public class getSleepSyncWSCall extends AsyncTask<SleepHistoryData,Void, String>{

		  private final ProgressDialog dialog = new ProgressDialog(getActivity());
		  String actvityID;

		  @Override
		  protected String doInBackground(SleepHistoryData... schSyn) {
			  
			  SleepHistoryData schSyno=schSyn[0];
			  // The local activity id is kept so that onPostExecute can match the row it sent.
			  actvityID=schSyno.activityId;
			  
			   String sleepLogResponse = SleepLog_WS.getSleepLogWSSyncCall(schSyno.sleepStart,schSyno.sleepEnd,schSyno.activityId, "I");
			  
		      return sleepLogResponse;
		  }
		  
		  @Override
		  protected void onPostExecute(String sleepLogResponse) {
		
			  // Unlike the history task, this task still runs the database update below after the
			  // fragment is detached.
			  if(isAdded()){ 
			 	  if (dialog.isShowing()) {
						dialog.dismiss();
			 	  }
		       } 
		         String strResponseCode = null;
		         String StrActivityID = null;
		         // The reply is parsed even when it is null; only a non-null parse result fills
		         // the code and the id.
		         XmlPullParserData sleepLogHistoryData = SleepLog_WS.ParseSleepLogResponse(sleepLogResponse);
		         if (sleepLogHistoryData != null) {
		          	   StrActivityID = sleepLogHistoryData.activityId;
		          	   strResponseCode = sleepLogHistoryData.responseCode;
		          	   System.out.println("Responsecode"+strResponseCode);
			         }

			  // Both checks must pass; a non-zero code or a missing id leaves the local row
			  // untouched.
			  if(strResponseCode!=null&&strResponseCode.equalsIgnoreCase("0")&&StrActivityID!=null)
			  {
				  //Mark the local record as synced
				  sleepHistoryObj.open();
				  sleepHistoryObj.syncUpdateSleepHistoryData(actvityID,StrActivityID);
				  sleepHistoryObj.close();
			  }
		  }
		  
		  @Override
		  protected void onPreExecute() {

				dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
		  }
		}

	/**
	 * Offline load used at view creation: reads the shown day from the local table. In the empty
	 * case it hides the list without calling TotalSleep, so the total label keeps whatever text it
	 * had.
	 */
	public void callSleepHistory()
	{
	       //get offline Data for the selected date
        	String Selectedquery="SELECT * FROM sleep_history where sleepstart like '%"+Selected_Date+"%' and deleteflag!= 'D'";
			 sleepHistoryObj.open();
			 sleepHistoryObj.getDataFromSleepTable(Selectedquery);
			 sleepHistoryObj.close();
			 
			 if(SIH_Constants.arrSleepHistoryData_Instanc!=null&&SIH_Constants.arrSleepHistoryData_Instanc.size()>0)
			 {
			  lly.setVisibility(View.VISIBLE);
			  TotalSleep();
			  Collections.reverse(SIH_Constants.arrSleepHistoryData_Instanc);
			  setListAdapter(listAdapter);
			 }else
			 {
			  lly.setVisibility(View.GONE);
			  }
	}
	
	
	/**
	 * When online, builds the graph URL from the base URL, the day reformatted by
	 * SIH_Constants.getGraphDateFormat, the member number and a language flag, then loads it; when
	 * offline, the graph frame is hidden.
	 */
	public void loadGraphWebView()
	{
	if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
	{
		// The language flag is 2 for an Arabic default locale and 1 for any other.
		boolean language = Locale.getDefault().getLanguage().equalsIgnoreCase("ar") ? true : false;
		int value = 1;
		if (language)
		{
			value = 2;
		}
		graphLayout.setVisibility(View.VISIBLE);
		grapDate = SIH_Constants.getGraphDateFormat(Selected_Date);
		String para="&Activity=4&MemberID="+SIH_Constants.strMemberShipNumber+"&Language="+value;
		String webViewURL = SIH_Constants.GraphWebViewURL + grapDate + para;
		 
		// Shows the spinner; Callback.onPageFinished hides it when the page completes.
		graphProgress=(ProgressBar) rootView.findViewById(R.id.graph_progress);
	    graphProgress.setVisibility(View.VISIBLE);
		graphView.getSettings().setJavaScriptEnabled(true);
		graphView.setWebChromeClient(new WebChromeClient());
		graphView.loadUrl(webViewURL);
		// The last URL loaded is kept in a shared constant.
		SIH_Constants.graphWebViewURL = webViewURL;
		graphView.setInitialScale(current_scale_level);
		Log.i("Webview Logs", "Webview Url ::::::::::::::: " + webViewURL);
		graphView.setWebViewClient(new Callback());
	}else
	{///offline data
		graphLayout.setVisibility(View.GONE);
	
	}
		
	}
	
	/**
	 * Opens GraphWebView as a separate activity.
	 */
	public View.OnClickListener graphExpandListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			Intent 	i = new Intent(getActivity(),GraphWebView.class);
			startActivity(i);
		}
	};

}
