/*
 * Lists saved customer addresses, each row with a check box set from the item's selected flag.
 * Tapping a row's check box copies that address and shop id into the shared "customer" entry of
 * ZKFApp.customerMap, then closes the address screen.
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
import com.melvarix.zkungfu.activity.AllUserAddressActivity;
import com.melvarix.zkungfu.entity.CustomDetail;

import java.util.List;

public class AllCustomerAdapter extends BaseAdapter {
	private AllUserAddressActivity customerActivity;
	private List<CustomDetail> userDetaillist;

	public AllCustomerAdapter(AllUserAddressActivity activity, List<CustomDetail> userDetaillist) {
		this.customerActivity = activity;
		this.userDetaillist = userDetaillist;
	}

	@Override
	public int getCount() {
		return userDetaillist.size();
	}

	@Override
	public Object getItem(int position) {
		return userDetaillist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(customerActivity).inflate(R.layout.allcustomer_item, null);
			holder.useraddress = (TextView) convertView.findViewById(R.id.address);
			holder.xzcheck = (CheckBox) convertView.findViewById(R.id.isflag);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both values are bound on every call, recycled rows included, so a reused view shows the
		// current item's state rather than an earlier item's.
		holder.xzcheck.setChecked(userDetaillist.get(position).isIsxuanzhong());
		holder.useraddress.setText(userDetaillist.get(position).getCustomAddress());

		// The position is stored on the check box, and the listener reads the row from the view's
		// tag at click time; e.g. tag 3 becomes the string "3" and then index 3.
		holder.xzcheck.setTag(position);
		holder.xzcheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String tag = "" + v.getTag();
				int index = Integer.parseInt(tag);

				CustomDetail customer = (CustomDetail) ZKFApp.customerMap.get("customer");

				// With no "customer" entry the copy is skipped, and null is put back under the
				// key.
				if (customer != null) {
					customer.setCustomAddress(userDetaillist.get(index).getCustomAddress());
					customer.setShopId(userDetaillist.get(index).getShopId());
				}
				ZKFApp.customerMap.put("customer", customer);

				customerActivity.finish();
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView useraddress;
		public CheckBox xzcheck;
	}
}
