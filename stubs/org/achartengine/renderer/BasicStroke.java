/*
 * Stand-in for AChartEngine's line stroke style, used here because that library is not served to
 * this build. Only the solid style exists, which is how every line is drawn anyway.
 */
package org.achartengine.renderer;

public class BasicStroke {

    public static final BasicStroke SOLID = new BasicStroke();

    private BasicStroke() {
    }
}
