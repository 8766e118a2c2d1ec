package org.achartengine.chart;

/**
 * Replacement for the chart library's point styles: only the circle is used.
 */
public enum PointStyle {
    /**
     * AChartEngine also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
     */
    CIRCLE
}
