/*
 * Fragment that inflates the steps_calories layout; newInstance creates one carrying the given
 * text under the argument key "msg", which onCreateView does not read.
 */
package com.velvalio.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvidor.stepintohealth.R;

public class Steps extends Fragment{

public static Steps newInstance(String text) {

	Steps f = new Steps();
    Bundle b = new Bundle();
    b.putString("msg", text);

    // Arguments set before attachment are kept by the framework when it re-creates the fragment.
    f.setArguments(b);

    return f;
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	
	
	View rootView = inflater.inflate(R.layout.steps_calories, container, false);
	
	return rootView;
}
}
