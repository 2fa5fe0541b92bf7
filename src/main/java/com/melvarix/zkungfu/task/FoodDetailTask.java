/*
 * Fetches one dish's details by GET, with foodId appended to the detail URL, and turns the result
 * into multi-line display text. That text goes to the caller's Handler as Message.obj. All the
 * work happens in start; end is empty, so only the Handler decides how the text is shown. Progress
 * is shown with the list_pb view, so the activity's layout must contain that id.
 */
package com.melvarix.zkungfu.task;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodDetailTask extends CommonTask{

	private ActivityBase activity;
	private String foodId;
	private Handler handler;
	
	public FoodDetailTask(ActivityBase base, String mFoodId,Handler mHandler) {
		super(base);
		activity = base;
		// With GET, the food id is sent only in the URL that getURL builds.
		this.method = "get";
		foodId = mFoodId;
		handler = mHandler;
	}
	
	@Override
	public void end(String params) {

	}

	@Override
	public void start(JSONObject json) {
		JSONObject itemJson;
		String memo,startTime,endTime,startData,endData,msg;
		try {
			if(json != null){
				StringBuilder sb = new StringBuilder();
				boolean status = json.getBoolean("status");
				if(status){
					itemJson = json.getJSONObject("result");
					if(itemJson!=null){//{"MEMO":"一般7日后可开具发票","START_TIME":"","STATE":true,"END_TIME":"","START_DATA":"","SELL_AREA":0,"END_DATA":""}
						memo = itemJson.getString("MEMO");
						if(!UtilsTools.isEmpty(memo)){
							sb.append(memo);
							sb.append("\n");
						}
						startTime = itemJson.getString("START_TIME");
						endTime = itemJson.getString("END_TIME");
						sb.append("供应时间：");
						// A time range is printed only when both ends are non-empty. For example,
						// START_TIME "10:00" and END_TIME "14:00" give "供应时间：10:00--14:00"; if
						// either one is empty, the fallback text is printed instead.
						if(!UtilsTools.isEmpty(startTime) && !UtilsTools.isEmpty(endTime)){
							sb.append(startTime);
							sb.append("--");
							sb.append(endTime);
						}else{
							sb.append("部分时间不供应");
						}
						sb.append("\n");
						sb.append("供应日期：");
						startData = itemJson.getString("START_DATA");
						endData = itemJson.getString("END_DATA");
						if(!UtilsTools.isEmpty(startData) && !UtilsTools.isEmpty(endData)){
							sb.append(startData);
							sb.append("--");
							sb.append(endData);
						}else{
							sb.append("长期");
						}
						sb.append("\n");
						sb.append("供应地区：部分区域不支持送餐\n");
					}
				}else{
					msg = json.getString("msg");
					if(msg !=null){
						sb.append(msg);
					}
				}
				// Nothing is sent when the builder is still empty, so the Handler never receives a
				// blank string.
				if(sb.length() >0){
					Message message = new Message();
					message.obj = sb.toString();
					handler.sendMessage(message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getURL() {
		return Consts.DETAILFOOD+foodId;
	}

	@Override
	public void progressbarShow() {
		activity.findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
	}

	@Override
	protected void progressEnd() {
		activity.findViewById(R.id.list_pb).setVisibility(View.GONE);
	}

}
