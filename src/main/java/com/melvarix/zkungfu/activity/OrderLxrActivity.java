/*
 * Collects a contact's name, phone and address, with the city prefilled, and validates them before
 * copying them into the public custDetail. Input is checked when the into button is clicked. All
 * three fields must be non-empty and the phone must pass StringUtils.isPhoneNum. Otherwise a toast
 * explains the problem and custDetail is left as it was.
 */
package com.melvarix.zkungfu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.utils.StringUtils;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONObject;

public class OrderLxrActivity extends ActivityBase implements View.OnClickListener {
	public CustomDetail custDetail;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_lxr_dailog);
		ZKFApp.getInstance().addActivity(this);
		mCusCity = (EditText) findViewById(R.id.txtcity);
		mCusName = (EditText) findViewById(R.id.txtlxr);
		mCusPhone = (EditText) findViewById(R.id.txtphone);
		mCusAdd = (EditText) findViewById(R.id.txtaddress);
		custDetail = new CustomDetail();
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		into = (ImageView) findViewById(R.id.into);
		into.setOnClickListener(this);
		// The city is prefilled from the helper value stored under "citybane" and is not checked
		// on submit.
		mCusCity.setText(helper.getValue("citybane"));
	}
	private ImageView back, into;
	private EditText mCusCity;
	private EditText mCusName;
	private EditText mCusPhone;
	private EditText mCusAdd;
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.into:
			try {
				String name = mCusName.getText().toString();
				String tel = mCusPhone.getText().toString();
				String address = mCusAdd.getText().toString();
				// The empty checks come first, so the invalid-phone toast only appears once all
				// three fields are filled.
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(tel)
						&& !TextUtils.isEmpty(address)) {
					if (StringUtils.isPhoneNum(tel)) {
						JSONObject jb = new JSONObject();
						// memberId comes from the stored "userid" value, not from the form.
						jb.put("memberId", helper.getValue("userid"));
						jb.put("tel1", tel);
						jb.put("address", address);
						jb.put("memberName", name);
						// custDetail is filled only after both checks pass, so a rejected submit
						// leaves any earlier values in place.
						custDetail.setCity(mCusCity.getText().toString());
						custDetail.setCustomAddress(address);
						custDetail.setCustomName(name);
						custDetail.setCustomPhone(tel);
					} else {
						UtilsTools.showLongToast(this, "请输入合法电话号码");
					}
				} else {
					UtilsTools.showLongToast(this, "姓名、联系电话、地址不能为空..");
				}
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}
}
