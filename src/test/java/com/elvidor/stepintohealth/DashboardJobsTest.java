/*
 * Robolectric tests that drive the step-counting app through its dashboard, target editing, friend
 * picker, pedometer service, sync alarms and watch screen, and then check what the screens, the
 * local SQLite database and the server-side dashboard call report. Each job test calls Flow.app()
 * first, creates members with Flow.member, and usually logs in before acting on the screens. Much
 * of the state is static and shared between tests: SIH_Constants fields and
 * Pedometerservice.stepcount. The helpers at the end find a recorded alarm by receiver or action
 * and fire it by sending its PendingIntent. They also read today's stored steps, and the server's
 * step figures through the app's own dashboard web-service parser.
 */
package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.velvalio.actionbar.AddFriendstoWidget;
import com.velvalio.actionbar.EditDashboard;
import com.velvalio.actionbar.Settings;
import com.zentezo.model.DashboardValues;
import com.zentezo.pedometerservice.Pedometerservice;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sih.dashbrd.DashBoardWS_Call;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.stepsMinuteLogHistory;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.LoginScreen_WS;
import com.zentezo.webservices.WaterLog_WS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard, edit targets, the friend panel, step counting and sync, the watch screen. */
@RunWith(StandInRunner.class)
public class DashboardJobsTest {

	// ---------------------------------------------------------------- jobs

	@Test
	public void dashboardShowsTheDaysFigures() {
		Flow.app();
		// The membership number goes into the static SIH_Constants field before the water log
		// call, which takes no member argument.
		SIH_Constants.strMemberShipNumber = Flow.member("dashme1", "secret1");
		// the member's weight and target weight, and 1250 ml of water, sent through the app's own calls
		Flow.complete("dashme1", "secret1", d -> { d.setWeight("81.5"); d.setTargetWeight("74"); });
		WaterLog_WS.getWaterLogWSCall("1250", SIH_Constants.getCurrentDate() + "T08:00:00", "I", "0", "1");
		Activity main = Flow.login("dashme1", "secret1");
		DashBoard dash = (DashBoard) Flow.screen(main);
		String shown = Flow.text(dash.getView());
		// GetDashboardData: target 10000, weight 81.5 against a target of 74, water in liters, no sleep yet
		assertTrue(shown, shown.contains("/ 10000"));
		// 81.5 minus 74 leaves 7.50 kg to go, printed with two decimals.
		assertTrue(shown, shown.contains("7.50 " + str(R.string.dashboard_kg_to_go)));
		// 1250 ml divided by 1000 is 1.25 liters.
		assertTrue(shown, shown.contains("1.25 " + str(R.string.dashboard_liters)));
		assertTrue(shown, shown.contains("0.00 " + str(R.string.dashboard_hours_slept)));
		assertTrue(shown, shown.contains(str(R.string.dashboard_health_score) + " 0"));
	}

	@Test
	public void editedTargetsAreStoredForTheMemberAndShownOnTheDashboard() {
		Flow.app();
		String me = Flow.member("targets1", "secret1");
		// 500 kcal eaten and none burned: the calorie meter fills its right bar to 500 / 10 + 8
		SIH_Constants.strMemberShipNumber = me;
		FoodJobsTest.store("1", "Rice", "500", "1", false, false);
		Activity main = Flow.login("targets1", "secret1");
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		EditDashboard edit = (EditDashboard) Flow.screen(main);
		View v = edit.getView();
		// The assertion expects 58: 500 kcal divided by 10 is 50, plus 8.
		assertEquals(58, ((ProgressBar) v.findViewById(R.id.progressBar_cal_meter_rght)).getProgress());
		EditText steps = (EditText) v.findViewById(R.id.steps_edit_db);
		assertEquals("10000", steps.getText().toString());

		// 2999 is refused with a toast and the screen stays open, so the same field is reused in
		// the next step.
		steps.setText("2999");
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		assertEquals(str(R.string.edit_db_msg), ShadowToast.getTextOfLatestToast());

		steps.setText("11999");
		// The plus button raises 11999 by one to the 12000 checked below.
		Flow.click(v.findViewById(R.id.steps_plus));
		assertEquals("12000", steps.getText().toString());
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));

		assertTrue(Flow.screen(main) instanceof DashBoard);
		// After saving, 12000 must appear in three places: the dashboard text, today's local
		// target_list row, and the server's targetSteps.
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("/ 12000"));
		assertEquals("12000", targetRow("steps"));
		assertEquals("12000", figures(me, "0").targetSteps);

		// offline the change is kept on the phone, and the dashboard shows it
		Flow.wifi(false);
		// Offline, only the dashboard and the local target_list row are checked, because the
		// server figure cannot change without a connection.
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		((EditText) Flow.screen(main).getView().findViewById(R.id.steps_edit_db)).setText("13000");
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("/ 13000"));
		assertEquals("13000", targetRow("steps"));

		// a second change offline, on the row the first one left
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		((EditText) Flow.screen(main).getView().findViewById(R.id.steps_edit_db)).setText("14000");
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("/ 14000"));
		assertEquals("14000", targetRow("steps"));

		// a cleared field is refused: the screen stays and nothing is saved
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		((EditText) Flow.screen(main).getView().findViewById(R.id.weight_edit_db)).setText("");
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		// An empty weight field blocks the save even though the steps field is untouched, so the
		// stored steps stay at 14000.
		assertTrue(Flow.screen(main) instanceof EditDashboard);
		assertEquals("14000", targetRow("steps"));
	}

	@Test
	public void chosenFriendShowsOnTheDashboardAndStaysChosenAfterARestart() {
		Flow.app();
		String pal = Flow.member("palfriend1", "secret1");
		Flow.member("otherpal1", "secret1");
		String me = Flow.member("friendly1", "secret1");
		// Both friendships are set up before login so that the picker lists exactly two friends.
		Flow.befriend(me, pal);
		Flow.befriend(me, number("otherpal1"));
		Activity main = Flow.login("friendly1", "secret1");
		Flow.click(Flow.screen(main).getView().findViewById(R.id.friend_dashboard));
		AddFriendstoWidget picker = (AddFriendstoWidget) Flow.screen(main);
		ListView list = picker.getListView();
		assertEquals(2, list.getAdapter().getCount());

		((EditText) picker.getView().findViewById(R.id.search_addfriends)).setText("palf");
		Flow.idle();
		assertEquals(1, list.getAdapter().getCount());
		// The row is built straight from the adapter, so the test does not rely on the ListView
		// having laid out its children.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(Flow.text(row).contains("palfriend1"));
		Flow.click(row.findViewById(R.id.check_widgetfriends_list));
		Flow.click(picker.getView().findViewById(R.id.logit_addfriendwidget));
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("palfriend1"));

		// a restart: a fresh process keeps only what was stored
		SIH_Constants.strFriendsProfileData_For_Dashboard = null;
		// Flow.launch starts the app again after the static dashboard friend cache was cleared, so
		// the friend shown must come from stored data.
		Activity again = Flow.launch();
		assertTrue(Flow.text(Flow.screen(again).getView()).contains("palfriend1"));
	}

	@Test
	public void stepsFromTheSensorAreStoredAndShownOnTheDashboard() {
		Application app = Flow.app();
		Sensor acc = accelerometer(app);
		Flow.member("stepper1", "secret1", "2");
		Activity main = Flow.login("stepper1", "secret1");
		Pedometerservice service = Flow.runStarted(Pedometerservice.class);
		// stepcount is a static counter that may already hold steps, so the test compares the
		// change in it rather than its absolute value.
		int before = Pedometerservice.stepcount;

		walk(app, acc, 12);

		int counted = Pedometerservice.stepcount;
		// From 12 alternating samples, at least 10 must be counted as steps.
		assertTrue("counted " + (counted - before), counted - before >= 10);
		assertEquals(counted, todaysSteps(app));
		assertTrue(Flow.text(Flow.screen(main).getView()).contains(counted + " " + str(R.string.steps_str)));
		// the dashboard opened again still shows them
		Flow.click(main, R.id.home_bottombar);
		assertTrue(Flow.text(Flow.screen(main).getView()).contains(counted + " " + str(R.string.steps_str)));
		// the stored steps stay in the app's own storage
		assertFalse(new File(Environment.getExternalStorageDirectory(), "backupname.db").exists());

		// screen-on mode (Settings): each screen-off keeps the phone awake once, until the service ends
		Flow.menu(main, R.string.settings_lable);
		// allowScreenOn is static and shared, so its starting value is kept and the toggle is
		// switched back at the end.
		boolean screenOn = SIH_Constants.allowScreenOn;
		if (!screenOn) {
			Flow.click(Flow.screen(main).getView().findViewById(R.id.toggleButton2));
		}
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Flow.idle();
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Flow.idle();
		// A second screen-off must release the wake lock taken by the first one.
		assertFalse(first.isHeld());
		service.onDestroy();
		// After onDestroy, the most recent wake lock must not be held either.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		if (!screenOn) {
			Flow.click(Flow.screen(main).getView().findViewById(R.id.toggleButton2));
		}
	}

	@Test
	public void syncNowAndTheFourHourlyAlarmUploadTheDaysSteps() {
		Application app = Flow.app();
		Sensor acc = accelerometer(app);
		String me = Flow.member("syncer1", "secret1", "2");
		Activity main = Flow.login("syncer1", "secret1");
		Pedometerservice service = Flow.runStarted(Pedometerservice.class);
		walk(app, acc, 8);
		// The expected total comes from the local database, not from stepcount, because that is
		// the figure the sync sends.
		int counted = todaysSteps(app);

		// Settings, "sync now"
		Flow.menu(main, R.string.settings_lable);
		assertTrue(Flow.screen(main) instanceof Settings);
		Flow.click(Flow.screen(main).getView().findViewById(R.id.syncNowButton));
		// Robolectric only records scheduled alarms, so the alarm set by "sync now" is fired by
		// sending its PendingIntent by hand.
		fire(alarm(app, "AlarmReceiverSteps"));
		assertEquals(String.valueOf(counted), figures(me, "0").totalsteps);

		// the 4-hourly ALARM of the login reaches the receiver of the app only when it names the app
		walk(app, acc, 3);
		ScheduledAlarm every4h = alarm(app, "com.elvidor.stepintohealth.ALARM");
		// 14400000 ms is 4 x 60 x 60 x 1000, that is four hours.
		assertEquals(14400000L, every4h.interval);
		// The saved intent must carry the app's package name, so the broadcast is delivered to the
		// app's own receiver.
		assertEquals(app.getPackageName(), shadowOf(every4h.operation).getSavedIntent().getPackage());
		fire(every4h);
		// The three extra samples change today's total, so the expected value is read again after
		// firing.
		assertEquals(String.valueOf(todaysSteps(app)), figures(me, "0").totalsteps);
		service.onDestroy();
	}

	@Test
	public void stepRecoveryUploadRunsWhenItsAlarmFires() throws Exception {
		Application app = Flow.app();
		Sensor acc = accelerometer(app);
		String me = Flow.member("recover1", "secret1", "2");
		Flow.login("recover1", "secret1");
		Pedometerservice service = Flow.runStarted(Pedometerservice.class);
		walk(app, acc, 6);
		File dir = new File("sdcard");
		// mkdir returns false when the folder already exists, and made records this so that
		// finally removes the folder only if this test created it.
		boolean made = dir.mkdir();
		try {
			fire(alarm(app, "stepsRecoveryReceiver"));
			// the request with the member and the steps stays in the app's own folder
			assertFalse(new File(dir, "stepRecovery.txt").exists());
			String sent = new String(Files.readAllBytes(new File(app.getFilesDir(), "stepRecovery.txt").toPath()), "UTF-8");
			assertTrue(sent, sent.contains("<tem:ManageMobileRecoveredData>"));
			assertTrue(sent, sent.contains("<tem:memberId>" + SIH_Constants.strMemberShipNumber + "</tem:memberId>"));
			// Each recovered day in the request is written as the date, a dot, the step count and
			// a dot.
			assertTrue(sent, sent.contains(SIH_Constants.getCurrentDate() + "." + todaysSteps(app) + "."));
			// the stand-in keeps the recovered day, and the dashboard's call reads it back
			assertEquals(String.valueOf(todaysSteps(app)), figures(me, "0").totalsteps);
		} finally {
			// The finally block removes any stray file in the relative "sdcard" folder even when
			// an assertion fails.
			new File(dir, "stepRecovery.txt").delete();
			if (made) {
				dir.delete();
			}
		}
		service.onDestroy();
	}

	@Test
	public void watchScreenShowsTheFiguresTheDashboardSends() {
		Application app = Flow.app();
		Sensor acc = accelerometer(app);
		Flow.member("watcher1", "secret1", "2");
		Activity main = Flow.login("watcher1", "secret1");
		Pedometerservice service = Flow.runStarted(Pedometerservice.class);
		// The watch screen is a separate activity, built and set up while the service is already
		// running.
		Activity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
		Flow.idle();

		// steps go to the watch when neither Google Fit nor Fitbit counts them
		Flow.menu(main, R.string.settings_lable);
		// Switching this Settings toggle lets the service's steps reach the watch screen;
		// Flow.follow returns the activity to continue with.
		Flow.click(Flow.screen(main).getView().findViewById(R.id.toggleButtonGFit));
		main = Flow.follow(main);
		walk(app, acc, 12);

		int steps = Pedometerservice.stepcount;
		assertEquals(String.valueOf(steps), Flow.text(watch, R.id.stepCount));
		assertEquals("0", Flow.text(watch, R.id.healthScore));
		assertEquals(str(R.string.stepLabel), Flow.text(watch, R.id.stepLabel));
		// Distance is shown with exactly two decimals and calories with exactly one.
		assertTrue(Flow.text(watch, R.id.distanceTravelled).matches("\\d+\\.\\d\\d"));
		assertTrue(Flow.text(watch, R.id.calCount).matches("\\d+\\.\\d"));
		assertNotNull(watch.findViewById(R.id.progressImage).getBackground());
		service.onDestroy();
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void stepAndCalorieFormulas() {
		// stride 0.415 of the height for men; 175 cm and 10000 steps are 7.2625 km
		assertEquals(7.2625, SIHPlusFormula.CalculateDistance(175, "MALE", 10000), 1e-6);
		// For the same height and step count, the female stride gives a shorter distance.
		assertTrue(SIHPlusFormula.CalculateDistance(175, "FEMALE", 10000) < 7.2625);
		// step calories are weight x 1.29 kcal a mile: 70 kg over 5 km about 280.7
		assertEquals(280.7, SIHPlusFormula.CalculateCaloriesSteps(70, 6885, 5), 0.1);
		assertEquals(10000, SIHPlusFormula.getTargetSteps());
	}

	@Test
	public void theDayRollsOverAtMidnight() {
		Application app = Flow.app();
		Flow.member("midnight1", "secret1", "2");
		Flow.login("midnight1", "secret1");
		Pedometerservice service = Flow.runStarted(Pedometerservice.class);
		stepsMinuteLogHistory steps = new stepsMinuteLogHistory(app);
		steps.open();
		// The row is written directly through the database helper, so no sensor input is needed.
		steps.insertStepsForDate(SIH_Constants.getCurrentDate(), 4321, 0, 0);
		steps.close();
		// the first row of a day keeps the count (it used to store 2)
		assertEquals(4321, todaysSteps(app));

		ScheduledAlarm midnight = alarm(app, "midnightReceiver");
		java.util.Calendar at = java.util.Calendar.getInstance();
		at.setTimeInMillis(midnight.triggerAtTime);
		// Hour x 60 + minute equal to 0 means the alarm is set for 00:00.
		assertEquals(0, at.get(java.util.Calendar.HOUR_OF_DAY) * 60 + at.get(java.util.Calendar.MINUTE));
		assertTrue(midnight.triggerAtTime > System.currentTimeMillis());

		fire(midnight);
		// After the midnight broadcast, today's stored steps read 0.
		assertEquals(0, todaysSteps(app));
		// the restart 20 s later is an alarm of its own, so it does not hang on the finished broadcast
		ScheduledAlarm restart = alarm(app, "com.zentezo.sihplus.activities.RESTART_SIH");
		// The restart alarm must be more than 19000 ms ahead, in line with the 20 s delay.
		assertTrue(restart.triggerAtTime > System.currentTimeMillis() + 19000);
		fire(restart);
		// Firing the restart stops the pedometer service and kills the process; Robolectric
		// records both so they can be asserted.
		assertEquals(Pedometerservice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		service.onDestroy();
	}

	@Test
	public void syncPayloadHoldsUnsyncedDaysAndOldDaysAreMarkedSynced() {
		Application app = Flow.app();
		String me = Flow.member("payload1", "secret1", "2");
		Flow.login("payload1", "secret1");
		SQLiteDatabase db = app.openOrCreateDatabase("sihuserdatabase.db", Context.MODE_PRIVATE, null);
		// This inserts an unsynced row dated five days ago, so it falls on the old-day side of the
		// two-day rule.
		db.execSQL("insert into tbl_old_logic (steps,syncFlag,stepdate,aerobicsteps,aerobicduration) values (?,0,DATE(CURRENT_TIMESTAMP,'localtime','-5 day'),?,?)",
				new Object[] { 7000, 1200, 900000 });
		db.close();
		stepsMinuteLogHistory steps = new stepsMinuteLogHistory(app);
		steps.open();
		steps.insertStepsForDate(SIH_Constants.getCurrentDate(), 3000, 0, 0);
		List<String> payload = steps.getStepsToSendToServer();
		steps.close();
		String today = SIH_Constants.getCurrentDate().replace("-", "");
		// Payload entries have the form yyyyMMdd.steps.aerobicsteps.aerobicduration, so today's
		// date is compared without dashes.
		assertTrue(payload.toString(), payload.contains(today + ".3000.0.0"));
		// The old row is expected at index 1, after today's entry.
		assertTrue(payload.toString(), payload.get(1).matches("\\d{8}\\.7000\\.1200\\.900000"));

		Intent sync = new Intent(app, com.zentezo.sihplus.activities.AlarmReceiverSteps.class);
		// Sending the broadcast straight to AlarmReceiverSteps runs the same sync that its alarm
		// would run.
		app.sendBroadcast(sync);
		Flow.idle();
		steps.open();
		payload = steps.getStepsToSendToServer();
		steps.close();
		// days older than two days are final once the server has them; today is sent again
		assertEquals("[" + today + ".3000.0.0]", payload.toString());
		assertEquals("3000", figures(me, "0").totalsteps);

		// offline: nothing is sent, nothing is marked
		Flow.wifi(false);
		steps.open();
		steps.insertStepsForDate(SIH_Constants.getCurrentDate(), 3500, 0, 0);
		steps.close();
		app.sendBroadcast(sync);
		Flow.idle();
		// WiFi is switched back on before figures reads the server total; the total must still be
		// the 3000 from before the offline sync.
		Flow.wifi(true);
		assertEquals("3000", figures(me, "0").totalsteps);
	}

	// ---------------------------------------------------------------- helpers

	private static String str(int id) {
		// This reads the string resource through the running test application.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static String number(String user) {
		// This logs in with the fixed password "secret1" and parses the membership number, so it
		// only works for members created with that password.
		return LoginScreen_WS.ParseLoginScreenResponse(LoginScreen_WS.getLoginScreenWSCall(user, "secret1", Robolectric.buildActivity(Activity.class).get())).getMembershipnumber();
	}

	/** GetDashboardData for the member, read through the app's own call. */
	private static DashboardValues figures(String member, String friend) {
		// The parser fills this shared static list, so it is cleared first to keep entries from
		// earlier calls out of the merge below.
		SIH_Constants.arrDashBoardData_Instanc.clear();
		DashBoardWS_Call.ParseDashBoardValuesResponse(DashBoardWS_Call.getDashBoardValues(SIH_Constants.getCurrentDate(), member, friend));
		DashboardValues last = new DashboardValues();
		for (DashboardValues v : SIH_Constants.arrDashBoardData_Instanc) {
			// The loop merges all entries: the last non-null value of each field wins, and a field
			// stays null if no entry carries it.
			if (v.totalsteps != null) {
				last.totalsteps = v.totalsteps;
			}
			if (v.targetSteps != null) {
				last.targetSteps = v.targetSteps;
			}
		}
		return last;
	}

	private static String targetRow(String column) {
		// The column name is joined into the SQL text while the date is bound as a parameter, so
		// callers pass only fixed column names.
		return Flow.value("sihuserdatabase.db", "select " + column + " from target_list where date = ?", SIH_Constants.getCurrentDate());
	}

	private static int todaysSteps(Application app) {
		stepsMinuteLogHistory steps = new stepsMinuteLogHistory(app);
		steps.open();
		// The helper is opened and closed on each call, so no connection is kept between reads.
		int today = steps.getStepsTodayDashboardOldLogic(SIH_Constants.getCurrentDate());
		steps.close();
		return today;
	}

	private static Sensor accelerometer(Application app) {
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is registered with Robolectric's SensorManager so the pedometer
		// service can find one and listen to it.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(acc);
		return acc;
	}

	/** Swings the phone: each quarter second the accelerometer points another way. */
	private static void walk(Application app, Sensor acc, int samples) {
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		for (int i = 0; i < samples; i++) {
			// Each sample puts gravity on a different axis from the one before, so every sample is
			// a change in direction.
			float[] values = i % 2 == 0 ? new float[] { 9.8f, 0, 0 } : new float[] { 0, 9.8f, 0 };
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(values).setTimestamp(i).build());
			// Each sample advances the main looper by 250 ms, so 12 samples cover 3 seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}

	/** The alarm whose broadcast names the receiver class (simple name) or the action. */
	private static ScheduledAlarm alarm(Application app, String target) {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm found = null;
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
			// An exact action match or a component class name ending in "." plus the simple name
			// counts as a match, so a receiver in any package qualifies.
			if (i != null && (target.equals(i.getAction())
					|| i.getComponent() != null && i.getComponent().getClassName().endsWith("." + target))) {
				// This is not a break, so when several alarms match, the last one in the recorded
				// list is returned.
				found = a;
			}
		}
		assertNotNull("no alarm for " + target, found);
		return found;
	}

	private static void fire(ScheduledAlarm alarm) {
		try {
			// PendingIntent.send can throw a checked CanceledException; it is rethrown unchecked
			// so that tests need no throws clause.
			alarm.operation.send();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Flow.idle follows each send, as the tests do after their own broadcasts, so the
		// receiver's work is done before the caller asserts.
		Flow.idle();
	}
}
