/*
 * Gathers delivery details, an invoice choice and remarks, then opens OrderOKInfoActivity with
 * them. The two invoice checkboxes behave as a pair of radio buttons: each click handler checks
 * one box, unchecks the other and sets isNeedInvoice to match. On into, the fields are packed into
 * a new CustomDetail and passed as the extra "customer". The activity registers with ZKFApp in
 * onCreate and removes itself in onDestroy.
 */
package com.melvarix.zkungfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderOKActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_ok);
		ZKFApp.getInstance().addActivity(this);
		initViews();
		WidgetUtil.initFooterViews(R.id.orderok_footer, this, "ksdc");
	}

	private void initViews() {
		back = (ImageView) findViewById(R.id.back);
		into = (ImageView) findViewById(R.id.into);
		back.setOnClickListener(this);
		into.setOnClickListener(this);
		mCity = (EditText) findViewById(R.id.txtcity);
		mName = (EditText) findViewById(R.id.txtlxr);
		mPhoneNum = (EditText) findViewById(R.id.txtphone);
		mAddress = (EditText) findViewById(R.id.txtaddress);
		mInvoiceAddress = (EditText) findViewById(R.id.txtfptt);
		mRemarks = (EditText) findViewById(R.id.txtmarks);

		invoice_no = (CheckBox) findViewById(R.id.orderok_no);
		invoice_no.setOnClickListener(this);
		invoice_yes = (CheckBox) findViewById(R.id.orderok_yes);
		invoice_yes.setOnClickListener(this);
		// Starting with "no" checked matches isNeedInvoice's initial false.
		invoice_no.setChecked(true);
	}

	private CheckBox invoice_yes, invoice_no;
	/**
	 * Follows whichever invoice checkbox was clicked last; onClick is the only place it changes.
	 */
	private boolean isNeedInvoice = false;
	private ImageView back, into;
	List<FoodInfo> list = new ArrayList<FoodInfo>();

	private EditText mCity, mName, mPhoneNum, mAddress, mInvoiceAddress,
			mRemarks;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.into:
			String city = mCity.getText().toString();
			String name = mName.getText().toString();
			String phoneNum = mPhoneNum.getText().toString();
			String address = mAddress.getText().toString();
			String invoiceAddress = mInvoiceAddress.getText().toString();
			// With an invoice requested, an empty title shows a toast, and break leaves the switch
			// without starting the next screen.
			if(isNeedInvoice){
				if(invoiceAddress.equals("")){
					UtilsTools.showLongToast(this, "发票抬头不能为空");
					break;
				}
			}else{
				// Without an invoice the title is blanked, so text typed before switching to "no"
				// is not passed on.
				invoiceAddress="";
			}
			String remarks = mRemarks.getText().toString();

			Intent intent = new Intent(this, OrderOKInfoActivity.class);
			Bundle bundle = new Bundle();

			// Name, phone, address and city are passed as typed; this screen checks only the
			// invoice title.
			CustomDetail custom = new CustomDetail();
			custom.setCity(city);
			custom.setCustomAddress(address);
			custom.setCustomName(name);
			custom.setCustomPhone(phoneNum);
			custom.setInvoiceAddress(invoiceAddress);
			custom.setReceipt(isNeedInvoice);
			custom.setRemarks(remarks);
			// CustomDetail goes into the Bundle as a Serializable under "customer".
			bundle.putSerializable("customer", custom);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.orderok_no:
			invoice_yes.setChecked(false);
			invoice_no.setChecked(true);
			isNeedInvoice = false;
			break;
		case R.id.orderok_yes:
			invoice_yes.setChecked(true);
			invoice_no.setChecked(false);
			isNeedInvoice = true;
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZKFApp.getInstance().removeActivity(this);
	}
}
