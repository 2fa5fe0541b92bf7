/*
 * Loads the menu categories for SelectInfo and shows them in a two-level expandable list. If the
 * server reports success but sends no categories, it shows an ordering-hours notice whose button
 * closes the screen instead. start turns each "result" entry into a CaiPinBigType, with its
 * "childs" as CaiPinSmallType items, and records state; end builds the adapter from that list. A
 * progress bar in the layout is shown and hidden around the request.
 */
package com.melvarix.zkungfu.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.SelectInfo;
import com.melvarix.zkungfu.adapter.MyexpandableListAdapter;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.CaiPinBigType;
import com.melvarix.zkungfu.entity.CaiPinSmallType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectInfoTask extends CommonTask {
	private SelectInfo mInfo;

	public SelectInfoTask(SelectInfo mInfo) {
		super(mInfo);
		this.mInfo = mInfo;
		this.method = "post";
	}

	private List<CaiPinBigType> list = new ArrayList<CaiPinBigType>();
	private List<CaiPinSmallType> smallList = null;
	/**
	 * Set from the reply's "status"; if it is false or never set, end does nothing, so neither the
	 * list nor the notice appears.
	 */
	private boolean state = false;

	@Override
	public void end(String params) {
		if (state) {
			if (list.size() <= 0) {
				new  AlertDialog.Builder(mInfo)
				.setMessage("华南(包括广东,福建,湖南,湖北的功夫送餐厅)网上订餐为每天的08:00-20:00,华东华北(包括北京,上海,天津及江苏,浙江省的功夫送餐厅)网上订餐时间为每天10:00-20:00.详情可咨询4000-000-000.")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {					
						mInfo.finish();
					}
				})
				.create().show();
				// Returning here keeps an empty adapter off the list; the activity closes only
				// when the notice's button is pressed.
				return;
			}
			mInfo.datalist.addAll(list);
			mInfo.adapter = new MyexpandableListAdapter(mInfo, list);
			mInfo.exList.setAdapter(mInfo.adapter);
		}
	}

	@Override
	public void start(JSONObject json) {
		try {
			if (json != null) {
				state = json.getBoolean("status");
				if (state) {
					JSONArray jsonArray = json.getJSONArray("result");
					int jsoncount = jsonArray.length();
					for (int i = 0; i < jsoncount; i++) {
						// A fresh small-type list for each category, so every big type owns its
						// own children, including an empty list when "childs" is missing or empty.
						smallList = new ArrayList<CaiPinSmallType>();
						JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
						CaiPinBigType bigType = new CaiPinBigType();
						bigType.setBigTypeId(jsonObject.getString("id"));
						bigType.setBigTypeName(jsonObject.getString("name"));
						// Only the first category's "shopsId" is saved, under "shopid" in helper;
						// the values in later entries are never read.
						if (i == 0) {
							helper.putValue("shopid", jsonObject
									.getString("shopsId"));
						}
						JSONArray ja = jsonObject.optJSONArray("childs");
						if (ja != null && ja.length() > 0) {
							for (int j = 0; j < ja.length(); j++) {
								JSONObject childObject = (JSONObject) ja
										.opt(j);
								CaiPinSmallType smallType = new CaiPinSmallType();
								smallType.setSmallTypeId(childObject
										.getString("id"));
								smallType.setSmallTypeName(childObject
										.getString("name"));
								smallList.add(smallType);
							}
						}
						bigType.setList(smallList);
						list.add(bigType);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getURL() {
		return Consts.HUOQUCAIDAN;
	}

	@Override
	public void progressbarShow() {
		mInfo.findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
	}

	@Override
	protected void progressEnd() {
		mInfo.findViewById(R.id.list_pb).setVisibility(View.GONE);
	}

}
