/*
 * Connects to the Samsung Health data store, makes sure read permission for step count and daily
 * step trend is granted, and pushes each daily step total it receives into the local database,
 * shared SIH_Constants values and the dashboard. The constructor starts the connection, builds a
 * StepCountReader around the store and asks for both today's count and the permissions. The
 * connection listener and the permission result listener repeat the count request once access is
 * confirmed. Totals arrive through the observer's onChanged and flow into updateStepCountView,
 * which also caches the last value for getSamsungSteps. The context must be an Activity, because
 * the dialogs, the permission UI and the lifecycle checks cast it.
 */
package com.zentezo.sihplus.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.zentezo.sih.dashbrd.StepCountReader;
import com.zentezo.sih.db.operation.stepsMinuteLogHistory;
import com.elvidor.stepintohealth.R;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionKey;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionType;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class SamsungSDKHelper 
{
    private final static String TAG = "MIKE LOG";
    private Context context;
    private HealthDataStore mStore;
    private StepCountReader mReporter;
    private long mCurrentStartTime;
    public stepsMinuteLogHistory stepInsertObject;
    private int samsungSteps;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor edit;

    public SamsungSDKHelper(Context context)
    {
        this.context = context;
        samsungSteps = 0;

        // mCurrentStartTime is assigned only here, so every later step request uses the start time
        // read when the helper was built.
        mCurrentStartTime = StepCountReader.TODAY_START_UTC_TIME;

        HealthDataService service = new HealthDataService();
        try {
            // A failed initialization is only printed; construction goes on and the store is still
            // created and connected.
            service.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create a HealthDataStore instance and set its listener
        mStore = new HealthDataStore(context, mConnectionListener);
        // Request the connection to the health data store
        mStore.connectService();
        // The reader reports results through mStepCountObserver, so counts end up in
        // updateStepCountView whichever of the constructor, onConnected or the permission listener
        // asked for them.
        mReporter = new StepCountReader(mStore, mStepCountObserver);
        mReporter.requestDailyStepCount(mCurrentStartTime);
        requestPermission();
    }


    /**
     * Connection callbacks: a successful connect fetches the count only if every permission key is
     * granted, otherwise it opens the permission UI.
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener()
    {
        @Override
        public void onConnected()
        {
            Log.d(TAG, "onConnected");
            if (isPermissionAcquired()) {
                mReporter.requestDailyStepCount(mCurrentStartTime);
            } else {
                requestPermission();
            }
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error)
        {
            Log.d(TAG, "onConnectionFailed");
            showConnectionFailureDialog(error);

        }

        @Override
        public void onDisconnected()
        {
            Log.d(TAG, "onDisconnected");
            // Reconnects after a disconnect unless the owning Activity is finishing.
            if (!((Activity) context).isFinishing())
            {
                mStore.connectService();
            }
        }
    };

    /**
     * onChanged turns the count into a string that updateStepCountView parses back to an int;
     * binned data is ignored.
     */
    private final StepCountReader.StepCountObserver mStepCountObserver = new StepCountReader.StepCountObserver() {
        @Override
        public void onChanged(int count) {
            String strSteps = String.valueOf(count);
            updateStepCountView(strSteps);
        }

        @Override
        public void onBinningDataChanged(List<StepCountReader.StepBinningData> list)
        {

        }
    };

    /**
     * Both keys are read permissions, and isPermissionAcquired and the permission listener treat
     * access as granted only when neither is denied.
     */
    private Set<PermissionKey> generatePermissionKeySet()
    {
        Set<PermissionKey> pmsKeySet = new HashSet<>();
        pmsKeySet.add(new PermissionKey("com.samsung.health.step_count", PermissionType.READ));
        pmsKeySet.add(new PermissionKey("com.samsung.shealth.step_daily_trend", PermissionType.READ));
        return pmsKeySet;
    }

    private String getFormattedTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd (E)", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(mCurrentStartTime);
    }

    /**
     * Returns true only when no key maps to FALSE; for example {step_count=true,
     * step_daily_trend=false} gives false. Any exception from the permission manager also gives
     * false, which sends onConnected to requestPermission.
     */
    private boolean isPermissionAcquired()
    {
        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        try {
            // Check whether the permissions that this application needs are acquired
            Map<PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(generatePermissionKeySet());

            return !resultMap.values().contains(Boolean.FALSE);
        } catch (Exception e) {
            Log.e(TAG, "Permission request fails.", e);
        }
        return false;
    }

    /**
     * Receives the user's answer from requestPermission: any denied key leads to the notice
     * dialog, while a full grant fetches today's count.
     */
    private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> mPermissionListener = new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {
        @Override
        public void onResult(HealthPermissionManager.PermissionResult result)
        {
            Map<PermissionKey, Boolean> resultMap = result.getResultMap();

            if (resultMap.values().contains(Boolean.FALSE)) {
                updateStepCountView("");
                showPermissionAlarmDialog();
            } else {
                mReporter.requestDailyStepCount(mCurrentStartTime);
            }
        }
    };

    /**
     * Does nothing once the Activity is finishing. A resolvable error gets a message chosen by its
     * code plus OK and Cancel buttons; an unresolvable one gets a generic message and only OK.
     */
    private void showConnectionFailureDialog(HealthConnectionErrorResult error)
    {
        if (((Activity) context).isFinishing()) return;

        AlertDialog.Builder alert = new AlertDialog.Builder((Activity) context);

        if (error.hasResolution())
        {
            switch (error.getErrorCode())
            {
                case HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED:
                    alert.setMessage(R.string.msg_req_install);
                    break;
                case HealthConnectionErrorResult.OLD_VERSION_PLATFORM:
                    alert.setMessage(R.string.msg_req_upgrade);
                    break;
                case HealthConnectionErrorResult.PLATFORM_DISABLED:
                    alert.setMessage(R.string.msg_req_enable);
                    break;
                case HealthConnectionErrorResult.USER_AGREEMENT_NEEDED:
                    alert.setMessage(R.string.msg_req_agree);
                    break;
                default:
                    alert.setMessage(R.string.msg_req_available);
                    break;
            }
        } else {
            alert.setMessage(R.string.msg_conn_not_available);
        }

        // For a resolvable error, OK hands the Activity to the SDK's resolve; otherwise it only
        // closes the dialog.
        alert.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            if (error.hasResolution())
            {
                error.resolve((Activity) context);
            }
        });

        if (error.hasResolution()) {
            alert.setNegativeButton(R.string.cancel, null);
        }

        alert.show();
    }

    private void showPermissionAlarmDialog()
    {
        if (((Activity) context).isFinishing())
        {
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder((Activity) context);

        alert.setTitle(R.string.notice)
                .setMessage(R.string.msg_perm_acquired)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * count must be empty or parse as an int, since Integer.parseInt throws NumberFormatException
     * otherwise. An empty count returns without any side effect.
     * Side effects are the samsungSteps field, three SIH_Constants statics, one database row and a
     * dashboard update.
     */
    private void updateStepCountView(String count)
    {
        if (count.isEmpty()) return;
        int samsung = Integer.parseInt(count);
        samsungSteps = samsung;
        Log.d(TAG,"samsung steps is in helper: "+count);
        // A new database helper is made on every update, opened before the aerobic reads and
        // closed after the insert.
        stepInsertObject = new stepsMinuteLogHistory(context);
        stepInsertObject.open();
        int todayAerobicStepsOld = stepInsertObject.getAerobicStepsTodayOldLogic();
        int todayAerobicDurationOld = stepInsertObject.getAerobicDurationTodayOldLogic();
        SIH_Constants.DashBorad_steps  = samsung;
        SIH_Constants.CURRENT_ASTEPS = todayAerobicStepsOld;
        SIH_Constants.CURRENT_ADURATION = todayAerobicDurationOld;

        Log.d(TAG,"got "+samsung+"  steps from db "+todayAerobicStepsOld+" aerobic steps "+ todayAerobicDurationOld+" aerobic duration");

        // The row is keyed by the device's local calendar date in yyyy-MM-dd form, unlike the step
        // request, whose start time is in UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());

        String date = dateFormat.format(cal.getTime());

        stepInsertObject.insertStepsForDate(date,samsung, todayAerobicStepsOld, todayAerobicDurationOld);
        stepInsertObject.close();

        // The dashboard is updated only when an instance is registered in SIH_Constants; the
        // constants and the database row are written either way.
        if(SIH_Constants.DashBorad_Instance!=null)
        {
            Log.d(TAG, "Send Steps " + samsung + " to dashboard from Samsung helper");
            SIH_Constants.DashBorad_Instance.updatedStepss(samsung);
        }
        else
        {
            Log.d(TAG, "Not sending steps to dashboard from Samsung helper");
        }

    }

    public void disconnectSamsungService()
    {
        mStore.disconnectService();
    }
    /**
     * Returns the last total passed through updateStepCountView, or 0 before any count arrives.
     */
    public int getSamsungSteps()
    {
        return samsungSteps;
    }

    /**
     * Shows the SDK's permission screen for both keys and routes the answer to
     * mPermissionListener; exceptions are only logged, so no dialog or count follows them.
     */
    public void requestPermission()
    {

        Log.d(TAG,"Requesting Permission");
        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        try {
            // Show user permission UI for allowing user to change options
            pmsManager.requestPermissions(generatePermissionKeySet(), (Activity) context)
                    .setResultListener(mPermissionListener);
        } catch (Exception e) {
            Log.e(TAG, "Permission setting fails.", e);
        }
    }

}
