/*
 * Base activity that gives every screen a preferences helper over the Consts.SHAREDDATA file. It
 * also removes the screen from the ZKFApp activity list when the screen is destroyed.
 */
package com.melvarix.zkungfu.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.ZKFApp;

/**
 * 所有界面的基类，helper 读写应用的 SharedPreferences
 */
public class ActivityBase extends Activity {

	/**
	 * Static and replaced on every onCreate, so all screens and tasks share one helper. It is null
	 * until the first such activity has been created.
	 */
	public static PreferenceHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new PreferenceHelper(getSharedPreferences(Consts.SHAREDDATA, MODE_PRIVATE));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZKFApp.getInstance().removeActivity(this);
	}

	public static class PreferenceHelper {
		private SharedPreferences preferences;

		public PreferenceHelper(SharedPreferences preferences) {
			this.preferences = preferences;
		}

		/** 未保存时返回 null */
		public String getValue(String key) {
			return preferences.getString(key, null);
		}

		/** value 为 null 时清除该项 */
		public void putValue(String key, String value) {
			if (value == null) {
				// commit writes synchronously, so the change is stored before the call returns.
				preferences.edit().remove(key).commit();
			} else {
				preferences.edit().putString(key, value).commit();
			}
		}
	}
}
