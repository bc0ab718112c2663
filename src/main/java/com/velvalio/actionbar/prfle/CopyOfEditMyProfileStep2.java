/*
 * Fragment for the second profile-setup step: it inflates the form and wires its controls, all of
 * which write into this fragment's fields. Seek bars fill the height and weight text. The five
 * activity-level and three frame-size image buttons record a 1-based choice and redraw each group
 * with normal or hover drawables. The radio buttons set iGender. The shared custom action bar is
 * reconfigured and the inline date picker is seeded with today's date. For a photo, takePic calls
 * captureImage, which builds a file Uri and launches the camera; onActivityResult then decodes
 * that file into the photo view. Every listener relies on the views found in onCreateView, so none
 * can fire before it runs.
 */
package com.velvalio.actionbar.prfle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;
import com.velvalio.actionbar.NotificationCall;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CopyOfEditMyProfileStep2 extends Fragment{

	/**
	 * Set by captureImage before the camera starts and read by previewCapturedImage after it
	 * returns; it is null when the storage directory could not be created.
	 */
	private Uri fileUri;
	/**
	 * Index i holds the button for level i+1, matching the columns of activity_level_images.
	 */
	ImageView [] actvity_lvel;
	ImageView[] frame_size;
	View vv;
	EditText etHeight, etWeight;
	TextView mLevel1, mLevel2, mLevel3, mLevel4, mLevel5, mSmall, mMedium, mLarge;
	TextView imTitle;
	private ImageView imShare,imPlus,imEdit,imNoti;

	ImageView btnSmall, btnMedium, btnlarge, btnlevel1, btnlevel2, btnlevel3, btnlevel4, btnlevel5, imge_view_photo;
	Button mChangeDate, btnChangeDate;
	DatePicker dtDate;
	/**
	 * month is zero-based as Calendar and DatePicker use it; only the date string adds 1.
	 */
	int day,month,year;
	String date;
	SeekBar  height_seekbar,wght_seekbar;
	RadioButton rbFemale,rbMale;
	Button mCompleteRegistration;

	AlertDialog mAlertDialog;

	int iLevel=-1; 		//-1 - no level selected, otherwise 1..5

	int iFrame=-1;        //-1 - no frame selected, otherwise 1..3
	/**
	 * -1 until a radio button is clicked, then 0 for male and 1 for female.
	 */
	int iGender = -1;

	/**
	 * Row 0 holds the unselected drawables and row 1 the hover drawables; the column is the level
	 * minus 1.
	 */
	int[][] activity_level_images =
		{
		{R.drawable.activelevel_1,R.drawable.activelevel_2,R.drawable.activelevel_3,R.drawable.activelevel_4,R.drawable.activelevel_5},
		{R.drawable.activelevel_hover_1,R.drawable.activelevel_hover_2,R.drawable.activelevel_hover_3,R.drawable.activelevel_hover_4,R.drawable.activelevel_hover_5}
		};

	/**
	 * Same scheme as activity_level_images, with columns for small, medium and large.
	 */
	int[][] framesize_images = 
		{
		{R.drawable.framesize_nor	,R.drawable.framesize_med,R.drawable.framesize_large},
		{R.drawable.framesize_nor_hover	,R.drawable.framesize_med_hover,R.drawable.framesize_large_hover}

		};

	/**
	 * Kept as a field because seekBar() finds its views through it after onCreateView assigns it.
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		rootView = inflater.inflate(R.layout.edit_account_setup_screen_step2, container, false);

		imge_view_photo = (ImageView) rootView.findViewById(R.id.imageView_photo);

		// edit_text for Height
		etHeight = (EditText) rootView.findViewById(R.id.height_account);

		// edit_text for Weight
		etWeight = (EditText) rootView.findViewById(R.id.weight_account);

		//Set Male/Female 
		rbMale = (RadioButton) rootView.findViewById(R.id.male_account);
		rbFemale = (RadioButton) rootView.findViewById(R.id.female_account);
		dtDate = (DatePicker)rootView.findViewById(R.id.date_picker_account);

		//Labels	
		mLevel1 = (TextView)rootView.findViewById(R.id.acc_level_1);
		mLevel2 = (TextView)rootView.findViewById(R.id.acc_level_2);
		mLevel3 = (TextView)rootView.findViewById(R.id.acc_level_3);
		mLevel4 = (TextView)rootView.findViewById(R.id.acc_level_4);
		mLevel5 = (TextView)rootView.findViewById(R.id.acc_level_5);
		mSmall = (TextView)rootView.findViewById(R.id.acc_small);
		mMedium = (TextView)rootView.findViewById(R.id.acc_medium);
		mLarge = (TextView)rootView.findViewById(R.id.acc_large);

		//Image Buttons
		btnlevel1 = (ImageView)rootView.findViewById(R.id.level1_account);
		btnlevel2 = (ImageView)rootView.findViewById(R.id.level2_account);
		btnlevel3 = (ImageView)rootView.findViewById(R.id.level3_account);
		btnlevel4 = (ImageView)rootView.findViewById(R.id.level4_account);
		btnlevel5 = (ImageView)rootView.findViewById(R.id.level5_account);

		actvity_lvel = new ImageView [5];
		actvity_lvel[0]= btnlevel1;
		actvity_lvel[1]= btnlevel2;
		actvity_lvel[2]= btnlevel3;
		actvity_lvel[3]= btnlevel4;
		actvity_lvel[4]= btnlevel5;

		//Frame size buttons
		btnSmall= (ImageView)rootView.findViewById(R.id.small_account);
		btnMedium = (ImageView)rootView.findViewById(R.id.medium_account);
		btnlarge = (ImageView)rootView.findViewById(R.id.large_account);


		frame_size = new ImageView [3];
		frame_size[0]= btnSmall;
		frame_size[1]= btnMedium;
		frame_size[2]= btnlarge;

		// Both helpers must run after etHeight, etWeight and dtDate are found, since their code
		// uses those fields.
		seekBar();
		setCurrentDateOnView();
		// Level1 onClick Listener
		btnlevel1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each level listener records its level, lets updateImageActivityLevel swap the
				// images, then colours its own label with calender_background and the other four
				// with common_blue.
				iLevel = 1;
				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.calender_background));
				mLevel2.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		// Level2 onClick Listener
		btnlevel2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern for level 2; only the second label is highlighted.
				iLevel = 2;

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(R.color.calender_background));
				mLevel3.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});
		// Level3 onClick Listener
		btnlevel3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iLevel = 3;

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(R.color.calender_background));
				mLevel4.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});
		// Level4 onClick Listener
		btnlevel4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iLevel = 4;

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(R.color.calender_background));
				mLevel5.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		// Level5 onClick Listener
		btnlevel5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iLevel = 5;

				updateImageActivityLevel();

				mLevel1.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel2.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel3.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel4.setTextColor(getResources().getColor(R.color.common_blue));
				mLevel5.setTextColor(getResources().getColor(R.color.calender_background));
			}
		});
		//onClick Listener for Small Button 
		btnSmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Frame listeners follow the level scheme with iFrame from 1 to 3 and the three
				// size labels.
				iFrame=1;
				updateImageFrameSize();

				mSmall.setTextColor(getResources().getColor(R.color.calender_background));
				mMedium.setTextColor(getResources().getColor(R.color.common_blue));
				mLarge.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		//onClick Listener for Medium Button
		btnMedium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iFrame=2;	
				updateImageFrameSize();

				mSmall.setTextColor(getResources().getColor(R.color.common_blue));
				mMedium.setTextColor(getResources().getColor(R.color.calender_background));
				mLarge.setTextColor(getResources().getColor(R.color.common_blue));
			}
		});

		//onClick Listener for Large Button
		btnlarge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iFrame=3;
				updateImageFrameSize();

				mSmall.setTextColor(getResources().getColor(R.color.common_blue));
				mMedium.setTextColor(getResources().getColor(R.color.common_blue));
				mLarge.setTextColor(getResources().getColor(R.color.calender_background));
			}
		});

		rbMale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the gender code is stored here; nothing in this fragment reads it back.
				iGender = 0;
			}
		});

		rbFemale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iGender = 1;

			}
		});

		mCompleteRegistration=(Button) rootView.findViewById(R.id.complete);
		// The action bar views belong to the host's shared custom view, so these changes outlive
		// this fragment until another screen resets them.
		imTitle=(TextView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.edit_setup_screen_height_title));


		imShare=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		// Here the notification view is cast to ImageView.
		imNoti=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);

		imEdit=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);


		imNoti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());	
			}
		});

		imPlus=(ImageView)SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);


		return rootView;
	}

	private void captureImage() {
		// With EXTRA_OUTPUT the camera writes the full image to fileUri, so the result is read
		// from that file rather than from the returned Intent.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		fileUri = getOutputMediaFileUri();

		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		// Fragment.startActivityForResult routes the result to this fragment's onActivityResult
		// with the same request code.
		startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
	}

	static final int REQUEST_IMAGE_CAPTURE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled captures and other request codes leave the photo view unchanged.
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
			previewCapturedImage();
		}
	}

	private void previewCapturedImage() {
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();

			// A sample size of 8 decodes one pixel in eight per side, so a 4000x3000 photo becomes
			// 500x375 and uses a sixty-fourth of the memory.
			options.inSampleSize = 8;

			// A null fileUri makes getPath() throw, and that is what the catch below handles.
			final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
					options);

			imge_view_photo.setImageBitmap(bitmap);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private void seekBar(){
		height_seekbar = (SeekBar) rootView.findViewById(R.id.height_seekbar);
		wght_seekbar = (SeekBar) rootView.findViewById(R.id.wght_seekbar);

		height_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// The last progress is held per listener and written to the text only when the touch
			// ends; dragging to 172 shows "172 cm".
			int progressChanged = 0;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				etHeight.setText(progressChanged+" cm");

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				progressChanged = progress;

			}
		});


		wght_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			int progressChanged = 0;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The weight bar works the same way with a " kg" suffix.
				etWeight.setText(progressChanged+" kg");

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				progressChanged = progress;


			}
		});
	}


	private void updateImageActivityLevel()
	{
		// The loop is 1-based to compare with iLevel directly; with iLevel 3, index 2 gets its
		// hover image and the rest get normal ones, while -1 leaves all of them normal.
		for(int i =1; i<=5; i++)
		{
			if(iLevel == i)
				actvity_lvel[i-1].setImageResource(activity_level_images[1][i-1]);
			else
				actvity_lvel[i-1].setImageResource(activity_level_images[0][i-1]);
		}
	}

	private void updateImageFrameSize()
	{
		// Same as the level loop over the three frame buttons, using iFrame.
		for(int i =1; i<=3; i++)
		{
			if(iFrame == i)
				frame_size[i-1].setImageResource(framesize_images[1][i-1]);
			else
				frame_size[i-1].setImageResource(framesize_images[0][i-1]);
		}
	}

	public Uri getOutputMediaFileUri() {

		// The directory is TEMP under the public Pictures folder of external storage.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						IMAGE_DIRECTORY_NAME);

		if (!mediaStorageDir.exists()) {
			// If the directory is missing and cannot be created, null is returned, and
			// captureImage then starts the camera with a null output Uri.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// The timestamp has one-second resolution, so two captures within the same second map to
		// the same path.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;

		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");

		// Only the Uri is built here; the file itself is created by the camera app.
		return Uri.fromFile(mediaFile);
	}

	static final String IMAGE_DIRECTORY_NAME = "TEMP";

	public void takePic(View v) {

		captureImage();
	}
	// display current date on the date picker
	public void setCurrentDateOnView() {

		// Calendar.getInstance uses the device's default time zone and locale.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		System.out.println("Dateee:"+(month+1)+"-"+day+"-"+year+" ");
		// The stored date is month+1, day and year joined by dashes with a trailing space; month
		// index 2 and day 5 give "3-5-" followed by the year.
		date=(month+1)+"-"+day+"-"+year+" ";
		// A null listener means changes made on the inline picker do not update year, month, day
		// or date.
		dtDate.init(year, month, day, null);

	}


	/**
	 * When a DatePickerDialog built with this listener reports a date, the fields and the date
	 * string are updated and the inline picker is moved to match.
	 */
	DatePickerDialog.OnDateSetListener datePickerListener
	= new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year=selectedYear;
			month=selectedMonth;
			day=selectedDay;

			System.out.println("DateeeChangee:"+(month+1)+"-"+day+"-"+year+" ");

			date=(month+1)+"-"+day+"-"+year+" ";
			// set selected date into the date picker
			dtDate.init(year,month,day,null);

		}
	};
}
