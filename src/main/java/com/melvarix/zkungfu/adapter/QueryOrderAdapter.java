/*
 * Shows the dishes of one order as rows of name, count and price. Each row is bound to a FoodInfo
 * from the list passed in. Rows are disabled, so the list is read-only.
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

public class QueryOrderAdapter extends BaseAdapter {
	private List<FoodInfo> mOrderDetailList;
	private Context mContext;
	
	public QueryOrderAdapter(List<FoodInfo> orderDetailList, Context context) {
		super();
		this.mOrderDetailList = orderDetailList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getItem and getView are never called on it.
		return (mOrderDetailList != null && mOrderDetailList.size() != 0) ? mOrderDetailList.size() : 0;
	}

	@Override
	public FoodInfo getItem(int position) {
		return mOrderDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position stops rows from being selected or highlighted when
		// tapped.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		
		FoodInfo orderFood = getItem(position);
		// For a null entry, a recycled row keeps the texts of whatever it showed before.
		if (orderFood != null) {
			holder.orderDetailName.setText(orderFood.getFoodName());
			holder.orderDetailCount.setText(orderFood.getFoodCount());
			// The empty-string concatenation makes the price a String whatever the getter returns,
			// so setText receives text.
			holder.orderDetailPrice.setText(orderFood.getFoodPrice() + "");
		}
		
		return convertView;
	}
	
	class ViewHolder {
		TextView orderDetailName, orderDetailCount, orderDetailPrice;
	}

}
