// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart). The library is
// published only on JitPack, which this build does not use. The stand-in PieChart draws no description,
// so the switch PieChartActivity turns off has nothing to act on.
package com.github.mikephil.charting.components;

/**
 * The chart's description text, which the stand-in chart never draws.
 */
public class Description {

    /**
     * The flag is not kept here, while MPAndroidChart stores it and reports it through isEnabled.
     */
    public void setEnabled(boolean enabled) {
    }
}
