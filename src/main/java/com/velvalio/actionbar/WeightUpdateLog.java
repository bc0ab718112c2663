/*
 * Lets the user change or delete one logged weight entry, which is read from
 * SIH_Constants.strActivity_ID_Weight when the view is built. Each of the two number fields is
 * paired with a horizontal scroll view over a scale image. Dragging a scale writes its reading
 * into the field, and leaving a field or pressing Done scrolls the scale to the typed value; both
 * directions use a calibration computed once from the measured layout. Log it checks weight (25 to
 * 300) and body fat (0 to 50), then runs getWeightLogWSCall with dbOperation "U". The action bar
 * delete icon asks for confirmation, checks connectivity twice and runs deleteWeightLogWSCall with
 * "D".
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.WeightHistoryValues;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.WeightLogHistoryDatabaseOperation;
import com.zentezo.sih.twitter.TwitterPost;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.WeightLog_WS;
import com.elvidor.stepintohealth.MemoryActivity;
import com.elvidor.stepintohealth.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

import pl.mellara.widgetdemo.Utility;

/**
 * Edits one stored weight entry: weight and body fat are set by typing or by dragging two
 * horizontal scale images. Log it sends an update ("U") and Delete sends a delete ("D") to
 * WeightLog_WS, then returns to WeightFragment. A delete the server does not confirm stays here.
 */
public class WeightUpdateLog extends Fragment {
	private static final String LOGTAG = "WeightUpdate";
	public WeightLogHistoryDatabaseOperation weightHistoryObject;
	private Button btnCancel;
	private Button btnLogit;
	private String strFat;
	private String strWeight;
	/**
	 * Number of scale units between the left edge of the weight scroll window and its centre. It
	 * is set by whichever weight method calibrates first (see getgap) and is added to every weight
	 * reading.
	 */
	private double CenterOfScale;
	/**
	 * Same as CenterOfScale, but for the body fat scale with its own 310-unit span.
	 */
	private double CenterOfScaleFat;
	/**
	 * Raw reply from the latest WeightLog_WS call, written on the background thread by either
	 * task.
	 */
	private String soResponse;
	private HorizontalScrollView mHoriScrollWeight;
	private HorizontalScrollView mHoriScrollFat;
	private ImageView imgScale;
	private ImageView imgFatScale;
	private EditText mScrollWeight;
	private EditText mScrollFat;
	/**
	 * Scroll offset of whichever scale was touched last; both touch listeners share it and read it
	 * only within a single event.
	 */
	private int scrollX;
	private int scrollY;
	private WeightHistoryValues weightHistoryValues;
	/**
	 * Screen x of the scale image at calibration time. Being static, it is shared by all
	 * instances, but getgap is per instance, so each new fragment recomputes it on first use.
	 */
	private static int gap;
	private static int gapFat;
	/**
	 * Calibration latches: false until the first scale method runs, after which gap/CenterOfScale
	 * (and gapFat/CenterOfScaleFat) are not recomputed for this instance.
	 */
	private boolean getgap;
	private boolean getgapFat;
	/**
	 * Either "U" or "D"; it is set just before a task starts because doInBackground reads it.
	 */
	private String dbOperation;
	private TextView imTitle;
	private ImageView imEdit;
	private ImageView imPlus;
	private RelativeLayout imNoti;
	private ImageView imShare;
	private RelativeLayout rllyBox;
	private Calendar cal;
	private int iDay;
	private int iMonth;
	private int iYear;
	/**
	 * Today as yyyy-MM-dd with a two-digit month and day, filled by getCurrentDateOnView.
	 */
	private String Selected_Date;
	private InternetConnectionDetecter conn;
	private CustomDailog dialogAlert;
	private Dialog show;
	private TextView tvDate;
	private ImageView idelete;
	/**
	 * English month names indexed by month number minus one, e.g. month 3 picks index 2, "March",
	 * for the share text.
	 */
	private String[] mMonth = new String[] { "January", "February",
			"March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December" };
	private AlertDialog mAlertDialog;
	private int shareDay;
	/**
	 * Month number parsed from the entry's date in the share handler, used to index mMonth.
	 */
	private int shareMonth;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needed so that menu item clicks reach this fragment's onOptionsItemSelected.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle your menu actions...
		switch (item.getItemId()) {
		// Handled ids return true so the event stops here; any other id goes to the default
		// handling in super.
		case R.id.share_menu:
			callShareDaiLog();
			return true;
		case R.id.notification_menu:
			NotificationCall.NotifyUser(getActivity());
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void callShareDaiLog() {
		// Shows the plain custom layout without a title bar; no listeners are attached to it here.
		final Dialog customDailog = new Dialog(getActivity());
		customDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDailog.setContentView(R.layout.custom);
		customDailog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.log_weight, container, false);
		
		// Stores the simple class name of whatever fragment frame_container holds while this view
		// is built into a shared constant.
		Fragment currentFragment = getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);

		if (currentFragment != null) {
			Log.e("fragment=", currentFragment.getClass().getSimpleName());
			SIH_Constants.strWeightUpdateLog_ClassName = currentFragment
					.getClass().getSimpleName();
		}
		/* Getting internet connection value */
		conn = new InternetConnectionDetecter(getActivity());
		getActivity().setTitle(
				getResources().getString(R.string.weight_history_title));
		weightHistoryObject = new WeightLogHistoryDatabaseOperation(
				getActivity());
		cal = Calendar.getInstance();
		// Fills the date fields with today; the date shown on screen comes from
		// weightHistoryValues instead.
		getCurrentDateOnView() ;
		 tvDate = (TextView) view.findViewById(R.id.date_weightlog);
		/* Assigning value from activity_social_health to WeightHistoryValues */
		weightHistoryValues = SIH_Constants.strActivity_ID_Weight;

		btnLogit = (Button) view.findViewById(R.id.logit_weightlog);
		btnLogit.setOnClickListener(btnLogitLis);
		// The log layout is reused here, so the button label is switched to the update text.
		btnLogit.setText(getResources().getString(R.string.update_btn));

		btnCancel = (Button) view.findViewById(R.id.cancel_weightlog);
		btnCancel.setOnClickListener(btnCancelLis);

		mHoriScrollWeight = (HorizontalScrollView) view
				.findViewById(R.id.scroll_weightlog);
		mHoriScrollFat = (HorizontalScrollView) view
				.findViewById(R.id.scroll_fatlog);

		imgScale = (ImageView) view.findViewById(R.id.scale_image_weight);
		imgFatScale = (ImageView) view.findViewById(R.id.scale_image);

		mScrollWeight = (EditText) view.findViewById(R.id.weight_ed_weightlog);
		mScrollWeight.setOnFocusChangeListener(mScrollWeightLis);
		mScrollWeight.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				boolean handled = false;
				// Because && binds tighter than ||, this reads as Search, or Done, or an Enter
				// key-down event; the event is null for plain IME actions, which the null check
				// allows.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| event != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

					// Clearing focus fires mScrollWeightLis, which scrolls the weight scale to the
					// typed value before the keyboard is hidden.
					mScrollWeight.clearFocus();

					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					}
					handled = true;
				}
				return handled;
			}
		});

		mScrollFat = (EditText) view.findViewById(R.id.fat_ed_weightlog);
		mScrollFat.setOnFocusChangeListener(mScrollFatLis);
		mScrollFat.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| event != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

					// Clearing focus fires mScrollFatLis, so the fat scale follows the typed
					// value.
					mScrollFat.clearFocus();

					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

					}
					handled = true;
				}
				return handled;
			}
		});

		// weightHistoryValues is the entry held in SIH_Constants.strActivity_ID_Weight. It must be
		// set before this fragment is shown, because its weight, bodyFat, Date and activityId are
		// read here and by both tasks.
		mScrollWeight.setText(weightHistoryValues.weight);
		String strBodyFat;
		strBodyFat = weightHistoryValues.bodyFat;

		// show body fat with two decimals
		if (strBodyFat != null) {
			if (strBodyFat.contains(".")) {
				// Appending 0 and then cutting two places after the point gives two decimals by
				// truncation: "12.5" becomes "12.50" and "12.345" becomes "12.34". A value without
				// a point is shown unchanged.
				strBodyFat = strBodyFat + 0;
				strBodyFat = strBodyFat.substring(0,
						strBodyFat.indexOf(".") + 3);
			}
		}

		mScrollFat.setText(strBodyFat);
		// Starting value only; Log it reloads strWeight from the field.
		strWeight = weightHistoryValues.weight;

		mHoriScrollWeight.setOnTouchListener(horiScrollListener);
		mHoriScrollFat.setOnTouchListener(horiFatScrollListener);

		// this is parent layout of horizontal scroll
		rllyBox = (RelativeLayout) view.findViewById(R.id.rly_weight);

		// The action bar's custom view is shared with other screens, so this fragment chooses
		// which icons show and replaces their click listeners.
		View selcustom1View = SIH_Constants.ActionBarInstance.getCustomView();

		imTitle = (TextView) selcustom1View
				.findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.weight_log_lable));

		imEdit = (ImageView) selcustom1View
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);

		imShare = (ImageView) selcustom1View
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.VISIBLE);
		imShare.setOnClickListener(imShareLis);

		imNoti = (RelativeLayout) selcustom1View
				.findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		// The notification icon asks for confirmation through PopAlertMenu, while the notification
		// menu item calls NotificationCall directly.
		imNoti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PopAlertMenu();
			}

		});

		imPlus = (ImageView) selcustom1View
				.findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		
		 idelete = (ImageView) selcustom1View
				.findViewById(R.id.delete_customactionbar);
		idelete.setVisibility(View.VISIBLE);
		// Delete runs through deleteConfirmationDailog, which checks the network first.
		idelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteConfirmationDailog();	
				
			}
		});
		String strDate="";
		try {
			
			 // If the stored date cannot be parsed, strDate stays empty and the date label shows
			 // nothing.
			 strDate =AndroidUtility.getTitleDate(weightHistoryValues.Date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tvDate.setText(strDate);
		// position the scales once the layout has been measured
		CountDownTimer countDown = new CountDownTimer(400, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {

				// Both scale methods read view widths and screen positions, which are zero before
				// layout, and their first call latches the calibration through getgap/getgapFat.
				// The 400 ms delay therefore gives the layout time to finish before that first
				// call.
				setScrollWeight();
				setScrollFat();
			}
		}.start();
		return view;
	}

	/**
	 * Builds the share messages only when stepsRecoveryReceiver allows it, otherwise shows a toast.
	 */
	public OnClickListener imShareLis = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// The share text uses the stored entry (weightHistoryValues), not the values currently
			// in the fields.
			if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
				final String twitMsg;

				final Dialog customDailog = new Dialog(getActivity());
				customDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				customDailog.setContentView(R.layout.customalert);

				
				LinearLayout fbLinear = (LinearLayout) customDailog
						.findViewById(R.id.fb_calert);
				String strWeightData = weightHistoryValues.weight;
				String strfatData=weightHistoryValues.bodyFat;
				if(strfatData!=null){
					if(strfatData.contains("."))
					{
						// Same two-decimal truncation as in onCreateView, so "12.5" is shared as
						// "12.50".
						strfatData=strfatData+"0";
						strfatData=strfatData.substring(0, strfatData.indexOf(".")+3);
					}
				}
				
				String strDate = weightHistoryValues.Date;
				String strTime = "";
				String strday = "";
				String strMonth = "";
				String strYear = "";
				// Expects a date shaped like yyyy-MM-ddTHH:mm:ss. The hour is parsed to int to
				// drop a leading zero, so "09:05:00" yields "9:05 ". The month number picks its
				// name from mMonth and the day keeps its digits. Without a "T", all four parts
				// stay empty.
				if (strDate.contains("T")) {
					strTime = strDate.substring(strDate.indexOf("T") + 1);
					Log.e("Weightupdate","Weight update time value "+strTime);
					String strHour = strTime.substring(0, strTime.indexOf(":"));
					String strMin = strTime.substring(strTime.indexOf(":") + 1,
							strTime.lastIndexOf(":"));
					strTime = Integer.parseInt(strHour) + ":" + strMin + " ";
					String strDateOnly = strDate.substring(0, strDate.indexOf("T"));
					strYear = strDateOnly.substring(0, strDateOnly.indexOf("-"));
					strMonth = strDateOnly.substring(strDateOnly.indexOf("-") + 1,
							strDateOnly.lastIndexOf("-"));
					strday = strDateOnly.substring(strDateOnly.lastIndexOf("-") + 1);
					shareMonth=Integer.parseInt(strMonth);
					 strMonth = mMonth[shareMonth-1];

				}
				
				final String Msg;
			
				if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar"))
				{
					Msg = getResources().getString(R.string.weight_facebook_string_1) + 
						" " + strWeightData + " " + getResources().getString(R.string.weight_facebook_string_2) + " " + strfatData + " " + getResources().getString(R.string.weight_facebook_string_3)
						+ " " + strTime + " " + strMonth + " " + strday+".";
				}
				else
				{
					Msg = getResources().getString(R.string.weight_facebook_string_1) + 
							" " + strWeightData + " " + getResources().getString(R.string.weight_facebook_string_2) + " " + strfatData + " " + getResources().getString(R.string.weight_facebook_string_3)
							+ " " + strTime + " " + strMonth + " " + strday+".";	
				}

				fbLinear.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e(LOGTAG,"Weight update facebook msg is "+Msg);
						// The message travels to MemoryActivity as the "FacebookMsg" extra, and
						// the dialog closes once that activity is started.
						Intent intent = new Intent(getActivity(),
								MemoryActivity.class);
						intent.putExtra("FacebookMsg", Msg);
						startActivity(intent);
						customDailog.dismiss();

					}
				});
				// For Arabic, the Twitter text puts the fat percentage first and uses the twitter
				// strings 3 and 4. Utility.getTime receives true for Arabic and false otherwise.
				if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar"))
				{
					final String twitmsgTime=Utility.getTime(strDate ,true);
					
					 twitMsg ="%  "+strfatData+ " "+getResources().getString(R.string.weight_facebook_string_1) + " "+strWeightData+" "
							+ getResources().getString(R.string.weight_facebook_string_2) + " "
							+ Utility.getDate(strDate)
							+ " " + getResources().getString(R.string.weight_twitter_string_3) +" "+ twitmsgTime
							+ getResources().getString(R.string.weight_twitter_string_4 )+".";
				}
				else
				{
					
					final String twitmsgTime=Utility.getTime(strDate ,false);
					
					 twitMsg = getResources().getString(
							R.string.weight_facebook_string_1) + " "+strWeightData+" "
							+ getResources().getString(R.string.weight_facebook_string_2) + " "
							+ strfatData+" "+getResources().getString(R.string.weight_facebook_string_3)+" "+twitmsgTime+" "			
							+ Utility.getDate(strDate)+".";
				}
				
				LinearLayout linearLayoutTwitter = (LinearLayout) customDailog
						.findViewById(R.id.layoutTwitter);
				linearLayoutTwitter.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e(LOGTAG,"Weight update twitter msg is "+twitMsg);
						TwitterPost objTwitterPost = new TwitterPost();

						// Posts the prepared text through TwitterPost with the current activity,
						// then closes the dialog.
						objTwitterPost.Post(getActivity(), twitMsg, null);

						customDailog.dismiss();

					}
				});

				// The ok_calert button only closes the dialog.
				Button cancel = (Button) customDailog.findViewById(R.id.ok_calert);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						customDailog.dismiss();

					}
				});

				customDailog.show();

	
			} else {
				Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_LONG).show();
			}
		}
	};
	public OnFocusChangeListener mScrollWeightLis = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Runs only on losing focus, so typing does not move the scale on every keystroke; the
			// scale follows the finished value.
			if (!hasFocus) {
				setScrollWeight();
			}
		}
	};

	public OnFocusChangeListener mScrollFatLis = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				setScrollFat();
			}
		}
	};
	public OnClickListener btnCancelLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
                    // Leaves without sending anything: a new WeightFragment replaces this one in
                    // frame_container.
                    WeightFragment dailyReportBobj = new WeightFragment();

        
                    FragmentManager m = getActivity().getSupportFragmentManager();
                    m.beginTransaction().replace(R.id.frame_container, dailyReportBobj).commit();
		}
	};

	public OnClickListener btnLogitLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The button stays disabled only while this handler runs. The final setEnabled(true)
			// re-enables it as soon as the handler returns, while the update task keeps running on
			// its own.
			btnLogit.setEnabled(false);
			// Clearing focus first lets the focus listeners reposition the scales before the text
			// is read.
			ClearEditTextFocus();
			strWeight = mScrollWeight.getText().toString();
            strFat = mScrollFat.getText().toString();
            if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
				CustomDailog dailog = new CustomDailog(getActivity());
				dailog.createDailog().show();
			} else {
				// An empty field makes strWeight fall back to the stored weight. The check on the
				// field further down still needs text, so nothing is sent in that case.
				if (strWeight == null || strWeight.length() <= 0) {
					strWeight = weightHistoryValues.weight;
					
				}

				if (strWeight == null || strWeight.length() <= 0) {
					Toast.makeText(getActivity(), R.string.empty_error_msg,
							Toast.LENGTH_SHORT).show();
					
				} else {
					if (mScrollWeight.getText().toString() != null && !mScrollWeight.getText().toString().isEmpty()) {
						String strCaloriesBurned = mScrollWeight.getText().toString();

						// covert arabic number to english
						double convertedWeight = Double
								.parseDouble(changearacbic(strCaloriesBurned));
						// The range is checked on the truncated whole number, so 300.9 passes as
						// 300 while 24.9 fails as 24. Fat below is checked the same way against 0
						// to 50.
						int weight = (int) convertedWeight;
						if (weight < 25 || weight > 300) {
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.weight_validation_message),
									Toast.LENGTH_SHORT).show();
							btnLogit.setEnabled(true);
						} else {
							int Fat;
							if (mScrollFat.getText().toString() != null
									&& !mScrollFat.getText().toString().isEmpty()) {
								String strFatBurned = mScrollFat
										.getText().toString();
								double convertedFat = Double
										.parseDouble(changearacbic(strFatBurned));
								Fat = (int) convertedFat;
								if (Fat < 0 || Fat > 50) {
									Toast.makeText(
											getActivity(),
											getResources()
													.getString(
															R.string.body_fat_validation_message),
											Toast.LENGTH_SHORT).show();
									btnLogit.setEnabled(true);
								} else {

									postFoodLogData();
								}
							} else {
								// An empty fat field is rejected with the fat range message.
								Toast.makeText(
										getActivity(),
										getResources().getString(
												R.string.body_fat_validation_message),
										Toast.LENGTH_SHORT).show();
								btnLogit.setEnabled(true);
							}
						}
					}
				}
			}
			btnLogit.setEnabled(true);
		}
	};

	public void ClearEditTextFocus() {
		// Each clearFocus fires the matching focus listener, which scrolls its scale to the
		// field's value.
		mScrollFat.clearFocus();
		mScrollWeight.clearFocus();
	}

	
	public void PopAlertMenu(){
	     final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Yes calls NotificationCall.NotifyUser and No only cancels. Because of
			// setCancelable(false), the back key cannot dismiss the dialog.
			builder.setMessage("You have not saved your Weight log, are you sure you want to cancel?.")
			       .setCancelable(false) 
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			           public void onClick(final DialogInterface dialog, final int id) {
			        	   NotificationCall.NotifyUser(getActivity());
			           }
			       }).setNegativeButton("No", new DialogInterface.OnClickListener() {
			           public void onClick(final DialogInterface dialog, final int id) {
			                dialog.cancel();
			           }
			       });
			final AlertDialog alert = builder.create();
			alert.show();
	}
	public void postFoodLogData() {
		// dbOperation must be set before execute, since doInBackground reads it on the worker
		// thread.
		dbOperation = "U";
		new getWeightLogWSCall().execute();
	}

	/**
	 * Sends the update, then refreshes the local history row whatever the server answered. While
	 * the fragment is attached, it also stores the member's weight and goes back to WeightFragment.
	 */
	public class getWeightLogWSCall extends AsyncTask<Void, Void, String> {

		/**
		 * Built with getActivity() when the task object is created, so the task must be
		 * constructed while the fragment is attached.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(Void... unused) {
			// changearacbic turns each text into a plain double string, e.g. "80" becomes "80.0".
			// These converted strings are also what the local row and member record receive later.
			strWeight = changearacbic(strWeight);
			strFat = changearacbic(strFat);
			// Date and activityId come from the stored entry, so the update targets that entry and
			// keeps its date.
			soResponse = WeightLog_WS.getWeightLogWSCall(strWeight, strFat,
					dbOperation, weightHistoryValues.Date,
					weightHistoryValues.activityId);
			return soResponse;
		}

		@Override
		protected void onPostExecute(final String success) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A non-null reply goes to ParseWeightLogResponse, and its return value is not used. A
			// null reply only produces a toast, and only while attached.
			if (success != null) {
				WeightLog_WS.ParseWeightLogResponse(success);
			} else if (isAdded()) {
				Toast.makeText(getActivity(), "No connectivity",
						Toast.LENGTH_SHORT).show();
			}
			// The new row copies the identity fields (membership number, activity id, response
			// code, date) from the stored entry and takes the new weight and fat.
			WeightHistoryValues values = new WeightHistoryValues();
			values.membershipNumber = weightHistoryValues.membershipNumber;
			values.activityId = weightHistoryValues.activityId;
			values.responseCode = weightHistoryValues.responseCode;
			values.weight = strWeight;
			if (strFat != null && strFat.length() > 0) {
				values.bodyFat = strFat;
			} else {
				values.bodyFat = weightHistoryValues.bodyFat;
			}

			values.Date = weightHistoryValues.Date;
			// open and close bracket the single update call on the history table.
			weightHistoryObject.open();
			weightHistoryObject
					.updateWeightHistoryDataOffline(values);
			weightHistoryObject.close();

			// Once the fragment is detached, only the history row is updated.
			if (!isAdded()) {
				return;
			}
			// The member record also receives the updated weight.
			setWeightintoDB(strWeight);
			WeightFragment dailyReportBobj = new WeightFragment();

			FragmentManager m = getActivity().getSupportFragmentManager();
			m.beginTransaction().replace(R.id.frame_container,
					dailyReportBobj).commit();

		}
	}

	public void setWeightintoDB(final String strWeight2) {
		LoginUserData objLoginUserData;
		// Reads the member record, changes its weight, then calls getdeleteAccountdata and
		// insertMemeberDetailsToDB, so the record is written back by delete and insert rather than
		// updated in place. Two MemberInfoDataModel objects are used, each opened and closed
		// around its own calls.
		MemberInfoDataModel authMemberInfoObj = new MemberInfoDataModel(
				getActivity());
		authMemberInfoObj.open();
		objLoginUserData = authMemberInfoObj.getAuthmemberData();
		authMemberInfoObj.close();
		MemberInfoDataModel insertAuthmemberInfoObj = new MemberInfoDataModel(
				getActivity());
		objLoginUserData.setWeight(strWeight2);
		insertAuthmemberInfoObj.open();
		insertAuthmemberInfoObj.getdeleteAccountdata();
		insertAuthmemberInfoObj.insertMemeberDetailsToDB(objLoginUserData);
		insertAuthmemberInfoObj.close();
	}

	public OnTouchListener horiScrollListener = new OnTouchListener() {
		public boolean onTouch(final View v, final MotionEvent event) {
			double mTemp1;
			double mTemp2;
			double mLimit;
			String strScaleValue;

			int Maxlimit_bp = 420; // the weight scale spans 420 units
			double mWidth = imgScale.getWidth();
			int mInnerWidth = rllyBox.getWidth();

			int[] locationScale = new int[2];
			imgScale.getLocationOnScreen(locationScale);
			int[] locationBox = new int[2];
			rllyBox.getLocationOnScreen(locationBox);

			// Calibration. mTemp1 is the visible width of the scroll window: the box width minus
			// the scale's inset on both sides. mTemp2 is how many window widths the image spans.
			// CenterOfScale is half the units one window shows. Example: image 2100 px, box 600 px
			// and inset 50 px give 500 px visible and 4.2 windows, so a window shows 420 / 4.2 =
			// 100 units and CenterOfScale is 50.
			if (!getgap) {
				gap = locationScale[0];
				mTemp1 = (mInnerWidth - (gap - locationBox[0]) * 2) * 1.0;
				mTemp2 = mWidth / mTemp1;

				CenterOfScale = 420 / mTemp2;
				CenterOfScale = CenterOfScale / 2.0;
				getgap = true;
			}

			mWidth = mWidth * 1.0;

			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				scrollX = v.getScrollX(); // x position of scrollview
				scrollY = v.getScrollY(); // y position of scrollview

				// Reading = units scrolled past + CenterOfScale - 60, i.e. the value under the
				// window's centre, with the image's left edge reading -60. With the example
				// calibration, scrollX 175 gives 175/2100*420 + 50 - 60 = 25.
				mTemp1 = (scrollX / mWidth) * Maxlimit_bp;
				mTemp2 = CenterOfScale + mTemp1 - 60 * 1.0;
				strScaleValue = String.format("%.2f", (mTemp2));
				mScrollWeight.setText(strScaleValue);

				// Returning false lets the scroll view handle the move and keep scrolling.
				return false;
			}
			case MotionEvent.ACTION_UP: {

				scrollX = v.getScrollX(); // x position of scrollview
				scrollY = v.getScrollY(); // y position of scrollview
				mLimit = (scrollX / mWidth) * Maxlimit_bp + CenterOfScale;
				mLimit = mLimit - 60 * 1.0;
				strScaleValue = String.format("%.2f", (mLimit));
				mScrollWeight.setText(strScaleValue);
				// Readings outside 25 to 300 snap the scale and the field to the nearest limit and
				// show the range message.
				if (mLimit >= 25 && mLimit <= 300) {
					mScrollWeight.setText(strScaleValue);

				}
				/* validation if Weight value reached below 25 */
				else if (mLimit < 25) {
					setScrollWeight("25");
					mScrollWeight.setText("25");
					Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.weight_validation_message),
									Toast.LENGTH_LONG).show();

				}
				/* validation if Weight value reached more than 300 */
				else {
					setScrollWeight("300");
					mScrollWeight.setText("300");

					Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.weight_validation_message),
									Toast.LENGTH_LONG).show();
				}
				// Returning true consumes the up event, so the scroll view does not process it.
				return true;
			}

			default:
				break;
			}
			return false;
		}
	};

	public OnTouchListener horiFatScrollListener = new OnTouchListener() {
		public boolean onTouch(final View v, final MotionEvent event) {
			double mTemp1;
			double mTemp2;
			double mLimit;
			String strScaleValue;

			int Maxlimit_bp = 310; // the body fat scale spans 310 units
			double mWidth = imgFatScale.getWidth();
			int mInnerWidth = rllyBox.getWidth();

			int[] locationScale = new int[2];
			imgFatScale.getLocationOnScreen(locationScale);
			int[] locationBox = new int[2];
			rllyBox.getLocationOnScreen(locationBox);

			// Same calibration as the weight scale, over 310 units: an image of 1550 px with 500
			// px visible spans 3.1 windows, so a window shows 310 / 3.1 = 100 units and
			// CenterOfScaleFat is 50.
			if (!getgapFat) {
				gapFat = locationScale[0];
				mTemp1 = (mInnerWidth - (gapFat - locationBox[0]) * 2) * 1.0;
				mTemp2 = mWidth / mTemp1;

				CenterOfScaleFat = 310 / mTemp2;
				CenterOfScaleFat = CenterOfScaleFat / 2.0;
				getgapFat = true;
			}

			mWidth = mWidth * 1.0;

			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				scrollX = v.getScrollX(); // x position of scrollview
				scrollY = v.getScrollY(); // y position of scrollview

				mTemp1 = (scrollX / mWidth) * Maxlimit_bp;
				// The fat image's left edge reads -100. With the example calibration, scrollX 350
				// gives 350/1550*310 + 50 - 100 = 20.
				mTemp2 = CenterOfScaleFat + mTemp1 - 100 * 1.0;
				strScaleValue = String.format("%.2f", (mTemp2));
				mScrollFat.setText(strScaleValue);

				return false;
			}
			case MotionEvent.ACTION_UP: {

				scrollX = v.getScrollX(); // x position of scrollview
				scrollY = v.getScrollY(); // y position of scrollview
				mLimit = (scrollX / mWidth) * Maxlimit_bp + CenterOfScaleFat;
				mLimit = mLimit - 100 * 1.0;
				strScaleValue = String.format("%.2f", (mLimit));
				mScrollFat.setText(strScaleValue);
				// Fat readings outside 0 to 50 snap to the nearest limit and show the fat range
				// message.
				if (mLimit >= 0 && mLimit <= 50) {
					mScrollFat.setText(strScaleValue);

				}
				/* Validation if Body Fat Value reached below 0 */
				else if (mLimit < 0) {
					setScrollFat("0");
					mScrollFat.setText("0");

					Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.body_fat_validation_message),
									Toast.LENGTH_LONG).show();

				}
				/* Validation if Body Fat Value reached more than 50 */
				else {
					setScrollFat("50");
					mScrollFat.setText("50");
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.body_fat_validation_message),
							Toast.LENGTH_LONG).show();
				}
				return true;
			}

			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Inverse of the touch reading: offset = width * (value - CenterOfScale + 60) / 420. Only
	 * values above 420 are capped here; the touch listener calls it with "25" or "300".
	 */
	public void setScrollWeight(String strValue) {
		double mWidth;
		double mTemp1;
		double mTemp2;
		int movescrollView = 0;
		int mInnerWidth;
		int Maxlimit_bp = 420;
		// the weight scale spans 420 units
		double dblValue = 0.0;

		if (strValue != null && strValue.trim().length() > 0) {

			mWidth = imgScale.getWidth();
			mInnerWidth = rllyBox.getWidth();
			int[] locationScale = new int[2];
			imgScale.getLocationOnScreen(locationScale);
			int[] locationBox = new int[2];
			rllyBox.getLocationOnScreen(locationBox);

			if (!getgap) {
				gap = locationScale[0];
				mTemp1 = (mInnerWidth - (gap - locationBox[0]) * 2) * 1.0;
				mTemp2 = mWidth / mTemp1;

				CenterOfScale = 420 / mTemp2;
				CenterOfScale = CenterOfScale / 2;
				getgap = true;
				
			}
			mWidth = mWidth * 1.0;// (dp)
			dblValue = Double.parseDouble(strValue);
			if (dblValue > 420) {
				dblValue = 420;
			}

			mTemp1 = dblValue;
			mTemp2 = mTemp1 - CenterOfScale + 60 * 1.0;
			// The cast applies to the product, so the division by 420 is integer division.
			// Example: value 25 with CenterOfScale 50 gives 35, and 2100 * 35 / 420 = 175, the
			// offset that the touch reading maps back to 25.
			movescrollView = (int) (mWidth * mTemp2) / Maxlimit_bp;
			mHoriScrollWeight.scrollTo(movescrollView, 0);
		}
	}

	/**
	 * Scrolls the weight scale to the field's text; text that Double.parseDouble cannot read
	 * leaves the scale where it is.
	 */
	public void setScrollWeight() {
		double mWidth;
		double mTemp1;
		double mTemp2;
		int movescrollView = 0;
		int mInnerWidth;
		int Maxlimit_bp = 420;
		// the weight scale spans 420 units
		String strValue = mScrollWeight.getText().toString();

		double dblValue = 0.0;

		if (strValue != null && strValue.trim().length() > 0) {

			try {
				dblValue = Double.parseDouble(strValue);
			} catch (NumberFormatException e) {
				return;
			}
			mWidth = imgScale.getWidth();
			mInnerWidth = rllyBox.getWidth();
			int[] locationScale = new int[2];
			imgScale.getLocationOnScreen(locationScale);
			int[] locationBox = new int[2];
			rllyBox.getLocationOnScreen(locationBox);

			if (!getgap) {
				gap = locationScale[0];
				mTemp1 = (mInnerWidth - (gap - locationBox[0]) * 2) * 1.0;
				mTemp2 = mWidth / mTemp1;

				CenterOfScale = 420 / mTemp2;
				CenterOfScale = CenterOfScale / 2;
				getgap = true;
			}
			mWidth = mWidth * 1.0;// (dp)
			// Clamping moves only the scale: a typed 500 puts the scale at 300 while the field
			// keeps 500, which Log it then rejects.
			if (dblValue > 300) {
				dblValue = 300;
			}
			if (dblValue < 25) {
				dblValue = 25;
			}

			mTemp1 = dblValue;
			mTemp2 = mTemp1 - CenterOfScale + 60 * 1.0;
			movescrollView = (int) (mWidth * mTemp2) / Maxlimit_bp;
			mHoriScrollWeight.scrollTo(movescrollView, 0);
		}
	}

	/**
	 * Fat counterpart of setScrollWeight(String), with a 310-unit span and the -100 offset; only
	 * values above 310 are capped.
	 */
	public void setScrollFat(String strValue) {
		double mWidth;
		double mTemp1;
		double mTemp2;
		int movescrollView = 0;
		int mInnerWidth;
		int Maxlimit_bp = 310;
		// the body fat scale spans 310 units
		double dblValue = 0.0;
		if (strValue != null && strValue.trim().length() > 0) {

			mWidth = imgFatScale.getWidth();
			mInnerWidth = rllyBox.getWidth();
			int[] locationScale = new int[2];
			imgFatScale.getLocationOnScreen(locationScale);
			int[] locationBox = new int[2];
			rllyBox.getLocationOnScreen(locationBox);

			if (!getgapFat) {
				gapFat = locationScale[0];
				mTemp1 = (mInnerWidth - (gapFat - locationBox[0]) * 2) * 1.0;
				mTemp2 = mWidth / mTemp1;

				CenterOfScaleFat = 310 / mTemp2;
				CenterOfScaleFat = CenterOfScaleFat / 2;
				getgapFat = true;
			}
			mWidth = mWidth * 1.0;// (dp)
			dblValue = Double.parseDouble(strValue);
			if (dblValue > 310) {
				dblValue = 310;
			}
			mTemp1 = dblValue;
			mTemp2 = mTemp1 - CenterOfScaleFat + 100 * 1.0;
			// Example: value 20 with CenterOfScaleFat 50 gives 70, and 1550 * 70 / 310 = 350.
			movescrollView = (int) (mWidth * mTemp2) / Maxlimit_bp;
			mHoriScrollFat.scrollTo(movescrollView, 0);
		}
	}

	/**
	 * Scrolls the fat scale to the field's text, clamping the position to 0..50 without changing
	 * the text.
	 */
	public void setScrollFat() {
		double mWidth;
		double mTemp1;
		double mTemp2;
		int movescrollView = 0;
		int mInnerWidth;
		int Maxlimit_bp = 310;
		// the body fat scale spans 310 units
		String strValue = mScrollFat.getText().toString();
		double dblValue = 0.0;

		if (strValue != null && strValue.trim().length() > 0) {

			try {
				dblValue = Double.parseDouble(strValue);
			} catch (NumberFormatException e) {
				return;
			}
			mWidth = imgFatScale.getWidth();
			mInnerWidth = rllyBox.getWidth();
			int[] locationScale = new int[2];
			imgFatScale.getLocationOnScreen(locationScale);
			int[] locationBox = new int[2];
			rllyBox.getLocationOnScreen(locationBox);

			if (!getgapFat) {
				gapFat = locationScale[0];
				mTemp1 = (mInnerWidth - (gapFat - locationBox[0]) * 2) * 1.0;
				mTemp2 = mWidth / mTemp1;

				CenterOfScaleFat = 310 / mTemp2;
				CenterOfScaleFat = CenterOfScaleFat / 2;
				getgapFat = true;
			}
			mWidth = mWidth * 1.0;// (dp)
			if (dblValue > 50) {
				dblValue = 50;
			}
			if (dblValue < 0) {
				dblValue = 0;
			}
			mTemp1 = dblValue;
			mTemp2 = mTemp1 - CenterOfScaleFat + 100 * 1.0;
			movescrollView = (int) (mWidth * mTemp2) / Maxlimit_bp;
			mHoriScrollFat.scrollTo(movescrollView, 0);
		}
	}

	/**
	 * Parses with an English DecimalFormat, whose parser accepts Unicode decimal digits, and
	 * returns the double as a string. Digits typed in another script therefore come back as ASCII,
	 * the result always has a decimal part ("80" gives "80.0"), and text that fails to parse
	 * yields "0.0".
	 */
	public String changearacbic(String strNumber) {
		DecimalFormat format = (DecimalFormat) NumberFormat
				.getInstance(Locale.ENGLISH);
		format.applyLocalizedPattern("#.#");
		double dblConvertedValue = 0;
		try {
			dblConvertedValue = format.parse(strNumber).doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return "" + dblConvertedValue;
	}

	public void getCurrentDateOnView() {


		// get current date time with Calendar()
		Calendar c = Calendar.getInstance();

		iYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the + 1. Month and day are padded below, so month 3
		// becomes "03".
		iMonth = c.get(Calendar.MONTH) + 1;
		iDay = c.get(Calendar.DAY_OF_MONTH);
		 
		String month=""+iMonth;
		String day=""+iDay;
		
		if (iMonth < 10) {
			month= "0" + iMonth;
					}
		if ( iDay < 10) {
			day = "0" + iDay;
			
			
		}
		
		Selected_Date = iYear + "-" + month
				+ "-" + day;

	}
	public void deleteConfirmationDailog() {
		
		// When InternetConnectionDetecter reports no network, this stops early with the
		// no-connection dialog and no confirmation is shown.
		if (!checkConnection()) {
			return ;
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder
				.setTitle(getResources()
						.getString(R.string.confrimdelete_label));
		alertDialogBuilder.setMessage(getResources().getString(
				R.string.delete_logged_record));
		alertDialogBuilder.setPositiveButton(
				getResources().getString(R.string.yes_label),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						// Yes goes on to deleteWBserviceCall; No only cancels the dialog.
						deleteWBserviceCall();
						
					}
				});
		alertDialogBuilder.setNegativeButton(
				getResources().getString(R.string.no_label),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.show();

	}
	/**
	 * Returns the result of conn.isNetworkAvailable; on false it also shows CustomDailog's dialog
	 * and keeps it in dialogAlert and show.
	 */
	private boolean checkConnection() {
		if (!conn.isNetworkAvailable(getActivity())) {
			dialogAlert = new CustomDailog(getActivity());
			show = dialogAlert.createDailog();
			show.show();
			return false;
		} else {
			return true;
		}

	}
	/**
	 * The stepsRecoveryReceiver test is repeated here before anything is deleted.
	 */
	protected void deleteWBserviceCall() {
		if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			CustomDailog dailog = new CustomDailog(getActivity());
			dailog.createDailog().show();
		} else {
			// deleteWeightLogWSCall reads dbOperation in doInBackground, so it is set first.
			dbOperation = "D";
			
			// The local row is removed only once the server has deleted the entry.
			new deleteWeightLogWSCall().execute();
		}
		
	}
	/**
	 * Sends the stored entry with "D". The local row is removed, the toast shown and
	 * WeightFragment restored only when the server returns the entry's id.
	 */
	public class deleteWeightLogWSCall extends AsyncTask<Void, Void, String> {

		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(Void... unused) {

			// The delete sends the stored weight, body fat, date and activity id, not the edited
			// fields.
			soResponse = WeightLog_WS.getWeightLogWSCall(weightHistoryValues.weight, weightHistoryValues.bodyFat,
					dbOperation, weightHistoryValues.Date, weightHistoryValues.activityId);
			return soResponse;
		}

		@Override
		protected void onPostExecute(final String success) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The parsed reply is taken as the deleted entry's id. A null or "0" reply (any case)
			// counts as failure and leaves the local row and this screen in place.
			String deletedId = WeightLog_WS.ParseWeightLogResponse(success);
			if (deletedId == null || deletedId.equalsIgnoreCase("0")) {
				if (isAdded()) {
					Toast.makeText(getActivity(), "Delete failed, please try again", Toast.LENGTH_LONG).show();
				}
				return;
			}
			weightHistoryObject.open();
			// deleteSleepHistoryData is called on the weight history object with the entry's
			// activityId to drop the local row.
			weightHistoryObject.deleteSleepHistoryData(weightHistoryValues.activityId);
			weightHistoryObject.close();
			// Once the fragment is detached, only the local row is removed.
			if (!isAdded()) {
				return;
			}

			Toast.makeText(getActivity(), "Deleted Successfully", Toast.LENGTH_LONG).show();
		
			WeightFragment dailyReportBobj = new WeightFragment();

			FragmentManager m = getActivity().getSupportFragmentManager();
			m.beginTransaction().replace(R.id.frame_container,
					dailyReportBobj).commit();

		}
	}
   
}
