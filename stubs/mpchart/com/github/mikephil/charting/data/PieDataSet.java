// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves, with
// just the members performancechart calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie: one Entry each, coloured in turn from the colour list (the list repeats
 * when there are more slices than colours).
 */
public class PieDataSet {

	private final List<Entry> mEntries;
	private final List<Integer> mColors = new ArrayList<Integer>();
	private float mSliceSpace = 0f;
	private float mSelectionShift = 18f;

	/** label is not drawn: the pie's legend lists the x-values instead. */
	public PieDataSet(List<Entry> yVals, String label) {
		mEntries = yVals == null ? new ArrayList<Entry>() : yVals;
		mColors.add(0xFF8CEAFF);
	}

	public List<Entry> getEntries() {
		return mEntries;
	}

	/** Gap between neighbouring slices, in degrees. */
	public void setSliceSpace(float degrees) {
		mSliceSpace = degrees;
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	/** How far a highlighted slice moves out (touch highlighting only; stored). */
	public void setSelectionShift(float shift) {
		mSelectionShift = shift;
	}

	public void setColors(int[] colors) {
		mColors.clear();
		for (int c : colors)
			mColors.add(c);
	}

	/** One colour for every slice. */
	public void setColor(int color) {
		mColors.clear();
		mColors.add(color);
	}

	public int getColor(int index) {
		return mColors.get(index % mColors.size());
	}
}
