/*
 * Shows an order confirmation that takes promotions into account. Customer details come from
 * ZKFApp.customerMap, ordered items from ZKFApp.totalSave and the delivery fee from
 * ZKFApp.express. onCreate sums price times count into subprice, adds the fee into subPricePs and,
 * when a customer exists, asks OrderYHTask for matching promotions. inflateYhViews draws those
 * promotions, keeps the ticked one in selectFoods and recomputes both totals. The submit dialog
 * then posts the items, the selected promotion and subPricePs through YHOrderTask, and both
 * requests share header fields built from cust and the helper store.
 */
package com.melvarix.zkungfu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.entity.YHuiFood;
import com.melvarix.zkungfu.task.OrderYHTask;
import com.melvarix.zkungfu.task.YHOrderTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YHOrderOKInfoActivity extends ActivityBase implements OnClickListener {
	private ImageView back;
	private LinearLayout OrderOkInfoLayout;
	private TextView customerName;
	private TextView customerPhone;
	private TextView customerTime;
	private TextView customerAdress;
	private TextView customerSubtotal;
	private TextView customerExpress;
	private TextView customerTotal;
	/**
	 * Sum of price times count before promotions; set once in onCreate and used as the fixed base
	 * for every later recalculation.
	 */
	private double subprice;
	/**
	 * Value sent as totalprice: the subtotal plus the delivery fee, rewritten whenever the
	 * promotion selection changes.
	 */
	private double subPricePs;
	private ImageView into;
	/**
	 * Items copied from ZKFApp.totalSave in onCreate; the item rows and both requests are built
	 * from this list.
	 */
	private List<FoodInfo> orderDetailList = new ArrayList<FoodInfo>();
	public CustomDetail cust;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ok_info_yh);
		ZKFApp.getInstance().addActivity(this);
		initViews();
		// When no customer entry exists, the detail fields stay blank, no promotion request is
		// made and submitting only shows a toast.
		cust = (CustomDetail) ZKFApp.customerMap.get("customer");
		if(cust!=null){
			customerName.setText(cust.getCustomName());
			customerPhone.setText(cust.getCustomPhone());
			customerTime.setText(cust.getSendTime());
			customerAdress.setText(cust.getCustomAddress());
		}
		for (int i = 0; i < ZKFApp.totalSave.size(); i++) {
				FoodInfo info = ZKFApp.totalSave.get(i);
				// Price and count are strings parsed as doubles; for example, price "12.5" with
				// count "2" adds 25.0.
				subprice += Double.parseDouble(info.getFoodPrice()) * Double.parseDouble(info.getFoodCount());
				orderDetailList.add(info);
		}
		customerSubtotal.setText(String.valueOf(subprice));
		customerExpress.setText(ZKFApp.express);
		// The fee string must parse as a number; for example, a subtotal of 25.0 with express "5"
		// shows a total of 30.0.
		subPricePs = subprice + Double.parseDouble(ZKFApp.express);
		customerTotal.setText(String.valueOf(subPricePs));
		
		// Comes after subPricePs is set because getCuxiaoInfo sends it as totalprice, and
		// getCuxiaoInfo reads from cust.
		if (cust != null) {
			getCuxiaoInfo(); //获取优惠信息
		}
		
		inflateOrderViews(orderDetailList);
		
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
		OrderOkInfoLayout = (LinearLayout) findViewById(R.id.lv_order_ok_info);
		// Looked up here so inflateYhViews can draw promotion rows into it, even though the field
		// is declared further down.
		yhOrderOkInfoLayout = (LinearLayout) findViewById(R.id.ll_yh_order_ok_info);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderokinfo_back:
			finish();
			break;
		case R.id.orderokinfo_next:
			// Checked before the dialog opens because the payload reads name, address, remarks and
			// send time from cust.
			if (cust == null) {
				UtilsTools.showShortToast(this, "用户名、电话、地址均不能为空");
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					YHOrderOKInfoActivity.this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle("提醒");
			builder.setMessage("您确认信息无误,要提交订单么?");

			// 为对话框设置一个确定按钮
			builder.setPositiveButton("提交",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							// 点击“确定”后的操作
							JSONObject js = new JSONObject();
							JSONArray ja = new JSONArray();

							try {
								// Regular items go out with specialid "0" and an empty type, which
								// sets them apart from promotion lines.
								for (int i = 0; i < orderDetailList.size(); i++) {
									JSONObject jb = new JSONObject();
									jb.put("xmbh", orderDetailList.get(i).getCmbh());
									jb.put("xmmc", orderDetailList.get(i).getFoodName());
									jb.put("xmdj", orderDetailList.get(i).getFoodPrice());
									jb.put("xmsl", orderDetailList.get(i).getFoodCount());
									jb.put("totalprice", Double
											.parseDouble(orderDetailList.get(i)
													.getFoodCount())
											* Double.parseDouble(orderDetailList
													.get(i).getFoodPrice()));
									jb.put("specialid", "0");
									jb.put("type", "");
									ja.put(jb);
								}
								
								// Promotion lines come from selectFoods as inflateYhViews last
								// rebuilt it, so only the ticked promotion is sent, with its
								// current count.
								if(selectFoods.size()!=0){
									for(YHuiFood huiFood:selectFoods){
										JSONObject jb = new JSONObject();
										jb.put("xmbh", huiFood.productIdDiscount);
										jb.put("xmmc",huiFood.productName);
										jb.put("xmdj", huiFood.amtDiscount);
										jb.put("xmsl", huiFood.count);
										jb.put("specialid", huiFood.id);
										jb.put("type",huiFood.type);
										
										// Only BUY$GIFT lines are priced per unit; other promotion
										// types send amtDiscount once whatever the count, which
										// matches the on-screen total.
										if(huiFood.type.equals("SPECIAL_OFFERS_TYPE_BUY$GIFT")){
											jb.put("totalprice", huiFood.count*huiFood.amtDiscount);
										}else{
											jb.put("totalprice", huiFood.amtDiscount);
										}
										
										ja.put(jb);
									}
								}

								JSONObject json = new JSONObject();
								// 主表信息
								json.put("lxr", cust.getCustomName());
								json.put("bz", cust.getRemarks());
								json.put("yl3", helper.getValue("selectedshopid"));
								json.put("memberAddress",
										cust.getCustomAddress());
								// recieptdept is sent in both branches; only needreciept switches
								// between Y and N.
								if (cust.isReceipt()) {
									json.put("needreciept", "Y");
									json.put("recieptdept",
											cust.getInvoiceAddress());
								} else {
									json.put("needreciept", "N");
									json.put("recieptdept",
											cust.getInvoiceAddress());
								}
								json.put("mobile", helper.getValue("regphone"));
								json.put("beforeOrderSource", "APP");
								json.put("hybh", helper.getValue("userid"));

								String tme = cust.getSendTime();
								// A send time containing 左右 is sent as type 1, with the date taken
								// from the stored YSSJ value; any other text is sent as type 2,
								// with the text itself as the date.
								if (tme.contains("左右")) {
									json.put("ydlx", "1");
									json.put("ydrq", helper.getValue("YSSJ"));
								} else {
									json.put("ydlx", "2");
									json.put("ydrq", tme);
								}
								json.put("shopsId",
										helper.getValue("shopid"));

								// Reflects the promotion selected at the moment of submitting,
								// since inflateYhViews rewrites subPricePs on every redraw.
								js.put("totalprice", String.valueOf(subPricePs));
								js.put("btydxm2string", ja);
								js.put("btYddBean", json);
								new YHOrderTask(
										YHOrderOKInfoActivity.this).execute(js
										.toString());

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});

			// 为对话框设置一个取消按钮
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});

			// 创建一个对话框，并将其显示
			builder.create().show();

			break;
		default:
			break;
		}
	}
	
	/**
	 * Appends one row per item to OrderOkInfoLayout without clearing it first, so it is meant to
	 * run once from onCreate; null entries are skipped.
	 */
	private void inflateOrderViews(List<FoodInfo> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		int size = list.size();
		for (int i = 0; i < size; i++) {
			FoodInfo foodInfo = list.get(i);
			if (foodInfo == null)
				continue;
			View view = LayoutInflater.from(YHOrderOKInfoActivity.this).inflate(
					R.layout.item_new_orderok, null);
			TextView caiming = (TextView) view.findViewById(R.id.caiming_noyh);
			TextView shuliang = (TextView) view
					.findViewById(R.id.shuliang_noyh);
			TextView jiage = (TextView) view.findViewById(R.id.jiage_noyh);
			
			caiming.setText(foodInfo.getFoodName());
			shuliang.setText(foodInfo.getFoodCount());
			// The row price is count times unit price; for example, count "3" at price "8.0" shows
			// 24.0.
			int count = Integer.parseInt(foodInfo.getFoodCount());
			Double price = Double.parseDouble(foodInfo.getFoodPrice());
			jiage.setText(String.valueOf(count*price));

			OrderOkInfoLayout.addView(view);
		}
	}
	
	//优惠信息布局
	private List<YHuiFood> selectFoods = new ArrayList<YHuiFood>();
	private LinearLayout yhOrderOkInfoLayout;
	/**
	 * Rebuilds every promotion row from scratch on each call and after every checkbox or
	 * plus/minus tap. The list items hold the state (isSelect, count) and the views are thrown
	 * away each time. Each control carries its row index as a tag, which its listener uses to find
	 * the matching item in list.
	 */
	public void inflateYhViews(final List<YHuiFood> list){
		// Old rows are removed before the empty check, so a null or empty list clears the section
		// but leaves the totals as they were.
		yhOrderOkInfoLayout.removeAllViews();
		if(list==null||list.size()==0){
			return ; 
		}
		final int size = list.size();
		for (int i = 0; i < size; i++) {
			final YHuiFood yHuiFood = list.get(i);
			if (yHuiFood == null)
				continue;
			View view = LayoutInflater.from(YHOrderOKInfoActivity.this).inflate(
					R.layout.item_yh_orderok, null);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.xuanzhong_yh);
			checkBox.setTag(i);
			ImageView imageView = (ImageView) view.findViewById(R.id.leixing_yh_img);
			TextView caiming = (TextView) view.findViewById(R.id.caiming_yh);
			ImageView jian = (ImageView) view.findViewById(R.id.shuliang_yh_jian);
			jian.setTag(i);
			TextView shuliang = (TextView) view.findViewById(R.id.shuliang_yh);
			ImageView jia = (ImageView) view.findViewById(R.id.shuliang_yh_jia);
			jia.setTag(i);
			TextView jiage = (TextView) view.findViewById(R.id.jiage_yh);
			
			if(yHuiFood.isSelect){
				checkBox.setChecked(true);
			}else{
				checkBox.setChecked(false);
			}
			caiming.setText(yHuiFood.productName);
			// Only BUY$GIFT rows get the plus and minus buttons and a price of count times
			// amtDiscount. ADDITION and DERATE rows show amtDiscount as the whole price, and any
			// other type leaves the icon, count and price unset.
			if(yHuiFood.type.equals("SPECIAL_OFFERS_TYPE_BUY$GIFT")){
				imageView.setImageResource(R.drawable.cuxiao_hui);
				jia.setVisibility(View.VISIBLE);
				jian.setVisibility(View.VISIBLE);
				shuliang.setText(String.valueOf(yHuiFood.count));
				jiage.setText(String.valueOf(yHuiFood.count*yHuiFood.amtDiscount));
			}else if(yHuiFood.type.equals("SPECIAL_OFFERS_TYPE_BUY$ADDITION")){
				imageView.setImageResource(R.drawable.cuxiao_zeng);
				jia.setVisibility(View.INVISIBLE);
				jian.setVisibility(View.INVISIBLE);
				shuliang.setText(String.valueOf(yHuiFood.count));
				jiage.setText(String.valueOf(yHuiFood.amtDiscount));
			}else if(yHuiFood.type.equals("SPECIAL_OFFERS_TYPE_BUY$DERATE")){
				imageView.setImageResource(R.drawable.cuxiao_jian);
				jia.setVisibility(View.INVISIBLE);
				jian.setVisibility(View.INVISIBLE);
				shuliang.setText(String.valueOf(yHuiFood.count));
				jiage.setText(String.valueOf(yHuiFood.amtDiscount));
			}
			
			checkBox.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					// Only one promotion can be selected: ticking one clears every other isSelect,
					// and ticking the selected one again leaves none selected.
					if(list.get(position).isSelect == false){
						list.get(position).isSelect = true;
						for(int i =0;i<size;i++){
							if(i==position){
								continue;
							}
							list.get(i).isSelect = false;
						}
					}else{
						list.get(position).isSelect = false;
					}
					
					inflateYhViews(list);
					
				}
				
			});
			
			jia.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					YHuiFood huiFood = list.get(position);
					int count = huiFood.count;
					// The count is capped at qtyDiscount; with qtyDiscount 3, taps take it from 1
					// to 2 to 3 and then it stays at 3.
					if(count < huiFood.qtyDiscount){
						count++;
						huiFood.count = count; 
					}
					inflateYhViews(list);
					
				}
			});
			
			jian.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					YHuiFood huiFood = list.get(position);
					int count = huiFood.count;
					// This button never takes the count below 1.
					if(count > 1){
						count--;
						huiFood.count = count; 
					}
					inflateYhViews(list);
					
				}
			});

			yhOrderOkInfoLayout.addView(view);
		}
		
		//总价重新计算
		Double temp_price = subprice;
		// Refilled from the isSelect flags on every redraw; the submit dialog reads it.
		selectFoods.clear();
		for(YHuiFood huiFood:list){
			if(huiFood.isSelect){
				selectFoods.add(huiFood);
				if(huiFood.type.equals("SPECIAL_OFFERS_TYPE_BUY$GIFT")){
					temp_price += huiFood.count*huiFood.amtDiscount;
				}else{
					temp_price += huiFood.amtDiscount;
				}
			}
		}
		
		customerSubtotal.setText(String.valueOf(temp_price));
		subPricePs = temp_price + Double.parseDouble(ZKFApp.express);
		customerTotal.setText(String.valueOf(subPricePs));
		
	}

	/**
	 * Sends OrderYHTask the same items and header as a real submission, minus any promotion lines,
	 * and needs a non-null cust. Since it runs only from onCreate, totalprice here is the base
	 * total with no promotion applied.
	 */
	private void getCuxiaoInfo() {
		// 获取优惠信息
		JSONObject js = new JSONObject();
		JSONArray ja = new JSONArray();
		
		try {
			for (int i = 0; i < orderDetailList.size(); i++) {
				JSONObject jb = new JSONObject();
				jb.put("xmbh", orderDetailList.get(i).getCmbh());
				jb.put("xmmc", orderDetailList.get(i).getFoodName());
				jb.put("xmdj", orderDetailList.get(i).getFoodPrice());
				jb.put("xmsl", orderDetailList.get(i).getFoodCount());
				jb.put("totalprice", Double
						.parseDouble(orderDetailList.get(i)
								.getFoodCount())
						* Double.parseDouble(orderDetailList
								.get(i).getFoodPrice()));
				ja.put(jb);
			}

			JSONObject json = new JSONObject();
			// 主表信息
			json.put("lxr", cust.getCustomName());
			json.put("bz", cust.getRemarks());
			json.put("yl3", helper.getValue("selectedshopid"));
			json.put("memberAddress",
					cust.getCustomAddress());
			if (cust.isReceipt()) {
				json.put("needreciept", "Y");
				json.put("recieptdept",
						cust.getInvoiceAddress());
			} else {
				json.put("needreciept", "N");
				json.put("recieptdept",
						cust.getInvoiceAddress());
			}
			json.put("mobile", helper.getValue("regphone"));
			json.put("beforeOrderSource", "APP");
			json.put("hybh", helper.getValue("userid"));

			String tme = cust.getSendTime();
			if (tme.contains("左右")) {
				json.put("ydlx", "1");
				json.put("ydrq", helper.getValue("YSSJ"));
			} else {
				json.put("ydlx", "2");
				json.put("ydrq", tme);
			}
			json.put("shopsId",
					helper.getValue("shopid"));

			js.put("totalprice", String.valueOf(subPricePs));
			js.put("btydxm2string", ja);
			js.put("btYddBean", json);
			new OrderYHTask(
					YHOrderOKInfoActivity.this).execute(js
					.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
	}
	/**
	 * Back only closes this screen, the same as the back icon.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	

}
