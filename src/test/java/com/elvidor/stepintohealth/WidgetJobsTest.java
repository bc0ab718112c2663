package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevel.widget.control.AlarmManagerBroadcastReceiver;
import com.velvalio.actionbar.SleepFragment;
import com.velvalio.actionbar.WaterFragment;
import com.zentezo.model.LoginUserData;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sihplus.activities.MainActivity;
import com.zentezo.sihplus.activities.SIH_Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import pl.mellara.widgetdemo.MyWidgetIntentReceiver;
import pl.mellara.widgetdemo.MyWidgetProvider;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widget on Robolectric's widget host: each tap comes after a clock tick of the
 * widget's alarm and a re-inflation of the widget from the views last pushed, as a launcher does
 * when it is rebuilt.
 */
@RunWith(StandInRunner.class)
public class WidgetJobsTest {

	@Test
	public void sleepTimerStartStopLogsSleepShownInSleepDay() throws Exception {
		Flow.app();
		Flow.member("widgetsleep1", "secret1");
		Activity main = Flow.login("widgetsleep1", "secret1");
		int id = widget();
		tap(id, R.id.time_counter);
		tick(id);
		assertTrue(text(id, R.id.title).matches("\\d\\d:\\d\\d:\\d\\d [AP]M"));
		sleptFor(2);
		tap(id, R.id.time_counter);
		tick(id);
		assertEquals("00:00", text(id, R.id.title));

		// sleep rows go up with the Wi-Fi sync; the day view shows the local rows offline
		Flow.wifi(false);
		Flow.click(main, R.id.home_bottombar);
		Flow.click(main, R.id.tile_sleep_dashboard);
		assertEquals(SleepFragment.class, Flow.screen(main).getClass());
		assertTrue(Flow.text(Flow.screen(main).getView()), Flow.text(Flow.screen(main).getView()).contains("0h 2m"));
	}

	@Test
	public void waterButtonLogsGlassesShownOnWidgetAndInWaterDay() throws Exception {
		Flow.app();
		Flow.member("widgetwater1", "secret1");
		Activity main = Flow.login("widgetwater1", "secret1");
		int id = widget();
		// the water button draws its image
		ImageView water = (ImageView) host().getViewFor(id).findViewById(R.id.image_log_water);
		water.layout(0, 0, 40, 40);
		Canvas drawn = new Canvas();
		water.draw(drawn);
		assertEquals(1, shadowOf(drawn).getOvalPaintHistoryCount());
		tap(id, R.id.image_log_water);
		assertEquals("1 Glass", text(id, R.id.log_water_count));
		tap(id, R.id.image_log_water);
		assertEquals("2 Glasses", text(id, R.id.log_water_count));

		Flow.wifi(false);
		Flow.click(main, R.id.home_bottombar);
		Flow.click(main, R.id.tile_water_dashboard);
		assertEquals(WaterFragment.class, Flow.screen(main).getClass());
		assertTrue(Flow.text(Flow.screen(main).getView()), Flow.text(Flow.screen(main).getView()).contains(" 400.00 "));
		// online the day view sends the rows up and shows the day the service holds
		Flow.wifi(true);
		Flow.click(main, R.id.home_bottombar);
		Flow.click(main, R.id.tile_water_dashboard);
		assertTrue(Flow.text(Flow.screen(main).getView()), Flow.text(Flow.screen(main).getView()).contains(" 400.00 "));
	}

	@Test
	public void tapOpensLauncherWhenLoggedOutAndDashboardForMemberInFreshProcess() throws Exception {
		Flow.app();
		int id = widget();
		tap(id, R.id.widget_image);
		assertEquals(HomeActivity.class.getName(), Flow.next().getComponent().getClassName());

		Flow.member("widgettap1", "secret1");
		Flow.login("widgettap1", "secret1");
		// a fresh process: no membership number in memory, only in the local database
		SIH_Constants.strMemberShipNumber = null;
		LoginUserData.getUserInstanceOfDetails().setMembershipnumber(null);
		tap(id, R.id.widget_image);
		Activity shown = Flow.start(Flow.next());
		assertEquals(MainActivity.class, shown.getClass());
		assertTrue(Flow.screen(shown) instanceof DashBoard);
	}

	private static ShadowAppWidgetManager host() {
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
	}

	/** Puts the widget on the home screen; returns its id. */
	private static int widget() {
		return host().createWidget(MyWidgetProvider.class, R.layout.widget_demo);
	}

	/** A tick of the widget's alarm clock, then the widget rebuilt from the views last pushed. */
	private static void tick(int id) throws Exception {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (new Intent(RuntimeEnvironment.getApplication(), AlarmManagerBroadcastReceiver.class).filterEquals(shadowOf(alarm.operation).getSavedIntent())) {
				alarm.operation.send();
			}
		}
		Flow.idle();
		host().reconstructWidgetViewAsIfPhoneWasRotated(id);
	}

	/**
	 * A click on the widget's view after a tick. Android 8+ hands a manifest receiver only
	 * broadcasts sent at it by name, which the host here does not check, so the test does.
	 */
	private static void tap(int id, int viewId) throws Exception {
		tick(id);
		Flow.click(host().getViewFor(id).findViewById(viewId));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertNotNull(sent.get(sent.size() - 1).getComponent());
	}

	/**
	 * The timer started that many minutes ago: the widget reads the wall clock (new Date()), which
	 * a test cannot wind on, so the start it keeps is moved back.
	 */
	private static void sleptFor(int minutes) throws Exception {
		Field start = MyWidgetIntentReceiver.class.getDeclaredField("timerStart");
		Field startText = MyWidgetIntentReceiver.class.getDeclaredField("time1");
		start.setAccessible(true);
		startText.setAccessible(true);
		Date earlier = new Date(((Date) start.get(null)).getTime() - minutes * 60000L);
		start.set(null, earlier);
		startText.set(null, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(earlier));
	}

	private static String text(int id, int viewId) {
		return ((TextView) host().getViewFor(id).findViewById(viewId)).getText().toString();
	}
}
