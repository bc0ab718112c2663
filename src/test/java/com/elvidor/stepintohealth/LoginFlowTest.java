/*
 * Logs a new member in and checks that each dashboard tile and each menu entry in the two tables
 * opens exactly the screen class paired with it. Each table pairs a view id or string resource
 * with a class. Each pass clicks the bottom bar's home button first, so every tile or entry is
 * reached from the dashboard and not from the screen the previous pass left open.
 */
package com.elvidor.stepintohealth;

import android.app.Activity;

import com.velvalio.actionbar.AboutUs;
import com.velvalio.actionbar.AddFriendstoWidget;
import com.velvalio.actionbar.FoodFragment;
import com.velvalio.actionbar.Friends;
import com.velvalio.actionbar.Groups;
import com.velvalio.actionbar.NamatMagazines;
import com.velvalio.actionbar.ReconmendedLocation;
import com.velvalio.actionbar.SIHUserActivity;
import com.velvalio.actionbar.Settings;
import com.velvalio.actionbar.SleepFragment;
import com.velvalio.actionbar.WaterFragment;
import com.velvalio.actionbar.WeightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

@RunWith(StandInRunner.class)
public class LoginFlowTest {

	@Test
	public void menuEntriesAndDashboardTilesOpenTheirScreens() {
		Flow.app();
		Flow.member("walker2", "secret2");
		Activity main = Flow.login("walker2", "secret2");
		Object[][] tiles = { { R.id.tile_activity_dashboard, SIHUserActivity.class }, { R.id.tile_food_dashboard, FoodFragment.class },
				{ R.id.tile_water_dashboard, WaterFragment.class }, { R.id.tile_sleep_dashboard, SleepFragment.class },
				{ R.id.tile_weight_dashboard, WeightFragment.class }, { R.id.friend_dashboard, AddFriendstoWidget.class } };
		for (Object[] tile : tiles) {
			// Without this return to the dashboard, the next tile id would be looked up on the
			// screen the previous tile opened.
			Flow.click(main, R.id.home_bottombar);
			Flow.click(main, (Integer) tile[0]);
			// getClass() is compared for equality, so a subclass of the expected screen would
			// fail.
			assertEquals(tile[1], Flow.screen(main).getClass());
		}
		Object[][] entries = { { R.string.my_profile_profile, Friends.class }, { R.string.add_friends_widget_title, AddFriendstoWidget.class },
				{ R.string.groups_tv_header, Groups.class }, { R.string.reconmended_location_title, ReconmendedLocation.class },
				{ R.string.magazine_title, NamatMagazines.class }, { R.string.settings_lable, Settings.class },
				{ R.string.about_us_screen_title, AboutUs.class } };
		for (Object[] entry : entries) {
			Flow.click(main, R.id.home_bottombar);
			Flow.menu(main, (Integer) entry[0]);
			assertEquals(entry[1], Flow.screen(main).getClass());
		}
	}
}
