// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart). The library is published
// only on JitPack, which this build does not use. The stand-in PieChart draws no legend, so the settings
// PieChartActivity passes are accepted and not used.
package com.github.mikephil.charting.components;

/**
 * The chart's legend, which the stand-in chart never draws.
 */
public class Legend {

    public enum LegendOrientation {
        HORIZONTAL,
        VERTICAL
    }

    public enum LegendHorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * Every Legend setter here has an empty body and stores nothing, while MPAndroidChart's Legend
     * keeps each value.
     */
    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setYOffset(float offset) {
    }

    public void setTextSize(float size) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }
}
