/*
 * Sends the login request and applies the answer. start copies "status" and the fields of the
 * nested result object into this task. end, on success, stores the user id and phone through the
 * shared helper and registers a CustomDetail under "customer" in the app map. It also saves any
 * temporary password under the phone number and then navigates according to the stored
 * "logintowhere" value. On failure, end reveals the password entry and shows an error toast.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.OrderOKReViewActivity;
import com.melvarix.zkungfu.activity.OrderQueryActivity;
import com.melvarix.zkungfu.activity.UserRegFirstActivity;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends CommonTask {
	private ProgressDialog dialog;
	private UserRegFirstActivity mLogin;
	/**
	 * Defaults to false, so a response that fails before "status" is read ends in the failure
	 * branch.
	 */
	private boolean islogin;
	/**
	 * Stays null if the nested result cannot be parsed. In that case end does nothing at all, even
	 * when status was true.
	 */
	private String hyid = null;
	private String name = null;
	private String mobile = null;

	public LoginTask(UserRegFirstActivity mLogin) {
		super(mLogin);
		this.mLogin = mLogin;
		method = "post";
	}

	@Override
	public void end(String params) {
		if (islogin) {
			if (hyid != null) {
				ActivityBase.helper.putValue("userid", hyid);
				ActivityBase.helper.putValue("regphone", mobile);
				CustomDetail custom = new CustomDetail();
				custom.setCustomName(name);
				custom.setCustomPhone(mobile);
				ZKFApp.customerMap.put("customer", custom);
				String tempwd = helper.getValue("tempwd");
				if (!TextUtils.isEmpty(tempwd))
					ActivityBase.helper.putValue(mobile, tempwd);
				String logincode = helper.getValue("logintowhere");
				// Values other than "ksdc" and "cxdd" start no activity, but the success toast is
				// still shown.
				if (logincode.equals("ksdc")) {
					UtilsTools.IntentToActivity(mLogin, OrderOKReViewActivity.class);
				} else if (logincode.equals("cxdd")) {
					Intent intent = new Intent(mLogin, OrderQueryActivity.class);
					intent.putExtra("intentCode", "cxdd");
					mLogin.startActivity(intent);
				}
				UtilsTools.showLongToast(mLogin, "登录成功");
			}
		} else {
			mLogin.mEnterPwdLayout.setVisibility(View.VISIBLE);
			// Tells the activity that the password entry is now visible.
			mLogin.isShow=true;
			UtilsTools.showLongToast(mLogin, "用户码或密码有误");
		}
	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				islogin = json.getBoolean("status");
				String result = json.getString("result");
				// "result" arrives as a string that holds JSON, so it is parsed a second time
				// here.
				JSONObject jb = new JSONObject(result);
				hyid = jb.getString("objuid");
				mobile = jb.getString("mobile");
				name = jb.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getURL() {
		return Consts.LOGINURL;

	}

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(mLogin, null, "正在登录…");
		dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		super.progressEnd();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
