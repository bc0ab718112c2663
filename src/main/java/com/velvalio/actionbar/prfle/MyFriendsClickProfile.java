/*
 * Shows another member's profile in a Fragment. onCreateView binds the layout and action-bar
 * views, stamps the current local time into strStartDay and starts getFriendsPublicWSCall, which
 * calls the SOAP service with that time and the friend id held in SIH_Constants. The parsed
 * records land in the shared list SIH_Constants.arrMyFriendClickProfileData_Instanc, and on the UI
 * thread CheckFeildStatus renders the first record. It then calls ProgressBarView, which turns
 * actual-versus-target figures into 0–100 percentages in the val_* fields and applies privacy
 * flags. After that it calls startProgressAnimation and caloriesMeterViews, which read those
 * fields and calDiff, so that call order must be kept.
 */
package com.velvalio.actionbar.prfle;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.model.MyFriendClickProfileData;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.CountriesModelOperation;
import com.zentezo.sihplus.activities.ImageLoaderBadge;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.MyFriendClickProfile_WS;
import com.elvidor.stepintohealth.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.serialization.SoapObject;

public class MyFriendsClickProfile extends Fragment{
	
	/**
	 * CheckFeildStatus fills the two weights from the first profile record, and caloriesMeterViews
	 * compares them to choose the meter's label set. bmi is the field copy; ProgressBarView
	 * computes its own local value.
	 */
	double targetWeight,weightActual,bmi;
	/**
	 * calDiff is calories consumed minus calories burned, truncated to int in CheckFeildStatus, or
	 * -1 when the profile hides the calorie in/out figure; calculateCaloriesMeter reads it.
	 * calBurn_in_out and calCon_in_out hold the whole-number burned and consumed totals shown in
	 * tvCalInOut.
	 */
	int calBurn_in_out,calCon_in_out,calDiff,laywidth,
				imageWidth,marging,width,marginText;
	private TextView calInOutVal,tvCalInOut;
	TextView tvAgeTitle,
				tvHeightTitle,tvWeightTitle,tvAge,tvHeight,
				tvWeight,bmi_level,tvDisplay,tvDate,tvMale,tvKg,tvKgTot,tvKilo,tvKiloTot,tvCalDiff,
				tvCountry,tvHeart,tvBadge,imTitle,tvActivity,tvFrame,tvSteps,tvStepsTot,tvCalBurnt,
				tvCalBurntTot,tvCalCon,tvCalConTot,tvSlepp,tvSleppTot,tvWater,tvWaterTot;
	ImageView imProfilePic,imFlag,imBadge,imActivity,imFrame,imShare,imDelete, 
					imEdit, imPlus,im1,im2,im3;
	RelativeLayout imNoti;
	EditText bmiValue;
	Button getBmi;
	private TextView my_target_calr_hundredper_plus,my_target_calr_fiftyper_plus,my_target_calr,my_target_calr_fiftyper_minus,my_target_calr_hundredper_minus;
	private ProgressBar progressBar_cal_meter_left,progressBar_cal_meter_rght;
	LinearLayout llySenDMsg;
	private SoapObject soResponse;
	
	private ProgressBar pbSteps,pbCalories,pbKilo,pbCalCosumed,pbWeight,pbWater,pbSleep;
	/**
	 * scaleStrat is the BMI at which the BMI offset starts. percentileProgress and target are both
	 * 24, so the scaling marging * 24 / 24 leaves the offset unchanged.
	 */
	int prop,value=28,scaleStrat=16,target=24,percentileProgress=24;
	
	/**
	 * Local timestamp in the form yyyy-MM-ddTHH:mm:ss, built by setCurrentDateOnView and sent with
	 * the profile request.
	 */
	String strStartDay;
	private RelativeLayout me_relativelayout,my_frnd_relativelayout,
	public_relativelayout;
	ImageLoaderBadge imageLoader;
	
	public int FRAMENT_ME=0,FRAGMENT_FRIENDS=1,FRAGMENT_PUBLIC=2,CURRENT_FRAGMENT=0; 
	Fragment fragment=null;
	View rootView;
	
	//Progressbar
	int val_steps=0,val_calor=0,val_kilo=0,val_cal_cos=0,val_wei=0,val_wat=0,val_slp=0;
	//Progressbar set values
	double dval_steps,dval_calor,dval_kilo,dval_cal_cos,dval_wei,dval_wat,dval_slp;
	/**
	 * The dval_* fields accumulate each animated value in fractional steps, the ivalTot_* fields
	 * hold that value truncated for setProgress, and the val_* fields hold the final 0–100
	 * percentage each bar settles on.
	 */
	int ivalTot_steps,ivalTot_calor,ivalTot_kilo,ivalTot_cal_cos,ivalTot_wei,ivalTot_wat,ivalTot_slp;
	
	String[] countries_array;
	
	/**
	 * Formats the BMI with at most two decimals and no trailing zeros, so 22.456 shows as 22.46
	 * and 22.5 as 22.5.
	 */
	DecimalFormat df = new DecimalFormat("#.##");
	
	// Creates a new instance of this fragment
	public static Fragment newInstance() {
		// Takes no arguments: the profile to show is read from
		// SIH_Constants.MyFriendsClickedFriendId when the request runs, so that id must be set
		// before the view is created.
		MyFriendsClickProfile fragment = new MyFriendsClickProfile();
		return fragment;
	}
	
	protected void getActualBMIScale()
	{
		
	}
	
	/**
	 * method for setting the progress and colour of the calories meter
	 */
	private void calculateCaloriesMeter() {
		
		// Maps calDiff to a fill on one of two half-meters: deficits (negative) drive the left bar
		// and surpluses the right, with drawables colouring the fill green, yellow or red by size.
		// The scaled bar value is stored in the shared dashboard data before any offset or cap is
		// applied.
		int progressBarValue = 0;
		boolean leftSide;
		
		System.out.println(" calDiff >>>>>>>>>>>"+calDiff);
		// Negative differences are divided by 10 and positive ones by 100. Integer division
		// truncates toward zero, so -1 through -9 become 0, -300 becomes -30 and 3000 becomes 30.
		if(calDiff < 0) {
			
			// left side progress bar
			leftSide = true;
			progressBarValue = calDiff/10;
		}
		else {
			progressBarValue =  calDiff/100;
			leftSide = false;
		}
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valCalInOut = progressBarValue;
		// check the value for if its less than fifty and greater than
		if (progressBarValue <= 50) {

			// A negative value is at most 0, so every deficit lands in this branch with leftSide
			// true.
			if (progressBarValue < 25) {
				System.out.println("value is less than 25%"+leftSide);
				// if the left side  progress less than minus 
				if (leftSide) {
					
					// The left bar gets the magnitude: under 25 is green, strictly between 25 and
					// 75 is yellow, and strictly between 75 and 300 is red. A magnitude of exactly
					// 25 or 75, or 300 and above, matches no branch and keeps the drawables
					// already set. For calDiff -300 the value is -30, so the left bar shows 30 in
					// yellow.
					int val = 0 + Math.abs(progressBarValue);
					
					/**
					 * change the progress color based on little increase and decrease
					 */
					if (Math.abs(progressBarValue) < 25) { 
						
						// green color
						Drawable lftProgressDrawble = getResources().getDrawable(R.drawable.calr_lft_greenprogress);
						Drawable rgtDrawable = getResources().getDrawable(R.drawable.calr_rgt_greenprogress);
						
						progressBar_cal_meter_rght.setProgressDrawable(rgtDrawable);
						progressBar_cal_meter_left.setProgressDrawable(lftProgressDrawble);
						
					}else if(Math.abs(progressBarValue) > 25 && Math.abs(progressBarValue) < 75){
						
						// yellow color
						Drawable lftProgressDrawble = getResources().getDrawable(R.drawable.calr_rgt_yellowprogress);
						Drawable rgtDrawable = getResources().getDrawable(R.drawable.calr_rgt_yellowprogress);
						
						progressBar_cal_meter_rght.setProgressDrawable(rgtDrawable);
						progressBar_cal_meter_left.setProgressDrawable(lftProgressDrawble);
						
					}else if(Math.abs(progressBarValue) > 75 && Math.abs(progressBarValue) < 300){
						
						// red color
						Drawable lftProgressDrawble = getResources().getDrawable(R.drawable.calr_rgt_redprogress);
						Drawable rgtDrawable = getResources().getDrawable(R.drawable.calr_rgt_redprogress);
						
						progressBar_cal_meter_rght.setProgressDrawable(rgtDrawable);
						progressBar_cal_meter_left.setProgressDrawable(lftProgressDrawble);
					}
					
					// Only one half carries progress; the right half is emptied so an earlier
					// surplus does not stay visible.
					progressBar_cal_meter_rght.setProgress(0);
					progressBar_cal_meter_left.setProgress(val);

				}
				// if the Right side progressbar 
				else {
					
					/**
					 * change the progress color based on little increase and decrease
					 */
					// green color
					Drawable lftProgressDrawble = getResources().getDrawable(R.drawable.calr_rgt_greenprogress);
					// A surplus under 25, such as calDiff 2000 giving 20, removes the left
					// drawable and shows the right bar at 20 in green.
					progressBar_cal_meter_left.setProgress(0);
					progressBar_cal_meter_left.setProgressDrawable(null);
					progressBar_cal_meter_rght.setProgressDrawable(lftProgressDrawble);
					
					int val = 0 + progressBarValue;
					progressBar_cal_meter_rght.setProgress(val);
					progressBar_cal_meter_left.setProgress(0);
					
				}

			} else {
				
				// Values from 25 to 50 reach here. On the surplus side, calDiff 3000 gives 30,
				// drawn on the right bar in yellow over a green left track.
				System.out.println("value is greater than 25%");
				if (leftSide) { // if the left side  progress greater greater 
					
					// yellow color
					Drawable lftProgressDrawble = getResources().getDrawable(R.drawable.calr_lft_yellowprogress);
					Drawable rgtDrawable = getResources().getDrawable(R.drawable.calr_rgt_greenprogress);
					
					progressBar_cal_meter_left.setProgressDrawable(lftProgressDrawble);
					progressBar_cal_meter_rght.setProgressDrawable(rgtDrawable);
					
					progressBar_cal_meter_rght.setProgress(0);
					int val = 0 + progressBarValue;
					progressBar_cal_meter_left.setProgress(val);

				} else {// if the Right side progress greater

					
					/**
					 * change the progress color based on little increase and decrease
					 */
					// yellow color
					Drawable lftProgressDrawble = getResources().getDrawable(R.drawable.calr_rgt_yellowprogress);
					progressBar_cal_meter_left.setProgress(0);
					progressBar_cal_meter_left.setProgressDrawable(getResources().getDrawable(R.drawable.calr_lft_greenprogress));
					progressBar_cal_meter_rght.setProgressDrawable(lftProgressDrawble);
					
					int val = 0 + progressBarValue;
					progressBar_cal_meter_rght.setProgress(val);
					progressBar_cal_meter_left.setProgress(0);
					
				}

			}

		} else {
			// Above 50 the bar is pushed up by 8 and capped at 100. calDiff 6000 gives 60, then
			// 68, in red; 9500 gives 95, then 103, shown as 100.
			System.out.println("value is greater than 50%");
			
			// progressbar condition added for preventing the progress more than 100
			progressBarValue = progressBarValue + 8;
			if (progressBarValue > 100)
				progressBarValue = 100;
			
			// if the left side  progress greater greater
			if (leftSide) { 
				
				/**
				 * change the progress color based on little increase and decrease
				 */
				// red color
				Drawable lftProgressDrawble = getResources().getDrawable(R.drawable.calr_lft_redprogress);
				Drawable rgtDrawable = getResources().getDrawable(R.drawable.calr_rgt_greenprogress);
				
				progressBar_cal_meter_left.setProgressDrawable(lftProgressDrawble);
				progressBar_cal_meter_rght.setProgressDrawable(rgtDrawable);
				
				progressBar_cal_meter_rght.setProgress(0);
				progressBar_cal_meter_left.setProgress(progressBarValue);

			} else {// if the Right side progress greater

				/**
				 * change the progress color based on little increase and decrease
				 */
				// red color
				Drawable lftProgressDrawble = getResources().getDrawable(R.drawable.calr_rgt_redprogress);
				progressBar_cal_meter_left.setProgress(0);
				progressBar_cal_meter_left.setProgressDrawable(getResources().getDrawable(R.drawable.calr_lft_greenprogress));
				progressBar_cal_meter_rght.setProgressDrawable(lftProgressDrawble);

				progressBar_cal_meter_rght.setProgress(progressBarValue);
				progressBar_cal_meter_left.setProgress(0);
				

			}

		}
	}

	/**
	 * Binds the calorie-meter labels and bars from the given view and labels the five marks by
	 * whether the target weight is above, below or equal to the actual weight. It then draws the
	 * fill. It relies on CheckFeildStatus having set targetWeight, weightActual and calDiff first.
	 */
	private void caloriesMeterViews(View view) {
		   
			my_target_calr_hundredper_plus = (TextView)view.findViewById(R.id.my_target_calr_hundredper_plus_profile);
			my_target_calr_fiftyper_plus = (TextView)view.findViewById(R.id.my_target_calr_fiftyper_plus_profile);
			my_target_calr = (TextView)view.findViewById(R.id.my_target_calr_profile);
			my_target_calr_fiftyper_minus = (TextView)view.findViewById(R.id.my_target_calr_fiftyper_minus_profile);
			my_target_calr_hundredper_minus = (TextView)view.findViewById(R.id.my_target_calr_hundredper_minus_profile);
			
			progressBar_cal_meter_left = (ProgressBar)view.findViewById(R.id.progressBar_cal_meter_left_firend_profile);
			progressBar_cal_meter_rght = (ProgressBar)view.findViewById(R.id.progressBar_cal_meter_rght_profile);
			
			// difference between target weight and actual weight
			int difference = (int)(targetWeight - weightActual);
			
			//if targetWeight >   weightActual . it means you are gain weight
			if(targetWeight > weightActual){ 
				
				// Gaining weight: the centre mark reads 500 and the marks step by 500 on each
				// side, from -500 up to 1500.
				int weiDiff = (int)(targetWeight - weightActual);
				
				/**
				 * Display the target calories
				 */
				my_target_calr.setText("500");
				my_target_calr_fiftyper_plus.setText("1000");
				my_target_calr_hundredper_plus.setText("1500");
				my_target_calr_fiftyper_minus.setText("0");
				my_target_calr_hundredper_minus.setText("-500");
				
				
				System.out.println("User in weight gain ......."+weiDiff);
			
				//if targetWeight <   weightActual,it means you are loosing weight. 
			}else if(targetWeight < weightActual){
				
				// Losing weight: the whole scale shifts down so the centre reads -500, spanning
				// -1500 to 500.
				int weiDiff = (int)(weightActual - targetWeight);
				
				/**
				 * Display the target calories
				 */
				my_target_calr.setText("-500");
				my_target_calr_fiftyper_plus.setText("0");
				my_target_calr_hundredper_plus.setText("500");
				my_target_calr_fiftyper_minus.setText("-1000");
				my_target_calr_hundredper_minus.setText("-1500");
				
				System.out.println("User in weight loose ......."+weiDiff);

			//(If targetWeight equals to weightActual,you are maintaining program
			}else if(difference == 0){
				
				/**
				 * Display the target calories
				 */
				my_target_calr.setText("0");
				// Reached when the two weights are equal; the scale is centred on 0 and runs from
				// -1000 to 1000.
				my_target_calr_fiftyper_plus.setText("500");
				my_target_calr_hundredper_plus.setText("1000");
				my_target_calr_fiftyper_minus.setText("-500");
				my_target_calr_hundredper_minus.setText("-1000");
				
				System.out.println("In weight maintain program......"+difference);
			}

		// The fill is drawn last, after the labels, from the calDiff value already computed.
		calculateCaloriesMeter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining the instance keeps fields such as the computed percentages and strStartDay
		// across configuration changes instead of rebuilding the fragment.
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every view is bound before any data arrives, because the request's completion writes
		// straight into these fields.
		rootView = inflater.inflate(R.layout.fragment_mem_prfle_publicview, container, false);	
		imageLoader = new ImageLoaderBadge(getActivity());
		
		imFlag=	(ImageView) rootView.findViewById(R.id.flag_image_profile_public);
		imProfilePic= (ImageView) rootView.findViewById(R.id.profileimg_profile_public);
		llySenDMsg = (LinearLayout) rootView.findViewById(R.id.sendmsg_friendprofile);
		tvAge= (TextView) rootView.findViewById(R.id.age_public_profile);
		tvHeight= (TextView) rootView.findViewById(R.id.height_public_profile);
		tvWeight= (TextView) rootView.findViewById(R.id.weight_public_profile);
		countries_array = getResources().getStringArray(R.array.nationality);
		tvCalDiff=(TextView) rootView.findViewById(R.id.cal_in_out_diff);
		im1 = (ImageView) rootView.findViewById(R.id.img1);
		im2 = (ImageView) rootView.findViewById(R.id.img2);
		im3 = (ImageView) rootView.findViewById(R.id.img3);
		bmi_level = (TextView) rootView.findViewById(R.id.bmi_level);
		tvAgeTitle = (TextView) rootView.findViewById(R.id.ageunit_public_profile);
		tvHeightTitle = (TextView) rootView.findViewById(R.id.heightunit_public_profile);
		tvWeightTitle = (TextView) rootView.findViewById(R.id.weightunit_public_profile);
		tvCalInOut = (TextView) rootView.findViewById(R.id.cal_in_out);
		
		tvDisplay=(TextView) rootView.findViewById(R.id.member_name_profile_public);
		tvDate = (TextView) rootView.findViewById(R.id.member_since_date_profile_public);
		tvMale  = (TextView) rootView.findViewById(R.id.member_gender_profile_public);
		tvCountry= (TextView) rootView.findViewById(R.id.name_of_cntry_profile_public);
		tvHeart= (TextView) rootView.findViewById(R.id.heartscore_public_profile);
		tvBadge= (TextView) rootView.findViewById(R.id.badge_public_profile);
		tvActivity= (TextView) rootView.findViewById(R.id.activity_public_profile);
		tvFrame= (TextView) rootView.findViewById(R.id.frame_public_profile);
		
		imBadge= (ImageView) rootView.findViewById(R.id.badgeimg_public_profile);
		imActivity= (ImageView) rootView.findViewById(R.id.activityimg_public_profile);
		imFrame= (ImageView) rootView.findViewById(R.id.frameimg_public_profile);
		
		tvSteps = (TextView) rootView.findViewById(R.id.steps_public_profile);
		tvCalBurnt = (TextView) rootView.findViewById(R.id.calburnt_public_profile);
		tvKilo = (TextView) rootView.findViewById(R.id.kilometer_public_profile);
		tvCalCon = (TextView) rootView.findViewById(R.id.calcon_public_profile);
		tvKg = (TextView) rootView.findViewById(R.id.kg_public_profile);
		tvWater = (TextView) rootView.findViewById(R.id.water_public_profile);
		tvSlepp = (TextView) rootView.findViewById(R.id.sleep_public_profile);
		
		tvStepsTot = (TextView) rootView.findViewById(R.id.steps_tot_public_profile);
		tvCalBurntTot = (TextView) rootView.findViewById(R.id.calburnt_tot_public_profile);
		tvKiloTot = (TextView) rootView.findViewById(R.id.kilometer_tot_public_profile);
		tvCalConTot = (TextView) rootView.findViewById(R.id.calcon_tot_public_profile);
		tvKgTot = (TextView) rootView.findViewById(R.id.kg_tot_public_profile);
		tvWaterTot = (TextView) rootView.findViewById(R.id.water_tot_public_profile);
		tvSleppTot = (TextView) rootView.findViewById(R.id.sleep_tot_public_profile);
		
		System.out.println("hiiii");
		// The title and icons live in the action bar's custom view held statically in
		// SIH_Constants, so that action bar must be set up before this fragment is shown. The
		// edit, delete, share, notification and plus icons are hidden here.
		imTitle= (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imDelete= (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.GONE);
		imPlus= (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		imShare= (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.GONE);
		imEdit= (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imPlus= (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		pbSteps = (ProgressBar) rootView.findViewById(R.id.steps_pb_dashboard);
		pbCalories = (ProgressBar) rootView.findViewById(R.id.calories_pb_dashboard);
		pbKilo = (ProgressBar) rootView.findViewById(R.id.kilo_pb_dashboard);
		pbCalCosumed = (ProgressBar) rootView.findViewById(R.id.calories_cosum_pb_dashboard);
		pbWeight = (ProgressBar) rootView.findViewById(R.id.weight_pb_dashboard);
		pbWater = (ProgressBar) rootView.findViewById(R.id.water_pb_dashboard);
		pbSleep = (ProgressBar) rootView.findViewById(R.id.sleep_pb_dashboard);
		
		// The timestamp is built before the request starts, since the background call reads
		// strStartDay.
		setCurrentDateOnView();
		GetFriendsDetails();
		
		return rootView;
	}
	
	 // builds the current date and time as the request start day
	public void setCurrentDateOnView() {
	
		// Builds the local date and time by hand, zero-padding each part to two digits; Calendar
		// months start at 0, hence the +1. Month 3, day 7 and 9:05:02 give -03-07T09:05:02 after
		// the year.
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min =  c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		String mon = month+"";
		String dd = day+"";
		
		if(month<10){
			mon = "0" + month;
		}
		
		if(day<10){
			dd = "0" + day;
		}
		
		String strHr = ""+hour;
		String strMin = ""+min;
		String strSec = ""+sec;
		
		if(hour<10){
			strHr = "0"+hour;
		}
		
		if(min<10){
			strMin = "0"+min;
		}
		
		if(sec<10){
			strSec = "0"+sec;
		}
		
		
		strStartDay =  year+"-"+mon+"-"+dd+"T"+strHr+":"+strMin+":"+strSec;
		System.out.println("strStartDay"+strStartDay);
	}
	
	/**
	 * Animates each of the seven dashboard bars toward its val_* percentage. Each bar first gets a
	 * red drawable for 0–25, yellow for 26–75 and green otherwise. A three-second CountDownTimer
	 * ticking every 100 ms then adds one thirtieth of the percentage per tick, and onFinish sets
	 * the exact value.
	 */
	private void startProgressAnimation() {
		
		// Per-tick increment: for val_steps 60 it is 2.0, so after about 30 ticks the bar is near
		// 60, however many ticks actually fire.
		double count=val_steps/30.0;
		if(val_steps>= 0 && val_steps <= 25){
			Drawable drawablered = getResources().getDrawable(R.drawable.red);
			pbSteps.setProgressDrawable(drawablered);
		}else if (val_steps>= 26 && val_steps <= 75){
			Drawable drawableyellow = getResources().getDrawable(R.drawable.yellow);
			pbSteps.setProgressDrawable(drawableyellow);
		}else{
			Drawable drawablegreen = getResources().getDrawable(R.drawable.green);
			pbSteps.setProgressDrawable(drawablegreen);
		}
		
	// The accumulator is a field that is added to rather than reset, so a second run starts from
	// the earlier total; onFinish then sets the exact percentage.
	new CountDownTimer(3000, 100) {

	     public void onTick(long millisUntilFinished) {
	    	 dval_steps = dval_steps + count;
	    	 ivalTot_steps = (int) (dval_steps);
	    	 pbSteps.setProgress(ivalTot_steps);
	     }

	     public void onFinish() {
	    	 
	    	 dval_steps = dval_steps + count;
	    	 ivalTot_steps = (int) (dval_steps);
	    	 // The last step sets val_steps directly, so rounding in the accumulated doubles does
	    	 // not leave the bar short.
	    	 pbSteps.setProgress(val_steps);
	     }
	  }.start();
				
	// The remaining six bars repeat the same colour thresholds and timer, each with its own
	// accumulator field.
	double count_calor=val_calor/30.0;
	if(val_calor>= 0 && val_calor <= 25){
		Drawable drawablered = getResources().getDrawable(R.drawable.red);
		pbCalories.setProgressDrawable(drawablered);
	}else if (val_calor>= 26 && val_calor <= 75){
		Drawable drawableyellow = getResources().getDrawable(R.drawable.yellow);
		pbCalories.setProgressDrawable(drawableyellow);
	}else{
		Drawable drawablegreen = getResources().getDrawable(R.drawable.green);
		pbCalories.setProgressDrawable(drawablegreen);
	}
	
	new CountDownTimer(3000, 100) {

	     public void onTick(long millisUntilFinished) {
	    	 dval_calor = dval_calor + count_calor;
	    	 ivalTot_calor = (int) (dval_calor);
	    	 pbCalories.setProgress(ivalTot_calor);
	     }

	     public void onFinish() {
	    	 pbCalories.setProgress(val_calor);
	     }
	  }.start();
	
	double count_kilo=val_kilo/30.0;
	if(val_kilo>= 0 && val_kilo <= 25){
		Drawable drawablered = getResources().getDrawable(R.drawable.red);
		pbKilo.setProgressDrawable(drawablered);
	}else if (val_kilo>= 26 && val_kilo <= 75){
		Drawable drawableyellow = getResources().getDrawable(R.drawable.yellow);
		pbKilo.setProgressDrawable(drawableyellow);
	}else{
		Drawable drawablegreen = getResources().getDrawable(R.drawable.green);
		pbKilo.setProgressDrawable(drawablegreen);
	}
	
	new CountDownTimer(3000, 100) {

	     public void onTick(long millisUntilFinished) {
	    	 dval_kilo = dval_kilo + count_kilo;
	    	 ivalTot_kilo = (int) (dval_kilo);
	    	 pbKilo.setProgress(ivalTot_kilo);
	     }

	     public void onFinish() {
	    	 pbKilo.setProgress(val_kilo);
	     }
	  }.start();
	
	double count_cal_cos=val_cal_cos/30.0;
	if(val_cal_cos>= 0 && val_cal_cos <= 25){
		Drawable drawablered = getResources().getDrawable(R.drawable.red);
		pbCalCosumed.setProgressDrawable(drawablered);
	}else if (val_cal_cos>= 26 && val_cal_cos <= 75){
		Drawable drawableyellow = getResources().getDrawable(R.drawable.yellow);
		pbCalCosumed.setProgressDrawable(drawableyellow);
	}else{
		Drawable drawablegreen = getResources().getDrawable(R.drawable.green);
		pbCalCosumed.setProgressDrawable(drawablegreen);
	}
	
	new CountDownTimer(3000, 100) {

	     public void onTick(long millisUntilFinished) {
	    	 dval_cal_cos = dval_cal_cos + count_cal_cos;
	    	 ivalTot_cal_cos = (int) (dval_cal_cos);
	    	 pbCalCosumed.setProgress(ivalTot_cal_cos);
	     }

	     public void onFinish() {
	    	 pbCalCosumed.setProgress(val_cal_cos);
	     }
	  }.start();
	
	double count_Wei=val_wei/30.0;
	if(val_wei>= 0 && val_wei <= 25){
		Drawable drawablered = getResources().getDrawable(R.drawable.red);
		pbWeight.setProgressDrawable(drawablered);
	}else if (val_wei>= 26 && val_wei <= 75){
		Drawable drawableyellow = getResources().getDrawable(R.drawable.yellow);
		pbWeight.setProgressDrawable(drawableyellow);
	}else{
		Drawable drawablegreen = getResources().getDrawable(R.drawable.green);
		pbWeight.setProgressDrawable(drawablegreen);
	}
	
	new CountDownTimer(3000, 100) {

	     public void onTick(long millisUntilFinished) {
	    	 dval_wei = dval_wei + count_Wei;
	    	 ivalTot_wei = (int) (dval_wei);
	    	 pbWeight.setProgress(ivalTot_wei);
	     }

	     public void onFinish() {
	    	 pbWeight.setProgress(val_wei);
	     }
	  }.start();
	
	double count_wat=val_wat/30.0;
	if(val_wat>= 0 && val_wat <= 25){
		Drawable drawablered = getResources().getDrawable(R.drawable.red);
		pbWater.setProgressDrawable(drawablered);
	}else if (val_wat>= 26 && val_wat <= 75){
		Drawable drawableyellow = getResources().getDrawable(R.drawable.yellow);
		pbWater.setProgressDrawable(drawableyellow);
	}else{
		Drawable drawablegreen = getResources().getDrawable(R.drawable.green);
		pbWater.setProgressDrawable(drawablegreen);
	}
	
	new CountDownTimer(3000, 100) {

	     public void onTick(long millisUntilFinished) {
	    	 dval_wat = dval_wat + count_wat;
	    	 ivalTot_wat = (int) (dval_wat);
	    	 pbWater.setProgress(ivalTot_wat);
	     }

	     public void onFinish() {
	    	 pbWater.setProgress(val_wat);
	     }
	  }.start();
	
	double count_slp=val_slp/30.0;
	if(val_slp>= 0 && val_slp <= 25){
		Drawable drawablered = getResources().getDrawable(R.drawable.red);
		pbSleep.setProgressDrawable(drawablered);
	}else if (val_slp>= 26 && val_slp <= 75){
		Drawable drawableyellow = getResources().getDrawable(R.drawable.yellow);
		pbSleep.setProgressDrawable(drawableyellow);
	}else{
		Drawable drawablegreen = getResources().getDrawable(R.drawable.green);
		pbSleep.setProgressDrawable(drawablegreen);
	}
	
	new CountDownTimer(3000, 100) {

	     public void onTick(long millisUntilFinished) {
	    	 dval_slp = dval_slp + count_slp;
	    	 ivalTot_slp = (int) (dval_slp);
	    	 pbSleep.setProgress(ivalTot_slp);
	     }

	     public void onFinish() {
	    	 pbSleep.setProgress(val_slp);
	     }
	  }.start();
	}
	
	/**
	 * Renders the first profile record into the views. Almost all of the work, including
	 * ProgressBarView, the bar animation and the calorie meter, sits inside the check that both
	 * the weight and height strings are non-null. A record missing either shows only age, weight,
	 * height and name.
	 */
	public void CheckFeildStatus(){
		System.out.println("CheckFeildStatus");
		// Only the first record is used; the caller invokes this only when the list is non-empty.
		MyFriendClickProfileData accData = SIH_Constants.arrMyFriendClickProfileData_Instanc.get(0);
		if(accData!=null){
			
			tvAge.setText(""+accData.memberAge);
			
			
			System.out.println("accData.memberWeight" +accData.memberWeight);
			System.out.println("accData.memberDisplayName" +accData.memberDisplayName);
			tvWeight.setText("" +accData.memberWeight);
			tvHeight.setText("" +accData.memberHeight);
			tvDisplay.setText(""+accData.memberDisplayName);
			
			//Set BMI from actual weight and height
			String strWeight = accData.memberWeight ;
			String strHeight = accData.memberHeight;
			
			double weight = 0,height =0;
			
			if(strWeight!=null && strHeight!=null){
		
			  weight = Double.parseDouble(strWeight);
		 	  height = Double.parseDouble(strHeight);
			
			  // The BMI is computed only for non-negative values; otherwise bmi keeps whatever it
			  // held before.
			  if( weight>= 0 && height >= 0){
				 bmi = SIHPlusFormula.CalculateBMI (height, weight);
			  }
				
			System.out.println("bmi"+bmi);
						
			System.out.println("bmi"+bmi);
			
			 // marging is the BMI above 16 truncated to int, so 22.7 gives 6, and marginText is
			 // its label offset. At or below 16 they are pinned to 0 and 3. Above 40, marginText
			 // is -4 while marging keeps its earlier value.
			 if(bmi <= scaleStrat){
				 
				 marging = 0;
				 marginText = 3;
				
			 }else if(bmi > 16 && bmi <= 40){
				 
				  marging = (int) (bmi - 16);
				  marginText = marging;
				  
			 }else{
				 
				 marginText = -4;
			 }
			  
			 Log.v("prop", "prop3==>"+prop);
			 // Multiplying by 24 then dividing by 24 returns the same offset: 6 becomes 144 and
			 // then 6 again.
			 marging = percentileProgress * marging;
			 marging = marging/target;
			 
			 Log.v("marging==>", "marging=="+marging);
			 
			 Log.v("widtht1", "width=="+width);
				
				String strImage = accData.memberPhoto;
				
				
				// These two fields feed caloriesMeterViews, which runs at the end of this method.
				if( accData.memberWeight!=null)
				{
					weightActual = Double.parseDouble(accData.memberWeight);
				}
				if( accData.memberTargetWeight!=null){
					targetWeight = Double.parseDouble(accData.memberTargetWeight);
				}
				
				imageLoader.DisplayImage(strImage,imProfilePic);
				
				String member_since_date= accData.memberRegistrationDate;
				System.out.println("Date"+member_since_date);

				// The registration date is split on its dashes. The year precedes the first dash,
				// the month lies between the first and last dash, and the day follows the last
				// dash up to any T. A value shaped yyyy-MM-ddThh:mm:ss therefore yields three
				// numeric parts.
				String yy=member_since_date.substring(0, member_since_date.indexOf("-"));
				System.out.println("Date"+member_since_date);

				String mm=member_since_date.substring(member_since_date.indexOf("-")+1, member_since_date.lastIndexOf("-")); 

				String dd;
				if(member_since_date.contains("T"))
				{
					 dd=	member_since_date.substring(member_since_date.lastIndexOf("-")+1,member_since_date.indexOf("T"));
				}else
				{
					
					dd=	member_since_date.substring(member_since_date.lastIndexOf("-")+1);

				}
				
				System.out.println("mm"+mm);
				System.out.println("day"+dd);
				int mn=Integer.parseInt(mm); 
				 
				// Parsing the month number with MM and formatting it with MMM turns 3 into the
				// default locale's short month name, so the date shows as day/month-name/year. If
				// parsing fails, mt stays null.
				SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMM"); //the month abbreviated
				SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("MM"); //the month number

				String mt=null;
				try
				{  
					// month number to abbreviated month name
					mt = simpleDateformat.format(simpleDateformat1.parse(String.valueOf(mn)));
				}
				catch(ParseException e)
				{
					e.printStackTrace();
				}
				 
				                     
				Log.d("MMM",mt);
				
				tvDate.setText(dd+"/"+mt+"/"+yy);
				
				String member_gender=accData.memberGender;
				String strGender = null;
				// Only 0 or false, in any case, count as female; any other value, including null,
				// is shown as male.
				if(member_gender!=null && (member_gender.equalsIgnoreCase("0")||member_gender.equalsIgnoreCase("false")))
				{
					strGender="Female";
				}else{
					strGender="Male";

				}

				tvMale.setText(strGender);
				imTitle.setText(accData.memberDisplayName+" Profile");
				
				tvHeart.setText(accData.memberHealthScore);
				
				
				System.out.println("accData.memberTargetSteps" +accData.memberTargetSteps);
				tvSteps.setText("" +accData.memberTargetSteps);
				String strNumber=accData.memberTargetCalories;
				// Target calories are cut to one decimal without rounding: 1234.567 becomes
				// 1234.5.
				if(strNumber!=null && strNumber.contains("."))
				{
					int index = strNumber.indexOf(".");
					int hsIndex = index+2;
					strNumber = strNumber.substring(0, hsIndex);
				}
				tvCalBurnt.setText(strNumber);
				String strdistance = accData.memberTargetDistance;
				// A 0 is appended before cutting to two decimals, so a single decimal digit still
				// leaves room: 3.5 becomes 3.50 and 3.456 becomes 3.45.
				if(strdistance!=null && strdistance.contains("."))
				{
					strdistance = strdistance +"0";
					int index = strdistance.indexOf(".");
					int hsIndex = index+3;
					strdistance = strdistance.substring(0, hsIndex);
				}
				tvKilo.setText(strdistance);
				String strCaloriesConsumed = accData.memberTargetFood;
				tvCalCon.setText(""+strCaloriesConsumed);
				
				tvSlepp.setText("" +accData.memberTargetSleep);
				tvWater.setText(accData.memberTargetWaterIntake);
				tvKg.setText(accData.memberTargetWeight);
				
				tvStepsTot.setText(accData.memberTotalSteps+" "+getResources().getString(R.string.add_friends_widget_steps) );
				String strNumberCal=accData.memberTotalCaloriesBurned;
				// The burned total uses the same two-decimal cut, and the cut string is what gets
				// parsed for calDiff below.
				if(strNumberCal!=null && strNumberCal.contains("."))
				{
					strNumberCal = strNumberCal +"0";
					int type = strNumberCal.indexOf(".");

					strNumberCal = strNumberCal.substring(0, type+3);
				}
				
				tvCalBurntTot.setText(strNumberCal+"  "+"calories burned");
				
				String strnumberDist = accData.memberActualDistance;
				if(strnumberDist!=null && strnumberDist.contains("."))
				{
					strnumberDist = strnumberDist +"0";
					int disindex = strnumberDist.indexOf(".");

					strnumberDist = strnumberDist.substring(0, disindex+3);
				}
				
				tvKiloTot.setText(strnumberDist+"  "+"kilometers");
								
				tvCalConTot.setText(accData.memberCaloriesConsumed+"  "+"calories consumed");
				
				tvSleppTot.setText(accData.memberSleepTime+" "+getResources().getString(R.string.dashboard_hours_slept));
				
				double burnt = 0;
				double cons = 0;

				if(strNumberCal!=null)
				{
				 burnt = Double.parseDouble(strNumberCal);	
				}

				if(accData.memberCaloriesConsumed!=null)
				{
					cons = Double.parseDouble(accData.memberCaloriesConsumed);	
				}
							
							
				// Consumed minus burned, truncated toward zero. 1800 consumed against 2250.75
				// burned gives -450.75 and calDiff -450, which later shows on the meter's left
				// side as a yellow fill of 45.
				calDiff = (int)(cons-burnt);	
				
							
				tvCalDiff.setText(""+calDiff);
							
							

				double liters = 0;
				if(accData.memberWaterIntake!=null && accData.memberWaterIntake.length()>0)
				{
					// Water intake is divided by 1000 for display: 1500 shows as 1.5 followed by
					// the liters label.
					liters = (Double.parseDouble(accData.memberWaterIntake)/(double)1000);
				}
				
				
				tvWaterTot.setText(liters+" "+getResources().getString(R.string.dashboard_liters));
				
				double now = 0;
				double less = 0;

				if(accData.memberWeight!=null)
				{
					now = Double.parseDouble(accData.memberWeight);
				}

				if(accData.memberTargetWeight!=null)
				{
					less = Double.parseDouble(accData.memberTargetWeight);	
				}


				// Target minus current weight, cut to two decimals: a target of 70 and a current
				// weight of 75.5 give -5.5, shown as -5.50 KG to go.
				String value =  (less-now)+"";
				 
				if(value!=null && value.contains("."))
				{
					value = value +"0";
					int indexVal = value.indexOf(".");
					value = value.substring(0, indexVal+3);	
				}
				
				
				tvKgTot.setText(value+"  KG to go");

				imageLoader.DisplayImage(accData.memberBadgeImageURL, imBadge);
				tvBadge.setText(accData.memberBadgeLevel);
				
				System.out.println("accData.memberFrameSize" +accData.memberFrameSize);
				
				
				String frame_size=accData.memberFrameSize;
				String strSize="Small";
				
				// Frame sizes L and M, in any case, pick large and medium; anything else,
				// including null, shows small.
				if(frame_size!=null && frame_size.equalsIgnoreCase("L"))
				{
					strSize="Large";
					imFrame.setBackgroundResource(R.drawable.framesize_large_hover);

				}else
					if(frame_size!=null && frame_size.equalsIgnoreCase("M"))
					{
						strSize="Medium";
						imFrame.setBackgroundResource(R.drawable.framesize_med_hover);

					}else
						{
							strSize="Small";
							imFrame.setBackgroundResource(R.drawable.framesize_nor_hover);

						}
						
						tvFrame.setText(strSize);
						
						
			
				String strnationality = accData.memberNationalityId;
				// The nationality id must parse as an int within the nationality array's range,
				// since it is used as an index before the database lookup. The text shown comes
				// from GetCountriesDataName, not from the array.
				int mnationality = Integer.parseInt(strnationality);
					
				String strCountry = countries_array[mnationality];
				
				String country = GetCountriesDataName(""+strnationality);
				System.out.println("countrycountry"+country);

				tvCountry.setText(""+country);
				
				try {
					
							// The flag is read from the app's assets under flags/. If the file
							// cannot be opened, the stack trace is printed and the flag view is
							// left as it was.
							InputStream ims = getActivity().getAssets().open("flags/"+accData.memberFlagPath);
							System.out.println("imsimsimsims"+ims);
							// Load the Drawable from InputStream
							 Drawable drawable = Drawable.createFromStream(ims, null);
							imFlag.setScaleType(ImageView.ScaleType.FIT_XY);
							imFlag.setImageDrawable(drawable);
							ims.close();
							
						} catch (IOException e) {
							e.printStackTrace();
						}
				
				String strActiveLevel = accData.memberActivityLevel;
				// A missing activity level is treated as Level-1. Only Level-2 to Level-4, in any
				// case, pick other icons and labels.
				if(strActiveLevel==null)
				{
					strActiveLevel="Level-1";
				}
				
				if(strActiveLevel.equalsIgnoreCase("Level-4"))
				{
					imActivity.setBackgroundResource(R.drawable.activelevel_hover_4);
					tvActivity.setText(R.string.my_profile_frame_size_level_4);
				}else if(strActiveLevel.equalsIgnoreCase("Level-3"))
				{
					imActivity.setBackgroundResource(R.drawable.activelevel_hover_3);
					tvActivity.setText(R.string.my_profile_frame_size_level_3);
				}else if(strActiveLevel.equalsIgnoreCase("Level-2"))
				{
					imActivity.setBackgroundResource(R.drawable.activelevel_hover_2);
					tvActivity.setText(R.string.my_profile_frame_size_level_2);
				}else
				{
					imActivity.setBackgroundResource(R.drawable.activelevel_hover_1);
					tvActivity.setText(R.string.my_profile_frame_size_level_1);
				}
				
				// ProgressBarView must run first. It fills the val_* percentages and may zero them
				// or set calDiff to -1 for private sections, and the animation and the meter read
				// those fields.
				ProgressBarView(accData);
				startProgressAnimation();
				caloriesMeterViews(rootView);
				
					}
			}
		
	}
	
	public String GetCountriesDataName(String id)
	{
		// Opens the countries table for a single lookup by id and closes it before returning the
		// name.
		CountriesModelOperation cntr = new CountriesModelOperation(getActivity());
		cntr.open();
		String country = cntr.getCountriesDataName(id);
		cntr.close();
		return country;
	}
	
	public void GetFriendsDetails() {
		
		// Each call builds a fresh task, since an AsyncTask instance can be executed only once.
		getFriendsPublicWSCall public_Data_Instance = new getFriendsPublicWSCall();
		public_Data_Instance.execute();

	}
	/**
	 * Fetches the clicked friend's profile off the UI thread and renders it on completion, with a
	 * progress dialog shown meanwhile.
	 */
	public class getFriendsPublicWSCall extends AsyncTask<Void, Void, SoapObject> {

		/**
		 * The dialog is created with getActivity() when the task is constructed, so the task must
		 * be built while the fragment is attached.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected SoapObject doInBackground(Void... params) {

			// Runs on a background thread; the response is also kept in the soResponse field.
			soResponse = MyFriendClickProfile_WS.getFriendsClickProfileWSCall(
							SIH_Constants.MyFriendsClickedFriendId,strStartDay);
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject soResponse) {

			// The dialog is dismissed before the attachment check, so it does not stay on screen
			// when the fragment has been detached.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			/** Check whether fragment added to its activity or not */
			if (!isAdded()) {
				return;
			}
			// The shared list is cleared before parsing so records from a previously viewed
			// profile are not shown; with a null response it stays empty.
			SIH_Constants.arrMyFriendClickProfileData_Instanc.clear();

			if (soResponse != null) {

				MyFriendClickProfile_WS.ParseFriendsClickPublicResponse(soResponse);

			}
		
			// CheckFeildStatus reads element 0, so it is called only when the list has at least
			// one entry.
			if(SIH_Constants.arrMyFriendClickProfileData_Instanc!=null && SIH_Constants.arrMyFriendClickProfileData_Instanc.size()>0){
				CheckFeildStatus();
			}else{
				
				// With no record, the bars animate to whatever val_* values are already held,
				// which is 0 and red on a fresh fragment. The badge falls back to the launcher
				// icon.
				startProgressAnimation();
				imBadge.setBackgroundResource(R.drawable.ic_launch_icon);

			}

			String strFriendId = SIH_Constants.MyFriendsClickedFriendId;
			String strMemberId	= SIH_Constants.strMemberShipNumber;

			// hide "send message" when viewing one's own profile
			if(strFriendId!=null && strMemberId!=null)
			{
				if(strMemberId.equalsIgnoreCase(strFriendId))
				{
					llySenDMsg.setVisibility(View.GONE);
				}
			}



		}



		@Override
		protected void onPreExecute() {

			// Shows the wait message before the request starts; touching outside the dialog does
			// not dismiss it.
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}
	}
	
	
	/**
	 * Computes the BMI display and the seven 0–100 percentages from actual and target values. Each
	 * percentage is 0 when either side is zero and is capped at 100. It then applies the member's
	 * privacy flags, and its results go to fields read later by startProgressAnimation and
	 * calculateCaloriesMeter.
	 */
	public void ProgressBarView(MyFriendClickProfileData accData){
		
		/***************************** BMI Section Start */
		double weight = Double.parseDouble(accData.memberWeight);
		// Weight and height are parsed without a null check; CheckFeildStatus calls this only
		// after checking that both are non-null.
		double height = Double.parseDouble(accData.memberHeight);
		double bmi = 0;
	
		  if( weight>= 0 && height >= 0){
			 bmi = SIHPlusFormula.CalculateBMI (height, weight);
		  }
			
			Log.v("BMI Alex", "BMI-->"+bmi);
			System.out.println("bmi"+bmi);
			
			
			 // Unlike CheckFeildStatus, the offset here has no upper limit: a BMI of 45 gives 29.
			 if(bmi <= scaleStrat){
				 
				 marging = 0;
				
			 }else {
				 
				  marging = (int) (bmi - 16);  
			 }
			  
			 marging = percentileProgress * marging;
			 marging = marging/target;
			
				// The colour ranges meet at 18.0, where the later green check wins. Below 18 is
				// yellow, 18 up to 25 is green and above 25 is red.
				String bmi_result = (String.valueOf(df.format(bmi)));
			 	bmi_level.setText(bmi_result);
			 	Log.e("Alex 1", "BMI==>"+bmi);
				if(bmi<16.0){
					bmi_level.setTextColor(Color.YELLOW);
				}
				if(bmi>=16.0 && bmi<=18.0){
					bmi_level.setTextColor(Color.YELLOW);
				}
				if(bmi>=18.0 && bmi<=25.0){
					bmi_level.setTextColor(Color.GREEN);
				}
				if(bmi>25.0){
					bmi_level.setTextColor(Color.RED);
				}									
			 
			 Log.v("marging==>", "marging=="+marging);
			 Log.v("widtht1", "width=="+width);
	    /***************************** BMI Section End */
			
			System.out.println("CheckFeildStatus::Progressbar");

			String strMst = accData.memberTotalSteps;
			String strtstep = accData.memberTargetSteps;
			System.out.println("accData.memberTotalSteps" +accData.memberTotalSteps);
			System.out.println("accData.memberTargetSteps" +accData.memberTargetSteps);
			// Steps percentage: 7500 of a 10000 target gives 75, and 12000 gives 120, capped to
			// 100.
			int cont_Val = strMst!=null?(int)Double.parseDouble(strMst):0;
			int mst = strtstep!=null?(int)Double.parseDouble(strtstep):0;
			//Progressbar
			if(cont_Val == 0 || mst == 0 )
			val_steps = 0;
			else
			val_steps = (int)(((double)cont_Val/mst) * 100);
			if(val_steps>100)
			{
				val_steps = 100;
			}
			
			System.out.println("CheckFeildStatus::Progressbar:val_steps"+val_steps);
			
			//-----------------------------------------------------------
			
			String strCals = accData.memberTotalCaloriesBurned;
			// Decimals are stripped as text before parsing, so 2250.75 burned against a 2000.9
			// target becomes 2250 of 2000, which is 112, capped at 100.
			if(strCals!=null && strCals.contains("."))
			{
				strCals = strCals.substring(0, strCals.indexOf("."));
			}
			String strCalstot = accData.memberTargetCalories;
			if(strCalstot!=null && strCalstot.contains("."))
			{
				strCalstot = strCalstot.substring(0, strCalstot.indexOf("."));
			}
			
			int str_cals = strCals!=null?(int)Double.parseDouble(strCals):0;
			int str_calstot = strCalstot!=null?(int)Double.parseDouble(strCalstot):0;
			
			// for calories meter
			calBurn_in_out = str_cals;
			
			//Progressbar
			if(str_cals == 0 || str_calstot == 0 )
			val_calor = 0;
			else
			val_calor =(int) (((str_cals*1.0)/(str_calstot*1.0))* 100);
			if(val_calor>100)
			{
				val_calor = 100;
			}
			
			System.out.println("CheckFeildStatus::Progressbar:val_calor"+val_calor);
			
			
			//-----------------------------------------------------------
			
			String strDist = accData.memberActualDistance;
			String strDiststot = accData.memberTargetDistance;
			// Distance keeps its decimals: 3.5 of 5.0 km gives 70.
			double dst = strDist!=null?Double.parseDouble(strDist):0;
			double dtst = strDiststot!=null?Double.parseDouble(strDiststot):0;
			
		
			//Progressbar
			if(dst == 0 || dtst == 0 )
			val_kilo = 0;
			else
			val_kilo =(int) (((dst)/(dtst)) * 100);
			if(val_kilo>100)
			{
				val_kilo = 100;
			}
			
			System.out.println("CheckFeildStatus::Progressbar:val_kilo"+val_kilo);
			//-----------------------------------------------------------
			
			String strCont = accData.memberCaloriesConsumed;
			String strCalstotTarget = accData.memberTargetFood;
			// Consumed calories, truncated to int, also feed the in/out caption.
			double strCont_val = strCont!=null?Double.parseDouble(strCont):0;
			double strCalstotTarget_Val = strCalstotTarget!=null?Double.parseDouble(strCalstotTarget):0;
			
			// for calories meter
			calCon_in_out = (int) strCont_val;
			
			//Progressbar
			if(strCont_val == 0 || strCalstotTarget_Val == 0 )
			val_cal_cos = 0;
			else
			val_cal_cos =(int) (((strCont_val)/(strCalstotTarget_Val)) * 100);
			if(val_cal_cos>100)
			{
				val_cal_cos = 100;
			}
			
			System.out.println("CheckFeildStatus::Progressbar:val_cal_cos"+val_cal_cos);
			//------------------------------------------------------------
			
			String strCWeitotMeasurementDate = accData.memberWeight;
			// The current weight is dereferenced directly, relying on the non-null check in
			// CheckFeildStatus. Its decimals are dropped, so 75.8 against a target of 70 gives
			// 107, capped at 100, while 65 gives 92.
			if(strCWeitotMeasurementDate.contains("."))
					{
				strCWeitotMeasurementDate = strCWeitotMeasurementDate.substring(0, strCWeitotMeasurementDate.indexOf("."));
					}
			String strTWeitotMeasurementDate = accData.memberTargetWeight;
			double strCWeitotMeasurementDate_Val = strCWeitotMeasurementDate!=null?Double.parseDouble(strCWeitotMeasurementDate):0;
			double strTWeitotMeasurementDate_Val = strTWeitotMeasurementDate!=null?Double.parseDouble(strTWeitotMeasurementDate):0;
			
			//Progressbar
			if(strCWeitotMeasurementDate_Val == 0 || strTWeitotMeasurementDate_Val == 0 )
			val_wei = 0;
			else
			val_wei =(int) (((strCWeitotMeasurementDate_Val)/(strTWeitotMeasurementDate_Val)) * 100);
			if(val_wei>100)
			{
				val_wei = 100;
			}
			
			System.out.println("CheckFeildStatus::Progressbar:val_wei"+val_wei);
			//------------------------------------------------------------
			
			String strWaterInt = accData.memberWaterIntake;
			String strTWaterInt = accData.memberTargetWaterIntake;
			// Intake is divided by 1000 before it is compared with the undivided target: 2000
			// against a target of 3 gives 66.
			double Wat_val = strWaterInt!=null?Double.parseDouble(strWaterInt)/(double)1000:0.0;
			double TWat_val = strTWaterInt!=null?Double.parseDouble(strTWaterInt):0;
			
			//Progressbar
			if(Wat_val == 0 || TWat_val == 0 )
			val_wat = 0;
			else
			val_wat =(int) (((Wat_val)/(TWat_val)) * 100);
			if(val_wat>100)
			{
				val_wat = 100;
			}
			
			System.out.println("CheckFeildStatus::Progressbar:val_wat"+val_wat);
			//------------------------------------------------------------
			
			String strSlepp = accData.memberSleepTime;
			String strTSlepp = accData.memberTargetSleep;
			
			// Sleep: 6 of a target of 8 gives 75.
			double strSlepp_val = strSlepp!=null?Double.parseDouble(strSlepp):0;
			double strTSlepp_val = strTSlepp!=null?Double.parseDouble(strTSlepp):0;
			
			//Progressbar
			if(strSlepp_val == 0 || strTSlepp_val == 0 )
			val_slp = 0;
			else
			val_slp =(int) (((strSlepp_val)/(strTSlepp_val)) * 100);
			if(val_slp>100)
			{
				val_slp = 100;
			}
			
			System.out.println("CheckFeildStatus::Progressbar:val_slp"+val_slp);
			
			// The caption gives consumed first, then burned, both as whole numbers.
			tvCalInOut.setText("Calories "+calCon_in_out+" In v/s "+calBurn_in_out+" out");
			
/***** Privacy Setting  *****/
			
			if(accData.memPrefAge!=null){
			// The privacy flags are checked only when the age flag is present, and the other flags
			// are then dereferenced directly, so they must all be non-null together. A flag of 1
			// hides that section.
			if(accData.memPrefAge.equalsIgnoreCase("1"))
			{
				
				tvAge.setText("Private");
				tvAgeTitle.setVisibility(View.INVISIBLE);
				
			}
			if(accData.memPrefWeight.equalsIgnoreCase("1"))
			{
				tvWeight.setText("Private");
				tvWeightTitle.setVisibility(View.INVISIBLE);
			}
			if(accData.memPrefHeight.equalsIgnoreCase("1"))
			{
				
				tvHeight.setText("Private");
				tvHeightTitle.setVisibility(View.INVISIBLE);
			}
			if(accData.memPrefDOB.equalsIgnoreCase("1"))
			{
				tvDate.setText("Private");
			}
			if(accData.memPrefGender.equalsIgnoreCase("1"))
			{
				tvMale.setText("Private");
			}
			if(accData.memPrefResidenceCountry.equalsIgnoreCase("1"))
			{
				tvCountry.setText("Private");
				
			}
			if(accData.memPrefActivityLevel.equalsIgnoreCase("1"))
			{
				tvActivity.setText("Private");
				imActivity.setVisibility(View.GONE);
			}
			if(accData.memPrefFrameSize.equalsIgnoreCase("1"))
			{
				tvFrame.setText("Private");
				imFrame.setVisibility(View.GONE);
			}
			if(accData.memPrefDashBoardCalInOut.equalsIgnoreCase("1"))
			{
				tvCalDiff.setVisibility(View.INVISIBLE);
				tvCalInOut.setText("Private");
				// Setting -1 overrides the real difference: -1/10 truncates to 0, so the meter
				// shows an empty left bar in green.
				calDiff = -1;
			}
			if(accData.memPrefDashBoardSteps.equalsIgnoreCase("1"))
			{
				tvSteps.setVisibility(View.INVISIBLE);
				tvStepsTot.setText("Private");
				// Zeroing the percentage takes effect because startProgressAnimation runs after
				// this method, so the bar animates to 0 in red. The food, weight, water and sleep
				// flags below do the same for their bars.
				val_steps = 0;
			}
			if(accData.memPrefDashBoardFood.equalsIgnoreCase("1"))
			{
				tvCalCon.setVisibility(View.INVISIBLE);
				tvCalConTot.setText("Private");
				val_cal_cos = 0;
			}
			if(accData.memPrefDashBoardWeight.equalsIgnoreCase("1"))
			{
				tvKg.setVisibility(View.INVISIBLE);
				tvKgTot.setText("Private");
				val_wei = 0;
			}
			if(accData.memPrefDashBoardWater.equalsIgnoreCase("1"))
			{
				tvWater.setVisibility(View.INVISIBLE);
				tvWaterTot.setText("Private");
				val_wat = 0;
			}
			if(accData.memPrefDashBoardSleep.equalsIgnoreCase("1"))
			{
				tvSlepp.setVisibility(View.INVISIBLE);
				tvSleppTot.setText("Private");
				val_slp = 0;
			}
		  }
	}
}
