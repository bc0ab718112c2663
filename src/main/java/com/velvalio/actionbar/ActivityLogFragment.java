/*
 * Shows a form for logging one exercise on the chosen history day. The user sets a start time with
 * a picker or a live stopwatch, a duration with preset buttons, a picker or the stopwatch, and an
 * intensity from a spinner; calories come from the stored weight, the intensity's MET value and
 * the total minutes. Most handlers share mutable fields (strStartTime, timeDuration, minutes,
 * metVal, intensityId, start), so each listener reads what earlier ones left behind. onCreateView
 * reads the intensity list, name and item id that setIntensityObjectArray stores, so that call
 * must come first for them to appear. On save, the log button checks the duration, the stopwatch,
 * future time and overlap with local exercise rows, then fills SIH_Constants.activityLogObject and
 * writes it locally. With WiFi it also uploads the row through an AsyncTask that reconciles it
 * with the server reply before returning to the main fragment.
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.SleepLogHistoryDataBaseOperaton;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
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

public class ActivityLogFragment extends Fragment implements
		AdapterView.OnItemSelectedListener {
	/**
	 * True while the stopwatch runs. imTimerLis sets it; a stop tap, a duration-picker pick, a
	 * preset button or timepickerClick clears it. The log button refuses to save while it is true.
	 */
	boolean start;
	CustomAdapterIntensity adapter;
	LoginUserData accData;
	ImageView duration_picker, timer_activty, imgStarFavourite, imStart;
	Spinner edIntensity, spinnerIntensity;
	/**
	 * userWeight is read from the stored member record in onCreateView; if it is null or "0",
	 * every calorie calculation is skipped.
	 */
	String userWeight, timeDuration;
	MemberInfoDataModel dbOject;
	/**
	 * Minutes between endTime and stTime as computed by calculateTimeDiff; being static, one value
	 * is shared by all instances.
	 */
	static String TimeExercised;
	FavouriteActivitesOperation dbFav_ActObj;
	CustomDailog alertDialog;
	Dialog show;
	InternetConnectionDetecter conn;
	/**
	 * Selected_Date holds the history day followed by a literal "T", the prefix onto which an
	 * HH:mm:ss time is appended to form a full dateFormat timestamp.
	 */
	String timeStr, Selected_Date;
	SleepLogHistoryDataBaseOperaton sleepHistoryObj;
	Calendar calTime;
	/**
	 * Reset to the history day each time the date picker opens, and used as both its lower and
	 * upper bound.
	 */
	Calendar MinDate;
	/**
	 * Wall-clock millis taken at stopwatch start (datStart) and stop (enddateTime); their
	 * difference is the measured duration.
	 */
	long enddateTime, datStart;
	CustomDailog dialogAlert;
	private LogActivityOfflineMode objectofflinedatfromDB;
	/**
	 * strStartTime is the full start timestamp, yyyy-MM-dd'T'HH:mm:ss, that the log button parses
	 * and stores. The start picker, the date picker and the stopwatch start each rebuild it.
	 */
	String stTime, endTime, strToday, strStartTime;
	EditText startendTime, edduration, edMet, edBurned_calories;
	TextView timestamp, tvTitle, activityName, manually_entered;
	/**
	 * checkIvalidTime is set by callDurationValidation to make the log button stop early; the
	 * button clears it again before returning.
	 */
	boolean timepicker, checkIvalidTime;
	String calories;
	Button mCancel_Logit_activity, mLogit_activity, ten, one_five, two_zero,
			three_zero, six_zero;
	TextView units;
	/**
	 * 1 to 5 stand for the 10, 15, 20, 30 and 60 minute preset buttons; callChangeButton
	 * highlights the matching one.
	 */
	int flagButton;
	ImageView imPlus, imEdit, imdelete, imShare;
	RelativeLayout imNoti;
	/**
	 * Start time parsed when the log button is pressed; it is the start of the interval checked
	 * against the current time and against logged rows.
	 */
	Date timeChecktoServer;
	String metValues;

	int iYear, iMonth, iDay;
	/**
	 * Stays "00:00:00" until a stopwatch stop stores the stop timestamp here. The saved end time
	 * uses it only when minutes is still null.
	 */
	String strEndTime = "00:00:00";

	/**
	 * Counters read and written by updateTimerThread.
	 */
	long timeInMilliseconds = 0L;
	long startTime = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	/**
	 * Handler on which updateTimerThread reposts itself.
	 */
	Handler customHandler = new Handler();
	/**
	 * timeChange keeps the last HH:mm:ss picked as the start so that a later date pick can rebuild
	 * strStartTime with it.
	 */
	String Dtime, timeChange;
	Calendar cal, calEnd;
	/**
	 * Parses and formats the full stored timestamps; the fixed English locale keeps digits and
	 * fields independent of the device language.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
	/**
	 * Formats only the day plus the trailing literal T; onTimeStart uses it to rewrite
	 * Selected_Date with zero-padded month and day.
	 */
	DateFormat dateFormatData = new SimpleDateFormat(
			"yyyy-MM-dd'T'", new Locale("en"));
	DateFormat const_date = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
	DateFormat dateFormatTime = new SimpleDateFormat(
			"HH:mm:ss", new Locale("en"));
	/**
	 * minutes is the total duration in minutes as a string. callDurationValidation,
	 * timepickerClick, QuicktimeCall and a stopwatch stop set it. While it is null the future-time
	 * and overlap checks are skipped.
	 */
	String minutes = null;
	/**
	 * An intensityId of "-1" counts as no intensity chosen, and the log button rejects it when the
	 * list offers more than one entry.
	 */
	String itemID, intensityId, Units;
	String metVal;
	/**
	 * Index in acivityItem whose Intensity_ID matches intensityId; getRecnetIntensityList sets it
	 * and edit mode preselects it in the spinner.
	 */
	int position;
	/**
	 * Favourite toggle; when it is true at save time, the entry is also written to the favourites
	 * table.
	 */
	boolean bFavourite;

	Locale locale = new Locale("en", "US");
	String pattern = "###.##";
	/**
	 * Built in onCreateView from pattern with US symbols, so it shows at most two decimals; for
	 * example 123.456 becomes "123.46".
	 */
	DecimalFormat df = null;
	ActivityIntensity intensityID;
	/**
	 * Intensity list supplied by setIntensityObjectArray; spinner positions index straight into
	 * it.
	 */
	ArrayList<ActivityIntensity> acivityItem;
	String exerciseDate;
	View rootView;
	String activityNametext;

	/**
	 * Works out whole minutes between two H:M:S strings, with endTime taken as the earlier time
	 * and stTime as the later one. Seconds are dropped. For example, endTime "7:05:00" and stTime
	 * "8:30:00" give an hour difference of 1 and a minute difference of 25, so TimeExercised
	 * becomes "85".
	 */
	protected void calculateTimeDiff() {
		Log.v("time duration--1", "checked by riley" + stTime);
		Log.v("time duration--2", "checked by riley" + endTime);

		// Nothing happens when stTime is null or empty. Otherwise both strings need two colons
		// with integers between them, or substring or parseInt throws.
		if (stTime != null && stTime.length() > 0) {
			strEndTime = stTime;
			String endHourStr = endTime.substring(0, endTime.indexOf(":"));
			String endMinStr = endTime.substring(endTime.indexOf(":") + 1,
					endTime.lastIndexOf(":"));
			String endSecStr = endTime.substring(endTime.lastIndexOf(":") + 1);

			int hours1 = Integer.parseInt(endHourStr.trim());
			int minutes1 = Integer.parseInt(endMinStr.trim());
			int seconds1 = Integer.parseInt(endSecStr.trim());

			// Zero-pads each part, so "7:5:0" is rebuilt as "07:05:00" in strStartTime.
			if (hours1 < 10) {
				endHourStr = "0" + hours1;
			}
			if (minutes1 < 10) {
				endMinStr = "0" + minutes1;
			}
			if (seconds1 < 10) {
				endSecStr = "0" + seconds1;
			}

			strStartTime = endHourStr + ":" + endMinStr + ":" + endSecStr;

			String startHourStr = stTime.substring(0, stTime.indexOf(":"));
			String startMinStr = stTime.substring(stTime.indexOf(":") + 1, stTime.lastIndexOf(":"));
			String startSecStr = stTime.substring(stTime.lastIndexOf(":") + 1);

			int hours2 = Integer.parseInt(startHourStr.trim());
			int minutes2 = Integer.parseInt(startMinStr.trim());
			int seconds2 = Integer.parseInt(startSecStr.trim());

			if (hours2 < 10) {
				startHourStr = "0" + hours2;
			}
			if (minutes2 < 10) {
				startMinStr = "0" + minutes2;
			}
			if (seconds2 < 10) {
				startSecStr = "0" + seconds2;
			}
			strEndTime = startHourStr + ":" + startMinStr + ":" + startSecStr;

			// Hours and minutes are subtracted separately and combined as hours times 60 plus
			// minutes; a negative minute difference simply lowers the total, so 7:50 to 8:10 gives
			// 60 - 40 = 20.
			int ret_val = Integer.parseInt(startHourStr.trim())
					- Integer.parseInt(endHourStr.trim());
			int min = Integer.parseInt(startMinStr.trim()) - Integer.parseInt(endMinStr.trim());

			TimeExercised = "" + (ret_val * 60 + min);
			Log.v("time duration", "checked by riley" + TimeExercised);
			edduration.setText(TimeExercised);
			// The duration is written before this range check, so an out-of-range hour difference
			// still fills the field and only adds the toast.
			if (ret_val < 0 || ret_val > 24)
				Toast.makeText(getActivity(),
						"Entered sleep time is wrong ",
						Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Opens a dialog with no title bar, inflated from the custom layout; no handlers are attached
	 * to it here.
	 */
	private void callShareDaiLog() {

		final Dialog builder = new Dialog(getActivity());
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.custom);
		builder.show();
	}

	/**
	 * Replaces whatever fills frame_container with a new SIHUserActivity fragment. The transaction
	 * is not added to the back stack, so Back does not return to this form.
	 */
	protected void callMainFragment() {
		SIHUserActivity slideMenuObj = new SIHUserActivity();
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(com.elvidor.stepintohealth.R.id.frame_container, slideMenuObj).commit();

	}

	/**
	 * Returns the shared acivityItem list itself, not a copy, so the adapter and onItemSelected
	 * index the same entries; the result is null if setIntensityObjectArray was never called.
	 */
	private ArrayList<ActivityIntensity> getList() {
		ArrayList<String> selected = new ArrayList<String>();
		if (acivityItem != null) {
			int ArraySize = acivityItem.size();

			for (int i = 0; i < ArraySize; i++)
				selected.add(acivityItem.get(i).intensity);
		}
		return acivityItem;

	}

	/**
	 * Flips bFavourite and swaps the star icon to match; the log button reads the flag when
	 * saving.
	 */
	public View.OnClickListener imgStarFavouriteLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (bFavourite == false) {
				imgStarFavourite
						.setBackgroundResource(com.elvidor.stepintohealth.R.drawable.icon_fav);
				bFavourite = true;
			} else {
				imgStarFavourite
						.setBackgroundResource(com.elvidor.stepintohealth.R.drawable.icon_non_fav);
				bFavourite = false;
			}
		}
	};

	/**
	 * Opens a 12-hour start-time picker seeded from cal; the chosen time goes to onTimeStart.
	 */
	public View.OnClickListener etStartLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new TimePickerDialog(getActivity(), onTimeStart, cal
					.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false)
					.show();
		}
	};

	/**
	 * Opens a 12-hour picker seeded from cal whose result onTimeStartTime treats as the end time
	 * of the activity.
	 */
	public View.OnClickListener etStartLisTime = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new TimePickerDialog(getActivity(), onTimeStartTime, cal
					.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false)
					.show();
		}
	};
	/**
	 * Stores the picked start in cal, shows it as HH:mm:00 and rebuilds strStartTime from
	 * Selected_Date; for example 9 and 5 become "09:05:00".
	 */
	TimePickerDialog.OnTimeSetListener onTimeStart = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			System.out.println("hourOfDayhourOfDay" + hourOfDay);
			cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			cal.set(Calendar.MINUTE, minute);
			String hour;
			String min;
			if (hourOfDay < 10)
				hour = "0" + hourOfDay;
			else
				hour = String.valueOf(hourOfDay);
			if (minute < 10)
				min = "0" + minute;
			else
				min = String.valueOf(minute);

			startendTime
					.setText(hour + ":" + min + ":00");

			Date datSelecteyddate = null;
			Log.v("time set==>", "" + Selected_Date);
			// Parsing and reformatting Selected_Date zero-pads a month or day written with one
			// digit, as imStartLis can leave it, so strStartTime matches dateFormat's shape.
			try {
				datSelecteyddate = dateFormatData.parse(Selected_Date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Selected_Date = dateFormatData.format(datSelecteyddate);

			// Saved so that ondateStart can rebuild strStartTime with this time after a new day is
			// picked.
			timeChange = hour + ":" + min + ":00";
			strStartTime = Selected_Date + hour + ":" + min + ":00";
			System.out.println("strStartTime on timer click" + strStartTime);
			Log.v("time picker", "-->" + strStartTime);

		}
	};
	/**
	 * Takes the picked time as the end on the selected day, shows end minus strStartTime as
	 * HH:mm:ss, converts it to minutes, recomputes calories and stops the stopwatch. For example,
	 * start T09:15:00 and end 10:40 give 85 minutes, shown as "01:25:00".
	 */
	TimePickerDialog.OnTimeSetListener onTimeStartTime = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			System.out.println("hourOfDayhourOfDay" + hourOfDay);
			calEnd.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calEnd.set(Calendar.MINUTE, minute);
			String hour;
			String min;
			if (hourOfDay < 10)
				hour = "0" + hourOfDay;
			else
				hour = String.valueOf(hourOfDay);
			if (minute < 10)
				min = "0" + minute;
			else
				min = String.valueOf(minute);

			Dtime = hour + ":" + min + ":00";

			String prevDuration = edduration.getText().toString();
			// Shown only until the difference is known; the previous text is kept so it can be
			// restored if the end is before the start.
			edduration.setText(Dtime);

			String EndtimeStr = Selected_Date + hour + ":" + min + ":00";

			Log.v("start timer ", "-->" + strStartTime);
			Log.v("end time picker", "-->" + EndtimeStr);

			try {

				Date startDateTime = dateFormat.parse(strStartTime);
				Date endDateTime = dateFormat.parse(EndtimeStr);

				// An end before the start shows a message and puts the old duration back. calEnd
				// already holds the new time, but strStartTime, minutes and the calories are
				// unchanged.
				if (endDateTime.compareTo(startDateTime) < 0) {
					toMsg("End time should be greater than start time");
					edduration.setText(prevDuration);
					return;

				}
				// Splits the millisecond difference: 5,100,000 ms gives 85 whole minutes, so Hours
				// is 1, Minutes 25 and seconds 0.
				long difff = endDateTime.getTime() - startDateTime.getTime();

				long seconds = difff / 1000 % 60;
				long Minutes = difff / (60 * 1000) % 60;
				long Hours = difff / (60 * 60 * 1000) % 24;
				long Days = difff / (24 * 60 * 60 * 1000);
				Log.v("seconds==>", "" + seconds);
				Log.v("Minutes==>", "" + Minutes);
				Log.v("Hours==>", "" + Hours);
				Log.v("Days==>", "" + Days);

				String secondsStr;
				String MinutesStr;
				String HoursStr;

				if (seconds < 10)
					secondsStr = "0" + seconds;
				else
					secondsStr = "" + seconds;
				if (Minutes < 10)
					MinutesStr = "0" + Minutes;
				else
					MinutesStr = "" + Minutes;
				if (Hours < 10)
					HoursStr = "0" + Hours;
				else
					HoursStr = "" + Hours;

				Dtime = HoursStr + ":" + MinutesStr + ":" + secondsStr;
				edduration.setText(Dtime);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			Log.v("time picker --cureent", "-->" + timepickerClick());
			// timepickerClick reads the HH:mm:ss just written and stores timeDuration and the
			// total minutes; calculateCaloriesBurned then uses those values.
			String costtime = timepickerClick();
			calculateCaloriesBurned(costtime);
			manually_entered.setText(getResources().getString(
					R.string.activity_log_auto));
			// Picking an end time ends any running stopwatch and resets its icon to play.
			if (start) {
				start = false;
				timer_activty
						.setImageResource(com.elvidor.stepintohealth.R.drawable.icon_play);
			}
		}
	};

	/**
	 * Opens a date picker limited to the history day in strSelectedDataActivityHistory
	 * (yyyy-MM-dd): the minimum and maximum are both that day, so it is the only choice.
	 */
	public View.OnClickListener imStartLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Date minDate = null;
			String selectedDate = SIH_Constants.strSelectedDataActivityHistory;
			String yearStr = selectedDate.substring(0, selectedDate.indexOf("-"));
			String monthStr = selectedDate.substring(selectedDate.indexOf("-") + 1,
					selectedDate.lastIndexOf("-"));
			String dayStr = selectedDate.substring(selectedDate.lastIndexOf("-") + 1);
			int year = Integer.parseInt(yearStr.trim());
			int month = Integer.parseInt(monthStr.trim());
			int day = Integer.parseInt(dayStr.trim());
			// Calendar months are zero-based, so the parsed month is lowered by one here and
			// raised by one again below for the text form.
			MinDate.set(year, month - 1, day);

			DatePickerDialog dialog = new DatePickerDialog(getActivity(),
					ondateStart, MinDate.get(Calendar.YEAR),
					MinDate.get(Calendar.MONTH), MinDate.get(Calendar.DAY_OF_MONTH));
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", new Locale("en"));

			int maxYear = MinDate.get(Calendar.YEAR);
			int maxMonth = MinDate.get(Calendar.MONTH) + 1;
			int maxDay = MinDate.get(Calendar.DAY_OF_MONTH);
			int minYear = MinDate.get(Calendar.YEAR);
			int minMonth = MinDate.get(Calendar.MONTH) + 1;
			int minDay = MinDate.get(Calendar.DAY_OF_MONTH);

			Date maxDate = null;
			try {
				maxDate = format.parse(maxYear + "/" + maxMonth + "/" + maxDay);
				minDate = format.parse(minYear + "/" + minMonth + "/" + minDay);
				System.out.println("start:" + maxYear + "/" + maxMonth + "/" + maxDay);
				System.out.println("end" + minYear + "/" + minMonth + "/" + minDay);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// minDate and maxDate stay null if the yyyy/MM/dd text fails to parse, so both bounds
			// depend on that parse succeeding.
			dialog.getDatePicker().setMinDate(minDate.getTime());
			dialog.getDatePicker().setMaxDate(maxDate.getTime());
			timepicker = true;
			dialog.show();
			// Runs as soon as the dialog shows, before any pick. Month and day are not zero-padded
			// here; onTimeStart pads them by reparsing, and ondateStart replaces the value on a
			// pick.
			Selected_Date = maxYear + "-" + maxMonth + "-" + maxDay + "T";
		}
	};

	/**
	 * The picker can only offer the locked history day, so building Selected_Date from
	 * strSelectedDataActivityHistory matches the picked date. strStartTime is a full timestamp:
	 * date, 'T', then the last chosen time.
	 */
	DatePickerDialog.OnDateSetListener ondateStart = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			System.out.println("ondateondate");
			String time = String.valueOf(year) + "/"
					+ new SimpleDateFormat("MMM", new Locale("en")).format(cal.getTime()) + "/"
					+ String.valueOf(dayOfMonth);

			// Remembers the picked fields and moves cal to the picked day, so the next start-time
			// picker opens from cal's updated value.
			iYear = year;
			iMonth = monthOfYear;
			iDay = dayOfMonth;

			cal.set(year, monthOfYear, dayOfMonth);

			String mnIndex;
			String dayIndex;
			if (monthOfYear + 1 < 10) {
				mnIndex = "0" + (monthOfYear + 1);
			} else {
				mnIndex = "" + (monthOfYear + 1);
			}

			if (dayOfMonth < 10) {
				dayIndex = "0" + dayOfMonth;
			} else {
				dayIndex = "" + dayOfMonth;
			}

			Selected_Date = SIH_Constants.strSelectedDataActivityHistory + "T";
			strStartTime = Selected_Date + timeChange;
			System.out.println("strStartTime on Calendar click"
					+ strStartTime);
		}
	};

	/**
	 * Returns the current wall-clock time as hours:minutes:seconds without padding, so 9:05:07 is
	 * returned as "9:5:7".
	 */
	public String Time() {
		Long NowTime = System.currentTimeMillis();

		Date d = new Date(NowTime);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",
				new Locale("en"));
		int sec = (int) (NowTime / 1000) % 60;
		long min = (NowTime / (60 * 1000) % 60);
		long hrs = (NowTime / (60 * 60 * 1000) % 24);

		return d.getHours() + ":" + d.getMinutes() + ":"
				+ d.getSeconds();
	}

	/**
	 * Starts or stops the stopwatch depending on start. A stop fills the duration from wall-clock
	 * millis since datStart and, when the minute part is above zero, recomputes minutes and
	 * calories. For example, 2 min 30 s gives 2 minutes, while 45 s leaves minutes and calories as
	 * they were.
	 */
	public View.OnClickListener imTimerLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Time();
			if (start) {
				Calendar c = Calendar.getInstance();
				strEndTime = getDateTime();
				System.out.println("Time start=" + dateFormat.format(c.getTime()));

				enddateTime = c.getTimeInMillis();
				System.out.println("Time end milli=" + enddateTime);
				System.out.println("Time start milli=" + datStart);
				// Uses Calendar millis, not uptime, so a change to the device clock while the
				// stopwatch runs changes the measured difference.
				long difff = enddateTime - datStart;
				System.out.println("Time diff=" + difff);
				long seconds = difff / 1000 % 60;
				long Minutes = difff / (60 * 1000) % 60;
				// Hours wrap at 24, and only hours and minutes feed the calorie minutes; the
				// seconds appear in the field only.
				long Hours = difff / (60 * 60 * 1000) % 24;
				long Days = difff / (24 * 60 * 60 * 1000);
				Log.v("seconds==>", "" + seconds);
				Log.v("Minutes==>", "" + Minutes);
				Log.v("Hours==>", "" + Hours);
				Log.v("Days==>", "" + Days);

				String secondsStr;
				String MinutesStr;
				String HoursStr;

				if (seconds < 10)
					secondsStr = "0" + seconds;
				else
					secondsStr = "" + seconds;
				if (Minutes < 10)
					MinutesStr = "0" + Minutes;
				else
					MinutesStr = "" + Minutes;
				if (Hours < 10)
					HoursStr = "0" + Hours;
				else
					HoursStr = "" + Hours;

				edduration.setText(HoursStr + ":" + MinutesStr
						+ ":" + secondsStr);

				// Total minutes are hours times 60 plus minutes, so "01:25:40" gives 85.
				int Hourcosttime = Integer.parseInt(HoursStr);
				int Minutecosttime = Integer.parseInt(MinutesStr);
				if(Minutecosttime>0)
				{
					int costtime =(Hourcosttime*60)+Minutecosttime;
					Log.e("Minutes calculation if===>counter in bacground","==>"+costtime);
					minutes = String.valueOf(costtime);
					calculateCaloriesBurned(String.valueOf(costtime));
				}
				else
				{
					Log.e("Minutes calculation else===>counter in bacground","==>"+0);
				}

				// The stop clears start and labels the calories as automatic, so the log button
				// accepts the entry again.
				start = false;
				manually_entered.setText(getResources().getString(
						R.string.activity_log_auto));

				timer_activty
						.setImageResource(com.elvidor.stepintohealth.R.drawable.icon_play);

			} else {

				// The start branch records the start millis and sets strStartTime to the device's
				// current date and time rather than to Selected_Date plus a picked time.
				Calendar c = Calendar.getInstance();
				datStart = c.getTimeInMillis();

				strStartTime = getDateTime();
				System.out.println("Time start=" + dateFormat.format(c.getTime()));
				int hours = c.getTime().getHours();
				int minutes = c.getTime().getMinutes();
				int seconds = c.getTime().getSeconds();

				String hour, min, sec;
				if (hours < 10)
					hour = "0" + hours;
				else
					hour = String.valueOf(hours);
				if (minutes < 10)
					min = "0" + minutes;
				else
					min = String.valueOf(minutes);
				if (seconds < 10)
					sec = "0" + seconds;
				else
					sec = String.valueOf(seconds);

				// Shows the start clock time zero-padded and resets the duration field to zero for
				// the new run.
				startendTime.setText(hour + ":" + min + ":"
						+ sec);
				edduration.setText("00:00:00");

				start = true;

				timer_activty
						.setImageResource(com.elvidor.stepintohealth.R.drawable.icon_stop);

			}

		}
	};

	/*
	 * Time counter thread
	 */
	private Runnable updateTimerThread = new Runnable() {

		// While start is true it refreshes timeInMilliseconds from uptime; otherwise it writes the
		// current Time() into the start field. It then reposts itself with zero delay, so once
		// posted it repeats on every handler turn.
		public void run() {

			if (start) {
				timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

			} else {
				String time = Time();
				startendTime.setText(time);

			}

			customHandler.postDelayed(this, 0);

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Opts in to the options menu so onOptionsItemSelected receives the share and notification
		// items.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Asks whether to leave without saving. Yes calls NotificationCall.NotifyUser and No just
	 * closes the dialog; Back cannot dismiss it because it is not cancelable.
	 */
	public void PopAlertMenu() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(
				"You have not saved your Activity log, are you sure you want to cancel?.")
				.setCancelable(false)
				.setPositiveButton(
						"Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								NotificationCall.NotifyUser(getActivity());
							}
						})
				.setNegativeButton(
						"No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(com.elvidor.stepintohealth.R.layout.sihuser_activity_log1,
				container, false);
		// Stores the simple class name of whatever fragment fills frame_container at this point in
		// SIH_Constants.strActivityLog_ClassName.
		Fragment f = getActivity().getSupportFragmentManager()
				.findFragmentById(com.elvidor.stepintohealth.R.id.frame_container);
		if (f != null) {
			Log.e("fragment=", f.getClass().getSimpleName());
			SIH_Constants.strActivityLog_ClassName = f.getClass()
					.getSimpleName();
		}
		// df must be set up before any calorie or MET formatting below and in the listeners.
		df = (DecimalFormat) NumberFormat.getNumberInstance(locale);
		df.applyPattern(pattern);

		conn = new InternetConnectionDetecter(getActivity());

		dbOject = new MemberInfoDataModel(getActivity());
		objectofflinedatfromDB = new LogActivityOfflineMode(getActivity());

		sleepHistoryObj = new SleepLogHistoryDataBaseOperaton(getActivity());

		alertDialog = new CustomDailog(getActivity());

		// Opens the member database only long enough to read the weight; every calorie calculation
		// later reads userWeight.
		dbOject.open();
		accData = dbOject.getAuthmemberData();
		userWeight = accData.getWeight();
		Log.v("Login User weight==>", "Weight-->" + userWeight);

		dbOject.close();

		MinDate = Calendar.getInstance();
		calTime = Calendar.getInstance();
		// logitObject is static, so this database helper is shared by all instances; the upload
		// task opens and closes it again after the server reply.
		logitObject = new LogActivityOfflineMode(getActivity());
		dbFav_ActObj = new FavouriteActivitesOperation(getActivity());

		// time picker for activity duration calculator
		duration_picker = (ImageView) rootView.findViewById(com.elvidor.stepintohealth.R.id.duration_picker);
		duration_picker.setOnClickListener(etStartLisTime);
		// date
		timestamp = (TextView) rootView.findViewById(com.elvidor.stepintohealth.R.id.timestamp);
		// cal seeds and receives the start-time picker and calEnd receives the end-time picker;
		// both start at the current moment.
		cal = Calendar.getInstance();
		calEnd = Calendar.getInstance();
		spinnerIntensity = (Spinner) rootView.findViewById(com.elvidor.stepintohealth.R.id.intensity);

		timer_activty = (ImageView) rootView.findViewById(com.elvidor.stepintohealth.R.id.timer_activity);
		timer_activty.setOnClickListener(imTimerLis);

		imStart = (ImageView) rootView.findViewById(com.elvidor.stepintohealth.R.id.startimg_logsleep);
		imStart.setOnClickListener(imStartLis);

		ten = (Button) rootView.findViewById(R.id.ten);
		one_five = (Button) rootView.findViewById(R.id.one_five);
		two_zero = (Button) rootView.findViewById(R.id.two_zero);
		three_zero = (Button) rootView.findViewById(R.id.three_zero);
		six_zero = (Button) rootView.findViewById(R.id.six_zero);
		units = (TextView) rootView.findViewById(R.id.units);

		activityName = (TextView) rootView.findViewById(R.id.activity_name);
		manually_entered = (TextView) rootView
				.findViewById(R.id.manually_entered);
		activityName.setText(SIH_Constants.strSearchFoodName_temp);

		mLogit_activity = (Button) rootView.findViewById(R.id.logit_activity);
		imgStarFavourite = (ImageView) rootView
				.findViewById(R.id.imgfavourite_activitylog);
		imgStarFavourite.setOnClickListener(imgStarFavouriteLis);

		startendTime = (EditText) rootView.findViewById(R.id.start_end_time);
		// Turning off touch focus means tapping the start field fires etStartLis and opens the
		// picker instead of the keyboard.
		startendTime.setFocusableInTouchMode(false);

		startendTime.setText("00:00:00");
		startendTime.setOnClickListener(etStartLis);
		edduration = (EditText) rootView.findViewById(R.id.duration);
		edMet = (EditText) rootView.findViewById(R.id.met);
		edIntensity = (Spinner) rootView.findViewById(R.id.intensity);
		edBurned_calories = (EditText) rootView
				.findViewById(R.id.burned_calories);
		mCancel_Logit_activity = (Button) rootView
				.findViewById(R.id.cancel_logit_activity);
		getActivity().setTitle(getResources().getString(com.elvidor.stepintohealth.R.string.activity_screen_title));

		// Replaces the name taken from strSearchFoodName_temp above with the text passed to
		// setIntensityObjectArray.
		activityName.setText(activityNametext);


		// A tap on the background labels the calories as automatic and a tap on the calories field
		// labels them manual; only the label changes.
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				manually_entered.setText(getResources().getString(
						R.string.activity_log_auto));
			}
		});

		edBurned_calories.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				manually_entered.setText(getResources().getString(
						R.string.activity_log_manually));

			}
		});
		// Returning false lets the keyboard's default Enter or Done handling still run.
		edBurned_calories.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId==EditorInfo.IME_ACTION_DONE) {
					// Press key
					Log.i("Actitvity LOg Fragmant","Enter pressed");
				}
				return false;
			}

		});
		// The default start is the current clock minute on the history day with seconds zeroed, so
		// "14:37:52" becomes "14:37:00", and strStartTime becomes the history day, T and that
		// time.
		Date date = new Date();
		Selected_Date = SIH_Constants.strSelectedDataActivityHistory + "T";
		timeStr = dateFormatTime.format(date);

		timeStr = timeStr.substring(0, 5);
		timeStr = timeStr + ":00";

		timeChange = timeStr;

		startendTime.setText(timeStr);

		strStartTime = Selected_Date + timeStr;

		System.out.println("first setTime=" + strStartTime);

		Resources res = getActivity().getResources();

		try {
			// The title shows the history day, or today when no history day is set; parse errors
			// are printed and the title is left as it was.
			if (SIH_Constants.strSelectedDataActivityHistory != null) {

				timestamp.setText(AndroidUtility
						.getTitleDate(SIH_Constants.strSelectedDataActivityHistory));
			} else {

				String myDate = const_date.format(new Date());
				timestamp.setText(AndroidUtility.getTitleDate(myDate));

			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The adapter wraps the shared list, so spinner positions match acivityItem indices in
		// onItemSelected.
		adapter = new CustomAdapterIntensity(getActivity(),
				R.layout.spinner_drop_down_style, getList(), res);

		try {
			if (adapter != null) {
				spinnerIntensity.setAdapter(adapter);
				spinnerIntensity.setSelected(false);
				spinnerIntensity
						.setOnItemSelectedListener(ActivityLogFragment.this);
			}

			// Reads the initial selection's intensity id; an empty list makes getSelectedItem
			// return null, and the exception is printed with intensityId left as it was.
			intensityID = (ActivityIntensity) spinnerIntensity
					.getSelectedItem();

			System.out.println("seleted item" + intensityID.Intensity_ID);
			intensityId = intensityID.Intensity_ID;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Edit mode prefills the form from SIH_Constants.activityLogObject; unlike the default
		// path, the start keeps its seconds. The flag is cleared at the end so the next opening is
		// a new entry.
		if (SIH_Constants.bEditClicked_SleepHistory == true) {
			Log.v("here is called", "called============" + itemID);
			Selected_Date = SIH_Constants.strSelectedDataActivityHistory + "T";
			timeStr = dateFormatTime.format(date);


			timeChange = timeStr;

			startendTime.setText(timeStr);
			strStartTime = Selected_Date + timeStr;


			System.out.println("first setTime=" + strStartTime);

			try {
				if (SIH_Constants.strSelectedDataActivityHistory != null) {
					timestamp.setText(AndroidUtility
							.getTitleDate(SIH_Constants.strSelectedDataActivityHistory));
				} else {

					String myDate = const_date.format(new Date());
					timestamp.setText(AndroidUtility.getTitleDate(myDate));

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			edduration.setText(SIH_Constants.activityLogObject.duration);

			Log.v("Riley duration===>",
					"duration-" + SIH_Constants.activityLogObject.duration);

			// The stored duration is converted to HH:mm:ss. For example, "2.30" becomes
			// "02:30:00", and "0.75" has 75 minutes over 60, so it becomes "01:15:00".
			durationUpdate =  SIH_Constants.activityLogObject.duration;
			// A bare "0" is rewritten to "0.0" so that splitting on the dot yields the two parts
			// read below.
			if (durationUpdate.equals("0")) {
				durationUpdate = "0.0";
			}
			if (durationUpdate != null) {
				// stored duration is "hours.minutes"
				String[] arr = durationUpdate.split("\\.");
				Log.v("split arr[]", "arr[0]-" + arr[0]);
				Log.v("split arr[]", "arr[1]-" + arr[1]);
				String hrs = null;

				if (arr[0].equals("0")) {
				}
				if (arr[0].equals("00")) {
					hrs = "00";

				} else {
					int valhrs = Integer.parseInt(arr[0]);
					if (valhrs < 10) {
						hrs = "0" + (String.valueOf(valhrs));
						Log.v("hours val", "=" + valhrs);
					} else {
						hrs = arr[0];
					}

				}

				if (arr[1].equals("00") || arr[1].equals("0")) {
					durationUpdate = hrs + ":00:00";
				} else {
					if (Integer.parseInt(arr[1]) < 60) {
						durationUpdate = hrs + ":"
								+ arr[1] + ":00";
					} else {
						int valmins = Integer.parseInt(arr[1]);

						int hours = valmins / 60;
						Log.v("hours val", "=" + hours);
						int totalvalmins = hours * 60;
						int mins = valmins - totalvalmins;
						Log.v("Minute val", "=" + mins);

						String valstrhrs, valstrtime;
						if (hours < 10) {
							valstrhrs = "0" + String.valueOf(hours);
						} else {
							valstrhrs = String.valueOf(hours);
						}
						if (mins < 10) {
							valstrtime = "0" + String.valueOf(mins);
						} else {
							valstrtime = String.valueOf(mins);
						}
						durationUpdate = valstrhrs
								+ ":" + valstrtime
								+ ":00";
					}
				}
			} else {
				durationUpdate = "0.5";
			}



			edduration.setText(durationUpdate);

			// The stored MET and intensity id are kept so getRecnetIntensityList can find the
			// matching spinner row.
			metUpdate = SIH_Constants.activityLogObject.met;
			intensityId = SIH_Constants.activityLogObject.intensity;
			Log.v("Inrensity ID---------------->", "-->" + intensityId);
			// Edit mode always starts with the star set as favourite.
			bFavourite = true;
			imgStarFavourite
			.setBackgroundResource(com.elvidor.stepintohealth.R.drawable.icon_fav);

			Log.v("metUpdate", "metUpdate===>" + metUpdate);

			Log.v("intensityId", "intensityId===>" + intensityId);
			Double valdoublemet;
			if (SIH_Constants.activityLogObject.met != null) {
				valdoublemet = Double
						.valueOf(SIH_Constants.activityLogObject.met);
				edMet.setText(df.format(valdoublemet));

			} else {
				valdoublemet = 0.0;
				edMet.setText(df.format(valdoublemet));
			}
			// The field ends up showing the plain double text, for example "3.5", replacing the
			// df-formatted text set just above.
			edMet.setText((String.valueOf(valdoublemet)));

			Double valCal = 0.0;
			if (SIH_Constants.activityLogObject.caloreisBrunt != null) {
				valCal = Double
						.valueOf(SIH_Constants.activityLogObject.caloreisBrunt);
			}
			// Stored calories are shown with one decimal using US symbols; a missing value shows
			// "0.0".
			edBurned_calories.setText(String.format(locale, "%.1f", valCal));

			// getRecnetIntensityList runs before the adapter is attached and sets position, which
			// setSelection then uses.
			adapter = new CustomAdapterIntensity(getActivity(),
					R.layout.spinner_drop_down_style,
					getRecnetIntensityList(), res);

			try {
				edIntensity.setAdapter(adapter);
				edIntensity.setSelected(false);
				edIntensity.setSelection(position);
				edIntensity.setOnItemSelectedListener(ActivityLogFragment.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SIH_Constants.bEditClicked_SleepHistory = false;
		}

		// Each preset writes a fixed duration and its flagButton number, then callChangeButton
		// highlights it and recomputes minutes and calories.
		ten.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagButton = 1;
				edduration.setText("00:10:00");
				callChangeButton();

			}
		});
		one_five.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagButton = 2;
				edduration.setText("00:15:00");
				callChangeButton();

			}
		});
		two_zero.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagButton = 3;
				edduration.setText("00:20:00");
				callChangeButton();
			}
		});
		three_zero.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagButton = 4;
				edduration.setText("00:30:00");
				callChangeButton();

			}
		});
		six_zero.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flagButton = 5;
				edduration.setText("01:00:00");
				callChangeButton();

			}
		});

		// Saves the entry after checks run in order: network, duration, stopwatch, future time,
		// overlap, intensity, calories and start time. Each failed check shows a message and
		// re-enables the button.
		mLogit_activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no network, checkConnection's dialog appears and the handler returns before
				// any validation or local write.
				if (!checkConnection())
					return;
				// The button is disabled while the handler runs so a second tap cannot log the
				// same entry twice; every early return enables it again.
				mLogit_activity.setEnabled(false);
				// Sets minutes and timeDuration from the duration field, and both are used by the
				// checks and the saved record below.
				callDurationValidation();
				if (checkIvalidTime == true) {
					checkIvalidTime = false;
					mLogit_activity.setEnabled(true);
					return;
				}

				if (start == true) {
					toMsg("Please stop timer to logit");
					mLogit_activity.setEnabled(true);
					return;
				}

				try {
					// If strStartTime fails to parse, the exception is printed and
					// timeChecktoServer keeps its earlier value.
					timeChecktoServer = dateFormat.parse(strStartTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				if (minutes != null) {
					// The checked interval runs from the start to the start plus minutes: start
					// T09:00:00 with minutes "45" ends at 09:45:00, and calTime keeps that end for
					// the saved record.
					Date futuretime = timeChecktoServer;

					calTime.setTime(futuretime);
					calTime.add(Calendar.MINUTE, Integer.parseInt(minutes));

					Log.v("server time check block==>",
							"Time add-->" + calTime.getTime());
					futuretime = calTime.getTime();
					/************** check future time to block **********/
					if (futuretime.compareTo(new Date()) > 0) {
						toMsg("Can't log future time");
						mLogit_activity.setEnabled(true);
						return;
					}

					// Only an interval that ends in the past is compared with exercise rows for
					// the day; an overlap shows the alert and stops. Exceptions are printed and
					// treated as no overlap.
					if (futuretime.compareTo(new Date()) < 0) {
						boolean check;
						try {
							check = callActivtyHistoryData(timeChecktoServer,
									futuretime);

							if (check == true) {
								Log.e("Record is Present", "YES it is there");
								alertDialog.callAlertDailog("Activity")
										.show();
								mLogit_activity.setEnabled(true);
								return;
							} else {
								Log.e("Record is Not Present",
										"No Records found");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}

				// An intensity is required only when more than one option exists; with a single
				// entry the current intensityId is kept as it is.
				if (getList().size() > 1) {
					if (intensityId.equals("-1")) {
						toMsg("Please select intensity value");
						mLogit_activity.setEnabled(true);
						return;
					}
				} else {
					intensityId = intensityId;
				}

				if (edBurned_calories.getText().toString().toString().trim()
						.equals("")
						|| edBurned_calories.getText().toString() == null) {
					toMsg("Please enter validate calories burned");
					mLogit_activity.setEnabled(true);
					return;
				} else if (startendTime.getText().toString().trim()
						.equals("00:00:00")) {
					toMsg("Please enter correct time for start time");
					mLogit_activity.setEnabled(true);
					return;
				} else {
					// A new object replaces any edit-mode object, with a random 5-character
					// alphanumeric id as the local activity id.
					SIH_Constants.activityLogObject = new ActivityLogObject();

					SIH_Constants.activityLogObject.activityId = AndroidUtility
							.randomAlphaNumeric(5);
					SIH_Constants.activityLogObject.exerciseName = activityName
							.getText().toString();
					SIH_Constants.activityLogObject.exerciseId = itemID;

					if (strStartTime != null) {
						SIH_Constants.activityLogObject.startTime = strStartTime;
					} else
						SIH_Constants.activityLogObject.startTime = startendTime
								.getText().toString();

					// The end time is start plus minutes when minutes is known; otherwise the
					// stopwatch's strEndTime is used.
					SIH_Constants.activityLogObject.endTime = minutes != null
							? dateFormat.format(calTime.getTime()) : strEndTime;

					// The duration is saved in the hours.minutes form from timeDuration, so a
					// field showing "01:25:00" is stored as "01.25".
					SIH_Constants.activityLogObject.duration = timeDuration;
					SIH_Constants.activityLogObject.exerciseData = getDateTime();
					SIH_Constants.activityLogObject.membershipnumber = SIH_Constants.strMemberShipNumber;
					SIH_Constants.activityLogObject.responseCode = "0";

					System.out.println("edBurned_calories=========>"
							+ edBurned_calories.getText());

					SIH_Constants.activityLogObject.intensity = intensityId;
					SIH_Constants.activityLogObject.met = metVal;

					SIH_Constants.activityLogObject.caloreisBrunt = edBurned_calories
							.getText().toString();
					// The upload task's onPostExecute branches on this deleteFlag value to decide
					// how to reconcile the local row.
					SIH_Constants.activityLogObject.syncFlag = false;
					SIH_Constants.activityLogObject.deleteFlag = SIH_Constants.DB_INSERTED;

					String tmpBFavourite = "false";
					if (bFavourite == true) {
						tmpBFavourite = "true";
					}

					SIH_Constants.activityLogObject.isFavourite = tmpBFavourite;

					// CHECKING BETWEEN ONLINE AND OFFLINE
					if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
						// On success the upload task navigates away from this screen itself. The
						// offline branch below navigates immediately after the local insert.
						// The local row is written first; the reply swaps its id for the server's.
						logitObject.open();
						// The row is inserted locally before the upload starts, so the task's
						// reply can replace the local id with the server's.
						LogActivityOfflineMode.logingUserActivities(SIH_Constants.activityLogObject);
						// The task runs after this handler returns, so the favourite insert below
						// happens before the server reply arrives.
						new OnlineActivtyRecordInsert(
								SIH_Constants.activityLogObject)
								.execute(new Void[0]);

						if (bFavourite) // Checking favoruite button
						{

							// The favourite is stored with true here and with false in the offline
							// branch.
							dbFav_ActObj.open();
							dbFav_ActObj.insertFavouriteActivitesData(
									SIH_Constants.activityLogObject, true);
							dbFav_ActObj.close();
						}
					} else { // offiline flow

						Log.v("offiline logit called", "offiline logit called");
						// Offline, the row is written and the database closed, then the screen
						// returns to the main fragment at once.
						if (logitObject != null)
							logitObject.open();

						LogActivityOfflineMode
								.logingUserActivities(SIH_Constants.activityLogObject);
						if (logitObject != null)
							logitObject.close();

						if (bFavourite) // Checking favoruite button
						{
							dbFav_ActObj.open();

							dbFav_ActObj.insertFavouriteActivitesData(
									SIH_Constants.activityLogObject, false);
							dbFav_ActObj.close();
						}

						callMainFragment();
					}
				}

				// Reached after either save branch; in the online case the form stays visible
				// until the upload task navigates.
				mLogit_activity.setEnabled(true);
			}

		});

		mCancel_Logit_activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves without saving and without asking for confirmation.
				callMainFragment();
			}
		});

		// Reuses the custom action bar held in SIH_Constants.ActionBarInstance: it sets the title,
		// hides plus, edit, delete and share, and shows the notification icon, which opens
		// PopAlertMenu.
		tvTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
				com.elvidor.stepintohealth.R.id.title_customactionbar);
		tvTitle.setText(getActivity().getResources().getString(
				com.elvidor.stepintohealth.R.string.activity_log_lable));
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
				com.elvidor.stepintohealth.R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
				com.elvidor.stepintohealth.R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imdelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
				com.elvidor.stepintohealth.R.id.delete_customactionbar);
		imdelete.setVisibility(View.GONE);
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
				com.elvidor.stepintohealth.R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(com.elvidor.stepintohealth.R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopAlertMenu();

			}
		});

		return rootView;
	}

	// Returns true when the given interval overlaps an activity already logged for the selected date
	private boolean callActivtyHistoryData(Date serverTime,
			Date timeDuration_withadd) throws ParseException {

		// Returns false without querying when the offline helper is null; otherwise the database
		// is opened here and closed before returning.
		Calendar c = Calendar.getInstance();
		boolean checkBool = false;

		if (objectofflinedatfromDB == null) {
			return checkBool;
		} else {
			// The LIKE pattern matches every row whose start string contains the history day.
			String selectQuery = "SELECT  * FROM exercise_history where exercise_starttime like '%"
					+ SIH_Constants.strSelectedDataActivityHistory + "%'";

			Log.v("Loging data", "loging data array");
			Log.v("selectQuery callActivtyHistoryData", "selectQuery"
					+ selectQuery);
			objectofflinedatfromDB.open();

			ArrayList<ActivityLogObject> arr = objectofflinedatfromDB
					.getOfflineDataFromActivityHistory(selectQuery);

			Log.v("Size of arr", "array size" + arr.size());

			if (arr != null && (arr.size() > 0)) {
				checkBool = false;
				for (int i = 0; i < arr.size(); i++) {
					Log.v("startTime===>", "" + arr.get(i).startTime);
					Log.v("startTime===>", "" + arr.get(i).exerciseData);
					Log.v("Duration===>", "" + arr.get(i).duration);
					Date startDate = dateFormat.parse(arr.get(i).startTime);// from db
					c.setTime(startDate);

					// Each stored duration is hours.minutes, so "1.30" gives 90 minutes; a row
					// starting at 08:00 then covers 08:00 to 09:30. A duration with no dot leaves
					// no second part to read.
					String[] arrl = arr.get(i).duration.split("\\.");
					Log.v("split arr[]", "arr[0]-" + arrl[0]);
					Log.v("split arr[]", "arr[1]-" + arrl[1]);

					int finaltime = Integer.parseInt(arrl[0]) * 60 + Integer.parseInt(arrl[1]);
					String duration = "duration, " + arrl[0] + "h " + arrl[1]
							+ " mins==>" + finaltime;
					Log.v("Duration===>", "==>" + duration);
					c.add(Calendar.MINUTE, finaltime);
					Date outputDate = c.getTime();
					Log.v("Last logged from DB===>", "" + startDate);
					Log.v("Last logged with duration from DB===>", "" + outputDate);

					long difff_DB = startDate.getTime();
					long difff_DB_Dur = outputDate.getTime();

					Log.v("serverTime witout duratio===>",
							"" + serverTime);
					Log.v("serverTime with addedDuration===>", ""
							+ timeDuration_withadd);

					long difff = serverTime.getTime();
					long difff_withDur = timeDuration_withadd.getTime();

					// Four inclusive tests: new start inside a row, new end inside a row, row
					// start inside the new interval, row end inside it. Touching ends count, so a
					// new start at exactly 09:30 matches the row above.
					if ((difff >= difff_DB) && (difff <= difff_DB_Dur)) {
						checkBool = true;

						Log.v("1---Record Present===>", "==>" + duration);

						break;
					} else if ((difff_withDur >= difff_DB)
							&& (difff_withDur <= difff_DB_Dur)) {

						Log.v("2---Record Present===>", "==>" + duration);
						checkBool = true;
						break;
					} else {

						Log.v("No records found----3", "No====>");
					}

					if ((difff_DB >= difff) && (difff_DB <= difff_withDur)) {
						Log.v("3---Record Present===>", "==>" + duration);
						checkBool = true;
						break;

					} else if ((difff_DB_Dur >= difff)
							&& (difff_DB_Dur <= difff_withDur)) {
						Log.v("4---Record Present===>", "==>" + duration);
						checkBool = true;
						break;
					} else {
						Log.v("No records found----2", "No====>");
						checkBool = false;
					}

				}
			} else {
				Log.v("No records found----1", "No====>");
				checkBool = false;
			}

		}
		if (objectofflinedatfromDB != null)
			objectofflinedatfromDB.close();
		return checkBool;

	}

	/**
	 * Checks the same four inclusive overlap cases against sleep rows for the history day,
	 * excluding rows whose deleteflag is 'D'. Sleep rows carry explicit start and end timestamps,
	 * so no duration arithmetic is needed.
	 */
	protected boolean callSleepHistoryData(Date currentDateTime,
			Date currentDate_withaddedDur) throws ParseException {

		Calendar c = Calendar.getInstance();
		boolean checkBool = false;

		String selectQuery = "SELECT * FROM sleep_history where sleepstart like '%"
				+ SIH_Constants.strSelectedDataActivityHistory + "%' and deleteflag!= 'D'";

		sleepHistoryObj.open();
		Log.v("selectQuery callSleepHistoryData", "selectQuery" + selectQuery);
		// After the query runs, rows are read from the shared
		// SIH_Constants.arrSleepHistoryData_Instanc list rather than from a returned value.
		sleepHistoryObj.getDataFromSleepTable(selectQuery);
		sleepHistoryObj.close();

		if ((SIH_Constants.arrSleepHistoryData_Instanc != null)
				&& (SIH_Constants.arrSleepHistoryData_Instanc.size() > 0)) {
			for (int i = 0; i < SIH_Constants.arrSleepHistoryData_Instanc.size(); i++) {

				String arrSleepStartTime = SIH_Constants.arrSleepHistoryData_Instanc
						.get(i).sleepStart;
				String arrSleepEndtime = SIH_Constants.arrSleepHistoryData_Instanc
						.get(i).sleepEnd;

				Log.v("sleep start", "==>"
						+ SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepStart);
				Log.v("sleep start", "==>"
						+ SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepEnd);

				Date outputDate = dateFormat.parse(arrSleepStartTime);
				Date outputDatesleepend = dateFormat
						.parse(arrSleepEndtime);
				long difff_DB = outputDate.getTime();
				long difff_DB_Dur = outputDatesleepend.getTime();

				long difff = currentDateTime.getTime();
				long difff_withDur = currentDate_withaddedDur.getTime();

				if ((difff >= difff_DB) && (difff <= difff_DB_Dur)) {
					checkBool = true;

					Log.v("1---sleep Record Present===>", "==>");

					break;
				} else if ((difff_withDur >= difff_DB)
						&& (difff_withDur <= difff_DB_Dur)) {

					Log.v("2---sleep Record Present===>", "==>");
					checkBool = true;
					break;
				} else {
					Log.v("No sleep records found----1", "No====>");
				}

				if ((difff_DB >= difff) && (difff_DB <= difff_withDur)) {
					Log.v("3---Record Present===>", "==>");
					checkBool = true;
					break;

				} else if ((difff_DB_Dur >= difff)
						&& (difff_DB_Dur <= difff_withDur)) {
					Log.v("4---sleep Record Present===>", "==>");
					checkBool = true;
					break;
				} else {
					Log.v("No sleep records found----2", "No====>");
					checkBool = false;
				}

			}
		} else {
			Log.v("No records in sleep history", ">====No records in sleep history=====<");
			return checkBool = false;
		}

		return checkBool;

	}

	/**
	 * Gives the button matching flagButton one background color and the other four another, then
	 * derives minutes from the duration field and recomputes calories when weight, MET and minutes
	 * are all set and non-zero.
	 */
	protected void callChangeButton() {

		for (int i = 0; i < 5; i++) {

			if (flagButton == 1) {
				ten.setBackgroundColor(Color.parseColor("#75C270"));
			} else {
				ten.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (flagButton == 2) {
				one_five.setBackgroundColor(Color.parseColor("#75C270"));

			} else {
				one_five.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}
			if (flagButton == 3) {
				two_zero.setBackgroundColor(Color.parseColor("#75C270"));
			} else {
				two_zero.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (flagButton == 4) {
				three_zero.setBackgroundColor(Color.parseColor("#75C270"));
			} else {
				three_zero.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (flagButton == 5) {
				six_zero.setBackgroundColor(Color.parseColor("#75C270"));
			} else {
				six_zero.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}
		}

		QuicktimeCall();
		Log.v("QuicktimeCall()  1", "userWeight" + userWeight);
		Log.v("QuicktimeCall() 2", "minutes" + minutes);

		if (userWeight != null && metVal != null && minutes != null) {
			if (userWeight.equals("0") || (metVal.equals("0"))
					|| (minutes.equals("0"))) {

			} else {
				Double timeInmin = Double.parseDouble(minutes);
				Double userWt = Double.parseDouble(userWeight);

				Double metIndex = Double.parseDouble(metVal);

				// The calories are formatted through df and then changearacbic, so 245.678 becomes
				// "245.68", and a whole 245 becomes "245.0".
				Double valCal = SIHPlusFormula.CalculateActivityCalories(
						userWt, metIndex, timeInmin);

				Log.v("calories burned calculation on duration button click---->",
						"" + valCal);
				calories = String.valueOf(df.format(valCal));
				calories = changearacbic(calories);
				edBurned_calories.setText(calories);

			}
		}

		manually_entered.setText(getResources().getString(
				R.string.activity_log_auto));
	}

	/**
	 * Shows the custom no-network dialog and returns false when no network is available; the log
	 * button stops at that point.
	 */
	private boolean checkConnection() {
		if (conn.isNetworkAvailable(getActivity()) == false) {

			// for displaying custom ALERT DAILOG
			dialogAlert = new CustomDailog(getActivity());
			show = dialogAlert.createDailog();
			show.show();
			return false;
		}
		System.out.println("Internet COnnected");
		return true;
	}

	/**
	 * Stops any running stopwatch, then reads the preset duration: "00:20:00" gives timeDuration
	 * "0.20" and minutes "20". "01:00:00" would give "01.00" and a minute part of "00", so it is
	 * rewritten to "1.00" and 60 minutes.
	 */
	private void QuicktimeCall() {

		String hours = "0", mins = "0";
		if (start == true) {
			start = false;
			timer_activty
					.setImageResource(com.elvidor.stepintohealth.R.drawable.icon_play);
		}
		if (!edduration.getText().toString().equals("00:00:00")) {

			String[] arr = edduration.getText().toString().split(":");

			Log.v(" arr[]==>", " arr[]==>" + arr.length);

			if (!arr[0].equals("00")) {

				hours = arr[0];
			}
			if (!(arr[0].equals("00") && arr[1].equals("00"))) {
				mins = arr[1];
				timeDuration = hours + "." + mins;
				minutes = mins;
				if (timeDuration.equals("01.00")) {
					timeDuration = "1.00";
					minutes = "60";
				}

			}
			if (arr[2].equals("00")) {
			} else {
			}
		}
	}

	// Function for MET values
	protected void calculateCaloriesBurned(String mintues2) {
		Log.v("calculateCaloriesBurned()  1", "userWeight==>" + userWeight);
		Log.v("calculateCaloriesBurned() 2", "metVal==>" + metVal);
		Log.v("calculateCaloriesBurned() 2", "minutes2==>" + mintues2);

		if ((userWeight != null) && metVal != null && mintues2 != null) {

			Log.v("-----------------1", "timeDuration" + timeDuration);
			if (userWeight.equals("0") || (metVal.equals("0"))
					|| (minutes.equals("0"))) {

			} else {
				Log.v("-----------------2", "minutes" + minutes);

				Double timeInmin = Double.parseDouble(minutes);
				Double userWt = Double.parseDouble(userWeight);
				Double metIndex = Double.parseDouble(metVal);

				Double valCal = SIHPlusFormula.CalculateActivityCalories(userWt, metIndex, timeInmin);

				Log.v("calories burned calculation on intensity Spinner click---->",
						"" + valCal);
				calories = String.format(locale, "%.2f", valCal);
				calories = changearacbic(calories);
				edBurned_calories.setText(calories);
			}
		}

	}

	/**
	 * Turns the HH:mm:ss duration into timeDuration and total minutes, or sets checkIvalidTime
	 * with a message. "0.0", "00:00:00", text with fewer than three parts, and zero hours with
	 * zero minutes are rejected, so "00:00:45" fails because seconds are ignored.
	 */
	private void callDurationValidation() {

		String hours = "0";

		if (edduration.getText().toString().equals("0.0")) {
			toMsg("Please enter valid duration");
			checkIvalidTime = true;
			return;
		} else if (edduration.getText().toString()
				.equals("00:00:00")) {
			toMsg("Please enter valid duration");
			checkIvalidTime = true;
			return;
		}
		if (!edduration.getText().toString().equals("00:00:00")) {

			// The field must read HH:mm:ss. A value without two colons is rejected as invalid.
			String[] arr = edduration.getText().toString().split(":");

			Log.v(" arr[]==>", " arr[]==>" + arr.length);
			if (arr.length < 3) {
				toMsg("Please enter valid duration");
				checkIvalidTime = true;
				return;
			}

			if (!arr[0].equals("00")) {

				hours = arr[0];
			}
			if ((arr[0].equals("00") && arr[1]
					.equals("00"))) {
				toMsg("Duration mins can't be 0");
				checkIvalidTime = true;
				return;
			} else {
				String mins = arr[1];
				timeDuration = hours + "." + mins;

				// Hour case calculation
				int valhrs = Integer.parseInt(hours);
				int totalmins;
				if (valhrs > 0) {
					int finalval = valhrs * 60;
					totalmins = finalval + Integer.parseInt(mins);
					Log.d("Log it minutes----1====>Min1", "" + totalmins);
					minutes = String.valueOf(totalmins);

				} else {
					totalmins = valhrs * 60 + Integer.parseInt(mins);

					Log.d("Log it minutes----2====>Min1", "" + totalmins);
					minutes = String.valueOf(totalmins);
				}

				checkIvalidTime = false;
				if (timeDuration.equals("01.00")) {
					timeDuration = "1.00";
					minutes = "60";
				}

			}
			if (arr[2].equals("00")) {
			} else {
			}
		}
	}

	/**
	 * Returns today's date followed by a literal T, the same shape as Selected_Date.
	 */
	private String pickergetDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'",
				new Locale("en"));
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Returns the current device date and time in the full stored timestamp form; the stopwatch
	 * and exerciseData use it.
	 */
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				new Locale("en"));
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * position indexes acivityItem directly, which works because every adapter here is built on
	 * that same list. The handler updates the MET display, intensityId, metVal and units, then
	 * recomputes calories once minutes is known.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		ActivityIntensity item = acivityItem.get(position);

		Log.v("Met is=", "" + item.intensity_Met);

		Double valdoublemet;
		if (item.intensity_Met != null) {
			valdoublemet = Double.valueOf(item.intensity_Met);
			edMet.setText(df.format(valdoublemet));
		} else {
			valdoublemet = 0.0;
			edMet.setText(df.format(valdoublemet));
		}

		intensityId = item.Intensity_ID;
		metVal = item.intensity_Met;
		units.setText(item.intensity_Units);
		Units = item.intensity_Units;

		Log.v("spinner item id", "Row id" + item.Intensity_ID);
		Log.v("spinner item id  1", "userWeight" + userWeight);
		Log.v("spinner item id  2", "minutes" + minutes);

		if (userWeight != null && metVal != null && minutes != null) {
			Log.v("-----------------1", "timeDuration" + timeDuration);
			if (userWeight.equals("0") || (metVal.equals("0"))
					|| (minutes.equals("0"))) {
			} else {

				Log.v("-----------------2", "minutes" + minutes);
				Double timeInmin = Double.parseDouble(minutes);
				Double userWt = Double.parseDouble(userWeight);
				Double metIndex = Double.parseDouble(metVal);

				System.out.println("metValmetVal" + metVal);

				Double valCal = SIHPlusFormula.CalculateActivityCalories(userWt, metIndex, timeInmin);

				Log.v("calories burned calculation on intensity Spinner click---->",
						"" + valCal);
				calories = String.valueOf(df.format(valCal));
				calories = changearacbic(calories);
				edBurned_calories.setText(calories);

			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Every validation and error message in this class goes through this long toast.
	 */
	protected void toMsg(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows intensity values in the spinner, with each row inflated anew and convertView not
	 * reused. Drawing an "NA" row disables spinnerIntensity and any other row enables it, so the
	 * enabled state follows the row drawn last.
	 */
	public class CustomAdapterIntensity extends ArrayAdapter<ActivityIntensity> {

		private Context activity;
		private ArrayList<ActivityIntensity> data;
		public Resources res;
		LayoutInflater inflater;
		String val;

		public CustomAdapterIntensity(Context dropDownActivity, int viewList,
				ArrayList<ActivityIntensity> selected, Resources res) {

			super(dropDownActivity, viewList, selected);

			this.activity = dropDownActivity;
			this.data = selected;
			this.res = res;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// Called for each row
		public View getCustomView(int position, View convertView, ViewGroup parent) {

			View row = inflater
					.inflate(R.layout.spinner_item, parent, false);

			// spinner_item must contain a view with R.id.text1.
			TextView label = (TextView) row.findViewById(R.id.text1);

			val = data.get(position).intensity;
			System.out.println("Spinner=" + val);

			if (val.equalsIgnoreCase("NA")) {
				spinnerIntensity.setEnabled(false);
			} else {
				spinnerIntensity.setEnabled(true);
			}

			// A numeric intensity is shown with two decimals, so "2.5" shows as "2.50"; text other
			// than "NA" that is not a number makes Double.valueOf throw.
			if (!val.equalsIgnoreCase("NA")) {
				label.setText(String.format("%.2f", Double.valueOf(val)));

			} else {
				label.setText(val);
			}

			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// Share opens the plain custom dialog, and notification calls NotificationCall.NotifyUser
		// directly without the confirmation that PopAlertMenu adds.
		case com.elvidor.stepintohealth.R.id.share_menu:

			callShareDaiLog();
			return true;

		case com.elvidor.stepintohealth.R.id.notification_menu:
			NotificationCall.NotifyUser(getActivity());

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Sets position to the last entry whose Intensity_ID equals intensityId; if none match,
	 * position keeps its earlier value. It returns the shared list itself.
	 */
	private ArrayList<ActivityIntensity> getRecnetIntensityList() {
		ArrayList<String> selected = new ArrayList<String>();
		for (int i = 0; i < acivityItem.size(); i++) {
			Log.v("intensity values stores", "-->"
					+ acivityItem.get(i).intensity);
			selected.add(acivityItem.get(i).Intensity_ID);
			if (acivityItem.get(i).Intensity_ID.equals(intensityId)) {
				Log.v("intensity matched", "-->"
						+ acivityItem.get(i).intensity);
				position = i;
			}

		}

		return acivityItem;

	}

	/**
	 * Stores the given list and strings by reference; onCreateView and the spinner read them
	 * later.
	 */
	public void setIntensityObjectArray(
			ArrayList<ActivityIntensity> activityIntensityList,
			String editText, String id) {
		acivityItem = activityIntensityList;
		activityNametext = editText;
		itemID = id;
	}

	/**
	 * Converts the duration field the same way callDurationValidation does, without the part-count
	 * check. Zero hours with zero minutes only shows a message, so the returned minutes keep their
	 * earlier value, which is null if they were never set.
	 */
	private String timepickerClick() {

		String hours = "0", mins = "0";
		if (start == true) {
			start = false;
			timer_activty
					.setImageResource(com.elvidor.stepintohealth.R.drawable.icon_play);
		}
		if (!edduration.getText().toString().equals("00:00:00")) {

			String[] arr = edduration.getText().toString().split(":");

			Log.v(" arr[]==>", " arr[]==>" + arr.length);

			if (!arr[0].equals("00")) {

				hours = arr[0];
			}
			if (!(arr[0].equals("00") && arr[1].equals("00"))) {
				mins = arr[1];
				timeDuration = hours + "." + mins;

				int valhrs = Integer.parseInt(hours);
				int totalmins;
				if (valhrs > 0) {
					int finalval = valhrs * 60;
					totalmins = finalval + Integer.parseInt(mins);
					Log.d("Log it minutes----1====>Min1", "" + totalmins);
					minutes = String.valueOf(totalmins);

				} else {
					totalmins = valhrs * 60 + Integer.parseInt(mins);

					Log.d("Log it minutes----2====>Min1", "" + totalmins);
					minutes = String.valueOf(totalmins);
				}

				checkIvalidTime = false;
				if (timeDuration.equals("01.00")) {
					timeDuration = "1.00";
					minutes = "60";
				}
			} else {
				toMsg("Duration mins can't be 0");
			}

			if (arr[2].equals("00")) {
			} else {
			}

		}

		return minutes;
	}

	/**
	 * Reparses a number with English symbols and returns Double's text form, so "12.35" stays
	 * "12.35" and "7" becomes "7.0"; unparsable text yields "0.0".
	 */
	public String changearacbic(String valdata) {
		DecimalFormat format = (DecimalFormat) NumberFormat
				.getInstance(Locale.ENGLISH);

		format.applyLocalizedPattern("#.#");

		double value = 0.0, scale = 0.0;
		try {
			scale = format.parse(valdata).doubleValue();
			System.out.println("dddddddd" + scale);
			value = scale;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return String.valueOf(value);

	}

	/**
	 * Values read from the edited record in edit mode.
	 */
	String metUpdate, durationUpdate;
	static LogActivityOfflineMode logitObject;

	/**
	 * Uploads one activity record off the main thread behind a progress dialog. With response code
	 * 0 it updates, rewrites or deletes the local row according to deleteFlag; with code 1 it
	 * shows a connection error. Any non-null reply then returns to the main fragment, while a null
	 * reply only shows the error and leaves the form open.
	 */
	private class OnlineActivtyRecordInsert extends
			AsyncTask<Void, Void, SIHUserSessionObjectModel> {
		SIHUserSessionObjectModel obj = null;
		/**
		 * Built when the task object is created, so it is tied to the activity present at that
		 * moment.
		 */
		ProgressDialog dialog = new ProgressDialog(getActivity());
		ActivityLogObject actOblect;

		public OnlineActivtyRecordInsert(ActivityLogObject activtyLogOblect) {
			this.actOblect = activtyLogOblect;
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... arg0) {
			System.out.println("sync called happen==>" + actOblect.deleteFlag);

			String finalLogisrResponse = LogActivityonlineMode
					.manageActivtyOnlineInsertionToHistory(actOblect);

			// A null reply from the online insert leaves obj null, which onPostExecute treats as a
			// timeout.
			if (finalLogisrResponse != null) {
				obj = LogActivityonlineMode
						.parseResponseFromActvityHistory(finalLogisrResponse);
			}

			return obj;
		}

		@Override
		protected void onPostExecute(SIHUserSessionObjectModel result) {
			if (dialog.isShowing())
				dialog.dismiss();

			if (result != null) {
				if (result.ResponseCode != null) {

					System.out.println("actOblect.activityId"
							+ actOblect.activityId);
					try {
						// A non-numeric response code is printed and skipped, but the screen still
						// returns to the main fragment below.
						if (Integer.parseInt(result.ResponseCode) == 0) {

							if (logitObject != null) {
								logitObject.open();

							}

							// "I" = inserted, "U" = updated, anything else is removed locally
							if (actOblect.deleteFlag.equals("I")) {

								Log.v("Update after server call",
										"Local DB Insertion called========>"
												+ actOblect.deleteFlag);
								System.out
										.println("MemberActivityId after web insertion==>"
												+ result.MemberActivityId);
								// Links the local activityId to the server's MemberActivityId
								// after a successful insert.
								Log.v("insertRecord Successfully", "insertRecord value=="
										+ LogActivityOfflineMode.updateDBafterServerInsertion(
												actOblect.activityId,
												result.MemberActivityId));

							}

							else if (actOblect.deleteFlag
									.equals("U")) {
								Log.e("UPDATE","NO_FALG UPDATE===>"+ actOblect.deleteFlag);

								Log.v("Updated Successfully", "update value=="
										+ LogActivityOfflineMode.updateOnlineData(actOblect, "U", true));

							} else

							{ // remove from local DB
								Log.e("DELETE","NO_FALG UPDATE"
										+ LogActivityOfflineMode.deleteUserActvityFromActivityHistory(actOblect, actOblect.activityId));
							}
							if (logitObject != null) {
								logitObject.close();
							}
						} else {
							if (Integer.parseInt(result.ResponseCode) == 1) {
								// failure
								toMsg(getResources().getString(
										R.string.error_msg_connection_failed));
							}
							Log.v("<===No insertion flag update to food_hidtory local DB===>","NO_FALG UPDATE");
							Log.v("Error Code 1 as Response from Server","NO_FALG UPDATE");
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}
				callMainFragment();

			} else {
				Log.e("Time out exception", "Time out");
				toMsg(getResources().getString(
						R.string.error_msg_connection_failed));
			}

		}
	}

}
