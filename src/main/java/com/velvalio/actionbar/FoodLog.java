/*
 * Screen for logging one food item on a chosen day. It reads the selected food, the date, a
 * nutrient value and the serving-unit list from static fields of SIH_Constants. The user picks a
 * serving count (buttons 1 to 10 or typed), a serving unit, a meal time from the normal or the
 * fasting set, and a favourite flag; changes to count or unit recompute the calories through
 * SIHPlusFormula when a unit and a nutrient value are present. Log it validates the inputs and the
 * day's fasting mode, then either writes the entry to the local database or sends it through
 * getGraphDataWSCall, whose parsed XML reply updates local rows before control returns to
 * FoodFragment. onCreateView can refill the inputs once, either from a favourite preset
 * (IS_FAVOURITE_CONST) or from FoodLogSaveInstance after a trip to NutritionFact (foodLogPersit).
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.model.AndroidUtility;
import com.zentezo.model.FavouriteFoofData;
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.FoodLogSaveInstance;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.NutritionManagementModel;
import com.zentezo.model.NutritionManagementModel.FoodWeight;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.FavouriteFoodDBOperation;
import com.zentezo.sih.db.operation.FoodLogDataBaseOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.FoodLog_WS;
import com.zentezo.webservices.FoodLog_WS_DataSync;
import com.elvidor.stepintohealth.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Acts as its own spinner listener and its own TextWatcher; onCreateView registers it on spinSlice
 * and on etCount, so unit changes reach onItemSelected and typed counts reach onTextChanged.
 */
public class FoodLog extends Fragment implements OnItemSelectedListener,
		TextWatcher {

	TextView tvFoodName, timestamp, tvSubFood_desc;
	Button btnLogIt, btnCancel, btnNutrition, btnVal1, btnVal2, btnVal3,
			btnVal4, btnVal5, btnVal6, btnVal7, btnVal8, btnVal9, btnVal10;
	EditText etCount;
	Spinner spinSlice;
	SoapObject soResponse;
	/**
	 * Formats computed calories with at most two fraction digits before changearacbic re-parses
	 * them. For example, 150.0 becomes "150" here.
	 */
	DecimalFormat df = new DecimalFormat("##.##");
	ArrayAdapter<FoodWeight> adapter;
	/**
	 * Spinner index found by getfavList or getSavingUnitList for a saved serving unit, then passed
	 * to spinSlice.setSelection; it keeps its previous value (0 at first) when no unit matches.
	 */
	int position;
	/**
	 * Set by isNormaldayChecks to the number of rows found for the selected date (0 or 1, because
	 * the query has limit 1) and read by the Log it checks; being static, it is shared by every
	 * instance of this fragment.
	 */
	static int foodHistorySize;
	FoodWeight foodWeightVal;
	ArrayList<String> list = new ArrayList<String>();

	String strCount, strFoodItem, strSelectDay, strServing;
	/**
	 * Calories text shown next to the count and copied into every saved record. It starts at "0"
	 * and is replaced by the calculation paths or by a restored preset.
	 */
	String calories = "0", servingSize, servingUnit;

	ArrayList<String> foodlogValues;
	LoginUserData accData;
	FoodFragmentValues frgmObjet;
	CustomDailog dialogAlert;

	static NutritionManagementModel nutManger;

	/**
	 * Stores the model in SIH_Constants.nutManger, not in the static field above; getList and the
	 * unit lookups read foodWeight from there, so the model must be set before onCreateView builds
	 * the spinner.
	 */
	public void setNutritionManagerObject(NutritionManagementModel nutManger) {
		SIH_Constants.nutManger = nutManger;

	}

	/**
	 * Returns SIH_Constants.nutManger, the same object the setter writes.
	 */
	public NutritionManagementModel getNutritionMagaerObj() {

		return SIH_Constants.nutManger;

	}

	TextView calories_amt;
	/**
	 * Serving count from 0 to 10 that decides which count button is highlighted; 0 highlights none
	 * and makes callButtonpressedState skip the calorie calculation.
	 */
	int checkButtonClick;
	Dialog show;
	ImageView isFavIcon;
	Button isfasting1, isfasting2, isfasting3, isfasting4, isfasting5;

	Button brekfast, brunch, lunch, dinner, snaks, others;
	LinearLayout linNormal1, linNormal2;
	LinearLayout linFasting1, linFasting2;
	InternetConnectionDetecter conn;
	
	RadioButton rbFasting,rbNormal;

	RadioButton isFasting, isNormal;
	/**
	 * foodStatus holds 1 to 6 from the six normal meal buttons and isFastingFood holds 7, 5, 8, 9
	 * or 10 from the five fasting buttons; 0 means nothing chosen. The value 5 occurs in both
	 * sets, so only the isFasting flag saved with an entry separates the two meanings.
	 */
	int foodStatus,isFastingFood;

	TextView tvTitle;
	ImageView imPlus, imEdit, imdelete, imShare;
	RelativeLayout imNoti;
	MemberInfoDataModel dbOject;
	
	/**
	 * Selected history date plus "T" plus the clock time taken when the view was built;
	 * getDateTime parses it to stamp new and deleted entries.
	 */
	String timeStampforFoodLog;
	boolean bFasting;
	/**
	 * Read in onTextChanged, where a true value clears the count highlight once and the flag is
	 * reset to false.
	 */
	boolean update;

	/**
	 * These formats pin the English locale, so month names and digits do not follow the device
	 * language.
	 */
	SimpleDateFormat toptimeView = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en"));
	SimpleDateFormat udpateView = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
	Date dateShow = new Date();
	DateFormat dateFormatTime = new SimpleDateFormat("HH:mm:ss", new Locale("en"));

	/**
	 * OnCreate
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without this call the fragment would not receive menu callbacks, and
		// onOptionsItemSelected would never run for the share, plus and notification items.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu,
			MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The share item opens a dialog, the plus item deletes the current entry through
		// deleteFoodItem, and the notification item calls NotificationCall and then reaches the
		// final return true; other items go to the superclass.
		switch (item.getItemId()) {
		case R.id.share_menu_log_activity:
			callShareDaiLog();

			return true;

		case R.id.plus_menu_log_activity:
			deleteFoodItem();

			return true;

		case R.id.notification_menu_activity:

			NotificationCall.NotifyUser(getActivity());

			break;

		default:
			return super.onOptionsItemSelected(item);

		}
		
		return true;
	}

	/**
	 * Shows a dialog with no title bar, using the custom layout; no click listeners are attached
	 * here.
	 */
	private void callShareDaiLog() {
		Dialog top_dailog = new Dialog(getActivity());
		top_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		top_dailog.setContentView(R.layout.custom);
		top_dailog.show();
	}

	/**
	 * Copies the current inputs into the FoodLogSaveInstance singleton so that onCreateView can
	 * restore them when the user comes back from NutritionFact with foodLogPersit set. The
	 * back-stack entry is what allows returning to this screen.
	 */
	protected void nutritionFact() {

		FoodLogSaveInstance log_data = FoodLogSaveInstance.getSaveInstance();

		if (log_data != null) {
			log_data.servingSize = etCount.getText().toString().trim();
			// The selected FoodWeight's rowId is what gets saved as the unit, and
			// getSavingUnitList later searches for the same rowId.
			servingUnit = ((FoodWeight) spinSlice.getSelectedItem()).rowId;
			log_data.servingUnit = servingUnit;
			log_data.isFastingEnable = bFasting;
			// Both branches store serviceTime, which already holds the code of the active set
			// because each repaint method copies its set's value into it.
			if (bFasting)
				log_data.servingTime = serviceTime;
			else
				log_data.servingTime = serviceTime;

			log_data.favorite = isFavorite;

			log_data.calories = calories;

		}
		// Replaces this screen in frame_container and adds the transaction to the back stack, so
		// Back returns to a rebuilt FoodLog that reads the saved instance.
		NutritionFact fact = new NutritionFact();
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fact).addToBackStack(null).commit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The rest of this method binds the views and listeners, sets the header date and action
		// bar, builds the unit spinner, sets the default normal mode, and then applies at most the
		// preset or the saved-instance restore, each of which overrides the defaults.
		View rootView = inflater.inflate(R.layout.log_food, container, false);

		// Records the simple class name of the fragment found in frame_container into
		// SIH_Constants.strFoodLog_ClassName.
		Fragment currentFragment = getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		SIH_Constants.ActionBarInstance.show();
		if (currentFragment != null) {
			Log.e("fragment=", currentFragment.getClass().getSimpleName());
			SIH_Constants.strFoodLog_ClassName = currentFragment.getClass().getSimpleName();
		}
		getActivity().setTitle(getResources().getString(R.string.log_food_title));
		// Database helpers live for the life of the view; every later use opens and closes them
		// around its own queries.
		fdLogDBObj = new FoodLogDataBaseOperation(getActivity());

		foodFavDbObj = new FavouriteFoodDBOperation(getActivity());
		conn = new InternetConnectionDetecter(getActivity());

		isFavIcon = (ImageView) rootView.findViewById(R.id.imgfavourite_food);
		linNormal1 = (LinearLayout) rootView.findViewById(R.id.linear_normal);
		linNormal2 = (LinearLayout) rootView.findViewById(R.id.linear_normal2);

		linFasting1 = (LinearLayout) rootView.findViewById(R.id.lin_is_fasting1);
		linFasting2 = (LinearLayout) rootView.findViewById(R.id.lin_is_fasting2);
		
		calories_amt = (TextView) rootView.findViewById(R.id.calories_id);
		timestamp = (TextView) rootView.findViewById(R.id.timestamp);
		System.out.println("nooo" + SIH_Constants.foodGrpDataModel.NDB_NO);

		spinSlice = (Spinner) rootView.findViewById(R.id.slice_id);
		getActivity().setTitle("Log Food");
		etCount = (EditText) rootView.findViewById(R.id.count_foodlog);
		tvFoodName = (TextView) rootView.findViewById(R.id.foodname_logfood);
		tvSubFood_desc = (TextView) rootView.findViewById(R.id.subFoodDesc);
		btnNutrition = (Button) rootView.findViewById(R.id.nutrition_foodlog);
		
		// If strSelectedDataFoodHistory is null, the concatenation yields "nullT" plus the time,
		// which getDateTime cannot parse, so it falls back to the current date and time.
		String currentTimeStamp = dateFormatTime.format(dateShow);
		timeStampforFoodLog = SIH_Constants.strSelectedDataFoodHistory+"T"+currentTimeStamp;
		Log.v("timeStampforFoodLog-->", ""+timeStampforFoodLog);
		
		// Registered before the restore code below, so the etCount.setText calls there run
		// onTextChanged while a favourite preset is still set, and the highlight follows the
		// preset size.
		etCount.addTextChangedListener(this);

		try {
			// The header shows the selected history date or, when none is set, today's date in
			// yyyy-MM-dd form; both go through AndroidUtility.getTitleDate, and a failure only
			// prints a stack trace and leaves the header text unset.
			if (SIH_Constants.strSelectedDataFoodHistory != null) {
				// get selected date
				timestamp.setText(AndroidUtility
						.getTitleDate(SIH_Constants.strSelectedDataFoodHistory));
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
						new Locale("en"));
				String formatDate = dateFormat.format(new Date());

				timestamp.setText(AndroidUtility.getTitleDate(formatDate));

			}
		} catch (ParseException e2) {
			e2.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();

		}
		// Name and short description come from the search screen's static fields; the short
		// description text is what gets saved as the food name when logging.
		tvFoodName.setText(SIH_Constants.strSearchFoodName_temp);
		tvSubFood_desc.setText(SIH_Constants.strSearchFoodShrt_desc);

		btnLogIt = (Button) rootView.findViewById(R.id.logit_foodlog);
		brekfast = (Button) rootView.findViewById(R.id.break_foodlog);
		lunch = (Button) rootView.findViewById(R.id.lunch_foodlog);
		dinner = (Button) rootView.findViewById(R.id.dinner_foodlog);
		brunch = (Button) rootView.findViewById(R.id.brunch_foodlog);
		others = (Button) rootView.findViewById(R.id.others_foodlog);
		snaks = (Button) rootView.findViewById(R.id.snacks_foodlog);

		isfasting1 = (Button) rootView.findViewById(R.id.fasting_food1);
		isfasting2 = (Button) rootView.findViewById(R.id.fasting_food2);
		isfasting3 = (Button) rootView.findViewById(R.id.fasting_food3);
		isfasting4 = (Button) rootView.findViewById(R.id.fasting_food4);
		isfasting5 = (Button) rootView.findViewById(R.id.fasting_food5);

		btnLogIt.setOnClickListener(btnLogItLis);

		calories_amt.setText("0"+" "+ getResources().getString(R.string.log_food_calories));

		isFavIcon.setOnClickListener(imgStarFavouriteLis);
		// Each fasting button stores its code (7, 5, 8, 9, 10 in button order) and repaints the
		// fasting set, which also clears foodStatus and copies the code into serviceTime.
		isfasting1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isFastingFood = 7;
				callisFastingSevingTime();
			}
		});
		isfasting2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isFastingFood = 5;
				callisFastingSevingTime();
			}
		});
		isfasting3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isFastingFood = 8;
				callisFastingSevingTime();
			}
		});
		isfasting4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isFastingFood = 9;
				callisFastingSevingTime();
			}
		});
		isfasting5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isFastingFood = 10;
				callisFastingSevingTime();
			}
		});

		// Breakfast, brunch, lunch, snacks, dinner and others store 1, 2, 3, 4, 5 and 6;
		// callSevingTime then clears isFastingFood and copies the code into serviceTime.
		brekfast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				foodStatus = 1;
				callSevingTime();
			}
		});

		brunch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				foodStatus = 2;
				callSevingTime();
			}
		});

		lunch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				foodStatus = 3;
				callSevingTime();
			}
		});

		snaks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				foodStatus = 4;
				callSevingTime();
			}
		});

		dinner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				foodStatus = 5;
				callSevingTime();
			}
		});

		others.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				foodStatus = 6;
				callSevingTime();
			}
		});

		btnCancel = (Button) rootView.findViewById(R.id.cancel_foodlog);
		btnCancel.setOnClickListener(btnCancelLis);

		// Opening the nutrition facts needs Wi-Fi according to stepsRecoveryReceiver;
		// foodLogPersit is set before nutritionFact so that the next onCreateView restores these
		// inputs.
		btnNutrition.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

					if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
						SIH_Constants.strNutritionFact_fromfoodlogupdate = false;
						SIH_Constants.foodLogPersit = true;
						nutritionFact();

					} else {
						toastMsg(getResources().getString(R.string.connect_internet));
					}
			
				

			}
		});

		btnVal1 = (Button) rootView.findViewById(R.id.val1_foodLog);
		btnVal2 = (Button) rootView.findViewById(R.id.val2_foodLog);
		btnVal3 = (Button) rootView.findViewById(R.id.val3_foodLog);
		btnVal4 = (Button) rootView.findViewById(R.id.val4_foodLog);
		btnVal5 = (Button) rootView.findViewById(R.id.val5_foodLog);
		btnVal6 = (Button) rootView.findViewById(R.id.val6_foodLog);
		btnVal7 = (Button) rootView.findViewById(R.id.val7_foodLog);
		btnVal8 = (Button) rootView.findViewById(R.id.val8_foodLog);
		btnVal9 = (Button) rootView.findViewById(R.id.val9_foodLog);
		btnVal10 = (Button) rootView.findViewById(R.id.val10_foodLog);

		rbNormal = (RadioButton) rootView.findViewById(R.id.normal_foodlog);
		rbFasting = (RadioButton) rootView.findViewById(R.id.fasting_foodlog);

		btnVal1.setOnClickListener(btnVal1Lis);
		btnVal2.setOnClickListener(btnVal2Lis);
		btnVal3.setOnClickListener(btnVal3Lis);
		btnVal4.setOnClickListener(btnVal4Lis);
		btnVal5.setOnClickListener(btnVal5Lis);
		btnVal6.setOnClickListener(btnVal6Lis);
		btnVal7.setOnClickListener(btnVal7Lis);
		btnVal8.setOnClickListener(btnVal8Lis);
		btnVal9.setOnClickListener(btnVal9Lis);
		btnVal10.setOnClickListener(btnVal10Lis);

		Resources res = getActivity().getResources();

		// The adapter is backed by the list returned by getList, which is
		// SIH_Constants.nutManger.foodWeight; row 0 is drawn as a prompt, and Log it refuses a
		// selection whose rowId is "0".
		adapter = new CustomAdapter(getActivity(), R.layout.spinner_drop_down_style,
				getList(), res);
		spinSlice.setAdapter(adapter);
		spinSlice.setSelected(false);

		spinSlice.setOnItemSelectedListener(this);

		// Captures the item selected when the adapter is set; this reference is not refreshed on
		// later selections, and the calculation paths only check that its Gram_Weight is non-null
		// while reading the live selection separately.
		foodWeightVal = (FoodWeight) spinSlice.getSelectedItem();

		servingUnit = foodWeightVal.rowId;
		// The Log it button's id chooses the branch: 0 builds a new record, 1 updates
		// SIH_Constants.foodGrpDataModel. This view sets 0.
		btnLogIt.setId(0);

		// Switching to normal mode shows the normal meal rows, hides the fasting rows and repaints
		// the normal set; callSevingTime zeroes isFastingFood first, so any fasting choice is
		// dropped and serviceTime becomes foodStatus.
		rbNormal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				bFasting = false;

				linNormal1.setVisibility(View.VISIBLE);
				linNormal2.setVisibility(View.VISIBLE);

				rbFasting.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				rbNormal.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));
				
				/**
				 * hide the fasting-day serving times
				 */
				linFasting1.setVisibility(View.GONE);
				linFasting2.setVisibility(View.GONE);

				callSevingTime();
				if(isFastingFood>0)
					isFastingFood =0;
				rbNormal.setChecked(true);
				serviceTime = foodStatus;
			}
		});
		// Normal mode is the default state; the preset and saved-instance branches below may
		// switch to fasting mode.
		rbNormal.setChecked(true);
		rbNormal.setButtonDrawable(getResources().getDrawable(
				R.drawable.radio_active));
		bFasting = false;

		Log.e("rbNormal==> checks for backed ", ""
				+ rbNormal.isChecked());

		Log.e("rbFasting==>checks for backed", ""
				+ rbFasting.isChecked());

		// Switching to fasting mode shows the fasting rows and hides the normal ones.
		// callisFastingSevingTime zeroes foodStatus before painting, so by the check below
		// foodStatus is already 0, and serviceTime ends equal to isFastingFood.
		rbFasting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				linFasting1.setVisibility(View.VISIBLE);
				linFasting2.setVisibility(View.VISIBLE);

				bFasting = true;

				rbNormal.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				rbFasting.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));

				/**
				 * set visibility normal days as false
				 */
				linNormal1.setVisibility(View.GONE);
				linNormal2.setVisibility(View.GONE);
				callisFastingSevingTime();
				if(foodStatus>0){
					callSevingTime();
					foodStatus =0;
				}
				

				rbFasting.setChecked(true);
				serviceTime = isFastingFood;
			}
		});
		rbFasting.setChecked(false);
		rbFasting.setButtonDrawable(getResources().getDrawable(
				R.drawable.radio_none));

		// The title is set on the activity's custom action bar view. Plus and edit icons are
		// hidden in both modes and the notification area is always shown; delete and share icons
		// appear only when the screen was opened to edit a history entry.
		tvTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		tvTitle.setText(getResources().getString(R.string.food_log_leble));
		if (SIH_Constants.bEditClicked_FoodHistory) {
			imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.plus_customactionbar);
			imPlus.setVisibility(View.GONE);
			imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.edit_customactionbar);
			imEdit.setVisibility(View.GONE);

			imdelete = (ImageView) SIH_Constants.ActionBarInstance
					.getCustomView().findViewById(
							R.id.delete_customactionbar);
			imdelete.setVisibility(View.VISIBLE);

			imShare = (ImageView) SIH_Constants.ActionBarInstance
					.getCustomView()
					.findViewById(R.id.share_customactionbar);
			imShare.setVisibility(View.VISIBLE);

			imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
					.getCustomView().findViewById(
							R.id.noti_customactionbar);
			imNoti.setVisibility(View.VISIBLE);

		} else {
			imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.plus_customactionbar);
			imPlus.setVisibility(View.GONE);
			imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.edit_customactionbar);
			imEdit.setVisibility(View.GONE);

			imdelete = (ImageView) SIH_Constants.ActionBarInstance
					.getCustomView().findViewById(
							R.id.delete_customactionbar);
			imdelete.setVisibility(View.GONE);

			imShare = (ImageView) SIH_Constants.ActionBarInstance
					.getCustomView()
					.findViewById(R.id.share_customactionbar);
			imShare.setVisibility(View.GONE);

			imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
					.getCustomView().findViewById(
							R.id.noti_customactionbar);
			imNoti.setVisibility(View.VISIBLE);
		}

		// The notification area asks for confirmation through PopAlertMenu; the delete icon
		// removes the current history entry at once.
		imNoti.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopAlertMenu();
			}
		});
		imdelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteFoodItem();
			}
		});

		// One-time restore from a favourite preset held in SIH_Constants.foodGrpDataModel1: size,
		// unit, calories, meal code and mode are copied in and the star is set to favourite.
		if (SIH_Constants.IS_FAVOURITE_CONST) {
			FavouriteFoofData foodval = SIH_Constants.foodGrpDataModel1;
			System.out.println("Boolean.parseBoolean(foodval.isFasting)="
					+ Boolean.parseBoolean(foodval.isFasting));
			System.out.println("Serving Size=" + foodval.servingSize);

			String vateState = foodval.isFasting;

			try {
				timestamp.setText(AndroidUtility
						.getTitleDate(SIH_Constants.strSelectedDataFoodHistory));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			}
			// Boolean.parseBoolean accepts only "true" in any case, so a stored "1" parses as
			// false; the vateState test below then sets bFasting and the mode.
			bFasting = Boolean.parseBoolean(foodval.isFasting);
			servingSize = foodval.servingSize;
			servingUnit = foodval.servingUnit;
			calories = foodval.calories;
			etCount.setText(servingSize.toString());
			// Integer.parseInt throws on a non-numeric servingTime. The value is copied into
			// isFastingFood or foodStatus below, so the repaint lights the preset's button.
			serviceTime = Integer.parseInt(foodval.servingTime);

			Log.v("bFasting from DB 123=", "" + bFasting);
			Log.v("bFasting from DB 121=", "" + bFasting);
			isFavIcon.setBackgroundResource(R.drawable.icon_fav);
			isFavorite = true;

			if (vateState.equals("1")) {
				bFasting = true;
				linFasting1.setVisibility(View.VISIBLE);
				linFasting2.setVisibility(View.VISIBLE);
				
				rbFasting.setChecked(true);
				rbNormal.setChecked(false);
				
				Log.v("rbFasting=", "" + foodval.isFasting);
				
				linNormal1.setVisibility(View.GONE);
				linNormal2.setVisibility(View.GONE);
				isFastingFood = serviceTime;

				rbFasting.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));

				rbNormal.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				callisFastingSevingTime();

			} else {
				
				bFasting = false;
				linNormal1.setVisibility(View.VISIBLE);
				linNormal2.setVisibility(View.VISIBLE);

				
				rbNormal.setChecked(true);
				rbFasting.setChecked(false);
				
				linFasting1.setVisibility(View.GONE);
				linFasting2.setVisibility(View.GONE);
				
				Log.v("rbNormal=", "" + foodval.isFasting);

				rbNormal.setChecked(true);
				rbFasting.setChecked(false);

				rbFasting.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));

				rbNormal.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));
				foodStatus = serviceTime;
				callSevingTime();
			}

			// This setText runs onTextChanged while the preset is still set, so checkButtonClick
			// takes the preset size, for example "3" gives 3; the next two lines repeat that and
			// repaint.
			etCount.setText(servingSize);
			checkButtonClick = Integer.parseInt(servingSize);
			callButtonpressedState();
			getfavList();

			// getfavList has just set position to the index whose rowId equals the preset unit; a
			// change of selection fires onItemSelected, which recomputes calories from
			// checkButtonClick.
			spinSlice.setSelection(position);
			Log.v("servingSize=", "" + SIH_Constants.foodGrpDataModel1.servingSize);
			Log.v("servingUnit=", "" + SIH_Constants.foodGrpDataModel1.servingUnit);
			Log.v("servingTime=", "" + SIH_Constants.foodGrpDataModel1.servingTime);

			System.out.println(foodval.foodDate + "=foodval.foodDate");
			try {
				udpateView.parse(foodval.foodDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			try {
				timestamp.setText(AndroidUtility
						.getTitleDate(SIH_Constants.strSelectedDataFoodHistory));
			} catch (ParseException e) {

				e.printStackTrace();
			}

			calories_amt.setText(calories+" "+getResources().getString(R.string.log_food_calories));

			// Clearing both fields makes the preset apply once only; afterwards onTextChanged
			// treats typed text as a plain count.
			SIH_Constants.IS_FAVOURITE_CONST = false;
			SIH_Constants.foodGrpDataModel1 = null;

		}

		// Restores the inputs saved by nutritionFact when coming back from NutritionFact.
		// Integer.parseInt on the saved size throws if it is empty or not an integer.
		if (SIH_Constants.foodLogPersit) {

			FoodLogSaveInstance foodLog_temp = FoodLogSaveInstance
					.getSaveInstance();

			servingSize = foodLog_temp.servingSize;

			etCount.setText(servingSize);
			Log.v("servingSize", "Alex-->" + foodLog_temp.servingSize);

			checkButtonClick = Integer.parseInt(foodLog_temp.servingSize);
			Log.v("checkButtonClick", "Alex-->" + checkButtonClick);
			callButtonpressedState();

			servingUnit = foodLog_temp.servingUnit;
			// Finds the spinner index for the saved unit rowId; if no row matches, the previous
			// position is used.
			getSavingUnitList(servingUnit);
			
			spinSlice.setSelection(position);

			// The saved meal code is copied below into isFastingFood or foodStatus according to
			// the saved mode, so the matching button is repainted as selected.
			serviceTime = foodLog_temp.servingTime;

			bFasting = foodLog_temp.isFastingEnable;
			if (bFasting) {
				
				linFasting1.setVisibility(View.VISIBLE);
				linFasting2.setVisibility(View.VISIBLE);
				
				rbFasting.setChecked(true);
				rbNormal.setChecked(false);
				
				Log.v("rbFasting=", "" + foodLog_temp.isFastingEnable);
				/**
				 * set visibility normal days as false
				 */
				linNormal1.setVisibility(View.GONE);
				linNormal2.setVisibility(View.GONE);
				
				isFastingFood = serviceTime;

				rbFasting.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));
				rbNormal.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				callisFastingSevingTime();

			} else {
				
				linNormal1.setVisibility(View.VISIBLE);
				linNormal2.setVisibility(View.VISIBLE);

				rbNormal.setChecked(true);
				rbFasting.setChecked(false);

				linFasting1.setVisibility(View.GONE);
				linFasting2.setVisibility(View.GONE);
				
				Log.v("rbNormal=", "" + foodLog_temp.isFastingEnable);
				
				rbNormal.setChecked(true);
				rbFasting.setChecked(false);
				
				
				rbFasting.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				rbNormal.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));
				foodStatus = serviceTime;
				callSevingTime();

			}

			isFavorite = foodLog_temp.favorite;

			if (isFavorite) {
				isFavIcon.setBackgroundResource(R.drawable.icon_fav);
			} else {
				isFavIcon.setBackgroundResource(R.drawable.icon_non_fav);
			}

			calories = foodLog_temp.calories;

			calories_amt.setText(calories+" "+getResources().getString(R.string.log_food_calories));

			// Reset so the restore happens once; onDestroy and the Cancel and Log it handlers also
			// clear this flag.
			SIH_Constants.foodLogPersit = false;

		}

		return rootView;
	}
	/**
	 * Repaints the six normal meal buttons, giving the one whose code equals foodStatus the
	 * selected colour and the rest the unselected colour, after zeroing any fasting choice; it
	 * ends by making serviceTime equal to foodStatus.
	 */
	protected void callSevingTime() {
		
		if(isFastingFood>0){
			isFastingFood = 0;
		}
		
		for (int i = 0; i < 5; i++) {

			if (foodStatus == 1) {
				brekfast.setBackgroundColor(Color.parseColor("#75C270"));

			} else {
				brekfast.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (foodStatus == 2) {
				brunch.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				brunch.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (foodStatus == 3) {
				lunch.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				lunch.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}
			if (foodStatus == 4) {
				snaks.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				snaks.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (foodStatus == 5) {
				dinner.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				dinner.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}
			if (foodStatus == 6) {
				others.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				others.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			// For example, after lunch is tapped, foodStatus 3 becomes serviceTime 3, the value
			// that Log it requires to be non-zero and saves as servingTime.
			serviceTime = foodStatus;
		}

	}


	/**
	 * Mirror of callSevingTime for the fasting set: zeroes foodStatus, paints the button whose
	 * code equals isFastingFood (7, 5, 8, 9 or 10) and copies that code into serviceTime.
	 */
	protected void callisFastingSevingTime() {
		
		if(foodStatus>0){
			foodStatus = 0;
		}
		
		for (int i = 0; i < 5; i++) {

			if (isFastingFood == 7) {
				isfasting1.setBackgroundColor(Color.parseColor("#75C270"));

			} else {
				isfasting1.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (isFastingFood == 5) {
				isfasting2.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				isfasting2.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (isFastingFood == 8) {
				isfasting3.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				isfasting3.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}
			if (isFastingFood == 9) {
				isfasting4.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				isfasting4.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (isFastingFood == 10) {
				isfasting5.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				isfasting5.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			serviceTime = isFastingFood;
		}

	}


	/**
	 * Disaply the counts from button clicks
	 */
	protected void callButtonpressedState() {

		// Paints the button whose number equals checkButtonClick with the selected colour and all
		// others with the unselected colour; servingSize becomes the count as text, so 0 gives
		// "0".
		for (int i = 0; i < 10; i++) {

			if (checkButtonClick == 1) {
				btnVal1.setBackgroundColor(Color.parseColor("#75C270"));

			} else {
				btnVal1.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (checkButtonClick == 2) {
				btnVal2.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal2.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (checkButtonClick == 3) {
				btnVal3.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal3.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}
			if (checkButtonClick == 4) {
				btnVal4.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal4.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (checkButtonClick == 5) {
				btnVal5.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal5.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (checkButtonClick == 6) {
				btnVal6.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal6.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (checkButtonClick == 7) {
				btnVal7.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal7.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}
			if (checkButtonClick == 8) {
				btnVal8.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal8.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (checkButtonClick == 9) {
				btnVal9.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal9.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			if (checkButtonClick == 10) {
				btnVal10.setBackgroundColor(Color.parseColor("#75C270"));

			} else {

				btnVal10.setBackgroundColor(Color.parseColor("#C9DFE2"));
			}

			servingSize = String.valueOf(checkButtonClick);

		}

		System.out.println("foodWeightVal.Gram_WeightservingUnit==>" + servingSize);

		System.out.println("SIH_Constants.Nutrition_Value==>" + SIH_Constants.Nutrition_Value);
		// Calories are recomputed only when the selected unit row is not "0", the count is
		// non-zero, and both foodWeightVal.Gram_Weight and SIH_Constants.Nutrition_Value are
		// present; otherwise the displayed calories keep their previous value.
		FoodWeight foodWeight = (FoodWeight) spinSlice.getSelectedItem();
		Double dGram_weight = Double.parseDouble(foodWeight.Gram_Weight);
		System.out.println(" gram_weight.==>" + dGram_weight);
		if (!foodWeight.rowId.equals("0"))

			if (checkButtonClick != 0)
				if (foodWeightVal.Gram_Weight != null)
					if (SIH_Constants.Nutrition_Value != null) {

						// The result goes through df and then changearacbic: a count of 150.0
						// prints as "150" and is returned as "150.0", which is the text shown and
						// saved.
						Double count = SIHPlusFormula.CalculateFoodCalories(
								Double.parseDouble(SIH_Constants.Nutrition_Value),
								dGram_weight, checkButtonClick);
						Log.v("Toatal Calulate on button click calories==>", "="
								+ calories);
						df.format(count);
						calories = String.valueOf(df.format(count));

						calories = changearacbic(calories);
						calories_amt.setText(calories+" "+getResources().getString(R.string.log_food_calories));

					}

	}

	/**
	 * LogIt onClick
	 */
	public OnClickListener btnLogItLis = new OnClickListener() {

		// Validation runs in this order: network, non-empty size, non-zero size, at most 999, a
		// unit other than row 0, a chosen meal time, then fasting-mode consistency with the day.
		// Each failure shows a toast and re-enables the button, which is disabled first to absorb
		// repeated taps.
		@Override
		public void onClick(View v) {
			btnLogIt.setEnabled(false);
			// checkConnection accepts any network, while the branch near the end uses Wi-Fi only;
			// with mobile data and no Wi-Fi the entry passes this check and is still written
			// offline.
			if (!checkConnection()) {
				btnLogIt.setEnabled(true);
				return;
			}

			SIH_Constants.foodLogPersit = false;
			servingSize = etCount.getText().toString();
			
			if ((servingSize.equals("")) || (servingSize == null)) {
				
				toastMsg(getResources().getString(R.string.select_serving_size));
				btnLogIt.setEnabled(true);
				return;
			}

			/*
			 * service limit 
			 */
			int serviceValidate = Integer.parseInt(servingSize);
			if(serviceValidate == 0){
				toastMsg(getResources().getString(R.string.select_serving_size));
				btnLogIt.setEnabled(true);
				return;
			}
			
			// For example, "1000" is rejected with the serving-unit-size message, while "999"
			// passes.
			if (serviceValidate>999) {
				
				toastMsg(getResources().getString(R.string.select_serving_size_unit));
				btnLogIt.setEnabled(true);
				return;
			}

			
			/*
			 * a serving unit other than row 0 is mandatory
			 */
			FoodWeight serv = (FoodWeight) spinSlice.getSelectedItem();
			if (serv!=null && serv.rowId.equals("0")) {
				
				toastMsg(getResources().getString(R.string.food_select_serving_unit_));
				spinSlice.setSelected(true);
				btnLogIt.setEnabled(true);
				return;
			}
			/*
			 * a serving time is mandatory
			 */
			if (serviceTime == 0) {
				
				toastMsg(getResources().getString(R.string.select_serving_time));
				btnLogIt.setEnabled(true);
				return;
			}

			// isNormaldayChecks returns the fasting flag of the earliest entry already logged for
			// the selected date and sets foodHistorySize. With no entry, foodHistorySize is 0 and
			// both checks below pass; with a fasting entry, only fasting logs are accepted, and
			// with a normal entry only normal logs.
			boolean isFast = isNormaldayChecks();

			if (isFast && (foodHistorySize > 0)) {
				if (!bFasting) {
					toastMsg("Can't log food for normal days");
					btnLogIt.setEnabled(true);
					return;
				} else {
					Log.v("logging for the day fasting ", "fasting");
					foodHistorySize = 0;
				}

			} else {
				Log.v("1st time logging for the day  ", "1-----condition");
			}

			if ((!isFast) && (foodHistorySize > 0)) {

				if (bFasting) {

					toastMsg("Can't log food for fasting days");
					btnLogIt.setEnabled(true);
					return;
				}

				foodHistorySize = 0;
			} else {
				Log.v("1st time logging for the day  ", "2-----condition");
			}

			// The button takes the selected colour before the entry is stored or sent.
			btnLogIt.setBackgroundColor(Color.parseColor("#75C270"));

			if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

				postToDBOffline();
			} else {
				PostDataToServer();
			}

			btnLogIt.setEnabled(true);

		}

		// Server path. For id 0 a new record is built with a random four-character activityId, the
		// favourites table is updated (insert when starred, delete otherwise), and
		// getGraphDataWSCall sends the record; any exception is printed and isClicked is set
		// afterwards.
		private void PostDataToServer() {
			try {

				strCount = etCount.getText().toString();
				foodlogValues = new ArrayList<String>();

				if (btnLogIt.getId() == 0) {

					FoodWeight serv = (FoodWeight) spinSlice.getSelectedItem();

					servingUnit = serv.rowId;
					servingSize = etCount.getText().toString();

					System.out.println("servingUnit Log it==>" + servingUnit);
					System.out.println("servingSize Log it==>" + servingSize);
					System.out.println("servingTime Log it==>" + serviceTime);
					System.out.println("bFasting Log it==>" + bFasting);

					FoodFragmentValues foodval = new FoodFragmentValues();

					foodval.dbState = SIH_Constants.DB_INSERTED;
					String foodName = tvSubFood_desc.getText().toString();
					foodval.foodName = foodName;
					foodval.isFasting = bFasting;
					foodval.membershipNumber = LoginUserData.getUserInstanceOfDetails().membershipnumber;
					foodval.servingSize = servingSize;
					String uuid = AndroidUtility.randomAlphaNumeric(4);
					foodval.activityId = uuid;
					foodval.foodId = SIH_Constants.foodGrpDataModel.foodId;
					System.out.println("foodval.foodID" + SIH_Constants.foodGrpDataModel.foodId);
					foodval.servingUnit = servingUnit;
					foodval.calories = calories;
					foodval.syncFlag = false;
					foodval.NDB_NO = SIH_Constants.foodGrpDataModel.foodId;
					System.out.println("foodval.NDB_NO" + SIH_Constants.foodGrpDataModel.NDB_NO);
					foodval.servingTime = String.valueOf(serviceTime);
					// getDateTime stamps the entry with the selected date and the view's creation
					// time, not the moment Log it is pressed.
					foodval.timestamp = getDateTime();
					foodval.responseCode = "0";
					if (isFavorite) {
						foodval.isFavoritefood = "true";
					}

					else {
						foodval.isFavoritefood = "false";
					}
					Log.v("foodval.activityId==>", uuid + "");
					if (fdLogDBObj != null) {

						fdLogDBObj.open();

						if (isFavorite) {
							if (foodFavDbObj != null) {
								foodFavDbObj.open();
							}

							int insertFavouriteFoodData = foodFavDbObj
									.insertFavouriteFoodData(foodval);

							Log.v("true" + "===>", "inserted=>"
									+ insertFavouriteFoodData);
						}

						if (!isFavorite) {
							if (foodFavDbObj != null) {
								foodFavDbObj.open();
							}

							int insertFavouriteFoodData = foodFavDbObj
									.deleteFavouriteFoodData(foodval);

							Log.v("false" + "===>", "inserted=>"
									+ insertFavouriteFoodData);
						}
						if (foodFavDbObj != null) {
							foodFavDbObj.close();
						}
						fdLogDBObj.close();

					}

					new getGraphDataWSCall(foodval).execute();

				} else if (btnLogIt.getId() == 1) {

					FoodWeight serv = (FoodWeight) spinSlice.getSelectedItem();

					servingUnit = serv.rowId;

					System.out.println("servingUnit update it==>" + servingUnit);
					System.out.println("servingSize update it==>" + servingSize);
					System.out.println("servingTime update it==>" + serviceTime);
					System.out.println("bFasting update it==>" + bFasting);

					Log.v("Update==>", "Food update started==>"
							+ frgmObjet.NDB_NO);
					FoodFragmentValues foodData = SIH_Constants.foodGrpDataModel;

					foodData.dbState = SIH_Constants.DB_UPDATED;
					String foodName = tvSubFood_desc.getText().toString();
					foodData.foodName = foodName;
					foodData.isFasting = bFasting;
					foodData.membershipNumber = LoginUserData.getUserInstanceOfDetails().membershipnumber;
					foodData.activityId = foodData.activityId;
					foodData.foodId = foodData.foodId;
					foodData.servingSize = servingSize;
					foodData.servingUnit = servingUnit;
					foodData.calories = calories;
					foodData.syncFlag = false;
					foodData.NDB_NO = foodData.foodId;
					foodData.servingTime = String.valueOf(serviceTime);
					foodData.timestamp = foodData.timestamp;
					foodData.responseCode = "0";

					fdLogDBObj = new FoodLogDataBaseOperation(getActivity());
					if (fdLogDBObj != null) {
						fdLogDBObj.open();

						if (fdLogDBObj.updateFoodEntry(foodData,
								foodData.calories) > 0
								&& stepsRecoveryReceiver.isWiFiAvailable(getActivity()))
							new getGraphDataWSCall(foodData).execute();
					}

				}

			} catch (Exception e1) {
				e1.printStackTrace();

			}
			isClicked = true;

		}

		// Offline path: for id 0 the record is inserted into the local food history (second
		// argument false) and the favourites table is updated as in the server path; for id 1 the
		// local entry is updated. Both end by going back to FoodFragment without a web call.
		private void postToDBOffline() {

			if (btnLogIt.getId() == 0) {
				FoodWeight serv = (FoodWeight) spinSlice.getSelectedItem();
				servingUnit = serv.rowId;
				servingSize = etCount.getText().toString();
				System.out.println("servingUnit Log it==>" + servingUnit);
				System.out.println("servingSize Log it==>" + servingSize);
				System.out.println("servingTime Log it==>" + serviceTime);
				System.out.println("bFasting Log it 1==>" + bFasting);

				FoodFragmentValues foodval = new FoodFragmentValues();
				foodval.dbState = SIH_Constants.DB_INSERTED;
				String foodName = tvSubFood_desc.getText().toString();
				foodval.foodName = foodName;
				foodval.isFasting = bFasting;
				System.out.println("bFasting Log it 2==>" + foodval.isFasting);
				foodval.membershipNumber = LoginUserData.getUserInstanceOfDetails().membershipnumber;
				foodval.servingSize = servingSize;
				String uuid = AndroidUtility.randomAlphaNumeric(4);
				foodval.activityId = uuid;
				foodval.foodId = SIH_Constants.foodGrpDataModel.foodId;
				System.out.println("foodval.foodID" + SIH_Constants.foodGrpDataModel.foodId);
				foodval.servingUnit = servingUnit;
				foodval.calories = calories;
				foodval.syncFlag = false;
				foodval.NDB_NO = SIH_Constants.foodGrpDataModel.foodId;
				System.out.println("foodval.NDB_NO" + SIH_Constants.foodGrpDataModel.NDB_NO);
				foodval.servingTime = String.valueOf(serviceTime);
				foodval.timestamp = getDateTime();
				foodval.responseCode = "0";
				if (isFavorite)
					foodval.isFavoritefood = "true";
				else
					foodval.isFavoritefood = "false";
				System.out.println("favStatus" + foodval.isFavoritefood);
				System.out.println("isFavorite" + isFavorite);

				Log.v("foodval.activityId==>", uuid + "");
				if (fdLogDBObj != null) {

					fdLogDBObj.open();
					fdLogDBObj.insertFoodHistoryRecordsToLocalDB(
							foodval, false);

					if (isFavorite) {
						if (foodFavDbObj != null) {
							foodFavDbObj.open();
						}

						int insertFavouriteFoodData = foodFavDbObj
								.insertFavouriteFoodData(foodval);

						Log.v("true" + "===>", "inserted=>"
								+ insertFavouriteFoodData);
					}

					if (!isFavorite) {
						if (foodFavDbObj != null) {
							foodFavDbObj.open();
						}

						int insertFavouriteFoodData = foodFavDbObj
								.deleteFavouriteFoodData(foodval);

						Log.v("false" + "===>", "inserted=>"
								+ insertFavouriteFoodData);
					}
					if (foodFavDbObj != null) {
						foodFavDbObj.close();
					}
					fdLogDBObj.close();

				}

			}
			if (btnLogIt.getId() == 1) {
				FoodWeight serv = (FoodWeight) spinSlice.getSelectedItem();
				servingUnit = serv.rowId;

				FoodFragmentValues foodData = SIH_Constants.foodGrpDataModel;

				System.out.println("servingUnit update it==>" + servingUnit);
				System.out.println("servingSize update it==>" + servingSize);
				System.out.println("servingTime update it==>" + serviceTime);
				System.out.println("bFasting update it==>" + bFasting);

				foodData.dbState = SIH_Constants.DB_UPDATED;
				String foodName = tvSubFood_desc.getText().toString();
				foodData.foodName = foodName;
				foodData.isFasting = bFasting;
				foodData.membershipNumber = LoginUserData.getUserInstanceOfDetails().membershipnumber;
				foodData.activityId = foodData.activityId;
				foodData.foodId = foodData.foodId;
				foodData.servingSize = servingSize;
				foodData.servingUnit = servingUnit;

				foodData.calories = calories;
				foodData.syncFlag = false;
				foodData.NDB_NO = foodData.foodId;
				foodData.servingTime = String.valueOf(serviceTime);
				foodData.timestamp = foodData.timestamp;
				foodData.responseCode = "0";
				fdLogDBObj = new FoodLogDataBaseOperation(getActivity());
				if (fdLogDBObj != null) {
					fdLogDBObj.open();
					fdLogDBObj.updateFoodEntry(foodData,
							foodData.calories);
				}
			}
			callFoodfragment();
		}
	};

	/**
	 * CheckWifi Connection or not
	 * 
	 * @return
	 */
	private boolean checkConnection() {
		// Without a network a CustomDailog is shown and false is returned, which stops Log it
		// before any validation.
		if (!conn.isNetworkAvailable(getActivity())) {
			dialogAlert = new CustomDailog(getActivity());
			show = dialogAlert.createDailog();
			show.show();
			return false;
		} else {
			System.out.println("Internet COnnected");
			return true;
		}

	}

	/**
	 * Cancel onClick
	 */
	public OnClickListener btnCancelLis = new OnClickListener() {

		// Drops any pending restore and returns to FoodFragment without a back-stack entry.
		@Override
		public void onClick(View v) {

			SIH_Constants.foodLogPersit = false;
			FoodFragment foodFragment = new FoodFragment();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, foodFragment).commit();

		}
	};

	/**
	 * set serviceTime or fastingtime
	 */
	int serviceTime = 0;
	boolean isFavorite, isClicked;

	/**
	 * Slix Count Values
	 */

	public OnClickListener btnVal1Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The text is set first, which runs onTextChanged and may reset checkButtonClick;
			// assigning the count afterwards makes the final highlight and calorie calculation
			// match this button.
			etCount.setText("1");

			checkButtonClick = 1;
			callButtonpressedState();

		}
	};

	public OnClickListener btnVal2Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("2");

			checkButtonClick = 2;
			callButtonpressedState();

		}
	};

	public OnClickListener btnVal3Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("3");

			checkButtonClick = 3;
			callButtonpressedState();

		}
	};

	public OnClickListener btnVal4Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("4");

			checkButtonClick = 4;
			callButtonpressedState();

		}
	};

	public OnClickListener btnVal5Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("5");

			checkButtonClick = 5;
			callButtonpressedState();

		}
	};

	public OnClickListener btnVal6Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("6");

			checkButtonClick = 6;
			callButtonpressedState();

		}
	};

	public OnClickListener btnVal7Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("7");
			checkButtonClick = 7;
			callButtonpressedState();
		}
	};

	public OnClickListener btnVal8Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("8");
			checkButtonClick = 8;
			callButtonpressedState();
		}
	};

	public OnClickListener btnVal9Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("9");
			checkButtonClick = 9;
			callButtonpressedState();

		}
	};

	public OnClickListener btnVal10Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			etCount.setText("10");
			checkButtonClick = 10;
			callButtonpressedState();

		}
	};

	/**
	 * Spinner adapter for the serving units
	 */
	public class CustomAdapter extends ArrayAdapter<FoodWeight> {

		/**
		 * The adapter keeps the list it was built with, and each call to getCustomView reads its
		 * rows by index.
		 */
		private Context activity;
		private ArrayList<FoodWeight> data;

		public Resources res;
		LayoutInflater inflater;

		public CustomAdapter(Context context, int view,
				ArrayList<FoodWeight> foodWeight, Resources resources) {

			super(context, view, foodWeight);
			this.activity = context;
			this.data = foodWeight;

			this.res = resources;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getDropDownView(int position, View view, ViewGroup parent) {
			return getCustomView(position, view, parent);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			return getCustomView(position, view, parent);
		}

		String val;

		public View getCustomView(int position, View view, ViewGroup parent) {

			// A fresh row is inflated on every call; the recycled view passed in is not reused.
			View row = inflater.inflate(R.layout.spinner_item, parent, false);

			final TextView tv = (TextView) row
					.findViewById(R.id.text1);

			Locale local = Locale.getDefault();

			// For an Arabic default locale the label is right-aligned and built from Msre_DescAr,
			// otherwise it is left-aligned and built from Msre_Desc; for example, "cup" with
			// Gram_Weight "240" shows as "cup(240g)".
			if (local.getLanguage().equals("ar")) {
				tv.setGravity(Gravity.RIGHT);
				val = data.get(position).Msre_DescAr + "("
						+ data.get(position).Gram_Weight + "g)";
			} else {
				tv.setGravity(Gravity.LEFT);
				val = data.get(position).Msre_Desc + "("
						+ data.get(position).Gram_Weight + "g)";
			}

			System.out.println("Spinner=" + val);

			// Row 0 always shows the select-unit prompt instead of its own data and its text
			// view's id is set to -1; Log it refuses a row whose rowId is "0".
			if (position == 0) {

				tv.setText(getResources().getString(
						R.string.food_select_serving_unit_from_spinner));
				tv.setId(-1);

			} else {
				tv.setText(val);

			}
			return row;
		}
	}

	/**
	 * getList()
	 */

	private ArrayList<FoodWeight> getList() {

		// Returns SIH_Constants.nutManger.foodWeight itself, so the spinner and the unit lookups
		// work on the same list object.
		ArrayList<String> slice = new ArrayList<String>();

		ArrayList<FoodWeight> foodWei = new ArrayList<FoodWeight>();

		foodWei = SIH_Constants.nutManger.foodWeight;

		for (int i = 0; i < foodWei.size(); i++) {

			slice.add(foodWei.get(i).Msre_Desc);

		}
		return foodWei;

	}

	/**
	 * getfavList()
	 */

	private ArrayList<FoodWeight> getfavList() {

		// Sets position to the index whose rowId equals the favourite preset's servingUnit; if
		// several rows match, the last one wins. It reads foodGrpDataModel1, so it must run before
		// that field is cleared.
		ArrayList<String> foodWeit = new ArrayList<String>();

		ArrayList<FoodWeight> weight = SIH_Constants.nutManger.foodWeight;

		for (int i = 0; i < weight.size(); i++) {
			foodWeit.add(weight.get(i).Msre_Desc);
			if (SIH_Constants.foodGrpDataModel1.servingUnit != null) {
				if (weight.get(i).rowId
						.equals(SIH_Constants.foodGrpDataModel1.servingUnit)) {

					position = i;

					Log.v("position", "-->" + position + " Row Id=>"
							+ weight.get(i).rowId);
				}

			}

		}
		return weight;
	}

	/**
	 * Finds the spinner position of the given serving unit
	 */

	private ArrayList<FoodWeight> getSavingUnitList(String servingUnit) {

		// Same search as getfavList but for the given rowId; a null argument leaves position
		// unchanged.
		ArrayList<String> foodWeit = new ArrayList<String>();

		ArrayList<FoodWeight> weight = SIH_Constants.nutManger.foodWeight;

		for (int i = 0; i < weight.size(); i++) {
			foodWeit.add(weight.get(i).Msre_Desc);
			if (servingUnit != null) {
				if (weight.get(i).rowId.equals(servingUnit)) {

					position = i;

					Log.v("position", "-->" + position + " Row Id=>"
							+ weight.get(i).rowId);
				}

			}

		}
		return weight;
	}

	/**
	 * Spinner Calculation on selectedItems
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Recomputes calories with the newly selected row's Gram_Weight and the current
		// checkButtonClick; a count of 0 leaves the display as it is. The position parameter here
		// is the spinner's, not the field.
		FoodWeight foodWeight = adapter.getItem(position);
		Log.v("spinner item id", "Row id" + foodWeight.rowId);
		Log.v("spinner item id", "Amount" + foodWeight.Amount);
		Log.v("spinner item id", "Gram_Weight" + foodWeight.Gram_Weight);

		System.out.println("foodWeightVal.Gram_WeightservingUnit==>" + servingSize);
		System.out.println("foodWeightVal.==>" + foodWeightVal.Gram_Weight);
		System.out.println("SIH_Constants.Nutrition_Value==>" + SIH_Constants.Nutrition_Value);
		System.out.println("foodWeightVal.Gram_Weight!==" + foodWeight.Gram_Weight
				+ "servingUnit==>" + servingUnit);

		if (checkButtonClick != 0)
			if (foodWeight.Gram_Weight != null)
				if (SIH_Constants.Nutrition_Value != null) {

					Double count = SIHPlusFormula.CalculateFoodCalories(
							Double.parseDouble(SIH_Constants.Nutrition_Value),
							Double.parseDouble(foodWeight.Gram_Weight),
							checkButtonClick);
					df.format(count);
					System.out.println("Cal on spinner-->" + count);
					calories = String.valueOf(df.format(count));

					calories = changearacbic(calories);
					calories_amt.setText(calories+" "+getResources().getString(R.string.log_food_calories));

				}

	}



	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * calculate calories proir Seen in foodHistory
	 * 
	 * @param i serving count
	 */
	public  void calculateCalories(int i) {

		// Same calculation as in callButtonpressedState but with the count passed in, so a typed
		// value such as 12 is used even though no count button shows it.
		FoodWeight foodWeight = (FoodWeight) spinSlice.getSelectedItem();

		Double dGram_weight = Double.parseDouble(foodWeight.Gram_Weight);

		System.out.println(" gram_weight.==>" + dGram_weight);
		if (!foodWeight.rowId.equals("0"))
			if (i != 0)
				if (foodWeightVal.Gram_Weight != null)
					if (SIH_Constants.Nutrition_Value != null) {

						Double count = SIHPlusFormula.CalculateFoodCalories(
								Double.parseDouble(SIH_Constants.Nutrition_Value),
								dGram_weight, i);
						Log.v("Toatal Calulate on button click calories==>",
								"=" + calories);
						df.format(count);
						calories = String.valueOf(df.format(count));

						calories = changearacbic(calories);

						calories_amt.setText(calories+" "+getResources().getString(R.string.log_food_calories));
					}

	}

	/**
	 * Parses the value with an English number format
	 * 
	 * @param inputValue
	 * @return
	 */
	public String changearacbic(String inputValue) {
		// Parses the text with an English-locale number format and returns it as a double string;
		// for example "150" becomes "150.0", and text that fails to parse prints the error and
		// yields "0.0".
		DecimalFormat format = (DecimalFormat) NumberFormat
				.getInstance(Locale.ENGLISH);
		format.applyLocalizedPattern("#.#");
		double value = 0;
		try {
			value = format.parse(inputValue).doubleValue();
			System.out.println("dddddddd" + value);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return "" + value;
	}

	/**
	 * On Entering count then calories cal.
	 * 
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Keeps the 1 to 10 highlight in step with typed text. If update is set, the highlight is
	 * cleared once and the flag is reset. While a favourite preset (foodGrpDataModel1) is being
	 * applied, the highlight follows its servingSize; the preset is cleared once applied, so a
	 * count typed afterwards clears the highlight and recomputes calories from the typed number.
	 * Text that is not an integer makes Integer.parseInt throw.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Non-empty text is handled in three ways: after an update flag, while a preset is active,
		// or as a typed count.
		if (s.length() != 0) {

			if (update) {
				Log.e("true case", "true case");

				checkButtonClick = 0;
				callButtonpressedState();

				/**
				 * reset the update flag
				 */
				update = false;
			} else {
				Log.e("false case", "false case");

				if (SIH_Constants.foodGrpDataModel1 != null) {

					checkButtonClick = Integer
							.parseInt(SIH_Constants.foodGrpDataModel1.servingSize);
					Log.e("false case", "false case--1=>" + checkButtonClick);

					if (etCount.getText().toString().trim()
							.equals(SIH_Constants.foodGrpDataModel1.servingSize)) {

						callButtonpressedState();

					} else {
						checkButtonClick = 0;
						callButtonpressedState();
					}
				} else {
					/*
					 * Condition to check for 0 is check text length
					 */
					if (etCount.getText().length() > 0) {
						// The calories come from the typed number; zeroing checkButtonClick first
						// makes the following repaint clear the highlight and skip its own
						// recalculation, so the typed result stays on screen.
						checkButtonClick = 0;
						calculateCalories(Integer.parseInt(etCount.getText().toString().trim()));
						callButtonpressedState();
					}

				}

			}
		}
		/*
		 * Condition to check for 0 is check text length
		 */
		if (etCount.getText().length() == 0) {
			// Emptied text clears the highlight; because the count is 0, the calories shown keep
			// their last value.
			checkButtonClick = 0;
			callButtonpressedState();
		}

	}

	/**
	 * Rest call to post the food log values
	 */

	public void postFoodLogData() {

		// The task reads strCount, strFoodItem, strSelectDay and strServing from fields, so they
		// must be assigned before this call.
		new getFoodLogWSCall().execute();

	}

	/**
	 * The ProgressDialog is built when the task is created, so the task must be constructed while
	 * the fragment is attached to an activity. The SOAP call runs in the background, and the reply
	 * is parsed and FoodFragment shown on the main thread.
	 */
	public class getFoodLogWSCall extends AsyncTask<Void, Void, SoapObject> {

		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected SoapObject doInBackground(Void... params) {

			soResponse = FoodLog_WS.getFoodLogWSCall(strCount, strFoodItem,
					strSelectDay, strServing);
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			FoodLog_WS.ParseFoodLogResponse(result);

			FoodFragment foodFragment = new FoodFragment();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, foodFragment).commit();

		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * call for fetching NutritionFood Data for the selected food item
	 */

	public void postNutritionFoodData() {

		new getNutritionFoodWSCall().execute();

	}

	/**
	 * Fetches nutrition data for strFoodItem behind a progress dialog and hands the reply to
	 * FoodLog_WS.ParseNutritionFoodLogResponse; the screen stays where it is.
	 */
	public class getNutritionFoodWSCall extends
			AsyncTask<Void, Void, SoapObject> {

		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected SoapObject doInBackground(Void... params) {

			soResponse = FoodLog_WS.getNutritionFoodLogWSCall(strFoodItem);

			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			FoodLog_WS.ParseNutritionFoodLogResponse(result);

		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

	}

	public FoodFragmentValues getObjectForUpdate(FoodFragmentValues frgmObject) {

		// The stored object is what the update branch of PostDataToServer logs, and it is returned
		// unchanged.
		frgmObjet = frgmObject;
		return frgmObject;

	}

	/**
	 * Internal Call to Food Fragment
	 */
	private void callFoodfragment() {
		// Replaces the screen without a back-stack entry, so Back does not return to this log
		// screen.
		FoodFragment fragment = new FoodFragment();
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment).commit();
	}

	FoodLogDataBaseOperation fdLogDBObj; // food history database access

	FavouriteFoodDBOperation foodFavDbObj;

	/**
	 * Marks the shared SIH_Constants.foodGrpDataModel as deleted and stamps it through
	 * getDateTime. With Wi-Fi the record goes through getGraphDataWSCall, whose reply handler
	 * deletes the local row when dbState is "D"; without Wi-Fi the local row is deleted by
	 * activityId straight away and FoodFragment is shown.
	 */
	private void deleteFoodItem() {
		FoodFragmentValues foodval = SIH_Constants.foodGrpDataModel;
		foodval.dbState = SIH_Constants.DB_DELETED;
		String foodName = tvSubFood_desc.getText().toString();
		foodval.foodName = foodName;
		foodval.isFasting = false;
		foodval.membershipNumber = LoginUserData.getUserInstanceOfDetails().membershipnumber;
		foodval.servingSize = "2";
		foodval.activityId = foodval.activityId;
		foodval.servingUnit = "2";
		foodval.calories = foodval.calories;
		foodval.syncFlag = false;
		foodval.NDB_NO = "32";
		foodval.servingTime = "2";
		foodval.timestamp = getDateTime();
		foodval.responseCode = "0";
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			new getGraphDataWSCall(foodval).execute();

		} else {

			System.out.println("FoodData.activityId" + SIH_Constants.foodGrpDataModel.activityId);
			fdLogDBObj.open();
			fdLogDBObj.deleteFoodHistoryDataOffline(SIH_Constants.foodGrpDataModel.activityId);

			fdLogDBObj.close();
			callFoodfragment();

		}

	}

	/**
	 * SyncFood Log to server
	 */
	private class getGraphDataWSCall extends
			AsyncTask<Void, Void, SIHUserSessionObjectModel> {

		/**
		 * Sends one record built by the log or delete paths and updates the local database from
		 * the reply. The ProgressDialog is created with the task, so it must be constructed while
		 * attached.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		FoodFragmentValues foodFrag;

		SIHUserSessionObjectModel obj = null;

		public getGraphDataWSCall(FoodFragmentValues foodval) {
			this.foodFrag = foodval;
		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... params) {

			// manageFoodAddToHistory returns the raw reply text; null skips parsing, so the task
			// result is null and the connection-failed toast is shown.
			String rawResp = FoodLog_WS_DataSync
					.manageFoodAddToHistory(foodFrag);

			if (rawResp != null) {

				obj = parseResponseFromFoodHistory(rawResp);
			}
			return obj;
		}

		@Override
		protected void onPostExecute(SIHUserSessionObjectModel result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result != null) {

				// The parsed object is a shared session instance, so a code left from an earlier
				// reply is read here when this reply carries none. Integer.parseInt throws on a
				// non-numeric code.
				if (result.getFoodresponseCode() != null) {
					if (Integer.parseInt(result.getFoodresponseCode()) == 0) {

						Log.v("getFoodresponseCode()", "getFoodresponseCode()");
						Log.v("getFoodresponseCode()", "getFoodresponseCode()"
								+ fdLogDBObj);
						if (fdLogDBObj != null) {
							fdLogDBObj.open();
							Log.v("getFoodresponseCode()--1",
									"getFoodresponseCode()" + foodFrag.dbState);

							// Code 0 means the server accepted the record: a "D" record is deleted
							// from the local database, and any other record gets its insertion
							// flag updated.
							if (foodFrag.dbState.equals("D")) {

								Log.v("dddddd", "dddddd" + foodFrag.activityId);

								Log.e("deletion==>", "deletio==>"
										+ fdLogDBObj.deleteFoodEntry(foodFrag));

							} else {
								Log.v("aaaaaa", "aaaaaaaaa");
								if (fdLogDBObj != null) {
									fdLogDBObj
											.updateFoodInserstionFlag(foodFrag);
								}

							}
							fdLogDBObj.close();
						} else {

							Log.v("else executed", "else==========>");

						}

					} else {
						// Code 1 shows the server's message; any other code only logs. Every
						// non-null result ends on FoodFragment, while a null result keeps the user
						// on this screen.
						if (Integer.parseInt(result.getFoodresponseCode()) == 1) {

							toastMsg("Error Message: \n"
									+ result.getResponseMessage());
						}
						Log.v("<===No insertion flag update to food_hidtory local DB===>",
								"NO_FALG UPDATE");
					}
				}

				callFoodfragment();
			} else {
				Log.e("Time out exception", "Time out");
				toastMsg(getResources().getString(
						R.string.error_msg_connection_failed));
				return;
			}

		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * Fills the object from getSessionObjInstance() using the activityId, ResponseCode and
	 * ResponseMessage closing tags, matched without regard to case. Fields absent from this
	 * response are not reset here. Parse errors are printed, and null is returned.
	 */
	private SIHUserSessionObjectModel parseResponseFromFoodHistory(String rawResp) {

		// The fields are written into the getSessionObjInstance object, which is returned on
		// success.
		SIHUserSessionObjectModel objSession = SIHUserSessionObjectModel
				.getSessionObjInstance();

		XmlPullParserFactory factory = null;
		XmlPullParser parser = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();

			parser.setInput(new StringReader(rawResp)); // passing XML string

			// Advances past the start of the document so the loop begins at the first real event.
			parser.next();

			try {
				int eventType = parser.getEventType();
				// Holds the most recent TEXT event, so each END_TAG stores whatever text came last
				// before it.
				String txt = null; // Keep the text

				while (eventType != XmlPullParser.END_DOCUMENT) {

					String xmltag = null;
					// getName returns a tag name only for tag events, and it is only compared in
					// the START_TAG and END_TAG cases.
					xmltag = parser.getName();

					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (xmltag.equalsIgnoreCase("ManageFoodResponse")) {

						}
						break;

					case XmlPullParser.TEXT:
						txt = parser.getText();
						System.out.println("RegisterMemberResult==>" + txt);
						break;

					case XmlPullParser.END_TAG:

						if (xmltag.equalsIgnoreCase("ManageFoodResponse ")) {
							System.out.println("RegisterMemberResult1==>" + txt);

						}

						else if (xmltag.equalsIgnoreCase("activityId")) {
							System.out.println("activityID==>" + txt);

							objSession.setFoodactivityId(txt);
						} else if (xmltag.equalsIgnoreCase("ResponseCode")) {
							System.out.println("ResponseCode==>" + txt);
							objSession.setFoodresponseCode(txt);
						} else if (xmltag.equalsIgnoreCase("ResponseMessage")) {
							System.out.println("ResponseMessage==>" + txt);
							objSession.setResponseMessage(txt);
						}
						break;
					}
					eventType = parser.next();
				}
			} catch (XmlPullParserException e) {

				e.printStackTrace();
				return null;
			} catch (IOException e) {

				e.printStackTrace();
				return null;
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return objSession;
	}

	/**
	 * Reformats timeStampforFoodLog as yyyy-MM-dd'T'HH:mm:ss; if it cannot be parsed, for example
	 * when it starts with "null", the current date and time are used.
	 */
	private String getDateTime() {
		// get date from string
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",new Locale("en"));
		Date d = null;
		try {
			d = f.parse(timeStampforFoodLog);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (d == null) {
			d = new Date();
		}

		Log.v("getDateTime()--->", f.format(d) + "");
		return f.format(d);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the restore flag so a later FoodLog does not reuse stale saved inputs.
		SIH_Constants.foodLogPersit = false;

	}

	/**
	 * utitlity for Tost
	 * 
	 * @param msg
	 */

	public void toastMsg(String msg) {
		// Short toast on the host activity; every validation failure in Log it reports through
		// here.
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs a LIKE match on the selected date against food_history timestamps, ordered ascending
	 * with limit 1, so foodHistorySize becomes 0 or 1. It returns that earliest row's isFasting,
	 * or false when the day has no entries.
	 */
	public boolean isNormaldayChecks() {

		boolean isFasting = false;

		/**
		 * query for normal days timestamp like LIKE in sqlite.
		 * 
		 */
		String selectQuery = "select * from food_history where timestamp like '%"
				+ SIH_Constants.strSelectedDataFoodHistory
				+ "%' order by timestamp ASC limit 1";

		Log.v("selectQuery==>", "selectQuery==>" + selectQuery);

		ArrayList<FoodFragmentValues> fDetails;
		if (fdLogDBObj != null) {
			fdLogDBObj.open();
		}
		fDetails = fdLogDBObj.getFoodHistoryDetails(selectQuery);
		fdLogDBObj.close();

		if ((fDetails != null) && (fDetails.size() > 0)) {
			if (fDetails.size() > 0) {

				Log.e("isNormal==>", "isnormal dayas==>"
						+ fDetails.get(0).isFasting);

				isFasting = fDetails.get(0).isFasting;
			}
			foodHistorySize = fDetails.size();
			Log.e("food history size in if===>" + "", foodHistorySize + "");

		} else {
			foodHistorySize = fDetails.size();
			Log.e("food history size in else===>" + "", foodHistorySize + "");
		}
		if (fdLogDBObj != null) {
			fdLogDBObj.close();
		}
		return isFasting;
	}

	/**
	 * A confirmation that cannot be dismissed by tapping outside; Yes calls
	 * NotificationCall.NotifyUser and No only closes the dialog.
	 */
	public void PopAlertMenu() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(
				"You have not saved your Food log, are you sure you want to cancel?.")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								NotificationCall
										.NotifyUser(getActivity());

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

	/**
	 * Toggles the favourite flag
	 */

	public OnClickListener imgStarFavouriteLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The flag set here takes effect when logging, where the favourites table gets an
			// insert or a delete, and nutritionFact saves it for the restore.
			if (!isFavorite) {
				isFavIcon.setBackgroundResource(R.drawable.icon_fav);
				isFavorite = true;
			} else {
				isFavorite = false;
				isFavIcon.setBackgroundResource(R.drawable.icon_non_fav);
			}
		}
	};

	/**
	 * SIH share option
	 */

	public OnClickListener llySIHLis = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Facebook share option
	 */

	public OnClickListener llyFBLis = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Opens the nutrition facts when the web service is available
	 */

	public OnClickListener btnNutritionLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only when SIH_Constants.is_WS_Avaliable is true; it opens NutritionFact without
			// a back-stack entry and without saving the inputs to FoodLogSaveInstance.
			if (SIH_Constants.is_WS_Avaliable) {
				strCount = etCount.getText().toString();
				NutritionFact fact = new NutritionFact();
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, fact).commit();
			}
		}
	};

	/**
	 * Share dialog
	 */

	public OnClickListener imShareLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Builds a titled share dialog from customalert, wires its two share rows to llySIHLis
			// and llyFBLis, and lets the OK button dismiss it.
			final Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.customalert);
			dialog.setTitle("SIH Share");
			((LinearLayout) dialog.findViewById(R.id.sih_calert))
					.setOnClickListener(llySIHLis);
			((LinearLayout) dialog.findViewById(R.id.fb_calert))
					.setOnClickListener(llyFBLis);
			((Button) dialog.findViewById(R.id.ok_calert))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	};
}
