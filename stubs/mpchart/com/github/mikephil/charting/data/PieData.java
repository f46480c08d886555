// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves, with
// just the members performancechart calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * What a PieChart shows: the slice labels (x-values), the data set, and how the values are drawn
 * on the slices.
 */
public class PieData {

	private final List<String> mXVals;
	private final PieDataSet mDataSet;
	private PercentFormatter mFormatter;
	private float mValueTextSize = 13f;
	private int mValueTextColor = Color.BLACK;
	private Typeface mValueTypeface;
	private boolean mDrawValues = true;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		mXVals = xVals == null ? new ArrayList<String>() : xVals;
		mDataSet = dataSet;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public PieDataSet getDataSet() {
		return mDataSet;
	}

	public void setValueFormatter(PercentFormatter formatter) {
		mFormatter = formatter;
	}

	public PercentFormatter getValueFormatter() {
		return mFormatter;
	}

	/** Text size of the drawn values, in dp. */
	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueTypeface(Typeface tf) {
		mValueTypeface = tf;
	}

	public Typeface getValueTypeface() {
		return mValueTypeface;
	}

	/** Whether the values are written on the slices. Read at every draw. */
	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}
}
