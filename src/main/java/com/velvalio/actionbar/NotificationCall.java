/*
 * Swaps a new notifications fragment into frame_container, adds the change to the back stack, and
 * keeps the latest instance in a static field as well as returning it.
 */
package com.velvalio.actionbar;

import android.support.v4.app.FragmentActivity;

import com.elvidor.stepintohealth.R;

public class NotificationCall {
	static NotificaitonFragment  notify;
	public static NotificaitonFragment NotifyUser(FragmentActivity activity){
		
		    notify= new NotificaitonFragment();
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, notify).addToBackStack(null).commit();
			return notify;
		
		
	}
	

}
