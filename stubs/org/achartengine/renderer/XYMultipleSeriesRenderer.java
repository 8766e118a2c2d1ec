/*
 * Unlike the library's renderer, this one extends no parent renderer and has no constructor taking
 * a scale count; most setters only store a value that no getter returns.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the chart library's chart renderer: the series renderers, in the order of the
 * dataset's series, and the chart's colours, sizes and margins (top, left, bottom, right). The grid,
 * text sizes, label colours and paddings are kept, though the replacement draws no grid or labels.
 */
public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> renderers = new ArrayList<>();
    private boolean applyBackgroundColor;
    private int backgroundColor;
    private int marginsColor;
    private boolean showGrid;
    private int gridColor;
    private int axesColor;
    private float axisTitleTextSize;
    private float chartTitleTextSize;
    private float labelsTextSize;
    private float legendTextSize;
    private int xLabelsColor;
    private final Map<Integer, Integer> yLabelsColors = new HashMap<>();
    private int[] margins = {20, 30, 10, 20};
    private float xLabelsPadding;
    private float yLabelsPadding;
    private float pointSize = 3;
    private int selectableBuffer;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean applyBackgroundColor) {
        this.applyBackgroundColor = applyBackgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int marginsColor) {
        this.marginsColor = marginsColor;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int axesColor) {
        this.axesColor = axesColor;
    }

    public void setAxisTitleTextSize(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    public void setChartTitleTextSize(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void setLegendTextSize(float legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public void setXLabelsColor(int xLabelsColor) {
        this.xLabelsColor = xLabelsColor;
    }

    public void setYLabelsColor(int scale, int yLabelsColor) {
        yLabelsColors.put(scale, yLabelsColor);
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setXLabelsPadding(float xLabelsPadding) {
        this.xLabelsPadding = xLabelsPadding;
    }

    public void setYLabelsPadding(float yLabelsPadding) {
        this.yLabelsPadding = yLabelsPadding;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float pointSize) {
        this.pointSize = pointSize;
    }

    /**
     * Only stored here; in the library this value sets how close a touch must come to a point to
     * select it.
     */
    public void setSelectableBuffer(int selectableBuffer) {
        this.selectableBuffer = selectableBuffer;
    }
}
