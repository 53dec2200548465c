/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served by Maven Central): only the members the app calls, plain working behaviour. */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart: one colour swatch and label per data set.
 */
public class Legend extends ComponentBase {
}
