/*
 * Walks the water, weight and sleep day views through logging, editing, sharing and deleting
 * entries. Each result is checked on the screen, in the phone's SQLite tables and in the history
 * the loopback service returns through the app's own parsing calls. Every test starts from login()
 * or open(); both call Flow.app(), clear static selected-day fields and log a new member in, and
 * login() also backdates the registration date. Past days are reached by clicking the left-date
 * arrow, and yesterday() and daysAgo() give the matching dates. The static history lists on
 * SIH_Constants are cleared before each service read, so a check sees only that call's rows.
 */
package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.velvalio.actionbar.GraphWebView;
import com.velvalio.actionbar.SleepFragment;
import com.velvalio.actionbar.SleepLog;
import com.velvalio.actionbar.SleepUpdateLog;
import com.velvalio.actionbar.VerticalProgressBar;
import com.velvalio.actionbar.WaterFragment;
import com.velvalio.actionbar.WaterLog;
import com.velvalio.actionbar.WaterUpdateLog;
import com.velvalio.actionbar.WeightFragment;
import com.velvalio.actionbar.WeightLog;
import com.velvalio.actionbar.WeightUpdateLog;
import com.norrevel.widget.control.LogSleepandWaterWidget;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.WeightHistoryValues;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.syncandsetting.AutoSyncServiceOnWifi;
import com.zentezo.webservices.SleepHistory_WS;
import com.zentezo.webservices.WaterHistory_Ws;
import com.zentezo.webservices.WeightHistory_WS;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.WeightLogHistoryDatabaseOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class WaterWeightSleepJobsTest {

	@Test
	public void waterIsLoggedEditedSharedAndDeletedFromTheDayView() {
		Activity main = login("water1", 20);
		Flow.click(main, R.id.tile_water_dashboard);
		assertTrue(Flow.screen(main) instanceof WaterFragment);
		// a past day: the edit must leave the entry on its own day
		Flow.click(main, R.id.leftdate_waterhistory);
		String day = yesterday();
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		assertTrue(Flow.screen(main) instanceof WaterLog);
		// The second cup is 500 ml. Against the 2000 ml target that is a quarter, so the progress
		// drawable's level is 2500 out of its 0 to 10000 range.
		Flow.click(main, R.id.cup2_waterlog);
		assertEquals("500.00  ml", Flow.text(main, R.id.totalwater_waterlog));
		assertEquals(2500, ((VerticalProgressBar) main.findViewById(R.id.acd_id_proress_bar)).getDrawable().getLevel());
		Flow.click(main, R.id.logit_waterlog);
		assertTrue(Flow.screen(main) instanceof WaterFragment);
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("500.00"));
		assertEquals("500.00 ml", Flow.text(row(main, 0), R.id.water_waterloghistory_list));

		Flow.click(row(main, 0).findViewById(R.id.edit_waterloghistory_list));
		assertTrue(Flow.screen(main) instanceof WaterUpdateLog);
		// Three glasses replace the 500 ml with 750 ml, so one glass here is 250 ml.
		Flow.type(main, R.id.waterlog_waterlog, "3");
		Flow.click(main, R.id.logit_waterlog);
		assertEquals("750.00 ml", Flow.text(row(main, 0), R.id.water_waterloghistory_list));
		SIH_Constants.arrWaterHistoryData_Instanc.clear();
		// Exactly one entry on the past day shows that the edit replaced the entry there, without
		// adding a second one or moving it to another day.
		WaterHistory_Ws.ParseWaterHistoryResponse(WaterHistory_Ws.getWaterHistoryWSCall(day));
		assertEquals(1, SIH_Constants.arrWaterHistoryData_Instanc.size());
		assertTrue(SIH_Constants.arrWaterHistoryData_Instanc.get(0).waterAmount.startsWith("750"));

		Flow.click(row(main, 0).findViewById(R.id.edit_waterloghistory_list));
		Flow.click(Flow.actionBar(R.id.share_customactionbar));
		Dialog share = ShadowDialog.getLatestDialog();
		// The share dialog's button starts an activity whose FacebookMsg extra must carry the
		// edited amount.
		Flow.click(share.findViewById(R.id.fb_calert));
		Intent fb = Flow.next();
		assertTrue(fb.getStringExtra("FacebookMsg").contains("750.00"));

		Flow.click(Flow.actionBar(R.id.delete_customactionbar));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		Flow.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(Flow.screen(main) instanceof WaterFragment);
		// After the delete, the day total reads zero and the service keeps nothing for that day.
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("Total:   0 ml"));
		SIH_Constants.arrWaterHistoryData_Instanc.clear();
		WaterHistory_Ws.ParseWaterHistoryResponse(WaterHistory_Ws.getWaterHistoryWSCall(day));
		assertEquals(0, SIH_Constants.arrWaterHistoryData_Instanc.size());
	}

	@Test
	public void weightIsLoggedEditedSharedAndDeletedWithTheTargetPanel() {
		Activity main = open("weight1", R.id.tile_weight_dashboard);
		assertTrue(Flow.screen(main) instanceof WeightFragment);
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		assertTrue(Flow.screen(main) instanceof WeightLog);
		// With 72.5 kg at 20% fat, the row shows lean mass 72.5 × 0.8 = 58.00, the 70 kg target,
		// and 70 − 72.5 = −2.50 kg to lose.
		Flow.type(main, R.id.weight_ed_weightlog, "72.5");
		Flow.type(main, R.id.fat_ed_weightlog, "20");
		Flow.click(main, R.id.logit_weightlog);
		assertTrue(Flow.screen(main) instanceof WeightFragment);
		assertEquals("[72.50 kg, 58.00/20.00%, 70 kg, Edit]", Flow.texts(row(main, 0)).toString());
		assertEquals("72.5 kg", Flow.text(main, R.id.actual_weight_tv));
		assertEquals("-2.50 kgs to loose", Flow.text(main, R.id.weight_activity_weight));
		// Logging a weight also updates the weight in the member record.
		assertEquals("72.5", memberWeight());
		// The stored timestamp is kept so it can be compared after the edit.
		String at = Flow.value("sihuserdatabase.db", "select date from weight_history");

		Flow.click(row(main, 0).findViewById(R.id.edit_weighthistory_list));
		assertTrue(Flow.screen(main) instanceof WeightUpdateLog);
		// 71 kg at the same 20% gives 71 × 0.8 = 56.80.
		Flow.type(main, R.id.weight_ed_weightlog, "71");
		Flow.click(main, R.id.logit_weightlog);
		assertEquals("[71.00 kg, 56.80/20.00%, 70 kg, Edit]", Flow.texts(row(main, 0)).toString());
		assertEquals("71.0 kg", Flow.text(main, R.id.actual_weight_tv));
		// the entry keeps its time of day, on the phone and on the service
		assertEquals(at, Flow.value("sihuserdatabase.db", "select date from weight_history"));
		SIH_Constants.arrWeightHistoryData_Instanc.clear();
		// Today's service history must hold the edited weight under the original timestamp.
		WeightHistory_WS.ParseWeightHistoryResponse(WeightHistory_WS.getWeightHistoryWSCall(SIH_Constants.getCurrentDate()));
		assertEquals(71.0, Double.parseDouble(SIH_Constants.arrWeightHistoryData_Instanc.get(0).weight), 0.001);
		assertEquals(at, SIH_Constants.arrWeightHistoryData_Instanc.get(0).Date);

		Flow.click(row(main, 0).findViewById(R.id.edit_weighthistory_list));
		Flow.click(Flow.actionBar(R.id.share_customactionbar));
		Flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.fb_calert));
		assertTrue(Flow.next().getStringExtra("FacebookMsg").startsWith("My weight is 71.0 kg and my body fat is 20.00 %"));
		Flow.click(Flow.actionBar(R.id.delete_customactionbar));
		Flow.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(Flow.screen(main) instanceof WeightFragment);
		// With no entries left, the history layout is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.lly_weighthistory).getVisibility());
		SIH_Constants.arrWeightHistoryData_Instanc.clear();
		WeightHistory_WS.ParseWeightHistoryResponse(WeightHistory_WS.getWeightHistoryWSCall(SIH_Constants.getCurrentDate()));
		assertEquals(0, SIH_Constants.arrWeightHistoryData_Instanc.size());
	}

	@Test
	public void sleepIsLoggedEditedSharedAndDeletedOnAPastDay() throws Exception {
		Activity main = login("sleep1", 20);
		Flow.click(main, R.id.tile_sleep_dashboard);
		assertTrue(Flow.screen(main) instanceof SleepFragment);
		Flow.click(main, R.id.leftdate_sleephistory);
		String day = yesterday();
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		assertTrue(Flow.screen(main) instanceof SleepLog);
		// 21:00 to 23:30 is 150 minutes, shown as 2h 30m on the screen and as 150 min on the chart
		// page.
		Flow.type(main, R.id.start_logsleep, "21:00");
		Flow.type(main, R.id.end_logsleep, "23:30");
		Flow.click(main, R.id.logit_sleeplog);
		assertTrue(Flow.screen(main) instanceof SleepFragment);
		assertEquals("Total sleep:   2h 30m", Flow.text(main, R.id.totalslept_sleephistory));
		assertEquals("[2h 30m, 21:00 - 23:30, Edit]", Flow.texts(row(main, 0)).toString());
		// back on the day view of the past day, the chart is that day's too
		assertTrue(shadowOf((WebView) main.findViewById(R.id.sleep_graph_webview)).getLastLoadedUrl().contains("logdate=" + SIH_Constants.getGraphDateFormat(day) + "&Activity=4"));
		assertTrue(page(shadowOf((WebView) main.findViewById(R.id.sleep_graph_webview)).getLastLoadedUrl()).contains("150 min"));

		Flow.click(row(main, 0).findViewById(R.id.edit_sleephistory_list));
		assertTrue(Flow.screen(main) instanceof SleepUpdateLog);
		// Ending at 23:45 makes 165 minutes, the value the service must now store.
		Flow.type(main, R.id.end_logsleep, "23:45");
		Flow.click(main, R.id.logit_sleeplog);
		assertEquals("[2h 45m, 21:00 - 23:45, Edit]", Flow.texts(row(main, 0)).toString());
		SIH_Constants.arrSleepHistoryData_Instanc.clear();
		SleepHistory_WS.ParseSleepHistoryResponse(SleepHistory_WS.getSleepHistoryWSCall(day));
		assertEquals("165", SIH_Constants.arrSleepHistoryData_Instanc.get(0).sleepTime);
		// the online edit is not left for the next sync to send again
		assertEquals(0, unsynced("sleep_history"));

		Flow.click(row(main, 0).findViewById(R.id.edit_sleephistory_list));
		Flow.click(Flow.actionBar(R.id.share_customactionbar));
		Flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.fb_calert));
		// For sleep, only the class of the activity that sharing starts is checked.
		assertEquals(MemoryActivity.class.getName(), Flow.next().getComponent().getClassName());
		Flow.click(Flow.actionBar(R.id.delete_customactionbar));
		Flow.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("Total sleep:  0 ", Flow.text(main, R.id.totalslept_sleephistory));
		SIH_Constants.arrSleepHistoryData_Instanc.clear();
		SleepHistory_WS.ParseSleepHistoryResponse(SleepHistory_WS.getSleepHistoryWSCall(day));
		assertEquals(0, SIH_Constants.arrSleepHistoryData_Instanc.size());
	}

	@Test
	public void sleepAcrossMidnightCountsTheMinutesIntoTheNextDay() {
		Activity main = login("sleep3", 20);
		Flow.click(main, R.id.tile_sleep_dashboard);
		Flow.click(main, R.id.leftdate_sleephistory);
		Flow.click(main, R.id.leftdate_sleephistory);
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		// The start is two days ago at 23:00 and the end falls on the next day at 06:30: 60 + 390
		// = 450 minutes, shown as 7h 30m.
		Flow.type(main, R.id.start_logsleep, "23:00");
		Flow.type(main, R.id.end_logsleep, "06:30");
		Flow.click(main, R.id.endimg_logsleep);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar next = Calendar.getInstance();
		// Today minus one is the day after the start day, because the view was stepped back twice.
		next.add(Calendar.DATE, -1);
		picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
		Flow.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		Flow.click(main, R.id.logit_sleeplog);
		assertTrue(Flow.screen(main) instanceof SleepFragment);
		assertEquals("Total sleep:   7h 30m", Flow.text(main, R.id.totalslept_sleephistory));
		SIH_Constants.arrSleepHistoryData_Instanc.clear();
		// The entry is filed under its start day, two days ago.
		SleepHistory_WS.ParseSleepHistoryResponse(SleepHistory_WS.getSleepHistoryWSCall(daysAgo(2)));
		assertEquals("450", SIH_Constants.arrSleepHistoryData_Instanc.get(0).sleepTime);

		// editing it: the end-date picker closed without a choice keeps the next day
		Flow.click(row(main, 0).findViewById(R.id.edit_sleephistory_list));
		assertTrue(Flow.screen(main) instanceof SleepUpdateLog);
		Flow.click(main, R.id.endimg_logsleep);
		// The negative button closes the picker without a choice; the end must still fall on the
		// next day, so 23:00 to 06:45 gives 7h 45m.
		Flow.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
		Flow.type(main, R.id.end_logsleep, "06:45");
		Flow.click(main, R.id.logit_sleeplog);
		assertTrue(Flow.screen(main) instanceof SleepFragment);
		assertEquals("Total sleep:   7h 45m", Flow.text(main, R.id.totalslept_sleephistory));
	}
	@Test
	public void dayViewsOnWifiSendUpTheSleepAndWeightLoggedOffline() {
		Activity main = login("daysync1", 20);
		// These rows are stored before any day view opens, so opening a view on Wi-Fi is what
		// sends them up.
		loggedOffline(yesterday());
		Flow.click(main, R.id.tile_sleep_dashboard);
		// Opening the sleep view alone must leave no unsent sleep rows.
		assertEquals(0, unsynced("sleep_history"));
		Flow.click(main, R.id.leftdate_sleephistory);
		// 21:15 to 23:00 is the 105 minutes passed to the widget's store.
		assertEquals("[1h 45m, 21:15 - 23:00, Edit]", Flow.texts(row(main, 0)).toString());

		Flow.click(main, R.id.home_bottombar);
		Flow.click(main, R.id.tile_weight_dashboard);
		assertEquals(0, unsynced("weight_history"));
		Flow.click(main, R.id.leftdate_weighthistory);
		assertEquals("80.50 kg", Flow.text(row(main, 0), R.id.weight_weighthistory_list));
	}

	@Test
	public void dayChartsAndTheirExpandedViewLoadTheDaysChartPage() throws Exception {
		Activity main = open("chart1", R.id.tile_water_dashboard);
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		// Two glasses, 500 ml, are logged for today.
		Flow.type(main, R.id.waterlog_waterlog, "2");
		Flow.click(main, R.id.logit_waterlog);
		String url = shadowOf((WebView) main.findViewById(R.id.water_graph_webview)).getLastLoadedUrl();
		assertTrue(url.contains("MobileCharts.aspx?logdate=" + SIH_Constants.getGraphDateFormat(SIH_Constants.getCurrentDate()) + "&Activity=5&MemberID=" + SIH_Constants.strMemberShipNumber));
		assertTrue(page(url).contains("500.00 ml"));
		Flow.click(main, R.id.expand_graph_view_water);
		// The expand button starts the full-view activity, which must load exactly the same URL.
		Activity full = Flow.follow(main);
		assertTrue(full instanceof GraphWebView);
		assertEquals(url, shadowOf((WebView) full.findViewById(R.id.graph_full_view)).getLastLoadedUrl());

		// A fresh main screen is used for the weight half, whose chart URL must carry Activity=3.
		main = Flow.launch();
		Flow.click(main, R.id.tile_weight_dashboard);
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		Flow.type(main, R.id.weight_ed_weightlog, "72.5");
		Flow.type(main, R.id.fat_ed_weightlog, "20");
		Flow.click(main, R.id.logit_weightlog);
		url = shadowOf((WebView) main.findViewById(R.id.weight_graph_webview)).getLastLoadedUrl();
		assertTrue(url.contains("&Activity=3&"));
		assertTrue(page(url).contains("72.5 kg"));
		Flow.click(main, R.id.expand_graph_view_weight);
		assertEquals(url, shadowOf((WebView) Flow.follow(main).findViewById(R.id.graph_full_view)).getLastLoadedUrl());
	}

	/** The page the stand-in serves at the chart's address. */
	private String page(String url) throws Exception {
		// The page is fetched over HTTP from the loopback service; the Connection: close header
		// keeps the connection from being held open for reuse.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Connection", "close");
		InputStream in = c.getInputStream();
		String body = new String(readAll(in), StandardCharsets.UTF_8);
		in.close();
		c.disconnect();
		return body;
	}

	private byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// With a non-empty buffer, read blocks until it returns at least one byte or -1, so the
		// loop ends only at the end of the stream.
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void offlineEntriesGoUpWhenWifiReturnsAndTheLast14DaysComeDown() {
		Activity main = login("sync1", 20);
		Flow.click(main, R.id.tile_water_dashboard);
		Flow.click(main, R.id.leftdate_waterhistory);
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		Flow.type(main, R.id.waterlog_waterlog, "1");
		// One glass is logged online for yesterday, before Wi-Fi is switched off.
		Flow.click(main, R.id.logit_waterlog);

		// without Wi-Fi the widget's glass is kept on the phone only
		Flow.wifi(false);
		// setPackage limits the broadcast to this app. The single unsent water row counted below
		// is the glass this broadcast logs.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("pl.mellara.intent.action.CHANGE_WATER").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
		// Runs queued work so the broadcast is handled before the rows are counted.
		Flow.idle();
		loggedOffline(yesterday());
		assertEquals(1, unsynced("water_history"));
		assertEquals(1, unsynced("sleep_history"));
		// the day's weight list from the service replaces synced rows only: the entry not yet sent stays
		WeightLogHistoryDatabaseOperation weights = new WeightLogHistoryDatabaseOperation(main);
		weights.open();
		weights.deleteWeightWithdate(yesterday());
		weights.close();
		assertEquals(1, unsynced("weight_history"));

		// Wi-Fi comes back while the app is open
		Flow.wifi(true);
		// The connectivity broadcast is sent with Wi-Fi back on. The sync service started in
		// response is then run, so its uploads and downloads finish before the checks.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Flow.idle();
		Flow.runStarted(AutoSyncServiceOnWifi.class);

		// Neither water nor sleep has anything left to send.
		assertEquals(0, unsynced("water_history") + unsynced("sleep_history"));
		SIH_Constants.arrSleepHistoryData_Instanc.clear();
		SleepHistory_WS.ParseSleepHistoryResponse(SleepHistory_WS.getSleepHistoryWSCall(yesterday()));
		// The 105 minutes stored by loggedOffline must now be on the service.
		assertEquals("105", SIH_Constants.arrSleepHistoryData_Instanc.get(0).sleepTime);
		SIH_Constants.arrWaterHistoryData_Instanc.clear();
		WaterHistory_Ws.ParseWaterHistoryResponse(WaterHistory_Ws.getWaterHistoryWSCall(SIH_Constants.getCurrentDate()));
		assertEquals(1, SIH_Constants.arrWaterHistoryData_Instanc.size());
		assertTrue(SIH_Constants.arrWaterHistoryData_Instanc.get(0).waterAmount.startsWith("200"));
		// There is one row per day after the download, so the rows that came back did not
		// duplicate the synced ones.
		assertEquals(1, count("water_history", yesterday()));
		assertEquals(1, count("water_history", SIH_Constants.getCurrentDate()));
		assertEquals(1, count("sleep_history", yesterday()));
	}

	@Test
	public void waterChecksEmptyZeroAndTheLimitOfOneAndAHalfTargetsInEachUnit() {
		Activity main = open("water2", R.id.tile_water_dashboard);
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		// Empty, zero and over-limit amounts are each refused with their own toast.
		Flow.type(main, R.id.waterlog_waterlog, "");
		Flow.click(main, R.id.logit_waterlog);
		assertEquals("Please enter water quantity", ShadowToast.getTextOfLatestToast());
		Flow.type(main, R.id.waterlog_waterlog, "0");
		Flow.click(main, R.id.logit_waterlog);
		assertEquals("Please enter more than zero ml", ShadowToast.getTextOfLatestToast());
		// target 2 l: 12 glasses (3000 ml) is at the limit, 11 glasses goes
		Flow.type(main, R.id.waterlog_waterlog, "12");
		Flow.click(main, R.id.logit_waterlog);
		assertEquals("Please enter less than 3000 ml", ShadowToast.getTextOfLatestToast());
		((Spinner) main.findViewById(R.id.typeWater_waterlog)).setSelection(1);
		// Runs the spinner's selection handling so the unit change takes effect before the amount
		// is typed.
		Flow.idle();
		// 1.25 in the second unit is stored as 1250 ml.
		Flow.type(main, R.id.waterlog_waterlog, "1.25");
		Flow.click(main, R.id.logit_waterlog);
		assertTrue(Flow.screen(main) instanceof WaterFragment);
		assertEquals("1250.00 ml", Flow.text(row(main, 0), R.id.water_waterloghistory_list));
	}

	@Test
	public void weightAndFatRangesAndIdealWeight() {
		Activity main = open("weight2", R.id.tile_weight_dashboard);
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		Flow.type(main, R.id.weight_ed_weightlog, "");
		Flow.click(main, R.id.logit_weightlog);
		assertEquals(main.getString(R.string.weight_empty_validation_msg), ShadowToast.getTextOfLatestToast());
		// 24.9 and 301 each lie just outside one end of the weight range, and both give the same
		// message.
		for (String weight : new String[] { "24.9", "301" }) {
			Flow.type(main, R.id.weight_ed_weightlog, weight);
			Flow.type(main, R.id.fat_ed_weightlog, "20");
			Flow.click(main, R.id.logit_weightlog);
			assertEquals(main.getString(R.string.weight_validation_message), ShadowToast.getTextOfLatestToast());
		}
		// An empty, negative or over-50 fat value is refused even when the weight is valid.
		for (String fat : new String[] { "", "-1", "51" }) {
			Flow.type(main, R.id.weight_ed_weightlog, "80");
			Flow.type(main, R.id.fat_ed_weightlog, fat);
			Flow.click(main, R.id.logit_weightlog);
			assertEquals(main.getString(R.string.body_fat_validation_message), ShadowToast.getTextOfLatestToast());
		}
		// Every attempt above was refused, so the log screen is still showing.
		assertTrue(Flow.screen(main) instanceof WeightLog);
		// ideal weight: 48.18 + 1.1 kg (men) or 45.45 + 0.9 kg (women) per cm above 152.4, frame S / 1.1, L x 1.1
		assertEquals(67.54, SIHPlusFormula.CalculateIdealBodyWeight("male", 170, 80, "M"), 0.001);
		assertEquals(47.536, SIHPlusFormula.CalculateIdealBodyWeight("female", 160, 60, "S"), 0.001);
		assertEquals(86.394, SIHPlusFormula.CalculateIdealBodyWeight("male", 180, 80, "L"), 0.001);
	}

	@Test
	public void sleepChecksEndBeforeStartAndOverlap() {
		Activity main = login("sleep2", 20);
		Flow.click(main, R.id.tile_sleep_dashboard);
		Flow.click(main, R.id.leftdate_sleephistory);
		Flow.click(main, R.id.leftdate_sleephistory);
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		Flow.type(main, R.id.start_logsleep, "23:00");
		Flow.type(main, R.id.end_logsleep, "22:00");
		// An end before the start is refused.
		Flow.click(main, R.id.logit_sleeplog);
		assertEquals("Start time should not be greater than end time", ShadowToast.getTextOfLatestToast());
		Flow.type(main, R.id.end_logsleep, "23:30");
		Flow.click(main, R.id.logit_sleeplog);
		// This entry overlaps the saved 23:00–23:30 from 23:15 on, so the exists alert appears and
		// the log screen stays open.
		Flow.click(Flow.actionBar(R.id.plus_customactionbar));
		Flow.type(main, R.id.start_logsleep, "23:15");
		Flow.type(main, R.id.end_logsleep, "23:45");
		Flow.click(main, R.id.logit_sleeplog);
		assertEquals(main.getString(R.string.alert_sleep_exists), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(Flow.screen(main) instanceof SleepLog);
	}

	private int count(String table, String day) {
		// Opens the app's database file at version 3. Sleep rows are matched on their start time
		// and other tables on their date, as a prefix match on the day, so any time of that day
		// counts.
		SQLiteDatabase db = new DatabaseHelperClass(RuntimeEnvironment.getApplication(), "sihuserdatabase.db", null, 3, table).getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + table + (table.equals("sleep_history") ? " where sleepstart like ?" : " where date like ?"), new String[] { day + "%" });
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Rows of the local table that the next sync would send up. */
	private int unsynced(String table) {
		SQLiteDatabase db = new DatabaseHelperClass(RuntimeEnvironment.getApplication(), "sihuserdatabase.db", null, 3, table).getReadableDatabase();
		// A row waits for sync while its sync flag is '0', unless its delete flag is 'D'.
		Cursor c = db.rawQuery("SELECT * FROM " + table + " where syncflag = '0' and deleteflag!= 'D'", null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private Activity login(String user, int registeredDaysAgo) {
		Flow.app();
		// Clears selected days set earlier in the same process, so they do not carry into this
		// test.
		SIH_Constants.strSelectedDataSleepHistory = null;
		SIH_Constants.strSelectedDataWaterHistory = null;
		Flow.member(user, "secret1");
		Activity main = Flow.login(user, "secret1");
		MemberInfoDataModel db = new MemberInfoDataModel(RuntimeEnvironment.getApplication());
		db.open();
		LoginUserData member = db.getAuthmemberData();
		Calendar c = Calendar.getInstance();
		// The registration is moved back by the given number of days, at the current time of day.
		c.add(Calendar.DATE, -registeredDaysAgo);
		member.setRegistrationdate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(c.getTime()));
		// The stored member row is removed before the edited copy is inserted, so later reads are
		// expected to find the backdated record.
		db.getdeleteAccountdata();
		db.insertMemeberDetailsToDB(member);
		db.close();
		return main;
	}

	private String yesterday() {
		return daysAgo(1);
	}

	private String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -days);
		// Dates use the default time zone, which the runner sets so the local clock reads midday;
		// for a UTC hour of 20 the zone is GMT-08:00 and local time is 12:00. A day count
		// therefore never lands on the wrong side of midnight.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	/** Entries kept on the phone only: a sleep in the widget's store, a weight as an offline row (no screen logs one without Wi-Fi). */
	private void loggedOffline(String day) {
		LogSleepandWaterWidget widget = new LogSleepandWaterWidget(RuntimeEnvironment.getApplication());
		widget.open();
		// 105 minutes, from 21:15 to 23:00 on the given day.
		widget.logitOfflineSleepFromWidget(105, day + "T21:15:00", day + "T23:00:00");
		widget.close();
		WeightHistoryValues weight = new WeightHistoryValues();
		weight.activityId = "7";
		weight.weight = "80.5";
		weight.bodyFat = "20";
		weight.Date = day + "T08:00:00";
		weight.membershipNumber = SIH_Constants.strMemberShipNumber;
		weight.responseCode = "0";
		WeightLogHistoryDatabaseOperation db = new WeightLogHistoryDatabaseOperation(RuntimeEnvironment.getApplication());
		db.open();
		// Inserted as an offline row, which unsynced("weight_history") counts until a sync sends
		// it.
		db.insertWeightHistoryDataOffline(weight);
		db.close();
	}

	private Activity open(String user, int tile) {
		Flow.app();
		// Clears the selected water and weight days, so the tile opens on its default day.
		SIH_Constants.strSelectedDataWaterHistory = null;
		SIH_Constants.strSelectedDataWeightHistory = null;
		Flow.member(user, "secret1");
		Activity main = Flow.login(user, "secret1");
		Flow.click(main, tile);
		return main;
	}

	private String memberWeight() {
		MemberInfoDataModel db = new MemberInfoDataModel(RuntimeEnvironment.getApplication());
		db.open();
		String weight = db.getAuthmemberData().getWeight();
		db.close();
		return weight;
	}

	/** A row of the day view's list, as its adapter draws it. */
	private View row(Activity main, int i) {
		// The current screen must be a ListFragment; the row at index i is drawn from its list
		// view.
		return Flow.row(((ListFragment) Flow.screen(main)).getListView(), i);
	}
}
