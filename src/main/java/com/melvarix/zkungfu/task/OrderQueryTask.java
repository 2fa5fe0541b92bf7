/*
 * Queries the user's past orders and renders one detail view for each. start turns the "result"
 * array into OrderQuery objects. The subtotal is derived as totalprice minus the "yl5" amount, and
 * the line items come from each order's "childs" array. end clears the activity's layout, inflates
 * subview_orderdetail once per order, and fills each view through initSubViews. Orders are parsed
 * only while the helper returns a value for "YSFY". The list_p view serves as the progress
 * indicator.
 */
package com.melvarix.zkungfu.task;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.OrderQueryActivity;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.entity.OrderQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderQueryTask extends CommonTask {
	private OrderQueryActivity mOrder;
	/**
	 * Remains null unless a non-empty array arrives. While it is null, end leaves the existing
	 * views untouched.
	 */
	private List<OrderQuery> orderQueries = null;

	public OrderQueryTask(OrderQueryActivity base) {
		super(base);

		this.mOrder = base;
		method = "post";

	}

	@Override
	public void end(String params) {
		if (orderQueries != null) {
			mOrder.mLayout.removeAllViews();
			int orderNum = orderQueries.size();
			if (orderNum > 0) {
				for (int i = 0; i < orderNum; i++) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					View subView = LayoutInflater.from(mOrder).inflate(
							R.layout.subview_orderdetail, null);
					mOrder.mLayout.addView(subView, layoutParams);
					String ordertime = orderQueries.get(i).getOrderTime();
					String subtotal = orderQueries.get(i).getSubTotalPrice();
					String exp = orderQueries.get(i).getExpress();
					String totals = orderQueries.get(i).getTotalPrice();
					// The state passed to initSubViews is always 1.
					int state = 1;
					List<FoodInfo> foodInfos = orderQueries.get(i)
							.getFoodInfoList();
					mOrder.initSubViews(subView, ordertime, subtotal, state,
							exp, totals, foodInfos);
				}

			} else {
				return;
			}
		} else {
			return;
		}

	}

	@Override
	public void start(JSONObject json) {
		try {
			if (json != null) {
				System.out.println("查询订单====" + json.toString());
				JSONArray array = json.getJSONArray("result");
				int length = array.length();
				if (length > 0) {
					// For an empty array the list is not created, so end keeps whatever views were
					// shown before.
					orderQueries = new ArrayList<OrderQuery>();
				}
				// If "YSFY" has no value, the loop is skipped. A non-empty result then leaves an
				// empty list, and end clears the layout without adding views.
				Object yuansf = ActivityBase.helper.getValue("YSFY");
				if (yuansf != null) {
					for (int i = 0; i < length; i++) {
						JSONObject object = array.getJSONObject(i);
						// yl5 is read as an int and subtracted from the double total. For example,
						// totalprice 58.5 with yl5 8 gives subtotal "50.5", express "8" and total
						// "58.5". A whole total such as 50 prints as "50.0".
						int express = object.getInt("yl5");
						OrderQuery orderQuery = new OrderQuery();
						orderQuery.setOrderTime(object.getString("createTime"));
						orderQuery.setSubTotalPrice((object
								.getDouble("totalprice") - express) + "");
						orderQuery.setExpress(express + "");
						orderQuery.setTotalPrice(object
								.getDouble("totalprice") + "");
						JSONArray childArray = object.getJSONArray("childs");
						// When an order has no children, infos stays null and no food list is set
						// on that order.
						List<FoodInfo> infos = null;
						int childLength = childArray.length();
						if (childLength > 0) {
							infos = new ArrayList<FoodInfo>();
							for (int ii = 0; ii < childLength; ii++) {
								JSONObject childObject = childArray
										.getJSONObject(ii);
								FoodInfo info = new FoodInfo();
								info.setFoodName(childObject.getString("xmmc"));
								info.setFoodCount(childObject.getInt("xmsl")
										+ "");
								info.setFoodPrice(childObject
										.getDouble("totalprice") + "");
								infos.add(info);
							}

						}
						if (infos != null) {
							orderQuery.setFoodInfoList(infos);
						}
						orderQueries.add(orderQuery);
					}
				}
			} else {
				return;
			}
		} catch (JSONException e) {
			// A JSON error stops the loop but keeps the orders already added, so end renders that
			// partial list.
			e.printStackTrace();
		}

	}

	@Override
	public String getURL() {
		return Consts.ORDERDETAILRUL;
	}

	@Override
	public void progressbarShow() {
		mOrder.findViewById(R.id.list_p).setVisibility(View.VISIBLE);
	}

	@Override
	protected void progressEnd() {
		mOrder.findViewById(R.id.list_p).setVisibility(View.GONE);
	}

}
