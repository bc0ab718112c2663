/*
 * Lets the user record one sleep session for the day held in
 * SIH_Constants.strSelectedDataSleepHistory and send it to a web service. Start and end times come
 * from time pickers or from a start/stop timer button, and the start and end days default to the
 * selected day but can be changed with date pickers. The pickers write into calStart, calEnd,
 * strStartDate and strEndDate, while Log It reads the times back from the two text fields. Log It
 * normalises the times to HH:mm:ss, checks the span against the current time and a 1 to 1440
 * minute range, then asks callSleepHistoryData for an overlapping stored record. If none overlaps
 * and Wi-Fi is available, getSleepLogWSCall posts the values in the background and, on a success
 * response, stores the record locally and swaps in SleepFragment.
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.SleepHistoryData;
import com.zentezo.model.XmlPullParserData;
import com.zentezo.sih.db.operation.SleepLogHistoryDataBaseOperaton;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.SleepLog_WS;
import com.elvidor.stepintohealth.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SleepLog extends Fragment {

    View rootView;
    TextView tvDate;
    ImageView btnTimer;
    ImageView imStart;
    ImageView imEnd;
    EditText etStart;
    EditText etEnd;
    Button btnLogIt;
    Button btnCancel;
    RelativeLayout imNoti;
    String strSleepLog;
    String strSleepLogResponse;
    private AlertDialog mAlertDialog;
    ImageView imPlus; ImageView imEdit; ImageView imShare; ImageView imDelete;
    TextView tvTitle;
    /**
     * Uptime in milliseconds taken when the timer button starts a session; the stop branch
     * subtracts it from the current uptime.
     */
    long startTime = 0;
    /**
     * Static, so it is shared by every instance of this fragment. It holds either a minute count
     * as text, set by Log It, or an "h m sec" string, set when the timer stops. onCreateView
     * resets it to null so a value from an earlier screen is not carried over.
     */
    static String TimeSlept;

    //runs without a timer by reposting this handler at the end of the runnable
    Handler customHandler = new Handler();

    /**
     * Elapsed uptime of the timer session, recomputed when the timer stops.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    CustomDailog alertDialog;
    /**
     * Same pattern as the sleepStart and sleepEnd strings that the success path stores, so
     * callSleepHistoryData can parse stored records back into Dates.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Opened and closed around each query or insert rather than held open.
     */
    SleepLogHistoryDataBaseOperaton sleepHistoryObj;
    private LogActivityOfflineMode objectofflinedatfromDB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);


        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view lookup below depends on this layout being inflated first.
        rootView = inflater.inflate(R.layout.log_sleep, container, false);
        // Records the simple class name of whatever fragment currently occupies frame_container in
        // a shared constant, for use elsewhere.
        Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (currentFragment != null) {
            Log.e("fragment=", currentFragment.getClass().getSimpleName());
            SIH_Constants.strSleepLog_ClassName = currentFragment.getClass().getSimpleName();
        }

        alertDialog = new CustomDailog(getActivity());
        sleepHistoryObj = new SleepLogHistoryDataBaseOperaton(getActivity());
        objectofflinedatfromDB = new LogActivityOfflineMode(getActivity());


        // The calendars start at the current instant. setCurrentDateOnView then replaces only
        // their year, month and day, so the time pickers first open at the current hour and
        // minute.
        MinDate = Calendar.getInstance();
        calStart = Calendar.getInstance();
        calEnd = Calendar.getInstance();
        tvDate = (TextView) rootView.findViewById(R.id.date_sleeplog);
        btnTimer = (ImageView) rootView.findViewById(R.id.timer_logsleep);
        // Each control gets its listener here. All listeners are fields initialised at
        // construction, so they already exist when these calls run.
        btnTimer.setOnClickListener(imTimerLis);
        imStart = (ImageView) rootView.findViewById(R.id.startimg_logsleep);
        imStart.setOnClickListener(imStartLis);
        imEnd = (ImageView) rootView.findViewById(R.id.endimg_logsleep);
        imEnd.setOnClickListener(imEndLis);
        etStart = (EditText) rootView.findViewById(R.id.start_logsleep);
        // Touch does not give the field focus, so no keyboard opens; taps go to the click
        // listener, which opens a time picker instead.
        etStart.setFocusableInTouchMode(false);
        etStart.setOnClickListener(etStartLis);
        etEnd = (EditText) rootView.findViewById(R.id.end_logsleep);
        etEnd.setFocusableInTouchMode(false);
        etEnd.setOnClickListener(etEndLis);
        btnLogIt = (Button) rootView.findViewById(R.id.logit_sleeplog);
        btnLogIt.setOnClickListener(btnLogItLis);
        btnCancel = (Button) rootView.findViewById(R.id.cancel_sleeplog);
        btnCancel.setOnClickListener(btnCancelLis);


        // The start field is pre-filled with the current time as HH:mm, so Log It works even if
        // the user only picks an end time.
        String st = Time();
        etStart.setText(st);

        TimeSlept = null;

        // The title and icons belong to the shared custom action bar held in
        // SIH_Constants.ActionBarInstance, which has to be set before this fragment is shown. This
        // screen shows the title and notification area and hides share, edit, delete and plus.
        tvTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
        tvTitle.setText(R.string.lod_sleep_tv_header);
        tvTitle.setVisibility(View.VISIBLE);

        imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
        imShare.setVisibility(View.GONE);
        imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
        imEdit.setVisibility(View.GONE);
        imDelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
        imDelete.setVisibility(View.GONE);

        imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
        imNoti.setVisibility(View.VISIBLE);
        // Tapping the notification area asks whether to leave without saving (see PopAlertMenu).
        imNoti.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                PopAlertMenu();

            }
        });

        imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
        imPlus.setVisibility(View.GONE);

        Long tsLong = System.currentTimeMillis();
        Date date = new Date(tsLong);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("sdf" + dateFormat.format(date));
        // Today's date as yyyy-MM-dd, taken from the device clock in the default time zone.
        strToday = dateFormat.format(date).toString();

        // This has to come after btnTimer, tvDate and the calendars are set, because it uses all
        // three.
        setCurrentDateOnView();
        return rootView;
    }

    Calendar MinDate;

    /**
     * Reads the selected day from SIH_Constants.strSelectedDataSleepHistory, which has to be
     * shaped yyyy-MM-dd. The text before the first hyphen becomes the year, the text between the
     * first and last hyphen the month, and the rest the day. A value with no hyphen throws
     * StringIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
     */
    public void setCurrentDateOnView() {
        String stDate = SIH_Constants.strSelectedDataSleepHistory;
        String syear = stDate.substring(0, stDate.indexOf("-"));
        String smmonth = stDate.substring(stDate.indexOf("-") + 1, stDate.lastIndexOf("-"));
        String sdate = stDate.substring(stDate.lastIndexOf("-") + 1);
        int year = Integer.parseInt(syear);
        int mmonth = Integer.parseInt(smmonth);
        int dddate = Integer.parseInt(sdate);

        // Calendar months are 0-based, so a month string of 03 becomes 2. Only the date changes;
        // hour, minute and second keep the values from Calendar.getInstance().
        calStart.set(year, mmonth - 1, dddate);
        calEnd.set(year, mmonth - 1, dddate);
        // Both day strings start as the selected day, so a session logged without the date pickers
        // starts and ends on that day.
        strStartDate = SIH_Constants.strSelectedDataSleepHistory;
        strEndDate = SIH_Constants.strSelectedDataSleepHistory;

        String stDates = "";
        Calendar inst = Calendar.getInstance();
        int mdate = inst.get(Calendar.DATE);
        // The full date is compared with today's. When it differs, the live timer is
        // disabled.
        if(mdate != dddate || inst.get(Calendar.MONTH) + 1 != mmonth || inst.get(Calendar.YEAR) != year){
            btnTimer.setEnabled(false);
        }

        // If the title cannot be formatted, the stack trace is printed and the date label is set
        // to an empty string.
        try {
            stDates = AndroidUtility.getTitleDate(stDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDate.setText(stDates);
    }

    Calendar calStart;
    Calendar calEnd;
    //We can create several constants to keep differents DialogID
    static final int FOOD_DATE_DIALOG_ID = 0;
    static final int FOOD_TIME_DIALOG_ID = 1;
    /**
     * Opens a time picker at calStart's hour and minute; onTimeStart receives the choice. The
     * false flag asks for 12-hour display, but the callback still gets a 0-23 hour.
     */
    public View.OnClickListener etStartLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            new TimePickerDialog(getActivity(), onTimeStart, calStart
                    .get(Calendar.HOUR_OF_DAY), calStart.get(Calendar.MINUTE),
                    false).show();
        }
    };
    public View.OnClickListener etEndLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Picking an end time by hand clears the running flag and shows the play icon, so the
            // next timer tap starts a new session instead of stopping the old one.
            btnTimer.setImageResource(R.drawable.icon_play);
            start = false;
            new TimePickerDialog(getActivity(), onTimeEnd, calEnd
                    .get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE),
                    false).show();
        }
    };
    public View.OnClickListener imStartLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The picker opens on calStart's current day and reports the chosen date to
            // ondateStart.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                    ondateStart, calStart
                    .get(Calendar.YEAR), calStart.get(Calendar.MONTH),
                    calStart.get(Calendar.DAY_OF_MONTH));

            DateFormat currentDate = new SimpleDateFormat("yyyy/MM/dd");
            int syear = calStart.get(Calendar.YEAR);
            int smonth = calStart.get(Calendar.MONTH) + 1;
            int sday = calStart.get(Calendar.DAY_OF_MONTH);
            Calendar c1 = calStart;
            c1.add(Calendar.DATE, 0);
            int eyear = c1.get(Calendar.YEAR);
            int emonth = c1.get(Calendar.MONTH) + 1;
            int eday = c1.get(Calendar.DAY_OF_MONTH);
            try {
                Date Sdate = currentDate.parse(syear + "/" + smonth + "/" + sday);
                Date endDate = currentDate.parse(eyear + "/" + emonth + "/" + eday);
                System.out.println("start:" + syear + "/" + smonth + "/" + sday);
                System.out.println("end" + eyear + "/" + emonth + "/" + eday);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            timepicker = true;
            dialog.show();

            // This value is seeded zero-padded, such as month 03 rather than 3. The dialog is shown
            // before this line, but its callback runs later, so ondateStart overwrites this with
            // the padded form when the user confirms.
            strStartDate = syear + "-" + (smonth < 10 ? "0" + smonth : "" + smonth) + "-" + (sday < 10 ? "0" + sday : "" + sday);
            c1.add(Calendar.DATE, 0);

        }
    };
    /**
     * Opens a date picker on calEnd's day; ondateEnd receives the user's choice.
     */
    public View.OnClickListener imEndLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                    ondateEnd, calEnd.get(Calendar.YEAR), calEnd
                    .get(Calendar.MONTH), calEnd
                    .get(Calendar.DAY_OF_MONTH));
            DateFormat currentDate = new SimpleDateFormat("yyyy/MM/dd");
            Calendar cal = Calendar.getInstance();
            int currentDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            // a is 0 when calStart's day of month equals today's day of month and 1 otherwise.
            // Only the day number is compared, not the month or year.
            int a = 0;
            int todaydate = calStart.get(Calendar.DAY_OF_MONTH);
            if (currentDayOfMonth == todaydate) {
                a = 0;
            } else {
                a = 1;
            }
            int syear = calStart.get(Calendar.YEAR);
            int smonth = calStart.get(Calendar.MONTH) + 1;
            int sday = calStart.get(Calendar.DAY_OF_MONTH);
            // c1 is the same object as calStart, not a copy, so this add moves calStart itself.
            // The add of -a after the dialog is shown moves it back. Both calls have to stay
            // paired or calStart's day drifts. For example, day 31 with a = 1 rolls to the 1st of
            // the next month and then back to the 31st.
            Calendar c1 = calStart;
            c1.add(Calendar.DATE, a);
            int eyear = c1.get(Calendar.YEAR);
            int emonth = c1.get(Calendar.MONTH) + 1;
            int eday = c1.get(Calendar.DAY_OF_MONTH);
            try {
                Date Sdate = currentDate.parse(syear + "/" + smonth + "/" + sday);
                Date endDate = currentDate.parse(eyear + "/" + emonth + "/" + eday);
                System.out.println("start:" + syear + "/" + smonth + "/" + sday);
                System.out.println("end" + eyear + "/" + emonth + "/" + eday);


            } catch (ParseException e) {
                e.printStackTrace();
            }
            timepicker = true;
            dialog.show();

            // The end date is seeded from calEnd's date, zero-padded, so dismissing the dialog
            // keeps the current end day. ondateEnd replaces it when the user confirms a date.
            strEndDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calEnd.getTime());

            c1.add(Calendar.DATE, -a);
        }
    };
    /**
     * Called when the user confirms the start date. It copies the chosen date into calStart and
     * rebuilds strStartDate as zero-padded yyyy-MM-dd.
     */
    DatePickerDialog.OnDateSetListener ondateStart = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            System.out.println("ondateondate");
            SimpleDateFormat month_date = new SimpleDateFormat("MMM");
            String date = String.valueOf(year) + "/"
                    + month_date.format(calStart.getTime())
                    + "/" + String.valueOf(dayOfMonth);

            iYear = year; // get selected year
            iMonth = monthOfYear; // get selected month
            iDay = dayOfMonth; // get selected day
            // Only the date parts are set, so the hour and minute chosen earlier in onTimeStart
            // are kept.
            calStart.set(iYear, iMonth, iDay);
            System.out.println("iDay" + iDay);

            // DatePicker months are 0-based, so 1 is added before padding. Month 0 becomes "01"
            // and day 9 becomes "09".
            int Month = iMonth + 1;
            String smonth = Month + "";
            String sdate = iDay + "";
            if (Month < 10) {

                smonth = "0" + Month;
            }
            if (iDay < 10) {

                sdate = "0" + iDay;
            }

            strStartDate = iYear + "-" + smonth + "-" + sdate;
            System.out.println("strStartDate" + strStartDate);


        }
    };
    /**
     * Same steps as ondateStart, applied to calEnd and strEndDate. Choosing a later day here is
     * how a session that crosses midnight is logged.
     */
    DatePickerDialog.OnDateSetListener ondateEnd = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            System.out.println("ondateondate");
            SimpleDateFormat month_date = new SimpleDateFormat("MMM");
            String date = String.valueOf(year) + "/"
                    + month_date.format(calEnd.getTime())
                    + "/" + String.valueOf(dayOfMonth);

            iYear = year; // get selected year
            iMonth = monthOfYear; // get selected month
            iDay = dayOfMonth; // get selected day
            calEnd.set(iYear, iMonth, iDay);

            int Month = iMonth + 1;
            String smonth = Month + "";
            String sdate = iDay + "";
            if (Month < 10) {

                smonth = "0" + Month;
            }
            if (iDay < 10) {

                sdate = "0" + iDay;
            }

            strEndDate = iYear + "-" + smonth + "-" + sdate;
            System.out.println("strEndDate" + strEndDate);


        }
    };
    /**
     * Last date confirmed in either date picker. Both listeners overwrite these, so they hold only
     * the most recent pick.
     */
    int iYear;
    int iMonth;
    int iDay;

    /**
     * Day parts as yyyy-MM-dd. Log It joins each with a time from a text field to build the
     * session's start and end instants, and the background task sends them as they are.
     */
    String strStartDate;
    String strEndDate;
    /**
     * Zero-padded HH:mm:ss strings, written only by Log It just before the background task reads
     * them.
     */
    String strStartTime;
    String strEndTime;
    String strToday;

    boolean timepicker;
    /**
     * Stores the picked hour and minute in calStart so the next picker opens there, then shows
     * them as HH:mm. For example, 9:05 PM arrives as hourOfDay 21 and minute 5 and is shown as
     * "21:05". The text, not calStart, is what Log It later parses.
     */
    TimePickerDialog.OnTimeSetListener onTimeStart = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker arg0, int hourOfDay, int minute) {
            System.out.println("hourOfDayhourOfDay" + hourOfDay);

            calStart.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calStart.set(Calendar.MINUTE, minute);
            String shour = hourOfDay + "";
            String sminute = minute + "";
            if (hourOfDay < 10) {
                shour = "0" + shour;
            }
            if (minute < 10) {
                sminute = "0" + sminute;
            }
            String stime = shour + ":" + sminute;
            etStart.setText(stime);
        }

    };
    /**
     * Same as onTimeStart, but for calEnd and the end field.
     */
    TimePickerDialog.OnTimeSetListener onTimeEnd = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker arg0, int hourOfDay, int minute) {
            System.out.println("hourOfDayhourOfDay" + hourOfDay);
            calEnd.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calEnd.set(Calendar.MINUTE, minute);


            String shour = hourOfDay + "";
            String sminute = minute + "";
            if (hourOfDay < 10) {
                shour = "0" + shour;
            }
            if (minute < 10) {
                sminute = "0" + sminute;
            }
            String stime = shour + ":" + sminute;
            etEnd.setText(stime);
        }

    };
    /**
     * Raw response string, written from the background thread in doInBackground.
     */
    String soResponse;
    /**
     * Validates the two time fields, combines them with strStartDate and strEndDate, and either
     * shows a toast explaining the rejection or starts the upload. Each check is nested inside the
     * one before it, so only the first failing rule produces a message.
     */
    public View.OnClickListener btnLogItLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The button is disabled while the checks run and is re-enabled on every path out of
            // this method, including the early return after an overlap.
            btnLogIt.setEnabled(false);

            String strEt = etEnd.getText().toString();
            String strSt = etStart.getText().toString();

            // Both fields need at least one colon. An empty start field gives "Please enter start
            // time", and an end field without a colon gives the sleep_log_endtime string.
            if (strSt != null && strSt.contains(":")) {
                if (strEt != null && strEt.contains(":")) {
                    // Field text is HH:mm, so ":00" makes it HH:mm:ss. For example, "23:30"
                    // becomes "23:30:00".
                    strEt = strEt + ":00";
                    strSt = strSt + ":00";


                    strEndTime = strEt;

                    // The hour is everything before the first colon, the minute lies between the
                    // first and last colon, and the seconds follow the last colon. Text with only
                    // one colon before this step would make the minute substring empty and fail to
                    // parse.
                    String strSTHour = strSt.substring(0, strSt.indexOf(":"));
                    String strSTMinute = strSt.substring(strSt.indexOf(":") + 1, strSt.lastIndexOf(":"));
                    String strSTSecond = strSt.substring(strSt.lastIndexOf(":") + 1);

                    int iHour = Integer.parseInt(strSTHour.trim());
                    int iMinute = Integer.parseInt(strSTMinute.trim());
                    int iSecond = Integer.parseInt(strSTSecond.trim());
                    // Each part is padded back to two digits from its integer value, so a "7"
                    // typed some other way would still come out as "07".
                    if (iHour < 10) {
                        strSTHour = "0" + iHour;
                    }
                    if (iMinute < 10) {
                        strSTMinute = "0" + iMinute;
                    }
                    if (iSecond < 10) {
                        strSTSecond = "0" + iSecond;
                    }

                    strStartTime = strSTHour + ":" + strSTMinute + ":" + strSTSecond;

                    String strETHour = strEt.substring(0, strEt.indexOf(":"));
                    String strETMinute = strEt.substring(strEt.indexOf(":") + 1, strEt.lastIndexOf(":"));
                    String strETSecond = strEt.substring(strEt.lastIndexOf(":") + 1);

                    iHour = Integer.parseInt(strETHour.trim());
                    iMinute = Integer.parseInt(strETMinute.trim());
                    iSecond = Integer.parseInt(strETSecond.trim());
                    if (iHour < 10) {
                        strETHour = "0" + iHour;
                    }
                    if (iMinute < 10) {
                        strETMinute = "0" + iMinute;
                    }
                    if (iSecond < 10) {
                        strETSecond = "0" + iSecond;
                    }

                    strEndTime = strETHour + ":" + strETMinute + ":" + strETSecond;

                    int rhours = Integer.parseInt(strETHour.trim());
                    int shours = Integer.parseInt(strSTHour.trim());
                    int rmins = Integer.parseInt(strETMinute.trim());
                    int smins = Integer.parseInt(strSTMinute.trim());
                    int rsecs = Integer.parseInt(strETSecond.trim());
                    int ssecs = Integer.parseInt(strSTSecond.trim());

                    // Builds the instants in the form the parser below expects. For example, a
                    // start day D at "22:30:00" and an end day D+1 at "06:15:00" are 465 minutes
                    // apart.
                    String strStart = strStartDate + "T" + strStartTime;
                    String strEnd = strEndDate + "T" + strEndTime;
                    int totalMinsDifer = 0;
                    Date dtStart = null;
                    Date dtEnd = null;

                    long Lstarttime=0;
                    long Lendtime=0;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    try {
                        dtStart = format.parse(strStart);
                        dtEnd = format.parse(strEnd);
                        System.out.println(dtStart);
                        System.out.println("dtStart" + strStart);
                        System.out.println("dtEnd" + strEnd);

                        Lstarttime=dtStart.getTime();
                        Lendtime=dtEnd.getTime();
                        // The span is end minus start in milliseconds. It is negative when the end
                        // comes before the start on the same day.
                        long differInMils = dtEnd.getTime() - dtStart.getTime();

                        int daysDiff = (int) (differInMils / (1000 * 60 * 60 * 24));

                        // Whole minutes, truncated toward zero, kept both as text for the stored
                        // record and as an int for the range check.
                        TimeSlept = (int) (differInMils / (60 * 1000)) + "";
                        totalMinsDifer = (int) (differInMils / (60 * 1000));

                        System.out.println("totalMinsDifer" + totalMinsDifer);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long Lcurrenttimeztamp=System.currentTimeMillis();
                    System.out.println("Lstarttime"+Lstarttime);
                    System.out.println("currenttime"+Lcurrenttimeztamp);
                    System.out.println("Lendtime"+Lendtime);



                    // Checked in this order: start before now, end before now, a positive span,
                    // and then the span no longer than 1440 minutes (one day).
                    if (Lstarttime < Lcurrenttimeztamp)
                    {
                        if (Lendtime < Lcurrenttimeztamp)
                        {
                            if (totalMinsDifer > 0) {
                                // The >= 0 half always holds here because the enclosing check
                                // already needs a value above 0. Only the 1440 upper bound can
                                // reject at this point.
                                if (totalMinsDifer >= 0 && totalMinsDifer <= 1440) {
                                    try {
                                        // Looks for an overlap with records already stored for the
                                        // selected day. On an overlap, CustomDailog's "sleep"
                                        // alert is shown and nothing is posted.
                                        boolean sleepdata = callSleepHistoryData(dtStart, dtEnd);
                                        if (sleepdata) {
                                            Log.e("sleep Record is Present", "YES it is there");
                                            alertDialog.callAlertDailog("sleep").show();
                                            btnLogIt.setEnabled(true);
                                            return;
                                        }else{
                                            Log.e("sleep Record is Not Present", "No Records found");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Starts the upload or shows the no-Wi-Fi dialog. It returns
                                    // at once, so the button is re-enabled below while the upload
                                    // may still be running.
                                    postSleepLogData();


                                } else {
                                    Toast.makeText(getActivity(), "Entered Sleep Time Wrong ",
                                            Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(getActivity(),"Start time should not be greater than end time",
                                        Toast.LENGTH_LONG).show();
                            }
                        }else
                        {
                            Toast.makeText(getActivity(),"End time should not be greater than current time",
                                    Toast.LENGTH_LONG).show();
                        }
                    }else
                    {
                        Toast.makeText(getActivity(),"Start time should not be greater than current time",
                                Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getActivity(),getResources().getString(R.string.sleep_log_endtime),
                            Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getActivity(),"Please enter start time", Toast.LENGTH_LONG).show();
            }
            btnLogIt.setEnabled(true);
        }
    };


    /**
     * Leaves without saving by replacing the container's fragment with a new SleepFragment.
     */
    public View.OnClickListener btnCancelLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            SleepFragment fragment = new SleepFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    };
    public View.OnClickListener imShareLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            final Dialog dialog = new Dialog(getActivity());

            dialog.setContentView(R.layout.customalert);
            dialog.setTitle("SIH Share");

            LinearLayout llysih = (LinearLayout) dialog.findViewById(R.id.sih_calert);
            llysih.setOnClickListener(llySIHLis);
            LinearLayout llyfb = (LinearLayout) dialog.findViewById(R.id.fb_calert);
            llyfb.setOnClickListener(llyFBLis);
            Button okbtn = (Button) dialog.findViewById(R.id.ok_calert);
            // if button is clicked, close the custom dialog
            okbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    };

    public View.OnClickListener llySIHLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
        }
    };
    public View.OnClickListener llyFBLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
        }
    };

    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            if (start) {

                timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            } else {
                String Time = Time();
                etStart.setText(Time);
            }
            customHandler.postDelayed(this, 0);
        }

    };
    /**
     * True between the timer's start tap and its stop tap. etEndLis also clears it.
     */
    boolean start;
    /**
     * Toggles a live session. The first tap stamps the start time into the start field, and the
     * second stamps the end time into the end field and works out the elapsed time. Both taps also
     * copy their values into SIH_Constants temp fields.
     */
    public View.OnClickListener imTimerLis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            String strTime = Time();

            if (start) {
                start = false;

                // Removes any pending posts of updateTimerThread from customHandler before the end
                // time is written.
                customHandler.removeCallbacks(updateTimerThread);
                etEnd.setText(strTime);
                SIH_Constants.strEndTime_SleepLog_temp = strTime;
                btnTimer.setImageResource(R.drawable.icon_play);
                // Elapsed uptime is split into seconds, minutes and hours, with hours taken modulo
                // 24. For example, 3,725,000 ms gives "1 h 2 m 5 sec ", and 25 hours shows as 1 h.
                timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
                int secs = (int) (timeInMilliseconds / 1000) % 60;
                int mins = (int) (timeInMilliseconds / (1000 * 60) % 60);
                int hours = (int) (timeInMilliseconds / (1000 * 60 * 60) % 24);
                TimeSlept = hours + " h " + mins + " m " + secs + " sec ";
                SIH_Constants.strSleptTime_SleepLog_temp_IN_h_m_sec = TimeSlept;

            } else {
                // Starting a session records uptime, not wall-clock time, for the elapsed count,
                // while the start field shows the wall-clock HH:mm.
                startTime = SystemClock.uptimeMillis();
                start = true;
                SIH_Constants.strStartTime_SleepLog_temp = strTime;
                etStart.setText(strTime);
                btnTimer.setImageResource(R.drawable.icon_stop);

            }
        }
    };

    /**
     * Sends strStartDate, strEndDate, strStartTime and strEndTime to SleepLog_WS off the UI
     * thread, then handles the reply on the UI thread. An instance can run only once, which is why
     * postSleepLogData creates a new one each time.
     */
    public class getSleepLogWSCall extends AsyncTask<Void, Void, String> {

        /**
         * Built when the task object is constructed, so the task has to be created while the
         * fragment is attached and getActivity() is not null.
         */
        private final ProgressDialog dialog = new ProgressDialog(
                getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getResources().getString(
                    R.string.progress_wait_msg));
            // Touches outside the progress dialog do not dismiss it, so the user waits for the
            // reply.
            dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread and reads the fragment's fields directly. Log It sets them
            // all before the task is started. The two literal arguments are passed as they are.
            soResponse = SleepLog_WS.getSleepLogWSCall(strStartDate,
                    strEndDate, strStartTime, strEndTime, "32", "I");
            return soResponse;
        }

        @Override
        protected void onPostExecute(String strSoResponse) {
            String mActivityId = null;
            String mResponsecode = null;
            // The progress dialog is dismissed before the reply is examined, so it closes on every
            // outcome.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            System.out.println("strResult" + strSoResponse);
            // A null or empty reply closes the dialog and does nothing else: no toast, no local
            // record, and no navigation.
            if (strSoResponse != null && !strSoResponse.isEmpty()) {
                XmlPullParserData objXmlPullParserData = SleepLog_WS
                        .ParseSleepLogResponse(strSoResponse);
                if (objXmlPullParserData != null) {
                    mActivityId = objXmlPullParserData.activityId;
                    mResponsecode = objXmlPullParserData.responseCode;
                    System.out.println("Responsecode" + mResponsecode);
                }
                // Success needs response code "0" and an activity id that is neither null nor "0".
                // Every other combination gets the same toast.
                if (mResponsecode != null && mResponsecode.equalsIgnoreCase("0")) {
                    if (mActivityId != null
                            && !mActivityId.equalsIgnoreCase("0")) {
                        // The local record uses the same date-T-time strings that were sent, so
                        // callSleepHistoryData can later parse them with dateFormat and find
                        // overlaps with this session.
                        SleepHistoryData objSleepHistoryData = new SleepHistoryData();
                        objSleepHistoryData.activityId = mActivityId;
                        objSleepHistoryData.membershipNumber = SIH_Constants.strMemberShipNumber;
                        objSleepHistoryData.responseCode = "0";

                        objSleepHistoryData.sleepEnd = strEndDate + "T" + strEndTime;
                        objSleepHistoryData.sleepStart = strStartDate + "T" + strStartTime;
                        // On the Log It path this is the minute count computed there.
                        objSleepHistoryData.sleepTime = TimeSlept;
                        sleepHistoryObj.open();
                        sleepHistoryObj.insertSleepHistoryData(objSleepHistoryData);
                        sleepHistoryObj.close();
                        // After the record is stored, the screen moves to a fresh SleepFragment.
                        SleepFragment fragment = new SleepFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                    } else {
                        Toast.makeText(
                                getActivity(),
                                "Sleep start, end time can't be greater then current time",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(),
                            "Sleep start, end time can't be greater then current time",
                            Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Uploads only when stepsRecoveryReceiver reports Wi-Fi. Otherwise it shows the CustomDailog
     * dialog and nothing is sent or saved.
     */
    public void postSleepLogData() {


        boolean blwifistatus = stepsRecoveryReceiver
                .isWiFiAvailable(getActivity());
        if (!blwifistatus) {
            PopUpAlert();
        } else {
            getSleepLogWSCall async = new getSleepLogWSCall();
            async.execute();
        }



    }

    /**
     * Confirms leaving an unsaved log. Yes calls NotificationCall.NotifyUser with the activity,
     * and No cancels the dialog.
     */
    public void PopAlertMenu() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the back key and outside taps do not close it; only the two buttons
        // do.
        alertDialogBuilder.setMessage("You have not saved your Sleep log, are you sure you want to cancel?.").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotificationCall.NotifyUser(getActivity());
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds a new CustomDailog each time instead of reusing the alertDialog field, and shows the
     * dialog from createDailog.
     */
    public void PopUpAlert() {
        CustomDailog alertDialog = new CustomDailog(getActivity());
        Dialog dialog = alertDialog.createDailog();
        dialog.show();
    }

    /**
     * Returns the current local time as zero-padded HH:mm, using the default time zone. For
     * example, 7:05 in the morning gives "07:05".
     */
    public String Time() {
        Long tsLong = System.currentTimeMillis();

        Date d = new Date(tsLong);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        int secs = (int) (tsLong / 1000);
        int mins = (int) ((tsLong / (1000 * 60)) % 60);
        int hours = (int) ((tsLong / (1000 * 60 * 60)) % 24);

        // The hour and minute come from Date's local-time getters, so the result follows the
        // device's time zone.
        int hofDay = d.getHours();
        String shour = hofDay + "";
        String sminute = d.getMinutes() + "";
        if (hofDay < 10) {
            shour = "0" + shour;
        }
        if (d.getMinutes() < 10) {
            sminute = "0" + sminute;
        }
        String st = shour + ":" + sminute;

        return st;
    }


    // Checks whether the given sleep range overlaps a stored sleep record of the selected day
    protected boolean callSleepHistoryData(Date dtStart, Date dtEnd) throws ParseException {
        // Loads the stored sleep records for the selected day and reports whether the new session
        // overlaps any of them. The query takes rows whose sleepstart text contains the selected
        // yyyy-MM-dd string and whose deleteflag is not 'D'.
        Calendar calendar = Calendar.getInstance();
        boolean dataPresent = false;
        String selectQuery = "SELECT * FROM sleep_history where sleepstart like '%"
                + SIH_Constants.strSelectedDataSleepHistory + "%' and deleteflag!= 'D'";
        sleepHistoryObj.open();
        Log.v("selectQuery callSleepHistoryData", "selectQuery" + selectQuery);
        // The rows are then read from SIH_Constants.arrSleepHistoryData_Instanc, a list shared
        // through constants rather than returned by this call.
        sleepHistoryObj.getDataFromSleepTable(selectQuery);
        sleepHistoryObj.close();
        // A null or empty list means no overlap, so the method returns false.
        if (SIH_Constants.arrSleepHistoryData_Instanc != null && SIH_Constants.arrSleepHistoryData_Instanc.size() > 0) {
            int arrSize = SIH_Constants.arrSleepHistoryData_Instanc.size();
            for (int i = 0; i < arrSize; i++) {
                String startTime = SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepStart;
                String endTime = SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepEnd;
                Log.v("sleep start", "==>" + SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepStart);
                Log.v("sleep start", "==>" + SIH_Constants.arrSleepHistoryData_Instanc.get(i).sleepEnd);
                // Stored values have to match yyyy-MM-dd'T'HH:mm:ss. A value that does not match
                // throws ParseException out of this method, and Log It catches it.
                Date lastStartTimeFormDBSleeping = dateFormat.parse(startTime);
                Date lastEndTimeFormDBSleeping = dateFormat.parse(endTime);
                long startFormDBMilLiSleeping = lastStartTimeFormDBSleeping.getTime();
                long EndFromDBMilLiSleeping = lastEndTimeFormDBSleeping.getTime();
                long serverStartMilLiSleeping = dtStart.getTime();
                long serverEndMilLiSleeping = dtEnd.getTime();
                // Bounds are inclusive. A stored record from 22:00 to 06:00 and a new one from
                // 06:00 to 07:00 count as overlapping, because the new start equals the stored
                // end.
                if (serverStartMilLiSleeping >= startFormDBMilLiSleeping && serverStartMilLiSleeping <= EndFromDBMilLiSleeping) {
                    dataPresent = true;
                    Log.v("1---sleep Record Present===>", "==>");
                    return dataPresent;
                } else if (serverEndMilLiSleeping >= startFormDBMilLiSleeping && serverEndMilLiSleeping <= EndFromDBMilLiSleeping) {
                    dataPresent = true;
                    Log.v("2---sleep Record Present===>", "==>");
                    return dataPresent;
                } else {
                    Log.v("No sleep records found----1", "No====>");
                }
                //second
                if (startFormDBMilLiSleeping >= serverStartMilLiSleeping && startFormDBMilLiSleeping <= serverEndMilLiSleeping) {
                    dataPresent = true;
                    Log.v("3---Record Present===>", "==>");
                    return dataPresent;
                } else if (EndFromDBMilLiSleeping >= serverStartMilLiSleeping && EndFromDBMilLiSleeping <= serverEndMilLiSleeping) {
                    dataPresent = true;
                    Log.v("4---sleep Record Present===>", "==>");
                    return dataPresent;
                } else {
                    Log.v("No sleep records found----2", "No====>");
                }
            }
        } else {
            Log.v("No records in sleep history", ">====No records in sleep history=====<");
            dataPresent = false;
            return dataPresent;
        }
        // Reached only after every record has been checked without a match.
        return dataPresent;
    }





    private boolean callActivtyHistoryData(Date dtStart, Date dtEnd) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        boolean blrecordpresent = false;

        String selectQuery;
        if(objectofflinedatfromDB != null){
            selectQuery = "SELECT  * FROM "
                    + "exercise_history where exercise_starttime like '%"+SIH_Constants.strSelectedDataSleepHistory+"%'";
            Log.v("Loging data", "loging data array");
            Log.v("selectQuery callActivtyHistoryData", "selectQuery"+selectQuery);

            objectofflinedatfromDB.open();
            ArrayList<ActivityLogObject> offlineArrayloginData = objectofflinedatfromDB
                    .getOfflineDataFromActivityHistory(selectQuery);
            Log.v("Size of arr", "array size"+offlineArrayloginData.size());
            Double kcal_rate = 0.0;

            if (offlineArrayloginData != null && offlineArrayloginData.size() > 0) {

                for (int i = 0; i < offlineArrayloginData.size(); i++) {

                    Log.v("startTime===>", ""+offlineArrayloginData.get(i).startTime);
                    Log.v("startTime===>", ""+offlineArrayloginData.get(i).exerciseData);
                    Log.v("Duration===>", ""+offlineArrayloginData.get(i).duration);
                    Date lastStartTimeFormDB = dateFormat.parse(offlineArrayloginData.get(i).startTime);
                    calendar.setTime(lastStartTimeFormDB);
                    String strDuration = offlineArrayloginData.get(i).duration;
                    String[] arr = strDuration.split("\\.");
                    Log.v("split arr[]","arr[0]-"+arr[0]);
                    Log.v("split arr[]","arr[1]-"+arr[1]);
                    int totalmin = (Integer.parseInt(arr[0])*60 + Integer.parseInt(arr[1]));
                    String durationFromDB = "duration, "+arr[0]+"h "+arr[1]+" mins==>"+totalmin;
                    Log.v("Duration===>", "==>"+durationFromDB);
                    calendar.add(Calendar.MINUTE, totalmin);
                    Date lastEndTimeFormDB = calendar.getTime();
                    Log.v("Last logged from DB===>", ""+lastStartTimeFormDB);
                    Log.v("Last logged with duration from DB===>", ""+lastEndTimeFormDB);
                    long startFormDBMilLi = lastStartTimeFormDB.getTime();
                    long EndFromDBMilLi = lastEndTimeFormDB.getTime();
                    Log.v("serverTime witout duratio===>", ""+dtStart);
                    Log.v("serverTime with addedDuration===>", ""+dtEnd);
                    long serverStartMilLi = dtStart.getTime();
                    long serverEndMilLi = dtEnd.getTime();

                    if(serverStartMilLi >= startFormDBMilLi && serverStartMilLi <= EndFromDBMilLi){
                        blrecordpresent = true;
                        Log.v("1---Record Present===>", "==>"+durationFromDB);
                        break;
                    }else if(serverEndMilLi >= startFormDBMilLi && serverEndMilLi <= EndFromDBMilLi){
                        Log.v("2---Record Present===>", "==>"+durationFromDB);
                        blrecordpresent = true;
                        break;
                    }else{
                        Log.v("No records found----3", "No====>");
                    }
                    //second
                    if(startFormDBMilLi >= serverStartMilLi && startFormDBMilLi <= serverEndMilLi){
                        Log.v("3---Record Present===>", "==>"+durationFromDB);
                        blrecordpresent = true;
                        break;
                    }else if(EndFromDBMilLi >= serverStartMilLi && EndFromDBMilLi <= serverEndMilLi){
                        Log.v("4---Record Present===>", "==>"+durationFromDB);
                        blrecordpresent = true;
                    }else{
                        Log.v("No records found----2", "No====>");
                        blrecordpresent = false;
                    }

                }
            }else{
                Log.v("No records found----1", "No====>");
                blrecordpresent = false;
            }
        }
        if(objectofflinedatfromDB != null){
            objectofflinedatfromDB.close();
        }
        return blrecordpresent;
    }

    private void callShareDaiLog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        dialog.show();


    }

}
