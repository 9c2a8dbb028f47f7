// Stand-in for MPAndroidChart's Description. The stand-in charts draw no description; see README.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
