/*
 * Shows the group chat screen and sets up the app's shared custom action bar for it. The two
 * buttons swap the frame container to the group list or to adding friends, without adding to the
 * back stack. The action bar gets the groups title and a visible notification area, with the
 * share, edit and plus icons hidden. SIH_Constants.ActionBarInstance must already hold an action
 * bar with a custom view.
 */
package com.velvalio.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

public class GroupChat extends Fragment {
	Button mDeleteGroup;
	Button mEditGroup;
    Fragment fragment = null;
    RelativeLayout imNoti;
	TextView imTitle;
	private ImageView imPlus, imEdit,imShare;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.groupchat, container, false);
		mDeleteGroup = (Button) rootView.findViewById(R.id.delete_group);
		mDeleteGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without addToBackStack, Back does not return to this screen after the swap.
				fragment = new Groups();
			    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();

			}
		});
		
		mEditGroup = (Button) rootView.findViewById(R.id.edit_group);
		mEditGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				fragment = new AddFriendsToGroup();
			    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
			}
		});
		
		// configure the custom action bar
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.groups_tv_header));
		
		imShare = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.share_customactionbar);
		// The action bar views are shared, so these visibility changes remain after this fragment
		// is replaced unless something resets them.
		imShare.setVisibility(View.GONE);
		
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		  imNoti.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The listener is set on every view creation, replacing any earlier one on the
					// shared view.
					NotificationCall.NotifyUser(getActivity());	
				
				}
			});
		
		
		
		imPlus = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		return rootView;
	}
	

	

}
