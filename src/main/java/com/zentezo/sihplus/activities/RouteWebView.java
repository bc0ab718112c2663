/*
 * Fragment that loads the URL passed in the routeURL argument into a WebView with zoom controls
 * and JavaScript enabled, then sets up the shared custom action bar for this screen.
 */
package com.zentezo.sihplus.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvidor.stepintohealth.R;

public class RouteWebView extends Fragment{

	
	private static final String TAG_FRAGMENT = "REC_LOCS";

	TextView imTitle;
	private ImageView imShare;
	private ImageView imDel;
	RelativeLayout imNoti;
	private ImageView imEdit;
	private ImageView imPlus;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.activity_route_web_view, container, false);

		// Arguments must be set with a routeURL string; getArguments() returns null otherwise and
		// the next line throws.
		Bundle b = this.getArguments();
        String result = b.getString("routeURL");
		
		WebView mapView;
		mapView = (WebView)fragmentView.findViewById(R.id.webView1);

		mapView.getSettings().setBuiltInZoomControls(true);
		mapView.getSettings().setJavaScriptEnabled(true);
		Log.d("MIKE LOG", "loading URL in webview");
		mapView.loadUrl(result);
		
		// These action bar views belong to the shared SIH_Constants.ActionBarInstance, so the
		// title and visibility changes also affect other screens using that bar.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.reconmended_location_title));
		
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		
		imDel = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);
		
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		// The notification area stays visible, but this listener does nothing and replaces any
		// listener set on it before.
		imNoti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		
		
		return fragmentView;
	}


	
}
