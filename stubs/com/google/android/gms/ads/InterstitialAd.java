// Stand-in for Google Mobile Ads, an ad service that is not served here: an interstitial that never loads,
// so isLoaded() stays false and callers go on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * This accepts a call before any unit id is set, where the library's InterstitialAd throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
