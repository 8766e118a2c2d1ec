package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.LineChart;

/**
 * Replacement for the chart library's chart view: draws its chart over the whole view.
 */
public class GraphicalView extends View {

    private final LineChart chart;

    public GraphicalView(Context context, LineChart chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }

    public void repaint() {
        invalidate();
    }
}
