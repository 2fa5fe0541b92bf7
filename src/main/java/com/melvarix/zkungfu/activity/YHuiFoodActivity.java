/*
 * Shows the list of discount dishes passed in by the previous screen. The user can drop the
 * discount or carry the same list on to the order confirmation screen. The list arrives and leaves
 * under the same "yHuiFoods" extra key. The activity adds itself to ZKFApp's activity list when
 * created and removes itself when destroyed.
 */
package com.melvarix.zkungfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.YHFoodAdapter;
import com.melvarix.zkungfu.entity.YHuiFood;

import java.io.Serializable;
import java.util.List;

public class YHuiFoodActivity extends Activity implements View.OnClickListener {

	private ListView listView;
	@SuppressWarnings("unused")
	private YHFoodAdapter yhFoodAdapter;

	private List<YHuiFood> yHuiFoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yhfood);
		ZKFApp.getInstance().addActivity(this);

		listView = (ListView) findViewById(R.id.yhfood_list);
		findViewById(R.id.yhfood_no).setOnClickListener(this);
		findViewById(R.id.yhfood_yes).setOnClickListener(this);
		// The extra is read back as a raw Serializable, so the element type is not checked, and a
		// null result goes to the adapter as is.
		@SuppressWarnings("unchecked")
		List<YHuiFood> list = (List<YHuiFood>) getIntent().getSerializableExtra("yHuiFoods");
		yHuiFoods = list;
		yhFoodAdapter = new YHFoodAdapter(YHuiFoodActivity.this, yHuiFoods);
		listView.setAdapter(yhFoodAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消优惠
		case R.id.yhfood_no:
			finish();
			break;
		// 使用优惠
		case R.id.yhfood_yes:
			Intent intent = new Intent(this, YHOrderOKInfoActivity.class);
			// The cast needs the list received at creation to be a Serializable implementation;
			// otherwise a ClassCastException is thrown here.
			intent.putExtra("yHuiFoods", (Serializable) yHuiFoods);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZKFApp.getInstance().removeActivity(this);
	}
}
