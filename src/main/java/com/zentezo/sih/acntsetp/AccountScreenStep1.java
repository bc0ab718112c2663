/*
 * Runs the first page of account setup inside the tabbed host. It checks each field in a fixed
 * order and, once all pass, copies them into the host's static AccountSetUpScreen.accnt_set_model
 * and switches the host to the step 2 tab. Radio-button listeners keep the language and
 * step-source choices in fields that are read only when Continue is pressed. Validation stops at
 * the first failing field and shows a toast for it, so nothing reaches the model until every check
 * passes. Because it writes to the host's static model and tabHost, it relies on the host's
 * onCreate having run first; Skip instead records the skipped setup and opens MainActivity.
 */
package com.zentezo.sih.acntsetp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.sih.db.operation.CountriesModelOperation;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sihplus.activities.MainActivity;
import com.zentezo.webservices.SharedPrefs;
import com.elvidor.stepintohealth.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountScreenStep1 extends Activity {
	private CheckBox cbSMS, cbEmail;
	private EditText etQaterId, etFullname, etDisplayName, etPhone, etRegistration;
	private Spinner sTitle, sNation;
	private RadioButton rbEnglish, rbArabic, rbSmartPhone, rbPedometer;
	private Button mSkipRegistration, mContinueRegistration;
	private Context mContext;
	private NotificationOperation dbNS;
	private AlertDialog mAlertDialog;
	private String mLanguage;
	/**
	 * Copies of the form values taken by validateAccountSetup1; they are overwritten on each
	 * Continue tap.
	 */
	String full_name, display_name, nation, phone_no, qatarId, title_mr_ms,
			sresident, registration_code;
	/**
	 * "2" means smartphone and "1" means pedometer, as set by the listeners below; onCreate starts
	 * it at "2".
	 */
	private String pedometerPreferance;
	int nation_pos, sTitle_pos;
	/**
	 * Starts at 2, the value the English listener sets, to match English being checked in
	 * onCreate.
	 */
	private int ilanguage = 2;
	private int iStepsPrefer = 0;

	/**
	 * Returns true only when the string contains an ordinary space character; tabs are not
	 * detected and null gives false. For example "Ali K" gives true and "AliK" gives false.
	 */
	public static boolean isWhitespace(final String source) {
		if (source == null){
			return false;
		}else{
			boolean isWhiteSpace = source.indexOf(" ") != -1;					
			Log.v("isWhitespace==>", isWhiteSpace+"");			
			if(isWhiteSpace){			
				return true;
			}else{
				return false;
			}
		}
	}

	/**
	 * Opens the countries store around a single query and closes it again. validateAccountSetup1
	 * treats a null result as no id and falls back to 1.
	 */
	public String GetCountriesData(String countryName) {
		CountriesModelOperation objCountriesModelOperation = new CountriesModelOperation(
				AccountScreenStep1.this);
		objCountriesModelOperation.open();
		String countryId = objCountriesModelOperation.getCountriesData(countryName);
		objCountriesModelOperation.close();
		return countryId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Hands this activity to AccountScreenStep2 before the layout is built.
		AccountScreenStep2.setContext(this);
		dbNS = new NotificationOperation(AccountScreenStep1.this);
	
		mContext = this;
		
		setContentView(R.layout.account_setup_screen_step1);
		System.out.println("Account set up screen 1...");
		
		etQaterId = (EditText) findViewById(R.id.qaterid_account);
		etPhone = (EditText) findViewById(R.id.phone_account);
		etRegistration = (EditText) findViewById(R.id.registration_account);
		etFullname = (EditText) findViewById(R.id.fullname_account);
		etDisplayName = (EditText) findViewById(R.id.display_account);
		
		sTitle = (Spinner) findViewById(R.id.gender_account);
		sTitle.setSelection(0);
		
		sNation = (Spinner) findViewById(R.id.nationality_account);
		sNation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> spinner, View v, int pos,
					long id) {
				// Show the placeholder entry in grey
				if(pos==0)
				{
					// getChildAt(0) is the view shown in the closed spinner, so only the displayed
					// placeholder is greyed; other positions keep the adapter's colour.
					TextView little = (TextView) (spinner.getChildAt(0));
					int color = Color.rgb(0x80, 0x80, 0x80) ;
					little.setTextColor(color);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});	

		rbEnglish = (RadioButton) findViewById(R.id.english_account);
		rbArabic = (RadioButton) findViewById(R.id.arabic_account);

		rbSmartPhone = (RadioButton) findViewById(R.id.smartphone_account);
		rbPedometer = (RadioButton) findViewById(R.id.pedometer_account);

		cbSMS = (CheckBox) findViewById(R.id.cbSMS);
		cbEmail = (CheckBox) findViewById(R.id.cbEmail);
		// Both notification channels start opted in; their states are later stored in the model as
		// the strings "true" or "false".
		cbSMS.setChecked(true);
		cbEmail.setChecked(true);

		// English is preselected, so the language check in validateAccountSetup1 passes by
		// default. The listeners below swap the drawables by hand to show which button is active.
		rbEnglish.setChecked(true);
		this.mLanguage = "English";
		rbEnglish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ilanguage = 2; //English
				mLanguage = "English";
				rbArabic.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				rbEnglish.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));

			}
		});

		rbArabic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mLanguage = "Arabic";
				ilanguage = 1; //Arabic
				rbArabic.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));
				rbEnglish.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
			}
		});

		rbSmartPhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the smartphone choice resets iStepsPrefer; the pedometer listener leaves it
				// unchanged.
				iStepsPrefer = 0;
				rbPedometer.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				rbSmartPhone.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));
				
				pedometerPreferance = "2";
			}
		});

		rbPedometer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rbSmartPhone.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				rbPedometer.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));
				
				pedometerPreferance = "1";
			}
		});

		// Set after the listeners so the default matches the checked button without a click.
		rbSmartPhone.setChecked(true);
		pedometerPreferance = "2";
		
		mContinueRegistration = (Button) findViewById(R.id.complete_account);
		
		mSkipRegistration = (Button) findViewById(R.id.skip_registration_account);
		mSkipRegistration.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The Registration preference is written as soon as Skip is tapped, before the
				// dialog is confirmed.
				SharedPreferences flagSharedPref = getSharedPreferences(
						"Registration", 0);
				SharedPreferences.Editor editor = flagSharedPref.edit();
				editor.putBoolean("", false);
				editor.commit();
				mAlertDialog = new AlertDialog.Builder(AccountScreenStep1.this)
						.create();
				mAlertDialog.setMessage(getResources().getString(
						R.string.skip_reg_msge));
				mAlertDialog.setButton(getResources().getString(
						R.string.quick_sign_up_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								
								// Opens the notification store just long enough to record the
								// account-setup notification, then closes it.
								dbNS.open();
								dbNS.setAccountSetupNotification(mContext);
								dbNS.close();

								SharedPrefs sharedPrefs = new SharedPrefs(
										getApplicationContext());
								// Saves account setup state 0 before leaving; finish() only marks
								// the activity to end, so the startActivity call after it still
								// runs.
								sharedPrefs
										.saveAccountSetupState(0);

								mAlertDialog.dismiss();

								finish();
								Intent intent = new Intent(
										AccountScreenStep1.this,
										MainActivity.class);
								startActivity(intent);
							}
						});
				mAlertDialog.show();
			}
		});
		
		mContinueRegistration.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {				
				// Validation runs first, but the preference below is set to true whether or not it
				// passed.
				accountSetupSetp1();
				SharedPreferences flagSharedPref = getSharedPreferences(
						"Registration", 0);
				SharedPreferences.Editor editor = flagSharedPref.edit();
				editor.putBoolean("", true);
				editor.commit();
			}

			private void accountSetupSetp1() {
				validateAccountSetup1(false);			
			}
		});		
}
	/**
	 * Reads every field, then checks them in order: Qatar ID, full name, display name,
	 * nationality, mobile number, language. The first failure shows a toast and returns without
	 * touching the model. On success it fills AccountSetUpScreen.accnt_set_model and moves the
	 * host to the step 2 tab.
	 */
	public void validateAccountSetup1(boolean isRetryFlag) {
		qatarId = etQaterId.getText().toString();
		sTitle_pos = sTitle.getSelectedItemPosition();
		System.out.println("sTitle.getSelectedItem().toString()=="
				+ sTitle.getSelectedItem().toString());
		
		title_mr_ms = sTitle.getSelectedItem().toString();	
		full_name = etFullname.getText().toString();
		display_name = etDisplayName.getText().toString();
		nation_pos = sNation.getSelectedItemPosition();
		nation = sNation.getSelectedItem().toString();
		Pattern pattern = null;
		Matcher matchview = null;
		phone_no = etPhone.getText().toString();
		registration_code = etRegistration.getText().toString();
		pattern = Pattern.compile("^2[0-9]{9}$");
		matchview = pattern.matcher(qatarId);
		// The country lookup runs on every call, before any check, using whatever text the
		// nationality spinner shows, including the placeholder at position 0.
		String countryId = GetCountriesData(nation);
		// The ID must be 11 characters starting with "2": "21234567890" passes, "2123" fails on
		// length and "31234567890" fails on its first character. Both failures show
		// warng_validation_qatarid, while an empty field shows warng_qatarid.
		if (qatarId.length() != 0) {
			if (qatarId.length() != 11) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.warng_validation_qatarid),
						Toast.LENGTH_LONG).show();
			} else {
				String strone = qatarId.substring(0, 1);
				System.out.println("strone" + strone);
				if (!(strone.contains("2"))) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(R.string.warng_validation_qatarid),
							Toast.LENGTH_LONG).show();
				} else {
					if (full_name.length() != 0) {

						// full_name is already non-empty here, so only the 100-character upper
						// limit can reject it.
						if (full_name.length() < 1
								|| full_name.length() > 100) {

							Toast.makeText(
									getApplicationContext(),
									"Full name should be within 1 and 100 character",
									Toast.LENGTH_LONG).show();

						} else {
							if (display_name.length() != 0) {
								// The space check comes before the length check, so "a b" gets the
								// space message even though it is short enough.
								if (AccountScreenStep1.isWhitespace(display_name)){
									Toast.makeText(
											getApplicationContext(),
											"Space not allowed in display name",
											Toast.LENGTH_LONG).show();
								} else {									
									// A display name of up to 16 characters with no spaces passes;
									// a 17-character name is rejected.
									if ((display_name.length() < 1) || (display_name.length() > 16)) {

										Toast.makeText(
												getApplicationContext(),
												" Display name should be within 1 and 16 character",
												Toast.LENGTH_LONG).show();

									} else {
										// Position 0 is the spinner's placeholder entry, so the
										// user must pick a real nationality.
										if (nation_pos == 0) {
											Toast.makeText(
													getApplicationContext(),
													"Please chose nationality option",
													Toast.LENGTH_LONG).show();
										} else {
											if (phone_no.length() != 0) {
												// The leading-4 check comes before the length check:
												// "44123456" is rejected for its first digit, "5512"
												// for not having 8 characters, and "55123456"
												// passes. Only the length is checked, not that the
												// characters are digits.
												if (phone_no.substring(0, 1)
														.equalsIgnoreCase("4")) {
													Toast.makeText(
															getApplicationContext(),
															"Mobile number should not start with 4",
															Toast.LENGTH_LONG)
															.show();

												} else if (phone_no.length() != 8) {
													Toast.makeText(
															getApplicationContext(),
															"Please enter 8 digit mobile number ",
															Toast.LENGTH_LONG)
															.show();
												} else {
													Log.e("rbEnglish.isChecked()","="+(rbEnglish.isChecked()==false));
													Log.e("rbArabic.isChecked()","="+(rbArabic.isChecked()==false));
													// Fails only when neither language button is
													// checked.
													if((rbEnglish.isChecked()==false) && (rbArabic.isChecked()==false)){														
														Toast.makeText(
																getApplicationContext(),
																"Please select your preferred language ",
																Toast.LENGTH_LONG)
																.show();														
														
													}else{								
														AccountSetUpScreen.accnt_set_model
																.setQatarid(qatarId);
														AccountSetUpScreen.accnt_set_model
																.setTitle(title_mr_ms);
														AccountSetUpScreen.accnt_set_model
																.setFullname(full_name);
														AccountSetUpScreen.accnt_set_model
																.setDisplayname(display_name);
														AccountSetUpScreen.accnt_set_model
																.setNationality(nation);
														// Residence is always stored as "Qatar"; the form
														// has no field for it.
														AccountSetUpScreen.accnt_set_model
																.setResidenceCountry("Qatar");
														AccountSetUpScreen.accnt_set_model
																.setMobilenumber(phone_no);
														AccountSetUpScreen.accnt_set_model
																.setLanguage(ilanguage+"");
														// Falls back to 1 when the lookup returned null. A
														// non-numeric id string makes Integer.parseInt throw
														// NumberFormatException, which this method does not
														// catch.
														int nationalityId = 1;
														// Pass the nationalityId from here
														if(countryId !=null){														
															nationalityId = Integer.parseInt(countryId);
														}
														AccountSetUpScreen.accnt_set_model
																.setNationalityid(nationalityId);
														AccountSetUpScreen.accnt_set_model
																.setPedometerpreference(pedometerPreferance);
														
														AccountSetUpScreen.accnt_set_model.setNotifybyemail(cbEmail.isChecked()+"");
														AccountSetUpScreen.accnt_set_model.setNotifybysms(cbSMS.isChecked()+"");
														// An empty registration code leaves whatever the
														// model already held.
														if (registration_code.length()!=0)														
															{
															
															AccountSetUpScreen.accnt_set_model
																	.setRegistrationCode(registration_code);
															}
														// Switching tabs in code still works while the host
														// keeps the step 2 indicator disabled.
														AccountSetUpScreen.tabHost
																.setCurrentTabByTag(AccountSetUpScreen.tag_step2);
														
													}

												}
											} else {
												Toast.makeText(
														getApplicationContext(),
														"Please enter your mobile number",
														Toast.LENGTH_LONG)
														.show();
											}

										}
									}
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"Please enter display name",
										Toast.LENGTH_LONG).show();
							}
						}
					} else {
						Toast.makeText(getApplicationContext(),
								"Please enter full name", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.warng_qatarid), Toast.LENGTH_LONG)
					.show();
		}

	}

}
