/*
 * Looks up the shop areas for the address being added. It either opens SelectAddressActivity for
 * request code 300 or, when none are found, offers to call a service number. start replaces
 * ZKFApp.shopList with id/name ShopEntity objects from the result array and records its length,
 * and end branches on status and length. A JSON error resets status to false, so end shows the
 * server-error toast instead of either dialog.
 */
package com.melvarix.zkungfu.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.AddNewUserActivity;
import com.melvarix.zkungfu.activity.SelectAddressActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.ShopEntity;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuerySQTask extends CommonTask {
	private AddNewUserActivity acBase;
	private Boolean status = false;
	/**
	 * The number of shop entries in the reply; it stays 0 for an empty array, which together with
	 * a true status selects the call dialog.
	 */
	private int length;
	private AlertDialog.Builder builder;
	private ProgressDialog dialog;

	public QuerySQTask(AddNewUserActivity base) {
		super(base);
		acBase = base;
		method = "post";
	}

	@Override
	public void end(String params) {
		if (status) {
			if (length > 0) {
				Intent intent = new Intent(acBase, SelectAddressActivity.class);
				acBase.startActivityForResult(intent, 300);
			}else {
				builder = new AlertDialog.Builder(acBase);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("通知");
				builder.setMessage("您所查找的区域不在配送范围之内,是否拨打4001234567查询?");
				builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which on Android requires the phone-call permission.
						Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:4001234567"));
						acBase.startActivity(intent);
					}
				});
				builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//do nothing
					}
				});
				builder.create().show();
			}
		}else {
			UtilsTools.showShortToast(acBase, "服务器数据错误");
		}
	}

	@Override
	public void start(JSONObject json) {
		try {
			if (json != null) {
				status = json.getBoolean("status");
				if (status) {
					JSONArray array = json.getJSONArray("result");
					length = array.length();
					if (length > 0) {
						// If parsing fails midway, status becomes false and the picker is not
						// opened, so this task never shows a partly filled list.
						ZKFApp.shopList.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							ShopEntity entity = new ShopEntity();
							entity.setId(object.getString("id"));
							entity.setName(object.getString("name"));
							ZKFApp.shopList.add(entity);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			status = false;
		}
	}

	@Override
	public String getURL() {
		return Consts.QUERYSHANGQUAN;
	}

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(acBase, null, "正在加载…");
		dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
