/*
 * Turns the widget's tap broadcasts into repaints, database logs or activity launches. onReceive
 * matches the action against the four actions MyWidgetProvider puts in its pending intents. Each
 * handler builds a fresh RemoteViews of the widget layout and passes it to
 * MyWidgetProvider.pushWidgetUpdate, which re-attaches every click target. The counters, the sleep
 * timer flag and its start and end times are static, because each broadcast gets a new receiver
 * instance and only static state carries from one tap to the next within the process. Water
 * glasses and sleep spans are written through LogSleepandWaterWidget, which is opened and closed
 * around each write.
 */
package pl.mellara.widgetdemo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;
import android.widget.RemoteViews;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.MainActivity;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.HomeActivity;
import com.elvidor.stepintohealth.R;
import com.norrevel.widget.control.AlarmManagerBroadcastReceiver;
import com.norrevel.widget.control.LogSleepandWaterWidget;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyWidgetIntentReceiver extends BroadcastReceiver {
	/**
	 * Set on every onReceive and used later by getCount, calltimeCalculation and
	 * openDashBoardIfisLoginUser to open the databases and preferences.
	 */
	Context ctx;
	String strStart, strSleepLogResponse, strSleepLog;
	RemoteViews remoteViewsSleep;
	Button btnCancel, btnLogIt;
	boolean start;
	Handler customHandler = new Handler();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * clickCount's parity picks the picture and glassCount is the running total shown on the
	 * widget; both reset only when the process ends.
	 */
	private static int clickCount = 0, timeCount = 0, glassCount = 0;
	static Date timerStart, timerEnd;
	static String waterTimeStamp, sleep_time, time1, time2;
	static long TimeSlept;

    /**
     * True while a sleep span is being timed; it picks the stop icon over the play icon both here
     * and when the water handler repaints.
     */
    public static boolean status = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;
		Log.d("onReceive", "onReceive");
		// The actions are distinct strings, so at most one branch runs per broadcast; an unknown
		// action does nothing.
		if (intent.getAction().equals("pl.mellara.intent.action.CHANGE_PICTURE")) {
			Log.d("Button loging called", "clickcount==" + clickCount);
			updateWidgetPictureAndButtonListener(context);
		}
		if (intent.getAction().equals("pl.mellara.intent.action.CHANGE_WATER")) {
			Log.d("Water loging called", "clickcount==" + clickCount);
			updateWaterLogCountImageClickListner(context);
		}
		if (intent.getAction().equals("pl.mellara.intent.action.TIME_COUNTER")) {
			Log.d("TIME COUNTER", "TIME EXECUTED");
			updateSleepLogTimingListner(ctx);
		}

        if (intent.getAction().equals("pl.mellara.intent.action.OPEN_DASBOARD")){
            Log.d("OPEN_DASBOARD","OPEN_DASBOARD");
            openDashBoardIfisLoginUser(ctx);
        }


    }


    /**
     * Increments the click counter through getImageToSet and pushes a view that carries only the
     * new picture and the click targets.
     */
    private void updateWidgetPictureAndButtonListener(Context context) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.widget_demo);
        // Set the new image
        remoteViews.setImageViewResource(R.id.widget_image,getImageToSet());
        // Register an onClickListener
        remoteViews.setOnClickPendingIntent(R.id.widget_button,
                MyWidgetProvider.buildButtonPendingIntent(context));
        MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
    }

    /**
     * @return drawable to show, alternating on every click
     */
    private int getImageToSet() {
        final int layoutId;
        clickCount++;
        Log.d("app widget call comes here", "clickcount==" + clickCount);
        // The first tap makes clickCount 1 (odd) and shows wordpress_icon; the second makes it 2
        // and shows the profile picture.
        if ((clickCount % 2) == 0) {
            layoutId = R.drawable.profile_pic_male_small;
        } else {
            layoutId = R.drawable.wordpress_icon;
        }
        return layoutId;
    }

	private void updateWaterLogCountImageClickListner(Context context) {
		RemoteViews remoteViews = new RemoteViews(
				context.getPackageName(), R.layout.widget_demo);

		// Set the new count
		remoteViews.setTextViewText(R.id.log_water_count,getCount() + stringGlass);
		// A full update replaces the whole view, so the timer icon and picture are set again here
		// to keep what earlier taps showed.
		remoteViews.setImageViewResource(R.id.time_counter, status ? R.drawable.stop : R.drawable.play);
		// With clickCount still 0 the picture was never changed, so the layout's own image is left
		// in place.
		if (clickCount > 0) {
			remoteViews.setImageViewResource(R.id.widget_image, (clickCount % 2) == 0
					? R.drawable.profile_pic_male_small : R.drawable.wordpress_icon);
		}

		// Register an onClickListener
		remoteViews.setOnClickPendingIntent(R.id.image_log_water,
				MyWidgetProvider.waterLogPendingIntent(context));

		MyWidgetProvider
				.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}

	String stringGlass = " Glass", stringGlass2 = " Glasss";

	/**
	 * Toggles the sleep timer through getPlayandStopImage and pushes only the new timer icon; the
	 * view is kept in remoteViewsSleep so updateTimerThread can write into it.
	 */
	@SuppressLint("Wakelock")
	private void updateSleepLogTimingListner(Context context) {

		remoteViewsSleep = new RemoteViews(context.getPackageName(),R.layout.widget_demo);
		remoteViewsSleep.setImageViewResource(R.id.time_counter,getPlayandStopImage(R.id.time_counter));
		MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(),remoteViewsSleep);
	}

    /**
     * Toggles the sleep timer: the first call records the start time,
     * the next one records the end time and logs the sleep duration.
     *
     * @return drawable for the timer button
     */
private int getPlayandStopImage(int viewId){
    int resImageId;
    AlarmManagerBroadcastReceiver obj= new AlarmManagerBroadcastReceiver();
    // Each tap alternates: the first records the start time and shows stop, the next records the
    // end time, shows play and logs the span.
    if(!status){
        resImageId= R.drawable.stop;
        status=true;
        System.out.println("Time Start----------------->");
        timerStart = new Date();
        time1 = sdf.format(timerStart);
        System.out.println(time1);

    }else{
        resImageId=R.drawable.play;
        status=false;
        System.out.println("Time End----------------->");
        timerEnd = new Date();
        time2 = sdf.format(timerEnd);
        System.out.println("start End----------------->" + time1);
        System.out.println("end Time----------------->" + time2);

        // timerStart is null if the process restarted between the two taps while status stayed
        // static; in that case nothing is logged.
        if (timerStart != null && timerEnd != null) {
            calltimeCalculation();
        }
    }
    Log.v("status===>",""+ status);
    return resImageId;
}


	private void setTime() {
		customHandler.postDelayed(updateTimerThread, 0);
		
	}
	/**
	 * Toggles the start flag: when starting it records SystemClock.uptimeMillis() as the base, and
	 * when stopping it removes the posted updateTimerThread callbacks.
	 */
	private CharSequence setDuaration() {
		strStart = Time();
		if (start == true) {
			start = false;
			customHandler.removeCallbacks(updateTimerThread);
			int secs = (int) (timeInMilliseconds / 1000) % 60;
			long MinsDUR = (timeInMilliseconds / (60 * 1000)) % 60;
			long HoursDUR = (timeInMilliseconds / (60 * 60 * 1000)) % 24;
		} else {
			startTime = SystemClock.uptimeMillis();
			start = true;

		}
		
		
		return strStart;

	}

	long startTime = 0L, timeInMilliseconds = 0L, timeSwapBuff = 0L,updatedTime = 0L;
	
	/**
	 * While start is true it keeps timeInMilliseconds as uptime elapsed since startTime; otherwise
	 * it writes the wall-clock time into remoteViewsSleep, which must already be set. It then
	 * posts itself again.
	 */
	private Runnable updateTimerThread = new Runnable() {
		@Override
		public void run() {
						
			if (start == true) {
			
				timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
				Log.v("kumar true", "time getSet" + Time());
				Log.v("kumar true", "time getSet");
			
			} else {			
				
				String str = Time();
				Log.v("kumar flase", "time getSet"+str);
				remoteViewsSleep.setTextViewText(R.id.title, str);;
				
			}
			customHandler.postDelayed(this, 0);

		}
	};

	 /**
	  * Each call logs one glass as "200.00" stamped with the current time in sdf's format, and
	  * returns the new total as text; the suffix is set as a side effect.
	  */
	 private CharSequence getCount() {
        stringGlass=" Glasses";
		waterTimeStamp = sdf.format(new Date());
		System.out.println("Water time Stamp----------------->" + waterTimeStamp);
		glassCount++;
		if (glassCount > 0) {
			if (glassCount == 1) {
				stringGlass=" Glass";
				dbObject = new LogSleepandWaterWidget(ctx);
				if (dbObject != null) {
					dbObject.open();
					dbObject.logitOfflineWaterFromWidget("200.00",waterTimeStamp);
				}
				if (dbObject != null) {
					dbObject.close();
				}

			} else {
				stringGlass=" Glasses";
				dbObject = new LogSleepandWaterWidget(ctx);
				if (dbObject != null) {
					dbObject.open();
					dbObject.logitOfflineWaterFromWidget("200.00",waterTimeStamp);
				}
				if (dbObject != null) {
					dbObject.close();
				}

			}

		}

		return String.valueOf(glassCount);
	 }

    LogSleepandWaterWidget dbObject;

    private void calltimeCalculation(){
        System.out.println("Calculation Start Start----------------->");
        // diffHours is taken modulo 24 and diffDays is not added in, so TimeSlept is minutes
        // within the last partial day: 7 h 30 min gives 7 * 60 + 30 = 450.
        long diff = timerEnd.getTime() - timerStart.getTime();
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        System.out.print(diffDays + " days, ");
        System.out.print(diffHours + " hours, ");
        System.out.print(diffMinutes + " minutes, ");
        System.out.print(diffSeconds + " seconds.");

        // Spans shorter than one minute are not written.
        if (diff >= 60 * 1000) {
            TimeSlept = diffHours * 60 + diffMinutes;
            Log.v("TimeSlept==>",""+TimeSlept);
            dbObject = new LogSleepandWaterWidget(ctx);
            if (dbObject != null) {
                dbObject.open();
                dbObject.logitOfflineSleepFromWidget(TimeSlept, time1, time2);
            }
            if (dbObject != null) {
                dbObject.close();
            }
        }

    }

	/**
	 * Builds local H:m:s from Date's getters without zero padding, so 9:05:07 becomes "9:5:7".
	 */
	public String Time() {

		Long currentTimeMills = System.currentTimeMillis();
		Date currentDate= new Date(currentTimeMills);

	 new SimpleDateFormat("HH:mm:ss");
	        int secs = (int) (currentTimeMills / 1000) % 60;
	        long minutes = (currentTimeMills / 60000) % 60;  
	        long hRs = (currentTimeMills / (60 * 60 * 1000)) % 24;
	        
	       String strTime=currentDate.getHours()+":"+currentDate.getMinutes()+":"+currentDate.getSeconds();
		return strTime;  
	}

    /**
     * Reads the "IsLogin" flag from the "SIH" preferences; a logged-in user goes to MainActivity,
     * anyone else to HomeActivity.
     */
    private void openDashBoardIfisLoginUser(Context context){
        boolean isLogin = ctx.getSharedPreferences("SIH",
                0).getBoolean("IsLogin", false);
        System.out.println("isLogin" + isLogin);
        if (isLogin) {
            // A fresh process has no membership number yet; it is read from the local database
            // as LoginScreen does.
            MemberInfoDataModel dbOject = new MemberInfoDataModel(ctx);
            dbOject.open();
            // A new process has no membership number in memory, so it is read from the local
            // member table before launching.
            LoginUserData accData = dbOject.getAuthmemberData();
            dbOject.close();
            if (accData != null) {
                SIH_Constants.strMemberShipNumber = "" + accData.getMembershipnumber();
            }
            // If no membership number is found, no activity is started at all.
            if (SIH_Constants.strMemberShipNumber!=null &&
                    SIH_Constants.strMemberShipNumber.length()>0){
                System.out.println("SIH_Constants.strMemberShipNumber==>"+SIH_Constants.strMemberShipNumber);
                LoginUserData.getUserInstanceOfDetails().
                        setMembershipnumber(SIH_Constants.strMemberShipNumber);
                Intent intent = new Intent(ctx,
                        MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        }else{
            // CLEAR_TOP removes any activities above an existing HomeActivity in the task.
            Intent homeIntent = new Intent(ctx,
                    HomeActivity.class);
            homeIntent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(homeIntent);
        }
    }

}
