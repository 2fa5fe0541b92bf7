/*
 * Adapts a ShopEntity list for a wheel, padding each shop name with four spaces per side.
 */
package com.melvarix.zkungfu.widget;

import com.melvarix.zkungfu.entity.ShopEntity;

import java.util.List;

public class ShopWheelAdapter implements WheelAdapter {
	private List<ShopEntity> lists;
	
	public ShopWheelAdapter(List<ShopEntity> list) {
		lists = list;
	}
	
	@Override
	public int getItemsCount() {
		return lists.size();
	}

	@Override
	public String getItem(int index) {
		// An empty list returns null instead of calling get; with items, an out-of-range index
		// still throws from List.get.
		return lists.size() != 0 ? ("    " + lists.get(index).getName() + "    ")
				: null;
	}

	@Override
	public int getMaximumLength() {
		return 0;
	}

}
