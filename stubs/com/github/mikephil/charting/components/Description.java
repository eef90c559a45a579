package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (library not served by Maven Central).
 */
public class Description extends ComponentBase {
}
