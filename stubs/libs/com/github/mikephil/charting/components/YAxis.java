package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (not served by Maven Central): only the axis side enum.
 */
public class YAxis {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
