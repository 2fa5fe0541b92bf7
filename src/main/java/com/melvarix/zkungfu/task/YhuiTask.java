/*
 * Loads promotions for YhuiActivity and shows them as pages in a gallery pager, with the first
 * one's date range and content in text views. start parses "status", "msg" and the "result" array
 * into YhuiEntity items, prefixing each image path with FOODIMAGEURL. end copies them into
 * tempList, builds one view per entry through getAdvImageView and attaches a GalleryAdapter. On a
 * false status, a toast shows the server's message or a network notice.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.YhuiActivity;
import com.melvarix.zkungfu.adapter.GalleryAdapter;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.YhuiEntity;
import com.melvarix.zkungfu.utils.UtilsTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YhuiTask extends  CommonTask {

	private boolean state = false;
	private List<YhuiEntity> yhuiList = null;
	private ProgressDialog dialog = null;

	private YhuiActivity mYhui;
	private String msg;
	public YhuiTask(YhuiActivity mYhui) {
		super(mYhui);
		this.mYhui = mYhui;

	}
	@Override
	public void end(String params) {
		if (state) {
			/*******
			 * 图片 视图列表
			 *****/
			if (yhuiList != null && yhuiList.size() > 0) {
				mYhui.tempList = new ArrayList<YhuiEntity>();
				for (int i = 0; i < yhuiList.size(); i++) {
					// Every parsed image is FOODIMAGEURL joined to a string, which is never null,
					// so for entries parsed here this check keeps them all.
					if (yhuiList.get(i).getImg() != null) {
						mYhui.tempList.add(yhuiList.get(i));
					}
				}
			}
			// tempList is replaced only when new entries arrived; otherwise any tempList the
			// activity already held is used here.
			if (mYhui.tempList != null && mYhui.tempList.size() > 0) {
				mYhui.viewList = new ArrayList<>();
				for (int i = 0; i < mYhui.tempList.size(); i++) {
					// The index passed is the entry's position in tempList, which keeps pager
					// pages and entries aligned.
					mYhui.viewList.add(mYhui.getAdvImageView(i));
				}
			}
			if (mYhui.viewList != null && mYhui.viewList.size() > 0) {
				mYhui.adapter = new GalleryAdapter(mYhui.viewList);
				mYhui.mAdPager.setAdapter(mYhui.adapter);
				mYhui.mAdPager.setCurrentItem(0);
				// Start and end are joined by a dash, so "a" and "b" show as "a-b".
				mYhui.mTitle.setText(mYhui.tempList.get(0).getStarttime() + "-"
						+ mYhui.tempList.get(0).getEndtime());
				mYhui.mContent.setText(mYhui.tempList.get(0).getContent());
			}
		} else {
			if (!"".equals(msg) && msg!=null) {
				UtilsTools.showLongToast(mYhui, msg);
			} else {
				UtilsTools.showLongToast(mYhui, "您的网络貌似不太好.");
			}
		}
	}

	@Override
	public void start(JSONObject json) {
		try {
		if (json != null) {
				state = json.getBoolean("status");
				// getString throws if "msg" is missing; that skips the list but keeps the status
				// already read.
				msg = json.getString("msg");
				JSONArray jsonArray = new JSONArray(json.getString("result"));
				int jsoncount = jsonArray.length();

				if (jsoncount > 0) {
					yhuiList = new ArrayList<YhuiEntity>();
					for (int i = 0; i < jsoncount; i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
						YhuiEntity yh = new YhuiEntity();
						yh.setContent(jsonObject.getString("content"));
						yh.setId(jsonObject.getString("id"));
						yh.setStarttime(jsonObject.getString("startdate"));
						yh.setEndtime(jsonObject.getString("enddate"));
						yh.setTitle(jsonObject.getString("title"));
						yh.setImg(Consts.FOODIMAGEURL
								+ jsonObject.getString("imagepath"));
						yhuiList.add(yh);
					}
				} }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getURL() {
		return Consts.YHCENTERURL;
	}
	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(mYhui, null, "正在加载…");
		dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
