/*
 * Shows the test-selection screen, where each of two buttons opens QuizActivity with an extra
 * naming the test to run. newInstance creates the fragment with an empty argument bundle.
 * onCreateView binds the two buttons, and onActivityCreated attaches their click handlers.
 */
package com.garsatec.bditest.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garsatec.bditest.R;
import com.garsatec.bditest.activities.QuizActivity;
import com.garsatec.bditest.tools.activities.BaseActivity;

public class TestsFragment extends BaseFragment<BaseActivity> {
    private Button bdiButton;
    private Button baiButton;

    public static TestsFragment newInstance() {
        Bundle args = new Bundle();
        TestsFragment frag = new TestsFragment();
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tests, container, false);
        bdiButton = (Button) rootView.findViewById(R.id.bdiButton);
        baiButton = (Button) rootView.findViewById(R.id.baiButton);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bdiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QuizActivity.class);
                // The key and value come from QuizAbstractFragment, so sender and receiver share
                // the same strings; the BAI handler differs only in the value.
                intent.putExtra(QuizAbstractFragment.TEST_TAG, QuizAbstractFragment.TEST_TAG_BDI);
                startActivity(intent);
            }
        });
        baiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QuizActivity.class);
                intent.putExtra(QuizAbstractFragment.TEST_TAG, QuizAbstractFragment.TEST_TAG_BAI);
                startActivity(intent);
            }
        });
    }
}
