/*
 * Shows a browse list of the dishes in one category and a detail dialog for a chosen dish.
 * onCreate sends the "smallId" intent extra as diningmclassid to OrderFoodLiuLanTask and keeps the
 * task in a field. This class only looks up the ListView and never sets its adapter or fills the
 * two public lists. Dish details take the same handler path as the ordering screen: showFoodDetail
 * records the name, FoodDetailTask gets the handler, and handleMessage opens the dialog.
 */
package com.melvarix.zkungfu.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.OrderFoodLiuLanAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.task.FoodDetailTask;
import com.melvarix.zkungfu.task.OrderFoodLiuLanTask;
import com.melvarix.zkungfu.task.RichFoodTask;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFoodLiuLan extends ActivityBase {
	private ImageView back;
	public OrderFoodLiuLanAdapter adapter;
	public ListView list;
	private OrderFoodLiuLanTask task;
	private ImageView orderok;

	private boolean flag = false;
	public Integer i = 0;
	
	public List<FoodInfo> foodlist = new ArrayList<FoodInfo>();
	public List<FoodInfo> sendlist = new ArrayList<FoodInfo>();
	private int foodId;
	String userid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdoodliulan);
		ZKFApp.getInstance().addActivity(this);
		WidgetUtil.initFooterViews(R.id.orderliulan_footer, this, "ylcd");
		JSONObject jb = new JSONObject();
		try {
			jb.put("diningmclassid", getIntent().getStringExtra("smallId"));
			// The JSON string is the task's only argument; if building it throws a JSONException,
			// the request is skipped but the back button and list are still set up.
			task = new OrderFoodLiuLanTask(this);
			task.execute(jb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		back = (ImageView) findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		list = (ListView) findViewById(R.id.list);

	}

	public void showFoodDetail(FoodInfo foodInfo){
		if (foodInfo != null) {
			// The name is saved first; the handler reads it as the dialog title when the detail
			// text arrives.
			dishName = foodInfo.getFoodName();
			new FoodDetailTask(this, foodInfo.getId(), handler).execute(foodInfo.getId());
		}
	}
	
	public void showFoodDetailDialog(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(dishName);
		builder.setMessage(msg);
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	
	private String dishName = "";
	/**
	 * msg.obj must be non-null; its text becomes the dialog body under dishName.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			showFoodDetailDialog(msg.obj.toString());
		};
	};
	
	RichFoodTask foodTask;
}
