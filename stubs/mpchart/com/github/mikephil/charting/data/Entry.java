// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves, with
// just the members performancechart calls.
package com.github.mikephil.charting.data;

/**
 * One value of a data set, at position xIndex (the index of its label in the PieData's x-values).
 */
public class Entry {

	private final float mVal;
	private final int mXIndex;

	public Entry(float val, int xIndex) {
		mVal = val;
		mXIndex = xIndex;
	}

	public float getVal() {
		return mVal;
	}

	public int getXIndex() {
		return mXIndex;
	}
}
