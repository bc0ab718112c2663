/*
 * Builds the signed-in member's profile screen. onCreateView reads the member record once from the
 * local database, binds the header views, and reconfigures the shared custom action bar held in
 * SIH_Constants. Three tab layouts swap a child fragment inside frame_layout_frgmnts through
 * setFragment, starting on the Me tab. The edit and public-view buttons check Wi-Fi first and show
 * a modal alert when it is off; otherwise they replace the activity's frame_container with another
 * fragment on the back stack. shoeMyProfileDetails runs last because it fills views that must
 * already be found.
 */
package com.velvalio.actionbar.prfle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.operation.CountriesModelOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.ImageLoader;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;
import com.velvalio.actionbar.NotificationCall;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyProfile extends Fragment {

	private RelativeLayout public_relativelayout, me_relativelayout, my_frnd_relativelayout;
	/**
	 * Tab identifiers compared by setFragment; the three values must stay distinct or one tab's
	 * branch would hide another's.
	 */
	public int FRAMENT_ME = Integer.valueOf(0);
	public int FRAGMENT_FRIENDS = Integer.valueOf(1);
	public int FRAGMENT_PUBLIC = Integer.valueOf(2);
	public int CURRENT_FRAGMENT = FRAMENT_ME;
	/**
	 * Holds the EditMyProfile instance most recently pushed by the action bar edit button.
	 */
	Fragment fragment = null;

	ImageView medalInfo;
	TextView tvDisplay;
	TextView tvDate;
	TextView tvMale;
	TextView tvCountry;
	Button btnPublic;
	ImageView imPlus, imShare, imEdit, imFlag, imDelete, myprofile, medalView;
	RelativeLayout imNoti;
	TextView imTitle;
	LoginUserData accData;
	MemberInfoDataModel dbOject;
	String[] countries_array;
	ImageLoader imageLoader;

	/*
	 * Factory method
	 */
	public static Fragment newInstance() {
		return new MyProfile();
	}

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragmen_member_prfle, container, false);

		// Finds whatever fragment currently sits in the activity's frame_container and stores its
		// simple class name in shared SIH_Constants; this step is skipped when the container is
		// still empty.
		Fragment fragmentView = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (fragmentView != null) {
			Log.e("fragment=", fragmentView.getClass().getSimpleName());
			SIH_Constants.strMyProfile_ClassName = fragmentView.getClass().getSimpleName();
		}



		// The database is opened only for this read and closed right after; accData can be null,
		// and then the profile details are not filled in.
		dbOject = new MemberInfoDataModel(getActivity());
		dbOject.open();
		accData = dbOject.getAuthmemberData();
		dbOject.close();


		imageLoader = new ImageLoader(getActivity());
		
		medalInfo = (ImageView) rootView.findViewById(R.id.medalInformationBtn);
		medalView = (ImageView) rootView.findViewById(R.id.medalView);
		countries_array = getResources().getStringArray(R.array.nationality);

		myprofile = (ImageView) rootView.findViewById(R.id.myprofileimg_profile_imge);
		btnPublic = (Button) rootView.findViewById(R.id.publicview_profile);
		tvDisplay = (TextView) rootView.findViewById(R.id.member_name_profile);
		tvDate = (TextView) rootView.findViewById(R.id.member_since_date_profile);
		tvMale = (TextView) rootView.findViewById(R.id.member_gender_profile);
		tvCountry = (TextView) rootView.findViewById(R.id.name_of_cntry_profile);

		imFlag = (ImageView) rootView.findViewById(R.id.flag_image_profile);

		// Binds the tab listeners, then shows the Me tab as the initial child content.
		tabsClick(rootView);
		System.out.println("setFragment");
		setFragment(FRAMENT_ME);
		System.out.println("setFragment");
		btnPublic.setOnClickListener(btnPublicLis);

		// The action bar's custom view is shared through SIH_Constants, so this screen sets the
		// title and chooses which icons show: delete, plus and share are hidden, while
		// notifications and edit are shown.
		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.my_profile_title));

		imDelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.GONE);

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);

		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.VISIBLE);
		imEdit.setImageDrawable(getResources().getDrawable(R.drawable.icon_actionbar_edit));
		imEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without Wi-Fi the user only gets the alert and stays on this screen.
				if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
					PopUpAlert();
				else {
					fragment=new EditMyProfile();
					// Replaces the activity-level container and adds the transaction to the back
					// stack, so Back returns to this profile.
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,  fragment).addToBackStack(null).commit();
				}	

			}
		});

		medalInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			    // Opens the medals page in whichever app handles ACTION_VIEW for the URL.
			    String url = "http://fitness-portal.example/BadgesandMedals.aspx";
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse(url));
			    startActivity(i);
			}
		});
		

		
		imNoti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			NotificationCall.NotifyUser(getActivity());
			}
		});


		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		if (accData != null)
			shoeMyProfileDetails();

		return rootView;
	}

	/*
	 * Shows the tab fragment for the given id
	 * */

	private void setFragment(int id) {
		// Tab content is placed through this fragment's child fragment manager into
		// frame_layout_frgmnts, replacing whatever tab was there.
		FragmentTransaction fragmentTr = getChildFragmentManager().beginTransaction();

		// An id matching none of the three tabs commits nothing, so the current tab content stays.
		if (id == FRAMENT_ME) {
			fragmentTr.replace(R.id.frame_layout_frgmnts, MeFragment.newInstance()).commit();
		} else if (id == FRAGMENT_FRIENDS) {
			fragmentTr.replace(R.id.frame_layout_frgmnts, FrndsFragment.newInstance()).commit();
		} else if (id == FRAGMENT_PUBLIC) {
			fragmentTr.replace(R.id.frame_layout_frgmnts, PublicFragment.newInstance()).commit();
		}
	}

	/*
	 * Relative Layout tab clicks
	 * */

	private void tabsClick(View view) {

		me_relativelayout = (RelativeLayout) view.findViewById(R.id.me_relativelayout);
		public_relativelayout = (RelativeLayout) view.findViewById(R.id.public_relativelayout);
		my_frnd_relativelayout = (RelativeLayout) view.findViewById(R.id.my_frnd_relativelayout);
		System.out.println("tabsClick");

		me_relativelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {


				// The tapped tab gets the rounded background, and the other two are cleared to a
				// transparent colour, so one tab looks selected at a time.
				me_relativelayout.setBackgroundResource(R.drawable.round_corner_layoutbg1);
				public_relativelayout.setBackgroundColor(0);
				my_frnd_relativelayout.setBackgroundColor(0);
				setFragment(FRAMENT_ME);
			}
		});

		my_frnd_relativelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				my_frnd_relativelayout.setBackgroundResource(R.drawable.round_corner_layoutbg1);
				me_relativelayout.setBackgroundColor(0);
				public_relativelayout.setBackgroundColor(0);
				setFragment(FRAGMENT_FRIENDS);

			}
		});
		public_relativelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				public_relativelayout.setBackgroundResource(R.drawable.round_corner_layoutbg1);
				me_relativelayout.setBackgroundColor(0);
				my_frnd_relativelayout.setBackgroundColor(0);
				setFragment(FRAGMENT_PUBLIC);						
			}
		});



	}

	/**
	 * Opens the countries database, looks up the name for the id passed as a string, and closes
	 * the database again; the result is returned as the lookup gives it and may be null.
	 */
	public String GetCountriesDataName(String CountriesId) {
		String getCountryName_response = null;
		CountriesModelOperation dbCountry = new CountriesModelOperation(
				getActivity());
		dbCountry.open();
		getCountryName_response = dbCountry.getCountriesDataName(CountriesId);
		dbCountry.close();
		return getCountryName_response;
	}

	public OnClickListener btnPublicLis = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

			if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
				PopUpAlert();
			}  else {
				// Puts the member's own membership number into the shared friend-id field, so the
				// fragment opened next reads the current member as the friend to show.
				SIH_Constants.MyFriendsClickedFriendId =SIH_Constants.strMemberShipNumber;
				MyFriendsClickProfile profile = new MyFriendsClickProfile();
				getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, profile)
				.addToBackStack(null).commit();
			}


		}
	};

	/**
	 * Kept as a field so the button listener can dismiss this same dialog.
	 */
	private AlertDialog mAlertDialog;
	public void PopUpAlert() {
		mAlertDialog = new AlertDialog.Builder(getActivity()).create();
		// Not cancelable, so Back or an outside tap will not close it; only the OK button does.
		mAlertDialog.setCancelable(false);
		mAlertDialog
		.setMessage(getResources().getString(R.string.is_internet_on));
		mAlertDialog.setButton(
				getResources().getString(R.string.common_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						mAlertDialog.dismiss();
					}
				});
		mAlertDialog.show();


	}

	public void decodeImage(String binary) {


		// Base64.decode throws IllegalArgumentException on malformed input; decodeByteArray
		// returns null for bytes that are not an image, and the image view is then cleared.
		byte[] b = Base64.decode(binary, Base64.DEFAULT);
		Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);

		myprofile.setImageBitmap(bmp);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// retain this fragment
		setRetainInstance(true);
		// Needed so onOptionsItemSelected receives menu item clicks.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.plus_menu:
			// This menu path opens EditMyProfile with no Wi-Fi check, while the action bar edit
			// button checks first.
			EditMyProfile profile = new EditMyProfile();
			getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.frame_container, profile)
			.addToBackStack(null).commit();

			return true;
		case R.id.notification_menu_sleep:

			NotificationCall.NotifyUser(getActivity());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}



	public void shoeMyProfileDetails() {
		
		// "1" picks medal1 and "2" picks medal2; any other value, including null, falls through to
		// medal3, because the constant-first equals handles null.
		if("1".equals(accData.medalReceived))
		{
			medalView.setImageResource(R.drawable.medal1);
		}
		else  if("2".equals(accData.medalReceived))
		{  medalView.setImageResource(R.drawable.medal2);
		}
		else 
		{
			medalView.setImageResource(R.drawable.medal3);
		}

		String imagurl = accData.photo;

		System.out.println("photourl"+imagurl);
		imageLoader.DisplayImage(imagurl, myprofile);
		tvDisplay.setText(""+accData.getDisplayname());
		System.out.println("accData.getDisplayname()"+accData.getDisplayname());
		// Splits the date by position, for example "2011-03-06T00:00:00": year is the text before
		// the first '-' ("2011"), mm lies between the first and last '-' ("03"), and day lies
		// between the last '-' and 'T' ("06"). A null date, or one without 'T', throws here.
		String membersinceprevious = accData.getregistrationdate();//2011-03-06T00:00:00
		String Date=membersinceprevious;
		System.out.println("Date"+Date);
		String year = Date.substring(0, Date.indexOf("-"));
		System.out.println("Date"+Date);
		String mm = Date.substring(Date.indexOf("-") + 1, Date.lastIndexOf("-"));
		System.out.println("mm"+mm);
		String day = Date.substring(Date.lastIndexOf("-")+1, Date.indexOf("T"));
		System.out.println("day"+day);
		String MonthFromIndex = null;
		// "03" parses to 3; the "MM" format reads "3" as March, and the "MMM" format prints the
		// short month name in the default locale. In an English locale the view shows
		// "06/Mar/2011".
		int a = Integer.parseInt(mm);
		SimpleDateFormat input = new SimpleDateFormat("MMM");
		SimpleDateFormat output = new SimpleDateFormat("MM");
		try {
			MonthFromIndex = input.format(output.parse(String.valueOf(a)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.d("MMM",MonthFromIndex);
		tvDate.setText(""+ day + "/" + MonthFromIndex + "/" + year);
		String strMale = getString(R.string.account_setup_screen_male);
		String dbGender = accData.getGender();
		// A gender of "0" or "false", in any letter case, shows female; anything else, including
		// null, keeps the male label.
		if (dbGender != null && (dbGender.equalsIgnoreCase("0") || dbGender.equalsIgnoreCase("false"))) {
			strMale = getString(R.string.account_setup_screen_female);
		}
			
		tvMale.setText(""+strMale);

		int nationId=0;
		String imsimsimsims=null,mcountry = null;
		nationId = accData.getNationalityid();
		// Indexes the nationality resource array directly, so an id outside the array's range
		// throws ArrayIndexOutOfBoundsException.
		mcountry = countries_array[nationId];
		System.out.println("nationId"+nationId);
		// The text that is actually displayed comes from the database lookup, with the numeric id
		// turned into a string, for example 5 becomes "5".
		imsimsimsims = GetCountriesDataName(""+nationId);
		System.out.println("imsimsimsims country name: "+imsimsimsims);
		tvCountry.setText(""+imsimsimsims);

		try {
			// get input stream
			InputStream ims = getActivity().getAssets().open("flags/"+accData.getFlagPath());

			System.out.println("imsimsimsims"+ims);
			System.out.println("imsimsimsims :: Flag Path ::"+accData.getFlagPath());
			Drawable ds = Drawable.createFromStream(ims, null);
			// FIT_XY stretches the flag to fill the view's bounds without keeping its aspect
			// ratio.
			imFlag.setScaleType(ScaleType.FIT_XY);
			imFlag.setImageDrawable(ds);
			ims.close();

		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
	}

}
