package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ComponentCaller;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.acntsetp.AccountScreenStep1;
import com.zentezo.sih.acntsetp.AccountScreenStep2;
import com.zentezo.sih.acntsetp.AccountSetUpScreen;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.ForgotPassword;
import com.zentezo.sihplus.activities.LoginScreen;
import com.zentezo.sihplus.activities.MainActivity;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.sihplus.activities.SignUpScreen;
import com.zentezo.webservices.ProfileDetailsWS;
import com.zentezo.webservices.SignUp_WS;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs from the launcher against the service stand-in: start, log in, quick sign-up,
 * forgot password, language and the two-step account set-up; then the checks they rest on.
 */
@RunWith(StandInRunner.class)
@Config(shadows = { AccountJobsTest.RealTabHost.class, AccountJobsTest.RealTabSpec.class, AccountJobsTest.RealTabActivity.class,
		AccountJobsTest.RealActivityGroup.class, AccountJobsTest.StepActivities.class })
public class AccountJobsTest {

	// Robolectric's own TabHost, TabSpec, TabActivity and ActivityGroup shadows keep tabs in a list and
	// start no step; these empty shadows let the platform code run instead. The platform's
	// LocalActivityManager needs a full ActivityThread, so StepActivities starts each step as
	// Robolectric starts activities and hands it on as the step of the tab host, as on a phone.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	// Extending ShadowActivity keeps Robolectric's activity bookkeeping, such as started and
	// result intents, for the host activities while their platform code runs.
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	// Keyed by tab id, each step is built once and reused when its tab is started again; current
	// is simply the step started last.
	@Implements(LocalActivityManager.class)
	public static class StepActivities {
		/**
		 * The shadowed manager itself, read only for its mParent field, which holds the tab host
		 * activity.
		 */
		@RealObject
		private LocalActivityManager real;
		private final Map<String, Activity> steps = new HashMap<String, Activity>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = steps.get(id);
			if (current == null) {
				// A new step goes through create, start, postCreate and resume so its views exist
				// and are laid out before the tab host shows it.
				current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.create().start().postCreate(null).resume().get();
				// Copying mParent and the shadow parent makes step.getParent() return the host,
				// and mEmbeddedID records the tab id that result() later uses to route activity
				// results.
				Activity host = ReflectionHelpers.getField(real, "mParent");
				ReflectionHelpers.setField(current, "mParent", host);
				shadowOf(current).setParent(host);
				ReflectionHelpers.setField(current, "mEmbeddedID", id);
				steps.put(id, current);
			}
			// The window is returned both for a new and for a reused step, so the tab host shows
			// the same instance each time.
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return steps.get(id);
		}
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void startShowsLoginFormThenAStoredMemberGoesStraightToDashboard() {
		Application app = Flow.app();
		String number = Flow.member("start6", "secret1");
		Activity start = Flow.launch();
		assertEquals(LoginScreen.class, start.getClass());
		assertTrue(start.findViewById(R.id.button_login).isShown());
		Flow.login("start6", "secret1");

		// The second launch must skip the login form because the member from the first login is
		// stored.
		Activity again = Flow.launch();
		assertEquals(MainActivity.class, again.getClass());
		assertTrue(Flow.screen(again) instanceof DashBoard);
		MemberInfoDataModel db = new MemberInfoDataModel(app);
		db.open();
		assertEquals(number, db.getAuthmemberData().getMembershipnumber());
		db.close();
	}

	@Test
	public void logInShowsTheServersAnswerAndTakesAQuickMemberToAccountSetUp() {
		Flow.app();
		SignUp_WS.getRegistrationPageData("quick6", "secret1", "quick6@example.com");
		Activity login = Flow.launch();
		Flow.type(login, R.id.user_name_login, "quick6");
		Flow.type(login, R.id.password_login, "wrong1");
		Flow.click(login, R.id.button_login);
		assertEquals(login.getString(R.string.login_screen_error_msg), Flow.text(login, R.id.failed_login));
		assertEquals(login, Flow.follow(login));

		Flow.type(login, R.id.password_login, "secret1");
		Flow.click(login, R.id.button_login);
		// A quick sign-up member with the right password lands on the set-up host showing step
		// one.
		Activity setup = Flow.follow(login);
		assertEquals(AccountSetUpScreen.class, setup.getClass());
		assertEquals(AccountScreenStep1.class, current(setup).getClass());
	}

	@Test
	public void quickSignUpThanksThenTheNewMemberLogsIn() {
		Flow.app();
		Activity login = Flow.launch();
		Flow.click(login, R.id.sign_up);
		Activity signUp = Flow.follow(login);
		assertEquals(SignUpScreen.class, signUp.getClass());
		Flow.type(signUp, R.id.user_name_signup, "newbie6");
		Flow.type(signUp, R.id.password_signup, "secret1");
		// a hyphen in the domain is a valid address
		Flow.type(signUp, R.id.email_signup, "newbie6@my-mail.com");
		Flow.click(signUp, R.id.quick_sign_up);

		// The thank-you dialog's positive button must lead back to the login screen, where the new
		// name and password work at once.
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(signUp.getString(R.string.quick_sign_up_thank_you), shadowOf(thanks).getTitle().toString());
		Flow.click(thanks.getButton(AlertDialog.BUTTON_POSITIVE));
		Activity back = Flow.follow(signUp);
		assertEquals(LoginScreen.class, back.getClass());
		Flow.type(back, R.id.user_name_login, "newbie6");
		Flow.type(back, R.id.password_login, "secret1");
		Flow.click(back, R.id.button_login);
		assertEquals(AccountSetUpScreen.class, Flow.follow(back).getClass());
	}

	@Test
	public void accountSetUpSendsAFullNameWithAnAmpersand() {
		Flow.app();
		Activity setup = quickMemberAtSetUp("amp6");
		fillStep1(current(setup));
		Flow.type(current(setup), R.id.fullname_account, "Tom & Jerry");
		Flow.click(current(setup), R.id.complete_account);
		Activity step2 = current(setup);
		fillStep2(step2);
		Flow.click(step2, R.id.complete);
		Activity main = Flow.follow(setup);
		assertEquals(MainActivity.class, main.getClass());
		assertEquals("Tom & Jerry", ProfileDetailsWS.ParseLoginScreenResponse(
				ProfileDetailsWS.getProfileDetailsWSCall(SIH_Constants.strMemberShipNumber, main)).getFullname());
	}

	@Test
	public void forgotPasswordAnswersAKnownAndAnUnknownAddress() {
		Flow.app();
		Flow.member("forgot6", "secret1");
		Activity login = Flow.launch();
		Flow.click(login, R.id.forgot_password);
		Activity forgot = Flow.follow(login);
		assertEquals(ForgotPassword.class, forgot.getClass());

		Flow.type(forgot, R.id.email_forgot_password, "forgot6@example.com");
		Flow.click(forgot, R.id.send_forgot_password);
		assertEquals(forgot.getString(R.string.forgot_password_sent), Flow.text(forgot, R.id.message_forgot_password));
		Flow.type(forgot, R.id.email_forgot_password, "nobody6@example.com");
		Flow.click(forgot, R.id.send_forgot_password);
		assertEquals("This email address is not registered", Flow.text(forgot, R.id.message_forgot_password));
	}

	@Test
	public void languageLinksSwitchAndTheChoiceHoldsOnTheNextStart() {
		Flow.app();
		Activity login = Flow.launch();
		assertEquals(login.getString(R.string.lyb_login), Flow.text(login, R.id.button_login));
		Flow.click(login, R.id.language_preference);
		assertEquals(arabic(R.string.lyb_login), Flow.text(Flow.follow(login), R.id.button_login));

		Activity next = Flow.launch();
		assertEquals(arabic(R.string.lyb_login), Flow.text(next, R.id.button_login));
		Flow.click(next, R.id.sign_up);
		Activity signUp = Flow.follow(next);
		assertEquals(arabic(R.string.lyb_quick_sign_up), Flow.text(signUp, R.id.quick_sign_up));
		Flow.click(signUp, R.id.language_change);
		assertEquals(english(R.string.lyb_quick_sign_up), Flow.text(Flow.follow(signUp), R.id.quick_sign_up));

		assertEquals(english(R.string.lyb_login), Flow.text(Flow.launch(), R.id.button_login));
	}

	@Test
	public void accountSetUpRegistersTheProfileWithACroppedPhotoAndOpensMain() throws Exception {
		Application app = Flow.app();
		Activity setup = quickMemberAtSetUp("setup6");
		Activity step1 = current(setup);
		fillStep1(step1);
		Flow.click(step1, R.id.complete_account);
		Activity step2 = current(setup);
		assertEquals(AccountScreenStep2.class, step2.getClass());
		// A width above 0 shows the step was laid out by the time it is current.
		assertTrue(step2.findViewById(R.id.scale_image).getWidth() > 0);

		Flow.click(step2, R.id.imageView_photo);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(app.getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
		// The request codes come from AccountScreenStep2 because the result is routed to that
		// step, not to MainActivity.
		result(step2, AccountScreenStep2.REQUEST_CODE_GALLERY, new Intent().setData(Uri.fromFile(photo)));
		Activity crop = Robolectric.buildActivity(CropImage.class, Flow.next()).setup().get();
		result(step2, AccountScreenStep2.REQUEST_CODE_CROP_IMAGE, shadowOf(crop).getResultIntent());
		Bitmap shown = ((BitmapDrawable) ((ImageView) step2.findViewById(R.id.imageView_photo)).getDrawable()).getBitmap();
		assertEquals(20, shown.getWidth());
		assertEquals(20, shown.getHeight());

		fillStep2(step2);
		Flow.click(step2, R.id.complete);
		Activity main = Flow.follow(setup);
		assertEquals(MainActivity.class, main.getClass());
		LoginUserData stored = ProfileDetailsWS.ParseLoginScreenResponse(
				ProfileDetailsWS.getProfileDetailsWSCall(SIH_Constants.strMemberShipNumber, main));
		// The stored values are the ones typed by fillStep1 and fillStep2, with the medium frame
		// stored as "M".
		assertEquals("Setup Six", stored.getFullname());
		assertEquals("28412345678", stored.getQatarid());
		assertEquals("M", stored.getFramesize());
		assertTrue(stored.getPhoto(), stored.getPhoto().contains("/MemberPhotos/sihuser"));
	}

	@Test
	public void skipOnEitherSetUpStepOpensMain() {
		Flow.app();
		Activity setup = quickMemberAtSetUp("skipone6");
		Flow.click(current(setup), R.id.skip_registration_account);
		assertEquals(setup.getString(R.string.skip_reg_msge), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Flow.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(MainActivity.class, Flow.follow(setup).getClass());

		// Clears the stored login flag so the next launch shows the login form again instead of
		// going straight to MainActivity, as happens for a stored member.
		setup.getSharedPreferences("SIH", 0).edit().putBoolean("IsLogin", false).commit();
		setup = quickMemberAtSetUp("skiptwo6");
		fillStep1(current(setup));
		Flow.click(current(setup), R.id.complete_account);
		Flow.click(current(setup), R.id.skip_registration);
		Flow.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(MainActivity.class, Flow.follow(setup).getClass());
	}

	// ---------------------------------------------------------------- checks

	@Test
	public void loginFormChecksAnswerWithTheirMessages() {
		// Each case leaves one check failing, in order: both fields empty, name empty, name too
		// short, a special character, password empty, a 1-character and a 13-character password.
		Flow.app();
		Activity login = Flow.launch();
		assertEquals(login.getString(R.string.enter_username_passowrd), loginToast(login, "", ""));
		assertEquals(login.getString(R.string.enter_username_to_user_field), loginToast(login, "", "secret1"));
		assertEquals(login.getString(R.string.enter_valid_username_char), loginToast(login, "abc", "secret1"));
		assertEquals(login.getString(R.string.special_charcter_not_allowed), loginToast(login, "ab#cd", "secret1"));
		assertEquals(login.getString(R.string.enter_password_to_pswd_field), loginToast(login, "walker", ""));
		assertEquals(login.getString(R.string.valid_password_character), loginToast(login, "walker", "x"));
		assertEquals(login.getString(R.string.valid_password_character), loginToast(login, "walker", "x234567890123"));

		// With Wi-Fi off the click must show a dialog and open no other screen.
		Flow.wifi(false);
		Flow.click(login, R.id.button_login);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(login, Flow.follow(login));
	}

	@Test
	public void signUpFormChecksAnswerWithTheirMessages() {
		Flow.app();
		SignUp_WS.getRegistrationPageData("taken6", "secret1", "taken6@example.com");
		Activity login = Flow.launch();
		Flow.click(login, R.id.sign_up);
		Activity s = Flow.follow(login);
		assertEquals(s.getString(R.string.enter_username_to_user_field), signUpToast(s, "", "secret1", "a@b.com"));
		assertEquals(s.getString(R.string.enter_valid_username_char), signUpToast(s, "abc", "secret1", "a@b.com"));
		assertEquals(s.getString(R.string.special_charcter_not_allowed), signUpToast(s, "ab-cd", "secret1", "a@b.com"));
		assertEquals(s.getString(R.string.enter_password_to_pswd_field), signUpToast(s, "walker", "", "a@b.com"));
		assertEquals(s.getString(R.string.valid_password_character), signUpToast(s, "walker", "short", "a@b.com"));
		assertEquals(s.getString(R.string.enter_email_id), signUpToast(s, "walker", "secret1", ""));
		assertEquals(s.getString(R.string.signup_valid_email_id), signUpToast(s, "walker", "secret1", "a@b"));
		assertEquals("User name already exists", signUpToast(s, "taken6", "secret1", "other6@example.com"));
	}

	@Test
	public void forgotPasswordFormChecksTheAddress() {
		// An empty address and one without a domain each get their own toast.
		Flow.app();
		Activity login = Flow.launch();
		Flow.click(login, R.id.forgot_password);
		Activity forgot = Flow.follow(login);
		Flow.type(forgot, R.id.email_forgot_password, "");
		Flow.click(forgot, R.id.send_forgot_password);
		assertEquals(forgot.getString(R.string.enter_email_id), ShadowToast.getTextOfLatestToast());
		Flow.type(forgot, R.id.email_forgot_password, "nobody@");
		Flow.click(forgot, R.id.send_forgot_password);
		assertEquals(forgot.getString(R.string.signup_valid_email_id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setUpStepOneChecksAnswerWithTheirMessages() {
		// fillStep1 makes every field valid first, so each later case breaks just the field it
		// types; the id cases are empty, 10 digits and 11 digits starting with 3.
		Flow.app();
		Activity s = current(quickMemberAtSetUp("stepone6"));
		fillStep1(s);
		assertEquals(s.getString(R.string.warng_qatarid), stepOneToast(s, R.id.qaterid_account, ""));
		assertEquals(s.getString(R.string.warng_validation_qatarid), stepOneToast(s, R.id.qaterid_account, "2841234567"));
		assertEquals(s.getString(R.string.warng_validation_qatarid), stepOneToast(s, R.id.qaterid_account, "38412345678"));
		Flow.type(s, R.id.qaterid_account, "28412345678");
		assertEquals("Please enter full name", stepOneToast(s, R.id.fullname_account, ""));
		Flow.type(s, R.id.fullname_account, "Step One");
		assertEquals("Please enter display name", stepOneToast(s, R.id.display_account, ""));
		assertEquals("Space not allowed in display name", stepOneToast(s, R.id.display_account, "ab cd"));
		assertEquals(" Display name should be within 1 and 16 character", stepOneToast(s, R.id.display_account, "abcdefghijklmnopq"));
		Flow.type(s, R.id.display_account, "stepone");
		((Spinner) s.findViewById(R.id.nationality_account)).setSelection(0);
		assertEquals("Please chose nationality option", stepOneToast(s, R.id.phone_account, "55123456"));
		((Spinner) s.findViewById(R.id.nationality_account)).setSelection(1);
		assertEquals("Please enter your mobile number", stepOneToast(s, R.id.phone_account, ""));
		assertEquals("Mobile number should not start with 4", stepOneToast(s, R.id.phone_account, "41234567"));
		assertEquals("Please enter 8 digit mobile number ", stepOneToast(s, R.id.phone_account, "5512"));
		// getParent() is the tab host here because StepActivities set it, and the failed checks
		// must leave step one showing.
		assertEquals(AccountScreenStep1.class, current(s.getParent()).getClass());
	}

	@Test
	public void setUpStepTwoChecksAnswerWithTheirMessages() {
		Flow.app();
		Activity setup = quickMemberAtSetUp("steptwo6");
		fillStep1(current(setup));
		Flow.click(current(setup), R.id.complete_account);
		Activity s = current(setup);
		// The checks fire in order height, weight, target weight, terms, frame size; then the
		// range checks are tried with 99, 301 and 24.
		assertEquals(s.getString(R.string.warng_height), stepTwoToast(s, R.id.scroll_height_et, ""));
		Flow.type(s, R.id.scroll_height_et, "175");
		assertEquals(s.getString(R.string.warng_weight), stepTwoToast(s, R.id.scroll_actual_weight_et, ""));
		Flow.type(s, R.id.scroll_actual_weight_et, "80");
		assertEquals(s.getString(R.string.warng_weight_terget), stepTwoToast(s, R.id.scroll_target_weight_et, ""));
		Flow.type(s, R.id.scroll_target_weight_et, "75");
		assertEquals(s.getString(R.string.warng_terms_conditions), stepTwoToast(s, R.id.scroll_target_weight_et, "75"));
		((CheckBox) s.findViewById(R.id.register_check)).setChecked(true);
		assertEquals(s.getString(R.string.warng_frame), stepTwoToast(s, R.id.scroll_target_weight_et, "75"));
		Flow.click(s, R.id.large_account);
		assertEquals("Height should be between 100 to 300 cms", stepTwoToast(s, R.id.scroll_height_et, "99"));
		Flow.type(s, R.id.scroll_height_et, "175");
		assertEquals("Weight should be between 25 to 300 kgs", stepTwoToast(s, R.id.scroll_actual_weight_et, "301"));
		Flow.type(s, R.id.scroll_actual_weight_et, "80");
		assertEquals("Target Weight should be between 25 to 300 kgs", stepTwoToast(s, R.id.scroll_target_weight_et, "24"));
		assertEquals(AccountScreenStep2.class, current(setup).getClass());
		// No activity may have been started by any of the failed attempts.
		assertNull(Flow.next());
	}

	// ---------------------------------------------------------------- helpers

	/** Quick sign-up on the stand-in, then log in from the launcher: returns AccountSetUpScreen. */
	private static Activity quickMemberAtSetUp(String user) {
		SignUp_WS.getRegistrationPageData(user, "secret1", user + "@example.com");
		Activity setup = Flow.login(user, "secret1");
		assertEquals(AccountSetUpScreen.class, setup.getClass());
		return setup;
	}

	/** The step activity the tab host shows now. */
	private static Activity current(Activity setup) {
		// Reads the step through the shadowed manager, so it is the step StepActivities started
		// last.
		return ((TabActivity) setup).getLocalActivityManager().getCurrentActivity();
	}

	/** Delivers a result to a step as the platform does: through the tab host, by the step's id. */
	private static void result(Activity step, int requestCode, Intent data) {
		// Calls the host's dispatchActivityResult with the step's embedded id, always with
		// RESULT_OK; the parameter list must match the platform method exactly or reflection finds
		// no method.
		ReflectionHelpers.callInstanceMethod(ActivityGroup.class, step.getParent(), "dispatchActivityResult",
				ClassParameter.from(String.class, ReflectionHelpers.getField(step, "mEmbeddedID")), ClassParameter.from(int.class, requestCode),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
				ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "result"));
		// Runs work posted while handling the result before the test checks the views.
		Flow.idle();
	}

	private static void fillStep1(Activity step1) {
		// Values that pass every step-one check, so clicking complete moves on to step two.
		Flow.type(step1, R.id.qaterid_account, "28412345678");
		Flow.type(step1, R.id.fullname_account, "Setup Six");
		Flow.type(step1, R.id.display_account, "setupsix");
		((Spinner) step1.findViewById(R.id.nationality_account)).setSelection(1);
		Flow.type(step1, R.id.phone_account, "55123456");
	}

	private static void fillStep2(Activity step2) {
		// Values that pass every step-two check once the terms box is ticked.
		Flow.type(step2, R.id.scroll_height_et, "175");
		Flow.type(step2, R.id.scroll_actual_weight_et, "80");
		Flow.type(step2, R.id.scroll_target_weight_et, "75");
		Flow.click(step2, R.id.medium_account);
		((CheckBox) step2.findViewById(R.id.register_check)).setChecked(true);
	}

	// The toast helpers return the latest toast even if the click showed none, so each case relies
	// on the check under test showing one.
	private static String loginToast(Activity login, String user, String password) {
		Flow.type(login, R.id.user_name_login, user);
		Flow.type(login, R.id.password_login, password);
		Flow.click(login, R.id.button_login);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String signUpToast(Activity signUp, String user, String password, String email) {
		Flow.type(signUp, R.id.user_name_signup, user);
		Flow.type(signUp, R.id.password_signup, password);
		Flow.type(signUp, R.id.email_signup, email);
		Flow.click(signUp, R.id.quick_sign_up);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String stepOneToast(Activity step1, int field, String value) {
		Flow.type(step1, field, value);
		Flow.click(step1, R.id.complete_account);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String stepTwoToast(Activity step2, int field, String value) {
		Flow.type(step2, field, value);
		Flow.click(step2, R.id.complete);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String arabic(int id) {
		return in(new Locale("ar"), id);
	}

	private static String english(int id) {
		return in(Locale.ENGLISH, id);
	}

	// Reads the string from a context configured for the given locale, independent of the language
	// the app currently shows.
	private static String in(Locale locale, int id) {
		Application app = RuntimeEnvironment.getApplication();
		Configuration config = new Configuration(app.getResources().getConfiguration());
		config.setLocale(locale);
		return app.createConfigurationContext(config).getString(id);
	}
}
