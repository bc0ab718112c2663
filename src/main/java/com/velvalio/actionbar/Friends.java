/*
 * Shows the signed-in member's profile header and hosts three tabbed child views (me, friends,
 * public) beneath it. onCreateView reads the member record from the local database, wires the tab
 * strip through tabsClick, loads the friends child fragment first, reconfigures the shared custom
 * action bar held in SIH_Constants, and fills the header through shoeMyProfileDetails when a
 * record exists. Tab clicks swap child fragments inside this fragment. The edit icon, the
 * public-view button and the options menu instead replace the whole activity container and push
 * onto the back stack, so Back returns here. SIH_Constants also carries values between screens,
 * such as the clicked friend id.
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.operation.CountriesModelOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.ImageLoader;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;
import com.velvalio.actionbar.prfle.EditMyProfile;
import com.velvalio.actionbar.prfle.FrndsFragment;
import com.velvalio.actionbar.prfle.MeFragment;
import com.velvalio.actionbar.prfle.MyFriendsClickProfile;
import com.velvalio.actionbar.prfle.PublicFragment;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Friends extends Fragment {

    View rootView;

    /**
     * Tab codes passed to setFragment: 0, 1 and 2 pick the me, friends and public child fragments.
     */
    public int FRAMENT_ME = 0;
    public int FRAGMENT_FRIENDS = 1;
    public int FRAGMENT_PUBLIC = 2;
    public int CURRENT_FRAGMENT = FRAMENT_ME;
    Fragment fragment = null;
    String[] countries_array;
    TextView tvDisplay,tvDate,tvMale,tvCountry,imTitle;
    ImageView  myprofile,imShare,imPlus,imEdit,imDelete,imFlag;
    RelativeLayout imNoti;
    Button btnPublic;
    ImageLoader imageLoader;
    LoginUserData accData;
    MemberInfoDataModel dbOject;


    private AlertDialog mAlertDialog;
    private RelativeLayout me_relativelayout;
    private RelativeLayout public_relativelayout;
    private RelativeLayout my_frnd_relativelayout;

    public static Fragment newInstance() {
        return new Friends();
    }


    /**
     * Swaps the content of frame_layout_frgmnts through the child fragment manager, so tab changes
     * stay inside this fragment and leave the activity's container alone. No back-stack entry is
     * added, so Back does not step through tabs, and a code other than the three tab codes commits
     * nothing.
     */
    private void setFragment(int i) {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (i == FRAMENT_ME) {
            ft.replace(R.id.frame_layout_frgmnts, MeFragment.newInstance()).commit();
        } else if (i == FRAGMENT_FRIENDS) {
            ft.replace(R.id.frame_layout_frgmnts, FrndsFragment.newInstance()).commit();
        } else if (i == FRAGMENT_PUBLIC) {
            ft.replace(R.id.frame_layout_frgmnts, PublicFragment.newInstance()).commit();
        }
    }

    private void tabsClick(View rootView2) {

        // The layout must contain all three tab ids, or the calls that follow throw
        // NullPointerException.
        me_relativelayout = (RelativeLayout)rootView2.findViewById(R.id.me_relativelayout);
        public_relativelayout = (RelativeLayout)rootView2.findViewById(R.id.public_relativelayout);
        my_frnd_relativelayout = (RelativeLayout)rootView2.findViewById(R.id.my_frnd_relativelayout);

        my_frnd_relativelayout.performClick();
        // Marks the friends tab as selected to match the FRAGMENT_FRIENDS child that onCreateView
        // loads right after this method. Colour 0 is fully transparent, which clears the other
        // tabs' backgrounds.
        my_frnd_relativelayout.setBackgroundResource(R.drawable.round_corner_layoutbg1);
        me_relativelayout.setBackgroundColor(0);
        public_relativelayout.setBackgroundColor(0);

        // Each tab listener highlights its own tab, clears the other two and then swaps the child
        // fragment, so exactly one tab stays highlighted.
        me_relativelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                me_relativelayout.setBackgroundResource(R.drawable.round_corner_layoutbg1);
                public_relativelayout.setBackgroundColor(0);
                my_frnd_relativelayout.setBackgroundColor(0);
                setFragment(FRAMENT_ME);
            }
        });

        my_frnd_relativelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                my_frnd_relativelayout.setBackgroundResource(R.drawable.round_corner_layoutbg1);
                me_relativelayout.setBackgroundColor(0);
                public_relativelayout.setBackgroundColor(0);
                setFragment(FRAGMENT_FRIENDS);
            }
        });

        public_relativelayout.setOnClickListener(new View.OnClickListener() {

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
     * Opens the countries database helper, looks up the name for the given id string and closes
     * the helper before returning, so no connection stays open between calls.
     */
    public String GetCountriesDataName(String editText) {
        CountriesModelOperation dbOj = new CountriesModelOperation(getActivity());
        dbOj.open();
        String countriesDataname = dbOj.getCountriesDataName(editText);
        dbOj.close();
        return countriesDataname;

    }
    /**
     * Back and outside taps are ignored, so only the OK button dismisses the dialog. The instance
     * is kept in mAlertDialog so that the button listener can reach it.
     */
    public void PopUpAlert() {

        mAlertDialog = new AlertDialog.Builder(getActivity()).create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setMessage(getResources().getString(
                R.string.is_internet_on));
        mAlertDialog.setButton(getResources().getString(R.string.common_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        mAlertDialog.dismiss();

                    }
                });

        mAlertDialog.show();

    }

    public View.OnClickListener btnPublicLis = new View.OnClickListener() {

        @Override
        public void onClick(View a) {
            // If this check fails, only the alert is shown and no navigation happens.
            if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
                PopUpAlert();
            } else {
                // Points the shared clicked-friend id at the member's own number, so
                // MyFriendsClickProfile opens on this member's own profile.
                SIH_Constants.MyFriendsClickedFriendId = SIH_Constants.strMemberShipNumber;
                MyFriendsClickProfile fragment5 = new MyFriendsClickProfile();

                // Replaces the activity-level container rather than the child frame. The
                // back-stack entry lets Back return to this screen.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container, fragment5)
                        .addToBackStack(null).commit();


            }

        }
    };

    /**
     * Input that is not valid Base64 throws IllegalArgumentException.
     */
    public void decodeImage(String s) {
        byte[] decodedByte = Base64.decode(s, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode as an image, and the view then
        // shows no bitmap.
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        myprofile.setImageBitmap(decodeByteArray);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance and its fields are kept across configuration changes such as rotation.
        // setHasOptionsMenu is needed for onOptionsItemSelected to be called.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        rootView = inflater.inflate(R.layout.fragmen_member_prfle, container, false);

        // Records the simple class name of whichever fragment currently occupies frame_container
        // into SIH_Constants, where other screens can read it.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);

        if (fragment!=null){
            Log.e("fragment=",fragment.getClass().getSimpleName());
            SIH_Constants.strFriends_ClassName = fragment.getClass().getSimpleName();
        }

        // The database is opened only for this read and closed straight after. accData may be
        // null, and that is checked before the header is filled.
        dbOject = new MemberInfoDataModel(getActivity());
        dbOject.open();
        accData = dbOject.getAuthmemberData();
        dbOject.close();
        imageLoader = new ImageLoader(getActivity());
        // Indexed by nationality id in shoeMyProfileDetails.
        countries_array = getResources().getStringArray(R.array.nationality);
        // initialize views here
        myprofile = ((ImageView) rootView.findViewById(R.id.myprofileimg_profile_imge));
        btnPublic = (Button)rootView.findViewById(R.id.publicview_profile);




        tvDisplay = (TextView) rootView.findViewById(R.id.member_name_profile);
        tvDate = (TextView) rootView.findViewById(R.id.member_since_date_profile);
        tvMale=(TextView)rootView.findViewById(R.id.member_gender_profile);
        tvCountry=(TextView)rootView.findViewById(R.id.name_of_cntry_profile);
        imFlag=(ImageView)rootView.findViewById(R.id.flag_image_profile);
        tabsClick(rootView);
        // Loads the friends tab first, matching the highlight set in tabsClick.
        setFragment(FRAGMENT_FRIENDS);
        btnPublic.setOnClickListener(btnPublicLis);
        // The action bar is shared through SIH_Constants.ActionBarInstance, so this screen sets
        // every icon it relies on: delete, plus and share hidden, notification and edit shown.
        // These settings stay in effect after this fragment until another screen changes them.
        imTitle = (TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
        imTitle.setText(getResources().getString(R.string.my_profile_title));
        imDelete = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
        imDelete.setVisibility(View.GONE);
        imPlus = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
        imPlus.setVisibility(View.GONE);
        imShare = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
        imShare.setVisibility(View.GONE);
        imNoti = (RelativeLayout)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
        imNoti.setVisibility(View.VISIBLE);
        imEdit = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
        imEdit.setVisibility(View.VISIBLE);

        imEdit.setImageDrawable(getResources().getDrawable(R.drawable.icon_actionbar_edit));
        imEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new EditMyProfile();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment).addToBackStack(null)
                        .commit();

            }
        });
        imNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationCall.NotifyUser(getActivity());
            }
        });
        imPlus = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
        imPlus.setVisibility(View.GONE);
        if (accData != null) {
            shoeMyProfileDetails();
        }
        return rootView;
    }
    /**
     * The plus menu item opens the same edit screen as the action bar edit icon. Unhandled items
     * go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.plus_menu:
                Fragment fragment = new EditMyProfile();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, fragment).addToBackStack(null)
                        .commit();
                return true;
            case R.id.notification_menu_sleep:
                NotificationCall.NotifyUser(getActivity());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }



    /**
     * Fills the header from accData, so callers must ensure accData is non-null. The photo is
     * loaded through ImageLoader and the other fields are set directly.
     */
    public void shoeMyProfileDetails() {
        String photo =accData.photo;
        System.out.println("photourl"+photo);

        imageLoader.DisplayImage(photo,myprofile);
        tvDisplay.setText(""+accData.getDisplayname());
        System.out.println("accData.getDisplayname()"+accData.getDisplayname());


        String Date=accData.getregistrationdate();
        System.out.println("Date"+Date);
        // The registration date is expected as year-month-day followed by 'T' and a time, and the
        // parts are cut at the first '-', the last '-' and the 'T'. A value missing either
        // character makes indexOf return -1, and substring then throws.
        String year=Date.substring(0, Date.indexOf("-"));
        System.out.println("Date"+Date);
        String mm=Date.substring(Date.indexOf("-")+1,Date.lastIndexOf("-"));
        System.out.println("mm"+mm);
        String day=Date.substring(Date.lastIndexOf("-")+1,Date.indexOf("T"));
        System.out.println("day"+day);
        int monthNumber = Integer.parseInt(mm);
        SimpleDateFormat monthParse = new SimpleDateFormat("MMM");
        SimpleDateFormat monthDisplay = new SimpleDateFormat("MM");
        String s = null;
        try {
            // Turns the month number into its short name: "03" becomes 3, is parsed with pattern
            // MM as month three, then formatted with MMM, giving "Mar" in an English locale. The
            // header then shows day/month-name/year. If parsing fails, s stays null.
            s = monthParse.format(monthDisplay.parse(String.valueOf(monthNumber)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("MMM", s);
        tvDate.setText(day+"/"+s+"/"+year);

        String male=accData.getGender();
        String gender;
        // "0" or "false", in any case, means female. Every other value, null included, shows Male.
        if (male != null && (male.equalsIgnoreCase("0") || male.equalsIgnoreCase("false"))) {
            gender = "Female";
        } else {
            gender = "Male";
        }

        tvMale.setText(""+gender);

        //country name
        int nationalityid = accData.getNationalityid();
        // nationalityid must be a valid index into the nationality array or this line throws.
        // strCountry is only logged; the displayed name comes from the database lookup, which uses
        // the id as a string.
        String strCountry = countries_array[nationalityid];
        String strCountryname = GetCountriesDataName(""+nationalityid);
        System.out.println("imsimsimsims country name: "+strCountry);
        tvCountry.setText(""+strCountryname);

        //flag

        InputStream ims;
        try 
        {
            // The flag is read from the assets folder under flags/. If the file cannot be opened,
            // the IOException is caught and the flag view keeps its previous image.
            ims    = getActivity().getAssets().open("flags/"+accData.getFlagPath());
            System.out.println("imsimsimsims"+ims);
            System.out.println("imsimsimsims :: Flag Path ::"+accData.getFlagPath());
            // load image as Drawable
            Drawable d = Drawable.createFromStream(ims, null);
            // FIT_XY stretches the flag to fill the view, ignoring its aspect ratio.
            imFlag.setScaleType(ImageView.ScaleType.FIT_XY);
            // set image to ImageView
            imFlag.setImageDrawable(d);
            ims.close();

        } 
        catch(IOException ex) 
        {

            ex.printStackTrace();
        }

    }
}
