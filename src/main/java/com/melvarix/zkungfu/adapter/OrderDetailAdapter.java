/*
 * Lists order lines as read-only rows showing dish name, quantity and line total. Each FoodInfo
 * carries its count and price as strings, which getView parses to work out the total.
 */
package com.melvarix.zkungfu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.entity.FoodInfo;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

	private List<FoodInfo> mOrderDetailList;
	private Context mContext;

	public OrderDetailAdapter(List<FoodInfo> orderDetailList, Context context) {
		mOrderDetailList = orderDetailList;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		if (mOrderDetailList == null || mOrderDetailList.size() == 0) {
			return 0;
		}
		return mOrderDetailList.size();
	}

	@Override
	public FoodInfo getItem(int position) {
		return mOrderDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {

		// Rows are never enabled, so they do not respond to clicks or selection.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.orderdetail_item, null);
			holder = new ViewHolder();
			holder.orderDetailName = (TextView) convertView.findViewById(R.id.order_detail_name);
			holder.orderDetailCount = (TextView) convertView.findViewById(R.id.order_detail_count);
			holder.orderDetailPrice = (TextView) convertView.findViewById(R.id.order_detail_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FoodInfo food = getItem(position);
		if (food != null) {
			holder.orderDetailName.setText(food.getFoodName());
			holder.orderDetailCount.setText(food.getFoodCount());
			// Both strings must parse, or a NumberFormatException ends the bind. The total is
			// count times unit price, e.g. "2" and "12.5" give 25.0, shown in Double's default
			// format.
			int count = Integer.parseInt(food.getFoodCount());
			Double price = Double.parseDouble(food.getFoodPrice());
			holder.orderDetailPrice.setText(count * price + "");
		}

		return convertView;
	}

	class ViewHolder {
		TextView orderDetailName;
		TextView orderDetailCount;
		TextView orderDetailPrice;
	}
}
