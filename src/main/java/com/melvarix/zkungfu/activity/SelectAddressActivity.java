/*
 * Reuses the city picker screen to choose a restaurant from ZKFApp.shopList. Only the title, the
 * names shown and the result put back are overridden; the layout, back button and tap handling
 * come from SelectCityActivity.
 */
package com.melvarix.zkungfu.activity;

import android.content.Intent;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.entity.ShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 从 ZKFApp.shopList 中选择餐厅，结果码 Consts.SHOP，带回 "shop" 和 "addressid"
 */
public class SelectAddressActivity extends SelectCityActivity {

	@Override
	protected String getTitleText() {
		return "选择餐厅";
	}

	@Override
	protected List<String> getNames() {
		List<String> names = new ArrayList<String>();
		for (ShopEntity shop : ZKFApp.shopList) {
			names.add(shop.getName());
		}
		return names;
	}

	@Override
	protected void putResult(Intent data, int position) {
		// The position indexes shopList directly, because getNames built the names in the same
		// order.
		data.putExtra("shop", ZKFApp.shopList.get(position).getName());
		data.putExtra("addressid", ZKFApp.shopList.get(position).getId());
		setResult(Consts.SHOP, data);
	}
}
