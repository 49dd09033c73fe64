// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart). The library is published
// only on JitPack, which this build does not use, so the stand-in PieChart draws what this keeps.
package com.github.mikephil.charting.data;

/**
 * One slice: its value and the label drawn on it.
 */
public class PieEntry {
    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
