package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: a plain view that loads no ad; its layout gives it a
 * solid background, so the banner's place shows as a bar.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the real banner, requests no ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
