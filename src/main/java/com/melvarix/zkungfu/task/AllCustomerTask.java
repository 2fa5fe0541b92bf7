/*
 * Fetches the user's contacts by POST for the order review screen and fills two shared lists.
 * customerNameList gets the entries that have a name and a phone, and customerAddressList gets the
 * entries that have an address and a shop id. end then sets the default customer stored under
 * "customer" in ZKFApp.customerMap and asks the activity to redraw it. start must run before end,
 * because end reads isflag and both lists.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.activity.OrderOKReViewActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.CustomDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCustomerTask extends CommonTask{

	private OrderOKReViewActivity mReViewActivity; 
	private boolean isflag = false;
	private ProgressDialog dialog;
    
    public AllCustomerTask(OrderOKReViewActivity mReView) {
        super(mReView);
        mReViewActivity = mReView;
        this.method = "post";
    }
    
    @Override
    public void end(String params) {
    	if(isflag){
    		// A customer chosen earlier keeps its name and phone; only its address and shop id are
    		// replaced with those of the first address entry.
    		CustomDetail cust = (CustomDetail) ZKFApp.customerMap.get("customer");
    		if(cust!=null){
    			if(ZKFApp.customerAddressList.size()!=0){
        			cust.setCustomAddress(ZKFApp.customerAddressList.get(0).getCustomAddress());
        			cust.setShopId(ZKFApp.customerAddressList.get(0).getShopId());
    			}
			}else {
				// With no earlier choice, a new customer is built from the first name entry and
				// the first address entry. For example, a result that has only names gives a
				// customer with a name and phone but no address.
				cust = new CustomDetail();
    			if(ZKFApp.customerNameList.size()!=0){
    				cust.setCustomName(ZKFApp.customerNameList.get(0).getCustomName());
        			cust.setCustomPhone(ZKFApp.customerNameList.get(0).getCustomPhone());
    			}
    			if(ZKFApp.customerAddressList.size()!=0){
        			cust.setCustomAddress(ZKFApp.customerAddressList.get(0).getCustomAddress());
        			cust.setShopId(ZKFApp.customerAddressList.get(0).getShopId());
        		}
			}
		ZKFApp.customerMap.put("customer", cust);
    		mReViewActivity.initCustomerInfo();
    	}else{
    		// On failure the stored customer is set to null instead of being left as it was.
    		ZKFApp.customerMap.put("customer", null);
    	}
    }

    @Override
    public void start(JSONObject json) {
    	try {
			if(json != null){
				isflag = json.getBoolean("status");
				if(isflag){
					JSONArray jsonArray = json.getJSONArray("result");
					if(ZKFApp.customerNameList.size()!=0){
						ZKFApp.customerNameList.clear();
					}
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
							// One CustomDetail can go into both lists, so a row with all four
							// fields is the same object in each list, and editing it through one
							// list changes it in the other.
							if(!name.equals("null") && !tel1.equals("null")){
								cust.setCustomName(jsonObject.getString("memberName"));
								cust.setCustomPhone(jsonObject.getString("tel1"));
								ZKFApp.customerNameList.add(cust);
							}
							if(!address.equals("null") && !reserved3.equals("null")){
									cust.setCustomAddress(jsonObject.getString("address"));
									cust.setShopId(jsonObject.getString("reserved3"));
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
		dialog = ProgressDialog.show(mReViewActivity, null,
                "加载联系人信息…");
        dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
