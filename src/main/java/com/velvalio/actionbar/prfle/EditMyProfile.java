/*
 * Hosts a two-step profile editor in a FragmentTabHost, with one tab for EditMyProfileStep1 and
 * one for EditMyProfileStep2, and sets up the shared custom action bar for this screen. The static
 * accnt_set_model and mFrarTabHost are shared with the step fragments. Step one replaces the model
 * with the loaded profile, writes the validated form into it, then moves to the second tab through
 * mFrarTabHost. The second tab starts disabled, so the user reaches step two only through step
 * one's Continue button.
 */
package com.velvalio.actionbar.prfle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.zentezo.model.LoginUserData;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;
import com.velvalio.actionbar.NotificationCall;

public class EditMyProfile extends Fragment {
	private ImageView imEdit, imShare, imPlus;
	RelativeLayout imNoti;
	static Button mStep1, mStep2;
	/**
	 * Shared edit model for both steps; step one replaces it with a copy of the loaded profile and
	 * fills it before moving on.
	 */
	static LoginUserData accnt_set_model;
	public static String edit_tag_step1;
	public static String edit_tag_step2;
	Bundle arg1 = new Bundle();
	Bundle arg2 = new Bundle();
	/**
	 * Frgarment tab host for tab views
	 */
	static FragmentTabHost mFrarTabHost;

	/**
	 * @param context
	 * @param text
	 * @param img
	 * @return View
	 */
	private static View createTabView(final Context context, final String text,
			int img) {
		// Only the label text is applied to the inflated tabs_bg layout.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	/**
	 * @param view
	 * @param tag
	 * @param img
	 * @param class1
	 * @param args
	 */
	private void setupTab(final View view, final String tag, int img,
			Class<?> class1, Bundle args) {
		View tabview = createTabView(getActivity(), tag, img);
		TabSpec setContent = mFrarTabHost.newTabSpec(tag)
				.setIndicator(tabview);
		// The tab host creates an instance of class1 with args when this tab is first shown, and
		// keys the tab by its label text.
		mFrarTabHost.addTab(setContent, class1, args);
	}

	TextView imTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requests options-menu callbacks for this fragment before the base class finishes
		// creation.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.edit_account_setup_screen,
				container, false);
		// A fresh empty model is made each time the view is built, so the model always exists
		// before step one's Continue writes into it.
		accnt_set_model = new LoginUserData();
		mFrarTabHost = (FragmentTabHost) rootView.findViewById(R.id.tabhost);
		mFrarTabHost.setup(getActivity(), getChildFragmentManager(),
				R.layout.edit_account_setup_screen);
		arg1.putInt("Arg for Frag1", 1);
		arg2.putInt("Arg for Frag2", 2);
		setupTab(new TextView(getActivity()),
				getResources().getString(R.string.step1),
				R.drawable.tabbar_theme, EditMyProfileStep1.class, arg1);
		setupTab(new TextView(getActivity()),
				getResources().getString(R.string.step2),
				R.drawable.tabbar_theme, EditMyProfileStep2.class, arg2);
		mFrarTabHost.setCurrentTabByTag(edit_tag_step1);
		// Disabling the second tab's indicator stops the user from tapping straight to step two; a
		// programmatic setCurrentTab(1) from step one still switches to it.
		mFrarTabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
		Intent intent = new Intent().setClass(getActivity(),
				EditMyProfileStep1.class);
		// The action bar's custom view is shared across screens, so this screen sets its own title
		// and hides every icon except the notification one.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(
				R.string.edit_setup_screen_height_title));
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.noti_customactionbar);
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
		return rootView;
	}
}
