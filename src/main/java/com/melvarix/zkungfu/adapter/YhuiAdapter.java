/*
 * Binds YhuiEntity promotions to recycled rows showing a title with its date range, a content
 * text, and an image inside a container sized to half the screen height. Images come from a fixed
 * image-proxy URL keyed by the entity's image id and are loaded through AsyncBitmapLoader on a
 * thread pool owned by the adapter. The row's position is stored as the image view's tag, so a
 * late callback can tell whether the row now shows another item and skip it. getItem and getItemId
 * return null and 0 rather than real values.
 */
package com.melvarix.zkungfu.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.YhuiActivity;
import com.melvarix.zkungfu.base.AsyncBitmapLoader;
import com.melvarix.zkungfu.base.CacheUtil;
import com.melvarix.zkungfu.entity.YhuiEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YhuiAdapter extends BaseAdapter {
	private List<YhuiEntity> yhuilist;
	private YhuiActivity mYhui;
	private ExecutorService exec = Executors.newCachedThreadPool();
	private AsyncBitmapLoader loader;
	
	public YhuiAdapter(List<YhuiEntity> yhuilist, YhuiActivity mYhui) {
		this.yhuilist = yhuilist;
		this.mYhui = mYhui;
		loader=new AsyncBitmapLoader(mYhui, exec);
	}
	@Override
	public int getCount() {
		// A null list is treated as empty.
		return yhuilist != null ? yhuilist.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mYhui).inflate(
					R.layout.yhaction_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.titleandtime = (TextView) convertView
					.findViewById(R.id.titleandtime);
			holder.hdcontent = (TextView) convertView
					.findViewById(R.id.hdcontent);
			holder.lin = (LinearLayout) convertView.findViewById(R.id.lin);
			holder.lintitle = (LinearLayout) convertView
					.findViewById(R.id.lintitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Title, start time and end time are joined as "title:start至end".
		String title=yhuilist.get(position).getTitle()+":"
		+yhuilist.get(position).getStarttime()+"至"+yhuilist.get(position).getEndtime();
		holder.titleandtime.setText(title);
		// 配置每个activit图片布局的高度
		int height = mYhui.metric.heightPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.lin
				.getLayoutParams();
		// Uses the activity's display metrics, e.g. a screen 1920 pixels high gives each image
		// container 960 pixels.
		linearParams.height = height / 2;
		holder.lin.setLayoutParams(linearParams);
		holder.hdcontent.setText(yhuilist.get(position).getContent());
		
		String imgurl="http://192.168.10.167:8081/restful/imageProxyService/download?attachId="+yhuilist.get(position).getImg();
		final ImageView ermimg = (ImageView) convertView
				.findViewById(R.id.img);
		// Records which position this image view now shows, for the callback's staleness check.
		ermimg.setTag(position);
		String cacheKey="";
			if (imgurl != null && !"".equals(imgurl)) {
				// The cache key is the text after the last '=', which is the attachId value, e.g.
				// a URL ending in attachId=42 gives the key 42.
				int len = imgurl.lastIndexOf("=");
				cacheKey = imgurl.substring(len + 1);
			}

			Bitmap cacheBit = loader.loadBitmap(imgurl, cacheKey,
					CacheUtil.DIR_CACHED_IMG,
					new AsyncBitmapLoader.ILoadImageCallback() {
						@Override
						public void onImageLoaded(Bitmap bm, String imageUrl) {
							System.out.println("bm---"+bm);
							if ((Integer) ermimg.getTag() != position) {// 行已复用给其他活动
								return;
							}
							if (bm != null) {
								ermimg.setImageBitmap(bm);
							} else {
								ermimg.setImageResource(R.drawable.gg01);
							}
						}
					});

			// A bitmap returned at once is shown directly; otherwise the gg01 placeholder stays
			// until the callback sets the loaded image.
			if (cacheBit != null) {
				ermimg.setImageBitmap(cacheBit);
			} else {
				ermimg.setImageResource(R.drawable.gg01);
			}

		return convertView;
	}

	class ViewHolder {
		public TextView hdcontent;
		public ImageView img;
		public TextView titleandtime;
		public LinearLayout lin;
		public LinearLayout lintitle;
	}

}
