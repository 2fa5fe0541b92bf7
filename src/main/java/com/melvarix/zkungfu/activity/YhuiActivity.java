/*
 * Shows promotions as an image pager that advances by itself. Each page image is loaded through
 * AsyncBitmapLoader, and selecting a page shows that promotion's date range and text. The page
 * listener reads tempList and the timer reads viewList, so both public fields must be filled
 * before either fires. A single-thread scheduler ticks every 5 seconds on a background thread: it
 * advances currentItem and posts to a main-thread Handler, which moves the pager. onStop shuts the
 * scheduler down and onRestart creates a new one.
 */
package com.melvarix.zkungfu.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.adapter.GalleryAdapter;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.base.AsyncBitmapLoader;
import com.melvarix.zkungfu.base.CacheUtil;
import com.melvarix.zkungfu.entity.YhuiEntity;
import com.melvarix.zkungfu.task.YhuiTask;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class YhuiActivity extends ActivityBase {

	/** ViewPager控件 */
	public ViewPager mAdPager;
	/** 优惠标题 */
	public TextView mTitle;
	/** 优惠内容 */
	public TextView mContent;
	/** 装要显示图片的View */
	public List<View> viewList;
	/** 屏幕尺寸 */
	public DisplayMetrics metric;
	/** Viewpager适配器 */
	public GalleryAdapter adapter;
	/** 优惠信息实体List */
	public List<YhuiEntity> tempList;
	private ScheduledExecutorService scheduledExecutorService;
	private AsyncBitmapLoader loader;// 异步加载图片
	/** 记录当前图片位置 */
	private int currentItem = 0;
	/** 用于异步多线程加载图片 */
	private ExecutorService exec = Executors.newCachedThreadPool();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yh);
		ZKFApp.getInstance().addActivity(this);

		// The launching intent must carry extras, because a null getExtras() throws here; the code
		// read from it is passed on to build the footer.
		String intentcode = (String) getIntent().getExtras().get("intentCode");
		WidgetUtil.initFooterViews(R.id.yh_footer, YhuiActivity.this, intentcode);

		loader = new AsyncBitmapLoader(this, exec);
		// 得到页面上对应的控件
		initViews();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				WidgetUtil.toHomeActivity(YhuiActivity.this);
			}
		});

		// 开启优惠任务
		new YhuiTask(YhuiActivity.this).execute();

		// 定时器，定时自动切换图片
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();// 创建周期定时器
		// The first switch comes 5 seconds after creation and then every 5 seconds. viewList must
		// be set by then, since ViewpagerTask reads its size.
		scheduledExecutorService.scheduleAtFixedRate(new ViewpagerTask(), 5, 5, TimeUnit.SECONDS);
	}

	private void initViews() {
		// 获取分辨率
		metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		mAdPager = (ViewPager) findViewById(R.id.advertPage);
		mAdPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mTitle = (TextView) findViewById(R.id.yh_title);
		mContent = (TextView) findViewById(R.id.yh_text_content);
	}

	/**
	 * 给ViewPager加载图片
	 * 
	 * @param position
	 *            图片位置
	 * @return 对应位置的View
	 */
	public View getAdvImageView(int position) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_gallery, null);
		final ImageView image = (ImageView) view.findViewById(R.id.gallery_image);
		loadImage(image, position);

		return view;
	}

	/**
	 * 异步加载图片
	 * 
	 * @param mImage
	 *            页面上的控件
	 * @param position
	 *            图片位置
	 */
	private void loadImage(final ImageView mImage, int position) {

		// 获得图片 的Url
		String imgurl = tempList.get(position).getImg();
		// picId is the text after the last '=' in the URL, e.g. "img?id=42" gives "42". With no
		// '=', lastIndexOf returns -1 and the whole URL is used. A null or empty URL leaves picId
		// empty.
		String picId = "";// 图片名称id
		if (imgurl != null && !"".equals(imgurl)) {
			picId = imgurl.substring(imgurl.lastIndexOf("=") + 1);
		}

		// The returned bitmap, if any, is shown at once below. The callback sets the loaded image,
		// or the ad_new placeholder on null, when it fires.
		Bitmap cacheBit = loader.loadBitmap(imgurl, picId, CacheUtil.DIR_CACHED_IMG, new AsyncBitmapLoader.ILoadImageCallback() {

			@Override
			public void onImageLoaded(Bitmap bm, String imageUrl) {
				System.out.println("bm---" + bm);
				if (bm != null) {
					mImage.setImageBitmap(bm);
				} else {
					mImage.setImageResource(R.drawable.ad_new);
				}
			}
		});

		if (cacheBit != null) {
			mImage.setImageBitmap(cacheBit);
		} else {
			mImage.setImageResource(R.drawable.ad_new);
		}
	}

	class ViewpagerTask implements Runnable {
		@Override
		public void run() {
			// Wraps from the last page back to the first, e.g. with 3 pages currentItem goes 0, 1,
			// 2, 0. This runs on the scheduler thread, so it only posts a message and leaves the
			// pager alone.
			if (currentItem == viewList.size() - 1) {
				currentItem = 0;
			} else {
				currentItem++;
			}
			handler.sendEmptyMessage(0);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			mAdPager.setCurrentItem(currentItem);
		}

	};

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeping currentItem in step with swipes makes the next timer tick advance from the
			// page the user chose. The title reads start time, a dash, then end time.
			currentItem = position;
			mTitle.setText(tempList.get(position).getStarttime() + "-" + tempList.get(position).getEndtime());
			mContent.setText(tempList.get(position).getContent());
		}
	}

	@Override
	public void onBackPressed() {

		WidgetUtil.toHomeActivity(YhuiActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onRestart schedules the timer again when the screen comes back.
		scheduledExecutorService.shutdown();// 停止定时器操作
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ViewpagerTask(), 5, 5, TimeUnit.SECONDS);
	}
}
