/*
 * Lists the member's saved addresses: onCreate sends the member id to AllAddressTask. A row tap
 * toggles one highlighted row through currentPosition and refreshes the adapter. adapter is never
 * assigned in this class, so it must be set from outside before a row can be tapped. The add
 * button opens AddNewUserActivity and closes this list.
 */
package com.melvarix.zkungfu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.AllCustomerAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.task.AllAddressTask;
import com.melvarix.zkungfu.utils.WidgetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AllUserAddressActivity extends ActivityBase implements OnClickListener, OnItemClickListener{
	private ImageView mBack;
	private ImageView mNext;
	private Button mAdd;
	public ListView mCustomerLV;
	public AllCustomerAdapter adapter ;
	public int xuanzhongPosition = -1;
	/**
	 * -1 means no row is highlighted.
	 */
	public int currentPosition = -1;//点击后其他背景改变
	private boolean flag = false;
	public Integer i = 0;//列表项点击次数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_customer);
		ZKFApp.getInstance().addActivity(this);
		WidgetUtil.initFooterViews(R.id.allcustomer_footer, this,"ksdc");
		initViews();
		JSONObject jb = new JSONObject();
		try {
			String userid = helper.getValue("userid");
			jb.put("memberId", userid);
			new AllAddressTask(AllUserAddressActivity.this).execute(jb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}

	private void initViews() {
		mBack = (ImageView)findViewById(R.id.allcustomer_back);
		mBack.setOnClickListener(this);
		mNext = (ImageView)findViewById(R.id.allcustomer_into);
		mNext.setOnClickListener(this);
		mAdd = (Button)findViewById(R.id.allcustomer_add);
		mAdd.setOnClickListener(this);
		
		mCustomerLV = (ListView)findViewById(R.id.allcustomer_list);
		mCustomerLV.setOnItemClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allcustomer_back:
			//返回
			finish();
			break;
		case R.id.allcustomer_add:
			Intent intent = new Intent(this, AddNewUserActivity.class);
			startActivity(intent);
			// This list closes, so Back from the add screen skips it.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: first tap on row 2 (i=0) resets flag, highlights row 2, sets flag true, and i
		// becomes 1. A second tap on row 2 (i=1) leaves flag as it is, clears the highlight, and i
		// becomes 2.
		if (i % 2 == 0) {//偶数次计数时重置选中标记
			flag = false;
		}
		// Tapping the highlighted row clears it; tapping any other row moves the highlight there.
		if (currentPosition == position) {//选中后再点击同一项
			currentPosition = -1;//背景设为不选中
			adapter.notifyDataSetChanged();
		}else {//没有选中，点击选中
			currentPosition = position;//数据改变了。实时更新
			adapter.notifyDataSetChanged();
			flag = true;
		}
		i++;
	}
}
