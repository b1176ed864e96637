/*
 * Stand-in for AChartEngine's multi-series dataset, used here because that library is not served
 * to this build. It is an ordered list of series; the chart pairs series i with renderer i.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

    private final List<TimeSeries> series = new ArrayList<>();

    public void addSeries(TimeSeries timeSeries) {
        series.add(timeSeries);
    }

    public void clear() {
        series.clear();
    }

    public int getSeriesCount() {
        return series.size();
    }

    public TimeSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
