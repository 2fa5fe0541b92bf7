/*
 * Application subclass holding state shared by all activities: static lists and a map for food
 * items, contacts, cities and shops, one HTTP client with fixed timeouts, and a list of open
 * activities. onCreate replaces the static collections with empty ones and configures the image
 * loader, so the collections are null until the Application is created. Activities register
 * through getInstance().addActivity, and exit() finishes every registered one.
 */
package com.melvarix.zkungfu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.melvarix.zkungfu.entity.CityEntity;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.entity.ShopEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ZKFApp extends Application {
    public static String express = "0";//用户状态标识
    public static List<FoodInfo> totalSave = null;
    public static List<CustomDetail> customerNameList = null;
    public static List<CustomDetail> customerAddressList = null;
    public static Map<String, Object> customerMap = null;
    public static List<CityEntity> cityList = null;
    public static List<ShopEntity> shopList = null;
    /**
     * Java runs static initializers in text order, so these params get their timeouts in the block
     * below before httpClient is built from them.
     */
    public static HttpParams httpParams = new BasicHttpParams();

    static {
        //设置连接超时和socket超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        // Values are milliseconds: 20 s to connect, 50 s waiting for data.
        HttpConnectionParams.setSoTimeout(httpParams, 50000);
    }

    public static DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

    private List<Activity> activityList = new LinkedList<Activity>();

    private static ZKFApp instance;

    @Override
    public void onCreate() {
        // Set before initImageLoader runs so the paths are in place when the loader is configured.
        StorageUtils.basePath = "zkungfu";//用于定位imageloader加载的图片文件夹名
        StorageUtils.childPath = "Temp";
        StorageUtils.childImgName = "imgs";
        totalSave = new ArrayList<FoodInfo>();
        customerNameList = new ArrayList<CustomDetail>();
        customerAddressList = new ArrayList<CustomDetail>();
        cityList = new ArrayList<CityEntity>();
        shopList = new ArrayList<ShopEntity>();
        customerMap = new HashMap<String, Object>();
        initImageLoader(getApplicationContext());
    }

    // 单例模式中获取唯一的ZKFApp实例
    public static ZKFApp getInstance() {
        // Creates the instance on the first call and returns that same object afterwards, so
        // addActivity, removeActivity and exit all share one list.
        if (null == instance) {
            instance = new ZKFApp();
        }
        return instance;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    // 界面销毁时从容器中移除
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    // 遍历所有Activity并finish
    public void exit() {
        // Activities already finishing are skipped; entries stay in the list until each activity
        // calls removeActivity.
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void initImageLoader(Context context) {
        // Loads run two steps below normal thread priority, keep one size per image in memory,
        // name disk files by MD5, and serve the newest request first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
}
