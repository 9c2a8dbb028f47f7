// Stand-in for MPAndroidChart's ChartData: holds the one data set a chart shows; see README.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class ChartData<T extends DataSet<?>> {

    private final T dataSet;

    public ChartData(T dataSet) {
        this.dataSet = dataSet;
    }

    public T getDataSet() {
        return dataSet;
    }

    // The stand-in charts draw no value labels, so these are accepted and not used.

    public void setValueTextColor(int color) {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }
}
