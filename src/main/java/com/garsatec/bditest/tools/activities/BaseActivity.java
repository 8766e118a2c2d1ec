/*
 * Gives its subclasses the activity_base layout, the toolbar at R.id.appBarlayout as the action
 * bar, and one analytics tracker. A fragment can register one back listener and one home listener.
 * Each press goes to the listener first and reaches the normal activity handling only when the
 * listener returns false. Each setter replaces the previous listener, and passing null stops the
 * forwarding.
 */
package com.garsatec.bditest.tools.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garsatec.bditest.R;
import com.garsatec.bditest.tools.Constants;
import com.garsatec.bditest.tools.Utils;
import com.google.android.gms.analytics.Tracker;

/**
 * Activity with the base_toolbar as its action bar and a container for one fragment; back and home
 * presses go to the registered fragment first and on to the activity when it does not consume them.
 */
public class BaseActivity extends AppCompatActivity {

    public interface OnFragmentBackListener {
        boolean onBackPressed();
    }

    public interface OnFragmentHomeListener {
        boolean onHomePressed();
    }

    /**
     * Created in onCreate, so subclasses must call super.onCreate before getmTracker, as
     * MainActivity does before sending its start event.
     */
    private Tracker mTracker;
    private OnFragmentBackListener onFragmentBackListener;
    private OnFragmentHomeListener onFragmentHomeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar((Toolbar) findViewById(R.id.appBarlayout));
        mTracker = new Tracker();
    }

    public Tracker getmTracker() {
        return mTracker;
    }

    public void setHomeArrow(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    public void setOnFragmentBackListener(OnFragmentBackListener onFragmentBackListener) {
        this.onFragmentBackListener = onFragmentBackListener;
    }

    public void setOnFragmentHomeListener(OnFragmentHomeListener onFragmentHomeListener) {
        this.onFragmentHomeListener = onFragmentHomeListener;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no listener, or one that returns false, home goes on to the AppCompat default
        // handling.
        if (item.getItemId() == android.R.id.home && onFragmentHomeListener != null
                && onFragmentHomeListener.onHomePressed()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (onFragmentBackListener != null && onFragmentBackListener.onBackPressed()) {
            return;
        }
        // Sent only for backs that no fragment consumed, just before the default handling pops the
        // back stack or finishes the activity.
        Utils.sendAnalytics(mTracker, Constants.ANALYTICS_ACTION, Constants.ANALYTICS_BACK);
        super.onBackPressed();
    }
}
