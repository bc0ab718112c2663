/*
 * Registration screen that validates a username, password and email, sends them to a SOAP sign-up
 * service on a background task and, on success, shows a thank-you dialog that leads to the login
 * screen. The sign-up button handler copies the three fields into public fields that
 * doInBackground later reads, so they must be set before the task runs. A language link switches
 * between English and Arabic and reloads the screen. The class also warns about long email text
 * and offers helpers to save or load values in the "SIH" preferences file.
 */
package com.zentezo.sihplus.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.webservices.SignUp_WS;
import com.elvidor.stepintohealth.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

public class SignUpScreen extends Activity implements TextWatcher
{

	Button btnSignup;
	public String strEmail, strPassword, strUserName;
	SoapObject soResponse;
	SIHUserSessionObjectModel resposeCode;
	EditText etUserName, etPassword, etEmail;
	CustomDailog dialogAlert;
	Dialog show;
	InternetConnectionDetecter conn;
	AlertDialog alertDialog1;
	public static String mStoredEmail;
	public static String mStoredPassword;
	public static String mStoredUserName;
	Locale locale;
	TextView mLangChange;
	
	final Handler SIH_reg_Handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sign_up_screen);

		conn = new InternetConnectionDetecter(this);
		resposeCode = SIHUserSessionObjectModel.getSessionObjInstance();
		etUserName = (EditText) findViewById(R.id.user_name_signup);
		etEmail = (EditText) findViewById(R.id.email_signup);
		etPassword = (EditText) findViewById(R.id.password_signup);
		btnSignup = (Button) findViewById(R.id.quick_sign_up);

		btnSignup.setOnClickListener(SingUpBtnList);
		etEmail.addTextChangedListener(this);

		
		/** create a link to change the language of application **/
		mLangChange = (TextView) findViewById(R.id.language_change);
		// Toggles English and Arabic, storing "ss" as 1 for Arabic and 0 for English. Any other
		// language leaves the setting as it is but still restarts the screen.
		mLangChange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("Language Change *****************************"+locale.getDefault().getDisplayLanguage());
				SharedPreferences lang = getSharedPreferences("SIH", Context.MODE_PRIVATE);
				SharedPreferences.Editor LanguageEditor = lang.edit();
				lang.getInt("ss", 0);
				if(locale.getDefault().getLanguage().equalsIgnoreCase("en")){
					locale = new Locale("ar");
					locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					
					System.out.println("Setting Language Arabic");
					getApplicationContext().getResources().updateConfiguration(config,null);
					LanguageEditor.putInt("ss", 1);
					LanguageEditor.commit();
					
				}else if(locale.getDefault().getLanguage().equalsIgnoreCase("ar")){
					locale = new Locale("en");
					locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					System.out.println("Setting Language English");
			            getApplicationContext().getResources().updateConfiguration(config,null);
					LanguageEditor.putInt("ss", 0);
					LanguageEditor.commit();
		          
				}
				// Finishing and restarting the same intent makes the layout load its strings again
				// under the new default locale.
				finish();
				startActivity(getIntent());
			}
			
		});
	}


	public View.OnClickListener SingUpBtnList = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Validation runs only when checkConnection finds a network and Wi-Fi is also
			// available; without a network a dialog appears, without Wi-Fi a toast.
			if (checkConnection()) {

				strEmail = etEmail.getText().toString();
				strPassword = etPassword.getText().toString();
				strUserName = etUserName.getText().toString();
				
				if(stepsRecoveryReceiver.isWiFiAvailable(SignUpScreen.this))
				{
	
					String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
	
					Pattern pattern = Pattern.compile(emailPattern);
					Matcher matcher = pattern.matcher(strEmail);
					
					// The username may hold only letters, digits, dots and underscores; "john_doe"
					// passes, "john doe" fails on the space.
					Pattern alphanumeric_Patter = Pattern.compile("^[0-9a-zA-Z._]+$");
					Matcher alphanum_Matcher;
					
					alphanum_Matcher = alphanumeric_Patter.matcher(strUserName);
					
					
					// Checks run in order and only the first failure is shown; a username "abc" is
					// rejected for length before the password is looked at.
					if(strUserName.length() == 0)
					{
						toastMsg(getResources().getString(R.string.enter_username_to_user_field));
					}
					else if( strUserName.length() < 4  ||  strUserName.length() > 16)
					{
						toastMsg(getResources().getString(R.string.enter_valid_username_char));
					}
					else if((!alphanum_Matcher.find()))
					{
						toastMsg(getResources().getString(R.string.special_charcter_not_allowed));
					}
					
					else if (strPassword.length() == 0)
					{
						toastMsg(getResources().getString(R.string.enter_password_to_pswd_field));
					}
					else if((strPassword.length() < 6) || ( strPassword.length() > 12))
					{
						toastMsg(getResources().getString(R.string.valid_password_character));
					}
					else if (strEmail.length() == 0)
					{
						toastMsg(getResources().getString(R.string.enter_email_id));
					}
					else if(strEmail.length() > 100)
					{
						toastMsgLng(getResources().getString(R.string.signup_email_length_max));
					}
					else if (!matcher.find())
					{
						toastMsgLng(getResources().getString(R.string.signup_valid_email_id));
					}
					else
					{
						// Reached only after username, password and email all pass.
						new getSignUpWSCall().execute();
					}
					
				}
				else
				{
					toastMsg(SIH_Constants.getWiFiError());
				}
				
				
				
			}
			
		}
	};

	public class getSignUpWSCall extends AsyncTask<Void, Void, SIHUserSessionObjectModel>
	{
		/**
		 * The progress dialog belongs to this task: shown in onPreExecute, dismissed in
		 * onPostExecute.
		 */
		private final ProgressDialog dialog = new ProgressDialog(SignUpScreen.this);
		SIHUserSessionObjectModel sihUser;

		@Override
		protected void onPreExecute()
		{
			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);

			this.dialog.show();

		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... params)
		{

			// Runs off the main thread using strUserName, strPassword and strEmail; with a null
			// response sihUser stays null and onPostExecute shows nothing.
			soResponse = SignUp_WS.getRegistrationPageData(strUserName, strPassword, strEmail);
			if (soResponse != null)
			{

				sihUser = SignUp_WS.ParseRegisterResponse(soResponse);
			}

			return sihUser;
		}

		@Override
		protected void onPostExecute(SIHUserSessionObjectModel result)
		{
			if (this.dialog.isShowing())
			{
				this.dialog.dismiss();
			}
			if (result != null)
			{
				
				Log.e("resposeCode.getQuickSignUpResult()", "" + resposeCode.responseCode);
				// The response code must parse as an int; "0" opens the thank-you dialog, any
				// other code shows the server's message as a toast.
				int responsecode = Integer.parseInt(result.responseCode);
				if (responsecode == 0)
				{
					showAlertDialog();
				}
				else
				{
					toastMsg(result.getResponseMessage());
				}
			}
			
		}
	}

	public void showAlertDialog()
	{

		alertDialog1 = new AlertDialog.Builder(SignUpScreen.this).create();
		alertDialog1.setTitle(getResources().getString(R.string.quick_sign_up_thank_you));
		alertDialog1.setMessage(getResources().getString(R.string.quick_sign_up_message));
		alertDialog1.setButton(getResources().getString(R.string.quick_sign_up_ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						// OK opens the login screen and finishes this one, so Back does not return
						// to the filled-in form.
						Intent i = new Intent(getApplicationContext(), LoginScreen.class);
						startActivity(i);
						finish();

					}

				});

		// Showing Alert Message
		alertDialog1.show();

	}

	/**
	 * Starts the same task without running the button's checks, so the fields must already hold
	 * values.
	 */
	public void SignUp()
	{
		new getSignUpWSCall().execute();
	}

	/**
	 * Back always leads to the login screen instead of the previous entry in the task stack.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		Intent LoginScreen = new Intent(SignUpScreen.this, LoginScreen.class);
		startActivity(LoginScreen);
	}

	public void toastMsg(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	public void toastMsgLng(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	/**
	 * commit writes synchronously to the "SIH" preferences file, the same file the language toggle
	 * uses.
	 */
	public void savePreferences(String key, String value)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("SIH", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Loads the stored values into the static fields; a missing key leaves the matching field
	 * null.
	 */
	public void getSharedpreferences()
	{
		SharedPreferences sharedPreferences = getSharedPreferences("SIH", Context.MODE_PRIVATE);

		mStoredUserName = sharedPreferences.getString("storedUserName", null);
		mStoredEmail = sharedPreferences.getString("storedEmail", null);
		mStoredPassword = sharedPreferences.getString("storedPassword", null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Fires on every edit once the field holds 100 or more characters; it only warns, and the
		// sign-up check rejects emails longer than 100.
		if (etEmail.getText().length() > 99)
		{
			toastMsg("Email text can not be more than 100 character");
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}
	
	/**
	 * Returns true when the network is available; otherwise shows the custom no-connection dialog
	 * and returns false.
	 */
	private boolean checkConnection()
	{
		boolean isConnected = false;
		if (!conn.isNetworkAvailable(SignUpScreen.this))
		{
			dialogAlert = new CustomDailog(SignUpScreen.this);
			show = dialogAlert.createDailog();
			show.show();
		}
		else
		{
			isConnected = true;
			System.out.println("Internet COnnected");
		}
		return isConnected;
	}

}
