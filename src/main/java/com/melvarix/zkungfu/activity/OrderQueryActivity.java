/*
 * Shows the logged-in member's past orders. onCreate sets up the layout, the footer and the back
 * button, then sends the saved userid as memberId to OrderQueryTask. initSubViews fills one
 * order's view with its time, costs, state text and one row per dish, building the rows through
 * QueryOrderAdapter. State 1 shows 已下单, and any other state leaves the label empty.
 */
package com.melvarix.zkungfu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.QueryOrderAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.task.OrderQueryTask;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单：列出当前会员的历史订单
 */
public class OrderQueryActivity extends ActivityBase {

	/**
	 * Public field holding the totalorder_layout container.
	 */
	public LinearLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetail);
		// Registers the screen in the ZKFApp activity list; ActivityBase.onDestroy removes it
		// again.
		ZKFApp.getInstance().addActivity(this);
		WidgetUtil.initFooterViews(R.id.detail_footer, this, getIntent().getStringExtra("intentCode"));
		mLayout = (LinearLayout) findViewById(R.id.totalorder_layout);
		findViewById(R.id.orderdetail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		try {
			JSONObject jb = new JSONObject();
			// helper was set by super.onCreate, so it exists here. The body is a one-key object
			// {"memberId": saved userid}.
			jb.put("memberId", helper.getValue("userid"));
			new OrderQueryTask(this).execute(jb.toString());
		} catch (JSONException e) {
			// The query is sent only if building the JSON succeeds.
			e.printStackTrace();
		}
	}

	/**
	 * 填充一个订单：时间、小计、配送费、合计、状态和各菜品
	 */
	public void initSubViews(View subView, String ordertime, String subtotal, int state,
			String exp, String totals, List<FoodInfo> foodInfos) {
		((TextView) subView.findViewById(R.id.sub_order_time)).setText(ordertime);
		((TextView) subView.findViewById(R.id.sub_subtotal_cost)).setText(subtotal);
		((TextView) subView.findViewById(R.id.sub_express_cost)).setText(exp);
		((TextView) subView.findViewById(R.id.sub_total_cost)).setText(totals);
		((TextView) subView.findViewById(R.id.order_state)).setText(state == 1 ? "已下单" : "");
		// The adapter is never attached to a list. Each row is built with no recycled view and
		// added straight into the LinearLayout, so every dish shows at once. Calling this twice on
		// the same subView appends the rows a second time.
		LinearLayout lines = (LinearLayout) subView.findViewById(R.id.sub_orderdetail_list);
		QueryOrderAdapter adapter = new QueryOrderAdapter(foodInfos, this);
		for (int i = 0; i < adapter.getCount(); i++) {
			lines.addView(adapter.getView(i, null, lines));
		}
	}
}
