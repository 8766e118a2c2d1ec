/*
 * Holds event names and the action category passed to the analytics helper; the quiz screen sends
 * ANALYTICS_ACTION with the save or share name.
 */
package com.garsatec.bditest.tools;

public class Constants {
    //Analytics consts
    public static final String ANALYTICS_APP_STARTED = "App_started";
    /**
     * Labels that the quiz screen sends when a result is saved or shared.
     */
    public static final String ANALYTICS_SAVE_RESULTS = "save_results";
    public static final String ANALYTICS_SHARE_RESULTS = "share_results";
    public static final String ANALYTICS_BDI_STARTED = "bdi_started";
    public static final String ANALYTICS_BDI_ENDED = "bdi_ended";
    public static final String ANALYTICS_BAI_STARTED = "bai_started";
    public static final String ANALYTICS_BAI_ENDED = "bai_ended";
    public static final String ANALYTICS_ABOUT = "about_entered";
    public static final String ANALYTICS_HISTORY = "history_entered";

    public static final String ANALYTICS_BACK = "back_pressed";
    public static final String ANALYTICS_ACTION = "Action";

}
