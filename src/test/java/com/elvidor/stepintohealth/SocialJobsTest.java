/*
 * Drives the profile, friends, clubs and ranking screens end to end: members are created on the
 * loopback service the runner starts, most tests log one in, and results are read back from the
 * screens and by calling the app's own web-service classes. Every test begins with Flow.app() and
 * registers its members before any login. A second member on the same device is reached by
 * otherPhone() and then another login. Several checks read static lists and fields on
 * SIH_Constants that the screens fill, and steps() repoints SIH_Constants.strMemberShipNumber only
 * for the length of one call. The helpers at the end find views by their visible texts, not by
 * ids.
 */
package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.velvalio.actionbar.Friends;
import com.velvalio.actionbar.NotificationService;
import com.velvalio.actionbar.prfle.EditMyProfileStep2;
import com.zentezo.model.LoginUserData;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.FriendRequest_WS;
import com.zentezo.webservices.ProfileDetailsWS;
import com.zentezo.webservices.StepSyncOldLogic_WS;
import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.LogActivityOfflineMode;
import com.velvalio.actionbar.prfle.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Config installs both empty shadows for every test in the class; a shadow class with no
 * implementation methods overrides nothing, so TabHost and its tab specs run their framework code.
 */
@RunWith(StandInRunner.class)
@Config(shadows = { SocialJobsTest.RealTabHost.class, SocialJobsTest.RealTabSpec.class })
public class SocialJobsTest {

	/** Robolectric's own TabHost shadow fakes the tabs and finds no TabWidget in a fragment; the real TabHost runs instead. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// Empty like RealTabHost, so the tab specs handed to the real TabHost are not faked either.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void myProfileFromMenuShowsHeaderAndTabs() {
		Flow.app();
		Flow.member("prof1", "pw1");
		// These details are what the header and Me panel are checked against below: gender "0"
		// must read Female, nationality id 3 must show as the country name with a flag, and age 41
		// must fill the age field.
		Flow.complete("prof1", "pw1", d -> { d.setGender("0"); d.setNationalityid(3); d.setAge(41); });
		Activity main = Flow.login("prof1", "pw1");
		// three hours logged yesterday do not count towards today's activity level
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// The start is yesterday's local date at a fixed 08:00. The level-1 label expected below
		// shows that this log did not raise today's activity level.
		hardExercise(main, "past1", new SimpleDateFormat("yyyy-MM-dd'T'08:00:00", Locale.US).format(yesterday.getTime()));
		Flow.menu(main, R.string.my_profile_profile);
		assertTrue(Flow.screen(main) instanceof Friends);

		View root = Flow.screen(main).getView();
		String header = Flow.text(root);
		assertTrue(header, header.contains("prof1"));
		assertTrue(header, header.contains("Female"));
		assertTrue(header, header.contains("United Arab Emirates"));
		// The member-since text must be digits, three word characters and four digits, separated
		// by slashes.
		assertTrue(header, ((TextView) root.findViewById(R.id.member_since_date_profile)).getText().toString().matches("\\d+/\\w{3}/\\d{4}"));
		assertNotNull(((ImageView) root.findViewById(R.id.flag_image_profile)).getDrawable());

		// The age and activity-level fields are read only after the Me panel has been clicked.
		Flow.click(root.findViewById(R.id.me_relativelayout));
		assertEquals("41", ((TextView) root.findViewById(R.id.age_me_profile)).getText().toString());
		assertEquals(main.getString(R.string.my_profile_frame_size_level_1), Flow.text(root, R.id.activityname_myprofile));
		// The public panel must still show the member's name.
		Flow.click(root.findViewById(R.id.public_relativelayout));
		assertTrue(Flow.text(root).contains("prof1"));
	}

	@Test
	public void editMyProfileSavesNameAndPhoto() {
		Flow.app();
		Flow.member("edit1", "pw1", "2");
		Activity main = Flow.login("edit1", "pw1");
		// three hours at MET 11 put the member in the top activity level
		hardExercise(main, "run1", SIH_Constants.getCurrentDate() + "T08:00:00");
		Flow.menu(main, R.string.my_profile_profile);
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));

		View step1 = Flow.screen(main).getView();
		// The form opens filled from the member record, with the nationality spinner already at
		// position 1.
		assertEquals(1, ((Spinner) step1.findViewById(R.id.nationality_account)).getSelectedItemPosition());
		Flow.type(step1, R.id.display_account, "Edith");
		// This number has only seven digits, yet the toast names the leading 4. The leading-digit
		// rule is therefore reported before the length rule.
		Flow.type(step1, R.id.phone_account, "4412345");
		Flow.click(step1.findViewById(R.id.complete_account));
		assertEquals("Mobile number should not start with 4", ShadowToast.getTextOfLatestToast());
		Flow.type(step1, R.id.phone_account, "55123456");
		// Ticking the pedometer option here is what makes the stored pedometer preference read "1"
		// at the end.
		Flow.click(step1.findViewById(R.id.pedometer_account));
		Flow.click(step1.findViewById(R.id.complete_account));
		// A laid-out scale image with a positive width shows that the form's second step is now
		// displayed.
		assertTrue(step1.getRootView().findViewById(R.id.scale_image).getWidth() > 0);

		// photo from the gallery, cropped and shown
		Flow.click(step1.getRootView().findViewById(R.id.imageView_photo));
		// Item 1 of the photo chooser is the gallery choice, so the next activity started for a
		// result must be an ACTION_PICK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/1");
		// The content resolver serves the generated PNG for the picked URI, so the app can decode
		// an image without a gallery.
		shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// Returning the pick starts the crop activity. crop() runs it, and its answer is fed back;
		// after that the photo view must hold a drawable and the encoded crop string must be
		// non-empty.
		ShadowActivityResult crop = crop(main);
		shadowOf(main).receiveResult(crop.intent, crop.code, crop.data);
		assertNotNull(EditMyProfileStep2.imge_view_photo.getDrawable());
		assertTrue(SIH_Constants.strAccountSetUpPhoto_CropEncoded.length() > 0);

		// a new birth date
		Flow.click(step1.getRootView().findViewById(R.id.date_of_birth_im_edit));
		DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based: month 4 is May, so the service stores the birth date
		// as 1980-05-10.
		dob.updateDate(1980, 4, 10);
		Flow.click(dob.getButton(DatePickerDialog.BUTTON_POSITIVE));

		Flow.click(step1.getRootView().findViewById(R.id.complete));
		assertEquals("com.zentezo.sih.dashbrd.DashBoard", Flow.screen(main).getClass().getName());
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("Edith"));
		Flow.menu(main, R.string.my_profile_profile);
		View profile = Flow.screen(main).getView();
		assertTrue(Flow.text(profile).contains("Edith"));
		Flow.click(profile.findViewById(R.id.me_relativelayout));
		// The expected age is the plain difference between the current calendar year and 1980.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1980),
				((TextView) profile.findViewById(R.id.age_me_profile)).getText().toString());
		// The record is read back from the service, not from the screens, so these checks prove
		// the save reached it.
		LoginUserData stored = ProfileDetailsWS.ParseLoginScreenResponse(ProfileDetailsWS.getProfileDetailsWSCall(SIH_Constants.strMemberShipNumber, main));
		assertEquals("1980-05-10", stored.getBirthdate());
		assertEquals("1", stored.getPedometerpreference());
		assertEquals("Level-5", stored.getActivitylevel());
		assertTrue(stored.photo, stored.photo.contains("/MemberPhotos/sihuser"));
	}


	@Test
	public void friendRequestAcceptedMakesBothFriends() {
		Flow.app();
		// The asker's number is kept, and the taker is made the current member, so the request
		// answer below is sent as the taker.
		String asker = Flow.member("asker3", "pw3");
		SIH_Constants.strMemberShipNumber = Flow.member("taker3", "pw3");
		// an answer to a request never sent makes no friends
		FriendRequest_WS.getFriendRequestWSCall(asker, "true");
		Activity a = Flow.login("asker3", "pw3");
		Flow.menu(a, R.string.my_profile_profile);
		assertEquals("You have no friends yet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Flow.click(Flow.screen(a).getView().findViewById(R.id.add_frnds_profile));
		View add = Flow.screen(a).getView();
		// A search of only spaces must hide the results layout.
		Flow.type(add, R.id.search_addfriends, "  ");
		Flow.click(add.findViewById(R.id.searchicon_addfriends));
		assertEquals(View.GONE, add.findViewById(R.id.lly_addfriends).getVisibility());
		Flow.type(add, R.id.search_addfriends, "taker");
		Flow.click(add.findViewById(R.id.searchicon_addfriends));
		// The result is found as the clickable view whose texts include the name, not by its
		// position in the list.
		Flow.click(clickable(add.findViewById(android.R.id.list), "taker3"));
		assertEquals(a.getString(R.string.request_sent_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// With the stored login cleared, the next Flow.login goes through the login form as a
		// different member.
		otherPhone();
		Activity b = Flow.login("taker3", "pw3");
		// Runs the NotificationService that was started, so its work is done before the
		// notification button is clicked.
		Flow.runStarted(NotificationService.class);
		Flow.click(Flow.actionBar(R.id.noti_customactionbar));
		Flow.click(clickable(Flow.screen(b).getView(), "invited you to be friend"));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("asker3 invited you to be friend", shadowOf(ask).getMessage());
		Flow.click(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
		Flow.menu(b, R.string.my_profile_profile);
		// Both sides must now list each other: the taker sees asker3 here, and the asker sees
		// taker3 after logging back in.
		assertNotNull(clickable(Flow.screen(b).getView(), "asker3"));

		otherPhone();
		a = Flow.login("asker3", "pw3");
		Flow.menu(a, R.string.my_profile_profile);
		assertNotNull(clickable(Flow.screen(a).getView(), "taker3"));
	}

	@Test
	public void friendRowsOpenFriendsProfilesWithTheirBadgeAndHealthScore() {
		Flow.app();
		String mine = Flow.member("seer4", "pw4");
		String other = Flow.member("seen4", "pw4");
		String slow = Flow.member("seen4slow", "pw4");
		// Only seen4 is given an age, which its public profile must show as 52.
		Flow.complete("seen4", "pw4", d -> d.setAge(52));
		Flow.befriend(mine, other);
		Flow.befriend(mine, slow);
		// Today's steps are synced as each friend, one high count and one low, so the two friends'
		// scores and badges differ.
		steps(other, 456000);
		steps(slow, 2100);
		Activity main = Flow.login("seer4", "pw4");
		Flow.menu(main, R.string.my_profile_profile);
		// health score and badge follow each friend's own steps: in the list, the search and the profile
		assertEquals("100", SIH_Constants.arrFriendsProfileData_Instanc.get(0).HealthScore);
		// The list is read by index: seen4 at 0 with 100, seen4slow at 1 with 21. The search
		// results below are expected in the same order.
		assertEquals("21", SIH_Constants.arrFriendsProfileData_Instanc.get(1).HealthScore);
		ListView friends = (ListView) Flow.screen(main).getView().findViewById(android.R.id.list);
		// Row 1 is the slower friend; its public profile must show badge 1 and the same score the
		// list held.
		Flow.click(clickable(Flow.row(friends, 1), "seen4slow"));
		assertEquals("1", Flow.text(Flow.screen(main).getView(), R.id.badge_public_profile));
		assertEquals("21", Flow.text(Flow.screen(main).getView(), R.id.heartscore_public_profile));
		Flow.menu(main, R.string.my_profile_profile);
		Flow.click(Flow.screen(main).getView().findViewById(R.id.add_frnds_profile));
		Flow.type(Flow.screen(main).getView(), R.id.search_addfriends, "seen4");
		Flow.click(Flow.screen(main).getView().findViewById(R.id.searchicon_addfriends));
		assertEquals("100", SIH_Constants.arrAddUnFriendData_Instanc.get(0).HealthScore);
		assertEquals("21", SIH_Constants.arrAddUnFriendData_Instanc.get(1).HealthScore);
		Flow.menu(main, R.string.my_profile_profile);
		Flow.click(clickable(Flow.screen(main).getView(), "seen4"));

		View profile = Flow.screen(main).getView();
		// The custom action bar title is the friend's name followed by " Profile".
		assertEquals("seen4 Profile", ((TextView) Flow.actionBar(R.id.title_customactionbar)).getText().toString());
		assertEquals("seen4", ((TextView) profile.findViewById(R.id.member_name_profile_public)).getText().toString());
		assertEquals("10000", ((TextView) profile.findViewById(R.id.steps_public_profile)).getText().toString());
		assertEquals("52", ((TextView) profile.findViewById(R.id.age_public_profile)).getText().toString());
		assertEquals("5", Flow.text(profile, R.id.badge_public_profile));
		assertEquals("100", Flow.text(profile, R.id.heartscore_public_profile));
	}

	@Test
	public void clubCreatedIsListedWithMembersAndSteps() {
		Flow.app();
		Flow.member("club5", "pw5");
		Activity main = Flow.login("club5", "pw5");
		Flow.menu(main, R.string.my_profile_profile);
		// The clubs screen opens with an alert while the member belongs to no club.
		Flow.click(Flow.screen(main).getView().findViewById(R.id.add_grp_layout));
		View clubs = Flow.screen(main).getView();
		assertEquals("You are not a member of any club yet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		Flow.click(clubs.findViewById(R.id.create_group));
		// An empty club name is refused by a toast before any club is made.
		assertEquals("Please enter the club name", ShadowToast.getTextOfLatestToast());
		Flow.type(clubs, R.id.name_et_group, "Striders5");
		Flow.click(clubs.findViewById(R.id.create_group));
		AlertDialog made = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation names the club with a space on each side, and the check includes both
		// spaces.
		assertTrue(shadowOf(made).getMessage().toString().contains(" Striders5 "));
		Flow.click(made.getButton(AlertDialog.BUTTON_POSITIVE));
		// The club row is looked up among the list's direct children, and the number 1 must be
		// among its texts.
		List<String> row = Flow.texts(clickableOrRow(clubs, "Striders5"));
		assertTrue(row.toString(), row.contains("1"));

		// a reload that finds no clubs (the service cannot be reached) leaves no row shown
		Flow.type(clubs, R.id.name_et_group, "Striders5b");
		Flow.click(clubs.findViewById(R.id.create_group));
		made = ShadowAlertDialog.getLatestAlertDialog();
		Flow.clickUnanswered(made.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("You are not a member of any club yet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The list must have no children at all, not merely hidden ones.
		assertEquals(0, ((ViewGroup) clubs.findViewById(android.R.id.list)).getChildCount());
	}

	// ------------------------------------------------------------------ rules

	@Test
	public void friendRankCountsFewerStepsAndTopWalkersComeFifteenToAPage() {
		Flow.app();
		String me = Flow.member("rank6", "pw6");
		String low = Flow.member("rank6low", "pw6");
		String mid = Flow.member("rank6mid", "pw6");
		Flow.befriend(me, low);
		Flow.befriend(me, mid);
		// This member's 700000 steps beat both friends' 100 and 200, and the add-friends widget is
		// then expected to read 3/1.
		steps(me, 700000);
		steps(low, 100);
		steps(mid, 200);
		// Fifteen more members make 18 in all, more than the 15 the top-walkers list must hold.
		for (int i = 0; i < 15; i++) {
			Flow.member("rank6x" + i, "pw6");
		}
		Activity main = Flow.login("rank6", "pw6");
		Flow.menu(main, R.string.add_friends_widget_title);
		assertEquals("3/1", ((TextView) Flow.screen(main).getView().findViewById(R.id.rank_addfriendwidget)).getText().toString());

		Flow.menu(main, R.string.my_profile_profile);
		View profile = Flow.screen(main).getView();
		Flow.click(profile.findViewById(R.id.public_relativelayout));
		ListView walkers = (ListView) profile.findViewById(R.id.topwalkers_public_profile);
		// getCount() is the adapter's whole list, not what fits on screen, so exactly 15 confirms
		// the page size.
		assertEquals(15, walkers.getAdapter().getCount());
		// The first row is drawn straight through the adapter with no view to reuse; its first
		// text is the member's name.
		List<String> first = Flow.texts(walkers.getAdapter().getView(0, null, walkers));
		assertEquals("rank6", first.get(0));
		// The step count may be shown with or without digit grouping.
		assertTrue(first.toString(), first.contains("700,000") || first.contains("700000"));

		// on the walkers tab a range the service cannot answer shows none, and the next range shows them again
		Flow.click(profile.findViewById(R.id.lly_topwalkers_public_profile));
		// The weekly range goes unanswered; choosing monthly afterwards must make the list visible
		// again with a full page.
		Flow.clickUnanswered(profile.findViewById(R.id.weekly_public_profile));
		Flow.click(profile.findViewById(R.id.monthly_public_profile));
		assertEquals(View.VISIBLE, walkers.getVisibility());
		assertEquals(15, walkers.getAdapter().getCount());
	}

	@Test
	public void activityLevelBandsTheDailyActivityOverTheBmr() {
		Flow.app();
		ArrayList<ActivityLogObject> none = new ArrayList<ActivityLogObject>();
		// no history: PAL is the 1.1 baseline
		assertEquals("1", MeFragment.CalculateActivityLevel("MALE", 170, 70, 30, none));
		// 80 minutes at MET 8: PAL 1.63 for a man, 1.70 for a woman (lower BMR)
		assertEquals("3", MeFragment.CalculateActivityLevel("MALE", 170, 70, 30, logs("8", "1.20")));
		// Durations are hours.minutes strings: "1.20" is 1 h 20 min = 80 minutes, "1.50" is 110
		// minutes and "3.0" is three hours. EditMyProfileStep2 has its own static
		// CalculateActivityLevel, which must agree with MeFragment on the same case.
		assertEquals("3", EditMyProfileStep2.CalculateActivityLevel("MALE", 170, 70, 30, logs("8", "1.20")));
		assertEquals("3", MeFragment.CalculateActivityLevel("FEMALE", 170, 70, 30, logs("8", "1.20")));
		// 110 minutes at MET 8: a woman passes 1.9 (1.93), a man does not (1.82)
		assertEquals("4", MeFragment.CalculateActivityLevel("FEMALE", 170, 70, 30, logs("8", "1.50")));
		// The man's 1.82 stays in band 3 while the woman's 1.93 reaches band 4.
		assertEquals("3", MeFragment.CalculateActivityLevel("MALE", 170, 70, 30, logs("8", "1.50")));
		// three hours at MET 11: the top band
		assertEquals("5", MeFragment.CalculateActivityLevel("MALE", 170, 70, 30, logs("11", "3.0")));
	}

	@Test
	public void editFormRefusesBadInputAndNeedsWifiToSave() {
		Flow.app();
		Flow.member("check7", "pw7");
		Activity main = Flow.login("check7", "pw7");
		Flow.menu(main, R.string.my_profile_profile);
		Flow.click(Flow.actionBar(R.id.edit_customactionbar));
		View step1 = Flow.screen(main).getView();
		View next = step1.findViewById(R.id.complete_account);
		// The display name has 17 characters, one more than the 16 allowed.
		Flow.type(step1, R.id.display_account, "Seventeen letters");
		Flow.click(next);
		assertEquals(" Display name should be within 1 and 16 character", ShadowToast.getTextOfLatestToast());
		Flow.type(step1, R.id.display_account, "Check");
		((Spinner) step1.findViewById(R.id.nationality_account)).setSelection(0);
		// Position 0 of the nationality spinner counts as no choice.
		Flow.click(next);
		assertEquals("Please chose nationality option", ShadowToast.getTextOfLatestToast());
		((Spinner) step1.findViewById(R.id.nationality_account)).setSelection(3);
		// Seven digits are refused, because the number must have eight.
		Flow.type(step1, R.id.phone_account, "5512345");
		Flow.click(next);
		assertEquals("Please enter 8 digit mobile number ", ShadowToast.getTextOfLatestToast());
		Flow.type(step1, R.id.phone_account, "55123456");
		Flow.click(next);

		View step2 = step1.getRootView();
		// 90 is below the 100 cm lower bound.
		Flow.type(step2, R.id.scroll_height_et, "90");
		Flow.click(step2.findViewById(R.id.complete));
		assertEquals("Height should be between 100 to 300 cms", ShadowToast.getTextOfLatestToast());
		Flow.type(step2, R.id.scroll_height_et, "180");
		// With Wi-Fi off, the save click brings up the internet alert; after Wi-Fi is turned back
		// on, the same click saves.
		Flow.wifi(false);
		Flow.click(step2.findViewById(R.id.complete));
		assertEquals(main.getString(R.string.is_internet_on), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Flow.wifi(true);
		Flow.click(step2.findViewById(R.id.complete));
		Flow.menu(main, R.string.my_profile_profile);
		// The nationality chosen at position 3 must appear on the profile by name.
		assertTrue(Flow.text(Flow.screen(main).getView()).contains("United Arab Emirates"));
	}

	@Test
	public void searchFilterRepeatedAndRejectedRequestsAndOfflineFriends() {
		Flow.app();
		String me = Flow.member("ask8", "pw8");
		Flow.member("pal8a", "pw8");
		Flow.member("pal8b", "pw8");
		// old8 is a friend before the login, so it must be in the friends list cached on the first
		// load.
		Flow.befriend(me, Flow.member("old8", "pw8"));
		Activity a = Flow.login("ask8", "pw8");
		Flow.menu(a, R.string.my_profile_profile);
		Flow.click(Flow.screen(a).getView().findViewById(R.id.add_frnds_profile));
		View add = Flow.screen(a).getView();
		ListView found = (ListView) add.findViewById(android.R.id.list);
		Flow.type(add, R.id.search_addfriends, "pal8");
		Flow.click(add.findViewById(R.id.searchicon_addfriends));
		assertEquals(2, found.getAdapter().getCount());
		// Typing a longer term narrows the results already shown, without another search click.
		Flow.type(add, R.id.search_addfriends, "pal8b");
		assertEquals(1, found.getAdapter().getCount());
		Flow.click(clickable(found, "pal8b"));
		// A second request to the same member is refused with an alert and is not counted as a new
		// one.
		Flow.click(clickable(found, "pal8b"));
		assertEquals("This Member Already Raised the Request.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// the service out of reach: the failure is told as such, not as a raised request
		Flow.clickUnanswered(clickable(found, "pal8b"));
		assertEquals(a.getString(R.string.error_msg_connection_failed), ShadowToast.getTextOfLatestToast());

		otherPhone();
		Activity b = Flow.login("pal8b", "pw8");
		Flow.runStarted(NotificationService.class);
		Flow.click(Flow.actionBar(R.id.noti_customactionbar));
		Flow.click(clickable(Flow.screen(b).getView(), "invited you to be friend"));
		// pal8b accepts through the positive button of the request alert.
		Flow.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Flow.menu(b, R.string.my_profile_profile);
		assertEquals(b.getString(R.string.friends_msg_alert), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// without Wi-Fi the friends list comes from the rows cached on the last load
		otherPhone();
		// The first load on Wi-Fi fills the cache; the second load, made with Wi-Fi off, must be
		// drawn from it.
		a = Flow.login("ask8", "pw8");
		Flow.menu(a, R.string.my_profile_profile);
		Flow.wifi(false);
		Flow.menu(a, R.string.my_profile_profile);
		List<String> shown = Flow.texts(Flow.screen(a).getView());
		assertTrue(shown.toString(), shown.contains("old8") && !shown.contains("pal8b"));
	}

	// ------------------------------------------------------------------ helpers

	/** Three hours at MET 11 from the given start, stored through the app's own activity log. */
	private static void hardExercise(Activity main, String id, String start) {
		// The app's activity-log store is opened around the insert. The log object comes from
		// logs(), so it carries MET 11 and a duration of 3.0, and only its id and start are set
		// here.
		LogActivityOfflineMode ops = new LogActivityOfflineMode(main);
		ops.open();
		ActivityLogObject run = logs("11", "3.0").get(0);
		run.activityId = id;
		run.exerciseData = start;
		LogActivityOfflineMode.logingUserActivities(run);
		ops.close();
	}

	private static ArrayList<ActivityLogObject> logs(String met, String duration) {
		ActivityLogObject log = new ActivityLogObject();
		log.met = met;
		log.duration = duration;
		ArrayList<ActivityLogObject> list = new ArrayList<ActivityLogObject>();
		list.add(log);
		return list;
	}

	/** Today's steps of a member, uploaded through the app's own step sync call. */
	private static void steps(String member, int count) {
		// The sync call is made while strMemberShipNumber names the given member, and the previous
		// value is put back, so the logged-in member is unchanged afterwards.
		String before = SIH_Constants.strMemberShipNumber;
		SIH_Constants.strMemberShipNumber = member;
		Calendar now = Calendar.getInstance();
		// The step record is the day as yyyyMMdd, then the count and two zero fields, joined by
		// dots; for 2100 steps it ends in .2100.0.0. The second argument is the current timestamp.
		StepSyncOldLogic_WS.syncSteps(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now.getTime()) + "." + count + ".0.0",
				new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(now.getTime()), 1);
		SIH_Constants.strMemberShipNumber = before;
	}

	/** As on another phone: no stored login, so the launcher shows the login form. */
	private static void otherPhone() {
		// commit() writes synchronously, so the next login already reads IsLogin as false.
		RuntimeEnvironment.getApplication().getSharedPreferences("SIH", 0).edit().putBoolean("IsLogin", false).commit();
	}

	/** The list row (a direct child of the list) that shows text. */
	private static View clickableOrRow(View root, String text) {
		// Only direct children of the list are searched, and the first one whose texts contain the
		// text is returned. If none match, an AssertionError lists every text in the list.
		ViewGroup list = (ViewGroup) root.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Flow.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not listed in " + Flow.texts(list));
	}

	// Holds the crop activity's answer: the intent that started it, its result code and its result
	// intent.
	private static class ShadowActivityResult {
		Intent intent;
		int code;
		Intent data;
	}

	/** Runs the crop activity MainActivity started and returns what it answered. */
	private static ShadowActivityResult crop(Activity main) {
		ShadowActivityResult r = new ShadowActivityResult();
		// The next activity started for a result must be the crop request; the crop activity is
		// then built from that same intent.
		r.intent = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity crop = org.robolectric.Robolectric.buildActivity(eu.janmuller.android.simplecropimage.CropImage.class, r.intent).setup().get();
		// The result code and intent are read right after setup, so the crop activity must set its
		// result while it starts.
		r.code = shadowOf(crop).getResultCode();
		r.data = shadowOf(crop).getResultIntent();
		return r;
	}

	private static byte[] png() {
		// A blank 40 by 30 ARGB bitmap is enough for the app to decode and crop.
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The clickable view under root whose texts include text, or null. */
	private static View clickable(View root, String text) {
		// A view matches only if it has a click listener and its own subtree's texts include the
		// text. The view is checked before its children, so a clickable container wins over a
		// clickable child inside it.
		if (root.hasOnClickListeners() && Flow.texts(root).contains(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = clickable(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		// When nothing matches, the result is null; tests that check presence wrap the call in
		// assertNotNull.
		return null;
	}
}
