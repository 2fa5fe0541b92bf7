/*
 * Shows dish categories in an expandable list and opens the dish screen for a tapped subcategory.
 * onCreate starts SelectInfoTask with an areaId and then installs the click listeners. The areaId
 * is empty for code "home", and otherwise it is the shop id of the stored customer. Under "home" a
 * tap opens OrderFoodLiuLan for a result, and this screen closes when result code 12 comes back;
 * any other code opens OrderFoodActivity. The cart badge is refreshed on every resume, and tapping
 * it starts QueryNeedTimeTask.
 */
package com.melvarix.zkungfu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.MyexpandableListAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CaiPinBigType;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.task.QueryNeedTimeTask;
import com.melvarix.zkungfu.task.SelectInfoTask;
import com.melvarix.zkungfu.utils.ShoppingCartUtil;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 描述：选择自己喜欢的食物（按菜品分类展示）
 * ****/
public class SelectInfo extends ActivityBase implements View.OnClickListener {
	private ImageView back; // 菜单选择
	public ExpandableListView exList;
	// 记录每个分组被点击的次数
	public int[] group_checked = new int[24];
	/**
	 * Both click listeners write the tapped position into it and refresh it, so it must be set
	 * before the first click.
	 */
	public MyexpandableListAdapter adapter; // 适配器

	/**
	 * Indexed by group position, then child position, to find the tapped subcategory's
	 * smallTypeId.
	 */
	public List<CaiPinBigType> datalist = new ArrayList<CaiPinBigType>(); // 数据源

	/**
	 * Copied from the code extra. onCreate calls equals on it, so the extra must be present.
	 * "home" picks the browse path; any other value picks the ordering path.
	 */
	private String code = "";

	private String intentCode = null;
	private TextView foodNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scselect);
		ZKFApp.getInstance().addActivity(this);
		foodNum = (TextView) findViewById(R.id.scselect_num);
		// Hidden until onResume finds a non-empty cart.
		foodNum.setVisibility(View.INVISIBLE);
		foodNum.setOnClickListener(this);
		exList = (ExpandableListView) findViewById(R.id.list);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		exList.setGroupIndicator(null);
		intentCode = getIntent().getStringExtra("intentCode");
		//绑定底部
		WidgetUtil.initFooterViews(R.id.scselect_footer, this, intentCode);

		code = getIntent().getStringExtra("code");
		if (code.equals("home")) {
			JSONObject jb = new JSONObject();
			try {
				jb.put("areaId", "");
				new SelectInfoTask(this).execute(jb.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initdata();
		} else {
			// This path requires a customer entry stored under "customer" in ZKFApp.customerMap.
			CustomDetail cus = (CustomDetail) ZKFApp.customerMap.get("customer");
			String shopid = cus.getShopId();
			JSONObject jb = new JSONObject();
			try {
				jb.put("areaId", shopid);
				new SelectInfoTask(this).execute(jb.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initdata();
		}
	}

	/*
	 * 显示可伸缩列表
	 */
	public void initdata() {
		// Group taps add one to that group's counter in group_checked, which covers group
		// positions 0 to 23. They return false so the list still expands or collapses.
		exList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				group_checked[groupPosition] = group_checked[groupPosition] + 1;
				adapter.notifyDataSetChanged();
				return false;
			}
		});
		exList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				// The tapped position is recorded in the adapter before it is refreshed.
				adapter.child_groupId = groupPosition;
				adapter.child_childId = childPosition;
				adapter.notifyDataSetChanged();
				if (code.equals("home")) {
					Intent intent = new Intent(SelectInfo.this,
							OrderFoodLiuLan.class);
					String smallId = datalist.get(groupPosition).getList().get(childPosition).getSmallTypeId();
					intent.putExtra("smallId", smallId);
					// Marks the next screen as opened from the browse path. The same value makes
					// this screen's back actions return home.
					intent.putExtra("intentCode","ylcd");
					// Request code 10. onActivityResult ignores it and acts on the result code
					// alone.
					startActivityForResult(intent,10);
				} else {
					// 商品小分类的ID
					Intent intent = new Intent(SelectInfo.this,
							OrderFoodActivity.class);
					String smallId = datalist.get(groupPosition).getList()
							.get(childPosition).getSmallTypeId();
					intent.putExtra("smallId", smallId);
					intent.putExtra("intentCode",intentCode);
					startActivity(intent);
				}
				return false;
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if(intentCode != null && intentCode.equals("ylcd")){
				WidgetUtil.toHomeActivity(this);
			}else {
				finish();
			}
			break;
			case R.id.scselect_num:
				CustomDetail customer = (CustomDetail) ZKFApp.customerMap.get("customer");
			// With no customer the areaId is null, and org.json's put with a null value removes
			// the key, so the task receives {}.
			String areaId = customer == null ? null : customer.getShopId();
			JSONObject object = null;
			try{
				object = new JSONObject();
				object.put("areaId",areaId);
				new QueryNeedTimeTask(SelectInfo.this).execute(object.toString());
			}catch (JSONException e){
				e.printStackTrace();
			}
			break;
		}
	}

	/***
	 * 描述：结果码为12时关闭当前页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 12 from any request closes this screen as well.
		switch (resultCode) {
			case 12:
				finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the back arrow: "ylcd" goes to the home screen, and anything else,
		// including null, finishes.
		if(intentCode !=null){
			if(intentCode.equals("ylcd")){
				WidgetUtil.toHomeActivity(this);
			}else {
				finish();
			}
		}else {
			finish();
		}
	}

	/*在onResume里面判断是否要显示数字*/

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, so the badge follows cart changes. A count of 0 removes the badge
		// from the layout.
		int count = ShoppingCartUtil.getCount();
		if(count !=0){
			foodNum.setVisibility(View.VISIBLE);
			foodNum.setText(count+"");
		}else {
			foodNum.setVisibility(View.GONE);
		}
	}
}
