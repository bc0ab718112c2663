package com.zentezo.sihplus.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvalio.actionbar.AddFriendstoWidget;

/**
 * Loads member photos into their views cut to a circle, the same 100 by 100 shape
 * AddFriendstoWidget draws for the widget friend (see ImageLoader).
 */
public class ImageLoaderRounded extends ImageLoader {

	AddFriendstoWidget roundShape = new AddFriendstoWidget();

	public ImageLoaderRounded(Context context) {
		super(context);
	}

	// every caller passes false; the flag changes nothing here
	public void DisplayImage(String url, ImageView imageView, boolean b) {
		DisplayImage(url, imageView);
	}

	@Override
	protected Bitmap processBitmap(Bitmap bitmap) {
		return roundShape.getRoundedShape(bitmap);
	}
}
