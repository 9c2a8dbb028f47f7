/*
 * Formats chart values as whole numbers with thousands separators, blank for zero or below.
 */
package com.melsatia.legendsofruneterra.Builds;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // No decimals, so 1234.6 shows as 1,235 in an English locale.
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value) {
        if (value > 0){
            return mFormat.format(value);
        }else {
            return "";
        }
    }


}
