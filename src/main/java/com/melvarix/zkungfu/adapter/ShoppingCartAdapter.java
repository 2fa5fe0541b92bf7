/*
 * Binds a list of FoodInfo cart entries to rows showing name, quantity, unit price and line total,
 * each with delete, plus and minus buttons. Each button edits the FoodInfo in the shared list in
 * place and calls notifyDataSetChanged to redraw the rows. It then rewrites the activity's
 * subtotal, delivery fee and grand total from ShoppingCartUtil.getTotalPrice(). The fee and the
 * free-delivery threshold are read from ShoppingCartActivity.helper once, when the adapter is
 * built, so later changes to those settings are not seen by it.
 */
package com.melvarix.zkungfu.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.ShoppingCartActivity;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.utils.ShoppingCartUtil;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {

	/**
	 * Same list the activity passed in; deletes remove from it directly, so the caller sees the
	 * shrunken list.
	 */
	private List<FoodInfo> list;
	private ShoppingCartActivity context;
	/**
	 * Overwritten on every getView call, so it always refers to whichever row was bound last; the
	 * click listeners use it only for its button ids, which are the same in every row.
	 */
	ViewHolder holder;
	/**
	 * Parsed in field initializers, so helper must already be set up when the adapter is created,
	 * and a non-numeric setting throws NumberFormatException from the constructor.
	 */
	int express=Integer.parseInt(ShoppingCartActivity.helper.getValue("YSFY"));
	/**
	 * Only totals strictly above this value get a zero fee; a total equal to it is still charged.
	 */
	int ysfymin=Integer.parseInt(ShoppingCartActivity.helper.getValue("YSFYMIN"));
	
	public ShoppingCartAdapter(ShoppingCartActivity context, List<FoodInfo> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FoodInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_item, null);
			holder.delete = (ImageView) view.findViewById(R.id.shoppingcart_delete);
			holder.plus = (ImageView) view.findViewById(R.id.shoppingcart_plus);
			holder.minus = (ImageView) view.findViewById(R.id.shoppingcart_minus);
			holder.name = (TextView) view.findViewById(R.id.shoppingcart_name);
			holder.count = (TextView) view.findViewById(R.id.shoppingcart_num);
			holder.price = (TextView) view.findViewById(R.id.shoppingcart_price);
			holder.totalPrice = (TextView) view.findViewById(R.id.shoppingcart_totalprice);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		
		holder.name.setText(list.get(position).getFoodName());
		// Quantity and price are stored as strings and parsed on every bind; the line total is
		// their product printed by Double's toString, e.g. count 3 at price 2.5 shows 7.5, and
		// count 2 at price 4 shows 8.0.
		int count=Integer.parseInt(list.get(position).getFoodCount());
		Double price=Double.parseDouble(list.get(position).getFoodPrice());
		holder.count.setText(count+"");
		holder.price.setText(price+"");
		holder.totalPrice.setText((count * price) + "");
		// New listeners are made on each bind so that a recycled row acts on the position it now
		// shows, not the one it was first built for.
		holder.delete.setOnClickListener(new Delete(position));
		holder.plus.setOnClickListener(new Plus(position));
		holder.minus.setOnClickListener(new Minus(position));
		
		
		
		return view;
	}

	class Delete implements OnClickListener {
		int position;

		public Delete(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			if(v.getId()==holder.delete.getId()){
				
				new AlertDialog.Builder(context).setMessage("删除")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The counts are zeroed on the object itself before it leaves the list, so
						// any other reference to the same FoodInfo also sees it as empty.
						list.get(position).setFoodCount("0");
						list.get(position).setFooditemCount("0");
						
						// remove(Object) drops the first element equal to the one at this
						// position.
						list.remove(list.get(position));
						ShoppingCartAdapter.this.notifyDataSetChanged();
						
						context.mSub.setText(ShoppingCartUtil.getTotalPrice() + "");
						// With a fee of 5 and a threshold of 50, a total of 60 shows fee 0 and
						// grand total 60, while a total of 40 or 50 shows fee 5 and grand total 45
						// or 55.
						if(ShoppingCartUtil.getTotalPrice()>ysfymin){
							context.mExpress.setText("0");
							context.mTotal
							.setText((ShoppingCartUtil.getTotalPrice()) + "");
						}else{
							context.mExpress.setText(express+"");
							context.mTotal
							.setText((ShoppingCartUtil.getTotalPrice()+express) + "");
						}
						
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
			}
		}
	
	}

	class Minus implements OnClickListener {
		int position;

		public Minus(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			if(v.getId()==holder.minus.getId()){
				
				int count = Integer.parseInt(list.get(position).getFoodCount());
				
				// Only a quantity above 1 is lowered here; at 1 the minus button asks to delete
				// the entry instead of going to 0.
				if (count > 1) {
					--count;
					list.get(position).setFoodCount(count+"");
					list.get(position).setFooditemCount(count+"");
					ShoppingCartAdapter.this.notifyDataSetChanged();
					
					context.mSub.setText(ShoppingCartUtil.getTotalPrice() + "");
					if(ShoppingCartUtil.getTotalPrice()>ysfymin){
						context.mExpress.setText("0");
						context.mTotal
						.setText((ShoppingCartUtil.getTotalPrice()) + "");
					}else{
						context.mExpress.setText(express+"");
						context.mTotal
						.setText((ShoppingCartUtil.getTotalPrice()+express) + "");
					}
				
				} else {
					new AlertDialog.Builder(context).setMessage("删除")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									list.get(position).setFoodCount("0");
									list.get(position).setFooditemCount("0");
									
									list.remove(list.get(position));
									ShoppingCartAdapter.this.notifyDataSetChanged();
									
									context.mSub.setText(ShoppingCartUtil.getTotalPrice() + "");
									if(ShoppingCartUtil.getTotalPrice()>ysfymin){
										context.mExpress.setText("0");
										context.mTotal
										.setText((ShoppingCartUtil.getTotalPrice()) + "");
									}else{
										context.mExpress.setText(express+"");
										context.mTotal
										.setText((ShoppingCartUtil.getTotalPrice()+express) + "");
									}
								
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create().show();
				}
			}
		}
	}

	class Plus implements OnClickListener {
		int position;

		public Plus(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			if(v.getId()==holder.plus.getId()){
				
				// Nothing caps the quantity; each tap adds one.
				int count = Integer.parseInt(list.get(position).getFoodCount());
				++count;
				list.get(position).setFoodCount(count+"");
				list.get(position).setFooditemCount(count+"");
				ShoppingCartAdapter.this.notifyDataSetChanged();
				
				context.mSub.setText(ShoppingCartUtil.getTotalPrice() + "");
				if(ShoppingCartUtil.getTotalPrice()>ysfymin){
					context.mExpress.setText("0");
					context.mTotal
					.setText((ShoppingCartUtil.getTotalPrice()) + "");
				}else{
					context.mExpress.setText(express+"");
					context.mTotal
					.setText((ShoppingCartUtil.getTotalPrice()+express) + "");
				}
			}
		}
	}

	/**
	 * Caches the row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		ImageView delete;
		ImageView plus;
		ImageView minus;
		TextView name;
		TextView count;
		TextView price;
		TextView totalPrice;
	}


}
