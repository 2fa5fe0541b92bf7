/*
 * Shows the agreement screen. Agree opens RegActivity; back and disagree only close this screen.
 * It extends plain Activity and never calls ZKFApp's addActivity, unlike the other screens.
 */
package com.melvarix.zkungfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melvarix.zkungfu.R;

public class ProtocolActivity extends Activity implements View.OnClickListener{
	private ImageView mBack;
	private Button mAgree,mNotAgree;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		mBack = (ImageView) findViewById(R.id.protocol_back);
		mAgree = (Button) findViewById(R.id.pro_agree);
		mNotAgree = (Button) findViewById(R.id.pro_not_agree);
		mBack.setOnClickListener(this);
		mAgree.setOnClickListener(this);
		mNotAgree.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.protocol_back:
			finish();
			break;
		case R.id.pro_agree:{
			Intent intent = new Intent(this,RegActivity.class);
			startActivity(intent);
			// Finishing after starting registration means back from RegActivity does not return to
			// this screen.
			finish();
		}
			break;
		case R.id.pro_not_agree:
			finish();
			break;
		default:
			break;
		}
	}
}
