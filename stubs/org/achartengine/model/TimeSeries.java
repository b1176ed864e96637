/*
 * Stand-in for AChartEngine's time series, used here because that library is not served to this
 * build. It keeps a title and (date, value) points in the order added; dates are stored as epoch
 * milliseconds, which is the x value the chart draws with.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSeries {

    private String title;
    private final List<Double> xs = new ArrayList<>();
    private final List<Double> ys = new ArrayList<>();
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    public TimeSeries(String title) {
        this.title = title;
        resetRange();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void add(Date date, double value) {
        double x = date.getTime();
        xs.add(x);
        ys.add(value);
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, value);
        maxY = Math.max(maxY, value);
    }

    /** Drops every point but keeps the title. */
    public void clearSeriesValues() {
        xs.clear();
        ys.clear();
        resetRange();
    }

    public int getItemCount() {
        return xs.size();
    }

    public double getX(int index) {
        return xs.get(index);
    }

    public double getY(int index) {
        return ys.get(index);
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    /** For an empty series this is -Double.MAX_VALUE, so it compares below any real value. */
    public double getMaxY() {
        return maxY;
    }

    private void resetRange() {
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
    }
}
