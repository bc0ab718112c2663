/*
 * Shows a full-size bar chart of food calories, configured from shared settings in SIH_Constants.
 * onCreateView builds two series, their renderers and the chart view, and sets the x-axis text
 * labels. It then calls drawGraph, which fills the series and adds the view to the container, so
 * the view must exist before drawGraph runs. For a "daily" duration the data comes from the local
 * food history for the selected date; for any other duration, both series come from the shared
 * graph data list. A close icon swaps in a new FoodFragment.
 */
package com.velvalio.actionbar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.model.FoodFragmentValues;
import com.zentezo.sih.db.operation.FoodLogDataBaseOperation;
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

public class FoodFullGraphView extends Fragment {

	FoodLogDataBaseOperation foodHisObj;
	private String Yvalues;
	private String Xvalues;
	LinearLayout chartContainer;
	GraphicalView mChartView;
	private GraphicalView mChart;
	private XYSeries foodSeries;
	private XYSeries targetFoodSeries;
	private XYMultipleSeriesRenderer multiRenderer;
	private XYMultipleSeriesDataset dataset;
	private XYSeriesRenderer visitsRenderer;
	private ImageView exitGraph;
	private String title;
	private String type;
	/**
	 * Never assigned in this class, so it stays 0 and the daily label is Xvalue[0].
	 */
	private int labelIndex;
	String[] Xvalue = { ".", "BreakFast", "Brunch", "Lunch", "Snacks",
			"Dinner", "Others" };

	private void drawGraph() {

		System.out.println("Code excution erer");
		// Daily mode reads from the local database; any other value of strSelectedGrapDuration
		// uses the shared graph data list.
		if (SIH_Constants.strSelectedGrapDuration.equalsIgnoreCase("daily")) {
			if (SIH_Constants.strSelectedDataFoodHistory != null) {
				Log.e("FUll graph view ", "In the food history"
						+ SIH_Constants.strSelectedDataFoodHistory);
			} else {
				// With no date chosen, today's date is used and written back to the shared field,
				// so later reads see the same date.
				SIH_Constants.strSelectedDataFoodHistory = SIH_Constants
						.getCurrentDate();

			}
			// Selects rows whose timestamp contains the date string and whose delete_flag is not
			// 'D'. The connection is closed right after the read.
			String selectQuery = "SELECT  * FROM  food_history where timestamp like '%"
					+ SIH_Constants.strSelectedDataFoodHistory + "%' and delete_flag!= 'D'";
			foodHisObj.open();
			ArrayList<FoodFragmentValues> foodHistoryList = foodHisObj
					.getFoodHistoryDetails(selectQuery);
			foodHisObj.close();
			System.out.println("Size of ther food history  "
					+ foodHistoryList.size());

			// serving time code -> bar position on the x axis
			for (int i = 0; i < foodHistoryList.size(); i++) {
				// Only targetFoodSeries is filled in daily mode, so foodSeries stays empty. Rows
				// with null calories are skipped. Codes map to positions out of order: "1"→0,
				// "3"→1, "2"→2, "5"→3, "6"→4, "4"→5, and any other code adds no point. Two rows
				// with the same code add two points at the same x.
				if (foodHistoryList.get(i).calories != null) {

					if (foodHistoryList.get(i).servingTime.equalsIgnoreCase("1")) {
						Log.i("Food fragment ", "In the food fragment ");
						targetFoodSeries.add(0,
								Double.parseDouble(foodHistoryList.get(i).calories));
					} else if (foodHistoryList.get(i).servingTime
							.equalsIgnoreCase("2")) {
						targetFoodSeries.add(2,
								Double.parseDouble(foodHistoryList.get(i).calories));

					} else if (foodHistoryList.get(i).servingTime
							.equalsIgnoreCase("3")) {
						targetFoodSeries.add(1,
								Double.parseDouble(foodHistoryList.get(i).calories));
					}

					else if (foodHistoryList.get(i).servingTime
							.equalsIgnoreCase("4")) {
						targetFoodSeries.add(5,
								Double.parseDouble(foodHistoryList.get(i).calories));
					} else if (foodHistoryList.get(i).servingTime
							.equalsIgnoreCase("5")) {
						targetFoodSeries.add(3,
								Double.parseDouble(foodHistoryList.get(i).calories));
					} else if (foodHistoryList.get(i).servingTime
							.equalsIgnoreCase("6")) {
						targetFoodSeries.add(4,
								Double.parseDouble(foodHistoryList.get(i).calories));
					}
					Log.i("Values for serving time ::::::::  "
							+ foodHistoryList.get(i).calories,
							"" + foodHistoryList.get(i).servingTime);
				}
			}
		} else {

			if (SIH_Constants.arrGraphData_Instanc.size() > 0) {
				// Both loops use the list index as x, skipping nulls. Zvalue goes to foodSeries
				// and YValue to targetFoodSeries, so the two bars at one index come from the same
				// entry.
				for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {

					if (SIH_Constants.arrGraphData_Instanc.get(i).Zvalue != null) {
						foodSeries.add(
								i,
								Double.parseDouble(SIH_Constants.arrGraphData_Instanc
										.get(i).Zvalue));
					}

				}
				for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {

					if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null) {
						targetFoodSeries.add(
								i,
								Double.parseDouble(SIH_Constants.arrGraphData_Instanc
										.get(i).YValue));
					}
				}
			}
		}
		// Adding the view is the last step, after both series are filled.
		chartContainer.addView(mChartView, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public void foodTitle(String chartTitle) {
		this.title = chartTitle;
		System.out.println("titletitletitletitle ::: " + title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Converts 10 sp to pixels for the axis labels; at a scaled density of 2.0 this gives 20
		// px.
		float pixel = 10;
		float fontSize = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, pixel, getActivity()
						.getResources().getDisplayMetrics());

		SIH_Constants.graphFullView = false;
		View view = inflater.inflate(R.layout.graph_full_view, container, false);
		foodHisObj = new FoodLogDataBaseOperation(getActivity());

		System.out
				.println("SIH_Constants.strSelectedGrapDurationSIH_Constants.strSelectedGrapDuration   "
						+ SIH_Constants.strSelectedGrapDuration);

		chartContainer = (LinearLayout) view.findViewById(R.id.chart_container);
		exitGraph = (ImageView) view.findViewById(R.id.exit_graph);
		// Closing replaces frame_container with a new FoodFragment and puts the transaction on the
		// back stack.
		exitGraph.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		     FoodFragment foodFrag = new FoodFragment();
				getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, foodFrag).addToBackStack(null).commit();
			}
		});

		foodSeries = new XYSeries("Food");

		targetFoodSeries = new XYSeries("Target Food");

		// The chart is given this local dataset and these local renderers, not the fields of the
		// same names, which this method leaves null.
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		dataset.addSeries(foodSeries);

		// Series are paired with renderers by position: foodSeries with visitsRenderer and
		// targetFoodSeries with viewsRenderer, following the order of addSeries and
		// addSeriesRenderer.
		dataset.addSeries(targetFoodSeries);

		XYSeriesRenderer visitsRenderer = new XYSeriesRenderer();

		visitsRenderer.setColor(getResources().getColor(R.color.graph_blue));

		visitsRenderer.setPointStyle(PointStyle.CIRCLE);

		visitsRenderer.setFillPoints(true);

		visitsRenderer.setLineWidth(2);

		visitsRenderer.setDisplayChartValues(true);

		XYSeriesRenderer viewsRenderer = new XYSeriesRenderer();

		viewsRenderer.setColor(getResources().getColor(R.color.graph_blue));

		viewsRenderer.setPointStyle(PointStyle.CIRCLE);

		viewsRenderer.setFillPoints(true);

		viewsRenderer.setLineWidth(3);

		viewsRenderer.setDisplayChartValues(true);

		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

		// Zero numeric labels, so only the text labels added below appear on the x axis.
		multiRenderer.setXLabels(0);

		multiRenderer.setChartTitle("Food Graph");

		multiRenderer.setYTitle("Calories Consumed");

		multiRenderer.setZoomButtonsVisible(true);

		multiRenderer.setYAxisMin(0);
		multiRenderer.setChartTitleTextSize(13);
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setBackgroundColor(Color.WHITE);
		multiRenderer.setMarginsColor(Color.WHITE);
		multiRenderer.setXLabelsColor(Color.BLACK);
		multiRenderer.setLabelsColor(Color.BLACK);
		multiRenderer.setLabelsTextSize(fontSize);

		System.out.println("titele lkjsdlvfhhv "
				+ SIH_Constants.strSelectedGrapDuration);
		// The first series' legend title is the duration string itself.
		foodSeries.setTitle(SIH_Constants.strSelectedGrapDuration);

		// Non-daily mode labels each index with that entry's XValue and skips nulls, so the labels
		// line up with the bars drawGraph adds at the same indexes.
		if (SIH_Constants.strSelectedGrapDuration.equalsIgnoreCase("daily")) {
			multiRenderer.addXTextLabel(labelIndex, Xvalue[labelIndex]);
		} else {
			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {
				if (SIH_Constants.arrGraphData_Instanc.get(i).XValue != null) {
					multiRenderer.addXTextLabel(i,
							SIH_Constants.arrGraphData_Instanc.get(i).XValue);
				}
			}
		}
		multiRenderer.addSeriesRenderer(visitsRenderer);

		multiRenderer.addSeriesRenderer(viewsRenderer);

		chartContainer.removeView(mChartView);
		// DEFAULT draws the two series side by side rather than stacked. The view is created
		// before drawGraph so that drawGraph can add it to the container.
		mChartView = ChartFactory.getBarChartView(getActivity(), dataset,
				multiRenderer, BarChart.Type.DEFAULT);
		drawGraph();
		return view;
	}

}
