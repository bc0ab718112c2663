/*
 * Runs the sign-in screen. On start it applies the saved English or Arabic locale, picks a default
 * fitness source and copies a bundled SQLite database on a background thread. If preferences mark
 * the user as logged in and a membership number is stored, it sets the repeating alarm and opens
 * MainActivity. A login click is checked locally, then getCheckLoginCall calls the login web
 * service off the UI thread; on response code 0 it replaces the stored member record, saves the
 * IsLogin flag and last login date, and opens AccountSetUpScreen or MainActivity. Two
 * java.util.Timer objects drive the periodic MyTimerTask and DeleteUserRecord work, and onDestroy
 * cancels them.
 */
package com.zentezo.sihplus.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LoginUserData;
import com.zentezo.parser.LoginuserXmlRecordParser;
import com.zentezo.sih.acntsetp.AccountSetUpScreen;
import com.zentezo.sih.db.constant.ApplicationStartupSetUpDB;
import com.zentezo.sih.db.operation.GetActivityCategoriesDBOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.webservices.LoginScreen_WS;
import com.elvidor.stepintohealth.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class meant for handling the different SIH+ Login Screen Operations.
 *
 */

public class LoginScreen extends Activity {

    /**
     * File name of the SQLite database that ships with the app; the startup thread passes it with
     * DB_PATH to ApplicationStartupSetUpDB.
     */
    public static final String DB_FILENAME_BUNDULED = "sihplus_live.sqlite";

    /**
     * Broadcast action of the repeating alarm set in createAlarm; setPackage there keeps the
     * broadcast inside this app.
     */
    private static  final String ALARM_ACTION_NAME = "com.elvidor.stepintohealth.ALARM";
    private static final String TAG = "LoginScreen";
    /**
     * Identifies the READ_PHONE_STATE request so onRequestPermissionsResult can match its answer.
     */
    private static final int READ_REQUEST_CODE = 101;
    // set once the bundled database has been copied for set up
    public static boolean BUNDLE_DB_PASSWORD = false;
    CustomDailog dialogAlert;
    InternetConnectionDetecter conn;
    Dialog show;
    String lastLoginDate;
    /**
     * Static, so it outlives one screen instance; each reschedule first cancels it and builds a
     * new DeleteUserRecord, because a TimerTask can be scheduled only once.
     */
    private static DeleteUserRecord timertaskToDeleteLast14DaysData;
    private LoginUserData accData, userdetails;
    private GetActivityCategoriesDBOperation actDBObj;
    private MemberInfoDataModel dbOject;
    private NotificationOperation dbNS;
    private SoapObject soResponse;

    private static MyTimerTask myTimerTask;
    private Timer timer, timerDeleteRecord; private InternetConnectionDetecter connection;
    private String DB_PATH;
    private Locale locale; private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // Every read and write in this class uses the "SIH" preferences file; onCreate assigns
        // sharedPreferences a second time with the same call.
        sharedPreferences = getSharedPreferences("SIH",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // When FITBIT_ON is absent or false, GFIT_ON is stored as true and both static flags are
        // mirrored. When FITBIT_ON is true, neither the stored values nor the SIH_Constants flags
        // change here.
        if (!sharedPreferences.getBoolean("FITBIT_ON", false)) {
            editor.putBoolean("GFIT_ON", true);
            editor.putBoolean("FITBIT_ON", false);
            SIH_Constants.allowGoogleFit = true;
            SIH_Constants.allowFitBit = false;
            editor.commit();
            editor.apply();
        }


        // The "ss" key picks the language: 0 or absent means English, and any other value means
        // Arabic. It is applied before setContentView so the layout inflates with strings in that
        // locale.
        if (sharedPreferences.getInt("ss", 0) == 0) {
            locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getResources().updateConfiguration(config,
                    context.getResources().getDisplayMetrics());
        } else {
            locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getResources().updateConfiguration(config,
                    context.getResources().getDisplayMetrics());

        }


        setContentView(R.layout.login_screen);

        SIH_Constants.setWiFiError(this);// wifi error message to remain same
        // Runs at startup, before any login callback formats the last login date through
        // AndroidUtility.sdf.
        AndroidUtility.dateInitialisation(); //initializes a dateFormate
        conn = new InternetConnectionDetecter(this);
        connection = new InternetConnectionDetecter(getApplicationContext());
        timer = new Timer();
        timerDeleteRecord = new Timer();
        myTimerTask = new MyTimerTask();
        timertaskToDeleteLast14DaysData = new DeleteUserRecord();

        // With the permission granted, the device id goes into SIH_Constants.SERIAL_NUMBER right
        // away. Otherwise a request is made, and the grant callback only logs, so the id is read
        // on a later onCreate.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager mTelephonyManager;
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            SIH_Constants.SERIAL_NUMBER = mTelephonyManager.getDeviceId();

        } else {
            makeRequest();
        }
        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Log.v(TAG, "url : " + SIH_Constants.Webservice_URL);
        SIH_Constants.setWiFiError(this);// wifi error message to remain same

        // The app's private databases directory, built from the package name; it is the target
        // folder for the bundled database copy.
        DB_PATH = "/data/data/" + getApplicationContext().getPackageName()
                + "/databases/";

        // copies the bundled database off the UI thread
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The flag stays true or false according to getAccessDB. If the file is
                    // missing, the exception is only printed and the flag keeps its previous
                    // value.
                    ApplicationStartupSetUpDB db = new ApplicationStartupSetUpDB(DB_PATH, DB_FILENAME_BUNDULED, LoginScreen.this);
                    if (db.getAccessDB()) {
                        Log.v(TAG, "DB ini Succes Success to DB copy for set up");
                        BUNDLE_DB_PASSWORD = true;
                    } else {
                        Log.v(TAG, "DB initialisation Failed to DB copy for set up");
                        BUNDLE_DB_PASSWORD = false;
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();

        // Initializing the activity Database objects

        actDBObj = new GetActivityCategoriesDBOperation(this);
        // actDBObj is opened here and stays open for the life of the screen; dbOject is instead
        // opened and closed around each use.
        actDBObj.open();
        dbOject = new MemberInfoDataModel(this);
        userdetails = LoginUserData.getUserInstanceOfDetails();
        mUsername = (EditText) findViewById(R.id.user_name_login);
        mPassword = (EditText) findViewById(R.id.password_login);
        tvFailed = (TextView) findViewById(R.id.failed_login);
        btnLogin = (Button) findViewById(R.id.button_login);

        btnLogin.setOnClickListener(LoginInBtnListener);
        webviewHtmlLogin = (WebView) findViewById(R.id.webview_html_login_page);
        webviewHtmlLogin.setBackgroundColor(Color.TRANSPARENT);
        webviewHtmlLogin.loadData(
                getResources().getString(R.string.html_webview_content),
                "text/html; charset=UTF-8", null);

        mForgotPassword = (TextView) findViewById(R.id.forgot_password);
        mLangPreferences = (TextView) findViewById(R.id.language_preference);

        sharedPreferences = getSharedPreferences("SIH",
                MODE_PRIVATE);

        // IsLogin and LAST_LOGIN are written after a successful login in
        // getCheckLoginCall.onPostExecute, so they decide whether this start can skip the login
        // form.
        boolean isLogin = sharedPreferences.getBoolean("IsLogin",
                false);


        lastLoginDate = sharedPreferences.getString(SIH_Constants.LAST_LOGIN, null);

        Log.v(TAG, "isLogin : " + isLogin
                + ":: Last Login Date: " + SIH_Constants.LAST_LOGIN);

        if (isLogin) {
            dbOject.open();
            accData = dbOject.getAuthmemberData();
            dbOject.close();

            // Cleared first so that, when no stored member record exists, the length check below
            // sees an empty string and stays on the login form.
            SIH_Constants.strMemberShipNumber = "";
            Log.v(TAG, "SIH_Constants.strMemberShipNumber" + SIH_Constants.strMemberShipNumber);

            if (accData != null) {
                Log.v(TAG, "accData" + accData);
                SIH_Constants.strMemberShipNumber = "" + accData.getMembershipnumber();

            }
            Log.v(TAG, "SIH_Constants.strMemberShipNumber" + SIH_Constants.strMemberShipNumber);

            if (SIH_Constants.strMemberShipNumber != null
                    && SIH_Constants.strMemberShipNumber.length() > 0) {
                // The alarm is set again on every auto-login start; createAlarm replaces any
                // earlier pending intent, so a second repeating schedule does not pile up.
                createAlarm();
                LoginUserData.getUserInstanceOfDetails().setMembershipnumber(SIH_Constants.strMemberShipNumber);
                 Intent GoToMainPage = new Intent(LoginScreen.this, MainActivity.class);
                 startActivity(GoToMainPage);
            }


            // First run after 5000 ms (5 s), then every 86,400,000 ms, which is 24 hours.
            timerDeleteRecord.schedule(timertaskToDeleteLast14DaysData,
                    5000L, 86400000L);
        } else {
            // A fresh Timer and task are prepared so a later successful login can schedule them; a
            // cancelled Timer or an already used TimerTask would throw IllegalStateException on
            // schedule.
            if (null != myTimerTask) {
                myTimerTask.cancel();
            }
            if (null != timer) {
                timer.cancel();
            }
            timer = new Timer();
            myTimerTask = new MyTimerTask();
        }

        // onClick listeners
        // forgot password action listener
        mForgotPassword.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent goToForgotScreen = new Intent(getApplicationContext(),
                        ForgotPassword.class);
                startActivity(goToForgotScreen);

            }
        });

        // Language Preference listener
        mLangPreferences.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                Log.v(TAG,
                        "Language Change *****************************"
                                + Locale.getDefault().getDisplayLanguage());
                SharedPreferences.Editor editor = getSharedPreferences(
                        "SIH", MODE_PRIVATE).edit();
                // The current default locale decides the direction of the toggle. Example: default
                // "en" stores ss=1 and switches to Arabic. A language that is neither en nor ar
                // writes nothing but still restarts the screen.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) { // check if language is english

                    locale = new Locale("ar");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    Log.v(TAG, "Setting Language Arabic");
                    getApplicationContext().getResources().updateConfiguration(
                            config, null);
                    editor.putInt("ss", 1);
                    editor.commit();

                } else if (Locale.getDefault().getLanguage()
                        .equalsIgnoreCase("ar")) { // check if language is arabic

                    locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    Log.v(TAG, "Setting Language English");
                    getApplicationContext().getResources().updateConfiguration(
                            config, null);
                    editor.putInt("ss", 0);
                    editor.commit();
                }

                // The screen is restarted with its own intent, so the new instance's onCreate
                // reads the stored "ss" value and inflates the layout in the new language.
                finish();
                startActivity(getIntent()); // call an Intent to Activity refresh

            }

        });

        // sign up button opens the sign up screen
        mSignUp = (TextView) findViewById(R.id.sign_up);
        mSignUp.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                Intent goToMobSignUpPage = new Intent(
                        getApplicationContext(), SignUpScreen.class);
                startActivity(goToMobSignUpPage);
                // The login screen is finished, so Back from sign up does not return here.
                finish();
            }
        });

    }

    /**
     * Handler bound to the thread that constructs the activity, the main thread.
     */
    final Handler SIH_lgn_Handler = new Handler();// handler
    private View.OnClickListener LoginInBtnListener;

    {
        // Built in an instance initializer, which runs when the activity is constructed, so the
        // listener already exists when onCreate attaches it to btnLogin.
        LoginInBtnListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Two gates run before validation: checkConnection shows a dialog when no network
                // is up, and isWiFiAvailable decides between validating and showing the stored
                // Wi-Fi error text.
                if (!checkConnection())
                    return;
                    /*
                     * extracting login activities edit text data
                     */

                String strUserName = mUsername.getText().toString().trim();
                String strPassword = mPassword.getText().toString().trim();

                if (stepsRecoveryReceiver.isWiFiAvailable(LoginScreen.this)) {
                    // The checks run in a fixed order, and only the first failure is shown: both
                    // fields empty, then username empty, username length outside 4 to 16,
                    // characters outside the allowed set, password empty, then password length
                    // outside 2 to 12. Example: username "abc" (3 characters) with any password
                    // shows enter_valid_username_char.
                    if (strUserName.length() == 0 && strPassword.length() == 0) {
                        toastMsg(getResources().getString(
                                R.string.enter_username_passowrd));
                    } else if (strUserName.length() == 0) {
                        toastMsg(getResources().getString(
                                R.string.enter_username_to_user_field));
                    } else if ((strUserName.length() < 4) || strUserName.length() > 16) {
                        toastMsg(getResources().getString(
                                R.string.enter_valid_username_char));
                    } else if (isContainsSpecialChar(strUserName)) {
                        toastMsg(getResources().getString(
                                R.string.special_charcter_not_allowed));
                    } else if (strPassword.length() == 0) {
                        toastMsg(getResources().getString(
                                R.string.enter_password_to_pswd_field));
                    } else if (strPassword.length() < 2 || strPassword.length() > 12) {

                        toastMsg(getResources().getString(
                                R.string.valid_password_character));

                    } else {
                        // Any cropped account photo left from an earlier session is cleared before
                        // a new login starts.
                        SIH_Constants.strAccountSetUpPhoto_CropEncoded = null;
                        loginAction();

                    }

                } else {
                    toastMsg(SIH_Constants.getWiFiError());
                }
            }

        };
    }

    private AlarmManager am;
    boolean isUserExisting = false;

    /**
     * Returns true when a network is available. Otherwise it shows the CustomDailog alert and
     * returns false, and the caller stops there.
     */
    private boolean checkConnection() { // check connectivity
        if (!conn.isNetworkAvailable(this)) {
            dialogAlert = new CustomDailog(
                    this);
            show = dialogAlert.createDailog();
            show.show();
            return false;
        } else {
            System.out.println("Internet COnnected");
            return true;
        }

    }

    @SuppressLint("NewApi")
	private void createAlarm() {
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same broadcast and
        // request code 0 before creating this one. The pending intent and the AlarmManager are
        // kept in static SIH_Constants fields.
        SIH_Constants.alarmPI = PendingIntent.getBroadcast(this, 0,
                new Intent(ALARM_ACTION_NAME).setPackage(getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT);

        SIH_Constants.m_alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
         Log.v(TAG,"createAlarmcreateAlarmcreateAlarm");
        // first run after 30 seconds, then every 4 hours
        SIH_Constants.m_alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 30000L,
                14400000L, SIH_Constants.alarmPI);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static task and the timers are cancelled so the periodic work stops with this
        // activity.
        if (null != myTimerTask) {
            myTimerTask.cancel();
        }
        if (null != timer) {
            timer.cancel();
        }
        if (null != timerDeleteRecord) {
            timerDeleteRecord.cancel();
        }
    }

    // This method wil check the valid characters
    public static boolean isContainsSpecialChar(String strName) {
        // The result is true when the name does NOT fully match the pattern of letters, digits,
        // '(', '_' and '.'. Example: "john_doe" gives false, "john-doe" gives true, and an empty
        // string gives true, because the pattern needs at least one character.
        boolean b = false;
        String regex = "([a-zA-Z0-9\\(\\_\\.]+)";
        Log.v(TAG, "Regex : " + regex);
        if (strName.matches(regex)) {
            Log.v(TAG, "Match");
        } else {
            b = true;
            Log.v(TAG, "Not Matching");
        }
        return b;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
	private void makeRequest() {
        // The answer arrives in onRequestPermissionsResult under READ_REQUEST_CODE.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.READ_PHONE_STATE},
                READ_REQUEST_CODE); // REQUEST_CODE is the code that will be returned  onRequestPermissionsResult
    }


@Override
public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
        case READ_REQUEST_CODE: {


            // An empty grantResults array means the request was interrupted, and nothing happens.
            // A denial shows a toast and asks again only while the system still allows a
            // rationale, which stops once the user has chosen not to be asked again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onRequestPermissionsResult: background.start();");
            } else if (grantResults.length > 0) {
                Toast.makeText(this, "You need to grant the permissions to run this app", Toast.LENGTH_SHORT).show();
                // ask again unless the user chose not to be asked again
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    makeRequest();
                }
            }
        }
    }
}



    public void toastMsg(String str) {

        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void onResume() {
        super.onResume();
        // The failure text is hidden each time the screen comes to the front, so an old login
        // error does not stay visible.
        tvFailed.setVisibility(View.GONE);

    }

	/**
	 * Parses the bundled login XML off the UI thread through parseXml and reads the first parsed
	 * user in onPostExecute.
	 */
	private class FectingUserDeatils extends
			AsyncTask<String, Void, ArrayList<LoginUserData>> {

            @Override
            protected ArrayList<LoginUserData> doInBackground(String... params) {
                ArrayList<LoginUserData> response = parseXml();
                return response;
            }

            // onPostExecute displays the results of the AsyncTask.
            @Override
            protected void onPostExecute(ArrayList<LoginUserData> result) {
                Log.v(TAG, "result:" + result.size());
                LoginUserData logUser = result.get(0);
            }

            @Override
            protected void onPreExecute() {
                Log.v(TAG, "In onPreExecute");
            }

            @Override
            protected void onProgressUpdate(Void... values) {
            }
        }

    /**
     * Reads the R.xml.loginasset resource with LoginuserXmlRecordParser. If parsing throws
     * XmlPullParserException or IOException, the error is printed and null is returned.
     */
    private ArrayList<LoginUserData> parseXml() {

        ArrayList<LoginUserData> LogUsers = null;
        Resources res = getApplicationContext().getResources();
        XmlResourceParser xpp = res.getXml(R.xml.loginasset);
        LoginuserXmlRecordParser lxlparser = new LoginuserXmlRecordParser(
                getApplicationContext(), xpp);
        try {

            LogUsers = lxlparser.getParsedXml();
            Log.v(TAG, "LogUsers" + LogUsers.size());
            Log.v(TAG, "LogUsersDaaaaa" + LogUsers);
            LoginUserData logUser = LogUsers.get(0);

        } catch (final XmlPullParserException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }

        return LogUsers;
    }


    SharedPreferences sharedPreferences;

    private EditText mUsername, mPassword;
    private TextView tvFailed;
    private Button btnLogin;
    private ImageView img;

    private WebView webviewHtmlLogin;

    private TextView mForgotPassword, mLangPreferences, mSignUp;

    /**
     * Checks the username and password fields and, if both are filled,
     * starts the login web service call.
     */
    public void loginAction() {

        // Repeats the emptiness check for both fields before starting the task; the click listener
        // runs its fuller checks before calling here.
        String strUserName = mUsername.getText().toString().trim();
        String strPassword = mPassword.getText().toString().trim();
        if (mUsername.getText().toString().trim().length() == 0 || strPassword.length() == 0) {
            toastMsg(getResources().getString(R.string.enter_username_passowrd));
        } else {
            new getCheckLoginCall().execute();
        }
    }

    public class getCheckLoginCall extends
            AsyncTask<Void, Void, SoapObject> {
        /**
         * Tied to this activity and shown for the whole web service call;
         * setCanceledOnTouchOutside(false) keeps a touch outside the dialog from dismissing it.
         */
        private final ProgressDialog dialog = new ProgressDialog(
                LoginScreen.this);
        String Response;

        // can use UI thread here
        @Override
        protected void onPreExecute() {
            dialog.setMessage(getResources().getString(
                    R.string.progress_wait_msg));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected SoapObject doInBackground(final Void... params) {
            final String strUserName = mUsername.getText().toString().trim();
            final String strPassword = mPassword.getText().toString().trim();
            // soResponse and userdetails are activity fields set on the worker thread. AsyncTask
            // makes these writes visible to onPostExecute on the UI thread.
            soResponse = LoginScreen_WS.getLoginScreenWSCall(
                    strUserName, strPassword,
                    LoginScreen.this);


            Log.d("ROBIN LOG", "LOGIN RESPONSE-->" + soResponse);
            if (soResponse != null) {
                // The parsed LoginUserData replaces userdetails only when a SOAP response arrived.
                // A null response returns null, and onPostExecute then shows the connection
                // failure message.
                userdetails = LoginScreen_WS
                        .ParseLoginScreenResponse(soResponse);

            }

            return soResponse;

        }

        @Override
        protected void onPostExecute(SoapObject result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                if (result != null) {


                    if (userdetails != null) {
                        // Response code 0 is success. Codes 1 and 2 show response_1 and response_2
                        // in tvFailed. Any other code is handled by matching the error message
                        // text.
                        if (userdetails.getResponsecode() == 0) {

                            //DB operation to check existing user details

                            dbOject.open();
                            // Stored account data is deleted before the new member details are
                            // inserted, so the member table holds the account just logged in.
                            dbOject.getdeleteAccountdata();
                            dbOject.close();
                            dbOject.open();
                            // The lookup by email runs before the insert below, and its result is
                            // kept in isUserExisting.
                            isUserExisting = dbOject
                                    .existingLoginUser(
                                            userdetails
                                                    .getEmail());


                           Log.v("Login Success", "Login Success sasa===>" +
                                     isUserExisting);

                            // login details to be stored on local db
                            Log.d("ROBIN LOG", "Login Screen saving user details to db");
                            dbOject.insertMemeberDetailsToDB(userdetails);
                            Log.v(TAG , userdetails.getregistrationType() + userdetails.getregistrationType());


                            SharedPreferences sharedPreferences = getSharedPreferences("SIH", MODE_PRIVATE);
                            final SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
                            Date currentDate = new Date();
                            final String dataToStore = AndroidUtility.sdf.format(currentDate);
							// A QuickSignUp account goes to AccountSetUpScreen without the alarm
							// or MainActivity timer. Any other registration type sets the alarm
							// and opens MainActivity. Both paths store IsLogin and the formatted
							// current date.
							if (userdetails.getregistrationType().equalsIgnoreCase("QuickSignUp")) {
                                preferenceEditor.putBoolean("IsLogin", true);
                                preferenceEditor.putString(SIH_Constants.LAST_LOGIN, dataToStore);
                                Intent goToSignUP = new Intent(LoginScreen.this, AccountSetUpScreen.class);
                                startActivity(goToSignUP);
                            } else {
                                /*
                                 * fetching Account details to Main Action
								 */
                                Log.v("Hi Taylor inside ", "123456");
                                preferenceEditor.putBoolean("IsLogin", true);
                                preferenceEditor.putString(SIH_Constants.LAST_LOGIN, dataToStore);
                                createAlarm();// if user is other than quickRegistration than Service should be created
                                Intent go = new Intent(LoginScreen.this, MainActivity.class);
                                startActivity(go);
                            }
                            // commit writes synchronously, so the LAST_LOGIN value read back on
                            // the next line is the date just stored. DeleteUserRecord later reads
                            // it from lastLoginDate.
                            preferenceEditor.commit();
                            if (null != sharedPreferences) {
                                lastLoginDate = sharedPreferences.getString(SIH_Constants.LAST_LOGIN, null);
                            }

                            dbOject.close();


                            if (!userdetails.getregistrationType().equalsIgnoreCase("QuickSignUp")) {
                                if (null != myTimerTask) {
                                    myTimerTask.cancel();
                                }
                                myTimerTask = new MyTimerTask();
                                // First run after 5000 ms, then every 10,800,000 ms, which is 3
                                // hours. The previous static task is cancelled and replaced first,
                                // because a TimerTask can be scheduled only once.
                                timer.schedule(myTimerTask, 5000L, 10800000L);
                                tvFailed.setVisibility(View.GONE);

                            }
                            if (null != timertaskToDeleteLast14DaysData) {
                                timertaskToDeleteLast14DaysData.cancel();
                            }
                            timertaskToDeleteLast14DaysData = new DeleteUserRecord();
                            // One-shot run after 86,400,000 ms (24 hours). This replaces the
                            // repeating daily schedule set in onCreate, because the old task is
                            // cancelled above.
                            timerDeleteRecord.schedule(timertaskToDeleteLast14DaysData, 86400000L);

						} else if (userdetails.getResponsecode() == 1) {
							tvFailed.setVisibility(View.VISIBLE);
							tvFailed.setText(getResources().getString(
									R.string.response_1));
						} else if (userdetails.getResponsecode() == 2) {
							tvFailed.setVisibility(View.VISIBLE);
							tvFailed.setText(getResources().getString(
									R.string.response_2));
                        } else {
                            Log.v("LoginFailed", "Login Failed" + userdetails.getErrorMsg());

                            // Each error text is compared ignoring case. Unmatched non-null
                            // messages appear in a toast prefixed with "Error:", and a null
                            // message shows nothing.
                            if ("Invalid Username/Password".equalsIgnoreCase(userdetails.getErrorMsg())) {
                                Log.v("Login Failed", "Login Failed");
                                tvFailed.setVisibility(View.VISIBLE);
                                tvFailed.setText(getResources().getString(R.string.login_screen_error_msg));
                            } else if ("EmailAuthenticationNotYetDone.".equalsIgnoreCase(userdetails.getErrorMsg())) {
                                tvFailed.setVisibility(View.VISIBLE);
                                tvFailed.setText(getResources().getString(R.string.registration_error_on_login));
                            } else if (userdetails.getErrorMsg() != null) {
                                toastMsg("Error:" + userdetails.getErrorMsg());
                            }
                        }
                    }

                } else {
                    toastMsg(getResources().getString(
                            R.string.error_msg_connection_failed));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Runs on the Timer's background thread. The database work is posted to the UI thread with
     * runOnUiThread, and lastLoginDate is read there.
     */
    public class DeleteUserRecord extends TimerTask {
        @SuppressWarnings("deprecation")
		@Override
        public void run() {
            Calendar cal = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat cdf = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss a");
            String c_date = cdf.format(cal.getTime());

            LoginScreen.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no stored last login date, nothing is passed on. A ParseException
                        // from AndroidUtility is printed, and the Timer keeps its schedule.
                        if (!(null == lastLoginDate)) {
                            AndroidUtility androidUtility = new AndroidUtility();
                            androidUtility.methodCallForUserUserLoggedData(lastLoginDate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public void showDailogToContinue() {
    }


	@SuppressWarnings("unused")
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
        }
	}

}
