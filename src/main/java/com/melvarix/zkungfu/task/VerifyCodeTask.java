/*
 * Posts a verification code for FindPwdActivity. A true status moves straight on to the password
 * reset request; any other outcome dismisses the activity's dialog and shows the server's message.
 */
package com.melvarix.zkungfu.task;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.FindPwdActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeTask extends CommonTask {

	private Boolean status = false;
	private String msg;
	private String result;
	private FindPwdActivity findPwdActivity;

	public VerifyCodeTask(FindPwdActivity base) {
		super(base);
		this.findPwdActivity = base;
		this.method = "post";

	}

	@Override
	public void end(String params) {
		if (status) {
			// Unlike the failure path, this one does not dismiss the activity's dialog.
			findPwdActivity.sendresetPwdRequest();
		} else {
			findPwdActivity.dismissDialog();
			// msg stays null if the reply was null or had no "msg", so the toast may carry no
			// server text.
			UtilsTools.showShortToast(findPwdActivity, msg);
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
		return Consts.VERIFYCODEURL;
	}

	@Override
	public void progressbarShow() {

	}

}
