package com.zentezo.sihplus.activities;

import android.content.Context;

/**
 * Loads badge, community and member images into their views (see ImageLoader).
 */
public class ImageLoaderBadge extends ImageLoader {

	public ImageLoaderBadge(Context context) {
		super(context);
	}
}
