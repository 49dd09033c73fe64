// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart). The library is published
// only on JitPack, which this build does not use. This keeps the entries, colours and value text style
// that the stand-in PieChart draws; the layout settings PieChartActivity also passes (value position,
// value lines, slice space, selection shift) are accepted and not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * The slices of a pie, in the order given.
 */
public class PieDataSet implements IDataSet<PieEntry> {
    private final List<PieEntry> values;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private boolean drawValues = true;

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    /**
     * label would name the set in a legend, which the stand-in chart does not draw; it may be null.
     * The list is kept, not copied.
     */
    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    /**
     * Slice i takes colour i, starting again from the first when there are more slices than colours.
     */
    public void setColors(int... colors) {
        // The array itself is kept, while MPAndroidChart copies the colours into a list, so later
        // writes to the array change the slices here.
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /**
     * Size in dp.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /**
     * Returns the size in dp as set, while MPAndroidChart converts it to pixels when it is set.
     */
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setYValuePosition(ValuePosition position) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setSliceSpace(float spaceDp) {
    }

    public void setSelectionShift(float shiftDp) {
    }
}
