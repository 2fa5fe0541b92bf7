/*
 * Base for server calls that run off the main thread. onPreExecute shows progress, and
 * doInBackground sends the request to Consts.serverUrl(getURL()) and parses the reply as JSON.
 * onPostExecute then ends progress and passes the raw text to end. The method field chooses
 * between GET and POST.
 */
package com.melvarix.zkungfu.base;

import android.os.AsyncTask;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 访问服务器的异步任务：执行时传入的 JSON 字符串作为请求体("post")，"get" 不带请求体
 */
public abstract class CommonTask extends AsyncTask<String, Void, String> {

	protected String method = "post";
	/**
	 * Read from ActivityBase when the task is constructed, so it is the helper of the most
	 * recently created screen.
	 */
	protected ActivityBase.PreferenceHelper helper = ActivityBase.helper;

	public CommonTask(ActivityBase base) {
	}

	@Override
	protected void onPreExecute() {
		progressbarShow();
	}

	@Override
	protected String doInBackground(String... params) {
		String text = null;
		JSONObject json = null;
		try {
			String url = Consts.serverUrl(getURL());
			HttpUriRequest request;
			if ("get".equals(method)) {
				request = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				// A POST with no argument, or with a null first argument, is sent with no body.
				if (params.length > 0 && params[0] != null) {
					StringEntity entity = new StringEntity(params[0], "UTF-8");
					entity.setContentType("application/json;charset=UTF-8");
					post.setEntity(entity);
				}
				request = post;
			}
			HttpResponse response = ZKFApp.httpClient.execute(request);
			text = EntityUtils.toString(response.getEntity(), "UTF-8");
			json = new JSONObject(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// start runs on the worker thread and gets null if the request, the read or the parse
		// fails. end later gets the raw text, which is non-null whenever a reply body was read,
		// even if it was not valid JSON.
		start(json);
		return text;
	}

	@Override
	protected void onPostExecute(String result) {
		progressEnd();
		end(result);
	}

	protected void progressEnd() {
	}

	public abstract void start(JSONObject json);

	public abstract void end(String params);

	public abstract String getURL();

	public abstract void progressbarShow();
}
