/*
 * Collects a phone number on the first registration and login screen, checks it, and hands it to a
 * background task. When the password area is shown, it sends the name and password to LoginTask;
 * otherwise it sends only the mobile number to PhoneNumRegTask. The screen's origin code from the
 * launching Intent is written to the helper store under tempcode and logintowhere, so the next
 * screen can route back. Every accepted number is kept under regphone, which refills the field on
 * the next visit. A stored isautologin value of "true" ticks the checkbox and runs login() while
 * the screen is being created.
 */
package com.melvarix.zkungfu.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.task.LoginTask;
import com.melvarix.zkungfu.task.PhoneNumRegTask;
import com.melvarix.zkungfu.utils.StringUtils;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.utils.WidgetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegFirstActivity extends ActivityBase implements
		OnClickListener {

	public LinearLayout mEnterPwdLayout;
	private ImageView mBack;
	private ImageView mInto;

	private EditText mPhoneNum;
	private EditText mPassWord;
	private CheckBox mAutoLogin;
	private TextView findPwdTV;

	public Boolean isShow = false; // 是否展开密码输入框界面
	public Boolean isAutoLogin = false; // 是否自动登录
	public String intentcode = null; // 所在页面背景标识

	public String phoneNum = null;
	public String passWord = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usereg);

		// Keeps the soft keyboard closed when the screen appears; it only opens once the user taps
		// a field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ZKFApp.getInstance().addActivity(this);

		// Callers must start this screen with Intent extras; the intentCode value is read as a
		// String and passed on to the footer and the helper store.
		intentcode = (String) getIntent().getExtras().get("intentCode"); // 获取上一个界面的标识
		WidgetUtil.initFooterViews(R.id.userregfirst_footer, UserRegFirstActivity.this, intentcode);

		helper.putValue("tempcode", intentcode); // 记录背景标识，跳到注册或登录界面，注册或登录后需要返回
		helper.putValue("logintowhere", intentcode); // 前往登录界面的界面标识，便于跳回

		// Runs last because, with auto-login on, it starts a network task right away, and by then
		// the origin code is already stored.
		initViews();
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.usereg_back);
		mBack.setOnClickListener(this);

		mInto = (ImageView) findViewById(R.id.usereg_into);
		mInto.setOnClickListener(this);

		mPhoneNum = (EditText) findViewById(R.id.usereg_phone_number);
		// Prefills the last number accepted on this screen, since every successful check below
		// writes regphone.
		String phone = helper.getValue("regphone");
		if (!TextUtils.isEmpty(phone)) {
			mPhoneNum.setText(phone);
		}

		mPassWord = (EditText) findViewById(R.id.usereg_phone_pwd);
		mAutoLogin = (CheckBox) findViewById(R.id.usereg_auto_login);
		mAutoLogin.setOnClickListener(this);
		mEnterPwdLayout = (LinearLayout) findViewById(R.id.enter_pwd_layout);
		findPwdTV = (TextView) findViewById(R.id.find_pwd_tv);
		TextPaint tp = findPwdTV.getPaint();
		// setFlags replaces the paint's whole flag set, so underline ends up as the only flag on
		// the find-password link.
		tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findPwdTV.setOnClickListener(this);
		
		// Only the exact string "true" turns auto-login on; a missing key (null) or any other
		// value leaves it off and the box unticked.
		String isautologin = helper.getValue("isautologin");
		if (isautologin != null && isautologin.equals("true")) {
			isAutoLogin = true;
			mAutoLogin.setChecked(true);
		} else {
			isAutoLogin = false;
			mAutoLogin.setChecked(false);
		}
		

		// Auto-login submits whatever regphone prefilled; an empty field only produces the
		// empty-number toast.
		if (isAutoLogin) {

			login();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usereg_back:
			finish(); // 销毁这个界面
			break;

		case R.id.usereg_into:

			// isShow picks the request: true sends phone and password as a login, false sends only
			// the phone number to the registration task.
			if (isShow) {
				phoneNum = mPhoneNum.getText().toString().trim();
				passWord = mPassWord.getText().toString().trim();
				// Both values are trimmed first, so input made only of spaces counts as empty.
				if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(passWord)) {
					if (StringUtils.isPhoneNum(phoneNum)) {
						helper.putValue("regphone", phoneNum); // 手机号存入缓存
						helper.putValue("tempwd", passWord); // 密码暂存
						helper.putValue("logintowhere", intentcode); // 记录背景标识，跳到注册或登录界面，注册或登录后需要返回

						try {
							// The login payload carries the phone number under the key name,
							// unlike the mobile key used by the registration request below.
							JSONObject jb = new JSONObject();
							jb.put("name", phoneNum);
							jb.put("password", passWord);
							new LoginTask(UserRegFirstActivity.this)
									.execute(jb.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						UtilsTools.showShortToast(
								UserRegFirstActivity.this, "请输入合法的手机号");
					}
				}else{
					UtilsTools.showShortToast(
							UserRegFirstActivity.this, "手机号和密码均不能为空");
				}

			} else {
				phoneNum = mPhoneNum.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNum)) {
					UtilsTools.showShortToast(
							UserRegFirstActivity.this, "手机号不能为空");
				} else {
					if (StringUtils.isPhoneNum(phoneNum)) {
						helper.putValue("regphone", phoneNum); // 手机号存入缓存
						helper.putValue("logintowhere", intentcode); // 记录背景标识，跳到注册或登录界面，注册或登录后需要返回

						JSONObject params = new JSONObject();
						try {
							params.put("mobile", phoneNum);
							new PhoneNumRegTask(UserRegFirstActivity.this)
									.execute(params.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {

						UtilsTools.showShortToast(
								UserRegFirstActivity.this, "请输入合法的手机号");
					}
				}

			}

			break;

		// isAutoLogin drives both the checkbox state and the flag, and the choice is saved as the
		// string "true" or "false" that initViews reads on the next visit.
		case R.id.usereg_auto_login:
			if (isAutoLogin) {
				mAutoLogin.setChecked(false);
				isAutoLogin = false;
				helper.putValue("isautologin", "false");
			} else {
				mAutoLogin.setChecked(true);
				isAutoLogin = true;
				helper.putValue("isautologin", "true");
			}
			

			break;
		case R.id.find_pwd_tv:
			Intent intent = new Intent(UserRegFirstActivity.this,
					FindPwdActivity.class);
			// Passes the origin code on so the password-recovery screen can route back the same
			// way.
			intent.putExtra("intentCode", intentcode);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Same checks and PhoneNumRegTask request as the collapsed-form branch of onClick: an empty or
	 * invalid number only shows a toast, and a valid one is stored under regphone and sent as
	 * {"mobile": number}.
	 */
	private void login() {
		phoneNum = mPhoneNum.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			UtilsTools.showShortToast(
					UserRegFirstActivity.this, "手机号不能为空");
		} else {
			if (StringUtils.isPhoneNum(phoneNum)) {
				helper.putValue("regphone", phoneNum); // 手机号存入缓存
				helper.putValue("logintowhere", intentcode); // 记录背景标识，跳到注册或登录界面，注册或登录后需要返回

				JSONObject params = new JSONObject();
				try {
					params.put("mobile", phoneNum);
					new PhoneNumRegTask(UserRegFirstActivity.this)
							.execute(params.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {

				UtilsTools.showShortToast(
						UserRegFirstActivity.this, "请输入合法的手机号");
			}
		}
	}

}
