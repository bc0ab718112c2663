/*
 * Counts the user's steps in a background service from accelerometer samples taken every 250 ms,
 * and keeps running totals of aerobic steps and aerobic duration. onCreate picks the counting mode
 * from the user's pedometer preference, registers the accelerometer, schedules the midnight and
 * recovery alarms and, when the preference is not "2", reloads today's totals from the database.
 * fireEveryQuarterSecond compares each sample's direction with the previous one and gathers
 * direction changes into mStepCollection. It passes accepted steps to stepcounter, which stores
 * the day total and pushes it to SIH_Constants and the dashboard. A once-a-minute TimerTask reads
 * the same collection under the service's monitor to decide whether the minute was aerobic, while
 * a screen receiver switches the similarity threshold and can hold a wake lock.
 */
package com.zentezo.pedometerservice;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.stepsMinuteLogHistory;
import com.zentezo.sihplus.activities.LogFile;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.sihplus.activities.midnightReceiver;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.elvidor.stepintohealth.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Several counters are static, so they persist across service instances within one process.
 */
public class Pedometerservice extends Service implements SensorEventListener {
    //Variables for STEP COUNT
    public static int stepcount = 0;
    /**
     * screenOffCountStart is raised to dayStartCount when the screen turns on.
     */
    public static int screenOffCountStart = 0, screenOffCountEnd = 0;
    /**
     * Holds the first cumulative step-counter reading seen in onSensorChanged; saveMinuteStepsToDB
     * resets it to 0 on a new day.
     */
    public static int dayStartCount = 0;
    /**
     * Previous cumulative step-counter value; subtracting it turns the sensor's since-boot total
     * into a per-event delta.
     */
    public static int countBefore = 0;
    public static Boolean kitKatPresent = false;
    public static Boolean accelerometerPresent = false;
    public static int minStartForDistribution = 0, minEndForDistribution = 0;
    /**
     * Comes from the logged-in user's profile and defaults to "2"; only under "2" does
     * onSensorChanged store accelerometer readings.
     */
    public static String userPedometerPreference;
    /**
     * Latest raw accelerometer axes, overwritten at the sensor's fastest rate and read once per
     * 250 ms by fireEveryQuarterSecond.
     */
    float ACCELEROMETER_DOTx, ACCELEROMETER_DOTy, ACCELEROMETER_DOTz;
    Sensor mAccelerometer;
    SensorManager mSensorManager;
    StepPoint objPoint;
    /**
     * Direction-change samples of the current walking run; shared with the aerobic TimerTask and
     * guarded by the service's monitor.
     */
    ArrayList<StepPoint> mStepCollection;
    SharedPreferences sharedPreferences;
    PowerManager.WakeLock samplingWakeLock;
    Sensor countSensor;
    Timer aerobicTimer;
    /**
     * Set only in onDestroy; it ends the self-rescheduling quarter-second sampling chain.
     */
    boolean samplingStopped;
    DashBoard ss;
    /**
     * Replaced with a new instance on every stepcounter call, so later opens in
     * saveMinuteStepsToDB and distributeStepsFlat act on the most recent one.
     */
    stepsMinuteLogHistory stepInsertObject;

    /**
     * Limits on the absolute cosine between consecutive samples: a sample is a step candidate only
     * when |cosine| is at or below the limit. 0.89 needs a turn between about 27 and 153 degrees;
     * the screen-off value 0.988 accepts turns from about 9 degrees, so more samples qualify while
     * the screen is off.
     */
    float DOT_PRODUCT = (float) 0.89;
    float DOT_PRODUCT2 = (float) 0.988;

    //We only need to check up to first five steps
    long TIMELIMIT_FOR_FIRST_FIVE_CONSECUTIVE_STEPS = 10000;

    //Maximum time a step needs to be the same person...more than this and accelerometer reading is voided
    long MAX_TIMEGAP_BETWEEN_TWO_CONSECUTIVE_STEPS = 10000;
    long MIN_TIMEGAP_BETWEEN_TWO_CONSECUTIVE_STEPS = 250;
    /**
     * presteps and accEnd grow with each accepted accelerometer step; accEnd is reset to 0 at
     * screen off, so it counts steps since the screen last went off.
     */
    int presteps = 0;
    /**
     * stepcount at the last minute save; the difference to the current stepcount is that minute's
     * steps.
     */
    int prevStepCount = 0;
    int curStepCount = 0;
    /**
     * Day of month when the service was created; saveMinuteStepsToDB compares the current day with
     * it to reset the day's counters.
     */
    int dayOfMonth = 0;
    int accStart = 0, accEnd = 0;
    /**
     * saveMinuteStepsToDB skips any minute of day at or below this value, except when it equals
     * 1439.
     */
    int lastMinuteSaved = 0;
    String formattedDate;
    /**
     * True between the screen-off and screen-on broadcasts; selects DOT_PRODUCT2 in
     * fireEveryQuarterSecond.
     */
    Boolean screenOFF = false;

    //CONSTANTS
    int NUM_FOR_ACCELEROMETER_IF_START = 5;
    /**
     * One receiver handles both screen broadcasts; onCreate registers it twice, once per action.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Screen off restarts the since-screen-off step count and, when
            // SIH_Constants.allowScreenOn is set, takes a dim-screen wake lock.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                accEnd = 0;
                screenOFF = true;

                acquireWakeLock();

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOFF = false;

                // Raises screenOffCountStart to at least the day's starting step-counter value,
                // e.g. 0 or 1200 with a dayStartCount of 1500 both become 1500.
                if (screenOffCountStart < 1 || screenOffCountStart < dayStartCount)
                    screenOffCountStart = dayStartCount;
            }
        }

    };
    /**
     * Consecutive minutes with at least 60 collected samples; at 10 and above each accepted step
     * is also counted as aerobic.
     */
    int aerobicindex;
    /**
     * Set when the tenth consecutive active minute is reached and cleared by the first inactive
     * minute.
     */
    boolean isConfirmedAerobic;
    boolean displayAerobic;

    /**
     * Order matters: the accelerometer and alarms are set up before the preference branch, so they
     * run in every mode, while the database reload and aerobic timer are only reached when the
     * preference is not "2".
     */
    public void onCreate() {
        super.onCreate();

        Log.d("MIKE LOG", "Service init");

        mStepCollection = new ArrayList<>();

        LoginUserData objUser = LoginUserData.getUserInstanceOfDetails();
        userPedometerPreference = objUser.getPedometerpreference();
        if (userPedometerPreference == null)
            userPedometerPreference = "2";

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        registerDetector();
        scheduleDayAlarms();
        // Start-date snapshot; dayOfMonth is later compared with the current day to detect the day
        // rolling over.
        final Calendar c = Calendar.getInstance();
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = sd.format(c.getTime());

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiver, filter);

        IntentFilter filterOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(mReceiver, filterOn);

        //get SharedPReferences to tell what device we're using
        sharedPreferences = getApplicationContext().getSharedPreferences(
                "SIH", Context.MODE_PRIVATE);

        //instatiate db step class
        stepInsertObject = new stepsMinuteLogHistory(
                Pedometerservice.this);
        stepInsertObject.open();
        final SharedPreferences.Editor editor = sharedPreferences
                .edit();

        // Under preference "2" only the stepLogicVer string is written: "2.0" when GFIT_ON is set,
        // "4.1" when FITBIT_ON is set, and "2.0" when neither is; onCreate then returns with the
        // database helper already closed.
        if (userPedometerPreference.equalsIgnoreCase("2")) {
            stepInsertObject.close();
            if (sharedPreferences.getBoolean("GFIT_ON", false)) {
                Log.d("MIKE LOG", "use Google fit");

                editor.putString("stepLogicVer", "2.0");
                editor.commit();
                editor.apply();
                return;
            } else if (sharedPreferences.getBoolean("FITBIT_ON", false)) {
                Log.d("MIKE LOG", "use Fit Bit");

                editor.putString("stepLogicVer", "4.1");
                editor.commit();
                editor.apply();
                return;
            } else {
                Log.d("MIKE LOG", "use Google fit if not using anything else");
                editor.putString("stepLogicVer", "2.0");
                editor.commit();
                editor.apply();
                return;
            }
        }


        //GET STEP COUNT FROM DB
        stepcount = stepInsertObject.getStepsTodayOldLogic();

        //GET aerobic STEPCOUNT FROM DB
        aerobicstepcount = stepInsertObject.getAerobicStepsTodayOldLogic();

        //GET aerobic DURATION FROM DB
        aerobicstepduration = stepInsertObject.getAerobicDurationTodayOldLogic();


        // Publishes the reloaded totals through SIH_Constants before the first broadcast.
        SIH_Constants.DashBorad_steps = stepcount;
        SIH_Constants.CURRENT_ASTEPS = aerobicstepcount;
        SIH_Constants.CURRENT_ADURATION = aerobicstepduration;

        Log.d("MIKE LOG", "got " + stepcount + "  steps from db " + aerobicstepcount + " aerobic steps " + aerobicstepduration + " aerobic duration");

        // Starting prevStepCount at the reloaded total keeps the first minute's saved delta from
        // including steps counted earlier in the day.
        prevStepCount = stepcount;

        stepInsertObject.close();

        // Adds zero steps; it only writes today's row and refreshes the dashboard with the
        // reloaded total.
        stepcounter(0, true);

        if (samplingWakeLock != null) {
            samplingWakeLock = null;
        }


        // A persisted aerobic flag resumes a confirmed session: aerobicindex starts at 10, so
        // every accepted step is also aerobic at once.
        if (!SIH_Constants.SHAREDPREFERENCES_ISAEROBIC) {
            Log.d("MIKE LOG", "SHAREDPREFERENCE AEROBIC is false");
            aerobicindex = 0;

        } else {
            Log.d("MIKE LOG", "SHAREDPREFERENCE AEROBIC is true");
            aerobicindex = 10;
            displayAerobic = true;
            isConfirmedAerobic = true;


        }

        // The null check keeps a single aerobic timer. It first fires after 60 s and then every 60
        // s. The task cancels itself and nulls aerobicTimer after an inactive minute, and a later five-step
        // batch creates a new one.
        if (aerobicTimer == null) {
            Log.d("MIKE LOG", "Schedule aerobic timer");
            tempaerobiccounter = 0;
            tempaerobicduration = 0;
            aerobicTimer = new Timer();

            //Set the schedule function and rate
            aerobicTimer.schedule(new timerTaskBeforeAerobic(),

                    //Set how long before to start calling the TimerTask (in milliseconds)
                    60000,

                    //Set the amount of time between each execution (in milliseconds)
                    60000);
        }


    }

    /**
     * Acts only when SIH_Constants.allowScreenOn is true. Any held lock is released before a new
     * one replaces the field, so repeated screen-off events keep at most one lock from this method
     * held. The flags request a dim screen and turn the screen on when the lock is acquired.
     */
    private void acquireWakeLock() {
        Log.d("MIKE LOG", "app mode is: " + SIH_Constants.allowScreenOn);
        if (SIH_Constants.allowScreenOn) {
            Log.d("MIKE LOG", "screen lock on");
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (samplingWakeLock != null && samplingWakeLock.isHeld()) {
                samplingWakeLock.release();
            }
            samplingWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SensorMonitor");
            samplingWakeLock.acquire();
        } else {
            Log.d("MIKE LOG", "screen lock off");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound; it runs only as a started service.
        return null;
    }

    /**
     * Releases the wake lock, ends the quarter-second chain through samplingStopped, and cancels
     * the aerobic timer inside the same monitor the TimerTask locks, so the cancel cannot
     * interleave with a running minute check.
     */
    public void onDestroy() {

        if (samplingWakeLock != null) {
            if (samplingWakeLock.isHeld()) samplingWakeLock.release();
            samplingWakeLock = null;
        }

        samplingStopped = true;
        synchronized (this) {
            if (aerobicTimer != null) {
                aerobicTimer.cancel();
                aerobicTimer = null;
            }
        }

        unregisterDetector();

        Log.d("MIKE LOG", "App Killed");
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Reads height and gender from the stored member record and passes them to
     * SIHPlusFormula.CalculateDistance; gender code 1 maps to "MALE", anything else to "FEMALE". A
     * non-numeric height or gender string makes parseDouble or parseInt throw
     * NumberFormatException.
     */
    private double calculatedistance(int stepcount) {
        MemberInfoDataModel operationObj = new MemberInfoDataModel(
                Pedometerservice.this);
        operationObj.open();
        LoginUserData loginuserData = operationObj.getAuthmemberData();
        operationObj.close();
        String mGender = loginuserData.getGender();
        System.out.println("Gender  ::::: " + mGender);

        String DOB = loginuserData.getBirthdate();
        System.out.println("Gender  ::::: " + DOB);

        String mHeight = loginuserData.getHeight();

        double distance = SIHPlusFormula.CalculateDistance(Double.parseDouble(mHeight), Integer.parseInt(mGender) == 1 ? "MALE" : "FEMALE", stepcount);


        return distance;
    }

    /**
     * Registers at the fastest rate only when a default accelerometer exists, sets statLogic to
     * "E" and starts the 250 ms sampling chain. The flags are set before registration, and any
     * exception during registration is caught and ignored.
     */
    private void registerDetector() {

        if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            try {
                accelerometerPresent = true;
                SIH_Constants.statLogic = "E";
                Log.d("MIKE LOG", "USING ACCELEROMETER");

                mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);

                QuarterSecondTimer();

            } catch (Exception ee) {
            }
        }

    }

    /**
     * The midnight alarm starts the next day (midnightReceiver resets today's steps and restarts
     * SIH, which starts this service again); the recovery upload runs once a minute after start.
     */
    private void scheduleDayAlarms() {
        // Fixed request codes 2 and 3 with FLAG_UPDATE_CURRENT reuse the same PendingIntents, so
        // each onCreate replaces the earlier alarms instead of adding more.
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Next day at 00:00:00 local time, e.g. a start at 15:40 gives the following midnight.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DATE, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        am.set(AlarmManager.RTC_WAKEUP, midnight.getTimeInMillis(),
                PendingIntent.getBroadcast(this, 2, new Intent(this, midnightReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
                PendingIntent.getBroadcast(this, 3, new Intent(this, stepsRecoveryReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Removes this listener from every sensor it was registered for.
     */
    private void unregisterDetector() {

        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only preference "2" feeds the detector; in other modes the axis fields keep their last
        // values.
        if (userPedometerPreference.equalsIgnoreCase("2")) {
            if (event.sensor.equals(mAccelerometer)) {//if it's the accelerometer get the reading
                ACCELEROMETER_DOTx = event.values[0];
                ACCELEROMETER_DOTy = event.values[1];
                ACCELEROMETER_DOTz = event.values[2];
            } else if (event.sensor.equals(countSensor)) {//if it's the step counter get the step count
                //step counter returns cumulative total since boot, so we utilize a 'countBefore' to track steps taken previous so if on next delta it jumped from 5 to 8 we add 3 to the total for that time

                int countForThisSession = 0;

                // The int countBefore is promoted to float for the comparison; an unchanged total
                // yields zero and leaves countBefore as it is.
                if (countBefore==event.values[0]) countForThisSession = 0;
                else {
                    countForThisSession = (int) event.values[0] - countBefore;
                    countBefore = (int) event.values[0];
                }

                //in case there are no default values, we like to start at 0,    unfortunately for step counter we don't recieve an event unless there is a step change At least under 4.4.2 so we put this in as a failsafe

                if (dayStartCount < 1)
                    dayStartCount = (int) event.values[0];

                // Each delta goes straight to stepcounter, which stores and broadcasts the new
                // total.
                stepcounter(countForThisSession, false);
            }
        }
        else{
            LogFile.printlogDebug("MIKE LOG", "not counting steps user is a pedometer device user");

        }

    }

    /**
     * Re-creates a one-shot 250 ms CountDownTimer from its own onFinish, giving about four samples
     * a second until samplingStopped is set. CountDownTimer posts to the Looper of the thread that
     * creates it, so sampling runs there.
     */
    public void QuarterSecondTimer() {
        new CountDownTimer(250, 250) {
            public void onTick(long millisUntilFinished) {
                //not implemented
            }

            public void onFinish() {
                if (samplingStopped) return;
                fireEveryQuarterSecond();
                QuarterSecondTimer();
            }
        }.start();
    }

    /**
     * Each minute it checks the app process, starts the next 60 s timer, then saves the minute's
     * step delta.
     */
    public void SixtySecondTimer() {
        new CountDownTimer(60000, 60000) {
            public void onTick(long millisUntilFinished) {
                //not implemented
            }

            public void onFinish() {
                isProcessRunning();
                SixtySecondTimer();
                saveMinuteStepsToDB();
            }
        }.start();
    }
    //BEGIN ------ ACCELEROMETER SECTION
    float accelXX;
    float accelYY;
    float accelZZ;


    /**
     * Cosine of the angle between the previous sample (accelXX, accelYY, accelZZ) and the current
     * one. Example: previous (0,0,9.8) and current (0,9.8,0) give a dot product of 0, so
     * similarity 0 and a step candidate. With an all-zero vector the division is 0/0, giving NaN,
     * which fails the later <= test, so no candidate results.
     */
    float calculations(float x, float y, float z) {

        float resultant1 = (float) Math.abs(Math.sqrt((accelXX * accelXX) + (accelYY * accelYY) + (accelZZ * accelZZ)));

        float resultant2 = (float) Math.abs(Math.sqrt((x * x) + (y * y) + (z * z)));

        float dotproduct = ((accelXX * x) + (accelYY * y) + (accelZZ * z));
        float similarity = dotproduct / (resultant1 * resultant2);
        return similarity;

    }

    /**
     * Synchronized on the service, the same monitor the aerobic TimerTask locks, because both read
     * and clear mStepCollection. The first NUM_FOR_ACCELEROMETER_IF_START candidates must arrive
     * with no gap over MAX_TIMEGAP_BETWEEN_TWO_CONSECUTIVE_STEPS before five steps are credited;
     * after that each candidate within the gap adds one step.
     */
    public synchronized void fireEveryQuarterSecond() {
        objPoint = new StepPoint();
        objPoint.x = ACCELEROMETER_DOTx;
        objPoint.y = ACCELEROMETER_DOTy;
        objPoint.z = ACCELEROMETER_DOTz;

        objPoint.timestamp = System.currentTimeMillis();
        float similarity = calculations(objPoint.x, objPoint.y, objPoint.z);

        float thisDot = screenOFF ? DOT_PRODUCT2 : DOT_PRODUCT;

        if (Math.abs(similarity) <= thisDot) {
            // While the list holds at most one point, the sample is added here and again below, so
            // an empty list reaches two entries on the first candidate and five on the fourth.
            if (mStepCollection.size() <= 1) {
                mStepCollection.add(objPoint);
            }

            long currentTime = System.currentTimeMillis();
            boolean differentObject = false;

            if (mStepCollection.size() < NUM_FOR_ACCELEROMETER_IF_START) {
                mStepCollection.add(objPoint);

                if (mStepCollection.size() == NUM_FOR_ACCELEROMETER_IF_START) {

                    // Checks the gaps between neighbours from index 4 down to 1; a single gap over
                    // 10000 ms discards the whole batch.
                    for (int i = NUM_FOR_ACCELEROMETER_IF_START - 1; i > 0; --i) {
                        long diff = calculatediff(0, i, i - 1);

                        if (diff > MAX_TIMEGAP_BETWEEN_TWO_CONSECUTIVE_STEPS) {
                            differentObject = true;

                            break;
                        }
                    }

                    if (differentObject) {
                        mStepCollection.clear();
                    } else {

                        // With a persisted aerobic session the five starting steps also count as
                        // aerobic.
                        if (SIH_Constants.SHAREDPREFERENCES_ISAEROBIC) {

                            aerobicstepcounter(NUM_FOR_ACCELEROMETER_IF_START);
                        }
                        presteps += NUM_FOR_ACCELEROMETER_IF_START;
                        accEnd += NUM_FOR_ACCELEROMETER_IF_START;

                        stepcounter(NUM_FOR_ACCELEROMETER_IF_START, false);

                        // Scheduling matches onCreate; the provisional aerobic totals restart from
                        // zero for the new run.
                        if (aerobicTimer == null) {
                            Log.d("MIKE LOG", "set new aerobic timer");
                            tempaerobiccounter = 0;
                            tempaerobicduration=0;
                            aerobicTimer = new Timer();

                            //Set the schedule function and rate
                            aerobicTimer.schedule(new timerTaskBeforeAerobic(),

                                    //Set how long before to start calling the TimerTask (in milliseconds)
                                    60000,

                                    //Set the amount of time between each execution (in milliseconds)
                                    60000);
                        }


                    }

                }

            } else if (mStepCollection.size() >= NUM_FOR_ACCELEROMETER_IF_START) {
                // Gap between this sample and the newest stored step, e.g. a sample 10500 ms after
                // the last step gives 10500, which exceeds the 10000 ms limit.
                long diff = calculatediff(objPoint.timestamp, mStepCollection.size() - 1, 0);

                // A gap over 10000 ms empties the list only before the session is confirmed
                // aerobic; the early return also skips updating the previous-sample fields below,
                // so the next sample is still compared with the older one. With aerobicindex at 10
                // or more such a sample is neither counted nor discarded.
                if (diff > MAX_TIMEGAP_BETWEEN_TWO_CONSECUTIVE_STEPS  && aerobicindex<10) {//if we have gone too long and we are less than 10 mins then restart
                    Log.d("MIKE LOG", "difference between steps more than maximum at: " + diff);
                    Log.d("MIKE LOG", "resetting timers and counters");

                    mStepCollection.clear();
                    return;

                } else if (diff <= MAX_TIMEGAP_BETWEEN_TWO_CONSECUTIVE_STEPS ) {

                    mStepCollection.add(objPoint);
                    presteps += 1;
                    accEnd += 1;
                    //aerobic steps
                    if (aerobicindex >= 10) {
                        aerobicstepcounter(1);
                    }
                    else{

                        // An unconfirmed session clears the persisted aerobic flag on every
                        // accepted single step.
                        SIH_Constants.SHAREDPREFERENCES_ISAEROBIC=false;
                    }

                    stepcounter(1, false);


                }

            }


        }

        // The current sample becomes the reference for the next cosine comparison, whether or not
        // it was counted.
        accelXX = objPoint.x;
        accelYY = objPoint.y;
        accelZZ = objPoint.z;


    }

    /**
     * Scans running processes for a hard-coded process name. When none matches it sets an RTC
     * alarm to open HomeActivity 100 ms later and then kills its own process; the alarm must be
     * set first because nothing runs after killProcess. FLAG_CANCEL_CURRENT with request code
     * 123456 replaces any earlier pending relaunch.
     */
    public void isProcessRunning() {
        //FIRST WE GET THE RUNNING PROCESS, THEN WE INTENT TO SEE IF STEPINTO HEALTH IS STILL ACTIVE...IF NOT WE RESTART

        boolean isActive = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName.equalsIgnoreCase("com.elvidor.stepintohealth")) {
                isActive = true;
            }
        }
        if (!isActive) {

            Intent startIntent = new Intent(getBaseContext(), HomeActivity.class);
            PendingIntent intent = PendingIntent.getActivity(getBaseContext(), 123456, startIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);

            android.os.Process.killProcess(android.os.Process.myPid());

        }
    }

    /**
     * Adds inc to the static aerobic total and mirrors it to SIH_Constants.CURRENT_ASTEPS; returns
     * the new total.
     */
    public int aerobicstepcounter(int inc) {

        aerobicstepcount += inc;
        SIH_Constants.CURRENT_ASTEPS = aerobicstepcount;

        return aerobicstepcount;

    }

    /**
     * Adds milliseconds, e.g. 60000 per active minute, and mirrors the total to
     * SIH_Constants.CURRENT_ADURATION.
     */
    public long aerobicstepdurationcounter(long stepduration) {

        aerobicstepduration += stepduration;

        SIH_Constants.CURRENT_ADURATION = aerobicstepduration;

        return aerobicstepduration;

    }

    /**
     * A non-zero timestamp gives timestamp minus the entry at mStepCollectionCurrentInd; zero
     * gives the current entry minus the previous one. Indices must be within the list or get
     * throws IndexOutOfBoundsException.
     */
    public long calculatediff(long timestamp, int mStepCollectionCurrentInd, int mStepCollectionPreviousInd) {
        long diff = 0;
        if (timestamp != 0)//means objpoint is main
            diff = timestamp - mStepCollection.get(mStepCollectionCurrentInd).timestamp;
        else
            diff = mStepCollection.get(mStepCollectionCurrentInd).timestamp - mStepCollection.get(mStepCollectionPreviousInd).timestamp;

        return diff;
    }
    //END -------- ACCELEROMETER SECTION


    //START ------- STEP COUNTER SECTION
    public void saveMinuteStepsToDB() {
        //called on intervals
        int tmpSteps = stepcount - prevStepCount;
        // tmpSteps is the change in stepcount since the last save.
        final Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(c.getTime());

        // Minute of day from 0 to 1439, e.g. 14:05 gives 14*60+5 = 845.
        int minOfDay = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);

        // With lastMinuteSaved at 845, minute 845 or earlier returns without saving; when it holds
        // 1439 the check is skipped, so saving continues after midnight.
        if (minOfDay <= lastMinuteSaved && lastMinuteSaved != 1439) return; //1439 is 11:59 which is the last minute of day
        //raw per-minute log query, built but not executed
        String query = null;
        query = "insert into " + "steps_raw" + " (" + "minOfDay" + ", " + "steps" + ") values (" + minOfDay + "," + tmpSteps + ") ";

        double distance = 0;
        double CalCount = 0;

        MemberInfoDataModel operationObj = new MemberInfoDataModel(
                Pedometerservice.this);
        operationObj.open();
        LoginUserData loginuserData = operationObj.getAuthmemberData();
        operationObj.close();

        // Calories use the stored weight and this minute's distance; without a member record both
        // stay 0.
        if (loginuserData != null) {
            distance = calculatedistance(tmpSteps);
            CalCount = SIHPlusFormula.CalculateCaloriesSteps(Double.parseDouble(loginuserData.getWeight()), tmpSteps, distance);
        }


        //store this minute's steps
        stepInsertObject.open();
        // Opens the helper last assigned by stepcounter, writes the minute's delta, then closes
        // it.
        stepInsertObject.insertMinuteStep(minOfDay, tmpSteps, getApplicationContext());
        stepInsertObject.close();

        // Advancing prevStepCount only after the insert makes the next delta start from this save.
        prevStepCount = stepcount;


        // A later day of month than the one captured in onCreate resets today's counters.
        if (dayOfMonth < c.get(Calendar.DAY_OF_MONTH)) {
            stepcount = 0;
            prevStepCount = 0;
            dayStartCount = 0;

        }
    }

    /**
     * Same registration as registerDetector without setting statLogic; each call also starts
     * another 250 ms sampling chain.
     */
    public void registerAccelerometer() {
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            try {
                accelerometerPresent = true;
                Log.d("MIKE LOG", "USING ACCELEROMETER in SCREENOFF");

                mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_FASTEST);

                QuarterSecondTimer();
            } catch (Exception ee) {
            }

        }

    }

    /**
     * Unregisters only the accelerometer, and only when kitKatPresent is true.
     */
    public void unRegisterAccelerometerForScreenOn() {
        if (kitKatPresent)
            mSensorManager.unregisterListener(this, mAccelerometer);
    }

    //START OF STEP POINT CLASS
    class StepPoint {

        /**
         * Axis values copied from the latest sensor reading, plus the wall-clock time in ms when
         * the sample was taken.
         */
        float x;
        float y;
        float z;
        long timestamp;
    }
    //END OF STEP POINT CLASS


    //---------------------BEGIN AEROBIC
    long aerobicstepduration = 0L;
    /**
     * Static, so the aerobic step total persists within the process; onCreate reloads it from the
     * database when the preference is not "2".
     */
    public static int aerobicstepcount = 0;
    /**
     * Provisional steps and duration of minutes one to nine; credited to the real totals only when
     * the tenth active minute confirms the session, and dropped by an inactive minute.
     */
    int tempaerobiccounter;
    long tempaerobicduration;

    /**
     * Adds stepsinc to the day total, writes today's row keyed by the local yyyy-MM-dd date with
     * the current aerobic figures, and updates SIH_Constants. The dashboard refresh and the
     * "com.stepcounter" broadcast happen only when a dashboard instance exists; the watch update
     * is skipped when GFIT_ON or FITBIT_ON is set. Called with 0, it only re-stores and
     * republishes.
     */
    public void stepcounter(int stepsinc, boolean isInitialLoad) {

        stepcount = stepcount + stepsinc;
        Intent intent = new Intent("com.stepcounter");
        intent.putExtra("STEPS_MSG", stepcount);

        // A new helper here replaces the field used by the other database methods.
        stepInsertObject = new stepsMinuteLogHistory(Pedometerservice.this);
        stepInsertObject.open();

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());//default timezone, i.e. where the phone is
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String stepDateMin = date_format.format(cal.getTime());

        stepInsertObject.insertStepsForDate(stepDateMin, stepcount, aerobicstepcount, aerobicstepduration);
        stepInsertObject.close();

        SIH_Constants.DashBorad_steps = stepcount;

        // send broadcast to home activity or dash board
        if (SIH_Constants.DashBorad_Instance != null) {
            SIH_Constants.DashBorad_Instance.updatedStepss(stepcount);

            if (!sharedPreferences.getBoolean("GFIT_ON", false) && !sharedPreferences.getBoolean("FITBIT_ON", false)) {
                Log.d("MIKE LOG", "STEPCOUNTER PEDOMETERSERVICE user in accelerometer, send data to watch");
                SIH_Constants.DashBorad_Instance.sendAccelerometerToWatch();
            }
            sendBroadcast(intent);
        }
    }

    /**
     * Has the database spread total steps across minutes start to end, reloads today's total, and
     * sets prevStepCount to it so the next minute save does not count the distributed steps again;
     * stepcounter(0, false) then stores and publishes the new total.
     */
    public void distributeStepsFlat(int start, int end, int total) {
        stepInsertObject.open();

        stepInsertObject.flatDistributeSteps(start, end, total);
        stepcount = stepInsertObject.getStepsToday();


        stepInsertObject.close();
        SIH_Constants.DashBorad_steps = stepcount;

        prevStepCount = stepcount;

        stepcounter(0, false);
    }

    /**
     * Runs every 60 s on the Timer's thread and locks the service, like fireEveryQuarterSecond. A
     * minute with 60 or more collected samples is active. Minutes one to nine build provisional
     * totals; the tenth confirms the session and credits ten minutes, 600000 ms, plus the
     * collected samples; later active minutes add 60000 ms each.
     */
    private class timerTaskBeforeAerobic extends TimerTask {

        @Override
        public void run() {
          synchronized (Pedometerservice.this) {

            Log.d("MIKE LOG", "***************Aerobic Timer Called with index: "+aerobicindex);

            Log.d("MIKE LOG", "mStepCollection size is:  "+mStepCollection.size());

            if (mStepCollection.size() >= 60) {

                Log.d("MIKE LOG", "Inside >60 "+aerobicindex);
                aerobicindex++;   //counts consecutive active minutes; past 9 the session is confirmed aerobic
                if (!isConfirmedAerobic) {
                    Log.d("MIKE LOG", "Inside confirmes aerobic false");

                    if (aerobicindex <= 9) {
                        Log.d("MIKE LOG", "Inside <= 9");
                        tempaerobiccounter=tempaerobiccounter+mStepCollection.size();
                        tempaerobicduration += 60000;
                        Log.d("MIKE LOG", "Tempaerobicduration at index <=9 " + tempaerobicduration+ " temp aerobic steps is: " + tempaerobiccounter);
                        mStepCollection.clear();

                    } else {
                        Log.d("MIKE LOG", "Inside gretear than 9");
                        isConfirmedAerobic=true;
                        displayAerobic = true;
                        tempaerobiccounter=tempaerobiccounter+mStepCollection.size();
                        tempaerobicduration += 60000;
                        Log.d("MIKE LOG", "Tempaerobicduration at index 10 = " + tempaerobicduration + " temp aerobic steps is: " + tempaerobiccounter);
                        // Credits the provisional duration and samples to the real totals at once;
                        // from here aerobicindex >= 10 makes fireEveryQuarterSecond add aerobic
                        // steps one by one.
                        aerobicstepdurationcounter(tempaerobicduration);
                        aerobicstepcounter(tempaerobiccounter);
                        tempaerobiccounter = 0;
                        tempaerobicduration=0;

                        SIH_Constants.SHAREDPREFERENCES_ISAEROBIC=true;
                    }
                } else {

                    Log.d("MIKE LOG", "Inside confirmed aerobic true");
                    displayAerobic = true;
                    // Confirmed sessions add duration per minute; their steps were already added
                    // per step.
                    aerobicstepdurationcounter(60000);

                    mStepCollection.clear();
                }

            } else {
                    Log.d("MIKE LOG", "Inside else with <60 mstepCollection is: " + mStepCollection.size());
                    // An inactive minute in a confirmed session is still credited 60000 ms before
                    // the session ends.
                    if(isConfirmedAerobic)
                   aerobicstepdurationcounter(60000);
                    aerobicindex = 0;SIH_Constants.SHAREDPREFERENCES_ISAEROBIC = false;
                    isConfirmedAerobic = false;

                tempaerobiccounter = 0;
                tempaerobicduration=0;

                    displayAerobic = false;

                    mStepCollection.clear();
                // Nulling aerobicTimer lets the next five-step batch in fireEveryQuarterSecond schedule a new
                // timer.
                if (aerobicTimer != null) {
                    aerobicTimer.cancel();
                    aerobicTimer=null;

                }

                }

            // Logs the totals after each minute check, still inside the lock.
            LogFile.printlogDebug("MIKE LOG","steps: "+stepcount+" aerobic steps: "+aerobicstepcount+" duration: "+aerobicstepduration);
            LogFile.printlogDebug("MIKE LOG","Temp aerobic counter is: "+tempaerobiccounter+" at aerobic temp duration: "+tempaerobicduration+" at index "+aerobicindex);

          }
        }

    }


}

//---------END AEROBIC
