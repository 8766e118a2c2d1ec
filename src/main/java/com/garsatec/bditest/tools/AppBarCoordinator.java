/*
 * Replaces the activity's app bar view with a newly inflated layout, keeping its position among
 * the parent's children.
 */
package com.garsatec.bditest.tools;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsatec.bditest.R;

public class AppBarCoordinator {

    private Activity activity;
    private LayoutInflater inflater;
    public static int DEFAULT_APP_BAR = R.layout.base_toolbar;
    /**
     * Starts as the default toolbar, so requesting that layout first changes nothing and returns
     * false.
     */
    int selected = DEFAULT_APP_BAR;

    public AppBarCoordinator(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public boolean setAppBar(int appBarLayout) {
        boolean b = false;
        if (selected != appBarLayout) {
            // Recorded before the lookup, so if no app bar view is found, this layout still counts
            // as selected, and a repeated call returns false.
            selected = appBarLayout;
            View v = activity.findViewById(R.id.appBarlayout);
            if (v == null) {
                return false;
            }

            ViewGroup parent = (ViewGroup) v.getParent();
            // The index is taken before removal so the new bar goes back into the same slot.
            int position = parent.indexOfChild(v);
            parent.removeView(v);
            // Inflated against the parent for its layout params but not attached. A later swap
            // finds it only if the new layout also uses the appBarlayout id.
            View appBar = inflater.inflate(appBarLayout, parent, false);
            parent.addView(appBar, position);
            b = true;
        }
        return b;
    }

}
