/*
 * Holds launch and clickMenu, which the other tests use to reach the app the way a person would,
 * and one test of the launcher screen and its history round trip. launch builds whatever activity
 * the manifest marks as the launcher and idles the main looper, so the first fragment is
 * committed.
 */
package com.garsatec.bditest;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garsatec.bditest.fragments.HistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from the manifest's launcher intent, as the device's launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The class name comes from the launch intent and is built with that same intent. A manifest
     * with no launcher activity makes the intent null and fails here.
     */
    static AppCompatActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garsatec.bditest");
        Class<? extends AppCompatActivity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(AppCompatActivity.class);
        AppCompatActivity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the toolbar's menu item, as a person would.
     */
    static void clickMenu(AppCompatActivity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.appBarlayout);
        // performIdentifierAction returns false when no item with that id exists or none handled
        // it, so the assert catches a missing menu item.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsTestsAndOpensHistory() throws Exception {
        // The history loads on a paused executor, so that back does not race its loading.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        AppCompatActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bdiButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baiButton).getVisibility());

        clickMenu(activity, R.id.action_history);
        // The history item must have replaced the tests fragment in the container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment);

        // Back pops the history transaction, so the tests screen's buttons show again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bdiButton).getVisibility());
    }
}
