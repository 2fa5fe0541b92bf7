/*
 * Adapts a CityEntity list for a wheel, showing each city name padded with four spaces per side;
 * getMaximumLength always returns 0.
 */
package com.melvarix.zkungfu.widget;

import com.melvarix.zkungfu.entity.CityEntity;

import java.util.List;

public class CityWheelAdapter implements WheelAdapter {

	private List<CityEntity> lists;

	public CityWheelAdapter(List<CityEntity> list) {
		lists = list;
	}

	@Override
	public int getItemsCount() {
		return lists.size();
	}

	@Override
	public String getItem(int index) {
		return "    " + lists.get(index).getCity() + "    ";
	}

	@Override
	public int getMaximumLength() {
		return 0;
	}

}
