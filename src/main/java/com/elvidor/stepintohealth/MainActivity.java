/*
 * Shows the wearer's daily steps, calories, distance, health score and a progress picture. Values
 * arrive in two ways. Data-layer items at path "/count" reach onDataChanged, which copies them
 * into static fields, redraws the views and saves the Fit flag in SharedPreferences. When Fit is
 * allowed, getStepsByDay reads today's step total from the Fitness History API on a worker thread
 * and redraws from the same statics. The GoogleApiClient is built in onCreate, connected in
 * onStart and disconnected in onStop, and onConnected registers this activity as the data
 * listener.
 */
package com.elvidor.stepintohealth;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class  MainActivity extends Activity implements DataApi.DataListener{


    /**
     * Bundle key under which authInProgress is kept across activity recreation, so a resolution
     * already on screen is not started a second time.
     */
    private static final String AUTH_PENDING = "auth_state_pending";
    /**
     * Request code passed to startResolutionForResult; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_OAUTH = 1;
    private static final SimpleDateFormat AMBIENT_DATE_FORMAT = new SimpleDateFormat("HH:mm",Locale.US);
    /**
     * The display values are static, so they outlive a recreated activity while the process lives.
     * onResume redraws from them without waiting for new data.
     */
    public static int stepToday = 0;
    public static double calories = 0;
    public static double distanceTravelled = 0;
    /**
     * Divisor for the progress percentage. With the default, 2500 steps gives 2500/10000*100 = 25.
     * onDataChanged replaces it with the "dailytarget" value received.
     */
    public static int stepTarget = 10000;
    public static int healthScoreTxt = 0;
    /**
     * Decides whether the History API step read runs. It is mirrored in SharedPreferences under
     * "allowfit" and overwritten by each "/count" item.
     */
    public static Boolean allowFit=false;
    /**
     * Only "en", in any letter case, picks the English step label; every other value picks the
     * Arabic one.
     */
    public static String lang="en";

    /**
     * Set just before a resolution activity starts and cleared when its result returns, so
     * repeated connection failures do not stack resolution screens.
     */
    private boolean authInProgress = false;
    /**
     * Set to null once disableGoogleFit succeeds; onStart and onResume check for null before using
     * it.
     */
    private GoogleApiClient mClient = null;
    /**
     * unregisterFitnessDataListener returns at once while this is null.
     */
    private OnDataPointListener mListener;
    SharedPreferences sf;
    SharedPreferences.Editor edit;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Restoring the flag matters when the activity is recreated while the resolution screen is
        // still open.
        if (savedInstanceState != null) {
            authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
        }
        sf = getSharedPreferences("SIH_WATCH", MODE_PRIVATE);
        edit=sf.edit();
        // Only raises the static flag to true; a true already held in memory from earlier in the
        // process is kept even if the stored value is false.
        if (sf.getBoolean("allowfit",false)){
            allowFit=true;
        }

        // Writes the resulting flag back so the stored value matches the static one.
        edit.putBoolean("allowfit",allowFit);
        edit.commit();
        // Only builds the client; onStart makes the connection.
        buildFitnessClient();


    }

    /**
     * Both APIs are added only if available on the device, and the default account is used. The
     * callbacks register the data listener, start the step read, or try to resolve a failed
     * connection.
     */
    private void buildFitnessClient() {
        Log.d("SIH LOG", "build fitness client");
        // Create the Google API Client
        mClient = new GoogleApiClient.Builder(this)
                .addApiIfAvailable(Wearable.API)
                .addApiIfAvailable(Fitness.HISTORY_API)
                .useDefaultAccount()
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(Bundle bundle) {
                                Log.i("SIH LOG", "Connected!!!");
                                // Registration needs a connected client, so it happens here rather
                                // than in onCreate.
                                Wearable.DataApi.addListener(mClient, MainActivity.this);

                                // Without Fit permission the screen relies only on values pushed
                                // through the data layer.
                                if (allowFit) {
                                    new getStepsByDay().execute();
                                }
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                // Only the two known suspension causes are logged; any other cause
                                // passes silently.
                                if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                    Log.i("SIH LOG", "Connection lost.  Cause: Network Lost.");
                                } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                    Log.i("SIH LOG", "Connection lost.  Reason: Service Disconnected");
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            // Called whenever the API client fails to connect.
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                Log.i("SIH LOG", "Connection failed. Cause: " + result.toString());
                                // With no resolution, the error dialog is shown and the method
                                // returns; no retry is made here.
                                if (!result.hasResolution()) {
                                    // Show the localized error dialog
                                    GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                                            MainActivity.this, 0).show();
                                    return;
                                }
                                // The failure has a resolution. Resolve it.
                                if (!authInProgress) {
                                    try {
                                        Log.i("SIH LOG", "Attempting to resolve failed connection");
                                        // Set before launching, so a failure reported while the
                                        // resolution is showing skips this branch.
                                        authInProgress = true;
                                        result.startResolutionForResult(MainActivity.this,
                                                REQUEST_OAUTH);
                                    } catch (IntentSender.SendIntentException e) {
                                        Log.e("SIH LOG",
                                                "Exception while starting resolution activity", e);
                                    }
                                }
                            }
                        }
                )
                .build();
    }

    /**
     * Removes the sensor listener asynchronously; the outcome is only logged, and callers do not
     * wait for it.
     */
    private void unregisterFitnessDataListener() {
        if (mListener == null) {
            Log.d("SIH LOG","mlistener = null");
            // No listener, nothing to unregister.
            return;
        }
        Fitness.SensorsApi.remove(
                mClient,
                mListener)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        if (status.isSuccess()) {
                            Log.i("SIH LOG", "Listener was removed!");
                        } else {
                            Log.i("SIH LOG", "Listener was not removed.");
                        }
                    }
                });
    }



    @Override
    protected void onResume(){
        super.onResume();

        // With Fit enabled and a client (disableGoogleFit drops it), the task redraws after
        // fetching. Otherwise the screen is filled at once from the cached values.
        if (allowFit && mClient != null){
            new getStepsByDay().execute();}
        else{
            TextView healthScore = (TextView) findViewById(R.id.healthScore);
            healthScore.setText(""+healthScoreTxt);

            TextView distTravelled = (TextView) findViewById(R.id.distanceTravelled);
            distTravelled.setText(String.format("%.2f",distanceTravelled));
            TextView stepCount = (TextView) findViewById(R.id.stepCount);
            stepCount.setText(""+stepToday);
            // Integer percentage of the target. For example, 7432 steps of 10000 gives 0.7432*100
            // = 74.32, cast to 74, so the image is "img74bg". 12000 steps gives "img120bg". A zero
            // target makes the double division Infinity, or NaN when steps are also zero, and the
            // cast turns these into Integer.MAX_VALUE or 0.
            int progress = (int) ((((double)stepToday/stepTarget))*100);
            String bgProgress= "img"+ progress  +"bg";
            Log.d("SIH LOG", "image name is: "+bgProgress+" step today: "+stepToday+" target: "+stepTarget );
            TextView calCountTV = (TextView) findViewById(R.id.calCount);
            calCountTV.setText(String.format("%.1f",calories));

            // The drawable is looked up by name at run time. getIdentifier returns 0 when no
            // drawable has that name, and setBackgroundResource(0) clears the background.
            int picId = getResources().getIdentifier(bgProgress, "drawable", "com.elvidor.stepintohealth");
            ImageView progressImage = (ImageView) findViewById(R.id.progressImage);
            progressImage.setBackgroundResource(picId);

            TextView languageLabel = (TextView) findViewById(R.id.stepLabel);
            if (lang.equalsIgnoreCase("en")) {
                languageLabel.setText(getString(R.string.stepLabel));
            } else {
                languageLabel.setText(getString(R.string.stepLabel_ar));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connect to the Google API client
        Log.i("SIH LOG", "Connecting...");
        // The client is null after Google Fit has been disabled, so nothing is connected then.
        if (mClient != null) {
            mClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting removes the client's connection along with the data listener's use of it.
        // onStart reconnects, and onConnected registers again.
        if (mClient != null && mClient.isConnected()) {
            mClient.disconnect();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(AUTH_PENDING, authInProgress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared whatever the result, so a later failure may start a new resolution.
        if (requestCode == REQUEST_OAUTH) {
            authInProgress = false;
            if (resultCode == RESULT_OK) {
                // Make sure the app is not already connected or attempting to connect
                if (!mClient.isConnecting() && !mClient.isConnected()) {
                    mClient.connect();
                }
            }
        }

    }

    /**
     * Acts only when the client is connected. On success the callback drops the listener,
     * disconnects and nulls the client. After that, onStart skips connecting and onResume shows
     * cached values.
     */
    public void disableGoogleFit(){

        if (!mClient.isConnected() ) {
            Log.e("SIH LOG", "Google Fit wasn't connected");
        } else {

            Log.e("SIH LOG", "Google fit connected");
            PendingResult<Status> pendingResult = Fitness.ConfigApi.disableFit(mClient);

            pendingResult.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (status.isSuccess()){
                        Log.i("SIH LOG","Google Fit disabled");
                        // Runs before the disconnect because removing the listener goes through
                        // mClient.
                        unregisterFitnessDataListener();
                        mClient.disconnect();
                        authInProgress=false;
                        mClient=null;
                    } else {
                        Log.e("SIH LOG","Google Fit wasn't disabled "+status);
                    }
                }
            });

        }
    }



    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        Log.d("SIH LOG","ONDATACHANGED");

        // Every event in the buffer is checked; deletions are ignored.
        for (DataEvent event : dataEventBuffer) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                Log.d("SIH LOG","DATA ITEM CHANGED");
                // DataItem changed

                DataItem item = event.getDataItem();

                // Only items whose URI path is exactly "/count" are read; items at any other path
                // are skipped.
                if (item.getUri().getPath().compareTo("/count") == 0) {

                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    // The sender is expected to fill these keys: stepcount, calories, dailytarget,
                    // dtravelled, healthscore, lang and gfit_on.
                    stepToday = dataMap.getInt("stepcount");
                    double cals = dataMap.getDouble("calories");
                    int dTargetSteps = dataMap.getInt("dailytarget");
                    double dTravelled = dataMap.getDouble("dtravelled");
                    int hScore = dataMap.getInt("healthscore");
                    lang= dataMap.getString("lang");
                    TextView languageLabel = (TextView) findViewById(R.id.stepLabel);
                    if (lang.equalsIgnoreCase("en")) {
                        languageLabel.setText(getString(R.string.stepLabel));
                    } else {
                        languageLabel.setText(getString(R.string.stepLabel_ar));
                    }

                    Log.d("SIH LOG","Distance "+dTravelled);
                    // The sender decides whether Fit is used. The choice is saved so the next
                    // onCreate starts with it.
                    allowFit = dataMap.getBoolean("gfit_on");
                    sf = getSharedPreferences("SIH_WATCH", MODE_PRIVATE);
                    edit=sf.edit();
                    edit.putBoolean("allowfit",allowFit);
                    edit.commit();

                    // Cached in the statics so that onResume and getStepsByDay redraw the same
                    // values later.
                    calories = cals;
                    distanceTravelled = dTravelled;
                    stepTarget = dTargetSteps;
                    healthScoreTxt = hScore;
                    TextView healthScore = (TextView) findViewById(R.id.healthScore);
                    healthScore.setText(""+hScore);

                    TextView distTravelled = (TextView) findViewById(R.id.distanceTravelled);
                    distTravelled.setText(String.format("%.2f",dTravelled));
                    TextView stepCount = (TextView) findViewById(R.id.stepCount);
                    stepCount.setText(""+stepToday);
                    // Uses the freshly received target, with the same rounding as in onResume:
                    // 5000 of 8000 gives 62, so "img62bg".
                    int progress = (int) ((((double)stepToday/dTargetSteps))*100);
                       String bgProgress= "img"+ progress  +"bg";
                    Log.d("SIH LOG", "image name is: "+bgProgress+" step today: "+stepToday+" target: "+dTargetSteps );

                    TextView calCountTV = (TextView) findViewById(R.id.calCount);
                    calCountTV.setText(String.format("%.1f",cals));
                    Resources res = getResources();
                    int picId = res.getIdentifier(bgProgress,"drawable","com.elvidor.stepintohealth");

                    ImageView progressImage = (ImageView) findViewById(R.id.progressImage);
                    progressImage.setBackgroundResource(picId);

                }
            } else if (event.getType() == DataEvent.TYPE_DELETED) {
                // DataItem deleted
            }
        }
    }


    /**
     * The background step does no work; onPostExecute runs on the UI thread and refreshes only the
     * step count from stepToday.
     */
    private class updateUI extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            TextView stepCount = (TextView) findViewById(R.id.stepCount);
            stepCount.setText(""+stepToday);
        }
    }
    /**
     * Reads the daily step total on a worker thread, then redraws every view on the UI thread from
     * the statics.
     */
    private class getStepsByDay extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            Calendar cal = Calendar.getInstance();
            java.util.Date now = new java.util.Date();
            cal.setTime(now);
            long endTime = cal.getTimeInMillis();
            cal.add(Calendar.HOUR_OF_DAY, -2);
            final long startTime = cal.getTimeInMillis();
            Log.d("SIH LOG", "Run Request for daily total steps");

            PendingResult<DailyTotalResult> result = Fitness.HistoryApi.readDailyTotal(mClient,
                    DataType.TYPE_STEP_COUNT_DELTA);
            // Blocks for up to 30 seconds. This is allowed only because doInBackground runs off
            // the UI thread; await on the main thread is not allowed.
            DailyTotalResult totalResult = result.await(30, TimeUnit.SECONDS);
            // On failure, stepToday keeps its previous value and the redraw still runs.
            if (totalResult.getStatus().isSuccess()) {
                DataSet totalSet = totalResult.getTotal();
                // An empty total set counts as 0 steps; otherwise the steps field of the first
                // data point is taken.
                long total = totalSet.isEmpty()
                        ? 0
                        : totalSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();

                // Only the step count comes from Fit; calories, distance, target and score keep
                // the values last received through the data layer.
                stepToday =(int) total;

                Log.i("SIH LOG","total steps today is: "+ total);
            }




        return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            TextView stepCount = (TextView) findViewById(R.id.stepCount);
            stepCount.setText(""+stepToday);

            TextView healthScore = (TextView) findViewById(R.id.healthScore);
            healthScore.setText(""+healthScoreTxt);

            TextView distTravelled = (TextView) findViewById(R.id.distanceTravelled);
            distTravelled.setText(String.format("%.2f",distanceTravelled));
            // The percentage mixes Fit's step count with the data-layer target. For example, 3000
            // steps against 12000 gives "img25bg".
            int progress = (int) ((((double)stepToday/stepTarget))*100);
            String bgProgress= "img"+ progress  +"bg";
            Log.d("SIH LOG", "image name is: "+bgProgress+" step today: "+stepToday+" target: "+stepTarget );

            TextView calCountTV = (TextView) findViewById(R.id.calCount);
            calCountTV.setText(String.format("%.1f",calories));
            Resources res = getResources();
            int picId = res.getIdentifier(bgProgress,"drawable","com.elvidor.stepintohealth");



            ImageView progressImage = (ImageView) findViewById(R.id.progressImage);
            progressImage.setBackgroundResource(picId);

            TextView languageLabel =(TextView) findViewById(R.id.stepLabel);
            // Same language rule as onDataChanged and onResume, so the label follows the last
            // received "lang".
            if (lang.equalsIgnoreCase("en")){
                languageLabel.setText(getString(R.string.stepLabel));
            }else{
                languageLabel.setText(getString(R.string.stepLabel_ar));
            }
        }
    }
}
