// Stand-in for MPAndroidChart's Easing: only names the easing the project asks for, since the
// stand-in charts do not animate; see README.
package com.github.mikephil.charting.animation;

public enum Easing {
    EaseInOutCubic
}
