/*
 * Shows the saved BAI and BDI results as two lines on a time chart, with a banner ad and a menu
 * item that deletes all history. Loading goes through LoadDataTask, which opens the data source on
 * the UI thread and reads both tables in the background into the two list fields. It then builds
 * the dataset and renderer, and either adds a new chart view or repaints the existing one.
 * Deleting from the dialog clears the database, drops the chart view and loads again, so a fresh
 * chart is built.
 */
package com.garsatec.bditest.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garsatec.bditest.R;
import com.garsatec.bditest.db.ResultsDataSource;
import com.garsatec.bditest.model.QuestResults;
import com.garsatec.bditest.tools.Constants;
import com.garsatec.bditest.tools.Utils;
import com.garsatec.bditest.tools.activities.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class HistoryFragment extends BaseFragment<BaseActivity> {

    private static final String TAG = "HistoryFragment";

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment frag = new HistoryFragment();
        frag.setArguments(args);
        return frag;
    }

    private LinearLayout chartLinearLayout;

    /**
     * Null until the first load finishes and again after a delete; onPostExecute uses null to
     * decide whether to build a new chart view.
     */
    private GraphicalView mChartView;
    private XYMultipleSeriesDataset mDataset;
    private XYMultipleSeriesRenderer mRenderer;

    /**
     * Filled by LoadDataTask in the background and read by getDataset after the task finishes.
     */
    private ArrayList<QuestResults> bdiHistoryList;
    private ArrayList<QuestResults> baiHistoryList;

    private ProgressBar mProgressBar;

    private AdView mAdView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_history, container, false);

        chartLinearLayout = (LinearLayout) rootView.findViewById(R.id.chartLinearLayout);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBar);
        mAdView = (AdView) rootView.findViewById(R.id.adView);

        // Without this the fragment's onCreateOptionsMenu is not called and the delete item never
        // appears.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.history, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_history) {
            clearHistory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading runs after super so that activity, which LoadDataTask passes to the data source,
        // is already set.
        loadData();

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        Utils.sendAnalytics(activity.getmTracker(), Constants.ANALYTICS_ACTION, Constants.ANALYTICS_HISTORY);
    }

    private void loadData(){
        LoadDataTask loadDataTask = new LoadDataTask();
        loadDataTask.execute();
    }

    /**
     * Series order matters: the BAI series is added first and the BDI series second, matching the
     * order of renderers in getRenderer.
     */
    private XYMultipleSeriesDataset getDataset(){
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        XYSeries levelsASeries = new XYSeries(getString(R.string.bai_test_results));

        for (QuestResults entry: baiHistoryList){
            double level = entry.getLevel();
            long time = entry.getUnixTime();
            // The raw stored time is the x value here, while the BDI series below wraps the same
            // number in a Date read as milliseconds, so both series share one x scale.
            levelsASeries.add(time, level);
        }

        dataset.addSeries(levelsASeries);

        TimeSeries levelsDSeries = new TimeSeries(getString(R.string.bdi_test_results));

        for (QuestResults entry: bdiHistoryList){
            double level = entry.getLevel();
            long time = entry.getUnixTime();
            Date date = new Date(time);
            levelsDSeries.add(date, level);
        }
        dataset.addSeries(levelsDSeries);

        return dataset;
    }

    private XYMultipleSeriesRenderer getRenderer(){
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        // Renderers apply by position: this first one, 3 wide, styles the BAI series, and the
        // second, 2 wide, styles the BDI series.
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(Color.rgb(255, 0, 0));
        r.setPointStyle(PointStyle.CIRCLE);
        r.setFillPoints(true);
        r.setDisplayBoundingPoints(true);
        r.setLineWidth(3);
        renderer.addSeriesRenderer(r);

        XYSeriesRenderer r1 = new XYSeriesRenderer();
        r1.setPointStyle(PointStyle.CIRCLE);
        r1.setColor(Color.rgb(179, 61, 205));
        r1.setFillPoints(true);
        r1.setDisplayBoundingPoints(true);
        r1.setLineWidth(2);
        renderer.addSeriesRenderer(r1);
        setRendererStyling(renderer);
        return renderer;
    }

    private void setRendererStyling(XYMultipleSeriesRenderer renderer){
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(getResources().getColor(R.color.background));
        // Alpha 0 makes the margin color fully transparent, so the red channel never shows.
        renderer.setMarginsColor(Color.argb(0, 0xFF, 0, 0));
        renderer.setShowGrid(true);
        renderer.setGridColor(getResources().getColor(R.color.colorPrimaryDark));

        // Pixel sizes for 8 to 50 dp from Utils.convertDpToPixel, cast to int so fractions are
        // dropped.
        int dp8px = (int)Utils.convertDpToPixel(8, activity);
        int dp12px = (int)Utils.convertDpToPixel(12, activity);
        int dp16px = (int)Utils.convertDpToPixel(16, activity);
        int dp30px = (int)Utils.convertDpToPixel(30, activity);
        int dp50px = (int)Utils.convertDpToPixel(50, activity);

        renderer.setAxisTitleTextSize(dp16px);
        renderer.setChartTitleTextSize(dp16px);
        renderer.setLabelsTextSize(dp16px);
        renderer.setLegendTextSize(dp16px);

        renderer.setAxesColor(getResources().getColor(R.color.colorPrimaryDark));

        renderer.setYLabelsColor(0, getResources().getColor(R.color.colorPrimaryDark));
        renderer.setXLabelsColor(getResources().getColor(R.color.colorPrimaryDark));

        // achartengine reads margins as top, left, bottom, right, giving 8 dp, 30 dp, 50 dp and 8
        // dp here.
        renderer.setMargins(new int[]{dp8px, dp30px, dp50px, dp8px});

        renderer.setXLabelsPadding(dp12px);
        renderer.setYLabelsPadding(dp8px);

        renderer.setPointSize(dp8px);
    }

    private void clearHistory(){
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.action_delete_history);
        title += "?";
        alert.setTitle(title);

        // The delete runs on the UI thread and finishes before loadData starts, so the reload
        // reads the emptied tables.
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ResultsDataSource dataSource = new ResultsDataSource(activity);
                dataSource.open();
                dataSource.clearResults();
                dataSource.close();
                // Removing the old view and nulling mChartView makes onPostExecute build a new
                // chart from the new dataset instead of repainting the old one.
                chartLinearLayout.removeAllViews();
                mChartView = null;
                loadData();
            }
        });

        // An empty listener still lets the button dismiss the dialog without changing anything.
        alert.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        alert.show();
    }

    /**
     * The data source is opened on the UI thread, read and closed in the background, and the
     * results are drawn back on the UI thread.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Opened in onPreExecute and closed in doInBackground, so each task instance serves one
         * load only.
         */
        ResultsDataSource dataSource;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataSource = new ResultsDataSource(activity);
            dataSource.open();
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // These fields are written off the UI thread; AsyncTask runs onPostExecute after
            // doInBackground returns, so getDataset sees both lists.
            bdiHistoryList = dataSource.getBDIHistory();
            baiHistoryList = dataSource.getBAIHistory();
            dataSource.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            mProgressBar.setVisibility(View.GONE);

            mDataset = getDataset();
            mRenderer = getRenderer();

            // A new view is built from the current dataset and renderer, with date labels in
            // dd.MM.yy form; an existing view is only repainted.
            if(mChartView == null) {
                mChartView = ChartFactory.getTimeChartView(activity, mDataset, mRenderer, "dd.MM.yy");
                mRenderer.setSelectableBuffer(120);
                chartLinearLayout.addView(mChartView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }else{
                mChartView.repaint();
            }
        }
    }


}
