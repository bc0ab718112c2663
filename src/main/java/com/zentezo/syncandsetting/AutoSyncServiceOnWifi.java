/*
 * Runs a single weight-history sync as a started Android service. onCreate takes the shared
 * AutoSyncCallOnWifiConnect instance and initialises its database object. Each start command then
 * runs syncWeightHistory and stops the service, whether the sync returns or throws.
 */
package com.zentezo.syncandsetting;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AutoSyncServiceOnWifi  extends Service
{
	AutoSyncCallOnWifiConnect autoSyncobject;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only by starting it, never by binding.
        return null;
    }
    @Override
    public void onCreate() {
    	super.onCreate();
		autoSyncobject = AutoSyncCallOnWifiConnect.getAutoSyncInstance();
		autoSyncobject.dbObjectIntialisation();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
		Log.v("Service stoped","Service stopped");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	   	
    	System.out.println("onHandleIntent" );
    	try{
			autoSyncobject.syncWeightHistory();
			this.stopSelf();
		}catch(Exception e){ e.printStackTrace(); this.stopSelf();}
    	return super.onStartCommand(intent, flags, startId);
    }
 
}
