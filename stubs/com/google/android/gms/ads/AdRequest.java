package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request: AdMob needs Google's servers and an ad unit key, which can't
 * be had here.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
