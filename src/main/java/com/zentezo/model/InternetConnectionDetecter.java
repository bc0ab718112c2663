/*
 * Answers connectivity questions through Android's ConnectivityManager, using the context given at
 * construction. isNetworkAvailable only reports whether a Wi-Fi or mobile network is up. The other
 * two methods read the Wi-Fi entry and can start AutoSyncServiceOnWifi as a side effect before
 * returning. Callers that want only a yes or no should use isNetworkAvailable.
 */
package com.zentezo.model;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zentezo.syncandsetting.AutoSyncServiceOnWifi;

public class InternetConnectionDetecter {
	/**
	 * Held for the object's lifetime; every service lookup and service start goes through it.
	 */
	private Context _context;

	public InternetConnectionDetecter(Context context) {
		this._context = context;
	}

	/**
	 * Returns true if at least one Wi-Fi or mobile network is both connected and available. For
	 * example, Wi-Fi disconnected and mobile connected gives false || true, which is true. A null
	 * array gives false.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		NetworkInfo[] netInfo = connectivity.getAllNetworkInfo();
		if (netInfo != null) {
			for (NetworkInfo ni : netInfo) {
				// A flag is only ever raised, never cleared, so a later disconnected entry of the
				// same type cannot undo an earlier connected one.
				if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
					if (ni.isConnected() && ni.isAvailable()) {
						haveConnectedWifi = true;
					}
					Log.v("isWifi", "isWifi" + haveConnectedWifi);
				}

				if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (ni.isConnected() && ni.isAvailable()) {
						haveConnectedMobile = true;
					}
					Log.v("isMobile", "isMobile" + haveConnectedMobile);
				}
			}
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Reads only the Wi-Fi entry. If it is connected, the sync service is started and true is
	 * returned, whether or not its type name is "WIFI". A missing manager, a missing entry or a
	 * disconnected network returns false without starting anything.
	 */
	public boolean checkMobileInternetConn() {
		ConnectivityManager connMan = (ConnectivityManager) this._context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMan != null) {
			NetworkInfo wifiInfo = connMan
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) {
				Log.v("Conneted", "Conneted-->" + wifiInfo.getTypeName());
				if (wifiInfo.isConnected()
						&& wifiInfo.getTypeName().equals("WIFI")) {
					Log.v("Conneted", "Conneted");
					Intent myIntent = new Intent(this._context,
							AutoSyncServiceOnWifi.class);
					_context.startService(myIntent);
					return true;

				} else if (wifiInfo.isConnected()) {
					Log.v("Other network Other than WIFI Conneted", "Conneted");

					Intent myIntent = new Intent(this._context,
							AutoSyncServiceOnWifi.class);
					_context.startService(myIntent);
					return true;

				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Starts the sync service only when the Wi-Fi entry is connected and named "WIFI", but returns
	 * true whenever that entry exists. It returns false only when the manager or the entry is
	 * null.
	 */
	public boolean autosyncstarted() {

		ConnectivityManager connMan = (ConnectivityManager) this._context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMan != null) {
			NetworkInfo wifiInfo = connMan
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) {
				Log.v("Conneted", "Conneted-->" + wifiInfo.getTypeName());
				if (wifiInfo.isConnected()
						&& wifiInfo.getTypeName().equals("WIFI")) {
					Log.v("Conneted", "Conneted");
					Intent myIntent = new Intent(this._context,
							AutoSyncServiceOnWifi.class);
					_context.startService(myIntent);
					return true;

				} else {
					return true;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
