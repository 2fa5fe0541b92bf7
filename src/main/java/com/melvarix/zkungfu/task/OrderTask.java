/*
 * Submits the confirmed order and reports the outcome in a dialog that cannot be cancelled. The
 * dialog shows success only when "status" is true and "result" equals "ok". The expected delivery
 * time shown is either the customer's chosen send time (when isYy is set) or the "YSSJ" value.
 * Pressing the button after a success clears totalSave, calls exit on the app, opens HomeActivity
 * and finishes this screen. After a failure, the button only closes the dialog.
 */
package com.melvarix.zkungfu.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.HomeActivity;
import com.melvarix.zkungfu.activity.OrderOKInfoActivity;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTask extends CommonTask {
	private OrderOKInfoActivity mOrder;
	private String result = "";

	private ProgressDialog dialog;
	private Boolean status = false;
	/**
	 * Read once when the task is constructed, not when the dialog is shown.
	 */
	private String time = ActivityBase.helper.getValue("YSSJ");

	public OrderTask(OrderOKInfoActivity mOrderOKInfoActivity) {
		super(mOrderOKInfoActivity);
		this.mOrder = mOrderOKInfoActivity;
		method = "post";
	}

	@Override
	public void end(String params) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mOrder);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("通知");
		if (status) {
			if ("ok".equals(result)) {
				if (mOrder.cust.isYy())
					builder.setMessage("下单成功\n预计送达时间:"
							+ mOrder.cust.getSendTime());
				else
					builder.setMessage("下单成功\n预计送达时间:" + time);
			} else {
				builder.setMessage("下单失败");
			}
		} else {
			builder.setMessage("下单失败");

		}
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any result other than "ok" leaves the user on the order screen.
						if (!"ok".equals(result)) {
							return;
						}
						ZKFApp.totalSave.clear();
						ZKFApp.getInstance().exit();
						Intent intent = new Intent(mOrder, HomeActivity.class);
						mOrder.startActivity(intent);
						mOrder.finish();
					}
				});
		// Back cannot dismiss the notice, so the button handler above is the only way out.
		builder.setCancelable(false);
		builder.create().show();

	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				status = json.getBoolean("status");
				if (status) {
					result = json.getString("result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// If parsing fails before a result is stored, "error" is used, so end reports a
				// failure.
				if (UtilsTools.isEmpty(result)) {
					result = "error";
				}
			}
		}
	}

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(mOrder, "提示", "正在下单…");
		dialog.setCancelable(true);
		// This listener is empty, so cancelling only hides the progress dialog and does not touch
		// the request.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	@Override
	public String getURL() {

		return Consts.CONFIRMDAN;

	}

	@Override
	protected void progressEnd() {
		super.progressEnd();
		dialog.dismiss();
	}

}
