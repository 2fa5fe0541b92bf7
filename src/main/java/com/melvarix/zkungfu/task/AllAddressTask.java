/*
 * Loads the user's contacts by POST, keeps those that have an address in the shared
 * ZKFApp.customerAddressList, and shows them on the address list screen. start parses the JSON and
 * records success in isflag. end reads isflag and the shared list, so end relies on start having
 * handled the same response first. A cancelable progress dialog is shown by progressbarShow and
 * closed by progressEnd.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.AllUserAddressActivity;
import com.melvarix.zkungfu.adapter.AllCustomerAdapter;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAddressTask extends CommonTask{

	private AllUserAddressActivity mActivity; 
	private boolean isflag = false;
	private ProgressDialog dialog;
    
    public AllAddressTask(AllUserAddressActivity base) {
        super(base);
        mActivity = base;
        this.method = "post";
    }
    
    @Override
    public void end(String params) {
    	// isflag stays false when the response was null or its status was false, so both cases
    	// show the retry message.
    	if(isflag){
    		if(ZKFApp.customerAddressList.size()!=0){
    			mActivity.adapter= new AllCustomerAdapter(mActivity, ZKFApp.customerAddressList);
    			mActivity.mCustomerLV.setAdapter(mActivity.adapter);
    		}else{
    			UtilsTools.showShortToast(mActivity, "当前无其他地址信息,请先添加");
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
					// The shared list is emptied only after a true status, so a failed load keeps
					// the addresses loaded earlier.
					if(ZKFApp.customerAddressList.size()!=0){
						ZKFApp.customerAddressList.clear();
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
							// An address that is JSON null comes back from getString as the text
							// "null", and that entry is left out of the list.
							if(!address.equals("null")){
								ZKFApp.customerAddressList.add(cust);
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
