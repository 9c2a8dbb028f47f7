// Stand-in for MPAndroidChart's DataSet: keeps its entries, label and colours; see README.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T> {

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(Color.GRAY);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    /** Colours repeat when there are fewer colours than slices or stack values. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Takes colour resource ids and resolves them through the context. */
    public void setColors(int[] colorIds, Context context) {
        this.colors = new ArrayList<>();
        for (int id : colorIds) {
            this.colors.add(context.getColor(id));
        }
    }

    // The stand-in charts draw no value labels, so these are accepted and not used.

    public void setValueTextSize(float size) {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
