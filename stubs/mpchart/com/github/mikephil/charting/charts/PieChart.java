// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves, with
// just the members performancechart calls.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * A pie drawn from a PieData: each entry is a slice sized by its share of the sum of all values,
 * in the data set's colour for its index, starting at the rotation angle and going clockwise.
 * With the hole enabled the slices form a ring around a hole (transparent or white) that holds
 * the centre text. Values are written on the slices when the data allows it, as percentages
 * when setUsePercentValues(true).
 */
public class PieChart extends View {

	private PieData mData;
	private final Legend mLegend = new Legend();
	private boolean mUsePercentValues = false;
	private String mDescription = "Description";
	private float mDragDecelerationFrictionCoef = 0.9f;
	private boolean mDrawHole = true;
	private boolean mHoleTransparent = false;
	private int mTransparentCircleColor = Color.WHITE;
	private float mHoleRadius = 50f;
	private float mTransparentCircleRadius = 55f;
	private boolean mDrawCenterText = true;
	private String mCenterText = "";
	private float mRotationAngle = 270f;
	private boolean mRotationEnabled = true;
	/** Share of each slice's angle drawn, 0 to 1; animateY runs it up from 0. */
	private float mPhase = 1f;

	private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public PieChart(Context context) {
		super(context);
		init();
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mCenterTextPaint.setColor(Color.BLACK);
		mCenterTextPaint.setTextSize(dp(12f));
		mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
		mValuePaint.setTextAlign(Paint.Align.CENTER);
		mLegendPaint.setTextSize(dp(9f));
		mLegendPaint.setColor(Color.BLACK);
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	/** Values are drawn as each slice's percentage of the total instead of the raw value. */
	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
		invalidate();
	}

	/** Text drawn at the bottom right; "" draws none. */
	public void setDescription(String desc) {
		mDescription = desc == null ? "" : desc;
		invalidate();
	}

	/** Slowing of a touch rotation after the finger lifts (touch only; stored). */
	public void setDragDecelerationFrictionCoef(float coef) {
		mDragDecelerationFrictionCoef = coef;
	}

	public void setCenterTextTypeface(Typeface tf) {
		mCenterTextPaint.setTypeface(tf);
		invalidate();
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
		invalidate();
	}

	/** true leaves the hole empty, so the background shows; false fills it white. */
	public void setHoleColorTransparent(boolean enabled) {
		mHoleTransparent = enabled;
		invalidate();
	}

	/**
	 * Colour of the translucent ring drawn just outside the hole, up to the transparent circle
	 * radius (nothing shows when that radius is not bigger than the hole's).
	 */
	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
		invalidate();
	}

	/** Hole radius in percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
		invalidate();
	}

	/** Radius of the translucent ring in percent of the pie's radius. */
	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
		invalidate();
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
		invalidate();
	}

	/** Angle where the first slice starts, in degrees clockwise from 3 o'clock. */
	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
		invalidate();
	}

	/** Whether a finger may turn the pie (touch only; stored). */
	public void setRotationEnabled(boolean enabled) {
		mRotationEnabled = enabled;
	}

	public Legend getLegend() {
		return mLegend;
	}

	/** Text in the middle of the hole; "\n" breaks lines. */
	public void setCenterText(String text) {
		mCenterText = text == null ? "" : text;
		invalidate();
	}

	public void setData(PieData data) {
		mData = data;
		invalidate();
	}

	/** Grows the slices from nothing to their full angles over durationMillis. */
	public void animateY(int durationMillis, final Easing.EasingOption easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(new TimeInterpolator() {
			@Override
			public float getInterpolation(float t) {
				// EaseInOutQuad, the only option
				return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
			}
		});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPhase = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mPhase = 0f;
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null || mData.getDataSet() == null)
			return;
		PieDataSet set = mData.getDataSet();
		List<Entry> entries = set.getEntries();
		List<String> labels = mData.getXVals();

		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();

		// The legend takes a column at the right (RIGHT_OF_CHART, the only position).
		if (mLegend.isEnabled() && !labels.isEmpty()) {
			float box = dp(8f);
			float lineHeight = mLegendPaint.getTextSize() + dp(mLegend.getYEntrySpace());
			float textWidth = 0f;
			for (String label : labels)
				textWidth = Math.max(textWidth, mLegendPaint.measureText(label == null ? "" : label));
			float legendLeft = right - textWidth - box - dp(10f);
			float y = (top + bottom) / 2f - lineHeight * labels.size() / 2f + dp(mLegend.getYOffset());
			for (int i = 0; i < labels.size(); i++) {
				mSlicePaint.setStyle(Paint.Style.FILL);
				mSlicePaint.setColor(set.getColor(i));
				canvas.drawRect(legendLeft, y, legendLeft + box, y + box, mSlicePaint);
				canvas.drawText(labels.get(i) == null ? "" : labels.get(i), legendLeft + box + dp(4f),
						y + box, mLegendPaint);
				y += lineHeight;
			}
			right = legendLeft - dp(4f);
		}

		float cx = (left + right) / 2f;
		float cy = (top + bottom) / 2f;
		float radius = Math.min(right - left, bottom - top) / 2f;
		if (radius <= 0f)
			return;
		float holeRadius = mDrawHole ? radius * mHoleRadius / 100f : 0f;

		float total = 0f;
		for (Entry e : entries)
			total += Math.max(e.getVal(), 0f);

		if (total > 0f) {
			float angle = mRotationAngle;
			int drawn = 0;
			for (Entry e : entries)
				if (e.getVal() > 0f)
					drawn++;
			for (int i = 0; i < entries.size(); i++) {
				float sweep = 360f * Math.max(entries.get(i).getVal(), 0f) / total * mPhase;
				float space = drawn > 1 && sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
				if (sweep > 0f) {
					mSlicePaint.setColor(set.getColor(i));
					if (holeRadius > 0f) {
						// A thick arc between the hole and the rim, so a transparent hole stays
						// empty.
						float mid = (radius + holeRadius) / 2f;
						mSlicePaint.setStyle(Paint.Style.STROKE);
						mSlicePaint.setStrokeWidth(radius - holeRadius);
						mRect.set(cx - mid, cy - mid, cx + mid, cy + mid);
						canvas.drawArc(mRect, angle + space / 2f, sweep - space, false, mSlicePaint);
					} else {
						mSlicePaint.setStyle(Paint.Style.FILL);
						mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
						canvas.drawArc(mRect, angle + space / 2f, sweep - space, true, mSlicePaint);
					}
				}
				angle += sweep;
			}
		}

		if (holeRadius > 0f) {
			if (!mHoleTransparent) {
				mCirclePaint.setStyle(Paint.Style.FILL);
				mCirclePaint.setColor(Color.WHITE);
				canvas.drawCircle(cx, cy, holeRadius, mCirclePaint);
			}
			float ring = radius * mTransparentCircleRadius / 100f;
			if (ring > holeRadius) {
				mCirclePaint.setStyle(Paint.Style.STROKE);
				mCirclePaint.setColor(mTransparentCircleColor);
				mCirclePaint.setAlpha(100);
				mCirclePaint.setStrokeWidth(ring - holeRadius);
				canvas.drawCircle(cx, cy, (ring + holeRadius) / 2f, mCirclePaint);
			}
		}

		if (total > 0f && mData.isDrawValuesEnabled()) {
			mValuePaint.setColor(mData.getValueTextColor());
			mValuePaint.setTextSize(dp(mData.getValueTextSize()));
			mValuePaint.setTypeface(mData.getValueTypeface());
			float at = holeRadius > 0f ? (radius + holeRadius) / 2f : radius * 0.6f;
			float angle = mRotationAngle;
			for (int i = 0; i < entries.size(); i++) {
				float value = Math.max(entries.get(i).getVal(), 0f);
				float sweep = 360f * value / total * mPhase;
				if (value > 0f) {
					float shown = mUsePercentValues ? value / total * 100f : value;
					String text = mData.getValueFormatter() != null
							? mData.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
					double mid = Math.toRadians(angle + sweep / 2f);
					float x = cx + (float) Math.cos(mid) * at;
					float y = cy + (float) Math.sin(mid) * at - (mValuePaint.ascent() + mValuePaint.descent()) / 2f;
					canvas.drawText(text, x, y, mValuePaint);
				}
				angle += sweep;
			}
		}

		if (mDrawCenterText && mCenterText.length() > 0) {
			String[] lines = mCenterText.split("\n");
			float lineHeight = mCenterTextPaint.getFontSpacing();
			float y = cy - lineHeight * lines.length / 2f - mCenterTextPaint.ascent();
			for (String line : lines) {
				canvas.drawText(line, cx, y, mCenterTextPaint);
				y += lineHeight;
			}
		}

		if (mDescription.length() > 0) {
			mLegendPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(4f),
					bottom - dp(4f), mLegendPaint);
			mLegendPaint.setTextAlign(Paint.Align.LEFT);
		}
	}
}
