package com.melvarix.zkungfu.utils;

import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.entity.FoodInfo;

public class ShoppingCartUtil {

	private static int index;

	public static void addFood(FoodInfo info) {
		int count = Integer.parseInt(info.getFoodCount());
		if (ZKFApp.totalSave.size()==0) {
			ZKFApp.totalSave.add(info);
		} else {
			// isInCart() leaves the match position in the static index, so index must be read right
			// after it returns true. The stored count is replaced by the incoming count, not
			// summed.
			if (isInCart(info)) {
				ZKFApp.totalSave.get(index).setFoodCount(""+count);
			} else {
				ZKFApp.totalSave.add(info);
			}
		}
	}

	/**
	 * Entries match on getCmbh(), and the first match wins.
	 */
	public static Boolean isInCart(FoodInfo info) {
		for (int i = 0; i < ZKFApp.totalSave.size(); i++) {
			if (info.getCmbh().equals(ZKFApp.totalSave.get(i).getCmbh())) {
				index = i;
				return true;
			}
		}
		return false;
	}
	
	
	public static int getCount(){
		int count = 0;
		if (ZKFApp.totalSave.size()>0) {
			for (int i = 0; i < ZKFApp.totalSave.size(); i++) {
				count += Integer.parseInt(ZKFApp.totalSave.get(i).getFoodCount());
			}
			return count;
		}
		return 0;
	}
	
	
	public static double getTotalPrice(){
		Double totalPrice = 0.0;
		if (ZKFApp.totalSave.size()>0) {
			for (int i = 0; i < ZKFApp.totalSave.size(); i++) {
				// Sum of count × price. Counts 2 and 1 at prices 12.5 and 8 give 33.0. Both
				// strings must parse as numbers.
				totalPrice += Double.parseDouble(ZKFApp.totalSave.get(i).getFoodCount())*Double.parseDouble(ZKFApp.totalSave.get(i).getFoodPrice());
			}
			return totalPrice;
		}
		return totalPrice;
	}
	
}
