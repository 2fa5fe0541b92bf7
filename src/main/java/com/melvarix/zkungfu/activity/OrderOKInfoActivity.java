/*
 * Shows an order summary and, after confirmation, submits the order through OrderTask. onCreate
 * reads the customer from ZKFApp.customerMap and copies every item of ZKFApp.totalSave into
 * orderDetailList while summing price times count. It then adds the express fee from the "express"
 * intent extra to form the total. The submit dialog turns orderDetailList, cust and several stored
 * helper values into one JSON request, reading cust and subPricePs as onCreate left them.
 */
package com.melvarix.zkungfu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.OrderDetailAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.task.OrderTask;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderOKInfoActivity extends ActivityBase implements View.OnClickListener {
	private ImageView back, into;
	public CustomDetail cust;
	private TextView customerAdress, customerName, customerPhone, customerTime,
			customerSubtotal, customerExpress, customerTotal;
	private OrderDetailAdapter adapter;
	private List<FoodInfo> orderDetailList = new ArrayList<FoodInfo>();
	/**
	 * Subtotal plus the express fee; sent as the order's totalprice.
	 */
	private double subPricePs;
	/**
	 * Sum of price times count over totalSave, starting from 0.
	 */
	private double subprice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ok_info);
		ZKFApp.getInstance().addActivity(this);
		WidgetUtil.initFooterViews(R.id.orderok_Info_footer, this, "ksdc");
		initViews();
		cust = (CustomDetail) ZKFApp.customerMap.get("customer");
		// Without a customer record the four text views keep their layout text.
		if (cust != null) {
			customerName.setText(cust.getCustomName());
			customerPhone.setText(cust.getCustomPhone());
			customerTime.setText(cust.getSendTime());
			customerAdress.setText(cust.getCustomAddress());
		}
		for (int i = 0; i < ZKFApp.totalSave.size(); i++) {
			FoodInfo info = ZKFApp.totalSave.get(i);
			// Both values are strings parsed with Double.parseDouble, so they must be numeric
			// text; for example, 12.5 × 2 and 8 × 1 give a subtotal of 33.0.
			subprice += Double.parseDouble(info.getFoodPrice()) * Double.parseDouble(info.getFoodCount());
			orderDetailList.add(info);
		}

		// Concatenation uses Double's string form, so a subtotal of 33 shows as "33.0".
		customerSubtotal.setText(subprice + "");
		String express = getIntent().getExtras().getString("express");
		customerExpress.setText(express);
		// With express "5" the example total becomes 38.0; the extra must be present and numeric.
		subPricePs = subprice + Double.parseDouble(express);
		customerTotal.setText(String.valueOf(subPricePs));
		adapter = new OrderDetailAdapter(orderDetailList, this);
		orderOkInfoLV.setAdapter(adapter);

	}

	private void initViews() {
		back = (ImageView) findViewById(R.id.orderokinfo_back);
		into = (ImageView) findViewById(R.id.orderokinfo_next);
		back.setOnClickListener(this);
		into.setOnClickListener(this);
		customerName = (TextView) findViewById(R.id.orderokinfo_customer_name);
		customerPhone = (TextView) findViewById(R.id.orderokinfo_customer_phone);
		customerTime = (TextView) findViewById(R.id.orderokinfo_sendtime);
		customerAdress = (TextView) findViewById(R.id.orderokinfo_sendaddress);
		customerSubtotal = (TextView) findViewById(R.id.orderokinfo_subtotal);
		customerExpress = (TextView) findViewById(R.id.orderokinfo_express);
		customerTotal = (TextView) findViewById(R.id.orderokinfo_total);
		orderOkInfoLV = (ListView) findViewById(R.id.lv_order_ok_info);
	}

	private ListView orderOkInfoLV;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderokinfo_back:
			finish();
			break;
		case R.id.orderokinfo_next:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle("提醒");
			builder.setMessage("您确认信息无误,要提交订单么?");
			builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					JSONObject js = new JSONObject();
					JSONArray ja = new JSONArray();
					try {
						// Each item becomes one entry with number, name, unit price, quantity and
						// a line total; for example, 2 × 12.5 gives 25.0.
						for (int i = 0; i < orderDetailList.size(); i++) {
							JSONObject jb = new JSONObject();
							jb.put("xmbh", orderDetailList.get(i).getCmbh());
							jb.put("xmmc", orderDetailList.get(i).getFoodName());
							jb.put("xmdj", orderDetailList.get(i).getFoodPrice());
							jb.put("xmsl", orderDetailList.get(i).getFoodCount());
							jb.put(
									"totalprice",
									Double.parseDouble(orderDetailList.get(i).getFoodCount())
											* Double.parseDouble(orderDetailList.get(i).getFoodPrice()));
							ja.put(jb);
						}
						JSONObject json = new JSONObject();
						json.put("lxr", cust.getCustomName());
						json.put("bz", cust.getRemarks());
						json.put("yl3", helper.getValue("selectedshopid"));// 餐馆id
						json.put("memberAddress", cust.getCustomAddress());
						// needreciept is Y or N according to cust.isReceipt(), while recieptdept
						// carries the invoice title in both branches.
						if (cust.isReceipt()) {
							json.put("needreciept", "Y");// 是否需要发票
							json.put("recieptdept", cust.getInvoiceAddress());
						} else {
							json.put("needreciept", "N");
							json.put("recieptdept", cust.getInvoiceAddress());
						}
						json.put("mobile", helper.getValue("regphone"));
						json.put("beforeOrderSource", "APP");
						json.put("hybh", helper.getValue("userid"));
						String tme = cust.getSendTime();
						// A send time containing 左右 selects type 1 and takes the date from the
						// stored "YSSJ" value; any other text is sent as the booking time itself.
						if (tme.contains("左右")) {
							json.put("ydlx", "1");// 1是立即送达，2是预定时间
							json.put("ydrq", helper.getValue("YSSJ"));
						} else {
							json.put("ydlx", "2");
							json.put("ydrq", tme);
						}
						// Two shop ids go out: yl3 from "selectedshopid" and shopsId from
						// "shopid".
						json.put("shopsId", helper.getValue("shopid"));
						// The top level holds the total as a string, the item array and the order
						// object; a JSONException anywhere above skips OrderTask entirely.
						js.put("totalprice", String.valueOf(subPricePs));
						js.put("btydxm2string", ja);
						js.put("btYddBean", json);
						new OrderTask(OrderOKInfoActivity.this).execute(js.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Cancel only closes the dialog, and nothing is sent.
					return;
				}

			});
			builder.create().show();
			break;
		}
		}

}
