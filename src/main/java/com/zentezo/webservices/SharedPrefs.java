/*
 * Stores a registration flag, an account-setup state and a language choice in a private
 * preferences file, writing each value at once.
 */
package com.zentezo.webservices;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the app's private "com.zentezo.sih" preferences file. Every instance reads and writes the
 * same file.
 */
public class SharedPrefs {
	Context mContxt;
	SharedPreferences prefs;
	public final String KEY_ACCOUNT_SETUP_STATUS = "ACCOUNT_SETUP_STATUS";
	public final String KEY_LANGUAGE_PREFERENCE = "LANG_PREF";
	public final String KEY_IS_REGISTERED = "";
	/**
	 * Keeps the Context and fetches the preferences handle once, so every save uses the same
	 * handle.
	 */
	public SharedPrefs(Context mContext){
		mContxt = mContext;
		prefs = mContxt.getSharedPreferences("com.zentezo.sih",
				Context.MODE_PRIVATE);
	}
	
	public String isRegistered(boolean value){
		SharedPreferences.Editor editor = prefs.edit();
		System.out.println("Value saved +++++++++++++++" + value);
		editor.putBoolean(KEY_IS_REGISTERED, value);
		editor.commit();
		return KEY_IS_REGISTERED;
	}
	
	/**
	 * commit writes synchronously on the calling thread, and its success flag is not passed back
	 * to the caller.
	 */
	public void saveAccountSetupState(int state){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_ACCOUNT_SETUP_STATUS, state);
		editor.commit();
	}
	
	public void saveLanguagePref(int prefVal){
		SharedPreferences.Editor editor = prefs.edit();
		System.out.println("Value saved +++++++++++++++" + prefVal);
		editor.putInt(KEY_LANGUAGE_PREFERENCE, prefVal);
		editor.commit();
	}
}
