/*
 * Loads help questions and answers by POST into HelpActivity.contentList. end then rebuilds the
 * help container with one inflated row per entry. start and end share the activity's list, so end
 * shows whatever start left there. Any parse error is swallowed without a message.
 */
package com.melvarix.zkungfu.task;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.HelpActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.HelpContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpContentTask extends CommonTask {

	private ProgressDialog dialog;
	private HelpActivity helpActivity;

	public HelpContentTask(HelpActivity base) {
		super(base);
		this.helpActivity = base;
		this.method = "post";
	}

	@Override
	public void end(String params) {
		// When no list has ever been loaded, the container is left as it is rather than cleared.
		if (helpActivity.contentList != null) {
			helpActivity.mHelpContent.removeAllViews();
			int size = helpActivity.contentList.size();
			if (size > 0) {
				for (int i = 0; i < helpActivity.contentList.size(); i++) {
					View contentView = LayoutInflater.from(helpActivity).inflate(R.layout.help_subview_content, null);
					// Each row is added to the container before initContentViews fills in its
					// question and answer.
					helpActivity.mHelpContent.addView(contentView);
					String question = helpActivity.contentList.get(i).getQuestion();
					String answer = helpActivity.contentList.get(i).getAnswer();
					helpActivity.initContentViews(contentView, question, answer);

				}
			}
		}
	}

	@Override
	public void start(JSONObject json) {
		try {
			if (json != null) {
				JSONArray jsonArray = json.getJSONArray("result");
				int jsoncount = jsonArray.length();
				// A new list is created only for a non-empty result; an empty array keeps the
				// previous contentList, and end draws those rows again.
				if (jsoncount > 0) {
					helpActivity.contentList = new ArrayList<HelpContent>();
					for (int i = 0; i < jsoncount; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						HelpContent content = new HelpContent();
						content.setQuestion(jsonObject.getString("question"));
						content.setAnswer(jsonObject.getString("answer"));
						helpActivity.contentList.add(content);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public String getURL() {
		return Consts.HELPCONTENT;
	}

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(helpActivity, null, "正在加载…");
		dialog.setCancelable(true);
	}

	@Override
	protected void progressEnd() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
