/*
 * Fetches regions for ScRegionActivity, turning each {id, name} object in the reply's "result"
 * into a CityEntity. The results go to the activity as list entries, a padded name array and a
 * default label. start fills the shared list and end copies it out; no progress indicator is
 * shown.
 */
package com.melvarix.zkungfu.task;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.ScRegionActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScRegionTask extends CommonTask {
	private ScRegionActivity mRegion;

	public ScRegionTask(ScRegionActivity mRegion) {
		super(mRegion);
		this.mRegion = mRegion;
		this.method = "post";
	}

	public List<CityEntity> list = new ArrayList<CityEntity>();

	@Override
	public void end(String params) {
		// Cleared first so an empty or failed fetch leaves the activity with null names rather
		// than the previous array.
		mRegion.cityNames = null;
		if (list == null || list.size() == 0) {
			return;
		}
		mRegion.cityList.addAll(list);
		mRegion.cityNames = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// Each name gets four spaces on both sides, so "X" becomes "    X    "; the label
			// always ends up showing the first entry's name.
			mRegion.cityNames[i] = "    " + list.get(i).getCity() + "    ";
			mRegion.txtquyu.setText(list.get(0).getCity());
		}
	}

	@Override
	public void start(JSONObject json) {
		// Cleared on each run so results never pile up; any parse error below also empties it,
		// which makes end return early.
		list.clear();
		JSONArray jsonArray;
		try {
			if (json != null) {
				jsonArray = new JSONArray(json.getString("result"));
				int jsoncount = jsonArray.length();

				for (int i = 0; i < jsoncount; i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					CityEntity city = new CityEntity();
					city.setCityId(jsonObject.getString("id"));
					city.setCity(jsonObject.getString("name"));
					list.add(city);
				}
			}
		} catch (Exception e) {
			list.clear();
		}
	}

	@Override
	public String getURL() {
		return Consts.SHANGHUURL;
	}

	@Override
	public void progressbarShow() {

	}

}
