/*
 * Stand-in for AChartEngine's chart renderer, used here because that library is not served to this
 * build. It holds the series renderers (paired by index with the data) and the settings shared by
 * pie and XY charts. Drawing reads the renderers, margins and background; the rest is only kept.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    /** top, left, bottom, right, in pixels */
    private int[] margins = {20, 30, 10, 20};
    private int backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    private int marginsColor;
    private boolean showLabels = true;
    private boolean showLegend = true;
    private boolean panEnabled = true;
    private boolean zoomEnabled = true;
    private int labelsColor;
    private float labelsTextSize;
    private float legendTextSize;
    private int legendHeight;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void removeAllRenderers() {
        renderers.clear();
    }

    public int[] getMargins() {
        return margins.clone();
    }

    /** Expects {top, left, bottom, right}; the array is copied. */
    public void setMargins(int[] margins) {
        this.margins = margins.clone();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setLabelsTextSize(float textSize) {
        labelsTextSize = textSize;
    }

    public void setLegendTextSize(float textSize) {
        legendTextSize = textSize;
    }

    public void setLegendHeight(int height) {
        legendHeight = height;
    }
}
