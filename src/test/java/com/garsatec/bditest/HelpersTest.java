/*
 * Robolectric tests of the helper classes. They cover the SQLite helper's single-value query, the
 * upgrade and downgrade of the results database, the clearing and recreation of the results
 * tables, the in-place swap of the app bar, and the row reuse of the list adapter base class.
 */
package com.garsatec.bditest;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garsatec.bditest.db.MySQLiteHelper;
import com.garsatec.bditest.db.QuestResultsContract.BAIResultsEntry;
import com.garsatec.bditest.db.QuestResultsContract.BDIResultsEntry;
import com.garsatec.bditest.db.QuestResultsContract.QuestResultsEntry;
import com.garsatec.bditest.db.ResultsDataSource;
import com.garsatec.bditest.model.QuestResults;
import com.garsatec.bditest.tools.AppBarCoordinator;
import com.garsatec.bditest.tools.SimpleBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes one row with a fixed time of 1000 and the given level straight into the table. It
     * goes around ResultsDataSource so that the helper's query is checked on its own.
     */
    private static void insertLevel(SQLiteDatabase db, String table, int level) {
        ContentValues values = new ContentValues();
        values.put(QuestResultsEntry.COLUMN_NAME_TIME, 1000L);
        values.put(QuestResultsEntry.COLUMN_NAME_LEVEL, level);
        db.insert(table, null, values);
    }

    @Test
    public void executeQueryGivesTheLastRowOrEmpty() {
        MySQLiteHelper helper = new MySQLiteHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        String query = "SELECT " + QuestResultsEntry.COLUMN_NAME_LEVEL + " FROM " + BDIResultsEntry.TABLE_NAME;
        assertEquals("", helper.executeQuery(db, query));
        insertLevel(db, BDIResultsEntry.TABLE_NAME, 7);
        insertLevel(db, BDIResultsEntry.TABLE_NAME, 12);
        assertEquals("12", helper.executeQuery(db, query));
        assertEquals("", helper.executeQuery(db, "SELECT * FROM no_such_table"));
    }

    @Test
    public void upgradeAndDowngradeKeepRowsAndAddMissingTable() {
        // Builds a version-1 database by hand, with only the BDI table and one row of level 9,
        // under the file name that the data source then opens.
        SQLiteDatabase old = app.openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
        old.execSQL(MySQLiteHelper.SQL_CREATE_TABLE_BDI);
        insertLevel(old, BDIResultsEntry.TABLE_NAME, 9);
        old.setVersion(1);
        old.close();

        // Opening through the data source upgrades from version 1. The missing BAI table must come
        // back empty while the BDI row of level 9 survives.
        ResultsDataSource dataSource = new ResultsDataSource(app);
        dataSource.open();
        // Reading a missing BAI table would recreate both tables and lose the BDI row.
        assertEquals(0, dataSource.getBAIHistory().size());
        assertEquals(9, dataSource.getBDIHistory().get(0).getLevel());
        dataSource.close();

        // Setting a version above the helper's forces a downgrade on the next open, and the single
        // BDI row must still be there afterwards.
        SQLiteDatabase newer = app.openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
        newer.setVersion(9);
        newer.close();
        dataSource.open();
        assertEquals(1, dataSource.getBDIHistory().size());
    }

    @Test
    public void clearResultsAndMissingTable() {
        ResultsDataSource dataSource = new ResultsDataSource(app);
        dataSource.open();
        // The two inserts go to different tables, with times 1000 and 2000; the BAI read checks
        // that level 6 and time 2000 come back unchanged.
        dataSource.insertResults(BDIResultsEntry.TABLE_NAME, new QuestResults(1000, 4));
        dataSource.insertResults(BAIResultsEntry.TABLE_NAME, new QuestResults(2000, 6));
        assertEquals(6, dataSource.getBAIHistory().get(0).getLevel());
        assertEquals(2000, dataSource.getBAIHistory().get(0).getUnixTime());
        dataSource.clearResults();
        assertEquals(0, dataSource.getBDIHistory().size());
        assertEquals(0, dataSource.getBAIHistory().size());

        // With the data source closed, a second helper drops the BAI table. Reopening must
        // recreate it: the read gives an empty list, and the insert returns a row id other than
        // -1, which is SQLite's value for a failed insert.
        dataSource.close();
        new MySQLiteHelper(app).getWritableDatabase().execSQL(MySQLiteHelper.SQL_DELETE_BAI_RESUTLS);
        dataSource.open();
        assertEquals(0, dataSource.getBAIHistory().size());
        assertTrue(dataSource.insertResults(BAIResultsEntry.TABLE_NAME, new QuestResults(3000, 8)) != -1);
        assertEquals(1, dataSource.getBAIHistory().size());
    }

    @Test
    public void appBarIsSwappedInPlaceOnce() throws Exception {
        AppCompatActivity activity = StartTest.launch();
        View bar = activity.findViewById(R.id.appBarlayout);
        ViewGroup parent = (ViewGroup) bar.getParent();
        int index = parent.indexOfChild(bar);
        // The old bar's parent and index are taken before the swap. A new layout must land at that
        // same index in the same parent and detach the old bar. Setting the default bar, or the
        // layout already set, returns false and changes nothing.
        AppBarCoordinator coordinator = new AppBarCoordinator(activity);

        assertFalse(coordinator.setAppBar(AppBarCoordinator.DEFAULT_APP_BAR));
        assertTrue(coordinator.setAppBar(R.layout.fragment_tests));
        assertNull(bar.getParent());
        assertNotNull(parent.getChildAt(index).findViewById(R.id.baiButton));
        assertFalse(coordinator.setAppBar(R.layout.fragment_tests));
    }

    /**
     * Counts its calls, so the test can check that holder lookup and listener setup happen once
     * per inflated row and not on every bind.
     */
    static class RowAdapter extends SimpleBaseAdapter<String, TextView> {
        int holders;
        int listeners;

        RowAdapter(Context context, List<String> list) {
            super(context, list, android.R.layout.simple_list_item_1);
        }

        @Override
        public TextView getViewHolder(View v) {
            holders++;
            return find(v, android.R.id.text1);
        }

        @Override
        public void setListeners(TextView v) {
            listeners++;
        }

        @Override
        public void setValues(TextView v, String obj, int position) {
            v.setText(obj);
        }
    }

    @Test
    public void adapterBuildsARowOnceAndReusesIt() {
        RowAdapter adapter = new RowAdapter(app, Arrays.asList("first", "second"));
        ViewGroup parent = new FrameLayout(app);
        View row = adapter.getView(0, null, parent);
        assertEquals("first", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        // Passing the row back as convertView must return the same view with the second value
        // bound. holders and listeners stay at 1, so a rebind does not call getViewHolder or
        // setListeners again.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("second", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(1, adapter.holders);
        assertEquals(1, adapter.listeners);
    }
}
