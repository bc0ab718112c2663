/*
 * Shows a friend's profile layout and retitles both the activity and the shared custom action bar.
 * Tapping the send-message image swaps the content of frame_container for a new FriendChat
 * fragment. The action bar's share, edit and plus icons are hidden, and the notification area is
 * shown and opens the notification page when tapped.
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

public class MyFriendProfileView extends Fragment {

ImageView mSendMessage;
private ImageView imEdit,  imShare,imPlus;
TextView imTitle;
Fragment fragment = null;
RelativeLayout imNoti;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	View rootView = inflater.inflate(R.layout.friend_profile_view,
			container, false);
	
	mSendMessage= (ImageView) rootView.findViewById(R.id.send_message);

	// The activity title and the action bar title set below come from different string resources.
	getActivity().setTitle(getResources().getString(R.string.add_friends_widget_title));

	
	// on press button
	mSendMessage.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			
			  // Replaces whatever fragment frame_container holds; the transaction is committed
			  // without a back-stack entry.
			  fragment = new FriendChat();
			  getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, fragment).commit();
			  
		}
	});
	
	/*Initializing action bar items*/
	imTitle=(TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
	// The custom action bar view is shared across screens, so this screen resets the title and the
	// visibility of each icon it uses; the delete icon keeps whatever state the previous screen
	// gave it.
	imTitle.setText(getResources().getString(R.string.profile_info_title));
	imShare=(ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
	imShare.setVisibility(View.GONE);
	imNoti=(RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
	imNoti.setVisibility(View.VISIBLE);
	imEdit=(ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
	imEdit.setVisibility(View.GONE);
	
	/*Opening Notification list page*/
	imNoti.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			//Opening Notification page
			NotificationCall.NotifyUser(getActivity());
			
		}
	});
	
	imPlus=(ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
	imPlus.setVisibility(View.GONE);
	

	return rootView;
}

}
