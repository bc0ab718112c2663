/*
 * Edits, shares or deletes one logged activity, read from the shared record
 * SIH_Constants.activityLogObject, which must be set before the view is created, as must the
 * intensity list passed to setIntensityObjectArray. onCreateView copies that record into the form
 * and wires every listener. The pickers, the timer and the quick-duration buttons rewrite the
 * shared fields strStartTime, Selected_Date, timeDuration and minutes, and calories are recomputed
 * from weight, MET and minutes. Saving validates the duration, rejects a future end time and
 * checks the local exercise history for overlaps. It then sends the record through
 * OnlineActivtyRecordInsert when Wi-Fi is available, or writes it to the offline database
 * otherwise. Deleting takes the same online or offline route.
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zentezo.model.ActivityIntensity;
import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.AndroidUtility;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.LogActivityonlineMode;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.FavouriteActivitesOperation;
import com.zentezo.sih.db.operation.GetActivtyDataBaseObjectModel;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.SleepLogHistoryDataBaseOperaton;
import com.zentezo.sih.twitter.TwitterPost;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.MemoryActivity;
import com.elvidor.stepintohealth.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.mellara.widgetdemo.Utility;

/*
 * Screen for editing, sharing or deleting a logged activity record,
 * online through the server or offline through the local database.
 */
public class ActivityUpdateFragment extends Fragment  implements AdapterView.OnItemSelectedListener{

	/**
	 * strEndTime starts as a zero time and is replaced with a full timestamp when the timer is
	 * stopped.
	 */
	String activityNametext,itemID,strEndTime = "00:00:00";
	LoginUserData loginData,accData;
	CustomAdapterIntensity adapter;
	ArrayList<ActivityIntensity> acivityItem;
	ActivityIntensity intensityID;
	TextView tvTitle,activityName,manually_entered;
	TextView timestamp,units;
	EditText edduration,edMet,edBurned_calories,startendTime;
	Spinner edIntensity;
	private GetActivtyDataBaseObjectModel dbObject;
	MemberInfoDataModel dbOject;
	long updatedTime = 0L;
	Button mLogit_activity,mCancel_Logit_activity,ten,one_five,two_zero,three_zero,six_zero;
	InternetConnectionDetecter conn;
	LogActivityOfflineMode logitObject;
	CustomDailog alertDialog,dialogAlert;
	/**
	 * bFavourite mirrors the star icon and is written to the favourites table only when the record
	 * is saved or deleted. start is true while the timer is running, between its first and second
	 * tap.
	 */
	boolean bFavourite,start;
	ImageView imPlus,imEdit,imdelete,imShare,timer_activty,imStart,imgStarFavourite,duration_picker;
	RelativeLayout imNoti;
	/**
	 * timeDuration holds the duration in "hours.minutes" form, such as "1.30" for one hour thirty
	 * minutes. That is the form sent as the record's duration, and the form read back at creation.
	 */
	String calories,Units,isFavotite,timeChange,timeDuration;
	long timeInMilliseconds = 0L, startTime = 0L, timeSwapBuff = 0L;
	Handler customHandler = new Handler();
	Locale locale =new  Locale("en", "US");
	String pattern="#.##";
	DecimalFormat df = null;
	/**
	 * Selected_Date holds a date prefix in "yyyy-MM-dd'T'" form. A clock time is appended to it to
	 * build strStartTime, and it is the LIKE filter for the history queries.
	 */
	String metVal,intensityId,userWeight,actualexerciseDate,Selected_Date,userActivityID,durationTime;
	Date actuaDate;
	/**
	 * dateFormat parses and formats the full timestamps stored in records. The other formats below
	 * cut out just the date prefix, the calendar date for the title, or the clock time.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",new Locale("en"));
	DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'",new Locale("en"));
	DateFormat titleFormat = new SimpleDateFormat("yyyy-MM-dd",new Locale("en"));
	DateFormat changeTimeFormat = new SimpleDateFormat("HH:mm:ss",new Locale("en"));
	Date tiltleDate,timeChecktoServer;
	private String actName;
	Calendar calTime;
	Date d1 = null;
	String endTime,Dtime,stTime;
	Calendar cal,calEnd;
	Calendar MinDate;
	int iYear,iDay,iMonth;
	int shareMonth,shareDay;
	String metUpdate,durationUpdate;
	/**
	 * flagButton records which quick-duration button was tapped last, from 1 to 5. position is the
	 * spinner index that getList finds for the record's intensity.
	 */
	int flagButton,position;
	boolean timepicker;
	Dialog show;
	/**
	 * This is static, so every instance of the fragment shares the last value calculateTimeDiff
	 * wrote.
	 */
	static String TimeExercised;
	private LogActivityOfflineMode objectofflinedatfromDB;
	SleepLogHistoryDataBaseOperaton sleepHistoryObj;
	View rootView;
	FavouriteActivitesOperation dbFav_ActObj;
	long datStart,enddateTime;
	String strStartTime,strToday,exerciseDate;
	/**
	 * minutes is the total duration in minutes as a string. It stays null until a duration is
	 * parsed, and while it is null every calorie recalculation is skipped.
	 */
	String minutes = null;
	DateFormat dateFormatData = new SimpleDateFormat("yyyy-MM-dd'T'",new Locale("en"));
	/**
	 * Month names indexed from 0, used to build the share message from the record's month number.
	 */
	private String[] mMonth = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December"};
	/** 
	 * 
	 * Stores the date chosen in the date picker.
	 */		
	DatePickerDialog.OnDateSetListener ondateStart=new DatePickerDialog.OnDateSetListener() {
		// Called when the user confirms the date picker. It stores the chosen day in cal, so the
		// start time picker opens on that day, and it stores the day in Selected_Date.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			System.out.println("ondateondate");
			String dateNow = String.valueOf(selectedYear) + '/' +
					new SimpleDateFormat("MMM",new Locale("en")).format(cal.getTime()) + '/' +
					String.valueOf(selectedDay);
			iYear = selectedYear;
			iMonth = selectedMonth;
			iDay = selectedDay;
			// Calendar months are zero-based here. The picker's selectedMonth is stored unchanged,
			// and one is added only when building the text.
			cal.set(iYear, iMonth, iDay);
			String mMonth = "" + (iMonth + 1);   
			String mDay = "" + iDay;            
			// Padding keeps the prefix the same width as stored timestamps. For example, month
			// index 2 gives "03" and day 5 gives "05".
			if ((iMonth + 1) < 10) {
				mMonth = "0" + (iMonth + 1);
			}
			if (iDay < 10) {
				mDay = "0" + iDay;
			}
			// The trailing "T" lets the time picker append "HH:mm:ss" directly to form a timestamp
			// that dateFormat can parse.
			Selected_Date = iYear + "-" + mMonth + "-" + mDay+"T";
			System.out.println("Selected_Date"+Selected_Date);
		}
	};

	public View.OnClickListener imStartLis = new View.OnClickListener() {

		// Opens a date picker on the day currently chosen in the activity history screen, which is
		// read from SIH_Constants.strSelectedDataActivityHistory as "year-month-day".
		public void onClick(View v) {

			Date start=null,end=null;
			String timeStamp = SIH_Constants.strSelectedDataActivityHistory;
			// The year is the text before the first "-", the month is between the first and last
			// "-", and the day is after the last "-". The value must therefore contain two dashes
			// and numeric parts, or parseInt throws.
			String Syear = timeStamp.substring(0, timeStamp.indexOf("-"));
			String Smonth = timeStamp.substring(timeStamp.indexOf("-")+1, timeStamp.lastIndexOf("-"));
			String smday = timeStamp.substring(timeStamp.lastIndexOf("-")+1);

			int year = Integer.parseInt(Syear.trim());
			int month =Integer.parseInt(Smonth.trim());
			int day = Integer.parseInt(smday.trim());
			// The month is reduced by one because Calendar months start at 0.
			MinDate.set(year, month-1, day);



			DatePickerDialog dp = new DatePickerDialog(getActivity(), ondateStart,
					MinDate.get(Calendar.YEAR), MinDate.get(Calendar.MONTH),
					MinDate.get(Calendar.DAY_OF_MONTH));

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",new Locale("en"));

			// maxdate refers to the same Calendar object as MinDate, so the start and end values
			// below are the same day.
			Calendar maxdate = MinDate;
			int syear=MinDate.get(Calendar.YEAR);
			int smonth=MinDate.get(Calendar.MONTH)+1;
			int sdate=MinDate.get(Calendar.DAY_OF_MONTH);

			int eyear=maxdate.get(Calendar.YEAR);
			int emonth=maxdate.get(Calendar.MONTH)+1;
			int edate=maxdate.get(Calendar.DAY_OF_MONTH);

			try {
				start =sdf.parse(syear+"/"+smonth+"/"+sdate);
				end = sdf.parse(eyear+"/"+emonth+"/"+edate);
				System.out.println("start:"+syear+"/"+smonth+"/"+sdate);
				System.out.println("end"+eyear+"/"+emonth+"/"+edate);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The minimum and maximum dates are both that single day, so the picker cannot move
			// away from the history screen's date.
			dp.getDatePicker().setMinDate(end.getTime());
			dp.getDatePicker().setMaxDate(start.getTime());
			// timepicker is set here, but nothing in this class reads it.
			timepicker=true;


			dp.show();
			// This runs right after show(), and a date picked later overwrites it. It is
			// zero-padded like the stored dates, so month 3 gives "-03-".
			Selected_Date = dateFormat2.format(MinDate.getTime());
		}
	};

	/** 
	 * 
	 * Starts or stops the timer and fills the start time and duration fields.
	 */	
	public View.OnClickListener imTimerLis  = new View.OnClickListener() {

		// Toggles a stopwatch. The first tap records the current time as the start and shows it.
		// The second tap shows the elapsed time in the duration field as HH:MM:SS.
		public void onClick(View v) {
			String Time1 = Time();

			// In the stop branch, the elapsed milliseconds since datStart are split into hours,
			// minutes and seconds.
			if(start){

				Calendar cal= Calendar.getInstance();
				strEndTime = getDateTime();
				System.out.println("Time start="+ dateFormat.format(cal.getTime()));
				enddateTime = cal.getTimeInMillis();

				System.out.println("Time end milli="+enddateTime);
				System.out.println("Time start milli="+datStart);

				// For example, a diff of 3723000 ms gives 3 seconds, 2 minutes and 1 hour, which
				// is shown as "01:02:03".
				long diff =enddateTime - datStart;
				System.out.println("Time diff="+diff);
				long seconds = (diff / 1000) % 60;
				long Minutes = (diff / (60 * 1000)) % 60;
				// The hours value is taken modulo 24, so whole days drop out of the displayed
				// duration. Days is only logged.
				long Hours = (diff / (60 * 60 * 1000)) % 24;
				long Days = diff / (24 * 60 * 60 * 1000);
				Log.v("seconds==>", ""+seconds);
				Log.v("Minutes==>", ""+Minutes);
				Log.v("Hours==>", ""+Hours);
				Log.v("Days==>", ""+Days);
				String ss,mn1;
				if(seconds<10)
					ss = "0"+seconds;
				else
					ss = ""+seconds;
				if(Minutes<10)
					mn1= "0"+Minutes;
				else
					mn1= ""+Minutes;
				String hr = "";
				if(Hours<10)
					hr="0"+Hours;
				else
					hr=""+Hours;					

				edduration.setText(hr+":"+mn1+":"+ss);

				// Stopping marks the calories label as automatic, but it does not recompute
				// calories or minutes. Those are updated when the duration is parsed on save.
				start = false;
				manually_entered.setText(getResources().getString(R.string.activity_log_auto));
				timer_activty.setImageResource(R.drawable.icon_play);
			}else{
				// In the start branch, datStart holds the start instant that the stop branch
				// subtracts from.
				Calendar cal= Calendar.getInstance();
				datStart =cal.getTimeInMillis();

				strStartTime = getDateTime();
				System.out.println("Time start="+ dateFormat.format(cal.getTime()));
				int hour = cal.getTime().getHours();
				int minutes = cal.getTime().getMinutes();
				int seconds = cal.getTime().getSeconds();

				String h = hour<10?"0"+hour:String.valueOf(hour);
				String m = minutes<10?"0"+minutes:String.valueOf(minutes);
				String s = seconds<10?"0"+seconds:String.valueOf(seconds);              

				// Only the start time field changes here. strStartTime gets today's date and time
				// from getDateTime.
				startendTime.setText(h+":"+m+":"+s);
				start = true;
				timer_activty.setImageResource(R.drawable.icon_stop);
			}
		}
	};

	public View.OnClickListener imShareLis = new View.OnClickListener() {
		public void onClick(View v) {
			// Sharing needs Wi-Fi, not just any network.
			if(!(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))){
				Toast.makeText(getActivity(),"Please Check Internet Connection", Toast.LENGTH_LONG).show();
			}else{
				// The share chooser has three controls: two share targets and a cancel button.
				// Each one dismisses the dialog after it runs.
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customalert);
				LinearLayout fb = (LinearLayout) dialog.findViewById(R.id.fb_calert);
				fb.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String msg = null;
						// The message is built from the shared record as it was loaded, not from
						// unsaved edits on screen. If the record is null, the message extra stays
						// null.
						if(SIH_Constants.activityLogObject != null){
							try {										
								msg = getShareMsg(SIH_Constants.activityLogObject, false);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							Log.e("called", "kumar-->"+msg);
						}else{
							Log.e("not called", "kumar");	
						}
						// The first share option passes the message to MemoryActivity under the
						// extra key "FacebookMsg".
						Intent fbIntent = new Intent(getActivity(), MemoryActivity.class);
						fbIntent.putExtra("FacebookMsg",msg);
						startActivity(fbIntent);
						dialog.dismiss();
					}
				});


				// The tweet option asks getShareMsg for its tweet variant and hands the text to
				// TwitterPost.Post.
				LinearLayout twitter = (LinearLayout) dialog.findViewById(R.id.layoutTwitter);
				twitter.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String msg = null;
						if(SIH_Constants.activityLogObject != null){
							try {		
								msg = getShareMsg(SIH_Constants.activityLogObject, true);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						TwitterPost tp = new TwitterPost();
						tp.Post(getActivity(), msg, null);
						dialog.dismiss();
					}
				});
				// The cancel button only closes the dialog.
				Button cancel = (Button) dialog.findViewById(R.id.ok_calert);
				cancel.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	};
	boolean checkIvalidTime = false;
	public View.OnClickListener etStartLis = new View.OnClickListener() {
		public void onClick(View v) {
			/** 
			 * 
			 * Keep the soft keyboard hidden while the start time picker is shown.
			 */	
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// The picker opens at cal's hour and minute, which hold the record's current day and
			// time after any earlier pick. The false argument requests a 12-hour clock display.
			TimePickerDialog dp = new TimePickerDialog(getActivity(),onTimeStart, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
			dp.show();
		}
	};

	TimePickerDialog.OnTimeSetListener onTimeStart=new TimePickerDialog.OnTimeSetListener() {

		// Applies the chosen start time. Seconds are set to 00, and strStartTime is rebuilt on the
		// currently selected date.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			System.out.println("hourOfDayhourOfDay"+hourOfDay);
			System.out.println("hourOfDayhourOfDay"+hourOfDay);
			// Writing into cal makes the next opening of either time picker default to this time.
			cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			cal.set(Calendar.MINUTE, minute);
			String hr = String.valueOf(hourOfDay);
			String mn=String.valueOf(minute);
			if(hourOfDay<10)
				hr = "0"+hourOfDay;
			if(minute<10)
				mn="0"+minute;
			startendTime.setText(hr+":"+mn+":00");

			strStartTime =actualexerciseDate+hr+":"+mn+":00";
			Log.v("time picker", "-->"+strStartTime);
			Log.v("time set==>", Selected_Date+"");

			// Parsing and re-formatting Selected_Date normalises it to "yyyy-MM-dd'T'". If it
			// cannot be parsed, actuaDate stays null and the format call fails.
			Date actuaDate = null;
			try {
				actuaDate = dateFormatData.parse(Selected_Date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Selected_Date = dateFormatData.format(actuaDate);
			// timeChange keeps just the clock part, for example "07:05:00".
			timeChange = hr+":"+mn+":00";
			// This assignment overrides the one above. A date picked in the date dialog therefore
			// takes precedence over the record's original date.
			strStartTime =Selected_Date+hr+":"+mn+":00";

			System.out.println("strStartTime on timer click"+strStartTime);
			Log.v("time picker", "-->"+strStartTime);
		}
	};



	public View.OnClickListener etStartLisTime = new View.OnClickListener() {

		public void onClick(View v) {

			TimePickerDialog dp = new TimePickerDialog(getActivity(),onTimeStartTime, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
			dp.show();
		}
	};

	TimePickerDialog.OnTimeSetListener onTimeStartTime=new TimePickerDialog.OnTimeSetListener() {

		// End time picker. It derives the duration from strStartTime to the chosen end on the same
		// selected date, then recomputes calories.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			System.out.println("hourOfDayhourOfDay"+hourOfDay);
			calEnd.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calEnd.set(Calendar.MINUTE, minute);
			String hr = String.valueOf(hourOfDay);
			String mn=String.valueOf(minute);
			if(hourOfDay<10)
				hr = "0"+hourOfDay;
			if(minute<10)
				mn="0"+minute;
			// This local endTime hides the field of the same name, so calculateTimeDiff does not
			// see it.
			String endTime =Selected_Date+hr+":"+mn+":00";

			Log.v("start timer update ", "-->"+strStartTime);
			Log.v("end time picker update", "-->"+endTime);
			Date startDate = null,endDate=null;
			try {
				// strStartTime must be a full "yyyy-MM-dd'T'HH:mm:ss" timestamp here. If it is
				// not, the ParseException skips the duration update, but calories are still
				// recalculated below.
				startDate = dateFormat.parse(strStartTime);
				endDate = dateFormat.parse(endTime);

				// An end before the start shows a toast and returns, leaving the duration and
				// calories as they were. An equal end gives "00:00:00".
				if(endDate.compareTo(startDate)<0){
					toMsg("End time should be greater than start time");
					return;
				}else{
					// For example, a start of 09:15:00 and an end of 10:40:00 give 5100000 ms,
					// which is shown as "01:25:00".
					long diff =endDate.getTime() - startDate.getTime();
					long seconds = (diff / 1000) % 60;
					long Minutes = (diff / (60 * 1000)) % 60;
					long Hours = (diff / (60 * 60 * 1000)) % 24;
					long Days = diff / (24 * 60 * 60 * 1000);
					Log.v("seconds==>", ""+seconds);
					Log.v("Minutes==>", ""+Minutes);
					Log.v("Hours==>", ""+Hours);
					Log.v("Days==>", ""+Days);
					String ss,mn1;
					if(seconds<10)
						ss = "0"+seconds;
					else
						ss = ""+seconds;
					if(Minutes<10)
						mn1= "0"+Minutes;
					else
						mn1= ""+Minutes;
					String hr3 = "";
					if(Hours<10)
						hr3="0"+Hours;
					else
						hr3=""+Hours;

					// Dtime keeps the formatted duration. The field text is what the other methods
					// parse.
					Dtime = hr3+":"+mn1+":"+ss;
					edduration.setText(Dtime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// timepickerClick parses the new duration text into minutes before the calories are
			// recalculated from that value.
			calculateCaloriesBurned(timepickerClick());
			manually_entered.setText(getResources().getString(R.string.activity_log_auto));
			Log.v("time picker", "-->"+strStartTime);
		}
	};
	/** 
	 * 
	 * Validates the duration field and derives timeDuration and minutes from it.
	 */	
	private void callDurationValidation() {
		// Runs before saving. It sets checkIvalidTime to true for a zero duration. Otherwise it
		// sets timeDuration and minutes from the "HH:MM:SS" text, and the save handler stops if
		// the flag is set.
		String units="0";
		Log.v("callDurationValidation", "callDurationValidation");

		// "0.0" is the stored-duration form rather than the clock form. It is rejected separately
		// because the clock-form check below would not match it.
		if(edduration.getText().toString().equals("0.0")){
			toMsg("Please enter valid duration");	
			checkIvalidTime = true;
			return;
		}

		if(edduration.getText().toString().equals("00:00:00")){
			toMsg("Please enter valid duration");	

			checkIvalidTime = true;
			return;
		}

		// The text must have three colon-separated parts. A value without colons makes arr[1]
		// throw.
		if(!edduration.getText().toString().equals("00:00:00")){


			// Seconds in arr[2] play no part in the duration. For example, "00:10:59" counts as 10
			// minutes.
			String arr[] = edduration.getText().toString().split(":");
			Log.v(" arr[]==>", " arr[]==>"+arr.length);
			if(!arr[0].equals("00")){
				units = arr[0];		
			}
			// A duration of 00:00 with non-zero seconds is also rejected, because only hours and
			// minutes are counted.
			if(arr[0].equals("00") && arr[1].equals("00")){
				toMsg("Duration mins can't be 0");
				checkIvalidTime = true;
				return;
			}
			// For example, "01:30:00" gives units "01", timeDuration "01.30" and minutes "90".
			// "00:45:00" gives units "0", timeDuration "0.45" and minutes "45".
			timeDuration = units +"." + arr[1];
			String minutesVal = arr[1];
			timeDuration = units +"." + minutesVal;

			// Both branches compute hours × 60 + minutes in the same way.
			if(Integer.parseInt(units)>0){
				int intMin =  Integer.parseInt(units)*60 + Integer.parseInt(minutesVal);
				Log.d("Log it minutes----1====>Min1", ""+intMin);
				minutes = String.valueOf(intMin);				
			}else{
				int intMin =  Integer.parseInt(units)*60 + Integer.parseInt(minutesVal);
				Log.d("Log it minutes----2====>Min1", ""+intMin);
				minutes = String.valueOf(intMin);
			}

			// An exact hour of "01:00:00" is rewritten to "1.00" with 60 minutes. Other whole
			// hours keep their leading zero, for example "02.00".
			if(timeDuration.equals("01.00")){
				timeDuration = "1.00";
				minutes = "60";
			}
			// Clearing the flag here resets any rejection from a previous attempt.
			checkIvalidTime = false;

			String sec = arr[2];
		}
	}
	/** 
	 * 
	 * Reads the duration set by a quick-duration button and updates timeDuration and minutes.
	 */
	private void QuicktimeCall(){
		// Parses the duration set by a quick button. minutes takes only the minutes part, apart
		// from the one-hour case handled below.
		String units="0";
		if(!edduration.getText().toString().equals("00:00:00")){
			String arr[] = edduration.getText().toString().split(":");
			Log.v(" arr[]==>", " arr[]==>"+arr.length);
			if(!arr[0].equals("00")){
				units = arr[0];		
			}
			// For "00:15:00", timeDuration becomes "0.15" and minutes becomes "15". Hours other
			// than 1 are not folded into minutes, which matches the buttons' values of 10, 15, 20
			// and 30 minutes and one hour.
			if(!(arr[0].equals("00") && arr[1].equals("00"))){
				String minutesVal = arr[1];
				timeDuration = units +"." + minutesVal;
				// If the text were "00:00:xx", timeDuration and minutes would keep their previous
				// values.
				minutes = minutesVal;
				if(timeDuration.equals("01.00")){
					timeDuration = "1.00";
					minutes = "60";
				}
			}
			if (arr[2].equals("0")){
			}
			else{
			}
		}
	}
	/** 
	 * 
	 * Stops the timer if running and derives timeDuration and total minutes
	 * from the duration field.
	 */	
	private String timepickerClick(){
		// The hours part is kept in a variable named mintues, and it stays "0" when the field
		// shows "00".
		String mintues ="0";

		// Any running timer is stopped, so a value entered with the picker is not overwritten by a
		// later timer stop.
		if(start){
			start = false;
			timer_activty.setImageResource(R.drawable.icon_play);      
		}

		// When the field is "00:00:00", nothing is parsed and the previous minutes value is
		// returned unchanged.
		if(!edduration.getText().toString().equals("00:00:00")){

			String arr[] = edduration.getText().toString().split(":");
			Log.v(" arr[]==>", " arr[]==>"+arr.length);
			if(!arr[0].equals("00")){
				mintues = arr[0];		
			}
			// A zero hours-and-minutes value only shows a toast. minutes keeps its previous value
			// and is still returned.
			if((arr[0].equals("00") && arr[1].equals("00"))){
				toMsg("Duration mins can't be 0");
			}else{
				String minutesVal = arr[1];
				timeDuration = mintues +"." + minutesVal;

				if(Integer.parseInt(mintues)>0){
					int intMin =  Integer.parseInt(mintues)*60 + Integer.parseInt(minutesVal);
					Log.d("Log it minutes----1====>Min1", ""+intMin);
					minutes = String.valueOf(intMin);				
				}else{
					int intMin =  Integer.parseInt(mintues)*60 + Integer.parseInt(minutesVal);
					Log.d("Log it minutes----2====>Min1", ""+intMin);
					minutes = String.valueOf(intMin);
				}

				if(timeDuration.equals("01.00")){
					timeDuration = "1.00";
					minutes = "60";
				}
				checkIvalidTime = false;
			}

			if (arr[2].equals("0")){
				String sec = "00";
			}
			else{
				String sec = arr[2];
			}
		}
		// Returns the minutes field as a string, or null if no duration has been parsed yet.
		// calculateCaloriesBurned uses it directly.
		return minutes;

	}

	/** 
	 * 
	 * Returns the current time of day as hours:minutes:seconds.
	 */		
	public String Time ()
	{
		// The result comes from Date's local-time getters without padding. For example, 9:05:07 is
		// returned as "9:5:7".
		Long tsLong = System.currentTimeMillis ();
		Date d = new Date (tsLong);
		SimpleDateFormat sdf = new SimpleDateFormat ("HH:mm:ss",new Locale("en"));

		int seconds = (int) (tsLong / 1000L) % 60;
		long minutes = tsLong / 60000L % 60L;
		long hours = tsLong / 3600000L % 24L;

		String timetext =d.getHours ()+":"+d.getMinutes ()+":"+d.getSeconds ();


		return timetext;	 
	}


	/** 
	 * 
	 * Confirmation dialog shown when the notification icon is tapped.
	 */		
	public void PopAlertMenu() {
		// This dialog cannot be dismissed by tapping outside it. "Yes" passes the host activity to
		// NotificationCall.NotifyUser, and "No" only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("You have not saved your Activity log, are you sure you want to cancel?.")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				NotificationCall.NotifyUser(getActivity());
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// onCreateView reads SIH_Constants.activityLogObject and the intensity list without null
		// checks, so both must already be set.
		rootView = inflater.inflate(R.layout.sihuser_activity_log1, container, false);

		// Records the simple class name of the fragment currently in frame_container in
		// SIH_Constants.strActivityUpdateLog_ClassName.
		Fragment fragment =  getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if(fragment !=null){
			Log.e("fragment=", fragment.getClass().getSimpleName());
			SIH_Constants.strActivityUpdateLog_ClassName = fragment.getClass().getSimpleName();
		}


		// The activity database object is shared through getInstance. The other helpers below are
		// created fresh for each view.
		dbObject = GetActivtyDataBaseObjectModel.getInstance(getActivity());		
		// The en-US number format with "#.##" shows at most two decimals and always uses "." as
		// the separator. For example, 7.5 shows as "7.5" and 3.0 shows as "3".
		df=(DecimalFormat)NumberFormat.getNumberInstance(locale);
		df.applyPattern(pattern);
		dbOject = new MemberInfoDataModel(getActivity());
		dbFav_ActObj = new FavouriteActivitesOperation(getActivity());
		conn = new InternetConnectionDetecter(getActivity());
		objectofflinedatfromDB = new LogActivityOfflineMode(getActivity());
		sleepHistoryObj = new SleepLogHistoryDataBaseOperaton(getActivity());
		// The member table is opened only to read the logged-in user's weight, a string used in
		// every calorie calculation, and it is closed again below.
		dbOject.open();
		accData = dbOject.getAuthmemberData();
		userWeight = accData.getWeight();
		/** 
		 * 
		 * Button that opens the end time picker.
		 */	
		duration_picker = (ImageView)rootView.findViewById(R.id.duration_picker);
		alertDialog = new CustomDailog(getActivity());

		duration_picker.setOnClickListener(etStartLisTime);
		Log.v("Login User weight==>", "Weight-->"+userWeight);
		dbOject.close();
		MinDate=Calendar.getInstance();
		calTime=Calendar.getInstance();

		logitObject = new LogActivityOfflineMode(getActivity());

		loginData = LoginUserData.getUserInstanceOfDetails();

		logitObject = new LogActivityOfflineMode(getActivity());

		/** 
		 * 
		 * Calendar to get the exact instance time 
		 */	
		cal = Calendar.getInstance();
		calEnd = Calendar.getInstance();

		/** 
		 * 
		 *  Label telling whether calories were calculated or entered manually
		 */	
		manually_entered = (TextView) rootView.findViewById(R.id.manually_entered);

		/** 
		 *  Timer start/stop button
		 */	
		timer_activty = (ImageView) rootView.findViewById(R.id.timer_activity);
		timer_activty.setOnClickListener(imTimerLis);
		// The timer button is disabled when the view is built, so its listener runs only if
		// something enables the button.
		timer_activty.setEnabled(false);

		/** 
		 *  Button that opens the date picker
		 */	
		imStart = (ImageView) rootView.findViewById(R.id.startimg_logsleep);
		imStart.setOnClickListener(imStartLis);

		ten = (Button) rootView.findViewById(R.id.ten);
		one_five =  (Button) rootView.findViewById(R.id.one_five);
		two_zero =  (Button) rootView.findViewById(R.id.two_zero);
		three_zero =  (Button) rootView.findViewById(R.id.three_zero);
		six_zero =  (Button) rootView.findViewById(R.id.six_zero);

		imgStarFavourite = (ImageView) rootView.findViewById(R.id.imgfavourite_activitylog);
		imgStarFavourite.setOnClickListener(imgStarFavouriteLis);
		
		/** 
		 * 
		 * Name of the logged activity
		 */	
		activityName = (TextView) rootView.findViewById(R.id.activity_name);

		/** 
		 * 
		 * Date of the logged record
		 */	
		timestamp = (TextView) rootView.findViewById(R.id.timestamp);

		// Under an Arabic default locale, the name comes from the activity database by exercise
		// id. Otherwise the record's own exerciseName is shown.
		if(Locale.getDefault().getLanguage().equals("ar")){
			if(dbObject!=null){
				dbObject.open();
				String aftername = SIH_Constants.activityLogObject.exerciseId;
				actName = dbObject.getArabicNameForActivityItem(aftername);
			}			
		}else{
			actName = SIH_Constants.activityLogObject.exerciseName;
		}
		activityName.setText(actName);
		/** 
		 * 
		 *  LogIt Activity button
		 */	
		mLogit_activity = (Button) rootView.findViewById(R.id.logit_activity);
		mLogit_activity.setText(getResources().getString(R.string.update_btn));

		/** 
		 * 
		 *  UI for Time 
		 */	
		startendTime = (EditText) rootView.findViewById(R.id.start_end_time);
		/** 
		 * 
		 * Untouchable focus of the EditText field of the Time
		 */	
		startendTime.setFocusableInTouchMode(false);

		/** 
		 * 
		 * On click field for selecting the time
		 */	
		startendTime.setOnClickListener(etStartLis);
		
		edduration = (EditText) rootView.findViewById(R.id.duration);
		edMet = (EditText) rootView.findViewById(R.id.met);
		edIntensity = (Spinner) rootView.findViewById(R.id.intensity);
		units = (TextView) rootView.findViewById(R.id.units);
		edBurned_calories = (EditText) rootView.findViewById(R.id.burned_calories);
		mCancel_Logit_activity = (Button) rootView.findViewById(R.id.cancel_logit_activity);
		getActivity().setTitle(getResources().getString(R.string.activity_screen_title));
		
		/** 
		 * 
		 * Tapping the layout marks the calories as calculated automatically
		 */	
		rootView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				manually_entered.setText(getResources().getString(R.string.activity_log_auto));
			}
		});
		
		edBurned_calories.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {

				manually_entered.setText(getResources().getString(R.string.activity_log_manually));

			}
		});
		
		edBurned_calories.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if((event!= null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)){
					Log.i("Update Log Fragmant", "Enter pressed");
				}
				return false;
			}

		});
		
		/** 
		 * 
		 * convert the string variable into Date format
		 */

		try {
			// Parsing with the date-only pattern reads just the "yyyy-MM-dd'T'" prefix of the
			// stored start time. That prefix seeds both actualexerciseDate and Selected_Date.
			actuaDate = dateFormat2.parse(SIH_Constants.activityLogObject.startTime);
			actualexerciseDate = dateFormat2.format(actuaDate);
			Selected_Date = actualexerciseDate;
			
			System.out.println("actuaDate===>"+actualexerciseDate);		
			System.out.println("SIH_Constants.activityLogObject.startTime"+SIH_Constants.activityLogObject.startTime);
			userActivityID = SIH_Constants.activityLogObject.activityId;
			Log.v("Activty ID is=", userActivityID);
			strStartTime = SIH_Constants.activityLogObject.startTime;
			// d1 requires the full "yyyy-MM-dd'T'HH:mm:ss" form. If parsing fails, d1 stays null
			// and the format call below throws.
			d1 = dateFormat.parse(SIH_Constants.activityLogObject.startTime);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		catch (Exception e) {

			e.printStackTrace();
		}
		// The start time field shows the record's clock time, for example "18:30:00".
		String hr = changeTimeFormat.format(d1)+"";

		timeChange = hr;
		Log.e("ChangeTime=","timeTOSet=="+hr);
		startendTime.setText(hr);
		// This raw value is replaced below once the stored duration has been converted to the
		// clock form.
		edduration.setText(SIH_Constants.activityLogObject.duration);


		try {
			// A missing start time falls back to today for the title shown by
			// AndroidUtility.getTitleDate.
			if(SIH_Constants.activityLogObject.startTime != null){
				tiltleDate = titleFormat.parse(SIH_Constants.activityLogObject.startTime);	
			}else{
				tiltleDate = new Date();
			}					
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String actualDate = titleFormat.format(tiltleDate);
		try {
			timestamp.setText(AndroidUtility.getTitleDate(actualDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Log.v("Kumar duration===>", "duration-"+SIH_Constants.activityLogObject.duration);
		durationUpdate = SIH_Constants.activityLogObject.duration;

		// Converts the stored "hours.minutes" duration into the "HH:MM:SS" form that the duration
		// field and the parsers expect.
		if(durationUpdate != null){
			// The stored value must contain a ".", because arr[1] is read without a length check.
			String arr[] = durationUpdate.split("\\.");
			Log.v("split arr[]", "arr[0]-"+arr[0]);
			Log.v("split arr[]", "arr[1]-"+arr[1]);
			String hours = null;
			String minVal = null;

			if(arr[0].equals("0")){
			}
			// A single-digit hour gets a zero prefix, for example "1" becomes "01". "0" becomes
			// "00" through the parseInt branch.
			if(arr[0].equals("00")){
				hours = "00";	
			}else{
				int hour = Integer.parseInt(arr[0]);
				if(hour<10){
					hours = "0"+String.valueOf(hour);
					Log.v("hours val", "="+hour);
				}else{
					hours = arr[0];
				}
			}

			// A minutes part of "0" or "00" gives a whole-hour duration, for example "2.0" becomes
			// "02:00:00".
			if(arr[1].equals("00") || arr[1].equals("0")){
				minVal = "00";

				durationUpdate = hours+":"+"00"+":"+"00";
			}else{
				Log.v("Kumar Check-----", "Kumar Checks");
				minVal = arr[1];
				// With hours below 10, the minutes part is copied as it is. For example, "1.30"
				// becomes "01:30:00".
				if(Integer.parseInt(hours)<10){
				durationUpdate = hours+":"+minVal+":00";

				if(Integer.parseInt(hours)>0){
					durationTime = hours+"hour"+minVal+"minutes";
				}else{
					durationTime = minVal+"minutes";
				}

				Log.v("Time duration", "Kumar");
				}else{
					// With hours of 10 or more, minutes above 59 carry into the hours. For
					// example, "12.90" gives hr1 = 12 + 1 = 13 and mm = 30, so "13:30:00".
					int mintVal = Integer.parseInt(minVal);
					int hr1 = Integer.parseInt(hours) + mintVal/60;
					Log.v("hours val", "="+hr1);
					int mm = mintVal -(60*(mintVal/60));
					Log.v("Minute val", "="+mm);
					String hrVal="00",mint="00";
					if(hr1>=10){
						hrVal = String.valueOf(hr1);
						Log.v("log 1", "hr====>"+hrVal);
					}else{
						hrVal = "0"+String.valueOf(hr1);
						Log.v("log 2", "hr====>"+hrVal);
					}
					if(mm<10){
						 mint ="0" + String.valueOf(mm);
					}else{
						 mint =String.valueOf(mm);
					}					
					Log.v("log 3", "hr====>"+hrVal);
					durationUpdate = hrVal+":"+mint+":00";
					if(hr1>0){
						durationTime = hrVal+"hour"+mint+"minutes";
					}else{
						durationTime = mint+"minutes";	
					}
					
				}
			}
		}else{
			// A record with no duration gets the literal "0.5". That is not in clock form, so the
			// parsers' split on ":" yields a single part.
			durationUpdate = "0.5";	
		}
		// durationUpdate keeps this converted value, and getShareMsg later parses it as HH:mm:ss.
		edduration.setText(durationUpdate);
		metUpdate = SIH_Constants.activityLogObject.met;
		intensityId = SIH_Constants.activityLogObject.intensity;
		isFavotite = SIH_Constants.activityLogObject.isFavourite;
		Log.v("isFavotite", "isFavotite===>"+isFavotite);
		// The stored favourite flag is the string "true" or something else. A null flag leaves
		// bFavourite false and the icon as it is in the layout.
		if(isFavotite != null){
			if(isFavotite.equals("true")){
				bFavourite = true;
				imgStarFavourite.setBackgroundResource(R.drawable.icon_fav);
			}else{
				bFavourite = false;
				imgStarFavourite.setBackgroundResource(R.drawable.icon_non_fav);				
			}
		}
		Log.v("metUpdate", "metUpdate===>"+metUpdate);
		Log.v("intensityId", "intensityId===>"+intensityId);
		// A null MET or calories value is shown as 0 through the two-decimal format.
		Double dMetVal = 0.0;
		if(SIH_Constants.activityLogObject.met != null)
			dMetVal = Double.valueOf(SIH_Constants.activityLogObject.met);
		edMet.setText(df.format(dMetVal));

		Double dCalVal = 0.0;
		if(SIH_Constants.activityLogObject.caloreisBrunt != null)
			dCalVal = Double.valueOf(SIH_Constants.activityLogObject.caloreisBrunt);
		edBurned_calories.setText(df.format(dCalVal));

		Resources res = getActivity().getResources();

		// getList runs first while building the adapter, and it sets position to the index of the
		// record's intensity.
		adapter = new CustomAdapterIntensity(getActivity(), R.layout.spinner_drop_down_style, getList(), res);
		try{

			edIntensity.setAdapter(adapter);
			edIntensity.setSelected(false);
			// Selecting position triggers onItemSelected, which sets metVal and intensityId from
			// that entry. On first display minutes is still null, so the stored calories are left
			// unchanged.
			edIntensity.setSelection(position);
			edIntensity.setOnItemSelectedListener(this);

		}catch(Exception e){

			e.printStackTrace();
		}

		// Each quick button writes a fixed clock duration, records its number in flagButton and
		// lets callChangeButton highlight it and recompute calories.
		ten.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				
				flagButton = 1;				
				edduration.setText("00:10:00");
				callChangeButton();
				
				}
		});
		
		one_five.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				flagButton = 2;
				edduration.setText("00:15:00");
				callChangeButton();
				
			}
		});
		
		two_zero.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				flagButton = 3;
				edduration.setText("00:20:00");
				callChangeButton();
				
				}
		});
		
		three_zero.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				
				flagButton = 4;
				edduration.setText("00:30:00");
				callChangeButton();
				
				}
		});
		
		six_zero.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				flagButton = 5;
				edduration.setText("01:00:00");
				callChangeButton();
				
				}
		});

		/** 
		 *
		 *  Log it button onclick method
		 */	
		mLogit_activity.setOnClickListener(new OnClickListener() {

			
			public void onClick(View v) {

				// Saving requires a network of any kind here. Whether the online or the offline
				// path is used is decided later by Wi-Fi alone.
				if(!(checkConnection())){
					return;
				}
				// The button is disabled while the save runs, and every early return below
				// re-enables it.
				mLogit_activity.setEnabled(false);
				// This validation fills timeDuration and minutes, which the checks below and the
				// new record depend on.
				callDurationValidation();

				// The flag is reset before returning, so the next tap starts clean.
				if(checkIvalidTime){
					checkIvalidTime = false;
					mLogit_activity.setEnabled(true);
					return;
				}

				try {
					// strStartTime must be a full timestamp here. If parsing fails,
					// timeChecktoServer keeps its previous value.
					timeChecktoServer = dateFormat.parse(strStartTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The end is start plus the duration. For example, a start of 18:00 with minutes
				// "90" gives 19:30, which is rejected as future if the current time is 19:00.
				if(minutes!=null){
					calTime.setTime(timeChecktoServer);
					calTime.add(Calendar.MINUTE, Integer.parseInt(minutes));
					Log.v("server time check block==>", "Time add-->"+calTime.getTime());
					Date finalTime =calTime.getTime();
					// An end exactly equal to the current time matches neither branch, and the
					// save continues without the overlap check.
					if(finalTime.compareTo(new Date())>0){
						toMsg("Can't log future time");
						mLogit_activity.setEnabled(true);
						return;						
					}else if(finalTime.compareTo(new Date()) < 0) {

						try {
							/** 
							 * 
							 * callActivtyHistoryData returns false when another
							 * activity overlaps the selected time range.
							 * */	
							boolean bStatus = callActivtyHistoryData(timeChecktoServer, finalTime);

							// true means no other activity on that date overlaps the new range.
							// The save then continues below. false shows the "update_act" alert
							// and stops.
							if(bStatus){
								Log.e("Record is Present in Activity", "Update for activity record");
								alertDialog.callAlertDailog("Activity");
							}else{
								Log.e("activity Record is Not Present", "No Records found");
								alertDialog.callAlertDailog("update_act").show();
								mLogit_activity.setEnabled(true);
								return;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}		

					}
				}

				// When more than one intensity exists, the user must pick one. The id "-1" marks
				// the unchosen entry.
				if(getList().size() > 1){

					if(intensityId.equals("-1")){
						toMsg("Please select intensity value");
						mLogit_activity.setEnabled(true);
						return;
					}

				}else{					
					intensityId = intensityId;
				}
				// Only an empty or blank calories field is rejected. Any other text is saved as it
				// is.
				if(edBurned_calories.getText().toString().toString().trim().equals("") || edBurned_calories.getText().toString() == null){
					toMsg("Please enter validate calories burned");
					mLogit_activity.setEnabled(true);
					return;
				}

				// "00:00:00" in the start field is treated as no start time having been set.
				if(startendTime.getText().toString().trim().equals("00:00:00")){
					toMsg("Please enter corret time for start time");
					mLogit_activity.setEnabled(true);
					return;
				}
				// The new record keeps the original activity and exercise ids, so the server and
				// local updates apply to the same entry.
				ActivityLogObject activityLogObject = new ActivityLogObject();
				activityLogObject.activityId = SIH_Constants.activityLogObject.activityId;
				activityLogObject.exerciseName = activityName.getText().toString();
				activityLogObject.exerciseId = SIH_Constants.activityLogObject.exerciseId;
				activityLogObject.startTime = strStartTime;
				System.out.println("edduration.getText().toString();"+edduration.getText().toString());
				activityLogObject.met = edMet.getText().toString();

				activityLogObject.intensity = intensityId;
				// The duration goes out in "hours.minutes" form, for example "1.30", which is the
				// form decoded at creation.
				activityLogObject.duration = timeDuration;
				System.out.println("activityLogObject.duration====kumar;"+activityLogObject.duration);
				activityLogObject.exerciseData = strStartTime;
				activityLogObject.membershipnumber = loginData.membershipnumber;
				activityLogObject.responseCode = "0";
				activityLogObject.isFavourite = bFavourite ? "true":"false";
				System.out.println("edBurned_calories=========>"+edBurned_calories.getText());
				activityLogObject.caloreisBrunt = edBurned_calories.getText().toString();
				activityLogObject.syncFlag = false;
				// The record is sent with the update flag, which onPostExecute uses to choose the
				// local update step.
				activityLogObject.deleteFlag = SIH_Constants.DB_UPDATED;
				

				// With Wi-Fi, the server call runs in the background and navigation happens in
				// onPostExecute. The favourite table is updated immediately, before the server
				// answers.
				if((stepsRecoveryReceiver.isWiFiAvailable(getActivity()))){
					new OnlineActivtyRecordInsert(activityLogObject).execute();
					if(bFavourite){
						dbFav_ActObj.open();
						dbFav_ActObj.insertFavouriteActivitesData(activityLogObject, true);
						dbFav_ActObj.close();
					}
					if(!bFavourite){
						dbFav_ActObj.open();
						dbFav_ActObj.deleteFavouriteActivtyByID(activityLogObject);
						dbFav_ActObj.close();
					}

					if(logitObject != null){
						logitObject.close();
					}
				}else{
					Log.v("offiline logit called", "offiline logit called");
					if(logitObject != null){
						logitObject.open();
					}
					/** 
					 * 
					 *   Update offline activty record.
					 */					



					System.out.println("SIH_Constants.activityLogObject.deleteFlag+"+SIH_Constants.activityLogObject.deleteFlag);
					// Records inserted locally and never synced keep flag "I"; the others get "U".
					if( !SIH_Constants.activityLogObject.syncFlag && SIH_Constants.activityLogObject.deleteFlag.equals("I")){
						LogActivityOfflineMode.updateActivityHistory(activityLogObject,"I");	
						Log.d("No updates need for the Activity History", "No Updates");	

						//if favour star is marked
						if(bFavourite){
							if(dbFav_ActObj !=null)
								dbFav_ActObj.open();
							dbFav_ActObj.insertFavouriteActivitesData(activityLogObject, true);
							if(dbFav_ActObj !=null)
								dbFav_ActObj.close();
						}
						if(!bFavourite){
							dbFav_ActObj.open();
							dbFav_ActObj.deleteFavouriteActivtyByID(activityLogObject);
							dbFav_ActObj.close();
						}
					}else{
						// Records that are already synced, or not flagged "I", are stored with
						// "U". The favourites table is then kept in line with the star.
						LogActivityOfflineMode.updateActivityHistory(activityLogObject,"U");
						//if favour star is marked
						if(bFavourite){
							if(dbFav_ActObj !=null)
								dbFav_ActObj.open();
							dbFav_ActObj.insertFavouriteActivitesData(activityLogObject, true);
							if(dbFav_ActObj !=null)
								dbFav_ActObj.close();
						}
						if(!bFavourite){
							dbFav_ActObj.open();
							dbFav_ActObj.deleteFavouriteActivtyByID(activityLogObject);
							dbFav_ActObj.close();
						}
					}

					/** 
					 * 
					 *   db close for offline.
					 */	
					if(logitObject != null){
						logitObject.close();		
					}	
					// The offline path returns to the main screen right away. The online path
					// returns only after the server responds.
					callMainFragment();
				}
				// This runs after the background task has only been started, so the button is
				// usable again while the server call is still running.
				mLogit_activity.setEnabled(true);
			}
		});

		// Cancelling discards unsaved edits and replaces this screen with the main activity
		// screen.
		mCancel_Logit_activity.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {				
				callMainFragment();
			}
		});


		/**
		 * Setting the Custom title 
		 * */
		tvTitle=(TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		// The custom action bar view must already be held in SIH_Constants.ActionBarInstance,
		// because its title and icons are looked up there.
		tvTitle.setText(getActivity().getResources().getString(R.string.activity_log_lable));
		
		/**
		 * Show only the action bar icons used on this screen
		 * */
		
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		// The add and edit icons are hidden, while delete, share and notification are shown and
		// wired to this screen.
		imPlus.setVisibility(View.GONE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imdelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imdelete.setVisibility(View.VISIBLE);
		
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.VISIBLE);
		imShare.setOnClickListener(imShareLis);
		
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		
		// The notification icon asks for confirmation through PopAlertMenu before calling
		// NotificationCall.
		imNoti.setOnClickListener (new View.OnClickListener (){
			public void onClick(View v) {
				PopAlertMenu();				
			}
		} );	
		
		/**
		 * Deleting the record from the activity
		 * */
		imdelete.setOnClickListener(new OnClickListener() {


			public void onClick(View arg0) {

				// Deleting needs a network connection. The confirmation dialog then calls
				// deleteActivityRecord on "yes".
				if(!(checkConnection())){
					return;	
				}

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setTitle(getResources().getString(R.string.confrimdelete_label));
				alertDialog.setMessage(getResources().getString(R.string.delete_logged_record));
				
				alertDialog.setPositiveButton (getResources().getString(R.string.yes_label), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,  int which) 
					{
						deleteActivityRecord();
					}
				});
				alertDialog.setNegativeButton(getResources().getString(R.string.no_label), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
				alertDialog.show();
				
				
			}
		});
		return rootView;
	}

	/**
	 * Returns the current local time as a full "yyyy-MM-dd'T'HH:mm:ss" timestamp, the same form
	 * dateFormat parses.
	 */
	private String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",new Locale("en")).format(new Date());
	}

	/**
	 * Returns today's date prefix in "yyyy-MM-dd'T'" form.
	 */
	private String pickergetDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd'T'",new Locale("en")).format(new Date());
	}

	/** 
	 * 
	 *   Recalculates the burned calories from the current minutes, weight and MET value.
	 */	
	protected void calculateCaloriesBurned(String mins) {
		// Only mins is checked for null. The value comes from the minutes field, which
		// timepickerClick has just returned, so in the shown call both are the same.
		if(userWeight!=null && metVal!=null && mins!=null){
			Log.v("-----------------1", "timeDuration"+timeDuration);
			// Any weight, MET or minutes value equal to "0" skips the calculation and leaves the
			// field unchanged.
			if(!userWeight.equals("0") && !metVal.equals("0") && !minutes.equals("0")){
				Log.v("-----------------2", "minutes"+minutes);
				Double minand = Double.parseDouble(minutes);
				Double weightKg = Double.parseDouble(userWeight);
				Double metVal1 = Double.parseDouble(metVal);
				// SIHPlusFormula.CalculateActivityCalories takes weight in kg, the MET value and
				// minutes. The result is shown with at most two decimals.
				Double caloriesBurned = SIHPlusFormula.CalculateActivityCalories(weightKg, metVal1, minand);
				Log.v("calories burned calculation on intensity Spinner click---->", ""+caloriesBurned);
				calories = String.valueOf(df.format(caloriesBurned));
				calories = changearacbic(calories);
				edBurned_calories.setText(String.valueOf(df.format(caloriesBurned)));
			}
		}
	}
	
	/** 
	 * 
	 *   Method which is used to get the startTime and Calculate
	 *   the Duration time
	 */	
	protected void calculateTimeDiff() {

		Log.v("time duration--1", "checked by kumar"+stTime);
		Log.v("time duration--2", "checked by kumar"+endTime);


		// stTime and endTime are clock strings in "H:M:S" form with colon separators, and any part
		// may be unpadded.
		String st = stTime;
		String et = endTime;
		if(st != null && st.length()>0){

			// After this method, strEndTime is built from stTime and strStartTime from endTime,
			// both as clock-only strings rather than full timestamps.
			strEndTime = st;
			String shour = et.substring(0, et.indexOf(":"));
			String smin = et.substring(et.indexOf(":")+1, et.lastIndexOf(":"));
			String ssec = et.substring(et.lastIndexOf(":")+1);

			int hh = Integer.parseInt(shour.trim());
			int mm =Integer.parseInt(smin.trim());
			int ss = Integer.parseInt(ssec.trim());
			if(hh<10)
				shour="0"+hh;
			if(mm<10)
				smin="0"+mm;
			if(ss<10)
				ssec="0"+ss;
			// For example, an endTime of "9:5:0" is padded to "09:05:00".
			strStartTime = shour+":"+smin+":"+ssec;


			String ehour = st.substring(0, st.indexOf(":"));
			String emin = st.substring(st.indexOf(":")+1, st.lastIndexOf(":"));
			String esec = st.substring(st.lastIndexOf(":")+1);

			int ehh = Integer.parseInt(ehour.trim());
			int emm =Integer.parseInt(emin.trim());
			int ess = Integer.parseInt(esec.trim());
			if(ehh<10)
				ehour="0"+ehh;
			if(emm<10)
				emin="0"+emm;
			if(ess<10)
				esec="0"+ess;
			strEndTime = ehour+":"+emin+":"+esec;
			
			// The difference is taken field by field without borrowing. For example, stTime
			// "10:30:00" and endTime "09:15:00" give 1 hour and 15 minutes, so "75".
			int diffhour = Integer.parseInt(ehour.trim())-Integer.parseInt(shour.trim());
			int diffMinute = Integer.parseInt(emin.trim())-Integer.parseInt(smin.trim());
			int diffSec = Integer.parseInt(esec.trim())-Integer.parseInt(ssec.trim());

			// The duration field receives a plain minute count rather than the "HH:MM:SS" form the
			// other parsers split on.
			TimeExercised = (diffhour*60+diffMinute)+"";
			Log.v("time duration", "checked by kumar"+TimeExercised);
			edduration.setText(TimeExercised);

		}	
	}

	/**
	 * Highlights the tapped quick button in one color, resets the other four to another, then
	 * parses the new duration and recomputes calories.
	 */
	protected void callChangeButton() {
		for(int i=0;i<5;i++){
		
			if(flagButton == 1){
			
				ten.setBackgroundColor(Color.parseColor("#75C270"));
				
			}else{
				
				ten.setBackgroundColor(Color.parseColor("#C9DFE2"));
				
			}
			
			if(flagButton == 2){
				
				one_five.setBackgroundColor(Color.parseColor("#75C270"));
				
			}else{
			
				one_five.setBackgroundColor(Color.parseColor("#C9DFE2"));
				
			}
			
			if(flagButton == 3){
				
				two_zero.setBackgroundColor(Color.parseColor("#75C270"));
				
			}else{
				
				two_zero.setBackgroundColor(Color.parseColor("#C9DFE2"));
				
			}
			
			if(flagButton == 4){
				
				three_zero.setBackgroundColor(Color.parseColor("#75C270"));
				
			}else{
			
				three_zero.setBackgroundColor(Color.parseColor("#C9DFE2"));
				
			}
			
			if(flagButton == 5){
				
				six_zero.setBackgroundColor(Color.parseColor("#75C270"));
				
			}else{
			
				six_zero.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}
			
		}
		/** 
		 * 
		 * QuicktimeCall() reads the duration field to get the minutes.
		 */
		QuicktimeCall();
		Log.v("QuicktimeCall()  1", "userWeight"+userWeight);
		Log.v("QuicktimeCall() 2", "minutes"+minutes);
		// Calories are recomputed only when weight, MET and minutes are all present and non-zero.
		// Otherwise the previous calories stay.
		if(userWeight!=null && metVal!=null && minutes!=null && !userWeight.equals("0") && !metVal.equals("0") && !minutes.equals("0")){
			/** 
			 * 
			 * Burned calories from the MET value, minutes and weight in kg.
			 */	
			Double minand = Double.parseDouble(minutes);

			Double weightKg = Double.parseDouble(userWeight);
			Double metVal1 = Double.parseDouble(metVal);
			Double caloriesBurned = SIHPlusFormula.CalculateActivityCalories(weightKg, metVal1, minand);
			Log.v("calories burned calculation on duration button click---->", ""+caloriesBurned);
			calories = String.valueOf(df.format(caloriesBurned));
			calories = changearacbic(calories);

			edBurned_calories.setText(String.valueOf(df.format(caloriesBurned)));
		}
		// The label is set to automatic even when no recalculation happened.
		manually_entered.setText(getResources().getString(R.string.activity_log_auto));
	}

	/** 
	 * 
	 *   Returns to the main activity screen.
	 */	
	protected void callMainFragment() {
		// A new SIHUserActivity replaces this fragment in frame_container, and the transaction is
		// not added to the back stack.
		SIHUserActivity ob= new SIHUserActivity();
		if(getActivity().getSupportFragmentManager() != null)
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, ob).commit();	
	}

	/**
	 *   Checks the exercise history of the selected date for another activity
	 *   overlapping the given time range.
	 *   
	 * @return false when such a record exists or the database is not available
	 */	
	private boolean callActivtyHistoryData(Date sDate, Date dateActivity) throws ParseException {

		// bState starts false, so the method also returns false when the offline database helper
		// is missing.
		boolean bState =false;
		Calendar cal = Calendar.getInstance();
		if(objectofflinedatfromDB!= null){

			// Every history row whose exercise_date contains the selected date prefix is loaded,
			// including the record being edited.
			String selectQuery = "SELECT  * FROM exercise_history where exercise_date like '%"+Selected_Date+"%'";

			Log.v("Loging data", "loging data array");
			objectofflinedatfromDB.open();

			ArrayList<ActivityLogObject> arr = objectofflinedatfromDB.getOfflineDataFromActivityHistory(selectQuery);
			Log.v("Size of arr", "array size"+arr.size());
			// A non-empty result starts from "no clash". The first row belonging to another
			// activity that overlaps sets it to false and ends the loop.
			if(arr!=null && arr.size()>0){
				bState = true;
				for(int i=0;i<arr.size();i++){
					Log.v("startTime===>", ""+arr.get(i).startTime);
					Log.v("startTime===>", ""+arr.get(i).exerciseData);
					Log.v("Duration===>", ""+arr.get(i).duration);
					Log.v("Activty id===>", ""+arr.get(i).activityId);				

					String strID = arr.get(i).activityId;
					String sTime= arr.get(i).startTime;


					Date dValue=dateFormat.parse(sTime);
					cal.setTime(dValue);

					String strDuration =  arr.get(i).duration;
					// Stored durations use "hours.minutes" form. For example, "1.30" gives 1 × 60
					// + 30 = 90 minutes, which is added to the stored start to get its end.
					String stringSplit[] =  strDuration.split("\\.");

					Log.v("split arr[]", "arr[0]-"+stringSplit[0]);
					Log.v("split arr[]", "arr[1]-"+stringSplit[1]);

					int totMins = Integer.parseInt(stringSplit[0])*60 +  Integer.parseInt(stringSplit[1]);

					String duration = "duration, "+stringSplit[0]+"h "+stringSplit[1]+" mins==>"+totMins;
					Log.v("Duration===>", "==>"+duration);


					// cal is reused for each row, but setTime above resets it before the duration
					// is added.
					cal.add(Calendar.MINUTE, totMins);
					Date latastInsert = cal.getTime();
					Log.v("Last logged from DB===>", ""+dValue);
					Log.v("Last logged with duration from DB===>", ""+latastInsert);
					// Range of the stored record
					long timeLogedFromDB = dValue.getTime();
					long timelastInsert = latastInsert.getTime();

					Log.v("serverTime witout duratio===>", ""+sDate);
					Log.v("serverTime with addedDuration===>", ""+dateActivity);
					// Range of the record being saved
					long from = sDate.getTime();
					long to = dateActivity.getTime();


					// Four tests cover every kind of overlap: the new start inside the stored
					// range, the new end inside it, the stored start inside the new range, and the
					// stored end inside it. All bounds are inclusive.
					if(from >= timeLogedFromDB && from <=timelastInsert){
						// A row with the same activity id is the record's own old entry, so moving
						// it over its previous time is not a clash.
						if(userActivityID.equals(strID)){
							Log.v("1--YES", "==>"+duration);
						}else{
							bState =false;
							Log.v("record presen for other iD --1", "==>"+duration);
							break;
						}				
					}
					if(to >= timeLogedFromDB && to <=timelastInsert){
						if(userActivityID.equals(strID)){
							Log.v("2--YES", "==>"+duration);
						}else{
							bState =false;
							Log.v("record presen for other iD --2", "==>"+duration);
							break;
						}
					}else{
						Log.v("No records found----3", "No====>");
					}			

					if(timeLogedFromDB >= from && timeLogedFromDB <= to){
						if(userActivityID.equals(strID)){
							Log.v("3--YES", "==>"+duration);
						}else{
							bState =false;
							Log.v("record presen for other iD --3", "==>"+duration);
							break;
						}
					}

					if(timelastInsert >= from && timelastInsert <= to){
						if(userActivityID.equals(strID)){
							Log.v("4--YES", "==>"+duration);
						}else{
							bState =false;
							Log.v("record presen for other iD --4", "==>"+duration);
							break;
						}
					}else{
						Log.v("No records found----2", "No====>");
					}			
				}
			}else{
				// No records for that date means nothing can clash.
				Log.v("DB has no record as such", "No====>");
				bState = true;
			}
		}
		// The database is closed whether or not rows were found.
		if(objectofflinedatfromDB!= null){
			objectofflinedatfromDB.close();	
		}
		Log.e("Checks ", "Records present for other activity"+bState);
		return bState;
	}

	/**
	 *   Checks whether a sleep record of the selected date overlaps the given time range.
	 */	
	protected boolean callSleepHistoryData(Date sDate, Date dateActivity) throws ParseException {
		Calendar.getInstance();
		// Loads non-deleted sleep rows whose start contains the selected date.
		// getDataFromSleepTable is expected to fill SIH_Constants.arrSleepHistoryData_Instanc,
		// which is read next.
		String selectQuery = "SELECT * FROM sleep_history where sleepstart like '%"+Selected_Date+"%' and deleteflag!= 'D'";
		sleepHistoryObj.open();
		sleepHistoryObj.getDataFromSleepTable(selectQuery);
		sleepHistoryObj.close();
		// Each sleep range runs from sleepStart to sleepEnd, both parsed with the full timestamp
		// format.
		if(SIH_Constants.arrSleepHistoryData_Instanc != null && SIH_Constants.arrSleepHistoryData_Instanc.size() > 0){
			int size = SIH_Constants.arrSleepHistoryData_Instanc.size();
			boolean result = false;
			for(int i=0;i<size;i++){
				String sleepStart = SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepStart;
				String sleepEnd = SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepEnd;
				Log.v("sleep start", "==>"+SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepStart);
				Log.v("sleep start", "==>"+SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepEnd);
				Date startDate = dateFormat.parse(sleepStart);
				Date endDate = dateFormat.parse(sleepEnd);
				long sleepFrom = startDate.getTime();
				long sleepTo = endDate.getTime();
				long from = sDate.getTime();
				long to = dateActivity.getTime();
				// The first three inclusive overlap tests return true as soon as one matches.
				if(from >= sleepFrom && from <= sleepTo){
					result = true;
					Log.v("1---sleep Record Present===>", "==>");
					return result;
				}
				if(to >= sleepFrom && to <= sleepTo){
					Log.v("2---sleep Record Present===>", "==>");
					return true;
				}
				Log.v("No sleep records found----1", "No====>");
				if(sleepFrom >= from && sleepFrom <= to){
					Log.v("3---Record Present===>", "==>");
					return true;
				}
				// The fourth test only sets result, so a later record without a match resets it.
				// The value returned after the loop reflects the last record.
				if(sleepTo >= from && sleepTo <= to){
					Log.v("4---sleep Record Present===>", "==>");
					result = true;
				}else{
					Log.v("No sleep records found----2", "No====>");
					result = false;
				}
			}
			return result;
		}
		Log.v("No records in sleep history", ">====No records in sleep history=====<");
		return false;
	}

	/**
	 * Must be called before the view is created. getList, the adapter and onItemSelected all read
	 * acivityItem.
	 */
	public void setIntensityObjectArray(ArrayList<ActivityIntensity> acivity,String name,String id){
		acivityItem = acivity;
		activityNametext = name;

		itemID = id;

	}

	/**
	 * Returns the same list that setIntensityObjectArray stored.
	 */
	public ArrayList<ActivityIntensity> getActivityItemObjeArray(){

		return acivityItem;
	}

	/**
	 * Shows a bare dialog with the "custom" layout and no listeners, opened from the options
	 * menu's share item.
	 */
	private void callShareDaiLog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom);
		dialog.show();
	}

	/**
	 * Parses the number with English symbols and returns Double's text form. For example, "12.5"
	 * stays "12.5", "12" becomes "12.0", and unparseable text gives "0.0".
	 */
	public String changearacbic(String caloris){

		DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
		nf.applyLocalizedPattern("#.#");
		Double d=0.0;
		try {
			d = nf.parse(caloris).doubleValue();
			System.out.println("dddddddd"+d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d+"";		
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Called when an intensity is chosen, including the initial selection. It updates the MET,
	 * units and intensity id and recomputes calories when minutes is known.
	 */
	public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {

		Double mettVal = 0.0;

		// The spinner index i addresses acivityItem directly, because the adapter was built on the
		// same list returned by getList.
		ActivityIntensity tempValues = acivityItem.get(i);

		Log.v("Met is=", tempValues.intensity_Met+"");

		if(tempValues.intensity_Met != null){
			mettVal = Double.valueOf(tempValues.intensity_Met);		
			edMet.setText(df.format(mettVal));
		}else{
			mettVal = 0.0;
			edMet.setText(df.format(mettVal));
		}
		// intensityId is what the save handler checks against "-1" and stores in the record.
		intensityId = tempValues.Intensity_ID;
		metVal = tempValues.intensity_Met;
		units.setText(tempValues.intensity_Units);
		Units= tempValues.intensity_Units;

		Log.v("spinner item id", "Row id"+tempValues.Intensity_ID);
		Log.v("spinner item id", "Row id"+tempValues.Intensity_ID);

		Log.v("spinner item id  1", "userWeight"+userWeight);
		Log.v("spinner item id  2", "minutes"+minutes);
		// The calculation matches calculateCaloriesBurned. Weight, MET and minutes must all be
		// non-null and not "0".
		if(userWeight!=null && metVal!=null && minutes!=null){
			Log.v("-----------------1", "timeDuration"+timeDuration);
			if(!userWeight.equals("0") && !metVal.equals("0") && !minutes.equals("0")){
				Log.v("-----------------2", "minutes"+minutes);
				Double minand = Double.parseDouble(minutes);
				Double weightKg = Double.parseDouble(userWeight);
				Double metVal1 = Double.parseDouble(metVal);
				Double caloriesBurned = SIHPlusFormula.CalculateActivityCalories(weightKg, metVal1, minand);
				Log.v("calories burned calculation on intensity Spinner click---->", ""+caloriesBurned);
				calories = String.valueOf(df.format(caloriesBurned));
				calories = changearacbic(calories);

				edBurned_calories.setText(String.valueOf(df.format(caloriesBurned)));
			}
		}
	}

	/**
	 * Spinner adapter that shows each intensity value with two decimals, or "NA" as it is.
	 */
	public class CustomAdapterIntensity extends ArrayAdapter<ActivityIntensity> {

		String val;
		private Context activity;	
		private ArrayList<ActivityIntensity> data;
		public Resources res;
		LayoutInflater inflater;

		/**
		 * data is the same list the base adapter holds, so positions agree between getCustomView
		 * and onItemSelected.
		 */
		public CustomAdapterIntensity(Context activity, int textViewResourceId, ArrayList<ActivityIntensity> objects,Resources resLocal) {
			super(activity, textViewResourceId, objects);
			this.activity = activity;
			this.data     = objects;                    
			this.res      = resLocal;                   
			inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		// Builds the row view for the given position
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			View row = inflater.inflate(R.layout.spinner_item, parent, false);
			TextView label        = (TextView)row.findViewById(R.id.text1);
			ActivityIntensity tempValues = data.get(position);
			val =tempValues.intensity;
			System.out.println("Spinner="+val);
			// A row labelled "NA" disables the spinner. Since rows are rebuilt as they are shown,
			// the spinner's enabled state follows the last row drawn.
			if(val.equalsIgnoreCase("NA")){
				edIntensity.setEnabled(false);
			}else{
				edIntensity.setEnabled(true);
			}

			// Any value other than "NA" must be numeric. For example, "3.5" shows as "3.50" in the
			// default locale's number format.
			if(!val.equalsIgnoreCase("NA"))
				label.setText(String.format("%.2f", Double.valueOf(val)));
			else
				label.setText(val);

			return row;
		}

		/**
		 * The closed spinner and its drop-down list use the same row layout.
		 */
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
	}	        

	/**
	 * Shows a long toast on the host activity.
	 */
	protected void toMsg(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	private boolean checkConnection() {
		/*
		 * Checking the Internet connection for application
		 */
		if (!conn.isNetworkAvailable(getActivity())) {
			// When no network is available, a dialog from CustomDailog.createDailog is shown and
			// false is returned, which ends the caller's action.
			dialogAlert = new CustomDailog(getActivity());
			show = dialogAlert.createDailog();
			show.show();
			return false;
		}
		System.out.println("Internet COnnected");
		return true;
	}

	/**
	 * Scans the intensity list for the entry whose id equals intensityId and stores its index in
	 * position. If none matches, position keeps its previous value.
	 */
	private ArrayList<ActivityIntensity> getList() {
		ArrayList<String> array = new ArrayList<String>();
		ArrayList<ActivityIntensity> data = acivityItem;

		for(int i=0;i<data.size();i++){
			Log.v("intensity values stores", "-->"+data.get(i).intensity);
			array.add(data.get(i).Intensity_ID);

			if(data.get(i).Intensity_ID.equals(intensityId)){
				Log.v("intensity matched", "-->"+data.get(i).intensity);
				position = i;
			}
		}
		// The list returned is the same acivityItem list, not a copy.
		return data;
	}

	/**
	 * With Wi-Fi, deletion is sent to the server and the local row is removed in onPostExecute.
	 * Without Wi-Fi, the local database is changed directly.
	 */
	protected void deleteActivityRecord() {
		// The shared record itself is modified before sending, so its delete flag changes even if
		// the server call fails.
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			SIH_Constants.activityLogObject.deleteFlag = SIH_Constants.DB_DELETED;
			SIH_Constants.activityLogObject.membershipnumber = loginData.membershipnumber;
			SIH_Constants.activityLogObject.responseCode ="0";
			new OnlineActivtyRecordInsert(SIH_Constants.activityLogObject).execute();
		} else {
			/** 
			 * 
			 * Delete the offline activity record.
			 */	
			if(logitObject!=null){
				logitObject.open();
			}
			// Records flagged "I" that have never synced exist only locally, so the offline row is
			// removed outright.
			if(!SIH_Constants.activityLogObject.syncFlag && (SIH_Constants.activityLogObject.deleteFlag.equals("I"))){
				/** 
				 * 
				 * case 1: 
				 * record inserted locally and not yet synced with the server.
				 */	
				Log.d("Do delete Activity", "deleted");
				// The favourite entry is removed and the screen closed only when at least one row
				// was deleted. Otherwise the user stays on this screen.
				if(logitObject.deleteActivityOfflineEntry(SIH_Constants.activityLogObject, SIH_Constants.activityLogObject.activityId) > 0){	
					if(bFavourite){
						dbFav_ActObj.open();
						dbFav_ActObj.deleteFavouriteActivtyByID(SIH_Constants.activityLogObject);
						dbFav_ActObj.close();
					}
					callMainFragment();
				}else{
					System.out.println("Activity Not deleted==>");
				}
				if(logitObject!=null){
					logitObject.close();
				}
			}else{
				/** 
				 * 
				 * case 2: 
				 * record already known to the server.
				 */	
				String id = SIH_Constants.activityLogObject.activityId;
				// Records already known to the server go through
				// deleteUserActvityFromActivityHistory instead, and the screen changes only when
				// its returned count is positive.
				int count = LogActivityOfflineMode.deleteUserActvityFromActivityHistory(SIH_Constants.activityLogObject, id);

				if(logitObject!=null){
					logitObject.close();	
				}					
				if(count > 0){
					if(bFavourite){
						dbFav_ActObj.open();
						dbFav_ActObj.deleteFavouriteActivtyByID(SIH_Constants.activityLogObject);
						dbFav_ActObj.close();
					}
					callMainFragment();
				}else{
					System.out.println("Activity Not deleted==>");
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Enables the options menu, so onOptionsItemSelected receives the share and notification
		// items.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}	
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The menu share item opens the plain dialog, while the action bar share icon opens the
		// share chooser.
		case R.id.share_menu:
			callShareDaiLog();
			return true;

		case R.id.notification_menu:
			NotificationCall.NotifyUser(getActivity());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Sends the activity record to the server and updates the local database.
	 */
	private class OnlineActivtyRecordInsert extends AsyncTask<Void, Void, SIHUserSessionObjectModel> {
		/**
		 * obj holds the parsed server response. It stays null when the request returns nothing.
		 */
		SIHUserSessionObjectModel obj=null;
		ActivityLogObject actOblect;
		/**
		 * The progress dialog is created with the constructor, so the fragment must be attached to
		 * an activity when the task is made.
		 */
		ProgressDialog dialog = new ProgressDialog(getActivity());

		public OnlineActivtyRecordInsert(ActivityLogObject actOblect){
			this.actOblect = actOblect;
		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... obj1) {
			String singleActivity=null;
			System.out.println("sync called happen==>"+actOblect.deleteFlag);
			// The request is sent on the background thread. A null response string leaves obj
			// null, which onPostExecute treats as a connection failure.
			singleActivity = LogActivityonlineMode.manageActivtyOnlineInsertionToHistory(actOblect);

			if (singleActivity != null) {
				obj = LogActivityonlineMode.parseResponseFromActvityHistory(singleActivity);
			}
			return obj;
		}

		/**
		 * Runs on the main thread. It hides the progress dialog and, on response code 0, updates
		 * the local tables according to the record's flag.
		 */
		@Override
		protected void onPostExecute(SIHUserSessionObjectModel obj) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Any non-null response returns to the main screen, whatever its code. A null response
			// shows a connection error and keeps this screen open.
			if (obj != null) {
				System.out.println("actOblect.activityId"+ actOblect.activityId);
				if (obj.ResponseCode != null) {
					// The response code must be numeric, because parseInt throws otherwise.
					if (Integer.parseInt(obj.ResponseCode) == 0) {				
						if(logitObject!=null){
							logitObject.open();
						}
						// For an inserted record, the server's MemberActivityId is stored for the
						// local row through updateDBafterServerInsertion.
						if(actOblect.deleteFlag.equals("I")){
							Log.v("INSERT", "Local DB Insertion called========>"+actOblect.deleteFlag);


							/*
							 *  Store the server's activity id for the local record
							 */
							System.out.println("MemberActivityId after web insertion==>"+obj.MemberActivityId);
							Log.v("insertRecord Successfully","insertRecord value=="+LogActivityOfflineMode.updateDBafterServerInsertion(actOblect.activityId,obj.MemberActivityId));
						}else 
							if(actOblect.deleteFlag.equals("U")){
								// For an updated record, the local row is updated with the synced
								// flag set to true, and the favourite entry follows the star.
								Log.e("UPDATE", "NO_FALG UPDATE===>"+actOblect.deleteFlag);
								Log.v("Updated Successfully","update value=="+LogActivityOfflineMode.updateOnlineData(actOblect,"U",true));

								if(bFavourite){
									dbFav_ActObj.open();
									dbFav_ActObj.updateFavouriteActivitesData(actOblect, true);
									dbFav_ActObj.close();
								}
								if(!bFavourite){
									dbFav_ActObj.open();
									dbFav_ActObj.deleteFavouriteActivtyByID(actOblect);
									dbFav_ActObj.close();
								}
							}else{								
								// Any other flag, such as the delete flag set by
								// deleteActivityRecord, removes the local row and its favourite
								// entry.
								int count = LogActivityOfflineMode.deleteUserActvityFromActivityHistory(actOblect,	actOblect.activityId);
								
								Log.e("DELETE", "NO_FALG UPDATE"+count);	
								if(bFavourite){
									dbFav_ActObj.open();
									dbFav_ActObj.deleteFavouriteActivtyByID(actOblect);
									dbFav_ActObj.close();
								}
							}
						if(logitObject!=null){
							logitObject.close();
						}

					} else {
						// Response code 1 carries an error message from the server
						if (Integer.parseInt(obj.ResponseCode) == 1) {
							toMsg("Error Message: \n"+ obj.ResponseMessage);
						}
						Log.v("<===No insertion flag update to food_hidtory local DB===>",	"NO_FALG UPDATE");
						Log.v("Error Code 1 as Response from Server","NO_FALG UPDATE");
						Log.v("Error Code 1 as Response from Server", "NO_FALG UPDATE");
					}					
				}

				// Navigation happens here for the online path, after the local tables are brought
				// in line.
				callMainFragment();
			} else {
				Log.e("Time out exception","Time out");
				toMsg(getResources().getString(R.string.error_msg_connection_failed));
				

			}	

		}

		/**
		 * The progress dialog shows before doInBackground starts and cannot be closed by tapping
		 * outside it.
		 */
		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * Builds the text for sharing the record. Start time, month and calories come from the record
	 * passed in, and the duration comes from durationUpdate as converted when the screen was
	 * created.
	 */
	private String getShareMsg(ActivityLogObject activityLogObject, boolean istweet) throws ParseException {
		String msg = null;
		String exerciseName;
		String fullString = activityLogObject.startTime;

		String trimed=null, mmonth = null;

		String hours = null;
		String minutes = null;
		// The clock part follows the "T". The hour loses its leading zero through parseInt, for
		// example "07" becomes 7.
		trimed = fullString.substring(fullString.indexOf("T")+1);

		hours = trimed.substring(0,trimed.indexOf(":"));
		minutes = trimed.substring(trimed.indexOf(":")+1, trimed.lastIndexOf(":"));

		int shour1;
		shour1 = Integer.parseInt(hours);
		System.out.println("waterTime"+fullString);
		trimed = shour1+":"+minutes + " ";


		// The month number picks the name from mMonth. For example, "03" gives index 2, "March".
		String datePart = fullString.substring(0, fullString.indexOf("T"));
		String syear = datePart.substring(0, datePart.indexOf("-"));
		String smonth = datePart.substring(datePart.indexOf("-")+1, datePart.lastIndexOf("-"));
		String smday = datePart.substring(datePart.lastIndexOf("-")+1);
		shareMonth = Integer.parseInt(smonth);
		mmonth= mMonth[shareMonth-1];
		String carbValue =  activityLogObject.caloreisBrunt;
		String msgCarb;

		Double dCalVal = 0.0;

		// Calories are shown with two decimals, or "0.00" if missing.
		if(carbValue != null){
			msgCarb = String.format("%.2f",Double.parseDouble(activityLogObject.caloreisBrunt));
		}else{
			msgCarb = "0.00";
		}
		Date toDate = null;				

		// durationUpdate must be in "HH:mm:ss" form. If parsing fails, the ParseException reaches
		// the share click handler, which logs it and sends a null message.
		toDate = changeTimeFormat.parse(durationUpdate);
		int hour = toDate.getHours();
		int min = toDate.getMinutes();
		String hr = "00";
		String mnt = "00";

		if(activityLogObject.exerciseName != null)
			exerciseName = activityLogObject.exerciseName;

		else
			exerciseName = activityLogObject.exerciseName;

		if(durationUpdate != null){
			if(hour > 10){
				hr =String.valueOf(hour);
			}else{
				hr =String.valueOf(hour);	
			}
			if(min >= 10){
				mnt = String.valueOf(min);
			}else{
				mnt = "0"+String.valueOf(min);
			}
		}
		String duration;
		// For example, "01:30:00" gives "1  30 " and "00:45:00" gives "45 ", so the hour part is
		// left out when it is zero.
		if(hour > 0){
			duration = hr+"  "+mnt+" ";
		}else{
			duration = mnt +" ";
		}
		// Tweets in an Arabic locale use the tweet string resources. Every other case uses the
		// general share strings in the same word order.
		if(istweet){

			// Utility.getTime receives true in the Arabic branches and false otherwise.
			// Utility.getDate formats the date from the same start timestamp.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {

				String x=Utility.getTime(fullString,true);
				String strRemaining = getResources().getString(R.string.activity_twitter_string_1);
				msg=strRemaining+" "+exerciseName+" "+getResources().getString(R.string.activity_twitter_string_2)+" "+msgCarb+" "+getResources().getString(R.string.activity_twitter_string_3)+" "+Utility.getDate(fullString)+" "+getResources().getString(R.string.activity_twitter_string_4)+" "+x+" "+getResources().getString(R.string.activity_twitter_string_5)+" "+duration+
						". ";
			}else{
				String x=Utility.getTime(fullString,false);

				String strRemaining = getResources().getString(R.string.activity_facebook_string_1);
				msg=strRemaining+" "+msgCarb+" "+getResources().getString(R.string.activity_facebook_string_2)+" "+exerciseName+" "+getResources().getString(R.string.activity_facebook_string_3)+" "+duration+" "+getResources().getString(R.string.activity_facebook_string_4)+" "+x+" "+Utility.getDate(fullString)+'.';
			}
		}else{

			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {

				String x=Utility.getTime(fullString,true);
				String strRemaining = getResources().getString(R.string.activity_facebook_string_1);
				msg=strRemaining+" "+msgCarb+" "+getResources().getString(R.string.activity_facebook_string_2)+" "+exerciseName+" "+getResources().getString(R.string.activity_facebook_string_3)+" "+duration+" "+getResources().getString(R.string.activity_facebook_string_4)+" "+x+" "+Utility.getDate(fullString)+'.';
			}else{
				String x=Utility.getTime(fullString,false);

				String strRemaining = getResources().getString(R.string.activity_facebook_string_1);
				msg=strRemaining+" "+msgCarb+" "+getResources().getString(R.string.activity_facebook_string_2)+" "+exerciseName+" "+getResources().getString(R.string.activity_facebook_string_3)+" "+duration+" "+getResources().getString(R.string.activity_facebook_string_4)+" "+x+" "+Utility.getDate(fullString)+'.';
			}
		}
		System.out.println("Msg"+msg);
		return msg;
	}
	
	
	/**
	 * Toggles the favourite star on screen only. The favourites table is changed when the record
	 * is saved or deleted.
	 */
	private View.OnClickListener imgStarFavouriteLis = new View.OnClickListener() {

		public void onClick(View v) {

			if(!bFavourite){
				bFavourite = true;				
				imgStarFavourite.setBackgroundResource(R.drawable.icon_fav);
			}else{
				bFavourite = false;
				imgStarFavourite.setBackgroundResource(R.drawable.icon_non_fav);
			}
		}
	};
}
