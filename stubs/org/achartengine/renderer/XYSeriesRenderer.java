package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Replacement for the chart library's series renderer: how one series is drawn.
 */
public class XYSeriesRenderer {

    /**
     * Colour starts at 0 and point style at null here, whereas the library's renderer starts them
     * at blue and a plain point.
     */
    private int color;
    private PointStyle pointStyle;
    private boolean fillPoints;
    private boolean displayBoundingPoints;
    private float lineWidth = 1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setDisplayBoundingPoints(boolean displayBoundingPoints) {
        this.displayBoundingPoints = displayBoundingPoints;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
