/*
 * Reads the TEST_TAG extra and adds the matching quiz fragment to the base container, on first
 * creation only.
 */
package com.garsatec.bditest.activities;

import android.os.Bundle;

import com.garsatec.bditest.R;
import com.garsatec.bditest.fragments.BAIFragment;
import com.garsatec.bditest.fragments.BDIFragment;
import com.garsatec.bditest.fragments.QuizAbstractFragment;
import com.garsatec.bditest.tools.activities.BaseActivity;

/**
 * Shows the test that the TEST_TAG extra names.
 */
public class QuizActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Calling equals on the constant means a missing extra (null) gives false, so the BAI
            // test opens for it and for any tag other than TEST_TAG_BDI.
            boolean bdi = QuizAbstractFragment.TEST_TAG_BDI.equals(getIntent().getStringExtra(QuizAbstractFragment.TEST_TAG));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, bdi ? BDIFragment.newInstance() : BAIFragment.newInstance())
                    .commit();
        }
    }
}
