/*
 * Draws a full-screen line chart of water intake against a target from the shared list
 * SIH_Constants.arrGraphData_Instanc, whose entries carry an x label (XValue), a measured value
 * (YValue) and a target (Zvalue). onCreateView builds two AChartEngine series with their renderers
 * and creates the chart view, then drawGraph refills both series and attaches the chart to the
 * container. The list must be filled before the view is created. The exit image swaps back to a
 * new WaterFragment on the back stack.
 */
package com.velvalio.actionbar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class GraphFullViewWater extends Fragment {

	LinearLayout chartContainer;
	GraphicalView mChartView;
	private XYSeries waterSeries, idealWaterSeries;
	private XYMultipleSeriesDataset dataset;
	private XYMultipleSeriesRenderer multiRenderer;
	private XYSeriesRenderer visitsRenderer;
	private String title,type,Xvalues,Yvalues;
	private int i;
	private GraphicalView mChart;
	private ImageView exitGraph;
	
	public GraphFullViewWater() {
	}
	
	public GraphFullViewWater(String title) {
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Converts 10 sp to pixels, so title and label text follow the user's font scale; at a
		// scaled density of 2.0 this is 20 px.
		float mFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				10, getActivity().getResources().getDisplayMetrics());
		SIH_Constants.graphFullView = false;
		View rootView = inflater.inflate(R.layout.graph_full_view, container,
				false);
		chartContainer = (LinearLayout) rootView
				.findViewById(R.id.chart_container);
		exitGraph = (ImageView) rootView.findViewById(R.id.exit_graph);

		exitGraph.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Fragment nutritionWaterFragment = new WaterFragment();
				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				// Back undoes this swap and returns to the chart.
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, nutritionWaterFragment)
						.addToBackStack(null).commit();

			}
		});

		// ---------to create series-----------

		waterSeries = new XYSeries("Water");
		idealWaterSeries = new XYSeries("Target Water");
		// Local, not the field of the same name; the chart view keeps this dataset, which holds
		// the series themselves, so the refill in drawGraph is what gets drawn.
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(waterSeries);
		dataset.addSeries(idealWaterSeries);

		// Renderers pair with series by position: this blue one draws waterSeries and the orange
		// one draws idealWaterSeries, so the add order must match on both sides.
		XYSeriesRenderer dailyStepGoal = new XYSeriesRenderer();
		dailyStepGoal.setColor(getResources().getColor(R.color.graph_blue));
		dailyStepGoal.setPointStyle(PointStyle.CIRCLE);
		dailyStepGoal.setFillPoints(true);
		dailyStepGoal.setLineWidth(2);
		dailyStepGoal.setDisplayChartValues(true);

		XYSeriesRenderer stepTakenRenderer = new XYSeriesRenderer();
		stepTakenRenderer.setColor(getResources().getColor(R.color.graph_orange));
		stepTakenRenderer.setPointStyle(PointStyle.CIRCLE);
		stepTakenRenderer.setFillPoints(true);
		stepTakenRenderer.setLineWidth(3);
		stepTakenRenderer.setDisplayChartValues(true);
		
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

		// Zero numeric x labels, so only the XValue text labels appear.
		multiRenderer.setXLabels(0);
		multiRenderer.setChartTitle("Water");
		multiRenderer.setYTitle("Litres");
		multiRenderer.setZoomButtonsVisible(true);
		multiRenderer.setYAxisMin(0);
		// Values above 150 start outside the visible range until the user zooms.
		multiRenderer.setYAxisMax(150);
		
		multiRenderer.setChartTitleTextSize(mFontSize);
		
		multiRenderer.setApplyBackgroundColor(true);
		// setting the margin color as white
		multiRenderer.setBackgroundColor(Color.WHITE);
		multiRenderer.setMarginsColor(Color.WHITE);
		multiRenderer.setXLabelsColor(Color.BLACK);
		multiRenderer.setLabelsColor(Color.BLACK);
		multiRenderer.setLabelsTextSize(mFontSize);

		waterSeries.clear();
		 
		// Entry i becomes the point (i, YValue); a null value is skipped but keeps its slot, so
		// YValue "2", null, "3" gives (0,2) and (2,3), aligned with the labels. A non-numeric
		// string throws NumberFormatException out of onCreateView.
		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {
			System.out.println("graph values  :::: "+SIH_Constants.arrGraphData_Instanc.get(i).YValue);  			
			if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null) {
				waterSeries.add(i, Double
						.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).YValue));
			}
		}
		// Target values from Zvalue follow the same rule in the second series.
		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {
			System.out.println("calculated ::::::: Z Value "+SIH_Constants.arrGraphData_Instanc.get(i).Zvalue);
			if (SIH_Constants.arrGraphData_Instanc.get(i).Zvalue != null) {
				idealWaterSeries.add(i,  Double
						.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).Zvalue));
			}
		}

		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {		
			if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null) {
				waterSeries.add(i, Double
						.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).YValue));
			}
		}
		
		try
		{
			// A failure is only printed; labels added before it stay.
			for (int i = 0; i<SIH_Constants.arrGraphData_Instanc.size(); i++){
				multiRenderer.addXTextLabel(i, SIH_Constants.arrGraphData_Instanc.get(i).XValue);
			}
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		multiRenderer.addSeriesRenderer(dailyStepGoal);
		multiRenderer.addSeriesRenderer(stepTakenRenderer);
		chartContainer.removeView(mChartView);
		// Created but not attached; drawGraph adds it.
		mChartView = ChartFactory.getLineChartView(getActivity(), dataset,
				multiRenderer);	
		drawGraph();
		return rootView;
	}
	private void drawGraph() {
		System.out.println("Code excution erer");
		// On an empty list nothing is cleared or added and the container shows no chart; otherwise
		// both series are cleared and rebuilt, so they hold only the points from this pass.
		if (SIH_Constants.arrGraphData_Instanc.size() >0) {
			waterSeries.clear();
			idealWaterSeries.clear();
			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {
				System.out.println("graph values  :::: "+SIH_Constants.arrGraphData_Instanc.get(i).YValue);  			
				if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null) {
					waterSeries.add(i, Double
							.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).YValue));
				}
			}
			
			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++) {
				System.out.println("graph values  :::: "+SIH_Constants.arrGraphData_Instanc.get(i).Zvalue);  			
				if (SIH_Constants.arrGraphData_Instanc.get(i).Zvalue != null) {
					idealWaterSeries.add(i, Double
							.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).Zvalue));
				}
			}
			chartContainer.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
