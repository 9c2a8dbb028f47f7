// Stand-in for MPAndroidChart's BarChart: a plain View that keeps its data and draws it as stacked
// coloured bars, one per entry from left to right, scaled to the tallest; no axes, labels or
// values; see README.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

public class BarChart extends Chart<BarData> {

    private final Paint paint = new Paint();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getData() == null || getData().getDataSet().getEntryCount() == 0) {
            return;
        }
        BarDataSet set = getData().getDataSet();
        float max = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sum = 0;
            for (float y : set.getEntryForIndex(i).getYVals()) {
                sum += y;
            }
            max = Math.max(max, sum);
        }
        if (max <= 0) {
            return;
        }
        // Bars are placed by index here, not by each entry's x as in MPAndroidChart, so gaps in x
        // do not show.
        float slot = (float) getWidth() / set.getEntryCount();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float bottom = getHeight();
            float[] yVals = set.getEntryForIndex(i).getYVals();
            for (int j = 0; j < yVals.length; j++) {
                float top = bottom - yVals[j] / max * getHeight();
                paint.setColor(set.getColor(j));
                canvas.drawRect(i * slot + slot / 10, top, (i + 1) * slot - slot / 10, bottom, paint);
                bottom = top;
            }
        }
    }

    // Looks of the real chart that the plain drawing leaves out, so these are accepted and not
    // used.

    public void setFitBars(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }
}
