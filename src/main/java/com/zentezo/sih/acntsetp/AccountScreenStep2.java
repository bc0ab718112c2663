/*
 * Collects the second page of account setup (photo, gender, birth date, activity level, frame
 * size, height, weight and target weight), checks it together with the first-page fields held in
 * the shared accnt_set_model, and sends everything to the account-setup web service. Height and
 * weights can be typed or dialled on three horizontal scrolling scales: focus listeners and the
 * setScroll methods turn a value into a scroll offset, and touch listeners turn the offset back
 * into text. All of them share one calibration (gap, CenterOfScale) that is measured by whichever
 * of them runs first. A photo comes from the camera or gallery, passes through a crop screen
 * handled in onActivityResult, and ends as a Base64 string in the static encodedImage. The
 * complete button validates, fills the model and starts AccountSetupAsyncTask, whose success path
 * stores the member, sets the login flag and opens MainActivity.
 */
package com.zentezo.sih.acntsetp;

import static com.zentezo.sih.acntsetp.AccountSetUpScreen.accnt_set_model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.zentezo.model.LoginUserData;
import com.zentezo.model.XmlPullParserData;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.InternalStorageContentProvider;
import com.zentezo.sihplus.activities.MainActivity;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.AccountSetUp_WSCall;
import com.zentezo.webservices.SharedPrefs;
import com.elvidor.stepintohealth.R;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Static members (encodedImage, gap, accountScreenStep1) outlive any single instance of this
 * activity. AccountSetupAsyncTask reads encodedImage directly, so a photo encoded earlier in the
 * same process stays attached until a new pick replaces it.
 */
public class AccountScreenStep2 extends Activity {
	public final static String TAG = "AccountSetUP2";
	private ImageView imge_view_photo;
	static AccountScreenStep1 accountScreenStep1;
	/**
	 * Base64 photo written by copyStream and by the crop branch of onActivityResult, and sent by
	 * AccountSetupAsyncTask. A crop overwrites the copy that copyStream stored during a gallery
	 * pick.
	 */
	static String encodedImage;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int PICK_FROM_CAMERA = 1;
	private static final int REQUEST_IMAGE_CAPTURE = 1;
	private static final int PICK_FROM_FILE = 3;
	/**
	 * Single working image file for the photo flow. Gallery picks are copied into it, the camera
	 * writes into it when external storage is mounted, and the crop branch decodes the result from
	 * it.
	 */
	private File mFileTemp;
	private CheckBox mcheckTermsConditions;
	private Button mCompleteRegistration;
	private TextView mterm_conditions;
	private Button mSkipRegistration;
	private AlertDialog mAlertDialog;
	private RadioButton rbFemale;
	private RadioButton rbMale;
	private Button btnChangeDate;
	private String date;
	private DatePicker dtDate;
	private int year;
	private int month;
	private int day;
	/**
	 * A value of -1 means nothing has been chosen yet, and the complete handler refuses to submit
	 * while any of these is -1. onCreate sets the level and gender to 1, so only the frame size
	 * starts unset.
	 */
	private int iLevel = -1;
	private int iFrame = -1;
	private int iGender = -1;
	/**
	 * Submitted activity level, in the form "Level-N".
	 */
	private String mLevel;
	/**
	 * Submitted frame code "S", "M" or "L". It stays null until a frame image is tapped, which
	 * also sets iFrame.
	 */
	private String mFrameSize;
	ImageView[] actvity_lvel;
	ImageView[] frame_size;
	TextView tvactivity_level, framesize_level;
	private Uri fileUri;
	private Uri mImageCaptureUri;
	private View vv;
	/**
	 * Row 0 holds the plain image for each of the five levels and row 1 the highlighted one.
	 * Column i-1 belongs to level i.
	 */
	int activity_level_images[][] = new int[][] {
			{ R.drawable.activelevel_1, R.drawable.activelevel_2,
					R.drawable.activelevel_3, R.drawable.activelevel_4,
					R.drawable.activelevel_5 },
			{ R.drawable.activelevel_hover_1, R.drawable.activelevel_hover_2,
					R.drawable.activelevel_hover_3,
					R.drawable.activelevel_hover_4,
					R.drawable.activelevel_hover_5 } };

	/**
	 * Same layout as activity_level_images for the three frame sizes: row 0 plain, row 1
	 * highlighted, and column i-1 for frame i.
	 */
	int framesize_images[][] = new int[][] {
			{ R.drawable.framesize_nor, R.drawable.framesize_med,
					R.drawable.framesize_large },
			{ R.drawable.framesize_nor_hover, R.drawable.framesize_med_hover,
					R.drawable.framesize_large_hover } };
	private ImageView btnlevel1, btnlevel2, btnlevel3, btnlevel4, btnlevel5,
			btnMedium;
	private ImageView btnSmall, btnlarge;
	private EditText etHeight, etWeight;
	/**
	 * Visible window of the scales. Its width and screen position feed the one-time calibration
	 * used by all three scales.
	 */
	private RelativeLayout rllyBox;
	/**
	 * Camera-or-gallery chooser built by captureImageInitialization. The photo's click handler
	 * shows it, so it has to exist before the photo can be tapped.
	 */
	private AlertDialog dialog;

	private static final String IMAGE_DIRECTORY_NAME = "TEMP";
	TextView mSmall, mMedium, mLarge, mLevel1, mLevel2, mLevel3, mLevel4,
			mLevel5;

	private EditText mScrollHeight;
	private EditText mScrollWeight;
	private EditText mScrollTargetWeight;
	private ImageView imgWeightScale;
	CustomDailog customDialog;
	Context mContext;
	/**
	 * Number of scale units covered by half of the inner window width, computed once. Subtracting
	 * it from a value places that value's mark under the middle of the window rather than at its
	 * left edge.
	 */
	private double CenterOfScale;
	/**
	 * Screen x of the scale image when it was first measured. It is static and so shared by all
	 * instances, while getgap belongs to each instance, so every new instance measures again.
	 */
	private static int gap;
	/**
	 * Set by the first focus listener, touch listener or setScroll call. After that, all three
	 * scales reuse the single calibration it produced.
	 */
	private boolean getgap=false;
	/**
	 * Keeps onResume from resetting the scales to their defaults more than once per instance.
	 */
	private boolean scalesInitialised=false;
	NotificationOperation dbNS;
	private RelativeLayout mRLayoutHeight;
	private RelativeLayout mRLayoutWeight;
	private HorizontalScrollView mHoriScrollTargetWeight,mHoriScrollHeight,mHoriScrollWeight;
	private ImageView imgScale;
	private int scrollX,scrollY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setup_screen_step2);
		// dbNS and dbObj are opened and closed only inside the upload task's success path.
		// Creating them here keeps them ready for that callback.
		dbNS =new NotificationOperation(this);
		mContext=this;
		if(Build.VERSION.SDK_INT>=24){
		    try{
		        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
		        m.invoke(null);
		    }catch(Exception e){
		        e.printStackTrace();
		    }
		}

     	System.out.println("Account set up screen 2...");
		dbObj = new MemberInfoDataModel(AccountScreenStep2.this);
		customDialog = new CustomDailog(AccountScreenStep2.this);

		// Check SD Card
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		imge_view_photo = (ImageView) findViewById(R.id.imageView_photo);
		rbMale = (RadioButton) findViewById(R.id.male_account);
		rbFemale = (RadioButton) findViewById(R.id.female_account);
		dtDate = (DatePicker) findViewById(R.id.date_picker_account);
		
		// The picker offers no date later than today minus 16 years. The complete handler repeats
		// this 16-year check against its own calendar.
		Calendar calc = Calendar.getInstance();
		calc.add(Calendar.YEAR, -16); 
		dtDate.setMaxDate(calc.getTimeInMillis());
		mLevel1 = (TextView) findViewById(R.id.acc_level_1);
		mLevel2 = (TextView) findViewById(R.id.acc_level_2);
		mLevel3 = (TextView) findViewById(R.id.acc_level_3);
		mLevel4 = (TextView) findViewById(R.id.acc_level_4);
		mLevel5 = (TextView) findViewById(R.id.acc_level_5);

		// Register/Create Account Screen
		mterm_conditions = (TextView) findViewById(R.id.register_text_message);
		mcheckTermsConditions = (CheckBox) findViewById(R.id.register_check);
		mterm_conditions.setOnClickListener(onclickTermsText);

		mSmall = (TextView) findViewById(R.id.acc_small);
		mMedium = (TextView) findViewById(R.id.acc_medium);
		mLarge = (TextView) findViewById(R.id.acc_large);

		tvactivity_level = (TextView) findViewById(R.id.activity_level_acc);
		framesize_level = (TextView) findViewById(R.id.frame_level);

		btnlevel1 = (ImageView) findViewById(R.id.level1_account);
		btnlevel2 = (ImageView) findViewById(R.id.level2_account);
		btnlevel3 = (ImageView) findViewById(R.id.level3_account);
		btnlevel4 = (ImageView) findViewById(R.id.level4_account);
		btnlevel5 = (ImageView) findViewById(R.id.level5_account);

		// Index i-1 holds the view for level i, matching the columns of activity_level_images.
		// updateImageActivityLevel depends on this order.
		actvity_lvel = new ImageView[5];
		actvity_lvel[0] = btnlevel1;
		actvity_lvel[1] = btnlevel2;
		actvity_lvel[2] = btnlevel3;
		actvity_lvel[3] = btnlevel4;
		actvity_lvel[4] = btnlevel5;

		iLevel = 1;
		mLevel = "Level-" + iLevel;
		updateImageActivityLevel();

		// Disabled views don't fire their click listeners, so the level handlers registered below
		// have no effect until these views are enabled again. Until then the submitted level is
		// Level-1.
		btnlevel1.setEnabled(false);
		btnlevel2.setEnabled(false);
		btnlevel3.setEnabled(false);
		btnlevel4.setEnabled(false);
		btnlevel5.setEnabled(false);

		btnSmall = (ImageView) findViewById(R.id.small_account);
		btnMedium = (ImageView) findViewById(R.id.medium_account);
		btnlarge = (ImageView) findViewById(R.id.large_account);
		// Index i-1 holds the view for frame i, matching framesize_images.
		frame_size = new ImageView[3];
		frame_size[0] = btnSmall;
		frame_size[1] = btnMedium;
		frame_size[2] = btnlarge;

		// Leaving any of these fields moves its scale to the typed value, through the focus
		// listeners declared further down.
		mScrollHeight = (EditText) findViewById(R.id.scroll_height_et);
		mScrollHeight.setOnFocusChangeListener(mScrollHeightLis);
		mScrollWeight = (EditText) findViewById(R.id.scroll_actual_weight_et);
		mScrollWeight.setOnFocusChangeListener(mScrollWeightLis);
		mScrollTargetWeight = (EditText) findViewById(R.id.scroll_target_weight_et);
	mScrollTargetWeight.setOnFocusChangeListener(mScrollTargetWeightLis);
		// Setting different colors for different words
		SpannableStringBuilder builder = new SpannableStringBuilder();

		String black = getResources().getString(R.string.term_conditions_message);
		black = black+" ";
		SpannableString blackSpannable = new SpannableString(black);
		blackSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
				black.length(), 0);
		builder.append(blackSpannable);

		String orange = getResources().getString(
				R.string.term_conditions_message_1);
		orange= orange+ " ";
		SpannableString orangeSpannable = new SpannableString(orange);
		orangeSpannable.setSpan(new UnderlineSpan(), 0,
				orangeSpannable.length(), 0);

		builder.append(orangeSpannable);

		String red = getResources().getString(R.string.term_conditions_message_2);
		SpannableString redSpannable = new SpannableString(red);
		redSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
				red.length(), 0);
		builder.append(redSpannable);
		mterm_conditions.setText(builder, BufferType.SPANNABLE);

		// Must run before the photo's click listener can fire, because that listener shows the
		// dialog built here.
		captureImageInitialization();
		mHoriScrollTargetWeight = (HorizontalScrollView)findViewById(R.id.scroll_target_weight);
		mHoriScrollHeight = (HorizontalScrollView)findViewById(R.id.height_scroll);
		mHoriScrollWeight = (HorizontalScrollView)findViewById(R.id.scroll_weight);
		imgScale=(ImageView)findViewById(R.id.scale_image);
		imgWeightScale= (ImageView)findViewById(R.id.scale_image_weight);
		rllyBox=(RelativeLayout)findViewById(R.id.rly_height);
		imge_view_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.show();
			}
		});
		// horiScrollListener drives the target-weight field, horiHeightScrollListener the height
		// field and horiWeightScrollListener the actual-weight field.
		mHoriScrollTargetWeight.setOnTouchListener(horiScrollListener);
		mHoriScrollHeight.setOnTouchListener(horiHeightScrollListener);
		mHoriScrollWeight.setOnTouchListener(horiWeightScrollListener);
		seekBar();
		// Starts the inline picker at today and primes the year, month and day fields that
		// onCreateDialog uses.
		setCurrentDateOnView();
		tvactivity_level.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// msg is a shared field passed to toolTipDialog. The activity-level label sets it
				// to "A" and the frame label sets it to "F" just before showing the tooltip.
				msg = "A";
				customDialog.toolTipDialog(msg).show();
			}
		});

		framesize_level.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				msg = "F";
				customDialog.toolTipDialog(msg).show();
			}
		});

		// Each level handler stores its number, rebuilds "Level-N" and swaps the images. It gives
		// the chosen label the calender_background color and the other four labels common_blue.
		btnlevel1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iLevel = 1;
				mLevel = "Level-" + iLevel;
				updateImageActivityLevel();
				mLevel1.setTextColor(getResources().getColor(
						R.color.calender_background));
				mLevel2.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(
						R.color.common_blue));
			}
		});
		btnlevel2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iLevel = 2;
				mLevel = "Level-" + iLevel;
				updateImageActivityLevel();
				mLevel1.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(
						R.color.calender_background));
				mLevel3.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(
						R.color.common_blue));
			}
		});
		btnlevel3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iLevel = 3;
				mLevel = "Level-" + iLevel;
				updateImageActivityLevel();
				mLevel1.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(
						R.color.calender_background));
				mLevel4.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(
						R.color.common_blue));
			}
		});
		btnlevel4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iLevel = 4;
				mLevel = "Level-" + iLevel;
				updateImageActivityLevel();
				mLevel1.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(
						R.color.calender_background));
				mLevel5.setTextColor(getResources().getColor(
						R.color.common_blue));
			}
		});
		btnlevel5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iLevel = 5;
				mLevel = "Level-" + iLevel;
				updateImageActivityLevel();
				mLevel1.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(
						R.color.calender_background));
			}
		});

		btnSmall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// iFrame 1 to 3 selects the column in framesize_images. mFrameSize carries the
				// code that is submitted.
				iFrame = 1;
				mFrameSize = "S";
				updateImageFrameSize();
				mSmall.setTextColor(getResources().getColor(
						R.color.calender_background));
				mMedium.setTextColor(getResources().getColor(
						R.color.common_blue));
				mLarge.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		btnMedium.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iFrame = 2;
				mFrameSize = "M";
				updateImageFrameSize();

				mSmall.setTextColor(getResources().getColor(R.color.common_blue));
				mMedium.setTextColor(getResources().getColor(
						R.color.calender_background));
				mLarge.setTextColor(getResources().getColor(R.color.common_blue));

			}
		});
		btnlarge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iFrame = 3;
				mFrameSize = "L";
				updateImageFrameSize();

				mSmall.setTextColor(getResources().getColor(R.color.common_blue));
				mMedium.setTextColor(getResources().getColor(R.color.common_blue));
				mLarge.setTextColor(getResources().getColor(
						R.color.calender_background));
			}
		});

		// Male is checked and iGender is set to 1 to match, so the gender check in the complete
		// handler passes without any tap. Female sets 0.
		rbMale.setChecked(true);
		iGender = 1;
		rbMale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iGender = 1;
			}
		});
		rbFemale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				iGender = 0;
			}
		});

		mCompleteRegistration = (Button) findViewById(R.id.complete);

		mSkipRegistration = (Button) findViewById(R.id.skip_registration);
		// Skipping asks for confirmation and then stores account-setup state 0 through
		// SharedPrefs. It opens MainActivity without calling the web service, and finish() runs
		// first so this screen is removed from the back stack.
		mSkipRegistration.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog = new AlertDialog.Builder(AccountScreenStep2.this)
						.create();
				mAlertDialog.setMessage(getResources().getString(
						R.string.skip_reg_msge));
				mAlertDialog.setButton(getResources().getString(
						R.string.quick_sign_up_ok),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								SharedPrefs sp = new SharedPrefs(
										getApplicationContext());
								sp.saveAccountSetupState(0);
								mAlertDialog.dismiss();
								AccountScreenStep2.this.finish();
								Intent intent = new Intent(
										AccountScreenStep2.this, MainActivity.class);
								startActivity(intent);
							}
						});
				mAlertDialog.show();

			}
		});

		// The checks run in a fixed order and stop at the first failure with a single toast: the
		// first-page fields of accnt_set_model, then empty height, weight and target weight, the
		// terms box, gender, level, frame and minimum age. Only after all of them pass are the
		// numbers range-checked and the request sent.
		mCompleteRegistration.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				String Weight = "";
				String targeWeight="";
				String Height = "";
				Height = mScrollHeight.getText().toString();
				System.out.println("height"+Height);
				    // DecimalFormat.parse reads the leading number and stops at the first
				    // character it can't use, so "175cm" gives 175. Empty text throws
				    // ParseException, which is printed, and the checks below carry on with the raw
				    // strings.
				    DecimalFormat arabicFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
				    arabicFormat.applyLocalizedPattern("#.#");
				    double heightvalue=0.0;
				    try {
				    	heightvalue=arabicFormat.parse(Height).doubleValue();
				  	 System.out.println("dddddddd"+heightvalue);
				    } catch (ParseException e) {
				      e.printStackTrace();
				      }
				   
				Weight = mScrollWeight.getText().toString();
				targeWeight=mScrollTargetWeight.getText().toString();
				System.out.println("Target weight :::::::::::::::::::::::::::::::::::::::"+targeWeight);

				// cal is today minus 16 years, which the age check compares against the picked
				// birth date.
				java.util.Calendar cal = new GregorianCalendar();

				cal.add(java.util.Calendar.YEAR, -16);

				
				// A null in any first-page field means that page was not completed. Each of these
				// branches shows the same warning.
				if (accnt_set_model.getQatarid() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 1");
				} else if (accnt_set_model.getTitle() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 2");
				} else if (accnt_set_model.getFullname() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 3");
				} else if (accnt_set_model.getDisplayname() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 4");
				} else if (accnt_set_model.getNationality() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 5");
				} else if (accnt_set_model.getResidenceCountry() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 6");
				} else if (accnt_set_model.getMobilenumber() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 7");
				} else if (accnt_set_model.getLanguage() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 8");
				} else if (accnt_set_model.getPedometerpreference() == null) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_account_setup_complete),
							Toast.LENGTH_LONG).show();
					System.out.println("morgan 9");


				} else if (Height == null || Height.length() == 0) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.warng_height),
							Toast.LENGTH_LONG).show();
				} else if (Weight == null || Weight.length() == 0) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.warng_weight),
							Toast.LENGTH_LONG).show();
			} else if (targeWeight == null || targeWeight.length() == 0) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.warng_weight_terget),
						Toast.LENGTH_LONG).show();
			} else if (!mcheckTermsConditions.isChecked()) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.warng_terms_conditions),
							Toast.LENGTH_LONG).show();
				} else if (iGender == -1) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.warng_gender),
							Toast.LENGTH_LONG).show();
				} else if (iLevel == -1) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.warng_level),
							Toast.LENGTH_LONG).show();
			} else if (iFrame == -1) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.warng_frame),
						Toast.LENGTH_LONG).show();
			} else if (cal.before(new GregorianCalendar(dtDate.getYear(), dtDate.getMonth(), dtDate.getDayOfMonth()))) {
				Toast.makeText(getApplicationContext(),
						"Minimum age should be 16 years old", Toast.LENGTH_SHORT)
						.show();
			} else {
				    // Height, Weight, targeWeight converted to english text
				   String HeightEnglish= changearacbic(Height);
				    // changearacbic returns a double rendered as text, such as "175.0" for "175",
				    // or "0.0" when parsing fails. Double.parseDouble below therefore always gets
				    // a plain decimal, and 0.0 then fails the range checks with a toast.
				    String WeightEnglish=changearacbic(Weight);
				    String targeWeightEnglish=changearacbic(targeWeight);
				    
				    double heightInt=Double.parseDouble(HeightEnglish);
					double weightInt=Double.parseDouble(WeightEnglish);
					double targetWeightInt=Double.parseDouble(targeWeightEnglish);
					
					// The bounds are inclusive: 100 and 300 cm pass and 99.9 fails. The weight and
					// target weight use 25 to 300 kg in the same way.
					if(!(heightInt>=100&&heightInt<=300)){
						Toast.makeText(getApplicationContext(),"Height should be between 100 to 300 cms", Toast.LENGTH_SHORT).show();
					}else{
						if(!(weightInt>=25&&weightInt<=300)){
							Toast.makeText(getApplicationContext(),"Weight should be between 25 to 300 kgs", Toast.LENGTH_SHORT).show();
					}else if(!(targetWeightInt>=25&&targetWeightInt<=300)){
						Toast.makeText(getApplicationContext(),"Target Weight should be between 25 to 300 kgs", Toast.LENGTH_SHORT).show();
					      }else{ 
						// The normalized strings, not the typed text, go into the model, so it
						// receives values in the "175.0" style.
						accnt_set_model.setHeight(HeightEnglish);
						accnt_set_model.setWeight(WeightEnglish);
						accnt_set_model.setMembershipnumber(SIH_Constants.strMemberShipNumber);
						accnt_set_model.setTargetWeight(targeWeightEnglish);
						

						String strGender = "";
						// Gender is sent as the text "0" for female and "1" for male.
						if (iGender == 0) {
							strGender = "0";
						} else {
							strGender = "1";
						}
						accnt_set_model.setGender(""+strGender);
						// Registration time is the local time in the form yyyy-MM-ddTHH:mm:ss,
						// built by setCurrentDateAndTimeOnView.
						String regDate=setCurrentDateAndTimeOnView();
						System.out.println("dateTime"+regDate);
						accnt_set_model.setRegistrationdate(regDate);
						System.out.println("AccountSetUpScreen.accnt_set_model"+AccountSetUpScreen.accnt_set_model.getregistrationdate());
						
						// set flag name in accnt_set_model obejct.
						String strFlagName = "";
						// The flag file name is the nationality id followed by ".png", so an id of
						// 12 gives "12.png". A null id becomes "null.png" through string
						// concatenation.
						strFlagName = accnt_set_model.getNationalityid()
								+ ".png";
						accnt_set_model.setFlagPath(strFlagName);

						// get age from date.

						Calendar today = Calendar.getInstance();
						// Age counts completed years, so it is one less while this year's
						// birthday is still ahead.
						int year = today.get(Calendar.YEAR);
						int age = year - dtDate.getYear();
						// Calendar.MONTH and DatePicker.getMonth are both 0-based, so they compare
						// directly. Example: with a year difference of 30, a birth month index of
						// 8 and a current month index of 5, the age is 29.
						if (today.get(Calendar.MONTH) < dtDate.getMonth()
								|| (today.get(Calendar.MONTH) == dtDate.getMonth()
								&& today.get(Calendar.DAY_OF_MONTH) < dtDate.getDayOfMonth())) {
							age--;
						}
						
						System.out.println("Age::"+age);
						accnt_set_model.setAge(age);

						// dob
						
						 int month = dtDate.getMonth()+1;
						 // The month gets +1 above because DatePicker months are 0-based. Month
						 // and day are padded to two digits, so month index 2 with day 7 ends in
						 // "-03-07".
						 int day = dtDate.getDayOfMonth();
						 int year1 = dtDate.getYear();

						String dob = "" + year1;
						String Month = "" + month;
						String Days = "" + day;
						if (month < 10) {
							Month = "0" + month;
						}
						if (day < 10) {
							Days = "0" + day;
						}
						dob = dob + "-" + Month + "-" + Days;
						accnt_set_model.setBirthdate(dob);
						// The ""+ prefix would turn a null into the text "null". The earlier
						// iFrame check ensures a frame tap has set mFrameSize.
						accnt_set_model.setActivitylevel(""+mLevel);
						accnt_set_model.setFramesize(""+mFrameSize);

						// The photo path is recorded by the crop branch of onActivityResult. The
						// image itself travels separately as encodedImage.
						accnt_set_model.setPhoto(""+SIH_Constants.strAccountSetUpPhoto_Path);
						accnt_set_model.setregistrationType("accountcompletion");
						// The task reads the static accnt_set_model and encodedImage directly, so
						// the argument passed to execute is the same shared model.
						new  AccountSetupAsyncTask(AccountScreenStep2.this).execute(accnt_set_model);
				}
			}
			}
		}
		});
	}

	private Button mChangeDate;

	private String setDate;

	private MemberInfoDataModel dbObj;

	/**
	 * Shows the disclaimer layout in a plain Dialog. Its OK button only dismisses the dialog and
	 * leaves the terms checkbox unchanged.
	 */
	public OnClickListener onclickTermsText = (new OnClickListener() {

		@Override
		public void onClick(View view) {

			Dialog dialog = new Dialog(mContext);
		    dialog.setTitle(getResources().getString(R.string.discliamer_heading_tv));
			      dialog.setContentView(R.layout.disclaimer_layout);

			      Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
			      // if button is clicked, close the custom dialog
			      dialogButton.setOnClickListener(new OnClickListener() {
			         public void onClick(View v) {  dialog.dismiss();
			         }
			      });

			      dialog.show();
		}
	});

	/**
	 * Builds the chooser without showing it. Position 0 starts the camera and any other position
	 * opens the gallery.
	 */
	private void captureImageInitialization() {
		/**
		 * a selector dialog to display two image source options, from camera
		 * ‘Take from camera’ and from existing files ‘Select from gallery’
		 */
		final CharSequence[] items = {
				getResources().getString(R.string.crop_camera),
				getResources().getString(R.string.crop_gallery) };

		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.select_dialog_item, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.crop_select_image));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					// pick from camera
					takePicture();

				} else {
					// pick from file
					openGallery();
				}
			}
		});

		dialog = builder.create();

	}


	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Copies input to output in 1 KB chunks and keeps a second copy in memory. That copy is
	 * Base64-encoded into encodedImage and SIH_Constants.strAccountSetUpPhoto_CropEncoded. The
	 * whole image is held in memory, and closing both streams is left to the caller.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
			bs.write(buffer, 0, bytesRead);
		}
		byte[] newByte = bs.toByteArray();
		System.out.println("bytes" + newByte.length);
		// Base64.DEFAULT inserts line breaks into the output.
		encodedImage = Base64.encodeToString(newByte, Base64.DEFAULT);
		SIH_Constants.strAccountSetUpPhoto_CropEncoded = encodedImage;
	}

	private void openGallery() {
		// Any app that can pick an image may answer. The result comes back under
		// REQUEST_CODE_GALLERY with the image's content Uri.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	/**
	 * Stores the given first-step activity in a static field, so it outlives this instance.
	 */
	public static void setContext(AccountScreenStep1 accountScreenStep1) {
		AccountScreenStep2.accountScreenStep1 = accountScreenStep1;
	}

	/**
	 * Request codes matched in onActivityResult. Each step of the photo flow has its own code, so
	 * the handler knows which screen returned.
	 */
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;

	/**
	 * Opens the crop screen on mFileTemp's path with scaling on and a 1:1 aspect ratio. The crop
	 * branch of onActivityResult then decodes mFileTemp again.
	 */
	private void startCropImage() {
		Log.d("ROBIN LOG", "crop image");
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
		intent.putExtra(CropImage.SCALE, true);

		Point point = new Point();
		getWindowManager().getDefaultDisplay().getRealSize(point);
		point.y = 450;
		point.x = 640;

		System.out.println("height" + point.y);
		System.out.println("width" + point.x);
		intent.putExtra(CropImage.ASPECT_X, 1);
		intent.putExtra(CropImage.ASPECT_Y, 1);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	/**
	 * Asks a camera app to capture a photo, adding the camera-facing extra when the device reports
	 * a front camera. If no app handles the intent, the ActivityNotFoundException is logged and
	 * nothing else happens.
	 */
	private void takePicture() {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		

		PackageManager packageManager = getPackageManager();
		if (packageManager
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			// Do something for devices with a Front facing camera
          
			intent.putExtra("android.intent.extras.CAMERA_FACING",
					android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
			System.out.println("Has Fronttttttttttttt");
	    	} else {
			// Do something for devices without a Front facing camera

			System.out.println("Dontttttttt  Has Fronttttttttttttt");
		}

		Log.d("ROBIN LOG", "TAKE PICTURE");
		try {
 		   // With EXTRA_OUTPUT the camera writes the full image to that location. This is why the
 		   // camera branch of onActivityResult goes straight to cropping without reading any
 		   // returned data.
 		   intent.putExtra(MediaStore.EXTRA_OUTPUT, "mounted".equals(Environment.getExternalStorageState()) ? Uri.fromFile(mFileTemp) : InternalStorageContentProvider.CONTENT_URI);
			intent.putExtra("return-data", true);
			
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		} catch (ActivityNotFoundException e) {
			Log.d("SIH ACccountSEtUp", "cannot take picture", e);
		}
	}
/**
 * Parses with an English-locale DecimalFormat and returns the result as a Java double string. "75"
 * gives "75.0", "72.50kg" gives "72.5" because parsing stops at the first letter, and empty or
 * non-numeric text gives "0.0" after the ParseException is printed.
 */
public String changearacbic(String arabic)
{
	 //First you need to get an NumberFormat instance for this locale:
   DecimalFormat arabicFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
   arabicFormat.applyLocalizedPattern("#.#");
   double dd=0.0;
   try {
       dd=arabicFormat.parse(arabic).doubleValue();
     	 System.out.println("dddddddd"+dd);
   } catch (ParseException e) {
     e.printStackTrace();
   }
   
	return dd+"";
	
}
	/**
	 * Builds a timestamped IMG_yyyyMMdd_HHmmss.jpg Uri inside a TEMP folder under the public
	 * Pictures directory. It creates the folder if needed and returns null when that fails.
	 */
	public Uri getOutputMediaFileUri() {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME,
						"Oops! Failed create " + IMAGE_DIRECTORY_NAME
								+ " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;

		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");

		return Uri.fromFile(mediaFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		
		System.out.println("resultCode"+resultCode);
		// Any result other than RESULT_OK, such as a cancelled camera or crop, returns at once
		// without calling super, and keeps the previous photo and encoded string.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_GALLERY:
			// The picked image is copied into mFileTemp because the crop screen works on a file
			// path, and copyStream encodes it along the way. Any failure, including a null Intent,
			// is logged and cropping is skipped.
			try {
				InputStream inputStream = getContentResolver().openInputStream(
						imageReturnedIntent.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(
						mFileTemp);
				copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				startCropImage();
			} catch (Exception e) {
				Log.e(TAG, "Error while creating temp file", e);
			}
			break;
		case REQUEST_CODE_TAKE_PICTURE:
			// The camera has already written into the file given as EXTRA_OUTPUT, so cropping can
			// start immediately.
			startCropImage();
			break;
		case REQUEST_CODE_CROP_IMAGE:
			// A crop result without an IMAGE_PATH extra is ignored.
			if(imageReturnedIntent.getStringExtra(CropImage.IMAGE_PATH) == null){
				return;
			}
			
			
		  // The cropped image is read back from mFileTemp, shown in the photo view and its path
		  // recorded for the model. It is then recompressed as JPEG at quality 20 and
		  // Base64-encoded, replacing whatever copyStream stored.
		  Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
			
            SIH_Constants.strAccountSetUpPhoto_Path=mFileTemp.getPath();
            imge_view_photo.setImageBitmap(bitmap);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
			byte[] byte_arr = stream.toByteArray();
			System.out.println("bbbbbbbbbbbbb"+byte_arr.length);

			Log.d("ROBIN LOG", "IMAGE SIZE IS: " + byte_arr.length);
			encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
			SIH_Constants.strAccountSetUpPhoto_CropEncoded = encodedImage;
			break;
		}

		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
	}

	/**
	 * update image which show user current set the activity level according to
	 * the rule

	 */
	private void updateImageActivityLevel() {

		// Level i uses column i-1, and only the selected level gets row 1. If iLevel is -1 or
		// outside 1 to 5, all five show the plain image.
		for (int i = 1; i <= 5; i++) {
			if (iLevel == i) {
				actvity_lvel[i - 1]
						.setImageResource(activity_level_images[1][i - 1]);
			} else {
				actvity_lvel[i - 1]
						.setImageResource(activity_level_images[0][i - 1]);
			}
		}

	}

	private void updateImageFrameSize() {

		// Same selection rule as updateImageActivityLevel, applied to the three frame images.
		for (int i = 1; i <= 3; i++) {
			if (iFrame == i) {
				frame_size[i - 1].setImageResource(framesize_images[1][i - 1]);
			} else {
				frame_size[i - 1].setImageResource(framesize_images[0][i - 1]);
			}
		}

	}

	private void seekBar() {

	}

	/**
	 * When the height field loses focus, moves the height scale so the typed value sits in the
	 * window. Empty or blank text leaves the scale where it is.
	 */
	public View.OnFocusChangeListener mScrollHeightLis=new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if(!hasFocus){
				
			String height =mScrollHeight.getText().toString();
				
				if(height!=null && height.trim().length() > 0){
				
				int dimageWidth=imgScale.getWidth();
				
				//getting Relative layout scroll box width(layout_height).
			
				
				int dBoxWidth=rllyBox.getWidth();
				

				//getting location of the main image
				int[] dimageleft=new int[2];
				imgScale.getLocationOnScreen(dimageleft);
				
				
				//getting location of the Box
				int[] dBoxLocation=new int[2];
				rllyBox.getLocationOnScreen(dBoxLocation);
				
			
				//getting gap for first time only. 
				if(!getgap){
								gap=dimageleft[0];
								getgap=true;
								// 60 = center line of the scale bar
				    		double dBoxleft=dBoxLocation[0];
				    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
							double d=dimageWidth/dBoxTotalWidth;
						 CenterOfScale=420/d;
						 CenterOfScale=CenterOfScale/2;
						 System.out.println("CenterOfScale"+CenterOfScale);
						
						  System.out.println("gap"+gap);
								
						}
				// The full image width stands for 420 scale units, so one unit spans
				// dScaleWidht/420 pixels.
				double dScaleWidht=dimageWidth*1.0;

					   System.out.println("dScaleWidht"+dScaleWidht);
							// Text that is not a plain decimal number leaves the scale where it
							// is. Values above 420 are clamped first, since 420 is the full
							// scale width.
							double HeightValue;
							try {
								HeightValue=Double.parseDouble(height);
							} catch (NumberFormatException e) {
								return;
							}
			if(HeightValue>420)
				HeightValue=420;
		   // To turn a value into an offset, clamp it to 420, subtract CenterOfScale, add 60 and
		   // scale to pixels. With the numbers above, 175 gives (175-100+60)*2100/420 = 675 px,
		   // and the touch listeners turn 675 back into 175.
		   HeightValue=HeightValue-CenterOfScale;
		    HeightValue+=60.0;
			//Height difference pixels to match the scale image
			int HeightPixelsvalue=(int) (HeightValue * dScaleWidht)/420;

			 System.out.println("WeightPixelsvalue:" + HeightPixelsvalue);
			
				mHoriScrollHeight.scrollTo(HeightPixelsvalue,0);
				}
			}
			
		}
	};
	/**
	 * Same conversion as the height listener, applied to the actual-weight field and measured
	 * against imgWeightScale.
	 */
	public View.OnFocusChangeListener mScrollWeightLis=new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if(!hasFocus){
				
			String Weight =mScrollWeight.getText().toString();
				
				if(Weight!=null && Weight.trim().length() > 0){
				
				int dimageWidth=imgWeightScale.getWidth();
				
				//getting Relative layout scroll box width(layout_height).
			
				
				int dBoxWidth=rllyBox.getWidth();
				

				//getting location of the main image
				int[] dimageleft=new int[2];
				imgWeightScale.getLocationOnScreen(dimageleft);
				
				
				//getting location of the Box
				int[] dBoxLocation=new int[2];
				rllyBox.getLocationOnScreen(dBoxLocation);
				
			
				//getting gap for first time only. 
				if(!getgap){
								gap=dimageleft[0];
								getgap=true;
								// 60 = center line of the scale bar
				    		double dBoxleft=dBoxLocation[0];
				    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
							double d=dimageWidth/dBoxTotalWidth;
						 CenterOfScale=420/d;
						 CenterOfScale=CenterOfScale/2;
						 System.out.println("CenterOfScale"+CenterOfScale);
						
						  System.out.println("gap"+gap);
								
						}
				double dScaleWidht=dimageWidth*1.0;

					   System.out.println("dScaleWidht"+dScaleWidht);
							// Text that Double.parseDouble rejects makes the method return without
							// moving the scale.
							double HeightValue;
							try {
								HeightValue=Double.parseDouble(Weight);
							} catch (NumberFormatException e) {
								return;
							}
			if(HeightValue>420)
				HeightValue=420;
		   HeightValue=HeightValue-CenterOfScale;
		    HeightValue+=60.0;
			//Height difference pixels to match the scale image
			int WeightPixelsvalue=(int) (HeightValue * dScaleWidht)/420;

			 System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);
			
				mHoriScrollWeight.scrollTo(WeightPixelsvalue,0);
				}
			}
			
		}
	};
	/**
	 * Same conversion for the target-weight field, which also measures against imgWeightScale.
	 */
	public View.OnFocusChangeListener mScrollTargetWeightLis=new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if(!hasFocus){
				
			String targetWeight =mScrollTargetWeight.getText().toString();
				
				if(targetWeight!=null && targetWeight.trim().length() > 0){
				
				int dimageWidth=imgWeightScale.getWidth();
				
				//getting Relative layout scroll box width(layout_height).
			
				
				int dBoxWidth=rllyBox.getWidth();
				

				//getting location of the main image
				int[] dimageleft=new int[2];
				imgWeightScale.getLocationOnScreen(dimageleft);
				
				
				//getting location of the Box
				int[] dBoxLocation=new int[2];
				rllyBox.getLocationOnScreen(dBoxLocation);
				
			
				//getting gap for first time only. 
				if(!getgap){
								gap=dimageleft[0];
								getgap=true;
								// 60 = center line of the scale bar
				    		double dBoxleft=dBoxLocation[0];
				    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
							double d=dimageWidth/dBoxTotalWidth;
						 CenterOfScale=420/d;
						 CenterOfScale=CenterOfScale/2;
						 System.out.println("CenterOfScale"+CenterOfScale);
						
						  System.out.println("gap"+gap);
								
						}
				double dScaleWidht=dimageWidth*1.0;

					   System.out.println("dScaleWidht"+dScaleWidht);
							double HeightValue;
							try {
								HeightValue=Double.parseDouble(targetWeight);
							} catch (NumberFormatException e) {
								return;
							}
			if(HeightValue>420)
				HeightValue=420;
		   HeightValue=HeightValue-CenterOfScale;
		    HeightValue+=60.0;
			//Height difference pixels to match the scale image
			int WeightPixelsvalue=(int) (HeightValue * dScaleWidht)/420;

			 System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);
			
				mHoriScrollTargetWeight.scrollTo(WeightPixelsvalue,0);
				}
			}
			
		}
	};
	/**
	 * Programmatic form of the height focus listener. It doesn't catch NumberFormatException, so
	 * callers must pass a decimal string; the callers in this class pass fixed values such as
	 * "175", "100" and "300".
	 */
	public void setScrollHeight(String Height1){
		
		if(Height1!=null && Height1.trim().length() > 0){
		
		int dimageWidth=imgScale.getWidth();
		
		//getting Relative layout scroll box width(layout_height).
	
		
		int dBoxWidth=rllyBox.getWidth();
		

		//getting location of the main image
		int[] dimageleft=new int[2];
		imgScale.getLocationOnScreen(dimageleft);
		
		
		//getting location of the Box
		int[] dBoxLocation=new int[2];
		rllyBox.getLocationOnScreen(dBoxLocation);
		
	
		//getting gap for first time only. 
		if(!getgap){
						gap=dimageleft[0];
						getgap=true;
						// 60 = center line of the scale bar
		    		double dBoxleft=dBoxLocation[0];
		    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
					double d=dimageWidth/dBoxTotalWidth;
				 CenterOfScale=420/d;
				 CenterOfScale=CenterOfScale/2;
				 System.out.println("CenterOfScale"+CenterOfScale);
				
				  System.out.println("gap"+gap);
						
				}
		double dScaleWidht=dimageWidth*1.0;

			   System.out.println("dScaleWidht"+dScaleWidht);
					double HeightValue=Double.parseDouble(Height1);
	if(HeightValue>420)
		HeightValue=420;
   HeightValue=HeightValue-CenterOfScale;
    HeightValue+=60.0;
	//Height difference pixels to match the scale image
	int HeightPixelsvalue=(int) (HeightValue * dScaleWidht)/420;

	 System.out.println("WeightPixelsvalue:" + HeightPixelsvalue);
	
		mHoriScrollHeight.scrollTo(HeightPixelsvalue,0);
		}
	
}
	/**
	 * Moves the actual-weight scale, computing pixels from imgScale's width. It is called with
	 * "75" on the first resume and with "25" or "300" when a drag on the weight scale goes out of
	 * range.
	 */
	public void setScrollWeight(String Weight){
		
		if(Weight!=null && Weight.trim().length() > 0){
		
		int dimageWidth=imgScale.getWidth();
		
		//getting Relative layout scroll box width(layout_height).
	
		
		int dBoxWidth=rllyBox.getWidth();
		

		//getting location of the main image
		int[] dimageleft=new int[2];
		imgScale.getLocationOnScreen(dimageleft);
		
		
		//getting location of the Box
		int[] dBoxLocation=new int[2];
		rllyBox.getLocationOnScreen(dBoxLocation);
		
	
		//getting gap for first time only. 
		if(!getgap){
						gap=dimageleft[0];
						getgap=true;
						// 60 = center line of the scale bar
		    		double dBoxleft=dBoxLocation[0];
		    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
					double d=dimageWidth/dBoxTotalWidth;
				 CenterOfScale=420/d;
				 CenterOfScale=CenterOfScale/2;
				 System.out.println("CenterOfScale"+CenterOfScale);
				
				  System.out.println("gap"+gap);
						
				}
		double dScaleWidht=dimageWidth*1.0;

			   System.out.println("dScaleWidht"+dScaleWidht);
					double HeightValue=Double.parseDouble(Weight);
	if(HeightValue>420)
		HeightValue=420;
   HeightValue=HeightValue-CenterOfScale;
    HeightValue+=60.0;
	//Height difference pixels to match the scale image
	int WeightPixelsvalue=(int) (HeightValue * dScaleWidht)/420;

	 System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);
	
		mHoriScrollWeight.scrollTo(WeightPixelsvalue,0);
		}
	
}
	/**
	 * Moves the target-weight scale, also measuring against imgScale. It is called with "73" on
	 * the first resume and with "25" or "300" when a drag goes out of range.
	 */
	public void setscrollTargetWeight(String targetWeight){
		
		if(targetWeight!=null && targetWeight.trim().length() > 0){
		
		int dimageWidth=imgScale.getWidth();
		
		//getting Relative layout scroll box width(layout_height).
	
		
		int dBoxWidth=rllyBox.getWidth();
		

		//getting location of the main image
		int[] dimageleft=new int[2];
		imgScale.getLocationOnScreen(dimageleft);
		
		
		//getting location of the Box
		int[] dBoxLocation=new int[2];
		rllyBox.getLocationOnScreen(dBoxLocation);
		
	
		//getting gap for first time only. 
		if(!getgap){
						gap=dimageleft[0];
						getgap=true;
						// 60 = center line of the scale bar
		    		double dBoxleft=dBoxLocation[0];
		    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
					double d=dimageWidth/dBoxTotalWidth;
				 CenterOfScale=420/d;
				 CenterOfScale=CenterOfScale/2;
				 System.out.println("CenterOfScale"+CenterOfScale);
				
				  System.out.println("gap"+gap);
						
				}
		double dScaleWidht=dimageWidth*1.0;

			   System.out.println("dScaleWidht"+dScaleWidht);
					double HeightValue=Double.parseDouble(targetWeight);
	if(HeightValue>420)
		HeightValue=420;
   HeightValue=HeightValue-CenterOfScale;
    HeightValue+=60.0;
	//Height difference pixels to match the scale image
	int WeightPixelsvalue=(int) (HeightValue * dScaleWidht)/420;

	 System.out.println("WeightPixelsvalue:" + WeightPixelsvalue);
	
		mHoriScrollTargetWeight.scrollTo(WeightPixelsvalue,0);
		}
	
}
	@Override
	protected void onResume() {
		// The timer below runs on the first resume only, not on the return from the camera,
		// gallery or crop screen. It sets all three fields and scales to 175, 75 and 73.
		super.onResume();
		if (scalesInitialised) {
			return;
		}
		scalesInitialised = true;

		// reset the scales to their default values shortly after the layout is shown
		new CountDownTimer(400,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {

			}
			
			@Override
			public void onFinish() {
				// The scales move before the text is set. setText doesn't change focus, so the
				// focus listeners don't run again here.
				setScrollHeight("175");
				setScrollWeight("75");
				setscrollTargetWeight("73");
				
				mScrollHeight.setText(""+"175");
				mScrollWeight.setText(""+"75");
				mScrollTargetWeight.setText("73");
				
			}
		}.start();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only fileUri is restored from the bundle. The photo view, selections and scale values
		// depend on the views' own state and on the fields set elsewhere.
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	String msg = "";
	/**
	 * date is kept as month-day-year with no padding and a trailing space, so month index 0 and
	 * day 5 give "1-5-" followed by the year and a space.
	 */
	public void setCurrentDateOnView() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		System.out.println("Dateee:"
				+ new StringBuilder()
						// Month is 0 based, just add 1
						.append(month + 1).append("-").append(day).append("-")
						.append(year).append(" "));
		date = (month + 1) + "-" + day + "-" + year + " ";
		// The picker is initialised with a null listener, so later changes in it are not copied
		// back into year, month and day.
		dtDate.init(year, month, day, null);

	}
	/**
	 * Builds the local time as yyyy-MM-ddTHH:mm:ss, padding each part to two digits. For example,
	 * 9:05:07 on day 3 of month 4 gives "-04-03T09:05:07" after the year. No time zone is
	 * appended.
	 */
	public String setCurrentDateAndTimeOnView() {
		String currentDate = null;
		Calendar calendar = Calendar.getInstance();
		int year =calendar.get(Calendar.YEAR);
        int month =1+calendar.get(Calendar.MONTH);
        int day =calendar.get(Calendar.DAY_OF_MONTH);
        
        int hour =calendar.get(Calendar.HOUR_OF_DAY);
        int minute =calendar.get(Calendar.MINUTE);
        int second =calendar.get(Calendar.SECOND);
        
        
        String strMonth = ""+month;
        String strDay = ""+day;
        String strHour = ""+hour;
        String strMinute = ""+minute;
        String strSecond = ""+second;
        
        if(month<10){
        	strMonth = "0"+month;
        }
        if(day<10){
        	strDay = "0"+day;
        }
        if(hour<10){
        	strHour = "0"+hour;
        }
        if(minute<10){
        	strMinute = "0"+minute;
        }
        if(second<10){
        	strSecond = "0"+second;
        }
        currentDate = year+"-"+strMonth+"-"+strDay+"T"+strHour+":"+strMinute+":"+strSecond;
        return currentDate;
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves fileUri so onRestoreInstanceState can read it back after recreation.
		outState.putParcelable("file_uri", fileUri);

	}

	/**
	 * Returns a date picker dialog for any id, opened at the stored year, month and day.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// set date picker as current date
		return new DatePickerDialog(this, datePickerListener, year, month,
				day);
	}

	/**
	 * Copies the chosen date into the fields and into the inline picker, keeping the two in step.
	 */
	DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			System.out.println("DateeeChangee:"
					+ new StringBuilder()
							// Month is 0 based, just add 1
							.append(month + 1).append("-").append(day)
							.append("-").append(year).append(" "));
			date = (month + 1) + "-" + day + "-" + year + " ";
			// set selected date into datepicker also
			dtDate.init(year, month, day, null);

		}
	};

	/**
	 * Runs the account-setup SOAP call off the main thread. The params passed to execute are not
	 * read: doInBackground uses the static accnt_set_model and encodedImage.
	 */
	private class AccountSetupAsyncTask extends AsyncTask<LoginUserData, Void, String>{
		String response;
		/**
		 * Progress dialog owned by the activity. It is shown in onPreExecute and dismissed first
		 * thing in onPostExecute.
		 */
		private final ProgressDialog dialog = new ProgressDialog(AccountScreenStep2.this);
		 Context mcontxt;
		 SoapObject soapObj;
		String id;
		
		public AccountSetupAsyncTask(Context context){
			mcontxt=context;
		}
		
		protected String doInBackground(LoginUserData... params) {
			response = AccountSetUp_WSCall.accountSetup(accnt_set_model, mcontxt,encodedImage);

			return response;
		}
		/**
		 * A null response shows internal_server_error, and otherwise the XML is parsed and
		 * responseCode "0" counts as success. Codes 1, 2, 3, 4, 7 and 8 map to their own strings,
		 * and any other code falls back to the server's ResponseMessage. A null parse result shows
		 * nothing.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
	          if (dialog.isShowing()) {
				dialog.dismiss();
			}
			
			if(result != null){
			System.out.println("response:InBack" +result);
			if(result != null){
				XmlPullParserData mXmlPullParserData = AccountSetUp_WSCall.parseResponseFromAccountSetup(result);
				if(mXmlPullParserData != null){
					if(mXmlPullParserData.responseCode.equalsIgnoreCase("0")){
						// IsLogin in the "SIH" preferences is set first. Then, if dbObj exists,
						// the account-setup notification is marked complete and the stored member
						// row is replaced by a delete followed by an insert, each step with its
						// own open and close.
						SharedPreferences.Editor editor = getSharedPreferences("SIH", MODE_PRIVATE).edit();
			  		    editor.putBoolean("IsLogin", true);
			  		    editor.commit();
			  		  if(dbObj!=null){   
				    		 dbNS.open();
	                         dbNS.setAccountSetupNotificationComplete(mContext);
	                         dbNS.close();
				    		 
				    		 System.out.println("insertAccountSetupDetailsToDB");
				    		 dbObj.open();
				    		  dbObj.getdeleteAccountdata();
				    		  dbObj.close();
				    		  dbObj.open();
				    		  dbObj.insertMemeberDetailsToDB(AccountSetUpScreen.accnt_set_model);
				    		  dbObj.close();
				    		  }
							Intent i = new Intent(AccountScreenStep2.this,
									MainActivity.class);
							
							// finish() runs before MainActivity starts, so back doesn't return to
							// the setup page.
							AccountScreenStep2.this.finish();
							startActivity(i);
					}else{
						if(mXmlPullParserData.responseCode.equalsIgnoreCase("1")){
							Toast.makeText(AccountScreenStep2.this, getResources().getString(R.string.response_1), Toast.LENGTH_LONG).show();
						}else if(mXmlPullParserData.responseCode.equalsIgnoreCase("2")){
							Toast.makeText(AccountScreenStep2.this, getResources().getString(R.string.response_2), Toast.LENGTH_LONG).show();
						}else if(mXmlPullParserData.responseCode.equalsIgnoreCase("3")){
							Toast.makeText(AccountScreenStep2.this, getResources().getString(R.string.response_3), Toast.LENGTH_LONG).show();
						}else if(mXmlPullParserData.responseCode.equalsIgnoreCase("4")){
							Toast.makeText(AccountScreenStep2.this, getResources().getString(R.string.response_4), Toast.LENGTH_LONG).show();
						}else if(mXmlPullParserData.responseCode.equalsIgnoreCase("7")){
							Toast.makeText(AccountScreenStep2.this, getResources().getString(R.string.response_7), Toast.LENGTH_LONG).show();
							
						}else if(mXmlPullParserData.responseCode.equalsIgnoreCase("8")){
							Toast.makeText(AccountScreenStep2.this, getResources().getString(R.string.response_8), Toast.LENGTH_LONG).show();
						}else if(mXmlPullParserData.ResponseMessage != null){
							Toast.makeText(AccountScreenStep2.this, mXmlPullParserData.ResponseMessage, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			}else{
				Toast.makeText(AccountScreenStep2.this, getResources().getString(R.string.internal_server_error), Toast.LENGTH_LONG).show();
	        }
		}
		@Override
		protected void onPreExecute() {
			 // Touches outside the progress dialog don't dismiss it while the call runs.
			 dialog.setMessage(getResources().getString(R.string.progress_wait_msg));
		     dialog.setCanceledOnTouchOutside(false);
		     dialog.show();
		}
	}
	
	
	
	/**
	 * Turns the height scale's scroll offset into centimetres by inverting the focus listener's
	 * formula: scrollX/width*420 + CenterOfScale - 60. With the earlier example numbers, scrollX
	 * 675 gives 135 + 100 - 60 = 175.
	 */
	public OnTouchListener horiHeightScrollListener=(new OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent motion) {
            
		int dimageWidth=imgScale.getWidth();
			
			//getting Relative layout scroll box width(layout_height).
		
			
			int dBoxWidth=rllyBox.getWidth();
			

			//getting location of the main image
			int[] dimageleft=new int[2];
			imgScale.getLocationOnScreen(dimageleft);
			
			
			//getting location of the Box
			int[] dBoxLocation=new int[2];
			rllyBox.getLocationOnScreen(dBoxLocation);
			
		
			//getting gap for first time only. 
			if(!getgap){
							gap=dimageleft[0];
							getgap=true;
							// 60 = center line of the scale bar
			    		double dBoxleft=dBoxLocation[0];
			    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
						double d=dimageWidth/dBoxTotalWidth;
					 CenterOfScale=420/d;
					 CenterOfScale=CenterOfScale/2;
					 System.out.println("CenterOfScale"+CenterOfScale);
					
					  System.out.println("gap"+gap);
							
					}
					
			double dScaleWidht=dimageWidth*1.0;
			
			// The listener runs before HorizontalScrollView handles the event, so on MOVE the
			// offset read is where the previous event left the scale.
			switch(motion.getAction()){
			case MotionEvent.ACTION_UP:
				scrollX = view.getScrollX();
	            scrollY = view.getScrollY();
	            System.out.println("mHoriScroll" + mHoriScrollHeight.getWidth());

	            double rightspace = 60 ;
	            double heighInKg = ( scrollX / dScaleWidht  * 420.0) + CenterOfScale - rightspace;
	            
	            String strheightOfGraph = String.format(Locale.US, "%.2f", heighInKg);

				// In range, the two-decimal text is shown, with Locale.US keeping a dot as the
				// separator so changearacbic can read it back. Out of range, the scale snaps to
				// the nearer bound and a toast explains why.
				if (heighInKg >= 100 && heighInKg <= 300) {
					mScrollHeight.setText(strheightOfGraph);

					
				} else {
					if(heighInKg < 100){
					setScrollHeight("100");
					mScrollHeight.setText("100");
					Toast.makeText(getApplicationContext(), "Height can't be lesser than 100cm",
					Toast.LENGTH_LONG).show();
					}else{
						setScrollHeight("300");
						mScrollHeight.setText("300");
						Toast.makeText(getApplicationContext(), "Height can't be greater than 300cm",
								Toast.LENGTH_LONG).show();
					}
					
				}
				// Returning true keeps the release from the scroll view's own handler. MOVE
				// returns false, so the view keeps scrolling under the finger.
				return true;
				
			case MotionEvent.ACTION_MOVE:
				scrollX = view.getScrollX();
	            scrollY = view.getScrollY();

	            double rightspace1 = 60;
	            double heighInKg1 = ( scrollX / dScaleWidht  * 420.0) + CenterOfScale - rightspace1;
	            String strheightOfGraph1 = String.format(Locale.US, "%.2f", heighInKg1);
	            mScrollHeight.setText(strheightOfGraph1);

				break;
				
			}
			return false;
		}

		
	});

	public   OnClickListener imageCrop=(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
	    
		}
	});
	
	
	/**
	 * Attached to the target-weight scale in onCreate. It uses the same inversion as the height
	 * listener, accepts 25 to 300 kg and writes the result to mScrollTargetWeight.
	 */
	public OnTouchListener horiScrollListener = (new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent motion) {
			int dimageWidth=imgWeightScale.getWidth();
			
			//getting Relative layout scroll box width(layout_height).
		
			
			int dBoxWidth=rllyBox.getWidth();
			

			//getting location of the main image
			int[] dimageleft=new int[2];
			imgWeightScale.getLocationOnScreen(dimageleft);
			
			
			//getting location of the Box
			int[] dBoxLocation=new int[2];
			rllyBox.getLocationOnScreen(dBoxLocation);
			
		
			//getting gap for first time only. 
			if(!getgap){
							gap=dimageleft[0];
							getgap=true;
							// 60 = center line of the scale bar
			    		double dBoxleft=dBoxLocation[0];
			    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
						double d=dimageWidth/dBoxTotalWidth;
					 CenterOfScale=420/d;
					 CenterOfScale=CenterOfScale/2;
					 System.out.println("CenterOfScale"+CenterOfScale);
					
					  System.out.println("gap"+gap);
							
					}
					
			double dScaleWidht=dimageWidth*1.0;
			
			switch(motion.getAction()){
			case MotionEvent.ACTION_UP:
				scrollX = view.getScrollX();
	            scrollY = view.getScrollY();

	            System.out.println("mHoriScroll" + mHoriScrollHeight.getWidth());

	            double rightspaceWeight = 60 ;
	            double WeightInKg = ( scrollX / dScaleWidht  * 420.0) + CenterOfScale - rightspaceWeight;
	            
	            String strWeightInKg = String.format(Locale.US, "%.2f", WeightInKg);

				// Out-of-range releases move the target scale to 25 or 300 through
				// setscrollTargetWeight and put the same bound in the field.
				if (WeightInKg >= 25 && WeightInKg <= 300) {
					mScrollTargetWeight.setText(strWeightInKg);
					
				} else {
					if(WeightInKg < 25){
						setscrollTargetWeight("25");
						mScrollTargetWeight.setText("25");
					Toast.makeText(getApplicationContext(), "Target Weight can't be lesser than 25 kgs",
					Toast.LENGTH_LONG).show();
					}else{
						setscrollTargetWeight("300");
						mScrollTargetWeight.setText("300");
						Toast.makeText(getApplicationContext(), "Target Weight can't be greater than 300 kgs",
								Toast.LENGTH_LONG).show();
					}
					
				}
				return true;
				
			case MotionEvent.ACTION_MOVE:
				scrollX = view.getScrollX();
	            scrollY = view.getScrollY();

	            double rightspace1 = 60 ;
	            double weighInKg1 = ( scrollX / dScaleWidht  * 420.0) + CenterOfScale - rightspace1;
	            
	            String strwWightInKg = String.format(Locale.US, "%.2f", weighInKg1);
	            mScrollTargetWeight.setText(strwWightInKg);

				break;
				
			}
			return false;
		}
	});
	/**
	 * Attached to the actual-weight scale. It uses the same inversion and 25 to 300 kg range,
	 * writes to mScrollWeight and snaps through setScrollWeight when the value is out of range.
	 */
	public OnTouchListener horiWeightScrollListener=(new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent motion) {
			
			int dimageWidth=imgWeightScale.getWidth();
			
			//getting Relative layout scroll box width(layout_height).
		
			
			int dBoxWidth=rllyBox.getWidth();
			

			//getting location of the main image
			int[] dimageleft=new int[2];
			imgWeightScale.getLocationOnScreen(dimageleft);
			
			
			//getting location of the Box
			int[] dBoxLocation=new int[2];
			rllyBox.getLocationOnScreen(dBoxLocation);
			
		
			//getting gap for first time only. 
			if(!getgap){
							gap=dimageleft[0];
							getgap=true;
							// 60 = center line of the scale bar
			    		double dBoxleft=dBoxLocation[0];
			    		double dBoxTotalWidth=((dBoxWidth-(gap-dBoxleft)*2)*1.0);
			    		
						double d=(dimageWidth)/dBoxTotalWidth;
						
					 CenterOfScale=420/d;
					 CenterOfScale=CenterOfScale/2;
					 System.out.println("CenterOfScale"+CenterOfScale);
					  System.out.println("gap"+gap);
							
					}
					
			double dScaleWidht=dimageWidth*1.0;
			
			switch(motion.getAction()){
			case MotionEvent.ACTION_UP:
				scrollX = view.getScrollX();
	            scrollY = view.getScrollY();

	            System.out.println("mHoriScroll" + mHoriScrollHeight.getWidth());

	            double rightspaceWeight = 60 ;
	            double WeightInKg = ( scrollX / dScaleWidht  * 420.0) + CenterOfScale - rightspaceWeight;
	            
	            String strWeightInKg = String.format(Locale.US, "%.2f", WeightInKg);

				if (WeightInKg >= 25 && WeightInKg <= 300) {
					mScrollWeight.setText(strWeightInKg);

				} else {
					if(WeightInKg < 25){
					setScrollWeight("25");
					mScrollWeight.setText("25");
					Toast.makeText(getApplicationContext(), "Weight can't be lesser than 25 kgs",
					Toast.LENGTH_LONG).show();
					}else{
						setScrollWeight("300");
						mScrollWeight.setText("300");
						Toast.makeText(getApplicationContext(), "Weight can't be greater than 300 kgs",
								Toast.LENGTH_LONG).show();
					}
					
				}
				return true;
				
			case MotionEvent.ACTION_MOVE:
				scrollX = view.getScrollX();
	            scrollY = view.getScrollY();

	            double rightspace1 = 60 ;
	            double weighInKg1 = ( scrollX / dScaleWidht  * 420.0) + CenterOfScale - rightspace1;
	            
	            String strwWightInKg = String.format(Locale.US, "%.2f", weighInKg1);
	            mScrollWeight.setText(strwWightInKg);

				break;
				
			}
			return false;
		}
	});

}
