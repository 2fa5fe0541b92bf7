/*
 * Lists saved name and phone pairs. Tapping a row's check box copies that pair into the shared
 * "customer" entry of ZKFApp.customerMap, then closes the picker screen. Each row gets a
 * SelectClick bound to its position, so the click reads from the list, not from the view.
 */
package com.melvarix.zkungfu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.AllUserNamePhoneActivity;
import com.melvarix.zkungfu.entity.CustomDetail;

import java.util.List;

public class AllNamePhoneAdapter extends BaseAdapter {

	private List<CustomDetail> list;
	private AllUserNamePhoneActivity mContext;
	/**
	 * Holds the holder of the last row bound by getView, not of any particular row; SelectClick
	 * reads it.
	 */
	private ViewHolder holder;

	public AllNamePhoneAdapter(AllUserNamePhoneActivity context, List<CustomDetail> lists) {
		mContext = context;
		list = lists;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CustomDetail getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.all_nameuser_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_all_namephone_name);
			holder.phone = (TextView) convertView.findViewById(R.id.item_all_namephone_phone);
			holder.select = (CheckBox) convertView.findViewById(R.id.item_all_namephone_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getCustomName());
		holder.phone.setText(list.get(position).getCustomPhone());
		// A new listener is attached on each bind, so a recycled row's check box picks up the
		// position it now shows.
		holder.select.setOnClickListener(new SelectClick(position));
		return convertView;
	}

	class SelectClick implements View.OnClickListener {

		private int pos;

		SelectClick(int position) {
			pos = position;
		}

		@Override
		public void onClick(View v) {

			// Every row's check box is found by the same layout id, so this matches a click from
			// any row.
			if (v.getId() == holder.select.getId()) {
				CustomDetail customer = (CustomDetail) ZKFApp.customerMap.get("customer");

				// With no "customer" entry the copy is skipped, and null is stored back under the
				// key.
				if (customer != null) {
					customer.setCustomName(list.get(pos).getCustomName());
					customer.setCustomPhone(list.get(pos).getCustomPhone());
				}
				ZKFApp.customerMap.put("customer", customer);

				mContext.finish();
			}
		}
	}

	class ViewHolder {
		TextView name;
		TextView phone;
		CheckBox select;
	}
}
