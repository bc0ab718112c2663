// Replacement for achartengine's BarChart, written from this app's calls: only its Type, which
// ChartFactory.getBarChartView takes (DEFAULT: series side by side; STACKED: drawn over each other).
package org.achartengine.chart;

public class BarChart {

	public enum Type {
		DEFAULT, STACKED
	}

	private BarChart() {
	}
}
