/*
 * Collects a contact name and phone number in a centered, non-cancelable dialog and passes them to
 * SaveLxrNamePhoneTASK. The save handler requires both fields to be non-empty, then checks the
 * phone with StringUtils.isPhoneNum, builds a JSON body tied to the stored user id and starts the
 * task. The cancel button is the only shown way to close the dialog.
 */
package com.melvarix.zkungfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.AllUserNamePhoneActivity;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.task.SaveLxrNamePhoneTASK;
import com.melvarix.zkungfu.utils.StringUtils;
import com.melvarix.zkungfu.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNamePhoneDialog extends Dialog {
	private LayoutInflater inflater;
	private Button mSave;
	private Button mCancel;
	private EditText mName;
	private EditText mPhone;
	/**
	 * Typed as the specific activity because both the toasts and SaveLxrNamePhoneTASK are given
	 * this instance.
	 */
	private AllUserNamePhoneActivity mContext;
	private WindowManager.LayoutParams lp;

	public AddNamePhoneDialog(AllUserNamePhoneActivity context) {
		super(context, R.style.adduser_dialog);
		mContext = context;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.add_user_dialog, null);

		mName = (EditText) layout.findViewById(R.id.add_dialog_name);
		mPhone = (EditText) layout.findViewById(R.id.add_dialog_phone);
		mSave = (Button) layout.findViewById(R.id.add_dialog_save);
		mCancel = (Button) layout.findViewById(R.id.add_dialog_canle);

		mSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = mName.getText().toString().trim();
				String phone = mPhone.getText().toString().trim();
				// Both values are trimmed first, so input made only of spaces counts as empty and
				// gets the same toast.
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
					UtilsTools.showShortToast(mContext, "用户名和电话均不能为空");
				} else {

					if (StringUtils.isPhoneNum(phone)) {
						try {
							JSONObject jb = new JSONObject();
							jb.put("memberId",
									ActivityBase.helper.getValue("userid"));
							jb.put("tel1", phone);
							// With org.json, putting a null value removes the key, so address and
							// reserved3 are left out of the sent JSON rather than sent as null.
							jb.put("address", null);
							jb.put("memberName", name);
							jb.put("reserved3", null);
							// This handler does not dismiss the dialog; it stays on screen after
							// the task is started.
							new SaveLxrNamePhoneTASK(mContext)
									.execute(jb.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						UtilsTools.showShortToast(mContext, "请输入合法手机号");
					}
				}

			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddNamePhoneDialog.this.dismiss();
			}
		});

		setContentView(layout);

		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// Full screen width and content height, centered, so the dialog spans the screen
		// horizontally.
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);// set the layout parameters

		// 设置dialog返回键失效
		setCancelable(false);
	}

}
