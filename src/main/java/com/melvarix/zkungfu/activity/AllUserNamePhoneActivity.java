/*
 * Shows the member's saved contact names and phones. loadCustomer sends the member id stored under
 * "userid" to AllNamePhoneTask, and the add button opens AddNamePhoneDialog bound to this
 * activity. loadCustomer is public and can be run again to reload the list. No item listener is
 * set on the list, so rows are display only.
 */
package com.melvarix.zkungfu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.AllNamePhoneAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.task.AllNamePhoneTask;
import com.melvarix.zkungfu.utils.WidgetUtil;
import com.melvarix.zkungfu.widget.AddNamePhoneDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AllUserNamePhoneActivity extends ActivityBase implements OnClickListener{
	private ImageView mBack;
	private Button mAdd;//添加按钮
	public ListView mListView;
	public AddNamePhoneDialog dialog;
	public AllNamePhoneAdapter adapter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_name_phone);
		ZKFApp.getInstance().addActivity(this);
		WidgetUtil.initFooterViews(R.id.all_namephone_footer, this,"ksdc");//快速订餐
		initViews();
		loadCustomer();
	}

	private void initViews() {
		mBack = (ImageView)findViewById(R.id.all_namephone_back);
		mBack.setOnClickListener(this);
		mAdd = (Button)findViewById(R.id.all_namephone_add);
		mAdd.setOnClickListener(this);
		
		mListView = (ListView)this.findViewById(R.id.all_namephone_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_namephone_back:
			//返回
			finish();
			break;
		case R.id.all_namephone_add:
			//弹出添加联系人对话框
			dialog = new AddNamePhoneDialog(AllUserNamePhoneActivity.this);
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求服务端获取所有联系人
	 */
	public void loadCustomer() {
		JSONObject jb = new JSONObject();
		try {
			String userid = helper.getValue("userid");
			// The request body is a single memberId field.
			jb.put("memberId", userid);
			new AllNamePhoneTask(this).execute(jb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	} 
}
