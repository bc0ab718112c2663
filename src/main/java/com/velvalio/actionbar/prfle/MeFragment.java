/*
 * Fills the signed-in member's profile screen with age, weight, height, frame size, a coloured BMI
 * value, badge and community images, and an activity level from 1 to 5. onCreateView does all the
 * work: it inflates the layout, creates the database helpers, and reads the member record by
 * opening, reading and closing MemberInfoDataModel. It then works out BMI through SIHPlusFormula.
 * For the activity level, getActivityLevel reads today's exercise_history rows and
 * CalculateActivityLevel turns them into the level label. The database helper fields are only set
 * inside onCreateView, so the query methods must not run before it.
 */
package com.velvalio.actionbar.prfle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.GetActivtyDataBaseObjectModel;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.ImageLoaderBadge;
import com.elvidor.stepintohealth.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MeFragment extends Fragment {

	/**
	 * Shows at most two decimals and drops trailing zeros, so a BMI of 22.857 is shown as 22.86
	 * and 23.0 as 23.
	 */
	DecimalFormat df = new DecimalFormat("#.##");

	ImageView im1,im2,im3;
    TextView bmi_level;
	/**
	 * scaleStrat is the BMI where the scale starts. percentileProgress and target both being 24
	 * makes the scaling in onCreateView leave the offset unchanged.
	 */
	int prop,value=28,scaleStrat=16,target=24,percentileProgress=24;
	int width=0,imageWidth=0;
	/**
	 * Whole-BMI offset from the start of the scale, set in onCreateView and read by getTextHold
	 * for the left margin.
	 */
	int marging=0;
	int laywidth;
	/**
	 * Text margin chosen with marging: 3 below the scale, the offset inside it, -4 above it.
	 */
	int marginText=0;
    Button getBmi;
    EditText bmiValue;
    
    View rootView;
	
	TextView tvFrameLevel;
	TextView tvAge;
	TextView tvHeight;
	TextView tvWeight;
	TextView tvActivityName;
	TextView tvBadgeLevel;
	  TextView id1;
	  TextView id2;
	  ImageView icon_1;
	  ImageView icon_2;
	  ImageView icon_3;
	  
	ImageView imgFrame;
	ImageView imgBadge,imgCommunity;
	ImageView imActivity;
	  
	  MemberInfoDataModel dbOject;
	  
	  ImageLoaderBadge imageLoader;
	  
	  LoginUserData accData;

	    ArrayList<ActivityLogObject> objArr;

	    /**
	     * Created in onCreateView; each query method opens it just before reading and closes it
	     * right after.
	     */
	    private LogActivityOfflineMode objectofflinedatfromDB;
	    private LogActivityOfflineMode logitObject;
	    private GetActivtyDataBaseObjectModel dbObject;
	    /**
	     * Today's date as yyyy-MM-dd, set by setCurrentDateOnView and used as the LIKE pattern in
	     * callActivtyHistoryData.
	     */
	    String Selected_Date;

	    /**
	     * Loads the history rows whose exercise_date contains Selected_Date into objArr. It does
	     * nothing if the helper has not been created yet.
	     */
	    private void callActivtyHistoryData() {
	          if(objectofflinedatfromDB!=null){
	           String  selectQuery ="SELECT  * FROM exercise_history"+
	          " where exercise_date like '%"+Selected_Date+"%'";
	           Log.v("Loging data", "loging data array");
	          objectofflinedatfromDB.open();
	          // The old list is emptied before the new result replaces it, so anything still
	          // holding the old list sees it empty.
	          if (objArr!=null) {
	              objArr.clear();
	          }
	          objArr =objectofflinedatfromDB.getOfflineDataFromActivityHistory(selectQuery);
	          
	          Log.v("Size of arr", "array size"+objArr.size());
	          }
	          if(objectofflinedatfromDB!=null){
	              objectofflinedatfromDB.close();
	          }
	    }

	    /**
	     * Turns one day's activities into a level label "1" to "5". First it computes a resting
	     * energy figure, BMR, from gender, height in centimetres, weight and age. Then it adds one
	     * term per activity to a PAL sum, adds 1.1, and maps the total to a band. A PAL under 1.0
	     * matches no band and returns an empty string, which the caller's final else shows as
	     * level 1.
	     */
	    public static String CalculateActivityLevel(String Gender,int Height,double Weight,int Age,ArrayList<ActivityLogObject>arrActivityObject){
		    
	   	    // Example for a male aged 30, 175 cm, 70 weight: 293 - 114 + 798.7 + 708.4 = 1686.1,
	   	    // cut to the int 1686.
	   	    int BMR;
	  	    if(Gender.equalsIgnoreCase("MALE"))
	  	    {
	  	    // Height is an int in centimetres, divided by 100.0 so that 175 gives 1.75 metres
	  	    // before the multiply.
	  	    BMR=(int)(293-3.8*Age+(Height/100.0*456.4)+(10.12*Weight));
	  	    }
	  	    else
	  	    {
	  	    BMR=(int)(247-2.67*Age+(Height/100.0*401.5)+(8.6*Weight));
	  	    }
	  	    
	  	    
	  	    double PAL=0.0;
	  	    for(int i=0;i<arrActivityObject.size();i++)
	  	    {
	  	    ActivityLogObject obj1=arrActivityObject.get(i);
	  	    double MET=Double.parseDouble(obj1.met);
	  	    double NoOfMinute=0.0;
	  	    String Duration=obj1.duration;
	  	    // Duration is read as hours.minutes with whole minutes after the dot: "1.30" gives 90
	  	    // minutes and "1.5" gives 65. A duration without a dot counts as 0 minutes. A
	  	    // non-numeric part, or a met value that is not a number, throws NumberFormatException.
	  	    if(Duration!=null && Duration.contains(".")){
	  	    String hours=Duration.substring(0, Duration.indexOf("."));
	  	    String min=Duration.substring(Duration.indexOf(".")+1);
	  	    int HourInMin=0;
	  	    int totalMin=0;
	  	    if(hours!=null){
	  	    HourInMin=Integer.parseInt(hours)*60;
	  	    }
	  	    if(min!=null){
	  	    totalMin=Integer.parseInt(min);
	  	    }
	  	    
	  	   NoOfMinute=HourInMin+totalMin;
	  	    }
	  	  System.out.println("duration" +NoOfMinute);
	  		// Continuing the example with 90 minutes at MET 4: 90 × 1.2778 × 3 / 1440 = 0.2396.
	  		// The divisor is 1686 / (25.2 × 70) = 0.9558, so the term comes to about 0.2507.
	  		PAL=PAL+NoOfMinute*1.2777777777777777*(MET-1)/1440/(BMR/(25.200000000000003*Weight));
	  	    }
	  	    System.out.println("PALbefore" +PAL);
	  	// The 1.1 base is added once after the loop, so the example gives about 1.35 and an empty
	  	// list gives 1.1.
	  	PAL=(PAL+1.1);
	  	System.out.println("PALafter" +PAL);
	  	    
	  	    // Both gender branches use the same bands: [1.0,1.4) is 1, [1.4,1.6) is 2, [1.6,1.9)
	  	    // is 3, [1.9,2.5) is 4, and 2.5 or more is 5. The example's 1.35 is level 1.
	  	    String ActivityLevel="";
	  	    if(Gender.equalsIgnoreCase("MALE")){
	  	    if(PAL>= 1.0 && PAL<1.4){
	  		ActivityLevel="1";
	  	    }
	  	    else if(PAL>=1.4 && PAL<1.6){
	  		ActivityLevel="2";
	  	    }
	  	    else if(PAL>=1.6 && PAL<1.9)
	  	    {
	  		ActivityLevel="3";
	  	    }
	  	    else if(PAL>=1.9 && PAL<2.5)
	  	    {
	  		ActivityLevel="4";
	  	    }
	  	    else if(PAL>=2.5)
	  	    {
	  		ActivityLevel="5";
	  	    }}else
	  	    {
	  	    	if(PAL>= 1.0 && PAL<1.4){
	    	  		ActivityLevel="1";
	    	  	    }
	    	  	    else if(PAL>=1.4 && PAL<1.6){
	    	  		ActivityLevel="2";
	    	  	    }
	    	  	    else if(PAL>=1.6 && PAL<1.9)
	    	  	    {
	    	  		ActivityLevel="3";
	    	  	    }
	    	  	    else if(PAL>=1.9 && PAL<2.5)
	    	  	    {
	    	  		ActivityLevel="4";
	    	  	    }
	    	  	    else if(PAL>=2.5)
	    	  	    {
	    	  		ActivityLevel="5";
	    	  	    }
	  	    }
	  	    System.out.println("ActivityLevel" +ActivityLevel);
	  	    return ActivityLevel;
	    }
	
	/**
	 * Queries with the date passed as a bound argument "%yyyy-MM-dd%", so rows whose exercise_date
	 * contains today's date in that form match.
	 */
	public ArrayList<ActivityLogObject> getActivityLevel()
	{
		 Calendar today = Calendar.getInstance();
		 String todayDate =new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime());
		 objectofflinedatfromDB.open();
         // Reads today's exercise_history rows: the level is worked out over one day.
         ArrayList<ActivityLogObject> arrArrayList= objectofflinedatfromDB.getOfflineDataFromActivityHistory("SELECT  * FROM exercise_history where exercise_date like ?", "%"+todayDate+"%");
         objectofflinedatfromDB.close();
         return arrArrayList;
	}
	
    public static Fragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;

    }

    public MeFragment(){
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and so its fields, across configuration changes; the view
        // is still rebuilt in onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       
    	rootView = inflater.inflate(R.layout.fragment_me, container, false);
    	
    	// These helpers need the host activity, so they are created here and not in the
    	// constructor.
    	dbObject = GetActivtyDataBaseObjectModel.getInstance(getActivity());
        logitObject =new LogActivityOfflineMode(getActivity());
        objectofflinedatfromDB =new LogActivityOfflineMode(getActivity());
    	imageLoader=new ImageLoaderBadge(getActivity());
    	 // Sets Selected_Date before any history query can use it.
    	 setCurrentDateOnView();
    	 im1 =(ImageView)rootView.findViewById(R.id.img1);
    	 im2 =(ImageView)rootView.findViewById(R.id.img2);
    	 im3 =(ImageView)rootView.findViewById(R.id.img3);
    	 bmi_level=(TextView)rootView.findViewById(R.id.bmi_level);
         Log.v("prop", "prop2==>"+ prop);
        dbOject = new MemberInfoDataModel(getActivity());
		tvFrameLevel=(TextView)rootView.findViewById(R.id.framelevel_me_myprofile);//Small, Medium, large
		tvAge=(TextView)rootView.findViewById(R.id.age_me_profile);//Age
		tvHeight=(TextView)rootView.findViewById(R.id.height_me_profile);//Height
		tvWeight=(TextView)rootView.findViewById(R.id.weight_me_profile);// Weight
		
		tvActivityName=(TextView)rootView.findViewById(R.id.activityname_myprofile);//Activity
		
		tvBadgeLevel=(TextView)rootView.findViewById(R.id.badgelevel_me_profile);//MyProfile badge name
		
		imgFrame =(ImageView)rootView.findViewById(R.id.frame_me_myprofile);
		imgBadge=(ImageView)rootView.findViewById(R.id.badgeimge_me_profile);
		imgCommunity =(ImageView)rootView.findViewById(R.id.community_me_profile) ;
		imActivity =(ImageView)rootView.findViewById(R.id.activityleve_myprofile);
		// The member record is read once per view creation; if it is null every view keeps its
		// layout defaults.
		dbOject.open();
		accData = dbOject.getAuthmemberData();
		dbOject.close();
		System.out.println("hiiii");
		if(accData!=null)
		{
			System.out.println("geee" +accData.getAge());
			System.out.println("hiiii" +accData.getWeight());
			// set age
			tvAge.setText(+accData.getAge()+"");
			// set weight
			String weight = accData.getWeight();
			System.out.println("StrWeiStrWei" +weight);
			
			// Cuts to one digit after the dot without rounding, so "72.46" is shown as "72.4".
			if(weight!=null && weight.contains("."))
			{
				String strWeight =weight.substring(0,weight.indexOf(".")+2);
				weight=strWeight;
			}
			tvWeight.setText(weight);
			System.out.println("accData.getWeight()" +accData.getWeight());
			// set height 
			tvHeight.setText(accData.getHeight());
			
			String frameSize = accData.getFramesize();
			System.out.println("frameSize" +frameSize);
		  
			// "S" and "M" in any case get the small and medium images; every other value,
			// including empty, falls to large.
			if (frameSize.equalsIgnoreCase("S")) {
				imgFrame.setBackgroundResource(R.drawable.framesize_nor_hover);
				System.out.println("SSS");
				tvFrameLevel.setText(getString(R.string.my_profile_frame_size_s));
			} else if (frameSize.equalsIgnoreCase("M")) {
				imgFrame.setBackgroundResource(R.drawable.framesize_med_hover);
				System.out.println("MMM");
				tvFrameLevel.setText(R.string.my_profile_frame_size_m);
			} else {
				imgFrame.setBackgroundResource(R.drawable.framesize_large_hover);
				System.out.println("LLLLL");
				tvFrameLevel.setText(R.string.my_profile_frame_size_l);
			}
			
			String strWeight = accData.getWeight();
			String strHeight = accData.getHeight();
			
			// -1 marks a missing value, so BMI is only computed when both strings are present and
			// otherwise stays 0.
			double Weight=(strWeight!=null && strWeight.length()>0)?Double.parseDouble(strWeight):-1;
			double Height=(strHeight!=null && strHeight.length()>0)?Double.parseDouble(strHeight):-1;
			
			double bmi =  0;
			if(Weight>=0 && Height>=0){
			
			bmi =  SIHPlusFormula.CalculateBMI(Height, Weight);
			
			}
			System.out.println("bmi" +bmi);
			
			// Example: a BMI of 22.9 gives (int)22.9 - 16 = 6 for both margins. A BMI over 40 sets
			// marginText to -4 and leaves marging as it was.
			if(bmi<=scaleStrat)
			{
				marging=0;
				marginText = 3;
			}
			else if(bmi>16 && bmi<=24+16)
			{
				marging=(int)bmi-16;
				marginText=marging;
			}
			else
			{
				marginText=-4;
			}

			
            Log.v("prop", "prop3==>"+ prop);
			// 24 × 6 = 144, then 144 / 24 = 6: with equal factors the integer steps give back the
			// offset.
			marging =percentileProgress*marging;
			marging=marging/target;
			Log.v("BMI", "BMI==>"+ marging*prop);
			Log.v("marging", "BMI==>"+ marging);
			
			bmi_level.setText(String.valueOf(df.format(bmi)));

			 Log.e("Tovin 1", "BMI==>"+bmi);
			 
             // The checks run in order and the last match wins, so 18.0 ends green, 25.0 is green,
             // anything over 25 is red, and a missing BMI of 0 is yellow.
             if (bmi< 16) 
             {
            	 bmi_level.setTextColor(Color.YELLOW);
                 
             }
             if (bmi>=16&&bmi<=18)
             {
            	 bmi_level.setTextColor(Color.YELLOW);        
             }
              
             if (bmi>=18&&bmi<=25) 
             {
                 bmi_level.setTextColor(Color.GREEN);
                 
             }
             if (bmi>25) 
             {
               bmi_level.setTextColor(Color.RED); 
               
             }
             
             Log.e("Tovin 2", "BMI==>"+bmi);
			
			
			Log.v("marging==>", "marging=="+marging);
			Log.v("widtht1", "width=="+width);
			System.out.println("accData.getBadgeImageURL()" +accData.getBadgeImageURL());
            // Only the "ar" language code picks the Arabic badge URL; every other locale gets the
            // default one.
            if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")){
			    //arabic
			    Log.d("RIVA LOG","SHOWING ARABIC BADGE! "+accData.getBadgeImageURL_ar());
			    imageLoader.DisplayImage(accData.getBadgeImageURL_ar(), imgBadge);
			}else{
			    //english
			    Log.d("RIVA LOG","SHOWING ENGLISH BADGE!"+accData.getBadgeImageURL());
			    imageLoader.DisplayImage(accData.getBadgeImageURL(), imgBadge);
			}
			
			 Log.d("RIVA LOG" ,"@@@@@@MEFRAGMENT Community is "+accData.getCommunityName());
			
			// A null or blank community name hides the whole community row instead of loading an
			// image.
			if (accData.getCommunityName()!=null  && !accData.getCommunityName().trim().equalsIgnoreCase("")){
			    Log.d("RIVA LOG" ,"@@@@@@ mefragment Community is not null " +accData.getCommunityName());
			    imageLoader.DisplayImage(accData.getCommunityNameURL(), imgCommunity);
			}else{
			    Log.d("RIVA LOG" ,"@@@@@@ mefragment Community is null");
			    LinearLayout commSpace = (LinearLayout) rootView.findViewById(R.id.communitySpace);
			    commSpace.setVisibility(View.GONE);
			}

			 Log.d("RIVA LOG" ,"@@@@@@@@@@@@@@@@@@@@@@@@@@@@ USER Medal: "+accData.medalReceived);
			
			
			
			if(accData.getBadgeLevel()!=null)
			{
			}
			// The badge level text is always one space, whatever getBadgeLevel returns.
			tvBadgeLevel.setText(" ");
			
			int age =  accData.getAge();
        	String gender =accData.getGender();
			String sex = "MALE";
			// "true" or "1" in any case means MALE, as does a null gender; any other value means
			// FEMALE.
			if (gender != null ) {
				System.out.println("MeFragmentSetup:gender " + gender);
				
				if(gender.equalsIgnoreCase("true") || gender.equalsIgnoreCase("1"))
				{
					sex = "MALE";
				}else{
				    sex = "FEMALE";
				}
				
			} 
			int Height1=0;
    		// Height is cut to whole centimetres for the formula, so "175.8" becomes 175.
    		if (strHeight!=null && strHeight.length()>0 ) {
    					
    					Height1=(int) Double.parseDouble(strHeight);
    		}
			double Weight1=0;
	
			if (strWeight!=null && strWeight.length()>0) {
					
				Weight1= Double.parseDouble(strWeight);
			}
		
			ArrayList<ActivityLogObject> arrActivityObject=getActivityLevel();
			System.out.println("arrActivityObject" +arrActivityObject.size());
			// With no exercise rows for today the level stays "1" and the formula is not run.
			String activityLevel = "1";
			if(arrActivityObject!=null &&  arrActivityObject.size()>0){ 
				activityLevel=CalculateActivityLevel(sex, Height1, Weight1, age, arrActivityObject);
			}
		
		    // Any label other than "2" to "5", including the empty string from the formula, shows
		    // level 1.
		    if (activityLevel.equalsIgnoreCase("5")) {
				imActivity.setBackgroundResource(R.drawable.activelevel_hover_5);
				tvActivityName.setText(R.string.my_profile_frame_size_level_5);
			}
			
			else if (activityLevel.equalsIgnoreCase("4")) {
				imActivity.setBackgroundResource(R.drawable.activelevel_hover_4);
				tvActivityName.setText(R.string.my_profile_frame_size_level_4);
			}
			else if (activityLevel.equalsIgnoreCase("3")) {
				imActivity.setBackgroundResource(R.drawable.activelevel_hover_3);
				tvActivityName.setText(R.string.my_profile_frame_size_level_3);
			}
			else if (activityLevel.equalsIgnoreCase("2")) {
				imActivity.setBackgroundResource(R.drawable.activelevel_hover_2);
				tvActivityName.setText(R.string.my_profile_frame_size_level_2);
		      }
			else {
				imActivity.setBackgroundResource(R.drawable.activelevel_hover_1);
				tvActivityName.setText(R.string.my_profile_frame_size_level_1);
			}
		}
		    
		    
	    return rootView;
    }

    protected void getActualBMIScale() {
    }

    /**
     * Places the BMI text along the scale using the margins set in onCreateView, with a fixed
     * height of 30 and a dark yellow colour that replaces the colour chosen there.
     */
    protected void getTextHold() {
    	Log.v("BMI1 text margin", "BMI==>"+ marginText*prop);
    	LinearLayout.LayoutParams llpimgText = new LinearLayout.LayoutParams(
    		    LinearLayout.LayoutParams.WRAP_CONTENT, 30);
    	
    		// A positive marginText uses the scaled offset plus 12 as the left margin; 0 or less,
    		// as when BMI is over 40, is used as the margin directly.
    		if(marginText>=1){
    			llpimgText.setMargins(marging*prop+12, 0, 0, 0);
    		}else{
    			llpimgText.setMargins(marginText, 0, 0, 0);	
    		}
		    bmi_level.setLayoutParams(llpimgText);	
		    bmi_level.setTextColor(Color.rgb(204,204,0));
		
	}

	
    

	/* used to set date on view */
    public void setCurrentDateOnView() {

        // Calendar.MONTH starts at 0, hence the +1. Month 3 and day 5 are zero-padded to "03" and
        // "05" so the result matches the yyyy-MM-dd form stored in exercise_date.
        final Calendar c = Calendar.getInstance();

        int  mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DATE);
        
        String dateMonth =""+mMonth;
        String dateDay =""+mDay;
		
		String curDate = String.valueOf(mYear)+"-"+((mMonth<10)?"0"+dateMonth:dateMonth)+"-"+((mDay<10)?"0"+dateDay:dateDay);

        Selected_Date=curDate;
        
       
    }
}
