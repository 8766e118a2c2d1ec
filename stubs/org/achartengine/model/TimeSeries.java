package org.achartengine.model;

import java.util.Date;

/**
 * Replacement for the chart library's time series: a series whose x is a date in milliseconds.
 */
public class TimeSeries extends XYSeries {

    public TimeSeries(String title) {
        super(title);
    }

    public void add(Date x, double y) {
        add(x.getTime(), y);
    }
}
