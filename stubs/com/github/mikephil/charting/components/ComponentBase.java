/*
 * Keeps enable and text settings; text colour starts at 0, not black.
 */
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase (library not served by Maven Central).
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private int mTextColor;
    private float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
