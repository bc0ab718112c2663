/*
 * Runs the settings screen as a support-library Fragment: it inflates the layout, restores toggle
 * states from the "SIH" shared preferences and the static flags in SIH_Constants, and wires a
 * click listener to each control. The two fitness-source toggles write the gFit_on and fBit_on
 * keys so that at most one is set, record a step-logic setting through stepsMinuteLogHistory, and
 * then either build and connect a GoogleApiClient or restart the app. When the client connects,
 * its callback either marks Google Fit on and restarts, or opens the Fitbit authorization page in
 * a browser if the Fitbit key is set. A failed connection that has a resolution launches it with
 * REQUEST_OAUTH, and onActivityResult clears authInProgress and retries the connect. refreshApp
 * stops the pedometer service, schedules HomeActivity to open about 500 ms later and kills the
 * process, so nothing after it runs.
 */
package com.velvalio.actionbar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.pedometerservice.Pedometerservice;
import com.zentezo.sih.db.operation.stepsMinuteLogHistory;
import com.zentezo.sihplus.activities.AlarmReceiverSteps;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.LogFile;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.HomeActivity;
import com.elvidor.stepintohealth.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.wearable.Wearable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Settings extends Fragment {
    /**
     * Created and shown by checkConnection only when no network is reported.
     */
    CustomDailog dialogAlert;
    /**
     * Created in onCreateView; checkConnection and the manual-sync listener both depend on it, so
     * neither may run before onCreateView.
     */
    InternetConnectionDetecter conn;
    
    /**
     * toggleBtn mirrors the stored Wi-Fi preference; toggleBtnFit and toggleFitBit stand for the
     * two fitness sources, and each listener unchecks the other when one is checked.
     */
    ToggleButton toggleBtn, toggleSamsung, toggleFitBit, screenToggle, toggleBtnFit;
    Button FitBitBtn;
	
    TextView imTitle, preferredLanguage;
	private ImageView imPlus,imShare, syncManually;
	RelativeLayout imNoti;
	private ImageView imEdit;
	/**
	 * Both point at the private "SIH" preferences file, set in onCreateView; the single editor is
	 * shared by every listener and callback, so each change becomes visible only after apply or
	 * commit.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor edit;
    /**
     * Holds the last wifi_on value read by setStateWifi.
     */
    boolean state;
   
    public static final String TAG  = "DANA LOG";
    Button syncButton;
    private Locale locale;
    /**
     * Preference keys; onStart and onConnected read the same keys through the literals "GFIT_ON"
     * and "FITBIT_ON", so renaming one side breaks the other.
     */
    String wifi_on = "WIFI_ON", gFit_on = "GFIT_ON", fBit_on = "FITBIT_ON", samsung_on = "SAMSUNG_ON";;
    
    /**
     * Set just before a resolution dialog is launched so that later connection failures do not
     * launch a second one; onActivityResult and disableGoogleFit reset it.
     */
    private boolean authInProgress = false;
    private static final String AUTH_PENDING = "auth_state_pending";
    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult.
     */
    private static final int REQUEST_OAUTH = 99;
    /**
     * Null until buildFitnessClient or buildFitnessClientForFitBitSubUse runs; each build replaces
     * the previous client, and disableGoogleFit disconnects it and sets it back to null.
     */
    private GoogleApiClient mClient = null;

    private OnDataPointListener mListener;
    
    Dialog show;
    public static int stepToday = 0;
    public static int aerobicStepToday = 0;
    public static int aerobicDurationToday = 0;
    
    boolean isConnected;
    
    /**
     * Both values are concatenated without encoding into the authorization URL that setupFitBit
     * builds.
     */
    String oAuth2ClientID = "YOUR_FITBIT_CLIENT_ID";
    String redirectURI = "fitbitsih://handleOauthLogin";
    
    /**
     * Handles CONNECTIVITY_ACTION broadcasts and brings the Wi-Fi toggle back in line with the
     * stored preference on every connectivity change.
     */
    BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

            NetworkInfo currentNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
            
            if(currentNetworkInfo.isConnected()){
            	System.out.println("="+currentNetworkInfo.getType());
            	System.out.println("="+currentNetworkInfo.getTypeName());  
                System.out.println("="+currentNetworkInfo.getSubtypeName());
                
                // Checking the toggle here lasts only until the next line, because setStateWifi
                // immediately sets it from the stored wifi_on value, which is what the user
                // finally sees.
                if(currentNetworkInfo.getTypeName().equals("WIFI")){
                	toggleBtn.setChecked(true);
                }
                setStateWifi();	             	
                
            }else{            	
            	// The same applies to the disconnected case: setStateWifi overrides this with the
            	// stored wifi_on value.
            	toggleBtn.setChecked(false);
            	setStateWifi();
            }
            
          
        }
    };
    
    /**
     * Builds a client with the Fit sensors, history, config and recording APIs plus activity and
     * body scopes, and connects at once; success or failure arrives later through the callbacks
     * registered below.
     */
    private void buildFitnessClient() {
        // Create the Google API Client
    	Log.d(TAG, "build fitness client");
        // Wearable is added only if it is available on the device, while each Fitness API added
        // with addApi is required for the connection.
        mClient = new GoogleApiClient.Builder(getActivity())
                .addApiIfAvailable(Wearable.API)
                .addApi(Fitness.SENSORS_API)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.CONFIG_API)
                .addApi(Fitness.RECORDING_API)
                .addScope(Fitness.SCOPE_ACTIVITY_READ)
                .addScope(Fitness.SCOPE_BODY_READ_WRITE)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))                            
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {

                            // On connect, when Fitbit is not the selected source, persists
                            // gFit_on, sets the static flag and restarts the app; when Fitbit is
                            // selected, it opens the Fitbit authorization page instead.
                            @Override
                            public void onConnected(Bundle bundle) {
                                Log.d(TAG, "GOOGLE FIT API Connected in settings!!!");
                                Log.d(TAG, "Google Fit turned ON");
                                // Reads the in-memory preference, so a value put with the shared
                                // editor and applied before the connect is already seen here.
                                if (sharedPreferences.getBoolean("FITBIT_ON", false)== false) {
                                    Log.d(TAG, "Checked");
                                    edit.putBoolean(gFit_on, true);
                                    SIH_Constants.allowGoogleFit = true;
                                    edit.apply();
                                    refreshApp();                                                                       
                                }

                                else {
                                     setupFitBit();                                          
                                }
                            }

	                            // Only logs the cause; nothing tries to reconnect after a
	                            // suspension.
	                            @Override
	                            public void onConnectionSuspended(int i) {
	                                // If your connection to the sensor gets lost at some point,
	                                // you'll be able to determine the reason and react to it here.
	                                if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
	                                    Log.i(TAG, "Connection lost.  Cause: Network Lost.");
	                                } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
	                                    Log.i(TAG, "Connection lost.  Reason: Service Disconnected");
	                                }
	                            }
                        }
                )
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                // Error while connecting. Try to resolve using the pending intent returned.
                                Log.i(TAG, "GFit Connection failed. Cause: " +
                                        result.toString());
                                // Without a resolution the failure is final: the Play services
                                // error dialog is shown with request code 0 and no retry follows.
                                if (!result.hasResolution()) {
                                    // Show the localized error dialog
                                    GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                                            getActivity(), 0).show();
                                    return;
                                }
                                // The failure has a resolution. Resolve it.
                                // Called typically when the app is not yet authorized, and an
                                // authorization dialog is displayed to the user.
                                if (!authInProgress) {
                                    try {
                                        Log.i(TAG, "Attempting to resolve failed connection");
                                        // Set before launching, so a second failure during the
                                        // same attempt falls through the check above without
                                        // opening another dialog.
                                        authInProgress = true;
                                        // Launches the resolution UI, typically the account
                                        // consent screen, through the host activity; its outcome
                                        // comes back with REQUEST_OAUTH.
                                        result.startResolutionForResult(getActivity(),
                                                REQUEST_OAUTH);
                                    } catch (IntentSender.SendIntentException e) {
                                        Log.e(TAG,
                                                "Exception while starting resolution activity", e);
                                    }
                                }
                            }
                        }
                )
                .build();
            
        if (mClient != null ) {
        Log.d(TAG, "connecting to google fit client in settings");
        mClient.connect();
        }
		
        
    }
    
    /**
     * Same client configuration as buildFitnessClient, but on connect it goes straight to
     * setupFitBit without writing preferences or restarting the app.
     */
    private void buildFitnessClientForFitBitSubUse() {
        // Create the Google API Client
    	Log.d(TAG, "build fitness client");
        mClient = new GoogleApiClient.Builder(getActivity())
                .addApiIfAvailable(Wearable.API)
                .addApi(Fitness.SENSORS_API)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.CONFIG_API)
                .addApi(Fitness.RECORDING_API)
                .addScope(Fitness.SCOPE_ACTIVITY_READ)
                .addScope(Fitness.SCOPE_BODY_READ_WRITE)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))                            
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {

                            @Override
                            public void onConnected(Bundle bundle) {
                                Log.d(TAG, "GOOGLE FIT API For FitBit companion Connected in settings!!!");
                                setupFitBit();  
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                // If your connection to the sensor gets lost at some point,
                                // you'll be able to determine the reason and react to it here.
                                if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                    Log.i(TAG, "Connection lost.  Cause: Network Lost.");
                                } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                    Log.i(TAG, "Connection lost.  Reason: Service Disconnected");
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                // Error while connecting. Try to resolve using the pending intent returned.
                                Log.i(TAG, "Connection failed. Cause: " +
                                        result.toString());
                                if (!result.hasResolution()) {
                                    // Show the localized error dialog
                                    GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                                            getActivity(), 0).show();
                                    return;
                                }
                                // The failure has a resolution. Resolve it.
                                // Called typically when the app is not yet authorized, and an
                                // authorization dialog is displayed to the user.
                                if (!authInProgress) {
                                    try {
                                        Log.i(TAG, "Attempting to resolve failed connection");
                                        authInProgress = true;
                                        result.startResolutionForResult(getActivity(),
                                                REQUEST_OAUTH);
                                    } catch (IntentSender.SendIntentException e) {
                                        Log.e(TAG,
                                                "Exception while starting resolution activity", e);
                                    }
                                }
                            }
                        }
                )
                .build();
            
        if (mClient != null ) {
        Log.d(TAG, "connecting to google fit client in settings");
        mClient.connect();
        }
		
        
    }
    
    /**
     * Returns true as soon as conn reports a network; otherwise it shows the custom alert dialog
     * and returns false.
     */
    private boolean checkConnection() {
        boolean connected = false;
    	if (conn.isNetworkAvailable(getActivity()) == false) {
          dialogAlert = new CustomDailog(getActivity());
          show = dialogAlert.createDailog();
          show.show();   
          
      } else {
          System.out.println("Internet COnnected");
          return true;
      }
       
      
        return connected;
    } 
    
    
    /**
     * Scans every NetworkInfo the ConnectivityManager reports and returns true at the first one in
     * state CONNECTED; for example, with Wi-Fi disconnected and mobile connected it returns true
     * from the mobile entry, and isConnected becomes true.
     */
    private boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (isConnected == false) {                      
                            isConnected = true;
                        }
                        return true;
                    }
                }
            }
        }
        Log.v(TAG, "You are not connected to Internet!");
        isConnected = false;
        return false;
    }
    
    /**
     * Reads wifi_on, defaulting to false when it was never stored, and sets toggleBtn to that
     * value; both branches pass the same value.
     */
    private void setStateWifi() {            
	      state = sharedPreferences.getBoolean(wifi_on,false);
	      Log.e("Reyes", "reyes wifi==>" + state);
	      if(state)
	        toggleBtn.setChecked(state);
	      else
	    	  toggleBtn.setChecked(state);
	              
	}
    
    /**
     * Drops the Fit client and resets authInProgress so a later enable can open the resolution
     * dialog again, then restarts the app whether or not a client existed.
     */
    public void disableGoogleFit() {
    	Log.d(TAG, "disable google fit");
    	if (mClient != null) {
            Log.d(TAG, "mClient is not null");
            mClient.disconnect();
            authInProgress = false;
            mClient = null;
        }
        else {
            Log.d(TAG, "mClient IS null");
        }
    	refreshApp();
    }
    
    
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "INSIDE ONACTIVITY RESULT SETTINGS");
        // Only the Fit resolution request is handled; authInProgress is cleared even when the user
        // cancels, so the next failure can prompt again.
        if (requestCode == REQUEST_OAUTH) {
            authInProgress = false;
            if (resultCode == Activity.RESULT_OK) {
                // Make sure the app is not already connected or attempting to connect
                if (mClient != null) {
                    Log.d(TAG, "MCLIENT IN ONACTIVITYRESULT");
                    // Connects only when the client is idle, so a connect already in progress or
                    // completed is left alone.
                    if (!mClient.isConnecting() && !mClient.isConnected()) {
                    	Log.d(TAG, "CONNECT MCLIENT");
                        mClient.connect();
                    }
                }
                else {
                    Log.d(TAG, "MCLIENT IS NULL IN ONACTIVITYRESULT");
                }
            } else {
                Log.d(TAG, "ONACTIVITYRESULT RESULT Code is: " + resultCode);
            }
        }
    }

	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {              
	        // The prefs and editor below must be set before setStateWifi and before any listener
	        // runs, since all of them use sharedPreferences and edit.
	        View v = inflater.inflate(R.layout.setting, container, false);
	        
	        // Finds whichever fragment is currently in frame_container, which may not be this one,
	        // and stores its simple class name in SIH_Constants.
	        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
	        
	        if(fragment != null){
	        Log.e("fragment=",fragment.getClass().getSimpleName());
	        SIH_Constants.strSetting_ClassName =  fragment.getClass().getSimpleName();
	        }
	        
	        conn = new InternetConnectionDetecter(getActivity());
	        
	        getActivity().setTitle(getResources().getString(R.string.settings_lable));


	        toggleBtn = (ToggleButton) v.findViewById(R.id.toggleButton1);
	        screenToggle = (ToggleButton) v.findViewById(R.id.toggleButton2);
	        syncManually = (ImageView) v.findViewById(R.id.sync_manually);
	        // Stored in a TextView field; the cast to Button works because Button is a TextView.
	        preferredLanguage = (Button) v.findViewById(R.id.preferredLanguage);
	        syncButton = (Button) v.findViewById(R.id.syncNowButton);
	        toggleBtnFit = (ToggleButton) v.findViewById(R.id.toggleButtonGFit);
	        toggleFitBit = (ToggleButton) v.findViewById(R.id.toggleButtonFitBit);
	        sharedPreferences = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE);
	        edit = sharedPreferences.edit();
	                
	        setStateWifi();
	        
	        // Registered on the activity, so it must be unregistered in onDestroy; while it stays
	        // registered, every connectivity change resets the Wi-Fi toggle.
	        getActivity().registerReceiver(mConnReceiver,
		    	      new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	          
	        // Schedules a one-shot RTC_WAKEUP alarm that broadcasts to AlarmReceiverSteps; because
	        // request code 1 with no flags gives the same PendingIntent each time, a repeated tap
	        // replaces the pending alarm instead of adding another.
	        syncButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogFile.printlogDebug(TAG, "Sync Button Clicked");
					
					Intent intent1 = new Intent(getActivity(), AlarmReceiverSteps.class); 
			        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 1,intent1, 0);
			        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
			        
			        Calendar time = new GregorianCalendar();
			        // The alarm time is now plus 100 plus 500, so about 600 ms after the tap.
			        time.setTimeInMillis(System.currentTimeMillis());
			        // Fire the step sync broadcast shortly from now
			        am.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis()+100+500, pendingIntent);
					
				}
			});	          
	          
	          // Switches the default locale between English and Arabic, stores the choice under
	          // "ss", then finishes the activity and opens HomeActivity so its views are inflated
	          // again with the new resources; with any other default language, no locale is
	          // changed, but the activity still restarts.
	          preferredLanguage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Locale myLocale = locale;
					Log.d(TAG, "Language Change *****************************" +Locale.getDefault().getDisplayLanguage());
					SharedPreferences sp  = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE);
					SharedPreferences.Editor ed = sp.edit();
					Locale myLocale1 = locale;
					if(Locale.getDefault().getLanguage().equalsIgnoreCase("en")){
					locale = new Locale("ar");
					Locale.setDefault(locale);
				    Configuration config = new Configuration();
				    config.locale = locale;
				    System.out.println("Setting Language Arabic");
				    // Applies a fresh Configuration that carries only the locale to the
				    // application context's resources, so activities started afterwards resolve
				    // strings in the new language.
				    getActivity().getApplicationContext().getResources().updateConfiguration(config, null);
				    ed.putInt("ss",1);ed.apply();
				    
				    }else{
				    	myLocale1 = locale;	
				    	if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")){
				    		locale = new Locale("en");
				    		Locale.setDefault(locale);
						    Configuration config = new Configuration();
						    config.locale = locale;
						    System.out.println("Setting Language English");
						    getActivity().getApplicationContext().getResources().updateConfiguration(config, null);
						    ed.putInt("ss",0);ed.apply();
					    }
				    	
				    }
					// getActivity is read again for the intent right after finish; this works
					// because the fragment is still attached while this callback runs.
					getActivity().finish();
					Intent intent = new Intent(getActivity(), HomeActivity.class); 
					startActivity(intent);
					
				}
			});	          
	        
	        // The screen-on setting is kept only in a static flag, not in preferences, so it lasts
	        // only as long as the process.
	        if (SIH_Constants.allowScreenOn == true) {
         screenToggle.setChecked(true);	

        }
        else {
         screenToggle.setChecked(false); 
        }
	          
	       // Restores the fitness source: gFit_on takes priority when both keys are true, and when
	       // neither is set the Google Fit flag is still set to true while its toggle stays
	       // unchecked.
	       if (sharedPreferences.getBoolean(gFit_on, false)) {  
	            Log.d(TAG, "gFIT ON");
	            toggleBtnFit.setChecked(true); 
	            toggleFitBit.setChecked(false);	      	            	            
	            SIH_Constants.allowGoogleFit = true;	      	       
	            SIH_Constants.allowSamsung = false;
	            SIH_Constants.allowFitBit = false;
	        }
	        
	       else if (sharedPreferences.getBoolean(fBit_on, false)) {
	            Log.d(TAG, "FITBIT ON");
	            toggleBtnFit.setChecked(false); 
	            toggleFitBit.setChecked(true);	      	            	            
	            SIH_Constants.allowGoogleFit = false;	      	            
	            SIH_Constants.allowSamsung = false;
	            SIH_Constants.allowFitBit = true;
	       }
	       
	       else {
	            Log.d(TAG, "EVERYTHING OFF");
	            toggleBtnFit.setChecked(false); 
	            SIH_Constants.allowGoogleFit = true;	      	            
	            SIH_Constants.allowSamsung = false;
	       }
	        
	       

	        // Flips the static screen-on flag and sets the toggle to match the new value.
	        screenToggle.setOnClickListener(new View.OnClickListener() {

	              @Override
	              public void onClick(View v) {
					
	            	  if (SIH_Constants.allowScreenOn == true) {
	                      screenToggle.setChecked(false);
	                      SIH_Constants.allowScreenOn = false;
	                  }
	                  else {
	                      screenToggle.setChecked(true);
	                      SIH_Constants.allowScreenOn = true;
	                  }
	              }
	          });
		
	          // Persists the Wi-Fi toggle to wifi_on, which the connectivity receiver later uses
	          // to reset the toggle.
	          toggleBtn.setOnClickListener(new View.OnClickListener() {

	              @Override
	              public void onClick(View v) {
					
	                       if (toggleBtn.isChecked()) {	                       
	                            edit.putBoolean(wifi_on, true);    
	                       } 
	                
	                       else { 
	                           edit.putBoolean(wifi_on, false);
	                       } 
	                       edit.apply(); 
	                       
	              }
	          });

	          // Checking clears every Fitbit state (toggle, flag, "code" and
	          // "fitBitLoginSuccess"), then builds the Fit client, whose onConnected sees
	          // FITBIT_ON as false and restarts the app; unchecking clears both source keys and
	          // restarts through disableGoogleFit.
	          toggleBtnFit.setOnClickListener(new View.OnClickListener() {

	              @Override
	              public void onClick(View v) {
	                 
	            	   if (toggleBtnFit.isChecked()) {
	                       toggleFitBit.setChecked(false);
	                       SIH_Constants.allowFitBit = false;
	                       
	                       SIH_Constants.allowGoogleFit = true;
	                	   edit.putBoolean(gFit_on, true);
	                       edit.putBoolean(fBit_on, false);
	                       edit.putString("code", null);
	                       edit.putBoolean("fitBitLoginSuccess", false);
	                       edit.apply();
	                       
	                       
	                       // The history store is opened only for the single setStepLogic call and
	                       // closed before the client is built, because the restart that follows
	                       // kills the process.
	                       stepsMinuteLogHistory sLHistory = new stepsMinuteLogHistory(getActivity());
						   sLHistory.open();
						   sLHistory.setStepLogic("2.0","GoogleFit");
						   sLHistory.close();
	                       buildFitnessClient();
	            	   }
	            	   else {
	            		   Log.d(TAG, "UN Checked");
	                       edit.putBoolean(gFit_on, false);
	                       edit.putBoolean(fBit_on, false);
	                       SIH_Constants.allowGoogleFit = false;
                           edit.putBoolean("fitBitLoginSuccess", false);
                           edit.commit();
            			   edit.apply(); 
            			   
            			   stepsMinuteLogHistory sLHistory = new stepsMinuteLogHistory(getActivity());
						   sLHistory.open();
						   sLHistory.setStepLogic("2.0","GoogleFit");
						   sLHistory.close();
						   disableGoogleFit();
                    }    
	            	  
	        }
	      });
	          
	          // Checking writes fBit_on before building the Fit client, so onConnected finds
	          // FITBIT_ON true and opens the Fitbit authorization page instead of restarting;
	          // unchecking switches back to the Google Fit keys and restarts without connecting.
	          toggleFitBit.setOnClickListener(new View.OnClickListener() {

	              @Override
	              public void onClick(View v) {
	                 
	            	   if (toggleFitBit.isChecked()) {
	            		   toggleBtnFit.setChecked(false);	            		   	                       
	            		   edit.putBoolean(gFit_on, false);
	                       edit.putBoolean(fBit_on, true);
	                       SIH_Constants.allowGoogleFit = false;
	                       SIH_Constants.allowFitBit = true;
	                       SIH_Constants.allowSamsung = false;
	                       edit.commit();
            			   edit.apply();
            			   
            			   stepsMinuteLogHistory sLHistory = new stepsMinuteLogHistory(getActivity());
						   sLHistory.open();
						   // The step-logic values written here differ from the "2.0","GoogleFit"
						   // pair written when the source is switched back to Google Fit.
						   sLHistory.setStepLogic("4.1","FitBit");
						   sLHistory.close();
	                       buildFitnessClient();
	            	   }
	            	   else {
	            		   Log.d(TAG, "UN Checked");
	            		   edit.putBoolean(gFit_on, true);
	                       edit.putBoolean(fBit_on, false);
	                       SIH_Constants.allowGoogleFit = true;
	                       SIH_Constants.allowFitBit = false;
	                       SIH_Constants.allowSamsung = false;
	                       edit.putString("code", null);
	                       edit.putBoolean("fitBitLoginSuccess", false);
	                       edit.commit();
            			   edit.apply();
            			   
            			   stepsMinuteLogHistory sLHistory = new stepsMinuteLogHistory(getActivity());
						   sLHistory.open();
						   sLHistory.setStepLogic("2.0","GoogleFit");
						   sLHistory.close();
	            		   refreshApp();
	            	   }                     
	            
	              }
	          });
	          
	          // If checkMobileInternetConn returns true, the check stops there; otherwise
	          // checkConnection runs and shows the offline dialog when no network is found, and in
	          // both cases the listener returns without doing anything more.
	          syncManually.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if(conn.checkMobileInternetConn() || checkConnection()) {
							return;
						}
							
					}
				});
	
	          
	        
	                  
	          
	          // The title and icons live in the shared custom action bar view held by
	          // SIH_Constants, so this screen sets the title, hides share, edit and plus, and
	          // shows the notification icon.
	          imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
	  				R.id.title_customactionbar);

	  		imTitle.setText(getResources().getString(R.string.settings_lable));

	  		// Share icon ========
	  		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
	  				R.id.share_customactionbar);
	  		
	  		imShare.setVisibility(View.GONE);

	  		// Notification icon=======
	  		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(
	  				R.id.noti_customactionbar);
	  		imNoti.setVisibility(View.VISIBLE);

	  		// Edit icon =======
	  		imEdit = (ImageView) SIH_Constants.ActionBarInstance
	  				.getCustomView().findViewById(R.id.edit_customactionbar);
	  		imEdit.setVisibility(View.GONE);
	  		
	  		imNoti.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// The notification icon hands the current activity to
					// NotificationCall.NotifyUser.
					NotificationCall.NotifyUser(getActivity());
	  					
				}
			});
	  		
	  		// Plus icon =======
	  		imPlus = (ImageView) SIH_Constants.ActionBarInstance
	  				.getCustomView().findViewById(R.id.plus_customactionbar);
	  		imPlus.setVisibility(View.GONE);

    return v;
	}

    
    /**
     * Unregisters the connectivity receiver; any exception is caught and logged, for example when
     * the receiver is not registered, so tearing down the fragment cannot crash.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    	try { 
    		getActivity().unregisterReceiver(mConnReceiver);  
    	}
    	catch(Exception e) {
    		Log.d(TAG, "Stopped a onDestroyCrash crash"); 
    	}
    } 

    
    
    /**
     * Reloads the prefs and reconnects an existing client when GFIT_ON is set; on a new fragment
     * instance mClient is still null, so nothing connects until a toggle builds a client.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onSTART");
        
       
        sharedPreferences = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("GFIT_ON", false)) {
            Log.d(TAG, "connecting to google fit client in settings");
            if (mClient != null) {
            	mClient.connect();
            }
	        
        }
      
    }

    
    /**
     * Restarts the app so that the changed source flags are read again from a new process;
     * anything a caller places after this call does not run.
     */
    public void refreshApp() {
        Context context = getActivity().getApplicationContext(); 
        context.stopService(new Intent(context, Pedometerservice.class));
        Intent mStartActivity = new Intent(getActivity(), HomeActivity.class);
        // The fixed request code with FLAG_CANCEL_CURRENT cancels any earlier pending relaunch and
        // replaces it with this one.
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(getActivity(), mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        
        // Schedule a relaunch of the home screen, then kill the current process
        AlarmManager mgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // Uses RTC rather than RTC_WAKEUP, so if the device is asleep 500 ms from now the relaunch
        // is delivered when it next wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+500, mPendingIntent); 
        // Killing the process ends this fragment as well; only the alarm scheduled above brings
        // HomeActivity back.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * Builds the authorization URL from the client id and redirect URI, asking for activity and
     * profile scopes with prompt=none, and opens it with an ACTION_VIEW intent; the method only
     * starts that view and neither waits for nor reads the result.
     */
    public void setupFitBit() {
        String authorize="https://www.fitbit.com/oauth2/authorize?response_type=code&client_id="
    			                                                            + oAuth2ClientID +
    			                                                            "&redirect_uri="+redirectURI+
    			                                                            "&scope=activity%20profile&prompt=none";
    	Log.d(TAG, "authorize is: "+authorize);
    	LogFile.printlogDebug(TAG, "Authorize FitBit url: "+authorize);
    	startActivity(new Intent("android.intent.action.VIEW", Uri.parse(authorize)));
    }

}
