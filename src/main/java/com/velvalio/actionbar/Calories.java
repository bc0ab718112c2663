/*
 * Shows a stacked bar chart of calorie values in a fragment, with three buttons that switch
 * between daily, weekly and monthly views. On creation, and on a button press when the web service
 * flag is set, a background task fetches graph data from the web service behind a progress dialog
 * if Wi‑Fi is available, parses it, and then calls getGraphData. Without Wi‑Fi at creation,
 * getGraphData is called directly. getGraphData rebuilds the chart and fills its one series either
 * from the shared SIH_Constants.arrGraphData_Instanc list or, offline, from today's rows of the
 * local exercise history. The duration code set by the buttons and the member id set at creation
 * are read by the task when it runs.
 */
package com.velvalio.actionbar;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zentezo.model.ActivityLogObject;
import com.zentezo.model.LogActivityOfflineMode;
import com.zentezo.sih.db.operation.GraphDataWB_task;
import com.zentezo.sihplus.activities.stepsRecoveryReceiver;
import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.ksoap2.serialization.SoapObject;

public class Calories extends Fragment {

	private View rootView;
	private Button btnDaily, btnWeekly, btnMonthly;
	private Fragment fragment = null;
	private ImageView graphExpand;
	private FrameLayout chartContainer;
	private XYMultipleSeriesDataset dataset;
	private GraphicalView mChart;
	private int index;
	private String Selected_Date;
	private String memId;
	private SoapObject soResponse;
	/**
	 * Sent unchanged with every web service request; only graphDuration changes between requests.
	 */
	private String graphType = "2";
	/**
	 * Request duration code: "1" for daily, "2" for weekly and "3" for monthly, as set by the
	 * three button listeners.
	 */
	private String graphDuration = "1";
	private String title;
	private LogActivityOfflineMode objectofflinedatfromDB;
	private ArrayList<ActivityLogObject> objArr;
	private Button btnAdd;
	private XYMultipleSeriesRenderer multiRenderer;
	private XYSeries visitsSeries;
	private XYSeriesRenderer visitsRenderer;

	public OnClickListener graphExapnd = new OnClickListener() {

		@Override
		public void onClick(View v) {
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
		}
	};

	/**
	 * Each of the three listeners does nothing unless SIH_Constants.is_WS_Avaliable is true. It
	 * then highlights its own button, resets the other two, and sets the duration code and title.
	 * It starts a fetch only when Wi‑Fi is available, so without Wi‑Fi only the highlight changes
	 * and the chart keeps its old data.
	 */
	public OnClickListener btnDailyList = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (SIH_Constants.is_WS_Avaliable) {
				btnDaily.setBackgroundResource(R.drawable.bg_number_active);
				btnDaily.setTextColor(getResources().getColor(
						R.color.day_text_color_active));
				btnWeekly.setBackgroundResource(R.drawable.bg_number);
				btnWeekly.setTextColor(getResources().getColor(
						R.color.day_text_color));
				btnMonthly.setBackgroundResource(R.drawable.bg_number);
				btnMonthly.setTextColor(getResources().getColor(
						R.color.day_text_color));
				Selected_Date = SIH_Constants.getCurrentDate();
				graphDuration = "1";
				title = "daily";
				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
					new getGraphWSData().execute();
				}
			}
		}
	};

	/**
	 * Same steps as the daily listener, with duration code "2".
	 */
	public OnClickListener btnWeeklyList = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (SIH_Constants.is_WS_Avaliable) {
				btnDaily.setBackgroundResource(R.drawable.bg_number);
				btnDaily.setTextColor(getResources().getColor(
						R.color.day_text_color));
				btnWeekly.setBackgroundResource(R.drawable.bg_number_active);
				btnWeekly.setTextColor(getResources().getColor(
						R.color.day_text_color_active));
				btnMonthly.setBackgroundResource(R.drawable.bg_number);
				btnMonthly.setTextColor(getResources().getColor(
						R.color.day_text_color));
				Selected_Date = SIH_Constants.getCurrentDate();
				graphDuration = "2";
				title = "weekly";
				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
					new getGraphWSData().execute();
				}
			}
		}
	};

	/**
	 * Same steps as the daily listener, with duration code "3".
	 */
	public OnClickListener btnMonthlyList = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (SIH_Constants.is_WS_Avaliable) {
				btnDaily.setBackgroundResource(R.drawable.bg_number);
				btnDaily.setTextColor(getResources().getColor(
						R.color.day_text_color));
				btnWeekly.setBackgroundResource(R.drawable.bg_number);
				btnWeekly.setTextColor(getResources().getColor(
						R.color.day_text_color));
				btnMonthly.setBackgroundResource(R.drawable.bg_number_active);
				btnMonthly.setTextColor(getResources().getColor(
						R.color.day_text_color_active));
				Selected_Date = SIH_Constants.getCurrentDate();
				graphDuration = "3";
				title = "monthly";
				if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
					new getGraphWSData().execute();
				}
			}
		}
	};

	public Calories() {

	}

	public static Calories newInstance(String text) {
		Calories f = new Calories();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.calories_activity, container,
				false);

		btnDaily = (Button) rootView.findViewById(R.id.daily_calories);
		btnDaily.setOnClickListener(btnDailyList);
		btnWeekly = (Button) rootView.findViewById(R.id.weekly_calories);
		btnWeekly.setOnClickListener(btnWeeklyList);
		btnMonthly = (Button) rootView.findViewById(R.id.monthly_calories);
		btnMonthly.setOnClickListener(btnMonthlyList);

		// Daily is highlighted at start, which matches graphDuration's initial value of "1".
		btnDaily.setBackgroundResource(R.drawable.bg_number_active);
		btnDaily.setTextColor(getResources()
				.getColor(R.color.day_text_color_active));
		btnWeekly.setBackgroundResource(R.drawable.bg_number);
		btnWeekly.setTextColor(getResources().getColor(R.color.day_text_color));
		btnMonthly.setBackgroundResource(R.drawable.bg_number);
		btnMonthly
				.setTextColor(getResources().getColor(R.color.day_text_color));
		// Must be created before getGraphData runs, because that method opens it and queries the
		// local history.
		objectofflinedatfromDB = new LogActivityOfflineMode(getActivity());

		// graph data collection and response
		memId = SIH_Constants.strMemberShipNumber;
		// memId is set first because the task reads it in doInBackground.
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {
			new getGraphWSData().execute();
		} else {
			getGraphData();
		}

		return rootView;
	}

	/** Get a response from the webservice */
	public class getGraphWSData extends AsyncTask<Void, Void, SoapObject> {

		/**
		 * The dialog is built when the task object is constructed, so the task must be created
		 * while the fragment is attached to an activity.
		 */
		private final ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected SoapObject doInBackground(Void... params) {
			// Runs off the main thread and also stores the response in soResponse. The request
			// always sends today's date, not Selected_Date.
			soResponse = GraphDataWB_task.getGraphDatayWSCall(graphType,
					graphDuration, memId, SIH_Constants.getCurrentDate());
			return soResponse;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			// If the fragment was detached while the request ran, all UI work, including the
			// redraw, is skipped.
			if (!isAdded()) {
				return;
			}
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A null response is not parsed, but the chart is still redrawn from whatever the
			// shared graph data list holds at that moment.
			if (result != null) {
				GraphDataWB_task.ParseWeightHistoryResponse(result);

			}
			getGraphData();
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
	 * Each call builds a new series, renderers and chart view, and puts that view in the
	 * container in place of the last one.
	 */
	private void getGraphData() {

		visitsSeries = new XYSeries("Food");

		dataset = new XYMultipleSeriesDataset();

		dataset.addSeries(visitsSeries);

		visitsRenderer = new XYSeriesRenderer();

		visitsRenderer.setColor(Color.BLUE);

		visitsRenderer.setPointStyle(PointStyle.CIRCLE);

		visitsRenderer.setFillPoints(true);

		visitsRenderer.setLineWidth(-1);


		multiRenderer = new XYMultipleSeriesRenderer();

		multiRenderer.setChartTitle("Calories Consumed");

		multiRenderer.setYTitle("Calories burned");

		multiRenderer.setZoomButtonsVisible(true);

		multiRenderer.setXAxisMin(0);

		multiRenderer.setXAxisMax(1440);

		multiRenderer.setYAxisMin(0);

		multiRenderer.setYAxisMax(60);

		multiRenderer.setBarSpacing(0);

		multiRenderer.addSeriesRenderer(visitsRenderer);

		chartContainer = (FrameLayout) rootView
				.findViewById(R.id.calories_graph);

		// STACKED bar chart over a dataset that holds the one series. Points are added to that
		// series after the view is placed, and the chart reads the dataset when it draws.
		mChart = ChartFactory.getBarChartView(getActivity(), dataset,
				multiRenderer, BarChart.Type.STACKED);

		mChart.setBackgroundColor(android.R.color.white);

		// Clearing the container first leaves exactly one chart view in it across repeated calls.
		chartContainer.removeAllViews();
		chartContainer.addView(mChart);

		// LIKE with wildcards on both sides matches any exercise_date that contains today's date
		// string. The query runs in both modes, but its rows are used only offline.
		String query = "SELECT  * FROM exercise_history where exercise_date like '%"
				+ SIH_Constants.getCurrentDate() + "%'";
		Log.v("Loging data", "loging data array");
		objectofflinedatfromDB.open();
		objArr = objectofflinedatfromDB.getOfflineDataFromActivityHistory(query);

		Log.v("Size of arr", "array size" + objArr.size());
		
		// online: values from the web service; offline: burnt calories from the local history
		if (stepsRecoveryReceiver.isWiFiAvailable(getActivity())) {

			// The list index is the x value, so a null YValue leaves a gap: YValues "12", null,
			// "30" give points (0, 12) and (2, 30). A non-numeric value makes Double.parseDouble
			// throw NumberFormatException. Wi‑Fi is checked again here, so a call from
			// onPostExecute after Wi‑Fi drops uses local data.
			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {

				System.out.println("graph values  :::: "
						+ SIH_Constants.arrGraphData_Instanc.get(i).YValue);
				if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null) {
					visitsSeries.add(i, Double
							.parseDouble(SIH_Constants.arrGraphData_Instanc
									.get(i).YValue));
				}

				else {
					System.out
							.println("<----------No Graph values found from WS call -----------> ");
				}

			}

		}

		else {

			// Each history row becomes one bar at its row index; an empty result leaves the series
			// empty and the chart without bars.
			for (int i = 0; i < objArr.size(); i++) {
				visitsSeries.add(i, Double.parseDouble(objArr.get(i).caloreisBrunt));
			}
		}

	}

}
