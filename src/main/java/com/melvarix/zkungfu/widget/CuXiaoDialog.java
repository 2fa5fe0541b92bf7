/*
 * Shows a list of YHuiFood items through YHFoodAdapter in a centered dialog over
 * YHOrderOKInfoActivity. Both buttons dismiss the dialog; the no button also finishes the host
 * activity, while yes leaves it running.
 */
package com.melvarix.zkungfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.YHOrderOKInfoActivity;
import com.melvarix.zkungfu.adapter.YHFoodAdapter;
import com.melvarix.zkungfu.entity.YHuiFood;

import java.util.List;

public class CuXiaoDialog extends Dialog {
	private LayoutInflater inflater;
	private ListView listView;
	private YHFoodAdapter yhFoodAdapter;
	private WindowManager.LayoutParams lp;

	public CuXiaoDialog(final YHOrderOKInfoActivity context,
			List<YHuiFood> list) {
		super(context, R.style.qrcode_dialog);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.activity_yhfood, null);
		listView = (ListView) layout.findViewById(R.id.yhfood_list);
		yhFoodAdapter = new YHFoodAdapter(context, list);
		listView.setAdapter(yhFoodAdapter);
		
		layout.findViewById(R.id.yhfood_no).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CuXiaoDialog.this.dismiss();
				// Dismissing first and then finishing closes both the dialog and the host activity
				// on this choice.
				context.finish();
			}
		});
		layout.findViewById(R.id.yhfood_yes).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CuXiaoDialog.this.dismiss();
			}
		});

		setContentView(layout);
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A dim amount of 0 leaves the activity behind undimmed, and alpha 1.0 keeps the dialog
		// window fully opaque.
		lp.dimAmount = 0f;
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);// set the layout parameters

		// 设置dialog返回键失效
		setCancelable(false);

	}

}
