/*
 * Serves the integers from min to max inclusive to a wheel, as text.
 */
package com.melvarix.zkungfu.widget;

/**
 * min 到 max 的数字滚轮适配器，format 为 String.format 的格式
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int min;
	private int max;
	private String format;

	public NumericWheelAdapter(int min, int max) {
		this(min, max, null);
	}

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: min 0 and max 23 give 24 items.
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = min + index;
		// With format "%02d", 5 becomes "05"; with no format it becomes "5".
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		// Uses the text length of the last item as the width.
		return getItem(getItemsCount() - 1).length();
	}
}
