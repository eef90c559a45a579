package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineData (library not served by Maven Central): the chart's data
 * sets.
 */
public class LineData {

    private final List<LineDataSet> mDataSets;
    private boolean mDrawValues = true;

    public LineData(LineDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /** The entry at the highlight's x in its data set, or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size()) {
            return null;
        }
        for (Entry e : mDataSets.get(highlight.getDataSetIndex()).getValues()) {
            // Exact x match only; MPAndroidChart returns the entry nearest the x.
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }
}
