/*
 * Shows a member's body profile for editing: photo, gender, birth date, a computed activity level,
 * frame size, and height, weight and target weight read from three horizontally scrolling scale
 * images. onCreateView binds every view and listener, and when a stored member record exists it
 * calls setAccountSetUpValues, which fills the form by calling performClick on the matching
 * buttons, then starts a short timer that scrolls each scale to its stored value. Scale pixels and
 * numbers are converted in both directions through one calibration (gap, getgap, CenterOfScale)
 * that is computed on the first scale call and then shared by all three scales. The complete
 * button validates the form and writes the values into the static EditMyProfile.accnt_set_model;
 * when Wi-Fi is available, AccountSetupAsyncTask sends that model and, on a success code, rewrites
 * the local member row and opens the dashboard.
 */
package com.velvalio.actionbar.prfle;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.XmlPullParserData;
import com.zentezo.sih.dashbrd.DashBoard;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.ImageLoader;
import com.zentezo.sihplus.activities.InternalStorageContentProvider;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.AccountSetUp_WSCall;
import com.elvidor.stepintohealth.R;
import com.velvalio.actionbar.NotificationCall;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class EditMyProfileStep2 extends Fragment {

	/**
	 * Static, so it holds whichever photo view the most recent onCreateView bound;
	 * previewCapturedImage, decodeImage and setAccountSetUpValues all draw into it.
	 */
	public static ImageView imge_view_photo;
	public static final String TAG = "AccountSetUP2";
	/**
	 * File name for mFileTemp. onCreateView puts it in external storage when that is mounted and
	 * in the app's files directory otherwise.
	 */
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Request codes passed to the activity's startActivityForResult. Because the activity starts
	 * the request, the result is delivered to the activity and not to this fragment.
	 */
	public static final int REQUEST_CODE_GALLERY      = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE   = 0x3;
	/**
	 * Set in onCreateView. takePicture builds its capture Uri from this file, so takePicture must
	 * not run before onCreateView.
	 */
	private File mFileTemp;
	/**
	 * The first entry of SIH_Constants.arrMember_Instanc, assigned by setAccountSetUpValues. The
	 * save handler copies its registration date into the outgoing model.
	 */
	LoginUserData accoutModel;
	String msg = "";
	CustomDailog customDialog;
	MemberInfoDataModel dbObj;
	TextView imTitle;
	private ImageView imShare;
	RelativeLayout imNoti;	
	private ImageView imEdit;
	private ImageView imPlus;
	Calendar calDOB;

	static final int REQUEST_IMAGE_CAPTURE = 1;
	TextView activity_level;
	TextView framesize_level;
	ImageView btnlevel1,btnlevel2,btnlevel3,btnlevel4,btnlevel5;
	ImageView btnSmall,btnMedium,btnlarge;
	static String encodedImage;
	EditText etDOB,etHeight,etWeight;
	ImageView imDOB;
	HorizontalScrollView mHoriScrollHeight,mHoriScrollWeight,mHoriScrollTargetWeight;
	TextView mLevel1,mLevel2,mLevel3,mLevel4,mLevel5,mSmall,mMedium,mLarge;
	RadioButton rbMale,rbFemale;
	Button mCompleteRegistration;
	String mLevel;
	String mFrameSize;
	Button btnChangeDate;
	Button mChangeDate;
	CheckBox termsConditions;
	TextView termConditions_tv;
	/**
	 * Set by the level, frame and gender listeners; -1 means nothing has been chosen yet, and the
	 * save handler stops with a warning while any of them is still -1. iGender is 1 for male and 0
	 * for female.
	 */
	int iLevel=-1,iFrame=-1,iGender=-1;
	EditText mScrollHeight,mScrollWeight,mScrollTargetWeight;
	int scrollX,scrollY;
	ImageView  imgWeightScale,imgScale;
	private AlertDialog dialog;
	/**
	 * Row 0 holds the normal drawables and row 1 the highlighted ones. Column i belongs to level
	 * i+1 and to actvity_lvel[i].
	 */
	int[][] activity_level_images=
			{{R.drawable.activelevel_1,R.drawable.activelevel_2,R.drawable.activelevel_3,R.drawable.activelevel_4,R.drawable.activelevel_5},
			{R.drawable.activelevel_hover_1,R.drawable.activelevel_hover_2,R.drawable.activelevel_hover_3,R.drawable.activelevel_hover_4,R.drawable.activelevel_hover_5}};
	/**
	 * Same layout as activity_level_images, with columns in small, medium, large order to match
	 * frame_size.
	 */
	int[][] framesize_images=
			{{R.drawable.framesize_nor,R.drawable.framesize_med,R.drawable.framesize_large},
			{R.drawable.framesize_nor_hover,R.drawable.framesize_med_hover,R.drawable.framesize_large_hover}};
	ImageView[] actvity_lvel,frame_size;
	/**
	 * Half the visible window width, expressed in scale units where the whole scale image spans
	 * 420. Adding it to the scroll-derived value makes the number refer to the middle of the
	 * window rather than its left edge.
	 */
	double CenterOfScale;
	/**
	 * Static screen x of the scale image, captured together with CenterOfScale on the first call
	 * of any scale method. All three scales reuse this calibration.
	 */
	static int gap;
	RelativeLayout rllyBox;
	/**
	 * Stays false until the first scale call fills gap and CenterOfScale; after that, no call
	 * recomputes them, even for a different scale image.
	 */
	boolean getgap=false;
	View  rootView;
	DatePicker dtDate;
	View vv;
	ImageLoader imageLoader;
	SeekBar  height_seekbar,wght_seekbar;
	int day;
	private LogActivityOfflineMode objectofflinedatfromDB;
	int month;
	int year;
	String date;
	AlertDialog mAlertDialog;
	
	
	/*
	 * On Height Scale textView Focus Change Listener.
	 * */
	
	public View.OnFocusChangeListener mScrollHeightLis=new View.OnFocusChangeListener() {
		
		// Fires on every focus change, but does work only when focus is lost.
		@Override
		public void onFocusChange(View arg0, boolean hasFocus) {
			
			// Returning early while focused means the scale moves once, when editing ends, and not
			// on each keystroke.
			if (hasFocus) return;
			
			setScrollHeight();
		}
	};
	
	/*
	 * On Actual Weight Scale textView FocusChange Listener.
	 * */
	
	public View.OnFocusChangeListener mScrollWeightLis=new View.OnFocusChangeListener() {
		
		// mScrollWeight is the one EditText that onCreateView gives a focus listener. Losing focus
		// scrolls the weight scale to the typed value, and ClearEditTextFocus triggers this
		// whenever another control is tapped.
		@Override
		public void onFocusChange(View arg0, boolean hasFocus) {
			
			if (hasFocus) return;
			
			setScrollWeight();
			
		}
	};
	
	/*
	 * On Target Weight Scale textView Focus Change Listener.
	 * */
    
	public View.OnFocusChangeListener mScrollTargetWeightLis=new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			// As with the other two listeners, the typed target weight is applied to the scale
			// only after focus leaves the box.
			if (hasFocus)return;
			
			setscrollTargetWeight();
		}
	};
	
	
	/*
	 * OnTouch Listener for Height Horizontal Scroll View.It will scroll automatically, based on scroll on the scale and it will set the
	 * actual heights to the respective Text Box.
	 * */
	
	public OnTouchListener horiHeightScrollListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// The full width of the scale image always counts as 420 units, in both this forward
			// mapping and the reverse mapping in setScrollHeight.
			double end = 420;
			int MaxScrollWidth = imgScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
		    imgScale.getLocationOnScreen(imgscalelocation);
		    
			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);
			
			// One-time calibration. For example, with scale width 2100, box width 500 at screen x
			// 0, and scale image at screen x 50: the window is 500 - 2 * 50 = 400, the ratio is
			// 2100 / 400 = 5.25, and CenterOfScale = 420 / 5.25 / 2 = 40.
			if (!getgap) {
				
				gap = imgscalelocation[0];
				getgap = true;
				// The box width minus the scale's left inset counted on both sides, giving the
				// width of the visible window.
				int realScrollWidht = RllyWidth- ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value =  realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value;
				
				CenterOfScale = 420/dScalratio;
				CenterOfScale = CenterOfScale/2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}
			
	       double dScaleWidht=MaxScrollWidth*1.0;
	       String updateheight;
			
			// Move events update the text as the user drags. The release event also clamps the
			// value and may scroll the scale back.
			switch (event.getAction()) {
			
			case MotionEvent.ACTION_UP:
				
				scrollX=view.getScrollX();
				scrollY=view.getScrollY();
				System.out.println("mHoriScroll"+mHoriScrollHeight.getWidth());

				// Using the calibration above, scrollX 1000 gives 1000 / 2100 * 420 + 40 - 60 =
				// 180.00.
				double updateVal = ((scrollX / dScaleWidht) *end) +  CenterOfScale - 60 ;

				updateheight = String.format(Locale.US, "%.2f", updateVal);

				// Only on release is the height held to 100 to 300; below or above that, both the
				// scale and the text are reset to the nearer limit.
				if (updateVal >= 100 && updateVal <= 300) {

					mScrollHeight.setText(updateheight);
					
				} else if (updateVal < 100) {
					// Scrolls through the reverse mapping before the text is written, so the scale
					// position and the box show the same 100.
					setScrollHeight("100");
					mScrollHeight.setText("100");
				Toast.makeText(getActivity(), "Height can't be lesser than 100cm", Toast.LENGTH_LONG).show();
					
				} else {
					setScrollHeight("300");
					mScrollHeight.setText("300");
					Toast.makeText(getActivity(), "Height can't be greater than 300cm", Toast.LENGTH_LONG).show();				
					
				}
				
				// The release is consumed once the value has been settled. Move events return
				// false, so the HorizontalScrollView still scrolls the scale itself.
				return true;
			case MotionEvent.ACTION_MOVE:
				scrollX=view.getScrollX();
				scrollY=view.getScrollY();
				// No clamping happens while dragging, so the box can show a value outside 100 to
				// 300 until the finger lifts.
				double updateValue = ((scrollX / dScaleWidht) *end) +  CenterOfScale - 60 ;
				
				updateheight = String.format(Locale.US, "%.2f", updateValue);

				mScrollHeight.setText(updateheight);
				break;
			default:
				break;
			}
			return false;
		}

	};
	
	/*
	 * OnTouch Listener for Target Weight Horizontal Scroll View.It will scroll automatically, based on scroll on the scale and it will set the
	 * exact Target weights to the respective EditText.
	 * */
	
	public OnTouchListener horiScrollListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			double end = 420;
			// Measures imgWeightScale. Since the calibration is shared, CenterOfScale is
			// recomputed here only if no scale call has run before.
			int MaxScrollWidth = imgWeightScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
			imgWeightScale.getLocationOnScreen(imgscalelocation);

			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);
			if (!getgap) {

				gap = imgscalelocation[0];
				getgap = true;
				int realScrollWidht = RllyWidth - ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value = realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value;

				CenterOfScale = 420 / dScalratio;
				CenterOfScale = CenterOfScale / 2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}
			double dScaleWidht = MaxScrollWidth * 1.0;
			String updateTargetWeight;

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				scrollX = view.getScrollX();
				scrollY = view.getScrollY();
				System.out.println("mHoriScroll"+mHoriScrollHeight.getWidth());
				double updateWeight = ((scrollX / dScaleWidht) * end)
						+ CenterOfScale - 60;
				updateTargetWeight = String.format(Locale.US, "%.2f", updateWeight);

				// On release, the target weight is kept within 25 to 300, and an out-of-range drag
				// snaps back to the nearer limit with a toast.
				if (updateWeight >= 25 && updateWeight <= 300) {

					mScrollTargetWeight.setText(updateTargetWeight);

				} else if (updateWeight < 25) {
					setscrollTargetWeight("25");
					mScrollTargetWeight.setText("25");
					Toast.makeText(getActivity(), "Target Weight can't be lesser than 25 kgs", Toast.LENGTH_LONG).show();

				} else {
					setscrollTargetWeight("300");
					mScrollTargetWeight.setText("300");
					Toast.makeText(getActivity(), "Target Weight can't be greater than 300 kgs", Toast.LENGTH_LONG).show();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				scrollX = view.getScrollX();
				scrollY = view.getScrollY();
				// Same forward formula as the height scale. It writes the unclamped value into the
				// target weight box on every move.
				updateWeight = ((scrollX / dScaleWidht) * end) + CenterOfScale
						- 60;
				updateTargetWeight = String.format(Locale.US, "%.2f", updateWeight);
				mScrollTargetWeight.setText(updateTargetWeight);

				break;
			default:
				break;
			}
			return false;
		}

	};
	
	/*
	 * OnTouch Listener for Actual Weight Horizontal Scroll View.It will scroll automatically, based on scroll on the scale and it will set the
	 * exact Weights to the respective TextBox.
	 * */
	
	public OnTouchListener horiWeightScrollListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			double end = 420;
			// Reads the weight scale image. The calibration block below runs only when no earlier
			// scale call has filled getgap.
			int MaxScrollWidth = imgWeightScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
			imgWeightScale.getLocationOnScreen(imgscalelocation);

			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);
			if (!getgap) {

				gap = imgscalelocation[0];
				getgap = true;
				int realScrollWidht = RllyWidth - ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value = realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value;

				CenterOfScale = 420 / dScalratio;
				CenterOfScale = CenterOfScale / 2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}
			double dScaleWidht = MaxScrollWidth * 1.0;
			String updateActualWeight;

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				scrollX = view.getScrollX();
				scrollY = view.getScrollY();
				System.out.println("mHoriScroll"+mHoriScrollHeight.getWidth());
				double updateWeight = ((scrollX / dScaleWidht) * end)
						+ CenterOfScale - 60;
				updateActualWeight = String.format(Locale.US, "%.2f", updateWeight);

				// The actual weight uses the same 25 to 300 limits as the target weight.
				// Out-of-range values snap back through setScrollWeight(String).
				if (updateWeight >= 25 && updateWeight <= 300) {

					mScrollWeight.setText(updateActualWeight);
				} else if (updateWeight < 25) {

					setScrollWeight("25");
					mScrollWeight.setText("25");
					Toast.makeText(getActivity(), "Weight can't be lesser than 25 kgs", Toast.LENGTH_LONG).show();

				} else {
					setScrollWeight("300");
					mScrollWeight.setText("300");
					Toast.makeText(getActivity(), "Weight can't be greater than 300 kgs", Toast.LENGTH_LONG).show();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				scrollX = view.getScrollX();
				scrollY = view.getScrollY();
				updateWeight = ((scrollX / dScaleWidht) * end) + CenterOfScale
						- 60;
				updateActualWeight = String.format(Locale.US, "%.2f", updateWeight);
				mScrollWeight.setText(updateActualWeight);
				break;
			default:
				break;
			}
			return false;
		}

	};
	
	/*
	 * Mark:Sets Current Date On DatePicker.
	 * Default Date which is displayed when ever we open the DatePicker dialog.
	 * */
	
	public void setCurrentDateOnView() {

		// Seeds year, month, day and date with today's values. date holds a one-based month, so
		// Calendar's month index 0 is written as 1.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		
		System.out.println("Dateee:"+ ((month + 1) + "-" + day + "-" + year + " "));

		date = (month + 1) + "-" + day + "-" + year + " ";
		dtDate.setCalendarViewShown(false);
		// Passing a null listener means later changes on the embedded picker are not reported back
		// to this fragment.
		dtDate.init(year, month, day, null);
	}

	/*
	 * Mark : Date set listener that stores the selected date and updates the DatePicker.
	 * */

	DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Stores the chosen date in the shared fields, using the same one-based month text as
			// setCurrentDateOnView, and moves the embedded picker to that date.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			System.out.println("DateeeChangee:"
					+ ((month + 1) + "-" + day + "-" + year + " "));
			date = (month + 1) + "-" + day + "-" + year + " ";					
			dtDate.setCalendarViewShown(false);
			dtDate.setVerticalFadingEdgeEnabled(true);

			dtDate.init(year, month, day, null);

		}
	};

	/*
	 * Mark: Scrolls the height scale to the entered height.
	 * */
	
	// **** Begin Height Scroll Methods ***** //

	public void setScrollHeight() {
		double end = 420;

		// Maps the number typed in mScrollHeight back to a scroll position. An empty box leaves
		// the scale where it is.
		String strActualWeight = mScrollHeight.getText().toString();

		if (strActualWeight != null && strActualWeight.trim().length() > 0) {

			int MaxScrollWidth = imgScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
			imgScale.getLocationOnScreen(imgscalelocation);

			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);

			// The same one-time calibration as the touch listeners, so whichever scale method runs
			// first fixes CenterOfScale for all of them.
			if (!getgap) {

				gap = imgscalelocation[0];
				getgap = true;
				int realScrollWidht = RllyWidth
						- ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value = realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value;

				CenterOfScale = 420 / dScalratio;
				CenterOfScale = CenterOfScale / 2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}

			double dScaleWidht = MaxScrollWidth * 1.0;
			System.out.println("dScaleWidht" + dScaleWidht);

			// Text that is not a plain number with '.' as the decimal mark leaves the scale where
			// it is.
			double Weight;
			try {
				Weight = Double.parseDouble(strActualWeight);
			} catch (NumberFormatException e) {
				return;
			}
			// Values above 420 are capped at the scale's full span. Values below are not capped
			// here.
			Weight = (Weight > end) ? end : Weight;

			// Reverse of the touch formula. With the example calibration, 180 gives (180 - 40 +
			// 60) * 2100 = 420000, and integer division by 420 gives scrollX 1000.
			int WeightPixelsvalue = (int) ((Weight - CenterOfScale + 60) * dScaleWidht) / 420;
			System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);

			mHoriScrollHeight.scrollTo(WeightPixelsvalue, 0);
		}
	}

	/**
	 * Same mapping as setScrollHeight() but for a given string; the release clamp calls it with
	 * "100" or "300". Double.parseDouble is not guarded here, so a non-numeric string throws
	 * NumberFormatException.
	 */
	public void setScrollHeight(String value) {
		double end = 420;

		String strActualWeight = value;

		if (strActualWeight != null && strActualWeight.trim().length() > 0) {

			int MaxScrollWidth = imgScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
			imgScale.getLocationOnScreen(imgscalelocation);

			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);

			if (!getgap) {

				gap = imgscalelocation[0];
				getgap = true;
				int realScrollWidht = RllyWidth
						- ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value1 = realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value1;

				CenterOfScale = 420 / dScalratio;
				CenterOfScale = CenterOfScale / 2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}

			double dScaleWidht = MaxScrollWidth * 1.0;
			System.out.println("dScaleWidht" + dScaleWidht);

			double Weight = Double.parseDouble(strActualWeight);

			Weight = (Weight > end) ? end : Weight;

			int WeightPixelsvalue = (int) ((Weight - CenterOfScale + 60) * dScaleWidht) / 420;
			System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);

			mHoriScrollHeight.scrollTo(WeightPixelsvalue, 0);
		}
	}

	// **** Begin Weight Scroll Methods ***** //

	public void setScrollWeight() {
		double end = 420;

		// Reverse mapping for the weight scale, using the text currently in mScrollWeight. The
		// delayed timer in onCreateView and the focus listener both call it.
		String strActualWeight = mScrollWeight.getText().toString();

		if (strActualWeight != null && strActualWeight.trim().length() > 0) {

			int MaxScrollWidth = imgWeightScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
			imgWeightScale.getLocationOnScreen(imgscalelocation);

			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);

			if (!getgap) {

				gap = imgscalelocation[0];
				getgap = true;
				int realScrollWidht = RllyWidth
						- ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value = realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value;

				CenterOfScale = 420 / dScalratio;
				CenterOfScale = CenterOfScale / 2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}

			double dScaleWidht = MaxScrollWidth * 1.0;
			System.out.println("dScaleWidht" + dScaleWidht);

			double Weight;
			try {
				Weight = Double.parseDouble(strActualWeight);
			} catch (NumberFormatException e) {
				return;
			}

			Weight = (Weight > end) ? end : Weight;

			int WeightPixelsvalue = (int) ((Weight - CenterOfScale + 60) * dScaleWidht) / 420;
			System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);

			mHoriScrollWeight.scrollTo(WeightPixelsvalue, 0);
		}
	}

	/**
	 * The string form used by the weight release clamp with "25" or "300". As in
	 * setScrollHeight(String), its parse is not guarded.
	 */
	public void setScrollWeight(String value) {
		double end = 420;

		String strActualWeight = value;

		if (strActualWeight != null && strActualWeight.trim().length() > 0) {

			int MaxScrollWidth = imgScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
			imgScale.getLocationOnScreen(imgscalelocation);

			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);

			if (!getgap) {

				gap = imgscalelocation[0];
				getgap = true;
				int realScrollWidht = RllyWidth
						- ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value1 = realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value1;

				CenterOfScale = 420 / dScalratio;
				CenterOfScale = CenterOfScale / 2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}

			double dScaleWidht = MaxScrollWidth * 1.0;
			System.out.println("dScaleWidht" + dScaleWidht);

			double Weight = Double.parseDouble(strActualWeight);
			Weight = (Weight > end) ? end : Weight;

			int WeightPixelsvalue = (int) ((Weight - CenterOfScale + 60) * dScaleWidht) / 420;
			System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);

			mHoriScrollWeight.scrollTo(WeightPixelsvalue, 0);
		}
	}

	// **** Begin Target Weight Scroll Methods ***** //
	public void setscrollTargetWeight() {
		double end = 420;

		// Scrolls the target weight scale to the value in mScrollTargetWeight. Non-numeric text
		// returns before any scroll happens.
		String strActualWeight = mScrollTargetWeight.getText().toString();

		if (strActualWeight != null && strActualWeight.trim().length() > 0) {

			int MaxScrollWidth = imgWeightScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
			imgWeightScale.getLocationOnScreen(imgscalelocation);

			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);

			if (!getgap) {

				gap = imgscalelocation[0];
				getgap = true;
				int realScrollWidht = RllyWidth
						- ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value = realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value;

				CenterOfScale = 420 / dScalratio;
				CenterOfScale = CenterOfScale / 2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}

			double dScaleWidht = MaxScrollWidth * 1.0;
			System.out.println("dScaleWidht" + dScaleWidht);

			double Weight;
			try {
				Weight = Double.parseDouble(strActualWeight);
			} catch (NumberFormatException e) {
				return;
			}
			Weight = (Weight > end) ? end : Weight;

			int WeightPixelsvalue = (int) ((Weight - CenterOfScale + 60) * dScaleWidht) / 420;
			System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);

			// Only the target weight scroll view moves here. The other two scales are left
			// unchanged.
			mHoriScrollTargetWeight.scrollTo(WeightPixelsvalue, 0);
		}
	}

	/**
	 * The string form used by the target weight release clamp with "25" or "300". A non-numeric
	 * value throws NumberFormatException.
	 */
	public void setscrollTargetWeight(String value) {
		double end = 420;

		String strActualWeight = value;

		if (strActualWeight != null && strActualWeight.trim().length() > 0) {

			int MaxScrollWidth = imgScale.getWidth();
			int RllyWidth = rllyBox.getWidth();
			int[] imgscalelocation = new int[2];
			imgScale.getLocationOnScreen(imgscalelocation);

			int[] rllylocation = new int[2];
			rllyBox.getLocationOnScreen(rllylocation);

			if (!getgap) {

				gap = imgscalelocation[0];
				getgap = true;
				int realScrollWidht = RllyWidth
						- ((gap - rllylocation[0]) * 2);
				double dScaleWidht = MaxScrollWidth * 1.0;
				double value1 = realScrollWidht * 1.0;
				double dScalratio = dScaleWidht / value1;

				CenterOfScale = 420 / dScalratio;
				CenterOfScale = CenterOfScale / 2;
				System.out.println("CenterOfScale" + CenterOfScale);
				System.out.println("gap" + gap);
			}

			double dScaleWidht = MaxScrollWidth * 1.0;
			System.out.println("dScaleWidht" + dScaleWidht);

			double Weight = Double.parseDouble(strActualWeight);
			
			Weight = (Weight > end) ? end : Weight;

			int WeightPixelsvalue = (int) ((Weight - CenterOfScale + 60) * dScaleWidht) / 420;
			System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);

			mHoriScrollTargetWeight.scrollTo(WeightPixelsvalue, 0);
		}
	}

	public View.OnClickListener etDOBList = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// The latest allowed birth date is today minus 16 years, the same limit the embedded
			// picker and the save handler use.
			Calendar maxBirthDate = Calendar.getInstance();
			maxBirthDate.add(Calendar.YEAR, -16);

			// The dialog opens on calDOB. That is today until setAccountSetUpValues or ondate sets
			// a birth date.
			DatePickerDialog dDOB = new DatePickerDialog(getActivity(),
					ondate, calDOB.get(Calendar.YEAR),
					calDOB.get(Calendar.MONTH), calDOB.get(Calendar.DAY_OF_MONTH));
            
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			int cyear = maxBirthDate.get(Calendar.YEAR);
			int cmonth = maxBirthDate.get(Calendar.MONTH)+1;
			int cday= maxBirthDate.get(Calendar.DAY_OF_MONTH);
			Date curDat = null;
			try {
				// Rebuilding the limit through a yyyy/MM/dd parse gives midnight of that day. The
				// month gets +1 because this pattern is one-based while Calendar is zero-based.
				curDat = sdf.parse(cyear+"/"+cmonth+"/"+cday);
				System.out.println("max date:"+cyear+"/"+cmonth+"/"+cday);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			dDOB.getDatePicker().setMaxDate(curDat.getTime());
			dDOB.show();
			// Clearing focus makes the weight box apply its typed value to its scale before the
			// dialog is used.
			ClearEditTextFocus();
		}
	};
	
	/*
	 * Mark: DatePickerDialog Change Listener
	 * */
	
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int month,
				int day) {
			System.out.println("ondateondate");
			// calDOB is the value the save handler checks against the 16-year limit and sends as
			// the birth date.
			calDOB.set(year, month, day);
			String sDate;
			// sDate is built from the zero-based month and is only written to the log; the
			// displayed text is built separately below.
			String smonth = "" + month;
			String sday = "" + day;
			if (month<10) smonth = "0"+month;
			if (day<10) sday = "0"+day;
			sDate = year+"-"+smonth+"-"+sday;
			// The zero-based month is made one-based, parsed as MM and formatted as MMM in the
			// default locale. For example, month index 0 gives 1, which becomes "Jan" in an
			// English locale.
			int SelectedMonth = month+1;
			SimpleDateFormat smonth_date = new SimpleDateFormat("MMM");
			SimpleDateFormat smonth1_date = new SimpleDateFormat("MM");
			String month_name = null;;
			try {
				month_name = smonth_date.format(smonth1_date.parse(String
						.valueOf(SelectedMonth)));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Shows day/month-name/year with the day zero-padded. For example, day 5 of month
			// index 0 is shown as "05/Jan/" followed by the year.
			etDOB.setText(sday+"/"+month_name+"/"+year);

			System.out.println("Selected_Date"+ sDate);

		}
	};
	
	public OnClickListener onclickTermsText = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Opens a dialog with the disclaimer layout, and its OK button only dismisses it. The
			// checkbox next to the text is not changed.
			final Dialog dialog = new Dialog(getActivity());
			dialog.setTitle(getResources().getString(R.string.discliamer_heading_tv));
			dialog.setContentView(R.layout.disclaimer_layout);
			

			Button btnOk = (Button)dialog.findViewById(R.id.dialogButtonOK);
			
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	};


	/*
	 * Mark: Update Image Activity Level
	 * */

	private void updateImageActivityLevel() {
		// Highlights the level equal to iLevel and shows every other level in its normal image.
		// With iLevel -1, all five stay normal.
		for (int i=1; i<=5; i++ ) {
			if (iLevel == i){
				actvity_lvel[i-1].setImageResource(activity_level_images[1][i-1]);	
			} else {			
				actvity_lvel[i-1].setImageResource(activity_level_images[0][i-1]);				
			}         	
		}

	}
	
	/*
	 * Mark : Evaluate Activity Level 
	 * Formula : PAL = 1.1 + sum(D*1.2777777777777777778*(M-1)/1440/(BMR/(25.2*Weight)))
	 * M = MET Value
	 * D = Duration Of Activity
	 * @params : ArrList<ActivityLogObject> - Activity Logs for Particular Days.
	 * */
	
	public static String CalculateActivityLevel(String gender,int Height,double Weight,int Age,ArrayList<ActivityLogObject>mActivityLogs){
		// Returns "1" to "5", or "" when PAL is below 1.
		// The caller treats any value other than "2" to "5" as Level-1. An entry with a null
		// or non-numeric met throws NumberFormatException or NullPointerException.
		int BMR;
		String strActivityLevel = "";
		// Example, male, age 30, height 170, weight 70: Height/100.0 gives metres, so 170
		// becomes 1.7. BMR = (int)(293 - 114 + 775.88 + 708.4) = 1663.
		if (gender.equalsIgnoreCase("MALE")) 
			BMR = (int) (293-(3.8*Age)+((Height/100.0)*(456.4))+(10.12*Weight));
		else BMR = (int) (247-(2.67*Age)+((Height/100.0)*(401.5))+(8.6*Weight));
		
		double PalValue = 0;
		// Adds one term per activity log entry to PalValue. An empty list leaves the sum at 0, and
		// PAL becomes 1.1.
		for (int i=0;i<mActivityLogs.size();i++){
			ActivityLogObject item = mActivityLogs.get(i);
			
			// Reads the MET value of the entry. An unparseable met throws, as noted at the top of
			// this method.
			double M2 =  Double.parseDouble(item.met);
			double D2 = 0;
			String strDuration = item.duration;
			int iMinutes = 0;		
			double result = 0;
			// The text before the dot is read as hours and the text after it as whole minutes, not
			// a fraction. "1.30" gives 60 + 30 = 90 minutes, and "2.5" gives 120 + 5 = 125. A
			// duration with no dot leaves D2 at 0, so that entry adds nothing.
			if (strDuration!=null && strDuration.contains(".") ) {

				// An empty hour part, as in ".30", makes Integer.parseInt throw
				// NumberFormatException.
				String strHours = strDuration.substring(0, strDuration.indexOf("."));
				String strMinutes = strDuration.substring(strDuration.indexOf(".")+1);
				int iHours = 0;
				if (strHours!=null) iHours = Integer.parseInt(strHours) * 60;

				if (strMinutes!=null) iMinutes = Integer.parseInt(strMinutes);

				result = (iHours+iMinutes);
				D2 = result;
			}
			
			System.out.println("duration"+D2);
			
			// Example, with 90 minutes, met 4 and the BMR above: 90 * 1.2778 * 3 / 1440 = 0.2396,
			// and 1663 / (25.2 * 70) = 0.9427. The term is 0.2541, and PAL = 1.1 + 0.2541 = 1.35,
			// which is level "1".
			double Terms = (D2 * 1.2777777777777777778 * (M2 - 1) / 1440.0)
					/ (BMR / (25.200000000000003 * Weight));
						
			PalValue = PalValue + Terms;
			
		}
		System.out.println("PALbefore"+PalValue);
		// The base of 1.1 is added once after the loop, not once per entry.
		PalValue = PalValue + 1.1;
		System.out.println("PALafter"+PalValue);
		
		
		
		// Both branches use the same bands: [1, 1.4) gives 1, [1.4, 1.6) gives 2, [1.6, 1.9) gives
		// 3, [1.9, 2.5) gives 4, and 2.5 or more gives 5.
		if (gender.equalsIgnoreCase("MALE")) {
			
			if      (PalValue >= 1 && PalValue < 1.4) strActivityLevel = "1";
			else if (PalValue >= 1.4 && PalValue < 1.6) strActivityLevel = "2";
			else if (PalValue >= 1.6 && PalValue < 1.9) strActivityLevel = "3";
			else if (PalValue >= 1.9 && PalValue < 2.5) strActivityLevel = "4"; 				
			else if (PalValue >= 2.5) strActivityLevel = "5";
		
		} else {
			// Female
			
			if      (PalValue >= 1 && PalValue < 1.4) strActivityLevel = "1";
		    else if (PalValue >= 1.4 && PalValue < 1.6) strActivityLevel = "2";
			else if (PalValue >= 1.6 && PalValue < 1.9) strActivityLevel = "3";
			else if (PalValue >= 1.9 && PalValue < 2.5) strActivityLevel = "4"; 
			else if (PalValue >= 2.5) strActivityLevel = "5";
			
		}
		
		System.out.println("ActivityLevel"+strActivityLevel);
		
		return strActivityLevel;
	}

	/*
	 * Mark: Update Image Frame Size
	 * */

	private void updateImageFrameSize() {
		// Same selection drawing as updateImageActivityLevel, applied to the three frame sizes
		// using iFrame.
		for (int i=1; i<=3; i++ ) {
			if (iFrame == i){
				frame_size[i-1].setImageResource(framesize_images[1][i-1]);	
			} else {			
				frame_size[i-1].setImageResource(framesize_images[0][i-1]);				
			}         	
		}

	}

	/*
	 * Mark: Capture User Picture
	 * */
	
	private void captureImage() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// start the image capture Intent
		fileUri = getOutputMediaFileUri();

		// set the image file name
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		// Uses the activity's startActivityForResult, so the photo result goes to the activity.
		// fileUri may be null when getOutputMediaFileUri cannot create its directory.
		getActivity().startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
	}
	
	/*
	 * Mark: Height and weight seek bars show the selected value in the text boxes.
	 * */
	
	private void seekBar() {
		// Each listener keeps its own last progress value and writes it to the text box only when
		// the drag stops. For example, a height progress of 172 becomes "172 cm".
		height_seekbar = (SeekBar)rootView.findViewById(R.id.height_seekbar);
		wght_seekbar = (SeekBar)rootView.findViewById(R.id.wght_seekbar);
		
		height_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progressChanged = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Runs for every change, including ones made in code. Only the final value reaches
				// the text box.
				progressChanged = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The " cm" and " kg" suffixes are part of the text. changearacbic later reads
				// only the leading number.
				etHeight.setText(progressChanged + " cm");
			}
		});
		
		wght_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progressChanged = 0;

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressChanged = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				etWeight.setText(progressChanged + " kg");
			}
		});
	}
	
	/*
	 * OnClick Of Any Place, On Screen We should Clear All The Editext Focus
	 * */
	
	public void ClearEditTextFocus(){
		// Clearing focus fires each box's focus listener. For mScrollWeight, that scrolls the
		// weight scale to the typed value.
		mScrollHeight.clearFocus();
		mScrollWeight.clearFocus();
		mScrollTargetWeight.clearFocus();
	}
    
	/*
	 * Mark - On Captured PreView Image
	 * */
	
	private void previewCapturedImage() {
		try {
			// Decodes at one eighth of the width and height to save memory. For example, a 4000 x
			// 3000 photo is loaded as 500 x 375.
			BitmapFactory.Options options = new BitmapFactory.Options();

			// downsizing image
			options.inSampleSize = 8;

			// A null fileUri makes getPath throw NullPointerException, which is caught below, and
			// the photo view is left as it was.
			final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
					options);

			imge_view_photo.setImageBitmap(bitmap);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
    
    /*
	 * Mark: Take Picture Options
	 * 1) Captuer From Camera
	 * 2) Choose From Gallery
	 * */
    
    private void captureImageInitialization() {
		
        // Builds the camera-or-gallery chooser once and stores it in the dialog field. The photo
        // click listener in onCreateView shows it, so this method must run before that click.
        final CharSequence[] items = {
                getResources().getString(R.string.crop_camera),getResources().getString(R.string.crop_gallery)
        };
                
         ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle( getResources().getString(R.string.crop_select_image));
        builder.setAdapter( adapter, new DialogInterface.OnClickListener() {

            public void onClick( DialogInterface dialog, int item ) {
                // Item 0 is the camera entry. Any other item opens the gallery.
                if (item == 0) {
                    takePicture();
                } else {
                	openGallery();
                }
            }
        } );
        
        dialog = builder.create();
        
    }
    
    /*
	 * Mark: Open Gallery
	 * */
    
    private void openGallery(){
		 // ACTION_PICK limited to image types. The chosen image returns to the activity with
		 // REQUEST_CODE_GALLERY.
		 Intent intent = new Intent(Intent.ACTION_PICK);
		 intent.setType("image/*");
	            getActivity().startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}
    
    /*
	 * Mark: Capture The User Photo With The Camera
	 * */
	
    private void takePicture() {
        Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
        PackageManager pm = getActivity().getPackageManager();
		// Asks for the front camera only when the device reports one. The extra is a hint that the
		// camera app may ignore.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		    System.out.println("Has Fronttttttttttttt");
		} else {
		    System.out.println("Dontttttttt  Has Fronttttttttttttt");
		}
		
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            // When external storage is mounted, the output goes to mFileTemp through the
            // FileProvider authority. Otherwise it goes to InternalStorageContentProvider's fixed
            // URI.
            if (Environment.MEDIA_MOUNTED.equals( state )) {
            	mImageCaptureUri = FileProvider.getUriForFile(getActivity(),
						"com.elvidor.stepintohealth.provider",
						mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            
            Log.v( "EditMyProfile", "mImageCaptureUri: " + mImageCaptureUri.toString());
            
            intent.putExtra( MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra( "return-data", true );
            // An ActivityNotFoundException, thrown when no app can take a picture, is caught and
            // logged, and nothing else happens.
            getActivity().startActivityForResult( intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Log.d( "SIH ACccountSEtUp", "cannot take picture", e );
        }
    }

	private Uri fileUri;
	static final String IMAGE_DIRECTORY_NAME = "TEMP";
	
	/*
	 * Mark: Get OutputMediaFileUri For Images.
	 * Returns null when the storage directory can't be created.
	 * */
	
	public  Uri getOutputMediaFileUri() {
		// Builds a time-stamped JPEG path under a TEMP folder in the public Pictures directory,
		// creating the folder when it is missing.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());

		// Because the name uses yyyyMMdd_HHmmss, two calls within the same second return the same
		// file.
		return Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg"));
	}

	/*
	 * Mark: Capture Images
	 * */
	
		public void takePic(View view){
			// Starts the camera directly, without the chooser dialog. The View argument is not
			// used.
			captureImage();	
		}
	
	
	/*
	 * Mark: Sets the stored user data to the respective fields.
	 * */
	
	private void setAccountSetUpValues(){

		// Assumes the list has at least one member. onCreateView calls this only when the list is
		// non-empty.
		accoutModel = SIH_Constants.arrMember_Instanc.get(0);

		// A cropped photo kept as Base64 in SIH_Constants takes priority over the stored photo
		// path.
		if (SIH_Constants.strAccountSetUpPhoto_CropEncoded !=null &&
				SIH_Constants.strAccountSetUpPhoto_CropEncoded.length() > 0) {

			decodeImage(SIH_Constants.strAccountSetUpPhoto_CropEncoded);
		} else {

			String getPhoto = accoutModel.photo;

			// A photo value containing "htt" goes straight to imageLoader. Any other non-null
			// value is first tried as a local file.
			if (getPhoto !=null  && !getPhoto.contains("htt")) {

				File mImageFile = new File(getPhoto);

				String url = mImageFile.getPath();
				System.out.println("urlurl"+url);
				// A local file that exists is decoded at full size. A missing file falls back to
				// imageLoader with the same string.
				if (url != null && mImageFile.exists()) {
					Bitmap scaledBitmap = BitmapFactory.decodeFile(mImageFile.getPath());
					imge_view_photo.setImageBitmap(scaledBitmap);
				} else {

					imageLoader.DisplayImage(getPhoto, imge_view_photo);
				}
				accoutModel.setPhoto(getPhoto);

			} else {
				imageLoader.DisplayImage(getPhoto, imge_view_photo);
			}
		}

		String Gender =  accoutModel.getGender();		
		String Activity = accoutModel.getActivitylevel();
		final String Framesize =  accoutModel.getFramesize();
		final String Height =  accoutModel.getHeight();
		final String Weight = accoutModel.getWeight();
		final String targetWeight = accoutModel.getTargetWeight();
		final String gender;
		// "true" or "1" selects male and any other non-null value selects female. performClick
		// runs the radio listener, which sets iGender.
		if(Gender!=null ){
			System.out.println("EditAccountSetup:gender " + Gender);

			if((Gender).equalsIgnoreCase("true")||(Gender).equalsIgnoreCase("1")){
				rbMale.performClick();
				gender="MALE";
			}
			else{
				rbFemale.performClick();
				gender="FEMALE";
				
			
			}
			}
		else{
			// With no stored gender, no radio button is clicked and iGender stays -1, so saving
			// stops with the gender warning. CalculateActivityLevel still compares this string
			// with equalsIgnoreCase("MALE"), so it uses the male BMR formula.
			gender="MAlE";
		}
		
		
		double dWeight = 0;
		
		int dHeight = 0;
		// The stored height is cut to whole units for the BMR. For example, "172.8" becomes 172.
		if (Height!=null && Height.length()>0){
			double dValueHegiht =  Double.parseDouble(Height);
			dHeight = (int) (dValueHegiht);
		}
		
		// A missing weight stays 0. The divisor in CalculateActivityLevel then becomes infinite,
		// every term becomes 0, and the level comes out as "1".
		if (Weight!=null && Weight.length()>0){
			dWeight =  Double.parseDouble(Weight);
		}
		
		int age = accoutModel.getAge();
		
		// The stored activity level read above is replaced by one computed from the whole offline
		// exercise history, or by "1" when that history is empty.
		ArrayList<ActivityLogObject>  arrActivityObject = getActivityLevel();
		System.out.println("arrActivityObject"+arrActivityObject.size());
		if(arrActivityObject!=null&&arrActivityObject.size()>0)
		{
			Activity=CalculateActivityLevel(gender, dHeight, dWeight, age, arrActivityObject);
		}
		else{
			Activity ="1";
		}
		
		if (Activity!=null) {
			System.out.println("EditAccountSetup:activity " + Activity);
			
			// Each branch clicks the computed level's button to set iLevel and the highlight, then
			// disables all five buttons so the user cannot change the level. Any value other than
			// "2" to "5", including "", selects Level-1.
			if(Activity.equalsIgnoreCase("2")){
				mLevel="Level-2";
				btnlevel2.performClick();
				btnlevel1.setEnabled(false);
				btnlevel2.setEnabled(false);
				btnlevel3.setEnabled(false);
				btnlevel4.setEnabled(false);
				btnlevel5.setEnabled(false);}
				
			else if(Activity.equalsIgnoreCase("3")){
				mLevel="Level-3";
				btnlevel3.performClick();
				btnlevel1.setEnabled(false);
				btnlevel2.setEnabled(false);
				btnlevel3.setEnabled(false);
				btnlevel4.setEnabled(false);
				btnlevel5.setEnabled(false);}
			
			else if(Activity.equalsIgnoreCase("4")){
				mLevel="Level-4";
				btnlevel4.performClick();btnlevel1.setEnabled(false);
				btnlevel2.setEnabled(false);
				btnlevel3.setEnabled(false);
				btnlevel4.setEnabled(false);
				btnlevel5.setEnabled(false);}
			
			else if(Activity.equalsIgnoreCase("5")){
				mLevel="Level-5";
				btnlevel5.performClick();
				btnlevel1.setEnabled(false);
				btnlevel2.setEnabled(false);
				btnlevel3.setEnabled(false);
				btnlevel4.setEnabled(false);
				btnlevel5.setEnabled(false);}
			
			else {
				mLevel="Level-1";
				btnlevel1.performClick();
				btnlevel1.setEnabled(false);
				btnlevel2.setEnabled(false);
				btnlevel3.setEnabled(false);
				btnlevel4.setEnabled(false);
				btnlevel5.setEnabled(false);}
			
		}

		
		if (Framesize!=null ) {
			System.out.println("EditAccountSetup:frame " + Framesize);
			
			// "S" and "M" pick small and medium, and any other non-null value picks large.
			// performClick runs the listener even though onCreateView has disabled these buttons.
			if(Framesize.equalsIgnoreCase("S"))
			btnSmall.performClick();
			else if(Framesize.equalsIgnoreCase("M"))
			btnMedium.performClick();
			else
			btnlarge.performClick();
		}

		// Only the text is set here. The scales are scrolled to these values later by the timer in
		// onCreateView.
		if (Height!=null) {
			System.out.println("height" + Height);
			mScrollHeight.setText(Height);
		}

		if (Weight!=null) {
			System.out.println("weight" + Weight);
			mScrollWeight.setText(Weight);
		}

		if (targetWeight!=null) {
			System.out.println("actucalweight" + targetWeight);
			mScrollTargetWeight.setText(targetWeight);
		}
		
		String dob = accoutModel.getBirthdate();
		System.out.println("DOB"+dob);if(dob!=null){
		String year;
		String month ;
		String day;
		
			// Splits a year-month-day string on its first and last '-'. The day ends at 'T' when a
			// time part follows, for example "YYYY-MM-DDThh:mm:ss".
			year = dob.substring(0,dob.indexOf("-"));
			month = dob.substring(dob.indexOf("-")+1,dob.lastIndexOf("-"));
			 if(dob.contains("T"))
			 day = dob.substring(dob.lastIndexOf("-")+1,dob.indexOf("T"));
			 else
			 day = dob.substring(dob.lastIndexOf("-")+1);
			 
			 System.out.println("year"+year);
			 System.out.println("month"+month);
			 System.out.println("day"+day);
			 
			// Every part must be an integer, or parseInt throws NumberFormatException.
			int byear = Integer.parseInt(year);
			int bmonth = Integer.parseInt(month);
			int bday = Integer.parseInt(day);
			SimpleDateFormat smonth_date = new SimpleDateFormat("MMM");
			SimpleDateFormat smonth1_date = new SimpleDateFormat("MM");
			String month_name = null;
			try {
				month_name = smonth_date.format(smonth1_date.parse(String
						.valueOf(bmonth)));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			etDOB.setText(day+"/"+month_name+"/"+year);
			// Calendar months are zero-based, so the stored one-based month is reduced by 1 for
			// both the picker and calDOB.
			dtDate.init(byear, (bmonth-1), bday, null);
			calDOB.set(byear, (bmonth-1), bday);
		}

	}
	/**
	 * Inflates the layout, binds every view, and installs the listeners. Only after that does it
	 * call setAccountSetUpValues, because that method works through performClick on the listeners
	 * installed here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		rootView = inflater.inflate(R.layout.edit_account_setup_screen_step2,
				container, false);
		imageLoader = new ImageLoader(getActivity());
		customDialog = new CustomDailog(getActivity());
		objectofflinedatfromDB = new LogActivityOfflineMode(getActivity());
		calDOB = Calendar.getInstance();
	    // mFileTemp must exist before takePicture is called. Where it lives depends on whether
	    // external storage is mounted.
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File( Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME );
        } else {
            mFileTemp = new File( getActivity().getFilesDir(), TEMP_PHOTO_FILE_NAME );
            
        }
	    
		dbObj = new MemberInfoDataModel(getActivity()); 
		imge_view_photo = (ImageView)rootView.findViewById(R.id.imageView_photo);
		imDOB = (ImageView)rootView.findViewById(R.id.date_of_birth_im_edit);
		imDOB.setOnClickListener(etDOBList);
		etDOB = (EditText)rootView.findViewById(R.id.date_of_birth_et_edit);
		// With focusable-in-touch-mode off, a tap on the birth date box opens the date dialog
		// instead of a keyboard.
		etDOB.setFocusableInTouchMode(false);
		etDOB.setOnClickListener(etDOBList);
		mScrollHeight = (EditText)rootView.findViewById(R.id.scroll_height_et);
		// Height and target weight can only be changed through their scales, because their boxes
		// are disabled. Weight stays editable by typing.
		mScrollHeight.setEnabled(false);
		mScrollWeight = (EditText)rootView.findViewById(R.id.scroll_actual_weight_et);
		mScrollWeight.setOnFocusChangeListener(mScrollWeightLis);
		
		termsConditions = (CheckBox) rootView.findViewById(R.id.register_check_edit);
		
		termConditions_tv = (TextView) rootView.findViewById(R.id.register_text_message);
		// Builds the terms sentence from three string resources: the first and last parts in
		// black, and the middle part underlined.
		SpannableStringBuilder builder = new SpannableStringBuilder();

		String firstthree_part = getResources().getString(R.string.term_conditions_message)+" ";
		SpannableString firstThree = new SpannableString(firstthree_part);
		firstThree.setSpan(new ForegroundColorSpan(0xff000000), 0, firstthree_part.length(), 0);
		builder.append(firstThree);

		String second_part = getResources().getString(R.string.term_conditions_message_1)+" ";
		SpannableString TAndC = new SpannableString(second_part);
		TAndC.setSpan(new UnderlineSpan(), 0, TAndC.length(), 0);
		builder.append(TAndC );

		String third_part = getResources().getString(R.string.term_conditions_message_2);
		SpannableString forgotPass = new SpannableString(third_part);
		forgotPass.setSpan(new ForegroundColorSpan(0xff000000), 0, third_part.length(), 0);
		builder.append(forgotPass);

		termConditions_tv.setText(builder, TextView.BufferType.SPANNABLE);

		termConditions_tv.setOnClickListener(onclickTermsText);
		// The terms box is shown checked and cannot be toggled.
		termsConditions.setChecked(true);
		termsConditions.setEnabled(false);
		
		mScrollTargetWeight = (EditText)rootView.findViewById(R.id.scroll_target_weight_et);
		mScrollTargetWeight.setEnabled(false);

		mHoriScrollTargetWeight = (HorizontalScrollView)rootView.findViewById(R.id.scroll_target_weight);
		 // These blocking listeners are replaced further down by setOnTouchListener with the scale
		 // listeners, and a view keeps only the last listener set.
		 mHoriScrollTargetWeight.setOnTouchListener(new View.OnTouchListener() {
			    @Override
			    public boolean onTouch(View v, MotionEvent event) { return true; }
			});
		mHoriScrollHeight = (HorizontalScrollView)rootView.findViewById(R.id.height_scroll);
		mHoriScrollHeight.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) { return true; }
		    
		});
		
		mHoriScrollWeight = (HorizontalScrollView)rootView.findViewById(R.id.scroll_weight);

		rllyBox = (RelativeLayout)rootView.findViewById(R.id.rly_height);

		rbMale = (RadioButton)rootView.findViewById(R.id.male_account);
		rbFemale = (RadioButton)rootView.findViewById(R.id.female_account);

		dtDate = (DatePicker)rootView.findViewById(R.id.date_picker_account);
		Calendar newCalendar = Calendar.getInstance();
		newCalendar.add(Calendar.YEAR, -16);
		// The embedded picker cannot go past today minus 16 years, the same limit the date dialog
		// uses.
		dtDate.setMaxDate(newCalendar.getTimeInMillis());
		
		mLevel1 = (TextView)rootView.findViewById(R.id.acc_level_1);
		mLevel2 = (TextView)rootView.findViewById(R.id.acc_level_2);
		mLevel3 = (TextView)rootView.findViewById(R.id.acc_level_3);
		mLevel4 = (TextView)rootView.findViewById(R.id.acc_level_4);
		mLevel5 = (TextView)rootView.findViewById(R.id.acc_level_5);

		activity_level = (TextView)rootView.findViewById(R.id.activity_level);
		framesize_level = (TextView)rootView.findViewById(R.id.framesize_level);		


		mSmall = (TextView)rootView.findViewById(R.id.acc_small);
		mMedium = (TextView)rootView.findViewById(R.id.acc_medium);
		mLarge = (TextView)rootView.findViewById(R.id.acc_large);

		// Activity Level
		btnlevel1 = (ImageView)rootView.findViewById(R.id.level1_account);
		btnlevel2 = (ImageView)rootView.findViewById(R.id.level2_account);
		btnlevel3 = (ImageView)rootView.findViewById(R.id.level3_account);
		btnlevel4 = (ImageView)rootView.findViewById(R.id.level4_account);
		btnlevel5 = (ImageView)rootView.findViewById(R.id.level5_account);

		// The index in this array is the level minus 1, matching the columns of
		// activity_level_images.
		actvity_lvel = new ImageView[5];
		actvity_lvel[0] = btnlevel1;
		actvity_lvel[1] = btnlevel2;
		actvity_lvel[2] = btnlevel3;
		actvity_lvel[3] = btnlevel4;
		actvity_lvel[4] = btnlevel5;

		// Frame Size
		btnSmall = (ImageView)rootView.findViewById(R.id.small_account);
		btnMedium = (ImageView)rootView.findViewById(R.id.medium_account);
		btnlarge = (ImageView)rootView.findViewById(R.id.large_account);

		// The frame size is set only by setAccountSetUpValues through performClick. The user
		// cannot tap these buttons.
		btnSmall.setEnabled(false);
		btnMedium.setEnabled(false);
		btnlarge.setEnabled(false);
		
		
		
		frame_size = new ImageView[3];
		frame_size[0] = btnSmall;
		frame_size[1] = btnMedium;
		frame_size[2] = btnlarge;

		imgScale = (ImageView)rootView.findViewById(R.id.scale_image);
		imgWeightScale = (ImageView)rootView.findViewById(R.id.scale_image_weight);
		int[] pos = new int[2];
		imgScale.getLocationOnScreen(pos);

		
			// These listeners replace the blocking ones set above, so all three scales respond to
			// dragging.
			mHoriScrollTargetWeight.setOnTouchListener(horiScrollListener);
			mHoriScrollHeight.setOnTouchListener(horiHeightScrollListener);
			mHoriScrollWeight.setOnTouchListener(horiWeightScrollListener);

		// setCurrentDateOnView needs dtDate, which is bound above.
		setCurrentDateOnView();


		// The chooser must be built before the photo click listener below can show it.
		captureImageInitialization();

		activity_level.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// "A" and "F" are the keys passed to the shared tooltip dialog for activity level
				// and frame size.
				msg = "A";
				customDialog.toolTipDialog(msg).show();
				ClearEditTextFocus();
			}
		});

		framesize_level.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) { 
				msg = "F";
				customDialog.toolTipDialog(msg).show();
				ClearEditTextFocus();
			}
		});

		imge_view_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClearEditTextFocus();
				// Shows the chooser dialog that captureImageInitialization built.
				dialog.show();		
			}
		});



		// Default label, replaced when setAccountSetUpValues clicks the computed level.
		mLevel = "Level-1";
		btnlevel1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each level listener sets iLevel and mLevel, redraws the images, and colours the
				// chosen label with calender_background and the rest with common_blue.
				iLevel = 1;


				mLevel = "Level-1";

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.calender_background));
				mLevel2.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		btnlevel2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iLevel = 2;

				mLevel = "Level-2";

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(R.color.calender_background));
				mLevel3.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		btnlevel3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iLevel = 3;

				mLevel = "Level-3";

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(R.color.calender_background));
				mLevel4.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		btnlevel4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iLevel = 4;

				mLevel = "Level-4";

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(R.color.calender_background));
				mLevel5.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		btnlevel5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iLevel = 5;

				mLevel = "Level-5";

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(R.color.calender_background));
			}
		});

		btnSmall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Frame listeners work like the level listeners, with "S", "M" and "L" as the
				// frame codes sent on save.
				iFrame = 1;

				mFrameSize = "S";

				updateImageFrameSize();

				mSmall.setTextColor(getResources().getColor(R.color.calender_background));
				mMedium.setTextColor(getResources().getColor(R.color.common_blue));
				mLarge.setTextColor(getResources().getColor(R.color.common_blue));
				ClearEditTextFocus();
			}
		});

		btnMedium.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iFrame = 2;

				mFrameSize = "M";

				updateImageFrameSize();

				mSmall.setTextColor(getResources().getColor(R.color.common_blue));
				mMedium.setTextColor(getResources().getColor(R.color.calender_background));
				mLarge.setTextColor(getResources().getColor(R.color.common_blue));
				ClearEditTextFocus();
			}
		});

		btnlarge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iFrame = 3;

				mFrameSize = "L";

				updateImageFrameSize();

				mSmall.setTextColor(getResources().getColor(R.color.common_blue));
				mMedium.setTextColor(getResources().getColor(R.color.common_blue));
				mLarge.setTextColor(getResources().getColor(R.color.calender_background));
				ClearEditTextFocus();
			}
		});

		rbMale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// iGender 1 is sent as gender "1", and 0 as "0".
				iGender = 1;	
				ClearEditTextFocus();
			}
		});

		rbFemale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				iGender = 0;
				ClearEditTextFocus();
			}
		});

		mCompleteRegistration = (Button)rootView.findViewById(R.id.complete);
		mCompleteRegistration.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String strHeight = mScrollHeight.getText().toString();
				String strWeight = mScrollWeight.getText().toString();
				String strTargetWeight = mScrollTargetWeight.getText().toString();

				// cal is today minus 16 years. If calDOB is after it, the member is younger than
				// 16 and saving stops.
				Calendar cal = new GregorianCalendar();

				cal.add(Calendar.YEAR, -16);

				System.out.println("qatar"+EditMyProfile.accnt_set_model.getQatarid());
				System.out.println("qatar"+EditMyProfile.accnt_set_model.getTitle());
				System.out.println("getFullname"+EditMyProfile.accnt_set_model.getFullname());
				System.out.println("getDisplayname"+EditMyProfile.accnt_set_model.getDisplayname());
				System.out.println("getNationality"+EditMyProfile.accnt_set_model.getNationalityid());
				System.out.println("getResidenceCountry"+EditMyProfile.accnt_set_model.getResidenceCountryid());
				System.out.println("getPhone_no"+EditMyProfile.accnt_set_model.getMobilenumber());
				System.out.println("getLanguage"+EditMyProfile.accnt_set_model.getLanguage());
				System.out.println("getPhoto"+EditMyProfile.accnt_set_model.getPhoto());
				System.out.println("getPedometerPreference"+EditMyProfile.accnt_set_model.getPedometerpreference());
				// The checks run in order, and the first failure shows its toast and stops the
				// save. The profile fields in the shared model come first, then the three
				// measurements, then the selections and the age.
				if (EditMyProfile.accnt_set_model.getTitle()==null){
					System.out.println("getTitle");
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_account_setup_complete), Toast.LENGTH_LONG).show();
				} else if (EditMyProfile.accnt_set_model.getFullname()==null){
					System.out.println("getFullname");
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_account_setup_complete), Toast.LENGTH_LONG).show();
				} else if (EditMyProfile.accnt_set_model.getDisplayname()==null){
					System.out.println("getDisplayname");
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_account_setup_complete), Toast.LENGTH_LONG).show();
				} else if (EditMyProfile.accnt_set_model.getNationalityid()==0){
					System.out.println("getNationalityid");
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_account_setup_complete), Toast.LENGTH_LONG).show();
				} 
				else if (EditMyProfile.accnt_set_model.getMobilenumber()==null){
					System.out.println("getMobilenumber");
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_account_setup_complete), Toast.LENGTH_LONG).show();
				} else if (EditMyProfile.accnt_set_model.getLanguage()==null){
					System.out.println("getLanguage");
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_account_setup_complete), Toast.LENGTH_LONG).show();
				} 
				else if (strHeight==null || strHeight.length()==0){
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_height), Toast.LENGTH_LONG).show();
				} else if (strWeight==null || strWeight.length() == 0){
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_weight), Toast.LENGTH_LONG).show();				
				} else if (strTargetWeight==null || strTargetWeight.length() == 0){
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_weight_terget), Toast.LENGTH_LONG).show();				
				} 
				else if (iGender==-1)
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_gender), Toast.LENGTH_LONG).show();
				}
				else if(iLevel==-1){
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_level), Toast.LENGTH_LONG).show();
				}
				else if(iFrame==-1){
					Toast.makeText(getActivity(), getResources().getString(R.string.warng_frame), Toast.LENGTH_LONG).show();
				}
				else if (cal.before(calDOB)) {
					Toast.makeText(getActivity(), "Minimum age should be 16 years old", Toast.LENGTH_SHORT).show();
					}
				else {
					double height = 0,weight = 0,target_weight = 0;
			
					// Each value is normalised to a Double string, for example "172" becomes
					// "172.0". Text that cannot be parsed becomes "0.0" and fails the range check
					// below.
					String heightText = changearacbic(strHeight);
					String weightText = changearacbic(strWeight);
					String targetWeightText = changearacbic(strTargetWeight);

					height = Double.parseDouble(heightText);
					weight =  Double.parseDouble(weightText);
					target_weight =  Double.parseDouble(targetWeightText);
					
					// The same limits the scale release clamps use: height 100 to 300, and weight
					// and target weight 25 to 300.
					if (!(height>=100.0 && height<=300)){
						Toast.makeText(getActivity(), "Height should be between 100 to 300 cms", Toast.LENGTH_SHORT).show();
					} else if (!(weight>=25 && weight<=300)){
						Toast.makeText(getActivity(), "Weight should be between 25 to 300 kgs", Toast.LENGTH_SHORT).show();
					}  else if (!(target_weight>=25 && target_weight<=300)){
						Toast.makeText(getActivity(), "Target Weight should be between 25 to 300 kgs", Toast.LENGTH_SHORT).show();
					} 
					else{					
					
					EditMyProfile.accnt_set_model.setHeight(heightText);
					EditMyProfile.accnt_set_model.setWeight(weightText);
					EditMyProfile.accnt_set_model.setTargetWeight(targetWeightText);
					// Both branches store the same value, "1" or "0".
					if (iGender == 1) {
						EditMyProfile.accnt_set_model.setGender(""+iGender);
					} else {
						EditMyProfile.accnt_set_model.setGender(""+iGender);
					}
					
					// Rebuilds the birth date as yyyy-MM-dd with a one-based month and zero
					// padding. For example, month index 2 and day 5 give "-03-05" after the year.
					int yr = calDOB.get(Calendar.YEAR);
					int month = (calDOB.get(Calendar.MONTH))+1;
					
					int day = calDOB.get(Calendar.DAY_OF_MONTH);
					String sDate;
					String sYear = "" + yr;
					String smonth = "" + month;
					String sday = "" + day;
					if (month<10) smonth = "0"+month;
					if (day<10) sday = "0"+day;
					sDate = sYear+"-"+smonth+"-"+sday;
					
					System.out.println("DOB"+sDate);
					EditMyProfile.accnt_set_model.setBirthdate(""+sDate);					

					// mLevel is "Level-n" and mFrameSize is "S", "M" or "L". A frame size that was
					// never chosen would be sent as "null", but the iFrame check above stops that
					// case.
					EditMyProfile.accnt_set_model.setActivitylevel(""+mLevel);
					EditMyProfile.accnt_set_model.setFramesize(""+mFrameSize);
					
					// A photo path in SIH_Constants takes priority. Otherwise the model's own
					// photo is written back as a string, and a null photo becomes "null".
					if (SIH_Constants.strAccountSetUpPhoto_Path != null) {
						EditMyProfile.accnt_set_model.setPhoto(""+SIH_Constants.strAccountSetUpPhoto_Path);
					} else {
						EditMyProfile.accnt_set_model.setPhoto(""+EditMyProfile.accnt_set_model.getPhoto());
					}
					EditMyProfile.accnt_set_model.setRegistrationdate(accoutModel.getregistrationdate());
					EditMyProfile.accnt_set_model.setregistrationType("Login");
					String saveFlagPath="";
					// The flag name is the nationality id plus ".png", or "1.png" when the id is
					// not positive.
					if(EditMyProfile.accnt_set_model.getNationalityid() > 0)
					saveFlagPath = ("" + EditMyProfile.accnt_set_model.getNationalityid()).trim();
					else
					saveFlagPath=("" + 1).trim();	
					
					EditMyProfile.accnt_set_model.setFlagPath(saveFlagPath+".png");
					
					
					
					Calendar now = Calendar.getInstance();

					// Age is the number of whole years completed since the birth date sent.
					int age = (now.get(Calendar.YEAR) - calDOB.get(Calendar.YEAR));
					// For example, with the birthday still ahead this year, someone born 20 years
					// ago counts as 19.
					if (now.get(Calendar.MONTH) < calDOB.get(Calendar.MONTH)
							|| (now.get(Calendar.MONTH) == calDOB.get(Calendar.MONTH)
							&& now.get(Calendar.DAY_OF_MONTH) < calDOB.get(Calendar.DAY_OF_MONTH))) age--;

					System.out.println("Age::"+age);

					EditMyProfile.accnt_set_model.setAge(age);
					
					// This overrides the "Login" type set a few steps earlier, so the model is
					// always sent as "editaccount".
					EditMyProfile.accnt_set_model.setregistrationType("editaccount");
					// With no Wi-Fi as reported by stepsRecoveryReceiver, only the alert is shown.
					// Nothing is sent or saved locally.
					if(!stepsRecoveryReceiver.isWiFiAvailable(getActivity())){
						
					PopUpAlert();
					}
					else {
						new AccountSetupAsyncTask().execute();
					}
					}

				}
			}
		});


		// The title and icons belong to the shared action bar's custom view, so this screen
		// changes them for the whole activity.
		imTitle = (TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.edit_setup_screen_height_title));

		imShare = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		imNoti = (RelativeLayout)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);


		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imNoti.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());			
			}
		});

		imPlus  = (ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		// The form is filled only when a stored member exists. Otherwise every selection stays -1
		// until the user picks one.
		if (SIH_Constants.arrMember_Instanc!=null) {
			if (SIH_Constants.arrMember_Instanc.size()>0) {

				setAccountSetUpValues();

				// onFinish runs once, about 400 ms after start, with no tick. The delay lets
				// layout finish so the scale widths read by the scroll methods are no longer 0.
				final CountDownTimer timer = new CountDownTimer(400, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {

						setScrollHeight();
						setScrollWeight();
						setscrollTargetWeight();

					}
				};
				timer.start();

			}
		}
		return rootView;
	}
	
	/*
	 * Mark: Alert shown when the device has no network connection.
	 * */
	
	public void PopUpAlert(){
		// The alert cannot be cancelled by back or an outside tap, only by OK. Nothing is retried
		// after it closes.
		mAlertDialog = new AlertDialog.Builder(getActivity()).create();
		mAlertDialog.setCancelable(false);
		mAlertDialog.setMessage(getResources().getString(R.string.is_internet_on));
		mAlertDialog.setButton(getResources().getString(R.string.common_ok),new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog,final int which) {

				mAlertDialog.dismiss();

			}
		});
		mAlertDialog.show();
	}
	
	/*
	 * Mark : Convert Arabic Language Numbers to English
	 * */
	
	public String changearacbic(String string_number){

		// DecimalFormat.parse reads from the start of the text and stops at the first character it
		// cannot use, so "172 cm" parses as 172.
		DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(Locale.ENGLISH); 
		format.applyLocalizedPattern("#.#");
		double doubleValue = 0;
		try {
			doubleValue = format.parse(string_number).doubleValue();
			System.out.println("dddddddd"+doubleValue);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns Double's text form, such as "172.0". On a ParseException the value stays 0 and
		// "0.0" is returned.
		return doubleValue+"";

	}


	/*
	 * Mark : Decode Image
	 * */
	
	public void decodeImage(String str){

		// Turns the Base64 text into a Bitmap. Bytes that are not an image give a null Bitmap,
		// which clears the photo view.
		byte[] imageAsBytes = Base64.decode(str, Base64.DEFAULT);
		Bitmap scaledBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);


		imge_view_photo.setImageBitmap(scaledBitmap);
	}

	/*
	 * Mark : GetActivity Level
	 * $return : arrList<ActivityLogData>Object
	 * */
	
	public ArrayList<ActivityLogObject> getActivityLevel(){
        
        ArrayList<ActivityLogObject> ar_List1=null;
        Calendar cal=Calendar.getInstance();
        String datetime1=cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH);

        // Activity history from the offline DB
        objectofflinedatfromDB.open();
        // Reads every row of exercise_history, not only today's. The database is opened for the
        // query and closed right after it.
        ar_List1=objectofflinedatfromDB.getOfflineDataFromActivityHistory("SELECT  * FROM exercise_history");
        objectofflinedatfromDB.close();
        
       return ar_List1;

    }

	/*
	 * Mark - Async Data To Server
	 * */
	private class AccountSetupAsyncTask extends AsyncTask<Void, Void, String> {
		SoapObject soapObj;
		String id;
		String response;
		/**
		 * Created together with the task object, which needs getActivity() to return the attached
		 * activity at that moment.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		/**
		 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs the web
		 * service call off it. The progress dialog stays up until the response arrives.
		 */
		@Override
		protected void onPreExecute() {

			this.dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			// Sends the shared model together with any cropped photo still held as Base64 in
			// SIH_Constants.
			response = AccountSetUp_WSCall.accountSetup(EditMyProfile.accnt_set_model,getActivity().getApplicationContext(),SIH_Constants.strAccountSetUpPhoto_CropEncoded);

			Log.d("DEV LOG", "Edit account response "+ response );

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed whatever the outcome.
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			
			// result and response hold the same string. A null or empty value shows the internal
			// server error toast.
			if (!(result==null)&&!result.isEmpty()) {
			if (!(response==null)&&!response.isEmpty()) {
				XmlPullParserData obj = null;
				obj = AccountSetUp_WSCall
						.parseResponseFromAccountSetup(response);
				if (obj != null) {
					// Response code "0" is success, codes "1" to "8" each show their own string
					// resource, and any other code shows the fixed already-issued message.
					if (obj.responseCode.equalsIgnoreCase("0")) {
						// The cropped photo cache is cleared only after a success, so after a
						// failed save the cached photo is still used when the form is next filled
						// or saved.
						SIH_Constants.strAccountSetUpPhoto_CropEncoded = null;
						if (dbObj != null) {
							dbObj.open();
							// The local member data is deleted and then the shared model is
							// inserted, so the database holds the profile that was just saved.
							dbObj.getdeleteAccountdata();
							dbObj.insertMemeberDetailsToDB(EditMyProfile.accnt_set_model);
							dbObj.close();
						}

						// Replaces this fragment with the dashboard in frame_container. This
						// happens only on success.
						DashBoard dash=new DashBoard();
						FragmentManager fr = getActivity().getSupportFragmentManager();
						FragmentTransaction transaction = fr
								.beginTransaction();
						transaction.replace(R.id.frame_container,
								dash).commit();
						
					} else if (obj.responseCode.equalsIgnoreCase("1")) {

						Toast.makeText(getActivity(),
								getResources().getString(R.string.response_1),
								Toast.LENGTH_LONG).show();

					} else if (obj.responseCode.equalsIgnoreCase("2")) {

						Toast.makeText(getActivity(),
								getResources().getString(R.string.response_2),
								Toast.LENGTH_LONG).show();

					} else if (obj.responseCode.equalsIgnoreCase("3")) {

						Toast.makeText(getActivity(),
								getResources().getString(R.string.response_3),
								Toast.LENGTH_LONG).show();

					} else if (obj.responseCode.equalsIgnoreCase("4")) {

						Toast.makeText(getActivity(),
								getResources().getString(R.string.response_4),
								Toast.LENGTH_LONG).show();

					} else if (obj.responseCode.equalsIgnoreCase("5")) {

						Toast.makeText(getActivity(),
								getResources().getString(R.string.response_5),
								Toast.LENGTH_LONG).show();

					} else if (obj.responseCode.equalsIgnoreCase("6")) {

						Toast.makeText(getActivity(),
								getResources().getString(R.string.response_6),
								Toast.LENGTH_LONG).show();

					} else if (obj.responseCode.equalsIgnoreCase("7")) {

						Toast.makeText(getActivity(),
								getResources().getString(R.string.response_7),
								Toast.LENGTH_LONG).show();

					} else if (obj.responseCode.equalsIgnoreCase("8")) {

						Toast.makeText(getActivity(),
								getResources().getString(R.string.response_8),
								Toast.LENGTH_LONG).show();

					} else {

						Toast.makeText(getActivity(),
								"Smart phone is already issued to the member",
								Toast.LENGTH_LONG).show();

					}

				} else {

					// A response that cannot be parsed gets the same fixed message as an unknown
					// code.
					Toast.makeText(getActivity(),
							"Smart phone is already issued to the member",
							Toast.LENGTH_LONG).show();
				}

			}
			} else {

				// Shown for a null or empty response string.
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.internal_server_error),
						Toast.LENGTH_LONG).show();
			}
			}

		}
	

}
