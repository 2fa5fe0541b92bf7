/*
 * Asks the server by POST whether a newer app build exists, and acts on the answer from the home
 * screen. On success, start parses the status and an Update holding needUpdate, forceUpdate, url
 * and version. end reads isOk, updater and msg, so it depends on start having run first. A forced
 * update opens the download link and shuts the app down; an optional update first asks the user
 * through a dialog built with HomeActivity.builder.
 */
package com.melvarix.zkungfu.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.HomeActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.Update;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask extends CommonTask{

	private HomeActivity mbase;
	private Boolean status = false;
	private Boolean isOk = false;
	private Update updater;
	private String msg;
	private ProgressDialog dialog;

	public CheckUpdateTask(HomeActivity base) {
		super(base);
		this.method = "post";
		mbase = base;
	}

	@Override
	public void end(String params) {
		// isOk becomes true only when the status was true, so a null response and a false status
		// both end in the toast, which shows the server's msg or a default connection-failed text.
		if(isOk){
			boolean needUpdate = updater.isNeedUpdate();
			boolean isForceUpdate = updater.isForceUpdate();
			
			if(needUpdate){
				
				// A forced update leaves no way to keep using the app: it starts a viewer for the
				// URL, finishes the activity and ends the process with System.exit(0).
				if(isForceUpdate){
					Intent intent = new Intent();  
					intent.setAction(Intent.ACTION_VIEW); 
					String strURL = updater.getUrl();
					if(strURL!=null)
					intent.setData(Uri.parse(strURL));  
					
					mbase.startActivity(intent); 
					mbase.finish();
		        	System.exit(0);
				}else{
					
					mbase.builder =new AlertDialog.Builder(mbase);
					 
					mbase.builder.setTitle("通知");
					mbase. builder.setMessage("存在更新.是否立即更新?");
					mbase.builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(DialogInterface dialog, int which) {
				        	Intent intent = new Intent();  
							intent.setAction(Intent.ACTION_VIEW); 
							String strURL = updater.getUrl();
							if(strURL!=null)
							intent.setData(Uri.parse(strURL));  
							
							mbase.startActivity(intent); 
							mbase.finish();
				        	System.exit(0);
						}
					});
					// Cancel does nothing, so the app keeps running on its current build until the
					// next check.
					mbase.builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					
					AlertDialog alertDialog = mbase.builder.create();
					alertDialog.show();
					
					
				}
			}
		}else{
			UtilsTools.showShortToast(mbase, msg != null ? msg : "服务器连接失败");
		}
	}

	@Override
	public void start(JSONObject json) {
		if(json != null){
			JSONObject object;
			try {
				status = json.getBoolean("status");
				if(status){
					isOk=true;
					updater  = new Update();
					object = json.getJSONObject("result");
					updater.setForceUpdate(object.getBoolean("forceUpdate"));
					updater.setNeedUpdate(object.getBoolean("needUpdate"));
					updater.setUrl(object.getString("url"));
					updater.setVersion(object.getString("version"));
				}else{
					msg = json.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getURL() {
		return Consts.CHECKUPDATEURL;
	}

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(mbase, null,
                "正在检查更新…");
        dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
