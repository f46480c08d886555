// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves, with
// just the members performancechart calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Ready-made chart colours.
 */
public class ColorTemplate {

	/** Five bright colours for slices. */
	public static final int[] JOYFUL_COLORS = {
			Color.rgb(214, 64, 118), Color.rgb(250, 150, 40), Color.rgb(250, 215, 60),
			Color.rgb(110, 190, 100), Color.rgb(50, 160, 200)
	};

	/** Android's holo blue. */
	public static int getHoloBlue() {
		return Color.rgb(51, 181, 229);
	}
}
