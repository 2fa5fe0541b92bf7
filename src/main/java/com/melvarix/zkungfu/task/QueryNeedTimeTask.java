/*
 * Fetches delivery figures before the shopping cart opens. start reads ddds, ysfy, yssj and
 * ysfy_min from the result object. end writes them to ActivityBase.helper under upper-case keys
 * and then always starts ShoppingCartActivity.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;
import android.content.Intent;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.ShoppingCartActivity;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.base.CommonTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryNeedTimeTask extends CommonTask{
	private Boolean status = false;
	private ActivityBase mBase;
	private int ddds;
	private int ysfy;
	private String yssj;
	private int ysfy_min;
	private ProgressDialog dialog;

	public QueryNeedTimeTask(ActivityBase base) {
		super(base);
		method = "post";
		mBase = base;
	}

	@Override
	public void end(String params) {
		// Only YSFY depends on status. The other three keys are written either way, so after a
		// failed reply they get the field defaults: 0 for the ints and null for yssj.
		if (status) {
			ActivityBase.helper.putValue("YSFY", ysfy+"");
		}
		ActivityBase.helper.putValue("DDDS", ddds+"");
		ActivityBase.helper.putValue("YSFYMIN", ysfy_min+"");
		ActivityBase.helper.putValue("YSSJ", yssj);
		Intent intent = new Intent(mBase, ShoppingCartActivity.class);
		mBase.startActivity(intent);
	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				status = json.getBoolean("status");
				if (status) {
					// The four values come from the nested result object, not the top level; a
					// missing key throws and leaves the fields after it unset.
					JSONObject object = json.getJSONObject("result");
					ddds = object.getInt("ddds");
					ysfy = object.getInt("ysfy");
					yssj = object.getString("yssj");
					ysfy_min = object.getInt("ysfy_min");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getURL() {
		return Consts.QUERYNEEDTIMEURL;
	}

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(mBase, null, "正在同步数据…");
		dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
