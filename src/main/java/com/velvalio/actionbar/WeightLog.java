/*
 * Fragment screen for logging one weight and body-fat reading. Each value has an EditText and a
 * horizontal scroll view over a scale image: touch handlers turn the scroll offset into the
 * field's text, and focus-loss or keyboard-done handlers scroll the scale to the typed value. The
 * scale geometry is measured on first use and cached in fields that the touch handlers and the
 * setScroll methods share. Log It validates both fields and, when the Wi-Fi check passes, runs
 * getWeightLogWSCall. That task sends the values, stores a history row and the member weight for a
 * usable reply, then shows WeightFragment.
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.WeightHistoryValues;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.WeightLogHistoryDatabaseOperation;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.WeightLog_WS;
import com.elvidor.stepintohealth.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeightLog extends Fragment {

	/**
	 * Each scroll view's horizontal offset encodes the value shown in the EditText below it.
	 */
	private HorizontalScrollView mHoriScrollWeight, mHoriScrollFat;
	private EditText mScrollWeight, mScrollFat;

	private RelativeLayout imNoti, rllyBox;
	/**
	 * Static, so the measured screen x of the weight scale is shared across instances; getgap is
	 * per instance, so each new fragment measures again and overwrites it.
	 */
	private static int gap;
	private static int gapFat;
	private Dialog show;
	private ImageView imgScale, imgFatScale;
	private CustomDailog dialogAlert;

	// Current date
	private int iYear, iMonth, iDay;

	private Button btnLogit, btnCancel;
	/**
	 * Replaced in the background task by the current hour and minute, e.g. "T09:05:00". It is
	 * appended to the selected date for both the request and the stored row.
	 */
	private String time = "T" + "00:00:00";
	private TextView tvDate,  imTitle;

	private Calendar cal;
	private String actualWeight;

	private ImageView idelete, imEdit, imShare, imPlus;

	/**
	 * Half the visible scale width in scale units (310 units for fat, 420 for weight), set once
	 * per flag and used by both the touch and the scroll-to conversions.
	 */
	private double CenterOfScaleFat;
	private double CenterOfScale;
	/**
	 * False until the first touch or scroll-to call measures the geometry; after that, later
	 * layout changes are not picked up.
	 */
	private boolean getgap;
	private boolean getgapFat;
	/**
	 * Set to "I" in onCreateView and passed unchanged to the web service.
	 */
	private String dbOperation;
	private String Selected_Date;
	private String strtimestamp;
	/**
	 * Raw field text copied at Log It. The background task normalizes it with changearacbic and
	 * uses the same strings for the request and for local storage.
	 */
	private String strFat, strWeight;
	private String soResponse;
	private int scrollX, scrollY;
	public WeightLogHistoryDatabaseOperation weightHistoryObject;
	private LoginUserData userDetails;
	 private InternetConnectionDetecter conn;


	
	/**
	 * Reached from the share menu item; shows a titleless dialog with the custom layout and
	 * attaches no handlers.
	 */
	private void callShareDaiLog() {
		Dialog shareDailog = new Dialog(getActivity());
		shareDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDailog.setContentView(R.layout.custom);
		shareDailog.show();

	}

	/**
	 * If a field had focus, clearing it fires its focus listener, so the scale re-syncs to the
	 * typed text before Log It reads the fields.
	 */
	public void ClearEditTextFocus() {
		mScrollFat.clearFocus();
		mScrollWeight.clearFocus();
	}

	/**
	 * setCancelable(false) means only Yes or No closes the dialog. Yes calls
	 * NotificationCall.NotifyUser and No just dismisses.
	 */
	public void PopAlertMenu() {

		AlertDialog.Builder alertMenu = new AlertDialog.Builder(getActivity());
		alertMenu
				.setMessage(
						"You have not saved your Weight log, are you sure you want to cancel?.")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int id) {

						NotificationCall.NotifyUser(getActivity());

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = alertMenu.create();
		alert.show();
	}

	/**
	 * Uses local time with no zero padding, so 09:05:07 gives "9:5:7"; callers strip the colons
	 * when they build a timestamp.
	 */
	public String Time() {
		String curTime = "";

		long milliseconds = 0;
		milliseconds = System.currentTimeMillis();
		Date date = new Date(milliseconds);

		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		int second = (int) (milliseconds / 1000) % 60;
		long minute = (milliseconds / (1000 * 60)) % 60;
		long hour = (milliseconds / (1000 * 60 * 60)) % 24;
		curTime = date.getHours() + ":" + date.getMinutes() + ":"
				+ date.getSeconds();

		return curTime;
	}

	/**
	 * Parses with an English-locale format, so '.' is the decimal mark. Parsing reads the leading
	 * number, so "72.5kg" gives "72.5". The result is a Java double string, so "72" becomes
	 * "72.0". Empty or non-numeric text prints the stack trace and returns "0.0".
	 */
	public String changearacbic(String value) {
		DecimalFormat df = (DecimalFormat) NumberFormat
				.getInstance(java.util.Locale.ENGLISH);
		df.applyLocalizedPattern("#.#");

		double numberAfterConvert = 0;
		try {
			numberAfterConvert = df.parse(value).doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "" + numberAfterConvert;
	}

	// get current date method
	public void getCurrentDateOnView() {
		// Calendar.MONTH is zero-based, hence the +1. Month 3 and day 5 are padded to "03" and
		// "05" to give yyyy-MM-dd.
		Calendar now = Calendar.getInstance();
		iYear = now.get(Calendar.YEAR);
		iMonth = now.get(Calendar.MONTH) + 1;
		iDay = now.get(Calendar.DAY_OF_MONTH);

		String iiMonth = String.valueOf(iMonth);
		String iiDay = String.valueOf(iDay);

		if (iMonth < 10) {
			iiMonth = "0" + iMonth;
		}
		if (iDay < 10) {
			iiDay = "0" + iDay;
		}
		Selected_Date = iYear + "-" + iiMonth + "-" + iiDay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without this, the fragment gets no options-menu callbacks, so onOptionsItemSelected
		// would never run.
		setHasOptionsMenu(true);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Besides inflating the layout, this wires the action-bar custom view from
		// SIH_Constants.ActionBarInstance. That instance must already be set, or the findViewById
		// calls fail. The method also prefills the weight from the stored member record.
		final View rootView = inflater.inflate(R.layout.log_weight, container,
				false);
		// The fragment currently in frame_container is still the previous one while this view is
		// created, and its class name is recorded in SIH_Constants.
		Fragment fragment = getActivity()
				.getSupportFragmentManager().findFragmentById(
						R.id.frame_container);
		if (fragment != null) {
			Log.e("fragment=", fragment.getClass().getSimpleName());
			SIH_Constants.strWeightLog_ClassName = fragment.getClass()
					.getSimpleName();

		}
		
		conn = new InternetConnectionDetecter(
				
				getActivity());

		getActivity().setTitle(
				getResources().getString(R.string.weight_history_title));
		
		// Kept as a field because onPostExecute opens it later to insert the history row.
		weightHistoryObject = new WeightLogHistoryDatabaseOperation(
				getActivity());

		cal = Calendar.getInstance();
		getCurrentDateOnView();

		tvDate = (TextView) rootView.findViewById(R.id.date_weightlog);
		dbOperation = "I";

		btnLogit = (Button) rootView.findViewById(R.id.logit_weightlog);
		btnLogit.setOnClickListener(btnLogitLis);

		btnCancel = (Button) rootView.findViewById(R.id.cancel_weightlog);
		btnCancel.setOnClickListener(btnCancelLis);

		mHoriScrollWeight = (HorizontalScrollView) rootView
				.findViewById(R.id.scroll_weightlog);
		mHoriScrollFat = (HorizontalScrollView) rootView
				.findViewById(R.id.scroll_fatlog);
		imgScale = (ImageView) rootView.findViewById(R.id.scale_image_weight);
		imgFatScale = (ImageView) rootView.findViewById(R.id.scale_image);

		mScrollWeight = (EditText) rootView
				.findViewById(R.id.weight_ed_weightlog);
		mScrollWeight.setOnFocusChangeListener(mScrollWeightLis);
		// Returning true consumes the key. Clearing focus triggers mScrollWeightLis, which scrolls
		// the scale to the typed value.
		mScrollWeight
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					// Search, Done or Enter on the keyboard finishes editing.
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
										.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							mScrollWeight.clearFocus();
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm != null) {
								imm.hideSoftInputFromWindow(
										v.getWindowToken(), 0);
							}

							return true;
						}
						return false;
					}
				});

		mScrollFat = (EditText) rootView.findViewById(R.id.fat_ed_weightlog);
		mScrollFat.setOnFocusChangeListener(mScrollFatLis);
		// Same handling as the weight field; clearing focus makes mScrollFatLis reposition the fat
		// scale.
		mScrollFat
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					// Search, Done or Enter on the keyboard finishes editing.
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
										.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							mScrollFat.clearFocus();

							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm != null) {
								imm.hideSoftInputFromWindow(
										v.getWindowToken(), 0);
							}

							return true;
						}
						return false;
					}
				});

		mHoriScrollWeight.setOnTouchListener(horiScrollListener);
		mHoriScrollFat.setOnTouchListener(horiFatScrollListener);

		rllyBox = (RelativeLayout) rootView.findViewById(R.id.rly_weight);

		userDetails = LoginUserData.getUserInstanceOfDetails();

		imTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.weight_log_lable));



		// The action bar is shared across screens, so this screen hides edit, share, plus and
		// delete and shows only the notification item.
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);

		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);

		imNoti.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				PopAlertMenu();

			}
		});

		imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		idelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		idelete.setVisibility(View.GONE);

		// The member record is opened only for this read. If no record exists, the weight field
		// starts empty.
		MemberInfoDataModel MemberInfoDataModel = new MemberInfoDataModel(
				getActivity());
		MemberInfoDataModel.open();
		LoginUserData AuthmemberDataFromDB = MemberInfoDataModel
				.getAuthmemberData();
		MemberInfoDataModel.close();

		System.out.println(" SIH_Constants.arrDashBoardDataTarget_Instanc.get(j).weight "
				+ actualWeight);

		if (AuthmemberDataFromDB != null) {
			strWeight = AuthmemberDataFromDB.getWeight();
			mScrollWeight
					.setText(String.valueOf(AuthmemberDataFromDB.getWeight()));
		}
		// On a ParseException the date label is left empty.
		String stringDate = "";
		try {
			stringDate = AndroidUtility
					.getTitleDate(SIH_Constants.strSelectedDataWeightHistory);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tvDate.setText(stringDate);
		// A 400 ms total with a 1000 ms interval means onFinish runs once after about 400 ms. By
		// then layout has run, so the first geometry measurement, which is cached, reads real
		// widths instead of 0. Fat always starts at "0" here.
		new CountDownTimer(400, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {

				setScrollWeight();
				mScrollFat.setText("0");
				setScrollFat();

			}
		}.start();
		return rootView;
	}

	/* Event Listener for Cancel Button */
	public View.OnClickListener btnCancelLis = new OnClickListener() {
		@Override
		public void onClick(View v) {

			WeightFragment WeightFrag = new WeightFragment();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, WeightFrag).commit();		
		}
	};

	/* Event Listener for Log It Button */
	public View.OnClickListener btnLogitLis = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// Disabled to block repeated taps. Each validation failure re-enables it before
			// returning, and the end of the handler re-enables it after the upload task starts.
			btnLogit.setEnabled(false);
			ClearEditTextFocus();

			Calendar now = Calendar.getInstance();

			int _year = now.get(Calendar.YEAR);
			int _month = now.get(Calendar.MONTH) + 1; // Note: zero based!
			int _day = now.get(Calendar.DAY_OF_MONTH);

			String formattedDay = "" + _day;
			String formattedMonth = "" + _month;

			if (_month < 10) {

				formattedMonth = "0" + _month;
			}
			if (_day < 10) {

				formattedDay = "0" + _day;
			}

			strtimestamp = Time();
			strtimestamp = strtimestamp.replace(":", "");
			strtimestamp = strtimestamp.replace("-", "");

			// Rebuilt from today's date. The request and the stored row use
			// SIH_Constants.strSelectedDataWeightHistory instead.
			Selected_Date = _year + "-" + formattedMonth + "-" + formattedDay;

			strWeight = mScrollWeight.getText().toString();
			strFat = mScrollFat.getText().toString();

			if (mScrollWeight.getText().toString() != null
					&& !mScrollWeight.getText().toString().isEmpty()) {

				String weightWithoutFormat = mScrollWeight.getText().toString();

				String weightAfterConvert = changearacbic(weightWithoutFormat);
				// The value is truncated before the range check. For example, "24.9" gives 24 and
				// is rejected, while "300.9" gives 300 and is accepted.
				int WeightValue = (int) Double.parseDouble(weightAfterConvert);

				if (WeightValue < 25 || WeightValue > 300) {

					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.weight_validation_message),
							Toast.LENGTH_SHORT).show();
					btnLogit.setEnabled(true);
					return;
				} else {

					// Fat is required; an empty fat field shows the fat validation message.
					if (mScrollFat.getText().toString() != null
							&& !mScrollFat.getText().toString().isEmpty()) {

						String FatWithoutFormat = mScrollFat.getText()
								.toString();

						String fatAfterConvert = changearacbic(FatWithoutFormat);

						// Same truncation: "50.7" gives 50 and passes the 0 to 50 check.
						int fatValue = (int) Double
								.parseDouble(fatAfterConvert);

						if (fatValue < 0 || fatValue > 50) {
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.body_fat_validation_message),
									Toast.LENGTH_SHORT).show();
							btnLogit.setEnabled(true);
							return;
						}

						else {

							// The upload runs only when the Wi-Fi check passes; otherwise a
							// CustomDailog is shown and nothing is stored.
							if (stepsRecoveryReceiver
									.isWiFiAvailable(getActivity())) {
								postFoodLogData();
							} else {
								new CustomDailog(getActivity()).createDailog()
										.show();
							}

							/*Make temp data */
							
							if (SIH_Constants.is_WS_Avaliable!=true) {
								
								// Runs after either Wi-Fi branch. When is_WS_Avaliable is not
								// true, the screen is replaced at once, while any started upload
								// task keeps running.
								SIH_Constants.strWeight_WeHistory_temp = "48.32";

								WeightFragment WeightFrag = new WeightFragment();
								getActivity().getSupportFragmentManager().beginTransaction()
										.replace(R.id.frame_container, WeightFrag).commit();
							}

						}

					} else {
						Toast.makeText(
								getActivity(),
								getResources().getString(
										R.string.body_fat_validation_message),
								Toast.LENGTH_SHORT).show();
						btnLogit.setEnabled(true);
						return;

					}

				}

			} else {
				// An empty weight field shows its own message and falls through to re-enable the
				// button.
				Toast.makeText(
						getActivity(),
						getResources().getString(
								R.string.weight_empty_validation_msg),
						Toast.LENGTH_SHORT).show();
			}
			btnLogit.setEnabled(true);
		}
	};

	/* Event Listener for Weight field focus */
	public View.OnFocusChangeListener mScrollWeightLis = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (!hasFocus) {
				// Only focus loss moves the scale, so typing does not scroll it until editing
				// ends.
				setScrollWeight();
			}

		}

	};

	/* Event Listener for Fat field focus */
	public View.OnFocusChangeListener mScrollFatLis = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (!hasFocus) {
				setScrollFat();
			}

		}

	};

	/* Event Handler to Scroll the Weight */
	public View.OnTouchListener horiScrollListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Weight = scrollX / imageWidth * 420 + CenterOfScale - 60. For an image 2100 px wide
			// and 700 px available, ratio is 3 and CenterOfScale is 420 / 3 / 2 = 70. A scrollX of
			// 1000 then reads 200 + 70 - 60 = 210.
			int sWidth = imgScale.getWidth();
			int cWidth = rllyBox.getWidth();

			int imageViewXY[] = new int[2];
			imgScale.getLocationOnScreen(imageViewXY);

			int contImageViewXY[] = new int[2];
			rllyBox.getLocationOnScreen(contImageViewXY);

			// finalAvail is the container width minus the image's left inset, counted on both
			// sides; ratio compares the image width to that space.
			if (!getgap) {
				gap = imageViewXY[0];
				getgap = true;
				double extra = (gap - contImageViewXY[0]);
				extra *= 2;
				double finalAvail = cWidth - extra;
				double ratio = sWidth / (finalAvail * 1.0);

				CenterOfScale = ((60 + 360) / ratio);
				CenterOfScale = CenterOfScale / 2;

			}
			double fsWidth = sWidth * 1.0;
			switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE:

				scrollX = v.getScrollX();
				scrollY = v.getScrollY();

				double _Weight = (scrollX / fsWidth) * 420 + CenterOfScale
						- 60;
				
				
				// Locale.US keeps '.' as the decimal mark, so setScrollWeight can read the text
				// back with Double.parseDouble.
				String  formatedtextview = String.format(Locale.US,"%.2f", _Weight);
			
				mScrollWeight.setText(formatedtextview);
				

				// Returns false after the break, so the scroll view keeps scrolling while the text
				// follows.
				break;
			case MotionEvent.ACTION_DOWN:

				// Returning false lets the scroll view receive the down event and start its own
				// drag.
				return false;
			case MotionEvent.ACTION_UP:
				scrollX = v.getScrollX();
				scrollY = v.getScrollY();

				double _fWeight = (scrollX / fsWidth) * 420 + CenterOfScale
						- 60;
				String  sFormatedtextview = String.format(Locale.US,"%.2f", _fWeight);
				mScrollWeight.setText(sFormatedtextview);
				
				// Out-of-range values snap both the scale and the text to the nearest limit, 25 or
				// 300.
				if (_fWeight >= 25 && _fWeight <= 300) 
				{
					
					 mScrollWeight.setText( sFormatedtextview);
					

				} 
				else if (_fWeight < 25) 
				{
					setScrollWeight("25");
					mScrollWeight.setText("25");
					
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.weight_validation_message),
							Toast.LENGTH_LONG).show();
				} 
				else 
				{
					setScrollWeight("300");
					mScrollWeight.setText("300");
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.weight_validation_message),
							Toast.LENGTH_LONG).show();
				}

				// Consuming the up event means the scroll view's own up handling, such as a fling,
				// does not run, so the scale stays where the value was computed.
				return true;

			}
			return false;
		}
	};

	/* Event Handler to Scroll the fat */
	public View.OnTouchListener horiFatScrollListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Fat = scrollX / imageWidth * 310 + CenterOfScaleFat - 100. For an image 1550 px wide
			// and 500 px available, ratio is 3.1 and the center is 50, so a scrollX of 350 reads
			// 70 + 50 - 100 = 20.
			int sWidth = imgFatScale.getWidth();
			int cWidth = rllyBox.getWidth();

			int imageViewXY[] = new int[2];
			imgFatScale.getLocationOnScreen(imageViewXY);

			int contImageViewXY[] = new int[2];
			rllyBox.getLocationOnScreen(contImageViewXY);

			if (!getgapFat) {
				gapFat = imageViewXY[0];
				getgapFat = true;
				double extra = (gapFat - contImageViewXY[0]);
				extra *= 2;
				double finalAvail = cWidth - extra;
				double ratio = sWidth / (finalAvail * 1.0);

				CenterOfScaleFat = ((100 + 210) / ratio);
				CenterOfScaleFat = CenterOfScaleFat / 2;

			}
			double fsWidth = sWidth * 1.0;
			switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE:

				scrollX = v.getScrollX();
				scrollY = v.getScrollY();

				double _Weight = (scrollX / fsWidth) * 310 + CenterOfScaleFat
						- 100;
				String sFormatedtextview = String.format(Locale.US,"%.2f", _Weight);
				mScrollFat.setText(sFormatedtextview);

				break;
			case MotionEvent.ACTION_DOWN:

				return false;
			case MotionEvent.ACTION_UP:

				scrollX = v.getScrollX();
				scrollY = v.getScrollY();

				double _fWeight = (scrollX / fsWidth) * 310 + CenterOfScaleFat
						- 100;
				String sFFormatedtextview = String.format(Locale.US,"%.2f", _fWeight);
				mScrollFat.setText(sFFormatedtextview);
				// Out-of-range fat snaps to 0 or 50, with messages written in the code rather than
				// taken from string resources.
				if (_fWeight >= 0 && _fWeight <= 50) {
					mScrollFat.setText(sFFormatedtextview);
				} else if (_fWeight < 0) {
					setScrollFat("0");
					mScrollFat.setText("0");
					Toast.makeText(getActivity(),
							"Body fat can't be lesser than 0 percent",
							Toast.LENGTH_LONG).show();
				} else {
					setScrollFat("50");
					mScrollFat.setText("50");
					Toast.makeText(getActivity(),
							"Body fat can't be greater than 50 percent",
							Toast.LENGTH_LONG).show();
				}

				return true;

			}
			return false;
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Take appropriate action for each action item click

		switch (item.getItemId()) {

		case R.id.share_menu:
			callShareDaiLog();
			return true;

		case R.id.notification_menu:
			NotificationCall.NotifyUser(getActivity());
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * strtimestamp is set here, but the request time comes from the time field, which the task
	 * fills.
	 */
	public void postFoodLogData() {
		strtimestamp = Time();
		getWeightLogWSCall weightLogWs = new getWeightLogWSCall();
		weightLogWs.execute();
	}

	public class getWeightLogWSCall extends AsyncTask<Void, Void, String> {
		/**
		 * Created when the task object is built, so the fragment must be attached at that moment.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected String doInBackground(Void... params) {
			// Normalizing here changes the shared fields, so the stored row receives the same
			// "72.0" form that was sent.
			strWeight = changearacbic(strWeight);
			strFat = changearacbic(strFat);

			Calendar now = Calendar.getInstance();
			// HOUR_OF_DAY gives 0 to 23, and both parts are padded to two digits. Seconds are
			// always "00".
			String hour = "" + now.get(Calendar.HOUR_OF_DAY);
			String minutes = "" + now.get(Calendar.MINUTE);

			if (now.get(Calendar.HOUR_OF_DAY) < 10) {

				hour = "0" + hour;
			}
			if (now.get(Calendar.MINUTE) < 10) {

				minutes = "0" + minutes;
			}
			time = "T" + hour + ":" + minutes + ":" + "00";

			soResponse = WeightLog_WS.getWeightLogWSCall(strWeight, strFat,
					dbOperation, SIH_Constants.strSelectedDataWeightHistory
							+ time, "54");

			return soResponse;

		}

		@Override
		protected void onPostExecute(final String strResponse) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// A null reply stores nothing but still navigates below.
			if (strResponse != null) {

				String strResponse_After_Parse = WeightLog_WS
						.ParseWeightLogResponse(strResponse);
				
				// A null parse result or "0" stores nothing locally. In every case the screen then
				// moves to WeightFragment, unless the fragment is no longer attached.
				if (strResponse_After_Parse != null
						&& !strResponse_After_Parse.equalsIgnoreCase("0")) {

					WeightHistoryValues addWeight = new WeightHistoryValues();

					addWeight.membershipNumber = SIH_Constants.strMemberShipNumber;
					addWeight.activityId = strResponse_After_Parse;
					addWeight.responseCode = "0";
					addWeight.weight = strWeight;
					addWeight.Date = SIH_Constants.strSelectedDataWeightHistory
							+ time;
					addWeight.bodyFat = strFat;
					// The history database is opened only around this single insert.
					weightHistoryObject.open();
					weightHistoryObject.insertWeightHistoryData(addWeight);
					weightHistoryObject.close();
					// After the history row is stored, the same normalized weight is also written
					// into the member record while the screen is still attached.
					if (getActivity() != null)
						setWeightintoDB(strWeight);

				}
			}

			// If the fragment was detached while the request ran, there is no activity to navigate
			// with, so nothing more happens.
			if (getActivity() == null) return;
			WeightFragment WeightFrag = new WeightFragment();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, WeightFrag).commit();

		}

		@Override
		protected void onPreExecute() {

			// Touching outside cannot close the dialog. Back can still close it, and the task
			// keeps running.
			dialog.setMessage(getResources()
					.getString(R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}
	}

	/**
	 * Inverse of the fat touch mapping. The clamped value v scrolls to (int)((v - center + 100) *
	 * imageWidth) / 310. With the numbers above, 20 gives 70 * 1550 / 310 = 350.
	 */
	public void setScrollFat() {
		String strWeight = mScrollFat.getText().toString();
		
		if (strWeight != null && strWeight.trim().length() > 0) {
			double DstrWeight;
			try {
				// Text that is not a plain Java number, such as "12,5", leaves the scale unmoved.
				DstrWeight = Double.parseDouble(strWeight);
			} catch (NumberFormatException e) {
				return;
			}
			if (DstrWeight > 50) {
				strWeight = "50";
			}
			if (DstrWeight < 0) {
				strWeight = "0";
			}
			
			
			
			int sWidth = imgFatScale.getWidth();
			int cWidth = rllyBox.getWidth();

			int imageViewXY[] = new int[2];
			imgFatScale.getLocationOnScreen(imageViewXY);

			int contImageViewXY[] = new int[2];
			rllyBox.getLocationOnScreen(contImageViewXY);

			if (!getgapFat) {
				gapFat = imageViewXY[0];
				getgapFat = true;
				double extra = (gapFat - contImageViewXY[0]);
				extra *= 2;
				double finalAvail = cWidth - extra;
				double ratio = sWidth / (finalAvail * 1.0);

				CenterOfScaleFat = ((100 + 210) / ratio);
				CenterOfScaleFat = CenterOfScaleFat / 2;

			}
			double fsWidth = sWidth * 1.0;

			double flWeight = Double.parseDouble(strWeight);
			if (flWeight > 310) {
				flWeight = 310;
			}

			double WeightV = flWeight;

			double Eweight = WeightV - CenterOfScaleFat + 100;

			// The cast happens before the integer division, so the pixel offset is truncated
			// toward zero.
			int divi = (int) (Eweight * fsWidth) / 310;

			mHoriScrollFat.scrollTo(divi, 0);

		}

	}

	/**
	 * Unlike the no-argument form, this does no range clamp and no parse guard, so non-numeric
	 * input throws NumberFormatException. The shown callers pass only "0" or "50".
	 */
	public void setScrollFat(String s) {
		String strWeight = s;
		if (strWeight != null && strWeight.trim().length() > 0) {

			int sWidth = imgFatScale.getWidth();
			int cWidth = rllyBox.getWidth();

			int imageViewXY[] = new int[2];
			imgFatScale.getLocationOnScreen(imageViewXY);

			int contImageViewXY[] = new int[2];
			rllyBox.getLocationOnScreen(contImageViewXY);

			if (!getgapFat) {
				gapFat = imageViewXY[0];
				getgapFat = true;
				double extra = (gapFat - contImageViewXY[0]);
				extra *= 2;
				double finalAvail = cWidth - extra;
				double ratio = sWidth / (finalAvail * 1.0);

				CenterOfScaleFat = ((100 + 210) / ratio);
				CenterOfScaleFat = CenterOfScaleFat / 2;

			}
			double fsWidth = sWidth * 1.0;

			double flWeight = Double.parseDouble(strWeight);
			if (flWeight > 310) {
				flWeight = 310;
			}

			double WeightV = flWeight;

			double Eweight = WeightV - CenterOfScaleFat + 100;

			int divi = (int) (Eweight * fsWidth) / 310;

			mHoriScrollFat.scrollTo(divi, 0);

		}

	}

	/**
	 * Positions the scale from the field text, clamped to 25 to 300 for positioning only; the text
	 * itself is not changed. Text that Double.parseDouble rejects leaves the scale where it is.
	 * Unlike changearacbic, trailing text or a comma decimal is rejected.
	 */
	public void setScrollWeight() {

		String strWeight = mScrollWeight.getText().toString();
		if (strWeight != null && strWeight.trim().length() > 0) {
			double DstrWeight;
			try {
				DstrWeight = Double.parseDouble(strWeight);
			} catch (NumberFormatException e) {
				return;
			}
			if (DstrWeight > 300) {
				strWeight = "300";
			}
			if (DstrWeight < 25) {
				strWeight = "25";
			}
			int sWidth = imgScale.getWidth();
			int cWidth = rllyBox.getWidth();

			int imageViewXY[] = new int[2];
			imgScale.getLocationOnScreen(imageViewXY);

			int contImageViewXY[] = new int[2];
			rllyBox.getLocationOnScreen(contImageViewXY);

			if (!getgap) {
				gap = imageViewXY[0];
				getgap = true;
				double extra = (gap - contImageViewXY[0]);
				extra *= 2;
				double finalAvail = cWidth - extra;
				double ratio = sWidth / (finalAvail * 1.0);

				CenterOfScale = ((60 + 360) / ratio);
				CenterOfScale = CenterOfScale / 2;

			}
			double fsWidth = sWidth * 1.0;

			double flWeight = Double.parseDouble(strWeight);
			if (flWeight > 420) {
				flWeight = 420;
			}

			double WeightV = flWeight;

			// Inverse of the touch mapping. With center 70 and a 2100 px image, 210 gives (210 -
			// 70 + 60) * 2100 / 420 = 1000 px.
			double Eweight = WeightV - CenterOfScale + 60;

			int divi = (int) (Eweight * fsWidth) / 420;

			mHoriScrollWeight.scrollTo(divi, 0);

		}
	}

	/**
	 * Same mapping without the 25 to 300 clamp or the parse guard. The shown callers pass only
	 * "25" or "300".
	 */
	public void setScrollWeight(String s) {

		String strWeight = s;

		if (strWeight != null && strWeight.trim().length() > 0) {

			int sWidth = imgScale.getWidth();
			int cWidth = rllyBox.getWidth();

			int imageViewXY[] = new int[2];
			imgScale.getLocationOnScreen(imageViewXY);

			int contImageViewXY[] = new int[2];
			rllyBox.getLocationOnScreen(contImageViewXY);

			if (!getgap) {
				gap = imageViewXY[0];
				getgap = true;
				double extra = (gap - contImageViewXY[0]);
				extra *= 2;
				double finalAvail = cWidth - extra;
				double ratio = sWidth / (finalAvail * 1.0);

				CenterOfScale = ((60 + 360) / ratio);
				CenterOfScale = CenterOfScale / 2;

			}
			double fsWidth = sWidth * 1.0;

			double flWeight = Double.parseDouble(strWeight);
			if (flWeight > 420) {
				flWeight = 420;
			}

			double WeightV = flWeight;

			double Eweight = WeightV - CenterOfScale + 60;

			int divi = (int) (Eweight * fsWidth) / 420;

			mHoriScrollWeight.scrollTo(divi, 0);

		}

	}

	/**
	 * Reads the stored member record and returns if there is none. It then sets the new weight and
	 * writes the record back through getdeleteAccountdata followed by insertMemeberDetailsToDB, on
	 * a second instance that is opened and closed around both calls.
	 */
	public void setWeightintoDB(String AddWeight) {

		MemberInfoDataModel MemberInfoDataModel = new MemberInfoDataModel(
				getActivity());
		MemberInfoDataModel.open();
		LoginUserData AuthmemberDataFromDB = MemberInfoDataModel
				.getAuthmemberData();
		MemberInfoDataModel.close();

		if (AuthmemberDataFromDB == null) return;
		MemberInfoDataModel MemberInfoDataModel1 = new MemberInfoDataModel(
				getActivity());
		AuthmemberDataFromDB.setWeight(AddWeight);

		MemberInfoDataModel1.open();
		MemberInfoDataModel1.getdeleteAccountdata();
		MemberInfoDataModel1
				.insertMemeberDetailsToDB(AuthmemberDataFromDB);
		MemberInfoDataModel1.close();

	}

}
