/*
 * Holds static helpers for a one-button alert dialog, the current time in a caller's format, and
 * splitting "yyyy-MM-dd'T'HH:mm:ss" style timestamps into display strings for the date and for the
 * time. The parsers accept either 'T' or a space between date and time and return null when
 * parsing fails.
 */
package pl.mellara.widgetdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.elvidor.stepintohealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class Utility {


	/**
	 * Builds a dialog that cannot be dismissed by back or outside taps; its only button, labelled
	 * common_ok, closes it.
	 */
	public static void createClubAlertDialog(Activity activity, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(
						activity.getResources().getString(
								R.string.common_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});

		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static String getCurrentTime(String requiredTimeFormat){
		SimpleDateFormat dateFormat = new SimpleDateFormat(requiredTimeFormat);
		Date currentTime =  new Date();
		return dateFormat.format(currentTime);
	}


	/**
	 * Takes the text before the first whitespace, parses it as yyyy-MM-dd and formats it as the
	 * full English month name and two-digit day.
	 */
	public static String getDate(String strDate){
		String strDateDisplay=null;
		Date dateDisplay = null;

		// Replacing 'T' with a space lets the tokenizer split the date from the time.
		if(strDate!=null && strDate.contains("T")){
			strDate=strDate.replace("T", " ");
		}
		StringTokenizer tokens = new StringTokenizer(strDate);
		String date = tokens.nextToken();
		SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat sdf = new SimpleDateFormat("MMMMMMMMM dd", Locale.US);
		try {
			dateDisplay = sdfSource.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if(dateDisplay!=null)
			strDateDisplay = sdf.format(dateDisplay);
		Log.e("Utility", "Date Display: "+strDateDisplay);

		return strDateDisplay;
	}

	/**
	 * Parses the second token as hh:mm:ss and returns it lowercased; "09:05:00" gives "09:05 am",
	 * or "am 09:05" when isSihTimeline is true.
	 */
	public static String getTime(String strDate, boolean isSihTimeline){
		String strTimeDisplay=null;
		Date dateDisplay = null;

		if(strDate!=null && strDate.contains("T")){
			strDate=strDate.replace("T", " ");
		}

		StringTokenizer tokens = new StringTokenizer(strDate);
		String date = tokens.nextToken();
		// An input with no time part makes nextToken throw NoSuchElementException.
		String time = tokens.nextToken();
		SimpleDateFormat sdfSource = new SimpleDateFormat("hh:mm:ss", Locale.US);
		SimpleDateFormat sdf;
		if(isSihTimeline)
		sdf = new SimpleDateFormat("a hh:mm", Locale.ENGLISH);
		else
		sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

		try {
			dateDisplay = sdfSource.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(dateDisplay!=null)
			strTimeDisplay = sdf.format(dateDisplay).toString().toLowerCase();
		Log.e("Utility", "Time Display: "+strTimeDisplay);

		return strTimeDisplay;
	}


}
