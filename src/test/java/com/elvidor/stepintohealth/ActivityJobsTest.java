/*
 * Drives the activity-logging screens end to end through the Flow helper, starting each test from
 * a fresh login and the activity tile on the dashboard. Most tests move through the day list, the
 * category search and the log or edit screen by tapping list rows and picker dialogs. They then
 * read the results back from two places: the server entries returned by the app's own history
 * call, and the local exercise_history table. The first group covers whole user jobs. The second
 * pins rules such as the calorie formula, the checks run before logging, the fourteen-day limit
 * and the offline queue. Start times are set relative to the current clock, so every entry is
 * logged into the recent past of now.
 */
package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvalio.actionbar.ActivityLogFragment;
import com.velvalio.actionbar.ActivityUpdateFragment;
import com.velvalio.actionbar.CommonActivites;
import com.velvalio.actionbar.SIHUserActivity;
import com.velvalio.actionbar.SihUserSearchActivity;
import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.GetActivtyDataBaseObjectModel;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.syncandsetting.AutoSyncServiceOnWifi;
import com.zentezo.webservices.Activity_WSCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class ActivityJobsTest {

	// ---------------------------------------------------------------- one test per job

	@Test
	public void dayListShowsWhatWasLoggedWithDayPaging() {
		Activity main = home("actday1");
		assertTrue(Flow.screen(main) instanceof SIHUserActivity);
		// Football starts 90 minutes ago and runs 20 minutes (two_zero), so it ends 70 minutes ago
		// and lies wholly in the past.
		log(main, "Sports", "Ball games", "Football", 90, R.id.two_zero, false);
		assertTrue(Flow.screen(main) instanceof SIHUserActivity);
		String shown = Flow.text(Flow.screen(main).getView());
		assertTrue(shown, shown.contains("Football"));
		// Calories are MET times weight times 0.0175 times minutes, shown rounded; with MET 5 and
		// a weight of 70 this is 5 × 70 × 0.0175 × 20 = 122.5, which round turns into "123".
		assertTrue(shown, shown.contains(round(5.0 * weight() * 0.0175 * 20)));

		// On today's page the right arrow cannot move forward; it only raises a toast.
		Flow.click(Flow.screen(main).getView().findViewById(R.id.rightdate_activityhistory));
		assertEquals("Can't select future date", ShadowToast.getTextOfLatestToast());
		// Moving one day back is allowed and answers with the log_date_string toast.
		Flow.click(Flow.screen(main).getView().findViewById(R.id.leftdate_activityhistory));
		assertEquals(main.getString(R.string.log_date_string), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void findActivityByCategoryRecentFavouritesAndSearch() {
		Activity main = home("actfind1");
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		assertTrue(Flow.screen(main) instanceof SihUserSearchActivity);
		// The search screen opens on the top category level, which lists three rows.
		assertEquals(3, rows(main).size());
		tapRow(main, "Sports");
		assertTrue(rows(main).contains("Ball games"));
		// Once a category is open the breadcrumb strip gains an All> entry, and tapping it returns
		// to the top level.
		View crumbs = Flow.screen(main).getView().findViewById(R.id.category_append_activity);
		assertTrue(Flow.texts(crumbs).contains("All>"));
		Flow.click(crumbButton(crumbs, "All>"));
		assertTrue(rows(main).contains("Daily activities"));
		tapRow(main, "Fitness");
		tapRow(main, "Cardio");
		assertTrue(rows(main).contains("Cycling"));
		// Picking an item from the lowest level opens the log screen; cancel leaves it without
		// logging anything.
		tapRow(main, "Cycling");
		assertTrue(Flow.screen(main) instanceof ActivityLogFragment);
		Flow.click(main, R.id.cancel_logit_activity);

		// a logged favourite shows under Recent and Favourites
		log(main, "Sports", "Racket sports", "Tennis", 90, R.id.one_five, true);
		// Tennis is starred when logged, so it is the single row under both Recent and Favourites.
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		Flow.click(Flow.screen(main).getView().findViewById(R.id.recent_searchactivity));
		assertEquals("[Tennis]", rows(main).toString());
		Flow.click(Flow.screen(main).getView().findViewById(R.id.favourites_searchactivity));
		assertEquals("[Tennis]", rows(main).toString());

		// local text search, then the online search brings an item the phone lacks
		Flow.click(Flow.screen(main).getView().findViewById(R.id.searchfood_searchactivity));
		assertTrue(Flow.screen(main) instanceof CommonActivites);
		// Typing filters the phone's own catalogue by substring, so "ball" matches Football and
		// Basketball in that order.
		Flow.type(Flow.screen(main).getView(), R.id.serach_commonsearch, "ball");
		assertEquals("[Football, Basketball]", found(main).toString());
		// View more adds nothing here because both local matches are already listed.
		Flow.click(Flow.screen(main).getView().findViewById(R.id.viewMore));
		assertEquals("[Football, Basketball]", found(main).toString());
		Flow.type(Flow.screen(main).getView(), R.id.serach_commonsearch, "hik");
		// Hiking is not in the local catalogue; only the online search returns it, and once it is
		// chosen the local database holds it under activity id 401.
		Flow.click(Flow.screen(main).getView().findViewById(R.id.online_search));
		assertEquals("[Hiking]", found(main).toString());
		tapFound(main, "Hiking");
		assertTrue(Flow.screen(main) instanceof ActivityLogFragment);
		assertEquals("Hiking", ((TextView) main.findViewById(R.id.activity_name)).getText().toString());
		GetActivtyDataBaseObjectModel db = GetActivtyDataBaseObjectModel.getInstance(main);
		db.open();
		assertTrue(db.activityIDExistance("401"));

		// no local match: the e-mail suggestion link
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		Flow.click(Flow.screen(main).getView().findViewById(R.id.searchfood_searchactivity));
		// "zzz" matches nothing locally, which is the case that offers the e-mail suggestion link.
		Flow.type(Flow.screen(main).getView(), R.id.serach_commonsearch, "zzz");
		Flow.click(Flow.screen(main).getView().findViewById(R.id.email_commonsearch));
		// The link starts a chooser; the mail intent itself is carried in the chooser's
		// EXTRA_INTENT.
		Intent mail = (Intent) nextAny().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getDataString().startsWith("mailto:feedback@mail.example"));
	}

	@Test
	public void logActivityOnlineAndOffline() {
		Activity main = home("actlog1");
		// Basketball starts two hours ago and lasts 30 minutes, logged while the network is up.
		log(main, "Sports", "Ball games", "Basketball", 120, R.id.three_zero, false);
		ActivityLogObject server = onServer(today()).get(0);
		assertEquals("Basketball", server.exerciseName);
		// Durations are stored as hours.minutes text, so 30 minutes reads "0.30", 10 minutes
		// "0.10" and 60 minutes "1.00".
		assertEquals("0.30", server.duration);
		ActivityLogObject local = local("activity_name = 'Basketball'").get(0);
		// Online logging writes both sides with the same activityId, which is how the local row is
		// matched to the server entry.
		assertEquals(server.activityId, local.activityId);

		// With only mobile data, logging does not reach the server and the entry waits in the
		// local table.
		Flow.mobileOnly();
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		tapRow(main, "Daily activities");
		tapRow(main, "Household");
		tapRow(main, "Gardening");
		// the duration, like the start, is set from its picker and buttons only
		assertFalse(main.findViewById(R.id.duration).isFocusableInTouchMode());
		startAt(main, 60);
		Flow.click(main, R.id.ten);
		Flow.click(main, R.id.logit_activity);
		assertTrue(Flow.screen(main) instanceof SIHUserActivity);
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("Gardening"));
		// The offline Gardening row keeps syncFlag false, and the server still holds only the
		// earlier Basketball entry.
		ActivityLogObject pending = local("activity_name = 'Gardening'").get(0);
		assertEquals("0.10", pending.duration);
		assertFalse(pending.syncFlag);
		assertEquals(1, onServer(today()).size());
	}

	@Test
	public void editAndDeleteLoggedActivity() {
		Activity main = home("actedit1");
		// Weight lifting starts two hours ago and lasts 20 minutes.
		log(main, "Fitness", "Strength", "Weight lifting", 120, R.id.two_zero, false);
		openRow(main, 0);
		assertTrue(Flow.screen(main) instanceof ActivityUpdateFragment);
		assertFalse(main.findViewById(R.id.duration).isFocusableInTouchMode());
		// six_zero replaces the duration with 60 minutes; saving sends the new value to both the
		// server and the local row.
		Flow.click(main, R.id.six_zero);
		Flow.click(main, R.id.logit_activity);
		assertTrue(Flow.screen(main) instanceof SIHUserActivity);
		assertEquals("1.00", onServer(today()).get(0).duration);
		assertEquals("1.00", local("activity_name = 'Weight lifting'").get(0).duration);

		openRow(main, 0);
		// Delete asks for confirmation first; only the positive button removes the entry from the
		// server and the table.
		Flow.click(Flow.actionBar(R.id.delete_customactionbar));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs the work posted by the button click, so the day list is back before it is
		// checked.
		Flow.idle();
		assertTrue(Flow.screen(main) instanceof SIHUserActivity);
		assertFalse(Flow.text(Flow.screen(main).getView()).contains("Weight lifting"));
		assertEquals(0, onServer(today()).size());
		assertEquals(0, local("activity_name = 'Weight lifting'").size());

		// an entry of ten hours or more keeps its hours on the edit screen
		LogActivityOfflineMode ops = new LogActivityOfflineMode(main);
		ops.open();
		// A 10 hours 30 minutes entry is written straight into the local table, starting ten
		// minutes past midnight so it falls on today's page.
		ActivityLogObject row = walking("long1", today() + "T00:10:00", "10.30");
		row.exerciseData = row.startTime;
		row.caloreisBrunt = "100";
		LogActivityOfflineMode.logingUserActivities(row);
		ops.close();
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		// Opening search and cancelling returns to the day list, where row 0 is then the inserted
		// entry.
		Flow.click(Flow.screen(main).getView().findViewById(R.id.cancel_commonsearch));
		openRow(main, 0);
		assertTrue(Flow.screen(main) instanceof ActivityUpdateFragment);
		// The edit screen shows hours:minutes:seconds, so "10.30" becomes "10:30:00" with both
		// hour digits kept.
		assertEquals("10:30:00", Flow.text(main, R.id.duration));
	}

	@Test
	public void shareLoggedActivityToFacebookAndTwitter() {
		Activity main = home("actshare1");
		log(main, "Fitness", "Cardio", "Running", 120, R.id.three_zero, false);
		// Sharing is offered from the edit screen of a logged row.
		openRow(main, 0);
		Flow.click(Flow.actionBar(R.id.share_customactionbar));
		Dialog choice = ShadowDialog.getLatestDialog();
		// The Facebook choice opens MemoryActivity with a non-empty FacebookMsg extra.
		Flow.click(choice.findViewById(R.id.fb_calert));
		Intent fb = Flow.next();
		assertEquals(MemoryActivity.class.getName(), fb.getComponent().getClassName());
		assertTrue(fb.getStringExtra("FacebookMsg").length() > 0);

		Flow.click(Flow.actionBar(R.id.share_customactionbar));
		Flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.layoutTwitter));
		// The Twitter choice goes through a chooser; the wrapped intent carries the text to post.
		Intent tw = (Intent) nextAny().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(tw.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void caloriesAreMetTimesWeightTimesFactorTimesMinutes() {
		// 8 × 70 × 0.0175 × 30 = 9.8 × 30 = 294, checked directly on the formula before the same
		// rule is checked on screen.
		assertEquals(294.0, SIHPlusFormula.CalculateActivityCalories(8, 70, 30), 1e-9);
		Activity main = home("actcal1");
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		tapRow(main, "Fitness");
		tapRow(main, "Cardio");
		tapRow(main, "Running");
		// Running has MET 6, so 60 minutes gives 6 × weight × 0.0175 × 60, for example 441 for a
		// weight of 70.
		Flow.click(main, R.id.six_zero);
		assertEquals("6", Flow.text(main, R.id.met));
		assertEquals(6.0 * weight() * 0.0175 * 60, Double.parseDouble(Flow.text(main, R.id.burned_calories)), 0.005);
		// When calories come from the formula, the manually_entered field reads activity_log_auto.
		assertEquals(main.getString(R.string.activity_log_auto), Flow.text(main, R.id.manually_entered));
	}

	@Test
	public void logChecksAnswerWithTheirMessages() {
		Activity main = home("actchk1");
		// Football covers two hours ago to ninety minutes ago; Badminton is then checked against
		// it.
		log(main, "Sports", "Ball games", "Football", 120, R.id.three_zero, false);
		openLog(main, "Sports", "Racket sports", "Badminton");

		// a confirmed date keeps the start time, so start 08:00 and end 08:30 give 30 minutes
		Flow.click(main, R.id.start_end_time);
		TimePickerDialog from = (TimePickerDialog) ShadowDialog.getLatestDialog();
		from.updateTime(8, 0);
		from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date picker is confirmed without change, which leaves the 08:00 start in place.
		Flow.click(main, R.id.startimg_logsleep);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Flow.click(main, R.id.duration_picker);
		TimePickerDialog to = (TimePickerDialog) ShadowDialog.getLatestDialog();
		to.updateTime(8, 30);
		to.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("00:30:00", Flow.text(main, R.id.duration));

		// end before start
		startAt(main, 60);
		Flow.click(main, R.id.duration_picker);
		TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, -90);
		end.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("End time should be greater than start time", ShadowToast.getTextOfLatestToast());

		// zero duration, future end, overlap with Football
		Flow.type(main, R.id.duration, "00:00:00");
		Flow.click(main, R.id.logit_activity);
		assertEquals("Please enter valid duration", ShadowToast.getTextOfLatestToast());
		// A start five minutes ago with 30 minutes ends 25 minutes from now, which is in the
		// future.
		startAt(main, 5);
		Flow.click(main, R.id.three_zero);
		Flow.click(main, R.id.logit_activity);
		assertEquals("Can't log future time", ShadowToast.getTextOfLatestToast());
		// A start 110 minutes ago with the 30 minutes still set ends 80 minutes ago. That crosses
		// Football's span of 120 to 90 minutes ago, so a dialog shows alert_activity_exists and
		// the log screen stays.
		startAt(main, 110);
		Flow.click(main, R.id.logit_activity);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(main.getString(R.string.alert_activity_exists), shownMessage());
		assertTrue(Flow.screen(main) instanceof ActivityLogFragment);

		// editing the entry over its own time is no overlap
		Flow.click(main, R.id.cancel_logit_activity);
		openRow(main, 0);
		// Football becomes 60 minutes, running from 120 to 60 minutes ago over its own old span;
		// the overlap check leaves the entry being edited out, so it saves.
		Flow.click(main, R.id.six_zero);
		Flow.click(main, R.id.logit_activity);
		assertTrue(Flow.screen(main) instanceof SIHUserActivity);
		assertEquals("1.00", onServer(today()).get(0).duration);
	}

	@Test
	public void daysBeyondFourteenCannotBeLoggedAndArePurged() {
		// The login is done by hand rather than through home, so the registration date can be
		// changed before the activity tile opens.
		Flow.app();
		Flow.member("actold1", "pass1");
		Activity main = Flow.login("actold1", "pass1");
		Calendar reg = Calendar.getInstance();
		reg.add(Calendar.DATE, -20);
		// The registration date is set 20 days back, directly in the app's database, so it lies
		// beyond the fourteen-day window and does not stop the paging.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("sihplus_live.sqlite").getPath(), null, 0);
		ContentValues v = new ContentValues();
		v.put("RegistrationDate", day(reg) + "T08:00:00");
		db.update("memberinfo", v, null, null);
		db.close();
		Flow.click(main, R.id.tile_activity_dashboard);
		// Fourteen steps back reach the oldest day that can still be logged, and '+' still opens
		// the search there.
		for (int i = 0; i < 14; i++) {
			Flow.click(Flow.screen(main).getView().findViewById(R.id.leftdate_activityhistory));
		}
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		assertTrue(Flow.screen(main) instanceof SihUserSearchActivity);
		Flow.click(Flow.screen(main).getView().findViewById(R.id.cancel_commonsearch));
		// One more step reaches day 15, where '+' only raises the toast and the day list stays.
		Flow.click(Flow.screen(main).getView().findViewById(R.id.leftdate_activityhistory));
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		assertEquals("Can't edit beyond 14 days from current date", ShadowToast.getTextOfLatestToast());
		assertTrue(Flow.screen(main) instanceof SIHUserActivity);

		// rows older than 14 days leave the local table
		Calendar old = Calendar.getInstance();
		old.add(Calendar.DATE, -15);
		LogActivityOfflineMode ops = new LogActivityOfflineMode(main);
		ops.open();
		// The same row object is inserted twice: first 15 days back as old15, then as new13 two
		// days later, which is 13 days back.
		ActivityLogObject row = walking("old15", day(old) + "T08:00:00", "0.30");
		LogActivityOfflineMode.logingUserActivities(row);
		row.activityId = "new13";
		old.add(Calendar.DATE, 2);
		row.startTime = day(old) + "T08:00:00";
		LogActivityOfflineMode.logingUserActivities(row);
		// Only the row beyond fourteen days is removed by the purge.
		ops.manageActivityDeleteFor14Days();
		ops.close();
		assertEquals(0, local("activity_id = 'old15'").size());
		assertEquals(1, local("activity_id = 'new13'").size());
	}

	@Test
	public void offlineQueueKeepsPendingRowsAndUploadsOnlyThose() {
		Activity main = home("actq1");
		Flow.mobileOnly();
		// Football for 10 minutes is logged while only mobile data is up.
		log(main, "Sports", "Ball games", "Football", 120, R.id.ten, false);
		ActivityLogObject pending = local("activity_name = 'Football'").get(0);
		// deleteFlag "I" marks a pending insert, and syncFlag false marks it as not yet sent.
		assertEquals("I", pending.deleteFlag);
		assertFalse(pending.syncFlag);

		// an offline edit of a row the server has not seen stays a pending insert
		openRow(main, 0);
		// two_zero sets 20 minutes on the still-unsent row.
		Flow.click(main, R.id.two_zero);
		Flow.click(main, R.id.logit_activity);
		ActivityLogObject edited = local("activity_name = 'Football'").get(0);
		assertEquals("0.20", edited.duration);
		assertEquals("I", edited.deleteFlag);
		assertFalse(edited.syncFlag);

		// Wi-Fi back: the one pending row goes up once; nothing stays pending
		Flow.wifi(true);
		// With Wi-Fi back, the sync service is created and given one start command; idle lets its
		// posted work finish.
		Robolectric.buildService(AutoSyncServiceOnWifi.class).create().startCommand(0, 1);
		Flow.idle();
		// A single server entry carrying the edited 20 minutes shows the row went up once, as an
		// insert with its latest duration.
		assertEquals(1, onServer(today()).size());
		assertEquals("0.20", onServer(today()).get(0).duration);
		assertEquals(0, local("syncFlag = 0").size());
	}

	// ---------------------------------------------------------------- helpers

	/** Logs in a new member and opens the activities home from the dashboard tile. */
	private static Activity home(String user) {
		Flow.app();
		Flow.member(user, "pass1");
		Activity main = Flow.login(user, "pass1");
		Flow.click(main, R.id.tile_activity_dashboard);
		return main;
	}

	/** From the day list: "+" then category, sub-category and item; the log screen is shown. */
	private static void openLog(Activity main, String category, String sub, String item) {
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		tapRow(main, category);
		tapRow(main, sub);
		tapRow(main, item);
		assertTrue(Flow.screen(main) instanceof ActivityLogFragment);
	}

	/** Logs the item starting minutesAgo before now for a quick duration, optionally starred. */
	private static void log(Activity main, String category, String sub, String item, int minutesAgo, int quick, boolean star) {
		// The pickers are handled in a fixed order: start time first, then the quick duration
		// button, then the optional star, then save.
		openLog(main, category, sub, item);
		startAt(main, minutesAgo);
		Flow.click(main, quick);
		if (star) {
			Flow.click(main, R.id.imgfavourite_activitylog);
		}
		Flow.click(main, R.id.logit_activity);
	}

	/**
	 * Sets the start picker to now minus minutesAgo; only hour and minute are passed, so the date
	 * part of c is not used.
	 */
	private static void startAt(Activity main, int minutesAgo) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, -minutesAgo);
		Flow.click(main, R.id.start_end_time);
		// The latest dialog is the one the click just opened.
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle lets the picker's callback update the screen before the caller goes on.
		Flow.idle();
	}

	/** A locally inserted walking entry (exercise 303) of the given start and duration. */
	private static ActivityLogObject walking(String id, String start, String duration) {
		ActivityLogObject row = new ActivityLogObject();
		row.activityId = id;
		row.exerciseId = "303";
		row.exerciseName = "Walking";
		row.startTime = start;
		row.duration = duration;
		// deleteFlag "I" makes the row a pending insert, like one logged offline.
		row.deleteFlag = "I";
		return row;
	}

	/**
	 * Builds the row's view from the adapter and clicks it as the list would, using the position
	 * also as the item id.
	 */
	private static void openRow(Activity main, int position) {
		ListView list = ((ListFragment) Flow.screen(main)).getListView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Flow.idle();
	}

	/**
	 * Looks only at the direct children of the breadcrumb strip, and fails the test if none has
	 * the text.
	 */
	private static View crumbButton(View crumbs, String text) {
		android.view.ViewGroup g = (android.view.ViewGroup) crumbs;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (g.getChildAt(i) instanceof TextView && text.equals(((TextView) g.getChildAt(i)).getText().toString())) {
				return g.getChildAt(i);
			}
		}
		throw new AssertionError("no " + text);
	}

	/**
	 * Reads the message of the latest dialog through the platform's android.R.id.message view.
	 */
	private static String shownMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** Clicks the row text that reads text in the list of the shown list fragment. */
	private static void tapRow(Activity main, String text) {
		tapIn(((ListFragment) Flow.screen(main)).getListView(), text);
	}

	private static void tapFound(Activity main, String text) {
		tapIn((ListView) Flow.screen(main).getView().findViewById(R.id.my_food_list), text);
	}

	/**
	 * Each row is built from the adapter and searched for its food_searchfod_list text, and that
	 * text view is clicked rather than the row. A missing row fails with the rows that were
	 * listed.
	 */
	private static void tapIn(ListView list, String text) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			TextView t = (TextView) a.getView(i, null, list).findViewById(R.id.food_searchfod_list);
			if (t != null && text.equals(t.getText().toString())) {
				Flow.click(t);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + Flow.rows(list));
	}

	private static List<String> rows(Activity main) {
		return Flow.rows(((ListFragment) Flow.screen(main)).getListView());
	}

	private static List<String> found(Activity main) {
		return Flow.rows((ListView) Flow.screen(main).getView().findViewById(R.id.my_food_list));
	}

	/** The day's entries as the stand-in returns them to the app's own GetActivities call. */
	private static List<ActivityLogObject> onServer(String day) {
		SIH_Constants.getactivtyarrObject.clear();
		Activity_WSCall.ParseActivityHistoryResponse(Activity_WSCall.getActivtyHistoryWSCall(day));
		return new ArrayList<ActivityLogObject>(SIH_Constants.getactivtyarrObject);
	}

	/**
	 * The where text is pasted into the SQL as is, so callers quote string values themselves, as
	 * in activity_name = 'Football'.
	 */
	private static List<ActivityLogObject> local(String where) {
		LogActivityOfflineMode ops = new LogActivityOfflineMode(RuntimeEnvironment.getApplication());
		ops.open();
		List<ActivityLogObject> rows = ops.getOfflineDataFromActivityHistory("SELECT * FROM exercise_history where " + where);
		ops.close();
		return rows;
	}

	/**
	 * Reads the logged-in member's stored weight, the factor the calorie checks multiply by.
	 */
	private static double weight() {
		MemberInfoDataModel m = new MemberInfoDataModel(RuntimeEnvironment.getApplication());
		m.open();
		return Double.parseDouble(m.getAuthmemberData().getWeight());
	}

	/**
	 * Takes the next activity start recorded on the application, used where the app starts a
	 * chooser.
	 */
	private static Intent nextAny() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Math.round gives a long, so the text has no decimal point: 122.5 becomes "123".
	 */
	private static String round(double v) {
		return String.valueOf(Math.round(v));
	}

	private static String today() {
		return day(Calendar.getInstance());
	}

	/**
	 * Locale.US keeps the digits and pattern the same whatever the default locale is.
	 */
	private static String day(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}
}
