/*
 * Loads the list of set meals and shows it in the activity's list. start parses "result", a string
 * that holds a JSON array, into this task's own foodList. Each item starts with count "0" and item
 * count "1". end appends the items to the activity's foodlist, builds a new adapter over it, and
 * sends item clicks to showFoodDetail. If nothing was parsed, end shows a dialog that finishes the
 * activity. The list_pb view serves as the progress indicator.
 */
package com.melvarix.zkungfu.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.OnFoodClickListener;
import com.melvarix.zkungfu.activity.OrderFoodLiuLan;
import com.melvarix.zkungfu.adapter.OrderFoodLiuLanAdapter;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.FoodInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFoodLiuLanTask extends CommonTask {
	private OrderFoodLiuLan food;
	/**
	 * Starts empty and is never reassigned, so end can test its size without a null case.
	 */
	private List<FoodInfo> foodList = new ArrayList<FoodInfo>();

	public OrderFoodLiuLanTask(OrderFoodLiuLan foodActivity) {
		super(foodActivity);
		this.food = foodActivity;
		method = "post";
	}

	@Override
	public void end(String params) {
		if(foodList !=null && foodList.size()>0){
			// addAll appends instead of replacing, so items already in the activity's list stay in
			// front of these.
			food.foodlist.addAll(foodList);
			food.adapter = new OrderFoodLiuLanAdapter(food,food.foodlist);
			food.adapter.setFoodListener(new OnFoodClickListener() {
				
				@Override
				public void onClick(int position) {
					// The clicked position is looked up in this task's own foodList, not in the
					// activity's foodlist.
					food.showFoodDetail(getCurrentFood(position));
				}
			});
			food.list.setAdapter(food.adapter);
			
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(food);
			builder.setMessage("当前并无套餐信息请重新选择。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					food.finish();
				}
			}).create().show();
			
		}
		
	}
	
	/**
	 * Returns null for any position at or beyond the list size. For example, with three items,
	 * position 3 gives null.
	 */
	public FoodInfo getCurrentFood(int position){
		
		int len = foodList.size();
		if (position < len)
			return foodList.get(position);
		return null;
	}

	@Override
	public void start(JSONObject json) {
		try {
			if (json != null) {
				JSONArray jsonArray = new JSONArray(json.getString("result"));
				int jsoncount = jsonArray.length();
				for (int i = 0; i < jsoncount; i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					FoodInfo food = new FoodInfo();
					// The "cmbh" value is stored both as the id and as cmbh.
					food.setId(jsonObject.getString("cmbh"));
					food.setCmbh(jsonObject.getString("cmbh"));
					food.setFoodImage(jsonObject.getString("imageurl"));
					food.setFoodCount("0");
					food.setFooditemCount("1");
					food.setFoodPrice(jsonObject.getString("cmdj"));
					food.setFoodName(jsonObject.getString("cmmc"));
					foodList.add(food);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error discards every item, so end shows the empty dialog instead of a
			// partial list.
			foodList.clear();
		}
	}

	@Override
	public String getURL() {
		return Consts.RICKFOOD;
	}

	@Override
	public void progressbarShow() {
		food.findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
	}

	@Override
	protected void progressEnd() {
		food.findViewById(R.id.list_pb).setVisibility(View.GONE);
	}

}
