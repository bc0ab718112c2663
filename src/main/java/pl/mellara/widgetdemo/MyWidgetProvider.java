/*
 * Provides the home-screen widget and the pending intents that drive it. Each tap target sends an
 * explicit broadcast to MyWidgetIntentReceiver with its own action string. pushWidgetUpdate is the
 * single repaint path for this class and the receiver: it re-attaches all four targets and sends
 * the view to every instance of this provider. onEnabled starts a repeating alarm to
 * AlarmManagerBroadcastReceiver when the first widget is added, and onDisabled cancels it when the
 * last is removed.
 */
package pl.mellara.widgetdemo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.elvidor.stepintohealth.R;
import com.norrevel.widget.control.AlarmManagerBroadcastReceiver;

public class MyWidgetProvider extends AppWidgetProvider {

    /**
     * Shows the layout with all four tap targets attached; the remoteViews built first, with its
     * "00:00" title, is never pushed.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.v("kumar Mohanty", "onUpdate----widget update");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_demo);
        remoteViews.setTextViewText(R.id.title, "00:00");
        // Get the layout for the App Widget and attach an on-click listener
        // to the button
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_demo);
        views.setOnClickPendingIntent(R.id.widget_image, openDashbaordPendingIntent(context));

        views.setOnClickPendingIntent(R.id.widget_button, buildButtonPendingIntent(context));

        views.setOnClickPendingIntent(R.id.image_log_water, waterLogPendingIntent(context));

        views.setOnClickPendingIntent(R.id.time_counter, sleepLogPendingIntent(context,appWidgetManager));
        // Push update for this widget to the home screen
        pushWidgetUpdate(context, views);
    }



    /**
     * Build a broadcast that asks to change the widget picture
     */
    public static PendingIntent buildButtonPendingIntent(Context context) {
        // initiate widget update request
        Intent intent = new Intent();
        intent.setAction("pl.mellara.intent.action.CHANGE_PICTURE");
        intent.setClass(context, MyWidgetIntentReceiver.class);
        // All four builders use request code 0, yet they stay separate pending intents because
        // their actions differ; FLAG_UPDATE_CURRENT refreshes an existing one rather than making a
        // duplicate.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent waterLogPendingIntent(Context context) {
        // initiate widget update request
        Intent intent = new Intent();
        intent.setAction("pl.mellara.intent.action.CHANGE_WATER");
        intent.setClass(context, MyWidgetIntentReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent sleepLogPendingIntent(Context context, AppWidgetManager appWidgetManager) {
        Intent intent = new Intent();
        intent.setAction("pl.mellara.intent.action.TIME_COUNTER");
        intent.setClass(context, MyWidgetIntentReceiver.class);
        return PendingIntent.getBroadcast(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent openDashbaordPendingIntent(Context context) {
        Log.v("Come to Open DashBoard","Dash board");
        Intent intent = new Intent();
        intent.setAction("pl.mellara.intent.action.OPEN_DASBOARD");
        intent.setClass(context, MyWidgetIntentReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Will cause repaint in a widget
     *
     * @param context
     * @param remoteViews
     */
    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        // Targets every widget ID this provider owns, so all placed copies show the same view.
        ComponentName myWidget = new ComponentName(context, MyWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A full update replaces the whole view, so every push carries the four click targets.
        remoteViews.setOnClickPendingIntent(R.id.widget_image, openDashbaordPendingIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.widget_button, buildButtonPendingIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.image_log_water, waterLogPendingIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.time_counter, sleepLogPendingIntent(context, manager));
        manager.updateAppWidget(manager.getAppWidgetIds(myWidget), remoteViews);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class); //giving call to the receiver
        // The intent and request code match the ones in onEnabled, which lets cancel find and stop
        // that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);  //stoping the alarm call.
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intt = new Intent(context, AlarmManagerBroadcastReceiver.class);
        PendingIntent pendingInt = PendingIntent
                .getBroadcast(context, 0, intt, 0);
        // First fire is 300 ms from now, then it repeats every second by wall-clock time and wakes
        // the device.
        manager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 300,
                1000 * 1, pendingInt);           //1000 is time calculated in msec
        //1000*1  means after every 1 sec arlam call will be called onReceive() of AlaramReceiver
    }
}
