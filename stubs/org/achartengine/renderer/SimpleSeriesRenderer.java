/*
 * Stand-in for AChartEngine's per-series renderer, used here because that library is not served to
 * this build. It holds the colour a series or pie slice is drawn in.
 */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

    private int color = Color.BLUE;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
