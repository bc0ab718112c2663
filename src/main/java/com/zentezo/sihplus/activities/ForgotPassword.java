/*
 * Sends a password reminder for a typed e-mail address. A click on Send runs its checks in a fixed
 * order: network (an alert dialog when offline), then Wi-Fi (a toast with the Wi-Fi error), then
 * an empty address, then the address pattern. Only then does it start an AsyncTask that calls the
 * service in the background and shows the outcome in tvMessage. strEmail is set on the UI thread
 * before execute and read by doInBackground, so it must be assigned first.
 */
package com.zentezo.sihplus.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.webservices.ForgotPassword_WS;
import com.elvidor.stepintohealth.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

/**
 * Forgot password screen opened from the login screen's link: the member types the e-mail the
 * account was registered with and the service sends the password to it (SendMemberPasswordToEmail).
 */
public class ForgotPassword extends Activity {

	private static final String TAG = "ForgotPassword";
	private EditText etEmail;
	private Button btnSend;
	private TextView tvMessage;
	private String strEmail;
	private SoapObject soResponse;
	InternetConnectionDetecter conn;
	CustomDailog dialogAlert;
	Dialog show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);

		conn = new InternetConnectionDetecter(this);
		etEmail = (EditText) findViewById(R.id.email_forgot_password);
		tvMessage = (TextView) findViewById(R.id.message_forgot_password);
		btnSend = (Button) findViewById(R.id.send_forgot_password);
		btnSend.setOnClickListener(SendBtnList);
	}

	public View.OnClickListener SendBtnList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same order of checks as the sign up screen: network, Wi-Fi, then the e-mail text.
			if (checkConnection()) {

				strEmail = etEmail.getText().toString().trim();

				// Wi-Fi is required here even when mobile data is connected.
				if (stepsRecoveryReceiver.isWiFiAvailable(ForgotPassword.this)) {

					String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
					Pattern pattern = Pattern.compile(emailPattern);
					Matcher matcher = pattern.matcher(strEmail);

					// An empty address would also fail the pattern, but this check comes first so
					// it gets its own message.
					if (strEmail.length() == 0) {
						toastMsg(getResources().getString(R.string.enter_email_id));
					} else if (!matcher.find()) {
						toastMsg(getResources().getString(R.string.signup_valid_email_id));
					} else {
						new getForgotPasswordWSCall().execute();
					}
				} else {
					toastMsg(SIH_Constants.getWiFiError());
				}
			}
		}
	};

	/**
	 * Response code "0": the password was sent. Any other code shows the service's message.
	 */
	public class getForgotPasswordWSCall extends AsyncTask<Void, Void, SIHUserSessionObjectModel> {
		/**
		 * The progress dialog is created with the task, which happens on the UI thread when the
		 * click handler constructs it.
		 */
		private final ProgressDialog dialog = new ProgressDialog(ForgotPassword.this);
		SIHUserSessionObjectModel sihUser;

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... params) {
			// When no SOAP response arrives, sihUser stays null and onPostExecute shows the
			// connection-failed toast.
			soResponse = ForgotPassword_WS.getForgotPasswordPage(strEmail);
			if (soResponse != null) {
				sihUser = ForgotPassword_WS.ParseForgotPassResponse(soResponse);
			}
			return sihUser;
		}

		@Override
		protected void onPostExecute(SIHUserSessionObjectModel result) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			if (result == null) {
				toastMsg(getResources().getString(R.string.error_msg_connection_failed));
				return;
			}
			Log.e(TAG, "responseCode " + result.responseCode);
			// The code is trimmed before the compare, so " 0" also counts as sent.
			if (result.responseCode.trim().equalsIgnoreCase("0")) {
				tvMessage.setText(getResources().getString(R.string.forgot_password_sent));
				tvMessage.setVisibility(View.VISIBLE);
			} else {
				// For any other code, the service's own message is shown instead of a fixed
				// string.
				tvMessage.setText(result.getResponseMessage());
				tvMessage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Offline, this shows CustomDailog and returns false.
	 */
	private boolean checkConnection() {
		boolean isConnected = false;
		// A new alert is built each time the check fails offline.
		if (!conn.isNetworkAvailable(ForgotPassword.this)) {
			dialogAlert = new CustomDailog(ForgotPassword.this);
			show = dialogAlert.createDailog();
			show.show();
		} else {
			isConnected = true;
			System.out.println("Internet COnnected");
		}
		return isConnected;
	}

	public void toastMsg(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
