/*
 * Saves two BAI and two BDI results, then holds AsyncTasks on a paused executor and opens history
 * from the launcher. This lets each test see the loading state before running the background load
 * by hand. Native graphics mode makes Canvas write real pixels, so pixelsOf can count the series
 * colours. The tests read the chart's points by reflection and drive the delete dialog, checking
 * both the database and whether the chart view was rebuilt.
 */
package com.garsatec.bditest;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.garsatec.bditest.db.QuestResultsContract;
import com.garsatec.bditest.db.ResultsDataSource;
import com.garsatec.bditest.model.QuestResults;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    /**
     * Each AsyncTask queues here and runs only when runAll is called.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private ResultsDataSource dataSource;
    private AppCompatActivity activity;
    private LinearLayout chartLayout;

    @Before
    public void saveResultsAndOpenHistory() throws Exception {
        dataSource = new ResultsDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        dataSource.insertResults(QuestResultsContract.BAIResultsEntry.TABLE_NAME, new QuestResults(1000, 10));
        dataSource.insertResults(QuestResultsContract.BAIResultsEntry.TABLE_NAME, new QuestResults(3000, 30));
        dataSource.insertResults(QuestResultsContract.BDIResultsEntry.TABLE_NAME, new QuestResults(2000, 20));
        dataSource.insertResults(QuestResultsContract.BDIResultsEntry.TABLE_NAME, new QuestResults(4000, 5));

        // Must be set before the launch, so the history load started by the menu click lands on
        // the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = StartTest.launch();
        StartTest.clickMenu(activity, R.id.action_history);
        chartLayout = (LinearLayout) activity.findViewById(R.id.chartLinearLayout);
        // The progress bar stays visible while the load is still queued.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mProgressBar).getVisibility());
        loadInBackground();
    }

    /**
     * The order matters. The first idle runs the main-thread work that queues the task, runAll
     * does the background work, and the second idle delivers the result to the main thread. Only
     * then must the progress bar be gone.
     */
    private void loadInBackground() {
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.mProgressBar).getVisibility());
    }

    /**
     * Exactly one child is expected, so a reload that added a chart beside the old one fails here.
     */
    private GraphicalView chart() {
        assertEquals(1, chartLayout.getChildCount());
        return (GraphicalView) chartLayout.getChildAt(0);
    }

    /**
     * Reads the chart view's private chart field and that chart's private dataset field. Each
     * point is written as x=y with a trailing space, so series 0 here gives "1000=10 3000=30 ".
     */
    private static String points(GraphicalView chart, int index) {
        XYMultipleSeriesDataset dataset = ReflectionHelpers.getField(ReflectionHelpers.getField(chart, "chart"), "dataset");
        XYSeries series = dataset.getSeriesAt(index);
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < series.getItemCount(); i++) {
            points.append((long) series.getX(i)).append('=').append((int) series.getY(i)).append(' ');
        }
        return points.toString();
    }

    private static int pixelsOf(View view, int color) {
        // Lays the view out at 400 by 300 and draws it into an offscreen bitmap. Only pixels
        // exactly equal to the colour are counted, so blended anti-aliased edges are not.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, 400, 300);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    private AlertDialog deleteDialog() {
        StartTest.clickMenu(activity, R.id.delete_history);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void chartShowsBothSeries() {
        GraphicalView chart = chart();
        // Series 0 holds the BAI results and series 1 the BDI results, each in the order inserted.
        assertEquals("1000=10 3000=30 ", points(chart, 0));
        assertEquals("2000=20 4000=5 ", points(chart, 1));
        // BAI is drawn in red, BDI in purple, each in a stretch of many pixels.
        assertTrue(pixelsOf(chart, Color.rgb(255, 0, 0)) > 100);
        assertTrue(pixelsOf(chart, Color.rgb(179, 61, 205)) > 100);
    }

    @Test
    public void deleteAsksAndEmptiesOnlyOnOk() {
        GraphicalView chart = chart();
        // Cancel must leave both tables with their two rows and keep the very same chart view,
        // which shows that no reload happened.
        deleteDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dataSource.getBAIHistory().size());
        assertEquals(2, dataSource.getBDIHistory().size());
        assertSame(chart, chart());

        // OK deletes and reloads in the background, so the chart becomes a new view whose two
        // series are empty.
        deleteDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loadInBackground();
        assertEquals(0, dataSource.getBAIHistory().size());
        assertEquals(0, dataSource.getBDIHistory().size());
        assertNotSame(chart, chart());
        assertEquals("", points(chart(), 0));
        assertEquals("", points(chart(), 1));
    }
}
