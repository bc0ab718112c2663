package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.model.LoginUserData;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.AccountSetUp_WSCall;
import com.zentezo.webservices.LoginScreen_WS;
import com.zentezo.webservices.SignUp_WS;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does, from the launcher the manifest names, against the web-service
 * stand-in (started by StandInRunner). AsyncTasks run at once, so a click's web call and its
 * onPostExecute are done when click() returns.
 */
public final class Flow {

	private Flow() {
	}

	/** Runs AsyncTasks on the calling thread and turns Wi-Fi on. Call first in each test. */
	public static Application app() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		wifi(true);
		return RuntimeEnvironment.getApplication();
	}

	public static void wifi(boolean on) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager scm = shadowOf(cm);
		NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, on, state);
		scm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		scm.setActiveNetworkInfo(on ? wifi : null);
	}

	/** Starts the launcher activity of the manifest and follows the activities it starts. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		return start(launch.setClassName(app, launcher.activityInfo.name));
	}

	/** Starts the activity of the intent, then every activity started after it; returns the last. */
	public static Activity start(Intent intent) {
		Activity shown = null;
		while (intent != null) {
			try {
				shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
						.setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			idle();
			intent = next();
		}
		return shown;
	}

	/** The next activity started (by any component), with a class, or null. */
	public static Intent next() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && next.getComponent() == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	/** Follows the activities started since the last look, if any; else returns current. */
	public static Activity follow(Activity current) {
		Intent next = next();
		return next == null ? current : start(next);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(View view) {
		view.performClick();
		idle();
	}

	public static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The fragment now in MainActivity's frame_container. */
	public static Fragment screen(Activity main) {
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Every visible text under the view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	public static String text(View view) {
		return String.join("\n", texts(view));
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Makes a member on the stand-in through the app's own web-service classes: quick sign-up,
	 * then the account completion that account set-up sends. Returns the membership number.
	 */
	public static String member(String user, String password) {
		SignUp_WS.getRegistrationPageData(user, password, user + "@example.com");
		LoginUserData data = LoginScreen_WS.ParseLoginScreenResponse(LoginScreen_WS.getLoginScreenWSCall(user, password, Robolectric.buildActivity(Activity.class).get()));
		String number = data.getMembershipnumber();
		String before = SIH_Constants.strMemberShipNumber;
		SIH_Constants.strMemberShipNumber = number;
		data.setregistrationType("accountcompletion");
		AccountSetUp_WSCall.accountSetup(data, RuntimeEnvironment.getApplication(), "");
		SIH_Constants.strMemberShipNumber = before;
		return number;
	}

	/** From the launcher, logs the member in on the login form; returns the activity shown after. */
	public static Activity login(String user, String password) {
		Activity login = launch();
		type(login, R.id.user_name_login, user);
		type(login, R.id.password_login, password);
		click(login, R.id.button_login);
		return follow(login);
	}
}
