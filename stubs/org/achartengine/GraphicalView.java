// Replacement for achartengine's GraphicalView, written from this app's calls: a View that draws
// its dataset with its renderer (title, axes with numeric and text labels, axis titles, the series
// as lines with point marks or as bars, values at the points, a legend). No zoom or pan.
package org.achartengine;

import java.util.Map;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

public class GraphicalView extends View {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	/** null for a line chart. */
	private final BarChart.Type barType;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final XYSeriesRenderer defaultSeriesRenderer = new XYSeriesRenderer();

	/**
	 * Takes the dataset, renderer and bar type and does the drawing itself, whereas achartengine's
	 * GraphicalView wraps a chart object that draws.
	 */
	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
			BarChart.Type barType) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.barType = barType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		float labelSize = renderer.getLabelsTextSize();
		float titleSize = renderer.getChartTitleTextSize();
		float axisTitleSize = renderer.getAxisTitleTextSize();
		int seriesCount = dataset.getSeriesCount();

		// Chart area inside the margins.
		float left = labelSize * 4 + (isEmpty(renderer.getYTitle()) ? 0 : axisTitleSize + 4) + 4;
		float top = (isEmpty(renderer.getChartTitle()) ? 0 : titleSize + 8) + labelSize + 4;
		float right = width - labelSize * 2;
		// A legend is drawn whenever there is a series; the renderer's showLegend setting, which
		// achartengine honours, is not read here, and grid lines are never drawn even when the
		// renderer asks for them.
		float legendHeight = seriesCount > 0 ? labelSize + 8 : 0;
		float bottom = height - (labelSize + 8) - (isEmpty(renderer.getXTitle()) ? 0 : axisTitleSize + 4) - legendHeight;
		if (right <= left || bottom <= top) {
			return;
		}

		if (renderer.isApplyBackgroundColor()) {
			canvas.drawColor(renderer.getMarginsColor() != 0 ? renderer.getMarginsColor() : renderer.getBackgroundColor());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}

		// Ranges: the renderer's where set, else the data's.
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < seriesCount; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		Map<Double, String> textLabels = renderer.getXTextLabels();
		for (Double x : textLabels.keySet()) {
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
		}
		if (minX > maxX) {
			minX = 0;
			maxX = 1;
		}
		if (minY > maxY) {
			minY = 0;
			maxY = 1;
		}
		if (!Double.isNaN(renderer.getXAxisMin())) minX = renderer.getXAxisMin();
		if (!Double.isNaN(renderer.getXAxisMax())) maxX = renderer.getXAxisMax();
		if (!Double.isNaN(renderer.getYAxisMin())) minY = renderer.getYAxisMin();
		if (!Double.isNaN(renderer.getYAxisMax())) maxY = renderer.getYAxisMax();
		if (barType != null && Double.isNaN(renderer.getXAxisMin()) && Double.isNaN(renderer.getXAxisMax())) {
			// Room for the first and last bar.
			minX -= 0.5;
			maxX += 0.5;
		}
		if (maxX <= minX) maxX = minX + 1;
		if (maxY <= minY) maxY = minY + 1;

		// Title.
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		if (!isEmpty(renderer.getChartTitle())) {
			paint.setTextSize(titleSize);
			paint.setColor(renderer.getLabelsColor());
			canvas.drawText(renderer.getChartTitle(), width / 2f, titleSize + 2, paint);
		}

		// Axes.
		paint.setStrokeWidth(1);
		paint.setColor(renderer.getLabelsColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);

		// Y labels: five steps.
		paint.setTextSize(labelSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Always five steps; the renderer's Y label count, which achartengine takes from
		// getYLabels(), is not read here.
		for (int i = 0; i <= 5; i++) {
			double value = minY + (maxY - minY) * i / 5;
			float y = toY(value, minY, maxY, top, bottom);
			canvas.drawLine(left - 3, y, left, y, paint);
			canvas.drawText(format(value), left - 5, y + labelSize / 3, paint);
		}

		// X labels: the numeric ones asked for, then the text labels.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(renderer.getXLabelsColor());
		float labelY = bottom + labelSize + 4;
		int xLabels = renderer.getXLabels();
		for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
			double value = minX + (maxX - minX) * i / xLabels;
			float x = toX(value, minX, maxX, left, right);
			canvas.drawLine(x, bottom, x, bottom + 3, paint);
			canvas.drawText(format(value), x, labelY, paint);
		}
		for (Map.Entry<Double, String> label : textLabels.entrySet()) {
			if (label.getKey() < minX || label.getKey() > maxX || label.getValue() == null) {
				continue;
			}
			float x = toX(label.getKey(), minX, maxX, left, right);
			canvas.drawLine(x, bottom, x, bottom + 3, paint);
			canvas.drawText(label.getValue(), x, labelY, paint);
		}

		// Axis titles.
		paint.setTextSize(axisTitleSize);
		paint.setColor(renderer.getLabelsColor());
		if (!isEmpty(renderer.getXTitle())) {
			canvas.drawText(renderer.getXTitle(), (left + right) / 2, labelY + axisTitleSize + 4, paint);
		}
		if (!isEmpty(renderer.getYTitle())) {
			canvas.save();
			canvas.rotate(-90, axisTitleSize, (top + bottom) / 2);
			canvas.drawText(renderer.getYTitle(), axisTitleSize, (top + bottom) / 2, paint);
			canvas.restore();
		}

		// Series.
		canvas.save();
		canvas.clipRect(left - labelSize * 2, top - labelSize - 2, right + labelSize * 2, bottom);
		if (barType != null) {
			drawBars(canvas, minX, maxX, minY, maxY, left, top, right, bottom);
		} else {
			drawLines(canvas, minX, maxX, minY, maxY, left, top, right, bottom);
		}
		canvas.restore();

		// Legend: a square of each series' colour and its title.
		paint.setTextSize(labelSize);
		paint.setTextAlign(Paint.Align.LEFT);
		float legendX = left;
		float legendY = height - 4;
		Rect bounds = new Rect();
		for (int s = 0; s < seriesCount; s++) {
			String title = dataset.getSeriesAt(s).getTitle();
			if (title == null) {
				title = "";
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(seriesRenderer(s).getColor());
			canvas.drawRect(legendX, legendY - labelSize + 2, legendX + labelSize - 2, legendY, paint);
			paint.setColor(renderer.getLabelsColor());
			canvas.drawText(title, legendX + labelSize + 2, legendY, paint);
			paint.getTextBounds(title, 0, title.length(), bounds);
			legendX += labelSize + 2 + bounds.width() + labelSize * 2;
		}
	}

	private void drawLines(Canvas canvas, double minX, double maxX, double minY, double maxY,
			float left, float top, float right, float bottom) {
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = seriesRenderer(s);
			int count = series.getItemCount();
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(seriesRenderer.getLineWidth() > 0 ? seriesRenderer.getLineWidth() : 1);
			paint.setStyle(Paint.Style.STROKE);
			Path path = new Path();
			for (int i = 0; i < count; i++) {
				float x = toX(series.getX(i), minX, maxX, left, right);
				float y = toY(series.getY(i), minY, maxY, top, bottom);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			canvas.drawPath(path, paint);
			float radius = Math.max(3, paint.getStrokeWidth() + 1);
			for (int i = 0; i < count; i++) {
				float x = toX(series.getX(i), minX, maxX, left, right);
				float y = toY(series.getY(i), minY, maxY, top, bottom);
				// Only CIRCLE gets a mark here; achartengine also draws its other point styles,
				// such as SQUARE, TRIANGLE and DIAMOND.
				if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
					paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
					canvas.drawCircle(x, y, radius, paint);
				}
				if (seriesRenderer.isDisplayChartValues()) {
					drawValue(canvas, series.getY(i), x, y - radius - 2, seriesRenderer.getColor());
				}
			}
		}
	}

	private void drawBars(Canvas canvas, double minX, double maxX, double minY, double maxY,
			float left, float top, float right, float bottom) {
		int seriesCount = dataset.getSeriesCount();
		// Slot: the smallest distance between two x values of a series, one x unit at most.
		double step = 1;
		for (int s = 0; s < seriesCount; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 1; i < series.getItemCount(); i++) {
				double d = series.getX(i) - series.getX(i - 1);
				if (d > 0 && d < step) {
					step = d;
				}
			}
		}
		float slot = (float) (step * (right - left) / (maxX - minX));
		float barWidth = (float) (slot * (1 - Math.min(Math.max(renderer.getBarSpacing(), 0), 0.9)) * 0.8);
		boolean sideBySide = barType == BarChart.Type.DEFAULT && seriesCount > 1;
		float eachWidth = sideBySide ? barWidth / seriesCount : barWidth;
		if (eachWidth < 1) {
			eachWidth = 1;
		}
		float baseY = toY(Math.max(minY, Math.min(0, maxY)), minY, maxY, top, bottom);
		paint.setStyle(Paint.Style.FILL);
		for (int s = 0; s < seriesCount; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = seriesRenderer(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				float center = toX(series.getX(i), minX, maxX, left, right);
				float barLeft = sideBySide ? center - barWidth / 2 + s * eachWidth : center - eachWidth / 2;
				float y = toY(series.getY(i), minY, maxY, top, bottom);
				paint.setColor(seriesRenderer.getColor());
				canvas.drawRect(barLeft, Math.min(y, baseY), barLeft + eachWidth, Math.max(y, baseY), paint);
				if (seriesRenderer.isDisplayChartValues()) {
					drawValue(canvas, series.getY(i), barLeft + eachWidth / 2, Math.min(y, baseY) - 3,
							seriesRenderer.getColor());
				}
			}
		}
	}

	private void drawValue(Canvas canvas, double value, float x, float y, int color) {
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		// Uses the labels text size for every value, whereas achartengine takes each series
		// renderer's chart values text size.
		paint.setTextSize(renderer.getLabelsTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(color);
		canvas.drawText(format(value), x, y, paint);
		paint.setStyle(style);
	}

	private XYSeriesRenderer seriesRenderer(int index) {
		return index < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(index) : defaultSeriesRenderer;
	}

	private static float toX(double x, double minX, double maxX, float left, float right) {
		return (float) (left + (x - minX) * (right - left) / (maxX - minX));
	}

	private static float toY(double y, double minY, double maxY, float top, float bottom) {
		return (float) (bottom - (y - minY) * (bottom - top) / (maxY - minY));
	}

	private static String format(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e9) {
			return String.valueOf((long) value);
		}
		return String.format(java.util.Locale.US, "%.1f", value);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
