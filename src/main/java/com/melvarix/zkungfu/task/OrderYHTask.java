/*
 * Fetches the promotions for the order confirmation screen. When "status" is true and "result" is
 * a non-empty array, start builds one YHuiFood per entry, each initially unselected. end hands the
 * list to inflateYhViews and shows a CuXiaoDialog, but only when status is true and a list was
 * built. In every other case the screen stays unchanged.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.YHOrderOKInfoActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.YHuiFood;
import com.melvarix.zkungfu.widget.CuXiaoDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderYHTask extends CommonTask {

	private YHOrderOKInfoActivity okInfoActivity;
	private ProgressDialog dialog;
	private List<YHuiFood> yHuiFoods;
	private boolean status;
	private String msg;

	public OrderYHTask(YHOrderOKInfoActivity yhorderOKInfoActivity) {
		super(yhorderOKInfoActivity);
		this.okInfoActivity = yhorderOKInfoActivity;
		method = "post";
	}

	@Override
	public void end(String params) {
		if (status && yHuiFoods != null) {
			okInfoActivity.inflateYhViews(yHuiFoods);
			CuXiaoDialog cuXiaoDialog = new CuXiaoDialog(okInfoActivity,yHuiFoods);
			cuXiaoDialog.show();
		} 

	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			System.out.println("返回来促销信息" + json.toString());
			try {
				status = json.getBoolean("status");
				// status is already set when "msg" is read. A missing "msg" still jumps to the
				// catch, which leaves the list null, so end shows nothing.
				msg = json.getString("msg");
				if (status) {
					JSONArray jsonArray = json.getJSONArray("result");
					// An empty result leaves yHuiFoods null, so end shows nothing.
					if (jsonArray == null || jsonArray.length() == 0) {
						return;
					}
					yHuiFoods = new ArrayList<YHuiFood>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						YHuiFood yHuiFood = new YHuiFood();
						yHuiFood.id = object.getString("id");
						yHuiFood.name = object.getString("name");
						yHuiFood.type = object.getString("type");
						yHuiFood.beginDate = object.getString("beginDate");
						yHuiFood.endDate = object.getString("endDate");
						yHuiFood.nameContent = object.getString("nameContent");
						yHuiFood.productName = object.getString("productName");
						yHuiFood.imageurl = object.getString("imageurl");
						yHuiFood.amtDiscount = object.getInt("amtDiscount");
						yHuiFood.qtyDiscount = object.getInt("qtyDiscount");
						yHuiFood.productIdDiscount = object.getString("productIdDiscount");
						yHuiFood.isSelect = false;
						// The buy-and-gift type always starts at count 1, while other types start
						// at their qtyDiscount. For example, qtyDiscount 3 gives a count of 3.
						if(yHuiFood.type.equals("SPECIAL_OFFERS_TYPE_BUY$GIFT")){
							yHuiFood.count = 1;
						}else{
							yHuiFood.count =yHuiFood.qtyDiscount;
						}
						yHuiFoods.add(yHuiFood);
					}
					
				} 
			} catch (JSONException e) {
				e.printStackTrace();
				// Any parse error drops the partly built list, so a partial promotion set is never
				// shown.
				yHuiFoods = null;
			}
		}
	}

	@Override
	public String getURL() {
		return Consts.YHINFO;
	}
	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(okInfoActivity, "提示", "加载数据...");
		// The dialog cannot be cancelled, so it stays up until progressEnd dismisses it.
		dialog.setCancelable(false); 
	}
	@Override
	protected void progressEnd() {
		super.progressEnd();
		dialog.dismiss();
	}
}
