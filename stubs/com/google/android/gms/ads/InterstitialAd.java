// Stand-in for Google Mobile Ads' InterstitialAd: it never loads, so isLoaded() stays false and
// nothing is ever shown; see README.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** There is no ad server: the ad stays unloaded. */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Only called when isLoaded() is true, which never happens. */
    public void show() {
    }
}
