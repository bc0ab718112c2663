package com.zentezo.sih.twitter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * Hands a tweet text to the Twitter app (or any app that takes shared text) through a share
 * intent. Nothing is posted from here and nothing comes back.
 */
public class TwitterPost {

	private static final String TAG = "TwitterPost";

	public TwitterPost() {
	}

	// image is never given by the callers and is not sent
	public void Post(Activity activity, String msg, Bitmap image) {
		Log.d(TAG, "twitter msg is " + msg);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
		activity.startActivity(Intent.createChooser(shareIntent, "Twitter"));
	}
}
