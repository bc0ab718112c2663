/*
 * Shows the one-friend chat screen and reconfigures the app's shared custom action bar for it. It
 * sets the header text, hides the share, edit and plus icons, and shows the notification area,
 * whose click calls NotificationCall.NotifyUser. The action bar is reached through
 * SIH_Constants.ActionBarInstance, which must be set before this fragment's view is created.
 */
package com.velvalio.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

public class FriendChat extends Fragment {
	private ImageView imShare, imEdit, imPlus;
	RelativeLayout imNoti;
	TextView imTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.chatwithonefriend_64, container,
				false);

		// These changes are made on the shared action bar, not on this fragment's layout, so they
		// stay in place after this fragment is replaced until other code resets them.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(
				R.string.chat_one_friend_tv_header));
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		imNoti.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());				
			}
		});
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		return v;
	}

}
