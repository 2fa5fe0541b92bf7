/*
 * Resets a password with an SMS code. The code button checks the phone number locally and then on
 * the server through PhoneNumFindPwdTask. The finish button checks phone, code and new password
 * and sends the code to VerifyCodeTask. sendCode and sendresetPwdRequest reuse phoneStr and pwdStr
 * captured by those earlier checks, so they must run after them. startCode begins a 60-second
 * countdown driven by handler.
 */
package com.melvarix.zkungfu.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.task.PhoneNumFindPwdTask;
import com.melvarix.zkungfu.task.ReSetPwdTask;
import com.melvarix.zkungfu.task.SendCodeTask;
import com.melvarix.zkungfu.task.VerifyCodeTask;
import com.melvarix.zkungfu.utils.StringUtils;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.utils.WidgetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdActivity extends ActivityBase implements OnClickListener{
	/**
	 * The footer and the "tempcode" and "logintowhere" entries are all taken from this value.
	 */
	public String intentcode = null;//页面进来的intent值
	
	private ImageView mBack;
	private ImageView mInto;
	private EditText phoneET;//手机号码
	private EditText codeET;//验证码
	private EditText pwdET;//新密码
	private Button codeBtn;//获取验证码
	private ProgressDialog dialog;
	
	private String phoneStr = "";
	private String codeStr = "";
	private String pwdStr = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ZKFApp.getInstance().addActivity(this);
		// The caller must pass extras containing "intentCode", otherwise getExtras() here is null.
		intentcode = (String)getIntent().getExtras().get("intentCode");
		WidgetUtil.initFooterViews(R.id.findpwd_footer, this,intentcode);
		
		helper.putValue("tempcode", intentcode);
		helper.putValue("logintowhere", intentcode);
		initViews();
	}

	private void initViews() {
		mBack = (ImageView)findViewById(R.id.findpwd_back);
		mBack.setOnClickListener(this);
		mInto = (ImageView)findViewById(R.id.findpwd_into);
		mInto.setOnClickListener(this);
		phoneET = (EditText)findViewById(R.id.findpwd_phone_et);
		codeET = (EditText)findViewById(R.id.findpwd_code_et);
		pwdET = (EditText)findViewById(R.id.findpwd_pwd_et);
		
		codeBtn = (Button)findViewById(R.id.findpwd_code_btn);
		codeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpwd_back:
			finish();
			break;
		case R.id.findpwd_into:
			//完成
			resetPwd();
			break;
		case R.id.findpwd_code_btn:
			//获取验证码,先验证手机号
			if (codeBtn.isEnabled()) {
				phoneStr = phoneET.getText().toString().trim();
				if (TextUtils.isEmpty(phoneStr)) {
					UtilsTools.showShortToast(FindPwdActivity.this, "手机号不能为空");
				}else{
					if (!StringUtils.isPhoneNum(phoneStr)) {
						UtilsTools.showShortToast(FindPwdActivity.this, "请输入合法的手机号");
					}else{
						// The progress dialog stays up until dismissDialog is called.
						dialog = ProgressDialog.show(this, null, "加载数据...");
						try {
							final JSONObject params = new JSONObject();
							params.put("mobile", phoneStr);
							new PhoneNumFindPwdTask(this).execute(params.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in order: phone present, phone valid, code, new password; the first failure shows
	 * a toast and stops. Only the phone and code go to VerifyCodeTask, and the new password is
	 * sent later by sendresetPwdRequest.
	 */
	public void resetPwd() {
		phoneStr = phoneET.getText().toString().trim();
		if (TextUtils.isEmpty(phoneStr)) {
			UtilsTools.showShortToast(FindPwdActivity.this, "手机号不能为空");
		}else if (!StringUtils.isPhoneNum(phoneStr)) {
			UtilsTools.showShortToast(FindPwdActivity.this, "请输入合法的手机号");
		}else{
			codeStr = codeET.getText().toString().trim();//验证码
			if (TextUtils.isEmpty(codeStr)) {
				UtilsTools.showShortToast(FindPwdActivity.this, "请输入验证码");
			}else {
				pwdStr = pwdET.getText().toString().trim();
				if (TextUtils.isEmpty(pwdStr)) {
					UtilsTools.showShortToast(FindPwdActivity.this, "请输入新密码");
				}else{
					dialog = ProgressDialog.show(this, null, "加载数据...");
					
					try {
						final JSONObject params = new JSONObject();
						params.put("phoneCode", codeStr);
						params.put("mobile", phoneStr);
						new VerifyCodeTask(this).execute(params.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Each message carries the seconds left in arg1 and calls refreshCodeButton again, which keeps
	 * the countdown going.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			int second = msg.arg1;
			refreshCodeButton(second);
		}

	};
	
	public void dismissDialog(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public void startCode(){
		codeBtn.setEnabled(false);
		refreshCodeButton(60);
	}
	
	/**
	 * Sends the phone and password captured by the last successful resetPwd, not what the fields
	 * hold now.
	 */
	public void sendresetPwdRequest(){
		try {
			JSONObject params = new JSONObject();
			params.put("newPassword", pwdStr);
			params.put("mobile", phoneStr);
			new ReSetPwdTask(FindPwdActivity.this).execute(params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求服务器发送验证码
	 */
	public void sendCode() {
		// phoneStr holds the number that passed the checks on the last code-button tap.
		new SendCodeTask(this,phoneStr).execute();
	}
	
	/**
	 * 开启计时器
	 * 
	 * @param second
	 */
	private void refreshCodeButton(int second) {
		// Example: startCode shows 60 and posts 59 one second later, and so on down to 1. The
		// message carrying 0 re-enables the button and restores its label, about 60 seconds after
		// the start.
		if (second > 0) {
			codeBtn.setText(second+"");
			Message msg = handler.obtainMessage();
			msg.arg1 = second - 1;
			handler.sendMessageDelayed(msg, 1000);
		} else {
			codeBtn.setEnabled(true);
			codeBtn.setText("获取验证码");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown messages so none of them touches the button after the screen is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

}
