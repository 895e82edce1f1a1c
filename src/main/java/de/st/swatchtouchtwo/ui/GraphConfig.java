/*
 * Constants and hooks a graph implementation supplies: which intervals to draw, their labels, and
 * the maximum from y values.
 */
package de.st.swatchtouchtwo.ui;

public interface GraphConfig {

    float DEFAULT_MAX_VALUE = 999f;
    float Y_STEP_INTERVALL_SIZE = 5000f;
    float Y_VOLLEY_INTERVALL_SIZE = 100f;

    boolean shouldDrawIntervall(int intervall);
    String getFormattedLabel(int valueAtIntervall);

    float getMaxValue(float[] yvalues);
}
