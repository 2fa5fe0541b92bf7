/*
 * Runs the login screen: the "intentCode" extra selects how the footer is set up, and the login
 * image packs the name and password fields into a JSON object. The register image opens
 * RegActivity, and back goes to the home screen.
 */
package com.melvarix.zkungfu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.utils.WidgetUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends ActivityBase implements View.OnClickListener{

	private ImageView regiestbtn;
	private ImageView loginname;
	private EditText useredit;
	private EditText passedit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ZKFApp.getInstance().addActivity(this);
		
		// Requires the starting Intent to carry extras with "intentCode"; getExtras() is null
		// otherwise.
		String intentcode = (String) getIntent().getExtras().get("intentCode");
		
		/*
		 * 通过intentcode的值 初始化footerView
		 */
		WidgetUtil.initFooterViews(R.id.login_footer,this, intentcode);
		
		regiestbtn = (ImageView) findViewById(R.id.regiestbtn);
		regiestbtn.setOnClickListener(this);
		
		useredit = (EditText) findViewById(R.id.useredit);
		passedit = (EditText) findViewById(R.id.passedit);
		
		loginname = (ImageView) findViewById(R.id.loginname);
		loginname.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.loginname:
			
			// Only a failed put throws here; it is logged and the click ends.
			try{
				JSONObject jb = new JSONObject();
				jb.put("name", useredit.getText().toString());
				jb.put("password", passedit.getText().toString());
				
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.regiestbtn:
			
			UtilsTools.IntentToActivity(this,RegActivity.class);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Back always goes to the home screen through WidgetUtil.
		WidgetUtil.toHomeActivity(this);
	}
}
