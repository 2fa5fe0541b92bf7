/*
 * Checks whether a phone number is registered before password recovery continues. start reads
 * "status" and the boolean "result". end calls sendCode when both are true. Otherwise it dismisses
 * the activity's dialog and shows a toast: a not-a-member message when result is false, and a
 * server-problem message when status is false or result is missing.
 */
package com.melvarix.zkungfu.task;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.FindPwdActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumFindPwdTask extends CommonTask {

	private String msg;
	private Boolean status = false;
	/**
	 * Boxed so that null means no result was parsed, which end treats the same as a server
	 * failure.
	 */
	private Boolean result;
	private FindPwdActivity findPwdActivity;

	public PhoneNumFindPwdTask(FindPwdActivity findPwdActivity) {
		super(findPwdActivity);
		this.findPwdActivity = findPwdActivity;
		method = "post";
	}

	@Override
	public void end(String params) {
		if (status && result != null) {
			if (result) {
				findPwdActivity.sendCode();
			} else {
				findPwdActivity.dismissDialog();
				UtilsTools.showShortToast(findPwdActivity, "您还不是会员请先注册");
			}
		} else {
			findPwdActivity.dismissDialog();
			UtilsTools.showShortToast(findPwdActivity, "服务器问题,请重试");
		}

	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				msg = json.getString("msg");
				status = json.getBoolean("status");
				result = json.getBoolean("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void progressbarShow() {

	}

	@Override
	public String getURL() {
		return Consts.PHONEISREGURL;
	}

}
