/*
 * Shows the signed-in member's public profile and animates seven progress bars. onCreateView
 * inflates the layout and reads one AccountSetupModel record through AuthenticateMemberDBModel
 * (open, read, close). It copies that record's fields into text views, then sets the title and
 * hides several icons in the action bar's shared custom view. Last, it calls
 * startProgressAnimation, which colours each bar by its fixed target and starts one CountDownTimer
 * per bar. The timers are kept in progressTimers so that onDestroyView can cancel them before the
 * retained instance gets a new view.
 */
package com.velvalio.actionbar.prfle;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.zentezo.sih.acntsetp.AccountSetupModel;
import com.zentezo.sih.db.operation.AuthenticateMemberDBModel;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

/**
 * The instance outlives its views because it is retained, so every view field is looked up again
 * in each onCreateView call.
 */
public class MyProfilePublicView extends Fragment {
	TextView imTitle;
	ImageView imPlus,imShare,imDelete, imEdit;
	RelativeLayout imNoti;
	/**
	 * Assigned in onCreateView and written by the timer callbacks, so they must be set before
	 * startProgressAnimation runs.
	 */
	private ProgressBar pbWater,pbSleep,pbKilo, pbWeight,pbSteps,pbCalories,pbCalCosumed;

	/**
	 * These running totals are fields and start at 0 only for a new instance. With the instance
	 * retained, startProgressAnimation resets them and onDestroyView cancels the running timers.
	 */
	double dval_steps,dval_calor,dval_kilo,dval_cal_cos,dval_wei,dval_wat,dval_slp;
	int ivalTot_steps,ivalTot_calor,ivalTot_kilo,ivalTot_cal_cos,ivalTot_wei,ivalTot_wat,ivalTot_slp;
	/**
	 * Holds every timer started by startProgressAnimation, seven per call, so that all of them can
	 * be cancelled together.
	 */
	private final List<CountDownTimer> progressTimers = new ArrayList<CountDownTimer>();

	private RelativeLayout me_relativelayout,my_frnd_relativelayout,public_relativelayout;
	public int FRAMENT_ME = 0, FRAGMENT_FRIENDS = 1,FRAGMENT_PUBLIC = 2;
	public int CURRENT_FRAGMENT = 0;
	View rootView;
	Fragment fragment = null;
	TextView tvDisplay,tvDate,tvMale,tvCountry,tvAge,tvHeight,tvWeight;
	AccountSetupModel accData;
	AuthenticateMemberDBModel dbOject;
	
	/**
	 * Takes no arguments and sets no Bundle, because all displayed data is read from the database
	 * in onCreateView.
	 */
	public static Fragment newInstance() {
		MyProfilePublicView fragment = new MyProfilePublicView();
		return fragment;
	}

	/**
	 * The framework needs a public no-argument constructor to re-create the fragment.
	 */
	public MyProfilePublicView() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so the fields survive and only
		// onCreateView runs again with a fresh view.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public void onDestroyView() {
		// The timers write into the shared running-total fields and the old progress bars. If they
		// were left running, they would keep adding to totals that the next startProgressAnimation
		// resets, and the new bars would overshoot early.
		for (CountDownTimer timer : progressTimers) {
			timer.cancel();
		}
		// Cleared so that the list does not keep dead timers across repeated view creation.
		progressTimers.clear();
		super.onDestroyView();
	}
	
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			rootView = inflater.inflate(R.layout.fragment_mem_prfle_publicview, container, false);
			
			dbOject = new AuthenticateMemberDBModel(getActivity());
			
			tvAge = (TextView)rootView.findViewById(R.id.age_public_profile);
			tvHeight = (TextView)rootView.findViewById(R.id.height_public_profile);
			tvWeight = (TextView)rootView.findViewById(R.id.weight_public_profile);
			
			// The record must be read between open and close; accData is used for the rest of the
			// method after the connection is closed.
			dbOject.open();
			accData = dbOject.getAuthmemberData();
			dbOject.close();
	        tvDisplay=(TextView)rootView.findViewById(R.id.member_name_profile_public);
	        // The empty-string prefix turns the value into text; a null value shows as the word
	        // "null".
	        tvDisplay.setText(""+accData.getDisplayname())	;
	        
	        tvDate=(TextView)rootView.findViewById(R.id.member_since_date_profile_public);
			// This view displays the date of birth from accData.
			tvDate.setText(""+accData.getDateOfBirth());

			tvMale=(TextView)rootView.findViewById(R.id.member_gender_profile_public);
			tvMale.setText(""+accData.getGender());
			
			tvCountry=(TextView)rootView
			.findViewById(R.id.name_of_cntry_profile_public);
			
			System.out.println("hiiii");
			System.out.println("geee"+accData.getAge());
			System.out.println("hiiii"+accData.getWeight());
			tvAge.setText(""+accData.getAge());
			tvWeight.setText(accData.getWeight());
			tvHeight.setText(accData.getHeight());
			// The action bar view is reached through the static SIH_Constants.ActionBarInstance,
			// so these changes alter the bar the whole activity shares, not just this fragment's
			// layout.
			imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
			imTitle.setText(accData.getDisplayname());
			imDelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
			imDelete.setVisibility(View.GONE);
			imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
			imPlus.setVisibility(View.GONE);
			imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
			imShare.setVisibility(View.GONE);
			imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
			imNoti.setVisibility(View.GONE);
			imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
			imEdit.setVisibility(View.GONE);
			imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
			imPlus.setVisibility(View.GONE);
			
			// All seven bars must be found before startProgressAnimation, which sets their
			// drawables and hands them to the timers.
			pbSteps =(ProgressBar)rootView.findViewById(R.id.steps_pb_dashboard);
			pbCalories =(ProgressBar)rootView.findViewById(R.id.calories_pb_dashboard);
			pbKilo =(ProgressBar)rootView.findViewById(R.id.kilo_pb_dashboard);
			pbCalCosumed=(ProgressBar)rootView.findViewById(R.id.calories_cosum_pb_dashboard);
			pbWeight =(ProgressBar)rootView.findViewById(R.id.weight_pb_dashboard);
			pbWater=(ProgressBar)rootView.findViewById(R.id.water_pb_dashboard);
			pbSleep=(ProgressBar)rootView.findViewById(R.id.sleep_pb_dashboard);

			startProgressAnimation();
			return rootView;
		}
	 
	 
	 /**
	  * Fixed target values for the seven bars. Each one picks that bar's colour band and is
	  * divided by 30 to get the amount added per tick.
	  */
	 int val_steps =60;
		int val_calor =70;
		int val_kilo =85;
		int val_cal_cos =15;
		int val_wei =95;
		int val_wat =45;
		int val_slp =65;
		
		/**
		 * Every bar follows the same pattern. Its target chooses a red, yellow or green drawable,
		 * and then a 3000 ms timer that ticks every 100 ms adds about a thirtieth of the target to
		 * a double total per tick. The truncated total is shown on each tick, and onFinish jumps
		 * to the exact target.
		 */
		private void startProgressAnimation(){  
			  
			    // Resets the shared totals so that a repeated call on the retained instance starts
			    // each bar from zero rather than from the last run's end.
			    dval_steps=dval_calor=dval_kilo=dval_cal_cos=dval_wei=dval_wat=dval_slp=0;
			    // For steps, 60 / 30.0 gives 2.0 per tick. The 30.0 keeps the division in floating
			    // point, because integer 60 / 30 would be fine here but 15 / 30 would give 0.
			    double count=val_steps/30.0;
			        // Bands are 0–25 red, 26–75 yellow and the rest green. For steps, 60 falls in
			        // 26–75, so the bar gets the yellow drawable.
			        if(val_steps>=0 && val_steps<=25)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.red);
			            pbSteps.setProgressDrawable(drawable);
			        }
			        
			        else if(val_steps>=26 && val_steps<=75)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.yellow);
			            pbSteps.setProgressDrawable(drawable);
			        }
			        
			        else 
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.green);
			            pbSteps.setProgressDrawable(drawable);
			        }
			        
			    // CountDownTimer may skip a tick near the end when less than one interval remains.
			    // Because of that, the running total can stop short of the target.
			    progressTimers.add(new CountDownTimer(3000, 100) {        
			        @Override
			        public void onTick(long millisUntilFinished) {
			        	System.out.println("hi acme");
			        	// The total is kept as a double and truncated only for display, so
			        	// fractional steps are not lost between ticks.
			        	dval_steps+=count;
		                ivalTot_steps =(int)dval_steps;
		                pbSteps.setProgress(ivalTot_steps);
			        }
			        @Override
			        public void onFinish() {
			        	System.out.println("hi robin");
			        	dval_steps+=count;
		                ivalTot_steps =(int)dval_steps;
		                  // Sets the exact target, so the bar ends at 60 even if ticks were
		                  // missed.
		                  pbSteps.setProgress(val_steps);
			        }
			    }.start());
			    
			    // For calories, 70 / 30.0 is about 2.33 per tick, and 70 falls in the yellow band.
			    double count_calor=val_calor/30.0;
			    System.out.println("count_calor" + count_calor);
			        if(val_calor>=0 && val_calor<=25)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.red);
			            pbCalories.setProgressDrawable(drawable);
			        }
			        
			        else if(val_calor>=26 && val_calor<=75)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.yellow);
			            pbCalories.setProgressDrawable(drawable);
			        }
			        
			        else 
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.green);
			            pbCalories.setProgressDrawable(drawable);
			        }
			        
			    progressTimers.add(new CountDownTimer(3000, 100) {        // 3 seconds countdowntimer  
			        @Override
			        public void onTick(long millisUntilFinished ) {
			        	dval_calor+=count_calor;
		                ivalTot_calor=(int)dval_calor;
		                System.out.println("ivalTot_calor" + ivalTot_calor);
		                pbCalories.setProgress(ivalTot_calor);
			        }
			        @Override
			        public void onFinish() {
			        	 // Ends on exactly 70 whatever fraction the ticks reached.
			        	 pbCalories.setProgress(val_calor);
			        }
			    }.start());
			    
			    // For kilo, 85 / 30.0 is about 2.83 per tick, and 85 is above 75, so the bar is
			    // green.
			    double count_kilo=val_kilo/30.0;
			    System.out.println("count_kilo" + count_kilo);
			        if(val_kilo>=0 && val_kilo<=25)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.red);
			            pbKilo.setProgressDrawable(drawable);
			        }
			        
			        else if(val_kilo>=26 && val_kilo<=75)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.yellow);
			            pbKilo.setProgressDrawable(drawable);
			        }
			        
			        else 
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.green);
			            pbKilo.setProgressDrawable(drawable);
			        }
			        
			    progressTimers.add(new CountDownTimer(3000, 100) {        // 3 seconds countdowntimer  
			        @Override
			        public void onTick(long millisUntilFinished ) {
			        	dval_kilo+=count_kilo;
		                ivalTot_kilo=(int)dval_kilo;
		                pbKilo.setProgress(ivalTot_kilo);
			        }
			        @Override
			        public void onFinish() {
			        	pbKilo.setProgress(val_kilo);
			        }
			    }.start());
			    
			    // For calories consumed, 15 / 30.0 is 0.5 per tick, and 15 is at most 25, so the
			    // bar is red.
			    double count_cal_cos=val_cal_cos/30.0;
			    System.out.println("count_cal_cos" + count_cal_cos);
			        if(val_cal_cos>=0 && val_cal_cos<=25)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.red);
			            pbCalCosumed.setProgressDrawable(drawable);
			        }
			        
			        else if(val_cal_cos>=26 && val_cal_cos<=75)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.yellow);
			            pbCalCosumed.setProgressDrawable(drawable);
			        }
			        
			        else 
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.green);
			            pbCalCosumed.setProgressDrawable(drawable);
			        }
			        
			    progressTimers.add(new CountDownTimer(3000, 100) {        // 3 seconds countdowntimer  
			        @Override
			        public void onTick(long millisUntilFinished ) {
			        	// With 0.5 per tick, the totals 0.5, 1.0 and 1.5 show as 0, 1 and 1. The
			        	// bar rises by one every second tick.
			        	dval_cal_cos+=count_cal_cos;
		                ivalTot_cal_cos=(int)dval_cal_cos;
		                pbCalCosumed.setProgress(ivalTot_cal_cos);
			        }
			        @Override
			        public void onFinish() {
			        	pbCalCosumed.setProgress(val_cal_cos);
			        }
			    }.start());
			    
			    // For weight, 95 / 30.0 is about 3.17 per tick, which is in the green band.
			    double count_Wei=val_wei/30.0;
			    System.out.println("count_Wei" + count_Wei);
			        if(val_wei>=0 && val_wei<=25)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.red);
			            pbWeight.setProgressDrawable(drawable);
			        }
			        
			        else if(val_wei>=26 && val_wei<=75)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.yellow);
			            pbWeight.setProgressDrawable(drawable);
			        }
			        
			        else 
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.green);
			            pbWeight.setProgressDrawable(drawable);
			        }
			        
			    progressTimers.add(new CountDownTimer(3000, 100) {        // 3 seconds countdowntimer  
			        @Override
			        public void onTick(long millisUntilFinished ) {
			        	dval_wei+=count_Wei;
		                ivalTot_wei=(int)dval_wei;
			        	pbWeight.setProgress(ivalTot_wei);
			        }
			        @Override
			        public void onFinish() {
			        	pbWeight.setProgress(val_wei);
			        }
			    }.start());
			    
			    // For water, 45 / 30.0 is 1.5 per tick, which is in the yellow band.
			    double count_wat=val_wat/30.0;
			    System.out.println("count_wat" + count_wat);
			        if(val_wat>=0 && val_wat<=25)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.red);
			            pbWater.setProgressDrawable(drawable);
			        }
			        
			        else if(val_wat>=26 && val_wat<=75)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.yellow);
			            pbWater.setProgressDrawable(drawable);
			        }
			        
			        else 
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.green);
			            pbWater.setProgressDrawable(drawable);
			        }
			        
			    progressTimers.add(new CountDownTimer(3000, 100) {        // 3 seconds countdowntimer  
			        @Override
			        public void onTick(long millisUntilFinished ) {
			            dval_wat+=count_wat;
			            ivalTot_wat=(int)dval_wat;
			        	pbWater.setProgress(ivalTot_wat);
			        }
			        @Override
			        public void onFinish() {
			        	pbWater.setProgress(val_wat);
			        }
			    }.start());
			        
			   // For sleep, 65 / 30.0 is about 2.17 per tick, which is in the yellow band.
			   double count_slp=val_slp/30.0;
			   System.out.println("count_slp" + count_slp);
			        if(val_slp>=0 && val_slp<=25)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.red);
			            pbSleep.setProgressDrawable(drawable);
			        }
			        
			        else if(val_slp>=26 && val_slp<=75)
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.yellow);
			            pbSleep.setProgressDrawable(drawable);
			        }
			        
			        else 
			        {
			            Drawable drawable = getResources().getDrawable(R.drawable.green);
			            pbSleep.setProgressDrawable(drawable);
			        }
			        
			    progressTimers.add(new CountDownTimer(3000, 100) {        // 3 seconds countdowntimer  
			        @Override
			        public void onTick(long millisUntilFinished ) {
			        	dval_slp+=count_slp;
			        	ivalTot_slp=(int)dval_slp;
			        	pbSleep.setProgress(ivalTot_slp);
			        }
			        @Override
			        public void onFinish() {
			        	// The last bar also ends on its exact target when its timer finishes.
			        	pbSleep.setProgress(val_slp);
			        }
			    }.start());
			}	
}
