/*
 * Shows weight history as a full-screen landscape line chart with three series (weight, target
 * weight and lean weight), read from the shared list SIH_Constants.arrGraphData_Instanc.
 * onCreateView forces landscape, hides the shared action bar, builds the series, renderers and
 * text x labels, creates the chart view and then calls drawGraph. drawGraph refills the series and
 * places the chart in chart_container. Each list entry's position is its x coordinate, XValue is
 * its label, and YValue, Zvalue and AValue are numeric strings for the three lines. The exit
 * button returns to WeightFragment.
 */
package com.velvalio.actionbar;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.sihplus.activities.SIH_Constants;
import com.elvidor.stepintohealth.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphFullView extends Fragment {
	LinearLayout chartContainer;
	private GraphicalView mChart;
	private XYMultipleSeriesRenderer multiRenderer;
	private XYMultipleSeriesDataset dataset;
	private XYSeries weightSeries, leanSeries, idealWtSeries;
	private XYSeriesRenderer visitsRenderer;
	private String title, type, Xvalues, Yvalues;
	private int i;
	GraphicalView mChartView;
private ImageView exitGraph;
	public GraphFullView(String chartType) {
		super();
	}

	// constructor
	public GraphFullView() {
		super();

	}

	/**
	 * Clears all three series and refills each once from the shared list, so points added earlier
	 * in onCreateView do not remain. The dataset holds these same series objects, so the chart
	 * view created before this call shows the refilled data. With an empty list, nothing is
	 * cleared or added and the container stays empty.
	 */
	private void drawGraph() {
		System.out.println("Code excution erer");
		if (SIH_Constants.arrGraphData_Instanc.size() > 0) {
			weightSeries.clear();
			idealWtSeries.clear();
			leanSeries.clear();
			// Getting y Values
			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)

			{
				System.out.println("graph values  :::: "
						+ SIH_Constants.arrGraphData_Instanc.get(i).YValue);
				// A null value leaves no point at that x for this line only. A non-numeric string
				// makes parseDouble throw NumberFormatException, which is not caught here.
				if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null) {
					weightSeries.add(i, Double
							.parseDouble(SIH_Constants.arrGraphData_Instanc.get(
									i).YValue));
				}
			}

			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)

			{
				System.out.println("graph values  :::: "
						+ SIH_Constants.arrGraphData_Instanc.get(i).Zvalue);
				if (SIH_Constants.arrGraphData_Instanc.get(i).Zvalue != null) {
					idealWtSeries.add(i, Double
							.parseDouble(SIH_Constants.arrGraphData_Instanc.get(
									i).Zvalue));
				}
			}

			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)

			{
				System.out.println("graph values  :::: "
						+ SIH_Constants.arrGraphData_Instanc.get(i).AValue);
				if (SIH_Constants.arrGraphData_Instanc.get(i).AValue != null) {
					leanSeries.add(i, Double
							.parseDouble(SIH_Constants.arrGraphData_Instanc.get(
									i).AValue));
				}
			}

			chartContainer.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Converts 10sp to pixels for the axis labels; with a scaled density of 2.0 this gives 20
		// pixels.
		float labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
		        getActivity().getResources().getDisplayMetrics());
		
		SIH_Constants.graphFullView = false;

		View v = inflater.inflate(R.layout.graph_full_view, container,
				false);
		
		
		// Landscape is requested and the action bar hidden for the whole activity, and neither is
		// reverted in this class.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		SIH_Constants.ActionBarInstance.hide();
		
		
		chartContainer = (LinearLayout) v.findViewById(R.id.chart_container);
		
		
		
		
		  exitGraph= (ImageView) v.findViewById(R.id.exit_graph);
		  exitGraph.setOnClickListener(new View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				
				Fragment fragment = null;
				// Replaces the chart with a new WeightFragment and adds a back-stack entry, so
				// Back from there returns to this chart.
				fragment = new WeightFragment(false);

				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.frame_container, fragment)
						.addToBackStack(null).commit();
				
			}
		});
		
		// colors
		int blue = getResources().getColor(R.color.graph_blue);
		int yellow = getResources().getColor(R.color.graph_orange);
		int orange = getResources().getColor(R.color.graph_yellow);

		weightSeries = new XYSeries("Weight");
		idealWtSeries = new XYSeries("Target Weight");
		leanSeries = new XYSeries("Lean Weight");
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		// Series order must match the order the renderers are added below, because the chart pairs
		// the first series with the first renderer, and so on. Weight is drawn in blue, target
		// weight in the graph_orange colour and lean weight in the graph_yellow colour.
		dataset.addSeries(weightSeries);
		dataset.addSeries(idealWtSeries);
		dataset.addSeries(leanSeries);

		// renderers for line charts

		XYSeriesRenderer visitsRenderer = new XYSeriesRenderer();
		visitsRenderer.setColor(blue);
		visitsRenderer.setPointStyle(PointStyle.CIRCLE);
		visitsRenderer.setFillPoints(true);
		visitsRenderer.setLineWidth(2);
		visitsRenderer.setDisplayChartValues(true);

		// renderer for target weight chart

		XYSeriesRenderer idealWtRenderer = new XYSeriesRenderer();
		idealWtRenderer.setColor(yellow);
		idealWtRenderer.setPointStyle(PointStyle.CIRCLE);
		idealWtRenderer.setFillPoints(true);
		idealWtRenderer.setLineWidth(3);
		idealWtRenderer.setDisplayChartValues(true);

		// rendereers for another line graph
		XYSeriesRenderer leanSeriesRenderer = new XYSeriesRenderer();
		leanSeriesRenderer.setColor(orange);
		leanSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		leanSeriesRenderer.setFillPoints(true);
		leanSeriesRenderer.setLineWidth(3);
		leanSeriesRenderer.setDisplayChartValues(true);

		multiRenderer = new XYMultipleSeriesRenderer();
		// Zero numeric x labels, so only the text labels added from XValue appear on the x axis.
		// The y axis is fixed at 0 to 150.
		multiRenderer.setXLabels(0);
		multiRenderer.setChartTitle("Weight");
		multiRenderer.setYTitle("Kgs");
		multiRenderer.setZoomButtonsVisible(true);
		multiRenderer.setYAxisMin(0);
		multiRenderer.setYAxisMax(150);
		multiRenderer.setChartTitleTextSize(13);
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setBackgroundColor(Color.WHITE);
		multiRenderer.setMarginsColor(Color.WHITE);
		multiRenderer.setXLabelsColor(Color.BLACK);
		multiRenderer.setLabelsColor(Color.BLACK);
		multiRenderer.setLabelsTextSize(labelTextSize);

		// clears the series already added to the dataset
		weightSeries.clear();
		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)

		{
			System.out.println("graph values  :::: "
					+ SIH_Constants.arrGraphData_Instanc.get(i).YValue);
			if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null) {
				weightSeries.add(i, Double
						.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).YValue));
			}
		
		}
		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)

		{
			System.out.println("Lean body weight mass calculated ::::::: Z Value "
					+ SIH_Constants.arrGraphData_Instanc.get(i).Zvalue);
			if (SIH_Constants.arrGraphData_Instanc.get(i).Zvalue != null) {
				idealWtSeries.add(i, Double
						.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).Zvalue));
			}
		}
		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)

		{
			System.out.println("Lean body weight mass calculated ::::::: A Value "
					+ SIH_Constants.arrGraphData_Instanc.get(i).AValue);
			if (SIH_Constants.arrGraphData_Instanc.get(i).AValue != null) {
				leanSeries.add(i, Double
						.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).AValue));
			}
		}
		
		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)

		{
			if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null) {
				weightSeries.add(i, Double
						.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).YValue));
			}
		
		}

		// Label i is placed at x = i, the same x used for the points of entry i, so each point
		// sits under its own XValue text. Any exception while adding labels is caught and printed.
		try {
			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {

				multiRenderer.addXTextLabel(i,
						SIH_Constants.arrGraphData_Instanc.get(i).XValue);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		multiRenderer.addSeriesRenderer(visitsRenderer);
		multiRenderer.addSeriesRenderer(idealWtRenderer);
		multiRenderer.addSeriesRenderer(leanSeriesRenderer);

		chartContainer.removeView(mChartView);
		// Created after all renderers are added and before drawGraph, which attaches this new view
		// to the container.
		mChartView = ChartFactory.getLineChartView(getActivity(), dataset,
				multiRenderer);
		drawGraph();

		return v;
	}

}
