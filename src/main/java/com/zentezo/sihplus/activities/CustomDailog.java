package com.zentezo.sihplus.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elvidor.stepintohealth.R;

/**
 * Builds the app's plain alerts. Each method returns a new dialog with one OK button that
 * closes it; the caller shows it.
 */
public class CustomDailog {

	Context context;

	public CustomDailog(Context context) {
		this.context = context;
	}

	/**
	 * The "no internet connection" alert. It cannot be cancelled, so only OK closes it.
	 */
	public AlertDialog createDailog() {
		AlertDialog alertDialog = buildDailog(context.getResources().getString(
				R.string.is_internet_on));
		alertDialog.setCancelable(false);
		return alertDialog;
	}

	/**
	 * The alert that a record already exists in the chosen time range: "Activity" and
	 * "update_act" for activities, "sleep" and "sleep_id" for sleep.
	 */
	public AlertDialog callAlertDailog(String type) {
		String msg;
		if (type.equalsIgnoreCase("sleep") || type.equalsIgnoreCase("sleep_id")) {
			msg = context.getResources().getString(R.string.alert_sleep_exists);
		} else {
			msg = context.getResources().getString(R.string.alert_activity_exists);
		}
		return buildDailog(msg);
	}

	/**
	 * Help for the account set-up fields: "A" lists the activity levels, "F" the frame sizes.
	 */
	public AlertDialog toolTipDialog(String msg) {
		StringBuilder text = new StringBuilder();
		if (msg.equalsIgnoreCase("A")) {
			text.append(context.getResources().getString(R.string.my_profile_frame_size_level_1)).append("\n");
			text.append(context.getResources().getString(R.string.my_profile_frame_size_level_2)).append("\n");
			text.append(context.getResources().getString(R.string.my_profile_frame_size_level_3)).append("\n");
			text.append(context.getResources().getString(R.string.my_profile_frame_size_level_4)).append("\n");
			text.append(context.getResources().getString(R.string.my_profile_frame_size_level_5));
		} else {
			text.append(context.getResources().getString(R.string.my_profile_frame_size_s)).append("\n");
			text.append(context.getResources().getString(R.string.my_profile_frame_size_m)).append("\n");
			text.append(context.getResources().getString(R.string.my_profile_frame_size_l));
		}
		return buildDailog(text.toString());
	}

	private AlertDialog buildDailog(String msg) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setMessage(msg);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				context.getResources().getString(R.string.common_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
		return alertDialog;
	}
}
