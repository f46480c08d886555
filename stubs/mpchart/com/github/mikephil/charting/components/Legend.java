// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves, with
// just the members performancechart calls.
package com.github.mikephil.charting.components;

/**
 * Legend of a chart: one colour box and label per slice. PieChart draws it when enabled, in a
 * column beside the pie.
 */
public class Legend {

	public enum LegendPosition {
		RIGHT_OF_CHART
	}

	private LegendPosition mPosition = LegendPosition.RIGHT_OF_CHART;
	private float mYEntrySpace = 0f;
	private float mYOffset = 5f;
	private boolean mEnabled = true;

	/** Where the legend goes; PieChart draws it right of the pie, the only position. */
	public void setPosition(LegendPosition pos) {
		mPosition = pos;
	}

	/** Space between two entries, in dp. */
	public void setYEntrySpace(float space) {
		mYEntrySpace = space;
	}

	public float getYEntrySpace() {
		return mYEntrySpace;
	}

	/** Vertical offset of the entry column, in dp. */
	public void setYOffset(float offset) {
		mYOffset = offset;
	}

	public float getYOffset() {
		return mYOffset;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}
}
