package org.achartengine;

import android.content.Context;

import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Replacement for the chart library's factory. The time chart is a line chart over the times in
 * milliseconds; as the replacement draws no labels, the date format is not used.
 */
public class ChartFactory {

    public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer, String format) {
        // Unlike the library, no check that series and renderer counts match.
        return new GraphicalView(context, new LineChart(dataset, renderer));
    }
}
