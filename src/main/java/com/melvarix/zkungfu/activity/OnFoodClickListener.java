/*
 * Single-method callback that reports a click by its int position.
 */
package com.melvarix.zkungfu.activity;

public interface OnFoodClickListener {
	void onClick(int position);
}
