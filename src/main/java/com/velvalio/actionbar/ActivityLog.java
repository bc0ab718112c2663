/*
 * Shows the activity screen by inflating its layout and setting the activity title; the pager and
 * `lastX` fields are never touched here.
 */
package com.velvalio.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvidor.stepintohealth.R;

public class ActivityLog extends Fragment {

	private ViewPager viewFlipper;

	private float lastX;

	public ActivityLog() {

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity, container, false);

		// Only the activity title changes here; the shared action bar keeps whatever state the
		// previous screen set.
		getActivity().setTitle(
				getResources().getString(R.string.activity_screen_title));

		return rootView;
	}
}
