/*
 * Lets the user log water intake for the selected date as glasses, litres or millilitres, using a
 * text field, a seek bar or four cup images. The three inputs feed one another: text moves the
 * seek bar, dragging writes text, and cups write text. Each change redraws the running total and
 * the share of the daily target from previousWaterAmount (the stored sum for the date) and
 * iWaterTarget (in ml), both loaded in onCreateView. Logging converts the entry to ml and checks
 * it against 1.5 times the target. It then posts the entry through getWaterLogWSCall, which saves
 * the returned record to the local history table and swaps in WaterFragment.
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.WaterHistoryData;
import com.zentezo.sih.db.operation.DashBoardDatabaseOperation;
import com.zentezo.sih.db.operation.WaterLogHistoryDataBaseOperation;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.WaterLog_WS;
import com.elvidor.stepintohealth.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WaterLog extends Fragment {
	private Fragment fragment = null;
	/*
	 * Widgets & Varibles
	 */
	EditText etWaterLog;
	/**
	 * Divisor from seek-bar progress to entered quantity, and the multiplier the text watcher uses
	 * the other way: progress 25000 means 2.5 units.
	 */
	double mlFactor = 10000;
	static boolean bMoveSeekBar = true;
	VerticalProgressBar progressBar;
	TextView tvTotalWater, tvDate, tvCup1Txt, tvCup2Txt, tvCup3Txt, tvCup4Txt;
	SeekBar skSeekWater;
	Spinner sTypeWater;
	ImageView imCup1, imCup2, imCup3, imCup4;
	Button btnLogIt, btnCancel;
	private ImageView imPlus, imEdit, imDel, imShare;
	RelativeLayout imNoti;
	TextView imTitle;

	String soResponse;
	String strWaterLog;
	WaterLogHistoryDataBaseOperation waterOject;
	private DashBoardDatabaseOperation dbDataOps;
	private AlertDialog mAlertDialog;
	/**
	 * Sum of wateramount over non-deleted history rows for the selected date, read once in
	 * onCreateView; every preview adds the current entry to it.
	 */
	double previousWaterAmount;
	int previousSpinnerID;
	/**
	 * Fallback daily target in ml, used when no target row exists or a stored target works out to
	 * 0 ml.
	 */
	int defaultWater = 2500;
	/**
	 * Daily target in ml; the percentage shown and the log limit of 1.5 times this value both
	 * depend on it.
	 */
	int iWaterTarget;
	boolean bTypeInMl;

	/**
	 * Shows the layout custom in an untitled dialog; nothing here wires its buttons or dismisses
	 * it.
	 */
	private void callShareDaiLog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom);
		dialog.show();
	}

	private void updateViews(final Percent percent) {
		progressBar.setCurrentValue(percent);
	}

	/**
	 * Displays the stored amount plus the pending ml amount, truncated to two decimals and
	 * followed by the localized ml label.
	 */
	public void CalculateTotalWater(double Waterintake, int water) {
		String strWat = "";
		Waterintake = Waterintake + water;
		strWat = "" + Waterintake;

		// keep two decimals
		if (strWat != null && strWat.contains(".")) {
			// Double.toString always has at least one digit after the point, so one extra zero
			// makes a cut at point+3 possible: 2750.0 becomes "2750.00", and 2750.125 becomes
			// "2750.12".
			strWat = strWat + "0";
			int i = strWat.indexOf(".");
			strWat = strWat.substring(0, i + 3);
		}
		tvTotalWater.setText(strWat + "  "
				+ getResources().getString(R.string.water_tv_ml));
	}

	/**
	 * setCancelable(false) means only Yes or No closes this prompt; Yes only calls
	 * NotificationCall.NotifyUser and saves nothing.
	 */
	public void PopAlertMenu() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(
				"You have not saved your Water log, are you sure you want to cancel?.")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								NotificationCall.NotifyUser(getActivity());
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void PopUpAlert() {
		CustomDailog dailog = new CustomDailog(getActivity());
		dailog.createDailog().show();
	}

	// Current time of day (UTC) as HH:mm:ss
	public String Time() {
		long ms = System.currentTimeMillis();
		Date date = new Date(ms);
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

		// Fields come from epoch milliseconds, not the local time zone: ms 3723000 gives hh 1, mm
		// 2, ss 3, returned as "01:02:03".
		int ss = (int) ((ms / 1000) % 60);
		int mm = (int) ((ms / (60 * 1000)) % 60);
		int hh = (int) ((ms / (60 * 60 * 1000)) % 24);

		String date1 = hh + "";
		String date2 = mm + "";
		String date3 = ss + "";
		if (hh < 10) {
			date1 = "0" + hh;
		}
		if (mm < 10) {
			date2 = "0" + mm;
		}
		if (ss < 10) {
			date3 = "0" + ss;
		}
		return date1 + ":" + date2 + ":" + date3;
	}

	/**
	 * Sets the vertical bar to the stored amount plus the pending ml as a whole percent of
	 * iWaterTarget, capped at 100.
	 */
	public void UpdateBodyWater(double water, int midWater) {
		int value = (int) (water + midWater);
		System.out.println("totalwater" + value);
		System.out.println("iWaterTarget" + iWaterTarget);
		// Example: 1000 stored plus 250 pending against a 2500 target gives 1250 / 2500 * 100 =
		// 50.
		int percentage = (int) ((value / (double) iWaterTarget) * 100);
		System.out.println("percentage" + percentage);
		if (percentage > 100) {
			percentage = 100;
		}
		updateViews(new Percent(percentage));
	}

	// Parses a number, which may use localized digits, into an English decimal string
	public String changearacbic(String strWaterLog) {
		String englishDigit = strWaterLog;
		// Parsing uses English symbols, so the decimal separator is always a point.
		// DecimalFormat.parse reads only the leading number, so "1.5abc" gives 1.5.
		DecimalFormat format = (DecimalFormat) NumberFormat
				.getInstance(Locale.ENGLISH);
		format.applyLocalizedPattern("#.#");

		double d = 0;
		try {
			d = format.parse(englishDigit).doubleValue();
			System.out.println("dddddddd" + d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returned in Double.toString form, so "2" becomes "2.0". On a ParseException, such as
		// text with no leading number, d stays 0 and "0.0" is returned.
		return d + "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Required so the hosting activity routes menu taps to onOptionsItemSelected below.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Share opens the untitled custom dialog and notification calls NotifyUser; every other
		// item goes to the default handling.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.log_water, container, false);
		// Stores the simple class name of whatever fragment currently fills frame_container in
		// SIH_Constants.strWaterLog_ClassName.
		Fragment fragment = getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		if (fragment != null) {
			Log.e("fragment=", fragment.getClass().getSimpleName());
			SIH_Constants.strWaterLog_ClassName = fragment.getClass()
					.getSimpleName();
		}
		// Both helpers are opened and closed around each query below rather than held open.
		waterOject = new WaterLogHistoryDataBaseOperation(getActivity());
		dbDataOps = new DashBoardDatabaseOperation(this.getActivity());
		/*
		 * Init Widges
		 */
		progressBar = (VerticalProgressBar) rootView
				.findViewById(R.id.acd_id_proress_bar);
		tvTotalWater = (TextView) rootView
				.findViewById(R.id.totalwater_waterlog);
		tvDate = (TextView) rootView.findViewById(R.id.date_waterlog);
		etWaterLog = (EditText) rootView.findViewById(R.id.waterlog_waterlog);
		etWaterLog.addTextChangedListener(etWaterLogLis);

		tvCup1Txt = (TextView) rootView.findViewById(R.id.cup1txt_waterlog);
		tvCup2Txt = (TextView) rootView.findViewById(R.id.cup2txt_waterlog);
		tvCup3Txt = (TextView) rootView.findViewById(R.id.cup3txt_waterlog);
		tvCup4Txt = (TextView) rootView.findViewById(R.id.cup4txt_waterlog);

		imCup1 = (ImageView) rootView.findViewById(R.id.cup1_waterlog);
		imCup1.setOnClickListener(imCup1Lis);
		imCup2 = (ImageView) rootView.findViewById(R.id.cup2_waterlog);
		imCup2.setOnClickListener(imCup2Lis);
		imCup3 = (ImageView) rootView.findViewById(R.id.cup3_waterlog);
		imCup3.setOnClickListener(imCup3Lis);
		imCup4 = (ImageView) rootView.findViewById(R.id.cup4_waterlog);
		imCup4.setOnClickListener(imCup4Lis);

		btnLogIt = (Button) rootView.findViewById(R.id.logit_waterlog);
		btnLogIt.setOnClickListener(btnLogItLis);
		btnCancel = (Button) rootView.findViewById(R.id.cancel_waterlog);
		btnCancel.setOnClickListener(btnCancelLis);

		skSeekWater = (SeekBar) rootView.findViewById(R.id.seek_waterlog);
		skSeekWater.setOnSeekBarChangeListener(skSeekWaterLis);
		// Starting range only; the spinner listener sets a unit-specific max whenever a unit is
		// selected.
		skSeekWater.setMax(150000);
		sTypeWater = (Spinner) rootView.findViewById(R.id.typeWater_waterlog);
		sTypeWater.setOnItemSelectedListener(sTypeWaterLis);
		previousSpinnerID = 0;
		// Action Bar setting
		imTitle = (TextView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.title_customactionbar);
		imTitle.setText(getResources().getString(R.string.log_water_tv_header));
		imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.edit_customactionbar);
		imEdit.setVisibility(View.GONE);
		imDel = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.delete_customactionbar);
		imDel.setVisibility(View.GONE);
		imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		// The notification button goes through the unsaved-log confirmation before notifying.
		imNoti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopAlertMenu();

			}
		});
		imPlus = (ImageView) SIH_Constants.ActionBarInstance
				.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);

		/*
		 * update water log data
		 */
		String sql = "SELECT sum(wateramount) FROM water_history"
				+ " where date like '%"
				+ SIH_Constants.strSelectedDataWaterHistory
				+ "%' and deleteflag!= 'D'";
		waterOject.open();
		previousWaterAmount = waterOject.getAmountFromWaterTable(sql);
		waterOject.close();
		String strWat = "0";
		// The stored sum is shown only when SIH_Constants.TotalWaterIntake is non-empty; otherwise
		// the label reads "0", although the progress bar below still uses previousWaterAmount.
		if (SIH_Constants.TotalWaterIntake != null
				&& SIH_Constants.TotalWaterIntake.length() > 0) {

			// Same two-decimal cut as CalculateTotalWater: 1500.0 becomes "1500.00".
			strWat = previousWaterAmount + "0";
			System.out.println("strWat" + strWat);
			if (strWat.contains(".")) {
				int i = strWat.indexOf(".");
				strWat = strWat.substring(0, i + 3);
			}
		}
		tvTotalWater.setText(strWat + "  "
				+ getResources().getString(R.string.water_tv_ml));

		// The target row for today's date is looked up; the code then reads the first entry of
		// SIH_Constants.arrDashBoardDataTarget_Instanc.
		String query = "SELECT * FROM target_list"
				+ " where date like '%" + SIH_Constants.getCurrentDate()
				+ "%'  ";
		dbDataOps.open();
		dbDataOps.getDataDashBoardTable(query);
		dbDataOps.close();

		// The default applies unless a non-null target string is found below.
		iWaterTarget = defaultWater;

		if (SIH_Constants.arrDashBoardDataTarget_Instanc != null
				&& SIH_Constants.arrDashBoardDataTarget_Instanc.size() > 0) {

			String strwaterIntake = SIH_Constants.arrDashBoardDataTarget_Instanc
					.get(0).targetwaterIntake;
			if (strwaterIntake != null) {
				double lVal = Double
						.parseDouble(changearacbic(strwaterIntake));
				// targets above 10 litres fall back to 2.5 litres
				if (lVal > 10.0) {
					lVal = 2.5;
				}
				// The target is stored in litres: "3" gives 3000 ml, "12" is over 10 and gives
				// 2500, and "0" gives 0, which falls back to defaultWater.
				iWaterTarget = (int) (lVal * 1000);
				if (iWaterTarget == 0) {
					iWaterTarget = defaultWater;
				}
			}

		}

		// Draws the bar for the stored amount alone before any input exists.
		UpdateBodyWater(previousWaterAmount, 0);
		String selectedDate = "";
		try {
			// If the selected date cannot be parsed, the date label is left empty.
			selectedDate = AndroidUtility
					.getTitleDate(SIH_Constants.strSelectedDataWaterHistory);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		tvDate.setText(selectedDate);
		return rootView;
	}

	/*
	 * Events
	 */
	public TextWatcher etWaterLogLis = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			// Mirrors typed text onto the seek bar; an empty field resets it to 0.
			String strWater = editable.toString();
			System.out.println("after:" + strWater);
			if (strWater != null && strWater.length() > 0) {
				strWater = "0" + changearacbic(strWater);
				double lVal = Double.parseDouble(strWater.trim());
				// Example: "2.5" gives progress 25000. SeekBar clamps to its max, so 8 glasses
				// (80000) stops at 60000, but the preview still uses the typed 8.
				int dVal = (int) Math.round(lVal * 10000);
				skSeekWater.setProgress(dVal);
			} else {
				skSeekWater.setProgress(0);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			System.out.println("before:" + s.toString());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			System.out.println("ontext:" + s.toString());

		}
	};
	public AdapterView.OnItemSelectedListener sTypeWaterLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			String strWater = etWaterLog.getText().toString();
			double lVal = 0;
			if (strWater != null && strWater.trim().length() > 0) {
				lVal = Double.parseDouble(changearacbic(strWater).trim());
			}
			System.out.println("arg3arg3" + id);
			System.out.println("arg2arg2" + position);
			System.out.println("sTypeWaterLis" + sTypeWater.getSelectedItemId());
			// Glasses are 250 ml each; max 60000 lets the bar reach 6.0 glasses, and only this
			// unit enables the cup images.
			if (position == 0) {
				mlFactor = 10000;
				skSeekWater.setMax(60000);
				imCup1.setEnabled(true);
				imCup2.setEnabled(true);
				imCup3.setEnabled(true);
				imCup4.setEnabled(true);
				lVal = lVal * 250;

			} else if (position == 1) {
				// Litres are 1000 ml each; max 15000 caps the bar at 1.5 litres.
				mlFactor = 10000;
				skSeekWater.setMax(15000);
				imCup1.setEnabled(false);
				imCup2.setEnabled(false);
				imCup3.setEnabled(false);
				imCup4.setEnabled(false);
				lVal = lVal * 1000;

			} else {
				// Any other position is millilitres with no multiplier; max 15000000 gives up to
				// 1500 ml.
				mlFactor = 10000;
				skSeekWater.setMax(15000000);
				imCup1.setEnabled(false);
				imCup2.setEnabled(false);
				imCup3.setEnabled(false);
				imCup4.setEnabled(false);

			}
			UpdateBodyWater(previousWaterAmount, (int) lVal);
			previousSpinnerID = position;

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	public SeekBar.OnSeekBarChangeListener skSeekWaterLis = new SeekBar.OnSeekBarChangeListener() {
		boolean progresTouch;

		// The same callback runs for drags and for setProgress calls made by the text watcher;
		// progresTouch tells the two apart.
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Quantity in the chosen unit: progress 20000 gives 2.0.
			double dVal = (progress / mlFactor);
			String strWater = etWaterLog.getText().toString();
			double lVal = 0;
			if (strWater != null && strWater.trim().length() > 0) {
				lVal = Double.parseDouble(("0" + changearacbic(strWater))
						.trim());
			}
			// Not dragging means the change came from the text watcher. The preview is rebuilt
			// from the typed text and the method returns without writing text, which leaves the
			// user's typing and cursor alone.
			if (sTypeWater != null && !progresTouch) {
				double temp = lVal;
				if (sTypeWater.getSelectedItemPosition() == 1) {
					temp = 4 * lVal;
				}

				if (sTypeWater.getSelectedItemPosition() == 2) {
					temp = lVal / 100;
				}

				// Converts glasses and litres to ml; for millilitres, lVal is already in ml.
				if (sTypeWater != null
						&& sTypeWater.getSelectedItemPosition() == 0) {

					lVal = lVal * 250;

				} else if (sTypeWater != null
						&& sTypeWater.getSelectedItemPosition() == 1) {
					lVal = lVal * 1000;
				}

				System.out.println("dVal" + lVal);
				UpdateBodyWater(previousWaterAmount, (int) lVal);
				CalculateTotalWater(previousWaterAmount, (int) lVal);
				return;
			}
			// During a drag the bar position is the source: 2.0 glasses becomes 500 ml here.
			lVal = dVal;

			if (sTypeWater != null
					&& sTypeWater.getSelectedItemPosition() == 0) {

				lVal = lVal * 250;

			} else if (sTypeWater != null
					&& sTypeWater.getSelectedItemPosition() == 1) {
				lVal = lVal * 1000;
			}

			System.out.println("dVal" + lVal);
			UpdateBodyWater(previousWaterAmount, (int) lVal);
			// Writing the text fires the watcher, which snaps progress to a multiple of 100.
			// Because the text is then unchanged, the cycle ends.
			String strW = String.format(Locale.US, "%.2f", dVal);
			etWaterLog.setText(strW);
			CalculateTotalWater(previousWaterAmount, (int) lVal);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			System.out.println("onStartTrackingTouch");
			// Marks a drag so onProgressChanged takes the bar position rather than the text.
			progresTouch = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			System.out.println("onStopTrackingTouch");
			progresTouch = false;
			return;
		}
	};
	public View.OnClickListener btnLogItLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Disabled and re-enabled on the same thread, so the button is off only while these
			// checks run, not while the post runs.
			btnLogIt.setEnabled(false);

			// When SIH_Constants.is_WS_Avaliable is false, the same toast as for an empty field is
			// shown and nothing is posted.
			if (SIH_Constants.is_WS_Avaliable) {
				strWaterLog = etWaterLog.getText().toString();

				if (strWaterLog == null || strWaterLog.trim().length() <= 0) {
					Toast.makeText(getActivity(),
							"Please enter water quantity", Toast.LENGTH_LONG)
							.show();
				} else {

					// strWaterLog ends up as the ml amount with two decimals, and the background
					// task sends it from this shared field.
					strWaterLog = changearacbic(strWaterLog);
					strWaterLog = "0" + strWaterLog;
					double dWaterLOg = Double.parseDouble(strWaterLog);
					// convert glasses / litres to ml
					if (sTypeWater.getSelectedItemPosition() == 0) {
						dWaterLOg = dWaterLOg * 250;
					} else if (sTypeWater.getSelectedItemPosition() == 1) {
						dWaterLOg = dWaterLOg * 1000;
					}
					strWaterLog = ("" + String.format(Locale.US, "%.2f", dWaterLOg));
					int maxWaterAmount;
					// The entry must be above zero and strictly below 1.5 times the target: with
					// 2500 the cap is 3750, so 15 glasses is refused.
					maxWaterAmount = (int) (iWaterTarget * 1.5);
					if (dWaterLOg > 0.00) {
						if (dWaterLOg < maxWaterAmount) {
							postWaterLogData();
						} else {
							Toast.makeText(getActivity(),
									"Please enter less than " + maxWaterAmount
											+ " ml", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getActivity(),
								"Please enter more than zero ml",
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				Toast.makeText(getActivity(), "Please enter water quantity",
						Toast.LENGTH_LONG).show();
			}

			// Reached on every path, including after a post has started.
			btnLogIt.setEnabled(true);

		}

	};
	public View.OnClickListener btnCancelLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			WaterFragment fragment = new WaterFragment();

			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();
		}
	};
	public View.OnClickListener imShareLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Builds a share dialog in which only the OK button, which dismisses it, does
			// anything.
			final Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.customalert);
			dialog.setTitle("SIH Share");
			LinearLayout llySIH, llyFB;
			Button btnOK;
			llySIH = (LinearLayout) dialog.findViewById(R.id.sih_calert);
			llySIH.setOnClickListener(llySIHLis);
			llyFB = (LinearLayout) dialog.findViewById(R.id.fb_calert);
			llyFB.setOnClickListener(llyFBLis);
			btnOK = (Button) dialog.findViewById(R.id.ok_calert);
			btnOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}

	};
	public View.OnClickListener llySIHLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};
	public View.OnClickListener llyFBLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};
	public View.OnClickListener imCup1Lis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			bMoveSeekBar = false;
			etWaterLog.setText("1");

			UpdateBodyWater(previousWaterAmount, 250);
		}
	};
	public View.OnClickListener imCup2Lis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			bMoveSeekBar = false;
			etWaterLog.setText("2");

			UpdateBodyWater(previousWaterAmount, 500);
		}
	};
	public View.OnClickListener imCup3Lis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			bMoveSeekBar = false;
			etWaterLog.setText("3");

			UpdateBodyWater(previousWaterAmount, 750);
		}
	};
	public View.OnClickListener imCup4Lis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			bMoveSeekBar = false;
			etWaterLog.setText("4");

			UpdateBodyWater(previousWaterAmount, 1000);
		}
	};

	/*
	 * Inner classes
	 */

	// Async Task
	public class getWaterLogWSCall extends AsyncTask<Void, Void, String> {

		/**
		 * Created with the fragment's activity when the task is constructed, so the task should be
		 * built while the fragment is attached.
		 */
		private final ProgressDialog dialog = new ProgressDialog(WaterLog.this
				.getActivity());
		String Selected_Date;

		@Override
		protected String doInBackground(Void... params) {

			// Duration is always "1" in this request.
			String duration = "1";

			System.out.println("strWaterLog" + strWaterLog);

			// Serving-type codes follow the spinner: position 0 gives "1", 1 gives "2", 2 gives
			// "3". The amount sent is already in ml whatever the code.
			String WaterServingType = "1";
			if (sTypeWater.getSelectedItemPosition() == 1) {

				WaterServingType = "2";
			}
			if (sTypeWater.getSelectedItemPosition() == 2) {

				WaterServingType = "3";
			}
			// Local hour and minute with seconds fixed at 00: 9:05 gives "T09:05:00", appended to
			// the selected date.
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			String hours = "" + hour;
			if (c.get(Calendar.HOUR_OF_DAY) < 10) {
				hours = "0" + hours;
			}
			int minute = c.get(Calendar.MINUTE);
			String minutes = "" + minute;
			if (c.get(Calendar.MINUTE) < 10) {
				minutes = "0" + minutes;

			}
			String strSeconds = "T" + hours + ":" + minutes + ":" + "00";
			// Parsing "500.00" again gives "500.0", and that is the value sent and later stored.
			strWaterLog = changearacbic(strWaterLog);
			soResponse = WaterLog_WS.getWaterLogWSCall(strWaterLog,
					SIH_Constants.strSelectedDataWaterHistory + strSeconds,
					"I", duration, WaterServingType);
			return soResponse;
		}

		@Override
		protected void onPostExecute(String result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// A null response or "0" counts as failure: the dialog closes, nothing is stored and
			// the screen stays as it is.
			String tempResponse = WaterLog_WS.ParseWaterLogResponse(result);
			if (tempResponse != null && !tempResponse.equalsIgnoreCase("0")) {
				WaterHistoryData data = new WaterHistoryData();
				// The parsed response is kept as the record's activity id.
				data.activityId = tempResponse;
				// The stored time uses the local clock, as the request does.
				data.Date = SIH_Constants.strSelectedDataWaterHistory
						+ "T"
						+ new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
				data.responseCode = "0";
				data.waterAmount = strWaterLog;
				data.calories = "1";
				// The same codes as sent: glasses "1", litres "2" and ml "3".
				data.WaterServingType = sTypeWater.getSelectedItemPosition() == 1 ? "2"
						: sTypeWater.getSelectedItemPosition() == 2 ? "3" : "1";
				data.membershipNumber = SIH_Constants.strMemberShipNumber;
				waterOject.open();
				waterOject.insertWaterHistoryData(data);
				waterOject.close();
				// Navigation happens only when the fragment is still attached, since getActivity
				// is null once it is detached.
				WaterFragment fragment = new WaterFragment();

				if (getActivity() != null) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be closed by tapping outside it; onPostExecute dismisses it.
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}
	} // end of AsyncTask class

	// WIFI Check
	public void postWaterLogData() {
		// Without WiFi, the custom dialog is shown and nothing is sent. Otherwise a new task is
		// built for each post, because an AsyncTask instance runs only once.
		if (stepsRecoveryReceiver.isWiFiAvailable(this.getActivity()) == false) {
			PopUpAlert();
		} else {
			new getWaterLogWSCall().execute();
		}
	}

}// end of WaterLog class
