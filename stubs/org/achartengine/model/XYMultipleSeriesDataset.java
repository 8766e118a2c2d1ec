package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the chart library's dataset: the series of one chart, in the order added.
 */
public class XYMultipleSeriesDataset {

    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries xySeries) {
        series.add(xySeries);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
