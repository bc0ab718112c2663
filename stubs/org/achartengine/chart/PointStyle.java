// Replacement for achartengine's PointStyle, written from this app's calls: how a line chart marks
// its points.
package org.achartengine.chart;

public enum PointStyle {
	POINT, CIRCLE
}
