/*
 * Acts as the app's launcher: on a fresh start it puts the tests screen into the base container
 * and reports the start event. The menu's history item swaps that screen for the history screen,
 * and a back press brings the tests screen back. Every other menu item, including home, goes on to
 * BaseActivity.
 */
package com.garsatec.bditest.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garsatec.bditest.R;
import com.garsatec.bditest.fragments.HistoryFragment;
import com.garsatec.bditest.fragments.TestsFragment;
import com.garsatec.bditest.tools.Constants;
import com.garsatec.bditest.tools.Utils;
import com.garsatec.bditest.tools.activities.BaseActivity;

/**
 * Launcher: shows the tests screen, and the history screen in its place from the menu.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the tests fragment by itself, so adding
        // it only when there is no saved state keeps one fragment in the container and sends the
        // started event once per fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, TestsFragment.newInstance())
                    .commit();
            Utils.sendAnalytics(getmTracker(), Constants.ANALYTICS_ACTION, Constants.ANALYTICS_APP_STARTED);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A second history screen over the first would leave the first without its chart on back.
        if (item.getItemId() == R.id.action_history
                && !(getSupportFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment)) {
            // addToBackStack lets a back press pop this replace and show the tests screen again,
            // as StartTest checks.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, HistoryFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        // This also handles the history item while history is already shown, and home, which
        // BaseActivity first offers to the registered fragment.
        return super.onOptionsItemSelected(item);
    }
}
