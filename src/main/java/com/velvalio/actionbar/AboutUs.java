/*
 * Builds the About Us screen. When the view is created it stores the simple class name of whatever
 * fragment `frame_container` holds into the shared `SIH_Constants.strAbout_ClassName`. It then
 * sets the activity and action-bar titles, loads an HTML string resource into a WebView, and
 * resets the shared custom action bar so only the notification control shows. It fills the version
 * label, styles two intro paragraphs and adds an underlined read-more link that opens an external
 * page. `getBuildModifiedDate` works on its own and turns the timestamp of the installed APK's dex
 * entry into display text.
 */
package com.velvalio.actionbar;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AboutUs extends Fragment {

	WebView htmlWebview;

	private ImageView imShare, imEdit, imPlus;
	RelativeLayout imNoti;
	TextView imTitle;

	public AboutUs() {

	}

	// Build time taken from the classes.dex entry of the installed APK.
	public String getBuildModifiedDate() {
		ApplicationInfo ai;

		// Stays empty if any step throws, for example when no activity is attached or the entry is
		// missing (a null `ze` fails on `getTime` and the catch swallows it).
		String strDate = "";

		try {
			ai = getActivity().getPackageManager().getApplicationInfo(
					getActivity().getPackageName(), 0);
			// `sourceDir` is the path of the installed APK file, which is a zip archive.
			ZipFile zf = new ZipFile(ai.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			long time = ze.getTime();
			// `getInstance` gives a short date-and-time format in the default locale, so the text
			// depends on the device settings.
			strDate = SimpleDateFormat.getInstance().format(new Date(time));
			zf.close();
		} catch (Exception e) {

		}
		return strDate;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.about_us, container, false);

		// This runs while the view is being built, so the result is whichever fragment currently
		// sits in `frame_container`; nothing is stored when it is empty.
		Fragment myFragment = getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		if (myFragment != null) {

			Log.e("fragment=", myFragment.getClass().getSimpleName());
			SIH_Constants.strAbout_ClassName = myFragment.getClass()
					.getSimpleName();

		}
		getActivity().setTitle(
				getResources().getString(R.string.about_us_screen_title));
		htmlWebview = (WebView) rootView
				.findViewById(R.id.webview_html_page);
		// The charset is carried in the MIME type, which is how the WebView learns to decode the
		// markup as UTF-8.
		htmlWebview.loadData(
				getResources().getString(R.string.html_webview_content_about_us),
				"text/html; charset=UTF-8", null);

		// The custom action bar is one shared instance across screens, so this screen sets every
		// control's visibility itself rather than relying on the state the previous screen left.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.about_us_screen_title));
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		// The notification handler resolves `getActivity()` at click time, so it needs the
		// fragment to still be attached.
		imNoti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());

			}
		});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		TextView txtversion = (TextView) rootView
				.findViewById(R.id.aboutUSVersionText);
		txtversion
				.setText(SIH_Constants.AboutUsVersion);

		// Both paragraphs go into one TextView. The first gets a trailing space so the two do not
		// run together, and each black span covers its whole paragraph.
		SpannableStringBuilder str = new SpannableStringBuilder();
		final TextView about_us_para_one = (TextView) rootView
				.findViewById(R.id.about_us_paraone);

		String ParaOne = getResources().getString(
				R.string.about_us_screen_title_1_answer)
				+ " ";
		SpannableString tvone = new SpannableString(ParaOne);
		tvone.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ParaOne
				.length(), 0);
		str.append(tvone);

		String paratwo = getResources().getString(
				R.string.about_us_screen_title_2_answer);
		SpannableString tvtwo = new SpannableString(paratwo);
		tvtwo
				.setSpan(new ForegroundColorSpan(Color.BLACK), 0, paratwo
						.length(), 0);
		str.append(tvtwo);
		// `SPANNABLE` keeps the spans attached to the text held by the TextView.
		about_us_para_one.setText(str, BufferType.SPANNABLE);

		TextView read_more = (TextView) rootView
				.findViewById(R.id.read_more);
		SpannableString read_more_string = new SpannableString(
				getResources().getString(R.string.about_us_screen_read_more));
		// The underline spans the whole read-more label so it looks like a link.
		read_more_string.setSpan(new UnderlineSpan(), 0,
				read_more_string.length(), 0);
		read_more.setText(read_more_string);
		read_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// `ACTION_VIEW` with an http Uri is handled by whatever browser app is installed;
				// `startActivity` throws if none can handle it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.sample-portal.example/AboutUs.aspx"));
				startActivity(intent);
			}
		});

		return rootView;
	}
}
