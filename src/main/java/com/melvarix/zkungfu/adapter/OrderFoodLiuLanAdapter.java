/*
 * Binds FoodInfo entries to rows of a browse-only menu showing price, name and image, using the
 * same background image loading and recycled-row check as the ordering list. Each row's button
 * places no order. It opens UserRegFirstActivity with intentCode "ksdc", sets result code 12 and
 * finishes the hosting activity. Image taps are passed to the listener from setFoodListener, which
 * must be set before any tap.
 */
package com.melvarix.zkungfu.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.OnFoodClickListener;
import com.melvarix.zkungfu.activity.OrderFoodLiuLan;
import com.melvarix.zkungfu.activity.UserRegFirstActivity;
import com.melvarix.zkungfu.base.AsyncBitmapLoader;
import com.melvarix.zkungfu.base.CacheUtil;
import com.melvarix.zkungfu.entity.FoodInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderFoodLiuLanAdapter extends BaseAdapter {
	/**
	 * Each adapter has its own cached pool, which the loader uses for downloads.
	 */
	private ExecutorService exec = Executors.newCachedThreadPool();
	private AsyncBitmapLoader loader;
	private OnFoodClickListener listener;

	public void setFoodListener(OnFoodClickListener onFoodClickListener) {
		this.listener = onFoodClickListener;
	}

	private OrderFoodLiuLan mFood;

	private List<FoodInfo> fileTypeList;

	public OrderFoodLiuLanAdapter(OrderFoodLiuLan mFood, List<FoodInfo> fileTypeList) {
		this.mFood = mFood;
		this.fileTypeList = fileTypeList;

		loader = new AsyncBitmapLoader(mFood, exec);
	}

	public int getCount() {
		return fileTypeList.size();
	}

	public Object getItem(int position) {
		return fileTypeList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflation and lookups run only for new rows; recycled rows reuse the holder stored
			// in their tag.
			convertView = LayoutInflater.from(mFood).inflate(R.layout.orderdoodliulan_item, null);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.isok = (Button) convertView.findViewById(R.id.diancanbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		holder.price.setText(fileTypeList.get(position).getFoodPrice());
		holder.title.setText(fileTypeList.get(position).getFoodName());

		final String picId = fileTypeList.get(position).getFoodImage();
		String imgurl  = Consts.FOODIMAGEURL+picId;
		final ImageView ermimg = (ImageView) convertView.findViewById(R.id.img);// 获取id
		// The position tag is rewritten on every bind; the tap handler and the load callback both
		// read it.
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
						// A late image for a row that has since been rebound to another position
						// is dropped, so it does not overwrite the new item's picture.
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
		// runs.
		if (cacheBit != null) {
			ermimg.setImageBitmap(cacheBit);
		} else {
			ermimg.setImageResource(R.drawable.my4);
		}

		holder.isok.setTag(position);
		holder.isok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击办理登录操作
				Intent intent = new Intent(mFood, UserRegFirstActivity.class);
				intent.putExtra("intentCode", "ksdc");
				// The new screen is started before this one sets result code 12 and finishes. If
				// this screen was started for a result, its caller receives 12.
				mFood.startActivity(intent);
				mFood.setResult(12);
				mFood.finish();
			}
		});

		return convertView;
	}

	class ViewHolder {
		public ImageView img;
		public TextView price;
		private TextView title;
		public Button isok;
	}

}
