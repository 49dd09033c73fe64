// Stand-in for com.github.mikephil.charting.interfaces.datasets.IDataSet (MPAndroidChart). The library
// is published only on JitPack, which this build does not use, so the members PieChartActivity calls are
// declared here.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A data set of entries of type T whose value texts can be switched on and off.
 */
public interface IDataSet<T> {
    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
