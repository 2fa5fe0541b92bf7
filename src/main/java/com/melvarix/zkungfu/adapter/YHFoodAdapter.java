/*
 * Shows a list of YHuiFood promotions, with name, start and end dates, description and an image in
 * each row. The image URL is Consts.FOODIMAGEURL plus the item's imageurl, and that same imageurl
 * is the cache key for AsyncBitmapLoader. A bitmap the loader returns at once is shown directly;
 * otherwise a placeholder stays until the load callback sets the result. The loader runs on a
 * cached thread pool owned by this adapter.
 */
package com.melvarix.zkungfu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.base.AsyncBitmapLoader;
import com.melvarix.zkungfu.base.CacheUtil;
import com.melvarix.zkungfu.entity.YHuiFood;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YHFoodAdapter extends BaseAdapter {

	private List<YHuiFood> yHuiFoods;
	private Context context;
	/**
	 * Handed to the loader in the constructor; a cached pool starts threads as needed and reuses
	 * idle ones.
	 */
	private ExecutorService exec = Executors.newCachedThreadPool();
	private AsyncBitmapLoader loader;

	public YHFoodAdapter(Context _context, List<YHuiFood> _yHuiFoods) {
		this.context = _context;
		this.yHuiFoods = _yHuiFoods;
		loader = new AsyncBitmapLoader(_context, exec);
	}

	@Override
	public int getCount() {
		return yHuiFoods.size();
	}

	@Override
	public Object getItem(int position) {
		return yHuiFoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null item yields a null view.
		View view = null;
		YHuiFood huiFood = yHuiFoods.get(position);
		if (huiFood != null) {

			// convertView is ignored, so each call builds a new row and no image view is shared
			// between items.
			view = LayoutInflater.from(context).inflate(R.layout.item_yhfood,
					null);

			TextView hdmc = (TextView) view.findViewById(R.id.tv_hdmc);
			hdmc.setText(huiFood.name);

			TextView hdkssj = (TextView) view.findViewById(R.id.tv_hdkssj);
			hdkssj.setText(huiFood.beginDate);

			TextView hdjssj = (TextView) view.findViewById(R.id.tv_hdjssj);
			hdjssj.setText(huiFood.endDate);

			TextView hdnr = (TextView) view.findViewById(R.id.tv_hdnr);
			hdnr.setText(huiFood.nameContent);

			final ImageView ermimg = (ImageView) view
					.findViewById(R.id.iv_hdimg);
			String imageUrl = Consts.FOODIMAGEURL
					+ huiFood.imageurl;
			Bitmap cacheBit = loader.loadBitmap(imageUrl, huiFood.imageurl,
					CacheUtil.DIR_CACHED_IMG,
					new AsyncBitmapLoader.ILoadImageCallback() {
						@Override
						public void onImageLoaded(Bitmap bm, String imageUrl) {
							System.out.println("bm---"+bm);
							// A failed load with a null bitmap falls back to the same my4
							// placeholder shown before loading.
							if (bm != null) {
								ermimg.setImageBitmap(bm);
							} else {
								ermimg.setImageResource(R.drawable.my4);
							}
						}
					});

			if (cacheBit != null) {
				ermimg.setImageBitmap(cacheBit);
			} else {
				ermimg.setImageResource(R.drawable.my4);
			}
		}
		return view;
	}

}
