/*
 * Shows the day's dashboard targets in editable form and saves the user's changes. onCreateView
 * binds every view and reads today's target rows and the signed-in member from the local database.
 * It fills the edit fields and labels from them, then draws two step rings, seven small progress
 * bars and a split calorie meter from SIH_Constants.arrEditProgressDashBoardData_Instanc. The
 * action-bar check icon checks steps, weight and sleep, then writes the targets to the target
 * table and the target weight to the member table. On WiFi it then uploads through
 * editDBValuesWSCall; otherwise it goes straight back to DashBoard. State moves between screens
 * through static fields of SIH_Constants, which this fragment reads and appends to.
 */
package com.velvalio.actionbar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.DashboardValues;
import com.zentezo.model.LoginUserData;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.AuthenticateMemberDBModel;
import com.zentezo.sih.db.operation.DashBoardDatabaseOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.ImageLoader;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.EditDashBoardWS_Call;
import com.elvidor.stepintohealth.R;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Most methods here write to views that onCreateView binds, so they assume onCreateView has
 * already run for this instance.
 */
public class EditDashboard extends Fragment {
	private ProgressBar pbSteps,pbCalories,pbKilo,pbCalCosumed,pbSleep
	                   ,pbWater,pbWeight;
	private TextView tvSteps,tvWidgetSteps,tvDistance,tvCalInOut,etCalInOut;
	private TextView tvCalConsumed,tvSleep,tvWater,tvWeight,username;
	private TextView tvWidgetFriend;
	private TextView health_score_tv;
	private TextView etDistance,etCalBurned,etCalConsumed;
	/**
	 * calChangingDate is moved back one day in onCreateView, and its year, month name and day are
	 * shown in calenderText; cuurentDate is only set to the current time there.
	 */
	java.util.Calendar cuurentDate,calChangingDate;
	private Calendar cal;
	private HoloCircularProgressBar progressbar_today_my,progressbar_today_frnd;
	private ObjectAnimator mProgressBarAnimator_my,mProgressBarAnimator_frnd;
	private EditText etSteps,etSleep,etWater,etWeight;
	private ImageView imPlus,imEdit,imShare,imStepsMinus,imStepsPlus;
	RelativeLayout imNoti;
	TextView imTitle;
	private ImageView imSleepMinus,imSleepPlus,imWaterMinus,imWaterPlus;
	private ImageView imWeightMinus,imWeightPlus;
	private TextView calBurned;
	private View rootView;
	/**
	 * Copies of seven progress values taken from
	 * SIH_Constants.arrEditProgressDashBoardData_Instanc by startDashBoardTargetProgressAnimation;
	 * each value is also used directly as its bar's progress.
	 */
	int val_steps,val_cal_cos,val_calor,val_kilo,val_slp,val_wat,val_wei;
	private ImageView profilePic;
	private ImageLoader imageLoader;
	private Fragment fragment;
	/**
	 * Both flags are set true in onCreateView and onResume. animateMY and animateFrnd each clear
	 * one of them after the first full-ring pass, and that is what moves animate from its intro
	 * branch to the real values.
	 */
	private boolean isFirstLaunch1,isFirstLaunch2;
	ImageView connecStatus;
	private static final String  TAG = "EDIT DASHBOARD";
	public static final String  EditFlag = "";
	private DashBoardDatabaseOperation dbDataOps;
	/**
	 * Set as yyyy-MM-dd by setCurrentDateOnView and sent with the membership number by
	 * editDBValuesWSCall.
	 */
	private String Selected_Date;
	 /**
	  * onCreateView stores yesterday here with Calendar's zero-based month, while
	  * setCurrentDateOnView stores today with a one-based month.
	  */
	 private int iYear;
	    private int iMonth;
	    private int iDay;
	    int val_cal_in_out ;
	    private TextView calenderText;
		/**
		 * Raw reply from the web service, written by editDBValuesWSCall.doInBackground on the
		 * worker thread.
		 */
		private String soResponse;
    	private int memberShipNumber; 
    	private ProgressBar progressBar_cal_meter_left,progressBar_cal_meter_rght;
		/**
		 * mActualWt and mTargetWt come from the member record in onCreateView, and
		 * caloriesMeterViews compares them to pick the calorie scale. tempWt only keeps their
		 * whole-number difference for logging.
		 */
		private double mActualWt,mTargetWt,tempWt;
		/**
		 * Filled from the member's gender, height, weight and frame size in onCreateView. It stays
		 * 0 when no target row was read, and then only a weight of exactly 0 falls inside the edit
		 * listener's accepted range.
		 */
		private double idealWt=0;
		private AuthenticateMemberDBModel authMemberDBModel;
		private TextView my_target_calr_hundredper_plus,my_target_calr_fiftyper_plus, 
		my_target_calr,my_target_calr_fiftyper_minus,my_target_calr_hundredper_minus;
		private TextView CalTarVal,CalTarfiftyVal,CalTarhundredVal
		,CalTarFiftyMinusVal,CalTarHundredMinusVal,idealWeightMsg;
	
	/**
	 * Drives both HoloCircularProgressBar rings from the shared progress values, which are
	 * percentages. While both first-launch flags are set, it fills the own ring, and the friend
	 * ring when valSteps is above 0, to 1 with zero duration. Their end listeners clear a flag and
	 * call back in, and the second entry takes the else branch and animates the real fraction.
	 */
	private void animate(boolean showSteps) {

		int valSteps;
		int valFriendsStepsHoloProgress;
		// Both values are read fresh on every call, so a later call picks up any change made to
		// the shared instance in between.
		valSteps = SIH_Constants. arrEditProgressDashBoardData_Instanc.valSteps;
		valFriendsStepsHoloProgress = SIH_Constants.arrEditProgressDashBoardData_Instanc.valFriendsStepsHoloProgress;
		Log.e(TAG, " Progress Bar ::::::::::"+SIH_Constants.arrEditProgressDashBoardData_Instanc.valSteps);
		try {
			
			// Each end listener clears its own flag before it calls animate again, so this
			// both-true test fails on re-entry and the intro pass cannot loop.
			if(isFirstLaunch1 && isFirstLaunch2){
				animateMY(1f, 0);
				if(valSteps>0)
					animateFrnd(1f, 0);
			}else{
			// user step progress
			double valStepsin=valSteps/100.0;
			// Percent becomes the ring's 0 to 1 fraction: a stored 45 gives 0.45, and 130 gives
			// 1.3.
			double valFriendsStepsHoloProgressin=valFriendsStepsHoloProgress/100.0;
			
			float valStepsin_flt=(float)valStepsin;
			float valFriendsStepsHoloProgressin_flt=(float)valFriendsStepsHoloProgressin;

				Log.i(TAG, "float "+valStepsin+" "+valStepsin_flt);
				Log.i(TAG, "float 1 "+valFriendsStepsHoloProgressin+" "+valFriendsStepsHoloProgressin_flt);
			
				// Only one ring is redrawn per call. true redraws the user's ring and false
				// redraws the friend ring, matching the callers in animateMY and animateFrnd.
				if (showSteps) {
					animateMY(valStepsin_flt, 0);
					setColor(valStepsin, progressbar_today_my);
				} else {
					animateFrnd(valFriendsStepsHoloProgressin_flt, 0);
					setColor(valFriendsStepsHoloProgressin, progressbar_today_frnd);
				}
			  }
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a new animator on the friend ring's "progress" property each call and replaces
	 * mProgressBarAnimator_frnd, so the end listener below acts on the newest animator. A duration
	 * of 0 makes the ring jump straight to progress.
	 */
	private void animateFrnd(final float progress, final int duration){
		
		mProgressBarAnimator_frnd = ObjectAnimator.ofFloat(progressbar_today_frnd, "progress", progress);
		mProgressBarAnimator_frnd.setDuration(duration);
		
		mProgressBarAnimator_frnd.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(final Animator animation) {
			}
			@Override
			public void onAnimationEnd(final Animator animation) {
				// Pins the ring to the requested end value in case the last update frame stopped
				// short of it.
				progressbar_today_frnd.setProgress(progress);
				// Only this listener clears isFirstLaunch2; the follow-up animate(false) redraws
				// the friend ring with its stored value.
				if(isFirstLaunch2){
					isFirstLaunch2 = false;
					progressbar_today_frnd.setProgress(0);
					mProgressBarAnimator_frnd.reverse();
					
					mProgressBarAnimator_frnd.setStartDelay(3000);
					
					animate(false);
				}
			}
			@Override
			public void onAnimationRepeat(final Animator animation) {
				progressbar_today_frnd.setProgress(0);
			}
			@Override
			public void onAnimationStart(final Animator animation) {
				// Every run starts the ring from empty, so it grows up to the target rather than
				// from the previous value.
				progressbar_today_frnd.setProgress(0);
			}
		});
		mProgressBarAnimator_frnd.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator valueAnimator) {
				float progress = (Float) valueAnimator.getAnimatedValue();
				// Mirrors each animated value onto the ring; the progress property given to
				// ofFloat targets the same setter.
				progressbar_today_frnd.setProgress(progress);
			}
		});
		mProgressBarAnimator_frnd.start();
	}
	
	/**
	 * Same pattern as animateFrnd for the user's own ring, held in mProgressBarAnimator_my.
	 */
	private void animateMY(final float progress, final int duration){
		mProgressBarAnimator_my = ObjectAnimator.ofFloat(progressbar_today_my, "progress", progress);
		mProgressBarAnimator_my.setDuration(duration);
		mProgressBarAnimator_my.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(final Animator animation) {
			}
			@Override
			public void onAnimationEnd(final Animator animation) {
				progressbar_today_my.setProgress(progress);
				if(isFirstLaunch1){
					// The flag must be cleared before animate(true) runs; otherwise that call
					// would take the intro branch again and restart this full-ring pass.
					isFirstLaunch1 = false;
					mProgressBarAnimator_my.reverse();
					animate(true);
				}
			}
			@Override
			public void onAnimationRepeat(final Animator animation) {
				progressbar_today_my.setProgress(0);
			}
			@Override
			public void onAnimationStart(final Animator animation) {
				// Resets the ring to empty at each start so the fill is always drawn from 0.
				progressbar_today_my.setProgress(0);
			}
		});
		mProgressBarAnimator_my.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator valueAnimator) {
				float progress = (Float) valueAnimator.getAnimatedValue();
				progressbar_today_my.setProgress(progress);
			}
		});
		mProgressBarAnimator_my.start();
	}
	
	/**
	 * Lowers the steps field by one but never writes a value below 1: "5" becomes "4", while "1"
	 * gives 0, fails the test and stays "1". An empty field is ignored.
	 */
	public View.OnClickListener imStepsMinusLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String etStepsStr = etSteps.getText().toString();
			
			if(etStepsStr!=null && etStepsStr.trim().length()>0){
				// Non-numeric text, which the EditText may still hold, throws
				// NumberFormatException here, and nothing catches it.
				int dDay = Integer.parseInt(etStepsStr) ;
				dDay = dDay - 1;
				
				if(dDay>0){
					etSteps.setText(dDay+"");
				}
			}
		}
	};
	
	/**
	 * Raises the steps field by one with no upper bound; the edit listener later rejects anything
	 * above 99999.
	 */
	public View.OnClickListener imStepsPlusLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String etStepsStr = etSteps.getText().toString();
			
			if(etStepsStr!=null && etStepsStr.trim().length()>0){
				int dDay = Integer.parseInt(etStepsStr) ;
				dDay = dDay + 1;
				etSteps.setText(dDay+"");
			}
		}
	};
	
	/**
	 * Lowers sleep by one hour. Because the value is a double, it is written back in Double form,
	 * so "7" becomes "6.0", and "1.0" or "0.5" stay as they are because the result is not above 0.
	 */
	public View.OnClickListener imSleepMinusLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String etStepsStr = etSleep.getText().toString();
			
			if(etStepsStr!=null && etStepsStr.trim().length()>0){
				double dDay = Double.parseDouble(etStepsStr) ;
				dDay = dDay - 1;
				
				if(dDay>0){
					etSleep.setText(dDay+"");
				}
			}
		}
	};
	
	/**
	 * Raises sleep by one; "7" becomes "8.0", since the sum is written back as a double.
	 */
	public View.OnClickListener imSleepPlusLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String etStepsStr = etSleep.getText().toString();
			
			if(etStepsStr!=null && etStepsStr.trim().length()>0){
				double dDay = Double.parseDouble(etStepsStr) ;
				dDay = dDay + 1;
				etSleep.setText(dDay+"");
			}
		}
	};
	
	/**
	 * Same decrement rule as sleep for the water field: "2.5" becomes "1.5", and "1" stays.
	 */
	public View.OnClickListener imWaterMinusLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String etWaterStr = etWater.getText().toString();
			
			if(etWaterStr!=null && etWaterStr.trim().length()>0){
				double dDay = Double.parseDouble(etWaterStr) ;
				dDay = dDay - 1;
				
				if(dDay>0){
					etWater.setText(dDay+"");
				}
			}
		}
	};
	
	/**
	 * Adds one to the water field; "2.5" becomes "3.5".
	 */
	public View.OnClickListener imWaterPlusLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String etWaterStr = etWater.getText().toString();
			
			if(etWaterStr!=null && etWaterStr.trim().length()>0){
				double dDay = Double.parseDouble(etWaterStr) ;
				dDay = dDay + 1;
				etWater.setText(dDay+"");
			}
		}
	};
	
	/**
	 * Same decrement rule for weight: "70" becomes "69.0", and results of 0 or below are not
	 * written.
	 */
	public View.OnClickListener imWeightMinusLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String etWeightStr = etWeight.getText().toString();
			
			if(etWeightStr!=null && etWeightStr.trim().length()>0){
				double dDay = Double.parseDouble(etWeightStr) ;
				dDay = dDay - 1;
				
				if(dDay>0){
					etWeight.setText(dDay+"");
				}
			}
		}
	};
	
	/**
	 * Adds one to the weight field with no bound here; the edit listener applies the 30% range
	 * check later.
	 */
	public View.OnClickListener imWeightPlusLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String etWeightStr = etWeight.getText().toString();
			
			if(etWeightStr!=null && etWeightStr.trim().length()>0){
				double dDay = Double.parseDouble(etWeightStr) ;
				dDay = dDay + 1;
				etWeight.setText(dDay+"");
			}
		}
	};
	
	/**
	 * Draws the split calorie meter from valCalInOut, the calories in less the calories out:
	 * negative values fill the left bar, others the right. calDiff is valCalInOut / 10 with
	 * integer division; below 25 is green, 25 to 50 yellow, above 50 red, and the fill is
	 * calDiff + 8, capped at 100 only in the red case. Examples: 420 gives 42, yellow, fill 50;
	 * 900 gives 98, red; 1200 gives 128, capped to 100.
	 */
	private void calculateCaloriesMeter() {
		
		int calDiff = 0;
	
		boolean direction;
		System.out.println(" calDiff >>>>>>>>>>>"+SIH_Constants.arrEditProgressDashBoardData_Instanc.valSteps);
		int calorieIn = SIH_Constants.arrEditProgressDashBoardData_Instanc.valCalInOut;
		// Both branches divide the same way; only direction differs. Integer division truncates
		// toward zero, so -305 gives -30, and because a negative calDiff is never above 50 or 25,
		// any negative input reaches the first inner branch.
		if(calorieIn<0){
			direction=true;
			calDiff = calorieIn/10 ;
		}
		else {
			calDiff = calorieIn/10;
			direction=false;
		}
		
		if(calDiff<=50){
			if(calDiff<25){
				Drawable drawable = null;
				System.out.println("value is less than 25%"+direction);
				if(direction){
					drawable = getResources().getDrawable(R.drawable.calr_lft_greenprogress);
					progressBar_cal_meter_left.setProgressDrawable(drawable);
					
					// The right bar's drawable follows abs(calDiff): 0 to 24 green, 26 to 74
					// yellow, 76 to 99 red; exactly 25, exactly 75, or 100 and above leave it
					// unchanged. The left fill is abs(calDiff) + 8, so valCalInOut -300 gives calDiff
					// -30 and a fill of 38.
					if(Math.abs(calDiff)<25){
						progressBar_cal_meter_rght.setProgressDrawable(getResources().getDrawable(R.drawable.calr_rgt_greenprogress));
					}else if(Math.abs(calDiff)>25&& Math.abs(calDiff)<75){
						progressBar_cal_meter_rght.setProgressDrawable(getResources().getDrawable(R.drawable.calr_rgt_yellowprogress));
					}else if (Math.abs(calDiff)>75&& Math.abs(calDiff)<100){
						progressBar_cal_meter_rght.setProgressDrawable(getResources().getDrawable(R.drawable.calr_rgt_redprogress));
					}
					progressBar_cal_meter_rght.setProgress(0);
					progressBar_cal_meter_left.setProgress(Math.abs(calDiff)+8);
				
				}else{
					drawable = getResources().getDrawable(R.drawable.calr_rgt_greenprogress);
					progressBar_cal_meter_left.setProgress(0);
					// Clearing the left drawable means the left bar shows nothing while the
					// surplus is drawn on the right.
					progressBar_cal_meter_left.setProgressDrawable(null);
					progressBar_cal_meter_rght.setProgressDrawable(drawable);
					progressBar_cal_meter_rght.setProgress(calDiff+8);
					progressBar_cal_meter_left.setProgress(0);
				}
				
			}else{
				Drawable drawable = null;
				System.out.println("value is greater than 25%");
				
				if(direction){
					
					drawable = getResources().getDrawable(R.drawable.calr_lft_yellowprogress);
					progressBar_cal_meter_left.setProgressDrawable(drawable);
					progressBar_cal_meter_rght.setProgressDrawable(getResources().getDrawable(R.drawable.calr_rgt_greenprogress));
					progressBar_cal_meter_rght.setProgress(0);
					progressBar_cal_meter_left.setProgress(calDiff+8);
				}else{
					
					drawable = getResources().getDrawable(R.drawable.calr_rgt_yellowprogress);
					progressBar_cal_meter_left.setProgress(0);
					progressBar_cal_meter_left.setProgressDrawable(getResources().getDrawable(R.drawable.calr_lft_greenprogress));
					progressBar_cal_meter_rght.setProgressDrawable(drawable);
					progressBar_cal_meter_rght.setProgress(calDiff+8);
					progressBar_cal_meter_left.setProgress(0);
				}
			}
		}
		else {
			Drawable drawable = null;
			
			System.out.println("value is greater than 50%");
			// Here the +8 offset is added before the cap, so 93 becomes 101 and is then clipped to
			// 100.
			calDiff = calDiff+8;
			if(calDiff>100) {
				calDiff = 100;
			}
			if(direction){
				drawable = getResources().getDrawable(R.drawable.calr_lft_redprogress);
				progressBar_cal_meter_left.setProgressDrawable(drawable);
				progressBar_cal_meter_rght.setProgressDrawable(getResources().getDrawable(R.drawable.calr_rgt_greenprogress));
				progressBar_cal_meter_rght.setProgress(0);
				progressBar_cal_meter_left.setProgress(calDiff);
			}else {
				 drawable = getResources().getDrawable(R.drawable.calr_rgt_redprogress);
				 progressBar_cal_meter_left.setProgress(0);
				 progressBar_cal_meter_left.setProgressDrawable(getResources().getDrawable(R.drawable.calr_lft_greenprogress));
				 progressBar_cal_meter_rght.setProgressDrawable(drawable);
				 progressBar_cal_meter_rght.setProgress(calDiff);
				 progressBar_cal_meter_left.setProgress(0);
			}
		}
	}
	
	/**
	 * Sets the five calorie scale labels in steps of 500 from target and actual weight, then finds
	 * the meter bars and draws the meter. A target above the actual weight centres the scale on
	 * 500, from -500 to 1500; a target of 0 centres it on 0. A nonzero target below the actual
	 * weight centres it on -500, from -1500 to 500; a nonzero target equal to the actual weight
	 * leaves the labels with their current text.
	 */
	private void caloriesMeterViews(View view) {

		// With no target rows read, both weights are still 0, so neither of the first two tests
		// holds and the third centres the scale on 0.
		if (mTargetWt > mActualWt) {
			// The cast truncates: 72.6 minus 68.0 stores 4.0. The value is only printed.
			tempWt = (int) (mTargetWt - mActualWt);

			CalTarVal.setText("500");
			CalTarfiftyVal.setText("1000");
			CalTarhundredVal.setText("1500");
			CalTarFiftyMinusVal.setText("0");
			CalTarHundredMinusVal.setText("-500");

			System.out.println("User in weight gain ......." + tempWt);
		} else if (mTargetWt < mActualWt && mTargetWt != 0) {
			tempWt = (int) (mActualWt - mTargetWt);

			CalTarVal.setText("-500");
			CalTarfiftyVal.setText("0");
			CalTarhundredVal.setText("500");
			CalTarFiftyMinusVal.setText("-1000");
			CalTarHundredMinusVal.setText("-1500");
			System.out.println("User in weight loose ......." + tempWt);
		} else if (mTargetWt == 0) {

			CalTarVal.setText("0");
			CalTarfiftyVal.setText("500");
			CalTarhundredVal.setText("1000");
			CalTarFiftyMinusVal.setText("-500");
			CalTarHundredMinusVal.setText("-1000");
			System.out.println("In weight maintain program......" + tempWt);
		}

		// These look up the same five ids that onCreateView already bound to the CalTar fields, so
		// both sets of fields refer to the same labels.
		my_target_calr_hundredper_plus = (TextView) view
				.findViewById(R.id.my_target_calr_hundredper_plus);
		my_target_calr_fiftyper_plus = (TextView) view
				.findViewById(R.id.my_target_calr_fiftyper_plus);

		my_target_calr = (TextView) view.findViewById(R.id.my_target_calr);

		my_target_calr_fiftyper_minus = (TextView) view
				.findViewById(R.id.my_target_calr_fiftyper_minus);
		my_target_calr_hundredper_minus = (TextView) view
				.findViewById(R.id.my_target_calr_hundredper_minus);

		// The two meter bars must be bound before calculateCaloriesMeter runs, because it only
		// writes to these fields and never looks them up itself.
		progressBar_cal_meter_left = (ProgressBar) view
				.findViewById(R.id.progressBar_cal_meter_left);
		progressBar_cal_meter_rght = (ProgressBar) view
				.findViewById(R.id.progressBar_cal_meter_rght);
		calculateCaloriesMeter();

	}
	/**
	 * Picks the ring colour from a 0 to 1 fraction after resetting the ring's progress to 0. 0.26
	 * to 0.75 turns it yellow and 0.76 or more green; a fraction in none of the bands leaves the
	 * previous colour set.
	 */
	private void setColor(double count_progress,HoloCircularProgressBar progressbar_today) {
		progressbar_today.setProgress(0f);

		if(count_progress==0 && count_progress<=0.25){
			progressbar_today.setProgressColor(getResources().getColor(R.color.progress_red));
		}
		else if(count_progress>=0.26 && count_progress<=0.75){
			System.out.println("In yellow ...................");
			progressbar_today.setProgressColor(getResources().getColor(R.color.progress_yellow));
		}
		else if(count_progress>=0.76){
			System.out.println("In green ...................");
			progressbar_today.setProgressColor(getResources().getColor(R.color.progress_green));
		}
	}
	
    /**
     * Copies the seven shared progress values into the val fields and colours each bar on the same
     * bands. 0 to 25 is red, 26 to 75 yellow, and anything else green, including negatives and
     * values over 75. The raw value then becomes the bar's progress, so 60 gives a yellow bar at
     * 60. The pb fields must already be bound.
     */
    private void startDashBoardTargetProgressAnimation() {
    	double count_steps,count_calor,count_water,count_weight,count_slp,count_kilo,count_cal_burned;
    	val_steps = SIH_Constants.arrEditProgressDashBoardData_Instanc.valSteps;
		val_cal_cos = SIH_Constants.arrEditProgressDashBoardData_Instanc.valCalCon;
		val_calor = SIH_Constants.arrEditProgressDashBoardData_Instanc.valCalBurn;
		val_kilo = SIH_Constants.arrEditProgressDashBoardData_Instanc.valDistance;
		val_slp = SIH_Constants.arrEditProgressDashBoardData_Instanc.valSleep;
		val_wat = SIH_Constants.arrEditProgressDashBoardData_Instanc.valWater;
		val_wei = SIH_Constants.arrEditProgressDashBoardData_Instanc.valWeight;
		
		System.out.println("SIH_Constants.arrEditProgressDashBoardData_Instanc.valSteps"+val_steps);
		System.out.println("SIH_Constants.arrEditProgressDashBoardData_Instanc.valSteps"+val_cal_cos);
		System.out.println("SIH_Constants.arrEditProgressDashBoardData_Instanc.valSteps"+val_wei);
    	
		// Each count value is the progress divided by 30, for example 60 to 2.0; it is only
		// printed and does not affect the bars.
		count_steps=(double)val_steps/30;
		
		if(val_steps>=0 && val_steps<=25){
			Drawable drawable = getResources().getDrawable(R.drawable.red);
		 	pbSteps.setProgressDrawable(drawable);   
		}else if (val_steps>=26 && val_steps<=75){
			Drawable drawable = getResources().getDrawable(R.drawable.yellow);
		 	pbSteps.setProgressDrawable(drawable);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.green);
		 	pbSteps.setProgressDrawable(drawable);
		}
		pbSteps.setProgress(val_steps);
		count_calor=(double)val_calor/30;
		System.out.println("count_calor"+count_calor);
		
		if(val_calor>=0 && val_calor<=25){
			Drawable drawable = getResources().getDrawable(R.drawable.red);
		 	pbCalories.setProgressDrawable(drawable);   
		}else if (val_calor>=26 && val_calor<=75){
			Drawable drawable = getResources().getDrawable(R.drawable.yellow);
		 	pbCalories.setProgressDrawable(drawable);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.green);
		 	pbCalories.setProgressDrawable(drawable);
		}
		pbCalories.setProgress(val_calor);
		
		count_kilo=(double)val_kilo/30;
		
		System.out.println("count_kilo"+count_kilo);
		
		if(val_kilo>=0 && val_kilo<=25){
			Drawable drawable = getResources().getDrawable(R.drawable.red);
		 	pbKilo.setProgressDrawable(drawable);   
		}else if (val_kilo>=26 && val_kilo<=75){
			Drawable drawable = getResources().getDrawable(R.drawable.yellow);
		 	pbKilo.setProgressDrawable(drawable);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.green);
		 	pbKilo.setProgressDrawable(drawable);
		}
		pbKilo.setProgress(val_kilo);
		
		count_cal_burned =(double) val_cal_cos/30;
		System.out.println("count_cal_burned"+count_cal_burned);
		
		if(val_cal_cos>=0 && val_cal_cos<=25){
			Drawable drawable = getResources().getDrawable(R.drawable.red);
		 	pbCalCosumed.setProgressDrawable(drawable);   
		}else if (val_cal_cos>=26 && val_cal_cos<=75){
			Drawable drawable = getResources().getDrawable(R.drawable.yellow);
		 	pbCalCosumed.setProgressDrawable(drawable);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.green);
		 	pbCalCosumed.setProgressDrawable(drawable);
		}
		pbCalCosumed.setProgress(val_cal_cos);
		count_slp =(double) val_slp/30;
		System.out.println("val_slp"+val_slp);
		
		if(val_slp>=0 && val_slp<=25){
			Drawable drawable = getResources().getDrawable(R.drawable.red);
		 	pbSleep.setProgressDrawable(drawable);   
		}else if (val_slp>=26 && val_slp<=75){
			Drawable drawable = getResources().getDrawable(R.drawable.yellow);
		 	pbSleep.setProgressDrawable(drawable);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.green);
		 	pbSleep.setProgressDrawable(drawable);
		}
		pbSleep.setProgress(val_slp);
		count_weight =(double)val_wei/30;
		
		System.out.println("count_weight"+count_weight);
		
		if(val_wei>=0 && val_wei<=25){
			Drawable drawable = getResources().getDrawable(R.drawable.red);
		 	pbWeight.setProgressDrawable(drawable);   
		}else if (val_wei>=26 && val_wei<=75){
			Drawable drawable = getResources().getDrawable(R.drawable.yellow);
		 	pbWeight.setProgressDrawable(drawable);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.green);
		 	pbWeight.setProgressDrawable(drawable);
		}
		pbWeight.setProgress(val_wei);
		
		count_water =(double)val_wat/30;

		System.out.println("count_water"+count_water);
		
		if(val_wat>=0 && val_wat<=25){
			Drawable drawable = getResources().getDrawable(R.drawable.red);
		 	pbWater.setProgressDrawable(drawable);   
		}else if (val_wat>=26 && val_wat<=75){
			Drawable drawable = getResources().getDrawable(R.drawable.yellow);
		 	pbWater.setProgressDrawable(drawable);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.green);
		 	pbWater.setProgressDrawable(drawable);
		}
		pbWater.setProgress(val_wat);
		
    }

	/**
	 * Always returns a new 100 by 100 ARGB_8888 bitmap cropped to a circle. The whole source is
	 * stretched into that square, so a 200 by 100 photo is squeezed horizontally before the crop.
	 * A null source, as BitmapFactory returns for undecodable data, throws at getWidth.
	 */
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
		int targetWidth = 100;
		int targetHeight = 100;
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
						targetHeight,Bitmap.Config.ARGB_8888);
 
		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		// Centre is (49.5, 49.5) and the radius is 50, so the circle spans the full square; the
		// clip must be set before drawBitmap for the corners to stay transparent.
		path.addCircle(((float) targetWidth - 1) / 2,
				((float) targetHeight - 1) / 2,
				(Math.min(((float) targetWidth), 
						((float) targetHeight)) / 2),
						Path.Direction.CCW);
 
		canvas.clipPath(path);
		Bitmap sourceBitmap = scaleBitmapImage;
		canvas.drawBitmap(sourceBitmap, 
				new Rect(0, 0, sourceBitmap.getWidth(),
				sourceBitmap.getHeight()), 
				new Rect(0, 0, targetWidth,
				targetHeight), null);
		return targetBitmap;
	}
	
	/**
	 * Turns Base64 text into the circular profile picture. Invalid Base64 makes Base64.decode
	 * throw IllegalArgumentException, and bytes that are not an image give a null bitmap, which
	 * getRoundedShape cannot draw.
	 */
	public void decodeImage(String s) {
		byte[] encodeByte = Base64.decode(s, Base64.DEFAULT);
		
		Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
				encodeByte.length);
		Bitmap bm1=getRoundedShape(bitmap);

		profilePic.setImageBitmap(bm1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without this, the fragment receives no onOptionsItemSelected callbacks for the
		// notification item.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// attachToRoot is false because the framework attaches the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_main_layout_edit, container, false);
		
		imageLoader = new ImageLoader(getActivity());
		dbDataOps = new DashBoardDatabaseOperation(getActivity());
		// Both flags start true so that the animate(true) call near the end of this method first
		// runs the full-ring intro pass.
		isFirstLaunch1 = true;
		isFirstLaunch2 = true;
		getActivity().setTitle(getResources().getString(R.string.dashboard_title));
		profilePic = (ImageView) rootView.findViewById(R.id.profile_pic_user_edit);
		imStepsMinus = (ImageView) rootView.findViewById(R.id.steps_minus);
		imStepsMinus.setOnClickListener(imStepsMinusLis);
		imStepsPlus = (ImageView) rootView.findViewById(R.id.steps_plus);
		imStepsPlus.setOnClickListener(imStepsPlusLis);
		
		imSleepMinus = (ImageView) rootView.findViewById(R.id.sleep_minus);
		imSleepMinus.setOnClickListener(imSleepMinusLis);
		imSleepPlus = (ImageView) rootView.findViewById(R.id.sleep_plus);
		imSleepPlus.setOnClickListener(imSleepPlusLis);
		
		imWaterMinus = (ImageView) rootView.findViewById(R.id.water_minus);
		imWaterMinus.setOnClickListener(imWaterMinusLis);
		imWaterMinus = (ImageView) rootView.findViewById(R.id.water_plus);
		imWaterMinus.setOnClickListener(imWaterPlusLis);
		
		imWeightMinus = (ImageView) rootView.findViewById(R.id.weight_minus);
		imWeightMinus.setOnClickListener(imWeightMinusLis);
		imWeightPlus = (ImageView) rootView.findViewById(R.id.weight_plus);
		imWeightPlus.setOnClickListener(imWeightPlusLis);
		
		
		idealWeightMsg = (TextView)rootView.findViewById(R.id.ideal_msg_weight);
		health_score_tv = (TextView) rootView.findViewById(R.id.health_score_edit);
		cuurentDate = java.util.Calendar.getInstance();
		calChangingDate = java.util.Calendar.getInstance();
		calenderText = (TextView) rootView
				.findViewById(R.id.calender_dashboard);
		connecStatus = (ImageView) rootView.findViewById(R.id.data_status);
		CalTarVal = (TextView) rootView.findViewById(R.id.my_target_calr);
		CalTarfiftyVal = (TextView) rootView
				.findViewById(R.id.my_target_calr_fiftyper_plus);
		CalTarhundredVal = (TextView) rootView
				.findViewById(R.id.my_target_calr_hundredper_plus);
		CalTarFiftyMinusVal = (TextView) rootView
				.findViewById(R.id.my_target_calr_fiftyper_minus);
		CalTarHundredMinusVal = (TextView) rootView
				.findViewById(R.id.my_target_calr_hundredper_minus);
		health_score_tv.setText(SIH_Constants.arrEditProgressDashBoardData_Instanc.healthScore+"");
		// The title, share, notification, edit and plus views all belong to one shared action-bar
		// custom view in SIH_Constants.ActionBarInstance. This screen hides share, notification
		// and plus and shows edit, so changes here persist on that shared bar.
		imTitle   = (TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.dashboard_title));
		 
		imShare   = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		
		imNoti    = (RelativeLayout)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.GONE);
		
		imEdit    = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.VISIBLE);
		
		int dYear = calChangingDate.get(java.util.Calendar.YEAR);
		int dMonth = calChangingDate.get(java.util.Calendar.MONTH);
		int dDay = calChangingDate.get(java.util.Calendar.DATE);
		// Calendar rolls the month and year as needed, so stepping back from the first of a month
		// gives the last day of the previous month. Only the values read after this step are kept.
		calChangingDate.add(java.util.Calendar.DATE, -1);
		dYear = calChangingDate.get(java.util.Calendar.YEAR);
		dMonth = calChangingDate.get(java.util.Calendar.MONTH);
		dDay = calChangingDate.get(java.util.Calendar.DATE);
		// "MMM" gives the short month name in the device's default locale.
		SimpleDateFormat month_date = new SimpleDateFormat("MMM");
		String month_name = month_date.format(calChangingDate.getTime());
		iYear = dYear;
		iMonth = dMonth;
	    iDay = dDay;
		calenderText.setText(dYear+"/"+month_name+"/"+dDay);
		// WiFi is checked first, so a device with both WiFi and mobile data shows the WiFi dot.
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) 
		{
			connecStatus.setImageDrawable(getResources().getDrawable(R.drawable.dot_wifi));
		} 
		else if (stepsRecoveryReceiver.isMobileConnectivityAvailable(getActivity())) 
		{
			connecStatus.setImageDrawable(getResources().getDrawable(R.drawable.dot_3g));
		} 
		else 
		{
			connecStatus.setImageDrawable(getResources().getDrawable(R.drawable.dot_offline));
		}
		imEdit.setImageDrawable(getResources().getDrawable(R.drawable.edit_check));
		 // Save flow: set the preference flag, reload today's targets, parse and check steps,
		 // weight and sleep, then write. Every failed check shows a toast and returns before
		 // anything is written to the database. The etSteps and other fields used inside are bound
		 // later in onCreateView, which works because this code only runs on a click.
		 imEdit.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
				public void onClick(View v) {
			
				 // commit writes the preference synchronously before the rest of the save runs.
				 SharedPreferences mPrefs = getActivity().getPreferences(getActivity().MODE_PRIVATE);   
					SharedPreferences.Editor prefsEditor = mPrefs.edit();
					prefsEditor.putBoolean(EditFlag, true);
					prefsEditor.commit();
					DashboardValues editDashBoardValues = new DashboardValues();
					
					
					System.out.println("targetSteps"+etSteps.getText().toString().toString());
					// Matches every target row whose date text contains the current date string,
					// so several rows can match.
					String dbQuerystr = "SELECT * FROM target_list where date like '%" + SIH_Constants.getCurrentDate()+ "%'  ";
					dbDataOps.open();
					dbDataOps.getDataDashBoardTable(dbQuerystr);
					dbDataOps.close();
					double idealweight=0,targetWater=0,idealSleep=0,idealWater=0;
					/*Code to perform validations on the Edit field*/
					for (int j = 0; j < SIH_Constants.arrDashBoardDataTarget_Instanc.size(); j++) {
						if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).weight!=null && !SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).weight.equalsIgnoreCase("null"))
							idealweight = Double.parseDouble(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).weight);
						
						if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetwaterIntake!=null && !SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetwaterIntake.equalsIgnoreCase("null"))
							targetWater = Double.parseDouble(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetwaterIntake)/1000;
						
						if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealwaterIntake!=null && !SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealwaterIntake.equalsIgnoreCase("null"))
							idealWater = Double.parseDouble(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealwaterIntake);
						
						if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealSleep!=null && !SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealSleep.equalsIgnoreCase("null"))
							idealSleep = Double.parseDouble(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealSleep);
						
						if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealSteps!=null && SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealSteps.equalsIgnoreCase("null"))
							idealweight = Double.parseDouble(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealSteps);
					}
					
					// These parses run before any range check, so an empty or non-numeric steps,
					// weight or sleep field shows a message and stops here.
					int enteredSteps;
					double enteredWeight, enteredSleep;
					try {
						enteredSteps = Integer.parseInt(etSteps.getText().toString());
						enteredWeight = Double.parseDouble(etWeight.getText().toString());
						enteredSleep = Double.parseDouble(etSleep.getText().toString());
					} catch (NumberFormatException e) {
						Toast.makeText(getActivity(), getResources().getString(R.string.edit_db_msg), Toast.LENGTH_SHORT).show();
						return;
					}
					// Both bounds are inclusive: 2999 and 100000 are rejected, while 3000 and
					// 99999 pass.
					if(enteredSteps>=3000&&enteredSteps<=99999){
						editDashBoardValues.targetSteps = etSteps.getText().toString();
						// Weight must lie within 30% of idealWt on either side, bounds included;
						// with idealWt 60 that is 42 to 78. A passing weight is written to the
						// member table only after the sleep check below has also passed.
						if(	!(enteredWeight<(idealWt-(idealWt*0.3))) && 	!(enteredWeight>(idealWt+(idealWt*0.3))) ){
							editDashBoardValues.targetWeight=etWeight.getText().toString();
						}
						else {
							Toast.makeText(getActivity(), getResources().getString(R.string.edit_weight_db_msg), Toast.LENGTH_SHORT).show();
							return;
						}
					}
					else {
						Toast.makeText(getActivity(), getResources().getString(R.string.edit_db_msg), Toast.LENGTH_SHORT).show();
						return;
					}
					// Sleep must lie within 30% of idealSleep, bounds included; idealSleep 8
					// allows 5.6 to 10.4. With no usable row, idealSleep is 0 and only a sleep of
					// 0 passes.
					if(!(enteredSleep<(idealSleep-(idealSleep*0.3))) && 	!(enteredSleep>(idealSleep+(idealSleep*0.3))))
					editDashBoardValues.targetSleep =etSleep.getText().toString();
					else {
						Toast.makeText(getActivity(), getResources().getString(R.string.edit_sleep_db_msg), Toast.LENGTH_SHORT).show();
						return;
					}
					// The member's target weight is written only after steps, weight and sleep
					// have all passed, so a rejected save leaves the member record untouched.
					setWeightintoDB(etWeight.getText().toString());
					//Validation for Water
					if(targetWater<(idealWater-(idealWater*0.5)) || targetWater>(idealWater+(idealWater*1.5))){
						System.out.println("validation");
					}
					System.out.println("targetCalBurned"+etCalBurned.getText().toString());
					// etCalBurned shows the stored targetCalories, so the calorie target is saved
					// back as loaded; this screen has no stepper for it.
					editDashBoardValues.targetCalories = etCalBurned.getText().toString();
					System.out.println("targetSleep"+etSleep.getText().toString());
					System.out.println("targetWater"+etWater.getText().toString());
					editDashBoardValues.targetwaterIntake=etWater.getText().toString();
					System.out.println("targetWeight"+etWeight.getText().toString());
					System.out.println("targetWeight"+etWeight.getText().toString());
					// The edited values are also appended to the shared
					// SIH_Constants.arrEditDashboardValues_Instanc list, so repeated saves add one
					// entry each.
					SIH_Constants.arrEditDashboardValues_Instanc.add(editDashBoardValues);
					editDashBoardValues.date = SIH_Constants. getCurrentDate();
					dbDataOps.open();
					// The local target table is written before any network call, so the edit is
					// kept even when no upload follows.
					dbDataOps.updateTargetDashBoardDataOffline(editDashBoardValues);
					dbDataOps.close();
					
					 // Reloads today's rows after the update so shared data read later comes from
					 // the database.
					 dbQuerystr = "SELECT * FROM target_list where date like '%" + SIH_Constants.getCurrentDate()+ "%'  ";
					 dbDataOps.open();
					 dbDataOps.getDataDashBoardTable(dbQuerystr);
					 dbDataOps.close();
					// Only WiFi triggers the upload; on mobile data or offline, the screen returns
					// to DashBoard without contacting the service.
					if(stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
					{
						editDBValuesWSCall editDashBoardTarget = new editDBValuesWSCall();
						editDashBoardTarget.execute();
					}
					else {
						DashBoard dashBoard = new DashBoard();
						FragmentManager fragmentManager = getActivity()
								.getSupportFragmentManager();
						// The new DashBoard replaces this fragment in frame_container, and the
						// back stack entry lets Back return here.
						fragmentManager.beginTransaction()
								.replace(R.id.frame_container, dashBoard)
								.addToBackStack(null).commit();
					}
					
				}
			});
		
		imPlus = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		
		etSteps   = (EditText)rootView.findViewById(R.id.steps_edit_db);
		etCalBurned    = (TextView)rootView.findViewById(R.id.calories_burned_edit_db);
		etCalConsumed    = (TextView)rootView.findViewById(R.id.cal_consumed_edit_db);
		etCalInOut    = (TextView)rootView.findViewById(R.id.cal_in_out_edit_db);
		etDistance    = (TextView)rootView.findViewById(R.id.distance_edit_db);
		
		etSleep    = (EditText)rootView.findViewById(R.id.sleep_edit_db);
		etWater    = (EditText)rootView.findViewById(R.id.water_edit_db);
		etWeight    = (EditText)rootView.findViewById(R.id.weight_edit_db);
		
		username = (TextView)rootView.findViewById(R.id.username);
		tvSteps   = (TextView)rootView.findViewById(R.id.steps_db);
		tvDistance    = (TextView)rootView.findViewById(R.id.distance_edit);
		calBurned    = (TextView)rootView.findViewById(R.id.cal_burned_edit);
		tvSleep    = (TextView)rootView.findViewById(R.id.sleep_edit);
		tvWater    = (TextView)rootView.findViewById(R.id.water_edit);
		tvWeight    = (TextView)rootView.findViewById(R.id.weight_edit);
		tvCalConsumed = (TextView) rootView.findViewById(R.id.cal_consumed);
		tvCalInOut = (TextView) rootView.findViewById(R.id.cal_in_out_edit);
		tvWidgetSteps = (TextView) rootView.findViewById(R.id.user_steps_db);
		tvWidgetSteps.setTypeface(SIH_Constants.myTypefaceDigital);
		tvWidgetFriend = (TextView) rootView.findViewById(R.id.friend_steps);
		tvWidgetFriend.setTypeface(SIH_Constants.myTypefaceDigital);
		
		pbCalories = (ProgressBar) rootView.findViewById(R.id.calories_burned_progress_et);
		pbSteps = (ProgressBar) rootView.findViewById(R.id.steps_progress_et);
		pbKilo=(ProgressBar) rootView.findViewById(R.id.progress_kilo_et);
		pbCalCosumed = (ProgressBar) rootView.findViewById(R.id.calories_consum_progress_et);
		pbWeight = (ProgressBar) rootView.findViewById(R.id.weight_progress_et);
		pbWater = (ProgressBar) rootView.findViewById(R.id.water_progress_et);
		pbSleep = (ProgressBar) rootView.findViewById(R.id.sleep_progress_et);
		// Same date query as the save flow; the loop below fills the fields from each matching
		// row.
		String dbQuerystr = "SELECT * FROM target_list where date like '%" + SIH_Constants.getCurrentDate()+ "%'  ";
		dbDataOps.open();
		dbDataOps.getDataDashBoardTable(dbQuerystr);
		dbDataOps.close();
		for (int j = 0; j < SIH_Constants.arrDashBoardDataTarget_Instanc.size(); j++) {
			etSteps.setText(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetSteps+"");
			// The member record is read again on every pass; its name, weights and height are used
			// for the labels and formulas.
			MemberInfoDataModel memInfoDB = new MemberInfoDataModel(getActivity());
			memInfoDB.open();
			LoginUserData member = memInfoDB.getAuthmemberData();
			memInfoDB.close();
			username.setText(member.getDisplayname());
			String gender = "MALE";
			// A gender value of 1 counts as MALE and any other number as FEMALE. Non-numeric text
			// throws NumberFormatException, which this method does not catch.
			if(Integer.parseInt(member.gender)==1){
				gender = "MALE";
			}else {
				gender="FEMALE";
			}
			
			 // Weight, target weight and height must be numeric text. Double.parseDouble throws
			 // NumberFormatException on bad text and NullPointerException on null.
			 mActualWt = Double.parseDouble(member.getWeight());
			 mTargetWt = Double.parseDouble(member.getTargetWeight());
			 double dHeight = Double.parseDouble(member.getHeight());
			 String frameSize = member.getFramesize();
				// Calculate Ideal Weight
				idealWt = SIHPlusFormula.CalculateIdealBodyWeight(gender,dHeight,mActualWt,frameSize);
				System.out.println("mActualWtmActualWtmActualWt"+mActualWt);
				System.out.println("mActualWtmActualWtmActualWt"+mTargetWt);
				System.out.println("mActualWtmActualWtmActualWt"+idealWt);
			 double targetSteps=  Double.parseDouble(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetSteps);
			 
			 // Distance is derived from the target steps together with height and gender, not from
			 // any logged distance.
			 double distanceBurned  = SIHPlusFormula.CalculateDistance(
					 Double.parseDouble(member.getHeight()), gender, targetSteps);
			// Two decimals in the default locale, so 4.567 shows as "4.57", or "4,57" where a
			// comma is the decimal separator.
			etDistance.setText(""+String.format("%.2f", distanceBurned));
			 Log.e(TAG, "Calories burned :::: "+SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetCalories);
			etCalConsumed.setText(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetCalories);
			// Both calorie fields show the same stored targetCalories value.
			etCalBurned.setText(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetCalories);
			idealWeightMsg.setText(this.getResources().getString(R.string.ideal_body_weight)+" "+String.format("%.2f", idealWt));
			 double targetWater=  Double.parseDouble(member.getTargetWeight());
			 etWater.setText(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetwaterIntake);
			 etSleep.setText(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetSleep);
			 // The weight field shows the member's target weight as a double, so 65 appears as
			 // "65.0".
			 etWeight.setText(targetWater+"");
			
			 tvWidgetSteps.setText(SIH_Constants.DashBorad_steps+" ");
			 tvSteps.setText(SIH_Constants.DashBorad_steps + " "+getResources().getString(R.string.steps_str));
			 // Each label appears only when its field on the target row is non-null. Apart from
			 // distance, the text comes from SIH_Constants.arrDashboardValuesReached.
			 if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).distanceActual!=null)
				 tvDistance.setText(distanceBurned + " "+getResources().getString(R.string.dashboard_kilometers));
			 if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).totalCaloriesBurned!=null)
				 calBurned.setText(SIH_Constants.arrDashboardValuesReached.totalCaloriesBurned + " "+getResources().getString(R.string.dashboard_calories_burned_up));
			 if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).sleepTime!=null)
				 tvSleep.setText(SIH_Constants.arrDashboardValuesReached.sleephours + " "+getResources().getString(R.string.dashboard_hours_slept));
			 if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).waterIntake!=null)
				 tvWater.setText(SIH_Constants.arrDashboardValuesReached.waterIntake + " "+getResources().getString(R.string.dashboard_liters));
			 if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).weight!=null)
				 tvWeight.setText(SIH_Constants.arrDashboardValuesReached.weight + " "+getResources().getString(R.string.dashboard_kg_to_go));
			
			 if(SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).caloriesConsumed!=null)
				 tvCalConsumed.setText(SIH_Constants.arrDashboardValuesReached.caloriesConsumed + " "+getResources().getString(R.string.dashboard_calories_consumed));
			 int calorieIn=0; 
			 int calorieOut=0;
			 if(SIH_Constants.arrDashboardValuesReached.caloriesConsumed!=null){
			  // Calories are truncated, not rounded: "1850.7" gives 1850.
			  calorieIn=(int) (Double.parseDouble(SIH_Constants.arrDashboardValuesReached.caloriesConsumed));
			 }
			 if(SIH_Constants.arrDashboardValuesReached.totalCaloriesBurned!=null){
			 calorieOut = (int) (Double.parseDouble (SIH_Constants.arrDashboardValuesReached.totalCaloriesBurned));
			 }
			
			tvCalInOut.setText("Calories "+calorieIn+" In v/s "+calorieOut+" out");
			 
			// Net calories are in minus out, so 1850 in and 2100 out shows -250.
			etCalInOut.setText(String.valueOf(calorieIn-calorieOut));
			
			System.out.println("SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetweight ::::::"+SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).distanceActual);
			System.out.println("SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).totalCaloriesBurned"+SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).totalCaloriesBurned);
			System.out.println("SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetSteps"+SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealSleep);
			System.out.println("SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).targetSteps"+SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).idealSteps);
		}
		
		progressbar_today_my = (HoloCircularProgressBar) rootView
				.findViewById(R.id.progressBarToday_edit);
		progressbar_today_my.setMarkerEnabled(false);

		progressbar_today_frnd = (HoloCircularProgressBar) rootView
				.findViewById(R.id.progressBarFrndToday_edit);
		progressbar_today_frnd.setMarkerEnabled(false);
		progressbar_today_my.setMarkerProgress(0f);
		// The second call replaces the first, so the own ring starts yellow until setColor changes
		// it.
		progressbar_today_my.setProgressColor(getResources().getColor(R.color.progress_red));
		progressbar_today_my.setProgressColor(getResources().getColor(R.color.progress_yellow));
		progressbar_today_frnd.setProgressColor(getResources().getColor(R.color.progress_green));
		// Order matters here. The rings and bars must be bound first, and caloriesMeterViews runs
		// last because it needs mActualWt and mTargetWt from the loop above.
		animate(true);
		startDashBoardTargetProgressAnimation();
		setProfilePhoto();
		caloriesMeterViews(rootView);
		
		return rootView;
	}

	
	
	/**
	 * The notification menu item hands off to NotificationCall.NotifyUser; every other item goes
	 * to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.notification_menu:
			 NotificationCall.NotifyUser(getActivity());
		return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	
	@Override
	public void onResume() {
		// Depends on onCreateView having bound both rings. Re-arming the flags means the next call
		// to animate replays the full-ring intro pass.
		progressbar_today_my.setMarkerEnabled(false);
		progressbar_today_frnd.setMarkerEnabled(false);
		isFirstLaunch1 = true;
		isFirstLaunch2 = true;
		super.onResume();
	
	}
	
	public void setCurrentDateOnView() {

		// Calendar.MONTH is zero-based, so one is added. Month and day are padded to two digits,
		// so the third month and the seventh day become "03" and "07" in yyyy-MM-dd.
		final Calendar c = java.util.Calendar.getInstance();
        iYear = c.get(Calendar.YEAR);
        iMonth = c.get(Calendar.MONTH)+1;
        iDay = c.get(Calendar.DAY_OF_MONTH);
        String monthStr=iMonth+"";
        String dayStr = iDay+"";
        if(iMonth<10)
        	monthStr="0"+iMonth;
        
        if(iDay<10)
        	dayStr="0"+iDay;
        Selected_Date = iYear+"-"+monthStr+"-"+dayStr;
      
	}

	/**
	 * Loads the signed-in member and shows the photo. Null or text containing "htt" goes to
	 * ImageLoader as a remote address. Otherwise the photo is treated as a local file path: it is
	 * decoded and cropped round if the file exists, and handed to ImageLoader if it does not.
	 * Nothing happens when no member is stored.
	 */
	public void setProfilePhoto() {
		MemberInfoDataModel mAuthMemberDB = new MemberInfoDataModel(getActivity());
		mAuthMemberDB.open();
		LoginUserData user = mAuthMemberDB.getAuthmemberData();
		mAuthMemberDB.close();
		if (user != null) {
			
			String urlphoto = user.getPhoto();

			System.out.println("photourl" + urlphoto);
			// A null photo is also passed to ImageLoader, which decides what to show for it.
			if (urlphoto == null || urlphoto.contains("htt")) {

				imageLoader.DisplayImage(urlphoto, profilePic);

			} else {
				File imgFile = new File(urlphoto);
				String url = imgFile.getPath();

				System.out.println("urlurl" + url);
				System.out.println("file.exists()BD" + imgFile.exists());

				// decodeFile returns null for a file that is not an image, and getRoundedShape
				// cannot draw a null bitmap.
				if (url != null && imgFile.exists()) {

					Bitmap myBitmap = getRoundedShape(BitmapFactory
							.decodeFile(imgFile.getPath()));

					profilePic.setImageBitmap(myBitmap);
				} else

					imageLoader.DisplayImage(urlphoto, profilePic);
			}
		}
	}
	/**
	 * Updates only the target weight in the stored member record. It reads the member through one
	 * model, then uses a second one to call getdeleteAccountdata and insertMemeberDetailsToDB with
	 * the updated user. If no member is stored, user is null and setTargetWeight throws.
	 */
	public void setWeightintoDB(String weight)
	{
		MemberInfoDataModel mAuthMemberDB = new MemberInfoDataModel(getActivity());
		mAuthMemberDB.open();
		LoginUserData user = mAuthMemberDB.getAuthmemberData();
		mAuthMemberDB.close();
		 MemberInfoDataModel mAuthMemberDB1 = new MemberInfoDataModel(getActivity());
		 user.setTargetWeight(weight);
		 mAuthMemberDB1.open();
		 mAuthMemberDB1.getdeleteAccountdata();
		 mAuthMemberDB1.insertMemeberDetailsToDB(user);
		 mAuthMemberDB1.close();
	}
	/**
	 * Uploads the edit and then returns to DashBoard. onPreExecute shows the dialog on the UI
	 * thread, doInBackground calls the web service off it, and onPostExecute parses the reply,
	 * switches fragments and dismisses the dialog.
	 */
	public class editDBValuesWSCall extends
			AsyncTask<Void, Void, String> {
		/**
		 * The dialog is built with the activity when the task is constructed, so the task must be
		 * created while the fragment is attached.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());
		@Override
		protected String doInBackground(Void... params) {
			
			// A membership number that is not numeric throws NumberFormatException here on the
			// worker thread, and onPostExecute is not reached.
			memberShipNumber = Integer.parseInt(SIH_Constants.strMemberShipNumber);
			soResponse=EditDashBoardWS_Call.getEditDashBoardValues(Selected_Date,memberShipNumber);
			 
			 System.out.println("Selected Date :: "+Selected_Date);
			return soResponse;
		}

		@Override
		protected void onPostExecute(final String result) {
			// A null or empty reply skips parsing; the logging loop prints the water intake of
			// each entry in SIH_Constants.arrDashBoardData_Instanc.
			if (result != null && !result.isEmpty()) {
				EditDashBoardWS_Call .ParseEditDashBoardValuesResponse(result);
				for (int i = 0; i < SIH_Constants. arrDashBoardData_Instanc.size(); i++) {
					System.out.println("Values >>>>>>>>>>>>>>>>>>>>>>"+SIH_Constants. arrDashBoardData_Instanc.get(i).waterIntake);
				}
			}
			// The switch to DashBoard happens whatever the reply was, so a failed upload still
			// leaves this screen.
			DashBoard dashBoard = new DashBoard();
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, dashBoard).addToBackStack(null)
					.commit();
			// The dialog is dismissed after the transaction commit, and only if it is still
			// showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be closed by touching outside it, so it stays up until
			// onPostExecute dismisses it.
			dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}
	}
}
