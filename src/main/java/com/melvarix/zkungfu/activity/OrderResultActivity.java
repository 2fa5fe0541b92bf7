/*
 * Shows the result of an order submission, read from the "order_result" extra. "ok" shows success
 * and any other value shows failure. totalSave is cleared in both cases. The back icon, the next
 * icon and the system back key all go through goHomeActivity, which calls ZKFApp's exit before
 * starting HomeActivity and finishing this screen.
 */
package com.melvarix.zkungfu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.utils.WidgetUtil;

public class OrderResultActivity extends ActivityBase implements View.OnClickListener {

	private ImageView mBack;
	private ImageView mNext;
	private TextView mResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_result);
		ZKFApp.getInstance().addActivity(this);
		WidgetUtil.initFooterViews(R.id.orderesult_footer, this,
				"ksdc");
		mBack = (ImageView) findViewById(R.id.result_back);
		mNext = (ImageView) findViewById(R.id.result_next);
		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mResult = (TextView) findViewById(R.id.order_result);
		String code = getIntent().getExtras().getString("order_result");
		// Only the exact string "ok" counts as success.
		if (code.equals("ok")) {
			mResult.setText("下单成功");
			ZKFApp.totalSave.clear();
		} else {
			mResult.setText("下单失败");
			ZKFApp.totalSave.clear();
		}
	}

	private void goHomeActivity() {
		// exit runs before HomeActivity is started, so the new activity is not part of what exit
		// handles.
		ZKFApp.getInstance().exit();
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.result_back:
			goHomeActivity();
			break;
		case R.id.result_next:
			goHomeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then goHomeActivity still opens the home screen.
		super.onBackPressed();
		goHomeActivity();
	}
}
