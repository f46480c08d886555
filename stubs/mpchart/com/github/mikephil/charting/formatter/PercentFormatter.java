// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves, with
// just the members performancechart calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Formats a value as a percentage with one decimal, e.g. 12.5f gives "12.5 %".
 */
public class PercentFormatter {

	private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

	public String getFormattedValue(float value) {
		return mFormat.format(value) + " %";
	}
}
