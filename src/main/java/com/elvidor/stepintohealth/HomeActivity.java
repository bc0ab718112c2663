package com.elvidor.stepintohealth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zentezo.sihplus.activities.LoginScreen;

/**
 * Launcher. LoginScreen does the process set-up and either logs the stored member straight in or
 * shows the login form, so this screen only hands on to it and closes.
 */
public class HomeActivity extends Activity {

	private static final String TAG = "HomeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "Starting LoginScreen");
		Intent goToLogin = new Intent(HomeActivity.this, LoginScreen.class);
		startActivity(goToLogin);
		finish();
	}
}
