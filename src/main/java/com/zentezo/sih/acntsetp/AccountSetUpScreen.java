/*
 * Hosts the two-step account setup as a tab activity in which each tab runs its own activity, step
 * 1 then step 2, with labels taken from string resources. onCreate creates the shared
 * accnt_set_model and publishes the TabHost through static fields, which the step activities use
 * to pass data and switch tabs. The step 2 indicator is disabled, so that tab is reached only when
 * code calls setCurrentTabByTag.
 */
package com.zentezo.sih.acntsetp;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.zentezo.model.LoginUserData;
import com.elvidor.stepintohealth.R;

public class AccountSetUpScreen extends TabActivity {

	/**
	 * Each tag equals its tab's label, because setupTab uses the label text as the tag.
	 */
	public static String tag_step1, tag_step2;
	public static LoginUserData accnt_set_model;
	TabHost.TabSpec tabSpecStep1, tabSpecStep2;
	public static TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_account_setup_screen);
		
		// A fresh model is created on every onCreate, so a recreated host discards earlier
		// entries.
		accnt_set_model = new LoginUserData();
		tabHost = getTabHost();
		
		TextView tabTitle = null;
		Intent intentStartScreen1 = new Intent().setClass(this,
				AccountScreenStep1.class);
		tag_step1 = getResources().getString(R.string.step1);
		tag_step2 = getResources().getString(R.string.step2);

		Intent intentScreen2 = new Intent().setClass(this,AccountScreenStep2.class);

		tabTitle = new TextView(AccountSetUpScreen.this);
		setupTab(tabTitle, getResources().getString(R.string.step1),R.drawable.tabbar_theme, intentStartScreen1);

		tabTitle = new TextView(AccountSetUpScreen.this);
		setupTab(tabTitle, getResources().getString(R.string.step2),R.drawable.tabbar_theme, intentScreen2);

		// Index 1 is step 2, the second tab added above.
		tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
		
		tabHost.setCurrentTabByTag(tag_step1);

	}

	/** Create the tab by inflating from the XML and passing to setIndicator. */
	private static View createTabView(final Context context, final String text,int imgID) {		
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);				
		tv.setText(text);		  		 
		return view;
	}

	/**
	 * Adds a tab whose indicator is the inflated tab view and whose content
	 * is the given intent.
	 */
	private void setupTab(final View view, final String tag,int imgID, Intent intentSignUp) {
		View tabview = createTabView(tabHost.getContext(), tag,imgID);
		TabHost.TabSpec setContent = tabHost.newTabSpec(tag).setIndicator(tabview)
				.setContent(intentSignUp);
		tabHost.addTab(setContent);
	}
}
