/*
 * Fetches the help categories with a POST request and rebuilds the help screen's title strip from
 * them. start parses the "result" array into the activity's shared titleList, marks only the first
 * entry as selected, and splits longer names onto two lines. end then inflates one title view per
 * entry. For the first title only, end also starts a HelpContentTask with that title's id, so the
 * first category's content loads. If titleList is still null when end runs, end shows a dialog
 * whose button finishes the activity.
 */
package com.melvarix.zkungfu.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.melvarix.zkungfu.Consts;
import com.melvarix.zkungfu.R;
import com.melvarix.zkungfu.activity.HelpActivity;
import com.melvarix.zkungfu.base.CommonTask;
import com.melvarix.zkungfu.entity.HelpTitle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpTitleTask extends CommonTask {

	private HelpActivity helpActivity;
	private ProgressDialog dialog;

	public HelpTitleTask(HelpActivity base) {
		super(base);
		helpActivity = base;
		method = "post";
	}

	@Override
	public void end(String params) {
		if (helpActivity.titleList != null) {
			// Old title views are removed first, so a repeated run replaces the strip instead of
			// appending a second copy.
			helpActivity.mHelpTitle.removeAllViews();
			int size = helpActivity.titleList.size();
			if (size > 0) {
				for (int i = 0; i < helpActivity.titleList.size(); i++) {
					View titleView = LayoutInflater.from(helpActivity).inflate(
							R.layout.help_subview_title, null);
					helpActivity.mHelpTitle.addView(titleView);
					String title = helpActivity.titleList.get(i).getName();
					boolean isSelected = helpActivity.titleList.get(i)
							.isSelected();

					helpActivity.initTitleViews(titleView, title, isSelected);
					// Only index 0 requests content, which matches the one title that start marked
					// as selected.
					if (i == 0) {
						JSONObject objectContent = new JSONObject();
						try {
							objectContent.put("suppportTypeId", helpActivity.titleList.get(i).getId());
							new HelpContentTask(helpActivity)
									.execute(objectContent.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				return;
			}

		}else{
			// titleList is null only when no earlier run and no parse ever filled it, so the
			// screen has nothing to show. Confirming the dialog closes the activity.
			new AlertDialog.Builder(helpActivity).setMessage("获取帮助信息失败,请关闭后重试").setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					helpActivity.finish();
				}
			}).create().show();
		}

	}

	@Override
	public void start(JSONObject json) {
		try {
			if (json != null) {
				JSONArray jsonArray = json.getJSONArray("result");
				int jsoncount = jsonArray.length();
				if (jsoncount > 0) {
					// A new list replaces the old one only for a non-empty array, so an empty
					// result keeps any earlier list. A parse error partway through leaves this
					// list partly filled, because the catch below ignores the exception.
					helpActivity.titleList = new ArrayList<HelpTitle>();
					for (int i = 0; i < jsoncount; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						HelpTitle title = new HelpTitle();
						title.setId(jsonObject.getString("id"));
						String titlename = jsonObject.getString("name");
						// Names longer than two characters get a line break after the second one.
						// For example, "ABCDE" becomes "AB\nCDE", while "AB" is kept whole.
						if (titlename.length() > 2) {
							titlename = titlename.substring(0, 2) + "\n"
									+ titlename.substring(2, titlename.length());
						}
						title.setName(titlename);
						title.setCreateTime(jsonObject.getString("createdate"));
						title.setCreator(jsonObject.getString("creator"));
						if (i == 0) {
							title.setSelected(true);
						} else {
							title.setSelected(false);
						}
						helpActivity.titleList.add(title);
					}

				} else {
					return;
				}

			}
		} catch (Exception e) {
		}
	}

	@Override
	public String getURL() {
		return Consts.HELPTITLE;
	}

	@Override
	public void progressbarShow() {
		// The dialog is cancelable, so the user can close it with back while the request is still
		// running.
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
