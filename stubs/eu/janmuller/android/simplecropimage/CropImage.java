// Replacement for simple-crop-image's CropImage, written from this app's calls: an Activity that
// crops the image at IMAGE_PATH to the largest centred ASPECT_X:ASPECT_Y rectangle, writes it back
// to the same path as JPEG and returns RESULT_OK with IMAGE_PATH. No crop screen is shown.
package eu.janmuller.android.simplecropimage;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

public class CropImage extends Activity {

	public static final String IMAGE_PATH = "image-path";
	/**
	 * Never read here; the library's crop screen reads SCALE to decide whether the cropped image
	 * is scaled.
	 */
	public static final String SCALE = "scale";
	public static final String ASPECT_X = "aspectX";
	public static final String ASPECT_Y = "aspectY";

	private static final String TAG = "CropImage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = intent.getStringExtra(IMAGE_PATH);
		int aspectX = intent.getIntExtra(ASPECT_X, 0);
		int aspectY = intent.getIntExtra(ASPECT_Y, 0);

		Bitmap source = null;
		if (path != null) {
			try {
				byte[] bytes = readFile(path);
				source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (IOException e) {
				Log.e(TAG, "cannot read image " + path, e);
			}
		}
		if (source == null) {
			Log.e(TAG, "cannot read image " + path);
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		int width = source.getWidth();
		int height = source.getHeight();
		int cropWidth = width;
		int cropHeight = height;
		// Both aspect values must be positive, or the whole image is kept; in the library, missing
		// aspect values leave the crop box free for the user to shape.
		if (aspectX > 0 && aspectY > 0) {
			if ((long) width * aspectY > (long) height * aspectX) {
				cropWidth = (int) ((long) height * aspectX / aspectY);
			} else {
				cropHeight = (int) ((long) width * aspectY / aspectX);
			}
			cropWidth = Math.max(1, cropWidth);
			cropHeight = Math.max(1, cropHeight);
		}
		Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
				cropWidth, cropHeight);

		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		cropped.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			out.write(jpeg.toByteArray());
		} catch (IOException e) {
			Log.e(TAG, "cannot write image " + path, e);
			setResult(RESULT_CANCELED);
			finish();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e(TAG, "cannot close image " + path, e);
				}
			}
		}

		Intent result = new Intent();
		result.putExtra(IMAGE_PATH, path);
		setResult(RESULT_OK, result);
		finish();
	}

	private static byte[] readFile(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1) {
				bytes.write(chunk, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
