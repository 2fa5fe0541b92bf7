/*
 * Lists the dishes of one category and lets the user expand a row, open a dish's details and start
 * the delivery-time query. onCreate sends the "smallId" intent extra as diningmclassid to
 * RichFoodTask. This class never assigns adapter or foodList. currentPosition marks the expanded
 * row (-1 for none), and lastItem, kept current by onScroll, decides when a tap also moves the
 * list. onResume copies cart counts from ZKFApp.totalSave into foodList and refreshes the cart
 * badge.
 */
package com.melvarix.zkungfu.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.OrderFoodAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.task.FoodDetailTask;
import com.melvarix.zkungfu.task.QueryNeedTimeTask;
import com.melvarix.zkungfu.task.RichFoodTask;
import com.melvarix.zkungfu.utils.ShoppingCartUtil;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFoodActivity extends ActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	private ImageView back, orderok;
	public OrderFoodAdapter adapter;
	public ListView list;
	/**
	 * Index of the expanded row, or -1 when no row is open; every change here is followed by
	 * notifyDataSetChanged.
	 */
	public int currentPosition = -1;
	/**
	 * True while the row at currentPosition is open; a second tap on the same row flips it.
	 */
	private boolean isShow = false;
	private int tempPos = -1;// 本次点击的位置
	/**
	 * Index of the last visible row, set by onScroll; stays -1 until the first scroll callback.
	 */
	private int lastItem = -1;
	/**
	 * False until the first row tap, which takes the simpler branch in onItemClick.
	 */
	private boolean isFirst = false;
	public TextView orderNum;
	public List<FoodInfo> foodList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdood);
		ZKFApp.getInstance().addActivity(this);
		WidgetUtil.initFooterViews(R.id.orderfood_footer, this, "ksdc");
		JSONObject jb = new JSONObject();
		try {
			jb.put("diningmclassid", getIntent().getStringExtra("smallId"));
			new RichFoodTask(this).execute(jb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// orderNum is looked up here, before onResume writes to it.
		initViews();
	}

	private void initViews() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);
		orderok = (ImageView) findViewById(R.id.orderok);
		orderok.setOnClickListener(this);
		orderNum = (TextView) findViewById(R.id.orderdood_num);
		orderNum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.orderdood_num:
			// The customer record is read from the app-wide map under "customer", and its shop id
			// is sent as areaId to QueryNeedTimeTask.
			CustomDetail cd=(CustomDetail) ZKFApp.customerMap.get("customer");
			String shopid=cd.getShopId();
			try{
				JSONObject jb=new JSONObject();
				jb.put("areaId",shopid);
				QueryNeedTimeTask d=new QueryNeedTimeTask(this);
				d.execute(jb.toString());
			}catch(JSONException e){
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first visible 4 with 6 rows shown gives lastItem 9.
		lastItem = (firstVisibleItem + visibleItemCount) - 1;
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View arg1, int position, long arg3) {

		if (isFirst) {// 是否第一次
			tempPos = position;
			// Same row tapped again toggles it: with row 3 open, a tap closes it and sets
			// currentPosition to -1, and the next tap opens it again.
			if (currentPosition == tempPos) {
				if (isShow) {
					isShow = false;
					currentPosition = -1;
				} else {
					isShow = true;
					currentPosition = tempPos;
				}
				adapter.notifyDataSetChanged();
				// When the toggled row is the last visible one, selecting the next index moves the
				// list past it.
				if (currentPosition == lastItem) {
					list.setSelection(currentPosition + 1);
				}
			} else {
				// A different row was tapped: notifying once with -1 and then again with the new
				// index redraws the old row closed and the new one open, e.g. row 3 open, tap row
				// 5 → row 5 open.
				isShow = true;
				currentPosition = -1;
				adapter.notifyDataSetChanged();
				currentPosition = tempPos;
				adapter.notifyDataSetChanged();
				if (currentPosition == lastItem) {
					list.setSelection(currentPosition + 1);
				}
			}
		} else {
			// The first tap always opens the tapped row.
			isFirst = true;
			isShow = true;
			currentPosition = position;
			adapter.notifyDataSetChanged();
			if (currentPosition == lastItem) {
				list.setSelection(currentPosition + 1);
			}
		}
	}

	protected void onResume() {  //解决加菜的时候带入商品菜品数量
		super.onResume();
		int index = -1;
		if(adapter!=null&&foodList!=null&&foodList.size()>0){
			int foodListSize = foodList.size();
			int totalSaveSize = ZKFApp.totalSave.size();
			// For each dish the inner loop scans all of totalSave without stopping, so when a cmbh
			// appears twice the last match supplies the counts; a dish with a null cmbh or no
			// match is reset to "0".
			for(int i=0;i<foodListSize;i++){
				index=-1;
				String cmbh = foodList.get(i).getCmbh();
				for(int m=0;m<totalSaveSize;m++){
					if(cmbh!=null&&cmbh.equals(ZKFApp.totalSave.get(m).getCmbh())){
						index=m;
					}
				}
				if(index!=-1){
					foodList.get(i).setFoodCount(ZKFApp.totalSave.get(index).getFoodCount());
					foodList.get(i).setFooditemCount(ZKFApp.totalSave.get(index).getFooditemCount());
				}else{
					foodList.get(i).setFoodCount("0");
					foodList.get(i).setFooditemCount("0");
				}
			}
			adapter.notifyDataSetChanged();
			
		}
		
		
		// The badge shows the cart count when it is non-zero and is hidden at zero.
		int count= ShoppingCartUtil.getCount();
		if(count!=0){
		   orderNum.setText(count+"");
		   orderNum.setVisibility(View.VISIBLE);
		}else{
		   orderNum.setVisibility(View.GONE);
		}
		
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	};
	private String dishName = "";
	/**
	 * The handler is handed to FoodDetailTask; a message it handles must carry an obj, and that
	 * obj's text becomes the dialog body.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			showFoodDetailDialog(msg.obj.toString());
		};
	};
	
	/**
	 * dishName is stored before the task starts so the dialog opened later from the handler can
	 * use it as its title; a null foodInfo does nothing.
	 */
	public void showFoodDetail(FoodInfo foodInfo){
		if (foodInfo != null) {
			dishName = foodInfo.getFoodName();
			new FoodDetailTask(this, foodInfo.getId(), handler).execute(foodInfo.getId());
		}
	}
	
	/**
	 * Shows the detail text with only a cancel button, which just dismisses the dialog.
	 */
	public void showFoodDetailDialog(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(dishName);
		builder.setMessage(msg);
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	
	RichFoodTask foodTask;
	
}
