/*
 * Draws a picker wheel from a WheelAdapter and changes the current item by touch. onDraw paints
 * the rows around currentItem, with the centre row black and carrying the label and the others
 * gray. onTouchEvent turns vertical drags into whole-row steps through setCurrentItem, which wraps
 * in cyclic mode and clamps otherwise.
 */
package com.melvarix.zkungfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮控件：以当前项为中心画出可见的几项，上下拖动切换当前项，可循环时首尾相接
 */
public class WheelView extends View {

	public int TEXT_SIZE = 24;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private String label;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// Negative indexes wrap too: count 10 and index -3 give (-3 + 10) % 10 = 7.
			index = ((index % count) + count) % count;
		} else {
			// Otherwise the index is clamped: count 10 and index 12 give 9.
			index = Math.max(0, Math.min(count - 1, index));
		}
		currentItem = index;
		invalidate();
	}

	private int itemHeight() {
		// With TEXT_SIZE 24, each row is 56 pixels tall.
		return TEXT_SIZE * 2 + 8;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five rows of 56 ask for 280 pixels, which the parent's spec may override.
		int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int centerY = getHeight() / 2;
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		// i runs from -visibleItems/2 to visibleItems/2, so 5 gives -2..2, and an even 4 also
		// draws five rows.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				text = text + " " + label;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// The baseline sits half a text size below the row centre: with height 280, row -1
			// gives 140 - 56 + 12 = 96.
			canvas.drawText(text, getWidth() / 2, centerY + i * itemHeight() + TEXT_SIZE / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive distance, which moves to later items.
			dragged += lastY - event.getY();
			lastY = event.getY();
			// The step count truncates toward zero and the remainder is kept: 130 pixels give 2
			// steps with 18 left over, and -60 gives -1 with -4 left over.
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			break;
		default:
			break;
		}
		// Returns true for every event so that the view receives the whole gesture.
		return true;
	}
}
