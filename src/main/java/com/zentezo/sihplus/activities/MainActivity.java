/*
 * Runs the home screen of a logged-in member: onCreate publishes the custom action bar and the
 * bottom bar height through SIH_Constants, reads the member's registration type from the local
 * database, builds the QuickAction menu, wires the action bar and bottom bar buttons, starts the
 * step and notification services, listens for connectivity changes and shows the dashboard on
 * first creation. Menu clicks turn a title into a fragment that replaces frame_container and goes
 * on the back stack. onActivityResult either forwards the Settings request or runs the profile
 * photo chain gallery/camera, then crop, then decode, display and Base64 encoding, all through the
 * single file mFileTemp. The static methods store notification rows without needing a live
 * activity.
 */
package com.zentezo.sihplus.activities;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvalio.actionbar.AboutUs;
import com.velvalio.actionbar.AddFriendstoWidget;
import com.velvalio.actionbar.Friends;
import com.velvalio.actionbar.Groups;
import com.velvalio.actionbar.NamatMagazines;
import com.velvalio.actionbar.NotificationCall;
import com.velvalio.actionbar.NotificationService;
import com.velvalio.actionbar.ReconmendedLocation;
import com.velvalio.actionbar.Settings;
import com.velvalio.actionbar.prfle.EditMyProfileStep2;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.NotificationData;
import com.zentezo.pedometerservice.Pedometerservice;
import com.zentezo.sih.acntsetp.AccountScreenStep2;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.elvidor.stepintohealth.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import eu.janmuller.android.simplecropimage.CropImage;

/**
 * Home of a logged-in member. Holds frame_container, into which every screen is replaced, the
 * shared custom action bar (SIH_Constants.ActionBarInstance), the bottom bar and the QuickAction
 * menu. The dashboard is the first screen.
 */
public class MainActivity extends AppCompatActivity {

	private static final String TAG = "MainActivity";
	/** Request code Settings uses for the Google Fit resolution. */
	private static final int REQUEST_OAUTH = 99;
	/** Request codes of the profile photo flow of EditMyProfileStep2. */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

	/**
	 * Created by createQuickActionMenu and shown by both the action bar menu icon and the bottom
	 * bar menu button; onDestroy dismisses it.
	 */
	private QuickAction quickAction;
	private LinearLayout bottomBar;
	/**
	 * One path shared by the whole photo chain: the gallery copy is written here, cropping starts
	 * from it, and the crop result is decoded from it again.
	 */
	private File mFileTemp;
	/**
	 * Set once in onCreate before any menu click can arrive; onItemClick calls equalsIgnoreCase on
	 * it, so it must be non-null by then.
	 */
	private String mRegisterationType;

	/** Wi-Fi coming back while the app runs sends up the entries kept offline. */
	private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// A new detector is built for each broadcast with this activity as context;
			// CONNECTIVITY_ACTION fires on any change, and the receiver itself does not filter by
			// network type or state.
			new InternetConnectionDetecter(MainActivity.this).autosyncstarted();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_sih_home);

		// Every screen reads the custom action bar through SIH_Constants, so it is set before any
		// fragment view is made.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.custom_actionbar);
		SIH_Constants.ActionBarInstance = actionBar;

		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar_main);
		// post runs after the first layout pass, so getHeight returns the measured height rather
		// than 0; until then SIH_Constants.bottomBarHeight keeps whatever value it held before.
		bottomBar.post(new Runnable() {
			public void run() {
				SIH_Constants.bottomBarHeight = bottomBar.getHeight();
				Log.v(TAG, "bottomBarHeight " + SIH_Constants.bottomBarHeight);
			}
		});

		// Both branches use the same file name, so the rest of the photo chain only depends on
		// mFileTemp, not on which storage was chosen.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), EditMyProfileStep2.TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), EditMyProfileStep2.TEMP_PHOTO_FILE_NAME);
		}

		// The database is opened and closed around a single read; only the registration type is
		// kept from the row.
		MemberInfoDataModel dbOject = new MemberInfoDataModel(this);
		dbOject.open();
		LoginUserData logDetails = dbOject.getAuthmemberData();
		dbOject.close();
		mRegisterationType = logDetails.getregistrationType();

		// The menu listener is an instance field initialised at construction, so it already exists
		// when this passes it to QuickAction.
		createQuickActionMenu();

		ImageView imMenu = (ImageView) actionBar.getCustomView().findViewById(R.id.menuicon_customactionbar);
		imMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The action bar icon shows the menu with its default placement, while the bottom
				// bar button at 137 anchors it with Gravity.RIGHT.
				quickAction.show(v);
			}
		});
		RelativeLayout imNoti = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NotificationCall.NotifyUser(MainActivity.this);
			}
		});

		TextView tvHome = (TextView) findViewById(R.id.home_bottombar);
		tvHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Home replaces the current screen with a fresh DashBoard without adding to the
				// back stack, unlike the menu entries, so Back from here does not return to the
				// screen it replaced.
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, new DashBoard()).commit();
			}
		});
		TextView tvMenu = (TextView) findViewById(R.id.menu_bottombar);
		tvMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				quickAction.show(v, Gravity.RIGHT);
			}
		});

		// The pedometer is checked before starting, while NotificationService is started on every
		// onCreate; a start request to an already running service only delivers another start
		// command.
		startStepService();
		startService(new Intent(MainActivity.this, NotificationService.class));
		registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// On recreation the fragment manager restores the previous screen itself; committing here
		// again would replace it with a new dashboard.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, new DashBoard()).commit();
		}
	}

	/**
	 * Menu entries: the first two show at once, the rest behind "More". Quick sign-up members see
	 * the four profile and social entries greyed out (QuickAction) and cannot open them.
	 */
	private void createQuickActionMenu() {
		quickAction = new QuickAction(this, this, menuItemClickListener);

		// titles and icons are parallel arrays: titles[i] uses icons[i] in both imageMap and the
		// action items.
		String[] titles = {
				getString(R.string.my_profile_profile),
				getString(R.string.add_friends_widget_title),
				getString(R.string.groups_tv_header),
				getString(R.string.reconmended_location_title),
				getString(R.string.magazine_title),
				getString(R.string.settings_lable),
				getString(R.string.about_us_screen_title) };
		int[] icons = {
				android.R.drawable.ic_menu_myplaces,
				android.R.drawable.ic_menu_add,
				android.R.drawable.ic_menu_agenda,
				android.R.drawable.ic_menu_mapmode,
				android.R.drawable.ic_menu_gallery,
				android.R.drawable.ic_menu_preferences,
				android.R.drawable.ic_menu_info_details };

		// "More" is inserted just before index 2, so popList ends as title0, title1, "More",
		// title2 through title6, eight entries in all; imageMap is keyed by title, so two equal
		// titles would share one icon.
		for (int i = 0; i < titles.length; i++) {
			if (i == 2) {
				quickAction.popList.add("More");
			}
			quickAction.popList.add(titles[i]);
			quickAction.imageMap.put(titles[i], icons[i]);
		}

		// Only three items go on the bar itself with ids 1 to 3; the other five titles exist only
		// in popList and imageMap.
		quickAction.addActionItem(new ActionItem(1, titles[0], getResources().getDrawable(icons[0])));
		quickAction.addActionItem(new ActionItem(2, titles[1], getResources().getDrawable(icons[1])));
		quickAction.addActionItem(new ActionItem(3, "More", getResources().getDrawable(R.drawable.arrow)));
	}

	private QuickAction.OnActionItemClickListener menuItemClickListener = new QuickAction.OnActionItemClickListener() {

		@Override
		public void onItemClick(QuickAction source, int pos, String title, int actionId) {
			Log.v(TAG, "Menu item " + pos + " " + title);
			// The choice is made by comparing the clicked title with the resource strings, not by
			// pos or actionId, so "More", any unmatched title and the first four entries for a
			// quick sign-up member all leave fragment null and nothing happens.
			boolean quickSignUp = mRegisterationType.equalsIgnoreCase("QuickSignup");
			Fragment fragment = null;

			if (title.equals(getString(R.string.my_profile_profile))) {
				if (!quickSignUp)
					fragment = new Friends();
			} else if (title.equals(getString(R.string.add_friends_widget_title))) {
				if (!quickSignUp)
					fragment = new AddFriendstoWidget();
			} else if (title.equals(getString(R.string.groups_tv_header))) {
				if (!quickSignUp)
					fragment = new Groups();
			} else if (title.equals(getString(R.string.reconmended_location_title))) {
				if (!quickSignUp)
					fragment = new ReconmendedLocation();
			} else if (title.equals(getString(R.string.magazine_title))) {
				fragment = new NamatMagazines();
			} else if (title.equals(getString(R.string.settings_lable))) {
				fragment = new Settings();
			} else if (title.equals(getString(R.string.about_us_screen_title))) {
				fragment = new AboutUs();
			}

			// addToBackStack lets Back return to the screen shown before the menu choice.
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, fragment)
						.addToBackStack(null).commit();
			}
		}
	};

	/**
	 * The step service is started once a member is logged in; nothing else starts it.
	 */
	private void startStepService() {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Running services are matched by full class name against Pedometerservice; isRunning
		// stays false if the list is empty.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (Pedometerservice.class.getName().equals(service.service.getClassName())) {
				isRunning = true;
			}
		}
		Log.v(TAG, "Pedometerservice running " + isRunning);
		if (!isRunning) {
			startService(new Intent(MainActivity.this, Pedometerservice.class));
		}
	}

	/**
	 * Results of requests the fragments start on this activity: the Google Fit resolution of
	 * Settings (99) and the camera, gallery and crop steps of EditMyProfileStep2's photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		System.out.println("resultCode" + resultCode);

		// The Settings request is handled before the RESULT_OK check, so Settings also gets
		// cancelled results, but only when it is the fragment currently in frame_container;
		// otherwise the result is dropped.
		if (requestCode == REQUEST_OAUTH) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
			if (fragment instanceof Settings) {
				fragment.onActivityResult(requestCode, resultCode, imageReturnedIntent);
			}
			return;
		}

		// Any non-OK result of the photo steps stops here, so a cancelled pick or crop leaves the
		// previous photo path and encoded string in SIH_Constants as they were.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// The picked content is copied into mFileTemp so the crop step can work on a plain file
		// path; on any exception cropping is not started.
		case REQUEST_CODE_GALLERY:
			try {
				InputStream inputStream = getContentResolver().openInputStream(
						imageReturnedIntent.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
				AccountScreenStep2.copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				startCropImage();
			} catch (Exception e) {
				Log.e(TAG, "Error while creating temp file", e);
			}
			break;
		// No data is read from the intent here; cropping starts on mFileTemp as it stands.
		case REQUEST_CODE_TAKE_PICTURE:
			startCropImage();
			break;
		case REQUEST_CODE_CROP_IMAGE:
			// A crop result without IMAGE_PATH is ignored; when present, its value is not used and
			// mFileTemp is decoded instead.
			if (imageReturnedIntent.getStringExtra(CropImage.IMAGE_PATH) == null) {
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
			SIH_Constants.strAccountSetUpPhoto_Path = mFileTemp.getPath();
			// Sets the image on EditMyProfileStep2's static view directly, so that screen's view
			// must exist when the crop result arrives.
			EditMyProfileStep2.imge_view_photo.setImageBitmap(bitmap);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// JPEG at quality 20 keeps the upload small; Base64.DEFAULT wraps the output with line
			// breaks, and the resulting string is what SIH_Constants carries for the profile
			// photo.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
			byte[] byte_arr = stream.toByteArray();
			Log.d(TAG, "IMAGE SIZE IS: " + byte_arr.length);
			SIH_Constants.strAccountSetUpPhoto_CropEncoded = Base64.encodeToString(byte_arr, Base64.DEFAULT);
			break;
		}
	}

	private void startCropImage() {
		// Asks for a 1:1 crop with scaling, reading the image from mFileTemp; the result comes
		// back with REQUEST_CODE_CROP_IMAGE.
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
		intent.putExtra(CropImage.SCALE, true);
		intent.putExtra(CropImage.ASPECT_X, 1);
		intent.putExtra(CropImage.ASPECT_Y, 1);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; dismissing the menu keeps its popup from
		// staying attached to a destroyed window.
		unregisterReceiver(mConnReceiver);
		if (quickAction != null) {
			quickAction.dismiss();
		}
	}

	/**
	 * Stores a praise log fetched by NotificationService as a notification row. Called on the UI
	 * thread, possibly with no MainActivity alive.
	 */
	public static void updateAlaramNotification(NotificationData data) {
		// Both public entry points share storeNotification and differ only in their log line, so
		// neither needs an activity instance.
		Log.v(TAG, "updateAlaramNotification " + data.msg);
		storeNotification(data);
	}

	/**
	 * Stores a push message as a notification row. Called on the Firebase worker thread.
	 */
	public static void savePushNotification(NotificationData data) {
		Log.v(TAG, "savePushNotification " + data.msg);
		storeNotification(data);
	}

	/**
	 * A new NotificationOperation is opened and closed for each row, using the application context
	 * reached through SIH_Constants.getContextApp.
	 */
	private static void storeNotification(NotificationData data) {
		// The context kept by LoginScreen's set-up, or the application's in a fresh process.
		NotificationOperation dbNS = new NotificationOperation(SIH_Constants.getContextApp().getApplicationContext());
		dbNS.open();
		dbNS.InsertRowToNotificationByAlaram(data);
		dbNS.close();
	}
}
