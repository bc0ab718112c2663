/*
 * Stores in-app notification rows in the notifications table of sihplus_live.sqlite, and creates
 * reminders when a log table has gone quiet. getDataFromAllTablesNotification asks the food,
 * water, sleep, weight and exercise history stores for their newest date, and getDifference turns
 * that date into a day count. When the gap exceeds seven days, a reminder is inserted carrying
 * that newest date. Every insert first looks up a matching row and skips itself when one exists.
 * The context, helper and database are static, so all instances share them, and open must have run
 * before any method that touches the database.
 */
package com.zentezo.sih.db.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.NotificationData;
import com.zentezo.sih.db.constant.DatabaseHelperClass;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationOperation {
	/**
	 * Shared by every instance; each construction overwrites it, and exportDatabse reads it.
	 */
	static Context context;
	private static DatabaseHelperClass dbHelper;
	private static SQLiteDatabase database;

	/**
	 * Each call replaces the helper that every instance shares; the shared database field is only
	 * re-fetched when open runs.
	 */
	public NotificationOperation(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelperClass(this.context,
				"sihplus_live.sqlite", null,
				3,
				"notifications");
	}

	/**
	 * Builds a local timestamp string and records the registration message with it through the
	 * deduplicating insert.
	 */
	public void setAccountSetupNotificationComplete(Context context) {

		Calendar cal = Calendar.getInstance();

		// Fields are not zero-padded and HOUR_OF_DAY is the 24-hour field, so 14:05:09 on month 3,
		// day 7 gives "...-3-7T14:5:9". Because seconds are included, calls in different seconds
		// insert separate rows.
		String strtoday = cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DATE) + "T"
				+ cal.get(Calendar.HOUR_OF_DAY) + ":"
				+ cal.get(Calendar.MINUTE) + ":"
				+ cal.get(Calendar.SECOND);

		String msg = "Thank you for completing registration.";
		InsertRowToNotification(msg, strtoday);
		
	}
	
	/**
	 * Reads the newest food_history timestamp through a store opened and closed here, and adds the
	 * food reminder when it is more than seven days old. If the store returns null, count stays 0
	 * and no reminder is made. The reminder is dated with that old timestamp, so the
	 * date-and-message check in InsertRowToNotification keeps repeat runs against the same stale
	 * entry from adding copies.
	 */
	private void foodTable(Context context) {
		FoodLogDataBaseOperation dataBaseOperation = new FoodLogDataBaseOperation(
				context);
		dataBaseOperation.open();
		String lastDate = dataBaseOperation.getLastEnteredDataFromFoodTableNotification("select timestamp from food_history order by timestamp desc");
		dataBaseOperation.close();
		int count = 0;
		if (lastDate != null) {
			count = getDifference(lastDate);
		}
		// Strictly greater: a gap of exactly 7 days does not trigger, 8 does.
		if (count > 7) {
			System.out.println("countcount" + count);
			String msg = context.getResources().getString(
					R.string.notification_reminer_logfood);
			InsertRowToNotification(msg, lastDate);
			System.out.println("agggggcountcount" + count);
		}

	}

	/**
	 * Returns whole days between local midnight of the given date and now, truncated toward zero.
	 * Only the text before the first T is parsed, so a bare date and a date with a time part both
	 * work. The pattern also accepts unpadded parts such as those written by
	 * setAccountSetupNotification, since SimpleDateFormat ignores field widths when parsing
	 * separated numbers. A date ten days back, read at 15:00, spans 10 days plus 15 hours and
	 * yields 10.
	 */
	private int getDifference(String strThatDay) {

		System.out.println("lastDate" + strThatDay);
		if (strThatDay.contains("T")) {
			strThatDay = strThatDay.substring(0, strThatDay.indexOf("T"));
		}
		System.out.println("strThatDay" + strThatDay);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = formatter.parse(strThatDay);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		Calendar todayCal = Calendar.getInstance();
		long diffMilis = todayCal.getTimeInMillis() - cal.getTimeInMillis();
		// milliseconds in one day
		int diffDays = (int) (diffMilis / 86400000L);
		System.out.println("count" + diffDays);
		return diffDays;

	}

	/**
	 * Same check as foodTable against the newest date in water_history, with the water reminder
	 * text.
	 */
	private void waterTable(Context context) {
		WaterLogHistoryDataBaseOperation dataBaseOperation = new WaterLogHistoryDataBaseOperation(
				context);
		dataBaseOperation.open();
		String lastDate = dataBaseOperation.getLastEnteredDataFromWaterTableNotification("select date from water_history order by date desc");
		dataBaseOperation.close();
		System.out.println("waterTablelastDate" + lastDate);
		int count = 0;
		if (lastDate != null) {
			count = getDifference(lastDate);
		}
		if (count > 7) {
			System.out.println("countcount" + count);
			String msg = context.getResources().getString(
					R.string.notification_reminer_logwater);
			InsertRowToNotification(msg, lastDate);
			System.out.println("agggggcountcount" + count);
		}
	}

	/**
	 * Same check against the newest sleepstart in sleep_history, with the sleep reminder text.
	 */
	private void sleepTable(Context context) {
		SleepLogHistoryDataBaseOperaton dataBaseOperation = new SleepLogHistoryDataBaseOperaton(
				context);
		dataBaseOperation.open();
		String lastDate = dataBaseOperation.getLastEnteredDataFromSleepTableNotification("select sleepstart from sleep_history order by sleepstart desc");
		dataBaseOperation.close();
		int count = 0;
		if (lastDate != null) {
			count = getDifference(lastDate);
		}
		if (count > 7) {
			System.out.println("countcount" + count);
			String msg = context.getResources().getString(
					R.string.notification_reminer_logsleep);
			InsertRowToNotification(msg, lastDate);
			System.out.println("agggggcountcount" + count);
		}
	}

	/**
	 * Same check against the newest date in weight_history, with the weight reminder text.
	 */
	private void weightTable(Context context) {
		WeightLogHistoryDatabaseOperation dataBaseOperation = new WeightLogHistoryDatabaseOperation(
				context);
		dataBaseOperation.open();
		String lastDate = dataBaseOperation.getLastEnteredDataFromWeightTableNotification("select date from weight_history order by date desc");
		dataBaseOperation.close();
		int count = 0;
		if (lastDate != null) {
			count = getDifference(lastDate);
		}
		if (count > 7) {
			System.out.println("countcount" + count);
			String msg = context.getResources().getString(
					R.string.notification_reminer_logweight);
			InsertRowToNotification(msg, lastDate);
			System.out.println("agggggcountcount" + count);
		}
	}

	/**
	 * Same staleness check on exercise_history, but it picks between two messages by comparing two
	 * weights truncated to whole numbers. The defaults 1 and 0 make the plain message win whenever
	 * either weight is null. With "70.8" and "72.1" the values become 70 and 72, so the
	 * lose-weight text is used; "72.1" and "72.9" both become 72, so the plain text is used.
	 */
	private void activityTable(Context context, String preWeight,
			String postWeight) {
		int preWeightInt = 1;
		int postWeightInt = 0;
		if (preWeight != null && postWeight != null) {
			preWeightInt = (int) Double.parseDouble(preWeight);
			postWeightInt = (int) Double.parseDouble(postWeight);
		}
		LogActivityOfflineMode getDataListStr = new LogActivityOfflineMode(
				context);
		getDataListStr.open();
		String lastDate = getDataListStr
				.getLastEnteredDataFromActivityTableNotification("select exercise_date from exercise_history order by exercise_date desc");
		getDataListStr.close();
		int count = 0;
		if (lastDate != null) {
			count = getDifference(lastDate);
		}
		if (count > 7) {
			System.out.println("countcount" + count);
			String msg = context.getResources().getString(
					R.string.notification_reminer_logactivity);
			String msg2 = context.getResources().getString(
					R.string.notification_reminer_logactivity_loseweight);
			String msg3 = "";
			if (preWeightInt < postWeightInt) {
				msg3 = msg2;
			} else {
				msg3 = msg;
			}
			InsertRowToNotification(msg3, lastDate);
			System.out.println("agggggcountcount" + count);
		}
	}

	/**
	 * Stores a notification built elsewhere, including its msg_ar text, unless a row with the same
	 * message already exists under any date. Unlike InsertRowToNotification, the date is not part
	 * of the check, so a given text is stored only once in total. A null date stores nothing.
	 */
	public void InsertRowToNotificationByAlaram(NotificationData data) {
		System.out.println("InsertRowToNotificationByAlaramInsertRowToNotificationByAlaram");
		
		String strtoday = data.date;
		System.out.println("Date"+strtoday);
		String msg = data.msg;
		String msg_ar = data.msg_ar;
		System.out.println("Msg"+msg);
		Calendar now = Calendar.getInstance();

		if (strtoday != null) {
			
			ContentValues valuesNotification = new ContentValues();
			valuesNotification.put("notificationMessage", msg);
			valuesNotification.put("notificationStatus", true);
			valuesNotification.put("notificationDate", strtoday);
			valuesNotification.put("notificationType", "I");
			valuesNotification.put("notificationClicked", "0");

			valuesNotification.put("notificationMessage_ar", msg_ar);
			
			// valuesNotification already holds the unstripped text, so the stored row keeps its
			// apostrophes. The lookup binds the same unstripped text, so it matches the stored
			// row.
			msg = msg.replace("'", "");
			String query = "select notificationMessage from notifications  where notificationMessage = ?";
			Log.e("Notification :: ", "Query  :::" + query);
			Cursor cursor = database.rawQuery(query, new String[] { data.msg });
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						String val = cursor.getString(0);
						System.out.println("valvalval" + val);
					} else {
						if (valuesNotification != null) {
							System.out.println("Msg" + msg);
							System.out.println("strtoday" + strtoday);
							database.insert("notifications",
									null, valuesNotification);
						}

					}

				} finally {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Inserts an unclicked ("0"), type "I" notification unless a row with the same date and
	 * message already exists; a null date stores nothing. Both values are bound as parameters, so
	 * quotes in the message need no escaping.
	 */
	private void InsertRowToNotification(String msg, String strtoday) {
		Calendar now = Calendar.getInstance();

		if (strtoday != null) {
			ContentValues valuesNotification = new ContentValues();
			valuesNotification.put("notificationMessage", msg);
			valuesNotification.put("notificationStatus", true);
			valuesNotification.put("notificationDate", strtoday);
			valuesNotification.put("notificationType", "I");
			valuesNotification.put("notificationClicked", "0");
			String query = "select notificationMessage from notifications  where notificationDate = ? and notificationMessage = ?";
			Cursor cursor = database.rawQuery(query,
					new String[] { strtoday, String.valueOf(msg) });
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						String val = cursor.getString(0);
						System.out.println("valvalval" + val);
					} else {
						if (valuesNotification != null) {
							System.out.println("Msg" + msg);
							System.out.println("strtoday" + strtoday);
							database.insert("notifications",
									null, valuesNotification);
						}

					}

				} finally {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Closes the shared helper, and with it the shared database; open calls this before reopening.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Copies the open notification database file to the app's private storage, overwriting any
	 * file of the same name. Nothing is copied when that folder is not writable, and any
	 * exception is only logged.
	 */
	public void exportDatabse() {
		try {
			File sd = context.getFilesDir();
			File data = Environment.getDataDirectory();

			if (sd.canWrite()) {
				String currentDBPath = database.getPath();
				File currentDB = new File(currentDBPath);
				File backupDB = new File(sd, "sihplus_live.sqlite");

				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}
		} catch (Exception e) {
			Log.d("DEV LOG", "Exception " + e.toString());
		}
	}

	/**
	 * Returns true when no memeberinfo row matches the email, and false when one or more do.
	 */
	public boolean existingLoginUser(String email) {
		Cursor cursor = database.query("memeberinfo", null,
				" email=?", new String[] { email },
				null, null, null);
		if (cursor.getCount() < 1) // username Not Exist
		{
			cursor.close();
			return true;
		}
		cursor.close();
		return false;

	}

	/**
	 * Marks every row whose message equals msg as clicked, whatever its date. The count of changed
	 * rows that update returns is only printed.
	 */
	public void updateNotificationData(String msg) {
		ContentValues valuesNotification = new ContentValues();
		valuesNotification.put("notificationClicked", "1");

		int up = database.update(
				"notifications",
				valuesNotification,
				"notificationMessage= ?", new String[] { String.valueOf(msg) });
		System.out.println("Updated" + up + "::" + msg);
	}

	/**
	 * Runs the caller's query and rebuilds the shared notification list from it, clearing it first
	 * so an empty result leaves the list empty. The query must return at least seven columns in
	 * this order: id, message, status, date, type, clicked, msg_ar. Text values are joined onto
	 * "", so a null becomes the string "null".
	 */
	public void getDataFromNoficationTable(String queryStr) {

		NotificationData noficationData;
		Cursor cursor = database.rawQuery(queryStr, null);
		SIH_Constants.arrNotificationData_Instanc.clear();
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						noficationData = new NotificationData();
						int id = cursor.getInt(0);
						String msg = cursor.getString(1);
						int staStr = cursor.getInt(2);
						boolean status = false;
						// Any positive stored status counts as true; zero and negatives count as
						// false.
						if (staStr > 0) {
							status = true;
						} else {
							status = false;
						}
						String date = cursor.getString(3);
						String type = cursor.getString(4);
						String click = cursor.getString(5);
						String msg_ar = cursor.getString(6);

						Log.d("DEV LOG","NOTIFICATION VALUES!!! \n ID =" + id+ "\n msg =" + msg 
								+ "\nstatus=" + status 
								+ "\ndate="+ date
								+ "\type="+ type
								+ "\nclick="+ click
								+ "\n msg_ar="+ msg_ar
								
								);
						
						noficationData.id = "" + id;
						noficationData.msg = "" + msg;
						noficationData.status = status;
						noficationData.date = "" + date;
						noficationData.type = "" + type;
						noficationData.click = "" + click;
						noficationData.msg_ar = "" + msg_ar;
						SIH_Constants.arrNotificationData_Instanc
								.add(noficationData);
					} while (cursor.moveToNext());

				}
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * Returns how many rows the caller's query yields, or 0 when no cursor comes back; the loop
	 * only prints column 0 of each row.
	 */
	public int getNotificationCount(String queryStr) {
		Cursor cursor = database.rawQuery(queryStr, null);
		if (cursor != null) {
			int k = cursor.getCount();
			System.out.println("Count" + k);
			if (cursor.moveToFirst()) {
				do {
					int keyId = cursor.getInt(0);
					System.out.println("index" + keyId);
				} while (cursor.moveToNext());
			}
			cursor.close();
			return k;
		}
		return 0;
	}

	/**
	 * Runs the five staleness checks in order. Each check opens and closes its own history store,
	 * while the inserts use this instance's shared database, so open must have been called first.
	 * The date and mode arguments reach activityTable as its two weights.
	 */
	public void getDataFromAllTablesNotification(Context context, String date,
			String mode) {
		foodTable(context);
		waterTable(context);
		sleepTable(context);
		weightTable(context);
		activityTable(context, date, mode);
	}

	/**
	 * Closes the shared helper first, then fetches a fresh writable database into the shared field
	 * that every instance uses.
	 */
	public void open() throws SQLException {
		close();
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Asks the helper for a readable database, which may open one, and closes it if it is open.
	 */
	public void closeDB() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Removes every notification row.
	 */
	public void getdeleteNotification() {
		String query = "delete from notifications";
		database.execSQL(query);
	}

	/**
	 * Uses the same timestamp format as setAccountSetupNotificationComplete, but takes the
	 * registration text from resources. Because the timestamp includes seconds, the
	 * date-and-message check only skips a call made in the same second.
	 */
	public void setAccountSetupNotification(Context context) {
		Calendar cal = Calendar.getInstance();

		String strtoday = cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DATE) + "T"
				+ cal.get(Calendar.HOUR_OF_DAY) + ":"
				+ cal.get(Calendar.MINUTE) + ":"
				+ cal.get(Calendar.SECOND);

		InsertRowToNotification(context.getResources().getString(R.string.notification_completeregistratiom), strtoday);
	}

}
