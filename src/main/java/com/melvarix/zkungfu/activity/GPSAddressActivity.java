/*
 * Shows a picker of fixed regional sections and their provinces in a pinned-section list, with the
 * located area shown above it. The list content is built entirely inside the adapter's constructor
 * as one flat sequence: a section header, then that section's rows, repeated for each region.
 * Tapping the confirm button or a province row stores the choice under "citybane" and opens
 * HomeActivity, closing this screen. Both paths write the same key, so the screen only differs in
 * where the stored text comes from.
 */
package com.melvarix.zkungfu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.widget.PinnedSectionListView;

public class GPSAddressActivity extends ActivityBase {

	private PinnedSectionListView mProvinceList;
	private TextView mGPSAddress;
	private Button mGPSOK;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gpsaddress);
		ZKFApp.getInstance().addActivity(this);

		mProvinceList = (PinnedSectionListView) findViewById(R.id.province_list);
		// The adapter fills itself while being constructed, so the list has all rows the moment it
		// is attached.
		mProvinceList.setAdapter(new SimpleAdapter(this,R.layout.item_city, R.id.text));
		mProvinceList.setShadowVisible(false);
		mGPSAddress = (TextView) findViewById(R.id.tv_gps_address);
		// Two stored values are shown joined by "-", area first, then city.
		mGPSAddress.setText(helper.getValue("currentarea")+"-"+ helper.getValue("gpscurrentcity"));
		mGPSOK = (Button) findViewById(R.id.gps_address_ok);
		mGPSOK.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirming copies the located area into the same "citybane" key that a row tap
				// writes.
				helper.putValue("citybane", helper.getValue("currentarea"));
				UtilsTools.IntentToActivity(GPSAddressActivity.this, HomeActivity.class);
				finish();
			}
		});
		mProvinceList.setOnItemClickListener(cityItemOnClick);
	}
	
	AdapterView.OnItemClickListener cityItemOnClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Section headers are items in the same adapter, so the type check makes a tap on a
			// header do nothing.
			Item item = (Item) mProvinceList.getAdapter().getItem(position);
			if(item!=null){
				if (item.type == Item.ITEM) {
					helper.putValue("citybane", item.text);
					startActivity(new Intent(GPSAddressActivity.this,HomeActivity.class));
					finish();
				}
			}
		}
	};
	
	/**
	 * One list row; type is both the header/row flag and the adapter view type, so its values must
	 * stay 0 and 1 to fit getViewTypeCount of 2.
	 */
	static class Item {
		public static final int ITEM = 0;
		public static final int SECTION = 1;

		public int type;
		public String text;
		/**
		 * sectionPosition is the index of the owning section; listPosition is the row's index in
		 * the flat list.
		 */
		public int sectionPosition;
		public int listPosition;

		public Item(int type, String text){
			this.type = type;
			this.text = text;
		}

		@Override
		public String toString(){
			// ArrayAdapter fills each TextView from toString, so this is what the list displays.
			return text;
		}
	}

	static class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter{

		public SimpleAdapter(Context context, int resource, int textViewResourceId){
			super(context, resource, textViewResourceId);

			int sectionsNumber = Provinces.length;
		
		
			prepareSections(sectionsNumber);

		
			// For section 0 the header takes listPosition 0 and its six rows are numbered 1 to 6
			// by addCity.
			int sectionPosition = 0, listPosition = 0;
			for (int i = 0; i < sectionsNumber; i++) {
				Item section = new Item(Item.SECTION, Provinces[i]);
				section.sectionPosition = sectionPosition;
				section.listPosition = listPosition++;
				onSectionAdded(section, sectionPosition);
				add(section);
				// The row array is chosen by section index; only indices 0 to 5 have arrays,
				// matching the six Provinces entries, so an added province would get a header with
				// no rows.
				if (i==0) {
					addCity(sectionPosition,listPosition, Citis1);
				}else if(i==1){
					addCity(sectionPosition,listPosition, Citis2);
				}else if (i==2) {
					addCity(sectionPosition,listPosition, Citis3);
				}else if (i==3) {
					addCity(sectionPosition,listPosition, Citis4);
				}else if (i==4) {
					addCity(sectionPosition,listPosition, Citis5);
				}else if (i==5) {
					addCity(sectionPosition,listPosition, Citis6);
				}
				sectionPosition++;
			}
		}
		
		/**
		 * Appends rows in array order, numbering listPosition upward from sum; since ints are
		 * passed by value, the caller's counter is not changed here.
		 */
		void addCity(int sectionPosition,final int sum,final String[] ss){
			
			int t = sum;
			for (int j = 0; j < ss.length; j++) {
				Item item = new Item(Item.ITEM, ss[j]);
				item.sectionPosition = sectionPosition;
				item.listPosition = t++;
				add(item);
			}
		};

		/**
		 * Empty hooks called during construction: once before the sections, then once per section
		 * header.
		 */
		protected void prepareSections(int sectionsNumber){
		}

		protected void onSectionAdded(Item section, int sectionPosition){
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			// The item_city layout must yield a TextView under the given text id for this cast to
			// hold.
			TextView view = (TextView) super.getView(position, convertView, parent);

			view.setTag(position + "");

			Item item = getItem(position);
			// Headers set no background; view types keep headers and rows in separate recycle
			// pools, so a header never reuses a row's city_bg view.
			if (item.type == Item.SECTION) {
				view.setTextColor(Color.WHITE);
			} else if (item.type == Item.ITEM) {
				view.setBackgroundResource(R.drawable.city_bg);
				view.setTextColor(Color.BLACK);
			}
			return view;
		}

		@Override
		public int getViewTypeCount(){
			return 2;
		}

		@Override
		public int getItemViewType(int position){
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType){
			// Only header views are pinned to the top while scrolling.
			return viewType == Item.SECTION;
		}
		
		private static final String[] Provinces={"华南地区","华北地区","华东地区","西南地区","东北地区","西北地区"};
		private static final String[] Citis1 =  {"广东省","河南省","湖北省","湖南省","海南省","广西壮族自治区"};
		private static final String[] Citis2 =  {"北京市","天津市","山西省","河北省","内蒙古自治区"};
		private static final String[] Citis3 =  {"上海市","浙江省","安徽省","福建省","江西省","山东省","江苏省"};
		private static final String[] Citis4 =  {"重庆市","贵州省","四川省","云南省","西藏自治区"};
		private static final String[] Citis5 =  {"辽宁省","吉林省","黑龙江省"};
		private static final String[] Citis6 =  {"青海省","陕西省","甘肃省","宁夏回族自治区","新疆维吾尔族自治区"};
		
	}
}
