package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's LineChart (library not served by Maven Central): keeps the
 * settings the app makes; zoom and scroll only record their values.
 */
public class LineChart extends Chart<LineData> {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private float mScaleX = 1f;
    private float mViewX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Zoom factors multiply; a factor of 0 counts as 1. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // Only the x factor is kept; MPAndroidChart also zooms y, around the point (x, y).
        mScaleX *= scaleX == 0f ? 1f : scaleX;
    }

    public void moveViewToX(float xValue) {
        mViewX = xValue;
    }

    /** Pixel position of a highlighted value, placed linearly between the axis bounds. */
    protected float[] getMarkerPosition(Highlight high) {
        float xRange = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        float yRange = mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum();
        float x = xRange == 0f ? 0f : (high.getX() - mXAxis.getAxisMinimum()) / xRange * getWidth();
        float y = yRange == 0f ? 0f : (1f - (high.getY() - mAxisLeft.getAxisMinimum()) / yRange) * getHeight();
        return new float[]{x, y};
    }
}
