package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (library not served by Maven Central).
 */
public class Legend extends ComponentBase {

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public enum LegendForm {
        NONE, SQUARE
    }
}
