/*
 * Exercises the food diary end to end. Each test logs a fresh member in through Flow and moves
 * between MainActivity's fragments by clicking real views. It then checks three things: what the
 * screens show, what the web service returns through the app's own FoodHistory_WS call, and what
 * the local SQLite files hold. The first group of tests follows user jobs (diary, search, logging,
 * editing, facts, sharing, offline sync). The second checks rules (calorie formula, form checks,
 * fasting meal codes, the 14-day window, favourites pruning). The helpers reset shared
 * SIH_Constants statics before each login and seed entries through FoodLog_WS_DataSync, so a test
 * needs no UI steps to create its data.
 */
package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvidor.stepintohealth.MemoryActivity;
import com.velvalio.actionbar.CommonSearch;
import com.velvalio.actionbar.FoodFragment;
import com.velvalio.actionbar.FoodLog;
import com.velvalio.actionbar.FoodSearch;
import com.velvalio.actionbar.FoodUpdate;
import com.velvalio.actionbar.NutritionFact;
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.FavouriteFoodDBOperation;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.syncandsetting.AutoSyncServiceOnWifi;
import com.zentezo.webservices.FoodHistory_WS;
import com.zentezo.webservices.FoodLog_WS_DataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test passes its own user name to login, so each one works on its own member's diary and
 * favourites.
 */
@RunWith(StandInRunner.class)
public class FoodJobsTest {

	/**
	 * Must equal the catalogue's row text exactly, because tap and Flow.find compare label text
	 * with equals.
	 */
	private static final String APPLE = "Apple, raw, with skin";

	// ---------------------------------------------------------------- jobs

	@Test
	public void diaryShowsEntriesTotalBurnedAndBoundedDates() {
		Activity main = login("fooddiary");
		// Meal code "1" shows as Breakfast and "5" as Dinner, as the row assertions below check.
		store("1001", APPLE, "94.64", "1", false, false);
		store("3001", "Milk, whole", "150.0", "5", false, false);
		FoodFragment diary = diary(main);

		List<String> shown = Flow.texts(diary.getView());
		// The day's total is the sum of the two stored entries: 94.64 + 150.0 = 244.64.
		assertTrue(shown.toString(), shown.contains(main.getString(R.string.total_for_the_day) + "244.64"));
		assertEquals("[" + APPLE + ", Breakfast, 94.64 calories, Edit]", Flow.texts(Flow.row(diary.getListView(), 0)).toString());
		// The stored "150.0" is shown without its trailing zero.
		assertEquals("[Milk, whole, Dinner, 150 calories, Edit]", Flow.texts(Flow.row(diary.getListView(), 1)).toString());
		assertTrue(Flow.text(diary.getView(), R.id.food_activity_caloriesburned).endsWith("calories burned"));
		assertEquals("2000", Flow.text(diary.getView(), R.id.food_activity_caloriesburned_target));

		// For a member made today, both date arrows are refused. Back gives the log-date message
		// and forward gives the future-date toast.
		Flow.click(diary.getView().findViewById(R.id.leftdate_foodhistory));
		assertEquals(main.getString(R.string.log_date_string), ShadowToast.getTextOfLatestToast());
		Flow.click(diary.getView().findViewById(R.id.rightdate_foodhistory));
		assertEquals("Can't select future date", ShadowToast.getTextOfLatestToast());
		Flow.click(diary.getView().findViewById(R.id.calender_foodhistory));
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's min and max dates lie within one day of each other, so only one day can be
		// picked.
		assertTrue(picker.getDatePicker().getMaxDate() - picker.getDatePicker().getMinDate() < 24L * 3600 * 1000);
	}

	@Test
	public void findFoodByCategoriesNameAndOnlineSearch() {
		Activity main = login("foodfind");
		FoodSearch search = search(main);
		ListView list = search.getListView();
		// The top level of the search list is the category tree, starting with Fruits.
		assertEquals("Fruits", Flow.text(Flow.row(list, 0)));
		tap(list, "Fruits");
		assertEquals("[Fresh fruits, Dried fruits]", Flow.rows(list).toString());
		tap(list, "Fresh fruits");
		assertTrue(Flow.rows(list).toString(), Flow.rows(list).contains(APPLE));
		List<String> crumbs = Flow.texts(search.getView().findViewById(R.id.category_append_food));
		assertTrue(crumbs.toString(), crumbs.contains("Fruits>") && crumbs.contains("Fresh fruits"));
		// The "All>" crumb is the clickable view Flow.find returns, and tapping it brings back the
		// top-level categories.
		Flow.click(Flow.find(search.getView().findViewById(R.id.category_append_food), "All>"));
		assertEquals("Fruits", Flow.text(Flow.row(list, 0)));

		// name search over the catalogue, then online
		Flow.click(search.getView().findViewById(R.id.searchfood_searchfood));
		// The search button swaps the frame to CommonSearch, so the screen is read again rather
		// than reused.
		CommonSearch common = (CommonSearch) Flow.screen(main);
		ListView found = (ListView) common.getView().findViewById(R.id.my_food_list);
		((TextView) common.getView().findViewById(R.id.serach_commonsearch)).setText("bread");
		// Lets the main looper run the text-change handling that filters the catalogue.
		Flow.idle();
		assertEquals("[Bread, white, Bread, pita, white (Arabic bread)]", Flow.rows(found).toString());
		Flow.click(common.getView().findViewById(R.id.viewMore));
		// View more adds nothing here: the catalogue only has these two bread rows.
		assertEquals("[Bread, white, Bread, pita, white (Arabic bread)]", Flow.rows(found).toString());
		((TextView) common.getView().findViewById(R.id.serach_commonsearch)).setText("humm");
		Flow.idle();
		// A word with no catalogue match empties the list and reveals the suggestion view.
		assertEquals(0, found.getAdapter().getCount());
		View suggest = common.getView().findViewById(R.id.email_commonsearch);
		assertEquals(View.VISIBLE, suggest.getVisibility());
		Flow.click(suggest);
		// The chooser intent is read raw because Flow.next skips intents without a component; the
		// mail intent sits inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getData().toString().startsWith("mailto:"));

		// The online search asks the web service, which answers with the one match, Hummus.
		Flow.click(common.getView().findViewById(R.id.online_search));
		assertEquals("[Hummus]", Flow.rows(found).toString());
		tap(found, "Hummus");
		assertTrue(Flow.screen(main) instanceof FoodLog);
		assertTrue(Flow.texts(Flow.screen(main).getView()).contains("Hummus"));
		// GetFoodItem stored the food: its two servings are read back from the catalogue
		assertEquals(3, ((Spinner) Flow.screen(main).getView().findViewById(R.id.slice_id)).getAdapter().getCount());
	}

	@Test
	public void logFoodOnlineThenFindItInRecentAndFavourites() {
		Activity main = login("foodlog");
		FoodLog log = apple(main);
		View form = log.getView();
		// val2 sets the count to 2. Unit position 1 is the 182 g serving, so 52 kcal/100 g × 182 g
		// = 94.64, and × 2 = 189.28.
		Flow.click(form.findViewById(R.id.val2_foodLog));
		unit(form, 1);
		assertEquals("189.28 calories", Flow.text(log.getView(), R.id.calories_id));
		((TextView) form.findViewById(R.id.count_foodlog)).setText("3");
		// Editing the count recalculates at once: 94.64 × 3 = 283.92.
		assertEquals("283.92 calories", Flow.text(log.getView(), R.id.calories_id));
		Flow.click(form.findViewById(R.id.break_foodlog));
		// Breakfast is stored as meal code "1", and the star makes isFavoritefood "true", as read
		// back below.
		Flow.click(form.findViewById(R.id.imgfavourite_food));
		Flow.click(logIt(form));

		FoodFragment diary = (FoodFragment) Flow.screen(main);
		assertEquals("[" + APPLE + ", Breakfast, 283.92 calories, Edit]", Flow.texts(Flow.row(diary.getListView(), 0)).toString());
		// Reads the entry back from the service, not from the screen.
		FoodFragmentValues stored = served(SIH_Constants.getCurrentDate()).get(0);
		assertEquals("3", stored.servingSize);
		assertEquals("1", stored.servingTime);
		assertEquals("true", stored.isFavoritefood);

		// The diary is shown after logging, so search goes straight to the plus button.
		FoodSearch search = search(main);
		Flow.click(search.getView().findViewById(R.id.recent_searchfood));
		assertEquals("[" + APPLE + "]", Flow.rows(search.getListView()).toString());
		Flow.click(search.getView().findViewById(R.id.favourites_searchfood));
		assertEquals("[" + APPLE + "]", Flow.rows(search.getListView()).toString());
		// Tapping a favourite reopens the log form with the stored count 3 already filled in.
		tap(search.getListView(), APPLE);
		FoodLog again = (FoodLog) Flow.screen(main);
		assertEquals("3", Flow.text(again.getView(), R.id.count_foodlog));
		assertEquals("283.92 calories", Flow.text(again.getView(), R.id.calories_id));
		((TextView) again.getView().findViewById(R.id.count_foodlog)).setText("1");
		// Changing the count back to 1 gives one 182 g serving, 94.64.
		assertEquals("94.64 calories", Flow.text(again.getView(), R.id.calories_id));
	}

	@Test
	public void editAndDeleteAnEntry() {
		Activity main = login("foodedit");
		store("1001", APPLE, "94.64", "1", false, false);
		FoodFragment diary = diary(main);
		FoodUpdate edit = edit(main, diary);
		View form = edit.getView();
		// The update form opens with the stored count 1 and an update button in place of Log it.
		assertEquals("1", Flow.text(edit.getView(), R.id.count_foodlog));
		assertNotNull(Flow.find(form, main.getString(R.string.update_btn)));
		((TextView) form.findViewById(R.id.count_foodlog)).setText("2");
		// 2 × 94.64 = 189.28.
		assertEquals("189.28 calories", Flow.text(edit.getView(), R.id.calories_id));
		Flow.click(Flow.find(form, main.getString(R.string.update_btn)));
		diary = (FoodFragment) Flow.screen(main);
		assertEquals("[" + APPLE + ", Breakfast, 189.28 calories, Edit]", Flow.texts(Flow.row(diary.getListView(), 0)).toString());
		assertEquals("2", served(SIH_Constants.getCurrentDate()).get(0).servingSize);

		edit(main, diary);
		// Delete lives in the action bar's custom view and needs the positive answer of the
		// confirm dialog.
		Flow.click(Flow.actionBar(R.id.delete_customactionbar));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Flow.idle();
		diary = (FoodFragment) Flow.screen(main);
		assertEquals(0, served(SIH_Constants.getCurrentDate()).size());
		// With no entries left, the diary hides its list area.
		assertEquals(View.GONE, diary.getView().findViewById(R.id.lly_foodhistory).getVisibility());
		// The local food_history row is gone too, so Flow.value finds no row and returns null.
		assertNull(Flow.value("sihplus_live.sqlite", "select _id from food_history where NDB_No=?", "1001"));
	}

	@Test
	public void nutritionFactsFromTheLogScreenInEnglishAndArabic() {
		Activity main = login("foodfacts");
		FoodLog log = apple(main);
		// Count 1 is chosen but no unit, which is enough to open the nutrition facts.
		Flow.click(log.getView().findViewById(R.id.val1_foodLog));
		Flow.click(log.getView().findViewById(R.id.nutrition_foodlog));
		NutritionFact facts = (NutritionFact) Flow.screen(main);
		List<String> rows = Flow.rows(facts.getListView());
		// Each fact row's texts are joined by a newline, e.g. "Energy\n52 kcal".
		assertTrue(rows.toString(), rows.contains("Protein\n0.26 g") && rows.contains("Energy\n52 kcal"));

		// Back returns to the log form, whose nutrition button is tapped again after the
		// preference change.
		main.onBackPressed();
		Flow.idle();
		// After this preference is set, the next facts list is checked for the Arabic protein
		// label.
		main.getSharedPreferences("SIH", Context.MODE_PRIVATE).edit().putInt("ss", 1).commit();
		Flow.click(Flow.screen(main).getView().findViewById(R.id.nutrition_foodlog));
		rows = Flow.rows(((NutritionFact) Flow.screen(main)).getListView());
		assertTrue(rows.toString(), rows.contains("بروتين\n0.26 g"));
	}

	@Test
	public void shareAFastingEntryToFacebookAndTwitter() {
		Activity main = login("foodshare");
		// Fasting meal code "7" is shown with the is_fasting_food1 label, as the row's second text
		// checks.
		store("1001", APPLE, "94.64", "7", true, false);
		FoodFragment diary = diary(main);
		assertEquals(main.getString(R.string.is_fasting_food1), Flow.texts(Flow.row(diary.getListView(), 0)).get(1));
		edit(main, diary);
		View share = Flow.actionBar(R.id.share_customactionbar);

		Flow.click(share);
		ShadowDialog.getLatestDialog().findViewById(R.id.fb_calert).performClick();
		// The Facebook path starts MemoryActivity by class, so Flow.next can return it; the
		// message carries the calories and meal label.
		Intent facebook = Flow.next();
		assertEquals(MemoryActivity.class.getName(), facebook.getComponent().getClassName());
		String msg = facebook.getStringExtra("FacebookMsg");
		assertTrue(msg, msg.contains("94.64") && msg.contains(main.getString(R.string.is_fasting_food1)));

		Flow.click(share);
		ShadowDialog.getLatestDialog().findViewById(R.id.layoutTwitter).performClick();
		// The Twitter path goes through a chooser with no component, so the next started activity
		// is read directly.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains(APPLE));
	}

	@Test
	public void offlineEntryGoesUpWhenWifiReturns() {
		Activity main = login("foodsync");
		FoodLog log = apple(main);
		// Mobile data keeps a network present but with no Wi-Fi, so Log it takes the offline
		// branch and stores the entry only locally.
		Flow.mobileOnly();
		Flow.click(log.getView().findViewById(R.id.val1_foodLog));
		unit(log.getView(), 1);
		Flow.click(log.getView().findViewById(R.id.snacks_foodlog));
		Flow.click(logIt(log.getView()));
		// Nothing has reached the service yet.
		assertEquals(0, served(SIH_Constants.getCurrentDate()).size());

		Flow.wifi(true);
		// Home first, then Settings from the QuickAction menu. The manual sync starts
		// AutoSyncServiceOnWifi, which runStarted creates and runs.
		Flow.click(main, R.id.home_bottombar);
		Flow.menu(main, R.string.settings_lable);
		Flow.click(main, R.id.sync_manually);
		Flow.runStarted(AutoSyncServiceOnWifi.class);

		List<FoodFragmentValues> up = served(SIH_Constants.getCurrentDate());
		assertEquals(1, up.size());
		// Snacks is meal code "4".
		assertEquals("4", up.get(0).servingTime);
		// The upload also changes the local row's syncFlag, read straight from the app's database
		// file.
		assertEquals("1", Flow.value("sihplus_live.sqlite", "select syncFlag from food_history where NDB_No=?", "1001"));
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void caloriesAreGramsOver100TimesKcalTimesCount() {
		// grams / 100 × kcal × count: 182 / 100 × 52 × 2 = 189.28, and a count of 0 gives 0.
		assertEquals(189.28, SIHPlusFormula.CalculateFoodCalories(52, 182, 2), 1e-9);
		assertEquals(0.0, SIHPlusFormula.CalculateFoodCalories(52, 182, 0), 1e-9);
		Activity main = login("foodkcal");
		FoodLog log = apple(main);
		View form = log.getView();
		// val10 sets count 10. Unit position 2 gives 566.8 = 10 × 52 × 109 / 100, so that serving
		// is 109 g. Position 1 gives 10 × 94.64 = 946.4.
		Flow.click(form.findViewById(R.id.val10_foodLog));
		unit(form, 2);
		assertEquals("566.8 calories", Flow.text(log.getView(), R.id.calories_id));
		unit(form, 1);
		assertEquals("946.4 calories", Flow.text(log.getView(), R.id.calories_id));
	}

	@Test
	public void logChecksAnswerWithTheirMessages() {
		Activity main = login("foodchecks");
		FoodLog log = apple(main);
		View form = log.getView();
		View logIt = logIt(form);
		// The checks run in order: count, count range, unit, then meal. Each step below passes the
		// one before, so the next message shows.
		Flow.click(logIt);
		assertEquals(main.getString(R.string.select_serving_size), ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.count_foodlog)).setText("0");
		Flow.click(logIt);
		assertEquals(main.getString(R.string.select_serving_size), ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.count_foodlog)).setText("1000");
		Flow.click(logIt);
		assertEquals(main.getString(R.string.select_serving_size_unit), ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.count_foodlog)).setText("2");
		Flow.click(logIt);
		assertEquals(main.getString(R.string.food_select_serving_unit_), ShadowToast.getTextOfLatestToast());
		unit(form, 1);
		Flow.click(logIt);
		assertEquals(main.getString(R.string.select_serving_time), ShadowToast.getTextOfLatestToast());

		// With every check passed, no network gives the internet dialog instead of a toast.
		Flow.wifi(false);
		Flow.click(logIt);
		assertEquals(main.getString(R.string.is_internet_on), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Log it is enabled again, so with the network back a second tap on the same form logs the entry
		assertTrue(logIt.isEnabled());
		// The same form and button are reused once Wi-Fi is back and Breakfast is chosen, and the
		// entry logs with count 2.
		Flow.wifi(true);
		Flow.click(form.findViewById(R.id.break_foodlog));
		Flow.click(logIt);
		assertTrue(Flow.screen(main) instanceof FoodFragment);
		assertEquals("2", served(SIH_Constants.getCurrentDate()).get(0).servingSize);
	}

	@Test
	public void mealCodesAndTheFastingDayRule() {
		Activity main = login("foodmeals");
		// Each pair holds a fasting meal view's id name and the meal code that the service stores
		// for it.
		String[][] meals = { { "fasting_food1", "7" }, { "fasting_food2", "5" }, { "fasting_food3", "8" }, { "fasting_food4", "9" },
				{ "fasting_food5", "10" } };
		for (String[] meal : meals) {
			FoodLog log = apple(main);
			View form = log.getView();
			Flow.click(form.findViewById(R.id.val1_foodLog));
			unit(form, 1);
			// The fasting toggle must be set before a fasting meal is picked.
			Flow.click(form.findViewById(R.id.fasting_foodlog));
			// The id is looked up by name, because the table holds names rather than R.id fields.
			Flow.click(form.findViewById(main.getResources().getIdentifier(meal[0], "id", main.getPackageName())));
			Flow.click(logIt(form));
			assertTrue(Flow.screen(main) instanceof FoodFragment);
		}
		List<String> codes = new ArrayList<String>();
		for (FoodFragmentValues v : served(SIH_Constants.getCurrentDate())) {
			codes.add(v.servingTime);
			assertTrue(v.isFasting);
		}
		// Only membership is checked, since the service's order of entries is not asserted.
		assertTrue(codes.toString(), codes.containsAll(java.util.Arrays.asList("7", "5", "8", "9", "10")));

		// the day is a fasting day now: a normal meal is refused
		FoodLog log = apple(main);
		// A normal meal on a day that already holds fasting entries is refused with the toast
		// below.
		Flow.click(log.getView().findViewById(R.id.val1_foodLog));
		unit(log.getView(), 1);
		Flow.click(log.getView().findViewById(R.id.dinner_foodlog));
		Flow.click(logIt(log.getView()));
		assertEquals("Can't log food for normal days", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fourteenDayLimitAndRegistrationBound() {
		Activity main = login("foodfourteen");
		// Moves every memberinfo row's RegistrationDate back 30 days, in the service's
		// yyyy-MM-ddTHH:mm:ss form, so the registration bound does not stop the walk back.
		Calendar reg = Calendar.getInstance();
		reg.add(Calendar.DATE, -30);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("sihplus_live.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("update memberinfo set RegistrationDate=?",
				new Object[] { new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(reg.getTime()) });
		db.close();
		FoodFragment diary = diary(main);
		View plus = Flow.actionBar(R.id.plus_customactionbar);
		// Fifteen steps back land on 15 days before today.
		for (int i = 0; i < 15; i++) {
			Flow.click(diary.getView().findViewById(R.id.leftdate_foodhistory));
		}
		Flow.click(plus);
		// Adding on that day is refused. One step forward, to 14 days back, lets plus open
		// FoodSearch.
		assertEquals("Can't edit beyond 14 days from current date", ShadowToast.getTextOfLatestToast());
		Flow.click(diary.getView().findViewById(R.id.rightdate_foodhistory));
		Flow.click(plus);
		assertTrue(Flow.screen(main) instanceof FoodSearch);
	}

	@Test
	public void favouritesKeepOnlyWhatTheServiceStillLists() {
		Activity main = login("foodfavs");
		// The service lists only the apple as a favourite, while the local favourites table gets
		// both the apple and a banana.
		store("1001", APPLE, "94.64", "1", false, true);
		FavouriteFoodDBOperation favs = new FavouriteFoodDBOperation(main);
		favs.open();
		favs.insertFavouriteFoodData(entry("1001", APPLE, "94.64", "1", false, true));
		favs.insertFavouriteFoodData(entry("1002", "Banana, raw", "105.02", "4", false, true));
		favs.close();

		FoodSearch search = search(main);
		Flow.wifi(false);
		Flow.click(search.getView().findViewById(R.id.favourites_searchfood));
		// Offline, both local favourites are shown.
		assertEquals(2, search.getListView().getAdapter().getCount());
		Flow.wifi(true);
		Flow.click(search.getView().findViewById(R.id.favourites_searchfood));
		// Online, the list is cut to what the service still lists, so the banana goes.
		assertEquals("[" + APPLE + "]", Flow.rows(search.getListView()).toString());

		// the service cannot be reached: the local favourites stay and are shown
		Flow.clickUnanswered(search.getView().findViewById(R.id.favourites_searchfood));
		// The apple stays in the local favourite_foods table of sihuserdatabase.db.
		assertEquals(APPLE, Flow.value("sihuserdatabase.db", "select foodName from favourite_foods where foodId=?", "1001"));
		assertEquals(View.VISIBLE, search.getView().findViewById(R.id.lly_searchfood).getVisibility());
		assertEquals("[" + APPLE + "]", Flow.rows(search.getListView()).toString());
	}

	// ---------------------------------------------------------------- helpers

	private static Activity login(String user) {
		// Flow.app must come first, so AsyncTasks run inline and Wi-Fi is on before any web call.
		Flow.app();
		// a fresh process: no date handed back, no log form snapshot or favourite preset from an earlier test
		SIH_Constants.strSelectedDataFoodHistory = null;
		SIH_Constants.foodLogPersit = false;
		SIH_Constants.IS_FAVOURITE_CONST = false;
		SIH_Constants.foodGrpDataModel1 = null;
		// The member is made through the web-service classes, then logged in through the form; the
		// activity shown after login is returned.
		Flow.member(user, "pw1234");
		return Flow.login(user, "pw1234");
	}

	private static FoodFragment diary(Activity main) {
		// The dashboard tile replaces the frame with the food diary.
		Flow.click(main, R.id.tile_food_dashboard);
		return (FoodFragment) Flow.screen(main);
	}

	private static FoodSearch search(Activity main) {
		// Plus is pressed from the diary, so another screen opens the diary first.
		if (!(Flow.screen(main) instanceof FoodFragment)) {
			diary(main);
		}
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		return (FoodSearch) Flow.screen(main);
	}

	/** Dashboard tile, plus, Fruits, Fresh fruits, the apple: the log form. */
	private static FoodLog apple(Activity main) {
		// Going home first gives each call the same starting screen, e.g. in the meal loop where
		// the last log left the diary shown.
		Flow.click(main, R.id.home_bottombar);
		ListView list = search(main).getListView();
		tap(list, "Fruits");
		tap(list, "Fresh fruits");
		tap(list, APPLE);
		return (FoodLog) Flow.screen(main);
	}

	private static View logIt(View form) {
		// Found by its label; Flow.find returns the label's clickable ancestor.
		return Flow.find(form, form.getContext().getString(R.string.la_log_it));
	}

	private static FoodUpdate edit(Activity main, FoodFragment diary) {
		// Uses the edit icon of the first row the adapter makes.
		Flow.click(Flow.row(diary.getListView(), 0).findViewById(R.id.edit_foodhistory_list));
		return (FoodUpdate) Flow.screen(main);
	}

	private static void unit(View form, int position) {
		((Spinner) form.findViewById(R.id.slice_id)).setSelection(position);
		Flow.idle();
	}

	/** Stores an entry for today on the stand-in through the app's own ManageFood call. */
	static void store(String food, String name, String calories, String meal, boolean fasting, boolean favourite) {
		FoodFragmentValues v = entry(food, name, calories, meal, fasting, favourite);
		// Sent under the current SIH_Constants.strMemberShipNumber, so it is called after login.
		FoodLog_WS_DataSync.manageFoodAddToHistory(v);
	}

	private static FoodFragmentValues entry(String food, String name, String calories, String meal, boolean fasting, boolean favourite) {
		FoodFragmentValues v = new FoodFragmentValues();
		v.dbState = "I";
		// For example the member number + "-1001-1" for the apple at breakfast.
		v.activityId = SIH_Constants.strMemberShipNumber + "-" + food + "-" + meal;
		v.foodId = food;
		v.NDB_NO = food;
		v.foodName = name;
		v.calories = calories;
		v.servingSize = "1";
		v.servingUnit = "1";
		v.servingTime = meal;
		v.isFasting = fasting;
		v.isFavoritefood = String.valueOf(favourite);
		v.membershipNumber = SIH_Constants.strMemberShipNumber;
		// Dated today at 08:30, so the entry belongs to the diary's current day.
		v.timestamp = SIH_Constants.getCurrentDate() + "T08:30:00";
		return v;
	}

	/** What the stand-in serves for the day, read through the app's own GetFoodServings call. */
	private static List<FoodFragmentValues> served(String day) {
		// The shared list is emptied so it holds only this day's parsed entries.
		SIH_Constants.arrFoodHistoryData_Instanc.clear();
		FoodHistory_WS.ParseFoodHistoryResponse(FoodHistory_WS.getFoodHistoryWSCall(day));
		// A copy, so a later served call clearing the shared list leaves this result intact.
		return new ArrayList<FoodFragmentValues>(SIH_Constants.arrFoodHistoryData_Instanc);
	}

	/** Taps the row of the list that shows the text. */
	private static void tap(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is made fresh by the adapter, and the first row showing the text gets the
			// click.
			View hit = Flow.find(Flow.row(list, i), text);
			if (hit != null) {
				Flow.click(hit);
				return;
			}
		}
		// The failure lists every row's text, to show what the list held.
		throw new AssertionError("no row " + text + " in " + Flow.rows(list));
	}
}
