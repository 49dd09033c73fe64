// Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart). The library is published only
// on JitPack, which this build does not use. A pie has a single data set.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * The data of a PieChart: one PieDataSet.
 */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * A one-element list holding the data set.
     */
    public List<PieDataSet> getDataSets() {
        // An immutable list, while MPAndroidChart returns its own modifiable list of data sets.
        return Collections.singletonList(dataSet);
    }
}
