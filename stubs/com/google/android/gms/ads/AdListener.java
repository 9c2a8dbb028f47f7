// Stand-in for Google Mobile Ads' AdListener. No ad loads, so no event is ever sent to it; see
// README.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
