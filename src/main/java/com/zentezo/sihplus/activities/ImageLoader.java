package com.zentezo.sihplus.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from an http(s) URL or a local file path into an ImageView on a background
 * thread, keeping the decoded bitmaps in a memory cache. A null path, or one that cannot be
 * read, leaves the view as it is.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";
	Context context;
	LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	// the last path asked for each view, so a late load does not overwrite a newer one
	Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executorService = Executors.newFixedThreadPool(5);
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		if (url == null) {
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			executorService.submit(new PhotosLoader(url, imageView));
		}
	}

	// the rounded loader shapes the bitmap here before it is cached and shown
	protected Bitmap processBitmap(Bitmap bitmap) {
		return bitmap;
	}

	private Bitmap getBitmap(String url) {
		try {
			if (url.startsWith("http")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					conn.setInstanceFollowRedirects(true);
					InputStream is = conn.getInputStream();
					try {
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						Utils.CopyStream(is, os);
						byte[] data = os.toByteArray();
						return BitmapFactory.decodeByteArray(data, 0, data.length);
					} finally {
						is.close();
					}
				} finally {
					conn.disconnect();
				}
			}
			File f = new File(url);
			if (f.exists()) {
				return BitmapFactory.decodeFile(f.getPath());
			}
		} catch (Throwable ex) {
			Log.d(TAG, "image not loaded: " + url + " " + ex.toString());
		}
		return null;
	}

	class PhotosLoader implements Runnable {
		String url;
		ImageView imageView;

		PhotosLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			Bitmap bmp = getBitmap(url);
			if (bmp == null) {
				return;
			}
			final Bitmap bitmap = processBitmap(bmp);
			memoryCache.put(url, bitmap);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (url.equals(imageViews.get(imageView))) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
