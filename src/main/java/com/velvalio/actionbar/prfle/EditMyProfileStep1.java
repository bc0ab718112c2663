/*
 * First step of the profile editor: it loads the member's profile, fills the form, validates it,
 * and passes the values to step two through EditMyProfile's shared model. onCreateView binds all
 * views and listeners first. If the member list in SIH_Constants is non-empty, it then starts
 * GetProfileDataAsyncTask, which calls the profile web service off the UI thread. On success it
 * hands the parsed LoginUserData to setAccountSetUpValues. That method stores a field-by-field
 * copy as EditMyProfile.accnt_set_model and sets the widgets. The radio listeners keep the
 * language and step-source choices in ilanguage and pedometerPreferance. validateAccountSetup1
 * checks the fields in order, stops at the first failure with a toast, copies the values into the
 * shared model and switches the host to tab 1.
 */
package com.velvalio.actionbar.prfle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.operation.CountriesModelOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.ProfileDetailsWS;
import com.elvidor.stepintohealth.R;
import com.velvalio.actionbar.NotificationCall;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;

public class EditMyProfileStep1 extends Fragment {
    public static LoginUserData accnt_set_model;
    String mLanguage;

    Button mContinueRegistration, mSkipRegistration;

    RadioButton rbEnglish, rbArabic, rbSmartPhone, rbPedometer;
    
    String[] myResArray;
    List<String> myResArrayList;
    int ilanguage = 0,iStepsPrefer = 0;
    AlertDialog mAlertDialog;
    /**
     * Makes a shallow copy: a new instance is made through the no-argument constructor, and each
     * field declared in the source's own class is copied by reflection, so inherited fields keep
     * their defaults; any exception returns null.
     */
    private static LoginUserData cloneObject(final LoginUserData source) {
        try {
            final LoginUserData target = (LoginUserData) source.getClass()
                    .newInstance();
            for (final Field field : source.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                field.set(target, field.get(source));
            }
            return target;
        } catch (final Exception e) {
            return null;
        }
    }

    public static Fragment newInstance() {
        return new EditMyProfileStep1();
    }

    EditText etQaterId, etPhone, etRegistration, etFullname, etDisplayName;
    Spinner sTitle, sResdient, sNation;
    private CheckBox cbSMS, cbEmail;
    String pedometerPreferance;
    String qatarId,title_mr_ms,full_name,display_name,nation,phone_no,registration_code;
    int sTitle_pos,nation_pos;
    /**
     * Fills the form with the loaded profile and keeps a copy in the shared edit model.
     *
     * @param objAcc
     */
    private void setAccountSetUpValues(LoginUserData objAcc) {
        // Replacing the shared model with the loaded copy keeps profile fields the form does not
        // show, such as the residence data, for step two; validation later overwrites only the
        // fields edited here.
        EditMyProfile.accnt_set_model = cloneObject(objAcc);
        System.out.println("EditMyProfile.accnt_set_model" + EditMyProfile.accnt_set_model.getNationality());
        System.out.println("EditMyProfile.accnt_set_model" + EditMyProfile.accnt_set_model.getResidenceCountry());


        System.out.println("setAccountSetUpValues");
        String DispName = objAcc.getDisplayname();
        String FullName = objAcc.getFullname();
        int nationId = objAcc.getNationalityid();
       // The nationality id is passed as a string and turned back into a country name through the
       // local countries table.
       String CountryName = GetCountriesDataName(nationId + "");
        System.out.println("nationId" + nationId);
        if (CountryName != null) {
            for (int i = 0; i < myResArrayList.size(); i++){
                if (CountryName.equalsIgnoreCase(myResArrayList.get(i))) {


                }
            }
        }
        System.out.println("CountryName"+myResArrayList.get(nationId));

        String ResdientId = objAcc.getResidenceCountryid();
        String Title = objAcc.getTitle();

        System.out.println("objAcc Nationality"+nationId);
        System.out.println("objAcc Residence"+ResdientId);
        // The nationality id is the position in the nationality array, whose position 0 is the
        // placeholder. For example, id 5 selects position 5.
        sNation.setSelection(nationId);
        System.out.println("Title"+Title);
        // Title maps to a spinner position: "Mr." gives 0, "Mrs." gives 1, any other non-null text
        // gives 2, and null or the literal text "null" gives 0; for example "Ms." selects position
        // 2.
        if (Title != null && !Title.equalsIgnoreCase("null")) {
            if (Title.equalsIgnoreCase("mr.")) {
                sTitle.setSelection(0);
            } else if (Title.equalsIgnoreCase("mrs.")) {
                sTitle.setSelection(1);
            }else
                sTitle.setSelection(2);
        } else
            sTitle.setSelection(0);
        String Lang = objAcc.getLanguage();
        String Phone = objAcc.getMobilenumber();
        String regCode = objAcc.getRegistrationCode();
        System.out.println("lang"+Lang);
        System.out.println("phone"+Phone);
        String Steps = objAcc.getPedometerpreference();
        String sms_notify = objAcc.getNotifybysms();
        String email_notify = objAcc.getNotifybyemail();
        
        System.out.println("sms_notifysms_notify"+sms_notify);
       // A checkbox is cleared only when the stored value exists and is not "true"; for example
       // "false" clears it, while null or "TRUE" leaves it checked.
       if (sms_notify != null && !sms_notify.equalsIgnoreCase("true")) {
            cbSMS.setChecked(false);
        } else
        	 cbSMS.setChecked(true);
        if (email_notify != null && !email_notify.equalsIgnoreCase("true")) {
            cbEmail.setChecked(false);
        } else
        	cbEmail.setChecked(true);
        if (DispName != null)
            etDisplayName.setText(DispName);
        if (FullName != null)
            etFullname.setText(FullName);
        if (Phone != null)
            etPhone.setText(Phone);
        // English is clicked first so ilanguage and the radio images hold a default even when no
        // language is stored; after that, "2" or "English" keeps English and any other value
        // switches to Arabic.
        rbEnglish.performClick();
        if (Lang != null) {
        	System.out.println("EditAccountSetup:lang "+Lang);
            if (Lang.equalsIgnoreCase("2")||Lang.equalsIgnoreCase("English"))
                rbEnglish.performClick();
            else
                rbArabic.performClick();
        }

        if (regCode != null)
            etRegistration.setText("" + regCode);
        // "2" goes through the smartphone click listener; any other non-null value sets the
        // pedometer state directly, as that listener would; null leaves neither chosen and
        // pedometerPreferance null.
        if (Steps != null) {
        	System.out.println("EditAccountSetup:pedometer "+Steps);
            if (Steps.equalsIgnoreCase("2"))
            	rbSmartPhone.performClick();
            else {
            	iStepsPrefer=1;
            rbSmartPhone.setButtonDrawable(getResources().getDrawable(R.drawable.radio_none));
    	    rbPedometer.setButtonDrawable(getResources().getDrawable(R.drawable.radio_active));
                pedometerPreferance="1";
            }
        }
    }

// Get CountryID
public String GetCountriesData(String CountryName) {
	// Each lookup opens the countries database helper, reads the id for the given name and closes
	// it again.
	String CountryID = null;
	CountriesModelOperation objCntry = new CountriesModelOperation(
			getActivity());
	objCntry.open();
	CountryID = objCntry.getCountriesData(CountryName);
	objCntry.close();
	System.out.println("CountryID"+CountryID);
	return CountryID;
}

    /**
     * Called with a nationality id in text form; it returns the matching country name from the
     * same helper.
     */
    public String GetCountriesDataName(String CountryName) {
        String CountryID = null;
        CountriesModelOperation objCntry = new CountriesModelOperation(
                getActivity());
        objCntry.open();
        CountryID = objCntry.getCountriesDataName(CountryName);
        objCntry.close();
        return CountryID;
    }

       TextView imTitle;
    private ImageView imEdit, imShare, imPlus;
    RelativeLayout imNoti;
    String mFrameSize;
/**
 * Binds the form, wires its listeners and the action bar, then starts the profile load, so every
 * widget exists before onPostExecute fills them.
 */
@Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
         View rootView = inflater.inflate(R.layout.edit_account_step1, container,
                false);
      // Sets this class's own static model, which is separate from EditMyProfile.accnt_set_model,
      // the one that validation writes to.
      accnt_set_model = new LoginUserData();
      Log.d("DANA LOG","EDIT PROFILE PAGE");

         // Nationality names are kept as a list so loaded values can be matched to spinner
         // positions by index.
         myResArray = getResources().getStringArray(R.array.nationality);
         myResArrayList = Arrays.asList(myResArray);
        etQaterId = (EditText) rootView.findViewById(R.id.qaterid_account);
        // The ID field still shows its text but cannot take focus by touch, so the user cannot
        // edit it.
        etQaterId.setFocusableInTouchMode(false);
        etPhone = (EditText) rootView.findViewById(R.id.phone_account);

        etRegistration = (EditText) rootView
                .findViewById(R.id.registration_account);
        etFullname = (EditText) rootView.findViewById(R.id.fullname_account);
        etDisplayName = (EditText) rootView.findViewById(R.id.display_account);

        sTitle = (Spinner) rootView.findViewById(R.id.gender_account);
        sTitle.setSelection(0);

        sNation = (Spinner) rootView.findViewById(R.id.nationality_account);
      // When the placeholder at position 0 is selected, the spinner's shown item view is greyed to
      // look like a hint.
      sNation.setOnItemSelectedListener(new OnItemSelectedListener() {

         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position,
               long id) {
            if (position == 0) {
               TextView textView = (TextView) parent.getChildAt(0);
               textView.setTextColor(Color.rgb(128, 128, 128));
            }

         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {

         }
      });

        rbEnglish = (RadioButton) rootView.findViewById(R.id.english_account);
        rbArabic = (RadioButton) rootView.findViewById(R.id.arabic_account);
        rbSmartPhone = (RadioButton) rootView
                .findViewById(R.id.smartphone_account);
        rbPedometer = (RadioButton) rootView
                .findViewById(R.id.pedometer_account);
        // Only the label is set to English here; ilanguage stays 0 until a language radio is
        // clicked.
        mLanguage = "English";

        cbSMS = (CheckBox) rootView.findViewById(R.id.cbSMS);
        cbEmail = (CheckBox) rootView.findViewById(R.id.cbEmail);

       // The language radios swap their images by hand; English sets ilanguage to 2 and Arabic to
       // 1, and validation stores that number as the language.
       rbEnglish.setOnClickListener(new OnClickListener() {
         
         @Override
         public void onClick(View v) {
            ilanguage = 2;
            mLanguage = "English";
            rbArabic.setButtonDrawable(getResources().getDrawable(
                  R.drawable.radio_none));
            rbEnglish.setButtonDrawable(getResources().getDrawable(
                  R.drawable.radio_active));

         }
      });
      rbArabic.setOnClickListener(new OnClickListener() {
         
         @Override
         public void onClick(View v) {
            ilanguage = 1;
            mLanguage = "Arabic";
            rbArabic.setButtonDrawable(getResources().getDrawable(
                  R.drawable.radio_active));
            rbEnglish.setButtonDrawable(getResources().getDrawable(
                  R.drawable.radio_none));
         }
      });
        // Smartphone sets the preference to "2" and Pedometer sets it to "1", matching the values
        // that setAccountSetUpValues reads back.
        rbSmartPhone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                iStepsPrefer = 0;
                rbPedometer.setButtonDrawable(getResources().getDrawable(R.drawable.radio_none));
                rbSmartPhone.setButtonDrawable(getResources().getDrawable(R.drawable.radio_active));
                pedometerPreferance="2";
            }
        });
        rbPedometer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                iStepsPrefer = 1;
                rbSmartPhone.setButtonDrawable(getResources().getDrawable(R.drawable.radio_none));
                rbPedometer.setButtonDrawable(getResources().getDrawable(R.drawable.radio_active));
                pedometerPreferance="1";
            }
        });

        mContinueRegistration = (Button) rootView
                .findViewById(R.id.complete_account);
       mContinueRegistration.setOnClickListener(new OnClickListener() {


         @Override
         public void onClick(View v) {
            validateAccountSetup1(false);
         }
      });

       // The shared action bar is set up here too, with the same title and icon visibility as the
       // host screen.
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

		/* Get Authenticate Users Data */
		MemberInfoDataModel objMemberData = new MemberInfoDataModel(getActivity());
		// The authenticated member's data is read from local storage before the check below
		// decides whether to fetch the profile.
		objMemberData.open();
		objMemberData.getAuthmemberData();
		objMemberData.close();

       if (SIH_Constants.arrMember_Instanc != null && SIH_Constants.arrMember_Instanc.size() > 0)
       {

/* Start AsyncTask perform Webservice Call */
new GetProfileDataAsyncTask().execute();
       }



      return rootView;
   }
   
  /**
   * Reads every widget first, then checks the fields in order; the first failing check shows a
   * toast and returns, so the model and the tab change only when all checks pass.
   */
  public void validateAccountSetup1(boolean isProceed) {
	  qatarId = etQaterId.getText().toString();
	  sTitle_pos = sTitle.getSelectedItemPosition();
       title_mr_ms = sTitle.getSelectedItem().toString();
     
       full_name = etFullname.getText().toString();
      display_name = etDisplayName.getText().toString();
      nation_pos = sNation.getSelectedItemPosition();
      nation = sNation.getSelectedItem().toString();
      phone_no = etPhone.getText().toString();
      registration_code = etRegistration.getText().toString();
      String CountryID = null;
	  System.out.println("nation"+nation);
	  // The selected nationality name is turned into a country id before validation; the id is
	  // used once all checks pass.
	  CountryID = GetCountriesData(nation);

		Pattern p = Pattern
				.compile("^2[0-9]{2}[^6][^3][^4][0-9]{5}$");
		Matcher qnumber = p.matcher(qatarId);

       // Full name must be 1 to 100 characters; an empty name gets its own prompt.
       if (full_name.length()!=0){
       if (full_name.length() >= 1 && full_name.length() <= 100) {
       } else {
			Toast.makeText(getActivity(), "Full name should be within 1 and 100 character", Toast.LENGTH_LONG).show();
			return;
		}
       }else{
		Toast.makeText(getActivity(), "Please enter full name", Toast.LENGTH_LONG).show();
		return;
	}
      
     // Display name must be 1 to 16 characters, so "JohnTheWalker123" (16) passes and 17
     // characters fail.
     if (display_name.length()!=0){
      if (display_name.length() >= 1 && display_name.length() <= 16) {
      } else {
			Toast.makeText(getActivity(), " Display name should be within 1 and 16 character", Toast.LENGTH_LONG)
					.show();
			return;
		}
      }else{
      Toast.makeText(getActivity(), "Please enter display name", Toast.LENGTH_LONG).show();
      return;
	}

      // Position 0 is the placeholder entry, so it counts as no nationality chosen.
      if (nation_pos == 0) {
          Toast.makeText(getActivity(), "Please chose nationality option", Toast.LENGTH_LONG).show();
          return;
      }
      
      // Mobile checks run in this order: empty gives a prompt, a first character of "4" is
      // rejected, and otherwise exactly 8 characters are needed; "55123456" passes, "41234567" and
      // "5512345" fail.
      if(phone_no.length() != 0)
      {
    	  String  phone_no_first_digit = phone_no.substring(0, 1);
    	  if(phone_no_first_digit.equalsIgnoreCase("4"))
    	  {
    		  Toast.makeText(getActivity(), "Mobile number should not start with 4", Toast.LENGTH_LONG).show();
    	        return;
    	  }
    	  else
    	  {
    		  if(phone_no.length()==8)
    		  {
          
          }
          else
          {
        	  Toast.makeText(getActivity(), "Please enter 8 digit mobile number ", Toast.LENGTH_LONG).show();
              return;
          }
    		  
    	  }
    		  
    	        
    	  
      } else {
              Toast.makeText(getActivity(), "Please enter your mobile number", Toast.LENGTH_LONG).show();
              return;
          }
      
	 
	  Log.e("rbEnglish.isChecked()", "="+!rbEnglish.isChecked());
	  Log.e("rbArabic.isChecked()", "="+!rbArabic.isChecked());
      // Passes when either language radio is checked; after a successful load, the click on
      // English makes one checked.
      if (!rbEnglish.isChecked() && !rbArabic.isChecked()) {
          Toast.makeText(getActivity(), "Please select your preferred language ", Toast.LENGTH_LONG).show();
          return;
      }
      // These writes go to the host's shared model, which is the loaded copy or, if no load
      // happened, the empty model made by EditMyProfile.
      EditMyProfile.accnt_set_model.setTitle(title_mr_ms);
      EditMyProfile.accnt_set_model.setFullname(full_name);
      EditMyProfile.accnt_set_model.setDisplayname(display_name);
      EditMyProfile.accnt_set_model.setNationality(nation);
      EditMyProfile.accnt_set_model.setMobilenumber(phone_no);
      EditMyProfile.accnt_set_model.setLanguage(ilanguage+"");
        EditMyProfile.accnt_set_model.setNotifybyemail(cbEmail.isChecked() + "");
        EditMyProfile.accnt_set_model.setNotifybysms(cbSMS.isChecked() + "");

        if (registration_code.length()!=0) {
            EditMyProfile.accnt_set_model.setRegistrationCode(registration_code);
        } else {
            EditMyProfile.accnt_set_model.setRegistrationCode(registration_code);
        }
      EditMyProfile.accnt_set_model.setPedometerpreference(pedometerPreferance);

      // A country id found for the chosen name is parsed as the nationality id; if none is found,
      // 1 is used.
      int nationalityId;
	if(CountryID != null)
	  nationalityId = Integer.parseInt(CountryID);
	else
		nationalityId =1;
      EditMyProfile.accnt_set_model.setNationalityid(nationalityId);
      EditMyProfile.accnt_set_model.setMembershipnumber(SIH_Constants.strMemberShipNumber);
      

      // The switch happens in code, so it works even though the second tab's indicator is
      // disabled.
      EditMyProfile.mFrarTabHost.setCurrentTab(1);
      

   }
/* AsyncTask Implementation Started */
public class GetProfileDataAsyncTask extends AsyncTask<Void, Void, SoapObject>{

	/**
	 * Holds the raw response and the parsed profile between the background step and the UI-thread
	 * step.
	 */
	private SoapObject soResponse;
	private ProgressDialog dialog;
	private LoginUserData userdetails;

	/* AsyncTask Constructor */
	public GetProfileDataAsyncTask() {

	}

	/* onPreexecute Method */
	@Override
	protected void onPreExecute() {
		Log.e("error", "getActivity value -->" + getActivity());
		// The wait dialog cannot be dismissed by touching outside it, so the form stays covered
		// until the load finishes.
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/* doInBackGround Method */
	@Override
	protected SoapObject doInBackground(Void... params) {
		// The membership number comes from the static logged-in user details; the web call and its
		// parsing both run off the UI thread.
		String membership_no =LoginUserData.getUserInstanceOfDetails().membershipnumber.toString().trim();
		Log.e("error", "getActivity value -->" + getActivity());
		soResponse = ProfileDetailsWS.getProfileDetailsWSCall(membership_no, getActivity());
		Log.d("DANA LOG","-->"+soResponse);
		if(soResponse != null)
			userdetails =ProfileDetailsWS.ParseLoginScreenResponse(soResponse);

		return soResponse;
	}

	/* onPostExecutetMethod */
	@Override
	protected void onPostExecute(SoapObject result) {
		// The dialog is dismissed before the result is handled, so an exception below cannot leave
		// it on screen.
		if (dialog.isShowing())
			dialog.dismiss();
		try {

			// Outcomes: a null response shows the connection error; a parsed response code of 0
			// fills the form; any other code shows the returned message if one exists; a response
			// that parsed to null shows nothing.
			if (result != null)
			{
				if (userdetails != null)
				{

					if (userdetails.getResponsecode() == 0)
					{
						Log.e("TAG", "getActivity value -->" + getActivity());
						setAccountSetUpValues(userdetails);
					}  
					else
					{
						if (userdetails.getErrorMsg() != null)
							Toast.makeText(getActivity(), "Error:" + userdetails.getErrorMsg(),		Toast.LENGTH_SHORT).show();
					}
				}

			} 
			else
				Toast.makeText(getActivity(), getResources().getString(R.string.error_msg_connection_failed), Toast.LENGTH_SHORT).show();

		}
		catch (Exception e) {
			e.printStackTrace();
			// The toast is shown only while the fragment is still attached, since getActivity()
			// returns null after detachment.
			if (getActivity() != null)
				Toast.makeText(getActivity(), "Unable to load profile details", Toast.LENGTH_SHORT).show();
		}
	} 

}
}
