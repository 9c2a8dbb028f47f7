// Stand-in for Google Mobile Ads' AdView: a plain empty View (inflatable from a layout) that never
// shows an ad; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad server: the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
