// Stand-in for MPAndroidChart's YAxis. The stand-in charts draw no axes, so its settings are
// accepted and not used; bars always start at 0; see README.
package com.github.mikephil.charting.components;

public class YAxis {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }
}
