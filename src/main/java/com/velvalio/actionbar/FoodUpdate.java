/*
 * Runs a form for logging a new food entry or editing a saved one: serving count, serving unit,
 * meal time, fasting or normal day, and a favourite flag. onCreateView wires the views and, when
 * SIH_Constants.bEditClicked_FoodHistory is true, fills them from the shared
 * SIH_Constants.foodGrpDataModel and gives btnLogIt id 1 instead of 0, which later picks update
 * over insert. The quick-count buttons, the text watcher and the unit spinner all feed
 * checkButtonClick and the selected FoodWeight into one calorie calculation, whose text ends up in
 * the calories field. Log-it validates the input, compares it with the day's first stored entry,
 * then writes locally only or also posts through getGraphDataWSCall, whose reply flags or deletes
 * the local row before FoodFragment is shown again. Delete and the share dialog work on the same
 * shared model.
 */
package com.velvalio.actionbar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.zentezo.model.FoodFragmentValues;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LoginUserData;
import com.zentezo.model.NutritionManagementModel;
import com.zentezo.model.SIHUserSessionObjectModel;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.FavouriteFoodDBOperation;
import com.zentezo.sih.db.operation.FoodLogDataBaseOperation;
import com.zentezo.sih.twitter.TwitterPost;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.CustomDailog;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.webservices.FoodLog_WS;
import com.zentezo.webservices.FoodLog_WS_DataSync;
import com.elvidor.stepintohealth.MemoryActivity;
import com.elvidor.stepintohealth.R;

import java.io.IOException;
import java.io.StringReader;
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

import pl.mellara.widgetdemo.Utility;

public class FoodUpdate extends Fragment implements
		OnItemSelectedListener, TextWatcher {
	Button btnLogIt, btnCancel, brekfast, snaks, dinner, lunch, brunch,
			others, btnVal1, btnVal2, btnVal3, btnVal4, btnVal5, btnVal6,
			btnVal7, btnVal8, btnVal9, btnVal10, btnNutrition, isfasting1,
			isfasting2, isfasting3, isfasting4, isfasting5;
	/**
	 * Spinner item selected right after onCreateView attached the adapter, which is the hint row
	 * at position 0; the calorie paths test this object's Gram_Weight for null, while they compute
	 * with the item selected at the time of the call.
	 */
	NutritionManagementModel.FoodWeight foodWeightVal;
	RadioButton rbNormal, rbFasting, isNormal, isFasting;
	TextView calories_amt, tvFoodName, tvSubFood_desc, timestamp;
	RelativeLayout imNoti;
	ImageView imPlus, imEdit, imdelete, isFavIcon, imShare;
	/**
	 * Row count from isNormaldayChecks, 0 or 1 because its query asks for at most one row; Log-it
	 * clears it to 0 once a log has passed the day-kind test.
	 */
	int foodHistorySize;
	/**
	 * Picks the second branch of onTextChanged, which clears the highlight and sets this back to
	 * false.
	 */
	boolean update = false;
	Spinner spinSlice;
	String strSelectDay, sharedServingUnit;
	LinearLayout linFasting1, linFasting2, linNormal2, linNormal1;
	/**
	 * foodStatus holds the code set by the normal-day meal buttons (1 to 6), isFastingFood the
	 * code set by the fasting buttons (7, 5, 8, 9, 10), and checkButtonClick the quick count that
	 * is highlighted, 0 meaning none; callSevingTime and callisFastingSevingTime copy the first
	 * two into serviceTime.
	 */
	int foodStatus, checkButtonClick, isFastingFood;
	EditText etCount;
	FoodLog foodLoog;
	TextView tvTitle;
	String servingUnit;
	String strCount;
	String strFoodItem;
	/**
	 * Stored as the entry's servingTime text; 0 means no meal time has been picked and makes
	 * Log-it refuse the entry.
	 */
	int serviceTime;// serving time
	String strServing;
	/**
	 * Read only by getNutritionMagaerObj; every other use in this class goes through
	 * SIH_Constants.nutManger.
	 */
	static NutritionManagementModel nutManger;
	/**
	 * Formats calories with at least one integer digit and exactly two decimals, e.g. 12.5 becomes
	 * "12.50", before changearacbic parses the text again.
	 */
	DecimalFormat df = new DecimalFormat("####0.00");
	/**
	 * Last computed calorie text, saved into the entry on Log-it; in edit mode it starts as the
	 * stored value and keeps it until a recalculation runs.
	 */
	String calories;
	ArrayList<String> foodlogValues;
	ArrayList<String> list = new ArrayList<String>();
	ArrayAdapter<NutritionManagementModel.FoodWeight> adapter;
	/**
	 * Index of the spinner row whose rowId equals the saved serving unit, set by getList and
	 * passed to setSelection in edit mode; keeps its previous value, 0 at first, when no row
	 * matches.
	 */
	int position;
	int shareMonth;
	int shareDay;
	String servingSize;
	/**
	 * bFasting follows the radio buttons and is saved as the entry's fasting flag; isFavorite
	 * follows the star icon and decides whether saving inserts into or deletes from the favourite
	 * table.
	 */
	boolean bFasting, isFavorite;
	FoodFragmentValues frgmObjet;
	FoodLogDataBaseOperation fdLogDBObj;
	FavouriteFoodDBOperation foodFavDbObj;
	SoapObject soResponse;
	/**
	 * Month names at indexes 0 to 11, read with the parsed month number minus one in both share
	 * builders.
	 */
	private String[] mMonth = { "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November",
			"December" };
	CustomDailog dialogAlert;
	Dialog show;
	InternetConnectionDetecter conn;

	// ... Listener for nutrition fact button.............
	public OnClickListener btnNutritionLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (SIH_Constants.is_WS_Avaliable) {
				strCount = etCount.getText().toString();
				NutritionFact nutrition = new NutritionFact();
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, nutrition).commit();
			}
		}
	};

	/**
	 * Offers Facebook and Twitter sharing of the entry, but only when stepsRecoveryReceiver
	 * reports Wi-Fi. Both choices need SIH_Constants.nutManger and foodGrpDataModel to be
	 * non-null, because the message builders read nutrient rows from the first and time, serving
	 * and calories from the second; if either is null a toast appears and the dialog stays open.
	 */
	public OnClickListener imShareLis = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
				Toast.makeText(getActivity(),
						"Please Check Internet Connection", Toast.LENGTH_LONG)
						.show();
			} else {
				// The dialog uses the customalert layout with no title bar; its Facebook and
				// Twitter rows and its OK button get their handlers below before it is shown.
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.customalert);
				LinearLayout llyFB = (LinearLayout) dialog
						.findViewById(R.id.fb_calert);
				LinearLayout llySIH = (LinearLayout) dialog
						.findViewById(R.id.layoutTwitter);
				Button ok = (Button) dialog.findViewById(R.id.ok_calert);

				llyFB.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The built text travels to MemoryActivity as the "FacebookMsg" extra;
						// this screen only composes it.
						Intent shareIntent = new Intent(getActivity(),
								MemoryActivity.class);
						if (SIH_Constants.nutManger != null
								&& SIH_Constants.foodGrpDataModel != null) {
							String strFacebookMsg = getFaceBookShare(SIH_Constants.foodGrpDataModel);
							shareIntent.putExtra("FacebookMsg", strFacebookMsg);
							startActivity(shareIntent);
							dialog.dismiss();
						} else {
							toastMsg("There is some issue in share");
						}
					}
				});

				llySIH.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SIH_Constants.nutManger != null
								&& SIH_Constants.foodGrpDataModel != null) {
							String strTwitterMsg = getTwitterMsg(SIH_Constants.foodGrpDataModel);
							// Posts the built text through TwitterPost with null as the third
							// argument, then closes the dialog.
							new TwitterPost().Post(getActivity(),
									strTwitterMsg, null);
							dialog.dismiss();
						} else {
							toastMsg("There is some issue in share");
						}

					}
				});
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	};

	public OnClickListener llySIHLis = new OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	public OnClickListener llyFBLis = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Validates the entry, checks it against the day's earlier log, then saves it. Each refusal
	 * shows a toast, turns the button back on and returns, so a rejected input never leaves Log-it
	 * disabled.
	 */
	public OnClickListener btnLogItLis = new OnClickListener() {
		@Override
		public void onClick(View v) {

			if (!checkConnection()) {
				return;
			}

			btnLogIt.setEnabled(false);
			servingSize = etCount.getText().toString();

			// An empty field is caught here, before Integer.parseInt, which throws on an empty
			// string.
			if (servingSize.equals("") || servingSize == null) {
				toastMsg(getResources()
						.getString(R.string.select_serving_size));
				btnLogIt.setEnabled(true);
				return;
			}

			// Accepted counts run from 1 to 999: "0" is refused with select_serving_size and
			// "1000" with select_serving_size_unit.
			int serSize = Integer.parseInt(servingSize);

			if (serSize == 0) {
				toastMsg(getResources()
						.getString(R.string.select_serving_size));
				btnLogIt.setEnabled(true);
				return;

			} else if (serSize > 999) {
				toastMsg(getResources().getString(
						R.string.select_serving_size_unit));
				btnLogIt.setEnabled(true);
				return;
			}
			// The spinner's first row carries rowId "0" and is the hint row drawn by
			// CustomAdapter, so having it selected counts as no unit chosen.
			NutritionManagementModel.FoodWeight fWeight = (NutritionManagementModel.FoodWeight) spinSlice
					.getSelectedItem();
			if (fWeight != null) {
				if (fWeight.rowId.equals("0")) {
					toastMsg(getResources().getString(
							R.string.food_select_serving_unit_));
					spinSlice.setSelected(true);
					btnLogIt.setEnabled(true);
					return;
				}
			}

			// serviceTime stays 0 until a meal button, a fasting button or the edit-mode load sets
			// it.
			if (serviceTime == 0) {
				toastMsg(getResources().getString(R.string.select_serving_time));
				btnLogIt.setEnabled(true);
				return;
			}

			// isNormaldayChecks returns the fasting flag of the day's first stored entry and sets
			// foodHistorySize. The two blocks below keep each new log the same kind as that first
			// entry: when it was fasting, a normal-day log is refused; when it was normal, a
			// fasting log is refused. A log of the matching kind clears foodHistorySize and goes
			// on. With no entry yet for the day, foodHistorySize is 0 and both blocks only write
			// to the log.
			boolean isNormal = isNormaldayChecks();

			if (isNormal && foodHistorySize > 0) {
				if (!bFasting) {
					toastMsg("Can't update food for normal days");
					btnLogIt.setEnabled(true);
					return;
				} else {
					Log.v("logging for the day fasting ", "fasting");
					foodHistorySize = 0;
				}
			} else {
				Log.v("1st time logging for the day  ", "1-----condition");
			}

			if (!isNormal && foodHistorySize > 0) {
				if (bFasting) {
					toastMsg("Can't update food for fasting days");
					btnLogIt.setEnabled(true);
					return;
				} else {
					foodHistorySize = 0;
				}
			} else {
				Log.v("1st time logging for the day  ", "2-----condition");
			}

			// Same highlight colour as the selected quick-count and meal buttons.
			btnLogIt.setBackgroundColor(Color.parseColor("#75C270"));
			// This test is separate from checkConnection above. When checkConnection passes but
			// stepsRecoveryReceiver reports no Wi-Fi, the entry takes the offline path.
			if (!stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
				postToDBOffline();
			} else {
				PostDataToServer();
			}
			btnLogIt.setEnabled(true);
		}

		// Saves to the local database only, with syncFlag false. btnLogIt's id picks the mode: 0
		// builds a new FoodFragmentValues and inserts it, 1 edits the shared
		// SIH_Constants.foodGrpDataModel and updates its row and the favourite table. Both modes
		// end by switching to FoodFragment.
		private void postToDBOffline() {
			FoodFragmentValues val = null;
			if (btnLogIt.getId() == 0) {
				NutritionManagementModel.FoodWeight fWeight = (NutritionManagementModel.FoodWeight) spinSlice
						.getSelectedItem();
				servingUnit = fWeight.rowId;
				servingSize = etCount.getText().toString();
				System.out.println("servingUnit Log it==>" + servingUnit);
				System.out.println("servingSize Log it==>" + servingSize);
				System.out.println("servingTime Log it==>" + serviceTime);
				System.out.println("bFasting Log it 1==>" + bFasting);
				val = new FoodFragmentValues();
				// dbState DB_INSERTED marks a new row; update mode uses DB_UPDATED and delete
				// DB_DELETED.
				val.dbState = SIH_Constants.DB_INSERTED;
				val.foodName = tvSubFood_desc.getText().toString();
				val.isFasting = bFasting;
				System.out.println("bFasting Log it 2==>" + val.isFasting);
				val.membershipNumber = LoginUserData
						.getUserInstanceOfDetails().membershipnumber;
				val.servingSize = servingSize;
				// New entries get a random four-character alphanumeric activityId; update mode
				// keeps the stored one.
				val.activityId = AndroidUtility.randomAlphaNumeric(4);
				val.foodId = SIH_Constants.foodGrpDataModel.foodId;
				System.out
						.println("foodval.foodID"
								+ SIH_Constants.foodGrpDataModel.foodId);
				val.servingUnit = servingUnit;
				val.calories = calories;
				val.syncFlag = false;
				val.NDB_NO = SIH_Constants.foodGrpDataModel.foodId;
				System.out.println("foodval.NDB_NO"
						+ SIH_Constants.foodGrpDataModel.NDB_NO);
				val.servingTime = String.valueOf(serviceTime);
				// Insert mode stamps the current time from getDateTime; update mode keeps the
				// entry's original timestamp.
				val.timestamp = getDateTime();
				val.responseCode = "0";

				Log.v("foodval.activityId==>", "" + val.activityId);
				if (fdLogDBObj != null) {
					fdLogDBObj.open();
					// The second argument is false here and true in PostDataToServer, where the
					// row is posted afterwards.
					fdLogDBObj.insertFoodHistoryRecordsToLocalDB(val, false);
					fdLogDBObj.close();
				}

			} else if (btnLogIt.getId() == 1) {
				NutritionManagementModel.FoodWeight fWeight = (NutritionManagementModel.FoodWeight) spinSlice
						.getSelectedItem();
				servingUnit = fWeight.rowId;
				// val refers to the shared model itself, so the assignments below also change what
				// SIH_Constants.foodGrpDataModel holds for the share dialog and any screen reading
				// it later.
				val = SIH_Constants.foodGrpDataModel;
				System.out.println("servingUnit update it==>" + servingUnit);
				System.out.println("servingSize update it==>" + servingSize);
				System.out.println("servingTime update it==>" + serviceTime);
				System.out.println("bFasting update it==>" + bFasting);

				val.dbState = SIH_Constants.DB_UPDATED;
				val.foodName = tvSubFood_desc.getText().toString();
				val.isFasting = bFasting;
				val.membershipNumber = LoginUserData
						.getUserInstanceOfDetails().membershipnumber;
				// activityId, foodId and timestamp keep their stored values; NDB_NO is taken from
				// foodId.
				val.activityId = val.activityId;
				val.foodId = val.foodId;
				val.servingSize = servingSize;
				val.servingUnit = servingUnit;
				val.calories = calories;
				val.syncFlag = false;
				val.NDB_NO = val.foodId;
				val.servingTime = String.valueOf(serviceTime);
				val.timestamp = val.timestamp;
				val.responseCode = "0";
				// Stored as the text "true" or "false"; onCreateView reads it back with
				// equals("true").
				val.isFavoritefood = (isFavorite) ? "true" : "false";

				// A new FoodLogDataBaseOperation replaces the one made in onCreateView before the
				// update runs.
				fdLogDBObj = new FoodLogDataBaseOperation(getActivity());

				if (fdLogDBObj != null) {
					fdLogDBObj.open();
					fdLogDBObj.updateFoodEntry(val, val.calories);
					fdLogDBObj.close();
					// The favourite table follows isFavorite at save time: a delete when it is
					// false, an insert when it is true.
					if (!isFavorite) {
						if (foodFavDbObj != null) {
							foodFavDbObj.open();
						}

						foodFavDbObj.deleteFavouriteFoodData(val);

						if (foodFavDbObj != null) {
							foodFavDbObj.close();
						}
					}

					if (isFavorite) {
						if (foodFavDbObj != null) {
							foodFavDbObj.open();
						}
						foodFavDbObj.insertFavouriteFoodData(val);

						if (foodFavDbObj != null) {
							foodFavDbObj.close();
						}
					}

				}
			}
			callFoodfragment();
		}

		// Online save. Insert mode writes the entry locally first and posts it through
		// getGraphDataWSCall; update mode edits the shared model, posts it only if Wi-Fi is still
		// reported, and applies the favourite change locally at once. Any exception is printed and
		// swallowed, with no toast.
		private void PostDataToServer() {
			try {

				strCount = etCount.getText().toString();
				foodlogValues = new ArrayList<String>();
				if (btnLogIt.getId() == 0) {
					NutritionManagementModel.FoodWeight fWeight = (NutritionManagementModel.FoodWeight) spinSlice
							.getSelectedItem();
					servingUnit = fWeight.rowId;
					servingSize = etCount.getText().toString();
					System.out.println("servingUnit Log it==>" + servingUnit);
					System.out.println("servingSize Log it==>" + servingSize);
					System.out.println("servingTime Log it==>" + serviceTime);
					System.out.println("bFasting Log it==>" + bFasting);

					FoodFragmentValues foodval = new FoodFragmentValues();
					foodval.dbState = SIH_Constants.DB_INSERTED;
					foodval.foodName = tvSubFood_desc.getText().toString();
					foodval.isFasting = bFasting;
					foodval.membershipNumber = LoginUserData
							.getUserInstanceOfDetails().membershipnumber;
					foodval.servingSize = servingSize;
					foodval.activityId = AndroidUtility.randomAlphaNumeric(4);
					foodval.foodId = SIH_Constants.foodGrpDataModel.foodId;
					System.out.println("foodval.foodID"
							+ SIH_Constants.foodGrpDataModel.foodId);
					foodval.servingUnit = servingUnit;
					foodval.calories = calories;
					foodval.syncFlag = false;
					// Insert mode copies the favourite text from the shared model; the offline
					// insert does not set it.
					foodval.isFavoritefood = SIH_Constants.foodGrpDataModel.isFavoritefood;
					foodval.NDB_NO = SIH_Constants.foodGrpDataModel.foodId;
					System.out.println("foodval.NDB_NO"
							+ SIH_Constants.foodGrpDataModel.NDB_NO);
					foodval.servingTime = String.valueOf(serviceTime);
					foodval.timestamp = getDateTime();
					foodval.responseCode = "0";

					Log.v("foodval.activityId==>", "" + foodval.activityId);
					int recordSaved = 0;
					if (fdLogDBObj != null) {
						fdLogDBObj.open();
						recordSaved = fdLogDBObj
								.insertFoodHistoryRecordsToLocalDB(foodval,
										true);
						fdLogDBObj.close();
					}

					// A local insert that returned 0, or a null database object, means nothing is
					// posted.
					if (recordSaved != 0) {
						new getGraphDataWSCall(foodval).execute();
					}

				} else if (btnLogIt.getId() == 1) {
					NutritionManagementModel.FoodWeight fWeight = (NutritionManagementModel.FoodWeight) spinSlice
							.getSelectedItem();
					servingUnit = fWeight.rowId;
					System.out.println("servingUnit update it==>" + servingUnit);
					System.out.println("servingSize update it==>" + servingSize);
					System.out.println("servingTime update it==>" + serviceTime);
					System.out.println("bFasting update it==>" + bFasting);

					FoodFragmentValues foodval = SIH_Constants.foodGrpDataModel;
					foodval.dbState = SIH_Constants.DB_UPDATED;
					foodval.foodName = tvSubFood_desc.getText().toString();
					foodval.isFasting = bFasting;
					foodval.membershipNumber = LoginUserData
							.getUserInstanceOfDetails().membershipnumber;
					foodval.activityId = foodval.activityId;
					foodval.foodId = foodval.foodId;
					foodval.servingSize = servingSize;
					foodval.servingUnit = servingUnit;
					foodval.calories = calories;
					foodval.syncFlag = false;
					foodval.NDB_NO = foodval.foodId;
					foodval.servingTime = String.valueOf(serviceTime);
					foodval.timestamp = foodval.timestamp;
					foodval.responseCode = "0";
					foodval.isFavoritefood = (isFavorite) ? "true" : "false";
					fdLogDBObj = new FoodLogDataBaseOperation(getActivity());
					if (fdLogDBObj != null) {
						fdLogDBObj.open();
						// Wi-Fi is checked again here, apart from the test btnLogItLis used to
						// choose this path.
						if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
							new getGraphDataWSCall(foodval).execute();
						}

						// The favourite insert or delete runs even when the Wi-Fi check above
						// skipped the upload.
						if (isFavorite) {
							if (foodFavDbObj != null) {
								foodFavDbObj.open();
							}
							int insertFavouriteFoodData = foodFavDbObj.insertFavouriteFoodData(foodval);
							Log.v(""+foodval.isFavoritefood+"===>", "inserted=>" + insertFavouriteFoodData);
							if (foodFavDbObj != null) {
								foodFavDbObj.close();
							}
						}

						if (!isFavorite) {
							if (foodFavDbObj != null) {
								foodFavDbObj.open();
							}
							int deleteFavouriteFoodData = foodFavDbObj
									.deleteFavouriteFoodData(foodval);
							Log.v(""+foodval.isFavoritefood+"===>", "inserted=>" + deleteFavouriteFoodData);
							if (foodFavDbObj != null) {
								foodFavDbObj.close();
							}
						}

						fdLogDBObj.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Leaves the form by replacing the frame content with a new FoodFragment, without the back
	 * stack.
	 */
	public OnClickListener btnCancelLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			FoodFragment log = new FoodFragment();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, log).commit();
		}
	};
	/**
	 * Each quick-count button writes its number into etCount and only then sets checkButtonClick.
	 * setText runs onTextChanged right away, which may reset checkButtonClick to 0 and work out
	 * calories from the typed text; assigning checkButtonClick afterwards and calling
	 * callButtonpressedState again makes the tapped button the highlighted one and recomputes
	 * calories for it.
	 */
	public OnClickListener btnVal1Lis = new OnClickListener() {

		@Override
		public void onClick(View v) {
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

	// ... Listener for Favourite icon .............
	public OnClickListener imgStarFavouriteLis = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isFavorite == false) {
				isFavIcon.setBackgroundResource(R.drawable.icon_fav);
				isFavorite = true;
			} else {
				isFavorite = false;
				isFavIcon.setBackgroundResource(R.drawable.icon_non_fav);
			}

		}

	};

	/**
	 * Replaces the frame content with a new FoodFragment without the back stack; reached after
	 * each local save and after any non-null server reply.
	 */
	private void callFoodfragment() {
		FoodFragment foodFrg = new FoodFragment();
		FragmentManager framgnetMangr = getActivity()
				.getSupportFragmentManager();
		framgnetMangr.beginTransaction()
				.replace(R.id.frame_container, foodFrg).commit();
	}

	/**
	 * Shows a dialog with the custom layout and no title; no handlers are set on it here.
	 */
	private void callShareDaiLog() {
		Dialog dailog = new Dialog(getActivity());
		dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dailog.setContentView(R.layout.custom);
		dailog.show();

	}

	/**
	 * Uses InternetConnectionDetecter, a test separate from the Wi-Fi check that picks offline or
	 * online saving. On failure it shows the CustomDailog alert, keeps it in show, and returns
	 * false so the caller stops.
	 */
	private boolean checkConnection() {
		if (!conn.isNetworkAvailable(getActivity())) {
			dialogAlert = new CustomDailog(getActivity());
			show = dialogAlert.createDailog();
			show.show();
			return false;
		}
		System.out.println("Internet COnnected");
		return true;
	}

	// ... DeleteFoodItem call on menu item.............
	private void deleteFoodItem() {

		// Marks the shared model DB_DELETED and overwrites its fields other than activityId and
		// foodId with the fixed values below before sending. With Wi-Fi the delete is posted, and
		// the local row goes only when getGraphDataWSCall receives code 0 and sees dbState "D".
		// Without Wi-Fi the local row is deleted by activityId, the favourite row only if
		// isFavorite is set, and FoodFragment is shown.
		FoodFragmentValues val = SIH_Constants.foodGrpDataModel;
		val.dbState = SIH_Constants.DB_DELETED;
		val.foodName = tvSubFood_desc.getText().toString();
		val.isFasting = false;
		val.membershipNumber = LoginUserData.getUserInstanceOfDetails().membershipnumber;
		val.servingSize = "2";
		val.activityId = val.activityId;
		val.foodId = val.foodId;
		val.isFavoritefood = "true";
		val.servingUnit = "2";
		val.calories = "255.00";
		val.syncFlag = false;
		val.NDB_NO = "32";
		val.servingTime = "2";
		val.timestamp = getDateTime();
		val.responseCode = "0";

		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			new getGraphDataWSCall(val).execute();
		} else {
			System.out.println("FoodData.activityId"
					+ SIH_Constants.foodGrpDataModel.activityId);
			fdLogDBObj.open();
			fdLogDBObj
					.deleteFoodHistoryDataOffline(SIH_Constants.foodGrpDataModel.activityId);
			fdLogDBObj.close();

			if (isFavorite) {
				if (foodFavDbObj != null) {
					foodFavDbObj.open();
				}
				foodFavDbObj.deleteFavouriteFoodData(val);

				if (foodFavDbObj != null) {
					foodFavDbObj.close();
				}
			}
			callFoodfragment();
		}

	}

	/**
	 * Unlike btnNutritionLis, this transaction joins the back stack, so Back returns to this form.
	 */
	protected void nutritionFact() {
		NutritionFact nutritionfact = new NutritionFact();
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, nutritionfact).addToBackStack(null)
				.commit();
	}

	// ... Adapter for the serving unit spinner.............
	public class CustomAdapter extends ArrayAdapter<NutritionManagementModel.FoodWeight> {
		private Context activity;
		private ArrayList<NutritionManagementModel.FoodWeight> data;
		public Resources res;
		LayoutInflater inflater;
		String val;

		/**
		 * Keeps the list and resources and gets a LayoutInflater from the context; the same list
		 * goes to the superclass, so data.get(position) and getItem(position) read the same rows.
		 */
		public CustomAdapter(Context activity, int textViewResourceId,
				ArrayList<NutritionManagementModel.FoodWeight> objects, Resources resLocal) {
			super(activity, textViewResourceId, objects);

			/*********** Take passed values **********/
			this.activity = activity;
			data = objects;
			res = resLocal;

			/*********** Layout inflator to call external xml layout () **********/
			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		// This funtion called for each row ( Called data.size() times )
		public View getCustomView(int position, View convertView, ViewGroup parent) {

			/********** Inflate spinner_item layout for each row ************/
			View row = inflater.inflate(R.layout.spinner_item, parent, false);

			TextView label = (TextView) row.findViewById(R.id.text1);

			// The Arabic locale uses Msre_DescAr with right alignment, others Msre_Desc with left;
			// the gram weight follows in brackets, e.g. "cup" and "240" give "cup(240g)". Each
			// call inflates a new row and does not reuse convertView.
			String locale = Locale.getDefault().getLanguage();
			if (locale.equals("ar")) {
				label.setGravity(Gravity.RIGHT);

				val = data.get(position).Msre_DescAr+"("+ data.get(position).Gram_Weight+"g)";

			} else {
				label.setGravity(Gravity.LEFT);
				val = data.get(position).Msre_Desc+"("+ data.get(position).Gram_Weight+"g)";

			}

			System.out.println("Spinner="+val);
			// First row is the "select serving unit" hint
			if (position == 0) {
				label.setText(getResources().getString(R.string.food_select_serving_unit_from_spinner));
				label.setId(-1);
			} else {
				label.setText(val);
			}

			return row;
		}

		// This funtion called for each row ( Called data.size() times )
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// The dropdown rows and the closed spinner share getCustomView, so the hint text also
			// shows in the closed spinner while row 0 is selected.
			return getCustomView(position, convertView, parent);
		}

		// Returns the view for a specific item on the list
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Lets onOptionsItemSelected receive the activity's menu items.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	// ... Web service call to post the food log .............
	public class getFoodLogWSCall extends AsyncTask<Void, Void, SoapObject> {
		// Declare Dialog
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		/**
		 * Runs off the main thread and also stores the reply in the fragment's soResponse field.
		 * The ProgressDialog is built when the task object is created, so the task must be created
		 * while the fragment has an activity.
		 */
		@Override
		protected SoapObject doInBackground(Void... params) {
			soResponse = FoodLog_WS.getFoodLogWSCall(strCount, strFoodItem,
					strSelectDay, strServing);

			return soResponse;
		}

		@Override
		protected void onPreExecute() {
			// Set Message
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			// set cancellable on touch outside false
			dialog.setCanceledOnTouchOutside(false);
			// show dialog
			dialog.show();
		}

		@Override
		protected void onPostExecute(SoapObject soResponse) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Parses the reply through FoodLog_WS, then switches to FoodFragment whatever the
			// reply held.
			FoodLog_WS.ParseFoodLogResponse(soResponse);

			FoodFragment logfood = new FoodFragment();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, logfood).commit();
		}
	}

	public class getNutritionFoodWSCall extends
	AsyncTask<Void, Void, SoapObject> {
		// Declare Dialog
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected SoapObject doInBackground(Void... params) {
			// Fetches nutrition data for strFoodItem; onPostExecute passes the reply to FoodLog_WS
			// and stays on this screen.
			soResponse = FoodLog_WS.getNutritionFoodLogWSCall(strFoodItem);
			return soResponse;
		}

		@Override
		protected void onPreExecute() {
			// Set Message
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			// set cancellable on touch outside false
			dialog.setCanceledOnTouchOutside(false);
			// show dialog
			dialog.show();
		}

		@Override
		protected void onPostExecute(SoapObject soResponse) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			FoodLog_WS.ParseNutritionFoodLogResponse(soResponse);
		}
	}

	// ... Listener for Menu .............
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.plus_menu_log_activity:
			break;
		case R.id.share_menu_log_activity:
			callShareDaiLog();
			return true;
		case R.id.notification_menu_activity:
			// The menu item notifies at once; the action-bar notification view asks first through
			// PopAlertMenu.
			NotificationCall.NotifyUser(getActivity());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		// The plus item breaks out of the switch and so reaches deleteFoodItem below. The share,
		// notification and unknown items return before it.
		deleteFoodItem();
		return true;
	}

	// ... Listener for Update Screen.............
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds the form. SIH_Constants.foodGrpDataModel and SIH_Constants.nutManger must already
		// be set, since their fields are read without null checks, and the spinner adapter must be
		// attached before its selected item is read.
		View rootView = inflater.inflate(R.layout.log_food, container, false);
		SIH_Constants.ActionBarInstance.show();

		// Records the simple class name of the fragment currently in frame_container in
		// SIH_Constants.strFoodUpdateLog_ClassName.
		Fragment fragment = getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		if (fragment != null) {
			Log.e("fragment=", fragment.getClass().getSimpleName());
			SIH_Constants.strFoodUpdateLog_ClassName = fragment.getClass()
					.getSimpleName();
		}

		conn = new InternetConnectionDetecter(getActivity());
		getActivity().setTitle(getResources().getString(R.string.log_food_title));
		foodLoog = new FoodLog();
		foodFavDbObj = new FavouriteFoodDBOperation(getActivity());
		conn = new InternetConnectionDetecter(getActivity());

		fdLogDBObj = new FoodLogDataBaseOperation(getActivity());
		isFavIcon = (ImageView) rootView.findViewById(R.id.imgfavourite_food);
		linNormal1 = (LinearLayout) rootView.findViewById(R.id.linear_normal);
		linNormal2 = (LinearLayout) rootView.findViewById(R.id.linear_normal2);

		linFasting1 = (LinearLayout) rootView.findViewById(R.id.lin_is_fasting1);
		linFasting2 = (LinearLayout) rootView.findViewById(R.id.lin_is_fasting2);

		calories_amt = (TextView) rootView.findViewById(R.id.calories_id);

		System.out.println("nooo" + SIH_Constants.foodGrpDataModel.NDB_NO);

		spinSlice = (Spinner) rootView.findViewById(R.id.slice_id);
		etCount = (EditText) rootView.findViewById(R.id.count_foodlog);
		etCount.addTextChangedListener(this);
		tvFoodName = (TextView) rootView.findViewById(R.id.foodname_logfood);
		timestamp = (TextView) rootView.findViewById(R.id.timestamp);
		tvSubFood_desc = (TextView) rootView.findViewById(R.id.subFoodDesc);
		btnNutrition = (Button) rootView.findViewById(R.id.nutrition_foodlog);
		// Food name and short description come from SIH_Constants fields set elsewhere, not from
		// foodGrpDataModel.
		tvFoodName.setText(SIH_Constants.strSearchFoodName_temp);
		tvSubFood_desc.setText(SIH_Constants.strSearchFoodShrt_desc);
		btnLogIt = (Button) rootView.findViewById(R.id.logit_foodlog);
		brekfast = (Button) rootView.findViewById(R.id.break_foodlog);
		isFavIcon.setOnClickListener(imgStarFavouriteLis);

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

		// The five fasting buttons set codes 7, 5, 8, 9 and 10 in order; callisFastingSevingTime
		// highlights the matching button and copies the code into serviceTime.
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

		// Normal-day buttons set foodStatus: breakfast 1, brunch 2, lunch 3, snacks 4, dinner 5,
		// others 6, matching the tests in callSevingTime.
		brekfast.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				foodStatus = 1;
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

		brunch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				foodStatus = 2;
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

		btnCancel = (Button) rootView.findViewById(R.id.cancel_foodlog);
		btnCancel.setOnClickListener(btnCancelLis);

		// ... Listener for nutrition fact button .............
		btnNutrition.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens nutrition facts only when Wi-Fi is reported, first setting
				// SIH_Constants.strNutritionFact_fromfoodlogupdate to true.
				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
					SIH_Constants.strNutritionFact_fromfoodlogupdate = true;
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

		// ... call spinner adapter
		Resources res = getActivity().getResources();
		// getList runs before the adapter exists and also sets position and sharedServingUnit from
		// the saved serving unit.
		adapter = new CustomAdapter(getActivity(),
				R.layout.spinner_drop_down_style, getList(), res);
		spinSlice.setAdapter(adapter);
		spinSlice.setSelected(false);
		spinSlice.setOnItemSelectedListener(this);

		// Right after setAdapter the selection is row 0, the hint row, so servingUnit starts as
		// its rowId; edit mode replaces it with the stored unit.
		foodWeightVal = (NutritionManagementModel.FoodWeight) spinSlice.getSelectedItem();
		servingUnit = foodWeightVal.rowId;

		// Edit mode loads every field from the shared model. Its servingTime and servingSize must
		// parse as integers, since Integer.parseInt otherwise throws out of onCreateView.
		if (SIH_Constants.bEditClicked_FoodHistory == true) {

			FoodFragmentValues obj = SIH_Constants.foodGrpDataModel;
			try {
				// A timestamp that fails to format is only printed; the timestamp view keeps its
				// layout text.
				timestamp.setText(AndroidUtility
						.getCurrentDateUpdateLog(obj.timestamp));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			bFasting = obj.isFasting;
			servingSize = obj.servingSize;
			servingUnit = obj.servingUnit;
			calories = obj.calories;

			// Any isFavoritefood other than "true" shows the plain star and leaves isFavorite
			// false.
			if (obj.isFavoritefood.equals("true")) {
				isFavIcon.setBackgroundResource(R.drawable.icon_fav);
				isFavorite = true;
			} else {
				isFavIcon.setBackgroundResource(R.drawable.icon_non_fav);
				isFavorite = false;
			}

			String sTime = obj.servingTime;
			serviceTime = Integer.parseInt(sTime);
			Log.v("bFasting from DB=", bFasting + "");

			if (bFasting) {
				linFasting1.setVisibility(View.VISIBLE);
				linFasting2.setVisibility(View.VISIBLE);
				rbFasting.setChecked(bFasting);
				rbNormal.setChecked(false);

				Log.v("rbFasting=", "" + obj.isFasting);
				linNormal1.setVisibility(View.GONE);
				linNormal2.setVisibility(View.GONE);
				rbFasting.setChecked(true);
				rbFasting.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));
				rbNormal.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));

				// The stored servingTime drives the fasting or the normal highlight according to
				// bFasting, and each helper copies it back into serviceTime.
				isFastingFood = serviceTime;
				callisFastingSevingTime();
			} else {
				linNormal1.setVisibility(View.VISIBLE);
				linNormal2.setVisibility(View.VISIBLE);
				rbNormal.setChecked(true);
				rbFasting.setChecked(false);
				linFasting1.setVisibility(View.GONE);
				linFasting2.setVisibility(View.GONE);
				Log.v("rbNormal=", "" + obj.isFasting);
				rbNormal.setChecked(true);
				rbFasting.setChecked(false);
				rbFasting.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_none));
				rbNormal.setButtonDrawable(getResources().getDrawable(
						R.drawable.radio_active));

				foodStatus = serviceTime;
				callSevingTime();
			}
			calories_amt.setText(calories + " "
					+ getResources().getString(R.string.log_food_calories));
			// setText runs onTextChanged, which highlights from the shared model's servingSize;
			// checkButtonClick is then set again from servingSize, so a stored size from 1 to 10
			// lights its button and a larger one lights none.
			etCount.setText(servingSize);
			checkButtonClick = Integer.parseInt(servingSize);
			callButtonpressedState();
			// getList is called again to refresh position, which setSelection then uses to show
			// the stored unit.
			getList();
			int positionVal = position;
			spinSlice.setSelection(positionVal);
			etCount.setText(SIH_Constants.foodGrpDataModel.servingSize);
			Log.v("servingSize=", "" + SIH_Constants.foodGrpDataModel.servingSize);
			Log.v("servingUnit=", "" + SIH_Constants.foodGrpDataModel.servingUnit);
			Log.v("servingTime=", "" + SIH_Constants.foodGrpDataModel.servingTime);

			if (SIH_Constants.foodGrpDataModel.isFasting == true) {
				calories_amt.setText(calories + " "
						+ getResources().getString(R.string.log_food_calories));
			}

			// Changing log it label to update on UI.
			btnLogIt.setText(getResources().getString(R.string.update_btn));
			btnLogIt.setId(1); // id 1 denotes updating an existing entry.
		} else {
			// Id 0 makes Log-it insert a new entry.
			btnLogIt.setId(0);
		}

		// Switches to the normal-day meal buttons. If the loaded entry was a normal one, the last
		// meal choice is shown again and kept in serviceTime; otherwise foodStatus is cleared to
		// 0, so callSevingTime sets serviceTime to 0 and Log-it asks for a time.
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
				linFasting1.setVisibility(View.GONE);
				linFasting2.setVisibility(View.GONE);

				if (SIH_Constants.foodGrpDataModel.isFasting == false) {
					callSevingTime();
					serviceTime = foodStatus;
					Log.v("isNormal kumar", "YES");

				} else {
					foodStatus = 0;
					callSevingTime();
				}
			}
		});
		// Switches to the fasting buttons. If the loaded entry was a fasting one, the last fasting
		// choice is shown again and kept in serviceTime; otherwise isFastingFood is cleared to 0
		// and serviceTime becomes 0 until a fasting button is tapped.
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
				linNormal1.setVisibility(View.GONE);
				linNormal2.setVisibility(View.GONE);

				if (SIH_Constants.foodGrpDataModel.isFasting == true) {
					Log.v("isFasting kumar", "YES");
					callisFastingSevingTime();
					serviceTime = isFastingFood;
				} else {
					isFastingFood = 0;
					callisFastingSevingTime();
				}
			}
		});

		// ... Action Bar menu .............
		tvTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView()
				.findViewById(R.id.title_customactionbar);
		tvTitle.setText(getResources().getString(R.string.food_log_leble));

		// Edit mode shows delete, share and notification views in the custom action bar; new-entry
		// mode shows notification alone. Plus and edit are hidden in both modes.
		if (SIH_Constants.bEditClicked_FoodHistory == true) {
			imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.plus_customactionbar);
			imPlus.setVisibility(View.GONE);
			imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.edit_customactionbar);
			imEdit.setVisibility(View.GONE);

			imdelete = (ImageView) SIH_Constants.ActionBarInstance
					.getCustomView().findViewById(R.id.delete_customactionbar);
			imdelete.setVisibility(View.VISIBLE);

			imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.share_customactionbar);
			imShare.setVisibility(View.VISIBLE);
			imShare.setOnClickListener(imShareLis);
			imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
					.getCustomView().findViewById(R.id.noti_customactionbar);
			imNoti.setVisibility(View.VISIBLE);

		} else {
			imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.plus_customactionbar);
			imPlus.setVisibility(View.GONE);
			imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.edit_customactionbar);
			imEdit.setVisibility(View.GONE);

			imdelete = (ImageView) SIH_Constants.ActionBarInstance
					.getCustomView().findViewById(R.id.delete_customactionbar);
			imdelete.setVisibility(View.GONE);
			imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView()
					.findViewById(R.id.share_customactionbar);
			imShare.setVisibility(View.GONE);

			imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance
					.getCustomView().findViewById(R.id.noti_customactionbar);
			imNoti.setVisibility(View.VISIBLE);

		}

		// The notification view asks through PopAlertMenu before calling NotifyUser.
		imNoti.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PopAlertMenu();
			}
		});

		imdelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Delete needs a network connection and a confirmation; only Yes reaches
				// deleteFoodItem, No just closes the dialog.
				if (!checkConnection()) {
					return;
				}

				AlertDialog.Builder deletion = new AlertDialog.Builder(
						getActivity());
				deletion.setTitle((CharSequence) getResources().getString(R.string.confrimdelete_label));
				deletion.setMessage(getResources().getString(R.string.delete_logged_record));
				deletion.setPositiveButton(getResources().getString(R.string.yes_label),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								deleteFoodItem();

							}
						});
				deletion.setNegativeButton(getResources().getString(R.string.no_label),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});

				deletion.show();
			}
		});

		return rootView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// adapter.getItem reads the same list getList returned, so position indexes
		// SIH_Constants.nutManger.foodWeight.
		NutritionManagementModel.FoodWeight variable = adapter.getItem(position);
		Log.v("spinner item id", "Row id" + variable.rowId);
		Log.v("spinner item id", "Amount" + variable.Amount);
		Log.v("spinner item id", "Gram_Weight" + variable.Gram_Weight);

		System.out.println("foodWeightVal.Gram_WeightservingUnit==>"
				+ servingSize);
		System.out.println("foodWeightVal.==>" + foodWeightVal.Gram_Weight);
		System.out.println("SIH_Constants.Nutrition_Value==>" + SIH_Constants.Nutrition_Value);
		System.out.println("foodWeightVal.Gram_Weight!==" + variable.Gram_Weight
				+ "servingUnit==>" + servingUnit);

		// Calories are recomputed for a newly picked unit only while checkButtonClick is non-zero;
		// with a typed count that set it to 0, the shown calories stay until the text changes
		// again.
		if (checkButtonClick != 0 && variable.Gram_Weight != null
				&& SIH_Constants.Nutrition_Value != null) {
			Double dNutritionOnSpinevalue = Double.parseDouble(SIH_Constants.Nutrition_Value);
			Double dfoodWeightSpinVal = Double.parseDouble(variable.Gram_Weight);

			// SIHPlusFormula combines the nutrition value, the unit's gram weight and the count.
			// The result passes through df and changearacbic, e.g. 12.5 becomes "12.50" and then
			// "12.5".
			Double totalCal = SIHPlusFormula.CalculateFoodCalories(
					dNutritionOnSpinevalue, dfoodWeightSpinVal,
					checkButtonClick);
			df.format(totalCal);
			System.out.println("Cal on spinner-->" + totalCal);
			calories = String.valueOf(df.format(totalCal));
			calories = changearacbic(calories);
			calories_amt.setText(calories
					+ " "
					+ getResources().getString(R.string.log_food_calories));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Returns SIH_Constants.nutManger.foodWeight itself as the spinner list. While scanning it,
	 * the last row whose rowId equals the shared model's servingUnit sets position and
	 * sharedServingUnit; with no match, or a null saved unit, both keep their earlier values.
	 */
	private ArrayList<NutritionManagementModel.FoodWeight> getList() {

		ArrayList<NutritionManagementModel.FoodWeight> foodWeightArrayList = SIH_Constants.nutManger.foodWeight;

		ArrayList<String> myStringArray1 = new ArrayList<String>();
		for (int i = 0; i < foodWeightArrayList.size(); i++) {
			myStringArray1.add(foodWeightArrayList.get(i).Msre_Desc);
			// Remember the row matching the saved serving unit
			if (SIH_Constants.foodGrpDataModel.servingUnit!=null && foodWeightArrayList.get(i).rowId.equals(SIH_Constants.foodGrpDataModel.servingUnit)) {
				position = i;
				Log.v("position","-->"+ position+" Row Id=>"+foodWeightArrayList.get(i).rowId);
				sharedServingUnit = foodWeightArrayList.get(i).Msre_Desc;
			}
		}

		return foodWeightArrayList;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Non-empty text with a saved servingSize in the shared model: the highlighted button
		// follows that saved size while the field shows it; another typed size recomputes the
		// calories from the typed number.
		if (s.length() != 0) {
			if (update == false) {
				Log.e("false case", "false case");
				if (SIH_Constants.foodGrpDataModel.servingSize != null) {
					checkButtonClick = Integer.parseInt(SIH_Constants.foodGrpDataModel.servingSize);
					Log.e("false case", "false case--1=>" + checkButtonClick);
					if (etCount.getText().toString().trim()
							.equals(SIH_Constants.foodGrpDataModel.servingSize)) {
						callButtonpressedState();
					} else {
						checkButtonClick = 0;
						// E.g. saved "2" and typed "3": checkButtonClick becomes 0, calories are
						// worked out for 3, and no quick button stays highlighted.
						calculateCalories(Integer.parseInt(etCount.getText().toString().trim()));
						callButtonpressedState();
					}
				} else {
					if (s.length() > 0) {
						checkButtonClick = 0;
						int strCountVal = Integer.parseInt(etCount.getText()
								.toString().trim());
						calculateCalories(strCountVal);
						callButtonpressedState();
					}
				}
				// Returning here skips the empty-field check below, which only matters when s is
				// empty.
				return;
			} else {
				Log.e("true case", "true case");
				checkButtonClick = 0;
				callButtonpressedState();
				update = false;
			}

		}

		// An empty field clears the highlight, and callButtonpressedState then sets servingSize to
		// "0".
		if (etCount.getText().length() == 0) {
			checkButtonClick = 0;
			callButtonpressedState();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Highlights the quick button equal to checkButtonClick and greys the other nine, then sets
	 * servingSize to that number as text, so "0" when none is chosen. Calories are recomputed only
	 * for a real unit (rowId not "0") and a non-zero count; otherwise the shown calories stay as
	 * they were. Each of the ten passes of the loop applies the same settings.
	 */
	public void callButtonpressedState() {

		Log.v("checkButtonClick", "checkButtonClick==>" + checkButtonClick);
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

		System.out.println("SIH_Constants.Nutrition_Value==>"
				+ SIH_Constants.Nutrition_Value);

		NutritionManagementModel.FoodWeight variable = (NutritionManagementModel.FoodWeight) spinSlice
				.getSelectedItem();
		Double dfoodWeightSpinVal = Double.parseDouble(variable.Gram_Weight);
		System.out.println(" gram_weight.==>" + dfoodWeightSpinVal);

		if (!variable.rowId.equals("0") && checkButtonClick != 0
				&& foodWeightVal.Gram_Weight != null
				&& SIH_Constants.Nutrition_Value != null) {

			Double dNutritionOnSpinevalue = Double
					.parseDouble(SIH_Constants.Nutrition_Value);
			Double totalCal = 0.0;

			totalCal = SIHPlusFormula.CalculateFoodCalories(
					dNutritionOnSpinevalue, dfoodWeightSpinVal,
					checkButtonClick);

			Log.v("Toatal Calulate on button click calories==>", "=" + calories);
			df.format(totalCal);

			calories = String.valueOf(df.format(totalCal));
			calories = changearacbic(calories);
			calories_amt.setText(calories
					+ " "
					+ getResources().getString(R.string.log_food_calories));
		}

	}

	/**
	 * Same calculation as callButtonpressedState for a typed count val, without touching
	 * highlights or servingSize; it returns early for the hint row, a zero count or a missing
	 * nutrition value.
	 */
	public void calculateCalories(int val) {

		NutritionManagementModel.FoodWeight variable = (NutritionManagementModel.FoodWeight) spinSlice
				.getSelectedItem();
		Double dfoodWeightSpinVal = Double.parseDouble(variable.Gram_Weight);
		System.out.println(" gram_weight.==>" + dfoodWeightSpinVal);

		if (variable.rowId.equals("0") || val == 0
				|| foodWeightVal.Gram_Weight == null
				|| SIH_Constants.Nutrition_Value == null)
			return;

		Double dNutritionOnSpinevalue = Double
				.parseDouble(SIH_Constants.Nutrition_Value);
		Double totalCal = 0.0;

		totalCal = SIHPlusFormula.CalculateFoodCalories(
				dNutritionOnSpinevalue, dfoodWeightSpinVal, val);
		Log.v("Toatal Calulate on button click calories==>", "=" + calories);
		df.format(totalCal);

		calories = String.valueOf(df.format(totalCal));
		calories = changearacbic(calories);
		calories_amt.setText(calories
				+ " "
				+ getResources().getString(R.string.log_food_calories));

	}

	/**
	 * Highlights the normal-day meal button for foodStatus and copies foodStatus into serviceTime;
	 * with 0, all six are grey and serviceTime becomes 0, which Log-it refuses.
	 */
	protected void callSevingTime() {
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

			serviceTime = foodStatus;
		}
	}

	/**
	 * Highlights the fasting button whose code equals isFastingFood and copies the code into
	 * serviceTime; with 0, all five are grey and Log-it asks for a serving time.
	 */
	protected void callisFastingSevingTime() {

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

	// Returns whether the first food logged on the selected day was a fasting entry
	public boolean isNormaldayChecks() {
		// Matches rows whose timestamp contains SIH_Constants.strSelectedDataFoodHistory, oldest
		// first, and asks for at most one, so foodHistorySize ends as 0 or 1. An empty result
		// counts as a normal day.
		String selectQuery = "select * from food_history where timestamp like '%"
				+ SIH_Constants.strSelectedDataFoodHistory
				+ "%' order by timestamp ASC limit 1";
		Log.v("selectQuery==>", "selectQuery==>" + selectQuery);
		if (fdLogDBObj != null) {
			fdLogDBObj.open();
		}
		ArrayList historyList = fdLogDBObj.getFoodHistoryDetails(selectQuery);
		fdLogDBObj.close();
		boolean isFastingDay;
		if (historyList != null && historyList.size() > 0) {
			if (historyList.size() > 0) {
				Log.e("isNormal==>", "isnormal dayas==>"
						+ ((FoodFragmentValues) historyList.get(0)).isFasting);
				isFastingDay = ((FoodFragmentValues) historyList.get(0)).isFasting;
			} else {
				isFastingDay = false;
			}
			foodHistorySize = historyList.size();
			Log.e("food history size in if===>", "" + foodHistorySize);
		} else {
			foodHistorySize = historyList.size();
			Log.e("food history size in else===>", "" + foodHistorySize);
			isFastingDay = false;
		}
		if (fdLogDBObj != null) {
			fdLogDBObj.close();
		}
		return isFastingDay;
	}

	/**
	 * Asks for confirmation; Yes calls NotificationCall.NotifyUser, No only closes the dialog.
	 * setCancelable(false) keeps Back from dismissing it.
	 */
	public void PopAlertMenu() {
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				getActivity());
		builder.setMessage(
				"You have not saved your Food log, are you sure you want to cancel?.")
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

		builder.create().show();
	}

	/**
	 * Parses the formatted number again with an English-locale DecimalFormat and returns the
	 * double's text, which drops trailing zeros: "12.50" gives "12.5" and "7.00" gives "7.0". Text
	 * that does not parse is printed and yields "0.0".
	 */
	public String changearacbic(String arabicString) {
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
		format.applyLocalizedPattern("#.#");
		double result = 0;
		try {
			result = format.parse(arabicString).doubleValue();

			System.out.println("dddddddd" + result);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result + "";
	}

	/**
	 * Current local time as year-month-day, a literal T, then 24-hour time with seconds; the
	 * English locale keeps Western digits, which the share builders split on "T", ":" and "-".
	 */
	private String getDateTime() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("en"));
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Stores the given object in frgmObjet and hands it back unchanged.
	 */
	public FoodFragmentValues getObjectForUpdate(FoodFragmentValues foodObj) {
		frgmObjet = foodObj;
		return foodObj;

	}

	// ---------------Post data to WS help to post food values on WebService URl

	public void postFoodLogData() {
		// Starts getFoodLogWSCall with the current strCount, strFoodItem, strSelectDay and
		// strServing values.
		new getFoodLogWSCall().execute();
	}

	// ------------------------- Fetches nutrition facts for the food item -------------------

	public void postNutritionFoodData() {
		new getNutritionFoodWSCall().execute();
	}

	/**
	 * Writes the shared SIH_Constants.nutManger that getList and the share builders read.
	 */
	public void setNutritionManagerObject(NutritionManagementModel nutManger) {
		SIH_Constants.nutManger = nutManger;
	}

	/**
	 * Returns this class's static nutManger, a field separate from the SIH_Constants.nutManger
	 * that setNutritionManagerObject writes.
	 */
	public NutritionManagementModel getNutritionMagaerObj() {
		return nutManger;
	}

	public void toastMsg(String msg) {
		Toast toastMsg = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		toastMsg.show();
	}

	/**
	 * Sends one entry (insert, update or delete, per foodFrag.dbState) through FoodLog_WS_DataSync
	 * and applies the reply to the local database. It keeps the FoodFragmentValues it was given,
	 * which for updates and deletes is the shared model itself.
	 */
	private class getGraphDataWSCall extends
	AsyncTask<Void, Void, SIHUserSessionObjectModel> {

		SIHUserSessionObjectModel obj = null;
		private final ProgressDialog dialog = new ProgressDialog(getActivity());
		FoodFragmentValues foodFrag;

		public getGraphDataWSCall(FoodFragmentValues foodFrag) {
			this.foodFrag = foodFrag;
		}

		@Override
		protected SIHUserSessionObjectModel doInBackground(Void... params) {

			String strRes = FoodLog_WS_DataSync.manageFoodAddToHistory(foodFrag);

			// obj stays null when the service returns null or its reply does not parse, and
			// onPostExecute treats that as a connection failure.
			if (strRes != null) {
				obj = parseResponseFromFoodHistory(strRes);
			}

			return obj;
		}

		@Override
		protected void onPreExecute() {
			// Set Message
			dialog.setMessage(getResources().getString(
					R.string.progress_wait_msg));
			// set cancellable on touch outside false
			dialog.setCanceledOnTouchOutside(false);
			// show dialog
			dialog.show();
		}

		@Override
		protected void onPostExecute(SIHUserSessionObjectModel soResponse) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Response code 0: a "D" entry's local row is deleted and any other entry gets its
			// insertion flag updated. Code 1 shows the server's message. A reply with no code
			// skips both. Any non-null reply then switches to FoodFragment; a null reply shows the
			// connection error and stays here.
			if (soResponse != null) {

				if (soResponse.getFoodresponseCode() != null) {

					// The code is compared as an integer, so the text must be numeric.
					if (Integer.parseInt(soResponse.getFoodresponseCode()) == 0) {
						Log.v("getFoodresponseCode()", "getFoodresponseCode()");

						Log.v("getFoodresponseCode()", "getFoodresponseCode()"
								+ fdLogDBObj);

						if (fdLogDBObj != null) {

							fdLogDBObj.open();
							Log.v("getFoodresponseCode()--1",
									"getFoodresponseCode()" + foodFrag.dbState);

							if (foodFrag.dbState.equals("D")) {
								Log.v("dddddd", "dddddd" + foodFrag.activityId);
								int iResVal = fdLogDBObj
										.deleteFoodEntry(foodFrag);
								Log.e("deletion==>", "deletio==>"+ iResVal);
							} else {
								Log.v("aaaaaa", "aaaaaaaaa");

								if (fdLogDBObj != null)
									fdLogDBObj.updateFoodInserstionFlag(foodFrag);

							}
							fdLogDBObj.close();
						} else {
							Log.v("else executed", "else==========>");
						}

					} else {

						if (Integer.parseInt(soResponse.getFoodresponseCode()) == 1) {
							toastMsg("Error Message: \n"
									+ soResponse.getResponseMessage());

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

			}
		}
	}
	/**
	 * Walks the XML reply keeping the latest text node in RegisterMemberres; at the closing tag of
	 * activityId, ResponseCode or ResponseMessage that text is stored on the shared
	 * SIHUserSessionObjectModel instance, so <ResponseCode>0</ResponseCode> sets the code to "0".
	 * Any parser or I/O error returns null, which the caller reports as a connection failure.
	 */
	private SIHUserSessionObjectModel parseResponseFromFoodHistory(
			String result) {

		String RegisterMemberres = null;

		SIHUserSessionObjectModel val = SIHUserSessionObjectModel
				.getSessionObjInstance();
		// a code left by an earlier upload must not stand for this reply's
		val.setFoodresponseCode(null);

		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();

			parser.setInput(new StringReader(result));
			// The first next() moves past the start of the document before the event loop reads
			// events.
			parser.next();

			try {
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					// Text events have no name, so name is used only in the tag cases.
					String name = parser.getName();

					switch (eventType) {

					case XmlPullParser.START_TAG: {
						if (name.equalsIgnoreCase("ManageFoodResponse")) {
						}

					}
						break;

					case XmlPullParser.TEXT: {
						RegisterMemberres = parser.getText();
						System.out.println("RegisterMemberResult==>"
								+ RegisterMemberres);

					}

						break;

					case XmlPullParser.END_TAG: {
						if (name.equalsIgnoreCase("ManageFoodResponse ")) {

							System.out.println("RegisterMemberResult1==>"
									+ RegisterMemberres);

						}

						if (name.equalsIgnoreCase("activityId")) {

							System.out.println("activityID==>"
									+ RegisterMemberres);
							val.setFoodactivityId(RegisterMemberres);
						}

						if (name.equalsIgnoreCase("ResponseCode")) {

							System.out.println("ResponseCode==>"
									+ RegisterMemberres);
							val.setFoodresponseCode(RegisterMemberres);
						}
						if (name.equalsIgnoreCase("ResponseMessage")) {

							System.out.println("ResponseMessage==>"
									+ RegisterMemberres);
							val.setResponseMessage(RegisterMemberres);
						}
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
		return val;
	}

	/**
	 * Builds the Facebook text from the entry's timestamp, calories, serving size and name, the
	 * meal name from FoodFragment.foodZone keyed by servingTime, sharedServingUnit from getList,
	 * and nutrient amounts from SIH_Constants.nutManger. The timestamp must have getDateTime's
	 * shape: a time "08:05:30" gives hour 8 and minutes "05", and month "03" picks mMonth[2],
	 * "March".
	 */
	private String getFaceBookShare(FoodFragmentValues foodValueEntry) {

		String waterTime = foodValueEntry.timestamp;

		/////////////////////////////////////////////// TO get Time/////////////////////////////////////////////////////////////////////	
		String time=waterTime.substring(waterTime.indexOf("T")+1);
		String hour=time.substring(0,time.indexOf(":"));

		String mint=time.substring(time.indexOf(":")+1,time.lastIndexOf(":"));


		int intTime=Integer.parseInt(hour);
		Log.e("FoodUpdate", "waterTime"+waterTime);
		String strTime=intTime+":"+mint+" ";

		////////////////////////////////////////////// TO Date//////////////////////////////////////////////////////////////////////				  
		String Date=waterTime.substring(0,waterTime.indexOf("T"));
		String shareYear=Date.substring(0,Date.indexOf("-"));
		String shareMon=Date.substring(Date.indexOf("-")+1,Date.lastIndexOf("-"));
		String shareDay=Date.substring(Date.lastIndexOf("-")+1);
		shareMonth=Integer.parseInt(shareMon);

		String STORE_MONTH=mMonth[shareMonth-1];

		//////////////////////taking Value////////////////////////////////////////////////
		String calorieValue=foodValueEntry.calories;
		String servingValue=foodValueEntry.servingSize;
		String servingUnit=foodValueEntry.foodName;
		int intservingTim=Integer.parseInt(foodValueEntry.servingTime);
		// servingTime is parsed as an integer and used as the key into FoodFragment.foodZone.
		String strServing=FoodFragment.foodZone.get(intservingTim);

		/////////////////////////////////////////////////////////////////////////////////////
		String protien_amt = null;
		  String fat_amt=null;
		  String traanFat_amt=null;
		  ArrayList<NutritionManagementModel.NutrtionData> nutList = SIH_Constants.nutManger.nutrData;
	  // Scans nutrient rows in list order and stops at the first whose number is not "203", "204"
	  // or "205"; each match is multiplied by the integer serving size, e.g. size "2" and value
	  // "3.5" give "7.0". A number not reached before the stop leaves its amount null.
	  if (nutList != null && nutList.size() > 0) {
	   for (int i = 0; i < nutList.size(); i++) {
	    if (nutList.get(i).Nutrtion_No.equals("203")) {
	    	Log.e("Nutri Val-->","Protein->"+nutList.get(i).Nutrtion_Val);
	     String  protien=nutList.get(i).Nutrtion_Val;
	    double protMultiplied=Integer.parseInt(foodValueEntry.servingSize)*Double.parseDouble(protien);
	    protien_amt=String.valueOf(protMultiplied);
	    Log.e("Nutri Val 1-->","protien->"+protien_amt);
	    } else if (nutList.get(i).Nutrtion_No.equals("204")) {
	    	Log.e("Nutri Val-->","fat->"+nutList.get(i).Nutrtion_Val);
		     String  fat=nutList.get(i).Nutrtion_Val;
		    double protMultiplied=Integer.parseInt(foodValueEntry.servingSize)*Double.parseDouble(fat);
		    fat_amt=String.valueOf(protMultiplied);
		    Log.e("Nutri Val 1-->","fat->"+fat_amt);
	    } else if (nutList.get(i).Nutrtion_No.equals("205")) {
	    	Log.e("Nutri Val-->","carbohydred->"+nutList.get(i).Nutrtion_Val);
		     String  traanFat=nutList.get(i).Nutrtion_Val;
		    double protMultiplied=Integer.parseInt(foodValueEntry.servingSize)*Double.parseDouble(traanFat);
		    traanFat_amt=String.valueOf(protMultiplied);
		    Log.e("Nutri Val 1-->","carbohydred->"+traanFat_amt);
	    } else {
	    	break;
	    } 
	   }
	  }
		String facebookMsg = null;
		// The Arabic branch cuts protien_amt to one decimal with String.format, passes true to
		// Utility.getTime and orders the pieces differently; the other branch passes false and
		// adds food_facebook_string_8 and 9.
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")){
			String trimmedValue=String.format("%.1f", Double.parseDouble(protien_amt));
			String formated_Time = Utility.getTime(waterTime, true);
			facebookMsg = getResources().getString(R.string.food_facebook_string_1)+ " " +calorieValue 
					+" " +getResources().getString(R.string.food_facebook_string_2)+"  " +servingValue 
					+" " +sharedServingUnit+" " +getResources().getString(R.string.food_facebook_string_3)+ " " +servingUnit 
					+" " +getResources().getString(R.string.food_facebook_string_4)+" "+trimmedValue+" "+getResources().getString(R.string.food_facebook_string_5) +" "+fat_amt+" "+
					getResources().getString(R.string.food_facebook_string_6) +" "+traanFat_amt+" "
					+getResources().getString(R.string.food_facebook_string_7)+" " +strServing +" "+formated_Time+ " " + Utility.getDate(waterTime) + ".";


		}else{
			String formated_Time = Utility.getTime(waterTime,false);
			facebookMsg = getResources().getString(R.string.food_facebook_string_1)+ " " +calorieValue 
					+" " +getResources().getString(R.string.food_facebook_string_2)+" " +servingValue 
					+" " +getResources().getString(R.string.food_facebook_string_3)+ " " +sharedServingUnit 
					+" " +getResources().getString(R.string.food_facebook_string_4)+" "+servingUnit +" "+getResources().getString(R.string.food_facebook_string_5) +" "+fat_amt+" "+
					getResources().getString(R.string.food_facebook_string_6) +" "+protien_amt+" "
					+getResources().getString(R.string.food_facebook_string_7)+" " +traanFat_amt +" "+getResources().getString(R.string.food_facebook_string_8)+" "+strServing+" "+getResources().getString(R.string.food_facebook_string_9)+" "+formated_Time+ " " + Utility.getDate(waterTime) + ".";

		}
		Log.e("FoodUpadte", "Food update facebook msg is " + facebookMsg);
		return facebookMsg;



	}

	/**
	 * Builds the tweet from the same entry fields as getFaceBookShare, parsing the timestamp,
	 * month and servingTime the same way, and computes the nutrient amounts with the same loop.
	 */
	private String getTwitterMsg(FoodFragmentValues foodValueEntry) {

		String waterTime = foodValueEntry.timestamp;

		/////////////////////////////////////////////// TO get Time///////////////////////////////////////////////////////////////			  
		String time=waterTime.substring(waterTime.indexOf("T")+1);
		String hour=time.substring(0,time.indexOf(":"));

		String mint=time.substring(time.indexOf(":")+1,time.lastIndexOf(":"));


		int intTime=Integer.parseInt(hour);
		Log.e("FoodUpdate", "waterTime"+waterTime);
		String strTime=intTime+":"+mint+" ";

		////////////////////////////////////////////// TO Date//////////////////////////////////////////////////////////////////////				  
		String Date=waterTime.substring(0,waterTime.indexOf("T"));
		String shareYear=Date.substring(0,Date.indexOf("-"));
		String shareMon=Date.substring(Date.indexOf("-")+1,Date.lastIndexOf("-"));
		String shareDay=Date.substring(Date.lastIndexOf("-")+1);
		shareMonth=Integer.parseInt(shareMon);

		String STORE_MONTH=mMonth[shareMonth-1];

		//////////////////////taking Value////////////////////////////////////////////////
		String calorieValue=foodValueEntry.calories;
		String servingValue=foodValueEntry.servingSize;
		String servingUnit=foodValueEntry.foodName;
		String strfoodName=servingUnit;
		int intservingTim=Integer.parseInt(foodValueEntry.servingTime);
		// Shorten long food names for the tweet
		if(strfoodName!=null && strfoodName.toCharArray().length > 40 )
		{
			// Names longer than 40 characters are cut to 37 plus "...", so a 50-character name
			// becomes exactly 40.
			strfoodName = strfoodName.substring(0,37).toString()+"...";
		}


		String strServing=FoodFragment.foodZone.get(intservingTim);
		/////////////////////////////////////////////////////////////////////////////////////
		String protien_amt = null;
		  String fat_amt=null;
		  String traanFat_amt=null;
		  ArrayList<NutritionManagementModel.NutrtionData> nutList = SIH_Constants.nutManger.nutrData;
	  if (nutList != null && nutList.size() > 0) {
	   for (int i = 0; i < nutList.size(); i++) {
	    if (nutList.get(i).Nutrtion_No.equals("203")) {
	     String  protien=nutList.get(i).Nutrtion_Val;
	    double protMultiplied=Integer.parseInt(foodValueEntry.servingSize)*Double.parseDouble(protien);
	    protien_amt=String.valueOf(protMultiplied);
	    } else if (nutList.get(i).Nutrtion_No.equals("204")) {
		     String  fat=nutList.get(i).Nutrtion_Val;
		    double protMultiplied=Integer.parseInt(foodValueEntry.servingSize)*Double.parseDouble(fat);
		    fat_amt=String.valueOf(protMultiplied);
	    } else if (nutList.get(i).Nutrtion_No.equals("205")) {
		     String  traanFat=nutList.get(i).Nutrtion_Val;
		    double protMultiplied=Integer.parseInt(foodValueEntry.servingSize)*Double.parseDouble(traanFat);
		    traanFat_amt=String.valueOf(protMultiplied);
	    } else {
	    	break;
	    } 
	   }
	  }

		///////////////////////  TWITTER MESSAGE //////////////////////////////
		String tweeterMsg = null;

		// The Arabic branch uses the food_twitter strings; the other reuses the food_facebook
		// strings, with activity_facebook_string_3 before the meal name.
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")){
			String formated_Time = Utility.getTime(waterTime, true);
			tweeterMsg = getResources().getString(R.string.food_twitter_string_1) +" "+ sharedServingUnit+" " 
					+ servingValue  +" "+getResources().getString(R.string.food_twitter_string_2) +"  " + calorieValue +" "+ getResources().getString(R.string.food_twitter_string_3)
					+" " +strServing  +" "+formated_Time+" " +getResources().getString(R.string.food_twitter_string_4) +" " +strfoodName+" "+ 
					Utility.getDate(waterTime) +".";
		}else{
			String formated_Time = Utility.getTime(waterTime,false);
			tweeterMsg = getResources().getString(R.string.food_facebook_string_1) + " " + calorieValue 
					+ " " +getResources().getString(R.string.food_facebook_string_2)+ " " + servingValue 
					+ " " + getResources().getString(R.string.food_facebook_string_3)+" " + sharedServingUnit
					+ " " +getResources().getString(R.string.food_facebook_string_4) + " " + strfoodName+", "
					+getResources().getString(R.string.activity_facebook_string_3) +" "+strServing+" "+getResources().getString(R.string.food_facebook_string_9)+" "+formated_Time
					+ " "+Utility.getDate(waterTime) + ".";
		}

		Log.e("FoodUpadte", "Water update twitter msg is " + tweeterMsg);
		return tweeterMsg;

	}

}
