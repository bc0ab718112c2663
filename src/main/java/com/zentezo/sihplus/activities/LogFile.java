/*
 * Writes each debug line to logcat and also appends it, prefixed with the date and the tag, to
 * sihLog.txt at the external storage root. The file is opened and closed on every call.
 */
package com.zentezo.sihplus.activities;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class LogFile{
    // writes the line to logcat and appends it, with the time, to the debug log file
    public static void printlogDebug(String tag, String string) {
    	Log.d(tag, string);
    	Calendar c = Calendar.getInstance();
    	File myFile = new File(Environment.getExternalStorageDirectory(), "sihLog.txt");
		try 
		{
			if(!myFile.exists()){ 
				myFile.createNewFile();
			}
			// Append mode keeps earlier lines.
			BufferedWriter buf = new BufferedWriter(new FileWriter(myFile, true)); 
			Date currentDate = c.getTime();
			buf.append(currentDate.toString() + " " + tag + ": " + string);
			buf.newLine();
			buf.close();
		} 
		catch (IOException e) 
	    {
			// A failed write is only reported to logcat, and the caller carries on.
			Log.d(tag, "log file not written: " + e.toString());
		}    
    }
    
}
