/*
 * Stand-in for AChartEngine's chart view, used here because that library is not served to this
 * build. It keeps the data and renderer it was built with (not copies), so a caller can change
 * them and call repaint. It draws plainly: the background if asked for, then each XY series as a
 * polyline, or each pie value as a slice. No axes, labels, legend or grid are drawn.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

    /** Exactly one of dataset and pieSeries is set, which decides the kind of chart drawn. */
    private final XYMultipleSeriesDataset dataset;
    private final CategorySeries pieSeries;
    private final DefaultRenderer renderer;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();

    GraphicalView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.pieSeries = null;
        this.renderer = renderer;
        linePaint.setStyle(Paint.Style.STROKE);
    }

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.dataset = null;
        this.pieSeries = series;
        this.renderer = renderer;
        slicePaint.setStyle(Paint.Style.FILL);
    }

    /** postInvalidate, so it is safe to call from any thread. */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        // margins are {top, left, bottom, right}
        int[] margins = renderer.getMargins();
        float left = margins[1];
        float top = margins[0];
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2];
        if (right <= left || bottom <= top) {
            return;
        }
        if (dataset != null) {
            drawLines(canvas, left, top, right, bottom);
        } else {
            drawPie(canvas, left, top, right, bottom);
        }
    }

    /**
     * x runs from the smallest x of any series to the renderer's x max (else the data max); y uses
     * the renderer's limits where set, else the data range. Lines are clipped to the chart area.
     */
    private void drawLines(Canvas canvas, float left, float top, float right, float bottom) {
        XYMultipleSeriesRenderer xyRenderer = (XYMultipleSeriesRenderer) renderer;
        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            TimeSeries series = dataset.getSeriesAt(i);
            if (series.getItemCount() == 0) {
                continue;
            }
            minX = Math.min(minX, series.getMinX());
            maxX = Math.max(maxX, series.getMaxX());
            minY = Math.min(minY, series.getMinY());
            maxY = Math.max(maxY, series.getMaxY());
        }
        if (minX > maxX) {
            return; // no points at all
        }
        if (xyRenderer.isMaxXSet()) {
            maxX = xyRenderer.getXAxisMax();
        }
        if (xyRenderer.isMinYSet()) {
            minY = xyRenderer.getYAxisMin();
        }
        if (xyRenderer.isMaxYSet()) {
            maxY = xyRenderer.getYAxisMax();
        }
        // A single x or y value would divide by zero, so such a range is widened by one unit.
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        double xScale = (right - left) / (maxX - minX);
        double yScale = (bottom - top) / (maxY - minY);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int i = 0; i < count; i++) {
            TimeSeries series = dataset.getSeriesAt(i);
            SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
            linePaint.setColor(seriesRenderer.getColor());
            linePaint.setStrokeWidth(seriesRenderer instanceof XYSeriesRenderer
                    ? ((XYSeriesRenderer) seriesRenderer).getLineWidth() : 1);
            path.reset();
            for (int j = 0; j < series.getItemCount(); j++) {
                float x = (float) (left + (series.getX(j) - minX) * xScale);
                float y = (float) (bottom - (series.getY(j) - minY) * yScale);
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();
    }

    /**
     * Slices start at 12 o'clock and go clockwise in the order added, inside the largest circle
     * centred in the chart area. Values of zero or less get no slice; a value with no renderer
     * at its index keeps its share of the circle but is left undrawn.
     */
    private void drawPie(Canvas canvas, float left, float top, float right, float bottom) {
        double total = 0;
        for (int i = 0; i < pieSeries.getItemCount(); i++) {
            total += Math.max(0, pieSeries.getValue(i));
        }
        if (total <= 0) {
            return;
        }
        float radius = Math.min(right - left, bottom - top) / 2;
        float centerX = (left + right) / 2;
        float centerY = (top + bottom) / 2;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        float start = -90;
        for (int i = 0; i < pieSeries.getItemCount(); i++) {
            float sweep = (float) (Math.max(0, pieSeries.getValue(i)) / total * 360);
            if (sweep > 0 && i < renderer.getSeriesRendererCount()) {
                slicePaint.setColor(renderer.getSeriesRendererAt(i).getColor());
                canvas.drawArc(oval, start, sweep, true, slicePaint);
            }
            start += sweep;
        }
    }
}
