package com.zentezo.sih.db.constant;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled sihplus_live.sqlite from the assets into the databases folder when the file
 * is not there yet. An existing file holds the user's own rows and is never overwritten.
 */
public class ApplicationStartupSetUpDB {

	private String DB_PATH = null;
	private String DB_NAME = null;
	Context context;

	public ApplicationStartupSetUpDB(String dbPath, String dbFileName, Context context) {
		this.DB_PATH = dbPath;
		this.DB_NAME = dbFileName;
		this.context = context;
	}

	/**
	 * Returns true when the database file is present afterwards, false when the copy failed. The
	 * file goes where SIHDataBaseHelper opens it (getDatabasePath of the same name), which on a
	 * device is the DB_PATH the caller passes.
	 */
	public boolean getAccessDB() throws FileNotFoundException {
		File dbFile = context.getDatabasePath(DB_NAME);
		Log.v("ApplicationStartupSetUpDB", "DB_PATH==>" + DB_PATH + " file==>" + dbFile.getPath());
		if (dbFile.exists()) {
			return true;
		}
		dbFile.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(DB_NAME);
			out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.flush();
		} catch (FileNotFoundException e) {
			dbFile.delete();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			dbFile.delete();
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dbFile.exists();
	}
}
