/*
 * Fragment that only inflates the sociallog layout and returns it unattached, leaving the host to
 * add it; it keeps no state or listeners.
 */
package com.velvalio.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvidor.stepintohealth.R;

public class SocialLog extends Fragment{


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	
	
	View rootView = inflater.inflate(R.layout.sociallog, container, false);
	
	return rootView;
}
}
