/*
 * Fragment that only inflates the distance layout.
 */
package com.velvalio.actionbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvidor.stepintohealth.R;

public class Distance extends Fragment {
	public static Distance newInstance(String text) {
		Distance f = new Distance();
		// The text is kept in the argument bundle under "msg", which the framework restores when
		// it recreates the fragment.
		Bundle b = new Bundle();
		b.putString("msg", text);
		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.distance_activity, container, false);

		return v;
	}
}
