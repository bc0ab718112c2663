/*
 * Runs the route, magazine, notification, settings and about screens, each test logging a member
 * in through Flow and opening a screen from the menu, the dashboard or the action bar. Lists are
 * read by laying out their ListView large enough that every row has a view. Results are checked on
 * screen, in the app's SQLite files, in SharedPreferences, in scheduled alarms and in recorded
 * intents. Several tests change process-wide state, namely the default locale, SIH_Constants.act,
 * the network type and the killed-process list. Each of these is set back in the @After method, in
 * a finally block or by a later call.
 */
package com.elvidor.stepintohealth;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.firebase.messaging.RemoteMessage;
import com.service.MyFirebaseMessagingService;
import com.velvalio.actionbar.AboutUs;
import com.velvalio.actionbar.NamatMagazines;
import com.velvalio.actionbar.NotificaitonFragment;
import com.velvalio.actionbar.NotificationService;
import com.velvalio.actionbar.ReconmendedLocation;
import com.velvalio.actionbar.WaterFragment;
import com.zentezo.model.WaterHistoryData;
import com.zentezo.model.WeightHistoryValues;
import com.zentezo.sih.db.operation.WaterLogHistoryDataBaseOperation;
import com.zentezo.sih.db.operation.WeightLogHistoryDatabaseOperation;
import com.zentezo.sihplus.activities.AlarmReceiverSteps;
import com.zentezo.sihplus.activities.RouteWebView;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.syncandsetting.AutoSyncServiceOnWifi;
import com.zentezo.webservices.WeightHistory_WS;
import com.zentezo.webservices.WeightLog_WS;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walking routes, magazines, notifications, settings, about and the background sync,
 * each from the program's start; then the rules they rest on.
 */
@RunWith(StandInRunner.class)
public class ContentSettingsJobsTest {

	/**
	 * Locale.setDefault is JVM-wide and outlives a test, and two tests switch to Arabic, so
	 * English is restored after each one.
	 */
	@After
	public void englishAgain() {
		Locale.setDefault(Locale.ENGLISH);
	}

	// ---- jobs ----

	@Test
	public void routesAreSortedNearestFirstAndATapOpensTheRoutePage() {
		Activity main = loggedIn("route1");
		Flow.menu(main, R.string.reconmended_location_title);
		ReconmendedLocation routes = (ReconmendedLocation) Flow.screen(main);

		// The fix reaches the location listeners, after which the six routes are listed nearest
		// first.
		fix(25.3590, 51.5270); // about 110 m from Katara Beach
		List<View> rows = rows(routes);
		assertEquals(6, rows.size());
		assertEquals("Katara Beach", Flow.text(rows.get(0), R.id.name_recomeded_list));
		// The nearest route, about 110 m away, is shown in metres, and the sixth in kilometres.
		assertTrue(Flow.text(rows.get(0), R.id.distance_from_me).endsWith(" m"));
		assertTrue(Flow.text(rows.get(5), R.id.distance_from_me).endsWith(" km"));

		// The closest-route button followed by a new fix re-sorts the list around the new place.
		Flow.click(routes.getView().findViewById(R.id.lly_get_closest_route));
		fix(25.2625, 51.4430); // beside Aspire Park
		rows = rows(routes);
		assertEquals("Aspire Park", Flow.text(rows.get(0), R.id.name_recomeded_list));

		// Tapping a row opens RouteWebView on that route's page.
		Flow.click(rows.get(0).findViewById(R.id.reconmended_loc_lly));
		assertTrue(Flow.screen(main) instanceof RouteWebView);
		WebView page = (WebView) Flow.screen(main).getView().findViewById(R.id.webView1);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/Routes/Aspire_Park"));
	}

	@Test
	public void magazinesShowEightAPageAndATapOpensTheIssue() {
		Activity main = loggedIn("maga1");
		Flow.menu(main, R.string.magazine_title);
		NamatMagazines magazines = (NamatMagazines) Flow.screen(main);

		List<View> rows = rows(magazines);
		// The first page holds eight issues, starting at issue 1.
		assertEquals(8, rows.size());
		assertEquals("Healthy Steps issue 1", Flow.text(rows.get(0), R.id.Description));
		// Rows are counted from zero and issues from one, so row 2 opens issue 3, whose address
		// ends in en_3.
		Flow.click(rows.get(2).findViewById(R.id.magazine_list_layout));
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getDataString().endsWith("/Magazines/en_3"));
	}

	@Test
	public void praiseLogsComeInThroughTheServiceAndATapMarksThemRead() {
		Flow.app();
		String friend = Flow.member("notia1", "secret1");
		String me = Flow.member("notib1", "secret1");
		// The friend's invite gives this member one praise log to fetch.
		Flow.ask(friend, me);

		Activity main = Flow.login("notib1", "secret1");
		// Running NotificationService brings the invite into the notifications table and sets the
		// bell count to 1.
		Flow.runStarted(NotificationService.class);

		Flow.click(Flow.actionBar(R.id.noti_customactionbar));
		NotificaitonFragment list = (NotificaitonFragment) Flow.screen(main);
		assertEquals("1", Flow.text(SIH_Constants.ActionBarInstance.getCustomView(), R.id.notification_count_actionbar));
		List<View> rows = rows(list);
		assertEquals(1, rows.size());
		assertEquals("invited you to be friend", Flow.text(rows.get(0), R.id.msg_notification));
		assertTrue(Flow.text(rows.get(0), R.id.bottom_notification).contains("  at  "));

		// Tapping the row drops the bell count to 0 and sets notificationClicked to 1 in the
		// table.
		Flow.click(rows.get(0).findViewById(R.id.lly_notification));
		assertEquals("0", Flow.text(SIH_Constants.ActionBarInstance.getCustomView(), R.id.notification_count_actionbar));
		assertEquals("1", Flow.value("sihplus_live.sqlite", "select notificationClicked from notifications"));
	}

	@Test
	public void weekOldLogsBringTheLogYourRemindersToTheBell() {
		Activity main = loggedIn("remind1");
		// A water entry dated ten days back is written straight into the local table, with Wi-Fi
		// off so no sync changes it.
		WaterHistoryData water = new WaterHistoryData();
		water.activityId = "old1";
		water.Date = day(-10) + "T08:00:00";
		water.waterAmount = "250";
		water.WaterServingType = "1";
		water.calories = "0";
		WaterLogHistoryDataBaseOperation waterDb = new WaterLogHistoryDataBaseOperation(main);
		waterDb.open();
		waterDb.insertWaterHistoryData(water);
		waterDb.close();
		Flow.wifi(false);

		Flow.click(main, R.id.tile_water_dashboard);
		assertTrue(Flow.screen(main) instanceof WaterFragment);
		Flow.click(Flow.actionBar(R.id.noti_customactionbar));
		assertTrue(texts(rows((ListFragment) Flow.screen(main))).contains(main.getString(R.string.notification_reminer_logwater)));
	}

	@Test
	public void settingsSwitchesSyncAndLanguage() {
		Activity main = loggedIn("sett1");
		Flow.menu(main, R.string.settings_lable);
		View settings = Flow.screen(main).getView();
		SharedPreferences sih = main.getSharedPreferences("SIH", Context.MODE_PRIVATE);

		// toggleButton1 stores WIFI_ON in the SIH preferences, while toggleButton2 flips
		// SIH_Constants.allowScreenOn from whatever it was.
		Flow.click(settings.findViewById(R.id.toggleButton1));
		assertTrue(sih.getBoolean("WIFI_ON", false));
		boolean screenOn = SIH_Constants.allowScreenOn;
		Flow.click(settings.findViewById(R.id.toggleButton2));
		assertEquals(!screenOn, SIH_Constants.allowScreenOn);

		// Sync now schedules an alarm aimed at AlarmReceiverSteps.
		Flow.click(settings.findViewById(R.id.syncNowButton));
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		assertTrue(alarmFor(alarms, AlarmReceiverSteps.class.getName()));

		// Turning Fitbit on stores FITBIT_ON, clears GFIT_ON and opens the Fitbit authorisation
		// page.
		Flow.click(settings.findViewById(R.id.toggleButtonFitBit));
		assertTrue(sih.getBoolean("FITBIT_ON", false));
		assertFalse(sih.getBoolean("GFIT_ON", true));
		Intent fitbit = shadowOf(main).getNextStartedActivity();
		assertTrue(fitbit.getDataString().startsWith("https://www.fitbit.com/oauth2/authorize"));

		// Turning it off again sets GFIT_ON, kills the process and schedules an alarm for
		// HomeActivity. The killed list is then cleared so later checks start empty.
		Flow.click(settings.findViewById(R.id.toggleButtonFitBit));
		assertTrue(sih.getBoolean("GFIT_ON", false));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(alarmFor(alarms, HomeActivity.class.getName()));
		ShadowProcess.clearKilledProcesses();
		Flow.wifi(true);

		// With Wi-Fi up, manual sync starts AutoSyncServiceOnWifi.
		Flow.click(settings.findViewById(R.id.sync_manually));
		assertEquals(AutoSyncServiceOnWifi.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		// The language switch finishes the activity and stores 1 under "ss"; following the restart
		// gives the Arabic locale, which englishAgain undoes.
		Flow.click(settings.findViewById(R.id.preferredLanguage));
		assertTrue(main.isFinishing());
		assertEquals(1, sih.getInt("ss", 0));
		Activity again = Flow.follow(main);
		assertEquals("ar", Locale.getDefault().getLanguage());
		assertEquals(again.getString(R.string.dashboard_title), Flow.text(SIH_Constants.ActionBarInstance.getCustomView(), R.id.title_customactionbar));
	}

	@Test
	public void aboutShowsTextVersionAndLink() {
		Activity main = loggedIn("about1");
		Flow.menu(main, R.string.about_us_screen_title);
		assertTrue(Flow.screen(main) instanceof AboutUs);
		View about = Flow.screen(main).getView();
		assertTrue(Flow.text(about, R.id.about_us_paraone).startsWith(main.getString(R.string.about_us_screen_title_1_answer)));
		// The version line shows SIH_Constants.AboutUsVersion exactly.
		assertEquals(SIH_Constants.AboutUsVersion, Flow.text(about, R.id.aboutUSVersionText));
		Flow.click(about.findViewById(R.id.read_more));
		assertEquals("http://www.sample-portal.example/AboutUs.aspx", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineRowsGoUpAndTheLastFourteenDaysComeDown() {
		Activity main = loggedIn("sync1");
		// A weight of 82 dated three days back is put on the server directly, so only the pull can
		// bring it into the local table.
		WeightLog_WS.getWeightSyncLogWSCall("82", "20", "I", day(-3), "srv1");
		Flow.wifi(false);
		WeightHistoryValues weight = new WeightHistoryValues();
		weight.activityId = "loc1";
		weight.Date = day(0);
		weight.weight = "81";
		weight.bodyFat = "19";
		weight.membershipNumber = SIH_Constants.strMemberShipNumber;
		WeightLogHistoryDatabaseOperation weightDb = new WeightLogHistoryDatabaseOperation(main);
		weightDb.open();
		// A weight of 81 for today is stored while Wi-Fi is off, so it waits as an unsynced row.
		weightDb.insertWeightHistoryDataOffline(weight);
		weightDb.close();

		Flow.wifi(true);
		Flow.menu(main, R.string.settings_lable);
		Flow.click(Flow.screen(main).getView().findViewById(R.id.sync_manually));
		// Manual sync starts the service, and runStarted then runs it.
		Flow.runStarted(AutoSyncServiceOnWifi.class);

		// The server's entry for today is 81, pushed once. The local table keeps no unsynced row
		// and has pulled the 82 from three days back.
		WeightHistory_WS.ParseWeightHistoryResponse(WeightHistory_WS.getWeightHistoryWSCall(day(0)));
		assertEquals(1, SIH_Constants.arrWeightHistoryData_Instanc.size());
		assertEquals("81", number(SIH_Constants.arrWeightHistoryData_Instanc.get(0).weight));
		assertEquals("0", Flow.value("sihuserdatabase.db", "select count(*) from weight_history where syncflag = '0'"));
		assertEquals("82", number(Flow.value("sihuserdatabase.db", "select weightunit from weight_history where date like '" + day(-3) + "%'")));
	}

	// ---- rules ----

	@Test
	public void magazinesPageByEightAndMoreWaitsForTheLoad() {
		// With Wi-Fi off the show-more button stays hidden.
		Activity main = loggedIn("maga2");
		Flow.wifi(false);
		Flow.menu(main, R.string.magazine_title);
		Button more = (Button) Flow.screen(main).getView().findViewById(R.id.showMore);
		assertEquals(View.GONE, more.getVisibility());

		Flow.wifi(true);
		Flow.menu(main, R.string.magazine_title);
		NamatMagazines magazines = (NamatMagazines) Flow.screen(main);
		more = (Button) magazines.getView().findViewById(R.id.showMore);
		assertEquals(main.getString(R.string.common_search_view_more), more.getText().toString());
		// Two clicks reach the third page: 8 + 8 + 4 covers issues 1 to 20, so that page has four
		// rows ending at issue 20 and the button then reads back.
		Flow.click(more);
		Flow.click(more);
		List<View> rows = rows(magazines);
		assertEquals(4, rows.size());
		assertEquals("Healthy Steps issue 20", Flow.text(rows.get(3), R.id.Description));
		assertEquals(main.getString(R.string.common_search_view_back), more.getText().toString());
		// Back returns to the first page, starting again at issue 1.
		Flow.click(more);
		assertEquals("Healthy Steps issue 1", Flow.text(rows(magazines).get(0), R.id.Description));

		// Arabic titles under the Arabic locale
		Locale.setDefault(new Locale("ar"));
		((android.widget.BaseAdapter) magazines.getListAdapter()).notifyDataSetChanged();
		// Titles are chosen when rows are bound, so notifying the adapter after the locale change
		// shows the Arabic title.
		assertEquals("خطوات صحية العدد 1", Flow.text(rows(magazines).get(0), R.id.Description));
	}

	@Test
	public void notificationDatingAndDeDuplication() {
		Flow.app();
		String friend = Flow.member("notic0", "secret1");
		String me = Flow.member("notic1", "secret1");
		Flow.ask(friend, me);
		Activity main = Flow.login("notic1", "secret1");
		NotificaitonFragment rule = new NotificaitonFragment();
		// dateFormate accepts times with and without fractional seconds and gives "dd MMM yyyy  at
		// hh:mm a". For unparseable text the result starts with the current year.
		assertEquals("05 Mar 2024  at  02:07 PM", rule.dateFormate("2024-03-05T14:07:09.5"));
		assertEquals("05 Mar 2024  at  02:07 PM", rule.dateFormate("2024-03-05T14:07:09"));
		assertTrue(rule.dateFormate("no date").startsWith(new SimpleDateFormat("yyyy-").format(new Date())));

		// a push with no live activity in a fresh process, a data-only push, the same text twice
		Activity act = SIH_Constants.act;
		// With SIH_Constants.act null the service runs with no live activity; the finally block
		// restores it so later tests see it again.
		SIH_Constants.act = null;
		MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		Map<String, String> data = new HashMap<String, String>();
		try {
			data.put("title", "Steps");
			data.put("body", "Walk with us on Friday");
			push.onMessageReceived(new RemoteMessage("server", data, null));
			// The same data push arrives twice, then a notification-only push, and a system
			// notification with id 0 is posted.
			push.onMessageReceived(new RemoteMessage("server", data, null));
			push.onMessageReceived(new RemoteMessage("server", null, new RemoteMessage.Notification("Steps", "Club walk moved", null)));
			assertNotNull(shadowOf((android.app.NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
		} finally {
			SIH_Constants.act = act;
		}
		// the praise log fetched twice is stored once
		Flow.runStarted(NotificationService.class);
		// A second service run with start id 2 fetches the praise log again.
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 2).destroy();
		// Three rows: the invite once, the repeated data push once and the notification-only push
		// once.
		assertEquals("3", Flow.value("sihplus_live.sqlite", "select count(*) from notifications"));
		// the push body is what is stored and listed, and a text with an apostrophe twice is stored once
		assertEquals("1", Flow.value("sihplus_live.sqlite", "select count(*) from notifications where notificationMessage = ?", "Walk with us on Friday"));
		SIH_Constants.act = null;
		try {
			// A body containing an apostrophe, sent twice, still gives one row.
			data.put("body", "Let's walk on Friday");
			push.onMessageReceived(new RemoteMessage("server", data, null));
			push.onMessageReceived(new RemoteMessage("server", data, null));
		} finally {
			SIH_Constants.act = act;
		}
		assertEquals("1", Flow.value("sihplus_live.sqlite", "select count(*) from notifications where notificationMessage = ?", "Let's walk on Friday"));
	}

	@Test
	public void syncIsForWifiAndTheToggleKeepsTheStoredFlag() {
		Activity main = loggedIn("wifi1");
		Flow.menu(main, R.string.settings_lable);
		View settings = Flow.screen(main).getView();
		Application app = RuntimeEnvironment.getApplication();

		// mobile data only: no sync, no dialog
		Flow.mobileOnly();
		// On mobile data alone, manual sync neither starts a service nor shows a dialog; reset
		// clears earlier dialogs so the null check sees only this click.
		ShadowAlertDialog.reset();
		Flow.click(settings.findViewById(R.id.sync_manually));
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// no network at all: the no-connection dialog
		Flow.wifi(false);
		// With no network at all, the same click shows the no-connection dialog instead.
		Flow.click(settings.findViewById(R.id.sync_manually));
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// the stored Wi-Fi-only flag: the toggle keeps showing it when the connection drops
		ToggleButton wifiOnly = (ToggleButton) settings.findViewById(R.id.toggleButton1);
		Flow.click(wifiOnly);
		// A broadcast reporting Wi-Fi disconnected leaves the toggle checked, because it shows the
		// stored flag rather than the connection.
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(change);
		Flow.idle();
		assertTrue(wifiOnly.isChecked());
	}

	// ---- helpers ----

	private static Activity loggedIn(String user) {
		Flow.app();
		Application app = RuntimeEnvironment.getApplication();
		// Location permissions and an enabled network provider let the routes screen receive the
		// fixes that fix sends.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Flow.member(user, "secret1");
		Activity main = Flow.login(user, "secret1");
		// getNextStartedService removes each intent it returns, so this drains the services
		// started at login and later checks see only those started afterwards.
		while (shadowOf(app).getNextStartedService() != null) {
			// the services MainActivity starts are run by the tests that need them
		}
		return main;
	}

	private static boolean alarmFor(AlarmManager alarms, String component) {
		// Each alarm's PendingIntent keeps the intent it wraps; alarms whose intent has no
		// component are passed over.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			Intent target = shadowOf(alarm.operation).getSavedIntent();
			if (target.getComponent() != null && target.getComponent().getClassName().equals(component)) {
				return true;
			}
		}
		return false;
	}

	private static void fix(double lat, double lng) {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		// The fix is stamped with the current time and delivered to the listeners, and idle runs
		// their callbacks.
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Flow.idle();
	}

	/** The rows the list shows, laid out as on a tall screen. */
	private static List<View> rows(ListFragment fragment) {
		ListView list = fragment.getListView();
		// ListView makes child views only for rows that fit, so a 1080 by 20000 layout gives every
		// row a view.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	private static List<String> texts(List<View> rows) {
		List<String> out = new ArrayList<String>();
		for (View row : rows) {
			out.addAll(Flow.texts(row));
		}
		return out;
	}

	/**
	 * Today plus offset days, as yyyy-MM-dd with US digits even while the Arabic locale is set.
	 */
	private static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
	}

	/**
	 * Reduces a stored decimal to its integer text, so "81.0" becomes 81.0 and then "81"; the cast
	 * drops any fraction.
	 */
	private static String number(String value) {
		return String.valueOf((int) Double.parseDouble(value));
	}
}
