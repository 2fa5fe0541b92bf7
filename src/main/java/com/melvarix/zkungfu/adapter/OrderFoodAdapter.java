/*
 * Binds a list of FoodInfo entries to the rows of the ordering screen. Each row shows price, name,
 * a pending count, a confirmed count and an image loaded in the background. Only the row whose
 * position equals the activity's currentPosition shows its plus, minus and confirm panel. Plus and
 * minus edit the pending count on the shared list entry and redraw. Confirm copies the pending
 * count into the confirmed count, then either drops the dish from ZKFApp.totalSave (count 0) or
 * hands it to ShoppingCartUtil.addFood. It then updates the activity's orderNum badge and sets
 * currentPosition to -1. Image taps go to the listener from setFoodListener.
 */
package com.melvarix.zkungfu.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.OnFoodClickListener;
import com.melvarix.zkungfu.activity.OrderFoodActivity;
import com.melvarix.zkungfu.base.AsyncBitmapLoader;
import com.melvarix.zkungfu.base.CacheUtil;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.utils.ShoppingCartUtil;
import com.melvarix.zkungfu.utils.UtilsTools;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderFoodAdapter extends BaseAdapter {
	/**
	 * The cached pool creates threads as needed and is handed to the loader, so image downloads
	 * run off the UI thread.
	 */
	private ExecutorService exec = Executors.newCachedThreadPool();
	private AsyncBitmapLoader loader;
	private OnFoodClickListener listener;

	public void setFoodListener(OnFoodClickListener onFoodClickListener) {
		this.listener = onFoodClickListener;
	}

	private OrderFoodActivity mFood;
	private List<FoodInfo> foodList;
	public OrderFoodAdapter(OrderFoodActivity mFood, List<FoodInfo> fdList) {
		this.mFood = mFood;
		this.foodList = fdList;
		loader = new AsyncBitmapLoader(mFood, exec);
	}

	public int getCount() {
		return foodList.size();
	}

	public Object getItem(int position) {
		return foodList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so child views are looked up
		// only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mFood).inflate(R.layout.orderdood_item, null);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.sumcount = (TextView) convertView.findViewById(R.id.sumcount);
			holder.jiabtn = (Button) convertView.findViewById(R.id.jiabtn);
			holder.jianbtn = (Button) convertView.findViewById(R.id.jianbtn);
			holder.layout_other = (LinearLayout) convertView.findViewById(R.id.layout_other);
			holder.item = (LinearLayout) convertView.findViewById(R.id.item);
			holder.isok = (Button) convertView.findViewById(R.id.isok);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The background is reset on every bind because a recycled row can come from any position.
		holder.layout_other.setBackgroundResource(R.drawable.count_bg);
		
		
		// FooditemCount is the pending count that plus and minus change; FoodCount is the
		// confirmed count that only the confirm button writes.
		holder.price.setText(foodList.get(position).getFoodPrice());
		holder.title.setText(foodList.get(position).getFoodName());
		holder.count.setText(foodList.get(position).getFooditemCount());
		holder.sumcount.setText(foodList.get(position).getFoodCount());
		
		final String picId = foodList.get(position).getFoodImage();
		String imgurl  = Consts.FOODIMAGEURL+picId;
		// The view's tag is set to the bound position on each bind, so both the click handler and
		// the load callback can tell which item the view shows now.
		final ImageView ermimg = (ImageView) convertView.findViewById(R.id.img);// 获取id
		ermimg.setTag(position);
		ermimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tag = (Integer) v.getTag();//获得position
				listener.onClick(tag);
			}
		});

		/** 加载菜品图片 **/
		Bitmap cacheBit = loader.loadBitmap(imgurl, picId,
				CacheUtil.DIR_CACHED_IMG, new AsyncBitmapLoader.ILoadImageCallback() {
					public void onImageLoaded(Bitmap bm, String imageUrl) {
						System.out.println("bm---" + bm);
						// Example: a row bound for position 3 is recycled for position 10 before
						// the image for 3 arrives; the tag then reads 10, so the late image is
						// dropped.
						if ((Integer) ermimg.getTag() != position) {// 行已复用给其他菜品
							return;
						}
						if (bm != null) {
							ermimg.setImageBitmap(bm);
						} else {
							ermimg.setImageResource(R.drawable.my4);
						}
					}
				});
		// A non-null return is shown at once; otherwise the placeholder stays until the callback
		// supplies an image.
		if (cacheBit != null) {
			ermimg.setImageBitmap(cacheBit);
		} else {
			ermimg.setImageResource(R.drawable.my4);
		}
		
		// Each button carries its row's position as a tag; the handler reads it back by turning it
		// into a string and parsing it.
		holder.jiabtn.setTag(position);//设置TAG
		holder.jiabtn.setOnClickListener(new View.OnClickListener() {   //＋
			public void onClick(View v) {
				String str = ""+v.getTag();//获得position
				int i = Integer.parseInt(str);
				// Counts are kept as strings, so each click parses, changes and stores them again.
				// For example, "2" becomes 3 and is stored as "3". Text that is not a number
				// throws NumberFormatException.
				int num = Integer.parseInt(foodList.get(i).getFooditemCount());
				++num;
				foodList.get(i).setFooditemCount(num + "");
				// The redraw makes every visible row, including this one, show the new pending
				// count.
				OrderFoodAdapter.this.notifyDataSetChanged();
			}
		});
		
		holder.jianbtn.setTag(position);//设置TAG
		holder.jianbtn.setOnClickListener(new View.OnClickListener() {   //－
			public void onClick(View v) {
				String str = ""+v.getTag();//获得position
				int i = Integer.parseInt(str);
				int num = Integer.parseInt(foodList.get(i).getFooditemCount());
				--num;
				// The count never goes below zero: at "0" a click computes -1, which is rejected,
				// and nothing changes.
				if (num >= 0) {
					foodList.get(i).setFooditemCount(num + "");
					OrderFoodAdapter.this.notifyDataSetChanged();
				}
			}
		});
		
		holder.isok.setTag(position);//设置TAG
		holder.isok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = ""+v.getTag();//获得position
				int i = Integer.parseInt(str);
				
				int num = Integer.parseInt(foodList.get(i).getFooditemCount());
				// The confirmed count becomes the pending count, and the redraw below shows it in
				// sumcount.
				foodList.get(i).setFoodCount(num + "");
				
				if (num == 0) {
					//数量为0时从购物车中移除该菜品
					String code = foodList.get(i).getCmbh();
					int size = ZKFApp.totalSave.size();
					if (size > 0) {
						// Entries in the shared cart list are matched to this dish by their cmbh
						// code.
						for (int j = 0; j < ZKFApp.totalSave.size(); j++) {
							if (code.equals(ZKFApp.totalSave.get(j).getCmbh())) {
								ZKFApp.totalSave.remove(ZKFApp.totalSave.get(j));
							}
						}
					}
					
				} else {
					// A non-zero count hands the whole entry to ShoppingCartUtil.addFood.
					ShoppingCartUtil.addFood(foodList.get(i));
				}
				
				//添加到购物车并且提示一共添加多少样商品
				int count = ShoppingCartUtil.getCount();
				if (count > 0) {
					UtilsTools.showShortToast(mFood, "一共有" + count + "件商品已添加到购物车");
					mFood.orderNum.setVisibility(View.VISIBLE);
					mFood.orderNum.setText(count + "");
				} else {
					mFood.orderNum.setVisibility(View.INVISIBLE);
				}
				
				
				notifyDataSetChanged();
				
				// -1 matches no position, so once the list redraws, every row's panel is hidden.
				mFood.currentPosition=-1;
			}
		});
		
		// Only the selected row is expanded and has clickable buttons; all other rows get GONE and
		// non-clickable buttons.
		if(position==mFood.currentPosition){
			holder.layout_other.setVisibility(View.VISIBLE);
			holder.jiabtn.setClickable(true);
			holder.jianbtn.setClickable(true);
			holder.isok.setClickable(true);
		}else{
			holder.layout_other.setVisibility(View.GONE);
			holder.jiabtn.setClickable(false);
			holder.jianbtn.setClickable(false);
			holder.isok.setClickable(false);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so rebinding a recycled row does no further findViewById calls.
	 */
	class ViewHolder {
		public TextView count;
		public ImageView img;
		public Button jiabtn;
		public Button jianbtn;
		public TextView price;
		public TextView sumcount;
		private LinearLayout item;
		private TextView title;
		public LinearLayout layout_other;
		public Button isok;
	}

}
