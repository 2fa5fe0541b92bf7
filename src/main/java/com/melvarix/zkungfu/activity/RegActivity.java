/*
 * Registration form. The phone number comes from the stored "regphone" value and is shown in a
 * read-only TextView. goReg checks the mobile, the name's characters, an optional email, then
 * name, password and confirmation in that order. When all pass, it saves the phone and password
 * through helper and sends the form as JSON to RegTask.
 */
package com.melvarix.zkungfu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.task.RegTask;
import com.melvarix.zkungfu.utils.StringUtils;
import com.melvarix.zkungfu.utils.WidgetUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegActivity extends ActivityBase implements View.OnClickListener {

	private ImageView mBack;
	private ImageView mNext;
	private TextView mPhoneNum;
	private CheckBox mBoy, mGirl;
	/**
	 * Defaults to "M" until the girl checkbox is clicked.
	 */
	private String sex = "M";
	private EditText mName, mMail, mPwd, mRePwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		ZKFApp.getInstance().addActivity(this);
		// The footer tag comes from the stored "tempcode" value.
		String intentcode = helper.getValue("tempcode");
		WidgetUtil.initFooterViews(R.id.activity_reg_footer, this, intentcode);
		initViews();
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.reg_back);
		mBack.setOnClickListener(this);
		mNext = (ImageView) findViewById(R.id.reg_next);
		mNext.setOnClickListener(this);
		mPhoneNum = (TextView) findViewById(R.id.reg_phonenum);
		mPhoneNum.setText(helper.getValue("regphone"));
		mMail = (EditText) findViewById(R.id.reg_mail);
		mName = (EditText) findViewById(R.id.reg_name);
		mPwd = (EditText) findViewById(R.id.reg_pwd);
		mRePwd = (EditText) findViewById(R.id.reg_repwd);
		mBoy = (CheckBox) findViewById(R.id.reg_sex_boy);
		mBoy.setOnClickListener(this);
		mGirl = (CheckBox) findViewById(R.id.reg_sex_girl);
		mGirl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_back:
			finish();
			break;
		case R.id.reg_next:
			goReg();
			break;
		// The two sex checkboxes act as a radio pair, and sex follows whichever was clicked last.
		case R.id.reg_sex_boy:
			mBoy.setChecked(true);
			mGirl.setChecked(false);
			sex = "M";
			break;
		case R.id.reg_sex_girl:
			mGirl.setChecked(true);
			mBoy.setChecked(false);
			sex = "F";
			break;
		default:
			break;
		}
	}

	private void goReg() {
		String name = mName.getText().toString().trim();
		// The mobile is read from the display text set in initViews, not from user input.
		String mobile = mPhoneNum.getText().toString().trim();
		String email = mMail.getText().toString().trim();
		String password = mPwd.getText().toString().trim();
		String rePwd = mRePwd.getText().toString().trim();

		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_LONG).show();
			return;
		} else {
			// 姓名中不允许出现标点、特殊符号和数字
			String regEx = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？0-9]";
			// find() succeeds if any single character in the class appears anywhere, so "Li3" is
			// rejected for its digit. An empty name passes here and is caught by the isEmpty check
			// below.
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(name);
			boolean containsIllegal = m.find();
			if (containsIllegal) {
				Toast.makeText(this, "您输入的姓名中含有非法字符", Toast.LENGTH_LONG).show();
				return;
			}

			if (TextUtils.isEmpty(email)) {
				// A blank email is allowed and is sent as an empty string. A non-blank one must
				// pass StringUtils.isEmail.
				email = "";
			} else if (!StringUtils.isEmail(email)) {
				Toast.makeText(this, "请输入合法的email地址", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Each branch only shows a toast. Being an else-if chain, only the last branch sends
			// the request.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "请设置密码", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(rePwd)) {
				Toast.makeText(this, "请确认密码", Toast.LENGTH_LONG).show();
			} else if (!password.equals(rePwd)) {
				Toast.makeText(this, "两次输入的密码不匹配,请重新输入.", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 注册用户
				helper.putValue("regphone", mobile);
				helper.putValue("tempwd", password);
				try {
					JSONObject object = new JSONObject();
					object.put("name", name);
					object.put("mobile", mobile);
					object.put("email", email);
					// reserved1 is always sent as an empty string.
					object.put("reserved1", "");
					object.put("password", password);
					object.put("sex", sex);
					// RegTask receives the whole form as one JSON string through execute.
					new RegTask(RegActivity.this)
							.execute(object.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
