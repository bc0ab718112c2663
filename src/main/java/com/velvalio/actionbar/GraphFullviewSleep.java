/*
 * Shows a full-screen line chart of sleep hours against a target, using the shared list
 * SIH_Constants.arrGraphData_Instanc: XValue gives each x label, YValue the measured hours and
 * Zvalue the target. onCreateView fills two AChartEngine series, labels the x axis and creates the
 * chart view, then drawGraph clears and refills the series and attaches the chart. The list has to
 * be populated before this fragment's view is created. Tapping the exit image swaps in a new
 * SleepFragment and records the swap on the back stack.
 */
package com.velvalio.actionbar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class GraphFullviewSleep extends Fragment
{

	LinearLayout chartContainer;
	GraphicalView mChartView;
	private XYSeries sleepSeries, targetSleepSeries;
	private XYMultipleSeriesDataset dataset;
	private XYMultipleSeriesRenderer multiRenderer;
	private XYSeriesRenderer visitsRenderer;
	private String title, type, Xvalues, Yvalues;
	private int i;
	private GraphicalView mChart;
	private ImageView exitGraph;

	public GraphFullviewSleep()
	{
	}

	public GraphFullviewSleep(String title)
	{
		this.title = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.graph_full_view, container,
				false);
		chartContainer = (LinearLayout) rootView
				.findViewById(R.id.chart_container);

		SIH_Constants.graphFullView = false;
		exitGraph = (ImageView) rootView.findViewById(R.id.exit_graph);

		exitGraph.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				Fragment nutritionWaterFragment = new SleepFragment();
				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				// Because the replace goes on the back stack, Back brings this chart back.
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, nutritionWaterFragment)
						.addToBackStack(null).commit();

			}
		});

		// ---------to create series-----------

		sleepSeries = new XYSeries("Sleep");
		targetSleepSeries = new XYSeries("Target Sleep");
		// Local dataset, not the field of the same name; the chart view keeps it and reads the
		// series through it, so the refill in drawGraph is what gets drawn.
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(sleepSeries);
		dataset.addSeries(targetSleepSeries);

		// The first renderer (blue) goes with the first series added, sleepSeries, and the orange
		// one with targetSleepSeries; reordering either list swaps their styles.
		XYSeriesRenderer dailyStepGoal = new XYSeriesRenderer();
		dailyStepGoal.setColor(getResources().getColor(R.color.graph_blue));
		dailyStepGoal.setPointStyle(PointStyle.CIRCLE);
		dailyStepGoal.setFillPoints(true);
		dailyStepGoal.setLineWidth(2);
		dailyStepGoal.setDisplayChartValues(true);

		XYSeriesRenderer stepTakenRenderer = new XYSeriesRenderer();
		stepTakenRenderer.setColor(getResources()
				.getColor(R.color.graph_orange));
		stepTakenRenderer.setPointStyle(PointStyle.CIRCLE);
		stepTakenRenderer.setFillPoints(true);
		stepTakenRenderer.setLineWidth(3);
		stepTakenRenderer.setDisplayChartValues(true);

		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

		// No numeric x labels, so only the XValue text labels appear; the initial y range is 0 to
		// 150 and the zoom buttons let the user change it.
		multiRenderer.setXLabels(0);
		multiRenderer.setChartTitle("Sleep");
		multiRenderer.setYTitle("Hours");
		multiRenderer.setXTitle("Sleep Time");
		multiRenderer.setZoomButtonsVisible(true);
		multiRenderer.setYAxisMin(0);
		multiRenderer.setYAxisMax(150);
		multiRenderer.setChartTitleTextSize(13);

		multiRenderer.setBackgroundColor(Color.WHITE);

		// Entry i maps to x = i; a null value is skipped without shifting later points, so YValue
		// "7", null, "6.5" gives (0,7) and (2,6.5). A value parseDouble cannot read throws
		// NumberFormatException out of onCreateView.
		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)
		{
			System.out.println("graph values  :::: "
					+ SIH_Constants.arrGraphData_Instanc.get(i).YValue);
			if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null)
			{
				sleepSeries.add(i, Double
						.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).YValue));
			}
		}
		for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)
		{
			System.out.println("Lean body weight mass calculated ::::::: Z Value "
					+ SIH_Constants.arrGraphData_Instanc.get(i).Zvalue);
			if (SIH_Constants.arrGraphData_Instanc.get(i).Zvalue != null)
			{
				targetSleepSeries
						.add(i, Double
								.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).Zvalue));
			}
		}

		// A failure while adding labels is printed and the chart is still built.
		try
		{
			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)
			{
				// Labels are placed at i. For example, the entry plotted at x = 0 gets its
				// label at x = 0.
				multiRenderer.addXTextLabel(i,
						SIH_Constants.arrGraphData_Instanc.get(i).XValue);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		multiRenderer.addSeriesRenderer(dailyStepGoal);
		multiRenderer.addSeriesRenderer(stepTakenRenderer);
		chartContainer.removeView(mChartView);
		// Built here but shown only once drawGraph adds it.
		mChartView = ChartFactory.getLineChartView(getActivity(), dataset,
				multiRenderer);
		drawGraph();
		return rootView;
	}

	private void drawGraph()
	{
		System.out.println("Code excution erer");
		// The series are cleared before the size check, so an empty list leaves both empty and,
		// with no addView, the container shows no chart; otherwise they are rebuilt from the list,
		// replacing the points added in onCreateView with the same ones.
		sleepSeries.clear();
		targetSleepSeries.clear();
		if (SIH_Constants.arrGraphData_Instanc.size() > 0)
		{
			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)
			{
				System.out.println("graph values  :::: "
						+ SIH_Constants.arrGraphData_Instanc.get(i).YValue);
				if (SIH_Constants.arrGraphData_Instanc.get(i).YValue != null)
				{
					sleepSeries.add(i, Double
							.parseDouble(SIH_Constants.arrGraphData_Instanc
									.get(i).YValue));
				}
			}

			for (int i = 0; i < SIH_Constants.arrGraphData_Instanc.size(); i++)
			{
				System.out.println("graph values  :::: "
						+ SIH_Constants.arrGraphData_Instanc.get(i).Zvalue);
				if (SIH_Constants.arrGraphData_Instanc.get(i).Zvalue != null)
				{
					targetSleepSeries
							.add(i, Double
									.parseDouble(SIH_Constants.arrGraphData_Instanc.get(i).Zvalue));
				}
			}
			// Added with MATCH_PARENT so the chart fills the container.
			chartContainer.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
