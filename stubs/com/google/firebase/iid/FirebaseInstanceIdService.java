// Stand-in for Firebase's FirebaseInstanceIdService: a plain Service whose onTokenRefresh() the
// app overrides (nothing refreshes a token here).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onTokenRefresh() {
	}
}
