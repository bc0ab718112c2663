/*
 * Fragment for the settings screen: it inflates the settings layout, sets the activity title and
 * reconfigures the shared custom action bar held in SIH_Constants.ActionBarInstance. The bar's
 * title becomes the settings label, the share, edit and plus views are hidden and the notification
 * view is shown. Tapping that view calls NotificationCall.NotifyUser with the hosting activity.
 * Each lookup goes through getCustomView(), so the action bar instance and its custom view must
 * already exist when this view is created.
 */
package com.velvalio.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

public class SettingsSih extends Fragment{

	TextView imTitle;
	RelativeLayout imNoti;
	private ImageView imShare,imPlus,imEdit;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
	
		
		View rootView = inflater.inflate(R.layout.setting, container, false);
		
		getActivity().setTitle(getResources().getString(R.string.settings_lable));
		
		
		
		 
	    	 imTitle=(TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
	    	 imTitle.setText(getResources().getString(R.string.settings_lable));

	    	 
		       imShare=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
	     imShare.setVisibility(View.GONE);

	          // Here the notification view is looked up as a RelativeLayout, so the custom bar
	          // layout must declare it with a compatible type for this cast to succeed.
	          imNoti=(RelativeLayout)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
	     imNoti.setVisibility(View.VISIBLE);

		       imEdit=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
	     imEdit.setVisibility(View.GONE);
	  
	    // add on click listener for the Notification
	     imNoti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getActivity() is evaluated at click time, so it is whichever activity hosts the
				// fragment when the user taps.
				NotificationCall.NotifyUser(getActivity());	
			}
		});

		       imPlus=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
	     imPlus.setVisibility(View.GONE);

	     return rootView;
	}
}
