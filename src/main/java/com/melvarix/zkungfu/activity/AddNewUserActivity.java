/*
 * Form for adding a contact address tied to a shop. On start it fills in the stored GPS city and
 * asks the server for that city's districts. The city and shop buttons start lookup tasks, and
 * their picker screens come back through onActivityResult, which stores the chosen city id and the
 * shop name and id in helper. Saving checks the form against those stored choices and sends one
 * JSON record through SaveLxrAddressTASK.
 */
package com.melvarix.zkungfu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.task.QueryAllCityTask;
import com.melvarix.zkungfu.task.QueryCityTask;
import com.melvarix.zkungfu.task.QuerySQTask;
import com.melvarix.zkungfu.task.SaveLxrAddressTASK;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewUserActivity extends ActivityBase implements OnClickListener{
	private TextView mBtCity;
	private TextView mBtShop;
	private ImageView mBack;//返回键
	private ImageView mNext;//保存键
	
	private TextView mCity;//城市名
	private EditText mName;//联系人
	private TextView mArea;//选择区域
	private EditText mPhone;//联系人电话
	private EditText mAddress;//详细地址
	private EditText mShop;//搜索店铺的关键字
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_newuser);
		ZKFApp.getInstance().addActivity(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initViews();
		// An empty value means location failed, and the user has to pick a city with the city
		// button.
		String city = helper.getValue("gpscurrentcity");
		if (TextUtils.isEmpty(city)) {//定位失败
			UtilsTools.showShortToast(AddNewUserActivity.this, "定位失败请手动选择城市");
		}else {
			mCity.setText(city);	
			try {//根据定位的城市获取所有的区
				JSONObject jb = new JSONObject();
				jb.put("city", city);//定位城市
				new QueryCityTask(this).execute(jb.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		mCity = (TextView)findViewById(R.id.add_newuser_city);
		mName = (EditText)findViewById(R.id.add_newuser_name);
		mArea = (TextView)findViewById(R.id.add_newuser_area);
		mPhone = (EditText)findViewById(R.id.add_newuser_phone);
		mAddress = (EditText)findViewById(R.id.add_newuser_address);
		mShop = (EditText)findViewById(R.id.add_newuser_shop);
		mBack = (ImageView)findViewById(R.id.add_newuser_back);
		mBack.setOnClickListener(this);
		mNext = (ImageView)findViewById(R.id.add_newuser_next);
		mNext.setOnClickListener(this);
		mBtCity = (TextView)findViewById(R.id.btn_selectcity);
		mBtCity.setOnClickListener(this);
		mBtShop = (TextView)findViewById(R.id.bt_selectshop);
		mBtShop.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_newuser_back:
			//返回键
			finish();
			break;
		case R.id.add_newuser_next:
			//保存新添加的地址
			String city = mCity.getText().toString().trim();
			String shop = mShop.getText().toString().trim();
			String address = mAddress.getText().toString().trim();
			String name = mName.getText().toString().trim();
			String phone = mPhone.getText().toString().trim();
			// Name and phone count only as a pair: if either is blank, both become null before
			// they go into the request.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {//联系人和电话同时填写才保存
				name = null;
				phone = null;
			}
			
			String shopId = helper.getValue("selectedshopid");//店铺ID
			// The shop id counts only while the shop box still matches the shop picked from search
			// results; e.g. picking "X" and then editing the box to "Xy" clears shopId and blocks
			// saving.
			if (shopId == null || !shop.equals(helper.getValue("selectedshop"))) {//未从查找结果中选择店铺
				shopId = "";
			}
			// An empty shopId covers both cases: no shop was picked, or the shop text was edited
			// after picking.
			if (TextUtils.isEmpty(city) || TextUtils.isEmpty(shop) || TextUtils.isEmpty(shopId) || TextUtils.isEmpty(address)) {
				UtilsTools.showShortToast(AddNewUserActivity.this, "以上信息均不能为空");
			}else{
				// A missing "customer" entry in the shared map is treated as an expired login.
				CustomDetail cus =(CustomDetail) ZKFApp.customerMap.get("customer");
				if (cus == null) {
					UtilsTools.showShortToast(AddNewUserActivity.this, "您已超时,请重新登录后重试");
					return;
				}
				try {
					JSONObject jb = new JSONObject();
					jb.put("memberId", helper.getValue("userid"));
					jb.put("tel1", phone);
					// Sent as "<picked shop name>:<typed address>"; after the check above, the
					// stored name equals the text in the box.
					jb.put("address", helper.getValue("selectedshop")+":"+address);//店铺名
					jb.put("memberName", name);
					jb.put("reserved3", shopId);//店铺ID
					new SaveLxrAddressTASK(AddNewUserActivity.this).execute(jb.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			
			break;
		case R.id.btn_selectcity://选择城市
			JSONObject jb = new JSONObject();
			try {
				// An empty city asks the server for all cities instead of one.
				jb.put("city", "");//获取所有城市
				new QueryAllCityTask(AddNewUserActivity.this).execute(jb.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			break;
		case R.id.bt_selectshop://查找店铺
			String key = mShop.getText().toString();//搜索的关键字
			// At least two characters are needed, and the key is not trimmed, so spaces count.
			if (TextUtils.isEmpty(key) || key.length() < 2) {
				UtilsTools.showShortToast(AddNewUserActivity.this, "请输入查找关键字");
				return;
			}
			
			// This is the id saved when a city was picked from the list, not the GPS city shown at
			// start.
			String cityid = helper.getValue("selectedcityid");
			try{
				JSONObject object=new JSONObject();
				object.put("name", key);
				object.put("cityId", cityid);//城市id
				new QuerySQTask(AddNewUserActivity.this).execute(object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode rather than requestCode: each picker screen says what kind of
		// choice it returns through the result code.
		switch (resultCode) {
		case Consts.CITY://选择城市
			if (data != null) {
				// Whenever data is non-null, its extras are assumed to be present.
				String city = data.getExtras().getString("city");
				String cityid = data.getExtras().getString("cityid");
				mCity.setText(city);
				helper.putValue("selectedcity", city);
				helper.putValue("selectedcityid", cityid);
			}
			break;
		case Consts.SHOP://选择商店
			if (data != null) {
				String shop = data.getExtras().getString("shop");
				mShop.setText(shop);
				helper.putValue("selectedshop", shop);
				
				String shopId =  data.getExtras().getString("addressid");
				helper.putValue("selectedshopid", shopId);
			}
			break;
		default:
			break;
		}
	}
	

}
