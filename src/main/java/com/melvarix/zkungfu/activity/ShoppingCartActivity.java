/*
 * Lists the items in the shared cart ZKFApp.totalSave and shows the subtotal, delivery fee and
 * total. The fee and the free-delivery threshold are read through helper under YSFY and YSFYMIN.
 * The fee is waived only when the subtotal exceeds the threshold. The next arrow stores the shown
 * fee in ZKFApp.express and opens YHOrderOKInfoActivity, or shows a toast when the cart is empty.
 */
package com.melvarix.zkungfu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.ShoppingCartAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.utils.ShoppingCartUtil;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.utils.WidgetUtil;

public class ShoppingCartActivity extends ActivityBase implements View.OnClickListener{
	private ListView mShoppingLV;
	public TextView mTotal;
	public TextView mSub;
	public TextView mExpress;
	private ImageView mBack;
	private ImageView mNext;

	/**
	 * Both are read through helper as strings and must parse as integers, or initViews throws
	 * NumberFormatException.
	 */
	private String ysfy,ysfy_min; //运送费用，最低包邮价

	private ShoppingCartAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart);
		ZKFApp.getInstance().addActivity(this);
		//绑定底部
		WidgetUtil.initFooterViews(R.id.shoppingcart_footer,this,"ksdc");
		initViews();
	}

	public void initViews() {


		//通过获取到SP里面存取的两个变量先进行判断。
		ysfy = helper.getValue("YSFY");
		ysfy_min = helper.getValue("YSFYMIN");

		int  express = Integer.parseInt(ysfy);
		int ysfymin = Integer.parseInt(ysfy_min);
		mShoppingLV = (ListView) findViewById(R.id.shoppingcart_list);
		//总价格
		mTotal = (TextView) findViewById(R.id.shopping_total);
		//产品小计
		mSub = (TextView) findViewById(R.id.shopping_sub);
		mSub.setText(ShoppingCartUtil.getTotalPrice() + "");
		//配送费
		mExpress = (TextView) findViewById(R.id.shoppingcart_express);
		// The comparison is strict. With a threshold of 50 and a fee of 5, a subtotal of 50 pays
		// 55, while 51 pays 51 with a fee of 0.
		if(ShoppingCartUtil.getTotalPrice() > ysfymin)
		{
			mExpress.setText("0");
            mTotal.setText(ShoppingCartUtil.getTotalPrice() + "");
		}else {
			mExpress.setText(express+"");
			mTotal.setText((ShoppingCartUtil.getTotalPrice()+express) + "");
		}

		mBack = (ImageView) findViewById(R.id.shopping_back);
		mBack.setOnClickListener(this);
		mNext = (ImageView) findViewById(R.id.shopping_next);
		mNext.setOnClickListener(this);
		
		//适配器
		adapter = new ShoppingCartAdapter(this, ZKFApp.totalSave);
		// The adapter is given ZKFApp.totalSave, the same list that ScRegionActivity clears when a
		// new order starts.
		mShoppingLV.setAdapter(adapter);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_back:
			finish();
			break;
		case R.id.shopping_next:
			int count = ShoppingCartUtil.getCount();
			if(count > 0)
			{
				// The fee is taken from the shown text, so the next screen gets "0" when delivery
				// was waived.
				String express = mExpress.getText().toString();
				ZKFApp.express = express;
				// 记录配送费后进入订单确认页面
				Intent intent = new Intent(this,YHOrderOKInfoActivity.class);
				startActivity(intent);
			}
			else {
				UtilsTools.showShortToast(this, "您的购物车是空的,请先选择商品再结算");
			}
			break;
		}
	}



	@Override
	protected void onResume() {
		// Redraws the list from the current cart contents each time the screen comes back.
		super.onResume();
		// 重新加载一次值
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
