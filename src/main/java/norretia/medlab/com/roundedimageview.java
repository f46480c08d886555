/*
 * An ImageView that draws its content inside a rounded rectangle covering the whole view. Each
 * corner has a radius of 25 pixels, and the three constructors just pass their arguments to
 * ImageView.
 */
package norretia.medlab.com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class roundedimageview extends ImageView {

	public roundedimageview(Context context) {
		super(context);
	}

	public roundedimageview(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public roundedimageview(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path clipPath = new Path();
		RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
		clipPath.addRoundRect(rect, 25, 25, Path.Direction.CW);
		// The clip must be set before super.onDraw so the image drawn next is cut to the rounded
		// shape; the path is rebuilt on every draw so it follows the current width and height.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
