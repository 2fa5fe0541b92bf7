/*
 * Loads the menu for OrderFoodActivity and binds it to the list. start turns each entry of the
 * result array into a FoodInfo in orderFood.foodList, restoring counts saved in ZKFApp.totalSave
 * by matching cmbh. end builds an OrderFoodAdapter whose clicks open the food detail. When no food
 * came back, end shows an ordering-hours notice whose button closes the activity. A progress bar
 * in the activity layout marks the request.
 */
package com.melvarix.zkungfu.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.OnFoodClickListener;
import com.melvarix.zkungfu.activity.OrderFoodActivity;
import com.melvarix.zkungfu.adapter.OrderFoodAdapter;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.FoodInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichFoodTask extends CommonTask {
	private OrderFoodActivity orderFood;

	public RichFoodTask(OrderFoodActivity base) {
		super(base);
		orderFood = base;
		method = "post";
	}

	@Override
	public void end(String params) {
		// A null list also covers a parse error, because start nulls foodList when parsing fails.
		if (orderFood.foodList != null && orderFood.foodList.size() > 0) {
			orderFood.adapter = new OrderFoodAdapter(orderFood,orderFood.foodList);
			orderFood.adapter.setFoodListener(new OnFoodClickListener() {
				@Override
				public void onClick(int position) {
					orderFood.showFoodDetail(getCurrentFood(position));
				}
			});
			orderFood.list.setAdapter(orderFood.adapter);
		} else {
			new AlertDialog.Builder(orderFood).setMessage("华南(包括广东,福建,湖南,湖北的示例外卖店)网上订餐为每天的08:00-20:00,华东华北(包括北京,上海,天津及江苏,浙江省的示例外卖店)网上订餐时间为每天10:00-20:00.详情可咨询4001-234-567.")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					orderFood.finish();
				}
			}).create().show();
		}
	}

	/**
	 * Returns the FoodInfo at position, or null when position is at or past the size, e.g.
	 * position 5 in a 5-item list.
	 */
	public FoodInfo getCurrentFood(int position) {
		int len = orderFood.foodList.size();
		if (position < len) {
			return orderFood.foodList.get(position);
		}
		return null;
	}

	@Override
	public void start(JSONObject json) {
		try {
			if (json != null) {
				JSONArray jsonArray = json.getJSONArray("result");
				int jsoncount = jsonArray.length();
				// A fresh list is made only when entries exist, so an empty array leaves whatever
				// foodList held before.
				if (jsoncount > 0) {
					  //初始化食品集合
					orderFood.foodList = new ArrayList<FoodInfo>();
					for (int i = 0; i < jsoncount; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
							//初始化食品实体类
						FoodInfo food = new FoodInfo();
							//食品编码
						String cmbh = jsonObject.getString("cmbh");
						food.setCmbh(cmbh);
							//食品图片
						food.setFoodImage(jsonObject.getString("imageurl"));
							//食品价格
						food.setFoodPrice(jsonObject.getString("cmdj"));
							//食品名称
						food.setFoodName(jsonObject.getString("cmmc"));
							//食品ID
						food.setId(jsonObject.getString("id"));
							//恢复之前选中的食品数量
							int totalSaveSize = ZKFApp.totalSave.size();
							if (totalSaveSize > 0) {
								int index = -1 ;
								// Scans every saved item without stopping, so when a cmbh appears
								// more than once the last match wins.
								for (int m = 0; m < totalSaveSize; m++) {
									if (cmbh.equals(ZKFApp.totalSave.get(m).getCmbh())) {
										index = m;
									}
								}
								if (index != -1) {
									food.setFoodCount(ZKFApp.totalSave.get(index).getFoodCount());
									food.setFooditemCount(ZKFApp.totalSave.get(index).getFooditemCount());
								}else {
									food.setFoodCount("0");
									food.setFooditemCount("0");
								}
							}else {
								food.setFoodCount("0");
								food.setFooditemCount("0");
							}
						orderFood.foodList.add(food);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Nulling the list on any parse error makes end show the ordering-hours notice instead
			// of a half-built menu.
			orderFood.foodList = null;
		}
	}

	@Override
	public String getURL() {
		return Consts.RICKFOOD;
	}

	@Override
	public void progressbarShow() {
		// Looks up the bar by id on every call, so the activity layout must contain list_pb.
		orderFood.findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
	}

	@Override
	protected void progressEnd() {
		orderFood.findViewById(R.id.list_pb).setVisibility(View.GONE);
	}
}
