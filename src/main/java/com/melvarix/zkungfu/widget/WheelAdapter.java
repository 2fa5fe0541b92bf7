package com.melvarix.zkungfu.widget;

/**
 * 两个滚轮的适配器的接口,里面含有的方法有获得数据的长度和获得封装好的字符串
 */
public interface WheelAdapter {
	
	/**
	 * 获得数据的长度
	 * 
	 * @return 有的item的数量
	 */
	public int getItemsCount();
	
	/**
	 * 返回所需的item的String值
	 * 
	 * @param index item的index
	 * @return 该item对应的字符串
	 */
	public String getItem(int index);
	
	/**
	 * Returns maximum length of text item 返回最长的文本的长度
	 * 
	 * @return 最大的长度
	 */
	public int getMaximumLength();
}
