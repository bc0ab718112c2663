/*
 * Edits or deletes one stored sleep entry, the one held in SIH_Constants.strSleepHistory_For_Edit,
 * inside a support Fragment. onCreateView splits the entry's "yyyy-MM-ddTHH:mm:ss" start and end
 * strings into the calendars, date strings and time fields, then setCurrentDateOnView fills the
 * screen. Date pickers, time pickers and a stopwatch rewrite strStartDate, strEndDate and the two
 * time fields. The Log It handler turns these into full timestamps, validates them, checks them
 * for overlap against the local sleep table and starts getSleepLogWSCall. That task reads the same
 * instance fields in the background, updates the local row and returns to SleepFragment; deletion
 * runs through a confirmation dialog and getSleepLogWSDeleteCall in the same way.
 */
package com.velvalio.actionbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.AndroidUtility;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.SleepHistoryData;
import com.zentezo.model.XmlPullParserData;
import com.zentezo.sih.db.operation.SleepLogHistoryDataBaseOperaton;
import com.zentezo.sih.twitter.TwitterPost;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.SleepLog_WS;
import com.elvidor.stepintohealth.MemoryActivity;
import com.elvidor.stepintohealth.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.mellara.widgetdemo.Utility;

/**
 * The fields below are shared between the click listeners, the picker callbacks and the two
 * AsyncTasks, so the last handler to run decides what gets sent.
 */
@SuppressLint("NewApi")
public class SleepUpdateLog extends Fragment {

	View rootView;
	TextView tvDate,tvTitle;
	Button btnCancel, btnLogIt;
	ImageView btnTimer ,imStart ,imEnd ,imShare ,imDelete ,imPlus , imEdit;
	EditText etStart, etEnd;
	/**
	 * Last date chosen in either date picker, written by both ondateStart and ondateEnd.
	 */
	int iYear, iMonth, iDay;
	/**
	 * Each calendar holds the entry's date plus the hour and minute from setCurrentDateOnView or a
	 * time picker; the pickers open on these values.
	 */
	Calendar calStartDate, calEndDate, calToday;

	RelativeLayout imNoti;
	CustomDailog alertDialog,dialogAlert;
	/**
	 * Static, so it is shared by every instance. btnLogItLis stores whole minutes as text here,
	 * e.g. "450", and the stopwatch stores "h m sec" text; getSleepLogWSCall saves whichever was
	 * written last as sleepTime.
	 */
	static String  TimeSlept;

	/**
	 * strStartTime and strEndTime are "HH:mm:ss" strings built by btnLogItLis and read by
	 * getSleepLogWSCall.
	 */
	String strStartTime, strEndTime, strToday;
	private AlertDialog mAlertDialog;
	private LogActivityOfflineMode objectofflinedatfromDB;
	Dialog show;
	/**
	 * "yyyy-MM-dd" date parts of the start and end, first copied from the stored entry, then
	 * replaced by the date pickers.
	 */
	String strStartDate, strEndDate;
	/**
	 * start is true while the stopwatch runs; opening the end time picker sets it back to false.
	 */
	boolean start, timepicker;
	SleepLogHistoryDataBaseOperaton sleepHistoryObj;
	String soResponse,strSleepLogResponse, strSleepLog;
	InternetConnectionDetecter conn;

	int shareMonth, shareDay;
	
	SleepHistoryData sleepData;
	/**
	 * Id of the entry being edited; callSleepHistoryData lets the new times overlap rows that
	 * carry this id.
	 */
	String userSleepID;

	/** Stop Watch **/
	long startTime = 0L;

	/**
	 * Runs updateTimerThread; imTimerLis removes it from this handler when the stopwatch stops.
	 */
	Handler customHandler = new Handler();

	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;

	private String[] mMonth = { "January", "February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December" };

	/**
	 * Parses the stored sleep and exercise timestamps in the overlap checks; the pattern has no
	 * zone, so the device's default time zone applies.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	@SuppressLint("RtlHardcoded")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.log_sleep, container, false);

		alertDialog = new CustomDailog(getActivity());

		objectofflinedatfromDB = new LogActivityOfflineMode(getActivity());
		sleepHistoryObj = new SleepLogHistoryDataBaseOperaton(getActivity());

		calStartDate = Calendar.getInstance();
		calEndDate = Calendar.getInstance();
		calToday = Calendar.getInstance();
		
		conn = new InternetConnectionDetecter(getActivity());
		// The entry comes from a static field, so SIH_Constants.strSleepHistory_For_Edit must be
		// set before this fragment's view is created; every parse below reads it.
		sleepData = SIH_Constants.strSleepHistory_For_Edit;

		/** Initialize **/
		userSleepID = sleepData.activityId;
		String strSleepStartDate = sleepData.sleepStart;
		// Splits the text before "T" at its first and last '-' into year, month and day.
		// Integer.parseInt throws NumberFormatException if a part is not a number.
		String strSleepStartdate = strSleepStartDate.substring(0,strSleepStartDate.indexOf("T"));
		String strSleepStartyear = strSleepStartdate.substring(0,strSleepStartdate.indexOf("-"));
		String strSleepStartmonth = strSleepStartdate.substring(strSleepStartdate.indexOf("-")+1,strSleepStartdate.lastIndexOf("-"));
		String strSleepStartday = strSleepStartdate.substring(strSleepStartdate.lastIndexOf("-")+1);		
		
		int iSshareYear = Integer.parseInt(strSleepStartyear);
		shareMonth = Integer.parseInt(strSleepStartmonth);
		shareDay= Integer.parseInt(strSleepStartday);
		System.out.println(iSshareYear+"/"+shareMonth+"/"+shareDay);
		// Calendar months count from zero, so the parsed month is lowered by one. The hour and
		// minute still hold the current time until setCurrentDateOnView overwrites them.
		calStartDate.set(iSshareYear, shareMonth-1, shareDay);

		
		String strSleepEndDate = sleepData.sleepEnd;
		String strSleepEnddate = strSleepEndDate.substring(0,strSleepEndDate.indexOf("T"));
		String strSleepEndyear = strSleepEnddate.substring(0,strSleepEnddate.indexOf("-"));
		String strSleepEndmonth = strSleepEnddate.substring(strSleepEnddate.indexOf("-")+1,strSleepEnddate.lastIndexOf("-"));
		String strSleepEndday = strSleepEnddate.substring(strSleepEnddate.lastIndexOf("-")+1);		
		
		int iEshareYear = Integer.parseInt(strSleepEndyear);
		int eshareMonth = Integer.parseInt(strSleepEndmonth);
		int eshareDay= Integer.parseInt(strSleepEndday);
		
		
		// Same zero-based month adjustment as for the start date.
		calEndDate.set(iEshareYear, eshareMonth-1, eshareDay);

		System.out.println(iEshareYear+"/"+eshareMonth+"/"+eshareDay);
		
		tvDate = (TextView) rootView.findViewById(R.id.date_sleeplog);
		
		
		btnTimer = (ImageView) rootView.findViewById(R.id.timer_logsleep);
		btnTimer.setOnClickListener(imTimerLis);
		
		etStart = (EditText) rootView.findViewById(R.id.start_logsleep);
		// With touch focus turned off, a tap fires the click listener and opens a picker instead
		// of the keyboard.
		etStart.setFocusableInTouchMode(false);
		etStart.setOnClickListener(etStartLis);
		
		etEnd = (EditText) rootView.findViewById(R.id.end_logsleep);
		etEnd.setFocusableInTouchMode(false);
		etEnd.setOnClickListener(etEndLis);
		
		imStart = (ImageView) rootView.findViewById(R.id.startimg_logsleep);
		imStart.setOnClickListener(imStartLis);
		
		imEnd = (ImageView) rootView.findViewById(R.id.endimg_logsleep);
		imEnd.setOnClickListener(imEndLis);
		
		btnLogIt = (Button) rootView.findViewById(R.id.logit_sleeplog);
		btnLogIt.setOnClickListener(btnLogItLis);
		// The shared log layout is reused, so the button label is switched to the update text.
		btnLogIt.setText(getResources().getString(R.string.update_btn));
		
		btnCancel = (Button) rootView.findViewById(R.id.cancel_sleeplog);
		btnCancel.setOnClickListener(btnCancelLis);
		
		/* fill date+time separately*/
		String strSTime = sleepData.sleepStart;
		String strSTimer = sleepData.sleepEnd;
		// Takes the text between "T" and the last ':', so "23:05:00" shows as "23:05".
		etStart.setText(strSTime.substring(strSTime.indexOf("T")+1,strSTime.lastIndexOf(":")));
		etEnd.setText(strSTimer.substring(strSTimer.indexOf("T")+1,strSTimer.lastIndexOf(":")));
		/** Custom ActionBar **/
		tvTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		tvTitle.setText(R.string.lod_sleep_tv_header);
		tvTitle.setVisibility(View.VISIBLE);
		
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.VISIBLE);
		imShare.setOnClickListener(imShareLis);
		
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PopAlertMenu();
			}
		});
		
		imDelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);		
		imDelete.setVisibility(View.VISIBLE);
		imDelete.setOnClickListener(imDeleteLis);
		
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);		
		imPlus.setVisibility(View.GONE);
		
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);		
		imEdit.setVisibility(View.GONE);
		 
		/** Call CurrentDate **/
		setCurrentDateOnView();
		
		return rootView;

	}
	
	/**
	 * Opens a 12-hour time picker (the false argument) at calStartDate's hour and minute;
	 * onTimeStart receives the result.
	 */
	public View.OnClickListener etStartLis = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			new TimePickerDialog(getActivity(), onTimeStart, calStartDate.get(Calendar.HOUR_OF_DAY),
					calStartDate.get(Calendar.MINUTE), false).show();
		}
	};

	public View.OnClickListener etEndLis = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Opening the end time picker puts the stopwatch back in its idle state, so its next
			// tap starts a new timing instead of stopping one.
			btnTimer.setImageResource(R.drawable.icon_play);
			start = false;
			new TimePickerDialog(getActivity(), onTimeEnd, calEndDate.get(Calendar.HOUR_OF_DAY),
					calEndDate.get(Calendar.MINUTE), false).show();
		}
	};

	/**
	 * Opens the start date picker at calStartDate's date; ondateStart receives the result.
	 */
	public View.OnClickListener imStartLis = new View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@TargetApi(19)
		@Override
		public void onClick(View arg0) {
			DatePickerDialog dialog;

			dialog = new DatePickerDialog(getActivity(), ondateStart,
					calStartDate.get(Calendar.YEAR),
					calStartDate.get(Calendar.MONTH),
					calStartDate.get(Calendar.DAY_OF_MONTH));

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

			Date endDate = null;
			Date startDate = null;

			// Both bounds are read from calStartDate, and the zero-day add leaves it unchanged, so
			// minimum and maximum are the same day and the picker offers only the current start
			// date.
			int minYear = calStartDate.get(Calendar.YEAR);
			int minMonth = calStartDate.get(Calendar.MONTH)+1;
			int minDate = calStartDate.get(Calendar.DAY_OF_MONTH);

			calStartDate.add(Calendar.DATE, 0);
			int maxYear = calStartDate.get(Calendar.YEAR);
			int maxMonth = calStartDate.get(Calendar.MONTH)+1;
			int maxDate = calStartDate.get(Calendar.DAY_OF_MONTH);

			try {
				String finalMinDate = minYear + "/" + minMonth + "/" + minDate;
				startDate = sdf.parse(finalMinDate);

				String finalMaxDate = maxYear + "/" + maxMonth + "/" + maxDate;
				endDate = sdf.parse(finalMaxDate);

				System.out.println("start:"+minYear + "/" + minMonth + "/" + minDate);
				System.out.println("end"+maxYear + "/" + maxMonth + "/" + maxDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			dialog.getDatePicker().setMinDate(endDate.getTime());
			dialog.getDatePicker().setMaxDate(startDate.getTime());
			// Set each time a date dialog opens; nothing in this class reads it back.
			timepicker = true;

			dialog.show();
			// Zero-padded, as in imEndLis, until ondateStart overwrites it.
			strStartDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calStartDate.getTime());
			
			/** Set Current Date **/
			calStartDate.add(Calendar.DATE, 0);
		}
	};

	/**
	 * Opens the end-date picker. It allows only the start day, or the start day and the next day
	 * when the start date differs from today's date. The day, month and year are all
	 * compared.
	 */
	public View.OnClickListener imEndLis = new View.OnClickListener() {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View arg0) {
			// The picker opens on calEndDate's date, but its range is derived from calStartDate
			// below.
			DatePickerDialog dialog;

			dialog = new DatePickerDialog(getActivity(), ondateEnd,
					calEndDate.get(Calendar.YEAR),
					calEndDate.get(Calendar.MONTH),
					calEndDate.get(Calendar.DAY_OF_MONTH));

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

			Date startDate = null;
			Date endDate = null;
			
			boolean currDate = false;
			
			Calendar calNow = Calendar.getInstance();
			int currDateM = calNow.get(Calendar.DAY_OF_MONTH);
			int d = calStartDate.get(Calendar.DAY_OF_MONTH);

			if(currDateM == d && calNow.get(Calendar.MONTH) == calStartDate.get(Calendar.MONTH)
					&& calNow.get(Calendar.YEAR) == calStartDate.get(Calendar.YEAR)){
				currDate = false;
			}else {
				currDate = true;
			}
			
			
			int minYear = calStartDate.get(Calendar.YEAR);
			int minMonth = calStartDate.get(Calendar.MONTH)+1;
			int minDate = calStartDate.get(Calendar.DAY_OF_MONTH);

			int add = 0;
			
			if(currDate){
				add = 1;
			}
			
			
			// calStartDate is moved forward by add days only to read the upper bound and moved
			// back by the same amount after dialog.show(), so it is unchanged when the handler
			// returns. Adding one day to the last day of a month rolls into the next month.
			calStartDate.add(Calendar.DATE, add);
			int maxYear = calStartDate.get(Calendar.YEAR);
			int maxMonth = calStartDate.get(Calendar.MONTH)+1;
			int maxDate = calStartDate.get(Calendar.DAY_OF_MONTH);

			try {
				String finalMinDate = minYear + "/" + minMonth + "/" + minDate;
				startDate = sdf.parse(finalMinDate);

				String finalMaxDate = maxYear + "/" + maxMonth + "/" + maxDate;
				endDate = sdf.parse(finalMaxDate);
				
				System.out.println("start:"+minYear + "/" + minMonth + "/" + minDate);
				System.out.println("end"+maxYear + "/" + maxMonth + "/" + maxDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// If the start date is today the range is that single day; otherwise the range is the
			// start day through the following day.
			dialog.getDatePicker().setMinDate(startDate.getTime());
			dialog.getDatePicker().setMaxDate(endDate.getTime());
			timepicker = true;

			dialog.show();
			// Until a date is picked, strEndDate holds the current end date, zero-padded.
			// ondateEnd replaces it with the picked date.
			strEndDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calEndDate.getTime());
			
			/** Set Current Date **/
			calStartDate.add(Calendar.DATE, -add);
		}
	};
	
	/**
	 * Stores the picked start date. Calendar.set with year, month and day keeps the hour and
	 * minute already in calStartDate.
	 */
	DatePickerDialog.OnDateSetListener ondateStart = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {

			System.out.println("ondateondate");

			String strDate = String.valueOf(selectedYear) + "/"+ new SimpleDateFormat("MMM").format(calStartDate.getTime())+ "/" + String.valueOf(selectedDay);
			iYear = selectedYear;
			iMonth = selectedMonth;
			iDay = selectedDay;

			calStartDate.set(iYear, iMonth, iDay);

			// DatePicker months count from zero, so selectedMonth 2 and day 7 give "03" and "07",
			// and strStartDate becomes the year followed by "-03-07".
			String strMonth = "" + (selectedMonth + 1);
			String strDay = "" + selectedDay;

			/** Condition for one digit make to double(01,02,03,.....) **/
			if ((selectedMonth + 1) < 10) {
				strMonth = "0" + strMonth;
			}
			if ((selectedDay) < 10) {
				strDay = "0" + strDay;
			}
			
			strStartDate = iYear + "-" + strMonth + "-" + strDay;
			System.out.println("strStartDate"+strStartDate);
		}
	};

	/**
	 * Same as ondateStart, for calEndDate and strEndDate.
	 */
	DatePickerDialog.OnDateSetListener ondateEnd = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			
			System.out.println("ondateondate");

			String strDate = String.valueOf(selectedYear) + "/"+ new SimpleDateFormat("MMM").format(calEndDate.getTime())+ "/" + String.valueOf(selectedDay);
			iYear = selectedYear;
			iMonth = selectedMonth;
			iDay = selectedDay;

			calEndDate.set(iYear, iMonth, iDay);
			String strMonth = "" + (selectedMonth + 1);
			String strDay = "" + selectedDay;

			/** Condition for one digit make to double(01,02,03,.....) **/
			if ((selectedMonth + 1) < 10) {
				strMonth = "0" + strMonth;
			}
			if ((selectedDay) < 10) {
				strDay = "0" + strDay;
			}
			
			strEndDate = iYear + "-" + strMonth + "-" + strDay;
			
			System.out.println("strEndDate"+strEndDate);
		}
	};

	/**
	 * Updates calStartDate's hour and minute and shows them zero-padded, e.g. 9 and 5 give
	 * "09:05". btnLogItLis later reads this text, not the calendar.
	 */
	TimePickerDialog.OnTimeSetListener onTimeStart = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			
			System.out.println("hourOfDayhourOfDay"+hourOfDay);
			calStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calStartDate.set(Calendar.MINUTE, minute);

			String strHour = "" + hourOfDay;

			if (hourOfDay < 10) {
				strHour = "0" + strHour;
			}
			String strMinute = "" + minute;

			if (minute < 10) {
				strMinute = "0" + strMinute;
			}

			etStart.setText(strHour + ":" + strMinute);
		}
	};

	/**
	 * Same as onTimeStart, for calEndDate and the end field.
	 */
	TimePickerDialog.OnTimeSetListener onTimeEnd = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			System.out.println("hourOfDayhourOfDay"+hourOfDay);
			calEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calEndDate.set(Calendar.MINUTE, minute);

			String strHour = "" + hourOfDay;

			if (hourOfDay < 10) {
				strHour = "0" + strHour;
			}
			String strMinute = "" + minute;

			if (minute < 10) {
				strMinute = "0" + strMinute;
			}

			etEnd.setText(strHour + ":" + strMinute);
		}
	};
	
	/**
	 * Deletion needs Wi-Fi here; deleteConfirmationDailog then also checks for any network through
	 * checkConnection.
	 */
	public View.OnClickListener imDeleteLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(!stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
				PopUpAlert();
			} else {
				deleteConfirmationDailog();
			}
		}
	};
	
	/**
	 * Validates the edited times, checks them for overlap against the local sleep table and starts
	 * the update task.
	 */
	public View.OnClickListener btnLogItLis = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			
			// Disabled while the handler runs, to block a second tap; it is re-enabled on the
			// overlap rejection path before returning, and at the end on every other path,
			// including right after the update task has been started.
			btnLogIt.setEnabled(false);
			
		String endTime =etEnd.getText().toString();
		String startTime=etStart.getText().toString();

		// Both fields must contain ':'; an empty or non-time field ends with a toast, the end
		// field being checked after the start field.
		if (startTime != null && startTime.contains(":")) {
			if (endTime != null && endTime.contains(":")) {
				// ":00" is appended and the parts are re-padded, so a field reading "9:5" becomes
				// "09:05:00".
				String endTimeSecond=endTime+":"+"00";
				String startTimeSecond=startTime+":"+"00";

				strToday =sleepData.sleepStart.substring(0,sleepData.sleepStart.indexOf("T"));
				strEndTime=endTimeSecond;

				String startHr=startTimeSecond.substring(0,startTimeSecond.indexOf(":"));
				String startMin=startTimeSecond.substring(startTimeSecond.indexOf(":")+1,startTimeSecond.lastIndexOf(":"));
				String starteSec=startTimeSecond.substring(startTimeSecond.lastIndexOf(":")+1);

				int startMinnew=Integer.parseInt(startHr.trim());
				int startMinsnew=Integer.parseInt(startMin.trim());
				int startSecnew=Integer.parseInt(starteSec.trim());

				if(startMinnew<10){
					startHr="0"+startMinnew;
				}
				if(startMinsnew<10){
					startMin="0"+startMinsnew;
				}
				if(startSecnew<10){
					starteSec="0"+startSecnew;
				}
				strStartTime=startHr+":"+startMin+":"+starteSec;

				String endHr=endTimeSecond.substring(0,endTimeSecond.indexOf(":"));
				String endMin=endTimeSecond.substring(endTimeSecond.indexOf(":")+1,endTimeSecond.lastIndexOf(":"));
				String endSec=endTimeSecond.substring(endTimeSecond.lastIndexOf(":")+1);

				int endHrnew=Integer.parseInt(endHr.trim());
				int endMinsnew=Integer.parseInt(endMin.trim());
				int endSecnew=Integer.parseInt(endSec.trim());

				if(endHrnew<10){
					endHr="0"+endHrnew;
				}
				if(endMinsnew<10){
					endMin="0"+endMinsnew;
				}
				if(endSecnew<10){
					endSec="0"+endSecnew;
				}
				strEndTime=endHr+":"+endMin+":"+endSec;


				int totalstart=Integer.parseInt(endHr.trim());
				int totalstarts = Integer.parseInt(startHr.trim());

				int totalendmins=Integer.parseInt(endMin.trim());
				int totalstartmins = Integer.parseInt(startMin.trim());

				int totalendsec=Integer.parseInt(endSec.trim());
				int totalstartsec = Integer.parseInt(starteSec.trim());

				// The date part comes from the stored entry or a date picker and the time part
				// from the text fields, so changing only a time keeps the original dates.
				String dtStart = strStartDate+"T"+strStartTime;
				String dtEnd = strEndDate+"T"+strEndTime;

				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				Date date1 = null;
				Date date2 = null;

				long dateinmillis1=0;
				long dateinmillis2=0;

				int totalMinsDifer = 0;
				try {

					date1 = format.parse(dtStart);
					date2 = format.parse(dtEnd);

					System.out.println(date1);
					System.out.println("dtStart"+dtStart);
					System.out.println("dtEnd"+dtEnd);
					dateinmillis1=date1.getTime();
					dateinmillis2=date2.getTime();

					// diff is in milliseconds and is divided down to whole minutes, truncated.
					// From 23:00 to 06:30 the next day: 27,000,000 ms gives 450 minutes, stored as
					// "450".
					long diff = date2.getTime() - date1.getTime();
					long days = diff / (24 * 60 * 60 * 1000);
					TimeSlept = (int) (diff / (60 * 1000)) + "";
					totalMinsDifer = (int) (diff / (60 * 1000));
					System.out.println( "totalMinsDifer"+totalMinsDifer);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				long millis = System.currentTimeMillis();
				// Checks run in order: start before now, end before now, duration above zero,
				// duration at most 1440 minutes (24 hours), then the overlap check.
				if(dateinmillis1<millis){

					if(dateinmillis2<millis) {
						/** Time diffrence **/

						if (totalMinsDifer > 0) {


							/** validate **/
							if (totalMinsDifer >= 0
									&& totalMinsDifer <= 1440) {
								
								try {
									// false means another entry's span overlaps the new times, or
									// that the query found no rows at all; either way the
									// "sleep_id" alert is shown and nothing is sent.
									boolean bFlag = callSleepHistoryData(date1, date2);
									if(bFlag){
										Log.e("sleep Record is Present", "YES it is there");
										alertDialog.callAlertDailog("sleep");
									}else {
										Log.e("Sleep preent with another sleep ID---YES", "No Records found");
										alertDialog.callAlertDailog("sleep_id").show();
										
										btnLogIt.setEnabled(true);
										
										return;
									}
								} catch (Exception e) {
									// An exception from the overlap check, e.g. an unparsable
									// stored timestamp, is only printed, and the update is still
									// sent.
									e.printStackTrace();
								}

		
								/** WebService called **/
								postSleepLogData();
							}else{

								Toast.makeText(
										getActivity(),
										"Entered Sleep Time Wrong ",
										Toast.LENGTH_LONG)
										.show();
							}
						} else {
							Toast.makeText(
									getActivity(),
									"Start time should not be greater than end time",
									Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(
								getActivity(),
								"End time should not be greater than current time",
								Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(getActivity(),
							"Start time should not be greater than current time",
							Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.sleep_log_endtime),
						Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(getActivity(),
					"Please enter start time",
					Toast.LENGTH_LONG).show();
		}
		
		btnLogIt.setEnabled(true);
		
		}
	};
	
	/**
	 * Replaces the container with a new SleepFragment; no addToBackStack call is made, so Back
	 * does not return to this screen.
	 */
	public View.OnClickListener btnCancelLis = new View.OnClickListener() {

		@SuppressLint("Override")

		@Override
		public void onClick(View v) {

			SleepFragment fragment = new SleepFragment();
			android.support.v4.app.FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			fragmentTransaction.replace(R.id.frame_container, fragment);
			fragmentTransaction.commit();
		}
	};
	
	/**
	 * Builds share messages from the stored entry, not from the edited fields, and shows them in a
	 * custom dialog; Wi-Fi is required.
	 */
	public View.OnClickListener imShareLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if(!stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
				PopUpAlert();
			} else {
				final Dialog dailog = new Dialog(getActivity());

				// no title style
				dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				// set the custom layout
				dailog.setContentView(R.layout.customalert);

				/** Slept minutes as hh.mm **/
				String strSleepTime = sleepData.sleepTime;
				String strTimeSlept;
				// sleepTime is read as whole minutes and shown as hours.minutes, e.g. "450" gives
				// 7 and 30, which becomes "07.30"; a null or empty value gives "00.00".
				if (strSleepTime != null && strSleepTime.length() > 0) {
					int totalMins = Integer.parseInt(strSleepTime);
					int hours = totalMins / 60;
					int mins = totalMins % 60;

					String strHour = "" + hours;
					if (hours < 10) {
						strHour = "0" + strHour;
					}
					String strMinute = "" + mins;
					if (mins < 10) {
						strMinute = "0" + strMinute;
					}
					strTimeSlept = strHour + "." + strMinute;
				} else {
					strTimeSlept = "00.00";
				}
				System.out.println("strTimeSlept" + strTimeSlept);

				String strStart = sleepData.sleepStart.substring(sleepData.sleepStart.indexOf("T")+1);
				String strSh = strStart.substring(0,strStart.indexOf(":"));
				String strSm = strStart.substring(strStart.indexOf(":")+1,strStart.lastIndexOf(":"));
				String strShareStartTime = Integer.parseInt(strSh) + ":" + strSm + " ";

				String sleepStart = sleepData.sleepStart;

				/** Facebook message **/
				final String msg;
				// For an Arabic default locale, Utility.getTime gets true and a space is placed
				// before the time; other locales get false and no space.
				if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
					String time = Utility.getTime(sleepStart, true);
					msg = getResources().getString(R.string.sleep_facebook_string_1) + " " + strTimeSlept + " "
							+ getResources().getString(R.string.sleep_facebook_string_2) + " "
							+ time + " " + Utility.getDate(sleepStart) + ".";
				} else {
					String time = Utility.getTime(sleepStart, false);
					msg = getResources().getString(R.string.sleep_facebook_string_1) + " " + strTimeSlept + " "
							+ getResources().getString(R.string.sleep_facebook_string_2) + time
							+ " " + Utility.getDate(sleepStart) + ".";
				}

				((LinearLayout) dailog.findViewById(R.id.fb_calert)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("SleepUpdate", "Sleep update facebook msg is " + msg);
						Intent intent = new Intent(getActivity(), MemoryActivity.class);
						intent.putExtra("FacebookMsg", msg);
						startActivity(intent);
						dailog.dismiss();
					}
				});

				/** Twitter message **/
				final String twitterMsg;
				// The Arabic message uses the three Twitter strings and includes the start time;
				// other locales reuse the Facebook strings and leave the time out.
				if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
					String time = Utility.getTime(sleepStart, true);
					twitterMsg = getResources().getString(R.string.sleep_twitter_string_1) + " "
							+ time + " " + getResources().getString(R.string.sleep_twitter_string_2)
							+ " " + strTimeSlept + " "
							+ getResources().getString(R.string.sleep_twitter_string_3) + " "
							+ Utility.getDate(sleepStart) + ".";
				} else {
					Utility.getTime(sleepStart, false);
					twitterMsg = getResources().getString(R.string.sleep_facebook_string_1) + " "
							+ strTimeSlept + " " + getResources().getString(R.string.sleep_facebook_string_2)
							+ " " + Utility.getDate(sleepStart) + ".";
				}

				((LinearLayout) dailog.findViewById(R.id.layoutTwitter)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("SleepUpdate", "Sleep update twitter msg is " + twitterMsg);
						// TwitterPost.Post is given the activity and the message, with null as its
						// third argument.
						new TwitterPost().Post(getActivity(), twitterMsg, null);
						dailog.dismiss();
					}
				});

				((Button) dailog.findViewById(R.id.ok_calert)).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dailog.dismiss();
					}
				});

				dailog.show();
			}
		}
	};
	
	public View.OnClickListener llySIHLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
		}
	};

	/**
	 * Opens MemoryActivity without the "FacebookMsg" extra that the share dialog passes.
	 */
	public View.OnClickListener llyFBLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent(getActivity(), MemoryActivity.class);
			startActivity(intent);
		}
	};
	

	/**
	 * First tap: takes the uptime, writes the current "HH:mm" into the start field and a temp
	 * constant, and shows the stop icon. Second tap: writes the end field and the elapsed time.
	 * calStartDate and calEndDate are not touched.
	 */
	public View.OnClickListener imTimerLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String stTime = Time();
			if (start) {
				start = false;
				customHandler.removeCallbacks(updateTimerThread);
				etEnd.setText("" + stTime);
				SIH_Constants.strEndTime_SleepLog_temp=""+stTime;
				btnTimer.setImageResource(R.drawable.icon_play);
				// SystemClock.uptimeMillis does not advance while the device is in deep sleep, so
				// that time is left out of the elapsed value.
				timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
				// Built from timeInMilliseconds, the time since the first tap, e.g. 3725000
				// ms gives 1 h 2 m 5 sec. Hours wrap after 24.
				int secs = (int) (timeInMilliseconds / 1000) % 60;
				int mins = (int) ((timeInMilliseconds / (1000 * 60)) % 60);
				int hours = (int) ((timeInMilliseconds / (1000 * 60 * 60)) % 24);
				TimeSlept = hours + " h "+ mins + " m " + +secs + " sec ";
				SIH_Constants.strSleptTime_SleepLog_temp_IN_h_m_sec=TimeSlept;
			} else {
				startTime = SystemClock.uptimeMillis();
				start = true;
				SIH_Constants.strStartTime_SleepLog_temp=""+stTime;
				etStart.setText(stTime);
				btnTimer.setImageResource(R.drawable.icon_stop);
			}

		}
	};
	
	 /**
	  * Each run posts itself again with zero delay; while running it refreshes timeInMilliseconds,
	  * and while stopped it rewrites the start field with the current time.
	  */
	 private Runnable updateTimerThread = new Runnable() {
		 @Override
		 public void run() {
			 String stTime;
			 if (start) {
				 timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
			 } else {
				 stTime = Time();
				 etStart.setText("" + stTime);
			 }
			 customHandler.postDelayed(this, 0);
		 }
	 };

	 /**
	  * Current time as HH:mm
	  */
	   public String Time() {
		final String CURRENT_TIME_FORMAT = "HH:mm:ss";
		Long timeInMS = System.currentTimeMillis();
		Date date = new Date(timeInMS);
		SimpleDateFormat sdf = new SimpleDateFormat(CURRENT_TIME_FORMAT);
		int secs = (int) (timeInMS / 1000) % 60;
		long mins = (timeInMS / (1000 * 60)) % 60;
		long hours = (timeInMS / (1000 * 60 * 60)) % 24;

		// Uses Date.getHours and getMinutes, which follow the default time zone, and pads each
		// part, so 7:04 gives "07:04". The secs, mins and hours values computed from epoch
		// milliseconds do not affect the result.
		String strHour = "" + date.getHours();

		if (date.getHours() < 10) {
			strHour = "0" + strHour;
		}

		String strMinute = "" + date.getMinutes();

		if (date.getMinutes() < 10) {
			strMinute = "0" + strMinute;
		}

		return strHour + ":" + strMinute;
	 }
	
	 /**
	  * Shows the dialog built by CustomDailog.createDailog; it is used whenever Wi-Fi is missing.
	  */
	 public void PopUpAlert() {
			CustomDailog dailog = new CustomDailog(getActivity());
			Dialog alertDailog = dailog.createDailog();
			alertDailog.show();

		}

	 
	 /**
	  * Shown from the notification icon; Yes calls NotificationCall.NotifyUser and No closes the
	  * dialog.
	  */
	 public void PopAlertMenu() {
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setMessage("You have not saved your Sleep log, are you sure you want to cancel?.")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									NotificationCall.NotifyUser(getActivity());
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									dialog.cancel();
								}
							});
			final AlertDialog alert = builder.create();
			alert.show();

		}
	 
	 /**
	  * Checks Wi-Fi again before starting the task, because the task reads strStartDate,
	  * strEndDate, strStartTime and strEndTime when it runs.
	  */
	 public void postSleepLogData() {
			
			if(!stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
				PopUpAlert();
			} else {
				getSleepLogWSCall subscriptionPut = new getSleepLogWSCall();
				subscriptionPut.execute();
			}
			
		}

	 /**
	  * Resets both date strings and both time fields from the stored entry. Only hour and minute
	  * go into the calendars; the seconds part is split off but not used.
	  */
	 public void setCurrentDateOnView() {
		
		/** Set Save Date **/	    
		 strStartDate = sleepData.sleepStart.substring(0, sleepData.sleepStart.indexOf("T"));
		strEndDate = sleepData.sleepEnd.substring(0, sleepData.sleepEnd.indexOf("T"));

		/***** StartTime---------------------------------------------------------------- */
		etStart.setText(sleepData.sleepStart.substring(sleepData.sleepStart.indexOf("T")+1,sleepData.sleepStart.lastIndexOf(":")));
		
		String strStart = sleepData.sleepStart.substring(sleepData.sleepStart.indexOf("T")+1);
		String strSh = strStart.substring(0,strStart.indexOf(":"));
		String strSm = strStart.substring(strStart.indexOf(":")+1,strStart.lastIndexOf(":"));
		String strSs = strStart.substring(strStart.lastIndexOf(":")+1);
		
		int iSh = Integer.parseInt(strSh);
		int iSm = Integer.parseInt(strSm);
		
		calStartDate.set(Calendar.HOUR_OF_DAY, iSh);
		calStartDate.set(Calendar.MINUTE, iSm);
		
		/***** EndTime---------------------------------------------------------------- */
		etEnd.setText(sleepData.sleepEnd.substring(sleepData.sleepEnd.indexOf("T")+1,sleepData.sleepEnd.lastIndexOf(":")));
		
		String strEnd = sleepData.sleepEnd.substring(sleepData.sleepEnd.indexOf("T")+1);
		String strEh = strEnd.substring(0,strEnd.indexOf(":"));
		String strEm = strEnd.substring(strEnd.indexOf(":")+1,strEnd.lastIndexOf(":"));
		String strEs = strEnd.substring(strEnd.lastIndexOf(":")+1);
		
		int iEh = Integer.parseInt(strEh);
		int iEm = Integer.parseInt(strEm);
		
		calEndDate.set(Calendar.HOUR_OF_DAY, iEh);
		calEndDate.set(Calendar.MINUTE, iEm);

		/** for today Only  -------------*/
		String strSSdate = strStartDate.substring(strStartDate.lastIndexOf("-")+1);
		
		// Compares only the start day's number with today's day; the full date string is compared
		// as well on the next line.
		int iSSday = Integer.parseInt(strSSdate);
		
		Calendar calendar = Calendar.getInstance();
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		// The stopwatch stays enabled only when the start's date equals today's.
		if(mDay!=iSSday || !strStartDate.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()))){
			btnTimer.setEnabled(false);
		}
		
		String myDate;
		String startDate = strStartDate;
		try {
			// The title date comes from AndroidUtility.getTitleDate; a ParseException leaves the
			// date label empty.
			myDate = AndroidUtility.getTitleDate(startDate);
		} catch (ParseException e) {
			e.printStackTrace();
			myDate = "";
		}

		tvDate.setText(myDate);
		
	}
	 
	 /**
	  * Returns early, after showing the network dialog, when checkConnection fails; Yes starts
	  * getSleepLogWSDeleteCall and No only closes.
	  */
	 public void deleteConfirmationDailog() {

			if(!checkConnection()){
				return;
			}

			AlertDialog.Builder confirmDailog = new AlertDialog.Builder(getActivity());

			confirmDailog.setTitle(getResources().getString(R.string.confrimdelete_label));

			confirmDailog.setMessage(getResources().getString(R.string.delete_logged_record));
			/** YES button click listener **/

			confirmDailog.setPositiveButton(getResources().getString(R.string.yes_label),new DialogInterface.OnClickListener() {

				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(DialogInterface dialog,int which)
				{

					/** WebService called **/
					getSleepLogWSDeleteCall subscriptionPost = new getSleepLogWSDeleteCall();
					subscriptionPost.execute();
					
				}
			});
			/** NO button click listener **/
			confirmDailog.setNegativeButton(getResources().getString(R.string.no_label),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.cancel();
				}
			});
			confirmDailog.show();

		}
	 
	 /**
	  * Shows the R.layout.custom dialog with no title and sets no click handlers on it.
	  */
	 private void callShareDaiLog() {
			Dialog dailog = new Dialog(getActivity());

			// no title style
			dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// set the custom layout
			dailog.setContentView(R.layout.custom);
			dailog.show();
	 }
	 
	 /**
	  * Uses a general network test, unlike the Wi-Fi test used elsewhere; the failure dialog is
	  * kept in dialogAlert and show.
	  */
	 private boolean checkConnection() {
			
			if(!conn.isNetworkAvailable(getActivity())) {
				dialogAlert = new CustomDailog(getActivity());

				show = dialogAlert.createDailog();
				show.show();

				return false;
			} else {
				System.out.println("Internet COnnected");
				return true;
			}
		}
	 
	 @SuppressWarnings("unused")
	protected boolean callSleepHistoryData(Date dtStart, Date dtEnd) throws ParseException {
				Calendar calendar = Calendar.getInstance();
				
				// Rows match when sleepstart contains SIH_Constants.strSelectedDataSleepHistory
				// and deleteflag is not 'D'; afterwards the rows are read from
				// SIH_Constants.arrSleepHistoryData_Instanc rather than from a return value.
				String selectQueryPO = "SELECT * FROM sleep_history where sleepstart like '%"+SIH_Constants.strSelectedDataSleepHistory+"%' and deleteflag!= 'D'";
				sleepHistoryObj.open();
				
				Log.v("selectQuery callSleepHistoryData","selectQuery"+selectQueryPO);
				sleepHistoryObj.getDataFromSleepTable(selectQueryPO);
				sleepHistoryObj.close();
				
				if(SIH_Constants.arrSleepHistoryData_Instanc != null && SIH_Constants.arrSleepHistoryData_Instanc.size() > 0) {
					boolean IS_RECORD_PRESENT = false;
					for(int i=0;i<SIH_Constants.arrSleepHistoryData_Instanc.size();i++ ) {
						
						String strSleepstart = SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepStart; 
						String strSleepEnd = SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepEnd;
						String strSleepid = SIH_Constants.arrSleepHistoryData_Instanc.get(i).activityId;
						
						Log.v("sleep start","==>"+SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepStart);
						Log.v("sleep start","==>"+SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepEnd);
						
						Date date1 = dateFormat.parse(strSleepstart);
						Date date2 = dateFormat.parse(strSleepEnd);
						
						long ldateinmillis1 = date1.getTime();
						long ldateinmillis2 = date2.getTime();
						long lserverdate1 = dtStart.getTime();
						long lserverdate2 = dtEnd.getTime();
						
						// The four tests find any overlap: the new start or end inside a row's
						// span, or the row's start or end inside the new span. A row from another
						// id that overlaps returns false at once, e.g. a row from 22:00 to 06:00
						// against a new span from 05:00 to 07:00. Rows with userSleepID are
						// allowed to overlap.
						if(lserverdate1 >= ldateinmillis1 && lserverdate1 <= ldateinmillis2) {
							if(userSleepID.equals(strSleepid)){
								Log.v("1--YES","==>");
							}else {
								Log.v("record presen for other iD --1","==>"+lserverdate1);
								return false;
							}
						} 
						if(lserverdate2 >= ldateinmillis1 && lserverdate2 <= ldateinmillis2) {
							if(userSleepID.equals(strSleepid)){
								Log.v("2--YES","==>");
							}else {
								Log.v("record presen for other iD --2","==>"+lserverdate1);
								return false;
							}
						} else {
							Log.v("No sleep records found----1","No====>");
						}
						if(ldateinmillis1 >= lserverdate1 && ldateinmillis1 <= lserverdate2) {
							if(userSleepID.equals(strSleepid)){
								Log.v("3--YES","==>");
							}else {
								Log.v("record presen for other iD --3","==>"+lserverdate1);
								return false;
							}
						} 
						if(ldateinmillis2 >= lserverdate1 && ldateinmillis2 <= lserverdate2) {
							if(userSleepID.equals(strSleepid)){
								Log.v("4--YES","==>");
								IS_RECORD_PRESENT = true;
							}else {
								Log.v("record presen for other iD --4","==>"+lserverdate1);
								return false;
							}
						} else {
							Log.v("No sleep records found----2","No====>");
							IS_RECORD_PRESENT = true;
						}
					}
					// When no row caused an early return, every row reaches the last test, which
					// sets the flag true, so any non-empty result returns true.
					return IS_RECORD_PRESENT;
				} else {
					Log.v("No records in sleep history DB",">====No records in sleep history=====<");
					return false;
				}
			}
	 
	 /**
	  * Checks the given span against exercise_history rows for the same selected day. Each row's
	  * end is its start plus its duration read as "hours.minutes", so "1.30" adds 90 minutes.
	  */
	 private boolean callActivtyHistoryData(Date dtStart, Date dtEnd) throws ParseException {
				Calendar calendar = Calendar.getInstance();
			boolean recordpresent=false;
			if(objectofflinedatfromDB!=null){
				String selectQueryPO = "SELECT  * FROM exercise_history where exercise_starttime like '%"+SIH_Constants.strSelectedDataSleepHistory+"%'";
				ArrayList<ActivityLogObject> arr=new ArrayList<ActivityLogObject>();
				Log.v("Loging data","loging data array");
				Log.v("selectQuery callActivtyHistoryData","selectQuery"+selectQueryPO);
				objectofflinedatfromDB.open();
				arr=objectofflinedatfromDB.getOfflineDataFromActivityHistory(selectQueryPO);
				
				Log.v("Size of arr","array size"+arr.size());
				Double hoursFinal = 0.0;
				if(arr != null && arr.size() > 0) {
					boolean IS_RECORD_PRESENT = false;
					for(int i=0;i<arr.size();i++ ) {
						Log.v("startTime===>",""+arr.get(i).startTime);
						Log.v("startTime===>",""+arr.get(i).exerciseData);
						Log.v("Duration===>",""+arr.get(i).duration);
						
						/** Add Duration to the start time and fetch end time **/

						Date date1 = dateFormat.parse(arr.get(i).startTime);
						calendar.setTime( date1 );

						//Add duration here
						String duration[] = arr.get(i).duration.split("\\.");
						Log.v("split arr[]","arr[0]-"+duration[0]);
						Log.v("split arr[]","arr[1]-"+duration[1]);

						int minutes = Integer.parseInt(duration[0]) * 60 + Integer.parseInt(duration[1]);
						String strShowDuration = "duration, " + duration[0] + "h " + duration[1] + " mins" + "==>" +  minutes;
						Log.v("Duration===>","==>" + strShowDuration);

						calendar.add(Calendar.MINUTE, minutes);

						Date date2 = calendar.getTime();
						Log.v("Last logged from DB===>",""+date1);
						Log.v("Last logged with duration from DB===>",""+date2);
						long ldateinmillis1 = date1.getTime();
						long ldateinmillis2 = date2.getTime();

						long lserverdate1 = dtStart.getTime();
						long lserverdate2 = dtEnd.getTime();
						Log.v("serverTime witout duratio===>",""+dtStart);
						Log.v("serverTime with addedDuration===>",""+dtEnd);
						
						// The first three overlap tests break out with true. Otherwise the fourth
						// test sets the flag for each row, so with no break the last row's result
						// is returned.
						if(lserverdate1 >= ldateinmillis1 && lserverdate1 <= ldateinmillis2) {
							Log.v("1---Record Present===>","==>"+strShowDuration);
							IS_RECORD_PRESENT = true;
							break;
						} 
						if(lserverdate2 >= ldateinmillis1 && lserverdate2 <= ldateinmillis2) {
							Log.v("2---Record Present===>","==>"+strShowDuration);
							IS_RECORD_PRESENT = true;
							break;
						} else {
							Log.v("No records found----3","No====>");
						}
						if(ldateinmillis1 >= lserverdate1 && ldateinmillis1 <= lserverdate2) {
							Log.v("3---Record Present===>","==>"+strShowDuration);
							IS_RECORD_PRESENT = true;
							break;
						} 
						if(ldateinmillis2 >= lserverdate1 && ldateinmillis2 <= lserverdate2) {
							Log.v("4---Record Present===>","==>"+strShowDuration);
							IS_RECORD_PRESENT = true;
						} else {
							Log.v("No records found----2","No====>");
							IS_RECORD_PRESENT = false;
						}
					}
					recordpresent=IS_RECORD_PRESENT;
				} else {
					Log.v("No records found----1","No====>");
					recordpresent=false;
				}
			}
			// The helper was opened only inside the null check above, and it is closed under the
			// same condition.
			if(objectofflinedatfromDB!=null){
				objectofflinedatfromDB.close();
			}

			return recordpresent;
		}
	 
	 
	 /**
	  * Sends the edited start and end with the "U" flag. The fields it sends are read when
	  * doInBackground runs, so btnLogItLis must set them before execute.
	  */
	 public class getSleepLogWSCall extends AsyncTask<Void, Void, String> {
			
		    /**
		     * Built with getActivity() when the task object is created, so the task has to be
		     * created while the fragment is attached.
		     */
		    private final ProgressDialog dialog = new ProgressDialog(getActivity());
		    
		    String responseCode=null,activityId = null;
		    @Override
		    protected String doInBackground(final Void... params) {

		    	soResponse = SleepLog_WS.getSleepLogWSCall(strStartDate,strEndDate,strStartTime,strEndTime,sleepData.activityId,"U");
		        
		    	return soResponse; 
		    }

		    @Override
		    protected void onPostExecute(final String soResponse1) {
		    	
		    	if (dialog.isShowing()) {
		            dialog.dismiss();
		        }
		    	
		    	XmlPullParserData LastLogDetailsData = SleepLog_WS.ParseSleepLogResponse(soResponse1);
		    	
		    	if(LastLogDetailsData!=null){
		    		
		    		activityId = LastLogDetailsData. activityId;
		    		responseCode = LastLogDetailsData.responseCode;
		    		System.out.println("Responsecode"+responseCode);

			      }

			      // Success needs response code "0" and a returned activityId that is neither null
			      // nor "0". A null parse result leaves both null, so it ends with the toast.
			      if(responseCode!=null && responseCode.equalsIgnoreCase("0")){
			    	  
			    	  if(activityId!=null && !activityId.equalsIgnoreCase("0") ){
                                    
                                        // The local row keeps the entry's own activityId, not the
                                        // one returned, and takes the new start, end and
                                        // TimeSlept.
                                        SleepHistoryData sightrackerDataObj=new SleepHistoryData();
        							
        							/** Copy One Record to sightrackerDataObj variable **/
                                        sightrackerDataObj.activityId = sleepData.activityId;
                                        sightrackerDataObj.membershipNumber = sleepData.membershipNumber;
                                        sightrackerDataObj.responseCode = sleepData.responseCode;
                                        sightrackerDataObj.sleepEnd = strEndDate+"T"+strEndTime;
                                        sightrackerDataObj.sleepStart = strStartDate+"T"+strStartTime;
                                        sightrackerDataObj.sleepTime = TimeSlept;
                                      
        							
        							/** Update stored record **/
        							sleepHistoryObj.open();
        							sleepHistoryObj.updateSleepHistoryDataOffline(sightrackerDataObj);
        							// The same id is passed as both arguments when marking the row
        							// as synced.
        							sleepHistoryObj.syncUpdateSleepHistoryData(sightrackerDataObj.activityId, sightrackerDataObj.activityId);
        							sleepHistoryObj.close();
        							
				    		SleepFragment fragment = new SleepFragment();
			            	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			            	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			            	
			            	fragmentTransaction.replace(R.id.frame_container, fragment).commit();
			    	  } else {
	    		    		Toast.makeText(getActivity(),  "sleep start, end time can't be greater then current time", Toast.LENGTH_LONG).show();
	    				}
			      } else {
    		    		Toast.makeText(getActivity(),  "sleep start, end time can't be greater then current time", Toast.LENGTH_LONG).show();
				}
		    }

		    @Override
		    protected void onPreExecute() {
		    	
		        this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
		        this.dialog.setCanceledOnTouchOutside(false);
		        this.dialog.show();
		    }
		}
	 
	 /**
	  * Sends the stored start and end, not any edited values, with the entry's id and the "D"
	  * flag.
	  */
	 public class getSleepLogWSDeleteCall extends AsyncTask<Void, Void, String> {
			
		    private final ProgressDialog dialog = new ProgressDialog(getActivity());
		    
		    @Override
		    protected String doInBackground(final Void... params) {
		    	
		    	soResponse = SleepLog_WS.getSleepLogWSDeleteCall(sleepData.sleepStart,sleepData.sleepEnd,sleepData.activityId,"D");
		        
		    	return soResponse; 
		    }

		    @Override
		    protected void onPostExecute(final String soResponse1) {
		    	
		    	if (dialog.isShowing()) {
		            dialog.dismiss();
		        }
		    	
		    	// The local row is removed, the toast shown and SleepFragment restored only when the
		    	// response code is "0".
		    	XmlPullParserData deleteData = SleepLog_WS.ParseSleepLogResponse(soResponse1);
		    	if(deleteData == null || deleteData.responseCode == null || !deleteData.responseCode.equalsIgnoreCase("0")){
		    		Toast.makeText(getActivity(),  "Delete failed, please try again" ,Toast.LENGTH_LONG).show();
		    		return;
		    	}

		    	/** Delete Option **/
		    	sleepHistoryObj.open();
		    	sleepHistoryObj.deleteSleepHistoryData(sleepData.activityId);
		    	sleepHistoryObj.close();

		    	Toast.makeText(getActivity(),  "Deleted successfully" ,Toast.LENGTH_LONG).show();
		    	
		    	SleepFragment fragment = new SleepFragment();
            	FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            	
            	fragmentTransaction.replace(R.id.frame_container, fragment).commit();
			
		    }

		    @Override
		    protected void onPreExecute() {
		    	
		        this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
		        this.dialog.setCanceledOnTouchOutside(false);
		        this.dialog.show();
		    }
		}
	 
}
