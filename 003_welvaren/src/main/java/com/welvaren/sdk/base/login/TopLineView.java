/*
 * View that fills its bounds with one colour and rounds only the top two corners, using the given
 * radius. setRadius and setLineColor each trigger a redraw. A radius of 0 draws a plain rectangle.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆角框顶部的彩色横条：上方两角按圆角半径绘制，下边为直线。
 */
public class TopLineView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int radius = 0;

	public TopLineView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.FILL);
	}

	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	public void setLineColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 向下延伸一个半径，使下方两角落在视图之外
		rect.set(0, 0, getWidth(), getHeight() + radius);
		// For example, with radius 8 and height 20, the rect runs to 28. The bottom arcs fall in
		// the clipped 20–28 band, so the bottom edge looks straight.
		canvas.drawRoundRect(rect, radius, radius, paint);
	}
}
