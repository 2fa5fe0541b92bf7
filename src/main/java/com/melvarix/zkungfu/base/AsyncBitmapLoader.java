/*
 * Loads an image by file name. It checks an in-memory map first, then the file dir/name, and only
 * then downloads from the server on the given executor. A hit returns the bitmap at once; a miss
 * returns null, and the callback later receives the result on the main thread. The map is static,
 * so every loader shares it, and it is keyed by name alone.
 */
package com.melvarix.zkungfu.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.melvarix.zkungfu.Consts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 异步加载图片：先取内存和文件缓存，没有时在线程池中下载并保存为 dir/name
 */
public class AsyncBitmapLoader {

	/**
	 * Guarded by its own lock, because pool threads write to it while callers read from it.
	 */
	private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	private ExecutorService exec;
	/**
	 * Callbacks are posted to the main looper so that they can touch views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AsyncBitmapLoader(Context context, ExecutorService exec) {
		this.exec = exec;
	}

	public Bitmap loadBitmap(final String url, final String name, final String dir, final ILoadImageCallback callback) {
		synchronized (memoryCache) {
			if (memoryCache.containsKey(name)) {
				return memoryCache.get(name);
			}
		}
		final File file = new File(dir, name);
		if (file.isFile()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				remember(name, bitmap);
				return bitmap;
			}
		}
		exec.execute(new Runnable() {
			public void run() {
				// A null url skips the download, and the callback still runs with a null bitmap.
				final Bitmap bitmap = url == null ? null : download(url, file);
				if (bitmap != null) {
					remember(name, bitmap);
				}
				handler.post(new Runnable() {
					public void run() {
						callback.onImageLoaded(bitmap, url);
					}
				});
			}
		});
		return null;
	}

	private static void remember(String name, Bitmap bitmap) {
		synchronized (memoryCache) {
			memoryCache.put(name, bitmap);
		}
	}

	private static Bitmap download(String url, File file) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Consts.serverUrl(url)).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The folder is created only after a 200 reply.
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public interface ILoadImageCallback {
		void onImageLoaded(Bitmap bm, String imageUrl);
	}
}
