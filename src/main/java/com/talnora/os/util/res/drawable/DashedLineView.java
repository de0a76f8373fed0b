/*
 * Draws a grey dashed line across the view's top edge: one dp thick, with 4 dp dashes and 3 dp
 * gaps, all scaled by screen density.
 */
package com.talnora.os.util.res.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A dashed horizontal line along the top of the view.
 */
public class DashedLineView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();

	public DashedLineView(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF9E9E9E);
		paint.setStrokeWidth(density);
		paint.setPathEffect(new DashPathEffect(new float[] { 4 * density, 3 * density }, 0));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the stroke width down keeps the whole stroke inside the view; at density 2 the
		// stroke is 2 px and y is 1.
		float y = paint.getStrokeWidth() / 2;
		path.reset();
		path.moveTo(0, y);
		path.lineTo(getWidth(), y);
		canvas.drawPath(path, paint);
	}
}
