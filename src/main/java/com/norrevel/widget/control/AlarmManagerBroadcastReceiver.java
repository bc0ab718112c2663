/*
 * Updates the home-screen widget on each alarm broadcast, choosing what to show from the static
 * flag MyWidgetIntentReceiver.status. When the flag is true it holds a partial wake lock, records
 * the current time in startTime, and shows a 12-hour clock reading with the stop icon. Otherwise
 * it records endTime and shows the text Utility returns for the "00:00" pattern. Each call builds
 * a fresh layout and pushes it to every MyWidgetProvider instance. calltimeCalculation prints the
 * gap between the two recorded times and needs both to have been set first.
 */
package com.norrevel.widget.control;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.RemoteViews;

import com.elvidor.stepintohealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.mellara.widgetdemo.MyWidgetIntentReceiver;
import pl.mellara.widgetdemo.MyWidgetProvider;
import pl.mellara.widgetdemo.Utility;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver
{

    RemoteViews remoteViews;

    Date startTime;
    Date endTime;

    /**
     * The pattern matches the one passed to Utility.getCurrentTime, so the returned string parses
     * back into a Date; default locale and time zone apply.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    @Override
    public void onReceive(Context context, Intent intent)
    {

       // A new RemoteViews on every broadcast means only values set during this call reach the
       // widget.
       remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_demo);

        System.out.println("MyWidgetIntentReceiver.status"+MyWidgetIntentReceiver.status);

        if(MyWidgetIntentReceiver.status){

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Keeps the CPU running while the view is prepared; released once the title and icon
            // are set.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
            wl.acquire();

            String cdate = Utility.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss");
            try {
                // On ParseException only the stack trace is printed, and startTime keeps its
                // previous value, which is null before the first success.
                startTime = sdf.parse(cdate);
                System.out.println(startTime.getDate());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 12-hour clock with marker, for example "03:07:45 PM".
            String hrTime = Utility.getCurrentTime("hh:mm:ss a");

            remoteViews.setTextViewText(R.id.title,hrTime);
            remoteViews.setImageViewResource(R.id.time_counter, R.drawable.stop);
            wl.release();
        }else{

                String cdate = Utility.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    endTime = sdf.parse(cdate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String hrTime = Utility.getCurrentTime("hh:mm:ss a");

                String eTime =Utility.getCurrentTime("00:00");
            remoteViews.setTextViewText(R.id.title,eTime);


        }


        // Pushed to every instance of MyWidgetProvider, with the click targets set again.
        MyWidgetProvider.pushWidgetUpdate(context, remoteViews);
    }
    private void calltimeCalculation(){

        // Both times must be non-null. Example: 90061000 ms splits into 1 day, 1 hour, 1 minute
        // and 1 second, each step dividing out one unit and keeping the remainder for the next.
        long different = endTime.getTime() - startTime.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.print(elapsedDays +
                " days, ");
        System.out.print(elapsedHours +
                " hours, ");
        System.out.print(elapsedMinutes +
                " minutes, ");
        System.out.print(elapsedSeconds +
                " seconds.");
    }
}
