/*
 * Runs the help centre: onCreate asks HelpTitleTask for the topic titles, and tapping a title
 * button marks it selected, rebuilds the title strip and asks HelpContentTask for that topic's
 * content by its id. The title strip is built from titleList, and each button's click handler
 * finds its entry by matching the button text against the titles. initContentViews fills one
 * question-and-answer view. The back button, the system back key and the footer lead to the home
 * screen, and the download button shows a QR code dialog with the app version.
 */
package com.melvarix.zkungfu.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.ZKFApp;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.HelpContent;
import com.melvarix.zkungfu.entity.HelpTitle;
import com.melvarix.zkungfu.task.HelpContentTask;
import com.melvarix.zkungfu.task.HelpTitleTask;
import com.melvarix.zkungfu.utils.UtilsTools;
import com.melvarix.zkungfu.utils.WidgetUtil;
import com.melvarix.zkungfu.widget.QRCodeDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助中心
 */
public class HelpActivity extends ActivityBase {

	public LinearLayout mHelpTitle;
	public LinearLayout mHelpContent;

	/**
	 * Stays null until assigned; reFreshViews does nothing while it is null.
	 */
	public List<HelpTitle> titleList = null;
	public List<HelpContent> contentList = null;
	/**
	 * Index in titleList of the last tapped title.
	 */
	private int selectedID;
	private QRCodeDialog dialog;
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		ZKFApp.getInstance().addActivity(this);

		// getExtras() is null when the activity is started without extras, so callers must supply
		// "intentCode".
		String intentcode = (String) getIntent().getExtras().get("intentCode");

		WidgetUtil.initFooterViews(R.id.help_footer, this, intentcode);

		mHelpTitle = (LinearLayout) findViewById(R.id.help_title);
		mHelpContent = (LinearLayout) findViewById(R.id.help_content);
		
		// If the lookup fails, version stays null and the dialog shows "Vnull".
		try {
        	PackageInfo info = this.getPackageManager().getPackageInfo(getPackageName(), 0);
        	version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		JSONObject objectTitle = new JSONObject();
		try {
			objectTitle.put("", "");
			new HelpTitleTask(this).execute(objectTitle.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		} 
		
		findViewById(R.id.help_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WidgetUtil.toHomeActivity(HelpActivity.this);
			}
		});
		
		findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog = new QRCodeDialog(HelpActivity.this,"当前版本:V"+version);
					dialog.show();
				}
			});
	}

	/**
	 * Sets a title button's text and selected or default style, and wires the click that selects
	 * its topic.
	 */
	public void initTitleViews(View contentView, String title,
			boolean isChecked) {

		final Button button = (Button) contentView
				.findViewById(R.id.subtitle);
		button.setText(title);

		if (isChecked) {
			button.setBackgroundResource(R.drawable.help_pressed);
			button.setTextColor(Color.WHITE);
		} else {
			button.setBackgroundResource(R.drawable.help_def);
			button.setTextColor(Color.BLACK);
		}

		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String id = null;

				// The loop does not stop at a match, so with duplicate names the last match
				// supplies id and selectedID.
				for (int i = 0; i < titleList.size(); i++) {
					if (button.getText().toString()
							.equals(titleList.get(i).getName())) {
						id = titleList.get(i).getId();
						selectedID = i;
						// reFreshViews below re-inflates every button from the selected flags, so
						// the final look comes from there.
						button.setBackgroundResource(R.drawable.help_pressed);
						button.setTextColor(Color.WHITE);
					}
				}

				// If no name matched, selectedID keeps its earlier value and id stays null.
				for (int i = 0; i < titleList.size(); i++) {
					if (i == selectedID) {
						titleList.get(i).setSelected(true);
					} else {
						titleList.get(i).setSelected(false);
					}
					reFreshViews();

				}
				
				
				JSONObject objectContent = new JSONObject();
				try {
					// A null id leaves the key out, since org.json removes a key when put is given
					// null.
					objectContent.put("suppportTypeId", id);
					new HelpContentTask(HelpActivity.this).execute(objectContent.toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
			}
		});
	}

	/**
	 * Rebuilds the title strip from scratch: clears the container, then inflates one button per
	 * title with its selected flag.
	 */
	private void reFreshViews() {

		if (titleList == null) {
			return;
		}

		mHelpTitle.removeAllViews();

		final int size = titleList.size();

		if (size <= 0) {
			return;
		}
		for (int i = 0; i < titleList.size(); i++) {

			View contentView = LayoutInflater.from(this).inflate(
					R.layout.help_subview_title, null);
			String title = titleList.get(i).getName();
			boolean isSelected = titleList.get(i).isSelected();

			initTitleViews(contentView, title, isSelected);
			mHelpTitle.addView(contentView);
		}

	}

	public void initContentViews(View contentView, String question,
			String answer) {

		TextView Q = (TextView) contentView
				.findViewById(R.id.content_question);
		TextView A = (TextView) contentView
				.findViewById(R.id.content_answer);
		Q.setText(question);
		A.setText(answer);

	}
	
	@Override
	public void onBackPressed() {
		// Back always opens HomeActivity and closes help.
		UtilsTools.IntentToActivity(HelpActivity.this, HomeActivity.class);
		finish();
	}

}
