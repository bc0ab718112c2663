/*
 * Shows the image of the route held in SIH_Constants.strRecommededRouteData_For_Image and adjusts
 * the shared action bar for this screen. The action bar's title is set from the route's name, and
 * its share, delete and edit icons are hidden while the notification icon is shown. The image is
 * loaded only when a network connection is available; otherwise an alert dialog is shown instead.
 * That route field and SIH_Constants.ActionBarInstance must be set before this view is created.
 */
package com.velvalio.actionbar;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.ImageLoader;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

import java.util.Locale;

public class ReconmendedLocationView extends Fragment {
	ImageView im;
	InternetConnectionDetecter conn;
	ImageLoader imageLoader;
	CustomDailog dialogAlert;
	Dialog show;
	TextView imTitle;
	RelativeLayout imNoti;
	private Locale locale;
	private ImageView imEdit, imDel, imPlus, imShare;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.recomended_location_view, container, false);
		imageLoader=new ImageLoader(getActivity());
		im=(ImageView)convertView.findViewById(R.id.recomededimage_image);
		conn = new InternetConnectionDetecter(getActivity());
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		// The default locale's language picks the title: "en" shows Name, and any other language,
		// such as "ar", shows Name_ar.
		if (locale
				.getDefault().getLanguage().equalsIgnoreCase("en")) {
			imTitle.setText(SIH_Constants.strRecommededRouteData_For_Image.Name);
		} else {
			imTitle.setText(SIH_Constants.strRecommededRouteData_For_Image.Name_ar);
		}
		
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imDel = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		// With no network, only the alert dialog appears; the image load, the notification click
		// handler and hiding the plus icon are all skipped, so the plus icon keeps whatever
		// visibility the action bar already had.
		if (!conn.isNetworkAvailable(getActivity())) {
			dialogAlert = new CustomDailog(getActivity());
			show = dialogAlert.createDailog();
			show.show();
		} else {
			// load the route image
			System.out.println("Internet COnnected");
			// The image comes from the route's walkingRoutesUrl, not its URL field.
			imageLoader.DisplayImage(SIH_Constants.strRecommededRouteData_For_Image.walkingRoutesUrl, im);
			
			imNoti.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NotificationCall.NotifyUser(
							getActivity());
				}
			});
			imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.plus_customactionbar);
			imPlus.setVisibility(View.GONE);
		}
		return convertView;
	}

}
