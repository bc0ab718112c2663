package com.elvidor.stepintohealth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Takes the ready-made share text from the "FacebookMsg" extra and hands it to Facebook (or
 * any app that takes shared text) through a share intent, then closes.
 */
public class MemoryActivity extends Activity {

	private static final String TAG = "MemoryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String msg = getIntent().getStringExtra("FacebookMsg");
		Log.d(TAG, "facebook msg is " + msg);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
		startActivity(Intent.createChooser(shareIntent, "Facebook"));
		finish();
	}
}
