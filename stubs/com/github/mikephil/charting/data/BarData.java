// Stand-in for MPAndroidChart's BarData: the data of a bar chart; see README.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet dataSet) {
        super(dataSet);
    }
}
