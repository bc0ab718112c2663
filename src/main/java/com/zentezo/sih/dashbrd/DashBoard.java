/*
 * Builds the dashboard from three sources: the locally stored member (name, height, weight,
 * gender), the newest targets in target_list, and the GetDashboardData reply, which is fetched in
 * the background when any network is present. onCreate registers this instance in
 * SIH_Constants.DashBorad_Instance and connects a Google API client. onCreateView shows the stored
 * values at once; getDashBoardValuesWSCall then merges the reply, saves the targets and redraws.
 * showDashBoardValues always ends in showSteps, and updatedStepss only stores the new total and
 * calls showSteps, so a step update redraws just the step figures.
 */
package com.zentezo.sih.dashbrd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.velvalio.actionbar.AddFriendstoWidget;
import com.velvalio.actionbar.EditDashboard;
import com.velvalio.actionbar.FoodFragment;
import com.velvalio.actionbar.NotificationCall;
import com.velvalio.actionbar.SIHUserActivity;
import com.velvalio.actionbar.SleepFragment;
import com.velvalio.actionbar.WaterFragment;
import com.velvalio.actionbar.WeightFragment;
import com.zentezo.model.DashboardValues;
import com.zentezo.model.InternetConnectionDetecter;
import com.zentezo.model.LoginUserData;
import com.zentezo.sih.db.constant.SIHPlusFormula;
import com.zentezo.sih.db.operation.DashBoardDatabaseOperation;
import com.zentezo.sih.db.operation.MemberInfoDataModel;
import com.zentezo.sih.db.operation.NotificationOperation;
import com.zentezo.sih.db.operation.stepsMinuteLogHistory;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.zentezo.sihplus.activities.StepGetterClass;
import com.elvidor.stepintohealth.R;

import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Dashboard, the first screen after login. Shows today's steps (local count, updated by the step
 * sources through updatedStepss) with the distance and calories derived from them, and the
 * figures of GetDashboardData: calories in, sleep, water, weight, health score and the chosen
 * friend's steps. Fills the shared values EditDashboard reads, and sends the figures to the
 * watch.
 */
public class DashBoard extends Fragment {

	private static final String TAG = "DashBoard";

	/**
	 * Created and connected in onCreate, disconnected in onDestroy. sendAccelerometerToWatch
	 * passes it to the Wearable data API.
	 */
	public GoogleApiClient mClient;

	private View rootView;
	private TextView tvUserName, tvSteps, tvStepsTarget, tvDistance, tvCalIn, tvCalOut, tvSleep,
			tvWater, tvWeight, tvHealthScore, tvFriendName, tvFriendSteps, tvNotiCount;
	private ProgressBar pbSteps;
	private LinearLayout llyFriend, llyActivity, llyFood, llyWater, llySleep, llyWeight;

	private LoginUserData accData;
	/**
	 * Merged figures of the latest successful reply, kept across fetches. Fields a reply leaves
	 * null keep their earlier values; the friend fields are the exception and are cleared on each
	 * merge.
	 */
	private DashboardValues dashValues = new DashboardValues();
	/**
	 * soDefaultResponse is set only when this instance fetched the default configuration, and
	 * onPostExecute parses it whenever it is non-null.
	 */
	private SoapObject soResponse, soDefaultResponse;
	private NotificationOperation dbNS;
	private DashBoardDatabaseOperation dbDataOps;

	/**
	 * Values last computed by showSteps and kept for sendAccelerometerToWatch; healthScore is set
	 * in showDashBoardValues instead.
	 */
	private int steps;
	private int targetSteps;
	private double distance;
	private double caloriesOut;
	private int healthScore;

	public DashBoard() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the step sources reach this screen through updatedStepss. onDestroy clears the
		// field only while it still points here, so a newer dashboard's registration survives.
		SIH_Constants.DashBorad_Instance = this;
		buildFitnessClient();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.dashboard_sih, container, false);

		MemberInfoDataModel dbOject = new MemberInfoDataModel(getActivity());
		dbOject.open();
		accData = dbOject.getAuthmemberData();
		dbOject.close();

		dbDataOps = new DashBoardDatabaseOperation(getActivity());

		tvUserName = (TextView) rootView.findViewById(R.id.username_dashboard);
		tvSteps = (TextView) rootView.findViewById(R.id.steps_dashboard);
		tvStepsTarget = (TextView) rootView.findViewById(R.id.steps_target_dashboard);
		pbSteps = (ProgressBar) rootView.findViewById(R.id.steps_progress_dashboard);
		tvDistance = (TextView) rootView.findViewById(R.id.distance_dashboard);
		tvCalIn = (TextView) rootView.findViewById(R.id.calories_in_dashboard);
		tvCalOut = (TextView) rootView.findViewById(R.id.calories_out_dashboard);
		tvSleep = (TextView) rootView.findViewById(R.id.sleep_dashboard);
		tvWater = (TextView) rootView.findViewById(R.id.water_dashboard);
		tvWeight = (TextView) rootView.findViewById(R.id.weight_dashboard);
		tvHealthScore = (TextView) rootView.findViewById(R.id.health_score_dashboard);
		tvFriendName = (TextView) rootView.findViewById(R.id.friend_name_dashboard);
		tvFriendSteps = (TextView) rootView.findViewById(R.id.friend_steps_dashboard);

		// Shows the local name first; showDashBoardValues replaces it once a reply brings a name.
		tvUserName.setText(accData.getDisplayname());

		// Tiles open the module screens; the friend panel opens the friend picker.
		llyActivity = (LinearLayout) rootView.findViewById(R.id.tile_activity_dashboard);
		llyActivity.setOnClickListener(tileListener);
		llyFood = (LinearLayout) rootView.findViewById(R.id.tile_food_dashboard);
		llyFood.setOnClickListener(tileListener);
		llyWater = (LinearLayout) rootView.findViewById(R.id.tile_water_dashboard);
		llyWater.setOnClickListener(tileListener);
		llySleep = (LinearLayout) rootView.findViewById(R.id.tile_sleep_dashboard);
		llySleep.setOnClickListener(tileListener);
		llyWeight = (LinearLayout) rootView.findViewById(R.id.tile_weight_dashboard);
		llyWeight.setOnClickListener(tileListener);
		llyFriend = (LinearLayout) rootView.findViewById(R.id.friend_dashboard);
		llyFriend.setOnClickListener(tileListener);

		// The action bar custom view is shared across screens, so each control is set here.
		TextView tvTitle = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.title_customactionbar);
		tvTitle.setText(R.string.dashboard_title);
		ImageView imMenu = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.menuicon_customactionbar);
		imMenu.setVisibility(View.VISIBLE);
		ImageView imShare = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.share_customactionbar);
		imShare.setVisibility(View.GONE);
		ImageView imDelete = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.delete_customactionbar);
		imDelete.setVisibility(View.GONE);
		ImageView imPlus = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.plus_customactionbar);
		imPlus.setVisibility(View.GONE);
		ImageView imEdit = (ImageView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.edit_customactionbar);
		imEdit.setImageDrawable(getResources().getDrawable(R.drawable.icon_actionbar_edit));
		imEdit.setVisibility(View.VISIBLE);
		imEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openFragment(new EditDashboard());
			}
		});
		RelativeLayout imNoti = (RelativeLayout) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.noti_customactionbar);
		imNoti.setVisibility(View.VISIBLE);
		imNoti.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				NotificationCall.NotifyUser(getActivity());
			}
		});
		tvNotiCount = (TextView) SIH_Constants.ActionBarInstance.getCustomView().findViewById(R.id.notification_count_actionbar);
		dbNS = new NotificationOperation(getActivity());
		dbNS.open();
		// The query groups unread rows by message and stops at 5 groups, so a repeated message
		// counts once on the badge.
		int iNotificationNewCount = dbNS.getNotificationCount("SELECT * FROM notifications where notificationClicked = '0' group by notificationMessage order by notificationDate limit 5");
		dbNS.close();
		tvNotiCount.setText("" + iNotificationNewCount);

		// The dashboard friend is kept in prefs "id" by AddFriendstoWidget; "0" is no friend.
		if (SIH_Constants.strFriendsProfileData_For_Dashboard == null) {
			SharedPreferences settings = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE);
			SIH_Constants.strFriendsProfileData_For_Dashboard = settings.getString("id", "0");
		}

		// The targets last kept in target_list (fetched or edited offline) until a fetch brings today's.
		dbDataOps.open();
		// The query yields at most one row, the one with the newest date. The loop then copies the
		// step, sleep and water targets from the shared list, and if that list holds several
		// entries the last one wins.
		dbDataOps.getDataDashBoardTable("SELECT * FROM target_list order by date desc limit 1");
		dbDataOps.close();
		for (DashboardValues v : SIH_Constants.arrDashBoardDataTarget_Instanc) {
			dashValues.targetSteps = v.targetSteps;
			dashValues.targetSleep = v.targetSleep;
			dashValues.targetwaterIntake = v.targetwaterIntake;
		}

		// Stored figures are shown before any fetch, so the screen is filled even when offline.
		showDashBoardValues();

		InternetConnectionDetecter conn = new InternetConnectionDetecter(getActivity());
		if (conn.isNetworkAvailable(getActivity())) {
			// Any network starts the fetch, not only Wi-Fi.
			new getDashBoardValuesWSCall().execute();
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (SIH_Constants.DashBorad_Instance == this) {
			SIH_Constants.DashBorad_Instance = null;
		}
		if (mClient != null) {
			mClient.disconnect();
		}
	}

	private OnClickListener tileListener = new OnClickListener() {
		public void onClick(View v) {
			// Identity comparison with the tile fields picks the screen; a view that is none of
			// them does nothing.
			if (v == llyActivity) {
				openFragment(new SIHUserActivity());
			} else if (v == llyFood) {
				openFragment(new FoodFragment());
			} else if (v == llyWater) {
				openFragment(new WaterFragment());
			} else if (v == llySleep) {
				openFragment(new SleepFragment());
			} else if (v == llyWeight) {
				openFragment(new WeightFragment());
			} else if (v == llyFriend) {
				openFragment(new AddFriendstoWidget());
			}
		}
	};

	private void openFragment(Fragment fragment) {
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment)
				.addToBackStack(null).commit();
	}

	/**
	 * Google Fit reads the day's total through this client (StepGetterClass) and the watch gets
	 * its data items through it.
	 */
	private void buildFitnessClient() {
		// The client combines the Wearable API with the Fitness history API and its activity-read
		// scope. Connection failures and suspensions are only logged, and showSteps does not
		// depend on the client.
		mClient = new GoogleApiClient.Builder(getActivity())
				.addApi(Wearable.API)
				.addApi(Fitness.HISTORY_API)
				.addScope(Fitness.SCOPE_ACTIVITY_READ)
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

					@Override
					public void onConnected(Bundle bundle) {
						Log.d(TAG, "GoogleApiClient connected");
						SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE);
						if (sharedPreferences.getBoolean("GFIT_ON", false)) {
							// Only constructed, never kept; it is created only when the GFIT_ON
							// preference is true.
							new StepGetterClass(getActivity());
						}
					}

					@Override
					public void onConnectionSuspended(int cause) {
						Log.d(TAG, "GoogleApiClient connection suspended " + cause);
					}
				})
				.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

					@Override
					public void onConnectionFailed(ConnectionResult result) {
						Log.d(TAG, "GoogleApiClient connection failed " + result.toString());
					}
				}).build();
		mClient.connect();
	}

	/**
	 * Called by the step sources with today's new total.
	 */
	public void updatedStepss(int steps) {
		Log.d(TAG, "updatedStepss " + steps);
		// Stored in the shared field before the redraw. showSteps then keeps the larger of this
		// value and the stored day count, so a total below the table's count doesn't lower the
		// display.
		SIH_Constants.DashBorad_steps = steps;
		showSteps();
	}

	/**
	 * Puts the day's figures at "/count" with the keys the watch screen reads.
	 */
	public void sendAccelerometerToWatch() {
		// Sends the values last computed by showSteps and showDashBoardValues. Called before those
		// have run, it sends zeros and a target of 0.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SIH", Context.MODE_PRIVATE);
		PutDataMapRequest putDataMapReq = PutDataMapRequest.create("/count");
		putDataMapReq.getDataMap().putInt("stepcount", SIH_Constants.DashBorad_steps);
		putDataMapReq.getDataMap().putDouble("calories", caloriesOut);
		putDataMapReq.getDataMap().putInt("dailytarget", targetSteps);
		putDataMapReq.getDataMap().putDouble("dtravelled", distance);
		putDataMapReq.getDataMap().putInt("healthscore", healthScore);
		// The device's language code, such as en.
		putDataMapReq.getDataMap().putString("lang", Locale.getDefault().getLanguage());
		putDataMapReq.getDataMap().putBoolean("gfit_on", sharedPreferences.getBoolean("GFIT_ON", false));
		Wearable.DataApi.putDataItem(mClient, putDataMapReq.asPutDataRequest());
		Log.d("MIKE LOG", "sent to watch " + SIH_Constants.DashBorad_steps + " steps");
	}

	/**
	 * Fetches the default configuration once per process, then today's dashboard figures for the
	 * member and the chosen friend.
	 */
	public class getDashBoardValuesWSCall extends AsyncTask<Void, Void, SoapObject> {

		@Override
		protected SoapObject doInBackground(Void... arg0) {
			// An empty shared list means the defaults haven't been parsed yet in this process;
			// once it is filled, later fetches skip that request.
			if (SIH_Constants.arrDefaultDashBoardData_Instanc.size() == 0) {
				soDefaultResponse = DashBoardWS_Call.getDefaultDashBoardValues(
						SIH_Constants.getCurrentDate(), SIH_Constants.strMemberShipNumber);
			}
			soResponse = DashBoardWS_Call.getDashBoardValues(
					SIH_Constants.getCurrentDate(),
					SIH_Constants.strMemberShipNumber,
					SIH_Constants.strFriendsProfileData_For_Dashboard);
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject soResponse1) {
			if (soDefaultResponse != null) {
				// Cleared just before parsing, so entries of an earlier reply are never mixed with
				// the new ones; the same holds for arrDashBoardData_Instanc below.
				SIH_Constants.arrDefaultDashBoardData_Instanc.clear();
				DashBoardWS_Call.ParseDefaultDashBoardValuesResponse(soDefaultResponse);
			}
			if (soResponse1 != null) {
				SIH_Constants.arrDashBoardData_Instanc.clear();
				String strFail = DashBoardWS_Call.ParseDashBoardValuesResponse(soResponse1);
				Log.d(TAG, "GetDashboardData failure text " + strFail);
				// A null failure text means success. Only then are the values merged and the
				// targets saved, so a failed reply leaves the previous figures on screen.
				if (strFail == null) {
					mergeDashBoardValues();
					saveTargets();
				}
			}
			// The task can finish after the fragment is detached, and getResources would then
			// throw. Parsing and saving above happen either way, and only the redraw is skipped.
			if (isAdded()) {
				showDashBoardValues();
			}
		}
	}

	/**
	 * Each entry of the parsed list carries part of the reply; the last non-null value of each
	 * field wins.
	 */
	private void mergeDashBoardValues() {
		// Friend fields start empty, so a reply that carries no friend shows the add-friend prompt
		// rather than the last friend.
		dashValues.FriendName = null;
		dashValues.FriendSteps = null;
		dashValues.FriendPic = null;
		dashValues.FriendTargetSteps = null;
		dashValues.FriendsLastSyncDate = null;
		// If one entry has HealthScore 72 and a later one has HealthScore null and weight 80, the
		// result holds 72 and 80.
		for (DashboardValues v : SIH_Constants.arrDashBoardData_Instanc) {
			if (v.name != null) dashValues.name = v.name;
			if (v.dailytargetsteps != null) dashValues.dailytargetsteps = v.dailytargetsteps;
			if (v.targetSteps != null) dashValues.targetSteps = v.targetSteps;
			if (v.distanceActual != null) dashValues.distanceActual = v.distanceActual;
			if (v.distanceTarget != null) dashValues.distanceTarget = v.distanceTarget;
			if (v.totalCaloriesBurned != null) dashValues.totalCaloriesBurned = v.totalCaloriesBurned;
			if (v.targetCalories != null) dashValues.targetCalories = v.targetCalories;
			if (v.caloriesConsumed != null) dashValues.caloriesConsumed = v.caloriesConsumed;
			if (v.targetFood != null) dashValues.targetFood = v.targetFood;
			if (v.sleepTime != null) dashValues.sleepTime = v.sleepTime;
			if (v.targetSleep != null) dashValues.targetSleep = v.targetSleep;
			if (v.waterIntake != null) dashValues.waterIntake = v.waterIntake;
			if (v.targetwaterIntake != null) dashValues.targetwaterIntake = v.targetwaterIntake;
			if (v.weight != null) dashValues.weight = v.weight;
			if (v.targetWeight != null) dashValues.targetWeight = v.targetWeight;
			if (v.WeightKGToGo != null) dashValues.WeightKGToGo = v.WeightKGToGo;
			if (v.WeightProgress != null) dashValues.WeightProgress = v.WeightProgress;
			if (v.HealthScore != null) dashValues.HealthScore = v.HealthScore;
			if (v.totalsteps != null) dashValues.totalsteps = v.totalsteps;
			if (v.photo != null) dashValues.photo = v.photo;
			if (v.lastSyncDate != null) dashValues.lastSyncDate = v.lastSyncDate;
			if (v.FriendName != null) dashValues.FriendName = v.FriendName;
			if (v.FriendSteps != null) dashValues.FriendSteps = v.FriendSteps;
			if (v.FriendPic != null) dashValues.FriendPic = v.FriendPic;
			if (v.FriendTargetSteps != null) dashValues.FriendTargetSteps = v.FriendTargetSteps;
			if (v.FriendsLastSyncDate != null) dashValues.FriendsLastSyncDate = v.FriendsLastSyncDate;
		}
	}

	/**
	 * Keeps today's targets in target_list, where EditDashboard and the log screens read them.
	 */
	private void saveTargets() {
		// Dated today, so the newest-date query in onCreateView picks this row next time.
		// idealSleep copies targetSleep.
		dashValues.date = SIH_Constants.getCurrentDate();
		dashValues.idealSleep = dashValues.targetSleep;
		dbDataOps.open();
		dbDataOps.insertDashboardTargetData(dashValues);
		dbDataOps.updateDashboardTargetData(dashValues);
		dbDataOps.close();
	}

	private void showDashBoardValues() {
		// A missing value counts as 0. caloriesConsumed of 1850.7 shows 1850 because the cast
		// truncates.
		double caloriesIn = parseValue(dashValues.caloriesConsumed);

		tvCalIn.setText((int) caloriesIn + " " + getResources().getString(R.string.dashboard_calories_consumed));
		tvSleep.setText(valueText(dashValues.sleepTime) + " " + getResources().getString(R.string.dashboard_hours_slept));
		tvWater.setText(valueText(dashValues.waterIntake) + " " + getResources().getString(R.string.dashboard_liters));
		tvWeight.setText(valueText(dashValues.WeightKGToGo) + " " + getResources().getString(R.string.dashboard_kg_to_go));
		healthScore = (int) parseValue(dashValues.HealthScore);
		tvHealthScore.setText(getResources().getString(R.string.dashboard_health_score) + " " + healthScore);
		if (dashValues.name != null) {
			tvUserName.setText(dashValues.name);
		}

		if (dashValues.FriendName != null) {
			tvFriendName.setText(dashValues.FriendName);
			tvFriendSteps.setText((int) parseValue(dashValues.FriendSteps) + " " + getResources().getString(R.string.steps_str));
		} else {
			tvFriendName.setText(R.string.add_friends_widget_title);
			tvFriendSteps.setText("");
		}

		// caloriesIn is stored as a double's text, such as 1850.7 or 0.0, not as the truncated
		// number on screen.
		SIH_Constants.arrDashboardValuesReached.caloriesConsumed = "" + caloriesIn;
		SIH_Constants.arrDashboardValuesReached.sleephours = valueText(dashValues.sleepTime);
		SIH_Constants.arrDashboardValuesReached.waterIntake = valueText(dashValues.waterIntake);
		SIH_Constants.arrDashboardValuesReached.weight = valueText(dashValues.WeightKGToGo);

		// Each percent is 0 when its target is missing or 0, and it can go past 100: 2500 eaten
		// against a 2000 target gives 125.
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valCalCon = percent(caloriesIn, parseValue(dashValues.targetFood));
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valSleep = percent(parseValue(dashValues.sleepTime), parseValue(dashValues.targetSleep));
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valWater = percent(parseValue(dashValues.waterIntake), parseValue(dashValues.targetwaterIntake));
		// WeightProgress is used as a percent already and is only truncated.
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valWeight = (int) parseValue(dashValues.WeightProgress);
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valFriendsStepsHoloProgress = percent(parseValue(dashValues.FriendSteps), parseValue(dashValues.FriendTargetSteps));
		SIH_Constants.arrEditProgressDashBoardData_Instanc.healthScore = healthScore;

		showSteps();
	}

	/**
	 * Steps and what derives from them: distance from the member's height and gender, step
	 * calories from weight and distance. The server's figures are shown when they are larger
	 * (activities logged, steps of other days' syncs).
	 */
	private void showSteps() {
		// Today's count stored by the step service, unless a step source already holds more.
		stepsMinuteLogHistory stepInsertObject = new stepsMinuteLogHistory(getActivity());
		stepInsertObject.open();
		int dbSteps = stepInsertObject.getStepsTodayDashboardOldLogic(SIH_Constants.getCurrentDate());
		stepInsertObject.close();
		// Keeps the larger count and stores it back: 4200 in the table and 3900 pushed shows 4200.
		if (dbSteps > SIH_Constants.DashBorad_steps) {
			SIH_Constants.DashBorad_steps = dbSteps;
		}
		Log.d(TAG, "steps today " + SIH_Constants.DashBorad_steps);
		steps = SIH_Constants.DashBorad_steps;

		// Target fallback order: dailytargetsteps, then targetSteps, then the quick-signup steps
		// of the first default entry, then SIHPlusFormula. Each fallback is tried only while the
		// target is still 0 or below.
		targetSteps = (int) parseValue(dashValues.dailytargetsteps);
		if (targetSteps <= 0) {
			targetSteps = (int) parseValue(dashValues.targetSteps);
		}
		if (targetSteps <= 0 && SIH_Constants.arrDefaultDashBoardData_Instanc.size() > 0) {
			targetSteps = (int) parseValue(SIH_Constants.arrDefaultDashBoardData_Instanc.get(0).QuickSignupSteps);
		}
		if (targetSteps <= 0) {
			targetSteps = SIHPlusFormula.getTargetSteps();
		}

		// A gender code of "1" is treated as male; any other value, null included, as female.
		String gender = "1".equals(accData.getGender()) ? "MALE" : "FEMALE";
		// A missing or non-numeric height counts as 0 and goes into the distance formula as 0.
		double stepDistance = SIHPlusFormula.CalculateDistance(parseValue(accData.getHeight()), gender, steps);
		// With no steps the step calories formula divides 0 by 0.
		caloriesOut = 0;
		if (steps > 0) {
			caloriesOut = SIHPlusFormula.CalculateCaloriesSteps(parseValue(accData.getWeight()), steps, stepDistance);
		}
		// Shows whichever is larger, the step-based figure or the server's: 3.10 km from steps and
		// 5.40 km from the server shows 5.40.
		distance = Math.max(stepDistance, parseValue(dashValues.distanceActual));
		SIH_Constants.DashBorad_distance = distance;
		caloriesOut = Math.max(caloriesOut, parseValue(dashValues.totalCaloriesBurned));
		double caloriesIn = parseValue(dashValues.caloriesConsumed);

		tvSteps.setText(steps + " " + getResources().getString(R.string.steps_str));
		tvStepsTarget.setText("/ " + targetSteps);
		pbSteps.setMax(100);
		// 6500 of 10000 steps gives 65. Past the target the percent goes over 100, and the bar,
		// with a max of 100, shows full.
		pbSteps.setProgress(percent(steps, targetSteps));
		// Locale.ENGLISH keeps a dot as the decimal separator, giving 3.10 and not 3,10.
		tvDistance.setText(String.format(Locale.ENGLISH, "%.2f", distance) + " " + getResources().getString(R.string.dashboard_kilometers));
		tvCalOut.setText((int) caloriesOut + " " + getResources().getString(R.string.dashboard_calories_burned_up));

		SIH_Constants.arrDashboardValuesReached.totalsteps = "" + steps;
		SIH_Constants.arrDashboardValuesReached.distance = String.format(Locale.ENGLISH, "%.2f", distance);
		SIH_Constants.arrDashboardValuesReached.totalCaloriesBurned = "" + (int) caloriesOut;

		SIH_Constants.stepsProgress = percent(steps, targetSteps);
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valSteps = percent(steps, targetSteps);
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valStepsHoloProgress = percent(steps, targetSteps);
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valDistance = percent(distance, parseValue(dashValues.distanceTarget));
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valCalBurn = percent(caloriesOut, parseValue(dashValues.targetCalories));
		// Net calories can be negative: 1200 in and 1500 out gives -300.
		SIH_Constants.arrEditProgressDashBoardData_Instanc.valCalInOut = (int) (caloriesIn - caloriesOut);
	}

	/** Number in a reply or a member field; missing or not a number counts as 0. */
	private double parseValue(String value) {
		// Double.parseDouble throws NullPointerException on null and NumberFormatException on text
		// that isn't a number; both end in 0.
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Null shows as "0"; any other text passes through unchanged, even if it isn't a number.
	 */
	private String valueText(String value) {
		return value != null ? value : "0";
	}

	/**
	 * The cast truncates toward zero, so two thirds of a target gives 66. A target of 0 or below
	 * gives 0 and avoids dividing by zero.
	 */
	private int percent(double value, double target) {
		return target > 0 ? (int) (value * 100 / target) : 0;
	}
}
