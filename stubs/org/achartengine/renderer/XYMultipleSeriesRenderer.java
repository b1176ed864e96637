/*
 * Stand-in for AChartEngine's XY chart renderer, used here because that library is not served to
 * this build. Drawing reads only the axis limits; unset limits are NaN and fall back to the data
 * range. Axis, grid, label and title settings are kept but not drawn.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private double xAxisMax = Double.NaN;
    private String xTitle = "";
    private String yTitle = "";
    private float axisTitleTextSize;
    private boolean showGrid;
    private int gridColor;
    private float gridLineWidth;
    private int xLabels;
    private int yLabels;
    private int xLabelsColor;
    private int yLabelsColor;
    private boolean xRoundedLabels;
    private float xLabelsPadding;
    private float yLabelsPadding;
    private float yLabelsVerticalPadding;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public boolean isMinYSet() {
        return !Double.isNaN(yAxisMin);
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public boolean isMaxYSet() {
        return !Double.isNaN(yAxisMax);
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public boolean isMaxXSet() {
        return !Double.isNaN(xAxisMax);
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setAxisTitleTextSize(float textSize) {
        axisTitleTextSize = textSize;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    /** Only one Y scale exists here, so the scale index is ignored. */
    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    public void setXRoundedLabels(boolean rounded) {
        xRoundedLabels = rounded;
    }

    public void setXLabelsPadding(float padding) {
        xLabelsPadding = padding;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public void setYLabelsVerticalPadding(float padding) {
        yLabelsVerticalPadding = padding;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    /** Only one Y scale exists here, so the scale index is ignored. */
    public void setYLabelsAlign(Paint.Align align, int scale) {
        yLabelsAlign = align;
    }

    /** No custom X text labels are kept, so there is never one to remove. */
    public void removeXTextLabel(double x) {
    }
}
