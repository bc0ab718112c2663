/*
 * Shows a screen with one button that swaps the content of `frame_container` for a new `Groups`
 * fragment. It also sets the activity title and resets the shared custom action bar so only the
 * title and notification control show.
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

public class AddFriendsToGroup extends Fragment {

	Fragment fragment = null;
	Button mAddFriendToGroup;

	private ImageView imShare, imEdit, imPlus;
	RelativeLayout imNoti;
	TextView imTitle;

	public AddFriendsToGroup() {

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.addfriendtogroup_59,
				container, false);

		getActivity().setTitle(getResources().getString(R.string.add_friend));
		mAddFriendToGroup = (Button) rootView
				.findViewById(R.id.add_friend_to_group);
		// The replace is committed without `addToBackStack`, so pressing Back does not return to
		// this screen.
		mAddFriendToGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment = new Groups();
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, fragment).commit();

			}
		});

		// The action bar is one shared instance, so every control's visibility is set here to
		// override what the previous screen left.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.add_friend));
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout)SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imNoti.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			// `getActivity()` is resolved at click time, so the fragment must still be attached
			// when the control is tapped.
			NotificationCall.NotifyUser(getActivity());

			}
			});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		return rootView;

	}

}
