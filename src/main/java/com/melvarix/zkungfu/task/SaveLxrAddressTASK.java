/*
 * Posts a new contact address for AddNewUserActivity. If the reply's status is true, it opens the
 * full address list and closes the adding screen; otherwise it shows a failure toast. start turns
 * the reply into a success flag and end acts on that flag. progressbarShow and progressEnd put up
 * and take down a cancelable loading dialog around the request.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;
import android.content.Intent;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.AddNewUserActivity;
import com.melvarix.zkungfu.activity.AllUserAddressActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveLxrAddressTASK extends CommonTask {
	private AddNewUserActivity mLxr;

	public SaveLxrAddressTASK(AddNewUserActivity mLxr) {
		super(mLxr);
		this.mLxr = mLxr;
		this.method = "post";
	}

	/**
	 * Stays false unless start reads a true "status", so a null reply or a missing or non-boolean
	 * field sends end to the failure toast.
	 */
	private boolean isflag = false;

	@Override
	public void end(String params) {
		if (isflag) {
			Intent intent = new Intent(mLxr, AllUserAddressActivity.class);
			mLxr.startActivity(intent);
			mLxr.finish();
		} else {
			UtilsTools.showLongToast(mLxr, "联系人添加失败请重试");
		}
	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				isflag = json.getBoolean("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getURL() {
		return Consts.SAVEADDRESSURL;
	}

	private ProgressDialog dialog;

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(mLxr, null, "正在加载…");
		dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
