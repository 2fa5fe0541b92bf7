package com.melvarix.zkungfu.widget;

/**
 * 滚轮滚动的监听
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始的时候被调用
	 * 
	 * @param wheel 哪一个滚轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当时滚动完成调用的方法
	 * 
	 * @param wheel 哪一个滚轮
	 */
	void onScrollingFinished(WheelView wheel);
}
