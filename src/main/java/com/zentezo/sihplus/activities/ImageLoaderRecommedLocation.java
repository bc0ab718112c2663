package com.zentezo.sihplus.activities;

import android.content.Context;

/**
 * Loads route icons and magazine thumbnails into their views (see ImageLoader).
 */
public class ImageLoaderRecommedLocation extends ImageLoader {

	public ImageLoaderRecommedLocation(Context context) {
		super(context);
	}
}
