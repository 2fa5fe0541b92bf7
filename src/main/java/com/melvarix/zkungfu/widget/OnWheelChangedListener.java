package com.melvarix.zkungfu.widget;

/**
 * 滚轮的监听接口
 */
public interface OnWheelChangedListener {
	/**
	 * 滚动改变监听
	 * 
	 * @param wheel 哪一个滚轮
	 * @param oldValue 旧的值
	 * @param newValue 新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
