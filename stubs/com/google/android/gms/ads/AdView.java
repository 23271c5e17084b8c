package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for AdMob's banner view: it shows no ad, as AdMob's servers can't be had here, and
 * keeps the request it was asked to load.
 */
public class AdView extends View {

    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        Log.i("Ads", "banner requested");
    }
}
