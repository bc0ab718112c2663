/*
 * Keeps the latest Firebase registration token in a public static field whenever Firebase
 * refreshes it, and logs it.
 */
package com.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Static so other classes can read the newest token; null until the first refresh in this
     * process.
     */
    public static String refreshedToken;
    public static String token;
    @Override
    public void onTokenRefresh() {

        //Getting registration token
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat


        Log.d(TAG, "Refreshed token: " + refreshedToken);


        try{
            // Fetches the token again only to log it; any exception is printed and ignored.
            Log.d("Firbase id login", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());

        }catch (Exception e){
            e.printStackTrace();
        }


    }




}
