package com.zentezo.sihplus.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.zentezo.sih.acntsetp.AccountScreenStep2;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the camera the temp photo file in the app's files dir, for when external storage is
 * not mounted. The account set-up and profile screens read the file back once the camera
 * returns.
 */
public class InternalStorageContentProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.elvidor.stepintohealth.internal/");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File mFile = new File(getContext().getFilesDir(), AccountScreenStep2.TEMP_PHOTO_FILE_NAME);
		// the file is made when missing; "w" from the camera also truncates an older photo
		return ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.parseMode(mode)
				| ParcelFileDescriptor.MODE_CREATE);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
