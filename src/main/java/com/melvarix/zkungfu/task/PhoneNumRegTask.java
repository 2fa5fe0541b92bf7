/*
 * Posts a phone number to the registration-check URL and picks the next screen from the reply.
 * start parses msg, status and result, and sets data to a marker only when all three parse. end
 * then branches on those fields and drives UserRegFirstActivity directly. For a registered number
 * with auto-login on, a password saved under the phone number either starts a LoginTask or, if
 * none is saved, reveals the password entry layout. An unregistered number opens ProtocolActivity.
 */
package com.melvarix.zkungfu.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.activity.ProtocolActivity;
import com.melvarix.zkungfu.activity.UserRegFirstActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumRegTask extends CommonTask{
	private Boolean status = false;
	private String msg;
	/**
	 * Stays null unless start parsed every field, so end treats null as a failed or unreadable
	 * reply and shows the retry toast.
	 */
	private String data = null;
	private Boolean result;
	private UserRegFirstActivity regFirstActivity;

	public PhoneNumRegTask(UserRegFirstActivity base) {
		super(base);
		this.regFirstActivity = base;
		method = "post";
	}

	@Override
	public void end(String params) {
		if (data != null) {
			if(status){
				if(result){
					if (regFirstActivity.isAutoLogin) {
						// Reads a password previously stored with the phone number as the key; an
						// empty value means none was saved, so the user must type it.
						regFirstActivity.passWord = UserRegFirstActivity.helper.getValue(regFirstActivity.phoneNum);
						if (TextUtils.isEmpty(regFirstActivity.passWord)) {
							regFirstActivity.mEnterPwdLayout.setVisibility(View.VISIBLE);
							UtilsTools.showShortToast(regFirstActivity, "第一次登录请先输入密码");
							regFirstActivity.isShow = true;
						}else {
							// These are written before login starts so that LoginTask and later
							// screens can read the password and the destination code from the
							// helper.
							helper.putValue("tempwd", regFirstActivity.passWord);
							helper.putValue("logintowhere", regFirstActivity.intentcode);
							// 执行登录的异步任务
							try {
								JSONObject jb = new JSONObject();
								jb.put("name", regFirstActivity.phoneNum);
								jb.put("password", regFirstActivity.passWord);
								new LoginTask(regFirstActivity).execute(jb.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}else if (!regFirstActivity.isAutoLogin) {
						regFirstActivity.mEnterPwdLayout.setVisibility(View.VISIBLE);
						UtilsTools.showShortToast(regFirstActivity, "请输入密码");
						regFirstActivity.isShow = true;
					}
				}else {
					Intent intent = new Intent(regFirstActivity, ProtocolActivity.class);
					regFirstActivity.startActivity(intent);
				}
			}else {
				UtilsTools.showShortToast(regFirstActivity, "服务器问题,请重试");
			}
		}else {
			UtilsTools.showShortToast(regFirstActivity, "服务器问题,请重试");
		}
	}

	@Override
	public void start(JSONObject json) {
		if (json != null) {
			try {
				msg = json.getString("msg");
				status = json.getBoolean("status");
				result = json.getBoolean("result");
				data = "yes";
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getURL() {
		return Consts.PHONEISREGURL;
	}

	@Override
	public void progressbarShow() {
		
	}
}
