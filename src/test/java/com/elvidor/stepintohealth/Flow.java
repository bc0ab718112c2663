package com.elvidor.stepintohealth;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.model.LoginUserData;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.AccountSetUp_WSCall;
import com.zentezo.webservices.AddUnFriendsData_WS;
import com.zentezo.webservices.FriendRequest_WS;
import com.zentezo.webservices.LoginScreen_WS;
import com.zentezo.webservices.SignUp_WS;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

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

	/** Wi-Fi on or off, with the type name a device reports ("WIFI"). */
	public static void wifi(boolean on) {
		ShadowConnectivityManager scm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Application.CONNECTIVITY_SERVICE));
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", on);
		scm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		scm.setActiveNetworkInfo(on ? wifi : null);
	}

	/** Wi-Fi off, mobile data ("MOBILE") on and active: the app's offline branches (its checks still want a network). */
	public static void mobileOnly() {
		wifi(false);
		ShadowConnectivityManager scm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Application.CONNECTIVITY_SERVICE));
		NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true);
		scm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		scm.setActiveNetworkInfo(mobile);
	}

	private static NetworkInfo network(int type, String name, boolean on) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, on,
				on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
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

	/** A click while the web service cannot be reached (a closed port on this machine). */
	public static void clickUnanswered(View view) {
		String url = SIH_Constants.Webservice_URL;
		SIH_Constants.Webservice_URL = "http://127.0.0.1:1/MobileService.svc";
		try {
			click(view);
		} finally {
			SIH_Constants.Webservice_URL = url;
		}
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

	/** The text of the TextView with the id under root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Sets the text of the TextView with the id under root, then lets the main looper run. */
	public static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
		idle();
	}

	/** The view in the action bar's custom view with the id. */
	public static View actionBar(int id) {
		return SIH_Constants.ActionBarInstance.getCustomView().findViewById(id);
	}

	/** Opens MainActivity's QuickAction menu from the action bar's menu icon, expands "More" if shown, and taps the entry. */
	public static void menu(Activity main, int titleRes) {
		click(actionBar(R.id.menuicon_customactionbar));
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View more = find(menu, "More");
		if (more != null) {
			click(more);
		}
		click(find(menu, main.getString(titleRes)));
	}

	/** The view under root that shows the text (or its clickable parent), or null. */
	public static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			View hit = view;
			while (!hit.isClickable() && hit.getParent() instanceof View) {
				hit = (View) hit.getParent();
			}
			return hit;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The row view the list's adapter makes at the position. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts of each row of the list's adapter (none without an adapter). */
	public static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(text(row(list, i)));
		}
		return out;
	}

	/** Runs the first started service of the class as the system does (created, started); returns it. */
	public static <T extends Service> T runStarted(Class<T> service) {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (started != null && !started.getComponent().getClassName().equals(service.getName())) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		if (started == null) {
			throw new AssertionError(service.getSimpleName() + " was not started");
		}
		T running = Robolectric.buildService(service, started).create().startCommand(0, 1).get();
		idle();
		return running;
	}

	/** The first column of the first row the query gives on the app's database (file name), or null. */
	public static String value(String db, String sql, String... args) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor cursor = database.rawQuery(sql, args);
			try {
				return cursor.moveToFirst() ? cursor.getString(0) : null;
			} finally {
				cursor.close();
			}
		} finally {
			database.close();
		}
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
	 * then the account completion that account set-up sends, with a member's usual answers. Returns
	 * the membership number.
	 */
	public static String member(String user, String password) {
		return member(user, password, null);
	}

	/** As member(user, password), the account set up with that pedometer preference (e.g. "2", the phone) if not null. */
	public static String member(String user, String password, String pedometer) {
		SignUp_WS.getRegistrationPageData(user, password, user + "@example.com");
		LoginUserData data = LoginScreen_WS.ParseLoginScreenResponse(LoginScreen_WS.getLoginScreenWSCall(user, password, Robolectric.buildActivity(Activity.class).get()));
		String number = data.getMembershipnumber();
		String before = SIH_Constants.strMemberShipNumber;
		SIH_Constants.strMemberShipNumber = number;
		data.setregistrationType("accountcompletion");
		// what a member fills in on the two set-up pages
		data.setAge(30);
		data.setBirthdate("1990-01-01");
		data.setGender("1");
		data.setHeight("170");
		data.setWeight("75");
		data.setTargetWeight("70");
		data.setActivitylevel("Level-1");
		data.setFramesize("M");
		data.setNationalityid(1);
		data.setResidenceCountryid("155");
		data.setLanguage("2");
		data.setNotifybyemail("false");
		data.setNotifybysms("false");
		data.setPedometerpreference(pedometer != null ? pedometer : "1");
		AccountSetUp_WSCall.accountSetup(data, RuntimeEnvironment.getApplication(), "");
		SIH_Constants.strMemberShipNumber = before;
		return number;
	}

	/** Completes the member's account again through the app's own call, with what the test sets on its data. */
	public static void complete(String user, String password, java.util.function.Consumer<LoginUserData> change) {
		LoginUserData data = LoginScreen_WS.ParseLoginScreenResponse(LoginScreen_WS.getLoginScreenWSCall(user, password, Robolectric.buildActivity(Activity.class).get()));
		String before = SIH_Constants.strMemberShipNumber;
		SIH_Constants.strMemberShipNumber = data.getMembershipnumber();
		change.accept(data);
		AccountSetUp_WSCall.accountSetup(data, RuntimeEnvironment.getApplication(), "");
		SIH_Constants.strMemberShipNumber = before;
	}

	/** Makes two members friends through the app's own request and answer calls. */
	public static void befriend(String asker, String taker) {
		ask(asker, taker);
		String before = SIH_Constants.strMemberShipNumber;
		SIH_Constants.strMemberShipNumber = taker;
		FriendRequest_WS.getFriendRequestWSCall(asker, "true");
		SIH_Constants.strMemberShipNumber = before;
	}

	/** The asker sends the taker a friend request through the app's own call; it stays open. */
	public static void ask(String asker, String taker) {
		String before = SIH_Constants.strMemberShipNumber;
		SIH_Constants.strMemberShipNumber = asker;
		AddUnFriendsData_WS.addFriendToListWSCall(taker);
		SIH_Constants.strMemberShipNumber = before;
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
