/*
 * Runs the home screen: five image buttons each open another screen with an "intentCode" extra,
 * and two of them send the user to registration when no "userid" is stored. onCreate also sends an
 * update check with the installed versionCode and loads the banner image, falling back to a
 * bundled drawable. Back must be pressed twice within 2 seconds to exit the app. onDestroy clears
 * the stored userid and the shared customer collections held in ZKFApp.
 */
package com.melvarix.zkungfu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.base.AsyncBitmapLoader;
import com.melvarix.zkungfu.base.CacheUtil;
import com.melvarix.zkungfu.task.CheckUpdateTask;
import com.melvarix.zkungfu.widget.DragableCircle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends ActivityBase implements View.OnClickListener {

	private ImageView czcx;
	private ImageView cdll;
	private ImageView sjdc;
	private ImageView bzzx;
	private ImageView hyzx;

	private ImageView mImage;
	private DragableCircle mCircle;
	private AsyncBitmapLoader loader;
	public AlertDialog.Builder builder;
	/**
	 * isFirst and exitTime together drive the press-back-twice exit.
	 */
	private boolean isFirst = true;
	private long exitTime = 0;
	/**
	 * Thread pool handed to the bitmap loader in onCreate.
	 */
	private ExecutorService exec = Executors.newCachedThreadPool();

	/**
	 * Keeps the circle indicator on the selected item's position.
	 */
	AdapterView.OnItemSelectedListener onItemSelected = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			mCircle.SetCurrentScreen(position);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		loader = new AsyncBitmapLoader(this, exec);

		initViews();
		getCurrentVersion();
		loadImage();
	}

	/**
	 * 初始化页面上的各种按钮图标
	 * 
	 */
	private void initViews() {

		mImage = (ImageView) findViewById(R.id.home_image);
		czcx = (ImageView) findViewById(R.id.home_czcx);
		czcx.setOnClickListener(this);
		cdll = (ImageView) findViewById(R.id.home_cdll);
		cdll.setOnClickListener(this);
		sjdc = (ImageView) findViewById(R.id.home_sjdc);
		sjdc.setOnClickListener(this);
		bzzx = (ImageView) findViewById(R.id.home_bzzx);
		bzzx.setOnClickListener(this);
		hyzx = (ImageView) findViewById(R.id.home_hyzx);
		hyzx.setOnClickListener(this);
		// "YSFY" is set to "5" each time the views are set up.
		helper.putValue("YSFY", "5");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.home_sjdc:
			
			// Written before the userid check, so the target is recorded on both paths.
			helper.putValue("logintowhere", "ksdc");
			
			String sjdc_userid = helper.getValue("userid");
			
			// Only a null userid counts as not logged in; onDestroy writes null here.
			if (sjdc_userid == null) {
				startActivity(HomeActivity.this, UserRegFirstActivity.class, "ksdc");
			} else {
				startActivity(HomeActivity.this, OrderOKReViewActivity.class,"ksdc");
			}
			
			break;
			
		case R.id.home_czcx:
			
			startActivity(HomeActivity.this, YhuiActivity.class,"zxhd");
			break;
			
		case R.id.home_hyzx:
			
			helper.putValue("logintowhere", "cxdd");
			
			String hyzx_userid = helper.getValue("userid");
			
			if (hyzx_userid == null) {
				startActivity(HomeActivity.this, UserRegFirstActivity.class, "cxdd");
			} else {
				startActivity(HomeActivity.this, OrderQueryActivity.class,"cxdd");
			}
			
			break;
			
		case R.id.home_cdll:
			
			String code = "home"; 
			// SelectInfo gets two extras, "code" = "home" and "intentCode" = "ylcd", so the shared
			// helper is not used.
			Intent intent = new Intent(HomeActivity.this, SelectInfo.class);
			intent.putExtra("code", code);
			intent.putExtra("intentCode", "ylcd");
			startActivity(intent);
			
			break;
			
		case R.id.home_bzzx:
			
			startActivity(HomeActivity.this, HelpActivity.class,
					"bzzx");
			break;
			
		
			
		default:
			break;
		}
	}
	
	/**
	 * Starts cls from activity with intentCode as its "intentCode" extra.
	 */
	private void startActivity(Activity activity, Class<?> cls,
			String intentcode) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("intentCode", intentcode);
		activity.startActivity(intent);
	}

	/**
	 * 监听返回按钮
	 */
	@Override
	public void onBackPressed() {
		// Example: press at t=0 shows the toast; press at t=1500 exits; a press at t=2500 instead
		// shows the toast again and restarts the 2000 ms window.
		if (isFirst) {
			exitTime = System.currentTimeMillis();
			isFirst = false;
			Toast.makeText(this, "再按一次退出真功夫", Toast.LENGTH_SHORT).show();
		} else if ((System.currentTimeMillis() - exitTime) > 2000) {
			exitTime = System.currentTimeMillis();
			Toast.makeText(this, "再按一次退出真功夫", Toast.LENGTH_SHORT).show();
		} else {
			ZKFApp.getInstance().exit();
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing userid means the next tap on either login-gated button goes to registration.
		helper.putValue("userid", null);
		ZKFApp.customerMap.clear();
		ZKFApp.customerAddressList.clear();
		ZKFApp.customerNameList.clear();
		ZKFApp.totalSave.clear();
	}

	private void getCurrentVersion() {

		try {

			PackageInfo info = this.getPackageManager().getPackageInfo(
					getPackageName(), 0);
			int curVersionCode = info.versionCode;

            JSONObject object = new JSONObject();
            
			object.put("platform", "APP_PLATFORM_TYPE_ANDROID");
			object.put("project", "APP_PROJECT_TYPE_ORDER_ONLINE");
			// The version code is sent as a string.
			object.put("version", "" + curVersionCode);
			new CheckUpdateTask(this).execute(object.toString());

		} catch (Exception e) {

			e.printStackTrace(System.err);
		}

	}
	private void loadImage() {

		// imgurl is null here, so the name extraction (text after the last "=", e.g. "a?id=7"
		// gives "7") is skipped.
		String imgurl = null;
		String imgName = "";
		if (imgurl!=null && !"".equals(imgurl)) {
			imgName = imgurl.substring(imgurl.lastIndexOf("=") + 1);
		}

		
		Bitmap cacheBit = loader.loadBitmap(imgurl, imgName, CacheUtil.DIR_CACHED_IMG,new AsyncBitmapLoader.ILoadImageCallback() {
			
			@Override
			public void onImageLoaded(Bitmap bm, String imageUrl) {
				System.out.println("bm---"+bm);
				if (bm != null) {
					mImage.setImageBitmap(bm);
				} else {
					mImage.setImageResource(R.drawable.ad_new);
				}
			}
		});
		// The returned bitmap is shown at once when non-null; the callback sets the image again
		// when it fires, with ad_new as the fallback in both places.
		if (cacheBit != null) {
			mImage.setImageBitmap(cacheBit);
		} else {
			mImage.setImageResource(R.drawable.ad_new);
		}
	}
}
