/*
 * Gives fragments a typed handle to their host activity, set in onActivityCreated by an unchecked
 * cast; it is null before that callback runs, so subclasses must call super first.
 */
package com.garsatec.bditest.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class BaseFragment<T extends AppCompatActivity> extends Fragment {

    protected T activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (T) getActivity();
    }
}
