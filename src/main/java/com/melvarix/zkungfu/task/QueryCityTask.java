/*
 * Asks the city service for the GPS-detected city. When the first returned entry's name equals the
 * stored gpscurrentcity value, its id is saved as selectedcityid. start fills city and cityid, and
 * end compares them and writes to AddNewUserActivity.helper. When nothing came back, a toast asks
 * the user to pick a city by hand.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.AddNewUserActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryCityTask extends CommonTask{
	private AddNewUserActivity acBase;
	private Boolean status = false;
	private int length;
	private String city;
	private String cityid;
	private ProgressDialog dialog;
	
	public QueryCityTask(AddNewUserActivity base) {
		super(base);
		method = "post";
		acBase = base;
	}

	@Override
	public void end(String params) {
		String cityname = AddNewUserActivity.helper.getValue("gpscurrentcity");
		if (city != null) {
			// The reply name is trimmed before the comparison; a name that differs from the GPS
			// city is ignored with no toast and nothing saved.
			if (cityname.equals(city.trim())) {
				if (cityid != null) {
					AddNewUserActivity.helper.putValue("selectedcityid", cityid);
				}else {
					UtilsTools.showShortToast(acBase, "未查询到相关城市信息,请手动选择城市");
				}
			}
		}else {
			UtilsTools.showShortToast(acBase, "未查询到相关城市信息,请手动选择城市");
		}
		
	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				status = json.getBoolean("status");
				if (status) {
					JSONArray array = json.getJSONArray("result");
					length = array.length();
					if (length > 0) {
						// Only index 0 is used, e.g. a reply listing three cities yields the first
						// one's name and id.
						JSONObject child = array.getJSONObject(0);
						city = child.getString("name");
						cityid = child.getString("id");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
