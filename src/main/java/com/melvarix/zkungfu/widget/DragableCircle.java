/*
 * Draws a row of small dots, horizontally centered near the bottom of the view, with the dot at
 * index mCurrentScreen in a brighter paint. Callers set the dot count and current index, and the
 * next draw pass uses them; nothing is drawn for fewer than two dots.
 */
package com.melvarix.zkungfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class DragableCircle extends View {
	private static final String TAG = "Activity";

	private int CircleCount;
	private int mCurrentScreen;

	Paint circlePaint;
	Paint currCirclePaint;
	Paint bgPaint;

	/**
	 * This constructor uses translucent white for other dots and opaque white for the current one;
	 * the XML constructor uses grey shades instead.
	 */
	public DragableCircle(Context context) {
		super(context);

		circlePaint = new Paint();
		circlePaint.setColor(0x40FFFFFF);
		circlePaint.setAntiAlias(true);

		currCirclePaint = new Paint();
		currCirclePaint.setColor(0xFFFFFFFF);
		currCirclePaint.setAntiAlias(true);

		bgPaint = new Paint();
		bgPaint.setColor(0xFF000000);
		bgPaint.setAntiAlias(true);
		bgPaint.setAlpha(100);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public DragableCircle(Context context, AttributeSet attrs) {
		super(context, attrs);

		currCirclePaint = new Paint();
		currCirclePaint.setColor(0xffeeeeee);
		currCirclePaint.setAntiAlias(true);
		circlePaint = new Paint();
		circlePaint.setColor(0xff999999);
		circlePaint.setAntiAlias(true);

		bgPaint = new Paint();
		bgPaint.setColor(0xFF000000);// 设置背景的颜色
		bgPaint.setAntiAlias(true);
		bgPaint.setAlpha(100);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Neither setter calls invalidate, so a redraw must be requested separately for the change to
	 * show.
	 */
	public void SetCircleCount(int cnt) {
		CircleCount = cnt;
	}

	public void SetCurrentScreen(int screen) {
		mCurrentScreen = screen;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int CirclesWidth = 0;
		int width = 0;
		int height = 0;
		int x = 0;
		int y = 0;
		// Dot centres are 10 times density apart. Example: 3 dots at density 2.0 give spacing 20
		// and CirclesWidth 40; with width 400, x starts at 180 and dots sit at 180, 200, 220.
		CirclesWidth = (this.CircleCount - 1)
				* px2dip(getContext(), 10);
		if (this.CircleCount > 1) {
			width = getWidth();

			height = getHeight();

			// 圆点整体水平居中，靠近底部绘制
			x = (width - CirclesWidth) / 2;
			y = height - 10;

			Log.i(TAG, "x" + x + "y" + y + "width" + width + "height" + height
					+ "circlesWidth" + CirclesWidth);

			for (int i = 0;; i++) {
				if (i >= this.CircleCount) {
					return;
				}

				// If mCurrentScreen is outside 0 to CircleCount-1, every dot uses the dimmer
				// paint.
				if (i == mCurrentScreen) {
					canvas.drawCircle(x, y, px2dip(
							getContext(), 3), this.currCirclePaint);

				} else {
					canvas.drawCircle(x, y, px2dip(
							getContext(), 3), this.circlePaint);

				}

				x += px2dip(getContext(), 10);
			}

		}
	}
	
	/**
	 * Multiplies pxValue by display density and rounds to the nearest int by adding 0.5 then
	 * truncating; 3 at density 1.5 gives 5.
	 */
	public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }
}
