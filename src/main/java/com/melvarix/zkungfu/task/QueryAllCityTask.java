/*
 * Fetches the city list, replaces the shared ZKFApp.cityList with it, then opens
 * SelectCityActivity for request code 100 when the list is not empty. start does all the parsing
 * and end only checks the shared list. A cancelable progress dialog covers the request.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;
import android.content.Intent;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.AddNewUserActivity;
import com.melvarix.zkungfu.activity.SelectCityActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.CityEntity;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryAllCityTask extends CommonTask {
	private Boolean status = false;
	private int length;
	private AddNewUserActivity acBase;
	private ProgressDialog dialog;

	public QueryAllCityTask(AddNewUserActivity base) {
		super(base);
		method = "post";
		acBase = base;
	}

	@Override
	public void end(String params) {
		// This checks the shared list rather than this reply, so cities kept from an earlier
		// successful query still open the picker even when this reply was empty or failed.
		if (ZKFApp.cityList.size() > 0) {
			Intent cityIntent = new Intent(acBase, SelectCityActivity.class);
			acBase.startActivityForResult(cityIntent, 100);
		}else {
			UtilsTools.showShortToast(acBase, "未查询到相关城市信息");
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
						// The list is cleared only once a non-empty array arrives, so an empty
						// result keeps the previous cities, and a parse error partway through
						// leaves only the entries added before it.
						ZKFApp.cityList.clear();
						for (int i = 0; i < length; i++) {
							JSONObject child = array.getJSONObject(i);
							CityEntity cityEntity = new CityEntity();
							cityEntity.setCity(child.getString("name"));
							cityEntity.setCityId(child.getString("id"));
							ZKFApp.cityList.add(cityEntity);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getURL() {
		return Consts.QUERYCITYURL;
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
