/*
 * Submits a password reset for FindPwdActivity. start reads msg, status and result from the reply.
 * end dismisses the activity's dialog, then closes the screen on success or shows the server msg
 * as a toast on failure.
 */
package com.melvarix.zkungfu.task;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.FindPwdActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class ReSetPwdTask extends CommonTask{
	private Boolean status = false;
	private String result;
	private String msg;
	private FindPwdActivity findPwdActivity;

	public ReSetPwdTask(FindPwdActivity base) {
		super(base);
		this.findPwdActivity = base;
		method = "post";
	}

	@Override
	public void end(String params) {
		// progressbarShow here is empty, so the dialog belongs to FindPwdActivity and is dismissed
		// before either branch.
		findPwdActivity.dismissDialog();
		if (status) {
			findPwdActivity.finish();
		}else {
			// msg stays null when the reply was null or lacked the key.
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
		return Consts.RESETPWDURL;
	}

	@Override
	public void progressbarShow() {
		
	}
}
