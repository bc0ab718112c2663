/*
 * Widget provider that resets the clock text and wires the tap target. onUpdate sets each given
 * widget's title to "00:00", then pushes a layout whose time_counter click broadcasts the
 * TIME_COUNTER action. Those pushes go through the MyWidgetProvider component. onEnabled starts a
 * repeating wake-up alarm aimed at AlarmManagerBroadcastReceiver, and onDisabled cancels it by
 * rebuilding a matching PendingIntent.
 */
package com.norrevel.widget.control;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.elvidor.stepintohealth.R;

import pl.mellara.widgetdemo.MyWidgetIntentReceiver;
import pl.mellara.widgetdemo.MyWidgetProvider;

public class TimeWidgetProvider extends AppWidgetProvider {

    /**
     * Targets every instance of MyWidgetProvider, not of this class.
     */
    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews){
        ComponentName myWidget = new ComponentName(context, MyWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, remoteViews);
    }

    /**
     * Implicit broadcast identified only by its action. With request code 0 and
     * FLAG_UPDATE_CURRENT, repeated calls reuse one PendingIntent.
     */
    public static PendingIntent sleepLogPendingIntent(Context context,AppWidgetManager appWidgetManager){
        Log.v("TimeWidget","sleepLogPendingIntent");
        Intent mainWidgetView = new Intent();
        mainWidgetView.setAction("pl.mellara.intent.action.TIME_COUNTER");

        return PendingIntent.getBroadcast(context, 0, mainWidgetView, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.v("TimeWidget","onUpdate");

        // Each instance passed in appWidgetIds is reset to "00:00".
        ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), MyWidgetIntentReceiver.class.getName());
        int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);

        // Each id gets its own layout with only the title set.
        for (int widgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_demo);
            remoteViews.setTextViewText(R.id.title, "00:00");
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }

        // A separate layout carries the click handler, and it goes to the MyWidgetProvider
        // instances, which need not match appWidgetIds.
        RemoteViews watchWidgetView = new RemoteViews(context.getPackageName(), R.layout.widget_demo);
        watchWidgetView.setOnClickPendingIntent(R.id.time_counter, sleepLogPendingIntent(context,appWidgetManager));

        pushWidgetUpdate(context, watchWidgetView);


    }

    @Override
    public void onAppWidgetOptionsChanged(Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        // Same component, request code 0 and flags as onEnabled, so the system matches it and
        // cancel removes that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intentToBeInvoked = new Intent(context, AlarmManagerBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, 0, intentToBeInvoked, 0);

        // First fire is 300 ms from now, then every 1000 ms, waking the device. Since Android 5.1
        // the platform raises repeating intervals below one minute to one minute.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300,1000, pendingIntent);
    }
}
