// Stand-in for Google Mobile Ads' AdRequest: an empty request, since no ad is ever fetched; see
// README.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
