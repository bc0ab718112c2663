/*
 * Service that fetches notifications from the web service whenever it is started and passes a
 * non-null reply to the notification parser on the main thread. Bound clients reach the running
 * instance through MyBinder.getService. onStartCommand returns START_STICKY, so the system may
 * restart the service after killing it, and the fetch runs again on that restart.
 */
package com.velvalio.actionbar;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.NotificationScreen_WS;

import org.ksoap2.serialization.SoapObject;

public class NotificationService extends Service{
	

	Ringtone ring;
	LocationManager locationManager;
	private SoapObject soResponse;
	 MediaPlayer mMediaPlayer;
	 
	 Notification noti;
		Intent i,intent;
		 String FFN_FBUserId,FFN_FBUserName;
		 int NoOfFriendsAreOnLine=0;
		 final Handler mHandler=new Handler();
		 
			Bitmap bitmap;
			boolean checked=false;
			
		
	@SuppressLint("NewApi")
	public void getFriendsOnlineInfo()
	{
	System.out.println("getSleepLogWSCallgetSleepLogWSCall");
		new getSleepLogWSCall().execute();
	}
	public class getSleepLogWSCall extends AsyncTask<Void, Void, SoapObject> {
		

		
		@Override
		protected SoapObject doInBackground(Void... params) {
			// With no membership number there is no web call, and the task returns whatever reply
			// an earlier run left in soResponse (null if none has run).
			if (SIH_Constants.strMemberShipNumber != null) {
				soResponse = NotificationScreen_WS.getNotificationWSCall();
			}
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			System.out.println("strResult" + result);
			if (result != null) 
			{
				NotificationScreen_WS.ParseNotificationResponse(result);
			}

		}

		@Override
		protected void onPreExecute() 
		{


		}
	}
    IBinder binder = new MyBinder();
     
    /**
     * Returns the enclosing service instance so bound callers can call its methods directly.
     */
    public class MyBinder extends Binder{
        public NotificationService getService(){
            return NotificationService.this;
        }
    }
     
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
  
    
    public void onDestroy() {
    	super.onDestroy();
    System.out.println("onDestroy");
    }
    
    public int onStartCommand(Intent intent, int flags, int startId) {
		
    
        // Each start, including a repeat startService call, begins another background fetch.
        getFriendsOnlineInfo();
    return START_STICKY;
}
   
	
}
