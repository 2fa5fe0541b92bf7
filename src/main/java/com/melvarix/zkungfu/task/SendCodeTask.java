/*
 * Asks for a verification code for a phone number with a GET call. On a true status it shows the
 * server's message and calls startCode on FindPwdActivity; otherwise it shows a failure toast.
 */
package com.melvarix.zkungfu.task;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.FindPwdActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeTask extends CommonTask {

	private Boolean status = false;
	private String msg;
	private String result;
	private FindPwdActivity findPwdActivity;
	private String phone;

	public SendCodeTask(FindPwdActivity base, String phone) {
		super(base);
		this.findPwdActivity = base;
		this.method = "get";
		this.phone = phone;

	}

	@Override
	public void end(String params) {
		// The activity's dialog is dismissed whatever the outcome, before either toast appears.
		findPwdActivity.dismissDialog();
		if (status) {
			UtilsTools.showShortToast(findPwdActivity, msg);
			findPwdActivity.startCode();
		} else {
			UtilsTools.showShortToast(findPwdActivity, "获取验证码失败");
		}
	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				msg = json.getString("msg");
				status = json.getBoolean("status");
				result = json.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public String getURL() {
		// The phone number is appended directly to the base address, so phone "p" gives
		// SENDCODEURL followed by p.
		return Consts.SENDCODEURL + phone;
	}

	@Override
	public void progressbarShow() {

	}

}
