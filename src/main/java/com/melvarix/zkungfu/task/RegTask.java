/*
 * Registers a new user and, on success, logs straight in with the same credentials. RegTask.end
 * builds a name/password JSON from the regphone and tempwd helper values and runs the inner login
 * task. login.end stores userid, regphone, a CustomDetail in ZKFApp.customerMap and the password
 * keyed by phone number. It then moves to OrderOKReViewActivity and finishes RegActivity. Each
 * task shows its own cancelable progress dialog.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.OrderOKReViewActivity;
import com.melvarix.zkungfu.activity.RegActivity;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class RegTask extends CommonTask {
	private Boolean status = false;
	private String msg;
	/**
	 * Set to a marker only after msg and status both parse, so null means the reply was missing or
	 * malformed.
	 */
	private String data = null;
	private ProgressDialog dialog = null;
	private RegActivity regActivity;

	public RegTask(RegActivity base) {
		super(base);
		this.regActivity = base;
		method = "post";
	}

	@Override
	public void end(String params) {
		if(data != null && status) {
			// 执行登录的异步任务
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				JSONObject jb = new JSONObject();
				// The credentials come from the helper, so regphone and tempwd must be stored
				// before this task runs.
				jb.put("name", ActivityBase.helper.getValue("regphone"));
				jb.put("password", ActivityBase.helper.getValue("tempwd"));
				new login(regActivity).execute(jb.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Falls back to a generic failure text when the server sent no msg.
			if (msg != null) {
				Toast.makeText(regActivity, msg, Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(regActivity, "注册失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				msg = json.getString("msg");
				status = json.getBoolean("status");
				 data = "yes";
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getURL() {
		return Consts.REGISTURL;
	}

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(regActivity, null,
				"正在注册…");
		dialog.setCancelable(true);
	}

	class login extends CommonTask {
		private ProgressDialog dialog;
		/**
		 * Set from objuid; end treats any non-null value as a successful login, and islogin is not
		 * consulted.
		 */
		private String hyid = null;
		private String name = null;
		private String mobile = null;
		private boolean islogin;

		public login(RegActivity base) {
			super(base);
			regActivity = base;
			method = "post";
		}

		@Override
		public void end(String params) {
			if (hyid != null) {
				ActivityBase.helper.putValue("userid", hyid);
				ActivityBase.helper.putValue("regphone", mobile);
				
				CustomDetail detail = new CustomDetail();
				detail.setCustomName(name);
				detail.setCustomPhone(mobile);
				ZKFApp.customerMap.put("customer", detail);
				
				String tempwd = helper.getValue("tempwd");
				// Stored with the phone number as the key, the same form of key PhoneNumRegTask
				// reads when auto-login is on.
				if (!TextUtils.isEmpty(tempwd)) {
					ActivityBase.helper.putValue(mobile, tempwd);
				}
				UtilsTools.showShortToast(regActivity, "登录成功");
				UtilsTools.IntentToActivity(regActivity, OrderOKReViewActivity.class);
				regActivity.finish();
			} else {
				UtilsTools.showShortToast(regActivity, "用户码或密码有误");
			}
		}

		@Override
		public void start(JSONObject json) {
			if (json != null) {
				try {
					islogin = json.getBoolean("status");
					String result = json.getString("result");
					// result arrives as a string holding JSON, so it is parsed a second time into
					// its own object.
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
			dialog = ProgressDialog.show(regActivity, null,
					"注册成功,正在登录…");
			dialog.setCancelable(true);
		}

		@Override
		protected void progressEnd() {
			// Runs the base version first, then closes this task's own dialog.
			super.progressEnd();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
