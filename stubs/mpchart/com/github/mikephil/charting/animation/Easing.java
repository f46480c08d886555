// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves, with
// just the members performancechart calls.
package com.github.mikephil.charting.animation;

/**
 * Easing curves for chart animations. PieChart.animateY applies the chosen one to the growth of
 * the slices.
 */
public class Easing {

	public enum EasingOption {
		/** Slow start, fast middle, slow end (quadratic). */
		EaseInOutQuad
	}
}
