/*
 * Wires the five radio buttons of a footer bar in the given activity to screen switches. The
 * button named by intentcode is checked and disabled as the current tab. Tapping another opens its
 * target with that tab's code in the "intentCode" extra and finishes the calling activity, so tabs
 * replace each other instead of stacking. Two tabs first check for a stored "userid" and send the
 * user to registration when it is missing.
 */
package com.melvarix.zkungfu.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.HelpActivity;
import com.melvarix.zkungfu.activity.HomeActivity;
import com.melvarix.zkungfu.activity.OrderOKReViewActivity;
import com.melvarix.zkungfu.activity.OrderQueryActivity;
import com.melvarix.zkungfu.activity.ScRegionActivity;
import com.melvarix.zkungfu.activity.SelectInfo;
import com.melvarix.zkungfu.activity.UserRegFirstActivity;
import com.melvarix.zkungfu.activity.YhuiActivity;
import com.melvarix.zkungfu.base.ActivityBase;

public class WidgetUtil extends ActivityBase{
	public static Object[] clazz = {ScRegionActivity.class,SelectInfo.class,YhuiActivity.class,
			OrderQueryActivity.class,HelpActivity.class,UserRegFirstActivity.class};
	
	
	/**
	 * resID must name a LinearLayout in the activity's current layout that holds all five footer
	 * ids; a null or unrecognised intentcode leaves every button enabled and its checked state
	 * unchanged.
	 */
	public static void initFooterViews(int resID, final Activity activity,String intentcode) {
		LinearLayout mFooter = (LinearLayout) activity.findViewById(resID);
		
		RadioButton ksdc = (RadioButton) mFooter.findViewById(R.id.footer_ksdc);
		RadioButton ylcd = (RadioButton) mFooter.findViewById(R.id.footer_ylcd);
		RadioButton zxhd = (RadioButton) mFooter.findViewById(R.id.footer_zxhd);
		RadioButton cxdd = (RadioButton) mFooter.findViewById(R.id.footer_cxdd);
		RadioButton bzzx = (RadioButton) mFooter.findViewById(R.id.footer_bzzx);
		
		if (intentcode!=null) {
			if (intentcode.equals("ksdc")) {
				ksdc.setChecked(true);
				ksdc.setEnabled(false);
			}else if (intentcode.equals("ylcd")) {
				ylcd.setChecked(true);
				ylcd.setEnabled(false);
			}else if (intentcode.equals("zxhd")) {
				zxhd.setChecked(true);
				zxhd.setEnabled(false);
			}else if (intentcode.equals("cxdd")) {
				cxdd.setChecked(true);
				cxdd.setEnabled(false);
			}else if (intentcode.equals("bzzx")) {
				bzzx.setChecked(true);
				bzzx.setEnabled(false);
			}
		}
		
		
		ksdc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null "userid" from helper sends the user to registration first; the code
				// "ksdc" is passed on either route.
				String sjdc_userid = helper.getValue("userid");
				if (sjdc_userid==null) {
					startActivity(activity,UserRegFirstActivity.class,"ksdc");
				}else{
					startActivity(activity,OrderOKReViewActivity.class,"ksdc");
				}
			}
		});
		ylcd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Built inline instead of through startActivity so it can add "code" = "home" next
				// to the tab code.
				Intent intent = new Intent(activity,SelectInfo.class);
				intent.putExtra("intentCode", "ylcd");
				intent.putExtra("code", "home");
				activity.startActivity(intent);
				activity.finish();
			}
		});
		zxhd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(activity,YhuiActivity.class,"zxhd");
			}
		});
		cxdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same userid check as the first tab, leading to the order query screen once a
				// userid exists.
				String hyzx_userid = helper.getValue("userid");
				if (hyzx_userid==null) {
					startActivity(activity,UserRegFirstActivity.class,"cxdd");
				}else{
					startActivity(activity,OrderQueryActivity.class,"cxdd");
				}
			}
		});
		
		bzzx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(activity,HelpActivity.class,"bzzx");
			}
		});
	}
	/**
	 * Finishing right after the start drops the current screen from the back stack, so Back from
	 * the target does not return here.
	 */
	private static void startActivity(Activity activity,Class<?> cls,String intentcode) {
		Intent intent = new Intent(activity,cls);
		intent.putExtra("intentCode", intentcode);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * Opens the home screen with no extras and finishes the caller, the same replace pattern the
	 * footer tabs use.
	 */
	public static void toHomeActivity(Activity activity) {
		Intent intent = new Intent(activity,HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
