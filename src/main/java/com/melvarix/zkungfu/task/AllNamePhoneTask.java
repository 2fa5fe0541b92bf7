/*
 * Loads the user's contacts by POST for the name-and-phone picker. start rebuilds the shared
 * ZKFApp.customerNameList from the JSON result and sets isflag from the response status. end then
 * either puts a new AllNamePhoneAdapter on the activity's list or shows a toast. end depends on
 * the isflag value and the list that start wrote. A cancelable progress dialog covers the request.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.AllUserNamePhoneActivity;
import com.melvarix.zkungfu.adapter.AllNamePhoneAdapter;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllNamePhoneTask extends CommonTask{

	private AllUserNamePhoneActivity mActivity; 
	private boolean isflag = false;
	private ProgressDialog dialog;
    
    public AllNamePhoneTask(AllUserNamePhoneActivity base) {
        super(base);
        mActivity = base;
        this.method = "post";
    }
    
    @Override
    public void end(String params) {
    	if(isflag){
    		// An empty list after a successful load means the user has no saved contacts, so a
    		// prompt to add one is shown instead of an empty adapter.
    		if(ZKFApp.customerNameList.size()!=0){
    			mActivity.adapter= new AllNamePhoneAdapter(mActivity, ZKFApp.customerNameList);
    			mActivity.mListView.setAdapter(mActivity.adapter);
    		}else{
    			UtilsTools.showShortToast(mActivity, "当前无其他联系人信息,请先添加");
    		}
    	}else{
    		UtilsTools.showShortToast(mActivity, "加载失败,请重试");
    	}
    }

    @Override
    public void start(JSONObject json) {
    	try {
			if(json != null){
				isflag = json.getBoolean("status");
				if(isflag){
					JSONArray jsonArray = json.getJSONArray("result");
					// The list is cleared only on a true status, so a failed response keeps the
					// names loaded earlier.
					if(ZKFApp.customerNameList.size()!=0){
						ZKFApp.customerNameList.clear();
					}
					if(jsonArray.length()!=0){
						for(int i = 0;i<jsonArray.length();i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							CustomDetail cust = new CustomDetail();
							String name = jsonObject.getString("memberName");
							String address = jsonObject.getString("address");
							String tel1 = jsonObject.getString("tel1");
							String reserved3 = jsonObject.getString("reserved3");
							cust.setCustomName(name);
							cust.setCustomAddress(address);
							cust.setCustomPhone(tel1);
							cust.setShopId(reserved3);
							// Only the name is checked against the text "null"; the address, phone
							// and shop id are copied whatever they hold.
							if(!name.equals("null")){
								ZKFApp.customerNameList.add(cust);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    @Override
    public String getURL() {
        return Consts.LXRBYUSERIDURL;
    }
    
	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(mActivity, null,
                "正在加载…");
        dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
