/*
 * Collects the delivery details for an order (name, phone, address, delivery-time mode and invoice
 * choice), checks them, and moves on to SelectInfo. The customer record is shared through
 * ZKFApp.customerMap under the key "customer". onResume loads that record into the fields. The
 * contact and address pickers are opened only after the typed name and phone are written into it.
 * The next button writes the checked values back before it navigates. onCreate also starts
 * AllCustomerTask with the stored member id.
 */
package com.melvarix.zkungfu.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.task.AllCustomerTask;
import com.melvarix.zkungfu.utils.StringUtils;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderOKReViewActivity extends ActivityBase implements View.OnClickListener {

	private ImageView mBack;
	private ImageView mNext;
	/*姓名, 电话, 送餐地址*/
	private EditText mName,mPhone;
	private TextView mAddress,mOrderTime;
	/*选择送餐地址, 选择送餐人*/
	private TextView mSelectUserAdd,mSelectUser;
	private CheckBox mSendTimeDef,mSendTime,mFPY,mFPN;
	private EditText mFPInfo,mOtherInfo;
	
	/**
	 * True only while the custom-time checkbox is the selected one; at submit it decides whether
	 * sendTime must already be filled in.
	 */
	private Boolean isSelectedTime = false;
	private Boolean isNeedFP = false;
	private CustomDetail customer = null; 
	
	/**
	 * Holds "HH:mm" from the time picker. Switching back to default mode does not reset it, but
	 * default mode never reads it.
	 */
	private String sendTime =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ok_review);
		ZKFApp.getInstance().addActivity(this);
		WidgetUtil.initFooterViews(R.id.ordereview_footer, this,
				"ksdc");
		// The soft keyboard stays hidden on entry. initViews binds every field before onResume
		// reads customer data into them.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		initViews();
		/* 获取所有地址 */
		JSONObject jb = new JSONObject();
		try {
			// The request body is {"memberId": <stored userid>}. AllCustomerTask receives it as a
			// JSON string through execute.
			String userid = helper.getValue("userid");
			jb.put("memberId", userid);
			new AllCustomerTask(this).execute(jb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.oor_back);
		mBack.setOnClickListener(this);
		mNext = (ImageView) findViewById(R.id.oor_into);
		mNext.setOnClickListener(this);
		
		
		mName = (EditText) findViewById(R.id.oor_name);
		mPhone = (EditText) findViewById(R.id.oor_phone);
		mAddress = (TextView) findViewById(R.id.oor_address);
		mOrderTime = (TextView) findViewById(R.id.oor_ordertime);
		mSelectUserAdd = (TextView) findViewById(R.id.oor_select_user);
		mSelectUserAdd.setOnClickListener(this);
		mSelectUser = (TextView) findViewById(R.id.oor_select_user_name);
		mSelectUser.setOnClickListener(this);
		mSendTimeDef = (CheckBox) findViewById(R.id.oor_time_def);
		mSendTimeDef.setOnClickListener(this);
		mSendTime = (CheckBox) findViewById(R.id.oor_time_selected);
		mSendTime.setOnClickListener(this);
		mSendTime.setOnClickListener(this);
		mFPY = (CheckBox) findViewById(R.id.oor_fp_yes);
		mFPY.setOnClickListener(this);
		mFPN = (CheckBox) findViewById(R.id.oor_fp_no);
		mFPN.setOnClickListener(this);
	}
 
	/**
	 * Called from onResume, so fields refresh after each return from the picker screens. With no
	 * stored customer the fields keep what was typed and customer stays null. A null address
	 * leaves the address text unchanged.
	 */
	public void initCustomerInfo() {
		customer = (CustomDetail) ZKFApp.customerMap.get("customer");
		if(customer != null) {
			mName.setText(customer.getCustomName());
			mPhone.setText(customer.getCustomPhone());
			if(customer.getCustomAddress() != null) {
				mAddress.setText(customer.getCustomAddress());
			}
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oor_back:
			finish();
			break;
		case R.id.oor_into:
			// Gives the setters below a target when no customer was stored yet.
			if (customer == null) {
				customer = new CustomDetail();
			}
			/**
			 * 
			 * 获得用户提供的信息 - 校验
			 * 		送餐时间
			 * 		是否需要发票
			 * 		备注
			 */
			/**
			 * 送餐时间
			 */
			if(isSelectedTime) {
				//自选时间模式
				if(TextUtils.isEmpty(sendTime)) {
					// Custom mode with no time picked, for example after the dialog was cancelled,
					// stops here and shows a toast.
					UtilsTools.showShortToast(this, "请先选择选择送餐时间");
					return;
				}else {
					// setYy(true) marks the order as booked for the chosen time.
					customer.setSendTime(sendTime);
					customer.setYy(true);
				}
				
			}else {
				//默认模式
				customer.setSendTime("预计成功提交订单后,45分钟左右送达");
				// Default mode stores a fixed message promising delivery about 45 minutes after
				// submission.
				customer.setYy(false);
			}
			/**
			 * 是否需要发票
			 */
			customer.setReceipt(isNeedFP);
			// Only the invoice yes/no flag comes from the screen. The invoice address and the
			// remarks are always the fixed text "无".
			customer.setInvoiceAddress("无");
			/**
			 * 其它留言信息
			 */
			customer.setRemarks("无");
			
			String name = mName.getText().toString().trim();
			String phone = mPhone.getText().toString().trim();
			String address = mAddress.getText().toString().trim();
			// The empty check runs before the phone format check. Time and invoice values are
			// already set on customer even when this check fails.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
				UtilsTools.showShortToast(this, "用户名、电话、地址均不能为空");
				return;
			} else if (!StringUtils.isPhoneNum(phone)) {
				UtilsTools.showShortToast(this, "请输入合法手机号");
				return;
			}else {
				customer.setCustomName(name);
				customer.setCustomPhone(phone);
				customer.setCustomAddress(address);
				// The record goes back into the shared map only after every check has passed.
				ZKFApp.customerMap.put("customer", customer);
				Intent intent = new Intent(this, SelectInfo.class);
				String code = "order";
				intent.putExtra("code", code);
				intent.putExtra("intentCode", "ksdc");
				startActivity(intent);
				// totalSave is cleared only when it exists and has entries, after SelectInfo has
				// been started.
				if(ZKFApp.totalSave !=null && ZKFApp.totalSave.size()!=0) {
					ZKFApp.totalSave.clear();
				}
			}
			
			break;
		case R.id.oor_select_user_name:
			Intent intent2 = new Intent(this,AllUserNamePhoneActivity.class);
			startActivity(intent2);
			break;
		case R.id.oor_select_user:
			// The typed name and phone are saved first, so initCustomerInfo restores them on
			// return instead of older values. This happens only when a customer record exists.
			String names = mName.getText().toString().trim();
			String phones = mPhone.getText().toString().trim();
			if(customer != null) {
				customer.setCustomName(names);
				customer.setCustomPhone(phones);
				ZKFApp.customerMap.put("customer", customer);
			}
			
			Intent intent1 = new Intent(this,AllUserAddressActivity.class);
			startActivity(intent1);
			
			break;
		// Default mode clears the shown booking time. sendTime itself is left as it was.
		case R.id.oor_time_def:
			mSendTime.setChecked(false);
			mSendTimeDef.setChecked(true);
			isSelectedTime = false;
			mOrderTime.setText("");
			break;
		case R.id.oor_time_selected:
			mSendTime.setChecked(true);
			mSendTimeDef.setChecked(false);
			isSelectedTime = true;
			// The picker opens on every click. If it is cancelled, the box stays checked with no
			// new time.
			setTimeDialog();
			break;
		// The two invoice checkboxes act as a radio pair, and isNeedFP follows the one that is
		// checked.
		case R.id.oor_fp_no:
			mFPY.setChecked(false);
			mFPN.setChecked(true);
			isNeedFP= false;
			break;
		case R.id.oor_fp_yes:
			mFPY.setChecked(true);
			mFPN.setChecked(false);
			isNeedFP = true;
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Opens a 24-hour picker preset to the current hour and minute. Only the picked hour and
	 * minute reach the label and sendTime.
	 */
	private void setTimeDialog() {
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added.
		final int currentMonth = calendar.get(Calendar.MONTH) + 1;
		final int currentDay = calendar.get(Calendar.DATE);
		final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		final int currentMinute = calendar.get(Calendar.MINUTE);
		TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				String monthStr = (currentMonth < 10 ? "0" + currentMonth : ""
						+ currentMonth);// 月
				String dateStr = (currentDay < 10 ? "0" + currentDay : ""
						+ currentDay);// 日
				// Pads to two digits; for example 9 and 5 become "09:05".
				String hourStr = (hourOfDay < 10 ? "0" + hourOfDay : ""
						+ hourOfDay);
				String minuteStr = (minute < 10 ? "0" + minute : "" + minute);
				mOrderTime.setText("预约送餐时间:"
								+ hourStr + ":" + minuteStr);
				mOrderTime.setTextColor(Color.RED);
				sendTime = hourStr + ":" + minuteStr;
			}
		}, currentHour, currentMinute, true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the shared customer each time the screen is shown, including after the pickers
		// close.
		initCustomerInfo();
	}
}
