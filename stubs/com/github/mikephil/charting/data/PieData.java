// Stand-in for MPAndroidChart's PieData: the data of a pie chart; see README.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
