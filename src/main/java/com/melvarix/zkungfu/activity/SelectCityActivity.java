/*
 * Lists the ZKFApp.cityList names and returns the tapped city to the caller. onCreate fills the
 * list from getTitleText and getNames, and onItemClick passes the position to putResult and then
 * finishes. Subclasses replace these three hooks to pick from other lists.
 */
package com.melvarix.zkungfu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 从 ZKFApp.cityList 中选择城市，结果码 Consts.CITY，带回 "city" 和 "cityid"
 */
public class SelectCityActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcityaddress);
		((TextView) findViewById(R.id.cityaddress_title)).setText(getTitleText());
		// Back finishes without setting a result, so the caller gets RESULT_CANCELED.
		findViewById(R.id.cityaddress_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.country_lvcountry);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getNames()));
		list.setOnItemClickListener(this);
	}

	protected String getTitleText() {
		return "选择城市";
	}

	protected List<String> getNames() {
		List<String> names = new ArrayList<String>();
		for (CityEntity city : ZKFApp.cityList) {
			names.add(city.getCity());
		}
		return names;
	}

	/**
	 * The tapped position indexes cityList directly, which holds only while the list keeps the
	 * order and size it had when getNames ran. The result code is Consts.CITY, not RESULT_OK, so
	 * the caller tells pickers apart by that code.
	 */
	protected void putResult(Intent data, int position) {
		data.putExtra("city", ZKFApp.cityList.get(position).getCity());
		data.putExtra("cityid", ZKFApp.cityList.get(position).getCityId());
		setResult(Consts.CITY, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		putResult(new Intent(), position);
		finish();
	}
}
