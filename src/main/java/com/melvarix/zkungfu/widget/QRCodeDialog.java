/*
 * Shows a centered, non-cancelable dialog from the qrcode_dialog layout with an optional version
 * line and a close button that dismisses it.
 */
package com.melvarix.zkungfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melvarix.zkungfu.R;

public class QRCodeDialog extends Dialog {

	private LayoutInflater inflater;
	private Context mContext;
	private Button mButton; 
	private TextView mVersion;
	private WindowManager.LayoutParams lp;

	public QRCodeDialog(Context context, String version) {
		super(context, R.style.qrcode_dialog);
		mContext = context;
		
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.qrcode_dialog, null);
		
		mVersion = (TextView) layout.findViewById(R.id.qrcode_dialog_version);
		// A null version hides the TextView with GONE, so it takes no layout space; an empty
		// string still shows the view, just with no text.
		if (version != null) {
			mVersion.setText(version);
		} else {
			mVersion.setVisibility(View.GONE);
		}
		mButton = (Button) layout.findViewById(R.id.qrcode_dialog_close);
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QRCodeDialog.this.dismiss();
			}
		});
		setContentView(layout);
		
		lp = getWindow().getAttributes();
		// Only gravity is changed; the width and height from the dialog style stay in effect.
		lp.gravity=Gravity.CENTER;
		getWindow().setAttributes(lp);// set the layout parameters

		// 设置dialog返回键失效
		setCancelable(false);
		
	}
}
